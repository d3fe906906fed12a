/*
 * Tests the property notice screens under Robolectric. The first test goes from the notice list,
 * through a row's read-all area, to the detail, where a comment is posted. It then opens the
 * comment list for a result, deletes the member's own comment and hands the result back so the
 * detail's count drops. A fresh list finally shows the notice's count back at "0". The second test
 * covers an empty comment, a second member tapping someone else's comment to reply rather than
 * delete, and a community whose list shows the no-data message. rows strips the header and footer
 * wrapper, so indexes and counts refer to notices and comments only.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.entity.AllReviewListResponseEntity;
import com.dratavex.entity.NotificationEntity;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the property notices of the member's community, a notice's detail, and its comments (post, list, delete one's own). */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void listDetailCommentListAndDeleteOwnComment() throws IOException {
		// Each test logs in a member of its own.
		Backend.logInMember("13800001501", "secret1501");
		NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView list = listOf(notices, R.id.refreshViewNotification);
		// This community has three notices; the list is read only after all three have arrived.
		Backend.waitFor(() -> rows(list).getCount() == 3);
		assertEquals("物业费调整公示", ((NotificationEntity) rows(list).getItem(0)).getTitle());

		NotiFicationDetailNewActivity detail = openDetail(notices, list, "电梯年检");
		comment(detail, "电梯年检期间走楼梯");
		// The count shown on the list button is the notice's comment count, so "1" shows the new
		// comment was counted.
		Backend.waitFor(() -> "1".equals(text(detail, R.id.editext_review_commit)));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// The view that shows the count also opens the comment list, started for a result.
		detail.findViewById(R.id.editext_review_commit).performClick();
		Intent toList = shadowOf(detail).getNextStartedActivityForResult().intent;
		AllReviewListNewPageActivity reviews = Robolectric.buildActivity(AllReviewListNewPageActivity.class, toList).setup().get();
		ListView reviewList = listOf(reviews, R.id.refreshViewReviewList);
		Backend.waitFor(() -> rows(reviewList).getCount() == 1);
		AllReviewListResponseEntity.NotificationReview mine = (AllReviewListResponseEntity.NotificationReview) rows(reviewList).getItem(0);
		assertEquals("电梯年检期间走楼梯", mine.getContent());

		tap(reviewList, 0);
		// Tapping one's own comment opens a confirmation dialog; here the right button deletes.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> rows(reviewList).getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		reviews.findViewById(R.id.imageButton_titleBarLeft).performClick();
		// The result must be handed back by hand; receiving it resets the detail's count to "0".
		shadowOf(detail).receiveResult(toList, shadowOf(reviews).getResultCode(), shadowOf(reviews).getResultIntent());
		assertEquals("0", text(detail, R.id.editext_review_commit));
		// A fresh list reads the counts from the server again, so the deletion shows there too.
		NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView listAgain = listOf(again, R.id.refreshViewNotification);
		Backend.waitFor(() -> rows(listAgain).getCount() == 3);
		assertEquals("0", ((NotificationEntity) rows(listAgain).getItem(1)).getReview());
	}

	@Test
	public void emptyCommentIsRefusedAnothersCommentIsRepliedToNotDeletedAndACommunityWithoutNoticesSaysSo() throws IOException {
		Backend.logInMember("13800001502", "secret1502");
		NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView list = listOf(notices, R.id.refreshViewNotification);
		Backend.waitFor(() -> rows(list).getCount() == 3);
		NotiFicationDetailNewActivity detail = openDetail(notices, list, "停水通知");
		// Clearing toasts first makes the wait below see only the toast caused by the empty
		// comment.
		ShadowToast.reset();
		// Empty content is refused with a prompt, and the count stays unchanged.
		comment(detail, "");
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// The same screen then accepts a real comment, which brings the count to "1".
		comment(detail, "几点来水？");
		Backend.waitFor(() -> "1".equals(text(detail, R.id.editext_review_commit)));

		// Logging in as another member makes that comment someone else's.
		Backend.logInMember("13800001503", "secret1503");
		// Opens the list directly with the extras the detail passes: a notice id, the review type
		// and the current count.
		Intent toList = new Intent().putExtra("id", "101").putExtra("rvtype", "inform").putExtra("totalReviewCount", "1");
		AllReviewListNewPageActivity reviews = Robolectric.buildActivity(AllReviewListNewPageActivity.class, toList).setup().get();
		ListView reviewList = listOf(reviews, R.id.refreshViewReviewList);
		Backend.waitFor(() -> rows(reviewList).getCount() == 1);
		ShadowToast.reset();
		// With an empty reply box, the send button prompts for reply content.
		reviews.findViewById(R.id.editext_review_commit_list).performClick();
		assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());

		// Counting the dialogs shown before the tap reveals whether the tap added a delete prompt.
		int dialogs = ShadowDialog.getShownDialogs().size();
		// Tapping another member's comment turns the reply box toward that comment instead of
		// offering deletion; its hint then starts with "回复".
		tap(reviewList, 0);
		assertEquals("no delete prompt for another's comment", dialogs, ShadowDialog.getShownDialogs().size());
		EditText reply = reviews.findViewById(R.id.editext_review_reply_list);
		assertTrue(reply.getHint().toString().startsWith("回复"));
		reply.setText("15点");
		InputMethodManager keyboard = (InputMethodManager) reviews.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(reply.getWindowToken(), 0); // the member puts the keyboard away, then sends
		reviews.findViewById(R.id.editext_review_commit_list).performClick();
		// The list reloads after the reply and then holds two comments, with the reply first.
		Backend.waitFor(() -> rows(reviewList).getCount() == 2);
		// Sending with the keyboard already hidden must not bring it back.
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		String posted = ((AllReviewListResponseEntity.NotificationReview) rows(reviewList).getItem(0)).getContent();
		// The posted text is the reply prefix and the replied-to name, then a full-width colon and
		// the typed text.
		assertTrue(posted, posted.startsWith("回复") && posted.endsWith("：15点"));

		// Estate 2 has no notices, so its list shows the no-data message and no rows.
		UserPreferences.getInstance(reviews).setEstateId(2);
		NotificationActivity none = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		Backend.waitFor(() -> none.findViewById(R.id.textView_no_data_msg).getVisibility() == View.VISIBLE);
		assertEquals("a community without notices", 0, rows(listOf(none, R.id.refreshViewNotification)).getCount());
	}

	/** Taps the notice's row and opens the detail screen it starts; waits for the notice's title. */
	private static NotiFicationDetailNewActivity openDetail(NotificationActivity notices, ListView list, String title) {
		// Scans until a title matches; a title absent from the list runs past the end and getItem
		// throws.
		int position = 0;
		while (!title.equals(((NotificationEntity) rows(list).getItem(position)).getTitle())) {
			position++;
		}
		// The row's read-all area, not the row itself, starts the detail screen.
		rows(list).getView(position, null, list).findViewById(R.id.linearLayout_allRead).performClick();
		Intent toDetail = shadowOf(notices).getNextStartedActivity();
		NotiFicationDetailNewActivity detail = Robolectric.buildActivity(NotiFicationDetailNewActivity.class, toDetail).setup().get();
		// Waiting for the title shows the detail has loaded this notice.
		Backend.waitFor(() -> title.equals(text(detail, R.id.textViewDetailTitle)));
		return detail;
	}

	private static void comment(NotiFicationDetailNewActivity detail, String content) {
		((EditText) detail.findViewById(R.id.editext_review_reply)).setText(content);
		// The send icon posts whatever text is in the reply box.
		detail.findViewById(R.id.editext_review_commit_iv).performClick();
	}

	private static void tap(ListView list, int row) {
		// performItemClick takes a list position, which counts header rows, while the wrapped
		// adapter takes the data index; the id is read at that list position.
		int position = row + list.getHeaderViewsCount();
		View view = rows(list).getView(row, null, list);
		list.performItemClick(view, position, list.getItemIdAtPosition(position));
	}

	private static ListView listOf(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The list's own rows, without the header and footer rows. */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; unwrapping it
		// makes indexes and counts refer to data rows only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
