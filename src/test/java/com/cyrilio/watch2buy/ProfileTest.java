package com.cyrilio.watch2buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** Job 14: fields from the stored user; a new name, area, picture and password are saved on the server and stored. */
    @Test
    public void savesTheEditedProfile() throws Exception {
        MainActivity activity = openProfile();
        assertEquals("أبو خالد", text(activity, R.id.etUserName));
        assertEquals("0502222222", text(activity, R.id.etPhone));
        assertEquals("khaled@mail.example", text(activity, R.id.etEmail));

        pickPicture(activity);
        type(activity, R.id.etUserName, "خالد");
        chooseArea(activity, 2);
        type(activity, R.id.etPw1, "newpass1");
        type(activity, R.id.etPw2, "newpass1");
        activity.findViewById(R.id.btnEdit).performClick();
        Host.idleUntil(() -> current(activity) instanceof HomeFragment);

        ApiServer.User me = user(2);
        assertEquals("خالد", me.name);
        assertEquals(2, me.area);
        assertEquals("newpass1", me.password);
        byte[] picture = me.img == null ? null : Host.server.pictures.get(me.img);
        assertNotNull("the picture reached the server", picture);
        assertTrue("a JPEG was uploaded", picture[0] == (byte) 0xFF && picture[1] == (byte) 0xD8);
        assertEquals("خالد", UserInfo.getUserName(activity));
        assertTrue(new File(UserInfo.getUserImage(activity)).isFile());
        assertEquals("تم حفظ البيانات", dialogMessage());
    }

    /** Job 14: an empty phone, passwords that differ and a mobile another user has are refused; nothing is saved. */
    @Test
    public void refusesBadInput() throws Exception {
        MainActivity activity = openProfile();
        EditText phone = activity.findViewById(R.id.etPhone);

        phone.setText("");
        activity.findViewById(R.id.btnEdit).performClick();
        assertEquals("رقم الجوال مطلوب", phone.getError().toString());

        phone.setText("0502222222");
        chooseArea(activity, 1);
        type(activity, R.id.etPw1, "one");
        type(activity, R.id.etPw2, "two");
        activity.findViewById(R.id.btnEdit).performClick();
        assertEquals("كلمتا المرور غير متطابقتين",
                ((EditText) activity.findViewById(R.id.etPw1)).getError().toString());

        type(activity, R.id.etPw1, "");
        type(activity, R.id.etPw2, "");
        phone.setText("0503333333"); // سارة's
        activity.findViewById(R.id.btnEdit).performClick();
        Host.idleUntil(() -> "رقم الجوال مسجل من قبل".equals(dialogMessage()));

        assertEquals("0502222222", user(2).mobile);
        assertEquals("0502222222", UserInfo.getUserPhone(activity));
    }

    /** User 2 signed in opens the profile from the menu; the areas are loaded. */
    private static MainActivity openProfile() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.imageView_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.linearProfile).performClick();
        Host.idleUntil(() -> activity.findViewById(R.id.areaSpinner) != null
                && ((Spinner) activity.findViewById(R.id.areaSpinner)).getCount() == 4);
        return activity;
    }

    /** A real picture in the device's Pictures folder, picked in the picker the profile image opens. */
    private static void pickPicture(MainActivity activity) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.userImage).performClick();
        Fragment profile = current(activity);
        Host.idleUntil(() -> profile.getChildFragmentManager().findFragmentByTag("picker") != null
                && ((DialogFragment) profile.getChildFragmentManager().findFragmentByTag("picker")).getView() != null);
        DialogFragment picker = (DialogFragment) profile.getChildFragmentManager().findFragmentByTag("picker");
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.getView()).getChildAt(0);
        Host.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Host.idleUntil(() -> profile.getChildFragmentManager().findFragmentByTag("picker") == null);
    }

    private static void chooseArea(MainActivity activity, int position) {
        Spinner areas = activity.findViewById(R.id.areaSpinner);
        areas.setSelection(position);
        Host.idleUntil(() -> areas.getSelectedItemPosition() == position);
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private static ApiServer.User user(int id) {
        return Host.server.users.stream().filter(u -> u.id == id).findFirst().get();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
