/*
 * Subclassing TypeToken captures the full generic type ArrayList<UserGetFeeEntity>. This lets Gson
 * in FeeQueryRunnable build a list of typed entries instead of plain maps.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.UserGetFeeEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Json解析类型类
 */
class FeeListTypeToken extends TypeToken<ArrayList<UserGetFeeEntity>> {
    final FeeQueryRunnable parent;

    FeeListTypeToken(FeeQueryRunnable parent) {
        this.parent = parent;
    }
}
