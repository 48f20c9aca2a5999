/*
 * Exercises login in SigningActivity against the API stub: an empty phone, a successful login that
 * stores the user and opens MainActivity, and a refused login. Results are read from three places:
 * the user stored through UserInfo, the activity start that Robolectric recorded, and the stub's
 * user record. That record's apiToken stays null after the refused login and matches the stored
 * token after the accepted one. The message helper tells a result dialog from the progress dialog
 * by whether its message view holds text.
 */
package com.cyrilio.watch2buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Job 17: an empty phone is refused; a right login stores the user and opens MainActivity. */
    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        Host.start();
        SigningActivity activity = Robolectric.buildActivity(SigningActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.etPhone);
        EditText password = activity.findViewById(R.id.etPw);

        activity.findViewById(R.id.button_login).performClick();
        // The error is set during the click itself, so it is read without idling.
        assertEquals(activity.getString(R.string.phoneRequired), String.valueOf(phone.getError()));

        // Even with spaces around it, the number still leads to a login as user 2, as asserted
        // below.
        phone.setText(" 0502222222 ");
        password.setText("khaled123");
        activity.findViewById(R.id.button_login).performClick();
        // The wait ends once MainActivity's start is recorded; peek leaves the start in place for
        // getNextStartedActivity below.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        ApiServer.User user = user(2);
        // The stored token equals the one the stub gave user 2 on this login.
        assertEquals(user.apiToken, UserInfo.getUserToken(activity));
        assertEquals(2, UserInfo.getUserId(activity));
        assertEquals("أبو خالد", UserInfo.getUserName(activity));
        // The push token field went with the login (its initial value here: the fetch fails under the host).
        assertFalse(user.playerId == null || user.playerId.isEmpty());
    }

    /** Job 17 rule: a wrong password shows the server's message and stores nothing. */
    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Host.start();
        SigningActivity activity = Robolectric.buildActivity(SigningActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("0502222222");
        ((EditText) activity.findViewById(R.id.etPw)).setText("wrong");
        activity.findViewById(R.id.button_login).performClick();
        Host.idleUntil(() -> message() != null);

        assertEquals("بيانات الدخول غير صحيحة", message());
        // The stored token reads "NULL" when no user is saved, the same value MenuTest expects
        // after logout.
        assertEquals("NULL", UserInfo.getUserToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(user(2).apiToken);
    }

    /** The message of the latest dialog shown, or null while only the progress dialog shows. */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is missing or no longer showing gives null, so idleUntil keeps waiting.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        // An empty message also counts as none, so a progress dialog without text does not end the
        // wait.
        return text == null || text.length() == 0 ? null : text.getText().toString();
    }

    private static ApiServer.User user(int id) {
        // get() throws if no seeded user has that id.
        return Host.server.users.stream().filter(u -> u.id == id).findFirst().get();
    }
}
