/*
 * Routes a tap on a shop list row to one of three screens, chosen from the shop's data: a web
 * page, a map, or the shop info screen.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 类名：BusinessListItemClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：商铺列表每一项点击事件
 */
class BusinessListItemClickListener implements AdapterView.OnItemClickListener {
    private final BusinessListActivity activity;

    BusinessListItemClickListener(BusinessListActivity activity) {
        this.activity = activity;
    }

    /**
     * List rows sit one position after their index: a tap at position 3 reads businessList.get(2).
     * Position businessList.size()+1 is the load-more footer and returns early.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 后面加一个是底部加载更多
        if (position - 1 == activity.businessList.size())
            return;
        // A shop whose ishezuo is "0" opens its detail_url in CommonWebViewActivity with a "flag"
        // extra. When that url is null or empty, it opens BusinessMapActivity with the whole item
        // instead.
        if ("0".equals(activity.businessList.get(position - 1).getIshezuo())) {
            if (activity.businessList.get(position - 1).getDetail_url() != null && !activity.businessList.get(position - 1).getDetail_url().equals("")) {
                Intent mapIntent = new Intent(activity, CommonWebViewActivity.class);
                mapIntent.putExtra("url", activity.businessList.get(position - 1).getDetail_url());
                mapIntent.putExtra("flag", "商家详情");
                activity.startActivity(mapIntent);
            } else {
                Intent mapIntent = new Intent(activity, BusinessMapActivity.class);
                // The cast makes putExtra take the Serializable overload; it throws at runtime if
                // the item class does not implement Serializable.
                mapIntent.putExtra("entity", (Serializable) activity.businessList.get(position - 1));
                activity.startActivity(mapIntent);
            }
        } else {
            // Any other ishezuo value, including null, opens BusinessInfoActivity with the shop's
            // id and mid.
            Intent intent = new Intent(activity, BusinessInfoActivity.class);
            intent.putExtra("id", activity.businessList.get(position - 1).getId());
            intent.putExtra("mid", activity.businessList.get(position - 1).getMid());
            activity.startActivity(intent);
        }
    }
}
