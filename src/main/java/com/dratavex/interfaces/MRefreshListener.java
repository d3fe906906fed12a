/*
 * A single-method callback with no arguments and no result, invoked as onMRefresh.
 */
package com.dratavex.interfaces;

public interface MRefreshListener {

	public void onMRefresh();
}
