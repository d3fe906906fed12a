/*
 * Shows one finished auction named by the "id" extra. onCreate reuses the history list layout,
 * places an inflated header with image, title, price, winner and end time above the list, and
 * requests the detail with type 0. The reply goes to HistoryDetailResponseHandler, and bindData
 * fills the header from an IntegralAuctionHistoryDetailData. The handler, adapter, detailData and
 * view fields carry state between these steps. The image comes from BitmapCache, which either
 * returns it at once or reports it later through IntegralAuctionHistoryDetailImageListener.
 */
package com.dratavex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.IntegralCommentAdapter;
import com.dratavex.entity.IntegralAuctionHistoryDetailData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapCache;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

/**
 * 往期拍卖详情：拍品、成交价、得主和结束时间，下面是这次拍卖的评论（只读）。
 */
public class IntegralAuctionHistoryDetailActivity extends Activity {

	Logger2 logger = LoggerFactory.getDefaultLogger();
	Handler handler;
	PullToRefreshListView refreshListView;
	ListView listView;
	ImageView imageView;
	TextView titleText;
	TextView priceText;
	TextView winnerText;
	TextView endTimeText;
	IntegralAuctionHistoryDetailData detailData;
	IntegralCommentAdapter detailAdapter;
	String auctionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_auction_history);
		// auctionId must be read before the first request because loadHistoryDetail sends it as
		// the id parameter; a missing extra leaves it null.
		auctionId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("拍卖详情");
		((ImageButton) findViewById(R.id.imageButton_titleBarLeft))
				.setOnClickListener(new ActivityCloseClickListener(this));
		handler = new Handler(new IntegralAuctionHistoryDetailHandler(this));
		refreshListView = (PullToRefreshListView) findViewById(R.id.integral_history_lv);
		refreshListView.setOnRefreshListener(new HistoryRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		View header = LayoutInflater.from(this).inflate(R.layout.integral_auction_history_detail_header, null);
		imageView = (ImageView) header.findViewById(R.id.history_detail_img);
		titleText = (TextView) header.findViewById(R.id.history_detail_title);
		priceText = (TextView) header.findViewById(R.id.history_detail_price);
		winnerText = (TextView) header.findViewById(R.id.history_detail_winner);
		endTimeText = (TextView) header.findViewById(R.id.history_detail_end_time);
		header.setOnClickListener(new NoOpClickListener(this));
		// The header is added in onCreate, before any adapter can be set, which older Android
		// versions require for addHeaderView.
		listView.addHeaderView(header);
		loadHistoryDetail(0);
	}

	/**
	 * type is sent unchanged as a string, e.g. loadHistoryDetail(0) posts type=0 with the estate
	 * id and auction id.
	 */
	void loadHistoryDetail(int type) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", UserPreferences.getInstance(this).getEstateId() + "");
		params.put("id", auctionId);
		params.put("type", type + "");
		HttpRequestHelper.postRequestWithParams(this, UrlData.INTEGRAL_AUCTION_HISTORY_DETAIL_URL, params,
				new HistoryDetailResponseHandler(this));
	}

	void bindData(IntegralAuctionHistoryDetailData data) {
		titleText.setText(data.getTitle());
		// For example, a top score of 500 from 12 bids shows as 成交价：500积分（12次出价）.
		priceText.setText("成交价：" + data.getTopScore() + "积分（" + data.getNum() + "次出价）");
		// A null nickname shows as empty text and a null ename drops the bracketed part, e.g.
		// nickname abc with ename null gives 得主：abc.
		winnerText.setText("得主：" + (data.getNickname() == null ? "" : data.getNickname())
				+ (data.getEname() == null ? "" : "（" + data.getEname() + "）"));
		// getEndTime is read as epoch seconds and shown as month-day hour:minute.
		endTimeText.setText("结束时间：" + DateUtils2.formatEpochSeconds(data.getEndTime(), "MM-dd HH:mm"));
		// loadBitmap returns a ready bitmap or null, and it also receives the listener, this
		// activity and the argument 2; a null result leaves the image view as it is here.
		Bitmap bitmap = BitmapCache.getInstance(this).loadBitmap(data.getM_picurl(),
				new IntegralAuctionHistoryDetailImageListener(this), this, 2);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
