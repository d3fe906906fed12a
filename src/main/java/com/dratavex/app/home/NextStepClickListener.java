/*
 * Mirrors ImmediateRepairClickListener. It marks personHouseButton as chosen, shows
 * personHouseRepairLayout, sets photoMode to "1" and labels finishButton "下一步". The two listeners
 * must keep photoMode and the button backgrounds in step with each other.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;

/**
 * 切换报修类型，按钮显示“下一步”
 * 
 */
class NextStepClickListener implements View.OnClickListener {
	final WuyeUnrepairedActivity activity;

	NextStepClickListener(WuyeUnrepairedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.publicUnrepairButton
				.setBackgroundResource(R.drawable.bg_gray_red_normal);
		activity.personHouseButton
				.setBackgroundResource(R.drawable.bg_gray_red_repair);
		activity.personHouseRepairLayout.setVisibility(View.VISIBLE);
		activity.photoMode = "1";
		activity.finishButton.setText("下一步");
	}
}
