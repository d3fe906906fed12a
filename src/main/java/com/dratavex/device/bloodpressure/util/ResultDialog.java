/*
 * Builds a tip-styled Dialog from bp_test_result_dialog through chained setters that fill a title
 * or icon, three message lines, and one or two buttons; build() then returns the Dialog. Every
 * bound button reports its click to this class's onClick. onClick optionally dismisses the dialog
 * and then forwards the click to the caller's DialogInterface.OnClickListener as BUTTON_LEFT or
 * BUTTON_RIGHT. Text arguments are either a boxed string resource id or a String, and resolveText
 * turns both into text. Call build after any button setter, because build removes the whole button
 * row when no left button was bound.
 */
package com.dratavex.device.bloodpressure.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

public class ResultDialog implements View.OnClickListener {
	/**
	 * Passed as the which argument to the caller's listener, so the listener can tell the two
	 * buttons apart.
	 */
	public static final int BUTTON_LEFT = 1;
	public static final int BUTTON_RIGHT = 2;
	private Button leftButton;
	private Button rightButton;
	private Context context;
	private Dialog dialog;
	private DialogInterface.OnClickListener clickListener;
	private View dividerLine;
	private TextView titleView;
	private ImageView iconView;
	private TextView messageView;
	private TextView message2View;
	private TextView message3View;

	public ResultDialog(Context context) {
		this.context = context;
		this.dialog = new Dialog(context, R.style.TipDialog);
		this.dialog.setContentView(R.layout.bp_test_result_dialog);
		// Every lookup depends on setContentView having run first; otherwise the dialog has no
		// views to find.
		this.dividerLine = findView(R.id.view_vertical_line);
		this.titleView = ((TextView) findView(R.id.textView_title));
		this.iconView = ((ImageView) findView(R.id.imageView_icon));
		this.messageView = ((TextView) findView(R.id.textView_message));
		this.message2View = ((TextView) findView(R.id.textView_message2));
		this.message3View = ((TextView) findView(R.id.textView_message3));
	}

	public ResultDialog setTitle(String title) {
		// Title and icon share one slot: showing the title hides the icon, and setIcon does the
		// reverse.
		this.titleView.setText(resolveText(title));
		this.titleView.setVisibility(View.VISIBLE);
		this.iconView.setVisibility(View.GONE);
		return this;
	}

	public ResultDialog setTitle(int titleId) {
		// Boxing to Integer makes resolveText treat the value as a string resource id rather than
		// as literal text.
		this.titleView.setText(resolveText(Integer.valueOf(titleId)));
		this.titleView.setVisibility(View.VISIBLE);
		this.iconView.setVisibility(View.GONE);
		return this;
	}

	public ResultDialog setTitleVisible(boolean isVisible) {
		this.titleView.setVisibility(isVisible ? View.VISIBLE: View.GONE);
		this.iconView.setVisibility(View.GONE);
		return this;
	}

	public ResultDialog setIcon(int iconId) {
		this.titleView.setVisibility(View.GONE);
		// The icon is applied as the ImageView's background, not its image source.
		this.iconView.setBackgroundResource(iconId);
		this.iconView.setVisibility(View.VISIBLE);
		return this;
	}

	public ResultDialog setMessage(String message) {
		((TextView) findView(R.id.textView_message))
				.setText(resolveText(message));
		return this;
	}

	public ResultDialog setMessage(int messageId) {
		((TextView) findView(R.id.textView_message))
				.setText(resolveText(Integer.valueOf(messageId)));
		return this;
	}

	public ResultDialog setMessage2(String message) {
		((TextView) findView(R.id.textView_message2))
				.setText(resolveText(message));
		return this;
	}

	public ResultDialog setMessage2(int messageId) {
		((TextView) findView(R.id.textView_message2))
				.setText(resolveText(Integer.valueOf(messageId)));
		return this;
	}

	public ResultDialog setMessage3(String message) {
		((TextView) findView(R.id.textView_message3))
				.setText(resolveText(message));
		return this;
	}

	public ResultDialog setMessage3(int messageId) {
		((TextView) findView(R.id.textView_message3))
				.setText(resolveText(Integer.valueOf(messageId)));
		return this;
	}

	public ResultDialog setCancelable(boolean cancelable) {
		this.dialog.setCancelable(cancelable);
		return this;
	}

	public ResultDialog setMessageView(View view) {
		LinearLayout messageLayout = (LinearLayout) findView(R.id.message_layout);
		messageLayout.removeView((TextView) findView(R.id.textView_message));
		messageLayout.addView(view);
		return this;
	}

	public ResultDialog setMessageLayout(int layoutId) {
		LinearLayout messageLayout = (LinearLayout) findView(R.id.message_layout);
		messageLayout.removeView((TextView) findView(R.id.textView_message));
		// Inflating with messageLayout as the root attaches the new views to it directly in place
		// of the default message text.
		LayoutInflater.from(this.context).inflate(layoutId, messageLayout);
		return this;
	}

	/**
	 * Assigning leftButton marks the dialog as having buttons, so build keeps the button row. The
	 * right button and the divider are made visible as well.
	 */
	public ResultDialog setTwoButtons(int leftTextId, int rightTextId,
			DialogInterface.OnClickListener listener) {
		this.clickListener = listener;
		this.leftButton = bindButton(R.id.button_left,
				Integer.valueOf(leftTextId));
		bindButton(R.id.button_right, Integer.valueOf(rightTextId))
				.setVisibility(View.VISIBLE);
		this.dividerLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Same as setTwoButtons, but both button labels are also tinted with the button_green color.
	 */
	public ResultDialog setTwoButtonsColored(int leftTextId, int rightTextId,
			DialogInterface.OnClickListener listener) {
		this.clickListener = listener;
		this.leftButton = styleButton(R.id.button_left,
				Integer.valueOf(leftTextId));
		this.rightButton = styleButton(R.id.button_right,
				Integer.valueOf(rightTextId));
		this.rightButton.setVisibility(View.VISIBLE);
		this.dividerLine.setVisibility(View.VISIBLE);
		return this;
	}

	private Button styleButton(int buttonId, Object text) {
		Button button = ((Button) findView(buttonId));
		button.setText(resolveText(text));
		button.setTextColor(this.context.getResources().getColor(
				R.color.button_green));
		button.setOnClickListener(this);
		return button;
	}

	public ResultDialog setTwoButtons(String leftText,
			String rightText, DialogInterface.OnClickListener listener) {
		this.clickListener = listener;
		this.leftButton = bindButton(R.id.button_left, leftText);
		bindButton(R.id.button_right, rightText).setVisibility(
				View.VISIBLE);
		this.dividerLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * With a single button the left one gets the middle selector background, and the right button
	 * and divider are hidden.
	 */
	public ResultDialog setOneButton(String text,
			DialogInterface.OnClickListener listener) {
		this.leftButton = bindButton(R.id.button_left, text);
		this.leftButton
				.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.clickListener = listener;
		this.dividerLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	public ResultDialog setGravity(int gravity) {
		this.messageView.setGravity(gravity);
		return this;
	}

	public ResultDialog setOneButton(int textId,
			DialogInterface.OnClickListener listener) {
		this.leftButton = bindButton(R.id.button_left,
				Integer.valueOf(textId));
		this.leftButton
				.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.clickListener = listener;
		this.dividerLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	/**
	 * Registering this object as the click handler routes every button press through onClick,
	 * which maps the view id to BUTTON_LEFT or BUTTON_RIGHT.
	 */
	private Button bindButton(int buttonId, Object text) {
		Button button = (Button) findView(buttonId);
		button.setText(resolveText(text));
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Called when no button setter ran: leftButton is still null, so the entire button row is
	 * taken out of the root layout.
	 */
	public Dialog build() {
		// 未设置按钮时移除按钮区域
		if (this.leftButton == null)
			((LinearLayout) findView(R.id.root))
					.removeView((LinearLayout) findView(R.id.relativeLayout_button));
		return this.dialog;
	}

	/**
	 * An Integer is looked up as a string resource and a String is returned as is. Any other
	 * value, including null, yields null.
	 */
	private String resolveText(Object obj) {
		if (obj instanceof Integer) {
			return this.context.getString(((Integer) obj).intValue());
		} else if (obj instanceof String) {
			return obj.toString();
		}
		return null;
	}

	/**
	 * Defaults to true, so a click closes the dialog unless the caller opts out.
	 */
	private boolean autoDismiss = true;

	public ResultDialog setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	@Override
	public void onClick(View view) {
		// Dismissal happens before the listener runs, and it happens even when no listener is set.
		if (autoDismiss)
			this.dialog.dismiss();
		if (this.clickListener == null)
			return;
		// Ids other than the two buttons return without calling the listener. The left button
		// returns after reporting BUTTON_LEFT. The empty button_right case falls out of the switch
		// to the BUTTON_RIGHT call below.
		switch (view.getId()) {
		default:
			return;
		case R.id.button_left:
			this.clickListener.onClick(this.dialog, BUTTON_LEFT);
			return;
		case R.id.button_right:
		}
		this.clickListener.onClick(this.dialog, BUTTON_RIGHT);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) this.dialog.findViewById(id);
	}
}
