/*
 * Checks that DensityUtils follows the current density qualifier: at hdpi the density is 1.5, so
 * 16 dp is 24 px; after switching the same context to xhdpi (320 dpi), 16 dp gives 32 px.
 */
package ccc.strictfp_;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DensityUtilsTest {
    @Test
    public void dpToPxFollowsTheDisplayDensity() {
        RuntimeEnvironment.setQualifiers("hdpi");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1.5f, DensityUtils.getDensity(context), 0);
        assertEquals(24f, DensityUtils.dpToPx(context, 16), 0);

        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(32f, DensityUtils.dpToPx(context, 16), 0);
        assertEquals(320, DensityUtils.getDisplayMetrics(context).densityDpi);
    }
}
