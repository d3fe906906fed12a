/*
 * Builds a tip-styled dialog with a title or icon, one text field and one or two buttons, then
 * hands back the Dialog from create(). The constructor inflates the layout and caches the views,
 * the chained setters fill them in, and create() drops the button row when no button setter ran,
 * so button setters must come before create(). A button click hides the soft keyboard and
 * dismisses unless setCanDismiss(false) was called. It then reports position 1 or 2 with the field
 * text to the listener and clears the field.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

public class DialogEditTextBuilder implements View.OnClickListener {

	/**
	 * These values match the literal positions 1 and 2 that onClick passes to the listener.
	 */
	public final static int LEFT_BUTTON = 1;
	public final static int RIGHT_BUTTON = 2;
	private Context context;
	private Dialog dialog;
	private View verticalLine;
	private TextView titleView;
	private ImageView imageView;
	private Button buttonLeft;
	/**
	 * When this is null, clicks still hide the keyboard and dismiss, but nothing is reported and
	 * the field keeps its text.
	 */
	private DialogEditTextListener listener;
	private EditText edittextContent;
	/**
	 * 点击按钮后dialog的收缩状态 默认收缩
	 */
	private boolean isCanDismiss = true;

	public DialogEditTextBuilder(Context context) {

		this.context = context;
		// The content view must be set before any getView call below, because each lookup searches
		// this dialog's layout.
		dialog = new Dialog(context, R.style.TipDialog);
		dialog.setContentView(R.layout.edittext_default_dialog);
		verticalLine = getView(R.id.view_vertical_line);
		titleView = (TextView) getView(R.id.textView_title);
		imageView = (ImageView) getView(R.id.imageView_icon);
		edittextContent = (EditText) getView(R.id.editText_content);

	}

    public DialogEditTextBuilder setEditTextInputType(int inputType){
        edittextContent.setInputType(inputType);
        return this;
    }
	public DialogEditTextBuilder setEditTextHint (int hint){
		edittextContent.setHint(hint);
		return this;
	}
	public DialogEditTextBuilder setEditTextHint (CharSequence hint){
		edittextContent.setHint(hint);
		return this;
	}
	/**
	 * The int overload goes to TextView.setText(int), so the argument is a string resource id, not
	 * a number to display.
	 */
	public DialogEditTextBuilder setEditTextString (int hint){
		edittextContent.setText(hint);
		return this;
	}
	public DialogEditTextBuilder setEditTextString (CharSequence hint){
		edittextContent.setText(hint);
		return this;
	}
	/**
	 * setTitle and setTitleBackground each hide the other's view, so whichever is called last
	 * decides between text and icon.
	 */
	public DialogEditTextBuilder setTitle(String titleText) {

		titleView.setText(parseParam(titleText));
		titleView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		return this;
	}
	/**
	 * 获得EditText内容
	 */
	public String getEditText(){
		// Returns an empty string when nothing was typed; the callback reads the text through this
		// method before onClick clears the field.
		edittextContent.setVisibility(View.VISIBLE);
		return edittextContent.getText().toString();
	}
	
	public DialogEditTextBuilder setTitleBackground(int resId) {
		titleView.setVisibility(View.GONE);
		imageView.setBackgroundResource(resId);
		imageView.setVisibility(View.VISIBLE);
		return this;
	}

	public DialogEditTextBuilder setButtons(int leftBtnText, int rightBtnText,
			DialogEditTextListener listener) {

		this.listener = listener;
		// buttonLeft doubles as the marker create() checks to decide whether the button row stays.
		buttonLeft = initButton(R.id.button_left, leftBtnText);
		// Showing the right button here undoes the GONE set by setOneButton when both kinds of
		// setter are used.
		initButton(R.id.button_right, rightBtnText).setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		return this;
	}

	public DialogEditTextBuilder setButtons(String leftBtnText,
			String rightBtnText, DialogEditTextListener listener) {

		this.listener = listener;
		buttonLeft = initButton(R.id.button_left, leftBtnText);
		initButton(R.id.button_right, rightBtnText).setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The single button reuses the left slot with the middle background, hides the right button
	 * and divider, and so always reports position 1.
	 */
	public DialogEditTextBuilder setOneButton(String btnText,
			DialogEditTextListener listener) {
		buttonLeft = initButton(R.id.button_left, btnText);
		buttonLeft
				.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.listener = listener;
		verticalLine.setVisibility(View.GONE);
		getView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	public DialogEditTextBuilder setOneButton(int btnText,
			DialogEditTextListener listener) {
		buttonLeft = initButton(R.id.button_left, btnText);
		buttonLeft
				.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.listener = listener;
		verticalLine.setVisibility(View.GONE);
		getView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	/**
	 * Text goes through parseParam: an Integer is resolved as a string resource, a String is used
	 * as is. The builder itself becomes the click handler.
	 */
	private Button initButton(int buttonId, Object buttonText) {
		Button button = (Button) getView(buttonId);
		button.setText(parseParam(buttonText));
		button.setOnClickListener(this);
		return button;
	}

	public Dialog create() {
		// A null buttonLeft means neither setButtons nor setOneButton ran, so the whole button row
		// is removed from the root layout.
		if (buttonLeft == null) {
			LinearLayout root = (LinearLayout) getView(R.id.root);
			LinearLayout buttonLayout = (LinearLayout) getView(R.id.relativeLayout_button);
			root.removeView(buttonLayout);
		}
		return dialog;
	}

	/**
	 * Any other type, null included, yields null, which leaves the view with no text.
	 */
	private String parseParam(Object param) {

		if (param instanceof Integer) {
			return context.getString((Integer) param);
		}

		if (param instanceof String) {
			return param.toString();
		}

		return null;
	}
	/**
	 * 是否收缩
	 * */
	public void setCanDismiss(boolean isCanDismiss) {
		this.isCanDismiss = isCanDismiss;
	}

	@Override
	public void onClick(View view) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token is used, so the keyboard is hidden before the dialog is
		// dismissed.
		imm.hideSoftInputFromWindow(edittextContent.getWindowToken(), 0);
		if (isCanDismiss) {
			dialog.dismiss();
		}

		if (listener != null) {
			switch (view.getId()) {
			case R.id.button_left:
				listener.onClick(dialog, 1,getEditText());
				break;
			case R.id.button_right:
				listener.onClick(dialog, 2,getEditText());
				break;
			}
			// Clearing happens after the callback, so the listener still receives the typed text
			// and the next show starts empty.
			edittextContent.setText("");
		}
	}

	/**
	 * This is an unchecked cast. It returns null for an id absent from the layout, and a wrong
	 * target type fails with ClassCastException at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int resId) {

		return (V) dialog.findViewById(resId);
	}

	/**
	 * position is 1 for the left button and 2 for the right; message is the field text at click
	 * time.
	 */
	public interface DialogEditTextListener {

		void onClick(Dialog dialog, int position,String message);
	}

}
