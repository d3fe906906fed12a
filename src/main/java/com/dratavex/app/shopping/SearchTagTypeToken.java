/*
 * Gson TypeToken subclass capturing List<String>, the type Gson needs to parse a JSON array of
 * strings.
 */
package com.dratavex.app.shopping;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchTagTypeToken extends TypeToken<List<String>> {
    final TescoSearchGoodsActivity activity;

    SearchTagTypeToken(TescoSearchGoodsActivity activity) {
        this.activity = activity;
    }
}
