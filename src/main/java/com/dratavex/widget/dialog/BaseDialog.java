/*
 * Creates the Dialog and sets its layout in the constructor, so subclass constructors can find
 * their views with getView right after super; the typed setters then change that one Dialog, and
 * show, build and create hand it out.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dratavex.R;

/**
 * Base of the dialog builders of this package: holds the Dialog with its content layout; the
 * setters of the subclasses return the builder itself (T) so that calls can be chained.
 */
public class BaseDialog<T extends BaseDialog<T>> {

	protected Context context;
	protected Dialog dialog;

	public BaseDialog(Context context, int layoutRes) {
		this(context, layoutRes, R.style.TipDialog);
	}

	public BaseDialog(Context context, int layoutRes, int theme) {
		this.context = context;
		dialog = new Dialog(context, theme);
		dialog.setContentView(layoutRes);
	}

	/**
	 * The cast holds as long as each subclass names itself as T, as InputDialog, ListDialog and
	 * MessageDialog do.
	 */
	@SuppressWarnings("unchecked")
	protected T self() {
		return (T) this;
	}

	/**
	 * Returns the same Dialog on every call, so the setters still affect it afterwards.
	 */
	public Dialog getDialog() {
		return dialog;
	}

	public Dialog create() {
		return dialog;
	}

	public Dialog build() {
		return create();
	}

	/**
	 * Goes through create rather than the field, so a subclass that overrides create prepares the
	 * dialog before it is shown.
	 */
	public void show() {
		create().show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public T setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return self();
	}

	public T setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return self();
	}

	/**
	 * An Integer is read as a string resource id, a CharSequence is kept as it is; anything else
	 * gives null.
	 */
	protected CharSequence parseParam(Object param) {
		if (param instanceof Integer) {
			return context.getString((Integer) param);
		}
		if (param instanceof CharSequence) {
			return (CharSequence) param;
		}
		return null;
	}

	/**
	 * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
	 * the result is assigned, and an id not in the layout gives null.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int resId) {
		return (V) dialog.findViewById(resId);
	}
}
