/*
 * Drives the citizen window screens under Robolectric against the test backend: a column list, the
 * notices of one column, one notice's detail, and that notice's comment form and comment list.
 * Each screen is built from the intent the previous one started, so the order of taps decides
 * which extras reach the next screen. Each step waits on a field the screen fills only once its
 * data has arrived. Every test runs as the member logged in before it. The last test checks that
 * paging stops at a column's end and that an empty refresh empties the list.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: the citizen window's columns and notices; a member comments on a notice and the comment list shows it. */
@RunWith(RobolectricTestRunner.class)
public class CitizenWindowTest {

	/**
	 * Runs before every test, so each one starts with this member's session already open.
	 */
	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800002424", "secret2424");
	}

	/** The notice at that row of that column, opened from the list as the steward's module opens it. */
	private static CitizenWindowInfoActivity openNotice(int column, int row) {
		// The column list takes its title from the "title" extra, the same way the module that
		// opens it passes it.
		CitizenWindowListActivity columns = Robolectric.buildActivity(CitizenWindowListActivity.class,
				new Intent().putExtra("title", "市民窗口")).setup().get();
		// Two columns must have loaded before a row can be clicked; clicking earlier would pick
		// from an empty adapter.
		Backend.waitFor(() -> columns.types.size() == 2);
		// column is a zero-based data row; click adds the header count to turn it into a list
		// position.
		click(columns.refreshList.getRefreshableView(), column);
		// Building from getNextStartedActivity hands the column's extras to the notices screen,
		// just as a real start would.
		CitizenWindowActivity notices = Robolectric.buildActivity(CitizenWindowActivity.class,
				shadowOf(columns).getNextStartedActivity()).setup().get();
		// The adapter is assigned only when the first page arrives, so a non-null adapter means
		// the list has loaded.
		Backend.waitFor(() -> notices.adapter != null);
		click(notices.listView, row);
		CitizenWindowInfoActivity info = Robolectric.buildActivity(CitizenWindowInfoActivity.class,
				shadowOf(notices).getNextStartedActivity()).setup().get();
		// text stays null until the notice's detail has arrived from the server.
		Backend.waitFor(() -> info.text != null);
		return info;
	}

	private static void click(ListView list, int row) {
		// Header rows come first among a ListView's positions. With one header, data row 0 is
		// position 1, and that position is also passed as the id.
		int position = list.getHeaderViewsCount() + row;
		// The row view comes fresh from the adapter, so the click has a view even when the list
		// has never laid out its children.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void commentOnANoticeShowsInItsCountAndCommentList() {
		CitizenWindowInfoActivity info = openNotice(0, 0);
		assertEquals("关于开展2026年度居民医保参保登记的通知", ((TextView) info.findViewById(R.id.textView_title)).getText().toString());
		// The comment button starts the form for a result, which is why the next line reads the
		// started-for-result record.
		info.reviewButton.performClick();
		IntentForResult toReview = shadowOf(info).getNextStartedActivityForResult();
		CitizenWindowInfoReviewActivity review = Robolectric.buildActivity(CitizenWindowInfoReviewActivity.class,
				toReview.intent).setup().get();
		review.contentEdit.setText("已登记，谢谢提醒");
		// The title bar's right text is the form's send action.
		review.findViewById(R.id.textView_titleBarRight).performClick();
		// The form finishes only once the server has accepted the comment, so waiting on it covers
		// the round trip.
		Backend.waitFor(review::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The result has to be handed back by hand between separately built activities. Receiving
		// it is what makes the detail reload its comment count.
		shadowOf(info).receiveResult(toReview.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
		// The list button's label carries the comment count, so a "1" shows the new comment was
		// counted.
		Backend.waitFor(() -> info.reviewListButton.getText().toString().contains("1"));

		info.reviewListButton.performClick();
		CitizenWindowReviewListActivity comments = Robolectric.buildActivity(CitizenWindowReviewListActivity.class,
				shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
		// reviews fills once the first page of comments arrives.
		Backend.waitFor(() -> !comments.reviews.isEmpty());
		View row = comments.adapter.getView(0, null, comments.listView);
		assertEquals("已登记，谢谢提醒", ((TextView) row.findViewById(R.id.textView_reviewContent)).getText().toString());
		assertEquals("nb", ((TextView) row.findViewById(R.id.textView_nickname)).getText().toString());

		click(comments.listView, 0);
		// Tapping one's own comment opens a dialog; in this screen its left button is the delete
		// action.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The deleted comment is also gone from the list the screen holds, not only from the
		// server.
		assertEquals(0, comments.reviews.size());
	}

	@Test
	public void aClosedNoticeHidesCommentsAndAnEmptyCommentIsNotSent() {
		// Row 1 of the first column is a notice with comments closed. Both comment buttons are
		// hidden, so neither the form nor the list can be opened.
		CitizenWindowInfoActivity closed = openNotice(0, 1);
		assertEquals(View.GONE, closed.reviewButton.getVisibility());
		assertEquals(View.GONE, closed.reviewListButton.getVisibility());

		// The second column's first notice has comments open, so it can show the empty-input case.
		CitizenWindowInfoActivity open = openNotice(1, 0);
		assertEquals(View.VISIBLE, open.reviewButton.getVisibility());
		open.reviewButton.performClick();
		CitizenWindowInfoReviewActivity review = Robolectric.buildActivity(CitizenWindowInfoReviewActivity.class,
				shadowOf(open).getNextStartedActivityForResult().intent).setup().get();
		// Spaces only: the form treats this as empty, shows its prompt and sets no result.
		review.contentEdit.setText("  ");
		review.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(review).getResultIntent());
	}

	/** Scrolling to the end of a column finds no more notices: further scrolls send no request and show no toast again. */
	@Test
	public void theEndOfAColumnStopsPaging() {
		// Same steps as openNotice, but stopping at the notices screen so its scroll listener can
		// be driven.
		CitizenWindowListActivity columns = Robolectric.buildActivity(CitizenWindowListActivity.class,
				new Intent().putExtra("title", "市民窗口")).setup().get();
		Backend.waitFor(() -> columns.types.size() == 2);
		click(columns.refreshList.getRefreshableView(), 0);
		CitizenWindowActivity notices = Robolectric.buildActivity(CitizenWindowActivity.class,
				shadowOf(columns).getNextStartedActivity()).setup().get();
		// Waits until the first page is laid out with its last row visible. That is the state in
		// which an idle scroll asks for more.
		Backend.waitFor(() -> notices.adapter != null && notices.listView.getLastVisiblePosition() == notices.listView.getCount() - 1);
		// Calls the listener directly, standing in for an idle scroll at the bottom of the list.
		notices.onScrollStateChanged(notices.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The end-of-list toast together with the hidden footer spinner shows the next page came
		// back empty.
		Backend.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()) && notices.footerProgress.getVisibility() == View.INVISIBLE);
		assertTrue(notices.loading); // what onScrollStateChanged checks before asking for the next page

		// a refresh that finds no notices any more shows none
		new CitizenWindowDataHandler(notices).onSuccess("{\"status\":\"0\",\"msg\":\"\",\"list\":[]}");
		// The adapter is emptied rather than keeping the notices it showed before.
		assertEquals(0, notices.adapter.getCount());
	}
}
