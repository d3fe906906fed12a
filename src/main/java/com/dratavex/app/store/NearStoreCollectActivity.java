/*
 * Hosts the collections screen: three tabs, each backed by a fragment in a ViewPager linked to a
 * TabLayout. onCreate binds views with Butter Knife, builds the parallel title and fragment lists,
 * then gives them to the pager adapter. When a started activity returns an isRefresh extra of
 * true, the current page's fragment is refreshed, but only if it is the TiezsCollectFragment.
 */
package com.dratavex.app.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.store.adapter.ViewPagerShopsCollectAdapter;
import com.dratavex.app.store.fragment.NearStoreGoodsCollectFragment;
import com.dratavex.app.store.fragment.NearStoreShopsCollectFragment;
import com.dratavex.app.store.fragment.TiezsCollectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏主界面
 */
public class NearStoreCollectActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tab_times)
    TabLayout tabTimes;
    @Bind(R.id.vp_get_goods)
    ViewPager viewpage;
    private ViewPagerShopsCollectAdapter pagerAdapter;
    private NearStoreCollectActivity self;
    private List<Fragment> fragments;
    private ArrayList<String> titles;
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_collect);
        ButterKnife.bind(this);
        self = this;

        // Must run first: it builds the titles and fragments that initViews hands to the pager
        // adapter.
        initTabs();
        initViews();
    }
    // 标签标题和对应的fragment
    private void initTabs() {
        titles = new ArrayList<>();
        // Titles and fragments are parallel lists: the title at index i labels the fragment at
        // index i.
        titles.add("商家");
        titles.add("商品");
        titles.add("帖子");

        fragments = new ArrayList<>();
        fragments.add(new NearStoreShopsCollectFragment());
        fragments.add(new NearStoreGoodsCollectFragment());
        fragments.add(new TiezsCollectFragment());
    }

    private void initViews() {
        initLeftButton();
        showTitleRes(R.string.my_collect);

        pagerAdapter = new ViewPagerShopsCollectAdapter(this, this.getSupportFragmentManager(), titles, fragments);
        viewpage.setAdapter(pagerAdapter);
        tabTimes.setupWithViewPager(viewpage);
        // A limit equal to the tab count (3) keeps every page alive once created, so switching
        // tabs does not rebuild them.
        viewpage.setOffscreenPageLimit(titles.size());
        // currentPage is 0, so the screen opens on the first tab.
        viewpage.setCurrentItem(currentPage);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored.
        if (data != null) {
            boolean isRefresh = data.getBooleanExtra("isRefresh", false);
            if (isRefresh) {
                refreshCurrentFragment();
            }
        }
    }

    /**
     * 刷新数据
     */
    private void refreshCurrentFragment() {
        int currentItem = viewpage.getCurrentItem();
        try {
            // Only index 2 holds a TiezsCollectFragment; on the other tabs the cast throws, and
            // the catch below logs it instead of refreshing.
            TiezsCollectFragment currentF = (TiezsCollectFragment) fragments.get(currentItem);
            if (null != currentF) {
                currentF.refresh();
            }
        } catch (Exception e) {
            defaultLogger.log("this is NearStoreCollectActivity refresh Exception : " + e);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
