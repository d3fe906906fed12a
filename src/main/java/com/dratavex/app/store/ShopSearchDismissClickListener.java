/*
 * Click handler that closes the popup window passed in at construction and does nothing else.
 */
package com.dratavex.app.store;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 
 * ClassName: ShopSearchDismissClickListener
 * Description:消失点击事件
 */class ShopSearchDismissClickListener implements View.OnClickListener {
    
    final NearStoreSearchShopResultActivity activity;
    final PopupWindow window;
    
    ShopSearchDismissClickListener(NearStoreSearchShopResultActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }
    
    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
