/*
 * Checks the popup menu in MainActivity for guests and signed-in users, and the static pages it
 * lists from the API stub. openMenu returns the PopupWindow, whose content view holds the items. A
 * guest sees login and the shared items, while a member sees the six member items instead. The
 * logout test builds a second MainActivity from the recorded restart intent to check that the menu
 * goes back to the guest form. The page tests open a page row in WebViewFragment, once reading its
 * text and once leaving before the text arrives.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.openMenu;
import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.ui.fragments.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Items that only a signed-in user sees; both member tests walk this same array to check one
     * visibility for each item.
     */
    private static final int[] MEMBER_ITEMS = {R.id.linearProfile, R.id.linearNotifications, R.id.linearMyAds,
            R.id.linearBlackList, R.id.favLinear, R.id.linearLogout};

    /** Job 16: a guest sees login and none of the member items; login opens SigningActivity. */
    @Test
    public void guestSeesLogin() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menu = openMenu(activity).getContentView();

        assertEquals(View.VISIBLE, menu.findViewById(R.id.linearLogin).getVisibility());
        for (int item : MEMBER_ITEMS)
            assertEquals(View.GONE, menu.findViewById(item).getVisibility());
        // Contact us and the commission calculator show for a guest as well.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linearContactUs).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linearCommissionValue).getVisibility());

        menu.findViewById(R.id.linearLogin).performClick();
        // The click records the start of SigningActivity at once, without idling.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SigningActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Job 16: a signed-in user sees the member items and no login; logout clears the user and restarts. */
    @Test
    public void signedInUserSeesTheRestAndLogsOut() throws Exception {
        Host.start();
        // User 3 is stored before the activity is built, so the menu is built for a member.
        Host.signIn(RuntimeEnvironment.getApplication(), 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menu = openMenu(activity).getContentView();

        assertEquals(View.GONE, menu.findViewById(R.id.linearLogin).getVisibility());
        for (int item : MEMBER_ITEMS)
            assertEquals(View.VISIBLE, menu.findViewById(item).getVisibility());

        menu.findViewById(R.id.linearLogout).performClick();
        // After logout the stored token reads "NULL" and the stored user id is 0.
        assertEquals("NULL", UserInfo.getUserToken(activity));
        assertEquals(0, UserInfo.getUserId(activity));
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // A new activity built from the restart intent stands for the app coming back after
        // logout, and its menu must offer login again.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, openMenu(restarted).getContentView().findViewById(R.id.linearLogin).getVisibility());
    }

    /** Job 15: the server's pages are listed in the menu; a tap opens the page in WebViewFragment. */
    @Test
    public void staticPageOpensInWebView() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow popup = openMenu(activity);
        RecyclerView pages = popup.getContentView().findViewById(R.id.rowStaticPages);
        // The page rows are filled from the server, so the test idles until all three are laid
        // out.
        Host.idleUntil(() -> pages.getChildCount() == 3);
        // The third row is checked by its title to be the about page.
        View row = pages.getChildAt(2);
        assertEquals("من نحن", text(row, R.id.tvPageTitle));

        row.performClick();
        Host.idleUntil(() -> top(activity) instanceof WebViewFragment);
        View page = top(activity).getView();
        TextView content = page.findViewById(R.id.tvContent);
        // The page text arrives from the server after the fragment shows, so a second wait follows
        // the one for the fragment.
        Host.idleUntil(() -> content.getText().toString().contains("سوق لعرض السلع والبحث عنها"));
        assertEquals("من نحن", text(page, R.id.tvTitle));
        // With no "<p>" in the shown text, markup in the page text is not displayed as written.
        assertFalse(content.getText().toString().contains("<p>"));
        // Tapping a page also closes the popup.
        assertFalse(popup.isShowing());
    }

    /** Job 15: the user leaves a page before its text comes back; the app goes on. */
    @Test
    public void leavingThePageBeforeItsText() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pages = openMenu(activity).getContentView().findViewById(R.id.rowStaticPages);
        Host.idleUntil(() -> pages.getChildCount() == 3);
        pages.getChildAt(2).performClick();
        // The transaction runs at once so back removes WebViewFragment before its request returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        // With nothing on screen to wait for, the looper idles for about a second so the late
        // reply arrives and is handled. The test then needs only the app still running and the
        // page gone from the top.
        long replied = System.currentTimeMillis() + 1000;
        Host.idleUntil(() -> System.currentTimeMillis() > replied);
        assertFalse(top(activity) instanceof WebViewFragment);
    }
}
