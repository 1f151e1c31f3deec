/*
 * Checks that the messaging service posts a notification only for a message that carries a
 * notification part. In that case the notification's title and text come from that part; a
 * data-only message posts nothing.
 */
package com.dorsavio.videoplayer.downloadervideos.FCM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyAndroidFirebaseMsgServiceTest {

    @Test
    public void onlyAMessageWithANotificationPartPostsOne() {
        // create() runs onCreate, so the service is ready to receive messages directly.
        MyAndroidFirebaseMsgService service = Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> data = new HashMap<>();
        data.put("key", "value");

        service.onMessageReceived(new RemoteMessage("sender", data, null));
        // A message with data but a null notification part must post nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage("sender", data, new RemoteMessage.Notification("New video", "Tap to watch")));
        // The first message posted nothing, so index 0 is the notification from the second
        // message.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New video", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to watch", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
