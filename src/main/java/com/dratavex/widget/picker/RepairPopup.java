/*
 * Shows a bottom-anchored popup with a wheel of four fault types, a text view mirroring the
 * current choice, and OK and cancel buttons. It reuses the appliance selection layout, and the
 * constructor puts the popup on screen at once. The package's value-change listener keeps
 * displayView in step with the wheel, and the OK listener copies that text to the anchor view.
 */
package com.dratavex.widget.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;

/**
 * 故障类型选择PopupWindow
 * 
 *
 */
public class RepairPopup extends PopupWindow {

	/**
	 * Four labels, matching the 0 to 3 range set on the wheel.
	 */
	String[] issueTypes = {
			"漏水", "漏电", "不制冷", "其他故障"};
	
	private NumberPicker picker;
	private NumberPicker.OnValueChangeListener valueListener = new RepairValueChangeListener(this);
	TextView anchorView;
	TextView displayView;
	
	public RepairPopup(Context context, View anchorView) {
		super(anchorView);

		// The anchor must be a TextView, or this cast throws ClassCastException; the OK listener
		// writes the chosen label there.
		this.anchorView = (TextView) anchorView;
		
		View popupView = View.inflate(context, R.layout.item_home_appliances_select, null);	
		popupView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		
		RelativeLayout timeSelectLayout = (RelativeLayout) popupView.findViewById(R.id.relativeLayout_date_time_picker);
		
		Button cancelButton = (Button) popupView.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new RepairCancelListener(this));
		
		displayView = (TextView)popupView.findViewById(R.id.textView_show_time);
		
		Button okButton = (Button) popupView.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new RepairOkListener(this));
		
		//设置选择器
		picker = (NumberPicker) popupView.findViewById(R.id.numberPicker_home_applicances);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//无法直接修改数字
		// This range must match issueTypes.length, because the change listener indexes the array
		// by the wheel value.
		picker.setMaxValue(3);
		picker.setMinValue(0);
		setupPicker();
		picker.setOnValueChangedListener(valueListener);

		timeSelectLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
		
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(popupView);
		this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		this.update();
	}
	
	private void setupPicker() {
		// Cleared first so that the new labels array is set against a range it covers.
		picker.setDisplayedValues(null);
		for (int i=0; i<3; ++i) {
			issueTypes[i] = issueTypes[i];		
		}
		picker.setDisplayedValues(issueTypes);
		// Starts on index 1. displayView is set here to match, then updated by the change listener.
		picker.setValue(1);
		displayView.setText(issueTypes[picker.getValue()]);
		picker.invalidate();
	}
	
	

}
