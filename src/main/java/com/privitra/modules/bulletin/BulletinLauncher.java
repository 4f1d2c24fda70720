/*
 * Starts the bulletin loading screen for a caller. It passes the URL, callback and optional
 * settings as intent extras, stores the caller in the static BulletinConfig.tempActivity, and
 * starts the screen for a result, so the caller sees the outcome in onActivityResult.
 */
package com.privitra.modules.bulletin;

import android.app.Activity;
import android.content.Intent;

import ccc.launch.ActivityLauncher;
import com.privitra.modules.bulletin.callback.BulletinCallBack;
import com.privitra.modules.bulletin.config.BulletinConfig;

public class BulletinLauncher implements ActivityLauncher {

    /**
     * Starts as an empty string; the constructor and setUrl replace it, and a null passed to
     * either is sent on as the URL extra.
     */
    private String url = "";
    private BulletinCallBack callback;
    private Class webViewActivity;
    private int maintainDrawable;

    public BulletinLauncher(String url) {
        this.url = url;
    }

    public BulletinLauncher setUrl(String url) {
        this.url = url;
        return this;
    }

    public BulletinLauncher setCallback(BulletinCallBack callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start(Activity activity) {
        // Shared static state: the loading activity passes this to the callback on completion and
        // then clears it, so start must run before that completion.
        BulletinConfig.tempActivity = activity;
        Intent intent = new Intent();
        intent.setClass(activity, CACLoadingBackgroundDemoActivity.class);
        intent.putExtra("CALLBACK", callback);
        intent.putExtra("URL", url);
        intent.putExtra("WEBVIEW_ACTIVITY", webViewActivity);
        // Zero means no drawable was chosen, so the extra is left out and the loading screen falls
        // back to its own default image.
        if (maintainDrawable != 0) {
            intent.putExtra("MAINTAIN_DRAWABLE", maintainDrawable);
        }
        // The caller's onActivityResult must match this same request code to read the returned
        // BulletinModel.
        activity.startActivityForResult(intent, 911);
    }
}
