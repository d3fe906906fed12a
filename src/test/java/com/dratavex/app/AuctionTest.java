/*
 * Exercises points auctions through their screens: the list, a detail opened by its row title,
 * bidding, refreshing, reviews and comments, the goods page, and the ended auctions with their
 * detail. The helpers build each screen from the intent the previous one started. They wait for
 * that screen's asynchronous data before anything is read. A bid is a step button followed by the
 * offer button, judged by the toast that comes back. The second test checks refusals made both by
 * the screen and by the server.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40: a member bids points on an auction, comments on it, sees the goods and the ended auctions; bids the rules refuse. */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

	/** The list as the home tab's auction module opens it, once its rows are in. */
	private static IntegralAuctionActivity auctions() {
		// A non-null auctionAdapter marks the rows as loaded. Callers then read auctionList
		// directly.
		IntegralAuctionActivity list = Robolectric.buildActivity(IntegralAuctionActivity.class).setup().get();
		Backend.waitFor(() -> list.auctionAdapter != null);
		return list;
	}

	/** The detail that the list's row of that title opens, once loaded. */
	private static IntegralAuctionDetailActivity detail(IntegralAuctionActivity list, String title) {
		// A linear search by title with no bound: a title that is not in the list ends in an
		// exception from get().
		int row = 0;
		while (!list.auctionList.get(row).getTitle().equals(title)) {
			row++;
		}
		// The list has one header row, so data row n sits at position n + 1. For example, the
		// title in row 0 is clicked at position 1.
		list.listView.performItemClick(null, row + 1, row);
		IntegralAuctionDetailActivity detail = Robolectric.buildActivity(IntegralAuctionDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The detail fills entity once its data has arrived. The price and points views are read
		// only after that.
		Backend.waitFor(() -> detail.entity != null);
		return detail;
	}

	private static void offer(IntegralAuctionDetailActivity detail, int step, String toast) {
		// Clears earlier toasts, so an identical toast from an earlier bid cannot satisfy the wait
		// below.
		ShadowToast.reset();
		// The step button picks the increment, and the offer button sends the bid.
		detail.findViewById(step).performClick();
		detail.findViewById(R.id.integral_auction_detail_chujia_btn).performClick();
		Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void memberBidsPointsCommentsAndSeesTheGoodsAndTheEndedAuctions() throws IOException {
		Backend.logInMember("13800004001", "secret4001");
		IntegralAuctionActivity list = auctions();
		assertEquals(3, list.auctionList.size());
		IntegralAuctionDetailActivity detail = detail(list, "电影票两张");
		// The current price is read before bidding. After a +50 bid the price must be top + 50,
		// and the member's 300 points drop to 300 − (top + 50) = 250 − top. For example, top 100
		// gives a price of 150 and 150 points left.
		int top = Integer.parseInt(text(detail, R.id.integral_auction_detail_now_price));
		assertEquals("300", text(detail, R.id.integral_auction_detail_my_jifen));

		offer(detail, R.id.integral_auction_detail_chujia_jifen50, "出价成功");
		// Reloads the detail. The figures below are read only after the refresh toast has
		// appeared.
		detail.findViewById(R.id.integral_auction_detail_refresh).performClick();
		Backend.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(top + 50), text(detail, R.id.integral_auction_detail_now_price));
		assertEquals(String.valueOf(250 - top), text(detail, R.id.integral_auction_detail_my_jifen));
		assertEquals("nb", text(detail, R.id.integral_auction_detail_user_name));

		// Opens the review screen for a result. The title bar's right button posts the text, and
		// the first review of the day earns the +5 points toast.
		detail.findViewById(R.id.integral_auction_detail_fabiao_tv).performClick();
		IntegralAuctionReviewActivity review = Robolectric.buildActivity(IntegralAuctionReviewActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		((EditText) review.findViewById(R.id.editText_reviewContent)).setText("想要这两张票");
		review.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(review::isFinishing);
		assertEquals("每天首次发表评论，+5积分", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.integral_auction_detail_pinglun_tv).performClick();
		IntegralAuctionCommentActivity comments = Robolectric.buildActivity(IntegralAuctionCommentActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> comments.commentAdapter != null);
		// The new comment comes first in the comment list.
		assertEquals("想要这两张票", comments.commentList.get(0).getContent());

		detail.findViewById(R.id.integral_auction_detail_goods_ll).performClick();
		IntegralAuctionGoodDetailActivity goods = Robolectric.buildActivity(IntegralAuctionGoodDetailActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The goods page hides its progress bar once it has loaded its HTML into the web view, and
		// that HTML must mention the auction's title.
		Backend.waitFor(() -> goods.progressBar.getVisibility() == View.GONE);
		assertTrue(shadowOf(goods.webView).getLastLoadDataWithBaseURL().data.contains("电影票两张"));

		list.findViewById(R.id.textView_titleBarRight).performClick();
		IntegralAuctionHistoryActivity history = Robolectric.buildActivity(IntegralAuctionHistoryActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> history.historyAdapter != null);
		assertEquals("保温杯", history.historyList.get(0).getTitle());
		assertEquals("抽纸一箱", history.historyList.get(1).getTitle());
		// Position 1 is the first data row, below one header, and it opens the ended auction 保温杯.
		history.listView.performItemClick(null, 1, 0);
		IntegralAuctionHistoryDetailActivity ended = Robolectric.buildActivity(IntegralAuctionHistoryDetailActivity.class,
				shadowOf(history).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> ended.detailData != null);
		// The ended detail shows its final price and its bid count in one line.
		assertEquals("成交价：30积分（0次出价）", ended.priceText.getText().toString());
	}

	/** The screen refuses a bid above the points it shows and an auction not started; the server refuses the top bidder and points spent meanwhile. */
	@Test
	public void bidsTheRulesRefuse() throws IOException {
		Backend.logInMember("13800004002", "secret4002");
		IntegralAuctionActivity list = auctions();
		// The order matters. The 豆浆机 detail is opened before any bid, so it still shows the points
		// held at that moment. After the ticket bid spends them, that screen lets a bid through
		// and the server refuses it. The 100 step is refused by the screen because it exceeds the
		// points shown. A second 10 step is refused because the member is already the top bidder.
		IntegralAuctionDetailActivity soyMilk = detail(list, "九阳豆浆机");
		IntegralAuctionDetailActivity tickets = detail(list, "电影票两张");
		offer(tickets, R.id.integral_auction_detail_chujia_jifen100, "您的积分不足");
		offer(tickets, R.id.integral_auction_detail_chujia_jifen10, "出价成功");
		offer(tickets, R.id.integral_auction_detail_chujia_jifen10, "您已是最高出价者");
		offer(soyMilk, R.id.integral_auction_detail_chujia_jifen10, "积分不足，出价失败");
		offer(detail(list, "双人自助晚餐"), R.id.integral_auction_detail_chujia_jifen10, "拍卖尚未开始");
	}
}
