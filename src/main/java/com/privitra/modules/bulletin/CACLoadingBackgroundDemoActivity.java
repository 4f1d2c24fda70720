/*
 * Shows a loading screen while a BulletinLoadTask fetches the bulletin at the URL from the intent,
 * and reacts to the task through one shared listener. onCreate reads the extras and binds the
 * views. Each onResume starts a new task unless a redirect set the skip flag. The listener shows
 * the bulletin through BulletinDisplayManager, opens links, shows non-cancelable reload dialogs on
 * errors, and on finish returns the loaded model as the activity result. The static
 * BulletinConfig.tempActivity, set by the launcher, is handed to the callback on completion and
 * then cleared.
 */
package com.privitra.modules.bulletin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ccc.strictfp_.DialogUtils;
import ccc.display.BulletinDisplayManager;
import com.privitra.modules.bulletin.callback.BulletinCallBack;
import com.privitra.modules.bulletin.config.BulletinConfig;
import com.privitra.modules.bulletin.models.BulletinModel;
import com.privitra.modules.common.helpers.DialogHelper;

public class CACLoadingBackgroundDemoActivity extends Activity {
    private String url = "";
    private int maintainDrawable;
    private Class<?> webViewActivityClass;
    private BulletinCallBack callback;
    /**
     * One-shot skip flag: onRedirect sets it, the next onResume skips loading, and that same
     * onResume resets it to false.
     */
    private boolean urlLoaded = false;

    private ImageView imgLoading;
    private RelativeLayout maintainLayout;
    private ImageView maintainImageView;
    private AnimationDrawable loadingAnimation;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("URL");
        // The launcher omits this extra when its drawable is 0, so the built-in maintenance image
        // is used in that case.
        maintainDrawable = getIntent().getIntExtra(
                "MAINTAIN_DRAWABLE", DrawableIds.ic_maintain_man);
        // Class is Serializable, so the launcher's class extra comes back through
        // getSerializableExtra; it is null when none was set.
        webViewActivityClass = getExtra("WEBVIEW_ACTIVITY", Class.class);
        callback = getExtra("CALLBACK", BulletinCallBack.class);
        context = this;
        setContentView(getLayoutId());
        // Views must be bound before showLoading, which dereferences imgLoading and
        // maintainImageView.
        bindViews();
        showLoading();
    }

    /**
     * Because back is swallowed, the finish() call in onFinish is the only place in this class
     * that closes the screen.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored while the bulletin is loading
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops dialogs registered under this activity's class name so none outlive it, and the
        // callback reference is cleared for the same reason.
        DialogHelper.getInstance().release();
        callback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and on every later resume too, for example when returning from
        // an opened link, unless a redirect set the flag just before.
        if (!urlLoaded) {
            BulletinLoadTask loader = new BulletinLoadTask(context, url);
            loader.setListener(loadTaskListener);
            loader.execute();
        }
        urlLoaded = false;
    }

    /**
     * A single listener instance is reused by every load task, including the reload tasks started
     * from the error dialogs, so its state carries over between attempts.
     */
    private BulletinLoadTask.LoadListener loadTaskListener = new BulletinLoadTask.LoadListener() {
        // Set by onLoaded and read by onFinish and onComplete; it stays null if either runs before
        // any bulletin has loaded.
        private BulletinModel model;

        @Override
        public void onLoading(boolean isLoading) {
            // The maintenance layout is shown while loading is reported and hidden once loading
            // ends.
            if (isLoading) {
                maintainLayout.setVisibility(View.VISIBLE);
            } else {
                maintainLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBulletinError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses any earlier dialog registered under this activity's name, so
                    // repeated failures leave at most one reload dialog from this flow.
                    DialogHelper.getInstance().dismissDialogs(context.getClass().getName());
                    Dialog dialog = DialogUtils.showDialog(context, new DialogUtils.DialogConfig() {
                        @Override
                        public boolean hasNeutralButton() {
                            return false;
                        }

                        @Override
                        public String getNeutralText() {
                            return null;
                        }

                        @Override
                        public String getNegativeText() {
                            return "";
                        }

                        @Override
                        public String getPositiveText() {
                            // The only button is the positive one, and the dialog cannot be
                            // cancelled, so the user can leave this state only by retrying.
                            return getString(BulletinStringIds.MsgAlertReload);
                        }

                        @Override
                        public boolean hasNegativeButton() {
                            return false;
                        }

                        @Override
                        public boolean hasPositiveButton() {
                            return true;
                        }

                        @Override
                        public String getTitle() {
                            return "";
                        }

                        @Override
                        public String getMessage() {
                            // The version is inserted into the error text; if none can be derived,
                            // an empty string is used.
                            return getString(BulletinStringIds.MsgAlertBulletinError, getAppVersion());
                        }

                        @Override
                        public void onNeutralClick() {
                        }

                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            // Retries with a fresh task for the same URL, since a task object is
                            // executed only once.
                            BulletinLoadTask loader = new BulletinLoadTask(context, url);
                            loader.setListener(loadTaskListener);
                            loader.execute();
                        }

                        @Override
                        public boolean isHtml() {
                            return false;
                        }

                        @Override
                        public boolean isCancelable() {
                            return false;
                        }
                    });
                    // Registering the dialog lets the next error and onDestroy dismiss or release
                    // it.
                    DialogHelper.getInstance().addDialog(context.getClass().getName(), dialog);
                }
            });
        }

        @Override
        public void onOpenUrl(String link) {
            openUrl(link);
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent();
            // Returns whatever model onLoaded stored, possibly null, under the "BulletinModel" key
            // for the caller's onActivityResult.
            intent.putExtra("BulletinModel", model);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.getInstance().dismissDialogs(context.getClass().getName());
                    Dialog dialog = DialogUtils.showDialog(context, new DialogUtils.DialogConfig() {
                        @Override
                        public boolean hasNeutralButton() {
                            return false;
                        }

                        @Override
                        public String getNeutralText() {
                            return null;
                        }

                        @Override
                        public String getNegativeText() {
                            return "";
                        }

                        @Override
                        public String getPositiveText() {
                            return getString(BulletinStringIds.MsgAlertReload);
                        }

                        @Override
                        public boolean hasNegativeButton() {
                            return false;
                        }

                        @Override
                        public boolean hasPositiveButton() {
                            return true;
                        }

                        @Override
                        public String getTitle() {
                            return "";
                        }

                        @Override
                        public String getMessage() {
                            // Unlike onBulletinError, this message takes no version argument;
                            // otherwise the dialog behaves the same.
                            return getString(BulletinStringIds.MsgAlertError);
                        }

                        @Override
                        public void onNeutralClick() {
                        }

                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            BulletinLoadTask loader = new BulletinLoadTask(context, url);
                            loader.setListener(loadTaskListener);
                            loader.execute();
                        }

                        @Override
                        public boolean isHtml() {
                            return false;
                        }

                        @Override
                        public boolean isCancelable() {
                            return false;
                        }
                    });
                    DialogHelper.getInstance().addDialog(context.getClass().getName(), dialog);
                }
            });
        }

        @Override
        public void onLoaded(BulletinModel model) {
            this.model = model;
            // The bulletin is rendered on top of this activity, and the model is kept for the
            // later onFinish and onComplete calls.
            BulletinDisplayManager.getInstance().show(CACLoadingBackgroundDemoActivity.this, model);
        }

        @Override
        public void onComplete() {
            if (callback != null) {
                // The callback receives the launching activity, not this one, because the launcher
                // stored it in the static field before starting.
                callback.onSuccess(BulletinConfig.tempActivity, model);
            }
            // Cleared even when there is no callback, so the static field does not keep the
            // launching activity alive.
            BulletinConfig.tempActivity = null;
        }

        @Override
        public void onRedirect(String redirectUrl) {
            // A redirect skips the reload on the next resume
            if (!TextUtils.isEmpty(redirectUrl)) {
                urlLoaded = true;
            }
        }
    };

    /**
     * Reads the app version from the "app_version" query parameter, or else from the
     * last path segment after its final '_' without the file extension.
     */
    protected String getAppVersion() {
        // Any parse failure leaves this empty string as the result.
        String version = "";
        String queryVersion = "";
        try {
            // For example, a URL ending in ?app_version=5.0 yields "5.0"; a URL without the
            // parameter yields null, and the file name is used instead.
            queryVersion = Uri.parse(url).getQueryParameter("app_version");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(queryVersion)) {
            try {
                // Example: a last segment of "notice_1.2.3.html" splits into ["notice",
                // "1.2.3.html"], and cutting at the last dot gives "1.2.3"; with no dot,
                // substring(0, -1) throws and the catch keeps "".
                String[] parts = Uri.parse(url).getLastPathSegment().split("_");
                String lastPart = parts[parts.length - 1];
                version = lastPart.substring(0, lastPart.lastIndexOf("."));
            } catch (Exception e) {
            }
        } else {
            version = queryVersion;
        }
        return version;
    }

    protected int getLayoutId() {
        return LayoutIds.loading_background_activity;
    }

    protected void showLoading() {
        // The cast requires this resource to inflate as an AnimationDrawable; any other drawable
        // type throws ClassCastException.
        imgLoading.setImageResource(AnimationDrawableIds.loading);
        loadingAnimation = (AnimationDrawable) imgLoading.getDrawable();
        // Starting is posted to the view's queue so it runs after the view is attached and laid
        // out rather than inside onCreate.
        imgLoading.post(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();

            }
        });
        maintainImageView.setImageResource(maintainDrawable);

    }

    public void bindViews() {
        maintainLayout = findViewById(IdResources.maintainLayout);
        imgLoading = findViewById(IdResources.imgLoading);
        maintainImageView = findViewById(IdResources.maintainImageView);
    }

    private void openUrl(String link) {
        // Any link containing the Play Store host goes straight to an ACTION_VIEW intent and never
        // uses the configured web view activity.
        if (link.indexOf("play.google.com") != -1) {
            try {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!TextUtils.isEmpty(link)) {
            // A configured web view activity receives the link under the "url" key; without one,
            // the system viewer is used, and a failure to start it is only logged. An empty link
            // opens nothing.
            if (webViewActivityClass != null) {
                Intent intent = new Intent(CACLoadingBackgroundDemoActivity.this, webViewActivityClass);
                intent.putExtra("url", link);
                startActivity(intent);
            } else {
                try {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private <T> T getExtra(String key, Class<T> cls) {
        // Returns null when the extra is absent; the cast is unchecked, so a value of another type
        // fails only where the caller assigns it.
        if (getIntent().getSerializableExtra(key) != null) {
            return (T) getIntent().getSerializableExtra(key);
        }
        return null;
    }

}
