/*
 * Search type click handler on the shop result screen. It shows the chosen text, closes the popup,
 * and opens the goods search result screen with the current keyword as "content", under request
 * code 121.
 */
package com.dratavex.app.store;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 
 * ClassName: ShopSearchTypeClickListener
 * 搜索类型选择按钮
 */class ShopSearchTypeClickListener implements View.OnClickListener {
    final NearStoreSearchShopResultActivity activity;
    final PopupWindow window;
    
    ShopSearchTypeClickListener(NearStoreSearchShopResultActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        String str = tv.getText().toString();
        activity.tvSearchType.setText(str);
        window.dismiss();
        Intent intent = new Intent(activity.context, NearStoreSearchGoodsResultActivity.class);
        intent.putExtra("content", activity.keyword);
        activity.startActivityForResult(intent,121);
    }
}
