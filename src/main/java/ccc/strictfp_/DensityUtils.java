/*
 * Converts density-independent pixels to pixels by multiplying by the display density read through
 * DisplayUtils, e.g. 16 dp at density 2.0 gives 32 px.
 */
package ccc.strictfp_;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        return getDensity(context) * dp;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return DisplayUtils.getDisplayMetrics(context);
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }
}
