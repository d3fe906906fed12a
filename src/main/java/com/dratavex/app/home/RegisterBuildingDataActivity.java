/*
 * Lets the user pick a building during registration. onCreate loads user and app preferences,
 * binds the title, list and back button, shows a loading dialog when a network is available, and
 * posts the user's current eid to the partner-eid endpoint. requestBuildingList and
 * loadBuildingsAsync are package-private and not called within this class. The first posts a given
 * eid to the reg2 endpoint with RegisterBuildingListHandler, and the second hands a result string
 * to RegisterBuildingJsonTask on a new thread. handler wraps a RegisterBuildingMessageHandler
 * built around this activity.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.BuildingEntity;
import com.dratavex.app.home.entity.RoomEntity;
import com.dratavex.entity.HttpUtils;
import com.dratavex.entity.JzyHttpUtils;
import com.dratavex.utils.UMengHelper;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.List;
import com.dratavex.entity.UrlData;

// 注册楼栋页面。
public class RegisterBuildingDataActivity extends Activity {
    private TextView titleText;
    ListView dataListView = null;
    List<BuildingEntity> buildingList = null;
    private List<RoomEntity> roomList = null;
    private UserPreferences userInfo;
    private ImageButton backButton = null;
    AppPreferences settingsHelper;
    LoadingDialog progressDialog;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_city_info);
        userInfo = UserPreferences.getInstance(this);
        settingsHelper = AppPreferences.getInstance(this);
        findViews();
        setupViews();
        // The eid request is sent before handler is created on the next line.
        requestEid();
        handler = new Handler(new RegisterBuildingMessageHandler(this));
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.public_top_bar_title);
        dataListView = (ListView) findViewById(R.id.lv_data);
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn);
    }

    private void setupViews() {
        titleText.setText("选择楼栋");
        dataListView.setOnItemClickListener(new RegisterBuildingItemClickListener(this));
        backButton.setOnClickListener(new RegisterBuildingBackListener(this));

        // The loading dialog is created and shown only when a network is available.
        if (NetworkUtils2.isNetworkAvailable(RegisterBuildingDataActivity.this)) {
            progressDialog = new LoadingDialog(RegisterBuildingDataActivity.this);
            progressDialog.show();
        }
    }

    private void requestEid() {
        // Uses JzyHttpUtils for the parameters and the post, while requestBuildingList uses
        // HttpUtils.
        RequestParams params2 = JzyHttpUtils.getParams2();
        params2.put("eid", userInfo.getCureId());
        LogUtils.log("RegisterBuildingDataActivity类上行示例物业的EID======>>", userInfo.getCureId());
        JzyHttpUtils.post(RegisterBuildingDataActivity.this, UrlData.SERVER_URL + "index.php/Home/Estate/get_partner_eid", params2, new RegisterBuildingEidHandler(this));
    }

    /**
     * Takes an eid and posts it to the reg2 endpoint; RegisterBuildingListHandler receives the
     * response.
     */
    final void requestBuildingList(String eid) {
        RequestParams params = HttpUtils.getParams();
        params.put("eid", eid);
        LogUtils.log("RegisterBuildingDataActivity类示例物业返回的EID去请求别的楼栋======>>", eid);
        HttpUtils.post(RegisterBuildingDataActivity.this, UrlData.SERVER_URL + "index.php/Member/reg2", params, new RegisterBuildingListHandler(this));

    }

    final void loadBuildingsAsync(final String result) {

        // Runs RegisterBuildingJsonTask on a plain new thread, so it works off the UI thread. Any
        // view change it causes has to reach the main thread, for example through handler.
        new Thread(new RegisterBuildingJsonTask(this, result)).start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking here pairs with the page-start call in onResume under the same page
        // name.
        UMengHelper.onPause(this);
        UMengHelper.onPageEnd("RegisterBuildingDataActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟
        UMengHelper.onResume(this);
        UMengHelper.onPageStart("RegisterBuildingDataActivity");
    }
}
