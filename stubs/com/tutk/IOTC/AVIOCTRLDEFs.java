// Stand-in for the TUTK IOTC camera SDK: IOCTRL type numbers, event types and the request/reply structures the app uses.
package com.tutk.IOTC;

import java.util.Calendar;

public class AVIOCTRLDEFs {
	// Request types; the same numbers stand as literals in the app's other callers (808, 810, 816).
	public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 808;
	public static final int IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ = 810;
	public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 816;
	// Wi-Fi of the camera: values chosen here (no camera answers them).
	public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_REQ = 832;
	public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_RESP = 833;
	public static final int IOTYPE_USER_IPCAM_SETWIFI_REQ = 834;
	// Playback of a recorded event: value chosen here.
	public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL = 794;
	public static final int AVIOCTRL_RECORD_PLAY_START = 16;
	public static final int AVIOCTRL_RECORD_PLAY_STOP = 1;

	// Event types (case labels). Values chosen here: the app's handlers skip the notification for
	// events 4 and 6, so those are the two "alarm is over" events (motion pass, I/O alarm pass).
	public static final int AVIOCTRL_EVENT_ALL = 0;
	public static final int AVIOCTRL_EVENT_MOTIONDECT = 1;
	public static final int AVIOCTRL_EVENT_VIDEOLOST = 2;
	public static final int AVIOCTRL_EVENT_IOALARM = 3;
	public static final int AVIOCTRL_EVENT_MOTIONPASS = 4;
	public static final int AVIOCTRL_EVENT_VIDEORESUME = 5;
	public static final int AVIOCTRL_EVENT_IOALARMPASS = 6;
	public static final int AVIOCTRL_EVENT_EXPT_REBOOT = 16;
	public static final int AVIOCTRL_EVENT_SDFAULT = 17;

	/** Writes v little-endian at buf[offset], the byte order the app reads replies in (Packet.byteArrayToInt_Little). */
	static void putIntLittle(byte[] buf, int offset, int v) {
		buf[offset] = (byte) v;
		buf[offset + 1] = (byte) (v >>> 8);
		buf[offset + 2] = (byte) (v >>> 16);
		buf[offset + 3] = (byte) (v >>> 24);
	}

	/** Device information request: no arguments, 4 reserved bytes. */
	public static class SMsgAVIoctrlDeviceInfoReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	/** Supported streams request: no arguments, 4 reserved bytes. */
	public static class SMsgAVIoctrlGetSupportStreamReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	/** Audio output format request: channel 0, then 4 reserved bytes. */
	public static class SMsgAVIoctrlGetAudioOutFormatReq {
		public static byte[] parseContent() {
			return new byte[8];
		}
	}

	/** Format request for one external storage: its index, then 4 reserved bytes. */
	public static class SMsgAVIoctrlFormatExtStorageReq {
		public static byte[] parseContent(int storage) {
			byte[] result = new byte[8];
			putIntLittle(result, 0, storage);
			return result;
		}
	}

	/**
	 * An 8-byte date and time in an event reply. Layout chosen here: year (2 bytes little-endian),
	 * month, day, weekday, hour, minute, second.
	 */
	public static class STimeDay {
		private final int year;
		private final int month;
		private final int day;
		private final int hour;
		private final int minute;
		private final int second;

		public STimeDay(byte[] data) {
			year = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
			month = data[2] & 0xFF;
			day = data[3] & 0xFF;
			hour = data[5] & 0xFF;
			minute = data[6] & 0xFF;
			second = data[7] & 0xFF;
		}

		/**
		 * The time in the default time zone. The month (1 to 12) goes into Calendar.MONTH as it
		 * stands, one month late: every screen that shows it takes that month off again.
		 */
		public long getTimeInMillis() {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(year, month, day, hour, minute, second);
			return calendar.getTimeInMillis();
		}
	}

	/** Playback control: channel, command, a parameter, then the event's time as an STimeDay (8 bytes). */
	public static class SMsgAVIoctrlPlayRecord {
		public static byte[] parseContent(int channel, int command, int param, long timeInMillis) {
			byte[] result = new byte[20];
			putIntLittle(result, 0, channel);
			putIntLittle(result, 4, command);
			putIntLittle(result, 8, param);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeInMillis);
			int year = calendar.get(Calendar.YEAR);
			result[12] = (byte) year;
			result[13] = (byte) (year >>> 8);
			result[14] = (byte) (calendar.get(Calendar.MONTH) + 1);
			result[15] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
			result[16] = (byte) calendar.get(Calendar.DAY_OF_WEEK);
			result[17] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
			result[18] = (byte) calendar.get(Calendar.MINUTE);
			result[19] = (byte) calendar.get(Calendar.SECOND);
			return result;
		}
	}

	/** Wi-Fi list request: no arguments, 4 reserved bytes. */
	public static class SMsgAVIoctrlListWifiApReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	/** Join request: SSID and password, 32 bytes each (NUL-padded), then mode and encryption. */
	public static class SMsgAVIoctrlSetWifiReq {
		public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
			byte[] result = new byte[68];
			System.arraycopy(ssid, 0, result, 0, Math.min(32, ssid.length));
			System.arraycopy(password, 0, result, 32, Math.min(32, password.length));
			result[64] = mode;
			result[65] = enctype;
			return result;
		}
	}

	/** One Wi-Fi access point seen by the camera. */
	public static class SWifiAp {
		/** Size of one access point in a list reply: SSID (32 bytes), mode, encryption, signal, status. */
		public static final int SIZE = 36;

		/** Reads the access point at data[offset]. */
		public SWifiAp(byte[] data, int offset) {
			ssid = new byte[32];
			System.arraycopy(data, offset, ssid, 0, 32);
			mode = data[offset + 32];
			enctype = data[offset + 33];
			signal = data[offset + 34];
			status = data[offset + 35];
		}

		public byte mode;
		public byte status;
		/** NUL-padded SSID. */
		public byte[] ssid;
		/** Encryption: 0 invalid, 1 none, 2 WEP, 3 WPA TKIP, 4 WPA AES, 5 WPA2 TKIP, 6 WPA2 AES (as WifiSelectedListener names them). */
		public byte enctype;
		/** Signal strength in percent. */
		public byte signal;
	}
}
