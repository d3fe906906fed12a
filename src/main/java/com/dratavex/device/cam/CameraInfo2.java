/*
 * Plain record of one camera entry. All fields are public and screens change them in place, as
 * EditDeviceActivity does after saving its name and account. Fields that nobody sets keep the
 * defaults given here.
 */
package com.dratavex.device.cam;

import android.graphics.Bitmap;

/**
 * 摄像头信息: one camera of the user's list, as stored in the device table and as the server's
 * camera list (JsonUtils.parseCamDevInfojson) gives it; the screens add its connection state.
 */
public class CameraInfo2 {
	/** Row id in the local device table. */
	public long dbId;
	/** Id of the CameraDevice this entry shows (the "requestDevice" of handler messages). */
	public String uuid;
	public String nickname;
	/** The camera's TUTK UID. */
	public String uid;
	public String devName;
	public String devPwd;
	public String viewAccount;
	public String viewPassword;
	/** Connection status text shown in the list. */
	public String status;
	/** Stored event_notification value: 0 lights, 1 sound, 2 vibrate, other all of them. */
	public int notifyMode;
	/**
	 * Stored in the device row and written back by EditDeviceActivity's save.
	 */
	public int channel;
	public Bitmap snapshot;
	/** Id of the camera on the server. */
	public int serverId;
	/** Whether event notifications are on. */
	public boolean eventNotification;
	public boolean online;
	/**
	 * -1 until a session mode has been recorded.
	 */
	public int sessionMode = -1;
	/** Whether to offer formatting when the SD card is unusable (ask_format_sdcard). */
	public boolean showTipsForFormatSdCard = true;

	public CameraInfo2() {
	}

	/**
	 * Leaves devName, devPwd, serverId, eventNotification and online at null, 0 or false,
	 * sessionMode at -1 and showTipsForFormatSdCard at true.
	 */
	public CameraInfo2(long dbId, String uuid, String nickname, String uid, String viewAccount, String viewPassword,
			String status, int notifyMode, int channel, Bitmap snapshot) {
		this.dbId = dbId;
		this.uuid = uuid;
		this.nickname = nickname;
		this.uid = uid;
		this.viewAccount = viewAccount;
		this.viewPassword = viewPassword;
		this.status = status;
		this.notifyMode = notifyMode;
		this.channel = channel;
		this.snapshot = snapshot;
	}
}
