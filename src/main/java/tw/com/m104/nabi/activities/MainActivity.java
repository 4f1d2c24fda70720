/*
 * Shows a JavaScript-enabled web view and, while alive, is the activity MainApp holds as
 * mainActivity. On creation it loads the redirectUrl extra, or the giver host over HTTPS when that
 * extra is missing or empty; an intent delivered to the running instance loads its redirectUrl
 * only if present.
 */
package tw.com.m104.nabi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import core.config.ServerConfig;

import tw.com.m104.nabi.MainApp;

/**
 * The main page: the giver site, or a push's redirectUrl, in a web view.
 */
public class MainActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApp.getInstance().mainActivity = this;
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this web view rather than handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String redirectUrl = getIntent().getStringExtra("redirectUrl");
        webView.loadUrl(TextUtils.isEmpty(redirectUrl) ? "https://" + ServerConfig.giverHost : redirectUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String redirectUrl = intent.getStringExtra("redirectUrl");
        if (!TextUtils.isEmpty(redirectUrl)) {
            webView.loadUrl(redirectUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Only clears the field if it still points here, so a newer instance that has already
        // registered is not wiped.
        if (MainApp.getInstance().mainActivity == this) {
            MainApp.getInstance().mainActivity = null;
        }
        super.onDestroy();
    }
}
