/*
 * Goods option in the search-type popup: copies the clicked option's text into the activity's type
 * label, sets searchType to the goods constant and dismisses the popup.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class SearchGoodsTypeListener implements View.OnClickListener {
    final TescoSearchGoodsActivity activity;
    final PopupWindow popupWindow;

    SearchGoodsTypeListener(TescoSearchGoodsActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a TextView or the cast throws ClassCastException.
        String goodsType = ((TextView) v).getText().toString();
        activity.tvSearchType.setText(goodsType);
        activity.searchType = "search_type_good_....++--";
        popupWindow.dismiss();
    }
}
