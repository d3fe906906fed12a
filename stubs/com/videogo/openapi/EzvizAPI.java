// Stand-in for the EZVIZ cloud SDK: no EZVIZ service is reached; the account has no camera.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;

import com.videogo.openapi.bean.resp.CameraInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EzvizAPI {
	private static EzvizAPI instance;

	private Application application;
	private String appKey;
	private String apiUrl;
	private String webUrl;
	private String accessToken;

	public static synchronized void init(Application application, String appKey) {
		EzvizAPI api = getInstance();
		api.application = application;
		api.appKey = appKey;
	}

	public static synchronized EzvizAPI getInstance() {
		if (instance == null) {
			instance = new EzvizAPI();
		}
		return instance;
	}

	public void setServerUrl(String apiUrl, String webUrl) {
		this.apiUrl = apiUrl;
		this.webUrl = webUrl;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Where the cover snapshot of a camera is kept: <cache>/ezviz_snapshot/<cameraId>.jpg. */
	public String getSnapshotPath(String cameraId) {
		File base = application != null ? application.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
		return new File(new File(base, "ezviz_snapshot"), cameraId + ".jpg").getPath();
	}

	/** Takes a snapshot from the camera; there is no EZVIZ camera to take it from. */
	public String getCameraSnapshot(String cameraId) throws BaseException {
		throw new BaseException("EZVIZ camera not reachable: " + cameraId);
	}

	/** One page of the account's cameras; the EZVIZ account here has none. */
	public List<CameraInfo> getCameraList(int pageStart, int pageSize) throws BaseException {
		return new ArrayList<CameraInfo>();
	}

	/** Removes a camera from the EZVIZ account; there is no EZVIZ service to ask. */
	public void deleteDevice(String deviceSerial) throws BaseException {
		throw new BaseException("EZVIZ service not reachable: " + deviceSerial);
	}

	/** The address of a camera's live stream (quality 0 fluent, 1 balanced, 2 HD); there is no EZVIZ service to give one. */
	public String getRealPlayUrl(String cameraId, int quality) throws BaseException {
		throw new BaseException("EZVIZ service not reachable: " + cameraId);
	}

	/** Pan, tilt, zoom or flip a camera; there is no EZVIZ camera to move. */
	public void controlPTZ(String cameraId, int command, boolean start, int speed) throws BaseException {
		throw new BaseException("EZVIZ camera not reachable: " + cameraId);
	}

	/** Sends the Wi-Fi name and password to a new camera over the air; there is no camera to hear it. */
	public void configWifi(String deviceSerial, String ssid, String password) throws BaseException {
		throw new BaseException("EZVIZ camera not reachable: " + deviceSerial);
	}

	/** Adds a camera to the EZVIZ account; there is no EZVIZ service to ask. */
	public void addDevice(String deviceSerial, String verifyCode) throws BaseException {
		throw new BaseException("EZVIZ service not reachable: " + deviceSerial);
	}
}
