/*
 * Starts MainActivity the way a tapped push notification does, with a string `type` extra and,
 * when an ad is meant, an `adv_id` extra, then checks which screen ends up on top. After the fake
 * server starts and user 1 signs in, types 2 and 11 with ad 12 must land on the ad details showing
 * that ad's title. Type 7 must land on a user profile, and type 9 on the notifications list
 * holding every notification the server has for user 1.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.AdDetailsFragment;
import com.cyrilio.watch2buy.ui.fragments.NotificationsFragment;
import com.cyrilio.watch2buy.ui.fragments.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationStartTest {

    /** Job 22: the `type` extra of a tapped notification opens the ad (2-4, 10, 11), the profile (6, 7) or the notifications. */
    @Test
    public void notificationTypeRoutesTheStart() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 1);

        String title = Host.server.ads.stream().filter(a -> a.id == 12).findFirst().get().title;
        // Two of the ad types are tried, each in a fresh activity, and the expected title comes
        // from the server's copy of ad 12.
        for (String type : new String[]{"2", "11"}) {
            MainActivity ad = start(type, "12");
            Host.idleUntil(() -> top(ad) instanceof AdDetailsFragment
                    && "#12".contentEquals(((TextView) ad.findViewById(R.id.tvAdNo)).getText()));
            assertEquals(title, text(ad, R.id.textView_adTitle));
        }

        MainActivity profile = start("7", null);
        Host.idleUntil(() -> top(profile) instanceof UserProfileFragment);
        assertEquals("متجر الوقت", text(profile, R.id.etUserName));

        MainActivity notices = start("9", "14");
        // The server's own count for user 1 is what the list must reach; the check that it is
        // positive stops the wait from passing on an empty list.
        long mine = Host.server.notifications.stream().filter(n -> n.userId == 1).count();
        assertTrue(mine > 0);
        Host.idleUntil(() -> top(notices) instanceof NotificationsFragment
                && ((RecyclerView) notices.findViewById(R.id.rvNotifications)).getAdapter().getItemCount() == mine);
    }

    /** MainActivity as a tapped notification starts it: the message's data as string extras. */
    private static MainActivity start(String type, String advId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type);
        // Only starts that point at an ad get `adv_id`; the profile start passes null and so
        // carries no such extra.
        if (advId != null)
            intent.putExtra("adv_id", advId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
