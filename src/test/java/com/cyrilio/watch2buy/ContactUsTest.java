/*
 * Checks the Contact us screen opened from MainActivity's menu by a guest: the contact details
 * loaded from the API stub, and the send form with its validation. openContactUs restarts the
 * stub, builds the activity and waits for the send button before any field is touched. What the
 * app posted is read back from the stub's messages list. The refusal test relies on that list
 * being empty after a restart.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.message;
import static com.cyrilio.watch2buy.UserActions.openMenuItem;
import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static com.cyrilio.watch2buy.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /** Job 13: the contact details from the server show; a filled message reaches the server and the screen closes. */
    @Test
    public void showsDetailsAndSendsAMessage() throws Exception {
        MainActivity activity = openContactUs();
        // The details come from the server, so the test idles until the address appears and then
        // reads the other fields from the same screen.
        Host.idleUntil(() -> text(activity, R.id.textView_address).equals("الرياض - طريق الملك فهد"));
        assertEquals("0112345678", text(activity, R.id.textView_twitter));
        assertEquals("0112345679", text(activity, R.id.tvFax));
        assertEquals("info@market.example", text(activity, R.id.textView_email));

        type(activity, R.id.etName, "منى");
        type(activity, R.id.etEmail, "mona@mail.example");
        type(activity, R.id.etPhone, "0504444444");
        type(activity, R.id.etMessage, "متى يتم نشر الاعلان؟");
        activity.findViewById(R.id.button_send).performClick();
        // The return to HomeFragment marks the end of the send, so the stub's list is checked only
        // after it.
        Host.idleUntil(() -> top(activity) instanceof HomeFragment);

        assertEquals(1, Host.server.messages.size());
        ApiServer.Message sent = Host.server.messages.get(0);
        assertEquals("منى", sent.name);
        assertEquals("mona@mail.example", sent.eMail);
        assertEquals("0504444444", sent.mobile);
        assertEquals("متى يتم نشر الاعلان؟", sent.message);
        // The success dialog is the latest one made, and it stays open over the home screen after
        // Contact us closes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("تم ارسال رسالتك بنجاح، سنتواصل معك قريبا.", message(dialog));
    }

    /** Job 13: an empty name is refused with its message and nothing is sent. */
    @Test
    public void emptyNameIsRefused() throws Exception {
        MainActivity activity = openContactUs();
        type(activity, R.id.etEmail, "mona@mail.example");
        type(activity, R.id.etPhone, "0504444444");
        type(activity, R.id.etMessage, "سؤال");
        activity.findViewById(R.id.button_send).performClick();
        // A condition that is already true idles the main looper once, running whatever the click
        // posted, without waiting for any reply.
        Host.idleUntil(() -> true);

        assertEquals("الاسم مطلوب", ((EditText) activity.findViewById(R.id.etName)).getError().toString());
        // No dialog at all means the check stopped the click before any progress or result dialog
        // was made.
        assertNull("no sending dialog", ShadowDialog.getLatestDialog());
        assertTrue(Host.server.messages.isEmpty());
    }

    /** A guest opens Contact us from the menu. */
    private static MainActivity openContactUs() throws Exception {
        // Host.start gives fresh seed data, so no message from an earlier test is counted here.
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMenuItem(activity, R.id.linearContactUs);
        Host.idleUntil(() -> activity.findViewById(R.id.button_send) != null);
        return activity;
    }
}
