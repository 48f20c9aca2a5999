/*
 * Robolectric tests that drive the register screen of SigningActivity through its views and check
 * the outcome on the screen and in Host.server. openRegisterForm builds a fresh activity and taps
 * sign-up, fill types the five fields, and tapping create either shows field errors (checked by
 * assertError) or sends the form. The screen shown is read with top, the fragment in
 * signContainer. Each test calls Host.start before openRegisterForm, and fill and assertError read
 * the activity field that openRegisterForm sets, so it must run first.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.ui.fragments.FixedFragment;
import com.cyrilio.watch2buy.ui.fragments.sign_fragments.LoginFragment;
import com.cyrilio.watch2buy.ui.fragments.sign_fragments.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Replaced by openRegisterForm in each test, so no state carries from one test to the next.
     */
    private SigningActivity activity;

    /** Job 18: the terms page opens from the form and goes back; a filled form makes the account. */
    @Test
    public void registerWithTermsPage() throws Exception {
        Host.start();
        openRegisterForm();

        activity.findViewById(R.id.textView_termsAndConditions).performClick();
        // Waits for the WebView to have loaded data as well as for the fragment, because the
        // fragment can be on top before its content arrives; the later assertion would otherwise
        // read null.
        Host.idleUntil(() -> top(activity) instanceof FixedFragment
                && shadowOf((WebView) top(activity).getView().findViewById(R.id.mWebview)).getLastLoadDataWithBaseURL() != null);
        View terms = top(activity).getView();
        assertEquals(activity.getString(R.string.terms_and_conditions), ((TextView) terms.findViewById(R.id.tvTitle)).getText());
        // The page with id 1 in the server's pages is expected as the terms; contains rather than
        // equals means only the server's content has to appear in the loaded data.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.mWebview)).getLastLoadDataWithBaseURL().data
                .contains(Host.server.pages.stream().filter(p -> p.id == 1).findFirst().get().content));
        // The bar is expected hidden while the terms page shows and visible again once back on the
        // form.
        assertEquals(View.GONE, activity.findViewById(R.id.bar).getVisibility());
        terms.findViewById(R.id.backBtn).performClick();
        Host.idleUntil(() -> top(activity) instanceof RegisterFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bar).getVisibility());

        // Arguments follow fill's order (name, phone, email, password, confirm), which is not the
        // order the form checks them in.
        fill("نور", "0504444444", "noor@mail.example", "noor123", "noor123");
        ((CheckBox) activity.findViewById(R.id.checkbox_acceptConditions)).setChecked(true);
        activity.findViewById(R.id.button_create).performClick();
        // A created account ends on the login screen; the user record is then looked up by the
        // mobile number typed.
        Host.idleUntil(() -> top(activity) instanceof LoginFragment);

        // get() throws if no user with that mobile exists, failing the test when nothing was
        // created.
        ApiServer.User user = Host.server.users.stream().filter(u -> u.mobile.equals("0504444444")).findFirst().get();
        assertEquals("نور", user.name);
        assertEquals("noor@mail.example", user.eMail);
        assertEquals("noor123", user.password);
    }

    /** Job 18 rule: the form reports one problem at a time, in its order, and sends nothing until all pass. */
    @Test
    public void validationOrder() throws Exception {
        Host.start();
        openRegisterForm();
        // Counted before any tap so the final check proves the failed attempts added no user.
        int users = Host.server.users.size();

        // On an empty form only the name field reports. Each later fill clears every error, so
        // assertError's check that the other fields show none sees only the error from the latest
        // tap.
        assertError(R.string.userNameRequired, R.id.editText_userName);
        fill("نور", "", "", "", "");
        assertError(R.string.emailRequired, R.id.editText_email);
        fill("نور", "", "noor@mail.example", "", "");
        assertError(R.string.phoneRequired, R.id.editText_phoneNumber);
        fill("نور", "0504444444", "noor@mail.example", "", "");
        assertError(R.string.please_enter_pw, R.id.textInputEditText_password);
        fill("نور", "0504444444", "noor@mail.example", "noor123", "");
        assertError(R.string.please_enter_pw, R.id.textInputEditText_confirmPassword);
        fill("نور", "0504444444", "noor@mail.example", "noor123", "noor124");
        // A mismatch puts the same message on both password fields and on no other.
        assertError(R.string.pwNotMatch, R.id.textInputEditText_password, R.id.textInputEditText_confirmPassword);
        fill("نور", "0504444444", "noor@mail.example", "noor123", "noor123");
        CheckBox terms = activity.findViewById(R.id.checkbox_acceptConditions);
        activity.findViewById(R.id.button_create).performClick();
        // With every field valid, the unchecked box is the last thing refused, and its error sits
        // on the CheckBox itself.
        assertEquals(activity.getString(R.string.termsError), String.valueOf(terms.getError()));

        // Nothing was sent: the progress dialog never showed.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(users, Host.server.users.size());
        assertTrue(top(activity) instanceof RegisterFragment);
    }

    /** Job 18: the user leaves the terms page before its failed load comes back; the app goes on. */
    @Test
    public void leavingTheTermsBeforeTheReply() throws Exception {
        Host.start();
        openRegisterForm();
        // Stopped after the form is open, so only the terms request meets a dead server.
        Host.server.stop();
        activity.findViewById(R.id.textView_termsAndConditions).performClick();
        // Commits the terms fragment now, so the back press that follows leaves it while its
        // request is still outstanding.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        // The failure dialog is expected to appear even though its screen is gone, with the form
        // still on top.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.serverFailed), message.getText().toString());
        assertTrue(top(activity) instanceof RegisterFragment);
    }

    private void openRegisterForm() {
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        activity = Robolectric.buildActivity(SigningActivity.class).setup().get();
        activity.findViewById(R.id.button_signUp).performClick();
        Host.idleUntil(() -> top(activity) instanceof RegisterFragment);
        assertEquals(activity.getString(R.string.register), ((TextView) activity.findViewById(R.id.tvTitle)).getText());
    }

    /**
     * Sets each field by index into the two parallel arrays, then clears its error so errors from
     * an earlier tap don't stay behind.
     */
    private void fill(String name, String phone, String email, String password, String confirm) {
        int[] ids = {R.id.editText_userName, R.id.editText_phoneNumber, R.id.editText_email,
                R.id.textInputEditText_password, R.id.textInputEditText_confirmPassword};
        String[] values = {name, phone, email, password, confirm};
        for (int i = 0; i < ids.length; i++) {
            EditText field = activity.findViewById(ids[i]);
            field.setText(values[i]);
            field.setError(null);
        }
    }

    /** Taps create and checks that the fields show the message, and no other field shows one. */
    private void assertError(int messageId, Integer... fieldIds) {
        activity.findViewById(R.id.button_create).performClick();
        int[] ids = {R.id.editText_userName, R.id.editText_phoneNumber, R.id.editText_email,
                R.id.textInputEditText_password, R.id.textInputEditText_confirmPassword};
        for (int id : ids) {
            CharSequence error = ((EditText) activity.findViewById(id)).getError();
            // fieldIds is Integer... so Arrays.asList gives a List<Integer> and contains(id)
            // matches the boxed int. For example, with the two password ids and pwNotMatch, those
            // two fields must show the message and the other three null.
            if (Arrays.asList(fieldIds).contains(id))
                assertEquals(activity.getString(messageId), String.valueOf(error));
            else
                assertNull(error);
        }
    }
}
