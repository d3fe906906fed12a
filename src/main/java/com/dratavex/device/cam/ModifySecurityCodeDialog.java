/*
 * An AlertDialog whose body is inflated from the modify_security_code layout and whose title is
 * the given string. It adds no buttons or listeners of its own; callers must add them.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dratavex.R;

public class ModifySecurityCodeDialog extends AlertDialog{

	protected ModifySecurityCodeDialog(Context context , String title) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.modify_security_code, null);
		setView(view);
		setTitle(title);
		
	}
}
