/*
 * Opens the edit screen for one service address when the dialog reports button value 2. An address
 * with a blank area id cannot be edited and only produces a toast asking the user to delete and
 * add it again. Otherwise the address fields and their province, city and area ids are sent as
 * extras. The edit screen is started for a result, which comes back to the address list.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.ServiceAddressEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtils;

/**
 * 编辑服务地址信息事件
 * 
 *
 */
class ServiceAddressEditListener implements DialogInterface.OnClickListener {

	final AddressListOfServiceActivity activity;
	final ServiceAddressEntity entity;

	ServiceAddressEditListener(AddressListOfServiceActivity activity,
			ServiceAddressEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 2:

			if (CommonUtils.isBlank(entity.getArea_id())) {// 由区数据不存在产生的需要删掉重添加
				ToastUtils.showToast(activity.activity,R.string.Change_addresses_cannot_be_edited_please_delete_and_add_again);
			} else {

				Intent addIntent = new Intent(activity.activity,
						AddAddressOfServiceActivity.class);
				addIntent.putExtra("type", "2");
				addIntent.putExtra("id", entity.getId());
				addIntent.putExtra("name", entity.getName());
				addIntent.putExtra("phone", entity.getPhone());
				addIntent.putExtra("address", entity.getAddress());
				addIntent.putExtra("sheng", entity.getSheng());
				addIntent.putExtra("shi", entity.getShi());
				addIntent.putExtra("qu", entity.getQu());
				addIntent.putExtra("DATA_KEY",
						entity.getIs_use());
				addIntent.putExtra("sheng_ID", entity.getProvince_id());
				addIntent.putExtra("shi_ID", entity.getCity_id());
				addIntent.putExtra("qu_ID", entity.getArea_id());
				// Request code 0 is the code the address list receives in onActivityResult when
				// the edit screen returns.
				activity.startActivityForResult(addIntent, 0);
			}
			break;
		}

	}
}
