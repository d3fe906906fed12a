/*
 * Turns the manager's queued messages into JPush calls. An alias message sets only the alias and a
 * tags message sets only the tags, with null for the other value, and each uses its own callback.
 * Being built with the no-arg Handler constructor, it runs on the looper of the thread that
 * created the manager.
 */
package com.dratavex.utils;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class TagAliasHandler extends Handler {

	final PushTagManager owner;

	TagAliasHandler(PushTagManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case PushTagManager.ALIAS_SET_WHAT:
			owner.logger.info("Set alias in handler");

			/**
			 * 调用 JPush 接口来设置别名。
			 */
			JPushInterface.setAliasAndTags(PushTagManager.context, (String) msg.obj, null, owner.aliasCallback);
			break;

		case PushTagManager.TAG_SET_WHAT:
			owner.logger.info("Set tags in handler.");

			/**
			 * 调用 JPush 接口来设置标签。
			 */
			JPushInterface.setAliasAndTags(PushTagManager.context, null, (Set<String>) msg.obj, owner.tagsCallback);
			break;

		default:
			owner.logger.info("Unhandled msg - " + msg.what);
		}
	}
}
