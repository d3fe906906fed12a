/*
 * Builds on BaseDialog: the constructor finds the views in input_dialog and sends both buttons to
 * onClick. The setters fill the title, the prompt, the field and the buttons. onClick collects the
 * text and hands it to the single DialogClickListener.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;

/**
 * Dialog with a title, a prompt, an input field and two buttons. A click hides the keyboard,
 * dismisses the dialog and reports the button (1 left, 2 right) with the text typed.
 */
public class InputDialog extends BaseDialog<InputDialog> implements View.OnClickListener {

	public final static int LEFT_BUTTON = 1;
	public final static int RIGHT_BUTTON = 2;

	private TextView titleView;
	private TextView messageView;
	private EditText editText;
	private Button leftButton;
	private Button rightButton;
	private DialogClickListener listener;

	public interface DialogClickListener {
		void onClick(Dialog dialog, int which, String text);
	}

	public InputDialog(Context context) {
		super(context, R.layout.input_dialog);
		titleView = getView(R.id.textView_title);
		messageView = getView(R.id.textView_message);
		editText = getView(R.id.editText_content);
		leftButton = getView(R.id.button_left);
		rightButton = getView(R.id.button_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * Made visible only here, so a title that is never set keeps the visibility the layout gives
	 * it.
	 */
	public InputDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public InputDialog setDialogTitle(String title) {
		return setTitle(title);
	}

	public InputDialog setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Text the field starts with, the cursor placed after it.
	 */
	public InputDialog setDefaultText(String text) {
		editText.setText(text);
		editText.setSelection(editText.getText().length());
		return this;
	}

	/**
	 * Replaces every filter on the field with this one length limit.
	 */
	public InputDialog setMaxLength(int maxLength) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		return this;
	}

	public InputDialog setInputType(int inputType) {
		editText.setInputType(inputType);
		return this;
	}

	/**
	 * The ints are string resource ids, since parseParam resolves an Integer with getString; the
	 * listener replaces any earlier one.
	 */
	public InputDialog setButtons(int leftText, int rightText, DialogClickListener listener) {
		this.listener = listener;
		leftButton.setText(parseParam(leftText));
		rightButton.setText(parseParam(rightText));
		return this;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// The text is taken before the dialog is dismissed and passed on as typed, without
		// trimming.
		String text = editText.getText().toString();
		dialog.dismiss();
		if (listener != null) {
			// Any view other than button_right counts as LEFT_BUTTON; the listener also gets the
			// Dialog, which is already dismissed.
			listener.onClick(dialog, v.getId() == R.id.button_right ? RIGHT_BUTTON : LEFT_BUTTON, text);
		}
	}
}
