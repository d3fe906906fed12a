/*
 * Builds a bottom sheet on BaseDialog with a title, two choice buttons and a cancel button, set up
 * through chainable setters that each return the dialog. The many setters and constants are
 * aliases: every title setter goes through title(), every item setter through items(), and every
 * code constant equals 0 or 1. A click on a choice dismisses the dialog and then reports which one
 * to the stored DialogInterface.OnClickListener. Cancel goes through Dialog.cancel, so the
 * OnCancelListener runs instead.
 */
package com.dratavex.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;

/**
 * Sheet at the bottom of the screen with an optional title, two choices and a cancel button. A
 * choice dismisses the sheet and reports 0 (first) or 1 (second) to the listener; the cancel button
 * cancels the sheet, so an OnCancelListener hears about it.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> implements View.OnClickListener {

	/**
	 * Values passed as the which argument of the listener; callers may use any of the aliases
	 * below.
	 */
	public static final int FIRST_ITEM = 0;
	public static final int SECOND_ITEM = 1;
	// The same two codes under the names the callers use.
	public static final int ITEM_FIRST = FIRST_ITEM;
	public static final int ITEM_SECOND = SECOND_ITEM;
	public static final int FIRST_BUTTON = FIRST_ITEM;
	public static final int SECOND_BUTTON = SECOND_ITEM;
	public static final int BUTTON_FIRST = FIRST_ITEM;
	public static final int BUTTON_SECOND = SECOND_ITEM;
	public static final int TAKE_PHOTO = FIRST_ITEM;
	public static final int PICK_PHOTO = SECOND_ITEM;
	public static final int BUTTON_CAMERA = FIRST_ITEM;
	public static final int BUTTON_GALLERY = SECOND_ITEM;
	public static final int CAMERA_OPTION = FIRST_ITEM;
	public static final int GALLERY_OPTION = SECOND_ITEM;
	public static final int CHOICE_CAMERA = FIRST_ITEM;
	public static final int CHOICE_GALLERY = SECOND_ITEM;

	private TextView titleView;
	private Button firstButton;
	private Button secondButton;
	private Button cancelButton;
	private DialogInterface.OnClickListener listener;

	public ActionSheetDialog(Context context) {
		super(context, R.layout.action_sheet_dialog, R.style.ActionSheetDialogStyle);
		// After the superclass constructor the dialog exists, and bottom gravity with full width
		// and wrapped height makes it sit as a sheet.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView = getView(R.id.textView_title);
		firstButton = getView(R.id.button_first);
		secondButton = getView(R.id.button_second);
		cancelButton = getView(R.id.button_cancel);
		// All three buttons share this one handler, which tells them apart by view id.
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private ActionSheetDialog title(Object title) {
		// Both the String and int overloads arrive here as Object and are handed to parseParam;
		// the title view is made visible only once a title is set.
		titleView.setText(parseParam(title));
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		return title(title);
	}

	public ActionSheetDialog setTitle(int titleRes) {
		return title(titleRes);
	}

	public ActionSheetDialog setTitleRes(int titleRes) {
		return title(titleRes);
	}

	public ActionSheetDialog setTitleText(int titleRes) {
		return title(titleRes);
	}

	private ActionSheetDialog items(Object first, Object second, Object cancel, DialogInterface.OnClickListener listener) {
		// Replaces any earlier listener; with null, a choice only dismisses the sheet.
		this.listener = listener;
		firstButton.setText(parseParam(first));
		secondButton.setText(parseParam(second));
		cancelButton.setText(parseParam(cancel));
		return this;
	}

	public ActionSheetDialog setItems(int first, int second, int cancel, DialogInterface.OnClickListener listener) {
		return items(first, second, cancel, listener);
	}

	public ActionSheetDialog setResItems(int first, int second, int cancel, DialogInterface.OnClickListener listener) {
		return items(first, second, cancel, listener);
	}

	public ActionSheetDialog addItems(int first, int second, int cancel, DialogInterface.OnClickListener listener) {
		return items(first, second, cancel, listener);
	}

	public ActionSheetDialog setButtons(int first, int second, int cancel, DialogInterface.OnClickListener listener) {
		return items(first, second, cancel, listener);
	}

	public ActionSheetDialog setTextItems(String first, String second, String cancel, DialogInterface.OnClickListener listener) {
		return items(first, second, cancel, listener);
	}

	public ActionSheetDialog addOptions(String first, String second, String cancel, DialogInterface.OnClickListener listener) {
		return items(first, second, cancel, listener);
	}

	/**
	 * Text colour of the two choices, as a colour resource.
	 */
	public ActionSheetDialog setItemTextColor(int colorRes) {
		// colorRes must be a colour resource id, not a colour value; the cancel button keeps its
		// own colour.
		int color = context.getResources().getColor(colorRes);
		firstButton.setTextColor(color);
		secondButton.setTextColor(color);
		return this;
	}

	/**
	 * Whether the back key and a touch outside may close the sheet; the cancel button always can.
	 */
	public ActionSheetDialog setCancelEnabled(boolean enabled) {
		setCancelable(enabled);
		return setCanceledOnTouchOutside(enabled);
	}

	public ActionSheetDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		// Set on the wrapped Dialog, so it runs for the cancel button as well as for the back key
		// and an outside touch.
		dialog.setOnCancelListener(cancelListener);
		return this;
	}

	public ActionSheetDialog setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		return setOnCancelListener(cancelListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_cancel) {
			// cancel() rather than dismiss(), so the OnCancelListener runs; the choice listener is
			// not called.
			dialog.cancel();
			return;
		}
		// Dismissal comes before the callback, so the sheet is already closing when the listener
		// runs.
		dialog.dismiss();
		if (listener != null) {
			// Any id other than button_first maps to SECOND_ITEM; only the two choice buttons get
			// here, since cancel returned above.
			listener.onClick(dialog, id == R.id.button_first ? FIRST_ITEM : SECOND_ITEM);
		}
	}
}
