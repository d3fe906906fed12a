/*
 * Routes a tap on the bill module tile to one of two bill screens, started from the grid adapter's
 * activity. Nothing opens unless LoginUtil.checkOwnerVerified returns true for that activity with
 * the argument 2.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.BillPaymentzActivity;
import com.dratavex.app.BillRoomListActivity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.utils.LoginUtil;

import java.io.Serializable;

class BillClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	BillClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {

		if (LoginUtil.checkOwnerVerified(adapter.activity, 2)) {
			// More than one bill room opens the room list so one can be picked there; the module's
			// name travels as the "title" extra.
			if (adapter.billRooms != null && adapter.billRooms.size() > 1) {
				Intent i = new Intent(adapter.activity, BillRoomListActivity.class);
				i.putExtra("title", entity.getName());
				adapter.activity.startActivity(i);
			} else {
				// Exactly one room skips the list and hands that room to the payment screen under
				// "entity"; a null or empty room list opens the payment screen without it.
				if (adapter.billRooms != null
						&& adapter.billRooms.size() == 1) {
					Intent i = new Intent(adapter.activity, BillPaymentzActivity.class);
					i.putExtra("title", entity.getName());
					i.putExtra("entity",
							(Serializable) adapter.billRooms.get(0));
					adapter.activity.startActivity(i);
				} else {
					Intent i = new Intent(adapter.activity, BillPaymentzActivity.class);
					i.putExtra("title", entity.getName());
					adapter.activity.startActivity(i);
				}
			}
		}
	}
}
