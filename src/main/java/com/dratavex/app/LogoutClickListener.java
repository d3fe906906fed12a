/*
 * Logs out when the dialog reports which == 2. It resets user data except the two first-entry
 * flags, and clears app preferences, cached user info, push tags and the door lock credentials. It
 * deletes database tables on a background thread. It then opens LoginActivity, stops the door
 * service, broadcasts a refresh for the home tab and finishes SettingActivity. An exception is
 * printed and skips the remaining steps.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.PushTagManager;

class LogoutClickListener
	implements android.content.DialogInterface.OnClickListener
{
	final SettingActivity activity;
	
	LogoutClickListener(SettingActivity settingActivity)
	{
		activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		if(which == 2)
		{
			try 
			{
				// 重置前保留首次进入标记
				boolean isFirst = activity.userHelper.getFirstEnterCircle()==0?false:true;
				boolean isFirstOne=activity.userHelper.getFirstEnterIntelligent()==0?false:true;
				// Both flags are read before this reset and written back after the preferences
				// clear, so they survive logout. Any nonzero stored value comes back as 1.
				activity.userHelper.resetKeepingDisplayInfo();
				AppPreferences.getInstance(activity).clear();
				activity.userHelper.setFirstEnterIntelligent(isFirstOne ? 1 : 0);
				activity.userHelper.setFirstEnterCircle(isFirst ? 1 : 0);
				new ClearUserDataThread(this).start();
				CacheStore.getInstance(activity).setMineUserInfo("");
				CacheStore.getInstance(activity).setSmartUserInfo("");
				PushTagManager.getInstance(activity).resetPushTags();

				//清空门锁账号信息：
				SmartDoorManager.getInstance(activity).setDoorAccount("");
				SmartDoorManager.getInstance(activity).setDoorPassword("");
				SmartDoorManager.getInstance(activity).setDoorKey("");

				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
				activity.stopDoorService();
				Intent refreshIntent = new Intent();
				refreshIntent.putExtra("tag", "tab_home");
				refreshIntent.setAction("com.action.all.refresh");
				activity.sendBroadcast(refreshIntent);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
