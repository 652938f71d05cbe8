package com.dalvozo.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers for text checks, device facts and small stored flags.
 */
public class StringUtils {
    private static final String KEY_VALUE_PREFS = "key_value";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    public static boolean checkPhoneNumberValid(String phone) {
        // Pattern.matches needs the whole string to match, so spaces or a country prefix fail.
        return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
    }

    /**
     * A receiver's phone: a mobile number, or a landline with an optional area code.
     */
    public static boolean checkMobilePhone(String phone) {
        return checkPhoneNumberValid(phone)
                || (phone != null && Pattern.matches("(0\\d{2,3}-?)?\\d{7,8}", phone));
    }

    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Reads to the end, but leaves closing the stream to the caller.
        return out.toString("UTF-8");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version.
            return "";
        }
    }

    public static String getDidNumber(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getSdRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Formats a server time in Unix seconds as a date; other text is returned as it is.
     */
    public static String getPHPTime(String seconds) {
        try {
            // Seconds are scaled to milliseconds. The locale affects only the formatting; the time
            // zone is the device's. A null input throws NumberFormatException and yields "".
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return seconds == null ? "" : seconds;
        }
    }

    /**
     * Returns "" when the key was never set.
     */
    public static String getKeyValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setKeyValue(Context context, String key) {
        // Stores "1" as an on flag. commit writes before returning.
        prefs(context).edit().putString(key, "1").commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(KEY_VALUE_PREFS, Context.MODE_PRIVATE);
    }
}
