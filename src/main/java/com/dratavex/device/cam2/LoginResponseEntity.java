/*
 * Parses a login response JSON string through JsonUtils into a token and a return code. The values
 * are read back through getters, and the class has no setters.
 */
package com.dratavex.device.cam2;

import com.dratavex.utils.JsonUtils;

/**
 * 平台认证接口返回值
 */
public class LoginResponseEntity {

	// token	登录令牌
	// code	返回码
	private String token, code;

	public static LoginResponseEntity getInstance(String s) {
		return JsonUtils.fromJson(s, LoginResponseEntity.class);
	}

	public String getCode() {
		return code;
	}

	public String getToken() {
		return token;
	}

}
