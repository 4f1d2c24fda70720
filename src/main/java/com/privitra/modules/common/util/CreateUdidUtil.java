package com.privitra.modules.common.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

import ccc.strictfp_.PrefsHelper;
import ccc.strictfp_.StringUtils;

import java.lang.reflect.Field;
import java.util.UUID;

public class CreateUdidUtil {

    private static final String PRE_TAG = "sample@example.com_";
    private static final String ENCODE = "puorg104";
    private static final String KEY_UDID = "KEY_UDID";

    /**
     * A stored value always wins. Otherwise Build.SERIAL is used, unless it is missing or the
     * placeholder that current versions give ordinary apps, then the pseudo ID. The result
     * is written back on every call, so a random fallback becomes stable after the first call.
     */
    public static String getUdId() {
        String sUdid = PrefsHelper.getStr(KEY_UDID);
        if (StringUtils.isEmpty(sUdid)) {
            sUdid = android.os.Build.SERIAL;
            if (StringUtils.isEmpty(sUdid) || Build.UNKNOWN.equals(sUdid)) {
                sUdid = getUniquePsuedoID();
            }
        }
        PrefsHelper.put(KEY_UDID, sUdid);
        return sUdid;
    }

    /**
     * Only the first Google account is used. Devices with no account or no serial all hash the
     * same constant input, and so share one ID.
     */
    public static String getUdIdByAcctoutManager(Context context) {
        String strUdid = null;
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        String device_SerialNumber = android.os.Build.SERIAL;
        if (accounts == null || device_SerialNumber == null || accounts.length == 0 || device_SerialNumber.length() == 0) {
            strUdid = PRE_TAG + ENCODE;
            strUdid = EncryptUtil.MD5.encryptByMd5(strUdid);
        } else {
            // Android Google Acctout
            strUdid = accounts[0] + "_" + device_SerialNumber;
            strUdid = EncryptUtil.MD5.encryptByMd5(strUdid + ENCODE);
        }
        if (StringUtils.isEmpty(strUdid)) {
            strUdid = getUdId();
        }
        return strUdid;
    }

    /**
     * Returns true whenever no Google account is present, so there is nothing to compare against.
     */
    public static boolean checkUdId(Context context, String oldUdid) {
        boolean isOK = true;

        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts != null && accounts.length > 0) {
            // Android Google Acctout
            String strUdid = accounts[0] + "_" + android.os.Build.SERIAL + ENCODE;
            strUdid = EncryptUtil.MD5.encryptByMd5(strUdid);
            isOK = strUdid.equals(oldUdid);
        }

        return isOK;
    }

    /**
     * Each build field adds one digit, its length mod 10. For example, a MODEL of length 7 gives
     * "7". "35" plus 14 digits makes a 16-character string, so identical builds yield identical
     * prefixes. Only 32-bit hashes fill each 64-bit UUID half.
     */
    public static String getUniquePsuedoID() {
        // Pseudo ID built from the lengths of the device build fields
        String m_szDevIDShort = "35"
                + (Build.BOOTLOADER.length() % 10) + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + (Build.HARDWARE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

        String m_szAndroidID = null;
        try {
            Class<?> classs = Class.forName("android.os.Build");
            Field field = classs.getField("SERIAL");
            Object object = field.get(null);
            m_szAndroidID = Build.UNKNOWN.equals(object.toString()) ? UUID.randomUUID().toString() : object.toString();
            return new UUID(m_szDevIDShort.hashCode(), m_szAndroidID.hashCode()).toString();
        } catch (Exception g) {
            // Fall back to a random value when the serial cannot be read, as for the placeholder above
            m_szAndroidID = UUID
                    .randomUUID().toString();
            return new UUID(m_szDevIDShort.hashCode(), m_szAndroidID.hashCode()).toString();
        }
    }
}
