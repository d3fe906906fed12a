/*
 * Lists the user's service orders on five tabs, each a ServiceOrderFragment built with its tab
 * index and the current service type filter. Tapping a tab moves the pager and slides the cursor
 * under it; the right title button opens a type picker for a result, and a returned type renames
 * the title and rebuilds all five fragments with the new filter. On restart the visible fragment
 * is told to refresh by calling its onActivityResult directly, and back returns the isRefresh flag
 * to the caller.
 */
package com.dratavex.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.LifeStewardTypeServiceOrderActivity;
import com.dratavex.app.order.adapter.CommonFragmentAdapter;
import com.dratavex.app.order.fragment.ServiceOrderFragment;
import com.dratavex.widget.NotMoveViewPager;

import java.util.ArrayList;

/**
 * 服务订单
 */

public class ServiceOrderActivity extends BaseActivity implements OnClickListener {

    /** 选项卡 */
    private View selectedTab;

    private NotMoveViewPager viewPager;

    /** 光标 */
    private TextView cursorView;

    /** 当前选择的标签索引 */
    private int currentTab;

    /** 光标初始X坐标 */
    private int cursorX = 0;

    private TextView titleView;

    private ArrayList<Fragment> fragments;

    /**
     * Public so other code can set it; onBackPressed returns whatever it holds as the "isRefresh"
     * extra.
     */
    public boolean isRefresh;

    /**
     * Used as both request and result code when onRestart forwards a refresh to the current
     * fragment.
     */
    public static final int REFRESH_CODE = 10;

    public static final int TYPE_REQUEST_CODE = 0x01;

    /** 服务类型 */
    private int serviceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        initViews();
        initCursor();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Only when EstateApplication.firstLaunch is true does the visible fragment get a
        // synthetic result with isRefresh true; the cast holds because createFragments only adds
        // ServiceOrderFragment instances.
        if (EstateApplication.firstLaunch) {
            Intent intent = new Intent();
            intent.putExtra("isRefresh", true);
        	int currentItem = viewPager.getCurrentItem();
            ServiceOrderFragment fragment = (ServiceOrderFragment) fragments.get(currentItem);
        	if(fragment == null) {
        		return;
        	}
            fragment.onActivityResult(REFRESH_CODE, REFRESH_CODE, intent);
        }
        System.out.println("restart");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult");
        switch (requestCode) {
        case TYPE_REQUEST_CODE:
            // A picker closed without data leaves the filter and title unchanged.
            if (data != null) {
                serviceType = data.getIntExtra("types", 0);
                // Types 1 to 7 map to fixed titles, 0 and any other value to the default title;
                // for example 5 gives "保姆" and 9 falls back to orders_service.
                if (serviceType == 0) {
                    titleView.setText(R.string.orders_service);
                } else if (serviceType == 1) {
                    titleView.setText("钟点工");
                } else if (serviceType == 2) {
                    titleView.setText("干洗");
                } else if (serviceType == 3) {
                    titleView.setText("家电清洗");
                } else if (serviceType == 4) {
                    titleView.setText("家电维修");
                } else if (serviceType == 5) {
                    titleView.setText("保姆");
                } else if (serviceType == 6) {
                    titleView.setText("育儿嫂");
                } else if (serviceType == 7) {
                    titleView.setText("月嫂");
                } else {
                    titleView.setText(R.string.orders_service);
                }
                // A new adapter over freshly created fragments is needed because the filter
                // reaches each fragment only through its constructor; selectTab then restores the
                // previous tab and cursor on the new pages.
                viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), createFragments()));
                selectTab(currentTab, selectedTab);
            }
            break;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        titleView = (TextView) findView(R.id.textView_titleBarTitle);
        titleView.setText(R.string.orders_service);
        ImageButton rightButton = (ImageButton) findView(R.id.imageButton_titleBarRight);
        rightButton.setImageResource(R.drawable.selector_icon_service_type);
        rightButton.setVisibility(View.VISIBLE);
        cursorView = (TextView) findView(R.id.textView_cursor);
        viewPager = (NotMoveViewPager) findView(R.id.viewPager_serviceOrder);
        // A limit of 5 keeps every other page alive alongside the visible one, so switching among
        // the five tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPagerMoving(false);
        rightButton.setOnClickListener(this);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        View tab0 = findView(R.id.relativeLayout_tab0);
        tab0.setOnClickListener(this);

        // Runs during onCreate before layout, so getLeft is 0 and the cursor starts at the left
        // edge under tab 0.
        selectTab(0, tab0);

        findView(R.id.relativeLayout_tab1).setOnClickListener(this);

        findView(R.id.relativeLayout_tab2).setOnClickListener(this);

        findView(R.id.relativeLayout_tab3).setOnClickListener(this);

        findView(R.id.relativeLayout_tab4).setOnClickListener(this);

        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), createFragments()));

    }

    /**
     * 创建Fragment list
     */
    private ArrayList<Fragment> createFragments() {

        // Replaces the fragments field on each call, so onRestart always indexes the list the
        // pager currently shows.
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < 5; i++) {
            fragments.add(new ServiceOrderFragment(i, serviceType));
        }
        return fragments;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.imageButton_titleBarLeft:
            onBackPressed();
            break;
        case R.id.imageButton_titleBarRight:// 服务类型
            Intent intent = new Intent(this, LifeStewardTypeServiceOrderActivity.class);
            intent.putExtra("classType", serviceType);
            startActivityForResult(intent, TYPE_REQUEST_CODE);
            break;
        case R.id.relativeLayout_tab0:
            selectTab(0, v);
            break;
        case R.id.relativeLayout_tab1:
            selectTab(1, v);
            break;
        case R.id.relativeLayout_tab2:
            selectTab(2, v);
            break;
        case R.id.relativeLayout_tab3:
            selectTab(3, v);
            break;
        case R.id.relativeLayout_tab4:
            selectTab(4, v);
            break;

        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 选择一个标签
     * 
     * @param index
     * @param v
     */
    private void selectTab(int index, View v) {

        // The previous tab is deselected before the new one is selected; on the first call
        // selectedTab is null and there is nothing to clear.
        currentTab = index;
        if (selectedTab == null) {
            selectedTab = v;
        } else {
            selectedTab.setSelected(false);
        }
        v.setSelected(true);
        selectedTab = v;
        viewPager.setCurrentItem(index);
        // Animates from the last cursor position to the tab's left edge; with cursorX 270 and a
        // tab at 540 the cursor slides 270 px in 100 ms, and fillAfter holds it there.
        TranslateAnimation animation = new TranslateAnimation(cursorX, v.getLeft(), 0, 0);

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);// 结束停留在结束位置

        cursorView.startAnimation(animation);
        viewPager.setCurrentItem(index);
        // Saving the end position makes it the start of the next animation, since fillAfter only
        // moves the drawing and not the view's layout position.
        cursorX = v.getLeft();
    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public void initCursor() {
        int screenWidth = getScreenWidth();

        // The width is a quarter of the screen in pixels, so 1080 px gives 270; the height comes
        // from the cursor_height dimension.
        int cursorWidth = screenWidth / 4;// 设置光标宽
        int cursorHeight = (int) getResources().getDimension(R.dimen.cursor_height);// 设置高
        ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
        lp.height = cursorHeight;
        lp.width = cursorWidth;
        cursorView.setLayoutParams(lp);
    }
}
