/*
 * Gson TypeToken subclass whose getType yields ArrayList<UserGetFeeByMonthEntity>.
 * FeeByMonthLoader uses it to deserialize the bill array with its element type.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.UserGetFeeByMonthEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Type参数抽象类, 带有泛型的都要这么写
class FeeByMonthListType extends TypeToken<ArrayList<UserGetFeeByMonthEntity>> {

    private final FeeByMonthLoader loader;

    FeeByMonthListType(FeeByMonthLoader loader) {
        this.loader = loader;
    }

}
