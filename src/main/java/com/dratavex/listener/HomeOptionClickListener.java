/*
 * Dispatches taps on the home option grid. The tapped entry comes from the list stored as the
 * AdapterView's tag, and its string id picks a screen, a web page, an owner check request or the
 * smart door broadcast. Most branches go on only when LoginUtil.ensureLoggedIn returns false, and
 * some also need LoginUtil.checkOwnerVerified. onItemClick fills the userPrefs field on each
 * click, and requestOwnerCheck, which only onItemClick calls, reads it.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.BillRoomListActivity;
import com.dratavex.app.CitizenHomeListActivity;
import com.dratavex.app.CitizenWindowActivity;
import com.dratavex.app.CommunityStewardWebViewActivity;
import com.dratavex.app.ConversationListActivity;
import com.dratavex.app.FangKeTongXingNewActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.app.home.RepairsOnlineActivity;
import com.dratavex.app.home.ZhangDanJiaoHuiActivity;
import com.dratavex.app.home.entity.HomeOptionEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.entity.HttpUtils;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class HomeOptionClickListener implements AdapterView.OnItemClickListener {
	Context context;
	/**
	 * Null until the first onItemClick, which assigns it again on every click.
	 */
	public UserPreferences userPrefs;

	public HomeOptionClickListener(Context context) {
		this.context = context;
	}

	// 智能门禁条件判断
	public boolean isDoorAccessAllowed() {

		// 1.判断是否登录
		if (LoginUtil.ensureLoggedIn(this.context)) {
			// A true result from ensureLoggedIn ends the check here, without a toast from this
			// method.
			return false;
		}
		// 2.判断是否有门禁设备,并且返回门禁设备的列表信息
		SmartDoorResponseEntity doorResponseEntity = SmartDoorManager
				.getInstance(this.context).getDoorResponse();
		// A missing door response and a null list show the same message apart from the final mark.
		// An empty but non-null list passes and yields true.
		if (doorResponseEntity == null) {
			ToastUtils.showCustomToast(this.context,
					"您暂未开通智能门禁，请联系物业办理!");
			return false;
		}
		if (doorResponseEntity.getList() == null) {
			ToastUtils.showCustomToast(this.context,
					"您暂未开通智能门禁，请联系物业办理.");
			return false;
		}

		return true;
	}

	/**
	 * Sends a broadcast whose action string is the door activity's class name, so the receiver
	 * registered for that action decides what happens. Nothing is sent unless isDoorAccessAllowed
	 * returns true.
	 */
	private void openDoorDevice() {

		if (isDoorAccessAllowed()) {
			Intent intent = new Intent(
					"com.dratavex.app.home.MyIntelligentDeviceActivity");

			context.sendBroadcast(intent);
		}
	}

	/**
	 * Posts userid and eid, with eid turned into text by String.valueOf, to the check_is_yezhu
	 * path under SERVER_URL. VerifyStatusHandler receives the reply. userPrefs must already be
	 * set.
	 */
	private void requestOwnerCheck() {
		RequestParams params = HttpUtils.getParams();
		String eid = String.valueOf(userPrefs.getEid());
		String userid = userPrefs.getUserId();
		LogUtils.log("CommunityStewardActivity类eid1===>", eid + "userid==>"
				+ userid);
		params.put("userid", userid);
		params.put("eid", eid);
		HttpRequestHelper.postRequestWithParams(
				context,
				UrlData.SERVER_URL + "index.php/Member/check_is_yezhu",
				params, new VerifyStatusHandler(this));
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long rowId) {
		userPrefs = UserPreferences.getInstance(context);
		// Without a tag the click does nothing, and ids with no case below are ignored.
		ArrayList items = (ArrayList) adapterView.getTag();
		if (items != null) {
			HomeOptionEntity homeOptionEntity = (HomeOptionEntity) items
					.get(position);
			if (homeOptionEntity != null) {
				Intent intent;

				switch (homeOptionEntity.getId()) {
				case "1":
					if (!LoginUtil.ensureLoggedIn(context)) {
						intent = new Intent(context,
								CitizenHomeListActivity.class);
						intent.putExtra("title", homeOptionEntity.getName());
						context.startActivity(intent);
					}

					break;
				case "2":
					intent = new Intent(context, NotificationActivity.class);
					context.startActivity(intent);
					break;
				case "3":
					// The type code is stored before the login and owner checks, so it changes
					// even when those checks stop the navigation. Cases 4, 5, 6 and 9999999 behave
					// the same way.
					userPrefs.setJfBxType("1000");
					if (!LoginUtil.ensureLoggedIn(context)
							&& (LoginUtil.checkOwnerVerified(context, 2))) {
						intent = new Intent(context, RepairsOnlineActivity.class);
						context.startActivity(intent);
					}

					break;
				case "4": // 在线交费
					userPrefs.setJfBxType("1002");
					if (!LoginUtil.ensureLoggedIn(context)
							&& (LoginUtil.checkOwnerVerified(context, 2))) {
						// An IsJzy value of "0" opens the room list. Any other value opens
						// ZhangDanJiaoHuiActivity, with the same title.
						if (userPrefs.getIsJzy().equals("0")) {
							intent = new Intent(context,
									BillRoomListActivity.class);
							intent.putExtra("title", "账单缴费");
							context.startActivity(intent);
						} else {
							intent = new Intent(context,
									ZhangDanJiaoHuiActivity.class);
							intent.putExtra("title", "账单缴费");
							context.startActivity(intent);
						}

					}

					break;
				case "5": // 联系物业
					userPrefs.setJfBxType("1003");
					if (!LoginUtil.ensureLoggedIn(context)) {
						intent = new Intent(context,
								ContactPropertyActivity.class);
						intent.putExtra("title", homeOptionEntity.getName());
						context.startActivity(intent);
					}
					break;
				case "6":
					userPrefs.setJfBxType("1004");
					if (!LoginUtil.ensureLoggedIn(context)
							&& (LoginUtil.checkOwnerVerified(context, 2))) {
						intent = new Intent(context,
								FangKeTongXingNewActivity.class);
						intent.putExtra("title", homeOptionEntity.getName());
						context.startActivity(intent);
					}

					break;
				case "7": // 小区窗口
					// Like case 2, this opens its screen without any login check.
					intent =  new Intent(context,
								CitizenWindowActivity.class);
					intent.putExtra("title", homeOptionEntity.getName());
					context.startActivity(intent);
					
					break;
				case "9999999":
					userPrefs.setJfBxType("1001");
					if (!LoginUtil.ensureLoggedIn(context)) {
						// What happens next for this id depends on the owner check reply.
						requestOwnerCheck();
						return;
					}
					break;
				case "9":
					if (!LoginUtil.ensureLoggedIn(context)) {
						intent = new Intent(context,
								ConversationListActivity.class);
						intent.putExtra("title", homeOptionEntity.getName());
						intent.putExtra("type", "2");
						context.startActivity(intent);
					}

					break;
				case "10":
					if (LoginUtil.ensureLoggedIn(context)) {
						return;
						}
						String url = homeOptionEntity.getUrl();
						if (url == null || url.equals("")) {
							return;
						}
						// Joins SERVER_URL, the item's relative url and mid2 with no separator.
						// For example, url "wap/home?mid=" with mid2 "42" gives SERVER_URL
						// followed by "wap/home?mid=42".
						url = UrlData.SERVER_URL + url	+ userPrefs.getMid2();
						intent = new Intent(context,CommunityStewardWebViewActivity.class);
						WebIntentEntity webIntentEntity = new WebIntentEntity(url);
						intent.putExtra("webIntentEntity", webIntentEntity);
						intent.putExtra("isHidePanel", true);
						context.startActivity(intent);
					break;
				case "11":
					//智能门禁
					//智能门禁统计
					UmengStatistics.recordEventWithLabel(context,"V50_District_Access_Control","0");
					openDoorDevice();
					break;
				}
			}
		}
	}
}
