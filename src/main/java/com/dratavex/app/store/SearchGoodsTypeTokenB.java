/*
 * Gson type token that keeps the List<String> generic type at runtime, so JSON can be parsed into
 * a typed string list.
 */
package com.dratavex.app.store;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * ClassName: SearchGoodsTypeTokenB
 * Description: 使用匿名类
 */class SearchGoodsTypeTokenB extends TypeToken<List<String>> {
    final NearStoreSearchGoodsActivity activity;
    SearchGoodsTypeTokenB(NearStoreSearchGoodsActivity activity){
        this.activity = activity;
    }
}
