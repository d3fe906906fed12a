/*
 * Gson TypeToken for List<String>; subclassing preserves the generic type so Gson can deserialize
 * string lists.
 */
package com.dratavex.app.shopping;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchRecordTypeToken extends TypeToken<List<String>> {
    final TescoSearchGoodsActivity activity;

    SearchRecordTypeToken(TescoSearchGoodsActivity activity) {
        this.activity = activity;
    }
}
