/*
 * Receives Firebase Cloud Messaging messages and turns each one with a notification part into a
 * system notification that opens SplashActivity, passing on the optional picture URL from the data
 * payload. When that URL is present, the image is downloaded synchronously and shown in the
 * expanded big-picture style. Every notification is posted with id 0, so a new one replaces the
 * last, while a per-instance counter supplies the number shown with it. New registration tokens
 * are only logged.
 */
package com.dorsavio.videoplayer.downloadervideos.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorsavio.videoplayer.downloadervideos.Activity.SplashActivity;
import com.dorsavio.videoplayer.downloadervideos.R;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMService";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESCRIPTION = "Firebase Cloud Messaging";
    public static final String PICTURE_KEY = "picture";

    private static int notificationId = 111;
    /**
     * Held per service object, so it restarts at zero whenever the service is recreated; it only
     * feeds setNumber.
     */
    private int notificationCount = 0;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();
        Log.d("FROM", remoteMessage.getFrom());
        // Data-only messages, which have no notification part, produce nothing here.
        if (remoteMessage.getNotification() != null) {
            showNotification(notification, data);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        notificationCount++;
        Bundle bundle = new Bundle();
        // Copies the picture value, which may be null, into the launch extras under the same key.
        bundle.putString(PICTURE_KEY, data.get(PICTURE_KEY));
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent
        // whose extras are overwritten by the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);


        // The channel id default matches the channel created below, and priority 2 is
        // NotificationCompat's maximum priority.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default")
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo("Hello")
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.a))
                .setLights(Color.RED, 1000, 300)
                .setPriority(2)
                .setNumber(notificationCount)
                .setSmallIcon(R.mipmap.a);
        // The download runs on the calling thread. A malformed URL throws MalformedURLException, a
        // kind of IOException, so it and any read failure are caught and the notification is still
        // posted without the big picture.
        try {
            String picture = data.get(PICTURE_KEY);
            if (picture != null && !"".equals(picture)) {
                URL url = new URL(picture);

                Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                builder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(bigPicture)
                                .setSummaryText(notification.getBody())
                );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Once a channel exists, creating it again with the same id leaves settings such as lights
        // and vibration as they were, so changes here reach only installs that have not created it
        // yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESCRIPTION);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            manager.createNotificationChannel(channel);
        }
        manager.notify(0, builder.build());


    }




    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("tokanfirbase","new "+token);
    }


}
