/*
 * Gson type token for ArrayList<QuestionListEntity>, letting OnlineConsultationHandler deserialize
 * volist with its element type.
 */
package com.dratavex.app;

import com.dratavex.entity.QuestionListEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class QuestionListTypeToken extends TypeToken<ArrayList<QuestionListEntity>> {
    final OnlineConsultationHandler handler;

    QuestionListTypeToken(OnlineConsultationHandler handler) {
        this.handler = handler;
    }
}
