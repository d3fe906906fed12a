/*
 * Gson type token that carries the List<String> type at runtime, so JSON can be deserialized into
 * a typed string list rather than raw objects.
 */
package com.dratavex.app.store;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * ClassName: SearchGoodsHistoryToken
 * Description:匿名类使用
 */class SearchGoodsHistoryToken extends TypeToken<List<String>> {
    final NearStoreSearchGoodsActivity activity;
    SearchGoodsHistoryToken(NearStoreSearchGoodsActivity activity){
        this.activity = activity;
    }
}
