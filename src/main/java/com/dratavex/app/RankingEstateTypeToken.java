/*
 * Gson type token for ArrayList<EstateRankEntity>, used by EstateRankingResponseHandler to decode
 * the estaterank array. The owner field is only stored.
 */
package com.dratavex.app;

import com.dratavex.entity.EstateRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RankingEstateTypeToken extends TypeToken<ArrayList<EstateRankEntity>> {
   final EstateRankingResponseHandler owner;

   RankingEstateTypeToken(EstateRankingResponseHandler owner) {
      this.owner = owner;
   }
}
