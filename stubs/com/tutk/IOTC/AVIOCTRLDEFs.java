// Stand-in for the TUTK IOTC camera SDK: IOCTRL type numbers, event types and the request/reply structures the app uses.
package com.tutk.IOTC;

import java.util.Calendar;

public class AVIOCTRLDEFs {
	// Request types; the same numbers stand as literals in the app's other callers (808, 810, 816).
	public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 808;
	public static final int IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ = 810;
	public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 816;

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

	/** One Wi-Fi access point seen by the camera. */
	public static class SWifiAp {
		/** NUL-padded SSID. */
		public byte[] ssid;
		/** Encryption: 0 invalid, 1 none, 2 WEP, 3 WPA TKIP, 4 WPA AES, 5 WPA2 TKIP, 6 WPA2 AES (as WifiSelectedListener names them). */
		public byte enctype;
		/** Signal strength in percent. */
		public byte signal;
	}
}
