/*
 * Tests the profile screen opened from the menu with seeded user 2 signed in against the fake
 * server. A new name, area, picture and matching passwords must reach the server's user record,
 * upload a JPEG, update the stored user and show a success dialog. An empty phone or differing
 * passwords are refused with field errors. A mobile that belongs to another user is refused by the
 * server, and both server and stored values stay unchanged. A third test reads the areas
 * LiveData's observer map by reflection, to check that leaving the profile twice leaves no
 * observer of its own behind.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.openMenuItem;
import static com.cyrilio.watch2buy.UserActions.pickPictures;
import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static com.cyrilio.watch2buy.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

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

        pickPictures(activity, R.id.userImage, "picker", 1);
        type(activity, R.id.etUserName, "خالد");
        chooseArea(activity, 2);
        type(activity, R.id.etPw1, "newpass1");
        type(activity, R.id.etPw2, "newpass1");
        activity.findViewById(R.id.btnEdit).performClick();
        // Getting back to the home screen is the sign that the save has finished.
        Host.idleUntil(() -> top(activity) instanceof HomeFragment);

        ApiServer.User me = user(2);
        assertEquals("خالد", me.name);
        assertEquals(2, me.area);
        assertEquals("newpass1", me.password);
        // The server keeps the user's image as a key into its pictures map; the key is null when
        // no picture was set.
        byte[] picture = me.img == null ? null : Host.server.pictures.get(me.img);
        assertNotNull("the picture reached the server", picture);
        // A JPEG file begins with the bytes 0xFF 0xD8, so these two bytes show the picked picture
        // was sent as JPEG.
        assertTrue("a JPEG was uploaded", picture[0] == (byte) 0xFF && picture[1] == (byte) 0xD8);
        assertEquals("خالد", UserInfo.getUserName(activity));
        // The stored image is a local file path, and that file must exist.
        assertTrue(new File(UserInfo.getUserImage(activity)).isFile());
        assertEquals("تم حفظ البيانات", dialogMessage());
    }

    /** Job 14: an empty phone, passwords that differ and a mobile another user has are refused; nothing is saved, nor the new picture stored. */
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
        // The mismatch error is set on the first password field only.
        assertEquals("كلمتا المرور غير متطابقتين",
                ((EditText) activity.findViewById(R.id.etPw1)).getError().toString());

        type(activity, R.id.etPw1, "");
        type(activity, R.id.etPw2, "");
        pickPictures(activity, R.id.userImage, "picker", 1);
        phone.setText("0503333333"); // سارة's
        activity.findViewById(R.id.btnEdit).performClick();
        // This refusal comes from the server, so the test waits for its dialog instead of reading
        // a field error.
        Host.idleUntil(() -> "رقم الجوال مسجل من قبل".equals(dialogMessage()));

        assertEquals("0502222222", user(2).mobile);
        assertEquals("0502222222", UserInfo.getUserPhone(activity));
        // The picture picked before the failed save is not kept; the stored image stays the string
        // "NULL".
        assertEquals("NULL", UserInfo.getUserImage(activity));
    }

    /** Job 14: the profile opened twice and left again keeps no watcher of the areas behind. */
    @Test
    public void leavesNoAreasWatcherBehind() throws Exception {
        MainActivity activity = openProfile();
        // mObservers is the LiveData's private observer map, read by reflection so its size can be
        // compared before and after.
        SafeIterableMap<?, ?> watchers = ReflectionHelpers.getField(activity.getMainViewModel().getAreasData(), "mObservers");
        // Counted while the first profile is open, so one entry is subtracted for its observer.
        int others = watchers.size() - 1; // all but the profile's own
        activity.onBackPressed();
        openMenuItem(activity, R.id.linearProfile);
        Host.idleUntil(() -> activity.findViewById(R.id.areaSpinner) != null
                && ((Spinner) activity.findViewById(R.id.areaSpinner)).getCount() == 4);
        activity.onBackPressed();
        Host.idleUntil(() -> top(activity) instanceof HomeFragment);
        // After a second visit and a second exit, any observer left over from either visit would
        // raise the count above the others.
        assertEquals(others, watchers.size());
    }

    /** User 2 signed in opens the profile from the menu; the areas are loaded. */
    private static MainActivity openProfile() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMenuItem(activity, R.id.linearProfile);
        // Four entries in the area spinner mark that the areas have loaded into the screen.
        Host.idleUntil(() -> activity.findViewById(R.id.areaSpinner) != null
                && ((Spinner) activity.findViewById(R.id.areaSpinner)).getCount() == 4);
        return activity;
    }

    private static void chooseArea(MainActivity activity, int position) {
        Spinner areas = activity.findViewById(R.id.areaSpinner);
        areas.setSelection(position);
        // Waits for the spinner to report the new position, so later steps see the chosen area.
        Host.idleUntil(() -> areas.getSelectedItemPosition() == position);
    }

    private static ApiServer.User user(int id) {
        return Host.server.users.stream().filter(u -> u.id == id).findFirst().get();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is missing or no longer showing counts as no message, so a stale dialog
        // from an earlier step is not read.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
