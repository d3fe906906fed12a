/*
 * Click handler for the goods option in the search type popup. It copies the tapped item's text
 * into the search type label, stores a fixed type code on the activity and closes the popup.
 */
package com.dratavex.app.store;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 
 * ClassName: SearchGoodsGoodsTypeClickListener
 * Description:选择搜索类型监听
 */class SearchGoodsGoodsTypeClickListener implements View.OnClickListener {
    final NearStoreSearchGoodsActivity activity;
    final PopupWindow window;
    
    SearchGoodsGoodsTypeClickListener(NearStoreSearchGoodsActivity activity,PopupWindow window){
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a TextView, or this cast throws ClassCastException.
        TextView tv = (TextView) v;
        String str = tv.getText().toString();
        activity.tvSearchType.setText(str);
        activity.searchType = "s_s_t_g_..+-";
        window.dismiss();
    }
}
