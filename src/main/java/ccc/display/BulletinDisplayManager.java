package ccc.display;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.privitra.modules.bulletin.models.BulletinModel;

/**
 * Shows a bulletin's message as a Toast, so it stays in sight while the loading screen closes.
 */
public class BulletinDisplayManager {
    private static final BulletinDisplayManager instance = new BulletinDisplayManager();

    public static BulletinDisplayManager getInstance() {
        return instance;
    }

    public void show(Activity activity, BulletinModel model) {
        if (!TextUtils.isEmpty(model.getMessage())) {
            Toast.makeText(activity, model.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
