/*
 * Runs the shopping home tab: a title bar, an ad banner, two horizontal rows of goods (will-rob
 * and score goods), and channel topic pages in a tabbed pager inside a scrollable, pull-to-refresh
 * layout. refreshHome calls requestHomeData, and the response comes back through onHomeLoaded or
 * onHomeLoadFailed. Success goes to handleHomeResponse, which fills the shared lists and adapters,
 * drives the banner and countdown, saves the JSON to the cache and ends in updateTopics.
 * loadCachedHomeOnce feeds cached JSON through the same handler with loadedFromCache set, so the
 * countdown, re-caching, topic contents and cart count are skipped. The flags dataLoaded and
 * firstTime stop repeated loads. A broadcast receiver registered in onCreateView and removed in
 * onDestroyView keeps the cart badge up to date.
 */
package com.dratavex.app.shopping.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.shopping.TescoSearchGoodsActivity;
import com.dratavex.app.shopping.TescoShoppingCartActivity;
import com.dratavex.app.shopping.TescoSortActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.app.shopping.adapter.TescoTopicsPagerAdapter;
import com.dratavex.app.shopping.entity.TescoAdsEntity;
import com.dratavex.app.shopping.entity.TescoHomeEntity;
import com.dratavex.app.shopping.entity.TescoHomeParseEntity;
import com.dratavex.app.shopping.entity.TescoHomeSpecialEnity;
import com.dratavex.app.shopping.entity.TescoScoreShopGoodEntity;
import com.dratavex.app.shopping.entity.TescoTopicsEntity;
import com.dratavex.app.shopping.entity.TescoWillRobGoodEnity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.utils.cart.CartCountCallbacks;
import com.dratavex.widget.convenientbanner.ConvenientBanner;
import com.dratavex.widget.convenientbanner.adapter.CBViewPagerAdapter;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.dratavex.widget.scrollableLayout.ScrollableLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the title bar, section buttons and goods items. It also receives
 * scroll callbacks from the topic pages (onPositionChanged, onDraggingChanged) and network
 * callbacks (onHomeLoaded, onHomeLoadFailed).
 */
public class TabTescoFragment extends BaseFragment implements View.OnClickListener, TescoTopicsFragment.TopicsScrollCallback, com.dratavex.net.RequestCallback
{

    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.textView_titleBarLeft)
    TextView textViewTitleBarLeft;
    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    @Bind(R.id.imageButton_titleBarRight)
    ImageButton imageButtonTitleBarRight;


    @Bind(R.id.vp_tesco_home_ad)
    ConvenientBanner<String> convenientBanner;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.tv_will_rob_more)
    TextView tvWillRobMore;
    @Bind(R.id.rv_will_rob)
    RecyclerView rvWillRob;
    @Bind(R.id.rv_shop)
    RecyclerView rvShop;
    @Bind(R.id.tab_tesco_topics)
    TabLayout tabTescoTopics;
    @Bind(R.id.vp_tesco_topics)
    ViewPager vpTescoTopics;

    /**
     * Holds the first tab after the pager is rebuilt; updateTopics rewrites its title in bold.
     */
    TabLayout.Tab firstTab;


    @Bind(R.id.scrollable)
    ScrollableLayout mScrollable;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_curr_page)
    TextView tvCurrPage;
    @Bind(R.id.rl_show_page)
    RelativeLayout rlShowPage;
    @Bind(R.id.tv_all_count)
    TextView tvAllCount;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.rl_shopping_cart)
    RelativeLayout rlShoppingCart;
    @Bind(R.id.ptr_fragme_layout)
    MyPrtPutoRefresh ptrFragmeLayout;
    @Bind(R.id.tv_will_rob_hint)
    TextView tvWillRobHint;
    @Bind(R.id.tv_time_hour)
    TextView tvTimeHour;
    @Bind(R.id.tv_time_minute)
    TextView tvTimeMinute;
    @Bind(R.id.tv_time_secnd)
    TextView tvTimeSecnd;
    @Bind(R.id.ll_will_rob_parent)
    LinearLayout llWillRobParent;
    @Bind(R.id.ll_integral_parent)
    LinearLayout llIntegralParent;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * One page per channel, kept at the same index as its entry in specials.
     */
    List<Fragment> topicsFragments;
    /**
     * The page at index 0, or null when there are no pages or before the first topics load; the
     * scroll reset and showTopics go through it.
     */
    TescoTopicsFragment topicsFragment;
    private TescoTopicsPagerAdapter topicsPagerAdapter;
    private CBViewPagerAdapter bannerAdapter;
    /**
     * Replaced by every requestHomeData call, so onDestroyView cancels requests through the most
     * recent manager.
     */
    private com.dratavex.net.RequestManager dataLoader;
    Activity activity;

    /**
     * Created on the first non-empty topics response and then refilled with clear and addAll, so
     * the pager adapter built from it keeps the same instance.
     */
    private List<TescoHomeSpecialEnity> specials;
    private List<TescoWillRobGoodEnity> willRobGoods;
    private List<TescoScoreShopGoodEntity> scoreGoods;
    private com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter willRobAdapter;
    private com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter scoreGoodsAdapter;
    ArrayList<TescoAdsEntity> ads;
    /**
     * One picture per ad, in ad order, rebuilt on each successful response and passed to the
     * banner.
     */
    private ArrayList<String> adPictures;
    private AbstractCountDownTimer timer;

    private final int bannerInterval = 2000;  //banner切换间隔(毫秒)
    /**
     * Set only after a successful load that was not a pull-to-refresh. While true, refreshHome
     * does nothing until resetLoaded clears it.
     */
    private boolean dataLoaded;
    /**
     * True while cached JSON is being handled. It makes handleHomeResponse and updateTopics skip
     * the countdown, re-caching, topic contents and cart count.
     */
    private boolean loadedFromCache;
    boolean adsReady;  //广告是否已加载
    /**
     * Sent with each home request as the text value of the channel parameter, for example "1".
     */
    int channel = 1;  //渠道

    /**
     * In milliseconds: the response's end time in seconds times 1000. It is only set when the sale
     * has not started.
     */
    long willRobEndTime = 0L;
    boolean willRobStarted;
    /**
     * When false, onDraggingChanged keeps both the back-to-top and page controls hidden.
     */
    boolean topBarEnabled;
    private CartCountReceiver cartReceiver;

    /**
     * Taken from the last successful response, and empty until then; openWillRobMore appends it to
     * its link.
     */
    private String snapup_id = "";
    /**
     * Cleared by loadCachedHomeOnce, so each fragment instance reads the cache at most once.
     */
    private boolean firstTime = true;  //是否第一次加载


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Captured first because the init steps and the receiver registration below use it.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tesco_home, container, false);
        // Must run before the init calls, because they all use bound views.
        ButterKnife.bind(this, view);
        initTitleBar();
        initRecyclerViews();
        setListeners();
        // Paired with the unregister in onDestroyView, so each created view registers one receiver
        // and removes it again.
        registerCartReceiver();
        return view;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this the bound fields are null, which is why onResume and onPause check
        // convenientBanner.
        ButterKnife.unbind(this);
        // dataLoader stays null until the first requestHomeData call, for example when only cached
        // data was shown.
        if(dataLoader != null)
        {
            //取消所有请求
            dataLoader.cancelRequests();
        }
        // Removes the receiver that registerCartReceiver created for this view.
        activity.unregisterReceiver(cartReceiver);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        //banner切换
        if(convenientBanner != null)
        {
            // Uses the same 2000 ms period as when updateBanner first sets the pages.
            convenientBanner.startTurning(bannerInterval);
        }

    }


    @Override
    public void onPause()
    {
        super.onPause();
        //暂停banner切换
        if(convenientBanner != null)
        {
            convenientBanner.stopTurning();
        }
    }

    private void registerCartReceiver()
    {
        cartReceiver = new CartCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_tesco_shopping_cart_num");
        // Listens only for the cart count refresh action. CartCountReceiver handles both an
        // explicit count and a missing one.
        CommonUtils.registerPrivateReceiver(activity, cartReceiver, filter);
    }


    /**
     * Shows a sort text on the left in place of the left image button, a search button on the
     * right and the shopping title. It also sends every section click to onClick.
     */
    public void initTitleBar()
    {
        textViewTitleBarLeft.setText(R.string.sort);
        textViewTitleBarLeft.setTextColor(getResources().getColor(R.color.common_red));
        imageButtonTitleBarRight.setImageResource(R.drawable.tesco_home_search);
        textViewTitleBarTitle.setText(R.string.tab_shopping);

        //添加监听
        textViewTitleBarLeft.setOnClickListener(this);
        imageButtonTitleBarRight.setOnClickListener(this);
        rlShoppingCart.setOnClickListener(this);
        rlShowPage.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvWillRobMore.setOnClickListener(this);
        tvReload.setOnClickListener(this);

        //默认状态
        imageButtonTitleBarLeft.setVisibility(View.GONE);
        textViewTitleBarLeft.setVisibility(View.VISIBLE);
    }


    /**
     * Width for one item in the horizontal row. With more than three goods the screen is split
     * into 3.5, so three and a half items fit; otherwise it is split into 3. For a 1080 px screen
     * that is about 308.57 px with four goods and 360 px with three.
     */
    final double getWillRobItemWidth()
    {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        final int screenWidth = outMetrics.widthPixels;
        // screenWidth / 3 is integer division widened to double, so a 1000 px screen gives 333.0,
        // not 333.33; the 3.5 branch keeps its fraction.
        return willRobGoods.size() > 3 ? screenWidth / 3.5 : screenWidth / 3;
    }


    /**
     * Same rule as getWillRobItemWidth, counted on scoreGoods.
     */
    final double getScoreItemWidth()
    {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        final int screenWidth = outMetrics.widthPixels;
        return scoreGoods.size() > 3 ? screenWidth / 3.5 : screenWidth / 3;
    }

    private void initRecyclerViews()
    {
        willRobGoods = new ArrayList<>();  //今日必抢
        scoreGoods = new ArrayList<>(); //积分商城

        // Both rows use the same item layout and receive this fragment. The lists passed in are
        // the instances that handleHomeResponse refills in place.
        willRobAdapter = new WillRobGoodAdapter(this, R.layout.item_tesco_home_shop_and_will_rob_medium, willRobGoods);
        scoreGoodsAdapter = new ScoreShopGoodAdapter(this, R.layout.item_tesco_home_shop_and_will_rob_medium, scoreGoods);

        rvShop.setAdapter(scoreGoodsAdapter);
        rvWillRob.setAdapter(willRobAdapter);
        rvWillRob.setItemAnimator(new DefaultItemAnimator());

        // Each RecyclerView needs its own layout manager, so one is created per row; both scroll
        // horizontally.
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager willRobLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvShop.setLayoutManager(shopLayoutManager);
        rvWillRob.setLayoutManager(willRobLayoutManager);

    }


    /**
     * Without this call refreshHome does nothing once a load has succeeded; the next refreshHome
     * after it reloads.
     */
    public void resetLoaded()
    {
        dataLoaded = false;
    }

    /**
     * 刷新首页数据
     */
    public void refreshHome()
    {
        // Everything is skipped once dataLoaded is set, including the network check.
        if(!dataLoaded)
        {
            final boolean isNetWorkAvailable = NetworkUtils.isNetworkAvailable(activity);
            // When offline, the cache only decides what to show; it is not parsed here, because
            // loadCachedHomeOnce does that.
            if(!isNetWorkAvailable)
            {
                //无网络
                String homeCacheData = CacheStore.getInstance(activity).getTabTescoData();
                boolean blank = CommonUtils.isBlank(homeCacheData);
                // With no cached data there is nothing to show, so the loading view gives way to
                // the network panel, whose reload text calls refreshHome again.
                if(blank)
                {
                    llNetWorkParent.setVisibility(View.VISIBLE);  //显示设置网络
                    llLoading.setVisibility(View.GONE);
                }
                else
                {
                    //有缓存数据
                    llNetWorkParent.setVisibility(View.GONE);
                }

            }
            else
            {
                //网络正常
                llNetWorkParent.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
                // The result arrives later in onHomeLoaded or onHomeLoadFailed; the loading view
                // stays visible until then.
                requestHomeData(false);
                // Runs right after the request is sent, so the user starts from the top while new
                // data loads.
                resetScrollPosition();
            }

        }

    }


    /**
     * 从缓存中取出首页数据
     */
    public void loadCachedHomeOnce()
    {
        // loadedFromCache is set before parsing, so the handler skips the steps meant only for
        // network data. firstTime is cleared before parsing, so a failure while parsing still
        // counts as the one read.
        if(firstTime)
        {
            String homeCacheData = CacheStore.getInstance(activity).getTabTescoData();
            loadedFromCache = true;
            firstTime = false;
            handleHomeResponse(homeCacheData);
        }

    }


    void startWillRobCountDown(long finishedMillis)
    {
        try
        {
            if(timer != null)
            {
                // Cancelling first keeps only one countdown running when home data arrives again,
                // for example after a pull-to-refresh.
                timer.cancel();
            }
            // Ticks every 1000 ms until finishedMillis runs out.
            timer = new RobCountDownTimer(this, finishedMillis, 1000L);  //必抢倒计时
            timer.start();
        }
        catch(Exception e)
        {
            // Any failure while creating or starting the timer is only logged, so
            // handleHomeResponse goes on to cache the data and update the topics.
            LogUtils.log("this is TabTescoFragment willRobCountDown Exception", e.toString());
        }
    }

    /**
     * Sends the outer scroll layout and the first topic page back to the top and hides both
     * floating controls. topicsFragment is null until updateTopics has built pages, and then that
     * step is skipped.
     */
    private void resetScrollPosition()
    {
        if(rlTop != null)
        {
            rlTop.setVisibility(View.GONE);
        }

        if(rlShowPage != null)
        {
            rlShowPage.setVisibility(View.GONE);
        }

        if(topicsFragment != null)
        {
            topicsFragment.scrollToPosition(0);
        }

        if(mScrollable != null)
        {
            mScrollable.scrollTo(0, 0);
        }
    }

    //加载数据
    void requestHomeData(boolean cache)
    {
        // A new manager per request; it becomes the one that onDestroyView cancels.
        dataLoader = new com.dratavex.net.RequestManager(activity, this);

        // The user parameters come first, and channel is added to them, for example channel=1.
        RequestParams urlParams = HttpRequestHelper.getUserParams(activity);

        urlParams.put("channel", channel + "");
        // The cache flag is passed through to the request; refreshHome always passes false.
        com.dratavex.net.HttpRequest httpRequest = new com.dratavex.net.HttpRequest(UrlData.URL_TESCO_HOME, urlParams, cache);
        dataLoader.sendRequest(httpRequest);
    }


    @Override
    public void onHomeLoadFailed(com.dratavex.net.HttpRequest request, String errorMsg)
    {
        // The toast shows on every failure; the rest depends on whether a pull-to-refresh is in
        // progress.
        ToastUtil.showToast(activity, R.string.network_is_error);

        // During a pull-to-refresh the content already shown stays, and only the refresh indicator
        // closes.
        if(ptrFragmeLayout.isRefreshing())
        {
            ptrFragmeLayout.refreshComplete();
        }
        else
        {
            // On a first load or a reload the loading view is replaced by the network panel, from
            // which tv_reload calls refreshHome.
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onHomeLoaded(com.dratavex.net.HttpRequest request, String jsonString)
    {
        // Marks the data as fresh, so handleHomeResponse runs the countdown, caching, topic and
        // cart count steps.
        loadedFromCache = false;
        handleHomeResponse(jsonString);
    }


    /**
     * Parses the home JSON. On status "200" it updates, in this order, the banner, the two goods
     * rows and whether their sections show, the countdown, the cache, the topics, the refresh
     * state and the overlays. A null parse result changes nothing; any other status shows the
     * response's info as a toast.
     */
    private void handleHomeResponse(String jsonString)
    {
        TescoHomeParseEntity tescoHomeEntity = JsonUtils.fromJson(jsonString, TescoHomeParseEntity.class);
        if(tescoHomeEntity != null)
        {
            String status = tescoHomeEntity.getStatus();
            if(status.equals("200"))
            {

                // ads and adPictures are emptied before filling. Without clearing adPictures,
                // updateBanner would add the new pictures after the old ones.
                if(ads == null)
                {
                    ads = new ArrayList<>();
                }
                else
                {
                    ads.clear();
                }

                if(adPictures == null)
                {
                    adPictures = new ArrayList<>();
                }
                else
                {
                    adPictures.clear();
                }

                //成功
                TescoHomeEntity data = tescoHomeEntity.getDate();

                //广告
                ads.addAll(data.getAd());
                // Relies on ads being filled and adPictures being empty, as set up just above.
                updateBanner();
                adsReady = true;

                //必抢
                willRobGoods.clear();
                // Refilled in place because willRobAdapter holds this same list.
                willRobGoods.addAll(data.getPanic_buying());
                willRobAdapter.notifyDataSetChanged();
                // The whole section hides when the response has no goods and shows again once
                // goods return; scoreGoods follows the same rule below.
                if(willRobGoods.size() == 0)
                {
                    if(llWillRobParent.getVisibility() == View.VISIBLE)
                    {
                        llWillRobParent.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if(llWillRobParent.getVisibility() == View.GONE)
                    {
                        llWillRobParent.setVisibility(View.VISIBLE);
                    }
                }

                //积分
                scoreGoods.clear();
                scoreGoods.addAll(data.getScore_goods());
                scoreGoodsAdapter.notifyDataSetChanged();

                if(scoreGoods.size() == 0)
                {
                    if(llIntegralParent.getVisibility() == View.VISIBLE)
                    {
                        llIntegralParent.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if(llIntegralParent.getVisibility() == View.GONE)
                    {
                        llIntegralParent.setVisibility(View.VISIBLE);
                    }
                }

                //非缓存数据时走此代码
                if(!loadedFromCache)
                {
                    //必抢开启时间
                    Long panicBuyingTime = Long.valueOf(data.getPanic_buying_time());
                    // The time values in the response are seconds and are multiplied by 1000. A
                    // value that is not a number makes Long.valueOf throw, which ends the handling
                    // here.
                    willRobStarted = data.willRobIsStart();
                    if(!willRobStarted)
                    {
                        //今日必抢未开始
                        willRobEndTime = Long.valueOf(data.getPanic_buying_end_time()) * 1000L;
                        // Before and after the start the countdown uses the same
                        // panic_buying_time; only the hint text differs.
                        tvWillRobHint.setText(R.string.for_the_start);  //"距开始"
                    }
                    else
                    {
                        //今日必抢开始
                        tvWillRobHint.setText(R.string.remaining);  //"距结束"
                    }

                    // Example: a panic_buying_time of "90" gives a 90000 ms countdown.
                    startWillRobCountDown(panicBuyingTime * 1000L);

                    //缓存首页数据
                    CacheStore.getInstance(activity).setTabTescoData(jsonString);
                }

                //更新
                updateTopics(data.getChannel_arr(), data.getSpecial());


                // After a pull-to-refresh only the indicator closes and dataLoaded keeps its
                // value; a normal load sets dataLoaded, so refreshHome stops reloading.
                if(ptrFragmeLayout.isRefreshing())
                {
                    ptrFragmeLayout.refreshComplete();
                }
                else
                {
                    dataLoaded = true;
                }

                // Kept for the link built in openWillRobMore.
                snapup_id = data.getSnapup_id();

                // Both overlays hide for cached and network data alike.
                llNetWorkParent.setVisibility(View.GONE);
                llLoading.setVisibility(View.GONE);
            }
            else
            {
                //失败
                ToastUtil.showToast(activity, tescoHomeEntity.getInfo() + "");
            }
        }

    }


    /**
     * Replaces the channels with channel_arr and builds one fresh page per channel.
     */
    private void replaceTopics(ArrayList<TescoHomeSpecialEnity> channel_arr)
    {
        // specials and topicsFragments already exist here, because updateTopics creates them
        // before it calls this.
        specials.clear();
        specials.addAll(channel_arr);
        topicsFragments.clear();
        // Each page is built for its channel code and reports scrolling back to this fragment.
        // That keeps topicsFragments at the same index as specials.
        for(int i = 0; i < specials.size(); ++i)
        {
            TescoTopicsFragment topicsFragment = TescoTopicsFragment.newInstance(specials.get(i).getChannel());
            topicsFragment.setScrollCallback(this);
            topicsFragments.add(topicsFragment);  //添加fragment对象
        }
    }

    /**
     * Rebuilds the tabs and pager only when the channel list differs from the last one; otherwise
     * it marks the existing pages stale. Example: old [A,B] and new [A,C] with a different code at
     * index 1 are replaced; new [A,B,C] differs in size and is replaced without comparing. If both
     * lists are empty, the tabs and pager are hidden.
     */
    private void updateTopics(ArrayList<TescoHomeSpecialEnity> channel_arr, ArrayList<TescoTopicsEntity> topicsEntities)
    {
        boolean changed = false;

        //当频道有数据时
        if(channel_arr.size() != 0 || topicsEntities.size() != 0)
        {
            // Reached when either list is non-empty, so topics without channels still get here and
            // produce no pages.
            if(tabTescoTopics.getVisibility() == View.GONE)
            {
                tabTescoTopics.setVisibility(View.VISIBLE);
                vpTescoTopics.setVisibility(View.VISIBLE);
                mScrollable.setMaxY(-1);
            }

            if(specials == null)
            {
                specials = new ArrayList<>();
            }
            if(topicsFragments == null)
            {
                topicsFragments = new ArrayList<>();
            }


            // An empty specials list means no pages exist yet, so it is filled without comparing.
            if(specials.size() == 0)
            {
                //首次进入适配器需要适配
                changed = true;

                //添加活动数据(活动名(显示)和活动code)
                specials.addAll(channel_arr);
                //添加每个活动对应的fragment
                for(int i = 0; i < specials.size(); ++i)
                {
                    TescoTopicsFragment topicsFragment = TescoTopicsFragment.newInstance(specials.get(i).getChannel());
                    topicsFragment.setScrollCallback(this);
                    topicsFragments.add(topicsFragment);  //添加fragment对象
                }
            }
            else if(specials.size() == channel_arr.size())
            {
                //与上次加载的数据数量相等
                for(int i = 0; i < specials.size(); ++i)
                {
                    TescoHomeSpecialEnity newSpecial = channel_arr.get(i);
                    TescoHomeSpecialEnity oldSpecial = specials.get(i);
                    // Names and codes are compared position by position, and the first mismatch
                    // stops the loop.
                    if(!newSpecial.getChannel_name().equals(oldSpecial.getChannel_name()))
                    {
                        //活动名称是否改变
                        changed = true;
                        break;
                    }
                    else if(!newSpecial.getChannel().equals(oldSpecial.getChannel()))
                    {
                        //活动code是否改变
                        changed = true;
                        break;
                    }
                }
                if(changed)
                {
                    replaceTopics(channel_arr);
                }
            }
            else
            {
                //与上次加载的数据数量不同
                changed = true;
                //页面初始化
                // Different count: lists are replaced and fresh pages are created.
                replaceTopics(channel_arr);
            }


            if(changed)
            {
                // A new adapter is built whenever the page list has changed.
                topicsPagerAdapter = new TescoTopicsPagerAdapter(getFragmentManager(), specials, topicsFragments);

                vpTescoTopics.setAdapter(topicsPagerAdapter);
                // Keeps every topic page alive; for example, five channels keep all five pages in
                // memory.
                vpTescoTopics.setOffscreenPageLimit(specials.size());
                vpTescoTopics.setCurrentItem(0);

                // An empty list gives null, which skips the steps that need a page.
                topicsFragment = topicsFragments.isEmpty() ? null : (TescoTopicsFragment) topicsFragments.get(0);//第一个tab
                if(topicsFragment != null)
                {
                    // The outer scroll layout follows the first page's scrolling.
                    mScrollable.getHelper().setCurrentScrollableContainer(topicsFragment);

                    // Runs before the showTopics call below, which supplies topics only for
                    // network data.
                    topicsFragment.loadCachedData();
                }


                tabTescoTopics.setTabsFromPagerAdapter(topicsPagerAdapter);
                tabTescoTopics.setupWithViewPager(vpTescoTopics);

                // Up to four tabs share the width, and five or more scroll; for example, 4 gives
                // fixed and 5 gives scrollable.
                if(specials.size() <= 4)
                {
                    tabTescoTopics.setTabMode(TabLayout.MODE_FIXED);
                }
                else
                {
                    tabTescoTopics.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

                firstTab = tabTescoTopics.getTabAt(0);
                if(firstTab != null)
                {
                    String firstPageTitle = firstTab.getText().toString();
                    // Wraps the title in <b> so it shows bold; only tab 0 is changed.
                    firstTab.setText(Html.fromHtml("<b>" + firstPageTitle + "</b>"));
                }
            }
            else
            {

                //适配器不需要改变
                for(Fragment fragment : topicsFragments)
                {
                    ((TescoTopicsFragment) fragment).markDataStale();
                }
            }

            // Only network data fills the first page; after a cached load it keeps what
            // loadCachedData provided.
            if(topicsFragment != null)
            {
                if(!loadedFromCache)
                {
                    topicsFragment.showTopics(topicsEntities); //专题

                }
            }
            if(!loadedFromCache)
            {
                // The cart count is fetched only for network data, and the result reaches this
                // fragment through CartCountListener.
                loadCartCount();
            }


        }
        else
        {
            // With no channels and no topics the tab strip and pager hide, and the scroll layout
            // gets a different setMaxY value.
            tabTescoTopics.setVisibility(View.GONE);
            vpTescoTopics.setVisibility(View.GONE);
            mScrollable.setMaxY(0);
        }
    }


    /**
     * 加载购物车数量
     */
    private void loadCartCount()
    {
        // The result goes to CartCountCallback.
        CartCountCallbacks.requestCartCount(activity, new CartCountListener(this));
    }


    /**
     * Gives the banner one picture per ad; with no ads the banner is hidden and its pages are left
     * alone. When bannerAdapter is null the pages are set with a new holder creator and rotation
     * starts at 2000 ms; otherwise the existing adapter is notified.
     */
    private void updateBanner()
    {
        if(ads == null || ads.isEmpty())
        {
            convenientBanner.setVisibility(View.GONE);
            return;
        }
        convenientBanner.setVisibility(View.VISIBLE);

        for(TescoAdsEntity entity : ads)
        {
            adPictures.add(entity.getPicture());
        }


        if(bannerAdapter == null)
        {
            convenientBanner
                    .setPages(new BannerHolderCreator(this), adPictures)
                    .startTurning(bannerInterval);
        }
        else
        {
            bannerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Attaches the scroll layout, pager, pull-to-refresh and banner clicks to helper listeners,
     * each of which gets this fragment.
     */
    private void setListeners()
    {
        mScrollable.setOnScrollListener(new TopScrollListener(this));

        vpTescoTopics.addOnPageChangeListener(new TabTescoPageChangeListener(this));

        ptrFragmeLayout.setPtrHandler(new TabTescoRefreshListener(this));

        convenientBanner.setOnItemClickListener(new TescoAdsBannerListener(this));
    }


    /**
     * Shows the current position and the total reported by a topic page. A negative position is
     * shown as 1: (-1, 20) sets tvCurrPage to "1" and tvAllCount to "20".
     */
    @Override
    public void onPositionChanged(int currentItemCount, int allItemCount)
    {
        tvAllCount.setText("" + allItemCount);
        if(currentItemCount < 0)
        {
            currentItemCount = 1;
        }
        tvCurrPage.setText("" + currentItemCount);
    }


    /**
     * At most one floating control shows: the page indicator while dragging and the back-to-top
     * button otherwise. paddingTop is not used.
     */
    @Override
    public void onDraggingChanged(int paddingTop, boolean isDragging)
    {
        if(!topBarEnabled)
        {
            rlTop.setVisibility(View.GONE);
            rlShowPage.setVisibility(View.GONE);
        }
        else
        {
            if(isDragging)
            {
                rlTop.setVisibility(View.GONE);
                rlShowPage.setVisibility(View.VISIBLE);
            }
            else
            {
                rlShowPage.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * 打开今日必抢更多
     */
    private void openWillRobMore()
    {
        // snapup_id is still empty here if no home data has loaded yet.
        String url = UrlData.URL_TESCO_DAY_WILL_ROB_MORE
                + "?mid=" + userInfo.getMid()
                + "&lng=" + userInfo.getEstateLongitude()
                + "&lat=" + userInfo.getEstateLatitude()
                + "&eid=" + userInfo.getEid()
                + "&userid=" + userInfo.getUserId()
                + "&snapup_id=" + snapup_id;
        Intent intent = new Intent(activity, CommonWebViewActivity2.class);
        intent.putExtra("webIntentEntity", new WebIntentEntity(url, getString(R.string.today_will_rob)));
        intent.putExtra("isHidePanel", true);
        startActivity(intent);
    }


    /**
     * 打开积分商城更多
     */
    private void openIntegralShopMore()
    {
        String url = UrlData.URL_TESCO_INTEGRAL_SHOP_MORE + "&userid=" + userInfo.getUserId();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.integral_shop));
        intent.putExtra("slide_available", "10");
        startActivity(intent);
    }


    /**
     * 打开商品详情
     */
    private void openGoodDetail(Object entity)
    {
        // Stays blank for a null tag or any other tag type, and then nothing opens.
        String goodId = "";
        if(entity instanceof TescoWillRobGoodEnity)
        {
            TescoWillRobGoodEnity goodEnity = (TescoWillRobGoodEnity) entity;
            goodId = goodEnity.getId();
        }
        else if(entity instanceof TescoScoreShopGoodEntity)
        {
            TescoScoreShopGoodEntity shopGoodEntity = (TescoScoreShopGoodEntity) entity;
            goodId = shopGoodEntity.getId();
        }

        if(!CommonUtils.isBlank(goodId))
        {
            ApplyHelper.openGoodsDetail(activity, goodId);
        }
    }


    @Override
    public void onClick(View v)
    {
        // rl_top and rl_show_page both scroll back to the top. For rl_parent, the clicked view's
        // tag holds the good to open.
        switch(v.getId())
        {
            case R.id.imageButton_titleBarRight:
                startActivity(new Intent(activity, TescoSearchGoodsActivity.class));
                break;

            case R.id.textView_titleBarLeft:
                startActivity(new Intent(activity, TescoSortActivity.class));
                break;

            case R.id.tv_reload:
                //重新加载
                refreshHome();
                break;

            case R.id.rl_parent:
                Object goodEntity = v.getTag();
                openGoodDetail(goodEntity);
                break;

            case R.id.tv_will_rob_more:
                openWillRobMore();
                break;

            case R.id.tv_more:
                openIntegralShopMore();
                break;

            case R.id.rl_top:
                resetScrollPosition();
                break;

            case R.id.rl_shopping_cart:
                startActivity(new Intent(getActivity(), TescoShoppingCartActivity.class));
                break;

            case R.id.rl_show_page:
                resetScrollPosition();
                break;

            default:
                break;
        }
    }


    /**
     * Updates the cart badge from the shopping_count extra. null asks for a fresh count, "0" hides
     * the badge, and any other string such as "3" is shown as it is.
     */
    class CartCountReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String shoppingCount = intent.getStringExtra("shopping_count");

            if(shoppingCount == null)
            {
                //重新加载购物车数量
                loadCartCount();
            }
            else
            {
                if(shoppingCount.equals("0"))
                {
                    if(tvCount.getVisibility() == View.VISIBLE)
                    {
                        tvCount.setVisibility(View.GONE);
                    }
                }
                else
                {
                    tvCount.setText(shoppingCount);
                    if(tvCount.getVisibility() == View.GONE)
                    {
                        tvCount.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

}
