/*
 * Drives the notifications screen, opened from the side menu, against the fake server with user 1
 * signed in. The first test checks three things: the rows arrive as one insertion of three,
 * listing marks every notification read on the server, and a tap routes by notification type. The
 * second test compares the icons of read and unread rows. The third clears every user's token on
 * the server, so the request gets a false status, the server's message is shown as a toast and no
 * rows appear.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.openMenuItem;
import static com.cyrilio.watch2buy.UserActions.tapAt;
import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.AdDetailsFragment;
import com.cyrilio.watch2buy.ui.fragments.NotificationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Job 10: the menu lists the user's notifications; a rating opens nothing, a favourite opens its ad. */
    @Test
    public void listsNotificationsAndOpensTheAdByType() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> inserted = new ArrayList<>();
        RecyclerView list;
        // The server is held locked while the screen opens and the observer is attached, so its
        // answer waits until the observer is registered and the first insertion is not missed.
        synchronized (Host.server) { // the server answers once the list is watched
            openNotifications(activity);
            list = activity.findViewById(R.id.rvNotifications);
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(positionStart + "+" + itemCount);
                }
            });
        }
        Host.idleUntil(() -> list.getChildCount() == 3);
        // A single entry of "0+3" means the rows came as one insertion of three at position 0, not
        // one at a time and not twice.
        assertEquals(List.of("0+3"), inserted);

        assertEquals("سارة قيم حسابك 4 من 5", rowText(list, 0, R.id.tvNotificationTitle));
        assertEquals("11:05", rowText(list, 1, R.id.tvTime));
        assertEquals("2026-12-16", rowText(list, 1, R.id.tvDate));
        // Nothing has been tapped yet, so loading the list is what marked them read.
        assertTrue(Host.server.notifications.stream().allMatch(n -> n.read));

        tap(list, 0); // type 7, a rating: stays on the list
        // Gives any navigation the tap might start a chance to run before the screen on top is
        // checked.
        Host.idleUntil(() -> true);
        assertTrue(top(activity) instanceof NotificationsFragment);

        tap(list, 1); // type 11, a favourite on ad 14
        Host.idleUntil(() -> top(activity) instanceof AdDetailsFragment
                && "#14".contentEquals(((TextView) activity.findViewById(R.id.tvAdNo)).getText()));
        assertEquals("ساعة ذهبية رجالية", text(activity, R.id.textView_adTitle));
    }

    /** Job 10 rule: a notification already read has another icon than the unread ones. */
    @Test
    public void readAndUnreadLookApart() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 1);
        // Only the first seeded notification is read before the list loads, so row 0 should show
        // the read icon and rows 1 and 2 the unread one.
        Host.server.notifications.get(0).read = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openNotifications(activity);
        RecyclerView list = activity.findViewById(R.id.rvNotifications);
        Host.idleUntil(() -> list.getChildCount() == 3);

        assertEquals(R.mipmap.ic_read_notification, icon(list, 0));
        assertEquals(R.mipmap.ic_not_read_notification, icon(list, 1));
        assertEquals(R.mipmap.ic_not_read_notification, icon(list, 2));
    }

    /** Job 10: a false status (the session ended on the server) shows the server's message, and no rows. */
    @Test
    public void endedSessionShowsTheServersMessage() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a token on the server the list request is answered with a false status, as when
        // a session has ended.
        Host.server.users.forEach(u -> u.apiToken = null);
        openNotifications(activity);
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("خطأ في بياناتك برجاء تسجيل الدخول مرة اخرى", ShadowToast.getTextOfLatestToast());
        // The adapter exists but stays empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvNotifications)).getAdapter().getItemCount());
    }

    private static void openNotifications(MainActivity activity) {
        openMenuItem(activity, R.id.linearNotifications);
        Host.idleUntil(() -> activity.findViewById(R.id.rvNotifications) != null);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return text(list.getChildAt(row), id);
    }

    private static int icon(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.icNotification);
        // The shadow reports which resource the drawable was created from, which is compared with
        // the two mipmap ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** A finger tap on the row, as the list's touch listener receives it. */
    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // Taps the row's centre in the list's coordinates; a row with left 0, width 400, top 100
        // and height 80 is tapped at (200, 140).
        tapAt(list, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
    }
}
