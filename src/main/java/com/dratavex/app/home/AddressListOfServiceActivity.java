/*
 * Lists the user's service addresses from the server and lets the user pick, delete, create and
 * refresh them. onCreate binds views, initViews reads the intent extras and builds the
 * RequestManager and adapter, and then the first load runs. Every network call passes through
 * sendRequest into the shared RequestManager, whose callbacks are routed to a handler by request
 * type. clickedAddress is shared state: a tap or long-press sets it, and the delete and return
 * paths read it later. A chosen address goes back to the caller as intent extras under
 * RESULT_CANCELED.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.ServiceAddressAdapter;
import com.dratavex.app.home.entity.ServiceAddressEntity;
import com.dratavex.app.home.entity.ServiceAddressResponseEntity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class AddressListOfServiceActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, RequestCallback,
		PullToRefreshBase.OnRefreshListener {

	public   final static int REQUEST_CODE = 3;

	/**
	 * Intent extra key; when it is true, onItemClick ignores taps, though long-press delete still
	 * works.
	 */
	public final  static String EXTRA_SELECT_MODE = "123";
	/**
	 * Only the exact value "manage_address" makes a tap return the joined address string instead
	 * of the field-by-field result.
	 */
	private String manageAddress = "";
	private String title = "";
	private boolean selectMode;

	private ListView listView;

	private RequestManager requestManager;

	/**
	 * Set by the last tap or long-press; handleDeleteResult, clearShippingInfo and
	 * returnSelectedAddress all read it.
	 */
	private ServiceAddressEntity clickedAddress;

	/**
	 * onRequestSuccess matches these as the literals 1 and 2, plus 3 for set-default results.
	 */
	private final int requestTypeList = 1, requestTypeDelete = 2;
	/**
	 * Created once and shared by the city-mismatch and delete dialogs; each use sets its message
	 * and buttons again.
	 */
	MessageDialog dialog;
	Activity activity;

	/**
	 * The adapter holds this same list, so clearing or refilling it and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private ArrayList<ServiceAddressEntity> addressList;
	private ServiceAddressAdapter addressAdapter;
	@Bind(R.id.tv_create_address)
	TextView tvCreateAddress;
	@Bind(R.id.rl_address)
	RelativeLayout rlAddress;
	@Bind(R.id.tv_reload)
	TextView tvReload;
	@Bind(R.id.ll_net_work_parent)
	LinearLayout llNetWorkParent;
	@Bind(R.id.pull_to_refresh)
	PullToRefreshListView pullToRefresh;
	@Bind(R.id.tv_add)
	TextView tvAdd;
	@Bind(R.id.textView_noOrderMsg)
	TextView textViewNoOrderMsg;
	@Bind(R.id.ll_no_data_parent)
	LinearLayout llNoDataParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list_of_service);
		// Must come before initViews, which uses the bound fields.
		ButterKnife.bind(this);
		// Assigned before initViews because the RequestManager is constructed with it.
		activity = this;
		initViews();
		// initViews finishes the screen for a visitor who isn't logged in; nothing is loaded then.
		if (isFinishing()) {
			return;
		}
		loadAddresses(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestManager != null) {
			// Cancels any pending requests when the screen is destroyed.
			requestManager.cancelAll();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Any returned result with isRefresh=true reloads the list, whatever the request or result
		// code.
		if (data != null) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if (isRefresh) {
				loadAddresses(true);
			}
		}
	}

	private void initViews() {
		// The inner ListView is taken first so the adapter and click listeners can go on it.
		listView = pullToRefresh.getRefreshableView();
		pullToRefresh.setOnRefreshListener(this);
		if (LoginUtil.ensureLoggedIn(this)) {
			finish();
			return;
		}
		// 获取intent中传递过来的Data
		if (getIntent().hasExtra("manage_address")) {
			manageAddress = getIntent().getStringExtra("manage_address");
		}
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
		selectMode = getIntent().getBooleanExtra(EXTRA_SELECT_MODE, false);

		initLeftButton();

		// An empty or missing title extra falls back to the default string resource.
		if (title.equals("")) {
			title = getString(R.string.add_address_list_of_service);
		}
		showTitleText(title);
		if (requestManager == null) {
			requestManager = new RequestManager(activity, this);
		}
		addressList = new ArrayList<>();
		addressAdapter = new ServiceAddressAdapter(this, addressList,
				requestManager);
		listView.setAdapter(addressAdapter);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		tvCreateAddress.setOnClickListener(this);
		tvReload.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
		tvAdd.setVisibility(View.VISIBLE);
		tvAdd.setText(R.string.create_service_address);
		textViewNoOrderMsg.setText(R.string.no_address_information);
	}

	private void sendRequest(RequestParams params, String url, int requestType,
			boolean showLoadingDialog) {
		HttpRequest request = new HttpRequest(url, params, showLoadingDialog);
		request.setType(requestType);
		requestManager.addRequest(request);
	}

	private void loadAddresses(boolean showLoadingDialog) {
		// Offline, only the network panel is shown and no request is sent; the reload button calls
		// this again.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			llNetWorkParent.setVisibility(View.VISIBLE);
		} else {
			llNetWorkParent.setVisibility(View.GONE);
			RequestParams params = HttpRequestHelper.getUserParams(this);
			// The member id is sent as a string, alongside the common user parameters.
			params.put("mid", "" + userInfo.getMid());
			sendRequest(params, UrlData.URL_GET_DELIADDRESS, requestTypeList,
					showLoadingDialog);
		}
	}

	void deleteAddress(String addressID) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", addressID);
		sendRequest(params, UrlData.URL_LIVEMANAGER_DELETE_ADDRESS,
				requestTypeDelete, true);
	}

	@Override
	public void onRequestFailed(HttpRequest request, String error) {
		// Stops the pull-to-refresh spinner before the error toast, so a failed refresh does not
		// keep spinning.
		if (pullToRefresh.isRefreshing()) {
			pullToRefresh.onRefreshComplete();
		}
		ToastUtils.showToast(activity, R.string.network_is_busy);
	}

	@Override
	public void onRequestSuccess(HttpRequest request, String response) {
		// Unrecognised types fall through and are ignored.
		switch (request.getRequestType()) {
		case 1:
			handleAddressList(response);
			break;
		case 2:
			handleDeleteResult(response);
			break;
		case 3:
			handleSetDefaultResult(response, request);
			break;
		}
	}

	private void handleAddressList(String response) {
		if (pullToRefresh.isRefreshing()) {
			pullToRefresh.onRefreshComplete();
		}
		ServiceAddressResponseEntity entity = ServiceAddressResponseEntity
				.getIntance(response);
		if (entity != null) {
			// Status "0" replaces the whole list; "401" shows the empty panel but leaves the
			// current rows; any other status shows the server message.
			if ("0".equals(entity.getStatus())) {
				addressList.clear();
				addressList.addAll(entity.getList());
				if (addressList.size() <= 0) {// 如果没有地址数据，则显示无数据的字样
					llNoDataParent.setVisibility(View.VISIBLE);
				} else {
					llNoDataParent.setVisibility(View.GONE);
				}
				addressAdapter.notifyDataSetChanged();
			} else if (entity.getStatus().equals("401")) {
				llNoDataParent.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.showToast(activity, "" + entity.getMsg());
			}
		}
	}

	// 处理设置默认地址的结果
	private void handleSetDefaultResult(String response, HttpRequest request) {
		InfoResponseEntity entity = InfoResponseEntity.getInstance(response);
		if (entity != null) {
			// This endpoint reports success as "200", unlike the "0" used by the list and delete
			// responses.
			if ("200".equals(entity.getStatus())) {
				// DATA_KEY holds the list position. The new default is flagged "1", the adapter's
				// previous selection is flagged "0", and the new default is copied into userInfo.
				int clickPosition = request.getData().getInt(
						"DATA_KEY");
				ServiceAddressEntity defaultAddress = addressList.get(clickPosition);
				defaultAddress.setIs_use("1");
				ServiceAddressEntity selectedAddress = addressAdapter
						.getSelectedAddress();
				if (selectedAddress != null) {
					selectedAddress.setIs_use("0");
				}
				addressAdapter.setSelectedAddress(defaultAddress);
				addressAdapter.notifyDataSetChanged();
				saveShippingInfo(defaultAddress);
				ToastUtils.showToast(activity, R.string.set_succeed);
			} else {
				ToastUtils.showToast(activity, R.string.set_failure);
			}
		}
	}

	private void handleDeleteResult(String response) {
		MessageResponseEntity entity = MessageResponseEntity
				.getInstance(response);
		if (entity != null) {
			if ("0".equals(entity.getStatus())) {
				// Removes the address last clicked or long-pressed, so clickedAddress must still
				// hold the deleted item here.
				addressList.remove(clickedAddress);
				// Runs after the removal, so the size()==0 check sees the count after the
				// deletion.
				clearShippingInfo();
				addressAdapter.notifyDataSetChanged();
				ToastUtils.showToast(this, R.string.success_delete);
			} else {
				ToastUtils.showToast(this, R.string.error_delete);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!selectMode) {
			clickedAddress = (ServiceAddressEntity) parent
					.getItemAtPosition(position);
			// Returns false after showing a completion dialog when the province, city or district
			// is empty, so nothing else happens on that tap.
			if (isAddressComplete(clickedAddress)) {
				if (manageAddress.equals("manage_address")) {
					Intent intent = new Intent();
					intent.putExtra("success",
							clickedAddress.getSheng()
									+ clickedAddress.getShi()
									+ clickedAddress.getQu()
									+ clickedAddress.getAddress());
					setResult(Activity.RESULT_CANCELED, intent);
					finish();
				} else {

					// Accepts the address if the user's city appears within either its city or
					// district text, e.g. city "Hangzhou" matches shi "Hangzhou City"; otherwise
					// only certain titles skip the mismatch dialog.
					if (clickedAddress.getShi().contains(userInfo.getCity())
							|| clickedAddress.getQu().contains(
									userInfo.getCity())) {

						returnSelectedAddress();

					} else {

						String address = getString(R.string.address);
						// Titles matching the address or address-management strings return the
						// address without the city check.
						if (title.equals(address)
								|| title.equals(getString(R.string.address_manage))) {
							returnSelectedAddress();
						} else {
							showCityMismatchDialog();
						}

					}
				}

			}
		}
	}

	private void returnSelectedAddress() {
		String areaIDStr = clickedAddress.getArea_id();
		// With a blank area id nothing is returned; isAddressComplete runs again and shows its
		// dialog only if a region part is empty.
		if (CommonUtils.isBlank(areaIDStr)) {
			isAddressComplete(clickedAddress);
		} else {
			Intent intent = new Intent();
			intent.putExtra("name", clickedAddress.getName());
			intent.putExtra("phone", clickedAddress.getPhone());
			intent.putExtra("address", clickedAddress.getAddress());
			intent.putExtra("sheng", clickedAddress.getSheng());
			intent.putExtra("shi", clickedAddress.getShi());
			intent.putExtra("qu", clickedAddress.getQu());
			intent.putExtra("id", areaIDStr);
			// is_default is true only when is_use is exactly "1".
			intent.putExtra("is_default", clickedAddress.getIs_use().equals(
					"1"));
			// The address goes back under RESULT_CANCELED, so the caller has to read the extras
			// whatever the result code.
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}
	}

	/**
	 * Stores the new default as the shopping consignee and region in userInfo and its preferences.
	 */
	private void saveShippingInfo(ServiceAddressEntity entity) {
		userInfo.setConsignee(entity.getName());
		userInfo.setPhone(entity.getPhone());
		userInfo.setAddress(entity.getAddress());
		userInfo.setPreferenceString("shopping_province", entity.getSheng());
		userInfo.setPreferenceString("shopping_city", entity.getShi());
		userInfo.setPreferenceString("shopping_area", entity.getQu());
	}

	private void clearShippingInfo() {
		// Clears the stored shipping details when the deleted address was the default or when no
		// addresses remain.
		if (clickedAddress.getIs_use().equals("1") == true || addressList.size() == 0) {
			userInfo.setConsignee("");
			userInfo.setPhone("");
			userInfo.setAddress("");
			userInfo.setPreferenceString("shopping_province", "");
			userInfo.setPreferenceString("shopping_city", "");
			userInfo.setPreferenceString("shopping_area", "");
		}

	}

	private boolean isAddressComplete(ServiceAddressEntity entity) {
		boolean isComplete = false;
		if (entity != null) {
			String sheng = entity.getSheng();
			String shi = entity.getShi();
			String qu = entity.getQu();
			// Only empty strings count as missing; a null part passes this check.
			if ("".equals(sheng) || "".equals(shi) || "".equals(qu)) {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setCancelable(false);
				dialog.setMessage(R.string.your_shipping_address_information_is_not_complete);
				dialog.setButtons(R.string.cancel, R.string.completion,
						new ServiceAddressEditListener(this, entity));
				dialog.build().show();
			} else {
				isComplete = true;
			}
		}
		return isComplete;
	}



	public void showCityMismatchDialog() {
		if (dialog == null) {
			dialog = new MessageDialog(this);
		}
		dialog.setCancelable(false);
		dialog.setGravity(Gravity.CENTER);
		dialog.setMessage(R.string.please_select_the_area_where_the_address_of_the_city);
		dialog.setOutsideCancelable(false);
		dialog.setSingleButton(R.string.i_know,
				new AddressServiceDialogListener(this));
		dialog.build().show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// For example, with 3 addresses a long-press at position 4 is not consumed and shows no
		// dialog.
		if (addressList.size() + 1 == position) {
			return false;
		}

		clickedAddress = (ServiceAddressEntity) parent
				.getItemAtPosition(position); // 拿到长按项的数据
		// The dialog keeps the address id, and clickedAddress keeps the entity that
		// handleDeleteResult removes.
		showDeleteDialog(clickedAddress.getId());
		return true;
	}

	public void showDeleteDialog(final String addressID) {
		if (dialog == null) {
			dialog = new MessageDialog(this);
		}
		dialog.setCancelable(false);
		dialog.setMessage(R.string.confirm_to_delect);
		dialog.setGravity(Gravity.CENTER);
		dialog.setOutsideCancelable(false);
		dialog.setButtons(R.string.cancel, R.string.confirm,
				new ServiceAddressDialogListener(this, addressID));

		dialog.build().show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_create_address: {
			Intent intent = new Intent(this, AddAddressOfServiceActivity.class);
			intent.putExtra("type", "1");
			// Request code 0 is never checked; onActivityResult reloads based only on the
			// isRefresh extra.
			startActivityForResult(intent, 0);
			break;
		}
		case R.id.tv_add: {
			Intent intent = new Intent(this, AddAddressOfServiceActivity.class);
			intent.putExtra("type", "1");
			// The same screen as above, with IS_FIRST added to the extras.
			intent.putExtra("IS_FIRST", true);
			startActivityForResult(intent, 0);
			break;
		}
		case R.id.imageButton_titleBarLeft:
			this.finish();
			break;
		case R.id.tv_reload:
			loadAddresses(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			// Offline, completion of the refresh is posted to the view and a toast is shown;
			// loadAddresses below then only shows the network panel.
			refreshView.post(new AddressListRefreshCompleteRunnable(this));
			ToastUtils.showToast(activity, R.string.network_is_disabled);
		}
		// False skips the loading dialog, because the pull-to-refresh header already shows
		// progress.
		loadAddresses(false);
	}

}
