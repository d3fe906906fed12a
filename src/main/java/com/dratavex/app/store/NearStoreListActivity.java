/*
 * Shows a paged list of nearby merchants for the user's estate, with an image banner in a list
 * header. loadData posts the estate id, the user id and currentPage. bindListData takes a page
 * result, rebuilds the banner from its slides and appends its merchants, clearing the list first
 * when the page is 0. Pull-to-refresh resets the page to 0, and scrolling to the bottom loads the
 * next page until currentPage reaches totalPages. With no network a reload panel is shown instead,
 * and tapping banner slides or list rows opens merchant, goods or web pages.
 */
package com.dratavex.app.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.store.adapter.NearShopListAdapter;
import com.dratavex.app.store.entity.NearStoreListItemEntity;
import com.dratavex.app.store.entity.NearStoreListItemMerchantsEntity;
import com.dratavex.app.store.entity.NearStoreListItemsLideEntity;
import com.dratavex.entity.AdsJumpType;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.widget.convenientbanner.ConvenientBanner;
import com.dratavex.widget.convenientbanner.adapter.CBViewPagerAdapter;
import com.dratavex.widget.convenientbanner.listener.BannerClickListener;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class NearStoreListActivity extends BaseActivity implements AbsListView
        .OnScrollListener, AdapterView.OnItemClickListener, BannerClickListener, PullToRefreshBase
        .OnRefreshListener {

    public static final int REQUEST_CODE_PICK = 0x111;
    /**
     * 轮播图
     */
    private ArrayList<String> bannerImageUrls;
    private CBViewPagerAdapter bannerAdapter;
    private ConvenientBanner<String> banner;

    /**
     * Period of the banner's automatic page turning in milliseconds, used on first set-up and in
     * onResume.
     */
    private final int BANNER_INTERVAL = 2000;

    /**
     * The next page to request. It is 0 before any load and after a refresh, and bindListData
     * increments it after each non-null result.
     */
    int currentPage;
    /**
     * Compared with currentPage when the list is scrolled to the bottom, to decide between loading
     * more and showing that there is no more data.
     */
    int totalPages;
    /**
     * Backing list shared with merchantAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    ArrayList<NearStoreListItemMerchantsEntity> merchants;
    private ArrayList<NearStoreListItemsLideEntity> slides;
    private NearShopListAdapter merchantAdapter;//商家列表适配器
    PullToRefreshListView refreshListView;
    NearStoreListActivity context;
    TextView noDataText;
    private ListView listView;
    private TextView titleText;
    private ImageView titleBarLeftButton;
    private ImageView titleBarRightButton;
    private ImageView scanButton;
    private Button addMeButton;//添加商家按钮
    private int scrollOffset;
    private int firstVisibleItem;
    private int totalItemCount;
    private int visibleItemCount;
    private LoadingDialog loadingDialog;
    LinearLayout loadingLayout;
    LinearLayout networkErrorLayout;
    private TextView reloadText;
    private final int JUMP_MERCHANT = 1;
    private final int JUMP_GOODS = 2;
    private final int JUMP_WEB = 3;
    private View headerView;
    ProgressBar footerProgress;
    /**
     * Set when a bottom scroll starts a load, so repeated idle events do not send duplicate page
     * requests.
     */
    boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_shops_list);
        // Order matters: findViews finds the views, and initListeners uses them and sets
        // context. context must be set before the network check below.
        findViews();
        initListeners();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loadingLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            loadData();
        }
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.near_shops_list);
        listView = refreshListView.getRefreshableView();
        titleText = (TextView) findView(R.id.textView_titleBarTitle);
        titleBarLeftButton = (ImageView) findView(R.id.imageButton_titleBarLeft);
        noDataText = (TextView) findView(R.id.textView_no_data_msg);
        titleBarRightButton = (ImageView) findView(R.id.imageButton_titleBarRight);
        scanButton = (ImageView) findView(R.id.textView_titleBarRight);
        addMeButton = (Button) findView(R.id.btn_add_me);
        loadingLayout = (LinearLayout) findView(R.id.ll_loading);
        networkErrorLayout = (LinearLayout) findView(R.id.ll_net_work_parent);
        reloadText = (TextView) findView(R.id.tv_reload);
    }

    private void initListeners() {
        context = this;
        titleText.setText(R.string.near_shops_list_name);
        titleBarRightButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        titleBarLeftButton.setOnClickListener(this);
        addMeButton.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        // Starting at page 0 makes the first bindListData clear the list before adding merchants.
        currentPage = 0;
        merchants = new ArrayList<>();
        merchantAdapter = new NearShopListAdapter(this, merchants);
        listView.setAdapter(merchantAdapter);
        listView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnScrollListener(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) findViewIn(view, R.id.footer_load_pb);
        // The footer holds the progress bar that onScrollStateChanged shows when more pages are
        // loaded. The false argument makes it unselectable.
        listView.addFooterView(view, null, false);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The ids are appended to an empty string so they are sent as text. page is currentPage,
        // so after a refresh this requests page 0.
        params.put("xq_id", userInfo.getEstateId() + "");
        params.put("mid", userInfo.getMid() + "");
        params.put("page", currentPage + "");
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_NEAR_STORES, params,
                new NearStoreListHandler(this));
    }

    /**
     * 绑定列表数据
     *
     * @param listEntity
     */
    void bindListData(NearStoreListItemEntity listEntity) {
        // A null result gives no slides, so bannerImageUrls ends up empty and refreshBanner hides
        // the banner.
        slides = listEntity != null ? listEntity.getSlide() : null;
        // The header holding the banner is inflated and added only on the first call; later calls
        // reuse it. Until then banner is null.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.headview_near_shops, null);
            listView.addHeaderView(headerView);
            banner = (ConvenientBanner<String>) findViewIn(headerView, R.id.vp_tesco_home_ad);
            banner.setOnItemClickListener(this);
        }
        if (bannerImageUrls == null) {
            bannerImageUrls = new ArrayList<>();
        } else {
            bannerImageUrls.clear();
        }
        if (slides != null) {
            for (NearStoreListItemsLideEntity item : slides) {
                bannerImageUrls.add(item.getImgurl());
            }
        }
        // A null result only ends a running pull-to-refresh and leaves the merchant list as it
        // was.
        if (listEntity == null) {
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
        } else {
            noDataText.setVisibility(View.GONE);
            // For example, after a refresh currentPage is 0, so the old merchants are cleared,
            // page 0's merchants are added and currentPage becomes 1. A later bottom scroll then
            // requests page 1, and its merchants are appended.
            if (currentPage == 0) {
                merchants.clear();
            }
            ++currentPage;
            merchants.addAll(listEntity.getMerchants());
            merchantAdapter.notifyDataSetChanged();
        }
        refreshBanner();
    }

    /**
     * 更新轮播图
     */
    private void refreshBanner() {
        // With no image URLs the banner is hidden. Otherwise the banner is shown and the no-data
        // text is hidden.
        if (bannerImageUrls == null || bannerImageUrls.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            // While bannerAdapter is null, the pages are set from bannerImageUrls through a
            // BannerHolderFactory and turning starts at BANNER_INTERVAL.
            if (bannerAdapter == null) {
                banner.setPages(new BannerHolderFactory(this), bannerImageUrls).startTurning(BANNER_INTERVAL);
            } else {
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft: // back btn
                finish();
                break;
            case R.id.imageButton_titleBarRight: // 搜索按钮
                Intent intent_search = new Intent(this, NearStoreSearchGoodsActivity.class);
                this.startActivity(intent_search);
                break;
            case R.id.btn_add_me://添加我
                Intent addMeIntent = new Intent(this, NearStoreJoinUsActivity.class);
                this.startActivity(addMeIntent);
                break;
            case R.id.textView_titleBarRight:
                Intent intent = new Intent(this, NearStoreScanActivity.class);
                this.startActivity(intent);
                break;
            case R.id.tv_reload:
                // Reload does nothing while the device is still offline. Otherwise it swaps the
                // error panel for the loading panel and loads currentPage.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    networkErrorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadData();
                }
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 0 makes the reply replace the list instead of appending to it.
        currentPage = 0;
        loadData();
        // The request is sent even when offline, and the posted task is then used to end the
        // refresh indicator.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            refreshView.post(new RefreshCompleteTask(this));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling stops: the first child's top offset is saved, and reaching the
        // last row triggers paging.
        if (scrollState == SCROLL_STATE_IDLE) {
            ViewGroup group = (ViewGroup) listView.getChildAt(0);
            if (null != group) {
                scrollOffset = group.getTop();
            }
            // Paging runs only when the last row is in view, and it is skipped while a
            // pull-to-refresh is in progress.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (!refreshListView.isRefreshing()) {
                    footerProgress.setVisibility(View.VISIBLE);
                    // For example, with totalPages 3 and currentPage 3 every page is loaded, so
                    // NoMoreDataTask runs after 500 ms. With currentPage 1, the next page is
                    // requested unless a load is already running.
                    if (currentPage >= totalPages) {
                        listView.postDelayed(new NoMoreDataTask(this), 500);
                    } else if (!loadingMore) {
                        loadingMore = true;
                        loadData();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // Only stores the latest scroll values in fields.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }


    @Override
    public void onBannerItemClick(int position) {
        // position indexes slides directly, because bannerImageUrls was built from slides in the
        // same order.
        NearStoreListItemsLideEntity entity = slides.get(position);
        // Jump type 1 opens the merchant's goods list, 2 opens a goods item, and 3 opens a web
        // page with the slide's URL and name. Any other type does nothing.
        switch (entity.getJump_type()) {
            case JUMP_MERCHANT:
                Intent intent = new Intent(context, NearStoreGoodsListActivity.class);
                intent.putExtra("merchant_id", entity.getMerchant_id());
                this.startActivity(intent);
                break;
            case JUMP_GOODS:
                ApplyHelper.openStoreGoods(context, entity.getGoods_id());
                break;
            case JUMP_WEB:
                AdsJumpType.forwardWeb(context,entity.getJump_url(),entity.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner stays null until the first bindListData adds the header, hence the null checks
        // here and in onPause.
        if (banner != null) {
            //开始自动翻页
            banner.startTurning(BANNER_INTERVAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            //停止翻页
            banner.stopTurning();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Redraws the list from merchants as they currently stand, without loading anything.
     */
    public void refreshList() {
        merchantAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, NearStoreGoodsListActivity.class);
        // The list position also counts the rows above the first merchant, so 2 is subtracted. For
        // example, position 2 maps to merchants.get(0).
        intent.putExtra("merchant_id", merchants.get(position - 2).getMerchant_id());
        context.startActivity(intent);
    }
}
