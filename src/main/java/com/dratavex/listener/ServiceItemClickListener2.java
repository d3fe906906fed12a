/*
 * Routes taps on a service item grid and keeps its own copy of the items. From the item's id, jump
 * and type fields, onItemClick chooses one of three targets: a native screen through
 * dispatchService, a web page opened on the jump value, or BusinessListActivity. dispatchService
 * maps ids to provider choosers, rent and sell, web pages, decoration, the unrepaired list or
 * DiDiLauncher. Unknown ids fall back to the provider chooser.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.home.HomeDecorationActivity;
import com.dratavex.app.home.WuyeUnrepairedActivity;
import com.dratavex.app.lifeSteward.SelectServiceProviderActivity;
import com.dratavex.entity.ServiceItemsEntity;
import com.dratavex.entity.ServiceMainItemsEntity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

import java.util.ArrayList;

public class ServiceItemClickListener2 implements AdapterView.OnItemClickListener {
	private Context context;
	private ArrayList<ServiceItemsEntity> items;
	private boolean useFullMode;
	private MessageDialog authDialog;
	private ArrayList<ServiceMainItemsEntity> mainItems;

	public ServiceItemClickListener2(Context context,ArrayList<ServiceMainItemsEntity> mainItems,
			ArrayList<ServiceItemsEntity> serviceItems, boolean fullMode) {
		setServiceItems(serviceItems);
		this.context = context;
		this.useFullMode = fullMode;
		this.mainItems = mainItems;
	}

	/**
	 * Clears and refills the internal list, so clicks resolve against a copy. Null gives an empty
	 * list.
	 */
	public void setServiceItems(ArrayList<ServiceItemsEntity> serviceItems) {
		if (this.items == null)
			this.items = new ArrayList();
		this.items.clear();
		if (serviceItems != null)
			this.items.addAll(serviceItems);
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long rowId) {
		ServiceItemsEntity itemsEntity = (ServiceItemsEntity) this.items
				.get(position);
		if (itemsEntity != null) {
			// homeFlag is 0 only when jump is exactly "1". Any other jump, null included, marks
			// the item as a web link.
			int homeFlag = "1".equals(itemsEntity.getJump()) ? 0 : 1;
			boolean is1 = "1".equals(itemsEntity.getType());
			boolean is2 = "59".equals(itemsEntity.getId()) || "9999".equals(itemsEntity.getId());
			boolean is3 = "60".equals(itemsEntity.getId()) || "8888".equals(itemsEntity.getId());
			boolean is4 = "61".equals(itemsEntity.getId()) || "7777".equals(itemsEntity.getId());
			boolean is5 = "62".equals(itemsEntity.getId()) || "45".equals(itemsEntity.getId());
			// The order of checks decides the route. Ids 59, 9999, 62 and 45 always go to
			// dispatchService. Next, a jump other than "1" opens that jump as a web page. Next, a
			// type other than "1" opens the business list. Only jump "1" with type "1" reaches
			// dispatchService at the end. For example, id "3" with jump "1" and type "1" opens the
			// provider chooser for 3, but the same id with a link in jump opens that link.
			if ((is2) || (is5)) {
				handleEntity(itemsEntity);
				return;
			} else if (homeFlag != 0) {
				openWebPage(itemsEntity);
				return;
			} else if (!is1) {
				Intent intent = new Intent(this.context,
						BusinessListActivity.class);
				intent.putExtra("title", itemsEntity.getName());
				intent.putExtra("type", itemsEntity.getName());
				this.context.startActivity(intent);
				return;
			}
			  handleEntity(itemsEntity);
		}
	}

	private void handleEntity(ServiceItemsEntity dataEntity) {
		dispatchService(dataEntity);
	}
	/**
	 * Uses the jump field as the page address and the item name as the title, with the panel
	 * hidden.
	 */
	private void openWebPage(ServiceItemsEntity itms){
		Intent moreIntent = new Intent(context, CommonWebViewActivity2.class);
		moreIntent.putExtra("isHidePanel", true);
		String id=itms.getId();
		String eitme = itms.getName();
		// item 67 is shown without a title
		if(id.equals("67")){
			eitme = "";
		}
		WebIntentEntity entity = new WebIntentEntity(itms.getJump(), eitme);
		moreIntent.putExtra("webIntentEntity", entity);
		context.startActivity(moreIntent);
	}
	/**
	 * Ids 1 to 7 fix the business_type label and id text whatever the item's own name is. The
	 * default branch passes the item's own name and id, so an unlisted id such as "20" still opens
	 * the provider chooser.
	 */
	private void dispatchService(ServiceItemsEntity itms) {
		switch (itms.getId()) {
		case "1": // 钟点工
			Intent intent_1 = new Intent(context,
					SelectServiceProviderActivity.class);
			intent_1.putExtra("business_type", "钟点工");
			intent_1.putExtra("business_type_id", String.valueOf("1"));
			context.startActivity(intent_1);
			break;
		case "2": // 干洗
			Intent intent_2 = new Intent(context,
					SelectServiceProviderActivity.class);
			intent_2.putExtra("business_type", "干洗");
			intent_2.putExtra("business_type_id", String.valueOf("2"));
			context.startActivity(intent_2);
			break;
		case "3": // 家电清洗
			Intent intent_3 = new Intent(context,
					SelectServiceProviderActivity.class);
			intent_3.putExtra("business_type", "家电清洗");
			intent_3.putExtra("business_type_id", String.valueOf("3"));
			context.startActivity(intent_3);
			break;
		case "4": // 家电维修
			Intent intent_4 = new Intent(context,
					SelectServiceProviderActivity.class);
			intent_4.putExtra("business_type", "家电维修");
			intent_4.putExtra("business_type_id", String.valueOf("4"));
			context.startActivity(intent_4);
			break;
		case "5": // 保姆
			Intent intent_5 = new Intent(context,
					SelectServiceProviderActivity.class);
			intent_5.putExtra("business_type", "保姆");
			intent_5.putExtra("business_type_id", String.valueOf("5"));
			context.startActivity(intent_5);
			break;
		case "6": // 育儿嫂
			Intent intent_6 = new Intent(context,
					SelectServiceProviderActivity.class);
			intent_6.putExtra("business_type", "育儿嫂");
			intent_6.putExtra("business_type_id", String.valueOf("6"));
			context.startActivity(intent_6);
			break;
		case "7": // 月嫂
			Intent intent_7 = new Intent(context,
					SelectServiceProviderActivity.class);
			intent_7.putExtra("business_type", "月嫂");
			intent_7.putExtra("business_type_id", String.valueOf("7"));
			context.startActivity(intent_7);
			break;
		case "59": // 房屋租售
		// 59 and 9999 share this branch, as do the pairs 60/8888, 61/7777 and 62/45 below.
		case "9999":
			Intent intent_9999 = new Intent(context,
					HouseRentSellActivity.class);
			intent_9999.putExtra("title", itms.getName());
			context.startActivity(intent_9999);
			break;
		case "60":
		case "8888":
			WebIntentEntity webIntentEntity_8888 = new WebIntentEntity(
					itms.getJump(), itms.getName());
			Intent intent_8888 = new Intent(this.context,
					CommonWebViewActivity2.class);
			intent_8888.putExtra("webIntentEntity", webIntentEntity_8888);
			intent_8888.putExtra("isHidePanel", true);
			context.startActivity(intent_8888);
			break;
		case "61":
		case "7777":
			WebIntentEntity webIntentEntity_7777 = new WebIntentEntity(
					itms.getJump(), itms.getName());
			Intent intent_7777 = new Intent(this.context,
					CommonWebViewActivity2.class);
			intent_7777.putExtra("webIntentEntity", webIntentEntity_7777);
			intent_7777.putExtra("isHidePanel", true);
			context.startActivity(intent_7777);

			break;
		case "62":
		case "45":
			Intent intent_62 = new Intent(context,
					HomeDecorationActivity.class);
			context.startActivity(intent_62);
			break;
		case "63":
			// Opens the unrepaired list only when ensureLoggedIn returns false.
			if (!LoginUtil.ensureLoggedIn(context)) {
				Intent intent_63 = new Intent(context,
						WuyeUnrepairedActivity.class);
				 context.startActivity(intent_63);
			}
			break;
		case "69":
			// The toast shows only when both checks report no connection. If either one is true,
			// DiDiLauncher.launch is called.
			if (!NetworkUtils.isNetworkAvailable(context)
					&& !NetworkUtils.isWifiConnected(context)) {
				ToastUtils.showToast(context, R.string.network_is_disabled,
						1);
			} else {
				DiDiLauncher.launch(context);
			}
			break;
		default:
			Intent all_iintent = new Intent(context,
					SelectServiceProviderActivity.class);
			all_iintent.putExtra("business_type", itms.getName());
			all_iintent.putExtra("business_type_id", itms.getId());
			context.startActivity(all_iintent);
			break;
		}
	}

	/**
	 * Builds the non-cancelable notice dialog once and shows the stored one on each call. Its
	 * button goes to ServiceDialogClickListener.
	 */
	private void showAuthDialog() {
		if (this.authDialog == null) {
			this.authDialog = new MessageDialog(this.context);
			this.authDialog.setCancelable(false);
			this.authDialog.setMessageText("正在为本小区引进认证服务商，敬请期待！");
			this.authDialog.setSingleButton(this.context.getString(R.string.i_know), new ServiceDialogClickListener(
					this));
		}
		this.authDialog.create().show();
	}
	
	
}
