/*
 * Lets the user rename a camera and change its view account and password. onCreate fills the
 * fields from the intent extras. save validates them, writes the row by dbId to the device table,
 * updates the matching entry in CamMainActivity.cameraInfos and returns RESULT_OK with the new
 * nickname. The advanced button passes the same extras on to AdvancedSettingActivity.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.ToastUtils;

/**
 * 修改摄像头信息: a camera's name and view account and password, kept in the device table.
 */
public class EditDeviceActivity extends BaseActivity {
	private long dbId;
	private String uuid;
	private String uid;
	private int channel;
	private EditText nicknameEdit;
	private EditText accountEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_device);
		initTitleBar();
		showTitleText("设备设置");
		Bundle extras = getIntent().getExtras();
		dbId = extras.getLong("db_id");
		uuid = extras.getString("dev_uuid");
		uid = extras.getString("dev_uid");
		channel = extras.getInt("camera_channel");
		((TextView) findView(R.id.edit_device_uid)).setText(uid);
		nicknameEdit = findView(R.id.edit_device_nickname);
		accountEdit = findView(R.id.edit_device_account);
		passwordEdit = findView(R.id.edit_device_password);
		nicknameEdit.setText(extras.getString("dev_nickname"));
		accountEdit.setText(extras.getString("view_acc"));
		passwordEdit.setText(extras.getString("view_pwd"));
		findView(R.id.edit_device_save).setOnClickListener(this);
		findView(R.id.edit_device_advanced).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.edit_device_save) {
			save();
		} else if (v.getId() == R.id.edit_device_advanced) {
			Intent intent = new Intent(this, AdvancedSettingActivity.class);
			// Same extras, so AdvancedSettingActivity finds dev_uid, camera_channel and the view
			// account it connects with.
			intent.putExtras(getIntent().getExtras());
			startActivity(intent);
		}
	}

	private void save() {
		String nickname = nicknameEdit.getText().toString().trim();
		String account = accountEdit.getText().toString().trim();
		// Unlike the name and the account, the password is kept as typed, spaces included, and may
		// be empty.
		String password = passwordEdit.getText().toString();
		if (nickname.length() == 0 || account.length() == 0) {
			ToastUtils.showToast(this, "名称和账号不能为空");
			return;
		}
		CameraInfo2 info = find();
		// Without a list entry the mode is 3, which falls in CameraInfo2's "all of them" case, and
		// the device name and password are written as "".
		int notifyMode = info == null ? 3 : info.notifyMode;
		new DBOpenHelperTool(this).updateDeviceInfoByDBID(dbId, uid, nickname, info == null ? "" : info.devName,
				info == null ? "" : info.devPwd, account, password, notifyMode, channel);
		// The in-memory entry is changed too, so the list shows the new values without reading the
		// table again.
		if (info != null) {
			info.nickname = nickname;
			info.viewAccount = account;
			info.viewPassword = password;
		}
		Intent result = new Intent();
		result.putExtra("retflag", true);
		result.putExtra("nickname", nickname);
		setResult(RESULT_OK, result);
		finish();
	}

	/** The camera list's entry for this camera. */
	private CameraInfo2 find() {
		for (CameraInfo2 info : CamMainActivity.cameraInfos) {
			// uuid is matched ignoring case; the first match wins.
			if (info.uuid != null && info.uuid.equalsIgnoreCase(uuid)) {
				return info;
			}
		}
		return null;
	}
}
