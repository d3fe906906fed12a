/*
 * Single-method callback that hands one string result to its implementer.
 */
package com.dratavex.widget;

public interface ResultCallback {
	public void onResult(String result);
}
