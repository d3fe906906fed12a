/*
 * Lists the service businesses for one business type and opens the booking screen that fits a
 * tapped row. The type name and id arrive in the "business_type" and "business_type_id" intent
 * extras. onCreate builds the views, the two filter option lists and the adapters, then posts the
 * list request through loadServiceList. Its handler, the pull-to-refresh listener and the animator
 * listener are each built with this activity. Two tab buttons slide a list of visit or sort
 * options in and out. The helper row and business rows lead to navigateToService, which checks the
 * current GMT+8 time against a service window before starting the screen chosen by businessTypeId.
 */
package com.dratavex.app.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.BaseFilterAdapter;
import com.dratavex.app.home.adapter.ServiceBusinessAdapter;
import com.dratavex.app.home.entity.ServiceBusinessListEntry;
import com.dratavex.app.home.entity.ServiceResponseEntity;
import com.dratavex.entity.ShippingAddressEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ChooseServiceActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    ServiceBusinessAdapter serviceAdapter;
    LoadingDialog progressDialog;
    //无数据时显示的TextView
    TextView noDataText;
    ServiceResponseEntity serviceResponse;
    private Context context;
    RelativeLayout helpingOrderLayout;
    PullToRefreshListView pullRefreshList;
    private ListView listView;
    private MessageDialog confirmDialog;
    private String extraText;
    LinearLayout shadowLayout;
    //项目列表
    ListView itemListView;
    /**
     * Translation the filter list slides back to when it is hidden; showFilterList sets it to
     * minus the measured list height, e.g. -122 for three 40-pixel rows with 1-pixel dividers.
     */
    float filterOffset;
    Button visitButton;
    Button sortButton;
    boolean filterShown = false;
    /**
     * Tab ids compared in showFilterList to pick which option list fills displayItems.
     */
    private final int TAB_VISIT = 0;
    private final int TAB_SORT = 1;
    //当前选中的TAB
    int selectedTab = TAB_VISIT;
    /**
     * Backing list of the filter adapter; showFilterList clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    List<String> displayItems;
    private List<String> visitOptions;
    private List<String> sortOptions;
    private BaseFilterAdapter filterAdapter;
    private boolean hasData = false;
    private boolean isBusy = false;
    /**
     * Hour parts of the chosen window, written by navigateToService just before
     * isWithinServiceHours reads them, so they hold the values from the latest tap.
     */
    private int startHour;
    private int endHour;
    List<ServiceBusinessListEntry> serviceEntries;
    /**
     * -1 leaves the "order" parameter out of the list request; any other value is sent as its
     * decimal string.
     */
    int order = -1;
    /**
     * -1 leaves "is_shangmen" out of the request; any other value is sent as its decimal string.
     */
    int shangmenType = -1;
    private String businessType = "";
    private String businessTypeId = "";
    /**
     * Keeps the loading dialog from being shown more than once per activity instance.
     */
    boolean dialogShown = false;
    /**
     * Set when a tab button opens the filter; while it stays true, further tab button clicks are
     * ignored.
     */
    boolean switching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_choose_service);
        businessType = getIntent().getStringExtra("business_type");
        businessTypeId = getIntent().getStringExtra("business_type_id");
        // Order matters: the views must exist before bindViews attaches listeners and
        // adapters, and the option lists must exist before the filter adapter takes them.
        initViews();
        initFilterOptions();
        bindViews();
        loadServiceList();
        // The dialog is shown only when the network is up, because loadServiceList sends no
        // request otherwise.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!dialogShown && NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            dialogShown = true;
        }
    }

    private void initFilterOptions() {
        displayItems = new ArrayList<>();
        visitOptions = new ArrayList<>();
        sortOptions = new ArrayList<>();
        serviceEntries = new ArrayList<>();
        visitOptions.add("是否上门");
        visitOptions.add("上门服务");
        visitOptions.add("不上门服务");
        sortOptions.add("默认排序");
        sortOptions.add("预约最多");
        sortOptions.add("评分最高");
        sortOptions.add("离我最近");
    }

    private void bindViews() {
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.btn_weither_visit).setOnClickListener(this);
        findView(R.id.btn_default_sort).setOnClickListener(this);
        helpingOrderLayout.setOnClickListener(this);
        // The filter adapter wraps displayItems, which is still empty here; it is filled only when
        // a tab opens the list.
        filterAdapter = new ChooseServiceSpinnerItemListener(this, this, itemListView, displayItems, selectedTab);
        itemListView.setAdapter(filterAdapter);
        // Initial offset from the list's current Y and its measured height; showFilterList
        // recomputes it each time the list opens.
        filterOffset = itemListView.getY() - measureListHeight(itemListView);

        serviceAdapter = new ChooseServiceTagClickListener(this, this, listView, serviceEntries);
        listView.setAdapter(serviceAdapter);
        shadowLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        bindRefreshListener();
    }

    //绑定刷新事件监听器
    private void bindRefreshListener() {
        pullRefreshList.setOnRefreshListener(new ChooseServiceRefreshListener(this));
    }

    /**
     * 获取服务列表项
     */
    final void loadServiceList() {
        // Without network no request is sent, and an active pull-to-refresh is completed so its
        // spinner does not stay up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
            if (pullRefreshList.isRefreshing()) pullRefreshList.onRefreshComplete();
        } else {
            // Every request carries member id, estate id, type id and the estate's coordinates;
            // order and is_shangmen are added only when they differ from -1.
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("mid", String.valueOf(userInfo.getMemberId()));
            params.put("eid", String.valueOf(userInfo.getEstateId()));
            params.put("types", businessTypeId);
            params.put("lng", userInfo.getEstateLongitude());
            params.put("lat", userInfo.getEstateLatitude());
            if (order != -1)
                params.put("order", String.valueOf(order));
            if (shangmenType != -1)
                params.put("is_shangmen", String.valueOf(shangmenType));
            HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_SERVICE_LIST, params, new ChooseServiceResponseHandler(this));
        }
    }

    private void initViews() {
        helpingOrderLayout = (RelativeLayout) findView(R.id.rl_helping_order);
        visitButton = (Button) findView(R.id.btn_visit);
        sortButton = (Button) findView(R.id.btn_sort);
        TextView textViewTitle = (TextView) findView(R.id.textView_titleBarTitle);
        //无数据时显示的TextView
        noDataText = (TextView) findView(R.id.tv_nothing_refresh);
        shadowLayout = (LinearLayout) findView(R.id.ll_shadow);
        textViewTitle.setText(businessType);
        itemListView = (ListView) findView(R.id.lv_sh_choose_item);
        pullRefreshList = (PullToRefreshListView) findView(R.id.lv_sh_choose);
        // The adapter and item-click listener go on the inner ListView of the pull-to-refresh
        // wrapper.
        listView = pullRefreshList.getRefreshableView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // -1 marks the helper row, which uses the helper hours and contact from
            // serviceResponse instead of a business entry.
            case R.id.rl_helping_order:
                navigateToService(-1);
                break;
            // Tapping the shade calls showFilterList again with the current tab, which takes the
            // closing branch when filterShown is true.
            case R.id.ll_shadow:
                showFilterList(selectedTab);
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.btn_weither_visit:
                if (!switching) {
                    switching = true;
                    selectedTab = TAB_VISIT;
                    showFilterList(selectedTab);
                }
                break;
            case R.id.btn_default_sort:
                if (!switching) {
                    switching = true;
                    selectedTab = TAB_SORT;
                    showFilterList(selectedTab);
                }
                break;
        }
    }

    /**
     * Toasts the window that blocked the tap: the helper's hours from serviceResponse, or the
     * entry's own service hours.
     */
    private void showServiceTime(boolean isGuanjia, ServiceBusinessListEntry entry) {
        if (isGuanjia) {
            ToastUtils.showToast(ChooseServiceActivity.this, String.format("亲，管家上班时间是：%s~%s哦", serviceResponse.getGuanjia().getStime(), serviceResponse.getGuanjia().getEtime()));
        } else {
            ToastUtils.showToast(ChooseServiceActivity.this, String.format("商家服务时间：%s~%s", entry.getFuwu_stime(), entry.getFuwu_etime()));
        }
    }

    /**
     * Returns true, after a toast showing the window, when the current GMT+8 time falls outside
     * startHour:stime to endHour:etime, and false when booking may go on; stime and etime are
     * minute strings. For 08:30–18:00, 12:10 passes both hour tests and returns false; 08:15
     * returns true because 15 < 30; 18:05 returns true because 5 > 0; 20:00 returns true.
     */
    private boolean isWithinServiceHours(String stime, String etime, boolean isGuanjia, ServiceBusinessListEntry entry) {
        //获取当前时间
        Calendar curTime = Calendar.getInstance();
        //时区中国
        curTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        //当前星期
        int w = curTime.get(Calendar.DAY_OF_WEEK) - 1;
        //24小时制的当前时间
        int hour = curTime.get(Calendar.HOUR_OF_DAY);
        //当前分钟
        int minute = curTime.get(Calendar.MINUTE);
        // Only the boundary hours and hours outside the window get past this test; at a boundary
        // hour the minutes decide.
        if (startHour >= hour || hour >= endHour) {
            if (endHour == hour) {
                // A non-numeric minute string throws here; the catch in navigateToService swallows
                // it, and navigation continues.
                if (minute > Integer.parseInt(etime)) {
                    showServiceTime(isGuanjia, entry);
                    return true;
                }
            } else if (startHour == hour) {
                if (minute < Integer.parseInt(stime)) {
                    showServiceTime(isGuanjia, entry);
                    return true;
                }
            } else {
                showServiceTime(isGuanjia, entry);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Proceeds only when LoginUtil.ensureLoggedIn returns false. Builds one intent with the window
     * times plus either the helper's name and phone (position -1) or the tapped business entry. It
     * then picks the target screen by businessTypeId.
     */
    void navigateToService(int position) {
        if (!LoginUtil.ensureLoggedIn(context)) {
            Intent intent = new Intent();
            ServiceBusinessListEntry entry = null;
            if (position == -1) {
                try {
                    // Times are expected as "HH:mm", with index 0 the hour and index 1 the
                    // minutes. Any failure, including a null serviceResponse, is swallowed and the
                    // intent goes on with the extras added so far.
                    startHour = Integer.parseInt(serviceResponse.getGuanjia().getStime().split(":")[0]);
                    endHour = Integer.parseInt(serviceResponse.getGuanjia().getEtime().split(":")[0]);
                    intent.putExtra("guanjia_stime", serviceResponse.getGuanjia().getStime());
                    intent.putExtra("guanjia_etime", serviceResponse.getGuanjia().getEtime());
                    // Returning here after the toast cancels navigation; the finally block still
                    // runs, but its extras are never used.
                    if (isWithinServiceHours(serviceResponse.getGuanjia().getStime().split(":")[1], serviceResponse.getGuanjia().getEtime().split(":")[1], true, null))
                        return;
                } catch (Exception ignored) {
                } finally {
                    if (serviceResponse != null) {
                        intent.putExtra("guanjia_name", serviceResponse.getGuanjia().getName());
                        intent.putExtra("guanjia_phone", serviceResponse.getGuanjia().getPhone());
                    }
                }
            } else {
                try {
                    // This branch reads the entry's window but never calls isWithinServiceHours,
                    // so the hours do not block business rows.
                    entry = serviceEntries.get(position);
                    startHour = Integer.parseInt(entry.getFuwu_stime().split(":")[0]);
                    endHour = Integer.parseInt(entry.getFuwu_etime().split(":")[0]);
                    intent.putExtra("guanjia_stime", entry.getFuwu_stime());
                    intent.putExtra("guanjia_etime", entry.getFuwu_etime());
                } catch (Exception ignored) {

                } finally {
                    // entry stays null if the get failed, so business_entry is attached only for a
                    // valid index.
                    if (entry != null) {
                        intent.putExtra("business_entry", entry);
                    }
                }
            }
            // Stays -1 for type ids outside "1" to "7", and then no screen starts.
            byte tag = -1;
            //根据服务的ID进入相应的服务页面
            switch (businessTypeId) {
                case "1":
                    tag = 0;
                    break;
                case "2":
                    tag = 1;
                    break;
                case "3":
                    tag = 2;
                    break;
                case "4":
                    tag = 3;
                    break;
                case "5":
                    tag = 4;
                    break;
                case "6":
                    tag = 5;
                    break;
                case "7":
                    tag = 6;
                    break;
            }
            switch (tag) {
                case 0:
                    UmengStatistics.recordEventWithLabel(this, "V50_PartTime", "0");
                    intent.setClass(this, HourlyEmployeeActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    UmengStatistics.recordEventWithLabel(this, "V50_Dry_Clean", "0");
                    UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning", "0");
                    intent.setClass(this, DryCleanActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash", "0");
                    intent.setClass(this, AppliancesCleanActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Repair", "0");
                    // Entries with id "-50" open a web page instead of the native repair screen;
                    // onItemClick also skips this id.
                    if (position == -1 || !"-50".equals(entry.getId())) {
                        intent.setClass(this, AppliancesMaintainActivity.class);
                    } else {
                        ShippingAddressEntity addressEntity = null;
                        if (entry.getUseraddress() != null) {
                            addressEntity = entry.getUseraddress();
                        }
                        // Without a saved address on the entry, nothing starts.
                        if (addressEntity == null) {
                            return;
                        }
                        String url = UrlData.SERVER_URL + "newjk/jkapi.html?from=XQGJ&appUserId="
                                + userInfo.getMemberId() + "&segipr= " + addressEntity.getSheng()
                                + "&segicy=" + addressEntity.getShi() + "&segiregion=" + addressEntity.getQu() +
                                "&segilat=" + userInfo.getCurrentLatitude() + "&segilon=" + userInfo.getEstateLongitude()
                                + "&segiaddress=" + addressEntity.getAddress() + "&tel=" +
                                addressEntity.getPhone() + "&username=" + addressEntity.getName();
                        // A fresh intent replaces the one built above, so the time, helper and
                        // entry extras do not reach the web view.
                        intent = new Intent(context, CommonWebViewActivity2.class);
                        intent.putExtra("isHidePanel", true);
                        intent.putExtra("webIntentEntity", new WebIntentEntity(url, "急客维修"));
                    }
                    startActivity(intent);
                    break;
                case 4:
                    intent.setClass(this, NannyActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent.setClass(this, InfantsNurseActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    intent.setClass(this, HerActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Sums each row's height measured with UNSPECIFIED specs and adds one divider per gap: three
     * 40-pixel rows with 1-pixel dividers give 120 + 2 = 122. Each row view is created anew
     * without a recycled view. It returns 0 with no adapter; with an empty adapter the divider
     * term comes out negative.
     */
    public float measureListHeight(ListView listView) {
        float totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                //获取每个item
                View listItem = listAdapter.getView(i, null, listView);
                //测量item
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                //累加每个item的高度
                totalHeight += listItem.getMeasuredHeight();
            }
            totalHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }
        return totalHeight;
    }

    /**
     * When the list is closed, refills displayItems with the tab's options and slides the list
     * from minus its height to 0. When it is open, hides the shade and slides it back to
     * filterOffset. This method reads filterShown but never changes it.
     */
    void showFilterList(int selectedTab) {
        if (!filterShown) {
            displayItems.clear();
            if (selectedTab == TAB_VISIT) {
                displayItems.addAll(visitOptions);
            } else if (selectedTab == TAB_SORT) {
                displayItems.addAll(sortOptions);
            }
            filterAdapter.notifyDataSetChanged();
            // Measured after the refill, so the offset matches the new option count, four sort
            // rows or three visit rows.
            filterOffset = 0 - measureListHeight(itemListView);
            animateTranslation(filterOffset, 0);
        } else {
            //收回项目内容列表
            shadowLayout.setVisibility(View.GONE);
            animateTranslation(0, filterOffset);
        }
    }

    // 播放筛选列表的位移动画
    public void animateTranslation(float from, float to) {
        ValueAnimator anim = ValueAnimator.ofFloat(from, to);
        // 30 ms, so the slide is almost instant; each frame's value goes to the listener built
        // with this activity.
        anim.setDuration(30);
        anim.addUpdateListener(new ChooseServiceAnimationListener(this));
        anim.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest are shifted by one, so list position 1 maps to
        // serviceEntries index 0.
        if (position > 0) {
            position = position - 1;
            try {
                ServiceBusinessListEntry entry = serviceEntries.get(position);
                // "-50" entries open no detail page here.
                if (!"-50".equals(entry.getId())) {
                    Intent intent = new Intent(ChooseServiceActivity.this, DetailWebViewActivity.class);
                    intent.putExtra("business_type_id", businessTypeId);
                    intent.putExtra("business_entry", entry);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // A bad index or a failing entry is logged instead of crashing the tap.
                LogUtils.log("点击", e.getMessage());
            }
        }
    }
}
