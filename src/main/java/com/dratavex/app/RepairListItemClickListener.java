/*
 * Opens TouSuDetailActivity for result with request code 1 when a repair entry is tapped. It sends
 * the SquareDetailData as the entity extra and also copies it field by field into a Bundle under
 * data.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.SquareDetailData;

/**
 * @ClassName: RepairListItemClickListener
 * @Description: item点击事件
 */
class RepairListItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineRepairsListActivity activity;

	RepairListItemClickListener(OnlineRepairsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position minus 1 skips one row before the entries, so position 1 maps to repairsList
		// entry 0.
		SquareDetailData data = activity.repairsList.get(position - 1);
		
		Intent intent=new Intent(activity,TouSuDetailActivity.class);
		intent.putExtra("entity", data);
		Bundle bundle = new Bundle();
		bundle.putInt("id", data.getId());
		bundle.putInt("eid", data.getEid());
		bundle.putInt("mid", data.getMid());
		bundle.putInt("review", data.getReview());
		bundle.putInt("typeid", data.getTypeid());
		// The cast narrows createtime to int for putInt, so a value outside the int range would
		// not keep its value.
		bundle.putInt("createtime", (int) data.getCreatetime());
		bundle.putString("bpicture", data.getB_picture());
		bundle.putString("content", data.getContent());
		bundle.putInt("isreply", data.getIsreply());
		bundle.putString("mpicture", data.getM_picture());
		bundle.putString("nickname", data.getNickname());
		bundle.putString("scomface", data.getS_comface());
		bundle.putString("spicture", data.getS_picture());
		// flagstr is always set to "suggest", whatever the entry.
		bundle.putString("flagstr", "suggest");
		intent.putExtra("data", bundle);
		activity.startActivityForResult(intent, 1);
	}
}
