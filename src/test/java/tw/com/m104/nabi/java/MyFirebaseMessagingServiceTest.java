/*
 * Checks MyFirebaseMessagingService by calling its callbacks directly. A message with data posts a
 * notification whose tap opens SplashScreenActivity with the data's redirectUrl. Title and text
 * come from the notification part, or from data when there is no notification part. A missing
 * title falls back to app_name. Empty data posts nothing. A new token is saved to shared
 * preferences.
 */
package tw.com.m104.nabi.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.m104giver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tw.com.m104.nabi.AppConfig;
import tw.com.m104.nabi.AppTestRunner;
import tw.com.m104.nabi.activities.SplashScreenActivity;

@RunWith(AppTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupService creates the service and runs onCreate, and the tests then call its callbacks as
     * Firebase would.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    /**
     * Robolectric's NotificationManager shadow keeps every posted notification for inspection.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageWithDataPostsANotificationThatOpensTheSplash() {
        Map<String, String> data = Collections.singletonMap("redirectUrl", "https://app.prod.example/jobs");
        // The data here holds only redirectUrl, so the title and text must come from the
        // notification part.
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New job", "A job for you")));

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New job", shadowOf(notification).getContentTitle());
        assertEquals("A job for you", shadowOf(notification).getContentText());
        // The PendingIntent shadow exposes the Intent it wraps, so the test can read the screen it
        // opens and its extras.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app.prod.example/jobs", intent.getStringExtra("redirectUrl"));
    }

    @Test
    public void dataWithoutTitleTakesTheAppNameAndNoDataPostsNothing() {
        // An empty data map posts nothing even though a notification part is present.
        service.onMessageReceived(new RemoteMessage(new HashMap<String, String>(), new RemoteMessage.Notification("T", "B")));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        // Data with only a body and no notification part: the text comes from the data's body key,
        // and the title falls back to app_name.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("body", "Body only"), null));
        // Index 0 is this notification, because the first message posted none.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Body only", shadowOf(notification).getContentText());
    }

    @Test
    public void newTokenIsStored() {
        service.onNewToken("token-1");
        // Saved under pushToken in the preferences file named by AppConfig.giverHost, the same
        // file where MainApp keeps DEVICE_ID.
        assertEquals("token-1", app.getSharedPreferences(AppConfig.giverHost, Context.MODE_PRIVATE).getString("pushToken", ""));
    }
}
