/*
 * Runs a shake-to-win screen for one welfare item. onCreate reads the item id, the prize data, the
 * user's remaining count and the shake allowance for each member level from the Intent, prepares
 * the sound pool and vibrator, and initViews shows the status text. While the screen is resumed
 * the accelerometer listener is registered. A reading above the threshold plays a sound and
 * vibrates; then, unless the count text is "0", it unregisters the listener and posts the result
 * request to ShakeResultHandler. showSuccessDialog and showFailDialog build the result dialogs,
 * and their button listeners receive this activity and the dialog.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.IntegralHelpActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.door.BluetoothChatFragment;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.OwlImageView;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 摇福利界面
 */
public class ShakeWelfareActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {

    TextView statusText;
    ImageView logoOne;
    ImageView logoTwo;
    OwlImageView promptImage;
    Button getPermissionsButton;

    public boolean active = true;
    public int[] shakeImages = new int[]{R.drawable.shake_yuan,
            R.drawable.shake_yuan1};
    public int shakeFrame = 0;
    /**
     * Created while the activity object is constructed on the main thread, so it binds to the main
     * Looper and anything posted to it, such as hideLogoRunnable, runs on the UI thread.
     */
    public Handler handler = new Handler();

    SoundPool soundPool;
    /**
     * Maps this screen's own keys 1 and 2 to the ids returned by SoundPool.load. Both keys load
     * the same raw sound, and onSensorChanged plays key 1.
     */
    HashMap<Integer, Integer> soundIds;
    /**
     * 传感器管理器
     */
    SensorManager sensorManager;

    /**
     * 震动器
     */
    private Vibrator vibrator;

    /**
     * Taken from the application singleton when the activity object is constructed, before
     * onCreate runs.
     */
    Resources resources = EstateApplication.getInstance().getResources();

    /**
     * Limit in m/s² that a single accelerometer axis must exceed to count as a shake. Gravity
     * alone gives about 9.8 on one axis, so a phone at rest never reaches 18. onSensorChanged
     * lowers it to 14 for one device model, and it stays lowered for the life of the activity.
     */
    private int shakeThreshold = 18;

    /**
     * Raw "shaketimes" extra. onSensorChanged compares this text with "0", while remainingTimes
     * holds its parsed value for initViews.
     */
    private String shakeTimesText="";

    private String welfareId;

    String welfare;

    private String mid;

    String welfareNote;

    // 还剩多少次机会
    int remainingTimes;

    private String prize_url;

    /**
     * learnerTimes through superTimes are the shake allowances for member levels 1 to 6. They are
     * kept as text because initViews both prints them and parses the one for the current level.
     */
    private String learnerTimes;

    private String blueTimes;

    private String whiteTimes;

    private String goldTimes;

    private String diamondTimes;

    private String superTimes;

    int leftTimes;

    //会员等级
    private int magLevel;

    String prince="";

    private String prizeIntro="";

    private String supplier="";

    /**
     * Posted to handler by hideLogoTwoDelayed 500 ms after the second logo is hidden.
     */
    public Runnable hideLogoRunnable = new ShakeAnimationRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_welfare);

        Intent intent = getIntent();
        welfareId = intent.getStringExtra("id");
        welfare= intent.getStringExtra("welfare");
        mid=intent.getStringExtra("mid");
        shakeTimesText=intent.getStringExtra("shaketimes");
        // Integer.parseInt throws NumberFormatException if the extra is missing or is not a whole
        // number, so the caller must pass "shaketimes" as digits.
        remainingTimes=Integer.parseInt(shakeTimesText);
        prince=intent.getStringExtra("prince");
        prizeIntro=intent.getStringExtra("prize_intro");
        supplier=intent.getStringExtra("supplier");
        // A missing "maglevel" gives 0, which initViews treats like any unknown level and falls
        // back to the learner allowance.
        magLevel=intent.getIntExtra("maglevel", 0);
        leftTimes=intent.getIntExtra("lefttimes",0);
        prize_url=intent.getStringExtra("prizeUrl");

        learnerTimes=intent.getStringExtra("learner_times");
        blueTimes=intent.getStringExtra("blue_times");
        whiteTimes=intent.getStringExtra("white_times");
        goldTimes=intent.getStringExtra("gold_times");
        diamondTimes=intent.getStringExtra("diamond_times");
        superTimes=intent.getStringExtra("super_times");

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //初始化震动
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        // Allows up to 10 simultaneous streams on the system audio stream; the last argument is
        // the sample-rate converter quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundIds = new HashMap<Integer, Integer>();

        // 将音频文件加入到声音池,载入内存并且取得一个ID
        soundIds.put(1, soundPool.load(this, R.raw.shake, 1));
        // load returns an id straight away but decodes in the background, so a play call made
        // before decoding finishes gives no sound.
        soundIds.put(2, soundPool.load(this, R.raw.shake, 1));

        // 初始化摇一摇界面
        initViews();

        // Passing true unregisters the app-wide Bluetooth fragment's scanner while this screen
        // exists; onDestroy passes false to register it again.
        setBluetoothActive(true);
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause limits sensor callbacks to the time the
        // screen is in the foreground. requestShakeResult unregisters early, and only the next
        // onResume registers again.
        super.onResume();
        // 添加加速传感器
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // 撤销加速传感器
        sensorManager.unregisterListener(this);
        active=false;
        super.onPause();
    }

    /**
     * 初始化摇一摇
     */
    private void initViews() {

        findView(R.id.textView_titleBarLeft).setOnClickListener(this);

        logoOne = (ImageView) findViewById(R.id.imageView_shake_logo_one);
        logoTwo = (ImageView) findViewById(R.id.imageView_shake_logo_two);
        promptImage = (OwlImageView) findViewById(R.id.imageView_shake_prompt);

        getPermissionsButton = (Button) findViewById(R.id.button_get_permissions);
        getPermissionsButton.setOnClickListener(this);

        statusText=(TextView) findViewById(R.id.textView_shake_msg);


        // A count of zero shows the used-up message, hides the prompt image, unregisters the
        // listener and shows the button that leads to the help screen.
        if(remainingTimes==0){
            statusText.setText("您的机会已用完");
            promptImage.setVisibility(View.GONE);
            sensorManager.unregisterListener(this);
            getPermissionsButton.setVisibility(View.VISIBLE);
        }else{
            // Member levels 1 to 6 each pick their own allowance, and any other level uses the
            // learner allowance. If the remaining count still equals the full allowance, the text
            // announces the allowance; otherwise it shows the remaining count. Example: magLevel 3
            // and white_times "5" show "白领管家能摇5次" when remaining is 5 and "您还剩余2次机会" when
            // remaining is 2.
            if(magLevel==1){
                int times=Integer.parseInt(learnerTimes);
                if(remainingTimes==times){
                    statusText.setText("见习管家能摇"+learnerTimes+"次");
                }else{
                    statusText.setText("您还剩余"+remainingTimes+"次机会");
                }

            }else if(magLevel==2){
                int times=Integer.parseInt(blueTimes);
                if(remainingTimes==times){
                    statusText.setText("蓝领管家能摇"+blueTimes+"次");
                }else{
                    statusText.setText("您还剩余"+remainingTimes+"次机会");
                }
            }else if(magLevel==3){
                int times=Integer.parseInt(whiteTimes);
                if(remainingTimes==times){
                    statusText.setText("白领管家能摇"+times+"次");
                }else{
                    statusText.setText("您还剩余"+remainingTimes+"次机会");
                }
            }else if(magLevel==4){
                int times=Integer.parseInt(goldTimes);
                if(remainingTimes==times){
                    statusText.setText("金领管家能摇"+times+"次");
                }else{
                    statusText.setText("您还剩余"+remainingTimes+"次机会");
                }
            }else if(magLevel==5){
                int times=Integer.parseInt(diamondTimes);
                if(remainingTimes==times){
                    statusText.setText("钻石管家能摇"+times+"次");
                }else{
                    statusText.setText("您还剩余"+remainingTimes+"次机会");
                }
            }else if(magLevel==6){
                int times=Integer.parseInt(superTimes);
                if(remainingTimes==times){
                    statusText.setText("至尊管家能摇"+times+"次");
                }else{
                    statusText.setText("您还剩余"+remainingTimes+"次机会");
                }
            }else{
                int times=Integer.parseInt(learnerTimes);
                if(remainingTimes==times){
                    statusText.setText("见习管家能摇"+learnerTimes+"次");
                }else{
                    statusText.setText("您还剩余"+remainingTimes+"次机会");
                }

            }
        }
    }

    /**
     * 请求摇奖结果
     */
    private void requestShakeResult() {
        // mid is taken from BaseActivity's userInfo, not from the "mid" extra. The listener is
        // unregistered before posting, so one shake sends one request and further readings are not
        // delivered while the request is pending.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id",""+welfareId);
        params.put("mid",""+userInfo.getMid());

        // 停止监听
        sensorManager.unregisterListener(this);
        // 请求数据
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SHAKE_WELFARE_RESULT, params, new ShakeResultHandler(this));
    }

    /**
     * Synchronized on the activity. It hides the second logo at once and schedules
     * hideLogoRunnable on the main handler 500 ms later.
     */
    private synchronized void hideLogoTwoDelayed() {
        // 隐藏第二个logo
        logoTwo.setVisibility(View.GONE);
        handler.postDelayed(hideLogoRunnable, 500);

    }

    /**
     * The image URL is SERVER_IMAGE_URL joined with the prizeUrl extra, so that extra must be a
     * path relative to that base. score is handed unchanged to the claim button's listener.
     */
    final void showSuccessDialog(String welfareInfo, String prize, final String score) {
        // 初始化dialog相应布局
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        dialog.setContentView(R.layout.success_dialogview);

        ImageView prizeImageView=(ImageView)dialog.findViewById(R.id.imageView_prizeUrl);

        ImageLoader2.getInstance().displayImage(prizeImageView, UrlData.SERVER_IMAGE_URL+prize_url);
        TextView title=((TextView) dialog.findViewById(R.id.dialog_title));
        title.setText(welfareInfo);

        TextView message=((TextView) dialog.findViewById(R.id.dialog_message));

        message.setText(prize);

        TextView provider_company=((TextView) dialog.findViewById(R.id.dialog_provider_company));
        provider_company.setText("福利提供方："+supplier);

        Button button=(Button) dialog.findViewById(R.id.ok);
        button.setText("领取福利");
        // The listener receives this activity, the dialog and score. setCancelable(false) below
        // keeps the back key from closing the dialog, so this button decides what happens next.
        button.setOnClickListener(new WelfareResultClickListener(this,dialog,score));

        // 设置不能通过按钮消失dialog
        dialog.setCancelable(false);
        // 加载dialog 相应
        dialog.show();
    }

    void showFailDialog(String title, String message) {
        // 初始化dialog相应布局
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        dialog.setContentView(R.layout.fail_dialogview);
        // 取消按钮 单击事件
        Button cancel_button = (Button) dialog.findViewById(R.id.cancel);
        // Each button's listener receives the activity and the dialog. Because the dialog is not
        // cancelable, back does not close it and one of these two buttons must be used.
        cancel_button.setOnClickListener(new ShakeRetryClickListener(this, dialog));
        // 确定按钮 单击事件
        Button ok_button = (Button) dialog.findViewById(R.id.ok);
        ok_button.setOnClickListener(new ShakeDismissClickListener(this, dialog));
        // 设置dialog不可取消
        dialog.setCancelable(false);
        // 加载dialog
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_titleBarLeft:
                finish();
                break;
            // Opening the help screen also finishes this one, so pressing back from help does not
            // return here.
            case R.id.button_get_permissions:

                UmengStatistics.recordEventWithLabel(this, "V50_Point_Raiders", "0");
                // 点击如何获取积分
                Intent helpIntent = new Intent(this,IntegralHelpActivity.class);
                startActivity(helpIntent);
                finish();
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Recorded on every sensor callback, which at SENSOR_DELAY_NORMAL is several times a
        // second while the listener is registered.
        UmengStatistics.recordEventWithLabel(this, "V50_Free_Shark_Welfare", "0");
        int sensorType = sensorEvent.sensor.getType();
        float[] values = sensorEvent.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {

            // 对机型 M045 降低摇动阈值
            if(Build.MODEL.equals("M045")){
                shakeThreshold = 14;
            }

            // Each axis is tested on its own rather than by total magnitude. Example: with
            // threshold 18, values {3.2, 19.5, 8.0} trigger because |19.5| > 18, while {12, 12,
            // 12} do not.
            if ((Math.abs(values[0]) > shakeThreshold)
                    || (Math.abs(values[1]) > shakeThreshold)
                    || (Math.abs(values[2]) > shakeThreshold)) {
                // Plays at full left and right volume with priority 0, no loop and normal rate,
                // then vibrates for 500 ms.
                soundPool.play(soundIds.get(1), 1f, 1f, 0, 0, 1f);
                vibrator.vibrate(500);
                // shakeTimesText is set only in onCreate, so this tests the count passed in the
                // Intent, not a count updated by shaking.
                if (shakeTimesText.equals("0")) {
                    sensorManager.unregisterListener(this);
                    promptImage.setVisibility(View.GONE);
                    Toast.makeText(this,"您的机会已用完",Toast.LENGTH_LONG).show();
                    getPermissionsButton.setVisibility(View.VISIBLE);
                } else {
                    // 数据请求，判断  是否摇中福利
                    requestShakeResult();
                }
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensorEvent, int i) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        setBluetoothActive(false);
    }

    /**
     * true unregisters the scanner and false registers it. Both branches look up bluetoothFragment
     * on EstateApplication and do nothing if it or its bleScanner is null.
     */
    private void setBluetoothActive(boolean isActive) {
        if (isActive) {
            BluetoothChatFragment fragment =
                    ((EstateApplication)getApplication()).bluetoothFragment;
            if (fragment != null && fragment.bleScanner != null) {
                fragment.bleScanner.unregister();
            }
        } else {
            BluetoothChatFragment fragment =
                    ((EstateApplication)getApplication()).bluetoothFragment;
            if (fragment != null && fragment.bleScanner != null) {
                fragment.bleScanner.register();
            }
        }
    }

}
