/*
 * Extends the Lottie view so that one optional Animation.AnimationListener, given through the
 * setter, is told when the view's inherited animation start and end hooks run, each time receiving
 * the view's current Animation from getAnimation().
 */
package tw.com.m104.nabi.views;

import android.content.Context;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;

public class ListenableLottieView extends LottieAnimationView {
    //region Property
    private Animation.AnimationListener animationListener;
    //endregion

    //region Class Initialization Related
    public ListenableLottieView(Context context) {
        super(context);
    }
    //endregion

    //region Override Methods
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        // The listener is optional: while none is set, or after null is set, only the superclass
        // handling runs.
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(this.getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(this.getAnimation());
        }
    }
    //endregion

    //region Setter Methods for the Properties
    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
    //endregion
}
