/*
 * Lists the cameras of the user's EZVIZ account and handles each row's play, delete, picture and
 * video buttons through the adapter's item listener. LoadCameraTask fetches the list off the main
 * thread and replaces the adapter's contents. It runs on create and when the add-device broadcast
 * arrives. Deletion goes through a confirm dialog; DeleteCameraTask then removes the device from
 * EZVIZ and reports it to the app server. Pictures and videos are opened from files under VideoGo
 * on external storage.
 */
package com.dratavex.device.cam2.cameralist;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.app.CaptureCustomActivty;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.cam2.common.AddDeviceUrls;
import com.dratavex.device.cam2.realplay.RealPlayActivity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.resp.CameraInfo;

import java.io.File;
import java.util.List;

/**
 * 萤石摄像头列表: the cameras of the user's EZVIZ account; play, delete, pictures and videos.
 */
public class CameraListActivity extends BaseActivity implements CameraListAdapter.OnItemActionListener {
	/**
	 * Action of the broadcast that AddDeviceReceiver listens for. The receiver is registered
	 * privately in onCreate and unregistered in onDestroy.
	 */
	static final String ADD_DEVICE_SUCCESS_ACTION = "com.videogo.action.ADD_DEVICE_SUCCESS_ACTION";
	private static final int PAGE_SIZE = 20;

	PullToRefreshListView refreshView;
	CameraListAdapter adapter;
	CameraInfo selectedCamera;
	private View emptyView;
	private AddDeviceReceiver addDeviceReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ezviz_camera_list);
		initTitleBar();
		showTitleText("萤石摄像头");
		setRightButtonImage(R.drawable.ezviz_add_camera);
		setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CameraListActivity.this, CaptureCustomActivty.class);
				intent.putExtra("intent_type", 13107);
				startActivity(intent);
			}
		});
		emptyView = findView(R.id.camera_list_empty);
		refreshView = findView(R.id.camera_listview);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		adapter = new CameraListAdapter(this);
		adapter.setItemListener(this);
		refreshView.setAdapter(adapter);
		addDeviceReceiver = new AddDeviceReceiver(this);
		CommonUtils.registerPrivateReceiver(this, addDeviceReceiver, new IntentFilter(ADD_DEVICE_SUCCESS_ACTION));
		refreshCameraList(false);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(addDeviceReceiver);
		// The adapter's snapshot work stops and its cached images are dropped together with the
		// screen.
		adapter.stopSnapshotExecutor();
		adapter.clearImageCache();
		super.onDestroy();
	}

	void onAddDeviceSuccess() {
		refreshCameraList(false);
	}

	/** Loads the account's cameras again; fromPull when the list was pulled down. */
	void refreshCameraList(boolean fromPull) {
		// Each call starts its own task, and results are applied in the order the tasks finish.
		new LoadCameraTask().execute();
	}

	private class LoadCameraTask extends AsyncTask<Void, Void, List<CameraInfo>> {
		private String error;

		@Override
		protected List<CameraInfo> doInBackground(Void... params) {
			try {
				// Passes 0 and PAGE_SIZE (20) to getCameraList. An EZVIZ BaseException turns into
				// a null result, with its message kept in error.
				return EzvizAPI.getInstance().getCameraList(0, PAGE_SIZE);
			} catch (BaseException e) {
				error = e.getMessage();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<CameraInfo> cameras) {
			// The pull indicator is closed on success and on failure alike.
			refreshView.onRefreshComplete();
			// On failure the current rows stay and only a toast is shown.
			if (cameras == null) {
				ToastUtil.showToast(CameraListActivity.this, "获取摄像头列表失败");
				return;
			}
			// The rows are replaced, not merged, so a camera gone from the account disappears. An
			// empty result shows emptyView.
			adapter.clearCameras();
			for (CameraInfo camera : cameras) {
				adapter.addCamera(camera);
			}
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(cameras.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** 删除设备: removes the camera from the EZVIZ account, then tells the server. */
	class DeleteCameraTask extends AsyncTask<CameraInfo, Void, CameraInfo> {
		final CameraListActivity activity = CameraListActivity.this;

		@Override
		protected CameraInfo doInBackground(CameraInfo... cameras) {
			try {
				EzvizAPI.getInstance().deleteDevice(cameras[0].getDeviceSerial());
				return cameras[0];
			} catch (BaseException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(CameraInfo camera) {
			// A null result means deleteDevice threw, and the row stays.
			if (camera == null) {
				ToastUtil.showToast(activity, "删除设备失败");
				return;
			}
			// The row is removed as soon as EZVIZ accepts the deletion, before the app server
			// answers. SyncBackendResponseHandler receives that answer.
			adapter.removeCamera(camera);
			adapter.notifyDataSetChanged();
			RequestParams params = HttpRequestHelper.getUserParams(activity);
			params.put("mid", String.valueOf(userInfo.getMid()));
			params.put("conf_id", "1");
			params.put("devices_id", camera.getDeviceSerial());
			HttpRequestHelper.postRequestWithParams(activity, AddDeviceUrls.DELETE_DEVICE_URL, params,
					new SyncBackendResponseHandler(this));
		}
	}

	@Override
	public void onPlayClick(BaseAdapter baseAdapter, View view, int position) {
		CameraInfo camera = adapter.getCamera(position);
		if (camera != null) {
			Intent intent = new Intent(this, RealPlayActivity.class);
			intent.putExtra(RealPlayActivity.EXTRA_CAMERA_INFO, camera);
			startActivity(intent);
		}
	}

	@Override
	public void onDeleteClick(BaseAdapter baseAdapter, View view, int position) {
		// Kept in a field for DeleteConfirmListener, which is built without the position.
		selectedCamera = adapter.getCamera(position);
		if (selectedCamera != null) {
			new AlertDialog.Builder(this).setMessage("确定删除该设备？")
					.setPositiveButton("删除", new DeleteConfirmListener(this))
					.setNegativeButton("取消", new CancelClickListener(this)).show();
		}
	}

	@Override
	public void onPictureClick(BaseAdapter baseAdapter, View view, int position) {
		openLatest(position, ".jpg", "image/*", "暂无截图");
	}

	@Override
	public void onVideoClick(BaseAdapter baseAdapter, View view, int position) {
		openLatest(position, ".mp4", "video/*", "暂无录像");
	}

	/** Opens the camera's newest picture or video kept under VideoGo. */
	private void openLatest(int position, String suffix, String type, String none) {
		CameraInfo camera = adapter.getCamera(position);
		if (camera == null) {
			return;
		}
		String directory = Environment.getExternalStorageDirectory().getPath() + "/VideoGo";
		List<String> files = adapter.findFiles(directory, camera.getDeviceSerial() + suffix, true);
		File latest = null;
		for (String path : files) {
			File file = new File(path);
			// Keeps the newest file by modification time; when times are equal, the file met first
			// is kept. With no match, latest stays null and the none text is shown.
			if (latest == null || file.lastModified() > latest.lastModified()) {
				latest = file;
			}
		}
		if (latest == null) {
			ToastUtil.showToast(this, none);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(latest), type);
		startActivity(intent);
	}
}
