/*
 * Shows the member's shopping orders as a vertical stack of OrderCart rows inside a scroll view,
 * loading them from the server page by page. init inflates the layout, hooks the scroll listener
 * and requests page 0. Each successful response is parsed into orders, one OrderCart per order is
 * appended with the tag "orderCart" plus its running index, and pageIndex advances. Rows call back
 * through the Handler: message 0 records which row is awaiting payment, so setOrderState can mark
 * it paid later, and message 1 removes a row by its index.
 */
package com.dratavex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dratavex.R;
import com.dratavex.entity.ShoppingOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*订单列表*/
public class OrderView extends LinearLayout {
    private CommonLog commonLog = LogFactory.createLog();
    private LinearLayout linearLayoutOrderCart;
    private BLScrollView blScrollView;//订单列表的ScrollView
    private Context context;
    private MyPreference myPreference;
    //已加载到的订单信息实体类对象
    private List<ShoppingOrderEntity> shoppingOrderEntityList;
    private ProgressBar progressBarLoading;//底部加载进度条

    /**
     * Page number sent with each request; it advances only after a non-empty page, so a failed
     * request retries the same page.
     */
    public int pageIndex = 0;//初始页数
    /**
     * Used only for the bottom-of-scroll modulo check and is not sent to the server.
     */
    private int pageSize = 10;//每页数量
    /**
     * Cleared by the first empty page, which stops all further loads triggered by scrolling.
     */
    private boolean haveMore = true;
    /**
     * Set before each request and cleared in onFailure and onSuccess, so a scroll stop cannot
     * start a second request while one is in flight.
     */
    private boolean loading = false;
    private int payPosition;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Senders must
     * put an Integer row index in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {//记录待支付订单的位置
                payPosition = (Integer) msg.obj;
            } else if (msg.what == 1) {//删除某笔订单,直接去掉界面
                int index = (Integer) msg.obj;
                removeLine(index);
            }
        }
    };

    public OrderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        myPreference = MyPreference.getInstance(context);

        // The list must exist before getData runs, because onSuccess uses its size as the index
        // offset for new rows.
        shoppingOrderEntityList = new ArrayList<ShoppingOrderEntity>();
        LayoutInflater.from(getContext()).inflate(R.layout.order_cart_view, this);
        linearLayoutOrderCart = (LinearLayout) findViewById(R.id.linearLayout_orderCart);
        //底部加载进度条
        progressBarLoading = (ProgressBar) findViewById(R.id.progressBar_loading);
        // Hidden at start, so the first load from init shows no bottom spinner; only loads
        // triggered by scrolling show it.
        progressBarLoading.setVisibility(GONE);

        blScrollView = (BLScrollView) findViewById(R.id.scrollView_orderCart);
        blScrollView.setOnScrollListener(new BLScrollView.OnScrollListener() {
            @Override
            public void onScrollStopped() {
                if (blScrollView.isAtBottom()) {
                    commonLog.i("Stopped at bottom");
                    // Example: with 20 orders loaded, 20 % 10 == 0, so the next page is fetched;
                    // with 17 loaded, the last page was short and no request is made.
                    if (shoppingOrderEntityList.size() % pageSize == 0 && haveMore && !loading) {
                        progressBarLoading.setVisibility(VISIBLE);
                        getData();
                    }
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrolling() {
                commonLog.i("scrolling");
            }
        });
        // The first page is requested as soon as the view is constructed.
        getData();
    }

    public void getData() {
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("mid", myPreference.getMid() + "");
        params.put("page", pageIndex + "");
        commonLog.i("加载数据页码：" + pageIndex);
        loading = true;
        HttpRequestHelper.postRequestWithParams(context, UrlData.GET_SHOPPING_ORDER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                loading = false;
                progressBarLoading.setVisibility(GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                loading = false;
                progressBarLoading.setVisibility(GONE);
                commonLog.i("shopping orders:" + data);
                List<ShoppingOrderEntity> tempList = parseJson(data);
                if (tempList.size() > 0) {
                    for (int i = 0; i < tempList.size(); i++) {
                        OrderCart orderCart = new OrderCart(context);
                        // Indices continue from the orders already loaded: with 10 loaded and 10
                        // new, the rows get indices 10 to 19, and these same numbers form their
                        // tags.
                        orderCart.init(context, shoppingOrderEntityList.size() + i, handler, tempList.get(i));
                        orderCart.setTag("orderCart" + (shoppingOrderEntityList.size() + i));
                        linearLayoutOrderCart.addView(orderCart);
                    }
                    // The list is appended only after the loop, so size() stays equal to the
                    // offset while the rows are being built.
                    shoppingOrderEntityList.addAll(tempList);
                    commonLog.i("订单数：" + shoppingOrderEntityList.size());
                    pageIndex++;
                    // If fewer than 10 orders have loaded in total, the next page is requested at
                    // once. Example: page 0 returns 4 orders, so page 1 is fetched, and an empty
                    // page 1 then sets haveMore to false.
                    if (shoppingOrderEntityList.size() < 10) {
                        getData();
                    }
                } else {
                    // The "no orders" toast appears only when the very first page is empty.
                    if (pageIndex == 0) {
                        ToastUtil.showMessage(context, "还没有快送订单");
                    }
                    haveMore = false;
                    commonLog.i("没有更多数据了");
                    progressBarLoading.setVisibility(GONE);
                }
                // Runs after every successful response, whether it was empty or not.
                onDataPrepared();
            }
        });
    }

    public void onDataPrepared() {

    }

    /**
     * Only the view is removed; its entity stays in shoppingOrderEntityList, so the list size and
     * the indices given to later rows do not change.
     */
    public void removeLine(int postion) {//删除某笔订单后去掉界面
        OrderCart orderCart = (OrderCart) findViewWithTag("orderCart" + postion);
        linearLayoutOrderCart.removeView(orderCart);
    }

    public void setOrderState() {//支付成功后更新订单状态
        // Uses the index most recently sent by a message 0; payPosition is 0 if no such message
        // has arrived.
        OrderCart orderCart = (OrderCart) findViewWithTag("orderCart" + payPosition);
        orderCart.setPaySuccessState();
    }

    /**
     * Returns an empty list when status is not "0" or the JSON cannot be read; otherwise Gson
     * turns the "list" field into ShoppingOrderEntity objects.
     */
    private List<ShoppingOrderEntity> parseJson(String data) {
        List<ShoppingOrderEntity> tempList = new ArrayList<ShoppingOrderEntity>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("status").equals("0")) {
                String list = jsonObject.getString("list");
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ShoppingOrderEntity>>() {
                }.getType();
                tempList = gson.fromJson(list, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempList;
    }
}
