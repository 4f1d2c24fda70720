/*
 * Holds the three values, each set once in the constructor, that PrefsHelper.init receives; the
 * mode is a Context mode constant such as Context.MODE_PRIVATE, as the preferences test passes.
 */
package com.privitra.modules.common.conf;

import android.content.Context;

/**
 * Which shared preferences file PrefsHelper reads and writes.
 */
public class PrefsConf {
    private final Context context;
    private final String prefsName;
    private final int mode;

    public PrefsConf(Context context, String prefsName, int mode) {
        this.context = context;
        this.prefsName = prefsName;
        this.mode = mode;
    }

    public Context getContext() {
        return context;
    }

    public String getPrefsName() {
        return prefsName;
    }

    public int getMode() {
        return mode;
    }
}
