/*
 * Robolectric tests of the local businesses reached through the life steward grid's 家政保洁, run
 * against the Backend test helper with one member logged in. rows waits until a list's
 * header-wrapped adapter holds a given count and returns the data rows. partnerPage opens the
 * first row and waits for its business info. The main test covers the list, map and partner page,
 * the description, commenting, the comment list and saving, then the saved list and its tabs. The
 * second test checks that a comment needs both a rating and text.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static com.dratavex.Backend.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J37: local businesses near the community: the list, a partner's page, the map, the description, comments, and saving one. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800003701", "secret3701");
	}

	private static ListAdapter rows(ListView list, int count) {
		// Waits both for the adapter to be wrapped for headers and for the wrapped adapter to
		// reach the count, so the cast on the return line cannot fail.
		Backend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The home tab's 家政保洁 module opens the list; the partner's row opens its page. */
	private static BusinessInfoActivity partnerPage(BusinessListActivity list) {
		// Waits for 2 rows first, so the click below lands on a loaded row.
		rows(list.listView, 2); // the list has loaded
		// Position 0 is the header, so 1 is the first business, the partner.
		list.listView.performItemClick(null, 1, 0);
		BusinessInfoActivity page = next(list, BusinessInfoActivity.class);
		Backend.waitFor(() -> page.businessInfo != null);
		return page;
	}

	/** The businesses of the life steward grid's 家政保洁. */
	private static BusinessListActivity list() {
		return Backend.lifeStewardService("家政保洁", BusinessListActivity.class);
	}

	@Test
	public void nearbyBusinessIsCommentedOnAndSaved() {
		BusinessListActivity list = list();
		ListAdapter found = rows(list.listView, 2); // the third is beyond the 2 km asked for
		View first = found.getView(0, null, list.listView);
		assertEquals("桂湾洁净家政", ((TextView) first.findViewById(R.id.tv_business_item_name)).getText().toString());
		assertEquals("103米", ((TextView) first.findViewById(R.id.tv_business_item_distance_dd)).getText().toString());

		// Position 2 is the second business, which has no page of its own and opens on the map,
		// titled with its name.
		list.listView.performItemClick(null, 2, 0); // not a partner: its place on the map
		assertEquals("小蜜蜂保洁", text(next(list, BusinessMapActivity.class), R.id.textView_titleBarTitle));

		BusinessInfoActivity page = partnerPage(list);
		assertEquals("桂湾洁净家政", text(page, R.id.tv_business_info_name));
		assertEquals("人均 : 80", text(page, R.id.tv_business_info_renjun));
		assertEquals("用户点评(暂无评价)", text(page, R.id.tv_business_info_commentlist));
		page.findViewById(R.id.ll_business_info_discribe).performClick();
		// The description screen gets the business's HTML as-is in the "data" extra.
		assertEquals("<p>十年老店，保洁、擦窗、开荒</p>", shadowOf(page).getNextStartedActivity().getStringExtra("data"));

		page.findViewById(R.id.ll_business_info_comment).performClick();
		PublicCommentActivity comment = next(page, PublicCommentActivity.class);
		((RatingBar) comment.findViewById(R.id.ratingBar_value)).setRating(2);
		// The 2-star rating and this text are both sent when the title bar's right button is
		// tapped; the page is expected to show both once the comment screen closes.
		comment.commentEdit.setText("来得有点晚");
		comment.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(comment::isFinishing);
		Backend.waitFor(() -> "来得有点晚".equals(text(page, R.id.tv_business_info_comment_content)));
		// The rating bar is a float, so it is compared within 0.01.
		assertEquals(2.0f, ((RatingBar) page.findViewById(R.id.rb_business_info_ratingbar)).getRating(), 0.01f);
		page.findViewById(R.id.ll_business_comment_more).performClick();
		BusinessCommentListActivity comments = next(page, BusinessCommentListActivity.class);
		ListView commentList = comments.refreshListView.getRefreshableView();
		View row = rows(commentList, 1).getView(0, null, commentList);
		assertEquals("来得有点晚", ((TextView) row.findViewById(R.id.tv_business_comment_list_content)).getText().toString());

		page.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		page.findViewById(R.id.textView_titleBarRight).performClick();
		// Saving the same business a second time is refused with its own message instead of adding
		// a second copy.
		Backend.waitFor(() -> "您已收藏过该商家".equals(ShadowToast.getTextOfLatestToast()));
		MySaveActivity saved = Robolectric.buildActivity(MySaveActivity.class).setup().get();
		// Advancing the main clock 100 ms lets the pager lay out its pages before the list is
		// looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pager lays out its pages on the next frame
		ListView savedList = ((PullToRefreshListView) saved.findViewById(R.id.lv_save_business_list)).getRefreshableView();
		View savedRow = rows(savedList, 1).getView(0, null, savedList);
		assertEquals("桂湾洁净家政", ((TextView) savedRow.findViewById(R.id.tv_business_item_name)).getText().toString());

		// the saved goods' and shops' pages, left and come back to, each hear a refresh once
		for (int tab : new int[] { 3, 0, 3 }) {
			// Moves to tab 3, away to 0, and back to 3, without animation, letting each page
			// settle for 100 ms.
			saved.viewPager.setCurrentItem(tab, false);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Exactly one receiver each for the goods and shops refresh actions shows that coming back
		// to a page does not register a second one.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.dratavex.ui.near.goods")).size());
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.dratavex.ui.near.shops")).size());
	}

	@Test
	public void commentNeedsARatingAndText() {
		BusinessInfoActivity page = partnerPage(list());
		page.findViewById(R.id.ll_business_info_comment).performClick();
		PublicCommentActivity comment = next(page, PublicCommentActivity.class);
		comment.commentEdit.setText("不错");
		comment.findViewById(R.id.textView_titleBarRight).performClick();
		// Text without a rating is refused first; then a rating with empty text is refused, and
		// the comment screen stays open.
		assertEquals("请输入评分..", ShadowToast.getTextOfLatestToast());
		((RatingBar) comment.findViewById(R.id.ratingBar_value)).setRating(4);
		comment.commentEdit.setText("");
		comment.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请输入评论内容..", ShadowToast.getTextOfLatestToast());
		assertFalse(comment.isFinishing());
	}
}
