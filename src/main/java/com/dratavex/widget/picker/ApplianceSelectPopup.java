/*
 * Shows a bottom-anchored popup with one NumberPicker wheel of labels, a text view mirroring the
 * current choice, and OK and cancel buttons. The constructor puts the popup on screen at once;
 * setItems then replaces the list and the start index, and show or setupPicker rebuilds the wheel
 * from them. The package's listener classes share this object's package-private fields: the
 * value-change listener keeps displayView and currentIndex in step with the wheel, and the OK
 * listener reads them to update the anchor view and call the ApplianceSelectListener.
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
 * 家电选择PopupWindow
 * 
 *
 */
public class ApplianceSelectPopup extends PopupWindow {
	
	//家电类型选择事件监听器
	public interface ApplianceSelectListener {
		
		public void onSelected(int position);
	}

	/**
	 * Default labels used until setItems replaces them; setupPicker always rebuilds the wheel
	 * range from this array's length.
	 */
	String[] appliances = {
			"冰箱", "空调", "油烟机", "电脑", "饮水机"};
	
	private int initialIndex;
	
	private NumberPicker picker;
	private NumberPicker.OnValueChangeListener valueListener = new ApplianceValueChangeListener(this);
	TextView anchorView;
	TextView displayView;
	/**
	 * Index reported to the selection listener; it starts at 0 and is set by setItems and by each
	 * wheel change.
	 */
	int currentIndex;
	
	ApplianceSelectListener selectionListener;
	
	public ApplianceSelectPopup(Context context, View anchorView) {
		super(anchorView);

		// The anchor must be a TextView, or this cast throws ClassCastException; the OK listener
		// writes the chosen label there.
		this.anchorView = (TextView) anchorView;
		
		View popupView = View.inflate(context, R.layout.item_home_appliances_select, null);	
		popupView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		
		RelativeLayout timeSelectLayout = (RelativeLayout) popupView.findViewById(R.id.relativeLayout_date_time_picker);
		
		Button cancelButton = (Button) popupView.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new ApplianceCancelListener(this));
		
		displayView = (TextView)popupView.findViewById(R.id.textView_show_time);
		
		Button okButton = (Button) popupView.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new ApplianceOkListener(this));
		
		//设置选择器
		picker = (NumberPicker) popupView.findViewById(R.id.numberPicker_home_applicances);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//无法直接修改数字
		// setupPicker resets the range from the array length, so these bounds are only
		// provisional.
		picker.setMaxValue(1);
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
	
	/**
	 * position must be a valid index into items, or the label lookup throws
	 * ArrayIndexOutOfBoundsException; the wheel keeps showing the old list until show or
	 * setupPicker runs.
	 */
	public ApplianceSelectPopup setItems(String[] items, int position) {
		appliances = items;
		initialIndex = position;
		
		currentIndex = position;
		displayView.setText(appliances[position]);
		
		return this;
	}
	
	/**
	 * The popup is on screen from the constructor; this fills the wheel with the items set, as
	 * setupPicker does.
	 */
	public void show() {
		setupPicker();
	}

	public ApplianceSelectPopup setupPicker() {
		// Labels are cleared before the range changes, so the old array never has to cover the new
		// range.
		picker.setDisplayedValues(null);
		picker.setMaxValue(appliances.length - 1);
		picker.setMinValue(0);
		picker.setWrapSelectorWheel(false);
	
		picker.setDisplayedValues(appliances);
		
		picker.setValue(initialIndex);
		picker.invalidate();
		
		return this;
	}
	
	public void setSelectionListener(ApplianceSelectListener listener) {
		
		selectionListener = listener;
	}
	
	

}
