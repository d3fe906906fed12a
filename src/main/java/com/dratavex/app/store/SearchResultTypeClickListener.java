/*
 * Search type click handler on the goods result screen. It closes the popup, shows the chosen
 * text, and opens the shop search result screen with the current keyword as the "content" extra,
 * under request code 221.
 */
package com.dratavex.app.store;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 
 * ClassName: SearchResultTypeClickListener 
 * 搜索类型选择监听，切换到店铺搜索结果
 */class SearchResultTypeClickListener implements View.OnClickListener {
    final NearStoreSearchGoodsResultActivity activity;
    final PopupWindow window;
    
    SearchResultTypeClickListener(NearStoreSearchGoodsResultActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        TextView tv = (TextView) v;
        String str = tv.getText().toString();
        activity.tvSearchType.setText(str);
        Intent intent = new Intent(activity.context, NearStoreSearchShopResultActivity.class);
        intent.putExtra("content", activity.keyword);
        activity.startActivityForResult(intent, 221);
    }
}
