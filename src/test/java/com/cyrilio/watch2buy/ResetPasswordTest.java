/*
 * Robolectric tests that walk the password reset of SigningActivity: the forget-password screen
 * takes an e-mail, the server mails a code, the reset screen takes the code and a new password,
 * and the app returns to login. The results are checked against the mails and users kept by
 * Host.server. The second test leaves the screens while requests are outstanding, once by
 * recreating the activity and once with back, and expects the server-failure dialog.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.ui.fragments.sign_fragments.ForgetPasswordFragment;
import com.cyrilio.watch2buy.ui.fragments.sign_fragments.LoginFragment;
import com.cyrilio.watch2buy.ui.fragments.sign_fragments.ResetPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * Reassigned after recreate, since the earlier instance no longer shows the screens.
     */
    private SigningActivity activity;

    /** Job 19: forgotten password (an empty e-mail refused) → mailed code → new password → back to login. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        Host.start();
        activity = Robolectric.buildActivity(SigningActivity.class).setup().get();
        activity.findViewById(R.id.textView_forgetPassword).performClick();
        Host.idleUntil(() -> top(activity) instanceof ForgetPasswordFragment);

        EditText email = activity.findViewById(R.id.etEmail);
        // Tapped with the e-mail still empty: the field must show this error and no mail may be
        // sent.
        activity.findViewById(R.id.createBtn).performClick();
        assertEquals("من فضلك ادخل بريد الكتروني صحيح", String.valueOf(email.getError()));
        assertTrue(Host.server.mails.isEmpty());

        email.setText("sara@mail.example");
        activity.findViewById(R.id.createBtn).performClick();
        Host.idleUntil(() -> top(activity) instanceof ResetPasswordFragment);
        // This object is read again after the reset, so the password check relies on the server
        // changing this record in place.
        ApiServer.User sara = Host.server.users.stream().filter(u -> u.id == 3).findFirst().get();
        assertEquals("sara@mail.example", Host.server.mails.get(0).to);
        // The mailed text must carry the user's resetCode, the same value typed into the code
        // field next.
        assertTrue(Host.server.mails.get(0).text.contains(sara.resetCode));

        ((EditText) activity.findViewById(R.id.editText_activeCode)).setText(sara.resetCode);
        ((EditText) activity.findViewById(R.id.textInputEditText_password)).setText("sara456");
        ((EditText) activity.findViewById(R.id.textInputEditText_confirmPassword)).setText("sara456");
        activity.findViewById(R.id.button_sendNewPassword).performClick();
        Host.idleUntil(() -> top(activity) instanceof LoginFragment);

        assertEquals("sara456", sara.password);
        assertEquals("تم تغيير كلمة المرور بنجاح.", ShadowToast.getTextOfLatestToast());
        // No back-stack entries are left on reaching login, so back does not return to the forget
        // or reset screens.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Job 19: the screens close (a turn of the phone) or the user goes back before a reply; the app goes on. */
    @Test
    public void leavingBeforeTheReply() throws Exception {
        Host.start();
        // The controller is kept so the activity can be recreated mid-request.
        ActivityController<SigningActivity> controller = Robolectric.buildActivity(SigningActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.textView_forgetPassword).performClick();
        Host.idleUntil(() -> top(activity) instanceof ForgetPasswordFragment);
        ((EditText) activity.findViewById(R.id.etEmail)).setText("sara@mail.example");
        activity.findViewById(R.id.createBtn).performClick();
        // Recreated straight after the tap, so the forget-password reply comes back with the old
        // activity gone; the new instance is driven from the link again.
        activity = controller.recreate().get();

        activity.findViewById(R.id.textView_forgetPassword).performClick();
        Host.idleUntil(() -> top(activity) instanceof ForgetPasswordFragment);
        ((EditText) activity.findViewById(R.id.etEmail)).setText("sara@mail.example");
        activity.findViewById(R.id.createBtn).performClick();
        Host.idleUntil(() -> top(activity) instanceof ResetPasswordFragment);
        // Stopped only once the reset screen shows, so only the new-password request fails.
        Host.server.stop();
        ((EditText) activity.findViewById(R.id.editText_activeCode)).setText("1234");
        ((EditText) activity.findViewById(R.id.textInputEditText_password)).setText("sara456");
        ((EditText) activity.findViewById(R.id.textInputEditText_confirmPassword)).setText("sara456");
        activity.findViewById(R.id.button_sendNewPassword).performClick();
        // Back is pressed right after the tap, before any reply has come back.
        activity.onBackPressed();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Only the start of the message is compared, so any text after the serverFailed string
        // still passes.
        assertTrue(message.getText().toString().startsWith(activity.getString(R.string.serverFailed)));
    }
}
