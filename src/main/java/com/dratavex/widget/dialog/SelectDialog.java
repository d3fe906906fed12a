/*
 * Keeps the constructor arguments until onCreate, which runs when the dialog is first shown and
 * only then builds the buttons and the wheel. onClick reads the wheel, so it relies on onCreate
 * having run.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.widget.dateview.ArrayWheelAdapter;
import com.dratavex.widget.dateview.WheelView;

import java.util.List;

/**
 * One-wheel picker over a list of texts. Confirm reports the index under the wheel together with
 * the select type the dialog was made with; an empty list reports nothing.
 */
public class SelectDialog extends Dialog implements View.OnClickListener {

	public interface OnOptionSelectedListener {
		void onOptionSelected(int selected, int selectType);
	}

	private OnOptionSelectedListener listener;
	private int width;
	private int height;
	private List<String> options;
	private int selectType;
	private WheelView wheel;

	public SelectDialog(Context context, OnOptionSelectedListener listener, int width, int height,
			List<String> options, int selectType) {
		super(context, R.style.myDialog);
		this.listener = listener;
		this.width = width;
		this.height = height;
		this.options = options;
		this.selectType = selectType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_select_wheel);
		Button confirmButton = (Button) findViewById(R.id.button_confirm);
		confirmButton.setOnClickListener(this);
		Button cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.date_select_layout);
		// The picker area takes the given width and a third of the height plus 10; a height of
		// 1920, for example, gives 650.
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3 + 10));
		wheel = (WheelView) findViewById(R.id.wheelView_content);
		// Copies options into a new array, so later changes to the list do not reach the wheel.
		wheel.setAdapter(new ArrayWheelAdapter<String>(options.toArray(new String[options.size()])));
		wheel.setVisibleItems(5);
		// Not cyclic: the wheel stops at the first and the last option.
		wheel.setCyclic(false);
	}

	@Override
	public void onClick(View v) {
		// Cancel and any other view only dismiss; the index is the option's position in the list
		// given to the constructor.
		if (v.getId() == R.id.button_confirm && !options.isEmpty() && listener != null) {
			listener.onOptionSelected(wheel.getCurrentItem(), selectType);
		}
		dismiss();
	}
}
