/*
 * Opens community-service screens when an item of an AdapterView is tapped, reading the item list
 * from the view's tag rather than holding it. The tapped entity's id picks the screen. Ids 2, 3, 4
 * and 6 first pass a login check through LoginUtil, and ids 3 and 4 also need an owner
 * verification, so those screens start only when the checks allow it.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.BillRoomListActivity;
import com.dratavex.app.CitizenHomeListActivity;
import com.dratavex.app.CitizenWindowActivity;
import com.dratavex.app.FangKeTongXingActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.app.home.RepairsOnlineActivity;
import com.dratavex.app.home.entity.HomeOptionEntity;
import com.dratavex.utils.LoginUtil;

import java.util.ArrayList;

public class CommunityStewardOnItemClickListener implements AdapterView.OnItemClickListener {

	private Context context;

	public CommunityStewardOnItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		ArrayList<HomeOptionEntity> entities = (ArrayList<HomeOptionEntity>) parent.getTag();
		if (entities != null) {
			HomeOptionEntity entity = entities.get(position);
			if (entity != null) {

				// Ids outside "1" to "7" match no case, so nothing opens. Ids 1, 5 and 7 open
				// without any checks and pass the entity name as title.
				switch (entity.getId()) {
				case "1":
					Intent citizenIntent = new Intent(context, CitizenHomeListActivity.class);
					citizenIntent.putExtra("title", entity.getName());
					context.startActivity(citizenIntent);
					break;
				case "2":
					// 通知
					if (!LoginUtil.ensureLoggedIn(context)) {
						Intent notificationIntent = new Intent(context, NotificationActivity.class);
						context.startActivity(notificationIntent);
					}
					break;
				case "3":
					// 在线报修
					if (!LoginUtil.ensureLoggedIn(context) && LoginUtil.checkOwnerVerified(context, 2)) {
						Intent repairIntent = new Intent(context, RepairsOnlineActivity.class);
						context.startActivity(repairIntent);
					}
					break;
				case "4":
					// 账单
					if (!LoginUtil.ensureLoggedIn(context) && LoginUtil.checkOwnerVerified(context, 2)){
						Intent billIntent = new Intent(context, BillRoomListActivity.class);
						billIntent.putExtra("title", entity.getName());
						context.startActivity(billIntent);
					}
					break;
				case "5":
					Intent contactIntent = new Intent(context, ContactPropertyActivity.class);
					contactIntent.putExtra("title", entity.getName());
					context.startActivity(contactIntent);
					break;
				case "6":
					// 访客通行
					if (!LoginUtil.ensureLoggedIn(context)) {
						Intent visitorIntent = new Intent(context, FangKeTongXingActivity.class);
						visitorIntent.putExtra("title", entity.getName());
						context.startActivity(visitorIntent);
					}
					break;
				case "7":
					Intent citizenWindowIntent = new Intent(context,CitizenWindowActivity.class);
					citizenWindowIntent.putExtra("title", entity.getName());
					context.startActivity(citizenWindowIntent);

					break;
				}

			}
		}
	}

}
