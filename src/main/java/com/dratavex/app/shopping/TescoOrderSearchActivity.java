/*
 * Searches the user's shop orders by a typed query and lists the results page by page. The
 * keyboard search action resets page to 0 and calls requestOrders, and each successful reply goes
 * to parseOrders, which replaces or extends the shared orders list and advances page. Scrolling to
 * the footer loads the next page while page is below totalPages and no request is running. Order
 * actions reported by the adapter reload from page 0 and set isRefresh, which onBackPressed
 * returns to the caller.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.adapter.TescoOrderListAdapter;
import com.dratavex.app.shopping.entity.TescoOrderEnity;
import com.dratavex.app.shopping.entity.TescoOrderListEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城用户-搜索订单
 */
public class TescoOrderSearchActivity extends BaseActivity implements
        TextWatcher, AbsListView.OnScrollListener, TextView.OnEditorActionListener,
        TescoOrderListAdapter.ActionResultListener, RequestCallback {

    @Bind(R.id.ib_titleBarLeft)
    ImageButton ibTitleBarLeft;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.bt_cancel)
    Button btCancel;
    @Bind(R.id.lv_order)
    ListView lvOrder;
    @Bind(R.id.view_close)
    View viewClose;

    private RequestManager requestManager;
    private TescoOrderListAdapter adapter;
    private Activity activity;
    private List<TescoOrderEnity> orders;
    private ProgressBar footerProgress;

    /**
     * Set once any order action has reloaded the list, so the caller knows to refresh its own
     * list.
     */
    private boolean isRefresh;
    /**
     * True from sending a request until it returns, so the scroll handler never starts a second
     * page load meanwhile.
     */
    private boolean isLoading;
    /**
     * page is the next page to fetch, counted from 0 and incremented after each successful reply;
     * totalPages comes from the reply's pages value.
     */
    private int page, totalPages;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesco_order_search);
        ButterKnife.bind(this);
        activity = this;

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    @Override
    public void onBackPressed() {
        // Always RESULT_CANCELED; the caller learns whether anything changed from the isRefresh
        // extra.
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void initViews() {
        ibTitleBarLeft.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        viewClose.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);

        // The footer holds the paging progress bar and is added as not selectable. It counts in
        // the list's item count, which the bottom-of-list check relies on.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.footer_loading_layout, null, false);
        footerProgress = (ProgressBar) findViewIn(view, R.id.footer_load_pb);
        lvOrder.addFooterView(view, null, false);
        lvOrder.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ib_titleBarLeft: {
                onBackPressed();
                break;
            }
            case R.id.view_close: {
                // Clears only the search text; the listed results stay until the next search.
                etSearch.setText("");
                break;
            }
            case R.id.bt_cancel: {
                onBackPressed();
                break;
            }
        }
    }

    /**
     * Sends the member id, the page to fetch and the current query, with no request code because
     * this is the activity's only request. isShowDialog is true for a new search; a paging load
     * passes false and shows the footer bar instead.
     */
    private void requestOrders(boolean isShowDialog) {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", userInfo.getMid()+"");
        params.put("page", page + "");
        params.put("query", query);
        if (requestManager == null) {
            requestManager = new RequestManager(activity, this);
        }
        HttpRequest request = new HttpRequest(UrlData.URL_TESCO_ORDER_SEARCH, params, isShowDialog);
        isLoading = true;
        requestManager.execute(request);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = etSearch.getText().toString().trim();
        if (key.length() < 0) {
            viewClose.setVisibility(View.VISIBLE);
        } else {
            viewClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFailed(HttpRequest request, String content) {
        // page is left unchanged, so the next scroll asks for the same page again.
        isLoading = false;
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String content) {
        isLoading = false;
        parseOrders(content);
    }

    private void parseOrders(String content) {
        TescoOrderListEntity entity = JsonUtils.fromJson(content, TescoOrderListEntity.class);
        if (entity != null && entity.getStatus().equals("200")) {
            if (orders == null) {
                orders = new ArrayList<>();
            }
            // page 0 marks a new search or a reload, so the old rows are dropped before the new
            // ones are added.
            if (page == 0) {
                orders.clear();
            }
            orders.addAll(entity.getData());
            // The adapter is created once over the shared orders list; later replies only notify
            // it.
            if (adapter == null) {
                adapter = new TescoOrderListAdapter(orders, activity, "99");
                adapter.setListener(this);
                lvOrder.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (footerProgress.getVisibility() == View.VISIBLE) {
                footerProgress.setVisibility(View.GONE);
            }
            // Example: with pages "3", page is 1 after the first reply and 3 after two scroll
            // loads, so the next scroll to the bottom shows the no-more-data toast.
            totalPages = Integer.parseInt(entity.getPages());
            page ++;
        } else {
            // An unparseable reply shows nothing but still hides the footer bar.
            if (entity != null) {
                ToastUtils.showCustomToast(activity, entity.getInfo());
            }
            if (footerProgress.getVisibility() == View.VISIBLE) {
                footerProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            query = etSearch.getText().toString().trim();
            // An empty or whitespace-only query shows a hint and returns false, leaving page and
            // the list unchanged.
            if (query.length() == 0) {
                ToastUtils.showCustomToast(activity, getString(R.string.search_neighbor_by_number1));
                return false;
            }
            page = 0;
            requestOrders(true);
            return true;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last position, the footer, in view.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == view.getCount() - 1) {
            //滑动到底部
            if (page >= totalPages) {
                ToastUtils.showToast(activity, R.string.no_more_data);
            } else if (!isLoading) {
                footerProgress.setVisibility(View.VISIBLE);
                requestOrders(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onActionResult(boolean isShowDialog, int orderType) {
        // The adapter, and so this callback, exists only after parseOrders has created orders, so
        // orders is non-null here; resetting page to 0 makes the reply replace the list.
        isRefresh = true;
        page = 0;
        orders.clear();
        requestOrders(true);
    }
}
