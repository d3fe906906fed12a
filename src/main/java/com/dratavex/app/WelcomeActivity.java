/*
 * Splash screen that stores the screen height, width and density scale in UserPreferences. After
 * 1.5 seconds it hands control to WelcomeRouteCallback through a Handler. onLastVersionFirstOpen
 * clears cached preferences and cached data but keeps the two first-entry flags, and it starts a
 * WelcomeDataThread. Resume and pause are reported to the statistics and push libraries.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jpush.android.api.JPushInterface;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.UserPreferences;
import com.mato.sdk.proxy.Proxy;

public class WelcomeActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		Proxy.start(this);
		
		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		userInfo = UserPreferences.getInstance(this);	
		String debug = "IntoActivity:Display.Height--->" + display.getHeight();
		Logger2.debugLog(debug);
		debug = "IntoActivity:Display.Width---->" + display.getWidth();
		Logger2.debugLog(debug);
		userInfo.setDisplayHeight(display.getHeight());
		userInfo.setDisplayWidth(display.getWidth());
		// Density is stored as a scale relative to 160 dpi, so 480 dpi gives 3.0 and 240 dpi gives
		// 1.5.
		userInfo.setDisplayDensity(dm.densityDpi / 160.0f);

		

		// The Handler is created on the UI thread, so WelcomeRouteCallback receives the empty
		// message (what 0) on the main looper 1500 ms later.
		Handler handler = new Handler(new WelcomeRouteCallback(this));
		handler.sendEmptyMessageDelayed(0, 1500);
	}


	
	final void onLastVersionFirstOpen(){
		try{
			// Both flags are read before the reset and written back after it, so they survive
			// resetKeepingDisplayInfo and appPrefs.clear. Any nonzero stored value comes back as
			// 1.
			boolean firstEnterCircle = userInfo.getFirstEnterCircle() != 0;
			boolean firstEnterWatch = userInfo.getFirstEnterIntelligent() != 0;
			userInfo.getMid2();
			userInfo.resetKeepingDisplayInfo();
			AppPreferences appPrefs = AppPreferences.getInstance(this);
			appPrefs.clear();
			userInfo.setFirstEnterIntelligent( firstEnterWatch ? 1 : 0 );
			userInfo.setFirstEnterCircle( firstEnterCircle ? 1 : 0 );
			// The thread starts before the caches below are emptied, so it runs at the same time
			// as those resets.
			WelcomeDataThread dataThread = new WelcomeDataThread(this);
			dataThread.start();
			
			CacheStore dataStore = CacheStore.getInstance(this);
			dataStore.setMineUserInfo("");
			dataStore.setSmartUserInfo( "" );
			PushTagManager tagDAO = PushTagManager.getInstance(this);
			tagDAO.resetPushTags();
			SmartDoorManager doorDAO = SmartDoorManager.getInstance(this);
			doorDAO.setDoorListCache("");
			doorDAO.setKeyCache("");
			doorDAO.setAccountCache("");
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	

	@Override
	protected void onResume() {
		super.onResume();
		com.dratavex.utils.UmengStatistics.recordResume(this);
		// Each resume call here is matched by a pause call in onPause for both libraries.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.dratavex.utils.UmengStatistics.recordPause(this);
		JPushInterface.onPause(this);
	}
}
