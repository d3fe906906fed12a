/*
 * setMode throws away all rows and builds the chosen key set again, ten keys per row, then one row
 * of cancel, delete and confirm keys; init starts in province mode. Each key is a Button whose
 * click lands in onClick, which passes the Button itself to the listener. getInitHeight measures
 * the layout at screen width to learn its height.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.listener.KeyboardClickListener;

/**
 * Keyboard for plate numbers. Mode 1 shows the province characters, mode 2 the letters and mode 3
 * letters and digits; every mode has cancel, delete and confirm keys. A key press hands the key
 * view to the listener, whose tag is the key's text, or "cancle", "删" or "confirm".
 */
public class MyKeyBoard extends LinearLayout implements View.OnClickListener {

	public static final int MODE_PROVINCE = 1;
	public static final int MODE_LETTER = 2;
	public static final int MODE_LETTER_DIGIT = 3;

	private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
	private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final String DIGITS = "0123456789";
	private static final int KEYS_PER_ROW = 10;

	static final String TAG_CANCEL = "cancle";
	static final String TAG_DELETE = "删";
	static final String TAG_CONFIRM = "confirm";

	private int mode;
	private KeyboardClickListener listener;

	public MyKeyBoard(Context context) {
		super(context);
		init();
	}

	public MyKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.keyboard_background);
		setMode(MODE_PROVINCE);
	}

	public void setOnClickText(KeyboardClickListener listener) {
		this.listener = listener;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
		removeAllViews();
		String keys;
		if (mode == MODE_PROVINCE) {
			keys = PROVINCES;
		} else if (mode == MODE_LETTER) {
			keys = LETTERS;
		} else {
			// Any mode value other than 1 or 2 gets this set of 34 keys, digits first.
			keys = DIGITS + LETTERS;
		}
		LinearLayout row = null;
		for (int i = 0; i < keys.length(); i++) {
			// A new row starts at every tenth key. The 31 province keys give rows of 10, 10, 10
			// and 1, and the 24 letters give 10, 10 and 4.
			if (i % KEYS_PER_ROW == 0) {
				row = addRow();
			}
			addKey(row, String.valueOf(keys.charAt(i)), String.valueOf(keys.charAt(i)), 1);
		}
		LinearLayout controls = addRow();
		// Only the tags are fixed; the cancel and confirm labels come from string resources.
		addKey(controls, getContext().getString(R.string.cancel), TAG_CANCEL, 2);
		addKey(controls, TAG_DELETE, TAG_DELETE, 2);
		addKey(controls, getContext().getString(R.string.keyboard_confirm), TAG_CONFIRM, 2);
	}

	/** Height the keyboard takes when laid out at the width of the screen. */
	public int getInitHeight() {
		int width = getResources().getDisplayMetrics().widthPixels;
		// This measure overwrites the view's measured size until the next layout pass.
		measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return getMeasuredHeight();
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private void addKey(LinearLayout row, String text, String tag, int weight) {
		Button key = new Button(getContext());
		key.setText(text);
		key.setTag(tag);
		// Keeps the labels as given instead of the theme's capitals.
		key.setAllCaps(false);
		key.setOnClickListener(this);
		// Zero width with a weight and no weightSum shares the whole row by weight. A short row
		// therefore stretches its keys to fill it, and the three control keys take a third each.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
		row.addView(key, params);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.getListener(v);
		}
	}
}
