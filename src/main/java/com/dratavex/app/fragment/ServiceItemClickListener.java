/*
 * Opens the detail activity for a tapped service row, passing the row's entity plus four fragment
 * fields as extras.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.ServiceUserInFoActivity;

import java.io.Serializable;

class ServiceItemClickListener implements AdapterView.OnItemClickListener{
	final ServiceZhongDianGong fragment;

	ServiceItemClickListener(ServiceZhongDianGong serviceZhongDianGong){
		this.fragment=serviceZhongDianGong;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions count a header row, so position 1 maps to entities[0]. Position size+1, one
		// past the last entity, is ignored.
		if(position-1!=fragment.entities.size()){
			Intent intent = new Intent(fragment.getActivity(),ServiceUserInFoActivity.class); //详情页面
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", (Serializable) fragment.entities.get(position-1));
			intent.putExtras(bundle);
			intent.putExtra("balance", fragment.extraLabel);
			intent.putExtra("title", fragment.sub);
			intent.putExtra("jijia", fragment.area);
			intent.putExtra("isPay", fragment.region);
			fragment.startActivity(intent);
		}
	}
}
