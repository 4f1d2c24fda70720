package tw.com.m104.nabi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import core.config.ServerConfig;
import tw.com.m104.nabi.AppTestRunner;
import tw.com.m104.nabi.MainApp;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * The WebView is read as the first child of the content view, and its shadow gives the last
     * URL loaded.
     */
    private static String shownUrl(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void showsTheGiverSiteThenARedirectUrlAndRegistersItself() {
        ServerConfig.giverHost = "app.dev.example";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get(), MainApp.getInstance().mainActivity);
        assertEquals("https://app.dev.example", shownUrl(controller.get()));

        // The new intent reaches the running activity, which then shows the redirect URL.
        controller.newIntent(new Intent().putExtra("redirectUrl", "https://app.dev.example/news/2"));
        assertEquals("https://app.dev.example/news/2", shownUrl(controller.get()));

        controller.destroy();
        // Destroying the activity clears the registration, so MainApp no longer points at it.
        assertNull(MainApp.getInstance().mainActivity);
    }

    @Test
    public void opensOnAPushRedirectUrl() {
        // From a push, redirectUrl is the first page shown, whatever giverHost holds.
        Intent intent = new Intent().putExtra("ComeFromPush", true).putExtra("redirectUrl", "https://app.prod.example/a");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("https://app.prod.example/a", shownUrl(activity));
    }
}
