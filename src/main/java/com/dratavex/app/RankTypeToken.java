/*
 * Gson type token for ArrayList<UserRankEntity>, which lets DarenRankResponseHandler parse the
 * memberrank array into typed entries.
 */
package com.dratavex.app;

import com.dratavex.entity.UserRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RankTypeToken extends TypeToken<ArrayList<UserRankEntity>> {
	final DarenRankResponseHandler	handler;

	RankTypeToken(DarenRankResponseHandler handler) {
		this.handler = handler;
	}
}
