// Stand-in for the EZVIZ SDK: one camera of the EZVIZ account.
package com.videogo.openapi.bean.resp;

import java.io.Serializable;
import java.util.Calendar;

public class CameraInfo implements Serializable {
	private String cameraId;
	private String cameraName;
	private String deviceSerial;
	private String picUrl;
	/** 1 online, 0 offline, as CameraListAdapter reads it. */
	private int status;
	/** 1 when the camera can pan, tilt or zoom, as the play screen reads them. */
	private int supportPtzLeftRight;
	private int supportPtzTopBottom;
	private int supportPtzZoom;

	/** A camera of the account, as the EZVIZ stand-in lists it: online, without pan, tilt or zoom. */
	public CameraInfo(String cameraId, String cameraName, String deviceSerial) {
		this.cameraId = cameraId;
		this.cameraName = cameraName;
		this.deviceSerial = deviceSerial;
		// The picture address is always empty here, so no cover picture loads, whereas EZVIZ gives
		// the address of the camera's cover picture.
		this.picUrl = "";
		this.status = 1;
	}

	public String getCameraId() {
		return cameraId;
	}

	public String getCameraName() {
		return cameraName;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getStatus() {
		return status;
	}

	public int getSupportPtzLeftRight() {
		return supportPtzLeftRight;
	}

	public int getSupportPtzTopBottom() {
		return supportPtzTopBottom;
	}

	public int getSupportPtzZoom() {
		return supportPtzZoom;
	}

	/** The time shown in the playing video; null, as no video plays. */
	public Calendar getOSDTime() {
		return null;
	}
}
