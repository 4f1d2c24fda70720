/*
 * Bulletin callback that only logs the bulletin's message at debug level, with the label 公告 in
 * front.
 */
package tw.com.m104.nabi;

import android.app.Activity;

import com.privitra.modules.bulletin.callback.BulletinCallBack;
import com.privitra.modules.bulletin.models.BulletinModel;

import ccc.strictfp_.Logger;

public class ConnectBulletinCallBack implements BulletinCallBack {
    @Override
    public void onSuccess(Activity activity, BulletinModel model) {
        Logger.debug("公告: " + model.getMessage());
    }
}
