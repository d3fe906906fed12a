/*
 * Shows thirteen check boxes for push-message settings and keeps each one in step with a flag in
 * UserPreferences. bindViews finds the views and attaches this activity as the click listener for
 * each row and as the change listener for each box. loadSettings then fills the boxes from the
 * stored flags. A tap on a row only toggles its box, and the resulting change in onCheckedChanged
 * stores the new value, so every write goes through that one method.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

/**
 * 消息提醒设置
 */
public class MessagePushSettingActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Each box pairs with one row layout in onClick and with one preference flag in loadSettings
	 * and onCheckedChanged.
	 */
	private CheckBox
					soundAndVibrateBox,
					soundBox,
					vibrateBox,
					handpickLifeBox,//严选生活
					notificationBox,  //系统通知
					privateLetterBox,//私信
					consultBox, //投诉咨询
					auctionBox, //特价拍卖
					tenementChatBox, //房管会聊天
					nearbyChatBox, //邻里聊天
					civicConsultBox,//市民热线
					communityBox, //社区公告
					billBox;  //账单通知
	/**
	 * Assigned in loadSettings and used by onCheckedChanged for every write.
	 */
	private UserPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_push_setting);
		bindViews();
		// Must follow bindViews, which fills the box fields that loadSettings sets.
		loadSettings();
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	private void bindViews() {
		((TextView) findView(R.id.textView_titleBarTitle)).setText(R.string.message_remind);
		((ImageButton) findView(R.id.imageButton_titleBarLeft)).setOnClickListener(this);

		// Whole rows are clickable, so a tap anywhere on a row toggles its box through onClick.
		findView(R.id.linearLayout_sound_and_vibrate).setOnClickListener(this);
		findView(R.id.linearLayout_sound).setOnClickListener(this);
		findView(R.id.linearLayout_vibrate).setOnClickListener(this);
		findView(R.id.linearLayout_handpickLife).setOnClickListener(this);
		findView(R.id.linearLayout_notification).setOnClickListener(this);
		findView(R.id.linearLayout_privateLetter).setOnClickListener(this);
		findView(R.id.linearLayout_bill).setOnClickListener(this);
		findView(R.id.linearLayout_consult).setOnClickListener(this);
		findView(R.id.linearLayout_nearbyChat).setOnClickListener(this);
		findView(R.id.linearLayout_civicConsult).setOnClickListener(this);
		findView(R.id.linearLayout_auction).setOnClickListener(this);
		findView(R.id.linearLayout_tenementChat).setOnClickListener(this);
		findView(R.id.linearLayout_community).setOnClickListener(this);
		

		soundAndVibrateBox = findView(R.id.checkBox_sound_and_vibrate);
		soundBox = findView(R.id.checkBox_sound);
		vibrateBox = findView(R.id.checkBox_vibrate);
		handpickLifeBox = findView(R.id.checkBox_handpickLife);
		notificationBox = findView(R.id.checkBox_notification);
		privateLetterBox = findView(R.id.checkBox_privateLetter);
		billBox=findView(R.id.checkBox_bill);
		consultBox=findView(R.id.checkBox_consult);
		auctionBox=findView(R.id.checkBox_auction);
		tenementChatBox=findView(R.id.checkBox_tenementChat);
		nearbyChatBox=findView(R.id.checkBox_nearbyChat);
		civicConsultBox=findView(R.id.checkBox_civicConsult);
		communityBox=findView(R.id.checkBox_community);

		// Listeners are attached before loadSettings runs, so any setChecked call there that
		// changes a box also reaches onCheckedChanged and writes the same value back.
		soundAndVibrateBox.setOnCheckedChangeListener(this);
		soundBox.setOnCheckedChangeListener(this);
		vibrateBox.setOnCheckedChangeListener(this);
		handpickLifeBox.setOnCheckedChangeListener(this);
		notificationBox.setOnCheckedChangeListener(this);
		privateLetterBox.setOnCheckedChangeListener(this);
		billBox.setOnCheckedChangeListener(this);
		consultBox.setOnCheckedChangeListener(this);
		auctionBox.setOnCheckedChangeListener(this);
		tenementChatBox.setOnCheckedChangeListener(this);
		nearbyChatBox.setOnCheckedChangeListener(this);
		civicConsultBox.setOnCheckedChangeListener(this);
		communityBox.setOnCheckedChangeListener(this);
		
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button only closes the screen; each setting was already stored when its box
		// changed.
		case R.id.imageButton_titleBarLeft:// 返回
			finish();
			break;
		case R.id.linearLayout_sound_and_vibrate: // 声音和震动
			// toggle() flips the box and fires onCheckedChanged, which stores the new state.
			soundAndVibrateBox.toggle();
			break;
		case R.id.linearLayout_sound: // 声音
			soundBox.toggle();
			break;
		case R.id.linearLayout_vibrate: // 震动
			vibrateBox.toggle();
			break;
		case R.id.linearLayout_bill://账单通知
			billBox.toggle();
			break;
		case R.id.linearLayout_consult://投诉咨询。
			consultBox.toggle();
			break;
		case R.id.linearLayout_notification: // 系统通知
			notificationBox.toggle();
			break;
		case R.id.linearLayout_privateLetter: // 私信
			privateLetterBox.toggle();
			break;
		case R.id.linearLayout_tenementChat:	//房管会聊天
			tenementChatBox.toggle();
			break;
		case R.id.linearLayout_nearbyChat:		//邻聊
			nearbyChatBox.toggle();
			break;
		case R.id.linearLayout_civicConsult:	//市民热线
			civicConsultBox.toggle();
			break;
		case R.id.linearLayout_auction:	//特价拍卖
			auctionBox.toggle();
			break;
		case R.id.linearLayout_handpickLife: // 严选生活
			handpickLifeBox.toggle();
			break;
		case R.id.linearLayout_community:	//社区公告
			communityBox.toggle();
			break;
		default:
			break;
		}
	}

	private void loadSettings() {
		// settings is assigned before any setChecked call, because a box that changes state calls
		// onCheckedChanged, which writes through settings.
		settings = UserPreferences.getInstance(this);
		handpickLifeBox.setChecked(settings.isPushLifeSiftSetting());
		// The combined box is checked only when both flags are set; for example, sound true and
		// vibrate false leaves it unchecked.
		soundAndVibrateBox.setChecked(settings.isPushSoundSetting() && settings.isPushVibrateSetting());
		soundBox.setChecked(settings.isPushSoundSetting());
		vibrateBox.setChecked(settings.isPushVibrateSetting());
		notificationBox.setChecked(settings.isSwitchInform());
		privateLetterBox.setChecked(settings.isSwitchPrivateLetter());
		
		billBox.setChecked(settings.isSwitchBill());
		consultBox.setChecked(settings.isSwitchComplain());
		tenementChatBox.setChecked(settings.isSwitchManage());
		auctionBox.setChecked(settings.isSwitchAuction());
		nearbyChatBox.setChecked(settings.isSwitchSocial());
		civicConsultBox.setChecked(settings.isSwitchShenghuo());
		communityBox.setChecked(settings.isSwitchCommunityNews());
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		switch (checkBox.getId()) {
		case R.id.checkBox_sound_and_vibrate:
			// The combined box writes both flags at once: checking it sets sound and vibrate to
			// true, and unchecking sets both to false.
			settings.setPushSoundSetting(isChecked);
			settings.setPushVibrateSetting(isChecked);
			break;
		case R.id.checkBox_sound:
			// The single sound and vibrate boxes each write only their own flag.
			settings.setPushSoundSetting(isChecked);
			break;
		case R.id.checkBox_vibrate:
			settings.setPushVibrateSetting(isChecked);
			break;
		case R.id.checkBox_bill:
			settings.setSwitchBill(isChecked);
			break;	
			
		case R.id.checkBox_consult:
			settings.setSwitchComplain(isChecked);
			break;	
		case R.id.checkBox_notification:
			settings.setSwitchInform(isChecked);
			break;
		case R.id.checkBox_privateLetter:
			settings.setSwitchPrivateLetter(isChecked);
			break;
		case R.id.checkBox_tenementChat:
			settings.setSwitchManage(isChecked);
			break;
		case R.id.checkBox_nearbyChat:
			settings.setSwitchSocial(isChecked);
			break;
		case R.id.checkBox_civicConsult:
			settings.setSwitchShenghuo(isChecked);
			break;
		case R.id.checkBox_auction:
			settings.setSwitchAuction(isChecked);
			break;
		case R.id.checkBox_handpickLife:
			settings.setPushLifeSiftSetting(isChecked);
			break;
		case R.id.checkBox_community:
			settings.setSwitchCommunityNews(isChecked);
			break;
		// Any other id leaves the preferences unchanged.
		default:
			break;
		}
	}

}
