/*
 * Parses a login reply into the MessageResponseEntity fields plus one LoginMemberEntity, read back
 * through getMember.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class LoginMemberResponseEntity extends MessageResponseEntity {
	private LoginMemberEntity member;

	public static LoginMemberResponseEntity getInstance(String json) {
		LoginMemberResponseEntity entity = JsonUtils.fromJson(json,
				LoginMemberResponseEntity.class);
		return entity;
	}

	public LoginMemberEntity getMember() {
		return member;
	}
}
