// Stand-in for the WeChat SDK: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/** errCode of a request that was carried out. */
	public static final int ERR_OK = 0;
	/** errCode of a request that the user cancelled. */
	public static final int ERR_USER_CANCEL = -2;

	private final int type;
	public int errCode;

	public BaseResp(int type, int errCode) {
		this.type = type;
		this.errCode = errCode;
	}

	public int getType() {
		return type;
	}
}
