/*
 * Shows a spinner progress dialog for the smart-switch account passed as the data extra. onCreate
 * loads the user preferences and the account, then shows the dialog. It also schedules
 * LoginRunnable on uiHandler, a LoginResultHandler bound to this activity, to run one second
 * later.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.dratavex.R;
import com.dratavex.entity.SmartSwitchUserData;
import com.dratavex.utils.UserPreferences;
import com.dratavex.entity.UrlData;

public class SmartSwitchLoginActivity extends Activity{

    ProgressDialog progressDialog;
    int pendingState;
    SmartSwitchUserData userData;
    Handler uiHandler = new LoginResultHandler(this);

    private UserPreferences userSession;

    private final static String BASE_URL="http://203.0.113.10/webservice/";
    private final static String LOGIN_METHOD_NAME= "LoginSys";
    /**
     * Both URLs are static and not final, so every instance shares them and they can be reassigned
     * at runtime.
     */
    static String webServiceUrl=BASE_URL;
    static String serviceUrl=UrlData.SERVER_URL + "webservice2/Service.asmx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_switch_loading);

        // 初始化
        userSession = UserPreferences.getInstance(this);
        userData = (SmartSwitchUserData) getIntent().getSerializableExtra("data");

        showLoadingDialog();

    }

    /**
     * 显示登录Dialog
     */
    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在登录...");
        progressDialog.show();

        uiHandler.postDelayed(dismissTask, 1000);
    }

    /**
     * Field initializers run before onCreate, so dismissTask is already set when showLoadingDialog
     * posts it.
     */
    private Runnable dismissTask = new LoginRunnable(this);

}
