/*
 * Marks the tapped repair type as selected in repairAdapter and shows its price range. A type with
 * no minimum and no maximum price hides priceLayout and leaves voiceText and mediaPath unchanged.
 * Otherwise the type's id and name go into voiceText and mediaPath, and both prices are shown.
 */
package com.dratavex.app.home;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.home.entity.TypeListEntity;

/**
 * 报修item点击事件类
 * 
 */
class RepairItemClickListener implements AdapterView.OnItemClickListener {
	final WuyeUnrepairedActivity activity;

	RepairItemClickListener(WuyeUnrepairedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.repairAdapter.setSelectedPosition(position);
		activity.repairAdapter.notifyDataSetChanged();
		// priceLayout is hidden only when both prices are null; one non-null price is enough to
		// show it.
		if (((TypeListEntity) activity.repairTypes.get(position)).getMin_price() == null
				&& ((TypeListEntity) activity.repairTypes.get(position)).getMax_price() == null) {
			activity.priceLayout.setVisibility(View.GONE);
		} else {
			activity.voiceText = ((TypeListEntity) activity.repairTypes.get(position))
					.getId();
			activity.mediaPath = ((TypeListEntity) activity.repairTypes.get(position))
					.getName();
			activity.priceLayout.setVisibility(View.VISIBLE);
			activity.minPriceText
					.setText(((TypeListEntity) activity.repairTypes.get(position))
							.getMin_price());
			activity.maxPriceText
					.setText(((TypeListEntity) activity.repairTypes.get(position))
							.getMax_price());
		}
	}
}
