/*
 * Gives Gson the generic type ArrayList<RechargeRecordEntity> through TypeToken's subclass
 * capture, so the "list" JSON parses into typed records. The handler reference is stored
 * alongside.
 */
package com.dratavex.app;

import com.dratavex.entity.RechargeRecordEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RechargeRecordListTypeToken extends TypeToken<ArrayList<RechargeRecordEntity>> {
	final RechargeRecordResponseHandler responseHandler;
	RechargeRecordListTypeToken(RechargeRecordResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}
}
