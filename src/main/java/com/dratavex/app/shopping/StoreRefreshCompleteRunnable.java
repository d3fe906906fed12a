/*
 * Ends the store screen's pull-to-refresh through the handler's activity; StorePtrHandler posts it
 * when there is no network.
 */
package com.dratavex.app.shopping;

class StoreRefreshCompleteRunnable implements Runnable {

	final StorePtrHandler handler;

	StoreRefreshCompleteRunnable(StorePtrHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.ptrFragmeLayout.refreshComplete();
	}
}
