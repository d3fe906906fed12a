/*
 * Shows the comment list for one points auction whose id arrives in the intent under ID_KEY.
 * onCreate looks up the views, then initData creates the comment list, builds the handler and
 * listeners, and requests the comments through RequestManager with the handler as the reply
 * target. The title bar's right text opens IntegralAuctionReviewActivity with request code
 * CODE_REVIEW. A returned intent whose "success" extra equals "success" triggers another
 * loadComments(0).
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.IntegralCommentAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.IntegralAuctionCommentData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.RequestManager;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 积分拍卖 评论列表
 */
public class IntegralAuctionCommentActivity extends BaseActivity {

	/**
	 * The same key names both the intent extra read in initData and the request parameter sent by
	 * loadComments.
	 */
	public static final String ID_KEY = "id";
	Logger2 logger = LoggerFactory.getDefaultLogger();
	private UserPreferences userUtil;
	/**
	 * 标题左侧按钮,标题
	 */
	private ImageButton backButton;
	private TextView titleView;
	PullToRefreshListView pullListView;
	ListView listView;
	/**
	 * 消息处理器
	 */
	private Handler handler;
	private String auctionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_auction_comment);
		userUtil = UserPreferences.getInstance(this);
		// Must run before initData: that method uses titleView and pullListView, which are
		// only looked up here.
		findViews();
		initData();
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		pullListView = (PullToRefreshListView) findViewById(R.id.integral_comment_lv);
		pullListView.setEmptyView(findViewById(R.id.sl_bussines));
		listView = pullListView.getRefreshableView();
		setRightTextWithColor(R.string.title_review, R.color.common_red);
		setRightTextListener(this);
	}

	private void initData() {
		titleView.setText("评论列表");
		auctionId = getIntent().getStringExtra(ID_KEY);
		commentList = new ArrayList<IntegralAuctionCommentData>();
		// initHandler has to run before loadComments below, because loadComments hands the handler
		// to RequestManager.
		initHandler();
		setListeners();
		loadComments(0);
	}

	private void initHandler() {
		handler = new Handler(new IntegralAuctionCommentHandler(this));
	}

	private void setListeners() {
		// 返回
		backButton.setOnClickListener(new IntegralAuctionCommentCloseListener(this));
		// 刷新
		pullListView.setOnRefreshListener(new IntegralAuctionCommentRefreshListener(this));
	}

	/**
	 * These are package-private, so other classes in this package, such as the handler and
	 * listeners built with this activity, can reach the list and adapter.
	 */
	ArrayList<IntegralAuctionCommentData> commentList = null;
	IntegralCommentAdapter commentAdapter = null;

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int viewId = view.getId();
		switch (viewId) {
		// 标题栏右侧事件
		case R.id.textView_titleBarRight:
			// Only a false result from LoginUtil.ensureLoggedIn opens the review screen.
			// reviewOrReply 0 and CODE_REVIEW let onActivityResult recognise the return.
			if (!LoginUtil.ensureLoggedIn(this)) {
				Intent reviewIntent = new Intent(IntegralAuctionCommentActivity.this, IntegralAuctionReviewActivity.class);
				reviewIntent.putExtra("id", auctionId);
				reviewIntent.putExtra("reviewOrReply", 0);
				startActivityForResult(reviewIntent, CODE_REVIEW);
			}
			break;
		default:
			break;
		}
	}

	void loadComments(int type) {
		// The pull-to-refresh spinner is turned on before the request is sent. The type argument
		// goes to RequestManager unchanged, together with the fixed value 2.
		pullListView.setRefreshing(true);
		Map<String, String> params = HttpRequestHelper.getLoginParams(userUtil);
		params.put(ID_KEY, auctionId);
		RequestManager.getInstance().request(this, UrlData.IntegralAuctionDetailCommentListUrl, params, handler, 2, type);
	}

	private static final int CODE_REVIEW = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Only a result for CODE_REVIEW whose "success" extra equals "success" reloads the
			// list. A null intent skips the whole block.
			if (CODE_REVIEW == requestCode) {
				String success = data.getStringExtra("success");
				if (success != null) {
					if ("success".equals(success)) {
						loadComments(0);
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
