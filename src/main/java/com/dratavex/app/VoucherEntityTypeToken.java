/*
 * Gives Gson the VoucherEntity type for parsing a voucher verification response in
 * VoucherVerifyHandler.
 */
package com.dratavex.app;

import com.dratavex.entity.VoucherEntity;
import com.google.gson.reflect.TypeToken;

/**
 * VoucherActivity的私有类
 *
 */
class VoucherEntityTypeToken extends TypeToken<VoucherEntity> {
	final VoucherVerifyHandler handler;

	VoucherEntityTypeToken(VoucherVerifyHandler handler) {
		this.handler = handler;
	}
}
