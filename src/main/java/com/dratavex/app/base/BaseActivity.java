/*
 * Serves as the common base for the app's screens: onCreate fetches the shared preference and
 * logger objects and registers the Activity with the application, and the class offers title bar
 * helpers plus typed view lookups. Each title bar helper finds its view by id once and caches it
 * in a field, so setContentView must have run before any of them is called. loadRegionData turns a
 * province, city and district response into name arrays and name-to-id maps that subclasses read
 * to fill address pickers. It also seeds selectedProvince, selectedCity and selectedDistrict with
 * the first entries. onClick closes the screen from the back arrow, and subclasses override it to
 * handle their own ids.
 */
package com.dratavex.app.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.home.entity.CityEntity;
import com.dratavex.app.home.entity.DistrictEntity;
import com.dratavex.app.home.entity.ProvinceEntity;
import com.dratavex.app.home.entity.ProvinceResponseEntity;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 基本activity，用来共享，存存经常用到的变量和方法
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate, so it is null until super.onCreate has run.
     */
    public UserPreferences userInfo;
    /** The same preferences as userInfo, under the name the ad screens use. */
    protected UserPreferences userManager;
    private AppPreferences dataHelper; // 用来存取 首选项配置值
    public Logger2 defaultLogger;


    // 省数据数组
    protected String[] provinceNames;
    // 获取该省下的市分组数据
    protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
    // 获取该市下的地区分组数据
    protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
    // 地址数据
    protected Map<String, String> districtParentIds = new HashMap<String, String>();
    /**
     * These name-to-id lookups are filled by loadRegionData and keyed by display name. If two
     * provinces, cities or districts share a name, they share one entry, and the later one in the
     * response wins.
     */
    protected Map<String, String> provinceIds = new HashMap<String, String>();
    protected Map<String, String> cityIds = new HashMap<String, String>();
    protected Map<String, String> districtIds = new HashMap<String, String>();
    // 选择的省
    public String selectedProvince;
    // 选择的市
    public String selectedCity;
    // 选择的区
    public String selectedDistrict = "";
    protected String selectedAddress = "";

    /**
     * Each of these is null until first requested, then found in the current content view and
     * reused afterwards.
     */
    private TextView titleText; // 标题栏中的标题
    private ImageButton titleLeftButton; // 标题栏中的左按钮
    private ImageButton titleRightButton; // 标题栏中的右边按钮
    private TextView titleRightText; // 标题栏中的右文本

    public TextView getRightTextView() {
        return titleRightText;
    }

    // 解析收货地址数据
    protected void loadRegionData(ProvinceResponseEntity entity) {
        // A null response, or a status other than the string "200", shows the same failure toast
        // and leaves every array and map untouched.
        if (entity == null) {
            ToastUtils.showToast(this, "省市区数据获取失败");
            return;
        }
        if (!entity.getStatus().equals("200")) {
            ToastUtils.showToast(this, "省市区数据获取失败");
            return;
        }
        getAssets();
        // An exception while walking the lists is caught below and printed, so the maps keep
        // whatever entries were added before it. Causes include a null city or zone list, or a
        // first city whose zone list is empty.
        try {
            List<ProvinceEntity> pradezList = entity.getList();
            if (pradezList != null && !pradezList.isEmpty()) {
                // The selection defaults to the first province, its first city and that city's
                // first district. These fields keep their earlier values when the lists are empty.
                selectedProvince = pradezList.get(0).getName();
                List<CityEntity> cityList = pradezList.get(0).getCity();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    selectedDistrict = cityList.get(0).getZone().get(0).getName();
                }
            }
            // 所有省市地区数据
            provinceNames = new String[pradezList.size()]; // 构建省分组数据
            int x, y, z; // 分组循环参数
            for (x = 0; x < pradezList.size(); x++) {
                ProvinceEntity province = pradezList.get(x);
                provinceNames[x] = province.getName();

                List<CityEntity> cityList = pradezList.get(x).getCity(); // 获取得到当前省下的所有市
                String[] cityNames = new String[cityList.size()]; // 构建市分组数据
                for (y = 0; y < cityList.size(); y++) {
                    CityEntity city = cityList.get(y);
                    cityNames[y] = city.getName();

                    List<DistrictEntity> districtEntityList = cityList.get(y).getZone(); // 获得到当前市下面所有的区
                    String[] districtNames = new String[districtEntityList.size()]; // 构建地区分组数据

                    DistrictEntity[] districtEntities = new DistrictEntity[districtEntityList.size()];// 所有区集合
                    for (z = 0; z < districtEntityList.size(); z++) {
                        DistrictEntity district = districtEntityList.get(z);
                        DistrictEntity districtEntity = new DistrictEntity(district.getName(), districtEntityList.get(z).getParent_id());
                        districtParentIds.put(district.getName(), district.getParent_id());// 区父ID
                        districtEntities[z] = districtEntity;
                        districtNames[z] = districtEntity.getName();
                        districtIds.put(district.getName(), district.getId());
                    }

                    districtNamesByCity.put(cityNames[y], districtNames); // 获取得到当前省市下面的区
                    cityIds.put(cityNames[y], city.getId()); // 当前市ID
                }

                // The maps are never cleared here, so a second call adds to or overwrites entries
                // from the earlier call. provinceNames, by contrast, is replaced with a new array.
                cityNamesByProvince.put(province.getName(), cityNames); // 获取得到当前省下所有的市
                provinceIds.put(province.getName(), province.getId()); // 当前省ID
            }

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set right after super.onCreate, so subclass onCreate code that runs after its
        // super call can already use them.
        defaultLogger = LoggerFactory.getDefaultLogger();
        userInfo = UserPreferences.getInstance(this);
        // userManager is the same object as userInfo, not a separate instance.
        userManager = userInfo;
        dataHelper = AppPreferences.getInstance(this);
        ((EstateApplication) getApplication()).addActivity(this);
    }

    /**
     * 是否是6.0模式
     *
     * @return
     */
    protected boolean isAtLeastMarshmallow() {
        // SDK_INT is the API level of the running device and VERSION_CODES.M is API 23, so this is
        // true on Android 6.0 and later.
        int currentApiVersion = Build.VERSION.SDK_INT;
        return currentApiVersion >= Build.VERSION_CODES.M;
    }


    // 设置标题栏标题
    protected void showTitleRes(int resId) {
        if (titleText == null) {
            titleText = (TextView) findView(R.id.textView_titleBarTitle);
        }
        titleText.setText(resId);
    }

    /**
     * Delegates to showTitleRes, so both names behave the same.
     */
    protected void setTitleText(int resId) {
        showTitleRes(resId);
    }

    // 初始化标题栏: 返回按钮
    protected void initTitleBar() {
        initLeftButton();
    }

    protected void showTitleText(String title) {
        if (titleText == null) {
            titleText = (TextView) findView(R.id.textView_titleBarTitle);
        }
        titleText.setText(title);
    }

    protected TextView getTitleView() {
        if (titleText == null) {
            titleText = (TextView) findView(R.id.textView_titleBarTitle);
        }
        return titleText;
    }

    /**
     * Only finds the button and toggles its visibility; no click listener is attached. Because the
     * field is then set, a later initLeftButton skips its own lookup and attaches no listener
     * either. Call initLeftButton first if the back action should work.
     */
    protected void setLeftButtonVisible(boolean visible) {
        if (titleLeftButton == null) {
            titleLeftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        }
        titleLeftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 初始化标题栏上返回按钮状态
    protected void initLeftButton() {
        // Attaches this Activity as listener and shows the button only on the first call, which is
        // how onClick receives the back arrow's clicks.
        if (titleLeftButton == null) {
            titleLeftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
            titleLeftButton.setOnClickListener(this);
            titleLeftButton.setVisibility(View.VISIBLE);
        }
    }

    // 初始化标题栏上 右边按钮
    private void initRightButton() {
        if (titleRightButton == null) {
            titleRightButton = (ImageButton) findView(R.id.imageButton_titleBarRight);
            titleRightButton.setOnClickListener(this);
            titleRightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initRightButton sets visibility only on its first call, so visibility is set again here on
     * every call.
     */
    protected void setRightButtonImage(int resId) {
        initRightButton();
        titleRightButton.setImageResource(resId);
        titleRightButton.setVisibility(View.VISIBLE);
    }

    protected void setRightButtonListener(View.OnClickListener listener) {
        // A null listener is ignored and the current listener stays. Otherwise the listener set by
        // initRightButton is replaced, and this Activity's onClick no longer sees the right
        // button.
        if (listener != null) {
            initRightButton();
            titleRightButton.setOnClickListener(listener);
        }
    }


    // 初始化标题栏上右边文字
    private void initRightText() {
        if (titleRightText == null) {
            titleRightText = (TextView) findView(R.id.textView_titleBarRight);
            titleRightText.setOnClickListener(this);
            titleRightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as setRightButtonListener: null is ignored, and a non-null listener replaces this
     * Activity as the right text's click handler.
     */
    protected void setRightTextListener(View.OnClickListener listener) {
        if (listener != null) {
            initRightText();
            titleRightText.setOnClickListener(listener);
        }
    }

    protected void setRightText(String text) {
        initRightText();
        titleRightText.setText(text);
        titleRightText.setVisibility(View.VISIBLE);
    }

    protected void setRightTextRes(int resId) {
        initRightText();
        titleRightText.setText(resId);
        titleRightText.setVisibility(View.VISIBLE);
    }

    protected void setRightTextWithColor(int resId, int colorId) {
        initRightText();
        titleRightText.setText(resId);
        // colorId is a color resource id, not a color value; it is resolved through
        // getResources().
        titleRightText.setTextColor(getResources().getColor(colorId));
        titleRightText.setVisibility(View.VISIBLE);
    }

    // 查找绑定 view
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        // The cast is unchecked, so a mismatched V fails only with a ClassCastException where the
        // caller assigns the result.
        return (V) findViewById(viewId);
    }

    /**
     * 在 View 中查找绑定 View
     *
     * @param root
     * @param id   控件id
     * @return
     */
    public <V extends View> V findViewIn(View root, int id) {
        return (V) root.findViewById(id);
    }

    /**
     * This overload searches below root instead of in the content view.
     */
    public <V extends View> V findView(View root, int id) {
        return findViewIn(root, id);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here. A subclass that overrides onClick without calling
        // super replaces this behaviour for the back arrow too.
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft: // 标题栏左上角返回按钮
                finish();
                break;
            default:
                break;
        }
    }
}
