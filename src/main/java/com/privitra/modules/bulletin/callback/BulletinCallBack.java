package com.privitra.modules.bulletin.callback;

import android.app.Activity;

import com.privitra.modules.bulletin.models.BulletinModel;

import java.io.Serializable;

/**
 * Told of a loaded bulletin. It travels to the bulletin screen as an Intent extra.
 */
public interface BulletinCallBack extends Serializable {
    void onSuccess(Activity activity, BulletinModel model);
}
