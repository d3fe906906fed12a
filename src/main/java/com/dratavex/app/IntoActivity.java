/*
 * Splash screen that saves the display size and density, resets two per-launch preference values,
 * and after a fixed delay routes to the guide, the one-key login screen or the main frame
 * depending on stored state. onCreate builds the handler before calling init, because init posts
 * the delayed message to that handler; init also refreshes the stored version code. Only message 0
 * is handled, and every routing branch finishes this activity so it leaves the back stack.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jpush.android.api.JPushInterface;

import com.dratavex.R;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.UMengHelper;
import com.mato.sdk.proxy.Proxy;

public class IntoActivity extends Activity{
	private Handler handler;
	private MyPreference pref;
	protected boolean updateFlag=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.into);
		Proxy.start(this);		//启动代理
		Display d=getWindowManager().getDefaultDisplay();
		DisplayMetrics dm= new DisplayMetrics();
		d.getMetrics(dm);
		//将显示屏信息保存在preference中
		pref=MyPreference.getInstance(IntoActivity.this);
		CommonLog.d("IntoActivity:Display.Height--->"+d.getHeight());
		CommonLog.d("IntoActivity:Display.Width---->"+d.getWidth());
		pref.setDisplayHeight(d.getHeight());
		pref.setDisplayWidth(d.getWidth());
		// densityDpi divided by the 160 dpi baseline gives the scale factor; for example, 480 dpi
		// stores 3.0.
		pref.setDisplayDensity(dm.densityDpi/(160.0f));
		
		// The dialog flag and the current destination id are reset on every launch of this screen.
		pref.setDialogOpen(false);
		pref.setCurDestId(-1);
		
	    // Runs on the main thread when init's delayed message arrives, so getFirstOpen and getMid
	    // are read at that moment rather than at creation.
	    handler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Intent intent=new Intent();
				switch(msg.what){
				case 0:
					CommonLog.d("first --->"+pref.getFirstOpen());
					CommonLog.d("curdest id--->"+pref.getCurDestId());
					if(pref.getFirstOpen()==0){	//第一次进入app
						intent.setClass(IntoActivity.this, GuideActivity.class);
						intent.putExtra("flag", "into");
						startActivity(intent);
						IntoActivity.this.finish();
					}else{
						
						if(pref.getMid()==0){	//尚未登陆
							intent.setClass(IntoActivity.this, OneKeyLoginActivity.class);
						}else{	//已经登陆
							intent.setClass(IntoActivity.this, FrameActivity.class);
							
							//jpush
							boolean isFromJpush=getIntent().getBooleanExtra("from_jpush", false);
							// The push flag is forwarded only for logged-in users; when the login
							// screen is chosen instead, the flag is dropped.
							if(isFromJpush){
								//如果是从通知栏点击进入,直接跳转到邻居界面
								intent.putExtra("from_jpush", true);
								intent.putExtra("tag", "tab_neighbor");
							}
						}
						startActivity(intent);
						IntoActivity.this.finish();
					}
					break;
				}
				return true;
			}
		});
		
		init();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		UMengHelper.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengHelper.onPause(this);
		JPushInterface.onPause(this);
	}



	/**
	 * 进行一些系统的初始化操作
	 */
	private void init(){
		
		//版本号
		PackageManager pm=getPackageManager();
		PackageInfo pi=null;
		try {
			 pi=pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(pi!=null){
			//大版本更新时设置updateFlag
			int code=pi.versionCode;
			// Only the hundreds part counts as a major update, and a stored 0 means no earlier
			// version. Stored 203 with new 305 compares 3 > 2 and sets updateFlag; stored 305 with
			// new 399 does not. Either way the new code is saved.
			if(pref.getVersionCode()!=0&&(code / 100)>(pref.getVersionCode()/100)){	//版本更新
				pref.setVersionCode(code);
				updateFlag=true;
			}else{
				pref.setVersionCode(code);
			}
			CommonLog.d("version ---->"+code);
		}

		// Message 0 is delivered after 1500 ms and starts the routing in the handler above.
		handler.sendEmptyMessageDelayed(0, 1500);
	}
	
	
}
