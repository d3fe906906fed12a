/*
 * Hosts two list tabs, ApplyActivityFragment and RemindActivityFragment, in a pager, with a cursor
 * under the tab labels that follows the pager. Tapping a tab moves the pager. PageChangeListener
 * records the current page and flips both labels' selected state. On each scroll-state change it
 * also sets the cursor's base position from the current page. currentPage, lastPage and
 * scrollState are static, and a fresh creation resets the page fields. When the screen resumes
 * after a pause, the visible tab reloads from page 0.
 */
package com.dratavex.app;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ActivityFragmentPagerAdapter;
import com.dratavex.app.fragment.ApplyActivityFragment;
import com.dratavex.app.fragment.RemindActivityFragment;
import com.dratavex.widget.NotMoveViewPager;

import java.util.ArrayList;

public class MyActivitysActivity extends FragmentActivity implements View.OnClickListener
{
    private static final int TAB_APPLY = 1;

    private static final int TAB_REMIND = 2;

    public NotMoveViewPager pager; // 切换

    public ArrayList<Fragment> fragments;

    public FrameLayout applyTab;

    public FrameLayout participateTab;

    /**
     * Divisor in the cursor math; the cursor code works with two pages.
     */
    private static final int PAGE_COUNT = 2;

    /**
     * These are static, so onCreate resets them for each freshly opened instance of this screen.
     */
    private static int currentPage = 0;

    /**
     * Page that was current at the last scroll-state change; settling compares against it.
     */
    private static int lastPage = 0;

    /**
     * Last pager scroll state, read by onPageScrolled.
     */
    private static int scrollState;;

    /**
     * Screen width divided by PAGE_COUNT, i.e. one tab's width in pixels; e.g. 1080 px gives
     * 540.0.
     */
    private float halfScreenWidth;

    /**
     * The cursor's resting translation, currentPage times halfScreenWidth, taken at each
     * scroll-state change.
     */
    private float cursorX;

    private TextView applyTabText;

    private TextView participateTabText;

    private TextView cursorView;

    private ApplyActivityFragment applyFragment;

    private RemindActivityFragment remindFragment;

    // 界面是否刚刚创建
    private boolean isCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A restored instance keeps the static page values; only a fresh start resets them to tab
        // 0.
        if (savedInstanceState == null) {
            currentPage = 0;
            lastPage = 0;
        }
        setContentView(R.layout.activity_my_activitys);
        // initFragments must run first, because initViews hands fragments to the pager adapter.
        initFragments();
        initViews();
        initCursor();
        // Set after setup so the first onResume skips the reload; onPause clears it.
        this.isCreated = true;
    }

    /**
     * Reloads the current tab's list when returning to this screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (!this.isCreated)
        {
            // Item 0 is the apply tab; page is reset to 0 before loading so the list refetches
            // from its start.
            if (this.pager.getCurrentItem() == 0)
            {
                this.applyFragment.page = 0;
                this.applyFragment.loadActivities();
            }
            else
            {
                this.remindFragment.page = 0;
                this.remindFragment.loadActivities();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        this.isCreated = false;
    }

    public <V extends View> V findTypedView(int id)
    {
        return (V)findViewById(id);
    }

    public void initViews()
    {
        TextView title = findTypedView(R.id.textView_titleBarTitle);
        title.setText(R.string.title_my_activity);
        ImageButton backBtn = findTypedView(R.id.imageButton_titleBarLeft);
        backBtn.setOnClickListener(this);
        applyTab = (FrameLayout)findTypedView(R.id.apply_fl_tab0);
        applyTab.setOnClickListener(this);
        participateTab = (FrameLayout)findTypedView(R.id.participate_fl_tab1);
        participateTab.setOnClickListener(this);
        cursorView = (TextView)findTypedView(R.id.cursor_text);
        // Called once cursorView is found; onCreate calls it again afterwards with the same
        // result.
        initCursor();
        applyTabText = (TextView)findTypedView(R.id.apply_tabtext0);
        // The apply label starts selected to match pager item 0; onPageSelected flips both labels
        // from here.
        applyTabText.setSelected(true);
        participateTabText = (TextView)findTypedView(R.id.participate_tabtext1);
        ColorStateList colorStateList = this.getBaseContext().getResources()
                .getColorStateList(R.color.tab_text_color_selector);
        if (colorStateList != null)
        {
            applyTabText.setTextColor(colorStateList);
            participateTabText.setTextColor(colorStateList);
        }
        pager = (NotMoveViewPager)findTypedView(R.id.activity_pager);
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        this.pager.setOffscreenPageLimit(2);
        this.pager.setAdapter(new ActivityFragmentPagerAdapter(this, fragments,
                getSupportFragmentManager()));
        this.pager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.apply_fl_tab0:
                // Moves only when the other tab is current; tapping the current tab does nothing.
                if (currentPage == 1)
                {
                    pager.setCurrentItem(0, true);
                }
                break;
            case R.id.participate_fl_tab1:
                if (currentPage == 0)
                {
                    pager.setCurrentItem(1, true);
                }
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            default:
                break;
        }
    }

    public int getScreenWidth()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public void initCursor()
    {

        // cursorWidth uses integer division and halfScreenWidth float division; e.g. a 1081 px
        // screen gives 540 and 540.5.
        int cursorWidth = getScreenWidth() / 2;
        this.halfScreenWidth = (getScreenWidth() / (PAGE_COUNT + 0.0f));

        int height = (int)getResources().getDimension(R.dimen.cursor_height);
        ViewGroup.LayoutParams layoutParams = cursorView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = cursorWidth;
        cursorView.setLayoutParams(layoutParams);
    }

    public void moveCursor(boolean val, int positionOffsetPixels)
    {
        if (val)
        {
            // Dragging right from the base page moves the cursor by half the pixel offset, e.g.
            // base 0 and offset 540 on a 1080 px screen give 270.
            this.cursorView.setTranslationX(cursorX + positionOffsetPixels / PAGE_COUNT);
        }
        else
        {
            // Here position is the page left of the base and the offset is measured from it; e.g.
            // base 540 and offset 810 give 540 - (540 - 405) = 405.
            this.cursorView.setTranslationX(cursorX
                    - (halfScreenWidth - positionOffsetPixels / PAGE_COUNT));
        }
    }

    private void initFragments()
    {
        this.fragments = new ArrayList<Fragment>();
        applyFragment = ApplyActivityFragment.newInstance();
        this.fragments.add(applyFragment);
        remindFragment = RemindActivityFragment.newInstance();
        this.fragments.add(remindFragment);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // setTranslationX needs API 11, hence the version check; a zero offset is skipped.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && positionOffsetPixels != 0)
            {
                // Dragging compares against the current page. Settling compares against the page
                // that was current when settling began.
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING)
                {
                    moveCursor(currentPage == position, positionOffsetPixels);
                }
                else if (scrollState == ViewPager.SCROLL_STATE_SETTLING)
                {
                    moveCursor(lastPage == position, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int pageNum)
        {
            currentPage = pageNum;
            // With two tabs every selection changes page, so flipping both labels keeps exactly
            // one selected.
            applyTabText.setSelected(!applyTabText.isSelected());
            participateTabText.setSelected(!participateTabText.isSelected());
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                // Taking currentPage here fixes the cursor base and lastPage for the whole drag or
                // settle that follows.
                cursorX = (currentPage * halfScreenWidth);
                scrollState = state;
                lastPage = currentPage;
            }
        }
    }

}
