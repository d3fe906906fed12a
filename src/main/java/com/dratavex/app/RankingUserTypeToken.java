/*
 * Gson type token for ArrayList<UserRankEntity>, used by EstateRankingResponseHandler to decode
 * the memberrank array. The owner field is only stored.
 */
package com.dratavex.app;

import com.dratavex.entity.UserRankEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RankingUserTypeToken extends TypeToken<ArrayList<UserRankEntity>> {
   final EstateRankingResponseHandler owner;

   RankingUserTypeToken(EstateRankingResponseHandler owner) {
      this.owner = owner;
   }
}
