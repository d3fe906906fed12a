/*
 * Shows service orders in four tabs, each holding a LifeStewardServiceOrderFragment, and lets the
 * user filter every tab by a service type picked in LifeStewardOrderType. The chosen id lives in
 * typeId and is handed to a page when it is selected. refreshFragments marks pages as not loaded
 * and hands the id to the current page. Results from child screens arrive in onActivityResult: a
 * new type changes the title and refreshes the pages, and an "is_finish" flag closes this screen
 * too and passes the flag on to its own caller.
 */
package com.dratavex.app.lifeSteward;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.LifeStewardActivity;
import com.dratavex.app.lifeSteward.adapter.LifeStwardServicePageAdapter;
import com.dratavex.app.lifeSteward.fragment.LifeStewardServiceOrderFragment;
import com.dratavex.utils.LogUtils;

import java.util.ArrayList;

/**
 * 服务订单
 */
public class LifeStewardServiceOrderActivity extends BaseActivity
                                implements ViewPager.OnPageChangeListener, View.OnClickListener,LifeStewardServiceOrderFragment.OnOrderTypeChangeListener {
    private static final String TAG            = "LifeStewardServiceOrderActivity";
    public static final  int    PAGE_SIZE      = 10;
    /**
     * Request code for the type picker. Results for any other request code go to the default
     * branch of onActivityResult.
     */
    public static final  int    REQUEST_SELECT_TYPE = 1;

    @Bind(R.id.tab_navigation)
    TabLayout    tabNavigation;
    @Bind(R.id.vp_order)
    ViewPager vpOrder;
    private   ArrayList<Fragment> fragments;
    private int typeId = 0;
    /**
     * The type id applied most recently. When the picker returns the same id, no retitle or
     * refresh happens.
     */
    private int lastTypeId;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_life_steward_service_order);
        ButterKnife.bind(this);

        initViews();
        lastTypeId = typeId;
    }

    /**
     * Set from outside through setPendingRefresh. While it is true, each onResume hands the type
     * to the current page again and marks all pages as not loaded.
     */
    private boolean pendingRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh && vpOrder != null && fragments != null) {
            refreshFragments(-1, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult");
        switch (requestCode) {
            case REQUEST_SELECT_TYPE:
                if (data != null) {
                    // A missing extra reads as 0, which the title logic below treats as all
                    // service orders.
                    typeId = data.getIntExtra("type_id", 0);
                    if (lastTypeId != typeId) {
                        String typename;
                        // Example: unselecting a row in the picker sends type_id 0 with an empty
                        // name, so the title falls back to the generic string resource.
                        if(typeId==0){
                             typename=getString(R.string.orders_service);
                        }else{
                            typename = data.getStringExtra("typename");
                        }
                        lastTypeId = typeId;
                        titleView.setText(typename);
                        refreshFragments(-1, true);
                    }
                }
                break;
            default:
                if (data==null) return;
                // Passes a finish request upward. This screen closes and sends the same
                // "is_finish" result that goToLifeSteward sends.
                if(data.getBooleanExtra("is_finish",false)){
                    Intent intent= new Intent();
                    intent.putExtra("is_finish",true);
                    setResult(RESULT_CANCELED,intent);
                    finish();
                    return;
                }
                if(data.getBooleanExtra("isRefresh",false)){
                    refreshFragments(-1, true);
                }
                break;
        }
    }
    public boolean isRefresh;
    private void initViews() {

        titleView = (TextView)findView(R.id.textView_titleBarTitle);
        titleView.setText(R.string.orders_service);
        ImageButton rightButton = (ImageButton) findView(R.id.imageButton_titleBarRight);

        rightButton.setImageResource(R.drawable.selector_icon_service_type);
        rightButton.setVisibility(View.VISIBLE);
        String[] tabTitles = new String[]{getString(R.string.order_tab0), getString(R.string.wait_to_pay), getString(R.string.order_tab22), getString(R.string.order_tab3)};

        rightButton.setOnClickListener(this);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        LifeStwardServicePageAdapter pageAdapter = new LifeStwardServicePageAdapter(getSupportFragmentManager(),createFragments(),tabTitles);

        // The "page" extra picks the opening tab and defaults to the first one.
        int position = getIntent().getIntExtra("page", 0);
        // A limit of 4 with four pages keeps every page alive, so the fragments in the list keep
        // their views while the user switches tabs.
        vpOrder.setOffscreenPageLimit(tabTitles.length);
        vpOrder.setAdapter(pageAdapter);
        tabNavigation.setTabsFromPagerAdapter(pageAdapter);
        tabNavigation.setupWithViewPager(vpOrder);
        tabNavigation.setTabMode(TabLayout.MODE_FIXED);

        vpOrder.setCurrentItem(position);
        // Added after setCurrentItem, so the opening page fires no selection. The next line gives
        // that page its type instead, once the pager's first layout has made the page's views.
        vpOrder.addOnPageChangeListener(this);
        vpOrder.post(() -> ((LifeStewardServiceOrderFragment) fragments.get(position)).setOrderType(typeId));
    }

    private ArrayList<Fragment> createFragments(){
        // Stored in the field as well as returned, so the adapter holds the same list that
        // refreshFragments and onPageSelected index into.
        fragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Tab positions 0 to 3 create fragments with indexes 1 to 4, each given the current
            // typeId.
            LifeStewardServiceOrderFragment fragment = LifeStewardServiceOrderFragment.newInstance((i + 1),typeId);
            fragment.setOrderTypeListener(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_titleBarLeft:
                onBackPressed();
                break;
            case R.id.imageButton_titleBarRight: {
                Intent intent = new Intent(this, LifeStewardOrderType.class);
                intent.putExtra("type_id", typeId);
                startActivityForResult(intent, REQUEST_SELECT_TYPE);
                overridePendingTransition(R.anim.start_activity_anim_from_the_bottom_top, R.anim.no_effect_duration_300);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the public isRefresh flag to the caller as it stands.
        intent.putExtra("isRefresh",isRefresh);
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    /**
     * The reported value is used as the tab index to skip. The other three tabs are marked not
     * loaded, and because needRefresh is false none of them is handed the type.
     */
    @Override
    public void onTypeChanged(int type) {
        LogUtils.debug(TAG + "-orderTabType-", "" + type);
        refreshFragments(type, false);
    }

    /**
     * Opens LifeStewardActivity, then finishes with "is_finish" so the caller can close as well.
     */
    public void goToLifeSteward() {
        startActivity(new Intent(this, LifeStewardActivity.class));
        Intent intent= new Intent();
        intent.putExtra("is_finish",true);
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    /**
     * An exceptedTab of -1 matches no tab, so all four are marked. With needRefresh set, only the
     * current page also gets typeId. Example: with page 2 showing, refreshFragments(-1, true)
     * marks tabs 0 to 3 and hands the type to tab 2 only.
     */
    private void refreshFragments(int exceptedTab, boolean needRefresh) {
        for (int i = 0; i < 4; i++) {
            if (i == exceptedTab) {
                continue;
            }
            if (fragments != null) {
                LifeStewardServiceOrderFragment fragment = (LifeStewardServiceOrderFragment) fragments.get(i);
                fragment.markNotLoaded();
                if (fragment != null && needRefresh && i == vpOrder.getCurrentItem()) {
                    fragment.setOrderType(typeId);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((LifeStewardServiceOrderFragment)fragments.get(position)).setOrderType(typeId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }
}
