// Stand-in for the TUTK IOTC camera SDK: one camera found by a LAN search (none is ever found here).
package com.tutk.IOTC;

public class st_LanSearchInfo {
	/** NUL-padded text fields, as the callers trim them. */
	public byte[] UID;
	public byte[] IP;
	public int port;
}
