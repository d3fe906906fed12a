/*
 * Gson TypeToken subclass that keeps List<String> available at runtime for turning a JSON array
 * into strings.
 */
package com.dratavex.app.shopping;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchKeywordTypeToken extends TypeToken<List<String>> {
    final TescoSearchGoodsActivity activity;

    SearchKeywordTypeToken(TescoSearchGoodsActivity activity) {
        this.activity = activity;
    }
}
