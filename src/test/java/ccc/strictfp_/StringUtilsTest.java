/*
 * Pins down what StringUtils counts as empty: null, whitespace-only text and the word null in any
 * letter case; orEmpty and defaultIfEmpty replace such text. isEqual treats a null first value as
 * empty, yet two nulls are unequal.
 */
package ccc.strictfp_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void blankAndNullTextCountAsEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(" \t"));
        assertTrue(StringUtils.isEmpty("NuLL"));
        assertFalse(StringUtils.isEmpty(" a "));
        assertEquals("", StringUtils.orEmpty("null"));
        assertEquals("a", StringUtils.orEmpty("a"));
        assertEquals("d", StringUtils.defaultIfEmpty("  ", "d"));
    }

    @Test
    public void isEqualTreatsANullValueAsEmpty() {
        assertTrue(StringUtils.isEqual(null, ""));
        assertTrue(StringUtils.isEqual("giver", "giver"));
        assertFalse(StringUtils.isEqual("giver", null));
        assertFalse(StringUtils.isEqual(null, null));
    }
}
