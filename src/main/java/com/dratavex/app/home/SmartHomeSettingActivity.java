/*
 * Settings screen for door features. Three switches mirror the shake-to-open, automatic-open and
 * open-sound settings stored in the SmartDoorManager singleton, and two rows open the door list
 * and door record screens. Each switch click flips its switch with setOnState and writes the new
 * value back. The automatic-open switch also starts or stops AutoOpenDoorService, and the title
 * bar's right text opens the help page in CommonWebViewActivity2.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.door.AutoOpenDoorService;
import com.dratavex.device.door.DoorSettingListActivity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.ShSwitchView;

/**
 * 智能设备设置界面
 */
public class SmartHomeSettingActivity extends BaseActivity {
    @Bind(R.id.switch_auto_open_door)
    ShSwitchView switchAutoOpenDoor;
    @Bind(R.id.switch_open_door)
    ShSwitchView switchOpenDoor;
    @Bind(R.id.switch_open_door_sound)
    ShSwitchView switchOpenDoorSound;

    /**
     * Copies of the stored settings taken in loadSwitchStates; onClick reads the manager or the
     * switch instead of these copies.
     */
    private boolean autoOpenDoorEnabled;
    private boolean openDoorEnabled;

    /**
     * The same object as this, used as the Context when the click cases build Intents and reach
     * the manager.
     */
    private SmartHomeSettingActivity self = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home_setting);
        // Must run after setContentView and before initViews, which sets listeners on the
        // bound switches.
        ButterKnife.bind(this);

        // initViews attaches the listeners and title bar, then loadSwitchStates loads the
        // stored settings into the switches.
        initViews();

        loadSwitchStates();
    }

    private void loadSwitchStates() {
        boolean openDoorSoundEnabled = SmartDoorManager.getInstance(this).isOpenDoorSoundEnabled();
        switchOpenDoorSound.setOn(openDoorSoundEnabled);

        openDoorEnabled = SmartDoorManager.getInstance(this).isShakeOpenDoorEnabled();
        switchOpenDoor.setOn(openDoorEnabled);

        autoOpenDoorEnabled = SmartDoorManager.getInstance(this).isAutoOpenDoorEnabled();
        switchAutoOpenDoor.setOn(autoOpenDoorEnabled);
    }

    private void initViews() {

        initLeftButton();
        showTitleRes(R.string.smart_home_setting);

        TextView twRight = (TextView)findView(R.id.textView_titleBarRight);
        twRight.setVisibility(View.VISIBLE);
        twRight.setText(R.string.help_of_use);
        twRight.setTextColor(getResources().getColor(R.color.common_red));
        // setTextSize(float) takes scaled pixels, so 16 follows the user's font-size setting.
        twRight.setTextSize(16);

        twRight.setOnClickListener(this);
        switchAutoOpenDoor.setOnClickListener(this);
        switchOpenDoor.setOnClickListener(this);
        switchOpenDoorSound.setOnClickListener(this);
        findView(R.id.relativeLayout_doorList).setOnClickListener(this);
        findView(R.id.relativeLayout_doorRecord).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; the switch below then handles this screen's own
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textView_titleBarRight: //使用帮助
                WebIntentEntity webIntentEntity = new WebIntentEntity(UrlData.URL_SMART_HELP, "使用帮助");
                Intent intent = new Intent(self, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity",webIntentEntity);
                intent.putExtra("isHidePanel",true);
                startActivity(intent);
                break;
            case R.id.switch_auto_open_door:
                // The shown state is flipped first and isOn is then read back, so the stored
                // setting and whether the service runs follow what the switch now shows. Example:
                // the switch is off, a click turns it on, then setAutoOpenDoorEnabled(true) runs
                // and startService starts the service.
                switchAutoOpenDoor.setOnState(!switchAutoOpenDoor.isOn(), true);
                boolean autoOpen = switchAutoOpenDoor.isOn();
                SmartDoorManager.getInstance(self).setAutoOpenDoorEnabled(autoOpen);
                if (autoOpen) {
                    startService(new Intent(this, AutoOpenDoorService.class));
                } else {
                    stopService(new Intent(this, AutoOpenDoorService.class));
                }
                break;
            case R.id.switch_open_door:
                UmengStatistics.recordEventWithLabel(SmartHomeSettingActivity.this, "V50_Shake_a_Shake_Open_Door", "0");
                // Unlike the other two switches, this one decides from the stored setting rather
                // than from the switch. The switch is set opposite to what the manager held, so
                // both agree afterwards.
                if (SmartDoorManager.getInstance(this).isShakeOpenDoorEnabled()) {
                    switchOpenDoor.setOnState(false, true);
                    SmartDoorManager.getInstance(self).setShakeOpenDoorEnabled(false);
                } else {
                    switchOpenDoor.setOnState(true, true);
                    SmartDoorManager.getInstance(self).setShakeOpenDoorEnabled(true);
                }
                break;
            case R.id.switch_open_door_sound:
                switchOpenDoorSound.setOnState(!switchOpenDoorSound.isOn(), true);
                SmartDoorManager.getInstance(self).setOpenDoorSoundEnabled(switchOpenDoorSound.isOn());
                break;
            case R.id.relativeLayout_doorList:
                // The door list opens only when ensureLoggedIn returns false; the record row below
                // uses the same check.
                if (!LoginUtil.ensureLoggedIn(this)) {
                    startActivity(new Intent(this, DoorSettingListActivity.class));
                }
                break;
            case R.id.relativeLayout_doorRecord:
                if (!LoginUtil.ensureLoggedIn(this)) {
                    startActivity(new Intent(this, MyShakeRecordActivity.class));
                }
                break;
        }
    }

}
