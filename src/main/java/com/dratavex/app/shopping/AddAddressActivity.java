/*
 * Form screen that adds a shipping address or a contact, or edits an existing one. onCreate reads
 * the extras: "contacts" picks the title and the saved type, and a present "id" switches to edit
 * mode and fills the fields from the extras. On save, the name, phone and address must not be
 * blank. The form is then posted to SAVE_SHIPPING_ADDRESS, and only a reply with status "0" ends
 * the screen, returning the saved values with result code 1 for an edit or 0 for a new entry.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑收货地址 (or contact, with the extra "contacts"), opened from AddressListActivity. An
 * address to edit comes with its "id" and "position"; the saved address goes back with result
 * code 0 for a new one and 1 for an edited one (extras id, consignee, phone, province, city, area,
 * address, position).
 */
public class AddAddressActivity extends BaseActivity {

	private EditText nameEdit, phoneEdit, provinceEdit, cityEdit, areaEdit, addressEdit;
	/**
	 * Null means a new entry. It decides whether "id" is sent, which id is returned and which
	 * result code is set.
	 */
	private String addressId;
	/**
	 * Passed back unchanged so the caller can find the edited row; it is never parsed here.
	 */
	private String position;
	private boolean isContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		Intent intent = getIntent();
		isContact = intent.getBooleanExtra("contacts", false);
		addressId = intent.getStringExtra("id");
		position = intent.getStringExtra("position");
		initLeftButton();
		showTitleRes(isContact ? R.string.add_contact : R.string.add_address);
		nameEdit = findView(R.id.editText_consignee);
		phoneEdit = findView(R.id.editText_phone);
		provinceEdit = findView(R.id.editText_province);
		cityEdit = findView(R.id.editText_city);
		areaEdit = findView(R.id.editText_area);
		addressEdit = findView(R.id.editText_address);
		Button saveButton = findView(R.id.button_saveAddress);
		saveButton.setOnClickListener(this);
		// In edit mode the name arrives as "name" but is returned as "consignee".
		if (addressId != null) {
			nameEdit.setText(intent.getStringExtra("name"));
			phoneEdit.setText(intent.getStringExtra("phone"));
			provinceEdit.setText(intent.getStringExtra("province"));
			cityEdit.setText(intent.getStringExtra("city"));
			areaEdit.setText(intent.getStringExtra("area"));
			addressEdit.setText(intent.getStringExtra("address"));
		}
	}

	@Override
	public void onClick(View v) {
		// super runs first so BaseActivity still handles its own buttons.
		super.onClick(v);
		if (v.getId() == R.id.button_saveAddress) {
			saveAddress();
		}
	}

	private void saveAddress() {
		final String name = nameEdit.getText().toString().trim();
		final String phone = phoneEdit.getText().toString().trim();
		final String province = provinceEdit.getText().toString().trim();
		final String city = cityEdit.getText().toString().trim();
		final String area = areaEdit.getText().toString().trim();
		final String address = addressEdit.getText().toString().trim();
		// Fields are trimmed first, so input of only spaces counts as empty. Province, city and
		// area may be left empty.
		if (name.length() == 0 || phone.length() == 0 || address.length() == 0) {
			ToastUtils.showToast(this, R.string.address_incomplete);
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid());
		// Sending "id" is the only difference in the request between editing and adding.
		if (addressId != null) {
			params.put("id", addressId);
		}
		params.put("name", name);
		params.put("phone", phone);
		params.put("sheng", province);
		params.put("shi", city);
		params.put("qu", area);
		params.put("address", address);
		// "1" saves a contact and "0" saves a shipping address.
		params.put("type", isContact ? "1" : "0");
		HttpRequestHelper.postRequestWithParams(this, UrlData.SAVE_SHIPPING_ADDRESS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject object = new JSONObject(content);
					// Any status other than "0" shows the server's "msg" and keeps the screen
					// open, so the input is not lost.
					if (!"0".equals(object.optString("status"))) {
						ToastUtils.showToast(AddAddressActivity.this, object.optString("msg"));
						return;
					}
					Intent data = new Intent();
					// A new entry takes its id from the reply. optString gives an empty string if
					// the reply has no "id".
					data.putExtra("id", addressId != null ? addressId : object.optString("id"));
					data.putExtra("consignee", name);
					data.putExtra("phone", phone);
					data.putExtra("province", province);
					data.putExtra("city", city);
					data.putExtra("area", area);
					data.putExtra("address", address);
					data.putExtra("position", position);
					setResult(addressId != null ? 1 : 0, data);
					finish();
				} catch (JSONException e) {
					ToastUtils.showToast(AddAddressActivity.this, R.string.get_data_failure);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A network failure likewise keeps the form filled so the user can try again.
				ToastUtils.showToast(AddAddressActivity.this, R.string.get_data_failure);
			}
		});
	}
}
