/*
 * Settings screen that sends taps on its rows to other screens and runs cache clearing, update
 * checks and logout. One onClick switch serves every row, while the About row also has a touch
 * listener that starts a 10-second delayed task on the first press. An update check with the
 * loading dialog runs when the screen is created, if a network is available, and again on demand.
 * The loading dialog and the logout confirmation are created lazily and reused. stopDoorService
 * stops the automatic door service when the door manager reports it running, and records it as
 * stopped.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.SmartHomeSettingActivity;
import com.dratavex.app.mine.AboutUsActivity;
import com.dratavex.app.mine.AccountSecurityActivity;
import com.dratavex.app.mine.AdviseFeedBackActivity;
import com.dratavex.device.door.AutoOpenDoorService;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.utils.CacheSizeUtil;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.ToastUtils;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 设置界面  
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
	
	UserPreferences userHelper;
	TextView versionText;
	TextView cacheSizeText;
	private Button logoutButton;
	LoadingDialog loadingDialog;
	private MessageDialog confirmDialog;
	/**
	 * Last door-service state read by stopDoorService from SmartDoorManager.
	 */
	private boolean doorServiceRunning;
	UMSocialService shareService = com.umeng.socialize.controller.a_2.a("com.umeng.login");
	/**
	 * True from a first press on the About row until the next release; while it is true, further
	 * presses are consumed.
	 */
	boolean touchActive;
	/**
	 * Runnable posted 10 seconds after a press on the About row begins.
	 */
	private Runnable resetTouchTask = new ShowIpDialogTask(SettingActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		userHelper = UserPreferences.getInstance(this);
		initViews();
	}
	
	private void initViews(){
		((TextView)findView(R.id.textView_titleBarTitle)).setText(R.string.setting);
		((ImageButton)findView(R.id.imageButton_titleBarLeft)).setOnClickListener(this);
		logoutButton = (Button)findView(R.id.button_logout);
		// Without a stored mid, the logout button only gets a transparent background and no click
		// listener, so it cannot open the logout dialog.
		if(userHelper == null || !userHelper.hasMid()){
			logoutButton.setBackgroundResource(R.drawable.selector_common_transparent);
		}else{
			logoutButton.setBackgroundResource(R.drawable.button_red_round_corner_selector);
			logoutButton.setOnClickListener(this);
		}
		View aboutUs = findView(R.id.linearLayout_aboutUs);
		aboutUs.setOnClickListener(this);
		// The About row takes both listeners; onTouch returns false except for a repeated press
		// while touchActive, so normal clicks still reach onClick.
		aboutUs.setOnTouchListener(this);
		
		findView(R.id.linearLayout_account_security).setOnClickListener(this);
		findView(R.id.linearLayout_message_remind).setOnClickListener(this);
		findView(R.id.linearLayout_intelligent_device).setOnClickListener(this);
		findView(R.id.linearLayout_clear_cache).setOnClickListener(this);
		findView(R.id.linearLayout_to_evaluate).setOnClickListener(this);
		findView(R.id.linearLayout_function_guide).setOnClickListener(this);
		findView(R.id.linearLayout_messagePush).setOnClickListener(this);
		findView(R.id.linearLayout_checkNewVersion).setOnClickListener(this);
		findView(R.id.linearLayout_adviseFeedBack).setOnClickListener(this);
	
		versionText = (TextView)findView(R.id.textView_version);
		cacheSizeText = (TextView) findView(R.id.textView_cache_size);		
		
		// If measuring the cache throws, the size shows "0M" and the screen still opens.
		try{
			String cache_path = CacheSizeUtil.getCacheSize(this);
			cacheSizeText.setText(cache_path);
		}catch (Exception e) {
			cacheSizeText.setText("0M");
		}
		
		
		checkUpdate();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.button_logout:
			// The logout dialog and the account security screen open only when
			// LoginUtil.ensureLoggedIn returns false.
			if(!LoginUtil.ensureLoggedIn(this)){
				showLogoutDialog();
			}
			break;
		case R.id.linearLayout_account_security:
			if(!LoginUtil.ensureLoggedIn(this)){
				intent.setClass(this, AccountSecurityActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.linearLayout_message_remind:
			intent.setClass(this, MessagePushSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.linearLayout_intelligent_device:
			intent.setClass(this, SmartHomeSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.linearLayout_messagePush:
				intent.setClass(this, MessagePushSettingActivity.class);
				startActivity(intent);
			break;
		case R.id.linearLayout_checkNewVersion:
			checkUpdate();
			break;
		case R.id.linearLayout_adviseFeedBack:
			intent.setClass(this, AdviseFeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.linearLayout_to_evaluate:
			intent.setClass(this, AdviseFeedBackActivity.class);
			startActivity(intent);
			break;
		// The function guide opens with tag "1" and also finishes this screen, unlike the other
		// rows, which keep it on the back stack.
		case R.id.linearLayout_function_guide:
			intent.setClass(this, GuideActivity.class);
			intent.putExtra("tag", "1");
			startActivity(intent);
			finish();
			break;
		case R.id.linearLayout_aboutUs:
			intent.setClass(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.linearLayout_clear_cache:
			// Shows the loading dialog, then ClearCacheHandler receives message 1 after 1000 ms to
			// do the clearing.
			Handler handler = new ClearCacheHandler(this);
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
			break;
		default:
			break;
		}
		
	}

	private void showLogoutDialog() {
		// The dialog is built once and reused; LogoutClickListener holds this activity for the yes
		// and no buttons.
		if (confirmDialog == null) {
			confirmDialog = new MessageDialog(this);
			confirmDialog.setTitle(R.string.title_tip);
			confirmDialog.setMessage(R.string.logout_message);
			confirmDialog.setButtons(R.string.no, R.string.yes,
					new LogoutClickListener(this));
		}
		confirmDialog.build().show();
	}
	final void stopDoorService() {
		doorServiceRunning=SmartDoorManager.getInstance(this).isDoorServiceRunning();
		if (doorServiceRunning) {
			stopService(new Intent(this,
					AutoOpenDoorService.class));
			// Stores the negation of the running flag, which is false here, so the manager records
			// the service as stopped.
			SmartDoorManager.getInstance(this).setDoorServiceRunning(!doorServiceRunning);
		}
	
	}
	
	private void checkUpdate(){
		// Without a network only a toast appears. Otherwise the loading dialog is shown and
		// UpdateResponseListener is registered with this activity before the silent check starts.
		if(NetworkUtils.isNetworkAvailable(this)){
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			com.umeng.update.c.c(false);
			com.umeng.update.c.a(new UpdateResponseListener(SettingActivity.this));
			UmengStatistics.checkUpdateSilently(this);
		}else {
			ToastUtils.showToast(this, R.string.network_is_disabled);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are both reported to UmengStatistics so screen time is tracked.
		UmengStatistics.recordResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A first press sets touchActive and posts resetTouchTask 10 seconds later on a
			// Handler for this thread, then returns false so the click still happens. Another
			// ACTION_DOWN while active returns true and is consumed. ACTION_UP clears the flag.
			if (!touchActive) {
				touchActive = true;
				new Handler().postDelayed(resetTouchTask,10*1000);
				break;
			}
			return true;
		case MotionEvent.ACTION_UP:
			touchActive = false;
			return false;
		
		}
		return false;
	}
}
