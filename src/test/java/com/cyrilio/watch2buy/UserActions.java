package com.cyrilio.watch2buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.ui.fragments.AdDetailsFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the screens, and reads there, as the tests share it. */
final class UserActions {

    private UserActions() {
    }

    /** Taps the menu button; the popup menu it shows. */
    static PopupWindow openMenu(MainActivity activity) {
        activity.findViewById(R.id.imageView_menu).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the menu and taps its item. */
    static void openMenuItem(MainActivity activity, int item) {
        openMenu(activity).getContentView().findViewById(item).performClick();
    }

    /** The screen shown: the fragment in R.id.mainContainer. */
    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** The screen shown: the fragment in R.id.signContainer. */
    static Fragment top(SigningActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.signContainer);
    }

    /**
     * Puts {@code count} small pictures in the device's Pictures folder, taps the button of the screen
     * shown, picks them in the picker it opens under {@code tag}, presses Done when the picker has one,
     * and waits for the picker to close.
     */
    static void pickPictures(MainActivity activity, int button, String tag, int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Fragment owner = top(activity);
        owner.getView().findViewById(button).performClick();
        Host.idleUntil(() -> owner.getChildFragmentManager().findFragmentByTag(tag) != null
                && owner.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        ViewGroup picker = (ViewGroup) owner.getChildFragmentManager().findFragmentByTag(tag).getView();
        RecyclerView grid = (RecyclerView) picker.getChildAt(0);
        Host.idleUntil(() -> grid.getChildCount() == count);
        for (int i = 0; i < count; i++)
            grid.getChildAt(i).performClick();
        if (picker.getChildCount() > 1) { // several pictures: the bar under the grid ends with Done
            Button done = (Button) ((ViewGroup) picker.getChildAt(1)).getChildAt(1);
            assertEquals("Done", done.getText().toString());
            done.performClick();
        }
        Host.idleUntil(() -> owner.getChildFragmentManager().findFragmentByTag(tag) == null);
    }

    /** Waits for the entry to be offered, picks it and lets the screen react. */
    static void select(View root, int id, String name) {
        Spinner spinner = root.findViewById(id);
        Host.idleUntil(() -> spinner.getVisibility() == View.VISIBLE && position(spinner, name) >= 0);
        spinner.setSelection(position(spinner, name));
        Host.idleUntil(() -> spinner.getSelectedView() instanceof TextView
                && name.equals(((TextView) spinner.getSelectedView()).getText().toString()));
    }

    private static int position(Spinner spinner, String name) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (name.equals(String.valueOf(spinner.getAdapter().getItem(i))))
                return i;
        return -1;
    }

    /** A finger's tap (down, then up) at x, y of the view. */
    static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        Host.idleUntil(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message the dialog shows. */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Scrolls the list to the position; the row shown there. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list showing the ad "#id". */
    static View row(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.tvAdNo).equals("#" + id))
                return row;
        }
        throw new AssertionError("no row for ad #" + id);
    }

    /** The ad numbers the list's rows show, in order. */
    static List<Integer> shownIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            ids.add(Integer.parseInt(text(list.getChildAt(i), R.id.tvAdNo).substring(1)));
        return ids;
    }

    /** The title the ad details screen on top shows, "" while there is none. */
    static String shownAdTitle(MainActivity activity) {
        Fragment top = top(activity);
        if (!(top instanceof AdDetailsFragment) || top.getView() == null)
            return "";
        return text(top.getView(), R.id.textView_adTitle);
    }
}
