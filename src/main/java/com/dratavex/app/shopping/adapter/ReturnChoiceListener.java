/*
 * Handles the return-or-replacement choice list by comparing the selected label with the two
 * stored labels and turning a match into a refund request on the adapter; any other label, such as
 * cancel, sends nothing.
 */
package com.dratavex.app.shopping.adapter;

import com.dratavex.app.shopping.entity.TescoOrderDetailEnity;
import com.dratavex.widget.dialog.ListDialog;

class ReturnChoiceListener implements ListDialog.ItemSelectListener {
	final TescoOrderListAdapter adapter;
	final String replacementLabel;
	final TescoOrderDetailEnity detail;
	final int position;
	final String returnLabel;

	ReturnChoiceListener(TescoOrderListAdapter adapter, String replacementLabel,
			TescoOrderDetailEnity detail, int position, String returnLabel) {
		this.adapter = adapter;
		this.replacementLabel = replacementLabel;
		this.detail = detail;
		this.position = position;
		this.returnLabel = returnLabel;
	}

	@Override
	public void onItemSelected(String label) {
		// 换货申请
		if (label.equals(replacementLabel)) {
			// The replacement label submits type "5" with request code 4, and the return label
			// submits type "4" with request code 5.
			adapter.submitRefund("5", detail, 4, position);
		} else if (returnLabel.equals(label)) {
			// 退货申请
			adapter.submitRefund("4", detail, 5, position);
		}
	}
}
