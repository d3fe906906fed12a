/*
 * Shows one tab of the user's shopping orders as a paged, pull-to-refresh list. loadOrders posts
 * the user's params, the page number and either the order type or the search text, and hands the
 * reply to AllShoppingOrderResponseHandler along with this fragment and the search flag.
 * parseOrders reads a reply into orders, stores the balance and reports per-state counts to the
 * OrderListener. toMultiplyEntities flattens each order into top, middle and bottom rows. Refresh,
 * search and reload call resetPage before loading, so they start again from page 0. A broadcast
 * receiver, registered in onCreateView and unregistered in onDestroy, reacts to payment results.
 */
package com.dratavex.app.shopping.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.home.LeGouPaySuccessActivity;
import com.dratavex.app.shopping.adapter.ShoppingOrderAdapter;
import com.dratavex.app.shopping.entity.LeGouOrderStateUtil;
import com.dratavex.entity.ShoppingOrderDetailEntity;
import com.dratavex.entity.ShoppingOrderEntity;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build instances through newInstance: onCreate reads the order type and refresh flag from the
 * arguments bundle and throws when there is none.
 */
@SuppressLint("ValidFragment")
public class AllShoppingOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    Context context;
    ListView listView;
    PullToRefreshListView refreshListView;
    LoadingDialog loadingDialog;
    ShoppingOrderAdapter adapter;
    private UserPreferences userUtil;
    View loadingView, emptyView;
    View footerView;
    private boolean isRefresh; // 控制默认刷新
    private ProgressBar footerProgress;
    private TextView noOrderMsg;
    private Button toBuyButton;
    EditText searchEdit;
    private ImageButton searchButton;
    private RelativeLayout searchLayout;

    /**
     * Zero-based page number sent with every request; resetPage sets it back to 0.
     */
    int page = 0;
    /**
     * While this is true, loadOrders returns without sending anything.
     */
    boolean isLoading = false;
    /**
     * Order state this tab lists. Only tab 0 keeps the search box visible, and the log labels tell
     * apart values 0 to 3.
     */
    int orderType;
    private EstateApplication app;
    private OrderPayReceiver payReceiver;
    /**
     * Rows of every loaded page, in the flattened top/middle/bottom form; resetPage empties it.
     */
    List<ShoppingOrderMultiplyEntity> orders;
    Logger2 logger = LoggerFactory.getDefaultLogger();

    /**
     * Stores both values under the keys "type" and "isRefresh", which onCreate reads back after
     * any re-creation of the fragment.
     */
    public static AllShoppingOrderFragment newInstance(int orderType, boolean isRefresh) {
        Bundle args = new Bundle();
        args.putInt("type", orderType);
        args.putBoolean("isRefresh", isRefresh);
        AllShoppingOrderFragment fragment = new AllShoppingOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            throw new RuntimeException("你必须使用 AllShoppingOrderFragment.newInstance() 创建实例！");
        }
        orderType = args.getInt("type");
        // A missing flag counts as false.
        isRefresh = args.getBoolean("isRefresh", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shopping_order, container, false);
        initViews(root);
        registerPayReceiver();   // 注册下单通知
        return root;
    }

    private void initViews(View root) {
        context = getActivity();
        orders = new ArrayList<>();
        loadingDialog = new LoadingDialog(getActivity());
        userUtil = UserPreferences.getInstance(context);
        loadingView = root.findViewById(R.id.view_loading);
        noOrderMsg = (TextView) root.findViewById(R.id.textView_noOrderMsg);
        toBuyButton = (Button) root.findViewById(R.id.button_toBuySome);
        toBuyButton.setOnClickListener(clickListener);
        searchButton = (ImageButton) root.findViewById(R.id.button_search);
        searchButton.setOnClickListener(clickListener);
        searchEdit = (EditText) root.findViewById(R.id.editText_search);
        searchEdit.addTextChangedListener(textWatcher);
        searchLayout = (RelativeLayout) root.findViewById(R.id.relativeLayout_search);

        refreshListView = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView_order);
        refreshListView.setOnRefreshListener(refreshListener);
        // Item clicks and scroll events are set on the inner ListView, not on the pull-to-refresh
        // wrapper.
        listView = refreshListView.getRefreshableView();
        emptyView = findView(root, R.id.view_empty);
        listView.setOnItemClickListener(this);
        // 监听 Scroll
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the footer view, so this is true once the user stops with
                    // the footer row or the last order on screen; the footer is then shown and the
                    // next request goes out with the current page value.
                    if (view.getLastVisiblePosition() == listView.getCount() - 1) {
                        footerView.setVisibility(View.VISIBLE);
                        loadOrders(false, orderType);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        // 控制搜索框是否可见，只有全部订单时才显示
        if (orderType != 0) searchLayout.setVisibility(View.GONE);

        // Inflated without a parent and kept GONE until a load-more scroll. It is added before the
        // first load, so the scroll check above always counts it.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        footerProgress.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        // First load for this tab, from page 0 and with an empty search box, so it uses the plain
        // order-list URL.
        loadOrders(false, orderType);

    }

    public void resetPage() {
        page = 0;
        orders.clear();
    }

    public void openHome() {
        // The application instance is fetched lazily, on the first tap of the buy button.
        if (app == null) {
            app = EstateApplication.getInstance();
        }
        // CLEAR_TOP brings an existing FrameActivity forward on its shopping tab instead of
        // stacking a new one, and flagV is set before the start so the app state is already
        // changed when the activity opens.
        Intent gotoIntent = new Intent(context, FrameActivity.class);
        gotoIntent.putExtra("tag", "tabShopping");
        gotoIntent.putExtra("DATA_KEY", false);
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        app.flagV = true;
        context.startActivity(gotoIntent);
    }

    public void reload() {

        resetPage();
        loadOrders(false, orderType);
    }

    /**
     * The URL is chosen from the search box text, not from isSearch. A pull-to-refresh while the
     * box reads "shoes" still posts to SEARCH_ORDER with query=shoes and no type, and isSearch
     * only reaches the response handler.
     */
    public void loadOrders(final boolean isSearch, int orderType) {
        if (!isLoading) {
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("mid", userUtil.getMid2() + "");
            params.put("page", page + "");
            String searchdata = searchEdit.getText().toString().trim();

            String url;
            if (searchdata.equals("")) {
                params.put("type", orderType + "");
                url = UrlData.GET_SHOPPING_ORDER;
            } else {
                params.put("query", searchdata);
                url = UrlData.SEARCH_ORDER;
            }
            if (orderType == 0) {
                // Logging only; an orderType outside 0 to 3 still sends the request, just without
                // a log line.
                logger.info("全部请求：" + page);
            } else if (orderType == 1) {
                logger.info("待付款请求：" + page);
            } else if (orderType == 2) {
                logger.info("待收获请求：" + page);
            } else if (orderType == 3) {
                logger.info("待评价请求：" + page);
            }
            HttpRequestHelper.postRequestWithParams(context, url, params, new AllShoppingOrderResponseHandler(this,isSearch));
        }

    }

    /**
     * Empty; the counts reach the host through OrderListener.onCountsUpdated in parseOrders
     * instead.
     */
    public void onCountsLoaded(String countAll, String countPay, String countConfirm, String countComment) {
    }

    /**
     * Returns an empty list when status is not "0", when list is null, or when the reply is not
     * JSON or has no status. If the list parses but count is missing or malformed, the parsed
     * orders are still returned and the listener is not called.
     */
    List<ShoppingOrderEntity> parseOrders(String response) {
        List<ShoppingOrderEntity> orders = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(response);
            String status = dataObj.getString("status");
            //更新余额
            if (!dataObj.isNull("balance")) {
                String balance = dataObj.getString("balance");
                if (balance != null) {
                    userUtil.setBalanceValue(balance);
                }
            }

            if (status.equals("0") && !dataObj.isNull("list")) {
                String list = dataObj.getString("list");
                Gson gson = new Gson();
                AllShoppingOrderTypeToken allShoppingOrderTypeToken = new AllShoppingOrderTypeToken(this);
                // Gson needs the token's generic type to build a typed List instead of a list of
                // maps.
                orders = gson.fromJson(list, allShoppingOrderTypeToken.getType());
            }
            // count is read as a string and parsed again, for example
            // {"all":"5","pay":"1","confirm":"2","cmt":"2"}. The four strings go to the listener
            // unchanged.
            String countResponse = dataObj.getString("count");
            JSONObject countObj = new JSONObject(countResponse);
            String countAll = countObj.getString("all");
            String countPay = countObj.getString("pay");
            String countConfirm = countObj.getString("confirm");
            String countComment = countObj.getString("cmt");
            if (listener != null) {
                listener.onCountsUpdated(countAll, countPay, countConfirm, countComment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orders;
    }



    /**
     * Each order becomes one top row, one middle row per detail and one bottom row, all with the
     * same groupId. An order with two details gives four rows, and one with no details gives just
     * top and bottom.
     */
    List<ShoppingOrderMultiplyEntity> toMultiplyEntities(List<ShoppingOrderEntity> orders) {
        List<ShoppingOrderMultiplyEntity> all = new ArrayList<>();
        ShoppingOrderMultiplyEntity entiryTop;
        ShoppingOrderMultiplyEntity entiryMiddel;
        ShoppingOrderMultiplyEntity entiryFooter;
        for (int i = 0; i < orders.size(); i++) {
            entiryTop = new ShoppingOrderMultiplyEntity();
            // groupId is the index within the list passed in, so it starts again at 0 for every
            // page converted.
            entiryTop.setGroupId(i);
            entiryTop.setTag("top");
            // The top row carries the order id, shop name and image, and the pay, shipping, cancel
            // and confirm flags for the order header.
            entiryTop.setPid(orders.get(i).getPid());
            entiryTop.setIs_pay(orders.get(i).getIs_pay());
            entiryTop.setIssend(orders.get(i).getIssend());
            entiryTop.setPaytype(orders.get(i).getPaytype());
            entiryTop.setConfirm_goods(orders.get(i).getConfirm_goods());
            entiryTop.setShopimg(orders.get(i).getShopimg());
            entiryTop.setShopname(orders.get(i).getShopname());
            entiryTop.setIscancel(orders.get(i).getIscancel());
            entiryTop.setDeid(orders.get(i).getDeid());
            entiryTop.setIs_cod(orders.get(i).getIs_cod());
            entiryTop.setIs_eval(orders.get(i).getIs_eval());
            entiryTop.setIs_self(orders.get(i).getIs_self());
            entiryTop.setBalance(orders.get(i).getBalance());
            entiryTop.setAddress(orders.get(i).getAddress());
            entiryTop.setPhone(orders.get(i).getPhone());
            entiryTop.setName(orders.get(i).getName());
            entiryTop.setVoucherprice(orders.get(i).getVoucherprice());
            entiryTop.setPaytypes(orders.get(i).getPaytypes());
            List<ShoppingOrderMultiplyEntity> entiries = new ArrayList<>();
            entiries.add(entiryTop);
            // A null detail list would throw here; an empty one adds no middle rows.
            for (int j = 0; j < orders.get(i).getDetail().size(); j++) {
                entiryMiddel = new ShoppingOrderMultiplyEntity();
                entiryMiddel.setGroupId(i);
                entiryMiddel.setTag("middle");
                entiryMiddel.setIs_cod(orders.get(i).getIs_cod());
                entiryMiddel.setIs_eval(orders.get(i).getIs_eval());
                entiryMiddel.setIs_self(orders.get(i).getIs_self());
                // Middle rows carry one detail each, plus the delivery and voucher fields, but no
                // order id.
                entiryMiddel.setDetail((ShoppingOrderDetailEntity) orders.get(i).getDetail().get(j));
                entiryMiddel.setAddress(orders.get(i).getAddress());
                entiryMiddel.setPhone(orders.get(i).getPhone());
                entiryMiddel.setName(orders.get(i).getName());
                entiryMiddel.setVoucherprice(orders.get(i).getVoucherprice());
                entiryMiddel.setPaytypes(orders.get(i).getPaytypes());
                entiries.add(entiryMiddel);
            }

            // Only the bottom row gets the freight, prices, goods count and is_cmt, so any code
            // reading totals must use the row tagged "bottom".
            entiryFooter = new ShoppingOrderMultiplyEntity();
            entiryFooter.setGroupId(i);
            entiryFooter.setTag("bottom");
            entiryFooter.setPid(orders.get(i).getPid());
            entiryFooter.setFreight(orders.get(i).getFreight());
            entiryFooter.setIs_cmt(orders.get(i).getIs_cmt());
            entiryFooter.setIs_pay(orders.get(i).getIs_pay());
            entiryFooter.setIscancel(orders.get(i).getIscancel());
            entiryFooter.setIssend(orders.get(i).getIssend());
            entiryFooter.setPayprice(orders.get(i).getPayprice());
            entiryFooter.setPaytype(orders.get(i).getPaytype());
            entiryFooter.setPrice(orders.get(i).getPrice());
            entiryFooter.setGoodsnum(orders.get(i).getGoodsnum());
            entiryFooter.setConfirm_goods(orders.get(i).getConfirm_goods());
            entiryFooter.setIs_cod(orders.get(i).getIs_cod());
            entiryFooter.setIs_eval(orders.get(i).getIs_eval());
            entiryFooter.setIs_self(orders.get(i).getIs_self());
            entiryFooter.setBalance(orders.get(i).getBalance());
            entiryFooter.setAddress(orders.get(i).getAddress());
            entiryFooter.setPhone(orders.get(i).getPhone());
            entiryFooter.setName(orders.get(i).getName());
            entiryFooter.setVoucherprice(orders.get(i).getVoucherprice());
            entiryFooter.setPaytypes(orders.get(i).getPaytypes());
            entiries.add(entiryFooter);
            // Rows are added group by group, so all of one order's rows stay next to each other in
            // the result.
            all.addAll(entiries);
        }
        return all;
    }

    /**
     * 搜索监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = editable.toString().trim();
            // Clearing the box reloads the plain order list at once. Typing only hides the button
            // and does not search, so a search starts only from a click.
            if (TextUtils.isEmpty(content)) {
                searchButton.setVisibility(View.VISIBLE);
                reload();
            } else {
                searchButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 刷新点击事件
     */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // The label shows the current date and time in short form as the "last updated" text.
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Refresh drops all loaded rows and starts again from page 0, not only the newest
            // page.
            resetPage();
            loadOrders(false, orderType); // 更新时加载1页（刷新时可依据总页数刷新，因为有些商品可能信息已经改变）

        }
    };

    /**
     * 按钮单击监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_search:
                // Both cases restart paging and search with the current box text; loadOrders
                // itself picks the search URL.
                case R.id.editText_search:
                    resetPage();
                    loadOrders(true, orderType);
                    break;
                case R.id.button_toBuySome:
                    openHome();
                    break;
            }
        }
    };



    /**
     * Row taps do nothing in this fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so the list handles it normally.
        return false;
    }

    private void registerPayReceiver() {
        // The guard stops a second registration when onCreateView runs again for the same fragment
        // instance.
        if (payReceiver != null) return;
        payReceiver = new OrderPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obtain.order.pay.back");
        getActivity().registerReceiver(payReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy matches the single registration kept by the null check in
        // registerPayReceiver.
        if (payReceiver != null) {
            getActivity().unregisterReceiver(payReceiver);
        }
    }


    /**
     * Asks for the server-side pay state of the selected order, and PayResultListener gets the
     * result with this fragment. Nothing happens when there is no adapter or no selected row.
     */
    private void queryPayState() {
        LeGouOrderStateUtil stateUtil = new LeGouOrderStateUtil(getActivity(), new PayResultListener(this));

        if (adapter != null) {
            ShoppingOrderMultiplyEntity entity = adapter.getSelectedEntity();
            if (entity != null) {
                stateUtil.getPayState(entity.getPid());
            }
        }
    }

    /**
     * Opens the success screen for the selected row and then finishes the host activity. total_fee
     * comes from payprice, and isSelf is true only when is_self equals "1".
     */
    public void openPaySuccess() {
        if (adapter != null) {
            ShoppingOrderMultiplyEntity entity = adapter.getSelectedEntity();
            if (entity != null) {
                Intent intent = new Intent(getActivity(), LeGouPaySuccessActivity.class);
                intent.putExtra("pid", entity.getPid());
                intent.putExtra("phone", entity.getPhone());
                intent.putExtra("address", entity.getAddress());
                intent.putExtra("name", entity.getName());
                intent.putExtra("total_fee", entity.getPayprice());
                intent.putExtra("isSelf", "1".equals(entity.getIs_self()));
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Acts only on the pay-back action and only when the orderType extra equals the one literal
     * shown; other broadcasts are ignored.
     */
    private class OrderPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            // Missing extras count as false, so a broadcast without "success" takes the query path
            // below.
            boolean success = i.getBooleanExtra("success", false);
            boolean isCod = i.getBooleanExtra("isCod", false);
            String name = i.getStringExtra("orderType");
            if (action != null) {
                if ("新乐购".equals(name)) {
                    switch (action) {
                        case "com.obtain.order.pay.back":
                            // Cash-on-delivery orders only show a toast, because no online payment
                            // took place. A failed or unknown result triggers a server query, and
                            // a confirmed success opens the success screen.
                            if (isCod) {
                                ToastUtil.showToast(getActivity(), "下单成功");
                            } else {
                                if (!success) {
                                    queryPayState(); // 查询一下
                                } else {
                                    openPaySuccess();
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The host sets this; it may stay null, and parseOrders checks for null before using it.
     */
    OrderListener listener;

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host screen. This class calls only onCountsUpdated, from parseOrders.
     */
    public interface OrderListener {
        void onPageReset();

        void onTypeChanged(int newType);

        void onCountsUpdated(String countAll, String countPay, String countConfirm, String countComment);
    }
}
