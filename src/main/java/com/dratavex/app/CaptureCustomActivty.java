/*
 * Scans a code and routes the decoded text by an entry type read from the launching intent in
 * onCreate. handleDecodeInternal is where every scan result is handled, and it branches on that
 * type. Depending on the type, it stores an estate location taken from embedded JSON, hands the
 * text back to the caller, opens a web, cart or result screen, or splits device code text into
 * serial, verification code and device type. Those three parts are fields shared by
 * handleDecodeInternal and playBeepSoundAndVibrate. playBeepSoundAndVibrate opens Wi-Fi setup for
 * a valid serial or shows an error.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.device.cam2.devicelist.AutoWifiNetConfigActivity;
import com.dratavex.device.zxing.ViewfinderView;
import com.dratavex.entity.ChoiceCityEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

/*
 扫描二维码,根据不同的入口设置扫描的不同结果
 */

public class CaptureCustomActivty extends CaptureActivity {
    /**
     * Intent extra key holding the entry type; its value is read into intentType and defaults to 0
     * when absent, which sends scans to the final else branch of handleDecodeInternal.
     */
    public static final String EXTRA_INTENT_TYPE = "intent_type";
    Activity activity;
    private TextView resultText;
    private UserPreferences userSettings;
    private static final String TAG = CaptureCustomActivty.class.getSimpleName();

    private int intentType;

    /**
     * Entry type whose scan text is handed back to the caller unchanged apart from trimming, as
     * the "RESULT" extra with RESULT_OK.
     */
    public static final int TYPE_RETURN_RESULT = 546;

    /**
     * A device serial must have exactly this many characters before Wi-Fi setup opens; any other
     * length shows an error toast instead.
     */
    private static final int SERIAL_NUMBER_LENGTH = 9;

    /**
     * Parts of the device code from the latest scan of that type, reset to empty strings at the
     * start of each parse and read by playBeepSoundAndVibrate.
     */
    private String mSerialNoStr = null;
    private String mSerialVeryCodeStr = null;
    private String mProductionid = "";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.capture);
        activity = this;
        userSettings = UserPreferences.getInstance(activity);
        resultText = (TextView) findViewById(R.id.txtResult);

        // Sets intentType from the launching intent; handleDecodeInternal branches on it.
        initBeepSound();
        findView(R.id.imageButton_back).setOnClickListener(this);
    }

    /**
     * 读取入口类型
     */
    private void initBeepSound() {
        intentType = getIntent().getIntExtra(EXTRA_INTENT_TYPE, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.imageButton_back:
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * Supplies the overlay view from this layout to the superclass.
     */
    @Override
    public ViewfinderView getViewfinderView() {
        return (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    /**
     * Supplies the camera preview surface from this layout to the superclass.
     */
    @Override
    protected SurfaceHolder getSurfaceHolder() {
        return ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
    }

    @Override
    protected void handleDecodeInternal(Result rawResult, Bitmap barcode) {
        // Shows the format and text, e.g. "QR_CODE:abc", before any branch runs.
        resultText.setText(rawResult.getBarcodeFormat().toString() + ":"
                + rawResult.getText());
        // The scanned text must hold a "=" followed by URL-encoded JSON. Everything after the
        // first "=" is decoded, each &quot; becomes a quote, and the result is cast to a JSON
        // object, so any other JSON value fails the cast.
        if (intentType == 274) {
            String result = rawResult.getText().toString().trim();
            if (result.contains("=")) { // 小区编号字符串中包含"="
                int equalMarkIndex = result.indexOf("=");
                int length = result.length();
                String ecode = result.substring(equalMarkIndex + 1, length);
                ecode = ecode.trim();

                ecode = Uri.decode(ecode.trim());
                ecode = ecode.replace("&quot;", "\"");
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                ChoiceCityEntity estate;
                try {
                    JsonObject jsonElement = (JsonObject) parser.parse(ecode);

                    estate = gson.fromJson(jsonElement,
                            ChoiceCityEntity.class);
                } catch (RuntimeException e) {
                    // A parse or cast failure returns without finishing, so the scanner stays open
                    // and no error is shown.
                    return;
                }
                // On success the estate location and name go to preferences, then FrameActivity
                // opens and this screen closes.
                userSettings.setEstateLatitude(estate.getLat());
                userSettings.setEstateLongitude(estate.getLng());
                userSettings.setEstateName(estate.getEname());
                startActivity(new Intent(this, FrameActivity.class));
                finish();

            }
            // Text without "=" is also ignored and the screen stays open.
            return;

        } else if (intentType == TYPE_RETURN_RESULT) {
            String result = rawResult.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("RESULT", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (intentType == 273) {
            String result = Uri.decode(rawResult.getText().toString().trim()
                    .trim());
            Logger2.debugLog(result);

            // Text with this marker goes to the cart when it names a goodsid, else to the in-app
            // web view; this path returns without finishing.
            if (result.contains("xiaoqukuaisong")) {
                if (result.contains("goodsid")) {
                    addToCart(result);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", result);
                    intent.putExtra("slide_available", "0");
                    intent.putExtra("title", activity
                            .getString(R.string.village_quickly_send));
                    intent.setClass(activity,
                            com.dratavex.app.shopping.WebViewActivity.class);
                    startActivity(intent);
                }
                return;
            } else {
                // Other text opens the generic result screen unless it is exactly 20 characters
                // long and starts with neither http nor www, in which case nothing opens. Either
                // way the screen finishes at the end of the method.
                if (result.startsWith("http") || result.startsWith("www")
                        || result.length() != 20) {
                    Intent intent = new Intent(activity,
                            CaptureResultActivity.class);
                    intent.putExtra("SCAN_RESULT", result);
                    startActivity(intent);
                }

            }
        } else if (intentType == 13107) { // 设备二维码处理
            String resultString = rawResult.getText();
            if (resultString == null) {
                LogUtil.errorLog(TAG,
                        "handleDecode-> resultString is null");
                return;
            }

            // Cleared so parts from an earlier scan never carry into this one.
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            mProductionid = "";

            String restString = resultString;
            LogUtil.errorLog(TAG, resultString);

            String[] newlineChars = { "\n\r", "\r\n", "\r", "\n" }; // 几种换行格式

            int i = -1;
            int newlineCharLength = 1;

            // Separators are tried in list order, not by position, so a two-character pair wins
            // over a lone \r or \n. One found within the last two characters counts as not found
            // and the next is tried, so for "123456789\n" the first line is not skipped and the
            // serial survives.
            for (String newlineChar : newlineChars) {
                if (i == -1) {
                    i = restString.indexOf(newlineChar);
                    if (i > restString.length() - 3) {
                        // 防止换行符在最后
                        i = -1;
                    }
                    if (i != -1) {
                        newlineCharLength = newlineChar.length();
                    }
                }
            }
            // Drops the first line; e.g. "line1\n123456789\nABCDEF\nT1" leaves
            // "123456789\nABCDEF\nT1".
            if (i != -1) {
                // 跳过换行符
                restString = TextUtils.substring(restString, i
                        + newlineCharLength, restString.length());
            }

            // 序列号
            int serialNoIndex = -1;
            for (String newlineChar : newlineChars) {
                if (serialNoIndex == -1) {
                    serialNoIndex = restString.indexOf(newlineChar);
                    if (serialNoIndex != -1) {
                        // Serial is the text before the first separator of the remainder; in the
                        // example "123456789", leaving "ABCDEF\nT1".
                        mSerialNoStr = TextUtils.substring(restString, 0, serialNoIndex);
                        newlineCharLength = newlineChar.length();
                    }
                }
            }
            if (mSerialNoStr != null && serialNoIndex != -1
                    && serialNoIndex + newlineCharLength <= restString.length()) {
                // 跳过换行符
                restString = TextUtils.substring(restString, serialNoIndex
                        + newlineCharLength, restString.length());
            }

            // 验证码
            i = -1;
            for (String newlineChar : newlineChars) {
                if (i == -1) {
                    i = restString.indexOf(newlineChar);
                    if (i != -1) {
                        // Verification code is the next line, "ABCDEF" in the example; it stays
                        // empty when no separator remains.
                        mSerialVeryCodeStr = TextUtils.substring(restString, 0,
                                i);
                    }
                }
            }
            if (mSerialNoStr != null && i != -1
                    && i + newlineCharLength <= restString.length()) {
                // 跳过换行符
                restString = TextUtils.substring(restString, i
                        + newlineCharLength, restString.length());
            }
            // Whatever text is left becomes the device type, "T1" in the example.
            if (restString != null && restString.length() > 0) {
                mProductionid = restString;
            }

            // With no separator after the first line, the remainder is both serial and device
            // type: a bare "123456789" yields serial and type "123456789" and an empty code.
            if (serialNoIndex == -1) {
                mSerialNoStr = restString; // 不包含换行符时整串作为序列号
            }
            if (mSerialNoStr == null) {
                mSerialNoStr = resultString;
            }
            LogUtil.debugLog(TAG, "mSerialNoStr = " + mSerialNoStr
                    + ",mSerialVeryCodeStr = " + mSerialVeryCodeStr
                    + ",deviceType = " + mProductionid);

            // Checks the serial and opens Wi-Fi setup or shows an error; the return skips the
            // finish below, so the screen stays open on error.
            playBeepSoundAndVibrate();
            return;
        } else {
            // Any other entry type returns the raw text to the caller as "SCAN_RESULT" with
            // RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", rawResult.getText());
            setResult(Activity.RESULT_OK, intent);
        }
        // Reached by the return-result branch, type 273 and the default branch.
        finish();
    }

    /** 加入购物车 **/
    private void addToCart(String result) {
        // The sid is the text between the first "=" and the next "&" after it, or the end of the
        // text. For example, "x?sid=15&a=b" gives "15".
        int index = result.indexOf("=");
        // With no "=", index is -1 and the search starts at 0, so sid runs from the start of the
        // text.
        int indexOfAnd = result.indexOf("&", index + 1);
        if (indexOfAnd == -1) {
            indexOfAnd = result.length();
        }
        String sid = result.substring(index + 1, indexOfAnd);
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        // Posts sid, the stored member id and a quantity of 1 to the cart URL; the response goes
        // to a CaptureCustomResponseHandler built with this activity.
        params.put("mid", userSettings.getMid2() + "");
        params.put("num", "1");

        Logger2.debugLog(params.toString());
        HttpRequestHelper.postRequestWithParams(activity,
                UrlData.ADD_SHOPPING_CART, params,
                new CaptureCustomResponseHandler(this));
    }

    private void playBeepSoundAndVibrate() {

        /** 根据二维码规则判断格式再操作 **/
        if (mSerialNoStr != null
                && mSerialNoStr.length() == SERIAL_NUMBER_LENGTH) {
            // Passes serial, verification code and device type as extras, then closes the scanner.
            Intent mNetworkIntent = new Intent(this,
                    AutoWifiNetConfigActivity.class);
            mNetworkIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", mSerialNoStr);
            mNetworkIntent
                    .putExtra("com.videogo.EXTRA_DEVICE_CODE", mSerialVeryCodeStr);
            mNetworkIntent.putExtra("com.videogo.EXTRA_DEVICE_TYPE", mProductionid);
            startActivity(mNetworkIntent);
            finish();
        } else {
            showSerialError();
        }

    }

    /**
     * show error message
     */
    private void showSerialError() {
        Utils.showToast(activity, R.string.serial_number_error);
        // Runs the pause and resume callbacks in that order without finishing, so the activity
        // remains on screen after the toast.
        onPause();
        onResume();
    }

}
