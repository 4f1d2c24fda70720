/*
 * Launch screen that selects the server environment and then hands off to the main screen. Without
 * a network it shows a non-cancelable dialog whose button closes the activity. Otherwise it reads
 * connect_type from m104nabi.db and sets ServerConfig.host and giverHost: "2" is staging, "3" is
 * development, and "1" or anything else is production. If no main screen exists, it waits the
 * configured delay, then starts the bulletin request through RequestManager with this activity.
 * MainActivity is opened when a RESULT_OK result with request code 911 returns, or at once when a
 * main screen already exists.
 */
package tw.com.m104.nabi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import core.config.ServerConfig;
import core.network.RequestManager;

import com.privitra.modules.bulletin.BulletinLauncher;
import com.privitra.modules.common.helpers.DbHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m104giver.R;

import tw.com.m104.nabi.MainApp;

public class SplashScreenActivity extends Activity {
    /**
     * Defaults to one second when the resource value fails to parse; it is multiplied by 1000 when
     * posted.
     */
    private long durationSeconds = 1;

    Handler handler;
    /**
     * Builds the URL inside the delayed runnable, after onCreate has chosen the host, so the
     * request targets the selected environment. It registers a BulletinLauncher with that URL,
     * then starts the request with this activity. It does not open MainActivity itself.
     */
    private Runnable openMainRunnable = new Runnable() {
        @Override
        public void run() {
            String url = "https://" + ServerConfig.host + "/publish/14/Android_14_2.3.1.txt?app_version=2.3.1";

            RequestManager
                    .with(getApplication())
                    .request(BulletinLauncher.class)
                    .setUrl(url);

            RequestManager
                    .with(getApplication())
                    .start(SplashScreenActivity.this);
        }
    };

    /**
     * Forwards redirectUrl, and marks ComeFromPush, only when the launching intent carries one.
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers the
     * intent to it instead of stacking a new one. finish removes the splash from the back stack.
     */
    private void openMainActivity() {
        Intent intent = new Intent();
        if (getIntent().hasExtra("redirectUrl")) {
            String redirectUrl = getIntent().getStringExtra("redirectUrl");
            intent.putExtra("ComeFromPush", true);
            intent.putExtra("redirectUrl", redirectUrl);
        }
        intent.setClass(SplashScreenActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The main screen opens only for this request code with RESULT_OK; any other result leaves
        // the splash showing.
        if (resultCode == Activity.RESULT_OK && requestCode == 911) {
            openMainActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //埋 Firebase Log 用
        FirebaseAnalytics.getInstance(this);
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            new AlertDialog.Builder(this).setMessage(R.string.msg_network_load_fail)
                    .setCancelable(false)
                    .setPositiveButton(R.string.act_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
        } else {
            //建設連接的時候
            try {
                DbHelper dbHelper = new DbHelper(this, "m104nabi.db");
                dbHelper.open();
                // If the database or row is missing, the exception is caught and ServerConfig
                // keeps its previous host values.
                Cursor cr = dbHelper.query("select connect_type from setting");
                cr.moveToNext();

                String connectType = cr.getString(0);
                cr.close();
                dbHelper.close();
                // A null connect_type throws here and is caught the same way. For example, "3"
                // selects the development pair.
                if (connectType.equals("1")) { //正式主機
                    ServerConfig.host = "mobile.prod.example";
                    ServerConfig.giverHost = "app.prod.example";
                } else if (connectType.equals("2")) { //Stage主機
                    ServerConfig.host = "mobile.staging.example";
                    ServerConfig.giverHost = "app.staging.example";
                } else if (connectType.equals("3")) { //開發主機
                    ServerConfig.host = "mobile.dev.example";
                    ServerConfig.giverHost = "app.dev.example";
                } else {//正式主機
                    ServerConfig.host = "mobile.prod.example";
                    ServerConfig.giverHost = "app.prod.example";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                durationSeconds = Long.parseLong(getString(R.string.splash_screen_duration_time));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // With the resource set to 3, for example, the runnable fires after 3000 ms.
            if (MainApp.getInstance().mainActivity == null) {
                handler = new Handler();
                handler.postDelayed(openMainRunnable, durationSeconds * 1000);
            } else {
                openMainActivity();
            }
        }
    }
}
