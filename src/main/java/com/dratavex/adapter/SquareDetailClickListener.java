/*
 * Dispatches clicks on square-detail views by view id. For the consult-online layout it strips a
 * fixed prefix from the view's tag and parses the remainder as an integer. Only a result of 0
 * opens OnlineRepairsListActivity.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.OnlineRepairsListActivity;

class SquareDetailClickListener implements View.OnClickListener{

	final SquareDetailAdapter adapter;

	SquareDetailClickListener(SquareDetailAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.relativeLayout_consultOnline) {//在线咨询
			// A tag "relativeLayoutConsultOnline0" gives 0. A remainder that isn't an integer
			// throws NumberFormatException, and a null tag throws NullPointerException.
			int mid = Integer.valueOf(v.getTag().toString().replace("relativeLayoutConsultOnline", ""));
			if (mid == 0) {
				Intent intent = new Intent();
				intent.setClass(adapter.context,OnlineRepairsListActivity.class);
				adapter.context.startActivity(intent);
			}				
		} else if (v.getId() == R.id.relativeLayout_call) {//电话关注
			
		} else if (v.getId() == R.id.relativeLayout_rateService) {//评价服务			
		}
	}	
}
