/*
 * Checks SplashScreenActivity. Without a network it shows a dialog whose OK button finishes it.
 * With a network it picks the API and giver hosts from connect_type in the setting row. After the
 * delay in splash_screen_duration_time it starts the bulletin screen for a result with request
 * code 911. Only a RESULT_OK answer opens MainActivity, passing on redirectUrl, and finishes the
 * splash. If MainActivity is already open, the splash goes straight to it.
 */
package tw.com.m104.nabi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.m104giver.R;
import com.privitra.modules.bulletin.CACLoadingBackgroundDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import core.config.ServerConfig;
import tw.com.m104.nabi.AppTestRunner;
import tw.com.m104.nabi.MainApp;

@RunWith(AppTestRunner.class)
public class SplashScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutNetworkADialogClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the splash sees that there is no connection here.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message and button text come from the app's resources, so the test compares against
        // those rather than fixed strings.
        assertEquals(app.getString(R.string.msg_network_load_fail), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.act_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect runs on the main looper, so idle() is needed before checking that the
        // splash is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void connectTypePicksTheHosts() {
        // Each row holds the stored connect_type, then the expected API host and giver host: 2
        // gives staging, 3 dev, and 7 production.
        String[][] cases = {
                {"2", "mobile.staging.example", "app.staging.example"},
                {"3", "mobile.dev.example", "app.dev.example"},
                {"7", "mobile.prod.example", "app.prod.example"},
        };
        for (String[] c : cases) {
            // A new splash is started after each change, since the hosts are read when the splash
            // sets up.
            AppTestRunner.setSetting("connect_type", c[0]);
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            assertEquals(c[1], ServerConfig.host);
            assertEquals(c[2], ServerConfig.giverHost);
        }
    }

    @Test
    public void startsTheBulletinAfterTheDelayAndOpensMainOnItsResult() {
        // connect_type 2 picks the staging host, which appears in the bulletin URL checked below.
        AppTestRunner.setSetting("connect_type", "2");
        Intent push = new Intent(app, SplashScreenActivity.class).putExtra("redirectUrl", "https://app.staging.example/job/1");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Nothing is started before the delay runs out.
        assertNull(shadow.getNextStartedActivityForResult());

        // The delay resource is in seconds, and idling the looper that long fires the splash's
        // delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(app.getString(R.string.splash_screen_duration_time))));
        ShadowActivity.IntentForResult bulletin = shadow.getNextStartedActivityForResult();
        assertEquals(911, bulletin.requestCode);
        assertEquals(CACLoadingBackgroundDemoActivity.class.getName(), bulletin.intent.getComponent().getClassName());
        // The URL is https, the staging API host and a fixed path that ends in the app version,
        // 2.3.1, which is repeated in the query.
        assertEquals("https://mobile.staging.example/publish/14/Android_14_2.3.1.txt?app_version=2.3.1",
                bulletin.intent.getStringExtra("URL"));
        // startActivityForResult also queued the bulletin intent among the started activities.
        // Clearing the queue keeps the later checks to what the result handling starts.
        shadowOf(app).clearNextStartedActivities();

        // A cancelled bulletin opens nothing and leaves the splash open.
        shadow.receiveResult(bulletin.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // On RESULT_OK the splash opens MainActivity with the redirectUrl it was started with,
        // then finishes.
        shadow.receiveResult(bulletin.intent, Activity.RESULT_OK, null);
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://app.staging.example/job/1", main.getStringExtra("redirectUrl"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goesStraightToAnOpenMainPage() {
        // With MainActivity already open, the splash starts it during its own setup, without
        // waiting for the delay.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
