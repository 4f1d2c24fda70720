/*
 * Reads display metrics from a context's resources; DensityUtils builds its dp conversion on this.
 */
package ccc.strictfp_;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
