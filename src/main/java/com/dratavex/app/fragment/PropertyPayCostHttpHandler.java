/*
 * Handles a bill response for the property-fee fragment and stores the parsed bill in the
 * fragment's lastBill. onStart lazily creates the fragment's shared LoadingDialog and shows it;
 * onFailure and onFinish dismiss it. The body is parsed twice: into a Gson tree and into an
 * org.json object used for reading single fields. The status and is_old fields decide whether Gson
 * maps the whole response or a SearchBillEntity is assembled by hand. Parse errors are swallowed
 * silently, so lastBill keeps whatever value it had reached when the error occurred.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.SearchBillEntity;
import com.dratavex.entity.SearchBillEntity.BillEntity;
import com.dratavex.entity.SearchBillEntity.BillEntity.BillListEntity;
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

class PropertyPayCostHttpHandler extends AsyncHttpResponseHandler {
	private final PropertyPayCostFragment fragment;

	PropertyPayCostHttpHandler(PropertyPayCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is created once and kept on the fragment, so this handler and
		// PropertyPayCostQueryResponseHandler share the same instance.
		if (fragment.progressDialog == null) {
			fragment.progressDialog = new LoadingDialog(fragment.activity);
		}
		fragment.progressDialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			Logger2.debugLog(content);

			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			// A top-level value that is not an object makes this cast throw ClassCastException,
			// which is caught below.
			JsonObject appJson = (JsonObject) parser.parse(content);

			JSONTokener tokener = new JSONTokener(content);
			JSONObject object = (JSONObject) tokener.nextValue();

			int state = object.getInt("status");

			// Reset before the status check, so a non-zero status leaves a freshly constructed
			// SearchBillEntity instead of the previous bill.
			fragment.lastBill = new SearchBillEntity();

			if (state == 0) {
				// All four flags are read before branching, so a response missing any of them
				// throws JSONException even on the Gson path.
				int is_old = object.getInt("is_old");
				int is_pay = object.getInt("is_pay");
				String total = object.getString("total");
				int is_fee = object.getInt("is_fee");

				// is_old 0 maps the whole response object with Gson; any other value builds the
				// entity field by field below.
				if (is_old == 0) {
					fragment.lastBill = gson.fromJson(appJson, SearchBillEntity.class);
				} else {// 如果这个是旧的记录，需要自己组装一个新的实体类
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
					// The item list comes from the top-level billList, not from inside the bill
					// object.
					JSONArray array = object.getJSONArray("billList");
					ArrayList<BillListEntity> list = new ArrayList<BillListEntity>();

					// Each element must be an object with title and money; an empty array yields
					// an empty list.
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
					// Numeric fields are stored as decimal strings, e.g. an id of 42 becomes "42".
					billEntity.setId(id + "");
					billEntity.setUserid(userid + "");
					billEntity.setEid(eid + "");
					billEntity.setCreatetime(createtime + "");
					billEntity.setAddress(address);
					billEntity.setMothTotal(monthTotal);

					fragment.lastBill.setBill(billEntity);
					fragment.lastBill.setIs_old(is_old + "");
					fragment.lastBill.setIs_pay(is_pay + "");
					fragment.lastBill.setTotal(total + "");
					fragment.lastBill.setIs_fee(is_fee + "");
				}

			}
		} catch (JSONException e) {
		} catch (JsonParseException e) {
		} catch (ClassCastException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// The null check covers a dialog that was never created; the same dismissal runs again in
		// onFinish.
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
	}
}
