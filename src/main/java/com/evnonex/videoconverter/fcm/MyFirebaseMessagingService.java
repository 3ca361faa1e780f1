package com.evnonex.videoconverter.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnonex.videoconverter.AppUtils;
import com.evnonex.videoconverter.MainActivity;
import com.evnonex.videoconverter.R;

import java.util.Map;

/**
 * A notification payload becomes a system notification that opens MainActivity with the
 * cross-promo package name and banner URL as extras.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "AbsWorkoutFCM";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.a());

        // Both stay null unless the data map holds APP_PACKAGE_NAME. The banner URL may still be
        // null if its key is absent.
        String package_name = null;
        String banner_url = null;
        // Check if message contains a data payload.
        if (remoteMessage.b().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.b());
            Map<String, String> rawdata = remoteMessage.b();

            // The package key gates both reads, so a payload carrying only a banner URL leaves
            // both null.
            if(rawdata.containsKey(AppUtils.APP_PACKAGE_NAME)){

                package_name = rawdata.get(AppUtils.APP_PACKAGE_NAME);
                banner_url = rawdata.get(AppUtils.APP_BANNER_URL);
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.c() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.c().b());

            // A notification is posted only when c() is non-null, so a data-only message shows
            // nothing. Null package and banner values are still put on the intent.
            sendNotification(package_name,banner_url,remoteMessage.c().b(),remoteMessage.c().a());
        }
    }

    /**
     * Create and show a notification that opens MainActivity with the promoted app's data.
     *
     * @param packageName package name of the promoted app.
     * @param banner_url banner image url of the promoted app.
     * @param message notification body.
     * @param notif_title notification title.
     */
    private void sendNotification(String packageName,String banner_url,String message,String notif_title) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(AppUtils.APP_PACKAGE_NAME,packageName);
        intent.putExtra(AppUtils.APP_BANNER_URL,banner_url);
        // An existing MainActivity in the task has the activities above it closed instead of a new
        // copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Every notification uses request
        // code 0, so FLAG_UPDATE_CURRENT puts this message's extras on the matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder and the channel created below must use this same id, or the notification has
        // no channel on Oreo and later.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.iconz)
                        .setContentTitle(notif_title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel id does not reset its importance. Only its name and
            // description can change.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
