/*
 * Routes a tap on a service option grid item by the item's name. Three fixed names each open their
 * own activity, and any other name opens the business list with that name as the type extra.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.GanXiActivity;
import com.dratavex.app.JiaZhengActivity;
import com.dratavex.app.QingXiActivity;
import com.dratavex.entity.ServiceMainItemEntity;

class ServiceOptionClickListener1 implements AdapterView.OnItemClickListener{
	final ServiceZOptionFragment1 fragment;

	ServiceOptionClickListener1(ServiceZOptionFragment1 serviceZOptionFragment1){
		this.fragment=serviceZOptionFragment1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The raw position goes to the adapter with no header offset, and every adapter item must
		// be a ServiceMainItemEntity or this cast fails.
		ServiceMainItemEntity item = (ServiceMainItemEntity) parent.getItemAtPosition(position);
		if(item.getName().equals("家政保洁")){
			Intent intent = new Intent(fragment.activity,JiaZhengActivity.class);
			fragment.startActivity(intent);
		}else if(item.getName().equals("家电清洗")){
			Intent intent = new Intent(fragment.getActivity(),QingXiActivity.class);
			fragment.startActivity(intent);
		}else if(item.getName().equals("干洗")){
			Intent intent = new Intent(fragment.getActivity(),GanXiActivity.class);
			fragment.startActivity(intent);
		}else {
			// The name is forwarded unchanged; for example, an item named X starts
			// BusinessListActivity with type X.
			Intent intent = new Intent(fragment.activity, BusinessListActivity.class);
			intent.putExtra("type", item.getName());
			fragment.startActivity(intent);
		}

	}
}
