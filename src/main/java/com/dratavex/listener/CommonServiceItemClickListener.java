/*
 * Opens a screen when an item in a list of ServiceDataEntity is tapped, choosing it by the
 * entity's id and by a flag fixed at construction. The listener keeps its own copy of the list,
 * filled by setEntities, and onItemClick looks up the tapped entity in that copy by adapter
 * position. With the steward flag off, only id "45" has its own screen and every other id opens a
 * business list. With the flag on, performServiceClick checks two open flags first, then shows a
 * shared dialog, opens a generic shop screen, or switches on the id to a dedicated screen.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.home.AppliancesCleanActivity;
import com.dratavex.app.home.AppliancesMaintainActivity;
import com.dratavex.app.home.DryCleanActivity;
import com.dratavex.app.home.HerActivity;
import com.dratavex.app.home.HomeDecorationActivity;
import com.dratavex.app.home.HourlyEmployeeActivity;
import com.dratavex.app.home.InfantsNurseActivity;
import com.dratavex.app.home.NannyActivity;
import com.dratavex.app.home.OtherShopActivity;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.dialog.DialogBuilder;

import java.util.ArrayList;

public class CommonServiceItemClickListener implements AdapterView.OnItemClickListener {
	private Context context;
	private ArrayList<ServiceDataEntity> entities;
	/**
	 * Fixed at construction; it chooses between performServiceClick and the simple id-45 or
	 * business-list routing in onItemClick.
	 */
	private boolean isStewardService;
	/**
	 * Built on the first showIsOpenDialog call and reused by later calls.
	 */
	private DialogBuilder builder;

	public CommonServiceItemClickListener(Context context, ArrayList<ServiceDataEntity> entities, boolean isStewardService) {
		setEntities(entities);
		this.context = context;
		this.isStewardService = isStewardService;
	}

	/**
	 * Copies the caller's items into the listener's own list instead of keeping the caller's
	 * reference, so later changes to the caller's list are not seen until this runs again. Passing
	 * null leaves the list empty. Call it whenever the adapter's data changes, because click
	 * positions are looked up in this copy.
	 */
	public void setEntities(ArrayList<ServiceDataEntity> entities) {
		if (this.entities == null) {
			this.entities = new ArrayList<ServiceDataEntity>();
		}

		this.entities.clear();
		if (entities != null) {
			this.entities.addAll(entities);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position must match the order of items the adapter shows; a null element is ignored.
		ServiceDataEntity entity = entities.get(position);
		if (entity != null) {
			if (isStewardService) {
				performServiceClick(entity);
			} else {
				switch (entity.getId()) {
				case "45":
					Intent storeIntent = new Intent(context, HomeDecorationActivity.class);
					context.startActivity(storeIntent);
					break;


				// Any other id, for example "12", opens BusinessListActivity with the entity name
				// sent as both title and type.
				default:
					Intent intent = new Intent(context, BusinessListActivity.class);
					intent.putExtra("title", entity.getName());
					intent.putExtra("type", entity.getName());
					context.startActivity(intent);
					break;
				}
			}
		}
	}

	private void performServiceClick(ServiceDataEntity entity) {
		if (entity != null) {
			boolean isOpen2 = "1".equals(entity.getIsopen2());
			boolean isHomeSale = "9999".equals(entity.getId());//是否是房屋租售
			boolean isMove="8888".equals(entity.getId());//是否是搬家
			
			// Routing order: isopen "0" with isopen2 not "1" shows the dialog; otherwise isopen2
			// "1" opens OtherShopActivity; anything left goes to the id switch. Ids "9999" and
			// "8888" skip both checks, so even with isopen "0" they reach their own screens. For
			// example, id "3" with isopen "0" and isopen2 "0" shows the dialog, while id "3" with
			// isopen2 "1" opens OtherShopActivity.
			if ("0".equals(entity.getIsopen()) && !isOpen2&&!isHomeSale&&!isMove) {
				showIsOpenDialog();
			} else if (isOpen2&&!isHomeSale&&!isMove) {
				Intent intent = new Intent(context, OtherShopActivity.class);
				// A new entity is sent carrying id, name, picurl, both open flags and fuwunum; the
				// url is not included.
				intent.putExtra("data",
						new ServiceDataEntity(entity.getId(),entity.getName(), entity.getPicurl(), entity.getIsopen(), entity.getIsopen2(), entity.getFuwunum()));
				context.startActivity(intent);
			} else {
				// Reached when isopen is not "0" and isopen2 is not "1", or for ids 8888 and 9999.
				// An id with no case here, such as "10", opens nothing.
				switch (entity.getId()) {
				case "1":
					UMengHelper.onEvent(context,"V50_PartTime", "0");

					Intent intentHourly = new Intent(context, HourlyEmployeeActivity.class);
					context.startActivity(intentHourly);
					break;
				case "2":
					// 洗衣
					UMengHelper.onEvent(context,"V50_Dry_Clean", "0");

					// For id "2", two separate events are logged before the screen opens.
					UMengHelper.onEvent(context,"V50_Dry_Cleaning", "0");
					Intent intentDryClean = new Intent(context, DryCleanActivity.class);
					context.startActivity(intentDryClean);
					break;
				case "3":
					// 家电清洗
					UMengHelper.onEvent(context,"V50_Appliance_Wash", "0");

					Intent intentCAppliances = new Intent(context, AppliancesCleanActivity.class);
					context.startActivity(intentCAppliances);
					break;
				case "4":
					UMengHelper.onEvent(context,"V50_Appliance_Repair", "0");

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
					// Id 8888 sends the entity's url and name to the common web view, with the
					// panel hidden.
					Intent intentBanJia=new Intent(context,CommonWebViewActivity2.class);
					intentBanJia.putExtra("webIntentEntity", banjia);
					intentBanJia.putExtra("isHidePanel", true);
					context.startActivity(intentBanJia);
					break;
				case "9999":
					// 房屋租售
					Intent intentHouse =new Intent(context,HouseRentSellActivity.class);
					// The house screen receives the entity name as its title extra.
					intentHouse.putExtra("title", entity.getName());
					context.startActivity(intentHouse);
					break;
				}
			}

		}
	}

	/**
	 * Builds the one-button dialog only on first use; each call then creates and shows a new
	 * dialog from the same builder. The button's click handler does nothing itself.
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
