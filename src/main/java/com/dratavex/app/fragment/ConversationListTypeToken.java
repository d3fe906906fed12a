/*
 * Subclasses Gson's TypeToken so getType() yields the full generic type
 * ArrayList<ConversationEntity>, which the load handler passes to Gson.fromJson.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.ConversationEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ConversationListTypeToken extends TypeToken<ArrayList<ConversationEntity>>{
	final NeighborConversationLoadResponseHandler handler;


	ConversationListTypeToken(NeighborConversationLoadResponseHandler handler) {
		this.handler = handler;
	}
}
