package com.cyrilio.watch2buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.EditAdFragment;
import com.cyrilio.watch2buy.ui.fragments.MyAdsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/** Job 8: the signed-in user's own ads (seeded user 2 owns ads 13, 9, 8 and 3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAdsTest {

    private MainActivity activity;
    private View screen;
    private RecyclerView list;

    /** Job 8: the list, filtered by area → city and section; a filter with no ads shows the no-data text. */
    @Test
    public void listsAndFiltersOwnAds() throws Exception {
        openMyAds();
        assertEquals("#13 #9 #8 #3", numbers());

        select(screen, R.id.areaSpinner, "منطقة مكة المكرمة");
        select(screen, R.id.citiesSpinner, "جدة");
        select(screen, R.id.categorySpinner, "ساعات");
        screen.findViewById(R.id.searchBtn).performClick();
        Host.idleUntil(() -> "#13".equals(numbers()));
        assertEquals("ساعة ذكية بحالة ممتازة", text(row(0), R.id.tvAdTitle));
        assertEquals("جدة", text(row(0), R.id.tvLocation));

        select(screen, R.id.categorySpinner, "سيارات");
        screen.findViewById(R.id.searchBtn).performClick();
        TextView noData = screen.findViewById(R.id.noData);
        Host.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("لم يتم العثور على اعلانات", noData.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Job 8: refreshing an ad moves it to the top on the server; deleting asks first, then removes it. */
    @Test
    public void refreshesAndDeletesAfterConfirming() throws Exception {
        openMyAds();
        rowOf(3).findViewById(R.id.refreshBtn).performClick();
        Host.idleUntil(() -> "تم تحديث الاعلان".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, Host.server.ads.get(0).id);

        rowOf(13).findViewById(R.id.deleteBtn).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("هل انت متأكد من حذف الاعلان؟", message(confirm));
        assertTrue(Host.server.ads.stream().anyMatch(a -> a.id == 13));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("#9 #8 #3", numbers());
        assertTrue(Host.server.ads.stream().noneMatch(a -> a.id == 13));
    }

    /** Job 8: edit — form filled from the server, spinners preselected, an image removed and one added, saved. */
    @Test
    public void editsAdFromServerValues() throws Exception {
        openMyAds();
        ApiServer.Ad ad = Host.server.ads.stream().filter(a -> a.id == 13).findFirst().get();
        int oldPicture = ad.images.get(0).id;
        rowOf(13).findViewById(R.id.editBtn).performClick();
        Host.idleUntil(() -> top() instanceof EditAdFragment && top().getView() != null);
        View form = top().getView();
        EditText title = form.findViewById(R.id.etAdTitle);
        Host.idleUntil(() -> title.getText().toString().equals("ساعة ذكية بحالة ممتازة")
                && "ساعات ذكية".equals(selected(form, R.id.subCatSpinner)) && "جدة".equals(selected(form, R.id.citiesSpinner)));
        assertEquals(ad.details, ((EditText) form.findViewById(R.id.etDetails)).getText().toString());
        assertEquals(ad.mobile, ((EditText) form.findViewById(R.id.etPhone2)).getText().toString());
        assertEquals("ساعات", selected(form, R.id.catSpinner));
        assertEquals("منطقة مكة المكرمة", selected(form, R.id.countriesSpinner));
        assertEquals("مستعمل", selected(form, R.id.statusSpinner));

        RecyclerView images = form.findViewById(R.id.rvImages);
        Host.idleUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        Host.idleUntil(() -> images.getAdapter().getItemCount() == 0);
        pickImage(form);

        title.setText("");
        form.findViewById(R.id.addBtn).performClick();
        assertEquals("عنوان الاعلان مطلوب", String.valueOf(title.getError()));

        title.setText("ساعة ذكية محدثة");
        select(form, R.id.statusSpinner, "جديد");
        form.findViewById(R.id.addBtn).performClick();
        Host.idleUntil(() -> top() instanceof MyAdsFragment);
        assertEquals("تم التعديل الاعلان بنجاح", message(ShadowDialog.getLatestDialog()));
        // The image removal is a request of its own, which may still be on its way.
        Host.idleUntil(() -> {
            synchronized (Host.server) {
                return ad.images.size() == 1 && ad.images.get(0).id != oldPicture;
            }
        });
        assertEquals("ساعة ذكية محدثة", ad.title);
        assertEquals(0, ad.quality);
        assertEquals(201, ad.city);
        assertEquals(13, ad.subSection);
        assertTrue(Host.server.pictures.get(ad.images.get(0).file).length > 100);
    }

    /** Signs in seeded user 2, opens My ads from the menu and waits for the list. */
    private void openMyAds() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 2);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> activity.getMainCats() != null && activity.getSingleAreas() != null);
        activity.findViewById(R.id.imageView_menu).performClick();
        Host.idleUntil(() -> menuItem(R.id.linearMyAds) != null);
        menuItem(R.id.linearMyAds).performClick();
        Host.idleUntil(() -> top() instanceof MyAdsFragment && top().getView() != null);
        screen = top().getView();
        list = screen.findViewById(R.id.rvMyAds);
        // The area spinner's first selection asks for the cities of "none"; its answer comes
        // first, so that it cannot overwrite the cities of the area picked later.
        Spinner cities = screen.findViewById(R.id.citiesSpinner);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 4 && cities.getAdapter() != null);
    }

    private View menuItem(int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View root : windows.getViews()) {
            if (root.findViewById(id) != null)
                return root.findViewById(id);
        }
        return null;
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View rowOf(int adId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(i), R.id.tvAdNo).equals("#" + adId))
                return row(i);
        }
        throw new AssertionError("no row for ad " + adId);
    }

    /** The ad numbers the list shows, in order. */
    private String numbers() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            shown.append(i == 0 ? "" : " ").append(text(row(i), R.id.tvAdNo));
        return shown.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String selected(View root, int id) {
        return String.valueOf(((Spinner) root.findViewById(id)).getSelectedItem());
    }

    /** Waits for the entry to be offered, picks it and lets the screen react. */
    private static void select(View root, int id, String name) {
        Spinner spinner = root.findViewById(id);
        Host.idleUntil(() -> spinner.getVisibility() == View.VISIBLE && position(spinner, name) >= 0);
        // As a picked entry does: the screen hears of it once, when the spinner is laid out again
        // (Robolectric's setSelection(int) would tell the listener a second time at once).
        spinner.setSelection(position(spinner, name), false);
        Host.idleUntil(() -> spinner.getSelectedView() instanceof TextView
                && name.equals(((TextView) spinner.getSelectedView()).getText().toString()));
    }

    private static int position(Spinner spinner, String name) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (name.equals(String.valueOf(spinner.getAdapter().getItem(i))))
                return i;
        return -1;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Puts a picture in the device's Pictures folder and picks it in the picker. */
    private void pickImage(View form) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "new.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Fragment owner = top();
        form.findViewById(R.id.addImageBtn).performClick();
        Host.idleUntil(() -> owner.getChildFragmentManager().findFragmentByTag("images") != null
                && owner.getChildFragmentManager().findFragmentByTag("images").getView() != null);
        ViewGroup picker = (ViewGroup) owner.getChildFragmentManager().findFragmentByTag("images").getView();
        RecyclerView grid = (RecyclerView) picker.getChildAt(0);
        Host.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Button done = (Button) ((ViewGroup) picker.getChildAt(1)).getChildAt(1);
        done.performClick();
        RecyclerView chosen = form.findViewById(R.id.rvImages);
        Host.idleUntil(() -> chosen.getAdapter().getItemCount() == 1);
    }
}
