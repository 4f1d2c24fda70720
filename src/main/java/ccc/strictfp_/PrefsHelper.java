/*
 * Static access to one SharedPreferences file named by a PrefsConf, held in a lazily created
 * singleton. init must run first; every getter and put goes through getInstance, which throws
 * until a non-null config is set. Reads fall back to false, 0 or "" when a key is absent. Writes
 * open the file again on each call and commit synchronously.
 */
package ccc.strictfp_;

import android.content.SharedPreferences;

import com.privitra.modules.common.conf.PrefsConf;

import java.util.Set;

public class PrefsHelper {
    /**
     * Volatile for the double-checked creation in init; the config assignment sits outside the
     * lock, so a later init replaces it.
     */
    private static volatile PrefsHelper instance = null;

    private PrefsHelper() {
    }


    private PrefsConf config;


    public static void init(final PrefsConf config) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        instance.setConfig(config);
    }

    public static boolean isInitialized() {
        return instance != null && instance.getConfig() != null;
    }

    public static void checkInitialized() {
        if (!isInitialized())
            throw new RuntimeException("SharedPrefUtil need initial it before use it.");
    }

    public static PrefsHelper getInstance() {
        checkInitialized();
        return instance;
    }


    public static boolean getBoolean2(String name) {
        return getInstance().getPreferences().getBoolean(name, false);
    }

    /**
     * The stored int is boxed; an absent key yields 0.
     */
    public static Integer getInt2(String name) {
        return getInstance().getPreferences().getInt(name, 0);
    }

    public static String getStr(String name) {
        return getInstance().getPreferences().getString(name, "");
    }


    public static void put(String name, Object val) {
        getInstance().putValue(name, val);
    }


    /**
     * The boolean result of commit is ignored.
     */
    public void putValue(String name, Object val) {
        SharedPreferences.Editor editor = createEditor(name, val);
        editor.commit();
    }


    public SharedPreferences getPreferences() {
        return config.getContext().getSharedPreferences(config.getPrefsName(), config.getMode());
    }


    public PrefsConf getConfig() {
        return config;
    }

    public void setConfig(PrefsConf config) {
        this.config = config;
    }

    public SharedPreferences.Editor createEditor(String name, Object val) {
        SharedPreferences.Editor editor = config.getContext().getSharedPreferences(config.getPrefsName(), config.getMode()).edit();

        // Only these six types are stored; any other value, including null, leaves the editor
        // empty and the commit writes nothing new.
        if (val instanceof String) editor.putString(name, (String) val);
        else if (val instanceof Boolean) editor.putBoolean(name, (boolean) val);
        else if (val instanceof Float) editor.putFloat(name, (Float) val);
        else if (val instanceof Integer) editor.putInt(name, (Integer) val);
        else if (val instanceof Long) editor.putLong(name, (Long) val);
        else if (val instanceof Set) editor.putStringSet(name, (Set<String>) val);

        return editor;
    }

}
