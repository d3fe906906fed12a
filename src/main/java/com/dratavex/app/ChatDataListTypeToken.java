/*
 * Subclassing TypeToken captures the generic type ArrayList<ChatDataEntity>, so Gson in
 * LoadMessagesResponseHandler can build a typed list from the volist array.
 */
package com.dratavex.app;

import com.dratavex.entity.ChatDataEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 重载生成Type
 */
class ChatDataListTypeToken extends TypeToken<ArrayList<ChatDataEntity>> {

    final LoadMessagesResponseHandler handler;

    ChatDataListTypeToken(LoadMessagesResponseHandler loadMessagesResponseHandler) {
        handler = loadMessagesResponseHandler;
    }
}
