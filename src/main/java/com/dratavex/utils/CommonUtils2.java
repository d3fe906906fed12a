/*
 * Collects unrelated static helpers: reading the app's version name, showing or hiding the soft
 * keyboard, choosing an index letter for a string, URL-decoding, reading the telephony device id,
 * and preparing an encrypted request parameter. None of them keep state between calls.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dratavex.R;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * 常用公共方法集合类
 */
public class CommonUtils2 {
    /**
     * 取得应用版本名
     *
     * @param context 应用上下文
     * @return 应用的版本名，获取错误时返回一个空字符串
     */
    public static String getVersionName(Context context) {
        // Any failure, such as the package lookup throwing, is printed and the empty default is
        // returned. A null versionName also maps to "".
        String s = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            s = packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void toggleSoftInput(Context context, EditText editText, boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // The EditText is made focusable and given focus first, since the soft input is shown
            // for the focused view. SHOW_FORCED keeps it up until it is hidden explicitly.
            editText.setFocusable(true);
            editText.requestFocus();

            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, boolean force) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        IBinder binder = view == null ? null : view.getWindowToken();

        // With no focused view, or a focused view that has no window token, there is nothing to
        // hide from, so the call is skipped.
        if (binder != null) {
            if (force) {
                inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 取得文字的索引字母
     *
     * @param str 文字
     * @return 首字符为英文字母时返回其大写，"-" 返回 "&"，其余返回 "#"
     */
    public static String getIndexLetter(String str) {
        String firstChar;
        // The "-" case is tested before the null check. Calling equals on the literal cannot throw
        // when str is null.
        if ("-".equals(str)) {
            firstChar = "&";
        } else if (str == null) {
            firstChar = "#";
        } else if (str.trim().length() == 0) {
            firstChar = "#";
        } else {
            // Only the first non-space character counts. For example, " apple" gives "A" and "3d"
            // gives "#", and a non-Latin letter also gives "#" because the pattern accepts only
            // A–Z and a–z.
            char c = str.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {
                firstChar = (c + "").toUpperCase();
            } else {
                firstChar = "#";
            }
        }

        return firstChar;
    }

    /**
     * url 解码
     *
     * @param html url
     * @return 解码后的 url
     */
    public static String decodeUrl(String html) {
        try {
            // On a decoding error the input is returned unchanged. For example, "a%20b+c" decodes
            // to "a b c", because URLDecoder also turns "+" into a space.
            html = URLDecoder.decode(html, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    public static String getDeviceId6(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();

        return deviceId;
    }

    /**
     * 加密参数
     *
     * @param context 上下文
     * @param s 要加密的参数
     * @return 加密后的参数
     */
    public static String encryptParam(Context context, String s) {
        // Two layers: the CryptoUtils output becomes the plaintext for the RSA step, so the RSA
        // step never sees the raw s.
        String encryptedParam = CryptoUtils.encrypt(s);
        //对欲传递的参数使用 rsa 方式进行加密
        String rsaEncrypted = RsaUtils.encryptWithPublicKey(context.getString(R.string.rsa_public_key), encryptedParam);
        //对参数进行 url 编码
        return Uri.encode(rsaEncrypted);
    }
}
