/*
 * Opens an activity for the grid item tapped in ServiceZOptionFragment3. It compares the item's
 * name against three fixed strings in order and falls back to the business list.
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

/**
 * Same routing as ServiceOptionClickListener1, over the tapped grid item. Keep the
 * three listeners in step.
 */
class ServiceOptionClickListener3 implements AdapterView.OnItemClickListener{
	final ServiceZOptionFragment3 fragment;

	ServiceOptionClickListener3(ServiceZOptionFragment3 serviceZOptionFragment3){
		this.fragment=serviceZOptionFragment3;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the first option, since no header offset is applied. The cast requires
		// every adapter item to be a ServiceMainItemEntity.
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
			// Any unmatched name, including one that differs only in spacing, lands here and is
			// forwarded as the type extra.
			Intent intent = new Intent(fragment.activity, BusinessListActivity.class);
			intent.putExtra("type", item.getName());
			fragment.startActivity(intent);
		}

	}
}
