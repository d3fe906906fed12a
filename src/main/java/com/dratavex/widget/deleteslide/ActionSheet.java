/*
 * Builds bottom sheets as plain Dialogs from R.layout.actionsheet. showOptions wires the content
 * and cancel views to listeners that report index 0 or 1 to an IndexedClickListener and dismiss,
 * then shows the dialog. showTitledSheet hides the second option, fills in the title and action
 * text, and returns the dialog unshown, so the caller must call show(). Touches outside either
 * sheet do not cancel it.
 */
package com.dratavex.widget.deleteslide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

public class ActionSheet {
	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private ActionSheet() {
	}

	public static Dialog showOptions(Context context, IndexedClickListener clickListener, DialogInterface.OnCancelListener onCancelListener) {
		Dialog dialog = new Dialog(context, R.style.ActionSheet);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
		// A minimum width far beyond any screen makes the sheet take the full width its window
		// allows.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		TextView confirmView = (TextView) layout.findViewById(com.dratavex.R.id.content);
		TextView cancelView = (TextView) layout.findViewById(com.dratavex.R.id.cancel);

		View.OnClickListener confirmListener = new ConfirmOptionListener(clickListener, dialog);
		View.OnClickListener cancelListener = new CancelOptionListener(clickListener, dialog);
		confirmView.setOnClickListener(confirmListener);
		cancelView.setOnClickListener(cancelListener);


		WindowManager.LayoutParams wlMain = dialog.getWindow().getAttributes();
		wlMain.x = 0;
		wlMain.y = -1000;
		// Anchors the window to the bottom of the screen; the attributes are applied through
		// onWindowAttributesChanged before the content is set.
		wlMain.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wlMain);
		dialog.setCanceledOnTouchOutside(false);
		// Outside touches do not cancel, so this listener runs only on other cancels, such as the
		// back key; null leaves no listener.
		if (onCancelListener != null) {
			dialog.setOnCancelListener(onCancelListener);
		}

		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}

	public interface ActionClickListener {
		void onClick();
	}

	public static Dialog showTitledSheet(Context context, String title, String actionString
			, ActionClickListener clickListener) {
		Dialog dialog = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		TextView content2View = (TextView) layout.findViewById(R.id.content2);
		content2View.setVisibility(View.GONE);
		
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		TextView confirmView = (TextView) layout.findViewById(R.id.content);
		TextView cancelView = (TextView) layout.findViewById(R.id.cancel);
		titleView.setText(title);
		confirmView.setText(actionString);
		
	
		

		WindowManager.LayoutParams wlMain = dialog.getWindow().getAttributes();
		wlMain.x = 0;
		wlMain.y = -1000;
		wlMain.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wlMain);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(layout);
		// Confirm runs the action first and then dismisses; cancel only dismisses, without calling
		// back.
		confirmView.setOnClickListener(new DismissingActionListener(clickListener,
				dialog));
		cancelView.setOnClickListener(new DismissOnClickListener(dialog));
		return dialog;
	}

	public interface IndexedClickListener {
		void onClick(int index);
	}

	public interface ActionCallback {
		void onClick();
	}

}
