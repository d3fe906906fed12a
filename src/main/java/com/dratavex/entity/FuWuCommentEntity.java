/*
 * Read-only row of five strings, plus a static helper that builds a list of such rows from the
 * data array of an org.json object using Gson.
 */
package com.dratavex.entity;

import com.google.gson.Gson;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class FuWuCommentEntity {
	private String s_comface;
	private String nickname;
	private String content;
	private String createtime;
	private String pingfen;

	public String getS_comface() {
		return s_comface;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPingfen() {
		return pingfen;
	}

	/**
	 * 从评论列表返回数据的 data 数组解析出评论，没有 data 数组时为空列表
	 */
	public static ArrayList<FuWuCommentEntity> parseCommentDataList(JSONObject object) {
		// object must be non-null, since optJSONArray is called on it directly; the list follows
		// the array's order.
		ArrayList<FuWuCommentEntity> list = new ArrayList<FuWuCommentEntity>();
		JSONArray array = object.optJSONArray("data");
		if (array != null) {
			// One Gson instance serves every element; optString turns each element back into JSON
			// text, which Gson parses into a new row, ignoring keys that match no field.
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				list.add(gson.fromJson(array.optString(i), FuWuCommentEntity.class));
			}
		}
		return list;
	}
}
