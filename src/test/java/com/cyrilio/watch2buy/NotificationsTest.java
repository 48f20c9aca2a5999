package com.cyrilio.watch2buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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


@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Job 10: the menu lists the user's notifications; a rating opens nothing, a favourite opens its ad. */
    @Test
    public void listsNotificationsAndOpensTheAdByType() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openNotifications(activity);
        RecyclerView list = activity.findViewById(R.id.rvNotifications);
        Host.idleUntil(() -> list.getChildCount() == 3);

        assertEquals("سارة قيم حسابك 4 من 5", rowText(list, 0, R.id.tvNotificationTitle));
        assertEquals("11:05", rowText(list, 1, R.id.tvTime));
        assertEquals("2026-12-16", rowText(list, 1, R.id.tvDate));
        assertTrue(Host.server.notifications.stream().allMatch(n -> n.read));

        tap(list, 0); // type 7, a rating: stays on the list
        Host.idleUntil(() -> true);
        assertTrue(current(activity) instanceof NotificationsFragment);

        tap(list, 1); // type 11, a favourite on ad 14
        Host.idleUntil(() -> current(activity) instanceof AdDetailsFragment
                && "#14".contentEquals(((TextView) activity.findViewById(R.id.tvAdNo)).getText()));
        assertEquals("ساعة ذهبية رجالية", ((TextView) activity.findViewById(R.id.textView_adTitle)).getText().toString());
    }

    /** Job 10: a false status (the session ended on the server) shows the server's message, and no rows. */
    @Test
    public void endedSessionShowsTheServersMessage() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.server.users.forEach(u -> u.apiToken = null);
        openNotifications(activity);
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("خطأ في بياناتك برجاء تسجيل الدخول مرة اخرى", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvNotifications)).getAdapter().getItemCount());
    }

    private static void openNotifications(MainActivity activity) {
        activity.findViewById(R.id.imageView_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.linearNotifications).performClick();
        Host.idleUntil(() -> activity.findViewById(R.id.rvNotifications) != null);
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A finger tap on the row, as the list's touch listener receives it. */
    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
