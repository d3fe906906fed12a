/*
 * Builds a two-tab recharge screen: a ViewPager hosts two RechargeCentreFragment instances, and a
 * TabLayout and a custom indicator both follow the pager. onCreate inflates the layout and binds
 * the views, then initView creates the fragments and adapter. Only after that does setListeners
 * attach a phone-change callback to each fragment. Both callbacks use the same routing: a change
 * reported with type 1 pushes the phone and hint into the traffic fragment, and any other type
 * pushes them into the recharge fragment.
 */
package com.dratavex.app.lifeSteward;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.adapter.RechargeCentreFragmentAdapter;
import com.dratavex.app.lifeSteward.fragment.RechargeCentreFragment;
import com.dratavex.widget.indicator.CustomIndicator;

import java.util.ArrayList;

/**
 * 类描述：充值中心页面
 */
public class RechargeCentreActivity extends BaseActivity {

    @Bind(R.id.view_title_bar_line)
    View viewTitleBarLine;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.custom_indicatior)
    CustomIndicator customIndicatior;

    /**
     * Created in initView with argument 1 and shown as the first tab.
     */
    private RechargeCentreFragment fragmentRecharge;

    /**
     * Created in initView with argument 2 and shown as the second tab.
     */
    private RechargeCentreFragment fragmentTraffic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_centre);
        // Must follow setContentView, since the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView has to run before setListeners, which dereferences both fragment fields and
        // would throw NullPointerException if they were still null.
        initView();
        setListeners();

    }

    private void setListeners() {
        // Both listeners share one routing rule, so either tab can update the other with a phone
        // number it reports.
        fragmentRecharge.setOnPhoneChangeListener(new RechargeCentreFragment.OnPhoneChangeListener() {
            @Override
            public void onPhoneChanged(String phone, int type, String cycShowContent) {
                // Example: the recharge tab reports type 1, so the traffic fragment receives the
                // phone and hint. A report of type 2 goes to the recharge fragment.
                if (type == 1) {
                    fragmentTraffic.setPhoneAndHint(phone, cycShowContent);
                } else {
                    fragmentRecharge.setPhoneAndHint(phone, cycShowContent);
                }
            }
        });
        fragmentTraffic.setOnPhoneChangeListener(new RechargeCentreFragment.OnPhoneChangeListener() {
            @Override
            public void onPhoneChanged(String phone, int type, String cycShowContent) {
                if (type == 1) {
                    fragmentTraffic.setPhoneAndHint(phone, cycShowContent);
                } else {
                    fragmentRecharge.setPhoneAndHint(phone, cycShowContent);
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initLeftButton();
        showTitleRes(R.string.recharge_centre);
        viewTitleBarLine.setVisibility(View.GONE);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // List order sets tab order. The recharge fragment sits at position 0 and the traffic
        // fragment at position 1, and the titles below are added in the same order because the
        // adapter reads both lists by position.
        fragmentRecharge = RechargeCentreFragment.newInstance(1);
        fragmentTraffic = RechargeCentreFragment.newInstance(2);
        fragments.add(fragmentRecharge);
        fragments.add(fragmentTraffic);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.recharge_recharge));
        titles.add(getString(R.string.traffic_recharge));
        RechargeCentreFragmentAdapter adapter = new RechargeCentreFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // The adapter must be set first, because TabLayout builds its tabs from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        customIndicatior.setupWithViewPager(viewPager);//给指示器和ViewPager设置关联。
    }


}
