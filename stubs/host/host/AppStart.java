/*
 * Stand-in for Android's part in starting the app, played by Robolectric from the app's manifest.
 * It makes the app's data folder as installing would, starts the stand-in bulletin server for the
 * given folder in a process of its own, lets Android create MainApp and open the launcher activity, then does only what
 * Android does: lets the splash's delay pass, opens each activity the app asks for, waits for the
 * bulletin load and hands the bulletin screen's result back to the splash. It prints each screen
 * reached and what it shows, and stops the server at the end.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m104giver.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;

public class AppStart {
    public static void main(String[] args) throws Exception {
        new File("/data/data/com.m104giver").mkdirs();
        // the server runs in a process of its own, apart from the app's TLS provider
        Process server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                BulletinServer.class.getName(), args[0]).inheritIO().start();
        Result result;
        try {
            awaitPort(443);
            result = JUnitCore.runClasses(Android.class);
        } finally {
            server.destroy();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void awaitPort(int port) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Android {
        private final Application app = RuntimeEnvironment.getApplication();

        @Test
        public void start() throws Exception {
            System.out.println("App started: " + app.getClass().getName());
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(launcher);
            long delay = Long.parseLong(app.getString(R.string.splash_screen_duration_time));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delay));

            ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
            if (forResult == null) return;
            shadowOf(app).clearNextStartedActivities();
            Activity bulletin = open(forResult.intent);
            System.out.println("  loading " + forResult.intent.getStringExtra("URL"));
            for (int i = 0; i < 300 && !bulletin.isFinishing() && ShadowAlertDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  bulletin: " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowAlertDialog.getLatestDialog() != null) {
                System.out.println("  dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                System.out.println("  opens " + started.getData());
            }
            if (!bulletin.isFinishing()) return;

            int resultCode = shadowOf(bulletin).getResultCode();
            System.out.println("  result " + (resultCode == Activity.RESULT_OK ? "OK" : resultCode)
                    + " for request " + forResult.requestCode);
            shadowOf(splash).receiveResult(forResult.intent, resultCode, shadowOf(bulletin).getResultIntent());
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) return;
            Activity main = open(next);
            ViewGroup content = main.findViewById(android.R.id.content);
            if (content.getChildAt(0) instanceof WebView) {
                System.out.println("  shows " + shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
            }
        }

        @SuppressWarnings("unchecked")
        private Activity open(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("Screen: " + type.getSimpleName());
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }
}
