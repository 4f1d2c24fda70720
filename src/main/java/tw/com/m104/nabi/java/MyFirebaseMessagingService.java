/*
 * Receives Firebase Cloud Messaging events and turns data-bearing messages into tappable
 * notifications. onMessageReceived fills the redirectUrl, title and body fields, then calls
 * showNotification, which reads them, so they must be set first. Tapping a notification opens
 * SplashScreenActivity with the redirect URL. New registration tokens are saved under "pushToken"
 * in the preferences opened in onCreate.
 */
package tw.com.m104.nabi.java;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import core.notification.NotificationBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.m104giver.R;

import java.util.Map;

import tw.com.m104.nabi.AppConfig;
import tw.com.m104.nabi.activities.SplashScreenActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Assigned in onCreate; onNewToken relies on it being set by then.
     */
    private SharedPreferences preferences;
    /**
     * These fields carry the latest message into showNotification and are overwritten by each
     * message.
     */
    private String redirectUrl = ""; //redirect url
    private String body = ""; //公告內文
    private String title = ""; //公告標題

    private void showNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Intent win = new Intent(this, SplashScreenActivity.class);
        win.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        win.putExtra("ComeFromPush", true);
        win.putExtra("redirectUrl", redirectUrl);
        // A distinct action makes each Intent unequal to earlier ones. FLAG_UPDATE_CURRENT then
        // cannot replace the extras of an older notification's PendingIntent.
        win.setAction(String.valueOf(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, win, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = NotificationBuilder.build(this, pendingIntent, title, body);
        // DEFAULT_ALL adds the default sound, vibration and lights; AUTO_CANCEL removes the
        // notification when tapped.
        notification.defaults |= Notification.DEFAULT_ALL;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The time-based id truncated to int keeps notifications from replacing each other unless
        // two arrive in the same millisecond.
        nm.notify((int) System.currentTimeMillis(), notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(AppConfig.giverHost, Context.MODE_PRIVATE);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.e("Robin", "onMessageReceived !");
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        // Messages with an empty data map, including notification-only ones, produce nothing here.
        // redirectUrl becomes null when the key is absent.
        if (data != null && data.size() > 0) {
            redirectUrl = data.get("redirectUrl");
            if (notification != null) {
                title = notification.getTitle();
                body = notification.getBody();
            } else {
                body = data.get("body");
                title = data.get("title");
            }

            // isEmpty covers both null and "", so a missing title falls back to the app name.
            if (TextUtils.isEmpty(title))
                title = getString(R.string.app_name);
            showNotification();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "update new token = " + token);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pushToken", token);
        editor.apply();
    }
}
