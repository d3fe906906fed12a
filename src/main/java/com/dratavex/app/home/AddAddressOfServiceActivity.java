/*
 * onCreate reads the mode and, when editing, prefills the fields and the saved area. It then reads
 * the region JSON asset and hands it to loadRegionData. The province names and the name-keyed maps
 * of child names and ids feed both the picker and save. AddressDialog changes only the selected*
 * fields, and AreaConfirmClickListener moves them into saved*. save checks the form, posts it to
 * URL_SAVE_ADDRESS and, on status "0", returns RESULT_OK to the caller.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.ProvinceResponseEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adds ("type" "1") or edits ("type" "2", with "id" and the old values) a service address:
 * name, phone, province/city/district and the street address. On success the list is asked to
 * reload through the "isRefresh" result extra.
 */
public class AddAddressOfServiceActivity extends BaseActivity {

	/** The province/city/district tree that the area picker offers. */
	static final String REGION_ASSET = "region.json";

	TextView tvArea;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	/** The area last confirmed in the picker; the picker's current choice is in selectedProvince etc. */
	String savedProvince;
	String savedCity;
	String savedDistrict;
	private String type;
	private String addressId;
	private String isDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address_of_service);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		addressId = intent.getStringExtra("id");
		// A first address (IS_FIRST true) is always given "1". Otherwise the caller's DATA_KEY
		// string is kept, and save treats only "1" as the default.
		isDefault = intent.getBooleanExtra("IS_FIRST", false) ? "1" : intent.getStringExtra("DATA_KEY");

		((TextView) findViewById(R.id.textView_titleBarTitle)).setText(
				"2".equals(type) ? "修改服务地址" : getString(R.string.create_service_address));
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.editText_name);
		phoneEdit = (EditText) findViewById(R.id.editText_phone);
		addressEdit = (EditText) findViewById(R.id.editText_address);
		tvArea = (TextView) findViewById(R.id.textView_area);
		tvArea.setOnClickListener(this);
		findViewById(R.id.button_save).setOnClickListener(this);

		// Edit mode sets saved* directly, so saving without opening the picker sends the old area
		// again.
		if ("2".equals(type)) {
			nameEdit.setText(intent.getStringExtra("name"));
			phoneEdit.setText(intent.getStringExtra("phone"));
			addressEdit.setText(intent.getStringExtra("address"));
			savedProvince = intent.getStringExtra("sheng");
			savedCity = intent.getStringExtra("shi");
			savedDistrict = intent.getStringExtra("qu");
			tvArea.setText(savedProvince + " " + savedCity + " " + savedDistrict);
		}
		// If the asset cannot be read, readRegionAsset returns null, and that null goes to
		// getIntance as is.
		loadRegionData(ProvinceResponseEntity.getIntance(readRegionAsset()));
	}

	private String readRegionAsset() {
		try {
			// The whole asset is collected as bytes before decoding, so a multi-byte UTF-8
			// character split across two 4096-byte reads still decodes correctly.
			InputStream in = getAssets().open(REGION_ASSET);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// The inner finally closes the stream on every path, including an IOException
				// thrown while reading, before the outer catch turns that into null.
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_area:
			// Without loaded province names the picker would have nothing to offer, so a toast is
			// shown instead of the dialog.
			if (provinceNames == null || provinceNames.length == 0) {
				ToastUtils.showToast(this, R.string.please_select_the_area_where_the_address_of_the_city);
			} else {
				// A new dialog is built on every tap. Its lists start from the selected* values
				// left by the last dialog.
				new AddressDialog().show();
			}
			break;
		case R.id.button_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		// The area counts as filled once savedProvince is set. City and district are sent as they
		// are, even when the picker left them empty.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)
				|| TextUtils.isEmpty(savedProvince)) {
			ToastUtils.showToast(this, R.string.your_shipping_address_information_is_not_complete);
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		params.put("userid", userInfo.getUserId());
		// A missing mode is sent as "1" (add), and id is sent only when the caller supplied one.
		params.put("type", type == null ? "1" : type);
		if (addressId != null) {
			params.put("id", addressId);
		}
		params.put("name", name);
		params.put("phone", phone);
		params.put("sheng", savedProvince);
		params.put("shi", savedCity);
		params.put("qu", savedDistrict);
		// Ids are looked up by the saved names. A name missing from its map sends an empty id
		// rather than null.
		params.put("province_id", provinceIds.get(savedProvince) == null ? "" : provinceIds.get(savedProvince));
		params.put("city_id", cityIds.get(savedCity) == null ? "" : cityIds.get(savedCity));
		params.put("area_id", districtIds.get(savedDistrict) == null ? "" : districtIds.get(savedDistrict));
		params.put("address", address);
		params.put("is_use", "1".equals(isDefault) ? "1" : "0");
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SAVE_ADDRESS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Only status "0" succeeds. An unparseable reply, any other status, or a network
				// failure shows the failure toast and keeps the form open so the user can try
				// again.
				MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
				if (entity != null && "0".equals(entity.getStatus())) {
					ToastUtils.showToast(AddAddressOfServiceActivity.this, R.string.set_succeed);
					Intent data = new Intent();
					data.putExtra("isRefresh", true);
					setResult(RESULT_OK, data);
					finish();
				} else {
					ToastUtils.showToast(AddAddressOfServiceActivity.this, R.string.set_failure);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				ToastUtils.showToast(AddAddressOfServiceActivity.this, R.string.set_failure);
			}
		});
	}

	/**
	 * Picks province, city and district in three lists; confirming copies the choice into the
	 * saved fields and the area text.
	 */
	class AddressDialog extends Dialog {
		/**
		 * The outer activity, passed to the confirm and cancel listeners so they can write the
		 * saved fields.
		 */
		final AddAddressOfServiceActivity activity = AddAddressOfServiceActivity.this;

		AddressDialog() {
			super(AddAddressOfServiceActivity.this);
			setContentView(R.layout.dialog_service_address_area);
			final ListView provinceList = (ListView) findViewById(R.id.listView_province);
			final ListView cityList = (ListView) findViewById(R.id.listView_city);
			final ListView districtList = (ListView) findViewById(R.id.listView_district);
			provinceList.setAdapter(names(provinceNames));
			// Fills the city and district lists for the province already selected, so reopening
			// the dialog shows the earlier choice.
			showCities(cityList, districtList);
			provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Choosing a province resets the city to that province's first city, or to
					// empty when it has none. showCities then resets the district the same way.
					// For example, picking the third province selects its first city and that
					// city's first district.
					selectedProvince = provinceNames[position];
					String[] cities = cityNamesByProvince.get(selectedProvince);
					selectedCity = cities != null && cities.length > 0 ? cities[0] : "";
					showCities(cityList, districtList);
				}
			});
			cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The name is read from the adapter, because position indexes the city list
					// now shown.
					selectedCity = (String) parent.getItemAtPosition(position);
					showDistricts(districtList);
				}
			});
			districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only the district choice changes; nothing is saved until confirm.
					selectedDistrict = (String) parent.getItemAtPosition(position);
				}
			});
			findViewById(R.id.button_areaConfirm).setOnClickListener(new AreaConfirmClickListener(this, activity));
			findViewById(R.id.button_areaCancel).setOnClickListener(new DismissClickListener(this, activity));
		}

		private ArrayAdapter<String> names(String[] values) {
			// A null array, which comes from a name missing in the map, is replaced by an empty
			// one, so the adapter gets an empty list instead of null.
			return new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
					values == null ? new String[0] : values);
		}

		private void showCities(ListView cityList, ListView districtList) {
			cityList.setAdapter(names(cityNamesByProvince.get(selectedProvince)));
			showDistricts(districtList);
		}

		private void showDistricts(ListView districtList) {
			// Each city change moves the district to that city's first one, so a district from
			// another city never stays selected.
			String[] districts = districtNamesByCity.get(selectedCity);
			selectedDistrict = districts != null && districts.length > 0 ? districts[0] : "";
			districtList.setAdapter(names(districts));
		}
	}
}
