/*
 * Shows the user's saved shipping addresses, or contacts when launched with the "contacts" extra
 * set to true, loaded from the server into a ListView whose footer offers an "add" entry. Tapping
 * a row posts a set-default request and, on success, finishes with result code 16. Long-pressing a
 * row opens a bottom action sheet to edit or delete it. Adding and editing go to
 * AddAddressActivity through startActivityForResult, and onActivityResult rebuilds an entity from
 * the returned extras to patch the list. shippingAddressEntityList is the shared state: parseJson
 * replaces it, deleteAddress and onActivityResult change it by position, and the adapter is handed
 * the same list.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.AddressListAdapter;
import com.dratavex.entity.ShippingAddressEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends Activity {
	private TextView textViewTitle;
	private ListView listView;
	private LoadDialog loadDialog;
	private ImageButton buttonLeft;

	private AddressListAdapter addressListAdapter;
	/**
	 * Backs the adapter; ListView positions index straight into it because the footer sits after
	 * every item.
	 */
	private List<ShippingAddressEntity> shippingAddressEntityList;
	private CommonLog commonLog = LogFactory.createLog();
	private MyPreference myPreference;
	private Context context;

	private View layoutLoading;
	private View footView; // 列表的footView
	/**
	 * Chooses between addresses and contacts. It switches the titles, sends request "type" 1
	 * instead of 0, and skips the region completeness check when a row is tapped.
	 */
	private boolean isGetToStore;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		context = this;
		isGetToStore = getIntent().getBooleanExtra("contacts", false);
		myPreference = MyPreference.getInstance(context);
		shippingAddressEntityList = new ArrayList<ShippingAddressEntity>();
		footView = LayoutInflater.from(this).inflate(R.layout.foot_view_listview_address, null);
		TextView textViewAddAddress = (TextView) footView.findViewById(R.id.textView_addAddress);
		textViewAddAddress.setOnClickListener(onClickListener);
		textViewAddAddress.setText(isGetToStore ? getString(R.string.add_contact) : getString(R.string.add_address));
		listView = (ListView) findViewById(R.id.listView_address);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setOnItemLongClickListener(onItemLongClickListener);
		listView.setOnItemClickListener(onItemClickListener);
		// The footer is added here, before parseJson sets any adapter, so it is already in place
		// when the adapter arrives.
		listView.addFooterView(footView);
		buttonLeft = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		buttonLeft.setOnClickListener(onClickListener);
		textViewTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
		textViewTitle.setText(isGetToStore ? getString(R.string.title_contact)
				: getString(R.string.title_take_goods_address));
		layoutLoading = findViewById(R.id.layout_loading);
		loadDialog = new LoadDialog(this);
		// The request is asynchronous, so the adapter and the hidden loading layout only exist
		// once the response reaches parseJson.
		getAddress();
	}

	/**
	 * Expects a JSON object with "status"; "0" means success, and "list" is decoded by Gson into a
	 * fresh entity list. Any other status still builds an adapter over the current list, which
	 * starts empty, so the footer becomes usable. On a JSONException, such as a missing "status",
	 * nothing is set and the loading layout stays visible.
	 */
	private void parseJson(String data) {
		try {
			JSONObject object = new JSONObject(data);
			if (object.getString("status").equals("0")) {
				String listString = object.getString("list");
				Gson gson = new Gson();
				// The anonymous TypeToken subclass captures the generic element type, which Gson
				// cannot otherwise recover at runtime.
				Type listType = new TypeToken<ArrayList<ShippingAddressEntity>>() {
				}.getType();
				shippingAddressEntityList = (List<ShippingAddressEntity>) gson.fromJson(listString, listType);
				addressListAdapter = new AddressListAdapter(context, listView, shippingAddressEntityList, isGetToStore);
				listView.setAdapter(addressListAdapter);
				layoutLoading.setVisibility(View.GONE);
			} else {
				addressListAdapter = new AddressListAdapter(context, listView, shippingAddressEntityList, isGetToStore);
				listView.setAdapter(addressListAdapter);
				layoutLoading.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the local entry only after the server answers status "0". If that empties the list,
	 * or the removed entry had is_use "1", the cached consignee, phone and address preferences are
	 * cleared. Example: deleting position 0 of [A (is_use "1"), B] leaves [B] and clears the cache
	 * because A was the default.
	 */
	public void deleteAddress(final int position, String id) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", id);
		HttpRequestHelper.postRequestWithParams(this, UrlData.DELETE_SHIPPING_ADDRESS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				commonLog.i("删除地址：" + data);
				try {
					JSONObject object = new JSONObject(data);
					if (object.getString("status").equals("0")) {
						// Read before the removal, because afterwards this position would refer to
						// the next entry.
						String isDefault = shippingAddressEntityList.get(position).getIs_use();
						shippingAddressEntityList.remove(position);
						addressListAdapter.refresh(position, shippingAddressEntityList);
						if (addressListAdapter.getCount() == 0) {
							commonLog.i("地址删完了");
							myPreference.setConsignee("");
							myPreference.setPhone("");
							myPreference.setAddress("");
						} else {
							if (isDefault.equals("1")) {
								commonLog.i("删除的是默认地址");
								myPreference.setConsignee("");
								myPreference.setPhone("");
								myPreference.setAddress("");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the stored mid as a string plus the type flag; only success is handled, so a failed
	 * request leaves the loading layout showing.
	 */
	public void getAddress() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + myPreference.getMid());
		params.put("type", isGetToStore ? "1" : "0");
		HttpRequestHelper.postRequestWithParams(this, UrlData.GET_ALL_SHIPPING_ADDRESS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				parseJson(data);
			}
		});
	}

	/**
	 * Builds a bottom sheet from the actionsheet layout: the title view acts as "edit", the first
	 * content view as "delete", and the second content view is hidden. Each handler dismisses the
	 * sheet before acting.
	 */
	private void showDialog(final int position, String msg) {
		final Dialog dlg = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
		// A minimum width far beyond any screen makes the sheet stretch across the whole window.
		layout.setMinimumWidth(10000);

		TextView mContent = (TextView) layout.findViewById(R.id.content);
		mContent.setVisibility(View.VISIBLE);
		mContent.setText(context.getString(R.string.delete));
		TextView mContent2 = (TextView) layout.findViewById(R.id.content2);
		mContent2.setVisibility(View.GONE);
		TextView mCancel = (TextView) layout.findViewById(R.id.cancel);

		TextView mTitle = (TextView) layout.findViewById(R.id.title);
		mTitle.setTextColor(getResources().getColor(R.color.blue));
		mTitle.setTextSize(18);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(context.getString(R.string.edit));
		mTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				toEditAddress(position);
			}
		});

		mContent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				// The id is looked up at tap time from whatever entry currently sits at this
				// position.
				deleteAddress(position, shippingAddressEntityList.get(position).getId());
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		Window window = dlg.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = -1000;
		// Gravity BOTTOM anchors the sheet to the lower edge; the attributes are applied before
		// the content is set and shown.
		wl.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(wl);
		dlg.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * Sends the entry's fields as extras. The position is sent as a string, which onActivityResult
	 * parses back, and area, province and city come from qu, sheng and shi. It uses request code
	 * 0, the same as adding.
	 */
	private void toEditAddress(int position) {
		ShippingAddressEntity shippingAddressEntity = shippingAddressEntityList.get(position);
		// get throws for an out-of-range position, so this check only covers a null element.
		if (shippingAddressEntity != null) {

			Intent intent = new Intent();
			intent.putExtra("position", "" + position);
			intent.putExtra("id", shippingAddressEntity.getId());
			intent.putExtra("is_default", shippingAddressEntity.getIs_use());
			intent.putExtra("name", shippingAddressEntity.getName());
			intent.putExtra("phone", shippingAddressEntity.getPhone());
			intent.putExtra("address", shippingAddressEntity.getAddress());
			intent.putExtra("area", shippingAddressEntity.getQu());
			intent.putExtra("province", shippingAddressEntity.getSheng());
			intent.putExtra("city", shippingAddressEntity.getShi());
			intent.putExtra("contacts", isGetToStore);
			intent.setClass(AddressListActivity.this, AddAddressActivity.class);
			AddressListActivity.this.startActivityForResult(intent, 0);
		}
	}

	/**
	 * Shows the load dialog in onStart and dismisses it in onFinish, so it closes whether the
	 * request succeeds or fails. On status "0" the adapter marks the row, the result code is 16
	 * and the screen closes. Any other status leaves the screen open with no message.
	 */
	public void setDefault(final int position, String id) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + myPreference.getMid());
		params.put("id", id);
		params.put("type", isGetToStore ? "1" : "0");
		HttpRequestHelper.postRequestWithParams(this, UrlData.SET_SHIPPING_ADDRESS_DEFAULT, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				commonLog.i("set default:" + data);
				try {
					JSONObject object = new JSONObject(data);
					if (object.getString("status").equals("0")) {
						addressListAdapter.setDefault(position, isGetToStore);
						AddressListActivity.this.setResult(16);
						AddressListActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showMessage(context, "操作失败请重试！");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadDialog.dismiss();
			}
		});
	}

	/**
	 * Returning true consumes the long press, so the item click listener does not also fire.
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			showDialog(position, context.getString(R.string.delete_or_edit));
			return true;
		}
	};

	/**
	 * Returns true only when province, city and area all differ from the empty string, so a null
	 * field still counts as present. Otherwise it shows a prompt and returns false at once; the
	 * prompt's callback opens the editor only when which is 2.
	 */
	private boolean isAvailableAddress(ShippingAddressEntity shippingAddressEntity, final int position) {
		boolean isAvailable = false;
		if (shippingAddressEntity != null) {
			String province = shippingAddressEntity.getSheng();
			String city = shippingAddressEntity.getShi();
			String area = shippingAddressEntity.getQu();
			if (!"".equals(province) && !"".equals(city) && !"".equals(area)) {
				isAvailable = true;
			} else {
				DialogBuilder builder = new DialogBuilder(this);
				builder.setTitleVisable(false);
				builder.setMessage("您的收货地址信息不完整");
				builder.setButtons("取消", "补全", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 2) {
							toEditAddress(position);
						}
					}
				});
				builder.create().show();
			}
		}
		return isAvailable;
	}

	/**
	 * In contacts mode the row is chosen directly; in address mode it must first pass the
	 * completeness check.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			try {
				ShippingAddressEntity shippingAddressEntity = shippingAddressEntityList.get(position);
				if (shippingAddressEntity == null) {
					ToastUtil.showMessage(context, "地址不可用");
				} else {
					if (isGetToStore) {
						setDefault(position, shippingAddressEntity.getId());
					} else {
						boolean isAvailable = isAvailableAddress(shippingAddressEntity, position);
						if (isAvailable) {
							setDefault(position, shippingAddressEntity.getId());
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				loadDialog.dismiss();
			}
		}
	};

	/**
	 * One listener is shared by the title bar's back button and the footer's add text,
	 * distinguished by view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.imageButton_titleBarLeft) {
				AddressListActivity.this.finish();
			} else if (v.getId() == R.id.textView_addAddress) {
				Intent intent = new Intent();
				// first_add tells the editor whether this will be the first entry: 1 when the
				// adapter is empty, otherwise 0.
				if (addressListAdapter.getCount() == 0) {
					intent.putExtra("first_add", 1);
				} else {
					intent.putExtra("first_add", 0);
				}
				intent.setClass(context, AddAddressActivity.class);
				intent.putExtra("contacts", isGetToStore);
				AddressListActivity.this.startActivityForResult(intent, 0);
			}
		}
	};

	/**
	 * Rebuilds an entity from the editor's returned extras; the name is read from "consignee" and
	 * the mid from preferences. is_use is "1" only when the list is empty at call time. In the
	 * edit branch the old entry is removed first, so editing the sole entry yields "1", while
	 * editing one entry of three yields "0".
	 */
	public ShippingAddressEntity createEntity(Intent data) {
		String id = data.getStringExtra("id");
		String consignee = data.getStringExtra("consignee");
		String phone = data.getStringExtra("phone");
		String address = data.getStringExtra("address");
		String province = data.getStringExtra("province");
		String area = data.getStringExtra("area");
		String city = data.getStringExtra("city");
		commonLog.i("返回时的数据：" + consignee);
		ShippingAddressEntity shippingAddressEntity = new ShippingAddressEntity();
		shippingAddressEntity.setAddress(address);
		shippingAddressEntity.setSheng(province);
		shippingAddressEntity.setShi(city);
		shippingAddressEntity.setQu(area);
		shippingAddressEntity.setId(id);
		shippingAddressEntity.setMid("" + myPreference.getMid());
		shippingAddressEntity.setName(consignee);
		shippingAddressEntity.setPhone(phone);
		if (shippingAddressEntityList.size() == 0) {
			shippingAddressEntity.setIs_use("1");
		} else {
			shippingAddressEntity.setIs_use("0");
		}
		return shippingAddressEntity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 0) {
				shippingAddressEntityList.add(createEntity(data));
				addressListAdapter.refresh(-1, shippingAddressEntityList);
			} else if (resultCode == 1) {
				// The position comes back as the string toEditAddress sent; if it is missing,
				// Integer.valueOf throws NumberFormatException.
				int index = Integer.valueOf(data.getStringExtra("position"));
				shippingAddressEntityList.remove(index);
				shippingAddressEntityList.add(index, createEntity(data));
				addressListAdapter.notifyDataSetChanged();
			}
		}
	}
}
