/*
 * Shows the points auction list for the user's estate. onCreate records two analytics events,
 * shows a loading dialog and sets up views. bindTitles then sets the title texts, binds the
 * listeners and requests the list. The response is passed to IntegralAuctionResponseHandler, and
 * callbackHandler routes messages to IntegralAuctionActivityHandler.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.adapter.IntegralAuctionAdapter;
import com.dratavex.entity.IntegralAuctionEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class IntegralAuctionActivity extends Activity {

    public static final String ID_EXTRA_KEY = "id";

    Logger2 logger = LoggerFactory.getDefaultLogger();
    Logger2 traceLogger = LoggerFactory.getDefaultLogger();

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity, which is normally the main thread.
     */
    Handler callbackHandler = new Handler(new IntegralAuctionActivityHandler(this));

    private ImageButton leftButton;
    private TextView titleView, rightView;

    PullToRefreshListView refreshListView;
    ListView listView;

    TextView noContentView;
    LoadingDialog loadingDialog;

    /**
     * Starts null and is left for other code to create; auctionList is allocated in onCreate and
     * again in bindTitles.
     */
    IntegralAuctionAdapter auctionAdapter = null;
    ArrayList<IntegralAuctionEntity> auctionList = null;

    private UserPreferences userHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_auction);
        UmengStatistics.recordEventWithLabel(IntegralAuctionActivity.this, "V50_Point_Auction", "0");

        loadingDialog = new LoadingDialog(this);
        // Shown before any request is made; this class never dismisses it.
        loadingDialog.show();

        auctionList = new ArrayList<IntegralAuctionEntity>();

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (type != null && type.equals("paimai")) {
        }

        userHelper = UserPreferences.getInstance(IntegralAuctionActivity.this);

        initViews();
        bindTitles();

        UmengStatistics.recordEventWithLabel(IntegralAuctionActivity.this, "V45_send_paimai", "0");
    }

    /**
     * 初始化布局组件
     */
    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        rightView = (TextView) findViewById(R.id.textView_titleBarRight);

        refreshListView = (PullToRefreshListView) findViewById(R.id.integral_auction_lv);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(0);

        noContentView = (TextView) findViewById(R.id.integral_auction_no_content_iv);
        noContentView.setVisibility(View.GONE);
    }

    /**
     * 设置标题及点击事件
     */
    private void bindTitles() {
        titleView.setText(getResources().getString(R.string.today_integral_auction_title));
        rightView.setText(getResources().getString(R.string.integral_auction_top_right_title));
        rightView.setTextColor(getResources().getColor(R.color.common_red));
        rightView.setVisibility(View.VISIBLE);

        // Replaces the list that onCreate already allocated, so any earlier reference to the old
        // list no longer sees updates.
        auctionList = new ArrayList<IntegralAuctionEntity>();
        bindListeners();
        // Issues the first load right after the listeners are in place.
        loadAuctionList(0);
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        leftButton.setOnClickListener(new IntegralAuctionCloseListener(this));

        rightView.setOnClickListener(new IntegralAuctionHistoryClickListener(this));

        refreshListView.setOnRefreshListener(new IntegralAuctionRefreshListener(this));

        listView.setOnItemClickListener(new IntegralAuctionItemClickListener(this));
    }

    /**
     * 获取列表数据
     */
    final void loadAuctionList(final int type) {
        // The type argument is not sent; every call posts only the user parameters and the estate
        // id.
        noContentView.setVisibility(View.GONE);

        // The refresh indicator is turned on before the request goes out.
        refreshListView.setRefreshing(true);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userHelper.getEstateId() + "");
        HttpRequestHelper.postRequestWithParams(this, UrlData.INGEGRAL_AUCTION_LIST, params, new IntegralAuctionResponseHandler(this));
    }

}
