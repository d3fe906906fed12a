/*
 * Stacks a transparent numeric EditText under a row of six boxes inside a FrameLayout, so the
 * keyboard feeds the field while the user only sees the boxes. passwordBuilder is the one copy of
 * the typed digits: the watcher and the key listener change it, the boxes are redrawn from its
 * length, and getPasswordStr reads it.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

/**
 * Six-box pay password field. A hidden EditText takes the keyboard input; PasswordTextWatcher moves
 * each typed digit into passwordBuilder and PasswordKeyListener deletes the last one, and every box
 * holding a digit shows a dot.
 */
public class SecurityPasswordEditText extends FrameLayout {

	static final int PASSWORD_LENGTH = 6;
	private static final String DOT = "\u25CF";

	/**
	 * Package-private so that PasswordTextWatcher and PasswordKeyListener, which are both given
	 * this view, can change it; after each onPasswordInput it holds at most PASSWORD_LENGTH
	 * characters.
	 */
	final StringBuilder passwordBuilder = new StringBuilder();
	private final TextView[] boxes = new TextView[PASSWORD_LENGTH];

	/** The hidden input field; the other names are the same field as some screens call it. */
	public EditText editText;
	public EditText inputView;
	public EditText passwordInput;
	public EditText mEditText;

	public SecurityPasswordEditText(Context context) {
		super(context);
		init(context);
	}

	public SecurityPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		editText = new EditText(context);
		// Digits-only password input, so the soft keyboard opens as a number pad.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		editText.setCursorVisible(false);
		editText.setBackgroundColor(Color.TRANSPARENT);
		// Transparent text and a hidden cursor keep the field's own content from showing through
		// the boxes.
		editText.setTextColor(Color.TRANSPARENT);
		editText.addTextChangedListener(new PasswordTextWatcher(this));
		editText.setOnKeyListener(new PasswordKeyListener(this));
		// The field is added before the row, and a FrameLayout draws later children on top, so the
		// boxes cover it.
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		inputView = editText;
		passwordInput = editText;
		mEditText = editText;

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundResource(R.drawable.bg_security_password);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(Color.BLACK);
			box.setBackgroundResource(R.drawable.bg_security_password_box);
			// A zero width with weight 1 splits the row into six equal boxes.
			row.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			boxes[i] = box;
		}
		// The boxes lie over the field and pass touches on to it, so a tap opens the keyboard.
		row.setClickable(false);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A click anywhere on the frame focuses the field and raises the keyboard.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				handleKeyPanel(true);
			}
		});
	}

	public String getPasswordStr() {
		return passwordBuilder.toString();
	}

	public void clearSecurityEdit() {
		passwordBuilder.setLength(0);
		refreshBoxes();
	}

	/** Shows (true) or hides (false) the soft keyboard for the field. */
	public void handleKeyPanel(boolean show) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			// showSoftInput acts on the focused view, so focus is requested first.
			editText.requestFocus();
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	void onDeletePressed() {
		// On an empty password, a delete does nothing.
		if (passwordBuilder.length() > 0) {
			passwordBuilder.deleteCharAt(passwordBuilder.length() - 1);
			refreshBoxes();
		}
	}

	void onPasswordInput() {
		// Pasted text may bring more than one character; only the first six count.
		if (passwordBuilder.length() > PASSWORD_LENGTH) {
			// For example, 12345 plus a pasted 6789 gives 123456789, which is cut back to 123456.
			passwordBuilder.setLength(PASSWORD_LENGTH);
		}
		refreshBoxes();
	}

	private void refreshBoxes() {
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			// With four digits typed, boxes 0 to 3 show the dot and boxes 4 and 5 stay blank.
			boxes[i].setText(i < passwordBuilder.length() ? DOT : "");
		}
	}
}
