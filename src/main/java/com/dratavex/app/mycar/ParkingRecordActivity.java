/*
 * Hosts two record pages, ParkingRecordFragment and ParkingPayRecordFragment, in a ViewPager whose
 * adapter adds each fragment to the FragmentManager itself and puts the fragment's view into the
 * pager. Intent extras "type" and card pick the starting page and are sent with the clear-all
 * request. Tab taps change the page; a page-change listener and a dialog listener, both given this
 * activity, can call back into its package-visible methods (moveCursor, updateTabs, deleteRecords,
 * sendParkingRefresh, sendPayRefresh). onCreate must run initViews before setupViewPager, since
 * setupViewPager uses the fragment manager and tab width that initViews sets.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ParkingRecordActivity extends BaseActivity {


    /**
     * Page indices are 0 for parking and 1 for payment. setupViewPager uses PARKING_TAB - 1 and
     * PAYMENT_TAB - 1 for them, while updateTabs and onClick use DEFAULT_TAB and PARKING_TAB as
     * the indices.
     */
    private static final int PARKING_TAB = 1;
    private static final int PAYMENT_TAB = 2;
    private static final int DEFAULT_TAB = 0;

    Activity activity;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;

    private MessageDialog clearDialog;
    /**
     * Its length, 2, sets pageCount, which drives the offscreen limit, the tab width and the
     * cursor math.
     */
    private static String[] tabTitles = new String[]{"停车记录", "月卡续期记录"};
    /**
     * Base translation that moveCursor adds the drag offset to.
     */
    float cursorOffset;
    int lastPage;
    int scrollState;

    @Bind(R.id.tv_tab_parking)
    TextView tvTabParking;

    @Bind(R.id.tv_tab_payment)
    TextView tvTabPayment;

    @Bind(R.id.v_cursor)
    View vCursor;

    @Bind(R.id.mViewPager)
    ViewPager mViewPager;

    private int currentPage = DEFAULT_TAB;
    int defaultPage = DEFAULT_TAB;
    private int pageCount = tabTitles.length;

    /**
     * Stays empty when the extra is missing; then neither branch in setupViewPager matches and the
     * pager opens on page 0.
     */
    String type="";
    private String card="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_record);
        ButterKnife.bind(this);
        activity=this;
        if(getIntent().hasExtra("type")){
        type=getIntent().getStringExtra("type");
        }
        if(getIntent().hasExtra(StaticData.CARD)){
            card= getIntent().getStringExtra(StaticData.CARD);
        }
        initViews();
        setupViewPager();
    }

    private void setupViewPager() {
        // A limit of pageCount keeps both pages alive, so the pager does not call destroyItem
        // while the user switches between the two.
        mViewPager.setOffscreenPageLimit(pageCount);
        mViewPager.setAdapter(new RecordPagerAdapter(fragmentManager));
        mViewPager.setOnPageChangeListener(new ParkingRecordPageChangeListener(this));

        // "1" opens the parking page (index 0). "0" opens the payment page (index 1) and moves the
        // cursor one tab width to the right, e.g. 540 px on a 1080 px wide screen.
        if("1".equals(type)){
            currentPage = PARKING_TAB - 1;
        }
        else if("0".equals(type)){
            currentPage = PAYMENT_TAB-1;
            vCursor.setX(tabWidth);
        }

        // false switches page without the slide animation.
        mViewPager.setCurrentItem(currentPage, false);

        // Runs before the click listeners below are set on the tab labels.
        tvTabParking.performClick();

        tvTabParking.setOnClickListener(this);
        tvTabPayment.setOnClickListener(this);

    }


    /**
     * Offsets are integer-divided by pageCount. With pageCount 2, tabWidth 540 and offsetPixels
     * 400: true gives cursorOffset + 200, false gives cursorOffset - (540 - 200) = cursorOffset -
     * 340. Below Honeycomb neither branch moves the cursor.
     */
    void moveCursor(boolean state, int offsetPixels) {

        if (state) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                vCursor.setTranslationX(cursorOffset + (offsetPixels / pageCount));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                vCursor.setTranslationX(cursorOffset - ( tabWidth-(offsetPixels / pageCount)));
            }

        }
    }

    /**
     * Index 0 selects the parking label and 1 the payment label; any other value leaves both as
     * they are.
     */
    void updateTabs(int currentPage) {
        switch (currentPage) {
            case DEFAULT_TAB:
                tvTabParking.setSelected(true);
                tvTabPayment.setSelected(false);
                break;
            case PARKING_TAB:
                tvTabParking.setSelected(false);
                tvTabPayment.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void initViews() {

        showTitleRes(R.string.parking_record);
        setRightTextWithColor(R.string.clear_parking_record, R.color.TextColorBlack);
        initLeftButton();
        // This activity's onClick receives the right title-bar button, which it handles as
        // textView_titleBarRight.
        setRightButtonListener(this);
        initCursor();

        fragmentManager = getSupportFragmentManager();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    int tabWidth;

    public void initCursor() {
        // Each tab is an equal share of the screen width, e.g. 1080 / 2 = 540 px, and the cursor
        // is sized to one tab.
        tabWidth = getResources().getDisplayMetrics().widthPixels / pageCount;
        int cursorHeight = (int) getResources().getDimension(R.dimen.cursor_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth, cursorHeight);
        vCursor.setLayoutParams(params);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textView_titleBarRight: {
                showDeleteAllDialog();
                break;
            }
            case R.id.tv_tab_parking:
                // A tab tap animates the pager to that page (0 parking, 1 payment).
                mViewPager.setCurrentItem(DEFAULT_TAB, true);
                break;
            case R.id.tv_tab_payment:
                mViewPager.setCurrentItem(PARKING_TAB, true);
                break;
            default:
                break;
        }
    }

    public void showDeleteAllDialog() {

        // The dialog is created once and reused; message, gravity, cancel rules and buttons are
        // set again on every call.
        if (clearDialog == null) {
            clearDialog = new MessageDialog(this);
        }
        clearDialog.setCancelable(false);
        clearDialog.setMessage("确定删除全部吗?");
        clearDialog.setMessageGravity(Gravity.CENTER);
        clearDialog.setCanceledOnTouchOutside(false);
        // The button listener is given this activity, so it can reach deleteRecords.
        clearDialog.setButtons(R.string.btnCancel, R.string.ok, new ParkingRecordDialogListener(this));
        clearDialog.create().show();
    }


    /**
     * Uses the same type and card taken from the intent in onCreate, so the clear-all request
     * covers the records this screen was opened for; an empty type is sent as is. The response
     * goes to ParkingRecordResponseHandler.
     */
    final void deleteRecords() {

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        params.put(StaticData.CARD, card);
        params.put("type", type);
        String url = UrlData.URL_SMARKPARK_DELRECORD;

        HttpRequestHelper.postRequestWithParams(this, url, params, new ParkingRecordResponseHandler(this));
    }

    final void sendParkingRefresh() {
        Intent in = new Intent("com.obtain.parking.record");
        sendBroadcast(in);
    }

    /**
     * This action matches the filter ParkingPayRecordFragment registers, whose receiver empties
     * its list.
     */
    final void sendPayRefresh() {
        Intent in = new Intent("com.obtain.pay.parking.record");
        sendBroadcast(in);
    }

    /**
     * Uses each fragment's root view as the page object, so isViewFromObject compares by identity.
     * Fragments are built once per adapter, index 0 parking and index 1 pay, matching the page
     * indices used by onClick and updateTabs.
     */
    private class RecordPagerAdapter extends PagerAdapter {

        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

        public RecordPagerAdapter(FragmentManager fm) {
            this.fragmentManager = fm;
            createFragments();
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        private void createFragments() {
            fragments = new ArrayList<Fragment>();

            ParkingRecordFragment parkingRecordFragment = new ParkingRecordFragment();
            fragments.add(parkingRecordFragment);

            ParkingPayRecordFragment payRecordFragment = new ParkingPayRecordFragment();
            fragments.add(payRecordFragment);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view leaves the pager; the fragment stays added to the FragmentManager.
            container.removeView(fragments.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);
            // The fragment is added without a container, tagged with its simple class name.
            // executePendingTransactions runs the add at once, so onCreateView has run and getView
            // below is not null. commitAllowingStateLoss allows this even after state has been
            // saved.
            if (!fragment.isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

            // A view can have only one parent, so it is added only if it is not already attached.
            // This covers a page being instantiated again after destroyItem.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());

            }

            return fragment.getView();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code rebuilds the adapter with new fragment instances and shows page index
        // 1 without animation. Code 819 is passed on to the fragment the manager finds under id 0;
        // other codes are ignored.
        if (requestCode == 0x0222){

            mViewPager.setAdapter(new RecordPagerAdapter(fragmentManager));
            mViewPager.setCurrentItem(PARKING_TAB,false);
        }
        else if(requestCode==819){
            Fragment fragment = fragmentManager.findFragmentById(0);
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
