/*
 * Checks PrefsHelper against a private preferences file named prefs. put stores String, boolean,
 * float, int, long and string-set values, each readable back through the helper or its
 * SharedPreferences, while a double is not stored at all. Missing keys read as false, 0 and the
 * empty string, and put after init(null) throws.
 */
package ccc.strictfp_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.privitra.modules.common.conf.PrefsConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PrefsHelperTest {
    @Test
    public void putStoresEachValueTypeAndMissingKeysReadAsDefaults() {
        PrefsHelper.init(new PrefsConf(RuntimeEnvironment.getApplication(), "prefs", Context.MODE_PRIVATE));
        PrefsHelper.put("s", "text");
        PrefsHelper.put("b", true);
        PrefsHelper.put("f", 1.5f);
        PrefsHelper.put("i", 7);
        PrefsHelper.put("l", 8L);
        PrefsHelper.put("set", Collections.singleton("x"));
        // SharedPreferences has no double type, and after this put the key d is absent.
        PrefsHelper.put("d", 2.5d);

        // The raw SharedPreferences reads the types these calls take no helper getter for: float,
        // long and string set.
        SharedPreferences prefs = PrefsHelper.getInstance().getPreferences();
        assertEquals("text", PrefsHelper.getStr("s"));
        assertTrue(PrefsHelper.getBoolean2("b"));
        assertEquals(1.5f, prefs.getFloat("f", 0), 0);
        assertEquals(7, (int) PrefsHelper.getInt2("i"));
        assertEquals(8L, prefs.getLong("l", 0));
        assertEquals(Collections.singleton("x"), prefs.getStringSet("set", null));
        assertFalse(prefs.contains("d"));
        // The key none was never written, so these read the defaults.
        assertFalse(PrefsHelper.getBoolean2("none"));
        assertEquals(0, (int) PrefsHelper.getInt2("none"));
        assertEquals("", PrefsHelper.getStr("none"));
    }

    @Test
    public void callsWithoutAConfigThrow() {
        PrefsHelper.init(null);
        assertThrows(RuntimeException.class, () -> PrefsHelper.put("s", "text"));
    }
}
