/*
 * Screen for adding a camera by UID, security code and nickname. It reads an optional scanned UID
 * and a position id from the launching intent, fills the UID field, and hands the scan, search, OK
 * and cancel clicks to separate listener objects that are each given this activity. A scan result
 * that comes back to onActivityResult replaces the UID field. submitDeviceAdd posts the user's
 * request parameters plus deviceId to the add-device endpoint, so deviceId must be set before it
 * is called. The search result adapter reads the activity's deviceList directly, so it shows
 * whatever that list holds when it is refreshed.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.device.cam2.common.AddDeviceUrls;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends Activity {

	protected String deviceId;

	/**
	 * Alias for the activity, used where an outer Activity reference is passed, as in
	 * submitDeviceAdd.
	 */
	AddDeviceActivity self = this;
	Logger2 logger = LoggerFactory.getDefaultLogger();

	EditText uidInput;
	EditText securityCodeInput;
	EditText nickNameInput;
	private Button scanButton;
	private Button searchButton;
	private Button okButton;
	private Button cancelButton;

	UserPreferences userManager;

	private static final String APK_DOWNLOAD_URL = "http://push.iotcplatform.com/release/BarcodeScanner.apk";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置标题
		setTitle(getText(R.string.dialog_AddCamera));
		setContentView(R.layout.add_device);
		
		userManager = UserPreferences.getInstance(this);
		// Missing extras give false for flag and null for posid, and that null replaces the empty
		// default of posId.
		flag = getIntent().getBooleanExtra("flag", false);

		posId = getIntent().getStringExtra("posid");
		uidInput = (EditText) findViewById(R.id.edtUID);
		try {
			// When the activity was not started with a scan result the extra is null, and
			// setText(null) leaves the field empty.
			String result = getIntent().getStringExtra("SCAN_RESULT");
			uidInput.setText(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		securityCodeInput = (EditText) findViewById(R.id.edtSecurityCode);
		nickNameInput = (EditText) findViewById(R.id.edtNickName);

		scanButton = (Button) findViewById(R.id.btnScan);
		scanButton.setOnClickListener(scanListener);

		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(searchListener);

		okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(okListener);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(cancelListener);

		// The handler is created on the main thread without a looper argument, so
		// AddDeviceCallback runs on the UI thread.
		handler = new Handler(new AddDeviceCallback(this));

		// Keeps the soft keyboard hidden when the form first opens, until the user taps a field.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 0 with RESULT_OK changes the UID; a cancelled result or any other
		// request code leaves the field as it was.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				if (uidInput != null) {
					String result = intent.getStringExtra("SCAN_RESULT");
					uidInput.setText(result);
				}
			}
		}
	}

	final void submitDeviceAdd() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", String.valueOf(userManager.getMid2()));
		// The request combines the user parameters from HttpRequestHelper with mid, a fixed
		// conf_id of 2 and the current deviceId.
		params.put("conf_id", "2");
		params.put("devices_id", deviceId);
		HttpRequestHelper.postJsonRequestWithParams(self,AddDeviceUrls.ADD_DEVICE_URL,params,new SyncResponseHandler(this));
	}

	private final int mode = 0;
	private View.OnClickListener scanListener = new AddDeviceScanClickListener(
			this);

	/**
	 * Pairs a mode number with a text value; the private constructor means only code inside
	 * AddDeviceActivity can create one.
	 */
	class DeviceSetting {
		private int mode;
		private String text;

		private DeviceSetting() {
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getMode() {
			return mode;
		}

		public String getText2() {
			return text;
		}
	}

	class SearchResultAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public SearchResultAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows no rows instead of throwing.
			return deviceList == null ? 0 : deviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when the list is reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DeviceInfo device = (DeviceInfo) getItem(position);

			ResultViewHolder holder = null;
			// A recycled row keeps its ResultViewHolder in the view tag, so findViewById runs only
			// once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_device_result,
						null);

				holder = new ResultViewHolder();

				holder.uidView = (TextView) convertView.findViewById(R.id.uid);
				holder.ipView = (TextView) convertView.findViewById(R.id.ip);

				convertView.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView.getTag();
			}

			holder.uidView.setText(device.uid);
			holder.ipView.setText(device.ip);

			return convertView;
		}

		public final class ResultViewHolder {
			public TextView uidView;
			public TextView ipView;
		}
	}

	/**
	 * One search result, shown by SearchResultAdapter as a UID line and an IP line.
	 */
	class DeviceInfo {
		public String uid;
		public String ip;

		public DeviceInfo(String uid, String ip, int port) {
			this.uid = uid;
			this.ip = ip;
		}
	}

	List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
	boolean flag;
	String posId = "";

	private View.OnClickListener searchListener = new DeviceSearchHolder(this);
	private View.OnClickListener okListener = new AddDeviceClickListener(this);

	/**
	 * True only when external storage is mounted read-write; read-only media reports a different
	 * state.
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Hands the file to whichever app handles the package-archive MIME type, in a new task.
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");

		startActivity(intent);
	}

	/**
	 * Opens the URL only if it is http or https; any other string is ignored without an error.
	 */
	private void openUrl(String url) throws Exception {
		if (URLUtil.isNetworkUrl(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}
	}

	Bundle savedState = null;

	@Override
	public void onBackPressed() {
		// Only a launch with the AddCameraDeviceListActivity action sets an explicit
		// RESULT_CANCELED with an empty intent; any other launch finishes without setting a result
		// here.
		if (getIntent().getAction() != null
				&& getIntent().getAction().equals("AddCameraDeviceListActivity")) {
			setResult(Activity.RESULT_CANCELED, new Intent());
		}

		finish();
	}
	private Handler handler;

	private View.OnClickListener cancelListener = new CloseClickListener(this);
}
