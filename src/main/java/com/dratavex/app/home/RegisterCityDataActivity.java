/*
 * Shows a city picker built on the shared list layout. onCreate looks up the top bar and list,
 * attaches item and back listeners that are given this activity, then posts the base parameters to
 * the server's Member/reg1 endpoint with RegisterCityListHandler. cityList, cityListView and
 * progressDialog are package-visible, so those helper classes in the same package can reach them
 * through the activity they hold.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.CityJzyEntity;
import com.dratavex.entity.HttpUtils;
import com.dratavex.utils.UMengHelper;
import com.dratavex.utils.AppPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import com.dratavex.entity.UrlData;

public class RegisterCityDataActivity extends Activity {

    /**
     * Stays null until bindViews replaces it with an empty list, so it can be used only after
     * onCreate has run.
     */
    List<CityJzyEntity> cityList = null;
    ListView cityListView = null;
    private TextView titleText;
    private ImageButton backButton = null;
    AppPreferences appSession;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_city_info);
        // 实例化参数的缓存对象
        appSession = AppPreferences.getInstance(this);
        // bindViews must come before setupViews, because setupViews dereferences the views it
        // finds; swapping them throws NullPointerException.
        bindViews();
        setupViews();

        // This class never sets an adapter, so the list view shows nothing until the reply reaches
        // RegisterCityListHandler.
        loadCities();
    }

    /**
     * 给页面的对象赋值
     */
    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn);
        cityList = new ArrayList<CityJzyEntity>();
        cityListView = (ListView) findViewById(R.id.lv_data);
        titleText = (TextView) findViewById(R.id.public_top_bar_title);
    }

    /**
     * 进行控件的初始化操作
     */
    private void setupViews() {
        titleText.setText("选择城市");
        cityListView.setOnItemClickListener(new RegisterCityItemClickListener(this));
        backButton.setOnClickListener(new RegisterCityBackListener(this));
    }

    /**
     * 城市的请求数据方法
     */
    private void loadCities() {
        // Nothing is added to the shared base parameters, so the endpoint receives only those.
        RequestParams params = HttpUtils.getParams();
        HttpUtils.post(RegisterCityDataActivity.this,
                UrlData.SERVER_URL + "index.php/Member/reg1", params,
                new RegisterCityListHandler(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so start and end pair up.
        UMengHelper.onPause(this);
        UMengHelper.onPageEnd("RegisterCityDataActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengHelper.onResume(this);
        UMengHelper.onPageStart("RegisterCityDataActivity");
    }
}
