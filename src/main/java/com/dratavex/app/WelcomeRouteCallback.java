/*
 * Chooses the screen that follows WelcomeActivity when a message with what = 0 arrives. It checks,
 * in order, the first-open flag, a missing estate, the getLastVersionFirstOpen flag and the login
 * state. These lead to GuideActivity, ChoiceEstateActivity, GuideActivity again, or FrameActivity
 * or LoginActivity. WelcomeActivity is finished for every message.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dratavex.utils.LogUtils;

/**
 * WelcomeActivity的私有类
 *
 */
class WelcomeRouteCallback implements Handler.Callback {
	final WelcomeActivity activity;

	WelcomeRouteCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Intent intent = new Intent();
		switch (msg.what) {
			case 0: {
				if (activity.userInfo.getFirstOpen() == 0) { // 首次进入
					// 引导总入口
					intent.setClass(activity, GuideActivity.class);
					intent.putExtra("flag", "into");
					activity.startActivity(intent);

				} else {
					
					//判断是否选择了小区
					if (activity.userInfo.getEstateId() == 0) {
						// An estate id of 0 means none has been chosen, so the user is sent to
						// pick one with isNearEstate set.
						intent.setClass(activity, ChoiceEstateActivity.class);
						intent.putExtra("isNearEstate", true);
						activity.startActivity(intent);

					} else {
						

						LogUtils.log("-pref.saveLastVersionFirstOpen(1)-", activity.userInfo.getLastVersionFirstOpen() + "");

						if (activity.userInfo.getLastVersionFirstOpen() == 0) {
							activity.onLastVersionFirstOpen();

							// The flag is set to 1 right after onLastVersionFirstOpen, so the
							// guide shows once and the next launch goes on to the login check.
							activity.userInfo.setLastVersionFirstOpen(1);
							LogUtils.log("-pref.saveLastVersionFirstOpen(1)-", activity.userInfo.getLastVersionFirstOpen() + "");
							// 引导图
							intent.setClass(activity, GuideActivity.class);
							intent.putExtra("flag", "into");
							activity.startActivity(intent);
						} else {
							//判断是否登录
							if(activity.userInfo.hasMid()){
								intent.setClass(activity, FrameActivity.class);
								if (activity.getIntent().getBooleanExtra("from_jpush", false)) {
									// Passes from_jpush along to FrameActivity, together with tag
									// tab_neighbor.
									intent.putExtra("from_jpush", true);
									intent.putExtra("tag", "tab_neighbor");
								}
								activity.startActivity(intent);
							}else{
								intent.setClass(activity, LoginActivity.class);
								activity.startActivity(intent);
							}
						}
					}
				}

			break;
			}
		}

		// This runs for any what value, so an unexpected message closes the welcome screen without
		// starting anything.
		activity.finish();

		return true;
	}
}
