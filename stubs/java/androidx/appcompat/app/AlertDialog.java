/*
 * Stand-in for AndroidX AppCompat's AlertDialog (served only as an AAR whose classes need their own
 * resources). Only the Builder constructors that the app calls are here; the framework's
 * android.app.AlertDialog.Builder does the work.
 */
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
