/*
 * Updates the renewal screen when a month option is tapped: the base adapter moves the highlight,
 * then the chosen option's label and id are copied into the activity and the price text is
 * recomputed.
 */
package com.dratavex.app.ketuo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.app.ketuo.adapter.MonthTimeAdapter;
import com.dratavex.app.ketuo.entity.KetuoMonthDataEntity;
import com.dratavex.widget.MyGridView;

import java.util.List;

/**
 * 功能：选择月数
 */
class MonthCardRenewChoiceListener extends MonthTimeAdapter {
    final KetuoMonthCardRenewActivity activity;
    final double unitPrice;
    MonthCardRenewChoiceListener(KetuoMonthCardRenewActivity activity, Context context, MyGridView gridView, List entries, int selectedIndex, double unitPrice) {
        super(context, gridView, entries, selectedIndex);
        this.activity = activity;
        this.unitPrice = unitPrice;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The position indexes activity.monthList, not the list handed to the constructor, so both
        // lists must hold the same entries in the same order.
        activity.durationText = ((KetuoMonthDataEntity) activity.monthList.get(position)).getMonth();
        activity.monthNum = ((KetuoMonthDataEntity) activity.monthList.get(position)).getId();
        // The id is used as the month count: unit price 150.5 with id "6" gives 903.0, stored as
        // "903.0"; a non-numeric id throws NumberFormatException.
        activity.priceText = (unitPrice *Double.parseDouble(activity.monthNum)) +"";
        if ( activity.priceText != null ) {
            activity.textViewPrice.setText(activity.getString(R.string.yuan) + activity.priceFormat.format(Double.parseDouble(activity.priceText)) );
        }
    }
}
