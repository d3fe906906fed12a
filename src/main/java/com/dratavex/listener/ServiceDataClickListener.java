/*
 * Routes taps on a service grid, using a private copy of the entries it is given. In simple mode,
 * id "62" opens HomeDecorationActivity and every other entry opens BusinessListActivity under its
 * name. In full mode, handleServiceEntry first checks the open flags and shows a non-cancelable
 * notice for a closed service. Otherwise it maps the id to a provider chooser, the rent and sell
 * screen or a web page.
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
import com.dratavex.app.home.ChooseServiceActivity;
import com.dratavex.app.home.HomeDecorationActivity;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.widget.dialog.MessageDialog;

import java.util.ArrayList;

public class ServiceDataClickListener implements AdapterView.OnItemClickListener {
	private ArrayList<ServiceDataEntity> items;
	private Context context;
	private boolean useFullMode;
	/**
	 * Built on the first closed-service tap and reused after that.
	 */
	private MessageDialog authDialog;
	
	/**
	 * Creates a new instance.
	 * @param context context used to start activities.
	 * @param dataEntities service data objects to bind on grid view.
	 * @param fullMode true to check whether a service is open before
	 * dispatching it; false to open the business list.
	 * 
	 * @see #setServiceData(ArrayList)
	 */
	public ServiceDataClickListener(Context context,
			ArrayList<ServiceDataEntity> dataEntities,
			boolean fullMode) {
		setServiceData(dataEntities);
		this.context = context;
		this.useFullMode = fullMode;
	}
	
	/**
	 * Clears and refills the internal list, so later changes to the caller's list do not alter
	 * what a click resolves to. Null leaves the list empty. The constructor calls this before
	 * context is set, which works because context is not used here.
	 */
	public void setServiceData(ArrayList<ServiceDataEntity> dataEntities) {
		if (this.items == null)
			this.items = new ArrayList();
		this.items.clear();
		if (dataEntities != null)
			this.items.addAll(dataEntities);
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long rowId) {
		// Position indexes the internal list, so the list must follow the grid adapter's order.
		ServiceDataEntity serviceDataEntity = (ServiceDataEntity) this.items
				.get(position);
		if (serviceDataEntity != null) {
			if (this.useFullMode) {
				handleServiceEntry(serviceDataEntity, position);
			} else {
				switch (serviceDataEntity.getId()) {
				case "62": //装修
					Intent intent_62 = new Intent(context,
							HomeDecorationActivity.class);
					context.startActivity(intent_62);
					break;
				default:
					Intent intent = new Intent(this.context,
							BusinessListActivity.class);
					intent.putExtra("title", serviceDataEntity.getName());
					intent.putExtra("type", serviceDataEntity.getName());
					this.context.startActivity(intent);
					break;
				}
			}
		}
	}
	
	private void handleServiceEntry(ServiceDataEntity dataEntity, int position) {
		if (dataEntity == null)
			return;
		// A service counts as closed only when isopen is exactly "0", isopen2 is not "1" and the
		// id is not 9999, 8888 or 7777. With isopen "0", isopen2 "1" and id "3", the entry opens
		// the chooser for 3. With isopen2 "0" instead, the dialog shows. A null isopen never
		// counts as closed.
		boolean is1 = "1".equals(dataEntity.getIsopen2());
		boolean is2 = "9999".equals(dataEntity.getId());
		boolean is3 = "8888".equals(dataEntity.getId());
		boolean is4 = "7777".equals(dataEntity.getId());
		if ((("0".equals(dataEntity.getIsopen()))) && (!is1) && (!is2) && (!is3) && (!is4)) {
			showAuthDialog();
			return;
		}
		switch (dataEntity.getId()) {
		// Ids 1 to 7 each open ChooseServiceActivity with a fixed type label and the id text,
		// whatever the entry's own name is.
		case "1":  //钟点工
			Intent intent_1 = new Intent(context,
					ChooseServiceActivity.class);
			intent_1.putExtra("business_type", "钟点工");
			intent_1.putExtra("business_type_id", String.valueOf("1"));
			context.startActivity(intent_1);
			break;
		case "2":  //干洗
			Intent intent_2 = new Intent(context,
					ChooseServiceActivity.class);
			intent_2.putExtra("business_type", "干洗");
			intent_2.putExtra("business_type_id", String.valueOf("2"));
			context.startActivity(intent_2);
			break;
		case "3": //家电清洗
			Intent intent_3 = new Intent(context,
					ChooseServiceActivity.class);
			intent_3.putExtra("business_type", "家电清洗");
			intent_3.putExtra("business_type_id", String.valueOf("3"));
			context.startActivity(intent_3);
			break;
		case "4": //家电维修
			Intent intent_4 = new Intent(context,
					ChooseServiceActivity.class);
			intent_4.putExtra("business_type", "家电维修");
			intent_4.putExtra("business_type_id", String.valueOf("4"));
			context.startActivity(intent_4);
			break;
		case "5": //保姆
			Intent intent_5 = new Intent(context,
					ChooseServiceActivity.class);
			intent_5.putExtra("business_type", "保姆");
			intent_5.putExtra("business_type_id", String.valueOf("5"));
			context.startActivity(intent_5);
			break;
		case "6": //育儿嫂
			Intent intent_6 = new Intent(context,
					ChooseServiceActivity.class);
			intent_6.putExtra("business_type", "育儿嫂");
			intent_6.putExtra("business_type_id", String.valueOf("6"));
			context.startActivity(intent_6);
			break;
		case "7": //月嫂
			Intent intent_7 = new Intent(context,
					ChooseServiceActivity.class);
			intent_7.putExtra("business_type", "月嫂");
			intent_7.putExtra("business_type_id", String.valueOf("7"));
			context.startActivity(intent_7);
			break;
		case "9999":
			Intent itemsIntent = new Intent(this.context,
					HouseRentSellActivity.class);
			itemsIntent.putExtra("title", dataEntity.getName());
			context.startActivity(itemsIntent);
			break;
		case "8888":
			// Opens the entry's url with its name in the web view, with the panel hidden.
			WebIntentEntity webIntentEntity = new WebIntentEntity(
					dataEntity.getUrl(), dataEntity.getName());
			Intent intent = new Intent(this.context,
					CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", webIntentEntity);
			intent.putExtra("isHidePanel", true);
			context.startActivity(intent);
			break;
		case "7777":
			// Reuses the variables declared in the 8888 case, which is allowed because all cases
			// of a switch share one scope. The result matches the 8888 case.
			webIntentEntity = new WebIntentEntity(dataEntity.getUrl(),
					dataEntity.getName());
			intent = new Intent(this.context, CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", webIntentEntity);
			intent.putExtra("isHidePanel", true);
			context.startActivity(intent);
			break;
		// Open ids with no case do nothing.
		default:
			break;
		}

	}
	
	/**
	 * The dialog is built once with a single acknowledge button. Each call runs create().show() on
	 * the stored dialog.
	 */
	private void showAuthDialog() {
		if (authDialog == null) {
			authDialog = new MessageDialog(context);
			authDialog.setCancelable(false);
			authDialog.setMessageText("正在为本小区引进认证服务商，敬请期待！");
			authDialog.setSingleButton(context.getString(R.string.i_know), new ServiceDataDialogClickListener(this));
		}
		authDialog.create().show();
	}
}
