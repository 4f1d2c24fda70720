/*
 * Checks the three ways CreateUdidUtil makes a device id. The first is a hash tied to the first
 * Google account, and checkUdId compares against it. The second is getUdId, which returns the id
 * kept under KEY_UDID in PrefsHelper or makes a UUID and stores it. The third is a pseudo-id that
 * contains a random part.
 */
package com.privitra.modules.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.privitra.modules.common.conf.PrefsConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import ccc.strictfp_.PrefsHelper;
import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CreateUdidUtilTest {
    /** MD5 of "sample@example.com_puorg104", the id of every device without an account. */
    private static final String NO_ACCOUNT_ID = "624bbf8b482d4172ab396a859e2a7995";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void udIdByAccountManagerHashesTheFirstGoogleAccount() {
        // With no account on the device, the fixed no-account id comes back, and checkUdId then
        // accepts any id, even the word "anything".
        assertEquals(NO_ACCOUNT_ID, CreateUdidUtil.getUdIdByAcctoutManager(app));
        assertTrue(CreateUdidUtil.checkUdId(app, "anything"));

        Account account = new Account("user@example.com", "com.google");
        // Robolectric's AccountManager shadow now holds a Google-type account, so the next call
        // hashes it instead of giving the no-account id.
        shadowOf(AccountManager.get(app)).addAccount(account);
        String udid = CreateUdidUtil.getUdIdByAcctoutManager(app);
        assertTrue(udid.matches("[0-9a-f]{32}"));
        assertNotEquals(NO_ACCOUNT_ID, udid);
        assertTrue(CreateUdidUtil.checkUdId(app, udid));
        // A hash of Account's toString() plus the suffix fails the check, so checkUdId does not
        // accept just any 32-character hash.
        assertFalse(CreateUdidUtil.checkUdId(app, EncryptUtil.MD5.encryptByMd5(account + "puorg104")));
    }

    @Test
    public void udIdPrefersTheStoredIdAndStoresWhatItMakes() {
        // getUdId keeps its id through PrefsHelper, which is set up here on the "udid" preferences
        // file before the first call.
        PrefsHelper.init(new PrefsConf(app, "udid", Context.MODE_PRIVATE));
        // Robolectric reports Build.SERIAL as Build.UNKNOWN, so these ids are made without a real
        // serial.
        assertEquals(Build.UNKNOWN, Build.SERIAL);
        String made = CreateUdidUtil.getUdId();
        // Parsing with UUID.fromString and printing again gives the same text only for a canonical
        // lowercase UUID string.
        assertEquals(made, UUID.fromString(made).toString());
        assertEquals(made, PrefsHelper.getStr("KEY_UDID"));

        // A stored value is returned as is, whatever its format, instead of a new id being made.
        PrefsHelper.put("KEY_UDID", "stored-id");
        assertEquals("stored-id", CreateUdidUtil.getUdId());
    }

    @Test
    public void pseudoIdTakesARandomPartForThePlaceholderSerial() {
        String id = CreateUdidUtil.getUniquePsuedoID();
        assertEquals(id, UUID.fromString(id).toString());
        // Two calls give different ids, so part of the id is random rather than fixed by the
        // device.
        assertNotEquals(id, CreateUdidUtil.getUniquePsuedoID());
    }
}
