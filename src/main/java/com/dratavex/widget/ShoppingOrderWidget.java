/*
 * A vertical LinearLayout that only keeps the given list of ShoppingOrderEntity; its constructor
 * adds no child views.
 */
package com.dratavex.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.dratavex.entity.ShoppingOrderEntity;

import java.util.List;

/**
 * 订单布局
 */
public class ShoppingOrderWidget extends LinearLayout {
    private List<ShoppingOrderEntity> dataList;

    public ShoppingOrderWidget(Context context, List<ShoppingOrderEntity> list) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        dataList = list;
    }
}
