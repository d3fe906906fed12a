/*
 * Confirmation click handler for clearing search history. For button code 2 it sets the stored
 * search record preference to an empty string, clears the history tag list and hides the history
 * panel.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;
import android.view.View;

/**
 * 
 * ClassName: SearchHistoryClearListener
 * Description:清除历史记录监听
 */class SearchHistoryClearListener implements android.content.DialogInterface.OnClickListener {
    final NearStoreSearchGoodsActivity activity;
    
    SearchHistoryClearListener(NearStoreSearchGoodsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the stored history and the visible tags unchanged.
        if(2 == which) {
            //确定
            activity.userInfo.setPreferenceString("get_store_search_record", "");
            activity.tagListview.clear();
            activity.llHistorySearch.setVisibility(View.GONE);
        }
    }

}
