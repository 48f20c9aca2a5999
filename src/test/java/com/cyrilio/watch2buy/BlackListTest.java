package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.openMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    /** Job 11: a number, then part of a name, finds the listed account and names it. */
    @Test
    public void searchByNumberOrName() throws Exception {
        MainActivity activity = openBlackList();

        assertEquals("حساب احتيال في القائمة السوداء ", search(activity, "0500000000"));
        assertEquals("بائع وهمي في القائمة السوداء ", search(activity, " وهمي "));
    }

    /** Job 11: an empty field is refused with its message; no match shows the not-listed status. */
    @Test
    public void emptyFieldAndNoMatch() throws Exception {
        MainActivity activity = openBlackList();
        EditText field = activity.findViewById(R.id.etSearch);
        TextView status = activity.findViewById(R.id.tvStatus);

        field.setText("   ");
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(" الحقل مطلوب", field.getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mProgress).getVisibility());
        assertEquals(View.GONE, status.getVisibility());

        assertEquals("غير موجود بالقائمة السوداء", search(activity, "0501111111"));
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    /** Job 11: the user leaves before a failed search comes back; the app goes on. */
    @Test
    public void leavingBeforeTheReply() throws Exception {
        MainActivity activity = openBlackList();
        TextView status = activity.findViewById(R.id.tvStatus);
        Host.server.stop();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("0500000000");
        activity.findViewById(R.id.btnSearch).performClick();
        activity.onBackPressed();
        Host.idleUntil(() -> status.getVisibility() == View.VISIBLE);
        assertTrue(status.getText().toString().startsWith(activity.getString(R.string.serverFailed)));
    }

    /** Signed in (the menu shows the black list only then), opened from the menu. */
    private static MainActivity openBlackList() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMenuItem(activity, R.id.linearBlackList);
        Host.idleUntil(() -> activity.findViewById(R.id.btnSearch) != null);
        return activity;
    }

    /** Types the text, taps search and waits for the status line to come back. */
    private static String search(MainActivity activity, String text) {
        TextView status = activity.findViewById(R.id.tvStatus);
        status.setText("");
        ((EditText) activity.findViewById(R.id.etSearch)).setText(text);
        activity.findViewById(R.id.btnSearch).performClick();
        Host.idleUntil(() -> status.getVisibility() == View.VISIBLE && status.getText().length() > 0);
        return status.getText().toString();
    }
}
