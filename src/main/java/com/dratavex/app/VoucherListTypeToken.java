/*
 * Gives Gson the generic type ArrayList<VoucherEntity>, which a plain class literal cannot express
 * because of type erasure.
 */
package com.dratavex.app;

import com.dratavex.entity.VoucherEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * VoucherActivity的私有类
 *
 */
class VoucherListTypeToken extends TypeToken<ArrayList<VoucherEntity>> {
	final VoucherActivity activity;

	VoucherListTypeToken(VoucherActivity activity) {
		this.activity = activity;
	}
}
