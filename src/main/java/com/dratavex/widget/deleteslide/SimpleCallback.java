/*
 * A no-argument callback, run through onAction.
 */
package com.dratavex.widget.deleteslide;

public interface SimpleCallback {
	public void onAction();
}
