/*
 * Exercises the fun-time list and the screens that show one post with its reviews, with a separate
 * member for each test on the Backend test server. The first test laughs at a post twice, and the
 * second laugh is refused with a toast. It then opens the content screen from the row's review
 * view, posts two reviews and deletes one. The second test opens the other content screen with the
 * same extras, checks that an empty review is refused, and ends on the newer screen, whose review
 * count must survive a rebuild. Reviews are written on a screen started for result, so each result
 * is handed back with receiveResult.
 */
package com.dratavex.app.neighbor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.entity.FunTimeEntity;
import com.dratavex.entity.FunTimeReviewEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J51: the fun-time posts, a laugh at one, its content screens and their reviews. */
@RunWith(RobolectricTestRunner.class)
public class FunTimeTest {

	@Test
	public void laughOpenAPostAndReviewIt() throws IOException {
		Backend.logInMember("13800051001", "secret5101");
		FunTimeActivity funTimes = Robolectric.buildActivity(FunTimeActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) funTimes.findViewById(R.id.refreshView_funTime)).getRefreshableView();
		Backend.waitFor(() -> rows(list).getCount() == 2);
		// The entity instance held by the adapter is kept, because the laugh is later checked on
		// this same object's funny count.
		FunTimeEntity first = (FunTimeEntity) rows(list).getItem(1);
		assertEquals("早起的鸟儿", first.getTitle());
		View row = rows(list).getView(1, null, list);
		row.findViewById(R.id.textView_fun).performClick();
		// This is polled, since the laugh's answer arrives asynchronously and only then updates
		// the count.
		Backend.waitFor(() -> "4".equals(first.getFunnynum()));
		// Clearing earlier toasts makes sure the next wait can only match the toast caused by the
		// repeated laugh.
		ShadowToast.reset();
		row.findViewById(R.id.textView_fun).performClick();
		Backend.waitFor(() -> "您已经笑过了".equals(ShadowToast.getTextOfLatestToast()));

		row.findViewById(R.id.textView_review).performClick();
		// The review view starts the content screen for result, so the intent comes from the
		// for-result record and not from getNextStartedActivity.
		Intent toContent = shadowOf(funTimes).getNextStartedActivityForResult().intent;
		FunTimeContentActivity content = Robolectric.buildActivity(FunTimeContentActivity.class, toContent).setup().get();
		ListView reviews = content.findViewById(R.id.refreshView_detailContent);
		// A single header view shows that the screen has finished setting up its list. Reviews are
		// posted only after that.
		Backend.waitFor(() -> reviews.getHeaderViewsCount() == 1);
		review(content, "笑死了");
		Backend.waitFor(() -> rows(reviews).getCount() == 1);
		assertEquals("笑死了", ((FunTimeReviewEntity) rows(reviews).getItem(0)).getComment());
		// The screen's own copy of the post counts the review as well, not only the review list.
		assertEquals("1", content.funTime.getCommentnum());
		review(content, "再笑一次");
		Backend.waitFor(() -> rows(reviews).getCount() == 2);
		deleteFirst(reviews);
		// Two reviews minus the deleted one leaves the count text at one.
		assertEquals("1 条评论", content.reviewCountView.getText().toString());
	}

	@Test
	public void anEmptyReviewIsRefusedOnesOwnIsDeletedAndTheNewerScreenCountsItsReviews() throws IOException {
		Backend.logInMember("13800051002", "secret5102");
		FunTimeActivity funTimes = Robolectric.buildActivity(FunTimeActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) funTimes.findViewById(R.id.refreshView_funTime)).getRefreshableView();
		Backend.waitFor(() -> rows(list).getCount() == 2);
		// Position 1 counts the list's header, while the view passed is the first data row. The
		// recorded intent is then retargeted at FunTimeContentActivity2, so the same extras drive
		// the other content screen.
		list.performItemClick(rows(list).getView(0, null, list), 1, 0);
		Intent toContent = shadowOf(funTimes).getNextStartedActivityForResult().intent.setClass(funTimes, FunTimeContentActivity2.class);
		FunTimeContentActivity2 content = Robolectric.buildActivity(FunTimeContentActivity2.class, toContent).setup().get();
		ListView reviews = content.findViewById(R.id.refreshView_detailContent);
		// Waiting for the loading layout to hide makes sure the first load has ended before the
		// review screen is opened.
		Backend.waitFor(() -> !content.loadingLayout.isShown());
		content.findViewById(R.id.textView_titleBarRight).performClick();
		Intent toReview = shadowOf(content).getNextStartedActivityForResult().intent;
		FunTimeReviewActivity review = Robolectric.buildActivity(FunTimeReviewActivity.class, toReview).setup().get();
		review.findViewById(R.id.textView_titleBarRight).performClick();
		// The toast is checked straight after the click with no wait, so refusing the empty field
		// happens synchronously.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) review.findViewById(R.id.editText_reviewContent)).setText("先吃饱");
		review.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(review::isFinishing);
		// Nothing delivers the review screen's result on its own. Handing it back is what lets the
		// content screen show the new review.
		shadowOf(content).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
		Backend.waitFor(() -> rows(reviews).getCount() == 1);
		review(content, "再减肥");
		Backend.waitFor(() -> rows(reviews).getCount() == 2);
		deleteFirst(reviews);
		assertEquals("1 条评论", content.reviewCountView.getText().toString());

		// The newer screen is opened directly by post id, without going through the list.
		Intent toNewer = new Intent(funTimes, FunTimeContentNewActivity.class).putExtra("id", "2");
		FunTimeContentNewActivity newer = Robolectric.buildActivity(FunTimeContentNewActivity.class, toNewer).setup().get();
		Backend.waitFor(() -> "减肥".equals(((TextView) newer.findViewById(R.id.textView_title)).getText().toString()));
		((EditText) newer.findViewById(R.id.editext_review_reply)).setText("哈哈");
		newer.findViewById(R.id.editext_review_commit_iv).performClick();
		Backend.waitFor(() -> "1".equals(((TextView) newer.findViewById(R.id.editext_review_commit)).getText().toString()));
		// A new instance from the same intent must load the count of 1, so the review was kept and
		// not only shown.
		FunTimeContentNewActivity again = Robolectric.buildActivity(FunTimeContentNewActivity.class, toNewer).setup().get();
		Backend.waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.editext_review_commit)).getText().toString()));
	}

	/** Sends a review from the content screen's 评论 button and hands its result back to the screen. */
	private static void review(Activity content, String text) {
		content.findViewById(R.id.textView_titleBarRight).performClick();
		// The review screen is started for result, so its intent is read from the for-result
		// record; that same intent is reused when the result is handed back.
		Intent toReview = shadowOf(content).getNextStartedActivityForResult().intent;
		FunTimeReviewActivity review = Robolectric.buildActivity(FunTimeReviewActivity.class, toReview).setup().get();
		((EditText) review.findViewById(R.id.editText_reviewContent)).setText(text);
		review.findViewById(R.id.textView_titleBarRight).performClick();
		// The result code and intent are read only after the review screen finishes, since they
		// are set on sending.
		Backend.waitFor(review::isFinishing);
		shadowOf(content).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
	}

	/** Deletes one's own latest review (its row, then the dialog's confirm) and waits for the row to go. */
	private static void deleteFirst(ListView reviews) {
		// The count is taken first, so the wait can compare against one fewer whatever the list
		// held.
		int before = rows(reviews).getCount();
		// Position 1 counts the list's header, while getView(0) reads the unwrapped rows; both
		// mean the first review row.
		reviews.performItemClick(rows(reviews).getView(0, null, reviews), 1, 0);
		// Several dialogs may have been shown during the test. reduce keeps the last one that has
		// a button_left, which is the confirmation just opened.
		android.app.Dialog confirm = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.button_left) != null).reduce((a, b) -> b).get();
		confirm.findViewById(R.id.button_left).performClick();
		Backend.waitFor(() -> rows(reviews).getCount() == before - 1);
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Unwrapping the HeaderViewListAdapter makes counts and positions cover the reviews only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
