/*
 * Hosts two tabs, a chart page and a list page, in a ViewPager with swiping turned off, so only
 * the two tab buttons switch pages. Each tab switch reloads the fragment it shows. Results from
 * started activities are forwarded to the list fragment, and a successful REQUEST_REFRESH_LIST
 * result jumps to the list tab and refreshes it.
 */
package com.dratavex.device.yunchen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.adapter.NeighborFragmentAdapter;
import com.dratavex.device.yunchen.fragment.TabYCChartFragment;
import com.dratavex.device.yunchen.fragment.TabYCListFragment;
import com.dratavex.widget.NotMoveViewPager;

import java.util.ArrayList;

public class YCDataCenterActivity extends BaseActivity {
    private View titleBarRightView;
    private NotMoveViewPager viewPager;
    private Button handpickButton;
    private Button circleButton;
    private View selectedTabView;
    private PopupWindow topPopupWindow;

    private TabYCChartFragment chartFragment;
    private TabYCListFragment listFragment;

    private static final int REQUEST_REFRESH_LIST = 10;
    private PopupWindow sortPopupWindow;
    private View footerView;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycdata_center);
        initViews();
    }

    private void initViews() {
        viewPager = (NotMoveViewPager) findView(R.id.viewPager);
        handpickButton = (Button) findView(R.id.button_handpick);
        handpickButton.setOnClickListener(this);
        // selectedTabView is set first, so selectTab takes its non-null branch: the button is
        // deselected and turned red, then at once selected and turned white.
        selectedTabView = handpickButton;
        selectTab(handpickButton, 0);
        viewPager.setPagerMoving(false);
        // createFragments runs inside this call and assigns chartFragment and listFragment, so
        // chartFragment.onReload() below must stay after it.
        viewPager.setAdapter(new NeighborFragmentAdapter(getSupportFragmentManager(), createFragments()));//创建碎片
        circleButton = (Button) findView(R.id.button_circle);
        circleButton.setOnClickListener(this);

        titleBarRightView = findView(R.id.imageButton_titleBarRight);
        titleBarRightView.setOnClickListener(this);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        chartFragment.onReload();
    }

    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        chartFragment = new TabYCChartFragment();
        list.add(chartFragment);
        listFragment = new TabYCListFragment();
        list.add(listFragment);
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_handpick:
                selectTab(v, 0);
                chartFragment.onReload();
                // Switching to the chart tab closes the sort popup if it is showing.
                if (sortPopupWindow != null && sortPopupWindow.isShowing())
                    sortPopupWindow.dismiss();
                break;
            case R.id.button_circle:
                selectTab(v, 1);
                listFragment.onReload();
                break;

            default:
                break;
        }
    }

    /**
     * The previous tab loses its selected state and goes back to common_red text; the new tab gets
     * white text and the selected state, and then the pager moves. On a call with nothing selected
     * yet, only the new tab is styled.
     */
    private void selectTab(View view, int currentItem) {
        if (selectedTabView == null)
            selectedTabView = view;
        else {
            selectedTabView.setSelected(false);
            ((Button) selectedTabView).setTextColor(getResources().getColor(R.color.common_red));
        }
        ((Button) view).setTextColor(Color.parseColor("#ffffff"));
        view.setSelected(true);
        selectedTabView = view;
        viewPager.setCurrentItem(currentItem);

    }

    public void refresh() {
        if (listFragment != null)
            listFragment.onRefresh();
        if (chartFragment != null)
            chartFragment.onRefresh();
    }

    /**
     * Index 0 is the chart page and any other index is the list, matching the order in which
     * createFragments adds them.
     */
    public void reloadCurrentPage() {
        int index = viewPager.getCurrentItem();
        if (index == 0){
            chartFragment.onReload();
        }else{
            listFragment.onReload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the list fragment first, whatever its request code, before this
        // activity checks its own codes.
        if (listFragment != null)
            listFragment.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_REFRESH_LIST:
                // The "success" extra must be true; null data or a missing extra leaves the
                // current tab as it is. On success the list tab is shown and the list is both
                // refreshed and reloaded.
                if (data != null && data.getBooleanExtra("success", false)) {
                    viewPager.setCurrentItem(1);
                    selectTab(circleButton, 1);
                    listFragment.onRefresh();
                    listFragment.onReload();
                }
                break;

            default:
                break;
        }
    }

}
