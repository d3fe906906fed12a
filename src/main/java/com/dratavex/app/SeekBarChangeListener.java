/*
 * Shows the progress of three evaluation SeekBars in their matching texts on
 * ShoppingOrderEvaluateActivity, suffixed with "分". For example, progress 4 shows "4分". It also
 * logs when dragging starts and stops.
 */
package com.dratavex.app;

import android.widget.SeekBar;

import com.dratavex.R;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final ShoppingOrderEvaluateActivity activity;

	SeekBarChangeListener(ShoppingOrderEvaluateActivity activity) {
		this.activity = activity;
	}

	/**
	 * fromUser is not checked, so changes made in code update the text too.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Dispatch is by view id, and a bar with any other id changes no text.
		switch (seekBar.getId()) {
		case R.id.seekBar_serviceValue:
			activity.serviceScoreText.setText((new StringBuilder()).append(progress).append("分").toString());
			break;
		case R.id.seekBar_descriptionValue:
			activity.descriptionScoreText.setText((new StringBuilder()).append(progress).append("分").toString());
			break;
		case R.id.seekBar_sendoutValue:
			activity.sendoutScoreText.setText((new StringBuilder()).append(progress).append("分").toString());
			break;
		default:
			break;
		}		
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.logger.info("进度开始改变");
	}
	
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.logger.info("停止拖动了！");
	}
}
