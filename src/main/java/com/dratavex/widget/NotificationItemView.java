/*
 * One notice row built from the item_notification_view layout, with two setters that write
 * straight into its text views.
 */
package com.dratavex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

/**
 * One row of the home notice bar: the message type's name and the message text.
 */
public class NotificationItemView extends LinearLayout {

	private TextView nameView;
	private TextView msgView;

	public NotificationItemView(Context context) {
		super(context);
		// Inflating with this view as the root adds the layout's views to this LinearLayout, so
		// both lookups below must find their ids there or setText will hit a null view.
		LayoutInflater.from(context).inflate(R.layout.item_notification_view, this);
		nameView = (TextView) findViewById(R.id.textView_name);
		msgView = (TextView) findViewById(R.id.textView_msg);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setMsg(String msg) {
		msgView.setText(msg);
	}
}
