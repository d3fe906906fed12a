/*
 * Receives the push service's result for an alias request and logs it. On code 6002, which the log
 * treats as a timeout, it re-posts the same alias to the owner's handler after 60 seconds, but
 * only while the network is up, so the retry runs through TagAliasHandler again.
 */
package com.dratavex.utils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
	final PushTagManager owner;

	AliasCallback(PushTagManager owner) {
		this.owner = owner;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		String logs;
		switch (code) {
		case 0:
			logs = "Set tag and alias success";
			owner.logger.info(logs);

			break;

		case 6002:
			logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
			owner.logger.info(logs);
			// 延迟 60 秒来调用 Handler 设置别名
			if (NetworkUtils.isNetworkAvailable(PushTagManager.context)) {
				// The delay is 1000 * 60 = 60,000 ms; the message carries the alias this callback
				// received.
				owner.handler.sendMessageDelayed(owner.handler.obtainMessage(PushTagManager.ALIAS_SET_WHAT, alias), 1000 * 60);
			} else {
				owner.logger.info("No network");
			}
			break;

		default:
			logs = "Failed with errorCode = " + code;
			owner.logger.info(logs);
		}
	}
}
