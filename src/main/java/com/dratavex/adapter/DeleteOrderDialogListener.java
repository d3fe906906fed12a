/*
 * Runs when the confirm dialog opened from a row's delete button is pressed. Only the right button
 * sends anything. It posts the order id, the user's mid2 and a param taken from the button's label
 * to GANXI_DEL_DINGDAN. DeleteOrderResultHandler then applies the result to the order that was
 * selected at that moment.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

 class DeleteOrderDialogListener implements DialogInterface.OnClickListener {
	final OrderGanxiAdapter adapter;
	final Button button;

	DeleteOrderDialogListener(OrderGanxiAdapter orderGanxiAdapter, Button button) {
		adapter = orderGanxiAdapter;
		this.button = button;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 2 is the "sure" button of the message dialog
		if (which == MessageDialog.RIGHT_BUTTON) {
			RequestParams requestparams = HttpRequestHelper
					.getUserParams(adapter.context);
			// selectedEntity is read at press time, not when the dialog was shown, so it names the
			// last row whose button was clicked.
			requestparams.put("id", adapter.selectedEntity.getId());
			requestparams.put("mid", adapter.session.getMid2() + "");
			// The label is the only thing that tells cancel from delete: "取消订单" sends param "1"
			// and any other label sends "2". The label must match the text getView sets.
			if (button.getText().equals("取消订单"))
				requestparams.put("param", "1");
			else
				requestparams.put("param", "2");
			HttpRequestHelper.postRequestWithParams(
					adapter.context,
					UrlData.GANXI_DEL_DINGDAN,
					requestparams,
					new DeleteOrderResultHandler(this));
		}
	}
}
