/*
 * Captures the generic type ArrayList of EstateRankEntity so that Gson can turn the ranking JSON
 * array into typed entries.
 */
package com.dratavex.app;

import com.dratavex.entity.EstateRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EstateRankTypeToken extends TypeToken<ArrayList<EstateRankEntity>> {
    final EstateRankResponseHandler handler;

    EstateRankTypeToken(EstateRankResponseHandler estateRankResponseHandler) {
        this.handler = estateRankResponseHandler;
    }
}
