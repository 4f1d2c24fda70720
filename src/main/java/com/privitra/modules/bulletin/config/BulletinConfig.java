package com.privitra.modules.bulletin.config;

import android.app.Activity;

public class BulletinConfig {
    /**
     * The activity that started the bulletin screen, handed to the callback.
     */
    public static Activity tempActivity;
}
