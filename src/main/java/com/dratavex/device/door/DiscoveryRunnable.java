/*
 * Runs when posted after a Bluetooth search and hands the fragment to
 * BluetoothChatFragment.runMatchScannedDoors, which matches the doors found.
 */
package com.dratavex.device.door;

/**
 * 搜索结束: after the Bluetooth search has run a while, matches the doors found with the user's doors.
 */
class DiscoveryRunnable implements Runnable {
	final BluetoothChatFragment fragment;

	DiscoveryRunnable(BluetoothChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		BluetoothChatFragment.runMatchScannedDoors(fragment);
	}
}
