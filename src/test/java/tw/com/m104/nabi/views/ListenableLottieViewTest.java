/*
 * Checks that ListenableLottieView passes its start and end hooks to the
 * Animation.AnimationListener set on it. After the listener is set to null, the hooks still run
 * without error and reach no listener.
 */
package tw.com.m104.nabi.views;

import static org.junit.Assert.assertEquals;

import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ListenableLottieViewTest {
    /**
     * Records callback names in order. It is a field because the anonymous listener cannot
     * reassign a local variable.
     */
    private String events = "";

    @Test
    public void relaysStartAndEndUntilTheListenerIsCleared() {
        ListenableLottieView view = new ListenableLottieView(RuntimeEnvironment.getApplication());
        view.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { events += "start "; }
            public void onAnimationEnd(Animation animation) { events += "end "; }
            public void onAnimationRepeat(Animation animation) { events += "repeat "; }
        });
        // Calling the view's hooks directly stands in for the animation running, and each one
        // reaches the listener's matching method.
        view.onAnimationStart();
        view.onAnimationEnd();
        assertEquals("start end ", events);

        // Once the listener is cleared, nothing more is recorded.
        view.setAnimationListener(null);
        view.onAnimationStart();
        view.onAnimationEnd();
        assertEquals("start end ", events);
    }
}
