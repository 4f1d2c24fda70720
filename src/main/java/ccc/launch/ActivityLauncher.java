package ccc.launch;

import android.app.Activity;

/**
 * Something that starts a screen from the given activity.
 */
public interface ActivityLauncher {
    void start(Activity activity);
}
