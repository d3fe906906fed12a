/*
 * Parses a response string through JsonUtils into a comment text and a nickname, exposed by
 * getters only.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.utils.JsonUtils;

public class PersonalHuiFuEntity {
	private String comment;
	private String nickname;

	public static PersonalHuiFuEntity getInstance(String data) {
		return JsonUtils.fromJson(data,
				PersonalHuiFuEntity.class);
	}

	public String getComment() {
		return comment;
	}

	public String getNickname() {
		return nickname;
	}

}
