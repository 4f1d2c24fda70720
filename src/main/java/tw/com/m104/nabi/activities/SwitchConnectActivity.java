/*
 * Handles deep links with the scheme "giver" that switch the server environment. It reads the
 * link's switchType query parameter, compares it with connect_type stored in m104nabi.db, and on a
 * change finishes any running main screen and writes the new value. On any exception it writes '1'
 * instead. In both cases it then starts SplashScreenActivity, which reads the stored value to pick
 * the hosts. For any other scheme it does nothing further.
 */
package tw.com.m104.nabi.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import ccc.strictfp_.StringUtils;

import com.privitra.modules.common.helpers.DbHelper;

import tw.com.m104.nabi.MainApp;

public class SwitchConnectActivity extends Activity {
    /**
     * Starts as the stored value and is replaced by the link's switchType.
     */
    String connectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent();
        String scheme = getIntent().getScheme();
        Uri data = getIntent().getData();
        if (StringUtils.isEqual("giver", scheme)) {
            intent.setClass(SwitchConnectActivity.this, SplashScreenActivity.class);

            try {
                DbHelper dbHelper = new DbHelper(this, "m104nabi.db");
                dbHelper.open();
                Cursor cr = dbHelper.query("select connect_type from setting");
                cr.moveToNext();

                // If the link lacks switchType, getQueryParameter yields null. The comparison then
                // differs, and String.valueOf stores the text "null", which the splash treats as
                // production.
                String currentType = connectType = cr.getString(0);
                if (scheme != null && scheme.equals("giver")) {
                    connectType = data.getQueryParameter("switchType");
                }
                if (!currentType.equals(connectType)) {
                    // Only on an actual change. For example, stored "1" with switchType=3 finishes
                    // the main screen and stores '3', so the splash picks the development host.
                    if (MainApp.getInstance().mainActivity != null) {
                        MainApp.getInstance().mainActivity.finish();
                    }
                    // escape quotes so the link parameter cannot alter the statement
                    String escapedType = String.valueOf(connectType).replace("'", "''");
                    dbHelper.execute(" update setting set connect_type = '" + escapedType + "' ");
                }
                cr.close();
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
                //失敗就是分發到正式環境
                DbHelper dbHelper = new DbHelper(this, "m104nabi.db");
                dbHelper.open();
                dbHelper.execute(" update setting set connect_type = '1' ");
                dbHelper.close();
            }
            // The splash starts after both the success and failure paths, so it always reads the
            // freshly written setting.
            startActivity(intent);
            finish();
        }
    }
}
