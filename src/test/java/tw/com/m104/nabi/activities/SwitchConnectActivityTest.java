package tw.com.m104.nabi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SwitchConnectActivityTest {
    /**
     * Opens the activity as a tapped link would, with an ACTION_VIEW intent carrying the URI.
     */
    private static Activity follow(String link) {
        return Robolectric.buildActivity(SwitchConnectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void linkStoresTheTypeClosesAChangedMainPageAndGoesToTheSplash() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Type 1 matches the connect_type in the freshly copied database, so the open main page is
        // left running.
        follow("giver://switch?switchType=1");
        assertFalse(main.isFinishing());

        // A different type is stored, the main page is finished, and the link activity hands over
        // to the splash and finishes itself.
        Activity link = follow("giver://switch?switchType=3");
        assertEquals("3", AppTestRunner.setting("connect_type"));
        assertTrue(main.isFinishing());
        assertTrue(link.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quotedTypeIsStoredAsGivenAndAFailedReadStoresProduction() {
        // The percent-encoded text decodes to 2' or '1, and that lands in the column as literal
        // text rather than being read as SQL.
        follow("giver://switch?switchType=2'%20or%20'1");
        assertEquals("2' or '1", AppTestRunner.setting("connect_type"));

        // With connect_type null in the table, following a type-3 link leaves 1 stored rather than
        // 3.
        AppTestRunner.setSetting("connect_type", null);
        follow("giver://switch?switchType=3");
        assertEquals("1", AppTestRunner.setting("connect_type"));
    }
}
