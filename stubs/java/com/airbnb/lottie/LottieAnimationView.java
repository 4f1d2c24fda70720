/*
 * Stand-in for Lottie's LottieAnimationView (served only as an AAR built on AppCompat's resources).
 * The app only extends it through its Context constructor; ImageView does the view's work.
 */
package com.airbnb.lottie;

import android.content.Context;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }
}
