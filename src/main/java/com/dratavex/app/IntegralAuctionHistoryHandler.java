/*
 * Drives the auction history list, where first-page and next-page loads arrive as different
 * messages. msg.what 0 replaces the whole list and resets paging, msg.what 1 appends one more page
 * and advances pageIndex, and each negative code dismisses the loading dialog, ends the refresh
 * and shows a toast. A load-more footer is added once a first page holds at least five items and
 * is removed when a page comes back empty; loadingMore tracks whether the footer is attached.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.adapter.HistoryListAdapter;
import com.dratavex.entity.IntegralAuctionHistoryData;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

class IntegralAuctionHistoryHandler implements Handler.Callback {

    private final IntegralAuctionHistoryActivity activity;

    IntegralAuctionHistoryHandler(IntegralAuctionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 1 marks a page load, so the footer goes back to its idle text with the spinner
        // hidden before the result is handled.
        if (msg.arg1 == 1) {
            activity.footerText.setText("点击加载更多");
            activity.footerProgress.setVisibility(View.GONE);
        }
        switch (msg.what) {

            case 0:
                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                String data = (String) msg.obj;
                data = JsonUtils2.trimToJsonStart(data);
                activity.logger.log("data---->" + data);
                activity.historyList = JsonUtils.parseIntegralAuctionHistoryJson(data);
                if (activity.historyList != null && activity.historyList.size() > 0) {
                    // loadingMore guards against adding the footer twice. Example: a refresh
                    // returning 7 items with loadingMore false adds the footer and sets the flag,
                    // so a second refresh returning 7 items skips adding it.
                    if (activity.historyList.size() >= 5 && !activity.loadingMore) {
                        activity.addLoadMoreFooter();
                        activity.loadingMore = true;
                    }
                    // After a full reload the first page is in hand. A load-more click passes
                    // pageIndex to loadHistory, so it asks for 1, and each appended page adds one.
                    activity.pageIndex = 1;
                    activity.historyAdapter = new HistoryListAdapter(activity, activity.historyList, activity.listView);
                    activity.listView.setAdapter(activity.historyAdapter);
                } else {
                    // With no rows the adapter is kept and only told to redraw.
                    if (activity.historyAdapter != null) {
                        activity.historyAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(activity, R.string.no_data_found);
                }
                break;
            case -1:
                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.network_is_disabled);
                break;
            case -2:
                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.getdata_exception);
                break;
            case -3:
                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.network_is_busy);
                break;
            case 1:
                String pageData = JsonUtils2.trimToJsonStart((String) msg.obj);
                activity.logger.log("data1--->" + pageData);

                ArrayList<IntegralAuctionHistoryData> list = JsonUtils.parseIntegralAuctionHistoryJson(pageData);
                if (list != null && list.size() > 0) {
                    // Appending in place keeps the list object the adapter was built on; a null or
                    // empty list is replaced by the page instead.
                    if (activity.historyList != null && activity.historyList.size() != 0) {
                        activity.historyList.addAll(list);
                    } else {
                        activity.historyList = list;
                    }
                    activity.pageIndex++;

                    activity.historyAdapter.notifyDataSetChanged();
                    // This restores the scroll position the activity saved, so the list does not
                    // jump after rows are added.
                    activity.listView.setSelectionFromTop(activity.savedFirstVisible, activity.savedOffset);

                } else {
                    // 已无更多数据，移除footer
                    activity.listView.removeFooterView(activity.footerView);
                    // Clearing loadingMore lets a later full reload with five or more items attach
                    // the footer again.
                    activity.loadingMore = false;
                    ToastUtils.showToast(activity.getApplicationContext(), "没有更多了");
                }
                break;
        }
        return false;
    }
}
