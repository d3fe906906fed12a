/*
 * Fills FuWuShenQingInfoActivity's service detail views from a JSON string carried in a Handler
 * message whose arg1 is 0. Gson maps the string to a service detail entity. Fixed positions in the
 * first detail's total list fill the order number, time, content and status views. If the first
 * image's data is non-empty, it is decoded from Base64 into a bitmap and shown. Messages with any
 * other arg1 are ignored.
 */
package com.dratavex.app.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.entity.FuWuInfo1Entity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ServiceInfoParseCallback implements Handler.Callback {

	final FuWuShenQingInfoActivity activity;

	ServiceInfoParseCallback(FuWuShenQingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			String str = (String) msg.obj;
			try {
				FuWuInfo1Entity entity = new Gson()
						.fromJson((JsonObject) new JsonParser().parse(str),
								FuWuInfo1Entity.class);
				// Positions 0, 1, 5 and 6 of the total list feed the order number, time, content
				// and status. With fewer than seven entries the lookup throws, and the views
				// already set keep their new text.
				activity.orderNoView.setText(entity.getUser_GetServiceDetail()
						.get(0).getTotal().get(0).getText());
				activity.contentView.setText(entity.getUser_GetServiceDetail()
						.get(0).getTotal().get(5).getText());
				activity.timeView.setText(entity.getUser_GetServiceDetail()
						.get(0).getTotal().get(1).getText());
				activity.statusView.setText(entity.getUser_GetServiceDetail()
						.get(0).getTotal().get(6).getText());
				// The decoded string is also kept on the activity as detailJson.
				activity.detailJson = entity.getUser_GetServiceDetail().get(0)
						.getImage().get(0).getData();
				// The image view is made visible only when there is image data; otherwise its
				// visibility is left as it was.
				if (activity.detailJson != null
						&& !activity.detailJson.equals("")) {
					activity.imageView.setVisibility(View.VISIBLE);
					activity.imageView
							.setImageBitmap(FuWuShenQingInfoActivity
									.decodeBase64Bitmap(activity.detailJson));
				}
			} catch (Exception e) {

			}
		}
		// Returning false also passes the message on to the Handler's own handleMessage.
		return false;
	}

}
