/*
 * Checks what starting MainApp leaves behind. It copies the databases into an empty folder and
 * queues a BulletinLauncher request. It keeps one DEVICE_ID in the preferences file named by
 * AppConfig.giverHost across restarts. It logs the push token once the main looper runs, and it
 * copies the database again when the stored db_version is older.
 */
package tw.com.m104.nabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.privitra.modules.bulletin.BulletinLauncher;
import com.privitra.modules.common.conf.LogConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import ccc.strictfp_.Logger;
import core.network.RequestManager;

@RunWith(AppTestRunner.class)
public class MainAppTest {
    private final MainApp app = (MainApp) RuntimeEnvironment.getApplication();

    @Test
    public void startCopiesDatabasesQueuesBulletinAndKeepsDeviceId() {
        // The runner emptied the databases folder before the app started, so these files come from
        // MainApp's start.
        assertTrue(new File(AppTestRunner.DATABASES, "M104PLUS_LOGIN_INFO").exists());
        assertEquals("1", AppTestRunner.setting("db_version"));
        // A non-null request for BulletinLauncher shows that the start queued it with
        // RequestManager.
        assertNotNull(RequestManager.with(app).request(BulletinLauncher.class));
        String deviceId = app.getSharedPreferences(AppConfig.giverHost, Context.MODE_PRIVATE).getString("DEVICE_ID", "");
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, app.deviceId);

        // A second start reuses the stored id rather than making a new one.
        app.onCreate();
        assertEquals(deviceId, app.deviceId);
    }

    @Test
    public void startLogsThePushToken() {
        // Logger is set to debug under the "token" tag here. The token line shows up only after
        // idle() runs the work queued on the main looper.
        Logger.init(new LogConf.Builder().setDebugMode(true).setLevel(LogConf.LogType.DEBUG).setTag("token").build());
        shadowOf(Looper.getMainLooper()).idle();
        // Expects "---> " followed by a 36-character UUID, which is the form of the
        // FirebaseMessaging stub's token. (?s) lets the text before it span several lines.
        assertTrue(ShadowLog.getLogsForTag("token").get(0).msg.matches("(?s).*---> [0-9a-f-]{36}"));
    }

    @Test
    public void outdatedDatabaseIsCopiedAgain() {
        // While db_version is still 1, a restart leaves the changed connect_type alone.
        AppTestRunner.setSetting("connect_type", "3");
        app.onCreate();
        assertEquals("3", AppTestRunner.setting("connect_type"));

        // An older db_version makes the next start copy the whole database again. That restores
        // db_version 1 and also resets connect_type to 1.
        AppTestRunner.setSetting("db_version", "0");
        app.onCreate();
        assertEquals("1", AppTestRunner.setting("db_version"));
        assertEquals("1", AppTestRunner.setting("connect_type"));
    }
}
