/*
 * Wraps a TUTK Camera with the camera's UID and a random uuid per object, and answers feature
 * checks by whether the given channel is connected.
 */
package com.dratavex.device.cam;

import com.tutk.IOTC.Camera;

import java.util.UUID;

/**
 * 摄像头设备: a TUTK camera of the user's list, known by its UID and by a uuid of this session.
 */
public class CameraDevice extends Camera {
	/** 1 while connecting, as the screens set it after starting the connection. */
	public int status;

	/**
	 * New for every object, so two CameraDevice instances for the same UID never share a uuid.
	 */
	private final String uuid = UUID.randomUUID().toString();
	private final String uid;

	/** The name and view account are the list's; the account is given to start() when the channel opens. */
	public CameraDevice(String nickname, String uid, String viewAccount, String viewPassword) {
		this.uid = uid;
	}

	public String getUuid() {
		return uuid;
	}

	public String getUid() {
		return uid;
	}

	/** Recorded events can be listed only from a camera whose channel is connected. */
	public boolean isEventSupported(int avChannel) {
		// Gives the same answer as canFormatSdCard and supportsRecordSetting: all three only ask
		// isChannelConnected.
		return isChannelConnected(avChannel);
	}

	/** The SD card can be formatted only over a connected channel. */
	public boolean canFormatSdCard(int avChannel) {
		return isChannelConnected(avChannel);
	}

	/** The recording mode can be set only over a connected channel. */
	public boolean supportsRecordSetting(int avChannel) {
		return isChannelConnected(avChannel);
	}
}
