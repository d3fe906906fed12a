/*
 * Pay button handler that checks the fragment's lastBill. It either opens BillPaymentActivity for
 * an unpaid bill or shows a toast explaining why payment is not possible.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.BillPaymentActivity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtil;

class PropertyPayCostPayClickListener implements View.OnClickListener {
	final PropertyPayCostFragment fragment;

	PropertyPayCostPayClickListener(PropertyPayCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens before lastBill has been set. A reset lastBill that carries no bill
		// falls through to the final toast.
		if (fragment.lastBill == null) {
			return;
		}

		if (fragment.lastBill.getBill() != null) {
			String id = fragment.lastBill.getBill().getId();
			String total = fragment.lastBill.getTotal();
			Logger2.debugLog(fragment.lastBill.getIs_fee() + "  "
					+ fragment.lastBill.getIs_pay() + "    " + total);
			if (fragment.lastBill.getIs_fee().equals("1")) {// 是否开通线上缴费功能
				if (fragment.lastBill.getIs_pay().equals("0")) {// 0为未缴费，1为已缴费
					// The bill id and the response-level total (not the bill's own total) are sent
					// as string extras with flag propertypay. The result returns to the fragment
					// with request code 0.
					Intent intent = new Intent(fragment.activity,
							BillPaymentActivity.class);
					intent.putExtra("flag", "propertypay");
					intent.putExtra("id", id);
					intent.putExtra("total", total);
					fragment.startActivityForResult(intent, 0);
				} else {
					ToastUtil.showToast(fragment.activity, "账单已支付");
				}
			} else {
				ToastUtil.showToast(fragment.activity, "该小区还未开通在线缴费功能");
			}

		} else {
			ToastUtil.showToast(fragment.activity, "没有要支付的账单");
		}
	}
}
