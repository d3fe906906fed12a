/*
 * Entry screen for users who are not logged in, offering the login screen or city selection with
 * flag "onekey". A receiver registered in onCreate and unregistered in onDestroy closes it when a
 * "com.action.activity.finish" broadcast arrives. Each time it resumes, it finishes the other
 * activities in the application's activity stack. Pressing back either exits at once or needs a
 * second press within two seconds, depending on the quick-exit preference.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 一键登陆activity
 */
public class OneKeyLoginActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Time of the last back press that showed the exit hint; 0 means no hint has been shown yet.
	 */
	private long mExitTime=0;
	private MyBrodCastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onkey_select_login);
		setView();
		
		//注册广播接收者
		regReceiver();
	}
	
	private void regReceiver() {
		receiver=new MyBrodCastReceiver();
		IntentFilter itf=new IntentFilter();
		itf.addAction("com.action.activity.finish");
		CommonUtils.registerPrivateReceiver(this, receiver, itf);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null)
			unregisterReceiver(receiver);
	}

	private void setView(){
		Button buttonLogin=(Button) findViewById(R.id.button_login);
		buttonLogin.setOnClickListener(this);
		Button buttonExperience=(Button) findViewById(R.id.button_experience);
		buttonExperience.setOnClickListener(this);
		TextView textViewTitle=(TextView) findViewById(R.id.textView_titleBarTitle);
		textViewTitle.setText(R.string.app_name);
		
		View view=getView(R.id.imageButton_titleBarLeft);
		view.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:{
				Intent intent=new Intent(OneKeyLoginActivity.this,LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.button_experience:{
				Intent intent=new Intent(OneKeyLoginActivity.this,ChoiceCityActivity.class);
				intent.putExtra("flag", "onekey");
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pref.isQuickExit()) {
				ExitApp();
			} else {
				// A first press, or one more than 2000 ms after the last hint, shows the hint and
				// restarts the window; a press within 2000 ms, for example at 1500 ms, exits.
				if (System.currentTimeMillis() - mExitTime > 2000) {
					ToastUtil.showMessage(this, R.string.tip_exit_app);
					mExitTime = System.currentTimeMillis();
				} else {
					ExitApp();
				}
			}
			// Back is always consumed here, so the default back handling never runs; other keys
			// return false.
			return true;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//返回页面时，关闭不必要的activity
		clearMoreActivityFromTask();
	}
	
	private void clearMoreActivityFromTask() {
		EstateApplication app = (EstateApplication) getApplication();
		ArrayList<Activity> activities = app.getActivityStack();
		// This activity is removed from the list first so the loop finishes only the other listed
		// activities and not itself.
		activities.remove(this);
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			activity.finish();
		}
	}
	
	/**
	 * 退出应用
	 */
	private void ExitApp() {
		// Clears session flags in the preferences, closes the shared database and destroys the map
		// manager before the listed activities are finished and the process is killed.
		pref.setCurrentFid("");
		pref.setChatOpen(false);
		pref.setMainOpen(false);
		pref.setIsSaveWeatherInfo(false);
		CommonLog.d(" login kill myPid...");
		SQLiteDatabase db = DBOpenHelper.getDatabase(OneKeyLoginActivity.this);
		if (db != null) {
			db.close();
		}
		
		EstateApplication app = (EstateApplication) getApplication();
		if (app.mapManager != null) {
			app.mapManager.destroy();
			app.mapManager = null;
		}
		
		//关闭打开的activity
		EstateApplication ap = (EstateApplication) getApplication();
		ArrayList<Activity> activities = ap.getActivityStack();
		activities.remove(this);
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			activity.finish();
		}
		
		//结束进程
		android.os.Process.killProcess(android.os.Process.myPid());	
		finish();
	}
	
	class MyBrodCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.action.activity.finish")){
				OneKeyLoginActivity.this.finish();
			}
		}
	}
	
}
