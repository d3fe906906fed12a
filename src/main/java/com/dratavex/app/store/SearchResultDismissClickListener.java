/*
 * Click handler that closes the popup window it was given at construction. Nothing else on the
 * activity changes.
 */
package com.dratavex.app.store;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 
 * ClassName: SearchResultDismissClickListener 
 * Description:关闭窗口监听 
 */class SearchResultDismissClickListener implements View.OnClickListener {
    final NearStoreSearchGoodsResultActivity activity;
    final PopupWindow window;
    
    SearchResultDismissClickListener(NearStoreSearchGoodsResultActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
