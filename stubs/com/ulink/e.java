// Stand-in for the ulink device library: one device found by a scan (device id halves, MAC halves, encryption type).
package com.ulink;

public class e {
	private final int pidHigh;
	private final int pidLow;
	private final int macHigh;
	private final int macLow;
	private final int encryption;

	public e(int macHigh, int macLow, int pidHigh, int pidLow, int encryption) {
		this.macHigh = macHigh;
		this.macLow = macLow;
		this.pidHigh = pidHigh;
		this.pidLow = pidLow;
		this.encryption = encryption;
	}

	public int a() {
		return macHigh;
	}

	public int b() {
		return macLow;
	}

	public int c() {
		return pidHigh;
	}

	public int d() {
		return pidLow;
	}

	public int e() {
		return encryption;
	}
}
