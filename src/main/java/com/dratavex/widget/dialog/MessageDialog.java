/*
 * Builds on BaseDialog with message_dialog. The many public setters are other names that lead into
 * four private steps: title, message, buttons and oneButton. These steps fill the views and store
 * the single listener. Title text and icon share the header, and whichever of title or setIcon
 * runs last wins. The two button steps also decide which views of the button row show, and onClick
 * reads that state back to choose the number it reports.
 */
package com.dratavex.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;

/**
 * Message dialog with a title, a message and one or two buttons. A click dismisses the dialog and
 * then reports the button to the listener as LEFT_BUTTON (1) or RIGHT_BUTTON (2); the single
 * button of the one-button forms confirms, and reports 2 as their listeners read it.
 */
public class MessageDialog extends BaseDialog<MessageDialog> implements View.OnClickListener {

	/**
	 * These are the which values the listener receives; they differ from
	 * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
	 */
	public final static int LEFT_BUTTON = 1;
	public final static int RIGHT_BUTTON = 2;

	private TextView titleView;
	private ImageView iconView;
	private TextView messageView;
	private Button leftButton;
	private Button rightButton;
	private View verticalLine;
	private View buttonLayout;
	private DialogInterface.OnClickListener listener;

	public MessageDialog(Context context) {
		this(context, R.style.TipDialog);
	}

	/**
	 * Uses message_dialog with the given theme; the one-argument constructor passes TipDialog.
	 */
	public MessageDialog(Context context, int theme) {
		super(context, R.layout.message_dialog, theme);
		titleView = getView(R.id.textView_title);
		iconView = getView(R.id.imageView_icon);
		messageView = getView(R.id.textView_message);
		leftButton = getView(R.id.button_left);
		rightButton = getView(R.id.button_right);
		verticalLine = getView(R.id.view_vertical_line);
		buttonLayout = getView(R.id.relativeLayout_button);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * Hides the icon, so a title set after setIcon replaces it; a String is shown as given, and an
	 * Integer is read as a string resource.
	 */
	private MessageDialog title(Object title) {
		titleView.setText(parseParam(title));
		titleView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Makes the message visible; nothing in this class hides it again.
	 */
	private MessageDialog message(Object message) {
		messageView.setText(parseParam(message));
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	public MessageDialog setTitle(String title) {
		return title(title);
	}

	public MessageDialog setTitle(int titleRes) {
		return title(titleRes);
	}

	public MessageDialog setTitleText(String title) {
		return title(title);
	}

	public MessageDialog setTitleText(int titleRes) {
		return title(titleRes);
	}

	public MessageDialog setTitleRes(int titleRes) {
		return title(titleRes);
	}

	public MessageDialog setTitleResource(int titleRes) {
		return title(titleRes);
	}

	public MessageDialog setDialogTitle(int titleRes) {
		return title(titleRes);
	}

	public MessageDialog setDialogTitle(String title) {
		return title(title);
	}

	/**
	 * Touches only the title text, not the icon, so setTitleVisible(true) after setIcon shows both
	 * the text and the icon.
	 */
	public MessageDialog setTitleVisible(boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Shows the icon in place of the title text.
	 */
	public MessageDialog setIcon(int resId) {
		titleView.setVisibility(View.GONE);
		iconView.setImageResource(resId);
		iconView.setVisibility(View.VISIBLE);
		return this;
	}

	public MessageDialog setMessage(CharSequence message) {
		return message(message);
	}

	public MessageDialog setMessage(int messageRes) {
		return message(messageRes);
	}

	public MessageDialog setMessageText(String message) {
		return message(message);
	}

	public MessageDialog setMessageText(int messageRes) {
		return message(messageRes);
	}

	public MessageDialog setMessageRes(int messageRes) {
		return message(messageRes);
	}

	public MessageDialog setMessageResource(int messageRes) {
		return message(messageRes);
	}

	public MessageDialog setDialogMessage(int messageRes) {
		return message(messageRes);
	}

	public MessageDialog setContent(int messageRes) {
		return message(messageRes);
	}

	/**
	 * Aligns the text inside the message view, not the dialog window.
	 */
	public MessageDialog setGravity(int gravity) {
		messageView.setGravity(gravity);
		return this;
	}

	public MessageDialog setMessageGravity(int gravity) {
		return setGravity(gravity);
	}

	/**
	 * A highlighted message is drawn in the accent colour instead of the normal text colour.
	 */
	public MessageDialog setMessageHighlighted(boolean highlighted) {
		// Calling it with false brings back the normal colour, so the flag can be switched either
		// way.
		messageView.setTextColor(context.getResources().getColor(
				highlighted ? R.color.dialog_message_highlight : R.color.dialog_message_text));
		return this;
	}

	public MessageDialog setOutsideCancelable(boolean cancel) {
		return setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Brings back the two-button look that oneButton takes away: left selector, right button and
	 * divider all shown. Calling it after oneButton switches the dialog back to reporting 1 and 2.
	 */
	private MessageDialog buttons(Object leftText, Object rightText, DialogInterface.OnClickListener listener) {
		// Each button setter replaces the one listener, and only buttons and oneButton make the
		// button row visible.
		this.listener = listener;
		leftButton.setText(parseParam(leftText));
		leftButton.setBackgroundResource(R.drawable.dialog_button_left_selector);
		rightButton.setText(parseParam(rightText));
		rightButton.setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Single-button mode hides the right button and the divider; the left button takes the centred
	 * background.
	 */
	private MessageDialog oneButton(Object text, DialogInterface.OnClickListener listener) {
		this.listener = listener;
		leftButton.setText(parseParam(text));
		leftButton.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		rightButton.setVisibility(View.GONE);
		verticalLine.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The String overloads show the text as given; the int overloads take string resource ids,
	 * which parseParam resolves.
	 */
	public MessageDialog setButtons(String leftText, String rightText, DialogInterface.OnClickListener listener) {
		return buttons(leftText, rightText, listener);
	}

	public MessageDialog setButtons(int leftText, int rightText, DialogInterface.OnClickListener listener) {
		return buttons(leftText, rightText, listener);
	}

	public MessageDialog setButtonResources(int leftText, int rightText, DialogInterface.OnClickListener listener) {
		return buttons(leftText, rightText, listener);
	}

	public MessageDialog setButtonsRes(int leftText, int rightText, DialogInterface.OnClickListener listener) {
		return buttons(leftText, rightText, listener);
	}

	public MessageDialog setConfirmButtons(int leftText, int rightText, DialogInterface.OnClickListener listener) {
		return buttons(leftText, rightText, listener);
	}

	public MessageDialog setPositiveAndNegativeButtons(int leftText, int rightText, DialogInterface.OnClickListener listener) {
		return buttons(leftText, rightText, listener);
	}

	/**
	 * Every one-button name below ends in oneButton, so they differ only in the type of text they
	 * take.
	 */
	public MessageDialog setButton(String text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setButton(int text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setSingleButton(String text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setSingleButton(int text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setConfirmButton(String text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setConfirmButton(int text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setPositiveButton(int text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	public MessageDialog setPositiveButtonText(String text, DialogInterface.OnClickListener listener) {
		return oneButton(text, listener);
	}

	@Override
	public void onClick(View v) {
		// The dialog is already dismissed when the listener runs.
		dialog.dismiss();
		if (listener != null) {
			// In one-button mode the right button is GONE, so the left button reports RIGHT_BUTTON
			// (2); with two buttons the left one reports LEFT_BUTTON (1).
			listener.onClick(dialog, v.getId() == R.id.button_right || rightButton.getVisibility() == View.GONE ? RIGHT_BUTTON : LEFT_BUTTON);
		}
	}
}
