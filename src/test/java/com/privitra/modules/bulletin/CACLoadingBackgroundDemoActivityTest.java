/*
 * Drives the bulletin loading screen end to end against a local HTTP server that counts requests
 * and answers each one with 200 and the current body. Each test starts the screen as the splash
 * does: it asks the application's RequestManager for the queued BulletinLauncher, points it at a
 * URL and starts it from a plain caller activity. It then builds the screen from the intent the
 * caller launched and waits until the loading layout hides. Cases cover a message bulletin, a
 * store link, a body that is not JSON and a closed port.
 */
package com.privitra.modules.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.privitra.modules.bulletin.config.BulletinConfig;
import com.privitra.modules.bulletin.models.BulletinModel;
import com.privitra.modules.common.conf.LogConf;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ccc.strictfp_.Logger;
import core.network.RequestManager;
import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CACLoadingBackgroundDemoActivityTest {
    /**
     * Every URL the tests build ends in this path; only the host and port change.
     */
    private static final String PATH = "/publish/14/Android_14_2.3.1.txt?app_version=2.3.1";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented on the server's thread, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    /**
     * volatile because the server thread reads it while a test changes it between loads.
     */
    private volatile String body;
    private Activity caller;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back in local().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the bulletin screen through the launcher that MainApp queued, as the splash does. */
    private ActivityController<CACLoadingBackgroundDemoActivity> open(String url) throws InterruptedException {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        RequestManager.with(app).request(BulletinLauncher.class).setUrl(url).start(caller);
        // The launcher starts the screen for a result, so the intent is taken from the caller's
        // for-result record. Clearing the application's queue afterwards leaves later
        // getNextStartedActivity calls with only what the screen itself starts.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(app).clearNextStartedActivities();
        ActivityController<CACLoadingBackgroundDemoActivity> controller =
                Robolectric.buildActivity(CACLoadingBackgroundDemoActivity.class, intent).setup();
        awaitLoad(controller.get());
        return controller;
    }

    private String local() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The maintenance layout shows while a load runs. */
    private static void awaitLoad(Activity activity) throws InterruptedException {
        // Polls up to 400 times, 10 ms apart (about 4 seconds), idling the main looper each time
        // so the task's result can be delivered. It returns once the maintenance layout is not
        // visible and gives up silently after the last try.
        View loading = activity.findViewById(IdResources.maintainLayout);
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (loading.getVisibility() != View.VISIBLE) return;
            Thread.sleep(10);
        }
    }

    @Test
    public void bulletinIsShownReturnedAndReportedToTheCallback() throws Exception {
        // Debug logging under the tag test lets the callback's debug line be read back.
        Logger.init(new LogConf.Builder().setDebugMode(true).setLevel(LogConf.LogType.DEBUG).setTag("test").build());
        body = "{\"message\": \"Maintenance tonight\"}";
        Activity activity = open(local()).get();

        ImageView animation = activity.findViewById(IdResources.imgLoading);
        // The loading animation has eight frames.
        assertEquals(8, ((AnimationDrawable) animation.getDrawable()).getNumberOfFrames());
        assertEquals("Maintenance tonight", ShadowToast.getTextOfLatestToast());
        // A plain message: the screen shows it as a toast, finishes with RESULT_OK and returns the
        // model in the extra BulletinModel.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BulletinModel model = (BulletinModel) shadowOf(activity).getResultIntent().getSerializableExtra("BulletinModel");
        assertEquals("Maintenance tonight", model.getMessage());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("test");
        // The last line logged under test must be the callback's message, at DEBUG level.
        ShadowLog.LogItem logged = logs.get(logs.size() - 1);
        assertEquals(Log.DEBUG, logged.type);
        assertTrue(logged.msg, logged.msg.endsWith("Maintenance tonight"));
        // The stored caller activity is null once the flow is done.
        assertNull(BulletinConfig.tempActivity);
    }

    @Test
    public void storeLinkOpensAndTheNextResumeDoesNotReload() throws Exception {
        body = "{\"message\": \"Please update\", \"url\": \"https://play.google.com/store/apps/details?id=com.m104giver\"}";
        ActivityController<CACLoadingBackgroundDemoActivity> controller = open(local());

        // A link sends a VIEW intent for it, and the screen stays open instead of finishing.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.m104giver", view.getDataString());
        assertFalse(controller.get().isFinishing());

        // The first resume after the link opened does not load again, so the count stays at one;
        // the second resume does load, making two.
        controller.pause().resume();
        awaitLoad(controller.get());
        assertEquals(1, requests.get());
        controller.pause().resume();
        awaitLoad(controller.get());
        assertEquals(2, requests.get());
    }

    @Test
    public void unreadableBulletinShowsTheVersionAndReloadLoadsAgain() throws Exception {
        body = "<html>not a bulletin</html>";
        Activity activity = open(local()).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The bulletin-error message carries the version 2.3.1; the dialog cannot be cancelled,
        // and pressing back leaves the screen open.
        assertEquals(app.getString(BulletinStringIds.MsgAlertBulletinError, "2.3.1"), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The server now returns a valid bulletin, so the reload triggered by the positive button
        // makes a second request and the screen finishes.
        body = "{\"message\": \"Back again\"}";
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitLoad(activity);
        assertEquals(2, requests.get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        int closedPort;
        // A socket bound to a free port and closed at once leaves a port that refuses connections,
        // so the load fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Activity activity = open("http://127.0.0.1:" + closedPort + PATH).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A failed load shows the general error text with a reload button, and the screen stays
        // open.
        assertEquals(app.getString(BulletinStringIds.MsgAlertError), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(BulletinStringIds.MsgAlertReload), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
