/*
 * Handles a bill query for the property-fee fragment, storing the result in currentBill and
 * updating the page. type picks the follow-up: 0 writes the total amount onto the page, and 1
 * opens BillDetailActivity with the bill and the queried year and month. Parsing matches
 * PropertyPayCostHttpHandler, including the hand-built entity for old records, but here parse
 * errors show an error toast. onFinish ends the refresh view, hides the loading view, adjusts the
 * payment button when no bill is stored and dismisses the shared dialog.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.BillDetailActivity;
import com.dratavex.entity.SearchBillEntity;
import com.dratavex.entity.SearchBillEntity.BillEntity;
import com.dratavex.entity.SearchBillEntity.BillEntity.BillListEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class PropertyPayCostQueryResponseHandler extends AsyncHttpResponseHandler {
	private final PropertyPayCostFragment fragment;
	/**
	 * When false, the dialog is still created but not shown, so onFinish can dismiss it
	 * unconditionally.
	 */
	private final boolean showDialog;
	/**
	 * 0 updates the total text and 1 opens the detail screen; any other value does neither.
	 */
	private final int type;

	PropertyPayCostQueryResponseHandler(PropertyPayCostFragment fragment,
			boolean showDialog, int type) {
		this.fragment = fragment;
		this.showDialog = showDialog;
		this.type = type;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fragment.progressDialog == null) {
			fragment.progressDialog = new LoadingDialog(fragment.activity);
		}
		if (showDialog) {
			fragment.progressDialog.show();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

		// Refresh and loading indicators are cleared on every finish, whether the request
		// succeeded or failed.
		if (fragment.refreshScrollView.isRefreshing()) {
			fragment.refreshScrollView.onRefreshComplete();
		}
		if (fragment.loadingView.getVisibility() == View.VISIBLE) {
			fragment.loadingView.setVisibility(View.GONE);
		}

		// currentBill is null only if no response has yet reached the reset in onSuccess; in that
		// case the payment button is greyed and given the bill-state text.
		if (fragment.currentBill != null) {
			if (fragment.currentBill.getTotal() != null && type == 0) {
				fragment.totalMoneyText.setText("￥" + fragment.currentBill.getTotal() + "元");
			}
		} else {
			fragment.paymentButton.setBackgroundResource(R.drawable.common_biankuang_line_gray);
			fragment.paymentButton.setText(R.string.bill_state);
		}

		// No null check here: this relies on onStart having created the dialog.
		fragment.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		try {
			Logger2.debugLog(content);

			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			// Both parsers read the same body: Gson's tree is used for full mapping and org.json
			// for reading individual fields.
			JsonObject appJson = (JsonObject) parser.parse(content);

			JSONTokener tokener = new JSONTokener(content);
			JSONObject object = (JSONObject) tokener.nextValue();

			int state = object.getInt("status");

			// Reset before the status check, so a bill from an earlier query never survives a new
			// response that gets this far.
			fragment.currentBill = new SearchBillEntity();

			if (state == 0) {
				// These four fields are required for both record formats; a missing one throws
				// JSONException and shows the error toast.
				int is_old = object.getInt("is_old");
				int is_pay = object.getInt("is_pay");
				String total = object.getString("total");
				int is_fee = object.getInt("is_fee");

				// Example: is_old 0 lets Gson map the response directly, while is_old 1 or any
				// other value builds the entity from bill and billList.
				if (is_old == 0) {
					fragment.currentBill = gson.fromJson(appJson, SearchBillEntity.class);
				} else {
					BillEntity billEntity = new BillEntity();
					JSONObject jsonObject = object.getJSONObject("bill");
					int id = jsonObject.getInt("id");
					int eid = jsonObject.getInt("eid");
					int userid = jsonObject.getInt("userid");
					String billdate = jsonObject.getString("billdate");
					String wuye = jsonObject.getString("wuye");
					String benti = jsonObject.getString("benti");
					String shuifei = jsonObject.getString("shuifei");
					String billTotal = jsonObject.getString("total");
					String monthTotal = jsonObject.getString("monthTotal");
					String mianji = jsonObject.getString("mianji");
					String address = jsonObject.getString("address");
					long createtime = jsonObject.getLong("createtime");
					JSONArray array = object.getJSONArray("billList");
					ArrayList<BillListEntity> list = new ArrayList<BillListEntity>();
					for (int i = 0; i < array.length(); i++) {
						BillListEntity billList = new BillListEntity();
						String title = array.getJSONObject(i).getString(
								"title");
						String money = array.getJSONObject(i).getString("money");

						billList.setTitle(title);
						billList.setMoney(money);
						list.add(billList);
					}
					billEntity.setBilldate(billdate);
					billEntity.setShuifei(shuifei);
					billEntity.setTotal(billTotal);
					billEntity.setMianji(mianji);
					billEntity.setWuye(wuye);
					billEntity.setBenti(benti);
					billEntity.setBillList(list);
					// Numeric fields become strings, e.g. a userid of 7 is stored as "7".
					billEntity.setId(id + "");
					billEntity.setUserid(userid + "");
					billEntity.setEid(eid + "");
					billEntity.setCreatetime(createtime + "");
					billEntity.setAddress(address);
					billEntity.setMothTotal(monthTotal);

					fragment.currentBill.setBill(billEntity);
					fragment.currentBill.setIs_old(is_old + "");
					fragment.currentBill.setIs_pay(is_pay + "");
					fragment.currentBill.setTotal(total + "");
					fragment.currentBill.setIs_fee(is_fee + "");
				}

				// is_pay "1" swaps the pay button for the paid button; any other value shows the
				// pay button and hides the paid one.
				if (fragment.currentBill.getIs_pay().equals("1")) {
					fragment.paymentButton.setVisibility(View.GONE);
					fragment.paymentOkButton.setVisibility(View.VISIBLE);
				} else {
					fragment.paymentButton.setVisibility(View.VISIBLE);
					fragment.paymentOkButton.setVisibility(View.GONE);
				}

				if (type == 0) {
					fragment.totalMoneyText.setText("￥" + fragment.currentBill.getTotal() + "元");
				}

				// The detail screen receives the whole entity plus the fragment's year and month
				// as strings; its result returns with request code 0.
				if (type == 1) {
					Intent intent = new Intent(fragment.activity, BillDetailActivity.class);
					intent.putExtra("entity", fragment.currentBill);
					intent.putExtra("year", fragment.year + "");
					intent.putExtra("month", fragment.month + "");
					fragment.startActivityForResult(intent, 0);
				}
			} else {
				object.getString("msg");
				ToastUtil.showToast(fragment.activity, "没有账单信息");
				// The amount is zeroed for every type, but the grey button and the not-yet-issued
				// title for that year and month are set only for type 0.
				fragment.totalMoneyText.setText("￥0元");
				if (type == 0) {
					fragment.paymentButton.setBackgroundResource(R.drawable.common_biankuang_line_gray);
					fragment.billTitleText.setText(fragment.year + "年" + fragment.month + "月账单 (未出单)");
				}
			}
		} catch (JSONException e) {
			// All three parse failures show the same get_data_error toast; currentBill keeps
			// whatever value it had before the failing step.
			ToastUtil.showToast(fragment.activity, R.string.get_data_error);
		} catch (JsonParseException e) {
			ToastUtil.showToast(fragment.activity, R.string.get_data_error);
		} catch (ClassCastException e) {
			ToastUtil.showToast(fragment.activity, R.string.get_data_error);
		}
	}
}
