/*
 * Gson type token that gives RepairListHandler the full ArrayList<SquareDetailData> type for
 * deserializing sugList.
 */
package com.dratavex.app;

import com.dratavex.entity.SquareDetailData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SquareDetailTypeToken extends TypeToken<ArrayList<SquareDetailData>> {
    final RepairListHandler handler;

    SquareDetailTypeToken(RepairListHandler handler) {
        this.handler = handler;
    }
}
