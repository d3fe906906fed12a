/*
 * Runs the neighbour-circle post flows under Robolectric against the Backend test server: one
 * member publishes, another finds the post in the circle and acts on it, and the author then
 * handles it. publish, circle, detail and review are shared steps; each builds the next screen
 * from the intent the previous one started and, where that screen returns a result, passes it back
 * with receiveResult, because Robolectric doesn't deliver results by itself. Every test relies on
 * the post types postTypes caches first, and on Backend.waitFor to let server answers arrive
 * before screens are read.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.adapter.IndexPostAdapter;
import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.app.neighbor.ReportActivity;
import com.dratavex.app.neighbor.TieZiMessageCenterActivity;
import com.dratavex.app.store.NearStoreCollectActivity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.app.order.adapter.PostListAdapter;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46: a neighbour's post in the circle and its detail: praise, save, comment, reply, report; the author deletes it from the post list. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	/**
	 * The cached answer offers three types in a fixed order; the circle's type tabs follow that
	 * order, which the type-tab test relies on when it clicks tab children 1 and 2.
	 */
	@Before
	public void postTypes() {
		// the home tab's answer (URL_HOME), which the circle and the publish screen read their post types from
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setTabHomeModule("{\"status\":\"0\",\"is_openHd\":\"1\","
				+ "\"hdTypeV5_1\":[{\"type\":\"全部\",\"title\":\"\"},{\"type\":\"互助\",\"title\":\"\"},{\"type\":\"二手\",\"title\":\"\"}]}");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstEnterCircle(1);
	}

	/** The circle of the neighbours tab, as the frame's tab and the circle button open it, once its latest post is the one titled. */
	static ListView circle(FrameActivity frame, String title) {
		frame.findViewById(R.id.textView_tabNeighbor).performClick();
		frame.neighborFragment.getView().findViewById(R.id.button_circle).performClick();
		ListView list = ((PullToRefreshListView) frame.neighborFragment.getView().findViewById(R.id.refreshListView_circle)).getRefreshableView();
		// Two conditions: ListView wraps its adapter in a HeaderViewListAdapter only when it has
		// header views, and the title check keeps an older answer from ending the wait before the
		// expected post is first.
		Backend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && title.equals(rows(list).getPost(0).getTitle()));
		return list;
	}

	static PostListAdapter rows(ListView list) {
		// Positions in the wrapped adapter count from the first post with no header offset, while
		// the ListView's own positions, used for item clicks, include the header rows.
		return (PostListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Publishes a post of the first type through the neighbours tab's publish button and hands the result back. */
	static void publish(FrameActivity frame, String title, String content) {
		frame.findViewById(R.id.textView_tabNeighbor).performClick();
		frame.neighborFragment.getView().findViewById(R.id.imageButton_titleBarRight).performClick();
		// The publish button starts the publish screen for a result; that intent is kept so the
		// result can be handed back against it.
		IntentForResult toPublish = shadowOf(frame).getNextStartedActivityForResult();
		PublishInfoActivity publish = Robolectric.buildActivity(PublishInfoActivity.class, toPublish.intent).setup().get();
		// Title, content and publish button are reached through the activity's own fields, not
		// looked up by id.
		publish.titleEdit.setText(title);
		publish.contentEdit.setText(content);
		publish.publishButton.performClick();
		handBack(frame, toPublish, publish);
	}

	/** Hands the publish screen's result to the neighbours tab, which reloads the circle twice (all types, then the post's type); waits for both answers. */
	static void handBack(FrameActivity frame, IntentForResult toPublish, PublishInfoActivity publish) {
		Backend.waitFor(publish::isFinishing);
		shadowOf(frame).receiveResult(toPublish.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		Backend.settle();
	}

	/** The detail screen that the activity opened for a result, once the post and its comments are in. */
	static PostDetailActivity detail(Intent toDetail) {
		PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, toDetail).setup().get();
		// Both the post and the comment count must be in, since the wait treats them as separate
		// answers.
		Backend.waitFor(() -> detail.post != null && ((TextView) detail.findViewById(R.id.tiezi_detail_pinglun_num_tv)).getText().length() > 0);
		return detail;
	}

	/** Writes a review on the screen the detail opened and hands its result back. */
	static void review(PostDetailActivity detail, String text) {
		// Reads the detail's next for-result start, so the caller must first click what opens the
		// review screen: the remind view for a comment, or a comment row for a reply.
		IntentForResult toReview = shadowOf(detail).getNextStartedActivityForResult();
		TieziReviewActivity review = Robolectric.buildActivity(TieziReviewActivity.class, toReview.intent).setup().get();
		review.contentEdit.setText(text);
		review.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(review::isFinishing);
		shadowOf(detail).receiveResult(toReview.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
	}

	@Test
	public void neighbourPraisesSavesCommentsAndReportsAPostTheAuthorRepliesAndDeletes() throws IOException {
		Backend.logInMember("13800046001", "secret4601");
		publish(Robolectric.buildActivity(FrameActivity.class).setup().get(), "谁家有梯子", "想借用一下梯子，周末归还");

		Backend.logInMember("13800046002", "secret4602");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		ListView list = circle(frame, "谁家有梯子");
		PostEntity post = rows(list).getPost(0);
		// getView with no recycled view builds a fresh row bound to post 0; its praise click
		// updates the PostEntity the adapter holds, the same object post refers to, which is why
		// the wait can read post directly.
		rows(list).getView(0, null, list).findViewById(R.id.view_praise).performClick();
		Backend.waitFor(() -> "1".equals(post.getZan()));
		assertEquals("1", post.getIsZan());

		rows(list).getView(0, null, list).findViewById(R.id.view_item).performClick();
		// Tapping the row starts the detail for a result; building it from that intent opens this
		// post.
		PostDetailActivity detail = detail(shadowOf(frame).getNextStartedActivityForResult().intent);
		assertEquals("1", detail.post.getZan());
		assertTrue(detail.praiseTextView.isSelected());
		detail.findViewById(R.id.relative_shouchang).performClick();
		Backend.waitFor(() -> detail.rightTitleView.isSelected());
		detail.findViewById(R.id.linearLayoutRemind).performClick();
		review(detail, "我家有，来拿吧");
		Backend.waitFor(() -> detail.comments.size() == 1);
		assertEquals("(1条)", detail.commentCountView.getText().toString());

		detail.findViewById(R.id.textView_jubao).performClick();
		IntentForResult toReport = shadowOf(detail).getNextStartedActivityForResult();
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, toReport.intent).setup().get();
		ListView reasons = report.findViewById(R.id.listView_report);
		// Chooses the first reason; performItemClick needs a row view, so one is built from the
		// list's adapter.
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		report.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(report::isFinishing);
		shadowOf(detail).receiveResult(toReport.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
		// Once the report result is handed back, a second tap is refused with a toast.
		detail.findViewById(R.id.textView_jubao).performClick();
		assertEquals("您已举报过这个帖子", ShadowToast.getTextOfLatestToast());

		// The author takes over; the neighbour's frame only serves as the context of the new
		// intent.
		Backend.logIn("13800046001", "secret4601");
		PostDetailActivity own = detail(new Intent(frame, PostDetailActivity.class).putExtra("id", post.getId()));
		assertEquals("1", own.post.getZan());
		// Position 2 is the neighbour's comment, past the rows above the comments; clicking it
		// opens the review screen as a reply.
		own.listView.performItemClick(null, 2, 2);
		review(own, "谢谢！");
		Backend.waitFor(() -> own.comments.size() == 2);
		// Comments list newest first, so index 0 is the reply, shown with a reply prefix before
		// its text.
		assertEquals("回复nb：谢谢！", own.comments.get(0).getComment());

		TieziListActivity posts = Robolectric.buildActivity(TieziListActivity.class,
				new Intent().putExtra("flag", "全部").putExtra("title", "全城热帖")).setup().get();
		Backend.waitFor(() -> posts.items != null && !posts.items.isEmpty());
		int count = posts.items.size();
		assertEquals(post.getId(), posts.items.get(0).getId());
		// Two comments counted: the neighbour's and the author's reply.
		assertEquals("2", posts.items.get(0).getCmtnum());
		// List position 1 is items[0], one row past the list's header; the dialog's right button
		// confirms the delete.
		posts.listView.getOnItemLongClickListener().onItemLongClick(posts.listView, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		// count was read before the delete, so a drop of exactly one shows the post was removed.
		Backend.waitFor(() -> posts.items.size() == count - 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	/** J46 on one's own page: the circle's head picture opens it with the member's posts and the messages on them; a post deleted there is gone. */
	@Test
	public void ownPageShowsTheMessagesAndDeletesThePost() throws IOException {
		Backend.logInMember("13800046005", "secret4605");
		publish(Robolectric.buildActivity(FrameActivity.class).setup().get(), "闲置婴儿车", "九成新，自提");
		Backend.logInMember("13800046006", "secret4606");
		FrameActivity neighbour = Robolectric.buildActivity(FrameActivity.class).setup().get();
		// getView is given no parent here; only the row's click is needed.
		rows(circle(neighbour, "闲置婴儿车")).getView(0, null, null).findViewById(R.id.view_item).performClick();
		PostDetailActivity detail = detail(shadowOf(neighbour).getNextStartedActivityForResult().intent);
		detail.findViewById(R.id.linearLayoutRemind).performClick();
		review(detail, "还在吗？");

		Backend.logIn("13800046005", "secret4605");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		circle(frame, "闲置婴儿车");
		frame.neighborFragment.getView().findViewById(R.id.imageView_head).performClick();
		// The controller is kept so the page can be paused and resumed further on.
		ActivityController<PersonalIndexActivity> shown = Robolectric.buildActivity(PersonalIndexActivity.class, shadowOf(frame).getNextStartedActivityForResult().intent).setup();
		Activity page = shown.get();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshListView_personalIndex)).getRefreshableView();
		// The post count reaching 1 shows the page's answer is in before its list is read.
		Backend.waitFor(() -> "1".equals(Backend.text(page, R.id.textView_tieziNum)));
		IndexPostAdapter posts = (IndexPostAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("闲置婴儿车", posts.getPost(0).getTitle());
		// The unread-message tip is checked only after a pause and resume of the page.
		shown.pause().resume();
		assertEquals(page.getString(R.string.tiezi_unread_message, "1"), Backend.text(page, R.id.textView_messageTip));
		page.findViewById(R.id.textView_messageTip).performClick();
		Activity messages = Backend.next(page, TieZiMessageCenterActivity.class);
		ListView messageList = messages.findViewById(R.id.listView_message);
		Backend.waitFor(() -> messageList.getAdapter().getCount() == 2);
		assertEquals("还在吗？", Backend.text(messageList.getAdapter().getView(0, null, messageList), R.id.textView_message_content));

		// Deleting through the page's own row empties its list and sets the count to 0; a new page
		// built afterwards shows the empty view, so the delete reached the server.
		posts.getView(0, null, list).findViewById(R.id.imageView_delete).performClick();
		Backend.waitFor(() -> posts.getCount() == 0);
		assertEquals("0", Backend.text(page, R.id.textView_tieziNum));
		Activity again = Robolectric.buildActivity(PersonalIndexActivity.class).setup().get();
		Backend.waitFor(() -> again.findViewById(R.id.view_empty).getVisibility() == android.view.View.VISIBLE);
	}

	/** A saved post shows on the mine tab's saved screen (its posts tab) and leaves it when deleted there. */
	@Test
	public void savedPostIsListedOnTheSavedScreenAndRemoved() throws IOException {
		Backend.logInMember("13800046007", "secret4607");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		publish(frame, "周末义卖", "旧书旧玩具");
		PostDetailActivity detail = detail(new Intent(frame, PostDetailActivity.class).putExtra("id", rows(circle(frame, "周末义卖")).getPost(0).getId()));
		detail.findViewById(R.id.relative_shouchang).performClick();
		Backend.waitFor(() -> detail.rightTitleView.isSelected());

		frame.findViewById(R.id.textView_tabMine).performClick();
		frame.findViewById(R.id.relativeLayout_myCollect).performClick();
		NearStoreCollectActivity saved = Backend.next(frame, NearStoreCollectActivity.class);
		((android.support.v4.view.ViewPager) saved.findViewById(R.id.vp_get_goods)).setCurrentItem(2);
		Backend.waitFor(() -> saved.getSupportFragmentManager().getFragments().size() == 3);
		ListView list = ((PullToRefreshListView) saved.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.lv_save_business_list)).getRefreshableView();
		// More than one row because row 0 isn't the post; the saved post is read at row 1.
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertEquals("周末义卖", ((com.dratavex.entity.TieziListItemData) list.getAdapter().getItem(1)).getTitle());
		// Long-press on row 1, then confirm with the dialog's right button, the same pattern as
		// the post list's delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The member's post list shows the first 10 posts; scrolling to its end loads the 11th. */
	@Test
	public void scrollingToTheEndOfThePostListLoadsTheNextPage() throws IOException {
		Backend.logInMember("13800046091", "secret6091");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		// Eleven posts, one more than the list's first page of 10.
		for (int i = 1; i <= 11; i++) {
			publish(frame, "旧物第" + i + "件", "闲置物品转让" + i);
		}
		TieziListActivity posts = Robolectric.buildActivity(TieziListActivity.class,
				new Intent().putExtra("flag", "我的帖子").putExtra("title", "我的帖子")).setup().get();
		Backend.waitFor(() -> posts.items != null && posts.items.size() == 10);
		// Robolectric doesn't scroll by itself: the list is moved to its last row, the test waits
		// until that row counts as visible, then calls onScrollStateChanged with SCROLL_STATE_IDLE
		// itself to load the next page.
		posts.listView.setSelection(posts.listView.getCount() - 1);
		Backend.waitFor(() -> posts.listView.getLastVisiblePosition() == posts.listView.getCount() - 1);
		posts.onScrollStateChanged(posts.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.waitFor(() -> posts.items.size() == 11);
		// Newest first: the first page holds posts 11 down to 2, so post 1 arrives as the 11th
		// item, at index 10.
		assertEquals("旧物第1件", posts.items.get(10).getTitle());
	}

	/** The message of the latest message dialog shown (a progress dialog may show after it). */
	private static String message() {
		// Walks every shown dialog in order and keeps the text of the last one that has
		// textView_message; a dialog without it, such as a progress dialog, leaves the earlier
		// text, and null is returned when none has it.
		String text = null;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView message = dialog.findViewById(R.id.textView_message);
			text = message == null ? text : message.getText().toString();
		}
		return text;
	}

	/** The circle's type tabs list that type's posts only; a second praise takes the first back; the author can't report the own post nor reply to the own comment; a post not there shows the not-found dialog. */
	@Test
	public void typeTabsFilterPraiseTakenBackOwnPostNotReportedOwnCommentNotRepliedMissingPostNotFound() throws IOException {
		Backend.logInMember("13800046003", "secret4603");
		publish(Robolectric.buildActivity(FrameActivity.class).setup().get(), "小区停水通知", "明天上午九点到十二点停水");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		ListView list = circle(frame, "小区停水通知");
		assertEquals("互助", rows(list).getPost(0).getType());
		// The type tabs sit in a header row at position 2 of the list's full adapter.
		android.view.ViewGroup tabs = list.getAdapter().getView(2, null, list).findViewById(R.id.view_group);
		tabs.getChildAt(2).performClick();
		// Child 2 is the third cached type, which the post doesn't have; the filtered list's first
		// row then has no id, which the test takes as no post of that type.
		Backend.waitFor(() -> rows(list).getPost(0).getId() == null);
		tabs.getChildAt(1).performClick();
		Backend.waitFor(() -> "小区停水通知".equals(rows(list).getPost(0).getTitle()));
		PostDetailActivity detail = detail(new Intent(frame, PostDetailActivity.class).putExtra("id", rows(list).getPost(0).getId()));
		// Praised twice: the first click sets the count to 1, the second takes it back to 0 with
		// its own toast.
		detail.findViewById(R.id.relative_dianzan).performClick();
		Backend.waitFor(() -> "1".equals(detail.post.getZan()));
		detail.findViewById(R.id.relative_dianzan).performClick();
		Backend.waitFor(() -> "0".equals(detail.post.getZan()));
		assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.textView_jubao).performClick();
		// The author's own post is refused with a message dialog, read through message() since a
		// progress dialog may show after it.
		assertEquals("无法举报自己", message());
		detail.findViewById(R.id.linearLayoutRemind).performClick();
		review(detail, "已知悉");
		Backend.waitFor(() -> detail.comments.size() == 1);
		// Position 2 is now the author's own comment, and replying to it is refused with a toast.
		detail.listView.performItemClick(null, 2, 2);
		assertEquals("不能回复自己哦", ShadowToast.getTextOfLatestToast());

		PostDetailActivity missing = Robolectric.buildActivity(PostDetailActivity.class,
				new Intent(frame, PostDetailActivity.class).putExtra("id", "999999")).setup().get();
		// Waits both for the loading view to go and for the not-found dialog.
		Backend.waitFor(() -> missing.loadingView.getVisibility() != android.view.View.VISIBLE && "查询不到该帖子信息".equals(message()));
		// the detail's and the comments' answers come in either order, and the app's one toast shows the last of them
		Backend.waitFor(() -> java.util.Arrays.asList("暂无帖子详情", "还没有评论").contains(ShadowToast.getTextOfLatestToast()));
	}
}
