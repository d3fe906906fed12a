/*
 * Shows a three-tab order list, with the tab strip and pager linked and one NearStoreOrderFragment
 * per tab. Each fragment gets a status string from "1" to "3" and reports badge counts back
 * through onCountsChanged. That callback updates the badges on tab indexes 1 and 2 and marks
 * affected fragments stale with markNotLoaded. A private broadcast and a refresh result both mark
 * every fragment stale and then reload only the page in view with loadIfVisible. The receiver is
 * registered in onCreate and unregistered in onDestroy, and the application's flagR is true only
 * between onResume and onPause.
 */
package com.dratavex.app.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.store.adapter.NearStoreOrderPagerAdapter;
import com.dratavex.app.store.fragment.NearStoreOrderFragment;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 周边商圈订单列表
 */
public class NearStoreOrderActivity extends BaseActivity implements NearStoreOrderFragment.OrderCountListener {

    @Bind(R.id.tab_store)
    TabLayout tabStore;
    @Bind(R.id.vp_store_order)
    ViewPager vpStoreOrder;
    /**
     * Result code that onActivityResult acts on; only with this code and an isRefresh extra of
     * true are all tabs refreshed.
     */
    public static final int REFRESH_RESULT_CODE = 0;
    /**
     * Set true only when the intent's page extra is 0.
     */
    boolean firstTabSelected;
    /**
     * Count badge on the tab at index 1, looked up on the first positive countOne and cached from
     * then on.
     */
    private TextView firstTabBadge;
    /**
     * Count badge on the tab at index 2, looked up on the first positive countTwo.
     */
    private TextView secondTabBadge;
    private String pendingTag;
    /**
     * One fragment per tab, in title order, so a list index equals the pager position.
     */
    private ArrayList<NearStoreOrderFragment> fragments;
    private OrderUpdateReceiver updateReceiver;
    /**
     * Last shown count for tab index 1: a full report replaces it and a decrement report subtracts
     * from it.
     */
    private int firstTabCount = 0;
    private int secondTabCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_order);
        ButterKnife.bind(this);
        initTabs();
        registerOrderReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Raised while this activity is in the foreground; onPause lowers it again.
        EstateApplication.getApplicationInstance().flagR = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EstateApplication.getApplicationInstance().flagR = false;
    }

    // 关于订单的广播接收器
    private void registerOrderReceiver() {
        updateReceiver = new OrderUpdateReceiver();
        // The sender must broadcast exactly this action string for the receiver to fire.
        IntentFilter filter = new IntentFilter("action_update_near_order_details_activity");
        CommonUtils.registerPrivateReceiver(this, updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the single registration in onCreate; each instance registers and unregisters
        // one receiver.
        unregisterReceiver(updateReceiver);
    }

    private void initTabs() {
        initLeftButton();
        showTitleRes(R.string.order_list);
        String[] titleArray = new String[]{getString(R.string.order_tab0), getString(R.string.order_tab1), getString(R.string.order_tab2)};

        fragments = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            // The int sum is evaluated before the string concatenation, so i=0 gives "1", and the
            // three tabs get "1", "2" and "3".
            NearStoreOrderFragment fragment = NearStoreOrderFragment.newInstance(i + 1 + "");
            // The listener must be set here so that each fragment's counts reach onCountsChanged
            // on this activity.
            fragment.setCountListener(this);
            fragments.add(fragment);
        }

        NearStoreOrderPagerAdapter adapter = new NearStoreOrderPagerAdapter(getSupportFragmentManager(), fragments, this, titleArray);

        // 保留所有标签的fragment
        vpStoreOrder.setOffscreenPageLimit(titleArray.length);
        vpStoreOrder.setAdapter(adapter);
        tabStore.setTabMode(TabLayout.MODE_FIXED);
        // Creates the tabs from the adapter's titles, so getTabAt below returns a tab only after
        // this call.
        tabStore.setupWithViewPager(vpStoreOrder);

        // 设置首页的item
        int targetPageNum = getIntent().getIntExtra("page", 0);
        for (int i = 0; i < titleArray.length; i++) {
            TabLayout.Tab tabAt = tabStore.getTabAt(i);
            View view = adapter.createTabView(i);
            tabAt.setCustomView(view);
            // Only a start page of 0 pre-selects a tab's text. For example, page=2 leaves every
            // custom text unselected and firstTabSelected false.
            if (i == targetPageNum && i == 0) {
                view.findViewById(R.id.textview).setSelected(true);
                firstTabSelected = true;
            }
        }
        // Runs after the custom views are attached, then the listener is added so this initial
        // jump is made before it is registered.
        vpStoreOrder.setCurrentItem(targetPageNum);
        addPageChangeListener();
    }


    private void addPageChangeListener() {
        vpStoreOrder.addOnPageChangeListener(new OrderPageChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored, even when it carries the refresh code.
        if (data == null){
            return;
        }
        // 刷新全部标签
        switch(resultCode){
            case REFRESH_RESULT_CODE:
                boolean isRefresh = data.getBooleanExtra("isRefresh" , false);
                if (isRefresh){
                    refreshAll(); // 刷新全部订单详情
                    // refreshAll only marks the fragments stale; this call reloads the page in
                    // view, and the other pages reload when opened.
                    fragments.get(vpStoreOrder.getCurrentItem()).loadIfVisible(); // 请求数据
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does not call super, so the base implementation saves no view or fragment state into the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCountsChanged(int countOne, int countTwo, boolean isDecrement) {
        if (countOne > 0) {
            // 第二个标签的数字
            boolean needLoadingData = false; // 另外一个tab按需加载数据
            // The first positive count both caches the badge view and forces a refresh even on a
            // full report, so the affected tabs are marked stale once.
            if (firstTabBadge == null) {
                firstTabBadge = (TextView) tabStore.getTabAt(1).getCustomView().findViewById(R.id.tv_count);
                needLoadingData = true;
            }
            if (isDecrement) {
                // 自减状态
                if (firstTabCount > 0) firstTabCount = firstTabCount - countOne;
                refreshTabOne();
            } else {
                firstTabCount = countOne; // 全量
                if (needLoadingData) {
                    refreshTabOne();
                }
            }
            if (firstTabCount > 0) {
                firstTabBadge.setText(firstTabCount > 99 ? "99+" : firstTabCount + "");
                firstTabBadge.setVisibility(View.VISIBLE);
            } else {
                firstTabBadge.setVisibility(View.GONE);
            }
        } else {
            // Hides the badge but keeps firstTabCount, so a later decrement still subtracts from
            // the old value.
            if (firstTabBadge != null) {
                firstTabBadge.setVisibility(View.GONE);
            }
        }

        // 第三个标签的数字
        if (countTwo > 0) {
            boolean needLoadingData = false;
            if (secondTabBadge == null) {
                // Tab index 2's badge, found the same way as the first badge.
                secondTabBadge = (TextView) tabStore.getTabAt(2).getCustomView().findViewById(R.id.tv_count);
                needLoadingData = true;
            }
            if (isDecrement) {
                // Same rule as the first badge: 4 - 1 gives 3, and a result of zero or less hides
                // the badge.
                if (secondTabCount > 0) secondTabCount = secondTabCount - countTwo;
                refreshTabTwo();
            } else {
                secondTabCount = countTwo;
                if (needLoadingData) {
                    refreshTabTwo();
                }
            }
            if (secondTabCount > 0) {
                secondTabBadge.setVisibility(View.VISIBLE);
                secondTabBadge.setText(secondTabCount > 99 ? "99+" : secondTabCount + "");
            } else {
                secondTabBadge.setVisibility(View.GONE);
            }
        } else {
            if (secondTabBadge != null) {
                secondTabBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always marks fragment 0 stale, but skips tab index 1 while it is the page in view.
     */
    private void refreshTabOne() {
        fragments.get(0).markNotLoaded();
        int currentItem = vpStoreOrder.getCurrentItem();
        if (currentItem != 1) { // 如果当前页面不是第二个tab，就让下次打开再加载数据
            fragments.get(1).markNotLoaded();
        }
    }

    /**
     * Mirrors refreshTabOne for tab index 2: fragment 0 is always marked stale, and the tab's own
     * fragment only when it is not shown.
     */
    private void refreshTabTwo() {
        fragments.get(0).markNotLoaded();
        int currentItem = vpStoreOrder.getCurrentItem();
        if (currentItem != 2) { // 如果当前页面不是第三个tab，就让下次打开再加载数据
            fragments.get(2).markNotLoaded();
        }
    }

    /**
     * Marks every fragment without loading any; a caller that needs fresh data on screen must
     * follow with loadIfVisible.
     */
    public void refreshAll() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).markNotLoaded();
        }
    }

    /**
     * 接收更新订单状态广播
     */
    class OrderUpdateReceiver extends BroadcastReceiver {

        /**
         * Any matching broadcast marks all tabs stale and reloads only the current page; the
         * others reload when next opened.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新数据
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).markNotLoaded();
            }
            int currentPage = vpStoreOrder.getCurrentItem();
            fragments.get(currentPage).loadIfVisible();
        }
    }
}
