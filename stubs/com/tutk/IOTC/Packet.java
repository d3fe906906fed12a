// Stand-in for the TUTK IOTC camera SDK: byte helpers for IOCTRL payloads.
package com.tutk.IOTC;

public class Packet {
	/** Reads the 4-byte little-endian int at data[offset]. */
	public static int byteArrayToInt_Little(byte[] data, int offset) {
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
				| ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
	}
}
