/*
 * Drives the hand-picked life article screens against the backend and checks what each screen
 * shows after the others have changed it. The helpers share one order: articles() loads the list,
 * content() opens a row from it, and review() finishes a review screen that the content screen has
 * already started. The main test follows one article through the list, two content screens, the
 * neighbours tab's fragment and the full review list, and the later screens check the review
 * counts that the earlier ones built up. The other tests cover replying to a review, refused
 * input, a second praise and deleting a review.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.neighbor.fragment.HandpickFragment;
import com.dratavex.entity.AllReviewListResponseEntity;
import com.dratavex.entity.HandpickLifeEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J41: hand-picked life articles: the list, praising, reviewing an article and reading its reviews on each content screen, the neighbours tab's picks. */
@RunWith(RobolectricTestRunner.class)
public class HandpickLifeTest {

	/**
	 * Unwraps the pull-to-refresh list's adapter. The cast assumes the list has header or footer
	 * views, so a plain adapter would throw here rather than pass through.
	 */
	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The list as the home columns' hand-picked life column opens it, once its rows are in. */
	private static HandpickLifeActivity articles() {
		HandpickLifeActivity list = Robolectric.buildActivity(HandpickLifeActivity.class,
				new Intent().putExtra("title", "生活精选")).setup().get();
		// Items load asynchronously, so the wait ends only when the wrapped adapter holds three
		// rows. Every later getItem or getView on rows 0 to 2 relies on those rows being there.
		Backend.waitFor(() -> rows(list.refreshView.getRefreshableView()).getCount() == 3);
		return list;
	}

	/** The content screen that the list's row opens, once the article and its reviews are in. */
	private static HandPickLifeContentActivity content(HandpickLifeActivity list, int row) {
		// The list's own position is row + 1 because position 0 is the header row; the id passed
		// is the row itself. The click only starts an intent, which the next line builds into a
		// real activity.
		list.refreshView.getRefreshableView().performItemClick(null, row + 1, row);
		HandPickLifeContentActivity content = Robolectric.buildActivity(HandPickLifeContentActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// Waits for both the entity and the hidden loading layout, so callers can read
		// content.entity and content.reviews straight away.
		Backend.waitFor(() -> content.entity != null && content.loadingLayout.getVisibility() != android.view.View.VISIBLE);
		return content;
	}

	/** Writes the review on the review screen the content screen opened, and hands its result back. */
	private static void review(Activity content, String text) {
		// Precondition: the caller has just tapped the content screen's title-bar button.
		// Otherwise this takes whatever intent-for-result was started last, or null.
		IntentForResult toReview = shadowOf(content).getNextStartedActivityForResult();
		HandpickLifeReviewActivity review = Robolectric.buildActivity(HandpickLifeReviewActivity.class, toReview.intent).setup().get();
		review.contentEdit.setText(text);
		review.findViewById(R.id.textView_titleBarRight).performClick();
		// The screen finishes only after its submit succeeds, so waiting on isFinishing waits for
		// the server's answer. An empty text keeps it open, and this wait would never end.
		Backend.waitFor(review::isFinishing);
		// Delivers the review screen's own result code and intent back to the content screen, as
		// the framework would on a device. Without it the content screen never learns a review was
		// added.
		shadowOf(content).receiveResult(toReview.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
	}

	@Test
	public void memberPraisesAndReviewsAnArticleThatEachContentScreenShows() throws IOException {
		// Each test logs in a different member, so praises and reviews from one test don't collide
		// with another's.
		Backend.logInMember("13800004101", "secret4101");
		HandpickLifeActivity list = articles();
		ListView listView = list.refreshView.getRefreshableView();
		HandpickLifeEntity first = (HandpickLifeEntity) rows(listView).getItem(0);
		assertEquals("夏季防暑小常识", first.getTitle());
		// goodnum is a string. It is parsed here so the expected value after one praise can be
		// built, for example "12" becomes "13".
		int praises = Integer.parseInt(first.getGoodnum());
		rows(listView).getView(0, null, listView).findViewById(R.id.textView_praise).performClick();
		Backend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the same entity object the adapter holds, so this checks that a praise updates the
		// row's item in place, not only the toast.
		assertEquals(String.valueOf(praises + 1), first.getGoodnum());

		HandPickLifeContentActivity content = content(list, 0);
		int reviews = Integer.parseInt(content.entity.getReview());
		content.findViewById(R.id.textView_titleBarRight).performClick();
		review(content, "正午真的别出门");
		// A new review shows first in content.reviews, so index 0 is checked once the list is
		// non-empty.
		Backend.waitFor(() -> !content.reviews.isEmpty() && "正午真的别出门".equals(content.reviews.get(0).getContent()));
		assertEquals(String.valueOf(reviews + 1), content.entity.getReview());

		// The row's review button opens the second content screen, HandPickLifeContentActivity2,
		// which must show the review just written.
		rows(listView).getView(0, null, listView).findViewById(R.id.textView_review).performClick();
		HandPickLifeContentActivity2 content2 = Robolectric.buildActivity(HandPickLifeContentActivity2.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		Backend.waitFor(() -> !content2.reviews.isEmpty());
		assertEquals("正午真的别出门", content2.reviews.get(0).getContent());

		// A bare FragmentActivity is enough to host HandpickFragment. The fragment's first page is
		// then loaded explicitly, and its two picks are awaited.
		FragmentActivity neighborTab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HandpickFragment picks = new HandpickFragment();
		neighborTab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picks).commitNow();
		picks.loadFirstPage();
		Backend.waitFor(() -> picks.handpickList.size() == 2);
		ListView pickList = ((PullToRefreshListView) picks.getView().findViewById(R.id.tiezi_pull_refresh_list)).getRefreshableView();
		rows(pickList).getView(0, null, pickList).findViewById(R.id.linearLayout_news1).performClick();
		HandPickLifeContentNewActivity detail = Robolectric.buildActivity(HandPickLifeContentNewActivity.class,
				shadowOf(neighborTab).getNextStartedActivity()).setup().get();
		// The detail screen's count text must already include the review written on the first
		// content screen, which is why it is reviews + 1.
		Backend.waitFor(() -> String.valueOf(reviews + 1).equals(detail.reviewCountView.getText().toString()));
		assertEquals("夏季防暑小常识", ((TextView) detail.findViewById(R.id.textView_title)).getText().toString());
		detail.replyEdit.setText("补充：多吃西瓜");
		detail.commitView.performClick();
		// The second review, sent from this detail screen, raises the count to reviews + 2, which
		// also confirms the submit went through before the toast is checked.
		Backend.waitFor(() -> String.valueOf(reviews + 2).equals(detail.reviewCountView.getText().toString()));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		detail.commitLayout.performClick();
		AllReviewListNewActivity all = Robolectric.buildActivity(AllReviewListNewActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		// The full list must hold every review of the article, newest first. That is the earlier
		// count plus the two added here, with this screen's review ahead of the first content
		// screen's.
		Backend.waitFor(() -> all.reviews.size() == reviews + 2);
		assertEquals("补充：多吃西瓜", all.reviews.get(0).getContent());
		assertEquals("正午真的别出门", all.reviews.get(1).getContent());
	}

	/** On the full review list a tap on the list's footer keeps the neighbour's review that the reply answers. */
	@Test
	public void replyToANeighboursReviewSurvivesATapOnTheListFooter() throws IOException {
		Backend.logInMember("13800004103", "secret4103");
		// Row 2 is used so this test's review doesn't touch the articles the other tests praise
		// and review.
		HandPickLifeContentActivity content = content(articles(), 2);
		content.findViewById(R.id.textView_titleBarRight).performClick();
		review(content, "绿植要常浇水");
		// Logging in as another member makes the review just written a neighbour's, which is the
		// review the reply answers.
		Backend.logInMember("13800004104", "secret4104");
		AllReviewListNewActivity all = Robolectric.buildActivity(AllReviewListNewActivity.class, new Intent()
				.putExtra("rvtype", "knowledge").putExtra("id", content.entity.getId())).setup().get();
		Backend.waitFor(() -> !all.reviews.isEmpty());
		AllReviewListResponseEntity.NotificationReview neighbours = all.reviews.get(0);
		assertEquals("绿植要常浇水", neighbours.getContent());
		// The list view's positions include header rows, so the review object's position is found
		// by identity before it is tapped as the reply target.
		for (int position = 0; position < all.listView.getCount(); position++) {
			if (all.listView.getItemAtPosition(position) == neighbours) {
				all.listView.performItemClick(null, position, 0);
			}
		}
		// The last position is the footer. The test checks that tapping it doesn't clear the reply
		// target chosen above.
		all.listView.performItemClick(null, all.listView.getCount() - 1, 0);
		((EditText) all.findViewById(R.id.editext_review_reply_list)).setText("好的");
		all.findViewById(R.id.editext_review_commit_list).performClick();
		Backend.waitFor(() -> all.reviews.size() > 1 && all.reviews.get(0).getContent().endsWith("好的"));
		// A reply is stored with the replied-to member's nickname in front, so the full expected
		// text is built from the neighbour's nickname.
		assertEquals("回复" + neighbours.getNickname() + "：好的", all.reviews.get(0).getContent());
	}

	/** The review screen refuses an empty review and the server an empty comment; a praise twice is refused; the author deletes an own review. */
	@Test
	public void emptyReviewsAndASecondPraiseAreRefusedAndTheAuthorDeletesAReview() throws IOException {
		Backend.logInMember("13800004102", "secret4102");
		// Two list screens are loaded before any praise, so the second one still shows row 1 as
		// not praised. Its praise tap then reaches the server, which refuses it.
		HandpickLifeActivity list = articles();
		HandpickLifeActivity stale = articles();
		ListView listView = list.refreshView.getRefreshableView();
		ListView staleView = stale.refreshView.getRefreshableView();
		rows(listView).getView(1, null, listView).findViewById(R.id.textView_praise).performClick();
		Backend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		rows(staleView).getView(1, null, staleView).findViewById(R.id.textView_praise).performClick();
		Backend.waitFor(() -> "您已点过赞了".equals(ShadowToast.getTextOfLatestToast()));

		HandPickLifeContentActivity content = content(list, 1);
		int reviews = Integer.parseInt(content.entity.getReview());
		content.findViewById(R.id.textView_titleBarRight).performClick();
		IntentForResult toReview = shadowOf(content).getNextStartedActivityForResult();
		HandpickLifeReviewActivity empty = Robolectric.buildActivity(HandpickLifeReviewActivity.class, toReview.intent).setup().get();
		// The review text is left empty, so the screen refuses it locally: the toast shows at once
		// and the screen stays open.
		empty.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		// The empty review screen's intent was already taken at the earlier lookup, so the button
		// is tapped again to give review() a fresh intent to build from.
		content.findViewById(R.id.textView_titleBarRight).performClick();
		review(content, "分类投放要记牢");
		Backend.waitFor(() -> !content.reviews.isEmpty() && "分类投放要记牢".equals(content.reviews.get(0).getContent()));
		// Tapping the item at position 1 opens a dialog whose left button confirms the deletion.
		// The count then returns to the value read before this review was written.
		content.contentListView.performItemClick(null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(reviews), content.entity.getReview());
		assertFalse(content.reviews.stream().anyMatch(r -> "分类投放要记牢".equals(r.getContent())));

		// The detail screen is opened straight from the article id, with no list in front of it.
		HandPickLifeContentNewActivity detail = Robolectric.buildActivity(HandPickLifeContentNewActivity.class,
				new Intent().putExtra("id", content.entity.getId())).setup().get();
		Backend.waitFor(() -> String.valueOf(reviews).equals(detail.reviewCountView.getText().toString()));
		// replyEdit is left empty, so the commit is refused with a toast and the count stays where
		// it was.
		detail.commitView.performClick();
		Backend.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(reviews), detail.reviewCountView.getText().toString());
	}
}
