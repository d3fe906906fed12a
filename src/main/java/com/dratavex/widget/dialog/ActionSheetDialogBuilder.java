/*
 * Gives the action sheet the names the photo helper calls: BUTTON1 and BUTTON2 equal FIRST_ITEM
 * and SECOND_ITEM, and setTitleMessage only forwards to setTitle.
 */
package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * The action sheet under the builder name the photo helper uses.
 */
public class ActionSheetDialogBuilder extends ActionSheetDialog {

	public static final int BUTTON1 = FIRST_ITEM;
	public static final int BUTTON2 = SECOND_ITEM;

	public ActionSheetDialogBuilder(Context context) {
		super(context);
	}

	public ActionSheetDialog setTitleMessage(int titleRes) {
		return setTitle(titleRes);
	}
}
