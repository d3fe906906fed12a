/*
 * Gson type token capturing ArrayList<ManagementLetter> so fromJson can build a typed letter list;
 * the owner reference is only stored.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.ManagementLetter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LetterListTypeToken extends TypeToken<ArrayList<ManagementLetter>> {
    final NoticeListResponseHandler owner;

    LetterListTypeToken(NoticeListResponseHandler owner) {
        this.owner = owner;
    }
}
