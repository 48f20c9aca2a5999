package com.cyrilio.watch2buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cyrilio.watch2buy.fcm.FirebaseNotifications;
import com.cyrilio.watch2buy.fcm.MyFirebaseMessagingService;
import com.cyrilio.watch2buy.fcm.MyWorker;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Job 20: a JSON message and a plain-text one each post a notification that opens MainActivity. */
    @Test
    public void messagePostsNotification() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        FirebaseNotifications service = Robolectric.buildService(FirebaseNotifications.class).create().get();

        service.onMessageReceived(message("{\"adv_id\":\"14\",\"mkey\":\"k14\"}"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = assertOpensMain(posted.get(0));
        assertEquals("14 14 " + context.getString(R.string.project_id),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("k14", open.getStringExtra("postID"));

        service.onMessageReceived(message("تم قبول اعلانك"));
        posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        Notification plain = posted.stream().filter(n -> n != null
                && "تم قبول اعلانك".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .findFirst().get();
        assertOpensMain(plain);
    }

    /** Job 20 rules: the notification goes to the channel the app made at its start (Android 8+ posts
     * nothing without one), its tap declares mutability (Android 12+ refuses it otherwise to apps
     * targeting it); a message without a data value posts nothing and the service goes on. */
    @Test
    public void channelAndMessageWithoutData() throws Exception {
        Host.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        FirebaseNotifications service = Robolectric.buildService(FirebaseNotifications.class).create().get();

        service.onMessageReceived(message("adv_id", "14"));
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(message("{\"adv_id\":\"14\",\"mkey\":\"k14\"}"));
        service.onMessageReceived(message("تم قبول اعلانك"));
        assertEquals(2, shadowOf(manager).size());
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            assertNotNull(manager.getNotificationChannel(String.valueOf(posted.getChannelId())));
            assertTrue((shadowOf(posted.contentIntent).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
        }
    }

    /** Job 21: a data message schedules MyWorker through WorkManager and it runs; a new token is taken. */
    @Test
    public void messageRunsWorker() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-new");

        service.onMessageReceived(message("{\"adv_id\":\"14\"}"));
        WorkManager workManager = WorkManager.getInstance(context);
        Host.idleUntil(() -> {
            List<WorkInfo> infos = works(workManager);
            return infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
        });
    }

    private static List<WorkInfo> works(WorkManager workManager) {
        try {
            return workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A data message as it reaches the app's process: parcelled by the sender, read back here. */
    private static RemoteMessage message(String data) {
        return message("data", data);
    }

    private static RemoteMessage message(String key, String value) {
        Parcel parcel = Parcel.obtain();
        new RemoteMessage.Builder("to").addData(key, value).build().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return RemoteMessage.CREATOR.createFromParcel(parcel);
    }

    /** Checks the icon and that the tap opens MainActivity; returns the intent it opens. */
    private static Intent assertOpensMain(Notification notification) {
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(shadowOf(notification.contentIntent).isActivity());
        return intent;
    }
}
