/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification.
 * onMessageReceived logs the message and passes its title and body to showNotification.
 * showNotification guesses from the title whether the push is about a document or a message, and
 * puts a placeholder id under the matching extra. Tapping the notification opens LoginActivity
 * with those extras, whose keys match the ones MenuActivity reads. onNewToken only logs.
 */
package com.selnenix.mobileemr;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationMessaginngService extends FirebaseMessagingService {


    private void showNotification(String title, String body) {

        // The message id starts empty and the document id null. Exactly one of them gets a
        // placeholder below, so the title alone decides which extra is filled.
        String messageIdString = "";
        String documentIdString = null;

        if(title == null){
            title = "";
        }

        if(body == null){
            body = "";
        }

        //HACK: scan the notification title to try to determine if it is a message or a document
        if(title.toLowerCase().contains("document")){

            documentIdString = "document_id_not_yet_provided_notification";

        }
        else {
            messageIdString = "message_id_not_yet_provided_in_notification";
        }

        Intent intent = new Intent(this, LoginActivity.class);
        // Both extras are always present with empty values, and then only the chosen one is
        // overwritten.
        intent.putExtra("NEW_MESSAGE_ID", "");
        intent.putExtra("NEW_DOCUMENT_ID", "");

        if(!TextUtils.isEmpty(messageIdString)){
            intent.putExtra("NEW_MESSAGE_ID", messageIdString);
        }
        else if(!TextUtils.isEmpty(documentIdString)){
            intent.putExtra("NEW_DOCUMENT_ID", documentIdString);
        }

        // NEW_TASK is needed to start an activity from a service. SINGLE_TOP together with
        // CLEAR_TOP reuses an existing LoginActivity instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is constant, so with FLAG_UPDATE_CURRENT each new notification rewrites
        // the extras of the same pending intent.
        final int requestCode = 0;
        PendingIntent pendingIntent;

        // FLAG_IMMUTABLE exists from API 23 and is required from API 31 on. Older versions get a
        // pending intent without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {

            pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String CHANNEL_ID = getString(R.string.default_notification_channel_id);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not replace that channel, so
            // repeating this for every message has no further effect.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }


        if (notificationManager != null) {
            // The notification id is fixed at 0, so each new notification replaces the one still
            // shown.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("PushNotificationMessag", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("PushNotificationMessag", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("PushNotificationMessag", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Only this branch shows anything. A message without a notification is logged and dropped.
            showNotification( remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public void onNewToken(String token) {

        Log.d("PushNotificationMessag", "Refreshed token received");

    }

}
