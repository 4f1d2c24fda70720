/*
 * Application subclass whose onCreate sets up app-wide state before any activity runs. It
 * publishes itself through getInstance, configures logging, and loads or creates a persistent
 * device id kept in shared preferences and passed to DeviceIdStore. It then queues a bulletin
 * request, copies the bundled SQLite databases from assets when they are missing or when the
 * stored version is not "1", and asks Firebase for the messaging token. The mainActivity field is
 * read by the splash and switch activities to decide whether a main screen already exists.
 */
package tw.com.m104.nabi;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.webkit.WebView;

import com.privitra.modules.bulletin.BulletinLauncher;
import com.privitra.modules.common.conf.LogConf;
import com.privitra.modules.common.helpers.DbHelper;
import com.privitra.modules.common.util.CreateUdidUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import core.config.ServerConfig;
import core.device.DeviceIdStore;
import core.network.RequestManager;
import ccc.strictfp_.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tw.com.m104.nabi.activities.MainActivity;

public class MainApp extends Application {
    /**
     * SplashScreenActivity opens the main screen at once when this is non-null instead of waiting.
     * SwitchConnectActivity finishes it before changing the connection type.
     */
    public MainActivity mainActivity; //主頁
    /**
     * Null until onCreate runs, so getInstance returns null before the Application is created.
     */
    private static MainApp instance;
    /**
     * Stays empty until initDeviceId fills it from preferences or generates a new id.
     */
    public String deviceId = "";

    /**
     * Makes sure both databases exist under the app's databases folder. M104PLUS_LOGIN_INFO is
     * copied from assets only when absent. m104nabi.db is copied when absent, or deleted and
     * recopied when its setting.db_version is not "1". Any exception is printed and swallowed, so
     * startup continues with whatever files are present.
     */
    private void prepareDatabases() {
        try {
            String dbPath;

            // The folder must exist before copyAsset's FileOutputStream can create a file inside
            // it.
            dbPath = "/data/data/" + getPackageName() + "/databases";
            File dbFolder = new File(dbPath);
            if (!dbFolder.exists()) {
                dbFolder.mkdir();
            }
            dbPath = "/data/data/" + getPackageName() + "/databases/M104PLUS_LOGIN_INFO";
            File dbFile = new File(dbPath);
            if (!dbFile.exists()) {
                copyAsset(dbPath, "M104PLUS_LOGIN_INFO");
            }
            dbPath = "/data/data/" + getPackageName() + "/databases/m104nabi.db";
            dbFile = new File(dbPath);
            if (!dbFile.exists()) {
                copyAsset(dbPath, "m104nabi.db");
            } else {
                DbHelper dbHelper = new DbHelper(this, "m104nabi.db");
                dbHelper.open();
                Cursor cr = dbHelper.query("select db_version from setting");
                // If the setting table has no row, getString throws; the outer catch then leaves
                // the existing file untouched.
                cr.moveToNext();
                String dbVersion = cr.getString(0);
                cr.close();
                dbHelper.close();
                // For example, db_version "0" replaces the whole file with the asset copy. Any
                // connect_type written by SwitchConnectActivity is then reset to the asset's
                // value.
                if (!"1".equals(dbVersion)) {
                    dbFile.delete();
                    copyAsset(dbPath, "m104nabi.db");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MainApp getInstance() {
        return instance;
    }

    /**
     * Asynchronous. The token is only logged here; storing a refreshed token happens in
     * MyFirebaseMessagingService.onNewToken.
     */
    private void fetchFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Logger.error(task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log
                        Logger.debug(token);
                    }
                });
    }

    /**
     * ServerConfig.host is read at call time, and this runs in Application.onCreate before
     * SplashScreenActivity assigns the host from the setting table. So the URL uses whatever
     * ServerConfig holds at that moment.
     */
    private void showBulletin() {
        String url = "https://" + ServerConfig.host + "/publish/14/Android_14_2.3.1.txt?app_version=2.3.1";
        Logger.debug("公告url: " + url);
        ConnectBulletinCallBack callBack = new ConnectBulletinCallBack();
        // The launcher, carrying its callback, goes into a batch bound to this context, and
        // RequestManager runs the built batch.
        RequestManager.RequestBatch batch = new RequestManager.RequestBatch(this);
        BulletinLauncher launcher = new BulletinLauncher(url);
        launcher.setCallback(callBack);
        batch.add(launcher);
        RequestManager.execute(batch.create());
    }

    private void initPreferences() {
        getSharedPreferences(AppConfig.giverHost, MODE_PRIVATE);
    }

    /**
     * Reuses the DEVICE_ID stored in preferences so the id stays the same across launches. Only
     * when it is absent does it generate one and save it with apply, which writes asynchronously.
     * Both branches pass the final id to DeviceIdStore.save.
     */
    private void initDeviceId() {
        //用來識別不會變動的deviceId
        SharedPreferences preferences = getSharedPreferences(AppConfig.giverHost, MODE_PRIVATE);
        String id = preferences.getString("DEVICE_ID", "");
        deviceId = id;
        // getString returns the "" default when the key is absent; null appears only if null was
        // stored.
        if (id == null || id.equals("")) {
            id = CreateUdidUtil.getUdIdByAcctoutManager(this);
            deviceId = id;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("DEVICE_ID", id);
            editor.apply();
        }
        DeviceIdStore.save(id);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that code reached from the later steps can already call getInstance.
        instance = this;
        LogConf.Builder builder = new LogConf.Builder();
        builder.setDebugMode(false);
        builder.setShowFileName(true);
        builder.setShowLineNumber(true);
        builder.setShowMethod(true);
        builder.setShowThread(true);
        builder.setLevel(LogConf.LogType.DEBUG);
        builder.setTag("com.m104giver");
        Logger.init(builder.build());
        initDeviceId(); //用來識別不會變動的deviceId
        initPreferences();
        //顯示網路公告
        showBulletin();
        // 資料庫準備
        prepareDatabases();
        // Firebase 註冊 token
        fetchFirebaseToken();

        WebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * Streams the named asset into targetDb in 1 KB chunks, creating or overwriting the file. The
     * loop stops when read returns -1 at end of stream.
     */
    private void copyAsset(String targetDb, String sourceDb) throws IOException {
        AssetManager assetManager = getBaseContext().getAssets();
        InputStream in = assetManager.open(sourceDb);
        OutputStream out = new FileOutputStream(targetDb);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }
}
