/*
 * Shows itself at the end of the constructor, so the count setters change a dialog already on
 * screen. The minus and plus buttons rewrite the field from getCount through setCountText. Both
 * bottom buttons hide the keyboard and dismiss, and only button_right reports getCount.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dratavex.R;

/**
 * Dialog for typing a quantity, with minus and plus buttons; it shows as soon as it is made. The
 * confirm button reports the quantity (at least 1) to the NumberSelectListener.
 */
public class EditCountDialog extends Dialog implements View.OnClickListener {

	private static final int MIN_COUNT = 1;
	private static final int MAX_COUNT = 9999;

	public interface NumberSelectListener {
		void onNumberSelected(int number);
	}

	private EditText countEdit;
	private NumberSelectListener listener;

	public EditCountDialog(Context context) {
		super(context, R.style.TipDialog);
		setContentView(R.layout.dialog_edit_count);
		countEdit = (EditText) findViewById(R.id.editText_count);
		findViewById(R.id.imageButton_reduce).setOnClickListener(this);
		findViewById(R.id.imageButton_add).setOnClickListener(this);
		findViewById(R.id.button_left).setOnClickListener(this);
		findViewById(R.id.button_right).setOnClickListener(this);
		show();
	}

	/**
	 * Moving the cursor to the end keeps further typing after the new number.
	 */
	public void setCountText(String count) {
		countEdit.setText(count);
		countEdit.setSelection(countEdit.getText().length());
	}

	public void setCount(String count) {
		setCountText(count);
	}

	public void setNumber(String count) {
		setCountText(count);
	}

	public void setValue(String count) {
		setCountText(count);
	}

	/**
	 * These three setters share one field, so the last one called is the only listener.
	 */
	public void setNumberSelectListener(NumberSelectListener listener) {
		this.listener = listener;
	}

	public void setOnNumberSelectListener(NumberSelectListener listener) {
		this.listener = listener;
	}

	public void setOnCountChangeListener(NumberSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * The typed quantity; empty or unreadable text counts as the minimum.
	 */
	private int getCount() {
		String text = countEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return MIN_COUNT;
		}
		try {
			// Clamps into 1 to 9999: "0" or "-5" give 1, "12000" gives 9999, and digits too long
			// for an int throw and give 1 as well.
			return Math.max(MIN_COUNT, Math.min(MAX_COUNT, Integer.parseInt(text)));
		} catch (NumberFormatException e) {
			return MIN_COUNT;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageButton_reduce) {
			// At 1, minus stays 1, and at 9999, plus stays 9999; unreadable text is first read as
			// 1, so plus then shows 2.
			setCountText(String.valueOf(Math.max(MIN_COUNT, getCount() - 1)));
		} else if (id == R.id.imageButton_add) {
			setCountText(String.valueOf(Math.min(MAX_COUNT, getCount() + 1)));
		} else {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(countEdit.getWindowToken(), 0);
			dismiss();
			// button_left reaches this branch too, and only closes the dialog.
			if (id == R.id.button_right && listener != null) {
				listener.onNumberSelected(getCount());
			}
		}
	}
}
