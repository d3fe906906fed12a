package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.GanXiActivity;
import com.dratavex.app.JiaZhengActivity;
import com.dratavex.app.QingXiActivity;

/**
 * Same routing as ServiceOptionClickListener1, but over ServiceZOptionFragment3.items. Keep the
 * three listeners in step.
 */
class ServiceOptionClickListener3 implements AdapterView.OnItemClickListener{
	final ServiceZOptionFragment3 fragment;

	ServiceOptionClickListener3(ServiceZOptionFragment3 serviceZOptionFragment3){
		this.fragment=serviceZOptionFragment3;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Matching is by exact name, so a name with extra spaces falls through to the business
		// list.
		if(ServiceZOptionFragment3.items.get(arg2).getName().equals("家政保洁")){
			Intent intent = new Intent(fragment.activity,JiaZhengActivity.class);
			fragment.startActivity(intent);
		}else if(ServiceZOptionFragment3.items.get(arg2).getName().equals("家电清洗")){
			Intent intent = new Intent(fragment.getActivity(),QingXiActivity.class);
			fragment.startActivity(intent);
		}else if(ServiceZOptionFragment3.items.get(arg2).getName().equals("干洗")){
			Intent intent = new Intent(fragment.getActivity(),GanXiActivity.class);
			fragment.startActivity(intent);
		}else {
			Intent intent = new Intent(fragment.activity, BusinessListActivity.class);
			intent.putExtra("type", ServiceZOptionFragment3.items.get(arg2).getName());
			fragment.startActivity(intent);
		}

	}
}
