/*
 * Routes taps on the home screen's option views, reading each view's tag as a HomeOptionEntity
 * that carries url, name, id, type and jump values. onClick first handles the health and
 * intelligent views by view id, logging a Umeng event and opening a web page. It then re-reads the
 * tag and passes the life item views to routeEntity. routeEntity chooses a jump web page, a
 * business list or openServicePage, which maps entity ids to native screens or a web view.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.home.ChooseServiceActivity;
import com.dratavex.app.home.HomeDecorationActivity;
import com.dratavex.app.home.WuyeUnrepairedActivity;
import com.dratavex.app.home.entity.HomeOptionEntity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;

public class HomeOptionClickListener2 implements View.OnClickListener {

    /**
     * Every Intent, event log and dialog this listener makes uses this context.
     */
    private Context context;
	private MessageDialog dialog;
    private UserPreferences appData;

	public HomeOptionClickListener2(Context context) {
		this.context = context;
        // appData is loaded only when a context is given, so it stays null otherwise.
        if(this.context != null){
            appData = UserPreferences.getInstance(context);
        }
	}

	@Override
	public void onClick(View id) {

		// Health and intelligent views are handled here; life item views fall to default and are
		// handled by the second switch below.
		switch (id.getId()) {
			case R.id.view_healthyItem1:
				UmengStatistics.recordEventWithLabel(context, "V50_Make_An_Appointment","0");
				openTaggedUrl(id);
				break;
			case R.id.view_healthyItem2:
				// The page opens only when LoginUtil.ensureLoggedIn returns false; a true result
				// ends the click without logging the event.
				if (LoginUtil.ensureLoggedIn(context)) {
					break;
				} else {
				UmengStatistics.recordEventWithLabel(context, "V50_Health_Archives","0");
				openTaggedUrl(id);
				}
				break;
		case R.id.view_healthyItem0:
			// The tag must be a HomeOptionEntity or null, since any other type throws
			// ClassCastException; a null url is not caught by the empty-string test.
			HomeOptionEntity entity = (HomeOptionEntity)id.getTag();
			if(entity != null && !"".equals(entity.getUrl())){
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url",entity.getUrl());
				intent.putExtra("title",entity.getName());
				context.startActivity(intent);
			}
			break;
			
		// All five intelligent views log the same event and label, so the event does not record
		// which one was tapped.
		case R.id.view_intelligentItem0:
			UmengStatistics.recordEventWithLabel(context, "V50_Intelligence","0");
			openTaggedWebPage(id);
			break;
		case R.id.view_intelligentItem1:
			UmengStatistics.recordEventWithLabel(context, "V50_Intelligence","0");
			openTaggedWebPage(id);
			break;
		case R.id.view_intelligentItem3:
			UmengStatistics.recordEventWithLabel(context, "V50_Intelligence","0");
			openTaggedWebPage(id);
			break;
		case R.id.view_intelligentItem2:
			UmengStatistics.recordEventWithLabel(context, "V50_Intelligence","0");
			openTaggedWebPage(id);
			break;
		case R.id.view_intelligentItem4:
			UmengStatistics.recordEventWithLabel(context, "V50_Intelligence","0");
			openTaggedWebPage(id);
			break;
		default:
			break;
		}
		
		// This second pass runs after the first switch on every click, but only life item ids
		// match here, so no view is handled twice.
		HomeOptionEntity entity = (HomeOptionEntity)id.getTag();
		if(entity != null){
			switch (id.getId()) {
			case R.id.view_lifeItem0:
			case R.id.view_lifeItem1:
			case R.id.view_lifeItem2:
			case R.id.view_lifeItem3:
			case R.id.view_lifeItem4:
				routeEntity(entity);
                break;
			default:
				break;
			}
		}
	}

    /**
     * Wraps url and name in a WebIntentEntity with the extra true flag; openTaggedUrl below passes
     * the url alone.
     */
    private void openTaggedWebPage(View id) {
        HomeOptionEntity entity = (HomeOptionEntity)id.getTag();
        if(entity != null && !"".equals(entity.getUrl())){
            Intent intent = new Intent(context, CommonWebViewActivity2.class);
            intent.putExtra("webIntentEntity",new WebIntentEntity(entity.getUrl(),entity.getName(), true));
            intent.putExtra("isHidePanel", true);
            context.startActivity(intent);
        }
    }

    private void openTaggedUrl(View id) {
        HomeOptionEntity entity = (HomeOptionEntity)id.getTag();
        if(entity != null && !"".equals(entity.getUrl())){
            Intent intent = new Intent(context, CommonWebViewActivity2.class);
            intent.putExtra("webIntentEntity",new WebIntentEntity(entity.getUrl()));
            intent.putExtra("isHidePanel", true);
            context.startActivity(intent);
        }
    }

	/**
	 * Checks run in a fixed priority. Ids 59, 9999, 62 and 45 go to openServicePage. Otherwise a
	 * jump other than "1", null included, is opened as a web page. Otherwise a type other than "1"
	 * opens BusinessListActivity. Only jump "1" with type "1" reaches openServicePage. Example: id
	 * "3", jump "1", type "1" ends in ChooseServiceActivity for 家电清洗.
	 */
	private void routeEntity(HomeOptionEntity entity) {
		if(entity != null){
			boolean isJump = false;
			boolean isSubseting = false;
			boolean isTelService = false;
			boolean isExpurgate = false;
			if(!"1".equals(entity.getJump())){//h5
				isJump = true;
			} 
			if("1".equals(entity.getType())){  //服务
				isSubseting = true;
			}
			if("59".equals(entity.getId())||"9999".equals(entity.getId())){  //租售
				isTelService = true;
			}
			if ("62".equals(entity.getId()) || "45".equals(entity.getId())) {
				isExpurgate = true;
			}
			if(isTelService || isExpurgate){
				openServicePage(entity);
			}else{
				if(isJump){
					openJumpPage(entity);
				}else if(!isSubseting){
					Intent intent = new Intent(context, BusinessListActivity.class);
					intent.putExtra("title",entity.getName());
					intent.putExtra("type",entity.getName());
					context.startActivity(intent);
				}else{
					openServicePage(entity);
				}
			}
		}
	}
	private void openJumpPage(HomeOptionEntity entity) {
		Intent intent = new Intent(context, CommonWebViewActivity2.class);
		intent.putExtra("isHidePanel", true);
		WebIntentEntity webEntity = new WebIntentEntity(entity.getJump(), entity.getName());
		intent.putExtra("webIntentEntity", webEntity);
		context.startActivity(intent);
	}

	private void openServicePage(HomeOptionEntity entity) {
		Intent intent;
		// A switch on a String throws NullPointerException when the id is null, so entities
		// reaching this method need an id.
		switch (entity.getId()) {
		
		case "9999":    //租售
		case "59":    //租售
			intent = new Intent(context, HouseRentSellActivity.class);
			intent.putExtra("title",entity.getName());
			context.startActivity(intent);
			break;
		// Ids 8888/60 and 7777/61 both open the jump value in the web view with the panel hidden,
		// as openJumpPage does.
		case "8888":
		case "60":
			WebIntentEntity entity2 = new WebIntentEntity(entity.getJump(), entity.getName());
			intent = new Intent(context, CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", entity2);
			intent.putExtra("isHidePanel", true);
			context.startActivity(intent);
			break;
		case "7777":
		case "61":
			WebIntentEntity entity3 = new WebIntentEntity(entity.getJump(), entity.getName());
			intent = new Intent(context, CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", entity3);
			intent.putExtra("isHidePanel", true);
			context.startActivity(intent);
			break;
		case "45":
		case "62":
			intent = new Intent(context, HomeDecorationActivity.class);
			context.startActivity(intent);
			break;
		case "63":

			// Both branches break, so case 63 never falls through into case "1"; the unrepaired
			// screen opens only when ensureLoggedIn returns false.
			if(LoginUtil.ensureLoggedIn(context)) {
				break;
			} else {
				intent = new Intent(context, WuyeUnrepairedActivity.class);
				context.startActivity(intent);
				break;
			}
		// Ids 1 to 7 pass a fixed label with the id; any other id passes the entity's own name as
		// the label.
		case "1":    //钟点工
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", "钟点工");
			intent.putExtra("business_type_id", String.valueOf("1"));
			context.startActivity(intent);
			break;
		case "3":    //家电清洗
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", "家电清洗");
			intent.putExtra("business_type_id", String.valueOf("3"));
			context.startActivity(intent);
			break;
		case "7":    //月嫂
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", "月嫂");
			intent.putExtra("business_type_id", String.valueOf("7"));
			context.startActivity(intent);
			break;
		case "5":    //保姆
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", "保姆");
			intent.putExtra("business_type_id", String.valueOf("5"));
			context.startActivity(intent);
			break;
		case "6":    //育儿嫂
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", "育儿嫂");
			intent.putExtra("business_type_id", String.valueOf("6"));
			context.startActivity(intent);
			break;
		case "2": //干洗
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", "干洗");
			intent.putExtra("business_type_id", String.valueOf("2"));
			context.startActivity(intent);
			break;
		case "4":    //家电维修    
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", "家电维修");
			intent.putExtra("business_type_id", String.valueOf("4"));
			context.startActivity(intent);
			break;

		default:  //其他
			intent = new Intent(context, ChooseServiceActivity.class);
			intent.putExtra("business_type", entity.getName());
			intent.putExtra("business_type_id", entity.getId());
			context.startActivity(intent);
			break;
		}
	}
	   private void showCertificationDialog() {
	    	// The dialog is built once and kept in the field; later calls reuse the same message
	    	// and button and only call create().show() again.
	    	if (dialog == null){
				dialog = new MessageDialog(context);
				dialog.setCancelable(false);
				dialog.setMessageText("正在为本小区引进认证服务商，敬请期待！");
				dialog.setPositiveButton(R.string.i_know, new NoOpDialogClickListener(this));
			}
			dialog.create().show();
		}
}
