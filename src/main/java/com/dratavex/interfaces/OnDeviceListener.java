/*
 * A single-method callback with no arguments and no result, invoked as onDeviceClick.
 */
package com.dratavex.interfaces;

public interface OnDeviceListener {

	public void onDeviceClick();
}
