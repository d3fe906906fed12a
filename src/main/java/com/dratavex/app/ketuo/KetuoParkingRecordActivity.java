/*
 * Shows the vehicle records for one card on two swipeable tabs, renewal records first and parking
 * records second, with a cursor bar under the titles. onCreate reads the record type and card from
 * the intent. initData then sets up the title bar, sizes the cursor and fetches the fragment
 * manager. Only after that does initViewPager attach the adapter and pick the starting tab,
 * because it reads values initData set. The title bar's right text opens a delete-all
 * confirmation, and deleteRecord posts the card and record type to the delete endpoint.
 */
package com.dratavex.app.ketuo;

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
import com.dratavex.app.ketuo.fragment.KetuoParkingRecordFragment;
import com.dratavex.app.ketuo.fragment.KetuoRenewalFragment;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:车辆记录
 */
public class KetuoParkingRecordActivity extends BaseActivity {
    /**
     * Number of tabs and adapter pages. initCursor and moveCursor divide by it, so it must stay
     * non-zero and match the two fragments built in initFragments.
     */
    private static final int TAB_COUNT_UNUSED = 2;
    private static final int TAB_PAYMENT = 0;
    private static final int TAB_PARKING = 1;
    private static String[] tabTitles = {"续期记录", "停车记录",};
    Activity activity;
    @Bind(R.id.v_cursor)
    View vCursor;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_tab_parking)
    TextView tvTabParking;
    @Bind(R.id.tv_tab_payment)
    TextView tvTabPayment;
    /**
     * Cursor geometry in pixels: cursorWidth is the screen width divided by tabCount, so one tab's
     * width, and cursorStartX is the base that moveCursor adds its offset to.
     */
    float cursorStartX;
    int cursorLeftLimit, cursorRightLimit;
    int cursorWidth, bWidth;
    private FragmentManager fragmentManager;
    private MessageDialog dialog;
    private LayoutInflater inflater;
    /**
     * Page shown at start; it stays 0, the payment tab, unless the intent type is "1".
     */
    int currentTab;
    private int tabCount = TAB_COUNT_UNUSED;
    /**
     * Record type from the intent extra "type"; it picks the start tab and is sent as the "type"
     * of the delete request.
     */
    String recordType = "";
    private String cardId = "";

    /**
     * Viewpager对应的适配器
     */
    private class FragmentListAdapter extends PagerAdapter {
        private FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fragmentManager) {
            super();
            this.fragmentManager = fragmentManager;
            // Fragments are created once per adapter, so a new adapter means new fragment
            // instances; onActivityResult relies on this when it rebuilds the pager.
            this.initFragments();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        private void initFragments() {
            fragments = new ArrayList<Fragment>();
            //续期记录
            KetuoRenewalFragment paymentRecordFragment = new KetuoRenewalFragment();
            fragments.add(paymentRecordFragment);
            //停车记录
            KetuoParkingRecordFragment parkingRecordFragment = new KetuoParkingRecordFragment();
            fragments.add(parkingRecordFragment);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the fragment's root view as the page key, so a page matches
            // only its own view by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the fragment stays added to the manager, so a later
            // instantiateItem reattaches the same view without a new transaction.
            container.removeView(fragments.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Fragment fragment = fragments.get(position);
            // Fragments are added without a container, tagged by class name, and the transaction
            // is executed at once so the fragment's view exists before getView is called below.
            if (!fragment.isAdded()) {
                final FragmentTransaction t = fragmentManager.beginTransaction();
                t.add(fragment, fragment.getClass().getSimpleName());
                t.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

            // The view may still be attached from an earlier call, and adding a view that already
            // has a parent throws, so it is added only when detached.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }
            return fragment.getView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketuo_parking_record);
        ButterKnife.bind(this);
        activity = this;
        if (getIntent().hasExtra("type")) {
            recordType = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra(StaticData.CARD)) {
            cardId = getIntent().getStringExtra(StaticData.CARD);
        }
        // Must run before initViewPager, which reads the fragmentManager and cursorWidth that
        // initData sets.
        initData();
        initViewPager();

    }

    private void initViewPager() {
        // With only two pages, a limit of 2 keeps both fragments' views alive, so swiping between
        // them does not recreate them.
        mViewPager.setOffscreenPageLimit(2); //加载2页内容
        mViewPager.setAdapter(new FragmentListAdapter(fragmentManager));
        mViewPager.setOnPageChangeListener(new ParkingRecordPageChangeListener(this));
        // Type "0", or a missing or unknown type, leaves the payment tab; "1" opens the parking
        // tab.
        if ("0".equals(recordType)) {
            currentTab = TAB_PAYMENT;
        } else if ("1".equals(recordType)) {
            currentTab = TAB_PARKING;
            // Places the cursor one tab width to the right, under the second title. For example, a
            // 1080-pixel-wide screen gives cursorWidth 540, so x = 540.
            vCursor.setX(cursorWidth);
        }
        // Jumps without animation, then marks the matching title as selected.
        mViewPager.setCurrentItem(currentTab, false);
        selectTab(currentTab);
        tvTabPayment.setOnClickListener(this);
        tvTabParking.setOnClickListener(this);
    }

    /**
     * 移动光标
     */
    void moveCursor(boolean to, int offset) {
        // The to flag chooses the direction. offset is divided by tabCount in integer math before
        // being combined with the float start. With tabCount 2, cursorWidth 540 and offset 600: to
        // gives cursorStartX + 300; otherwise cursorStartX - (540 - 300) = cursorStartX - 240.
        if (to) {
            // setTranslationX exists only from API 11, so on older devices the cursor stays where
            // it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                vCursor.setTranslationX(cursorStartX + offset / tabCount);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                vCursor.setTranslationX(cursorStartX - (cursorWidth - offset / tabCount));
            }
        }
    }

    /**
     * 选中Tab
     */
    void selectTab(int tab) {
        // Tab values other than 0 and 1 change neither title.
        switch (tab) {
            case TAB_PAYMENT:
                tvTabPayment.setSelected(true);
                tvTabParking.setSelected(false);
                break;
            case TAB_PARKING:
                tvTabPayment.setSelected(false);
                tvTabParking.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // The card id doubles as the screen title.
        showTitleText(cardId);
        setRightTextWithColor(R.string.clear_parking_record, R.color.TextColorBlack);
        initLeftButton();
        setRightButtonListener(this);
        initCursor();
        this.fragmentManager = getSupportFragmentManager();
        this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 按tab数量设置光标宽度
     */
    public void initCursor() {
        // Integer division: 1080 pixels across 2 tabs gives 540, and any remainder pixel is
        // dropped.
        cursorWidth = getResources().getDisplayMetrics().widthPixels / tabCount;
        int height = (int) getResources().getDimension(R.dimen.cursor_height);
        // New params replace whatever the layout gave the cursor, so any margins or rules set for
        // it in XML are lost.
        vCursor.setLayoutParams(new RelativeLayout.LayoutParams(cursorWidth, height));
    }

    @Override
    public void onClick(View v) {
        // The base handler still sees every click before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tab_payment:
                mViewPager.setCurrentItem(TAB_PAYMENT, true);
                break;
            case R.id.tv_tab_parking:
                mViewPager.setCurrentItem(TAB_PARKING, true);
                break;
            // The right title text set in initData opens the delete-all confirmation.
            case R.id.textView_titleBarRight:
                showDeleteAllDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出确认删除全部记录的对话框
     */
    public void showDeleteAllDialog() {
        // The dialog is built once and reused; every property is set again on each call, so each
        // showing looks the same.
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitleVisible(false);
        dialog.setMessage("确定删除全部吗?");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setButtons(R.string.btnCancel, R.string.ok, new ParkingRecordDialogListener(this));
        dialog.create().show();
    }

    /**
     * 删除全部记录
     */
    final void deleteRecord() {
        RequestParams params;
        // User params from the helper are extended with the account's eid and registration code,
        // plus the card and the record type that chose the start tab.
        params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        params.put(StaticData.CARD, cardId);
        params.put("type", recordType);
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SMARKPARK_DELRECORD, params, new ParkingRecordResponseHandler(this));
    }

    /**
     * 通知刷新停车记录
     */
    final void sendRecordRefreshBroadcast() {
        // Action strings must match the receivers' filters exactly; the broadcast carries no
        // extras.
        Intent intent = new Intent("com.obtain.parking.record");
        sendBroadcast(intent);
    }

    /**
     * 通知刷新缴费停车记录
     */
    final void sendPayRecordRefreshBroadcast() {
        Intent intent = new Intent("com.obtain.pay.parking.record");
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 546 rebuilds the pager with fresh fragments: the new adapter is set first,
        // then every old fragment is removed in one transaction, and the pager moves to the
        // parking tab.
        if (requestCode == 546) {
            FragmentListAdapter oldAdapter = (FragmentListAdapter) mViewPager.getAdapter();
            mViewPager.setAdapter(new FragmentListAdapter(fragmentManager));
            FragmentTransaction t = fragmentManager.beginTransaction();
            // The old and new fragments share class-name tags, so removing the old ones keeps the
            // manager from holding both sets.
            for (Fragment f : oldAdapter.fragments) {
                t.remove(f);
            }
            t.commitAllowingStateLoss();
            mViewPager.setCurrentItem(TAB_PARKING, false);
        } else if (requestCode == 819) {
            // Request code 819 is handed on to the fragment the manager returns for id 0.
            fragmentManager.findFragmentById(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
