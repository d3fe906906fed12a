/*
 * Reacts to the tab pager landing on a new page by pointing the shared TabTescoFragment at that
 * page's topics fragment. It sets the channel, swaps the active topics fragment and asks it to
 * refresh or load cached data, then rebinds the scrollable layout to it. It then updates the page
 * counter texts and moves the bold styling from the previously selected tab to the new one. All
 * state it reads and writes lives on the host fragment.
 */
package com.dratavex.app.shopping.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;

class TabTescoPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabTescoFragment tabFragment;

    TabTescoPageChangeListener(TabTescoFragment fragment) {
        tabFragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int firstPos, float firstOffset,
                               int secondOffset) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Channels are 1-based while pager positions are 0-based, so page 0 maps to channel 1.
        tabFragment.channel = pos + 1;
        tabFragment.topicsFragment = (TescoTopicsFragment) tabFragment.topicsFragments.get(pos);
        tabFragment.topicsFragment.refreshIfStale();
        tabFragment.topicsFragment.loadCachedData();
        //同步ScrollableLayout的RecyclerView滑动
        tabFragment.mScrollable.getHelper().setScrollableView(tabFragment.topicsFragment);
        int positon = tabFragment.topicsFragment.getFirstVisiblePosition();
        int itemCount = tabFragment.topicsFragment.getItemCount();
        // The shown counter is 1-based: a first visible position of 0 displays as "1".
        tabFragment.tvCurrPage.setText(positon+1+"");
        tabFragment.tvAllCount.setText(itemCount+"");
        if (!tabFragment.topBarEnabled) {
            // When the top bar is disabled, the newly selected page starts scrolled to its first
            // item.
            tabFragment.topicsFragment.scrollToPosition(0);
        }

        if (tabFragment.firstTab != null) { // 恢复之前选中标签为unbold
            String title = tabFragment.firstTab.getText().toString();
            // Resetting the text from toString drops the bold spans that Html.fromHtml added,
            // because toString keeps only the plain characters.
            tabFragment.firstTab.setText(title);
        }
        // 设置当前选中标签为bold
        TabLayout.Tab tab = tabFragment.tabTescoTopics.getTabAt(pos);
        // Remembered so the next selection can unbold this tab.
        tabFragment.firstTab = tab;
        tab.setText(
                Html.fromHtml("<b>" + tab.getText().toString() + "</b>")); // bold
    }
}
