/*
 * Wraps a Dialog built from the bp_test_result_edittext_dialog layout, which holds a title or
 * icon, three editable text fields and one or two buttons. Setters change those views and return
 * this for chaining. create() hands back the Dialog, first removing the button bar if no button
 * was configured. Button clicks come to this class's onClick and are passed to one
 * DialogInterface.OnClickListener as LEFT_BUTTON_CODE or RIGHT_BUTTON_CODE.
 */
package com.dratavex.device.bloodpressure.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

public class EditRecordDialog implements View.OnClickListener {

	// 左边按钮的标示 1 ,右边的标示2
	public static final int RIGHT_BUTTON_CODE = 2;
	public static final int LEFT_BUTTON_CODE = 1;

	private Context context;
	private Dialog dialog;

	private Button leftButton;
	private Button rightButton;
	private View dividerLine;

	private TextView titleView;
	private EditText messageView;
	private EditText messageView2;
	private EditText messageView3;

	private ImageView iconView;

	private DialogInterface.OnClickListener clickListener;
	/**
	 * When false, dismiss() does nothing, and the caller must close the Dialog itself.
	 */
	private boolean autoDismiss = true;

	public EditRecordDialog(Context context) {

		this.context = context;
		// Title, icon and fields are looked up once here, after the content view is set; buttons
		// are looked up later by the button setters.
		dialog = new Dialog(context, R.style.TipDialog);
		dialog.setContentView(R.layout.bp_test_result_edittext_dialog);

		dividerLine = findView(R.id.view_vertical_line);
		titleView = findView(R.id.textView_title);
		iconView = findView(R.id.imageView_icon);

		messageView = findView(R.id.editText_message);
		messageView2 = findView(R.id.editText_message2);
		messageView3 = findView(R.id.editText_message3);

	}

	/**
	 * Title and icon share one slot: showing the title hides the icon, and setIconResource does
	 * the reverse.
	 */
	public EditRecordDialog setTitle(String title) {
		titleView.setText(toText(title));
		titleView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	public EditRecordDialog setTitleRes(int titleId) {
		titleView.setText(toText(titleId));
		titleView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Hides the icon in both cases.
	 */
	public EditRecordDialog setTitleVisible(boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	public EditRecordDialog setIconResource(int resource) {
		titleView.setVisibility(View.GONE);
		iconView.setBackgroundResource(resource);
		iconView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 设置输入的类型
	 */

	public EditRecordDialog setInputType(int inputType) {
		// The same input type goes to all three fields.
		messageView.setInputType(inputType);
		messageView2.setInputType(inputType);
		messageView3.setInputType(inputType);
		return this;
	}

	public EditRecordDialog setMessageRes(int message) {
		messageView.setText(message);
		return this;
	}

	public EditRecordDialog setMessage(CharSequence message) {
		messageView.setText(message);
		return this;
	}

	// 第二个输入框
	public EditRecordDialog setMessage2Res(int message) {
		messageView2.setText(message);
		return this;
	}

	public EditRecordDialog setMessage2(CharSequence message) {
		messageView2.setText(message);
		return this;
	}

	// 第三个输入框
	public EditRecordDialog setMessage3Res(int message) {
		messageView3.setText(message);
		return this;
	}

	public EditRecordDialog setMessage3(CharSequence message) {
		messageView3.setText(message);
		return this;
	}

	/**
	 * Makes the field visible as a side effect, then returns its current text.
	 */
	public String getMessage() {
		messageView.setVisibility(View.VISIBLE);
		String inputString = messageView.getText().toString();
		return inputString;
	}

	public String getMessage2() {
		messageView2.setVisibility(View.VISIBLE);
		String inputString = messageView2.getText().toString();
		return inputString;
	}

	public String getMessage3() {
		messageView3.setVisibility(View.VISIBLE);
		String inputString = messageView3.getText().toString();
		return inputString;
	}

	public EditRecordDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	/**
	 * Removes the textView_message child from message_layout and appends the given view after the
	 * remaining children.
	 */
	public EditRecordDialog setMessageView(View view) {
		LinearLayout layout = findView(R.id.message_layout);
		layout.removeView((TextView) findView(R.id.textView_message));
		layout.addView(view);
		return this;
	}

	/**
	 * Removes the same child, then inflates the layout straight into message_layout.
	 */
	public EditRecordDialog setMessageLayout(int layoutId) {
		LinearLayout layout = findView(R.id.message_layout);
		layout.removeView((TextView) findView(R.id.textView_message));
		LayoutInflater.from(context).inflate(layoutId, layout);
		return this;
	}

	/**
	 * The right button stays in a local here; the rightButton field is set only by
	 * setColoredButtons.
	 */
	public EditRecordDialog setButtons(int leftText, int rightText,
			DialogInterface.OnClickListener clickListener) {
		this.clickListener = clickListener;
		leftButton = createButton(R.id.button_left, leftText);
		Button rightButton = createButton(R.id.button_right, rightText);
		rightButton.setVisibility(View.VISIBLE);
		dividerLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 给确认按钮的文字添加颜色绿色
	 */
	public EditRecordDialog setColoredButtons(int leftText, int rightText,
			DialogInterface.OnClickListener clickListener) {
		this.clickListener = clickListener;
		// 创建左边的按钮
		leftButton = createColoredButton(R.id.button_left, leftText);

		// 创建右边的按钮。
		rightButton = createColoredButton(R.id.button_right, rightText);
		rightButton.setVisibility(View.VISIBLE);
		dividerLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Same as createButton, plus the text colour from R.color.button_green.
	 */
	private Button createColoredButton(int resId, Object text) {
		Button button = findView(resId);
		button.setText(toText(text));
		// 设置为绿色
		button.setTextColor(context.getResources().getColor(
				R.color.button_green));
		button.setOnClickListener(this);
		return button;
	}

	public EditRecordDialog setButtons(String leftText, String rightText,
			DialogInterface.OnClickListener clickListener) {
		this.clickListener = clickListener;
		leftButton = createButton(R.id.button_left, leftText);
		Button rightButton = createButton(R.id.button_right, rightText);
		rightButton.setVisibility(View.VISIBLE);
		dividerLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Only the left button is kept, with the middle background. The divider and right button are
	 * hidden, and clicks still report LEFT_BUTTON_CODE.
	 */
	public EditRecordDialog setSingleButton(String text,
			DialogInterface.OnClickListener clickListener) {
		leftButton = createButton(R.id.button_left, text);
		leftButton.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.clickListener = clickListener;
		dividerLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	public EditRecordDialog setSingleButton(int text,
			DialogInterface.OnClickListener clickListener) {
		leftButton = createButton(R.id.button_left, text);
		leftButton.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.clickListener = clickListener;
		dividerLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	private Button createButton(int resId, Object text) {
		Button button = findView(resId);
		button.setText(toText(text));
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Call this after any button setter. If none ran, leftButton is null and relativeLayout_button
	 * is removed from root, so later button setters find no button views.
	 */
	public Dialog create() {
		if (leftButton == null) {
			LinearLayout ll = findView(R.id.root);
			LinearLayout bl = findView(R.id.relativeLayout_button);
			ll.removeView(bl);
		}
		return dialog;
	}

	/**
	 * An Integer is read as a string resource id, a String is returned as is, and anything else
	 * gives null.
	 */
	private String toText(Object res) {
		if (res instanceof Integer)
			return context.getString((Integer) res);
		else if (res instanceof String)
			return res.toString();
		return null;
	}

	public EditRecordDialog setAutoDismiss(boolean flag) {
		this.autoDismiss = flag;
		return this;
	}

	/**
	 * Honors setAutoDismiss; with the flag false the Dialog stays open.
	 */
	public void dismiss() {
		if (autoDismiss)
			dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while no listener is set; otherwise the view id picks the code passed
		// as which.
		if (clickListener != null)
			switch (v.getId()) {
			case R.id.button_left:
				clickListener.onClick(dialog, LEFT_BUTTON_CODE);
				break;
			case R.id.button_right:
				clickListener.onClick(dialog, RIGHT_BUTTON_CODE);
				break;
			}
	}

	/**
	 * The unchecked cast lets callers assign to any View subtype. A wrong type fails with
	 * ClassCastException at the assignment, and an id not in the layout gives null.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int resId) {
		View view = dialog.findViewById(resId);
		return (V) view;
	}

}
