/*
 * Shows a paged, pull-to-refresh list of shopping orders, filtered by a type argument or by a
 * keyword typed into the search box. getData posts the page index and either the type or the
 * query. On success the reply is parsed by parseJson, and splitEntity flattens each order into
 * top, middle and bottom rows. The rows are appended to dataList; page 0 builds the adapter and
 * later pages notify it. The isLoading flag guards scroll-to-bottom, pull-to-refresh and search
 * against each other, and clearData resets pageIndex and dataList together before a fresh load. A
 * broadcast receiver, registered in onCreateView and unregistered in onDestroy, turns payment
 * results into a pay-success screen or a pay-state query.
 */
package com.dratavex.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dratavex.adapter.ShoppingOrderAdapter;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.home.LeGouPaySuccessActivity;
import com.dratavex.app.home.fragment.BaseFragment;
import com.dratavex.app.shopping.entity.LeGouOrderStateUtil;
import com.dratavex.entity.ShoppingOrderEntity;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.interfaces.GetOrderStateListener;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单Frame
 */
public class AllShoppingOrderFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    private ImageButton buttonSearch;
    private Button buttonBySome;
    private EditText editTextSearch;
    private MyPreference myPreference;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listViewOrder;
    private ShoppingOrderAdapter shoppingOrderAdapter;
    private TextView textViewNoorderMsg; // 暂无订单
    private RelativeLayout relativeLayoutSearch;
    private LoadDialog loadDialog;
    private View viewLoading;
    private View viewEmpty;

    private Context context;
    /**
     * Rows from every loaded page in display order; the adapter is built on this same list, so
     * clearing it also empties what the adapter holds.
     */
    private List<ShoppingOrderMultiplyEntity> dataList;

    private CommonLog commonLog = LogFactory.createLog();
    /**
     * Zero-based page sent as "page". It advances only when a page returns at least one order, so
     * an empty page is asked for again on the next scroll.
     */
    private int pageIndex = 0;
    /**
     * Set in the request's onStart and cleared in onFinish; getData returns at once while it is
     * true, so only one page request runs at a time.
     */
    private boolean isLoading = false;
    private View footView;
    private ProgressBar progressBar;
    private MyBrocastReceiver receiver;
    /**
     * Order type sent to the server and used to pick log text; 0 also decides whether the search
     * bar is shown.
     */
    private int type;

    /** The system recreates the fragment with this constructor; the type is in its arguments. */
    public AllShoppingOrderFragment() {
    }

    /**
     * @param type (订单类型 0全部 1待付款 2待收货 3待评价)
     */
    public AllShoppingOrderFragment(int type) {
        // The type is also put in the arguments so it survives recreation through the no-argument
        // constructor, which leaves the field at 0.
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the field, so a recreated fragment gets its type back before init
        // reads it.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        View contentView = inflater.inflate(R.layout.fragment_shopping_order, container, false);
        init(contentView);
        // Registers with the host activity, not the fragment; onDestroy unregisters it through the
        // same activity.
        registReceiver();
        return contentView;
    }

    private void init(View view) {
        // context is the host activity and is used for requests, preferences, toasts and starting
        // FrameActivity.
        context = getActivity();
        dataList = new ArrayList<ShoppingOrderMultiplyEntity>();
        loadDialog = new LoadDialog(getActivity());
        myPreference = MyPreference.getInstance(context);
        viewLoading = view.findViewById(R.id.view_loading);
        textViewNoorderMsg = (TextView) view.findViewById(R.id.textView_noOrderMsg);
        buttonBySome = (Button) view.findViewById(R.id.button_toBuySome);
        buttonBySome.setOnClickListener(onClickListener);
        buttonSearch = (ImageButton) view.findViewById(R.id.button_search);
        buttonSearch.setOnClickListener(onClickListener);
        editTextSearch = (EditText) view.findViewById(R.id.editText_search);
        editTextSearch.addTextChangedListener(textChangedListener);
        relativeLayoutSearch = (RelativeLayout) view.findViewById(R.id.relativeLayout_search);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView_order);
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        listViewOrder = pullToRefreshListView.getRefreshableView();
        viewEmpty = getView(view, R.id.view_empty);
        listViewOrder.setOnItemClickListener(this);
        // Loads the next page when scrolling stops with the last row visible. getCount includes
        // the footer view added below, so reaching the footer counts as the bottom.
        listViewOrder.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView absListView, int state) {
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) { // 如果滑到底部
                        if (!isLoading) { // 如果不处于加载状态
                            getData(false, type);
                        }
                    }
                }
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Only the type 0 list shows the search bar; other types keep an empty keyword and always
        // query by type.
        if (type != 0) {
            relativeLayoutSearch.setVisibility(View.GONE);
        }

        // The footer spinner stays hidden until onStart of a page after the first, and onFinish
        // hides it again.
        footView = LayoutInflater.from(context).inflate(R.layout.footer_loading_layout, null);
        progressBar = (ProgressBar) footView.findViewById(R.id.footer_load_pb);
        progressBar.setVisibility(View.VISIBLE);
        footView.setVisibility(View.GONE);
        listViewOrder.addFooterView(footView);

        // The first load passes isRefresh false, so onFinish hides viewLoading instead of a
        // dialog.
        getData(false, type);
    }

    /**
     * Resets paging only; the adapter is not touched, and the next page-0 success builds a new one
     * over dataList.
     */
    public void clearData() {
        pageIndex = 0;
        dataList.clear();
    }

    /**
     * CLEAR_TOP brings back an existing FrameActivity in the task, with the "tabShopping" tag
     * telling it which tab to show.
     */
    public void toBuySome() {
        Intent intent = new Intent(context, FrameActivity.class);
        intent.putExtra("tag", "tabShopping");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void refresh() {
        clearData();
        getData(false, type);
    }
    /**
     * Has no body here; pull-to-refresh calls it with the current type after starting its own
     * reload.
     */
    public void refreshOthers(int type) {}

    /**
     * isRefresh picks the feedback: true shows the modal LoadDialog, and false hides viewLoading
     * and ends the pull-to-refresh animation when done.
     */
    public void getData(final boolean isRefresh, int type) {
        if (isLoading) {
            return;
        } else {
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("mid", myPreference.getMid() + "");
            params.put("page", pageIndex + "");
            String url;
            // A non-empty trimmed keyword switches to SEARCH_ORDER and sends "query" instead of
            // "type", for example "shoe" posts page and query but no type.
            String key = editTextSearch.getText().toString().trim();
            if (key.equals("")) {
                params.put("type", type + "");
                url = UrlData.GET_SHOPPING_ORDER;
            } else {
                params.put("query", key);
                url = UrlData.SEARCH_ORDER;
            }
            if (type == 0) {
                commonLog.i("全部请求：" + pageIndex);
            } else if (type == 1) {
                commonLog.i("待付款请求：" + pageIndex);
            } else if (type == 2) {
                commonLog.i("待收获请求：" + pageIndex);
            } else if (type == 3) {
                commonLog.i("待评价请求：" + pageIndex);
            }
            HttpRequestHelper.postRequestWithParams(context, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable arg0, String arg1) {
                    super.onFailure(arg0, arg1);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    isLoading = true;
                    // On page 0 the pull-to-refresh header or viewLoading already shows progress,
                    // so the footer appears only from page 1 on.
                    if (pageIndex > 0) {
                        footView.setVisibility(View.VISIBLE);
                    }
                    if (isRefresh) {
                        loadDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish follows both success and failure, so isLoading is cleared and the
                    // footer hidden whichever way the request ended.
                    isLoading = false;
                    footView.setVisibility(View.GONE);
                    if (isRefresh) {
                        loadDialog.dismiss();
                    } else {
                        viewLoading.setVisibility(View.GONE);
                        pullToRefreshListView.onRefreshComplete();
                    }
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    // parseJson falls back to an empty list on a JSON error or a non-"0" status,
                    // and splitEntity turns that into no rows.
                    List<ShoppingOrderEntity> tempList = parseJson(data);
                    commonLog.i("shopping order list size:" + tempList.size());
                    List<ShoppingOrderMultiplyEntity> newList = splitEntity(tempList);
                    if (tempList == null || tempList.size() == 0) {
                        // An empty reply on a later page only shows a toast and keeps the rows. On
                        // page 0 it detaches the adapter and shows the empty view.
                        if (pageIndex > 0) {
                            ToastUtil.showMessage(context, getString(R.string.no_more_data));
                        } else {
                            listViewOrder.setAdapter(null);
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                        dataList.addAll(newList);
                        // Page 0 creates the adapter over dataList, with its refresh() clearing
                        // paging and calling notifyRefresh. Later pages hand the grown list to
                        // onDataChanged.
                        if (pageIndex == 0) {
                            shoppingOrderAdapter = new ShoppingOrderAdapter(context, listViewOrder, dataList, false) {
                                @Override
                                public void refresh() {
                                    clearData();
                                    notifyRefresh();
                                }
                            };
                            listViewOrder.setAdapter(shoppingOrderAdapter);
                        } else {
                            shoppingOrderAdapter.onDataChanged(dataList);
                            commonLog.i("notify data changed");
                        }
                        // Advances only after rows were added, so pages stay in step with what has
                        // been shown.
                        pageIndex++;
                    }
                }
            });
        }
    }

    /**
     * Empty hook called from the adapter's refresh override after clearData.
     */
    public void notifyRefresh() {}

    /**
     * Empty hook that receives the four per-type counts read from the reply's "count" object.
     */
    public void setNotRead(String all, String pay, String confirm, String cmt) {}

    /**
     * Stores "balance" in preferences when it is present and not null. The list is read with Gson
     * only when status is "0". The "count" object is then read into four strings for setNotRead.
     * If "count" is missing, the exception is caught after the list is parsed, so the list is
     * still returned and setNotRead is skipped.
     */
    private List<ShoppingOrderEntity> parseJson(String data) {
        String status, all, pay, confirm, cmt;
        List<ShoppingOrderEntity> tempList = new ArrayList<ShoppingOrderEntity>();

        try {
            JSONObject object = new JSONObject(data);
            status = object.getString("status");
            if (!object.isNull("balance")) {
                String myBalance = object.getString("balance");
                if (myBalance != null) {
                    myPreference.setBalanceValue(myBalance);
                }
            }
            if (status.equals("0") && !object.isNull("list")) {
                String listString = object.getString("list");
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<ShoppingOrderEntity>>() {
                }.getType();
                tempList = gson.fromJson(listString, listType);
            }

            String count = object.getString("count");
            JSONObject object2 = new JSONObject(count);
            all = object2.getString("all");
            pay = object2.getString("pay");
            confirm = object2.getString("confirm");
            cmt = object2.getString("cmt");
            setNotRead(all, pay, confirm, cmt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Each order becomes one top row, one middle row per detail item and one bottom row, all
     * sharing groupId i. For example, orders with 2 and 1 details give 7 rows with groupIds
     * 0,0,0,0,1,1,1. groupId is the index within this page, so it starts again at 0 on each page.
     */
    private List<ShoppingOrderMultiplyEntity> splitEntity(List<ShoppingOrderEntity> entityList) {
        List<ShoppingOrderMultiplyEntity> shoppingOrderMultiplyEntityList = new ArrayList<ShoppingOrderMultiplyEntity>();// 当前页
                                                                                                                          // 数据集合
        for (int i = 0; i < entityList.size(); i++) {
            // The top row carries shop name and image plus the pay, send, cancel and confirm flags
            // the adapter needs for the order header.
            ShoppingOrderMultiplyEntity multiplyEntity = new ShoppingOrderMultiplyEntity();
            multiplyEntity.setGroupId(i);
            multiplyEntity.setTag("top");
            multiplyEntity.setPid(entityList.get(i).getPid());
            multiplyEntity.setIs_pay(entityList.get(i).getIs_pay());
            multiplyEntity.setIssend(entityList.get(i).getIssend());
            multiplyEntity.setPaytype(entityList.get(i).getPaytype());
            multiplyEntity.setConfirm_goods(entityList.get(i).getConfirm_goods());
            multiplyEntity.setShopimg(entityList.get(i).getShopimg());
            multiplyEntity.setShopname(entityList.get(i).getShopname());
            multiplyEntity.setIscancel(entityList.get(i).getIscancel());
            multiplyEntity.setDeid(entityList.get(i).getDeid());
            multiplyEntity.setIs_cod(entityList.get(i).getIs_cod());
            multiplyEntity.setIs_eval(entityList.get(i).getIs_eval());
            multiplyEntity.setIs_self(entityList.get(i).getIs_self());
            multiplyEntity.setBalance(entityList.get(i).getBalance());
            multiplyEntity.setAddress(entityList.get(i).getAddress());
            multiplyEntity.setPhone(entityList.get(i).getPhone());
            multiplyEntity.setName(entityList.get(i).getName());
            multiplyEntity.setVoucherprice(entityList.get(i).getVoucherprice());

            multiplyEntity.setPaytypes(entityList.get(i).getPaytypes());
            // Collects one order's rows so they are added to the page result together, keeping
            // top, middle and bottom next to each other.
            List<ShoppingOrderMultiplyEntity> tempList = new ArrayList<ShoppingOrderMultiplyEntity>();
            tempList.add(multiplyEntity);
            // Calls getDetail() on each order, so every order needs a non-null detail list here.
            for (int j = 0; j < entityList.get(i).getDetail().size(); j++) {// middle
                                                                            // data
                ShoppingOrderMultiplyEntity multiplyEntity1 = new ShoppingOrderMultiplyEntity();
                multiplyEntity1.setGroupId(i);
                multiplyEntity1.setTag("middle");
                multiplyEntity1.setIs_cod(entityList.get(i).getIs_cod());
                multiplyEntity1.setIs_eval(entityList.get(i).getIs_eval());
                multiplyEntity1.setIs_self(entityList.get(i).getIs_self());
                // Each middle row holds exactly one detail item, along with the order-level fields
                // copied onto it.
                multiplyEntity1.setDetail(entityList.get(i).getDetail().get(j));
                multiplyEntity1.setAddress(entityList.get(i).getAddress());
                multiplyEntity1.setPhone(entityList.get(i).getPhone());
                multiplyEntity1.setName(entityList.get(i).getName());
                multiplyEntity1.setVoucherprice(entityList.get(i).getVoucherprice());
                multiplyEntity1.setPaytypes(entityList.get(i).getPaytypes());
                tempList.add(multiplyEntity1);
            }
            // The bottom row carries the totals and actions: freight, price, payprice, goodsnum
            // and the comment, pay and cancel flags.
            ShoppingOrderMultiplyEntity multiplyEntity1 = new ShoppingOrderMultiplyEntity();
            multiplyEntity1.setGroupId(i);
            multiplyEntity1.setTag("bottom");
            multiplyEntity1.setPid(entityList.get(i).getPid());
            multiplyEntity1.setFreight(entityList.get(i).getFreight());
            multiplyEntity1.setIs_cmt(entityList.get(i).getIs_cmt());
            multiplyEntity1.setIs_pay(entityList.get(i).getIs_pay());
            multiplyEntity1.setIscancel(entityList.get(i).getIscancel());
            multiplyEntity1.setIssend(entityList.get(i).getIssend());
            multiplyEntity1.setPayprice(entityList.get(i).getPayprice());
            multiplyEntity1.setPaytype(entityList.get(i).getPaytype());
            multiplyEntity1.setPrice(entityList.get(i).getPrice());
            multiplyEntity1.setGoodsnum(entityList.get(i).getGoodsnum());
            multiplyEntity1.setConfirm_goods(entityList.get(i).getConfirm_goods());
            multiplyEntity1.setIs_cod(entityList.get(i).getIs_cod());
            multiplyEntity1.setIs_eval(entityList.get(i).getIs_eval());
            multiplyEntity1.setIs_self(entityList.get(i).getIs_self());
            multiplyEntity1.setBalance(entityList.get(i).getBalance());
            multiplyEntity1.setAddress(entityList.get(i).getAddress());
            multiplyEntity1.setPhone(entityList.get(i).getPhone());
            multiplyEntity1.setName(entityList.get(i).getName());
            multiplyEntity1.setVoucherprice(entityList.get(i).getVoucherprice());
            multiplyEntity1.setPaytypes(entityList.get(i).getPaytypes());
            tempList.add(multiplyEntity1);
            shoppingOrderMultiplyEntityList.addAll(tempList);
        }
        return shoppingOrderMultiplyEntityList;
    }

    /**
     * Typing sends no request; the keyword is read only when getData runs from search, scroll or
     * refresh.
     */
    TextWatcher textChangedListener = new TextWatcher() {
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        public void afterTextChanged(Editable arg0) {
            if (editTextSearch.getText().toString().equals("")) {
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // Search resets paging and reloads with isRefresh true, so the modal dialog shows
            // while the keyword query runs.
            if (v.getId() == R.id.button_search) {
                clearData();
                getData(true, type);
            } else if (v.getId() == R.id.button_toBuySome) {
                toBuySome();
            }
        }
    };

    PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        // Resets paging and reloads with inline feedback; onFinish calls onRefreshComplete to
        // close the pulled header.
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            clearData();
            getData(false, type);
            refreshOthers(type);
        }
    };

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }

    /**
     * Returns false, so long presses are not consumed and fall through to default handling.
     */
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        return false;
    }

    /**
     * Listens for the "com.obtain.order.pay.back" action, which MyBrocastReceiver handles.
     */
    private void registReceiver() {
        receiver = new MyBrocastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obtain.order.pay.back");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is null only if registReceiver never ran, so unregistering is skipped in that
        // case.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    private void dealWithOtherPayState() {
        // Used after a broadcast reports failure. It asks LeGouOrderStateUtil for the real pay
        // state: true opens the success screen, false shows a failure toast.
        LeGouOrderStateUtil leGouOrderStateUtil = new LeGouOrderStateUtil(getActivity(), new GetOrderStateListener() {
            @Override
            public void onGetOrderState(boolean state) {
                if (state) {
                    toPaySuccessActivity();
                } else {
                    ToastUtil.showMessage(getActivity(), "支付失败");
                }
            }
        });
        // The order queried is the adapter's current entity. Nothing happens if no adapter has
        // been built or no entity is current.
        if (shoppingOrderAdapter != null) {
            ShoppingOrderMultiplyEntity entity = shoppingOrderAdapter.getCurrEntity();
            if (entity != null) {
                leGouOrderStateUtil.getPayState(entity.getPid());
            }
        }
    }

    /**
     * @category 跳转到支付成功跳转页面
     */
    public void toPaySuccessActivity() {
        // Reads the adapter's current entity and passes its pid, contact fields and payprice as
        // total_fee. isSelf is true only when is_self is exactly "1". The host activity is
        // finished after the success screen starts.
        if (shoppingOrderAdapter != null) {
            ShoppingOrderMultiplyEntity entity = shoppingOrderAdapter.getCurrEntity();
            if (entity != null) {
                Intent intent = new Intent(getActivity(), LeGouPaySuccessActivity.class);
                intent.putExtra("pid", entity.getPid());
                intent.putExtra("phone", entity.getPhone());
                intent.putExtra("address", entity.getAddress());
                intent.putExtra("name", entity.getName());
                intent.putExtra("total_fee", entity.getPayprice());// 实付金额
                intent.putExtra("isSelf", "1".equals(entity.getIs_self()));
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Handles only intents whose "orderType" extra equals "小区快送"; any other order type is ignored
     * even with the matching action.
     */
    private class MyBrocastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Missing extras default to false, so a bare broadcast with the right action and order
            // type counts as a failed, non-COD payment.
            boolean success = intent.getBooleanExtra("success", false);
            boolean isCod = intent.getBooleanExtra("isCod", false);
            String orderType = intent.getStringExtra("orderType");
            if (action != null && "小区快送".equals(orderType)) {
                switch (action) {
                case "com.obtain.order.pay.back":
                    // Cash-on-delivery orders stop at a success toast and skip the paid or failed
                    // branch.
                    if (isCod) {
                        ToastUtil.showMessage(getActivity(), "下单成功");
                        break;
                    }
                    // A failed result is checked again with the server through
                    // dealWithOtherPayState; a successful one goes straight to the success screen.
                    if (!success) {
                        // 支付失败
                        dealWithOtherPayState();
                        break;
                    } else {
                        toPaySuccessActivity();
                        break;
                    }
                default:
                    break;
                }
            }
        }
    }
}
