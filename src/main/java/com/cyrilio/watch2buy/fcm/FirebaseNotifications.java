/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens MainActivity. onMessageReceived takes the string stored under the "data" key of the
 * message payload and hands it to sendNotification. sendNotification tokenizes that string: a JSON
 * object yields an advert id and an "mkey", which go into the notification text and the launch
 * intent. Any other value, such as a bare string, number or array, is shown as the notification
 * text verbatim. Each notification gets an id from the current time, so successive pushes do not
 * replace one another.
 */
package com.cyrilio.watch2buy.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FirebaseNotifications extends FirebaseMessagingService {

    private static final String TAG = "FirebaseNotifications";
    private Context mContext;

    public FirebaseNotifications() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Serialises the whole message with Gson only for the log.
        Log.i(TAG, "onMessageReceived: " + new Gson().toJson(remoteMessage));
        Log.i(TAG, "onMessageReceived: adv _id " + remoteMessage.getData().get("adv_id"));
        try {
            // A JSONException from tokenizing malformed text ends here and is only logged, so that
            // message produces no notification.
            sendNotification(remoteMessage.getData().get("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "onMessageReceived: " + e.toString());
        }
    }

    private void sendNotification(String data) throws JSONException {
        String advID = "", advIdCopy = "", advMKey = "", contentText = "";
        Log.i(TAG, "sendNotification: dadadadad");
        // A message without a "data" value has nothing to show.
        if (data == null)
            return;
        // nextValue reads only the first JSON value, and its type picks the branch: "{...}" gives
        // a JSONObject, while "hello" or "[1]" falls through to the plain-text branch.
        Object firstValue = new JSONTokener(data).nextValue();
        if (firstValue instanceof JSONObject) {
            // A missing "adv_id" or "mkey" throws here and is caught, leaving the remaining fields
            // as empty strings; the notification is still posted, with an empty postID extra if
            // mkey was absent.
            try {
                JSONObject dataObject = new JSONObject(data);
                advID = dataObject.getString("adv_id");

                advIdCopy = dataObject.getString("adv_id");
                advMKey = dataObject.getString("mkey");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentText = advID + " " + advIdCopy + " " + getResources().getString(R.string.project_id);
            // Narrowing the millisecond clock to int keeps only its low 32 bits, so the id can be
            // negative; it only has to differ between notifications posted at different moments.
            int id = (int) System.currentTimeMillis();
            Intent intent;
            intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK combined with NEW_TASK starts MainActivity in a fresh task, discarding
            // whatever activities the app had open.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("postID", advMKey);
            // Using mkey as the action makes intents for different adverts unequal under
            // Intent.filterEquals, so even with request code 0 the system does not hand back one
            // advert's PendingIntent for another's.
            intent.setAction(advMKey);
            PendingIntent pendingIntent;
            // From Android 12 (API 31) a PendingIntent must declare FLAG_MUTABLE or
            // FLAG_IMMUTABLE, or creation throws; older versions get FLAG_ONE_SHOT, so the tap can
            // fire only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // On Android 8 and later the notification appears only if a channel with this id
            // exists on the device. setAutoCancel(false) keeps this advert notification after it
            // is tapped, unlike the plain-text one below.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                    getString(R.string.default_notification_channel_id))
                    .setContentTitle("App_name")
                    .setContentText(contentText)
                    .setAutoCancel(false)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(id, notificationBuilder.build());
        } else {
            // Plain-text branch: data is shown as it is, and CLEAR_TOP with SINGLE_TOP lets an
            // existing MainActivity at the top receive the intent instead of a new instance being
            // created.
            int id = (int) System.currentTimeMillis();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // As above, from API 31 a PendingIntent must declare its mutability.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                    getString(R.string.default_notification_channel_id))
                    .setContentTitle("KhetiVadi")
                    .setContentText(data)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }

            Log.i(TAG, "sendNotification: ");
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(id, notificationBuilder.build());
        }
    }
}
