/*
 * Keeps one shared manager that sends the user's push alias and tags to JPush. The setters
 * validate their input, then post a message to TagAliasHandler, which makes the JPush call.
 * AliasCallback and TagsCallback log the result and re-post the same message after 60 seconds on a
 * timeout. The Context is held in a static field that every getInstance call replaces.
 */
package com.dratavex.utils;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送别名与tags管理
 */
public class PushTagManager {
	static final int ALIAS_SET_WHAT = 1001;
	static final int TAG_SET_WHAT = 1002;

	Logger2 logger = LoggerFactory.getDefaultLogger();
	final Handler handler = new TagAliasHandler(this);
	final TagAliasCallback aliasCallback = new AliasCallback(this);
	final TagAliasCallback tagsCallback = new TagsCallback(this);

	private static PushTagManager instance;
	static Context context;

	private PushTagManager() {
	}

	public static PushTagManager getInstance(Context context) {
		// The context is replaced even when the instance already exists, so the handler and
		// callbacks use whichever context was passed last.
		PushTagManager.context = context;
		if (instance == null) {
			instance = new PushTagManager();
		}
		return instance;
	}

	public void updateUserAliasAndTags() {
		UserPreferences preferences = UserPreferences.getInstance(context);
		// A zero mid2 or estate id skips that step, leaving the previous alias or tags in place.
		if (preferences.getMid2() != 0) {
			setAlias("" + preferences.getMid2());// 用户mid2
		}
		if (preferences.getEstateId() != 0) {
			String city = "";
			if (preferences.getCity() == null) {
				city = "";
			} else {
				city = preferences.getCity();
			}
			// A null city becomes "", which must still pass isValidName or the whole tag set is
			// dropped.
			setTags(new String[] { "" + preferences.getEstateId(), city, "all" });// 消息推送标签 ，如：13932 ，北京 ，all
		}
	}

	public void resetPushTags() {
		setAlias("com_dratavex");
		// An empty array passes validation and posts an empty tag set.
		setTags(new String[] {});
	}

	/**
	 * 设置别名
	 * 
	 * @param alias
	 */
	public void setAlias(String alias) {
		// When isValidName rejects the alias, nothing is sent to the handler.
		if (!new RegexValidator().isValidName(alias)) {
			logger.info("无效别名");
			return;
		}

		handler.sendMessage(handler.obtainMessage(ALIAS_SET_WHAT, alias));
	}

	/**
	 * 设置标签
	 * 
	 * @param tags
	 */
	public void setTags(String[] tags) {
		Set<String> tagSet = new LinkedHashSet<String>();
		// If any tag fails, the method returns and none of the tags are sent; the LinkedHashSet
		// drops duplicates and keeps their order.
		for (String tag : tags) {
			if (!new RegexValidator().isValidName(tag)) {
				logger.info("无效标签");
				return;
			}
			tagSet.add(tag);
		}

		handler.sendMessage(handler.obtainMessage(TAG_SET_WHAT, tagSet));
	}
}
