/*
 * Shows one household category as a pager of fragments, with a horizontal strip of text tabs above
 * it. onCreate takes the category entity from the launching Intent. initViews then builds one tab
 * per child item and hands the entity to the fragment adapter. Tabs and pages share indexes: tab i
 * gets view id i and stands for page i. This lets onPageSelected find the tab by position, center
 * it in the scroll view, reset the matching fragment and recolor every tab by id.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.adapter.HouseholdDetailFragmentAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.fragment.HouseholdDetailFragment;

public class HouseholdDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    Activity activity;
    private HouseholdClassEntity entity;
    HouseholdDetailFragmentAdapter adapter;
    HouseholdDetailFragment currentFragment;

    HorizontalScrollView scrollView;
    LinearLayout tabLayout;
    TextView tabView;
    ViewPager pager;

    /**
     * Keeps a reference to this activity, which the tab views and the adapter take as their
     * context.
     */
    public HouseholdDetailActivity() {
        activity = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_detail);
        // Without the "entity" extra the field stays null, and initViews reads its title and
        // children right away.
        if (getIntent().hasExtra("entity")) {
            entity = (HouseholdClassEntity) getIntent().getExtras().get("entity");
        }
        initViews();
    }

    private void initViews() {
        TextView titleBarNameView = (TextView) findView(R.id.textView_titleBarTitle);
        titleBarNameView.setText(entity.getTitle());
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        pager = (ViewPager) findView(R.id.pager);
        scrollView = (HorizontalScrollView) findView(R.id.scrollView);
        tabLayout = (LinearLayout) findView(R.id.view_group);
        // The tabs are added and the page listener is set before the adapter, so the strip already
        // exists when the pager starts reporting page changes.
        addTabs(tabLayout);
        pager.setOnPageChangeListener(this);
        adapter = new HouseholdDetailFragmentAdapter(activity, getSupportFragmentManager(), entity);
        pager.setAdapter(adapter);
        // ViewPager does not call onPageSelected for the first page after setAdapter, so the
        // current page (page 0, or the restored one) is refreshed here, once the pager's first
        // layout has made the pages' views.
        pager.post(() -> adapter.refreshFragment(pager.getCurrentItem()));
    }


    /**
     * This is an unchecked generic cast: the type at the call site picks V, so a mismatched view
     * type fails with ClassCastException where the result is assigned, not inside this method.
     */
    public <V extends View> V findView(int viewId) {
        return (V) findViewById(viewId);
    }

    /**
     * 添加TAB
     */
    private void addTabs(ViewGroup vg) {
        // Default tab width in pixels, kept when there are more than four children so that the
        // strip overflows and scrolls. With two to four children each tab gets an equal share of
        // the screen, e.g. 1080 px over 3 children gives 360 px each.
        int w = 170;
        // With zero or one child no tabs are built, and the strip stays empty.
        if (entity.getChild().size() > 1) {
            for (int i = 0; i < entity.getChild().size(); i++) {
                tabView = new TextView(activity);
                // The id equals the child index, and the later lookups by findViewById with an
                // index rely on this.
                tabView.setId(i);
                tabView.setText(entity.getChild().get(i).getTitle());
                tabView.setBackgroundColor(getResources().getColor(R.color.white));
                tabView.setTextColor(getResources().getColor(R.color.gray_payment));
                tabView.setTextSize(20);
                tabView.setGravity(Gravity.CENTER);
                tabView.setSingleLine();
                tabView.setOnClickListener(new TabClickListener(this));
                if (entity.getChild().size() <= 4) {
                    w = getScreenWidth() / entity.getChild().size();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, 80);
                tabView.setLayoutParams(params);
                vg.addView(tabView);
            }
        }
        // The first tab starts highlighted to match the pager's initial page 0; findViewById(0)
        // reaches it through the index id set above.
        if (entity.getChild().size() > 1){
            TextView t = (TextView) activity.findViewById(0);
            t.setTextColor(getResources().getColor(
                    R.color.common_red));
        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 切换页面时，滚动到对应的TAB并改变其颜色
     */
    @Override
    public void onPageSelected(int position) {
        // Scrolls the strip so the selected tab sits centered, by taking its left edge minus half
        // the spare width. For a tab at left 340 with width 170 in a 1080 px scroll view, x = 340
        // - 455 = -115, which the scroll view clamps to 0.
        View v = tabLayout.getChildAt(position);
        int x = v.getLeft();
        int screenWidth = scrollView.getWidth();
        x -= (screenWidth - v.getWidth()) / 2;
        scrollView.smoothScrollTo(x, 0);
        // The adapter's fragments list is indexed by page, so the same position picks the fragment
        // behind this tab.
        currentFragment = (HouseholdDetailFragment) adapter.fragments.get(position);
        // A restored pager selects its page before the page is shown; the new page that isn't
        // added then loads nothing.
        if (currentFragment.isAdded()) {
            currentFragment.resetPage();
        }
        // Paints the tab whose id matches the selected tab red and all others gray, so one tab
        // stays highlighted.
        for (int i = 0; i < entity.getChild().size(); i++) {

            // 选中的TAB改变颜色
            if (v.getId() == i) {
                TextView t = (TextView) activity.findViewById(i);
                t.setTextColor(getResources().getColor(
                        R.color.common_red));
            } else {
                TextView t = (TextView) activity.findViewById(i);
                t.setTextColor(getResources().getColor(
                        R.color.gray_payment));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            default:
                break;
        }
    }
}
