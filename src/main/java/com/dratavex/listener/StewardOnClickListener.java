/*
 * Handles clicks on the steward page's fixed views, choosing what to do by view id and reading a
 * HomeOptionEntity from each view's tag. The first switch handles intelligent and healthy items,
 * mostly by logging an analytics event and opening the tag's url in a web view. A second pass
 * sends life items to performLifeStewardOnClick, which applies the same open-flag rules and id
 * switch as CommonServiceItemClickListener.performServiceClick but logs no events. One dialog
 * builder, created lazily, is shared by every not-open case in this listener.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.home.AppliancesCleanActivity;
import com.dratavex.app.home.AppliancesMaintainActivity;
import com.dratavex.app.home.DryCleanActivity;
import com.dratavex.app.home.HerActivity;
import com.dratavex.app.home.HourlyEmployeeActivity;
import com.dratavex.app.home.InfantsNurseActivity;
import com.dratavex.app.home.MyIntelligentDeviceActivity;
import com.dratavex.app.home.NannyActivity;
import com.dratavex.app.home.OtherShopActivity;
import com.dratavex.app.home.entity.HomeOptionEntity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.dialog.DialogBuilder;

/**
 * 物业管家
 * */
public class StewardOnClickListener implements View.OnClickListener {
	/**
	 * Created once by showIsOpenDialog and reused for every later dialog from this listener.
	 */
	private DialogBuilder builder;
	private Context context;

	public StewardOnClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Item 0 opens the device screen directly without reading the tag; items 1 to 4 all log
		// the same event and then open their tag's url.
		case R.id.view_intelligentItem0:
			UMengHelper.onEvent(context, "V50_My_Machin", "0");
			Intent myIntelligent=new Intent(context,MyIntelligentDeviceActivity.class);
			context.startActivity(myIntelligent);
			break;
			
		case R.id.view_intelligentItem1:
			UMengHelper.onEvent(context, "V50_Intelligence", "0");
			performIntelligentClick(v);
			break;
			
		case R.id.view_intelligentItem2:
			UMengHelper.onEvent(context, "V50_Intelligence", "0");
			performIntelligentClick(v);
			break;

		case R.id.view_intelligentItem3:
			UMengHelper.onEvent(context, "V50_Intelligence", "0");
			performIntelligentClick(v);
			break;
			
		case R.id.view_intelligentItem4:
			UMengHelper.onEvent(context, "V50_Intelligence", "0");
			performIntelligentClick(v);
			break;
			
		// No event is logged here. The url and name go to WebViewActivity instead of the common
		// web view, and a null tag or an empty url opens nothing.
		case R.id.view_healthyItem0:
			HomeOptionEntity option = (HomeOptionEntity) v.getTag();
			if (option != null && !"".equals(option.getUrl())) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", option.getUrl());
				intent.putExtra("title", option.getName());
				context.startActivity(intent);
			}

			break;
			
		case R.id.view_healthyItem1:
			UMengHelper.onEvent(context, "V50_Make_An_Appointment", "0");

			performHealthyClick(v);
			break;
			
		case R.id.view_healthyItem2:
			// The event is logged only when the login check returns false and the page is about to
			// open.
			if (!LoginUtil.ensureLoggedIn(context)) {
				UMengHelper.onEvent(context, "V50_Health_Archives", "0");

				performHealthyClick(v);
			}
			break;
			

		}

		// Runs after the first switch for every click, so every view using this listener must
		// carry a HomeOptionEntity tag or no tag at all, or this cast fails. Only the five life
		// items act on it.
		HomeOptionEntity entity = (HomeOptionEntity) v.getTag();
		if (entity != null) {
			switch (v.getId()) {

			case R.id.view_lifeItem0:
			case R.id.view_lifeItem1:
			case R.id.view_lifeItem2:
			case R.id.view_lifeItem3:
			case R.id.view_lifeItem4:
				performLifeStewardOnClick(entity);
				break;
			}
		}
	}

	/**
	 * Sends url, name and a true flag in the WebIntentEntity, with the panel hidden; nothing opens
	 * when the tag is null or the url is empty.
	 */
	private void performIntelligentClick(View v) {
		HomeOptionEntity optionEntity=(HomeOptionEntity) v.getTag();
		if(optionEntity!=null&&!"".equals(optionEntity.getUrl())){
			Intent intent = new Intent(context, CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", new WebIntentEntity(optionEntity.getUrl(),optionEntity.getName(), true));
			intent.putExtra("isHidePanel", true);
			context.startActivity(intent);
		}
	}

	/**
	 * Unlike performIntelligentClick, only the url goes into the WebIntentEntity.
	 */
	private void performHealthyClick(View v) {
		HomeOptionEntity optionEntity=(HomeOptionEntity) v.getTag();
		if(optionEntity!=null&&!"".equals(optionEntity.getUrl())){
			Intent intent = new Intent(context, CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", new WebIntentEntity(optionEntity.getUrl()));
			intent.putExtra("isHidePanel", true);
			context.startActivity(intent);
		}
	}

	/**
	 * Examples: id "9999" with isopen "0" skips the dialog and opens HouseRentSellActivity; id "5"
	 * with isopen "1" and isopen2 "0" opens NannyActivity; an id with no case and isopen "1" does
	 * nothing.
	 */
	private void performLifeStewardOnClick(HomeOptionEntity entity) {
		if (entity != null) {
			boolean isOpen2 = "1".equals(entity.getIsopen2());
			boolean isHomeSale = "9999".equals(entity.getId());//是否是房屋租售
			boolean isMove="8888".equals(entity.getId());//是否是搬家
			
			if ("0".equals(entity.getIsopen()) && !isOpen2&&!isHomeSale&&!isMove) {
				showIsOpenDialog();
			} else if (isOpen2&&!isHomeSale&&!isMove) {
				// The shop screen gets a new ServiceDataEntity copied from the option's id, name,
				// picurl, open flags and fuwunum.
				Intent intent = new Intent(context, OtherShopActivity.class);
				
				intent.putExtra("data",
						new ServiceDataEntity(entity.getId(),entity.getName(), entity.getPicurl(), entity.getIsopen(), entity.getIsopen2(), entity.getFuwunum()));
				
				context.startActivity(intent);
			} else {
				switch (entity.getId()) {
				case "1":
					// 计时工
					Intent intentHourly = new Intent(context, HourlyEmployeeActivity.class);
					context.startActivity(intentHourly);
					break;
				case "2":
					// 洗衣
					Intent intentDryClean = new Intent(context, DryCleanActivity.class);
					// Unlike the same case in CommonServiceItemClickListener, the entity name is
					// passed here as title.
					intentDryClean.putExtra("title", entity.getName());
					context.startActivity(intentDryClean);
					break;
				case "3":
					// 家电清洗
					Intent intentCAppliances = new Intent(context, AppliancesCleanActivity.class);
					context.startActivity(intentCAppliances);
					break;
				case "4":
					// 家电维修
					Intent intentMAppliances = new Intent(context, AppliancesMaintainActivity.class);
					context.startActivity(intentMAppliances);
					break;
				case "5":
					// 保姆
					Intent intentNanny = new Intent(context, NannyActivity.class);
					context.startActivity(intentNanny);
					break;
				case "6":
					// 育婴师
					Intent intentInfantsNurse = new Intent(context, InfantsNurseActivity.class);
					context.startActivity(intentInfantsNurse);
					break;
				case "7":
					Intent intentDay = new Intent(context, HerActivity.class);
					context.startActivity(intentDay);
					break;
				case "8888":
					// 搬家
					WebIntentEntity banjia=new WebIntentEntity(entity.getUrl(), entity.getName());
					Intent intentBanJia=new Intent(context,CommonWebViewActivity2.class);
					intentBanJia.putExtra("webIntentEntity", banjia);
					intentBanJia.putExtra("isHidePanel", true);
					context.startActivity(intentBanJia);
					break;
				case "9999":
					// 房屋租售
					Intent intentHouse=new Intent(context,HouseRentSellActivity.class);
					intentHouse.putExtra("title", entity.getName());
					context.startActivity(intentHouse);
					break;
				}
			}

		}
	}

	/**
	 * Works like the dialog in CommonServiceItemClickListener, but the builder is kept in this
	 * listener's own field, so the two listeners never share one.
	 */
	private void showIsOpenDialog() {
		if (builder == null) {
			builder = new DialogBuilder(context);
			builder.setTitleVisable(false);
			builder.setMessage("正在为本小区引进认证服务商，敬请期待！");
			builder.setOneButton(R.string.i_know, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}
		builder.create().show();

	}

}
