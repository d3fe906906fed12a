/*
 * Shows a body-composition scale's readings for the user and exchanges data with the scale over
 * Bluetooth. onCreate binds the views, registers the device-discovery receivers, and posts two
 * server requests, one for the user profile and one for the latest stored result. The profile read
 * back from CacheStore supplies sex, age, height, waist and hip. These feed both the
 * reference-range tables in displayHomeData and the 8-byte command built by
 * sendMeasurementCommand. A space-separated hex reply handed to parseMeasurement becomes a
 * YCHomeDataEntity and is shown through the same displayHomeData path as server data. Bluetooth is
 * then released and the user is asked whether to post the reading with saveResult.
 */
package com.dratavex.device.yunchen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.bloodpressure.entity.UserInfoEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.device.yunchen.entity.YCHomeDataEntity;
import com.dratavex.device.bloodpressure.util.BPProgressView;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 智能体重秤主页界面
 *
 * - 从服务端获取测量结果并展示
 * - 使用广播接收器从BLE服务接收实时测量数据
 * - 经由MyService连接蓝牙设备
 * - 将测量结果保存至服务端
 */
public class YunChenHomeActivity extends BaseActivity {
    // ------------------------------------------------------------------ 请求码
    private static final int REQUEST_DATA_REFRESH    = 1;
    /**
     * Request code for the system enable-Bluetooth prompt launched in onStart. onActivityResult
     * has no case for the value 2, so the user's answer to that prompt is not acted on here.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 2;
    /**
     * Shares the value 1 with REQUEST_DATA_REFRESH, so onActivityResult handles a result for
     * either code in the same case and reloads the user profile.
     */
    public  static final int REQUEST_PERSONAL_DATA   = 1;

    public static byte[] SIGNATURE_BYTES = {
            (byte) 0xFD, (byte) 0xFD, (byte) 0xFA, 5, 0xD, 0xA
    };
    private final String NAME_KEY = "NAME";
    private final String UUID_KEY = "UUID";

    // ============================================================ UI 成员
    CircularImage  avatarView;
    TextView       nameView;

    LoadingDialog  progressDialog;

    /**
     * Created lazily by showPersonalDataDialog on first use, then reused; its title, message and
     * buttons are set again on every call.
     */
    private MessageDialog  messageDialog;
    /**
     * Created lazily by confirmSaveResult and reused for every later reading; each prompt resets
     * its text and installs a new listener holding that reading.
     */
    private MessageDialog  saveDialog;

    // ============================================================ BLE 实例
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Null until assigned, and set back to null by releaseBluetoothResources. onResume and
     * sendMeasurementCommand check for null and skip the service while it is absent.
     */
    MyService bluetoothService;

    // ============================================================ 数据管理
    UserInfoResponseEntity userInfo;

    /**
     * Field initialisers run while the activity is constructed on the main thread, so this
     * no-argument Handler is bound to the main looper and runnables posted by postRefreshDelayed
     * run on the UI thread.
     */
    Handler mainHandler = new Handler();

    String  deviceName;
    /**
     * Address passed to bluetoothService.connect on every resume while a service is held.
     */
    String  deviceAddress;
    boolean isSaving = false;

    // ------------------------------------------------------------------ 发送给设备的用户参数
    String headerCode = "A5";
    /**
     * After loadUserFields this holds the profile's sex text, with '女' meaning female.
     * sendMeasurementCommand overwrites it with the code '1' or '0', so displayHomeData and
     * startPolling reload it before use. The default '0' is not '女', so with no cached profile the
     * male branch and sex code 0 are used.
     */
    String sexCode    = "0";
    /**
     * These profile values are kept as text. sendMeasurementCommand parses each one as a float and
     * keeps its low byte. displayHomeData parses ageText with Integer.parseInt, so a decimal age
     * such as '30.5' throws NumberFormatException there.
     */
    String ageText    = "0";
    String heightText = "0";
    String waistText  = "0";
    String hipText    = "0";

    /**
     * Whole-year age taken from ageText. It picks the fat, water, bone and BMR reference bands. It
     * stays 0 when no profile is cached.
     */
    int ageYears      = 0;
    int sampleCountA  = 0;
    int sampleCountB  = 0;
    int sampleCountC  = 0;

    /**
     * Weight from the reply in hundredths of a kilogram; 6700 means 67.00 kg.
     */
    int    rawWeight;
    /**
     * weightKg, heightCm and bmiValue are derived in parseMeasurement; heightCm comes from the
     * cached profile, not from the scale.
     */
    float  weightKg;
    float  heightCm;
    float  bmiValue;
    int    rawAge;
    int    previousAge;
    /**
     * Body-composition fields taken straight from the reply. Fat, water, muscle and bone are in
     * tenths and are divided by 10 when copied to the entity. BMR and visceral fat are copied
     * unchanged.
     */
    float  rawFat;
    float  rawBmr;
    float  rawWater;
    float  rawMuscle;
    float  rawBone;
    float  rawVisceralFat;

    /**
     * scheduleDiscovery posts discoveryRunnable on this handler and stopDiscovery removes it.
     * Removal only matches the same Runnable instance, so the field must keep the object that was
     * posted.
     */
    Handler discoveryHandler = new Handler();
    Runnable discoveryRunnable = new DelayedPollRunnable(this);

    // ============================================================
    //  生命周期
    // ============================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, because initViews looks up every view by id in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_chen_home);
        // initViews also registers the discovery receivers, which sets bluetoothAdapter; onStart
        // reads that field right after onCreate returns.
        initViews();
        // Sends whatever suid the cache holds at this moment. An empty cache sends an empty suid.
        fetchSmartResult();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug("-onStart-", "++ ON START ++");
        // bluetoothAdapter was set by registerReceivers during onCreate. While Bluetooth stays
        // off, the system enable prompt appears again on every start.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBt, REQUEST_ENABLE_BLUETOOTH);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bluetoothService != null) {
            // Reconnects on each resume using the saved deviceAddress. After confirmSaveResult has
            // released Bluetooth the service field is null, so no reconnect is attempted.
            LogUtils.info("-yunchenhome-", "Connect request result=" + bluetoothService.connect(deviceAddress));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Safe to run after confirmSaveResult has already released everything, because each
        // release step catches its own exception.
        releaseBluetoothResources();
    }

    // ============================================================
    //  BLE 资源释放
    // ============================================================

    final void releaseBluetoothResources() {
        // Each step has its own try so that one failure cannot skip the rest. unregisterReceiver
        // and unbindService throw IllegalArgumentException when the receiver or connection is not
        // registered, and that is the case on any second call.
        try {
            unregisterReceiver(gattUpdateReceiver);
        } catch (Exception e) {
            LogUtils.debug("-异常-", "unregisterReceiver(mGattUpdateReceiver);");
        }
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            LogUtils.debug("-异常-", "unbindService(mServiceConnection);");
        }
        try {
            // One unregister call removes deviceReceiver for both filters it was registered with
            // in registerReceivers.
            unregisterReceiver(deviceReceiver);
        } catch (Exception e) {
            LogUtils.debug("-异常-", "this.unregisterReceiver(mReceiver);");
        }
        // Removes only the queued pollRunnable started by startPolling. Refreshes posted on
        // mainHandler stay queued.
        stopPolling();
        // Cleared last, so that onResume and sendMeasurementCommand stop touching the service from
        // now on.
        bluetoothService = null;
    }

    // ============================================================
    //  BLE 扫描辅助
    // ============================================================

    void postRefreshDelayed(int delayMs) {
        // Each call creates a new HomeRefreshRunnable, so repeated calls queue separate refreshes.
        // Nothing in releaseBluetoothResources removes them.
        mainHandler.postDelayed(new HomeRefreshRunnable(this), delayMs);
    }

    private void initBluetooth() {
        // Receivers are registered before the discovery task is posted. Discovery broadcasts
        // raised after that point therefore find deviceReceiver in place.
        registerReceivers();
        scheduleDiscovery();
    }

    static IntentFilter createGattIntentFilter() {
        // A receiver registered with this filter only gets intents whose action equals one of
        // these four strings exactly; any other action string never reaches it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return filter;
    }

    // ============================================================
    //  视图绑定
    // ============================================================

    private TextView      headerValueView;
    private TextView      abnormalCountView;
    private TextView      bmiLabelView;
    private TextView      bmiRangeView;
    private TextView      bmiValueView;
    private TextView      bmiStatusView;
    private TextView      fatLabelView;
    private TextView      fatRangeView;
    private TextView      fatValueView;
    private TextView      fatStatusView;
    private TextView      waterLabelView;
    private TextView      waterRangeView;
    private TextView      waterValueView;
    private TextView      waterStatusView;
    private TextView      muscleLabelView;
    private TextView      muscleRangeView;
    private TextView      muscleValueView;
    private TextView      muscleStatusView;
    private TextView      boneLabelView;
    private TextView      boneRangeView;
    private TextView      boneValueView;
    private TextView      boneStatusView;
    private TextView      bmrLabelView;
    private TextView      bmrRangeView;
    private TextView      bmrValueView;
    private TextView      bmrStatusView;
    private TextView      visceralLabelView;
    private TextView      visceralRangeView;
    private TextView      visceralValueView;
    private TextView      visceralStatusView;
    private TextView      ageLabelView;
    private TextView      ageRangeView;
    private TextView      ageValueView;
    private TextView      ageStatusView;
    private TextView      bmiHeaderView;

    /**
     * displayHomeData makes exactly one of these three markers visible, according to the BMI
     * value.
     */
    private ImageView     bmiLowIndicator;
    private ImageView     bmiNormalIndicator;
    private ImageView     bmiHighIndicator;

    /**
     * Weight gauge; updateProgress sets its maximum to 220 on every call before setting the value.
     */
    private BPProgressView progressView;

    /**
     * Both layouts are made visible by displayHomeData when the first data is displayed.
     */
    private LinearLayout  infoTitleLayout;
    private LinearLayout  infoDetailLayout;

    private void initViews() {
        // initViews must run after setContentView. It ends by registering receivers and requesting
        // the profile, so those side effects happen once per onCreate.
        TextView titleView = (TextView) findView(R.id.textView_titleBarTitle);
        titleView.setText("智能体重秤");

        ImageButton rightBtn = (ImageButton) findView(R.id.imageButton_titleBarRight);
        rightBtn.setImageResource(R.drawable.icon_mine);
        rightBtn.setVisibility(View.VISIBLE);
        // Both title-bar buttons and the name row route taps to this activity's onClick, which
        // switches on the view id.
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.imageButton_titleBarRight).setOnClickListener(this);

        avatarView = (CircularImage) findView(R.id.imageView_head);
        nameView   = (TextView) findView(R.id.textview_name);

        progressView = (BPProgressView) findView(R.id.my_progress);

        bmiLowIndicator    = (ImageView) findView(R.id.imageView_local_position1);
        bmiNormalIndicator = (ImageView) findView(R.id.imageView_local_position2);
        bmiHighIndicator   = (ImageView) findView(R.id.imageView_local_position3);
        bmiHeaderView      = (TextView) findView(R.id.textview_header_bmi);
        infoTitleLayout    = (LinearLayout) findView(R.id.linearLayout_info_title);
        infoDetailLayout   = (LinearLayout) findView(R.id.linearLayout_info_detail);
        // The header shows the BMI value and the count of rows whose status is not '正常'.
        headerValueView    = (TextView) findView(R.id.textView_header_num1);
        abnormalCountView  = (TextView) findView(R.id.textView_header_num2);

        // Row n of the table uses ids textView_n0 to textView_n3 for label, reference range, value
        // and status. Rows run 0 BMI, 1 fat, 2 water, 3 muscle, 4 bone, 5 BMR, 6 visceral fat and
        // 7 age.
        bmiLabelView   = (TextView) findView(R.id.textView_00);
        bmiRangeView   = (TextView) findView(R.id.textView_01);
        bmiValueView   = (TextView) findView(R.id.textView_02);
        bmiStatusView  = (TextView) findView(R.id.textView_03);
        fatLabelView   = (TextView) findView(R.id.textView_10);
        fatRangeView   = (TextView) findView(R.id.textView_11);
        fatValueView   = (TextView) findView(R.id.textView_12);
        fatStatusView  = (TextView) findView(R.id.textView_13);
        waterLabelView = (TextView) findView(R.id.textView_20);
        waterRangeView  = (TextView) findView(R.id.textView_21);
        waterValueView  = (TextView) findView(R.id.textView_22);
        waterStatusView = (TextView) findView(R.id.textView_23);
        muscleLabelView  = (TextView) findView(R.id.textView_30);
        muscleRangeView  = (TextView) findView(R.id.textView_31);
        muscleValueView  = (TextView) findView(R.id.textView_32);
        muscleStatusView = (TextView) findView(R.id.textView_33);
        boneLabelView    = (TextView) findView(R.id.textView_40);
        boneRangeView    = (TextView) findView(R.id.textView_41);
        boneValueView    = (TextView) findView(R.id.textView_42);
        boneStatusView   = (TextView) findView(R.id.textView_43);
        bmrLabelView     = (TextView) findView(R.id.textView_50);
        bmrRangeView     = (TextView) findView(R.id.textView_51);
        bmrValueView     = (TextView) findView(R.id.textView_52);
        bmrStatusView    = (TextView) findView(R.id.textView_53);
        visceralLabelView  = (TextView) findView(R.id.textView_60);
        visceralRangeView  = (TextView) findView(R.id.textView_61);
        visceralValueView  = (TextView) findView(R.id.textView_62);
        visceralStatusView = (TextView) findView(R.id.textView_63);
        ageLabelView   = (TextView) findView(R.id.textView_70);
        ageRangeView   = (TextView) findView(R.id.textView_71);
        ageValueView   = (TextView) findView(R.id.textView_72);
        ageStatusView  = (TextView) findView(R.id.textView_73);

        // A single loading dialog instance is created per activity.
        progressDialog = new LoadingDialog(this);

        findView(R.id.linearLayout_name).setOnClickListener(this);

        // Starts the gauge at 0 until a reading arrives; the 220 maximum is applied at the same
        // time.
        updateProgress(0f);

        // Sets bluetoothAdapter as a side effect; onStart relies on this when it checks whether
        // Bluetooth is enabled.
        registerReceivers();
        initData();
    }

    private void initData() {
        // The returned instance is discarded; only the singleton lookup runs here.
        UserPreferences.getInstance(this);
        // initData also runs from onActivityResult when the personal-data screen returns, so the
        // profile is requested again after any edits.
        requestUserInfo();
    }

    // ============================================================
    //  个人资料弹窗
    // ============================================================

    public void showPersonalDataDialog() {
        // Built once and reused on later calls.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
        }
        messageDialog.setTitle("个人资料");
        messageDialog.setMessage("为保证结果准确，需要您输入个人资料");
        // Not cancelable, so back presses and outside taps leave it open; the user must pick one
        // of the two buttons handled by HomeExitOrEditClickListener.
        messageDialog.setCancelable(false);
        messageDialog.setButtons("取消", "去输入", new HomeExitOrEditClickListener(this));
        messageDialog.create().show();
    }

    public void requestUserInfo() {
        // The request is posted without waiting; UserInfoResponseHandler2 receives the reply.
        UserPreferences preferences = UserPreferences.getInstance(this);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // mid and eid become strings by concatenation with an empty string. type is fixed at '1',
        // the same value used by fetchSmartResult and saveResult.
        params.put("mid", "" + preferences.getMid2());
        params.put("eid", "" + preferences.getEstateId());
        params.put("type", "1");
        HttpRequestHelper.postJsonRequestWithParams(
                this,
                UrlData.URL_USER_INFO,
                params,
                new UserInfoResponseHandler2(this));
    }

    // ============================================================
    //  用户信息读取
    // ============================================================

    public String getSuid() {
        // Returns '' when nothing is cached or when the cached response has no data object;
        // otherwise it returns the entity's suid.
        String suid = "";
        UserInfoResponseEntity response = CacheStore.getInstance(this).getSmartUserInfo();
        if (response == null) {
            suid = "";
        } else {
            UserInfoEntity info = response.getData();
            if (info != null) {
                suid = info.getSuid();
            }
        }
        return suid;
    }

    public void fetchSmartResult() {
        // The stored result is requested here, and HomeDataResponseHandler receives the reply.
        UserPreferences preferences = UserPreferences.getInstance(this);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + preferences.getMid2());
        // The suid is resolved synchronously from the cache at the moment of the call.
        params.put("suid", getSuid());
        params.put("type", "1");
        HttpRequestHelper.postJsonRequestWithParams(
                this,
                UrlData.URL_SMART_RESULT,
                params,
                new HomeDataResponseHandler(this));
    }

    // ============================================================
    //  进度条
    // ============================================================

    public void updateProgress(float weight) {
        // The maximum is reset on each call, so a 67 kg reading fills about 30 percent of the 220
        // range.
        progressView.setMaxValues(220f);
        progressView.setValue(weight, 0);
    }

    // ============================================================
    //  性别 / 年龄辅助
    // ============================================================

    public String getSex() {
        // Returns '' when no profile is cached or the cached response has no data.
        String gender = "";
        UserInfoResponseEntity response = CacheStore.getInstance(this).getSmartUserInfo();
        if (response == null) {
            gender = "";
        } else {
            UserInfoEntity info = response.getData();
            if (info != null) {
                gender = info.getSex();
            }
        }
        return gender;
    }

    public int getAge() {
        // Returns 30 when no profile is cached. A cached age that is not an integer string, such
        // as '30.5', throws NumberFormatException.
        int age = 30;
        UserInfoResponseEntity response = CacheStore.getInstance(this).getSmartUserInfo();
        if (response != null) {
            UserInfoEntity info = response.getData();
            if (info != null) {
                age = Integer.parseInt(info.getAge());
            }
        }
        return age;
    }

    public float getHeight() {
        // Returns 0 when no profile is cached. parseMeasurement divides by the square of this
        // value, so 0 gives an infinite BMI instead of an exception.
        float h = 0.0f;
        UserInfoResponseEntity response = CacheStore.getInstance(this).getSmartUserInfo();
        if (response != null) {
            UserInfoEntity info = response.getData();
            if (info != null) {
                h = Float.parseFloat(info.getHeight());
            }
        }
        return h;
    }

    public void loadUserFields() {
        // Overwrites the five profile fields only when a cached profile with data exists.
        // Otherwise the previous values stay, and before any load each is '0'.
        UserInfoResponseEntity response = CacheStore.getInstance(this).getSmartUserInfo();
        if (response != null) {
            UserInfoEntity info = response.getData();
            if (info != null) {
                sexCode    = info.getSex();
                ageText    = info.getAge();
                heightText = info.getHeight();
                waistText  = info.getWaist();
                hipText    = info.getHip();
            }
        }
    }

    // ============================================================
    //  数据填充 — 将实体数据填入视图
    // ============================================================

    void displayHomeData(YCHomeDataEntity entity) {
        // The title and detail layouts become visible once data is shown, whether it came from the
        // server or from the scale.
        infoTitleLayout.setVisibility(View.VISIBLE);
        infoDetailLayout.setVisibility(View.VISIBLE);
        // Reloads sexCode and ageText from the cache first. sendMeasurementCommand may have
        // replaced sexCode with '0' or '1', which would never match '女' below.
        loadUserFields();
        // The profile's age, not the measured age, picks the reference bands. With no profile
        // ageText is '0', which selects the under-30 fat and water bands, the under-39 bone band
        // and the final BMR band.
        ageYears = Integer.parseInt(ageText);

        // BMI指示器
        if (Float.parseFloat(entity.getBmi()) < 18.5) {
            // BMI below 18.5 shows only the low marker and above 24 only the high marker; 18.5
            // through 24 inclusive shows the normal one. A BMI of 23.2 shows the normal marker.
            bmiLowIndicator.setVisibility(View.VISIBLE);
            bmiNormalIndicator.setVisibility(View.INVISIBLE);
            bmiHighIndicator.setVisibility(View.INVISIBLE);
        } else if (Float.parseFloat(entity.getBmi()) > 24) {
            bmiLowIndicator.setVisibility(View.INVISIBLE);
            bmiNormalIndicator.setVisibility(View.INVISIBLE);
            bmiHighIndicator.setVisibility(View.VISIBLE);
        } else {
            bmiLowIndicator.setVisibility(View.INVISIBLE);
            bmiNormalIndicator.setVisibility(View.VISIBLE);
            bmiHighIndicator.setVisibility(View.INVISIBLE);
        }

        // 填充所有数值
        bmiValueView.setText(entity.getBmi());
        // Every value is shown exactly as the entity's string. The header repeats BMI with a
        // 'BMI:' prefix.
        bmiHeaderView.setText("BMI:" + entity.getBmi());
        fatValueView.setText(entity.getFat());
        waterValueView.setText(entity.getWater());
        muscleValueView.setText(entity.getMuscle());
        boneValueView.setText(entity.getBone());
        bmrValueView.setText(entity.getBmr());
        visceralValueView.setText(entity.getVisceral_fat());
        ageValueView.setText(entity.getAge());

        // Any text other than '女' takes the male branch below; that includes '', '男' and the
        // default '0'.
        String gender = sexCode;

        // ===== 女性参考范围 =====
        if (gender.equals("女")) {

            // BMI
            bmiRangeView.setText("18.5-24");
            // Each status row uses range_1 with colour line_1 when the value is below the lower
            // bound. It uses range_3 with common_red above the upper bound, and range_2 with
            // common_text_green_thin otherwise. Every row below follows this pattern.
            if (Float.parseFloat(entity.getBmi()) < 18.4) {
                bmiStatusView.setText(R.string.range_1);
                bmiStatusView.setTextColor(getResources().getColor(R.color.line_1));
            } else if (Float.parseFloat(entity.getBmi()) > 24) {
                bmiStatusView.setText(R.string.range_3);
                bmiStatusView.setTextColor(getResources().getColor(R.color.common_red));
            } else {
                bmiStatusView.setText(R.string.range_2);
                bmiStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
            }

            // 脂肪
            if (ageYears < 30) {
                // Female fat bands are 23.1-28 under age 30 and 23.1-30 from 30 on. Fat 22.0 at
                // age 25 is below 23.0, so it gets range_1.
                fatRangeView.setText("23.1-28");
                if (Float.parseFloat(entity.getFat()) < 23.0) {
                    fatStatusView.setText(R.string.range_1);
                    fatStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getFat()) > 28.0) {
                    fatStatusView.setText(R.string.range_3);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    fatStatusView.setText(R.string.range_2);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                fatRangeView.setText("23.1-30");
                if (Float.parseFloat(entity.getFat()) < 23.0) {
                    fatStatusView.setText(R.string.range_1);
                    fatStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getFat()) > 30.0) {
                    fatStatusView.setText(R.string.range_3);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    fatStatusView.setText(R.string.range_2);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 水分
            if (ageYears < 30) {
                // Female water bands are 49.5-52.9 under 30 and 48.1-51.5 from 30 on. Water 50.0
                // at age 25 lies between 49.4 and 53.0, so it gets range_2.
                waterRangeView.setText("49.5-52.9");
                if (Float.parseFloat(entity.getWater()) < 49.4) {
                    waterStatusView.setText(R.string.range_1);
                    waterStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getWater()) > 53.0) {
                    waterStatusView.setText(R.string.range_3);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    waterStatusView.setText(R.string.range_2);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                waterRangeView.setText("48.1-51.5");
                if (Float.parseFloat(entity.getWater()) < 48.0) {
                    waterStatusView.setText(R.string.range_1);
                    waterStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getWater()) > 51.6) {
                    waterStatusView.setText(R.string.range_3);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    waterStatusView.setText(R.string.range_2);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 肌肉
            muscleRangeView.setText("25-27");
            // Muscle bounds are inclusive, so 25 and 27 both count as normal, while 24.9 gets
            // range_1.
            if (Float.parseFloat(entity.getMuscle()) < 25) {
                muscleStatusView.setText(R.string.range_1);
                muscleStatusView.setTextColor(getResources().getColor(R.color.line_1));
            } else if (Float.parseFloat(entity.getMuscle()) > 27) {
                muscleStatusView.setText(R.string.range_3);
                muscleStatusView.setTextColor(getResources().getColor(R.color.common_red));
            } else {
                muscleStatusView.setText(R.string.range_2);
                muscleStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
            }

            // 骨量
            if (ageYears < 39) {
                // The under-39 test runs before the 60-and-over test, so the final branch covers
                // ages 39 to 59. Age 45 therefore shows 1.68-2.52.
                boneRangeView.setText("1.3-2.0");
                if (Float.parseFloat(entity.getBone()) < 1.2) {
                    boneStatusView.setText(R.string.range_1);
                    boneStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBone()) > 2.1) {
                    boneStatusView.setText(R.string.range_3);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    boneStatusView.setText(R.string.range_2);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (ageYears >= 60) {
                boneRangeView.setText("1.93-2.88");
                if (Float.parseFloat(entity.getBone()) < 1.92) {
                    boneStatusView.setText(R.string.range_1);
                    boneStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBone()) > 2.89) {
                    boneStatusView.setText(R.string.range_3);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    boneStatusView.setText(R.string.range_2);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                boneRangeView.setText("1.68-2.52");
                if (Float.parseFloat(entity.getBone()) < 1.67) {
                    boneStatusView.setText(R.string.range_1);
                    boneStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBone()) > 2.53) {
                    boneStatusView.setText(R.string.range_3);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    boneStatusView.setText(R.string.range_2);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 基础代谢（女 — 按年龄分段）
            LogUtils.debug("-基础代谢:年龄-", "" + ageYears);
            // Age buckets are inclusive and checked in order. Ages below 3, including the default
            // 0, and ages 70 and over fall to the last branch. Age 35 uses 936-1404, so a BMR of
            // 1300 gets range_2.
            if (3 <= ageYears && ageYears <= 5) {
                bmrRangeView.setText("688-1032");
                if (Float.parseFloat(entity.getBmr()) < 688) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1032) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (6 <= ageYears && ageYears <= 8) {
                bmrRangeView.setText("800-1200");
                if (Float.parseFloat(entity.getBmr()) < 800) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1200) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (9 <= ageYears && ageYears <= 11) {
                bmrRangeView.setText("944-1416");
                if (Float.parseFloat(entity.getBmr()) < 944) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1416) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (12 <= ageYears && ageYears <= 14) {
                bmrRangeView.setText("1072-1608");
                if (Float.parseFloat(entity.getBmr()) < 1072) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1608) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (15 <= ageYears && ageYears <= 17) {
                bmrRangeView.setText("1040-1560");
                if (Float.parseFloat(entity.getBmr()) < 1040) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1560) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (18 <= ageYears && ageYears <= 29) {
                bmrRangeView.setText("968-1450");
                if (Float.parseFloat(entity.getBmr()) < 968) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1450) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (30 <= ageYears && ageYears <= 49) {
                bmrRangeView.setText("936-1404");
                if (Float.parseFloat(entity.getBmr()) < 936) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1404) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (50 <= ageYears && ageYears <= 69) {
                bmrRangeView.setText("888-1332");
                if (Float.parseFloat(entity.getBmr()) < 888) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1332) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                bmrRangeView.setText("808-1212");
                if (Float.parseFloat(entity.getBmr()) < 808) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1212) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 内脏脂肪
            visceralRangeView.setText("1-9");
            // Visceral fat from 1 to 9 inclusive is normal; 0 gets range_1 and 10 gets range_3.
            if (Float.parseFloat(entity.getVisceral_fat()) < 1) {
                visceralStatusView.setText(R.string.range_1);
                visceralStatusView.setTextColor(getResources().getColor(R.color.line_1));
            } else if (Float.parseFloat(entity.getVisceral_fat()) > 9) {
                visceralStatusView.setText(R.string.range_3);
                visceralStatusView.setTextColor(getResources().getColor(R.color.common_red));
            } else {
                visceralStatusView.setText(R.string.range_2);
                visceralStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
            }
        }
        // ===== 男性参考范围 =====
        else {

            // BMI
            bmiRangeView.setText("18.5-24");
            if (Float.parseFloat(entity.getBmi()) < 18.4) {
                bmiStatusView.setText(R.string.range_1);
                bmiStatusView.setTextColor(getResources().getColor(R.color.line_1));
            } else if (Float.parseFloat(entity.getBmi()) > 24) {
                bmiStatusView.setText(R.string.range_3);
                bmiStatusView.setTextColor(getResources().getColor(R.color.common_red));
            } else {
                bmiStatusView.setText(R.string.range_2);
                bmiStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
            }

            // 脂肪
            if (ageYears < 30) {
                // Male fat bands are 17-22 under 30 and 19-24 from 30 on. Fat 22.0 at age 25 is
                // not above 22, so it gets range_2.
                fatRangeView.setText("17-22");
                if (Float.parseFloat(entity.getFat()) < 17) {
                    fatStatusView.setText(R.string.range_1);
                    fatStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getFat()) > 22) {
                    fatStatusView.setText(R.string.range_3);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    fatStatusView.setText(R.string.range_2);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                fatRangeView.setText("19-24");
                if (Float.parseFloat(entity.getFat()) < 19) {
                    fatStatusView.setText(R.string.range_1);
                    fatStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getFat()) > 24) {
                    fatStatusView.setText(R.string.range_3);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    fatStatusView.setText(R.string.range_2);
                    fatStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 水分
            if (ageYears < 30) {
                // Male water bands are 53.6-57 under 30 and 52.3-55.6 from 30 on. Water 55.0 at
                // age 40 lies between 52.2 and 55.7, so it gets range_2.
                waterRangeView.setText("53.6-57");
                if (Float.parseFloat(entity.getWater()) < 53.5) {
                    waterStatusView.setText(R.string.range_1);
                    waterStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getWater()) > 57) {
                    waterStatusView.setText(R.string.range_3);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    waterStatusView.setText(R.string.range_2);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                waterRangeView.setText("52.3-55.6");
                if (Float.parseFloat(entity.getWater()) < 52.2) {
                    waterStatusView.setText(R.string.range_1);
                    waterStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getWater()) > 55.7) {
                    waterStatusView.setText(R.string.range_3);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    waterStatusView.setText(R.string.range_2);
                    waterStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 肌肉
            muscleRangeView.setText("31-34");
            // The male muscle band is 31-34, inclusive at both ends.
            if (Float.parseFloat(entity.getMuscle()) < 31) {
                muscleStatusView.setText(R.string.range_1);
                muscleStatusView.setTextColor(getResources().getColor(R.color.line_1));
            } else if (Float.parseFloat(entity.getMuscle()) > 34) {
                muscleStatusView.setText(R.string.range_3);
                muscleStatusView.setTextColor(getResources().getColor(R.color.common_red));
            } else {
                muscleStatusView.setText(R.string.range_2);
                muscleStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
            }

            // 骨量
            LogUtils.debug("-骨量-", Float.parseFloat(entity.getBone()) + "");
            // Male bone bands use the same age split as the female ones: 1.93-2.88 under 39,
            // 2.48-3.72 from 60, and 2.24-3.36 for ages 39 to 59.
            if (ageYears < 39) {
                boneRangeView.setText("1.93-2.88");
                if (Float.parseFloat(entity.getBone()) < 1.92) {
                    boneStatusView.setText(R.string.range_1);
                    boneStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBone()) > 2.89) {
                    boneStatusView.setText(R.string.range_3);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    boneStatusView.setText(R.string.range_2);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (ageYears >= 60) {
                boneRangeView.setText("2.48-3.72");
                if (Float.parseFloat(entity.getBone()) < 2.47) {
                    boneStatusView.setText(R.string.range_1);
                    boneStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBone()) > 3.73) {
                    boneStatusView.setText(R.string.range_3);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    boneStatusView.setText(R.string.range_2);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                boneRangeView.setText("2.24-3.36");
                if (Float.parseFloat(entity.getBone()) < 2.23) {
                    boneStatusView.setText(R.string.range_1);
                    boneStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBone()) > 3.37) {
                    boneStatusView.setText(R.string.range_3);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    boneStatusView.setText(R.string.range_2);
                    boneStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 基础代谢（男 — 按年龄分段）
            if (3 <= ageYears && ageYears <= 5) {
                // Male BMR uses the same age buckets as the female table. Age 25 with a BMR of
                // 1500 lies within 1280-1860, so it gets range_2.
                bmrRangeView.setText("720-1080");
                if (Float.parseFloat(entity.getBmr()) < 720) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1080) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (6 <= ageYears && ageYears <= 8) {
                bmrRangeView.setText("872-1308");
                if (Float.parseFloat(entity.getBmr()) < 872) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1308) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (9 <= ageYears && ageYears <= 11) {
                bmrRangeView.setText("1032-1548");
                if (Float.parseFloat(entity.getBmr()) < 1032) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1548) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (12 <= ageYears && ageYears <= 14) {
                bmrRangeView.setText("1184-1776");
                if (Float.parseFloat(entity.getBmr()) < 1184) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1776) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (15 <= ageYears && ageYears <= 17) {
                bmrRangeView.setText("1288-1932");
                if (Float.parseFloat(entity.getBmr()) < 1288) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1932) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (18 <= ageYears && ageYears <= 29) {
                bmrRangeView.setText("1280-1860");
                if (Float.parseFloat(entity.getBmr()) < 1280) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1860) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (30 <= ageYears && ageYears <= 49) {
                bmrRangeView.setText("1200-1800");
                if (Float.parseFloat(entity.getBmr()) < 1200) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1800) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else if (50 <= ageYears && ageYears <= 69) {
                bmrRangeView.setText("1080-1620");
                if (Float.parseFloat(entity.getBmr()) < 1080) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1620) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            } else {
                bmrRangeView.setText("976-1460");
                if (Float.parseFloat(entity.getBmr()) < 976) {
                    bmrStatusView.setText(R.string.range_1);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.line_1));
                } else if (Float.parseFloat(entity.getBmr()) > 1460) {
                    bmrStatusView.setText(R.string.range_3);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    bmrStatusView.setText(R.string.range_2);
                    bmrStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
                }
            }

            // 内脏脂肪
            visceralRangeView.setText("1-9");
            // Same visceral-fat rule as the female branch: 1 to 9 inclusive is normal.
            if (Float.parseFloat(entity.getVisceral_fat()) < 1) {
                visceralStatusView.setText(R.string.range_1);
                visceralStatusView.setTextColor(getResources().getColor(R.color.line_1));
            } else if (Float.parseFloat(entity.getVisceral_fat()) > 9) {
                visceralStatusView.setText(R.string.range_3);
                visceralStatusView.setTextColor(getResources().getColor(R.color.common_red));
            } else {
                visceralStatusView.setText(R.string.range_2);
                visceralStatusView.setTextColor(getResources().getColor(R.color.common_text_green_thin));
            }
        }

        // 年龄范围 — 适用于双方
        if (Float.parseFloat(entity.getAge()) < 18) {
            // Uses the entity's age, not the profile's, with half-open bands. 17 is 少年, 18 and 34
            // are 青年, 35 is 中年, and 65 or more is 老年. These texts are plain strings rather than
            // resources.
            ageRangeView.setText("<18");
            ageStatusView.setText("少年");
        } else if (Float.parseFloat(entity.getAge()) >= 18 && Float.parseFloat(entity.getAge()) < 35) {
            ageRangeView.setText("18-35");
            ageStatusView.setText("青年");
        } else if (Float.parseFloat(entity.getAge()) >= 35 && Float.parseFloat(entity.getAge()) < 65) {
            ageRangeView.setText("35-65");
            ageStatusView.setText("中年");
        } else if (Float.parseFloat(entity.getAge()) >= 65) {
            ageRangeView.setText("65-120");
            ageStatusView.setText("老年");
        }

        // ===== 统计异常数量 =====
        int abnormalCount = 0;
        // Counts the seven metric rows, excluding age, whose trimmed status text is anything other
        // than '正常'. With six rows reading '正常' and fat reading otherwise, the count is 1.
        if (!bmiStatusView.getText().toString().trim().equals("正常")) {
            abnormalCount++;
        }
        if (!fatStatusView.getText().toString().trim().equals("正常")) {
            abnormalCount++;
        }
        if (!waterStatusView.getText().toString().trim().equals("正常")) {
            abnormalCount++;
        }
        if (!muscleStatusView.getText().toString().trim().equals("正常")) {
            abnormalCount++;
        }
        if (!boneStatusView.getText().toString().trim().equals("正常")) {
            abnormalCount++;
        }
        if (!bmrStatusView.getText().toString().trim().equals("正常")) {
            abnormalCount++;
        }
        if (!visceralStatusView.getText().toString().trim().equals("正常")) {
            abnormalCount++;
        }
        // Shown as a decimal string, so the count ranges from 0 to 7.
        abnormalCountView.setText("" + abnormalCount);
    }

    // ============================================================
    //  广播接收器 — 设备发现
    // ============================================================

    private final BroadcastReceiver deviceReceiver = new DeviceFoundReceiver(this);

    /**
     * Both actions reach the same deviceReceiver, through one registration per filter.
     */
    final void registerReceivers() {
        // bluetoothAdapter is first set here. onStart, stopDiscovery and startDiscovery all read
        // it afterwards.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(deviceReceiver, foundFilter);
        IntentFilter finishFilter = new IntentFilter(
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(deviceReceiver, finishFilter);
    }

    // ============================================================
    //  发现生命周期
    // ============================================================

    final void scheduleDiscovery() {
        // Posted with no delay; stopDiscovery removes it if it is still queued.
        discoveryHandler.post(discoveryRunnable);
    }

    final void stopDiscovery() {
        // Cancels any running scan and then removes the queued task, so neither one continues
        // discovery.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (discoveryHandler != null) {
            // removeCallbacks drops only queued posts of this exact runnable; a run already in
            // progress is not interrupted.
            discoveryHandler.removeCallbacks(discoveryRunnable);
        }
    }

    final void startDiscovery() {
        // Cancels a running scan first, so each call begins a fresh discovery.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    // ============================================================
    //  GATT 相关回调处理
    // ============================================================

    final ServiceConnection serviceConnection = new BleServiceConnection(this);

    /**
     * Built with this activity; releaseBluetoothResources unregisters it inside its own try.
     */
    final BroadcastReceiver gattUpdateReceiver = new GattEventReceiver(this);

    void showGattServices(List<BluetoothGattService> list) {
        // Only logs a marker; the service list passed in is not read.
        LogUtils.debug("-获取uuid-", "-displayGattServices()执行-");
    }

    // ============================================================
    //  数据监听辅助
    // ============================================================

    void showReturnData(String data) {
        // Null data is ignored. Any other string, including an empty one, is printed to standard
        // output and shown as a toast.
        if (data != null) {
            System.out.println("--返回显示DATA--" + data);
            ToastUtil.showToast(this, data);
        }
    }

    // ============================================================
    //  核心解析 — 原始数据转换
    // ============================================================

    void parseMeasurement(String rawData) {
        // Null or empty input is ignored. The reply is hex byte pairs separated by single spaces;
        // field 1 is a type marker and fields 2 and 3 hold the weight, high byte first.
        if (rawData != null && rawData.length() > 0) {
            String[] segments = rawData.split(" ");

            // Segments '1A' and '2C' give 0x1A2C, which is 6700, so weightKg is 67.0. Fewer than
            // four fields throw ArrayIndexOutOfBoundsException, and non-hex text throws
            // NumberFormatException.
            rawWeight = Integer.valueOf(segments[2] + segments[3], 16);
            weightKg  = rawWeight / 100f;
            // The gauge and the BMI header are updated for every reply, even one that carries only
            // weight.
            updateProgress(weightKg);
            heightCm  = getHeight();
            // Height is in centimetres, so multiplying by 10000 converts to kg per square metre.
            // For example, 67 / (170 × 170) × 10000 ≈ 23.18.
            bmiValue  = weightKg / (heightCm * heightCm) * 10000;
            // Rounds to one decimal place: 231.83 rounds to 232, giving 23.2.
            bmiValue  = Math.round(bmiValue * 10) / 10f;
            bmiHeaderView.setText("BMI:" + bmiValue);

            // Only a reply whose second field is '01' carries the full body composition. Any other
            // reply stops after the weight, gauge and BMI header.
            if (segments[1].equals("01")) {
                // Two-byte fields are read high byte first; '00' and 'DC' give 220 for fat, shown
                // as 22.0. Water uses fields 8-9, muscle 10-11, bone 12-13 and BMR 14-15. Visceral
                // fat and age are single fields 16 and 17, so the reply needs at least 18 fields.
                rawFat         = Integer.valueOf(segments[4] + segments[5], 16);
                rawBmr         = Integer.valueOf(segments[14] + segments[15], 16);
                rawWater       = Integer.valueOf(segments[8] + segments[9], 16);
                rawMuscle      = Integer.valueOf(segments[10] + segments[11], 16);
                rawBone        = Integer.valueOf(segments[12] + segments[13], 16);
                rawVisceralFat = Integer.valueOf(segments[16], 16);
                rawAge         = Integer.valueOf(segments[17], 16);

                // Values are stored as strings so the entity goes through the same displayHomeData
                // path as server results; saveResult later posts these same strings.
                YCHomeDataEntity entity = new YCHomeDataEntity();
                entity.setBmi("" + bmiValue);
                entity.setFat("" + rawFat / 10.0f);
                entity.setWater("" + rawWater / 10.0f);
                entity.setMuscle("" + rawMuscle / 10.0f);
                entity.setBone("" + rawBone / 10.0f);
                entity.setBmr("" + rawBmr);
                entity.setVisceral_fat("" + rawVisceralFat);
                entity.setAge("" + rawAge);

                displayHomeData(entity);
                // The reading is displayed first; the save prompt then releases Bluetooth and asks
                // the user.
                confirmSaveResult(entity, weightKg);
            }
        }
    }

    // ============================================================
    //  结果保存
    // ============================================================

    public void confirmSaveResult(final YCHomeDataEntity entity, final float weightVal) {
        // Releasing first unregisters the receivers, unbinds the service and stops polling. This
        // activity's receivers therefore get no more broadcasts while the prompt is open.
        releaseBluetoothResources();

        if (saveDialog == null) {
            saveDialog = new MessageDialog(this);
        }
        saveDialog.setTitle("测量结果");
        saveDialog.setMessage("是否保存该次测量结果？");
        saveDialog.setCancelable(false);
        // The entity and weight passed in are handed to ConfirmSaveClickListener together with the
        // dialog's button choice.
        saveDialog.setButtons("取消", "保存", new ConfirmSaveClickListener(this, entity, weightVal));
        saveDialog.create().show();
    }

    protected void saveResult(YCHomeDataEntity entity, float weightVal) {
        // saveResult posts the reading with HomeControlResponseHandler as the reply handler.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("type", "1");
        params.put("suid", getSuid());
        // sbp, dbp and pulse are sent as empty strings with this record.
        params.put("sbp", "");
        params.put("dbp", "");
        params.put("pulse", "");
        // Weight goes as float text such as '67.0'. The other fields are the entity's strings
        // unchanged, with bmr and visceral_fat as whole numbers.
        params.put("weight", "" + weightVal);
        params.put("bmi", entity.getBmi());
        params.put("fat", entity.getFat());
        params.put("water", entity.getWater());
        params.put("muscle", entity.getMuscle());
        params.put("bone", entity.getBone());
        params.put("bmr", entity.getBmr());
        params.put("age", entity.getAge());
        params.put("visceral_fat", entity.getVisceral_fat());
        HttpRequestHelper.postJsonRequestWithParams(
                this,
                UrlData.URL_SAVE_RESULT,
                params,
                new HomeControlResponseHandler(this));
    }

    // ============================================================
    //  轮询任务
    // ============================================================

    Handler  pollHandler = new Handler();
    Runnable pollRunnable = new PeriodicStatusRunnable(this);

    final void startPolling() {
        // Reloads the profile fields before posting. If the polling task sends a command, it then
        // starts from the cached sex text rather than a code written by an earlier
        // sendMeasurementCommand.
        loadUserFields();
        // Posted with no delay; stopPolling removes it from pollHandler if it is still queued.
        pollHandler.post(pollRunnable);
    }

    private void stopPolling() {
        pollHandler.removeCallbacks(pollRunnable);
    }

    // ============================================================
    //  BLE 命令发送
    // ============================================================

    final void sendMeasurementCommand() {
        // The frame is eight bytes: 0xA5, sex code, age, height, waist, hip, 0xA8, and a checksum.
        byte[] cmd = new byte[8];
        LogUtils.debug("转换前：", "str1=" + headerCode + ",str2=" + sexCode + ",str3="
                + ageText + ",str4=" + heightText + ",str5=" + waistText + ",str6=" + hipText);

        cmd[0] = (byte) 0xA5;
        // The field itself is rewritten here. loadUserFields must run before the next call;
        // otherwise the stored '1' would not equal '女' and 0 would be sent.
        sexCode = sexCode.equals("女") ? "1" : "0";
        // Each value is parsed as a float, truncated to an int and reduced to its low byte.
        // '165.5' becomes 165 (0xA5), and 300 would wrap to 44. Values above 127 are negative as
        // Java bytes but keep the same bits.
        cmd[1] = (byte) ((int) Float.parseFloat(sexCode) & 0xFF);
        cmd[2] = (byte) ((int) Float.parseFloat(ageText) & 0xFF);
        cmd[3] = (byte) ((int) Float.parseFloat(heightText) & 0xFF);
        cmd[4] = (byte) ((int) Float.parseFloat(waistText) & 0xFF);
        cmd[5] = (byte) ((int) Float.parseFloat(hipText) & 0xFF);
        cmd[6] = (byte) 0xA8;

        // 校验字节：前6字节异或
        byte checksum = 0;
        // The XOR covers indexes 0 to 5 and leaves out the 0xA8 at index 6. For female, age 30,
        // height 160, waist 70 and hip 90: A5^01^1E^A0^46^5A gives 0x06.
        for (int i = 0; i < 6; i++) {
            checksum = (byte) (checksum ^ cmd[i]);
        }
        cmd[7] = checksum;

        for (int i = 0; i < cmd.length; i++) {
            // Logs signed byte values, so 0xA5 appears as -91.
            LogUtils.debug("转换后：bb[" + i + "]=", "" + cmd[i]);
        }

        if (bluetoothService != null) {
            // Nothing is sent while no service is held, including after confirmSaveResult has
            // released Bluetooth.
            bluetoothService.write(2, cmd);
        }
    }

    // ============================================================
    //  Activity 回调
    // ============================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not checked, so returning from the personal-data screen by any
        // means triggers the reload.
        switch (requestCode) {
            case REQUEST_PERSONAL_DATA:
                try {
                    // Any exception thrown while reloading is shown as a toast instead of
                    // propagating.
                    initData();
                } catch (Exception e) {
                    ToastUtil.showToast(this, "Exception:" + e.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                // The left title-bar button closes the screen; onDestroy then releases the
                // Bluetooth resources.
                finish();
                break;
            case R.id.linearLayout_name:
                // Tapping the name row opens YCDataCenterActivity without expecting a result back.
                Intent dataIntent = new Intent(this, YCDataCenterActivity.class);
                startActivity(dataIntent);
                break;
            case R.id.imageButton_titleBarRight:
                // PersonalDataActivity opens only when LoginUtil.ensureLoggedIn returns false. Its
                // return reaches onActivityResult under REQUEST_PERSONAL_DATA and reloads the
                // profile.
                if (!LoginUtil.ensureLoggedIn(this)) {
                    Intent personalIntent = new Intent(this, PersonalDataActivity.class);
                    startActivityForResult(personalIntent, REQUEST_PERSONAL_DATA);
                }
                break;
        }
    }
}
