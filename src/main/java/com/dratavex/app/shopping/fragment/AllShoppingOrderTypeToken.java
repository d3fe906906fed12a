package com.dratavex.app.shopping.fragment;

import com.dratavex.entity.ShoppingOrderEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken used to deserialize the order list from JSON.
 */
class AllShoppingOrderTypeToken extends TypeToken<ArrayList<ShoppingOrderEntity>> {
    /**
     * Subclassing captures the generic list type at runtime so the JSON can be read as
     * ArrayList<ShoppingOrderEntity>.
     */
    final AllShoppingOrderFragment fragment;

    AllShoppingOrderTypeToken(AllShoppingOrderFragment orderFragment) {
        fragment = orderFragment;
    }
}
