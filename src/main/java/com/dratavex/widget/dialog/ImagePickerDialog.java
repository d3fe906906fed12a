/*
 * Lets the web screen compare picks against TAKE_PICTURE and PICK_PICTURE, which equal
 * ActionSheetDialog's FIRST_ITEM and SECOND_ITEM.
 */
package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * The action sheet under the name the web screen uses to pick a picture source.
 */
public class ImagePickerDialog extends ActionSheetDialog {

	public static final int TAKE_PICTURE = FIRST_ITEM;
	public static final int PICK_PICTURE = SECOND_ITEM;

	public ImagePickerDialog(Context context) {
		super(context);
	}
}
