// Stand-in for the EZVIZ cloud SDK (a plain device and cloud stand-in): no EZVIZ service is reached. The cameras in
// reach are those a tester or a test plugs in (plugIn: serial and verify code); an account, known by the access token
// the app's server hands out, holds the cameras added to it; a live stream's address is under the API address given.
package com.videogo.openapi;

import android.app.Application;
import android.graphics.Bitmap;

import com.videogo.exception.BaseException;

import com.videogo.openapi.bean.resp.CameraInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EzvizAPI {
	private static EzvizAPI instance;

	/** The cameras in reach: serial to verify code. */
	private static final Map<String, String> devices = new ConcurrentHashMap<String, String>();

	/** Each account's cameras, by its access token. */
	private static final Map<String, List<CameraInfo>> accounts = new ConcurrentHashMap<String, List<CameraInfo>>();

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

	/** A camera with this serial and verify code is switched on within reach. */
	public static void plugIn(String deviceSerial, String verifyCode) {
		devices.put(deviceSerial, verifyCode);
	}

	public void setServerUrl(String apiUrl, String webUrl) {
		this.apiUrl = apiUrl;
		this.webUrl = webUrl;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/** The signed-in account's cameras. */
	private List<CameraInfo> account() throws BaseException {
		if (accessToken == null || accessToken.isEmpty()) {
			throw new BaseException("未登录萤石账号");
		}
		return accounts.computeIfAbsent(accessToken, token -> new ArrayList<CameraInfo>());
	}

	private CameraInfo camera(String cameraId) throws BaseException {
		for (CameraInfo camera : account()) {
			if (camera.getCameraId().equals(cameraId) || camera.getDeviceSerial().equals(cameraId)) {
				return camera;
			}
		}
		throw new BaseException("没有该摄像头: " + cameraId);
	}

	/** Where the cover snapshot of a camera is kept: <cache>/ezviz_snapshot/<cameraId>.jpg. */
	public String getSnapshotPath(String cameraId) {
		File base = application != null ? application.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
		return new File(new File(base, "ezviz_snapshot"), cameraId + ".jpg").getPath();
	}

	/** Takes a (blank) picture from the camera into its snapshot path. */
	public String getCameraSnapshot(String cameraId) throws BaseException {
		camera(cameraId);
		File file = new File(getSnapshotPath(cameraId));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			throw new BaseException(e.getMessage());
		}
		return file.getPath();
	}

	/** One page of the account's cameras, in the order added. */
	public List<CameraInfo> getCameraList(int pageStart, int pageSize) throws BaseException {
		List<CameraInfo> all = account();
		int from = Math.min(pageStart * pageSize, all.size());
		return new ArrayList<CameraInfo>(all.subList(from, Math.min(from + pageSize, all.size())));
	}

	/** Removes a camera from the account. */
	public void deleteDevice(String deviceSerial) throws BaseException {
		account().remove(camera(deviceSerial));
	}

	/** The address of a camera's live stream (quality 0 fluent, 1 balanced, 2 HD). */
	public String getRealPlayUrl(String cameraId, int quality) throws BaseException {
		return apiUrl + "/live/" + camera(cameraId).getDeviceSerial() + ".m3u8?quality=" + quality;
	}

	/** Pan, tilt, zoom or flip a camera of the account. */
	public void controlPTZ(String cameraId, int command, boolean start, int speed) throws BaseException {
		// This only checks that the camera is on the account: command, start and speed are ignored
		// and nothing moves, unlike EZVIZ, which drives the camera.
		camera(cameraId);
	}

	/** Sends the Wi-Fi name and password to a new camera over the air; only a camera in reach hears it. */
	public void configWifi(String deviceSerial, String ssid, String password) throws BaseException {
		// This only checks that the serial was plugged in: the SSID and password are ignored and
		// no camera joins a network, unlike EZVIZ's Wi-Fi setup.
		if (!devices.containsKey(deviceSerial)) {
			throw new BaseException("未找到设备");
		}
	}

	/** Adds a camera in reach to the account with its verify code. */
	public void addDevice(String deviceSerial, String verifyCode) throws BaseException {
		List<CameraInfo> cameras = account();
		if (!devices.containsKey(deviceSerial) || !devices.get(deviceSerial).equals(verifyCode)) {
			throw new BaseException("设备验证码错误");
		}
		for (CameraInfo camera : cameras) {
			if (camera.getDeviceSerial().equals(deviceSerial)) {
				throw new BaseException("设备已添加");
			}
		}
		cameras.add(new CameraInfo(deviceSerial + "01", "摄像头" + deviceSerial, deviceSerial));
	}
}
