/*
 * Drives the community news screens against the Backend test server. A logged-in member opens the
 * news list, waits for its two day rows and taps the first one. The detail screen is then built
 * from the intent that tap recorded. Next the headline screen for id 1 is opened directly, and its
 * review count is read before and after a review is posted. A new screen built from the same
 * intent must show the new count, so the count has to outlive the screen that changed it.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J50: the community's news by day, a news item's detail, and the headline detail with its reviews. */
@RunWith(RobolectricTestRunner.class)
public class CommunityNewsTest {

	@Test
	public void listOpensDetailAndTheHeadlineDetailCountsItsReviews() throws IOException {
		Backend.logInMember("13800050001", "secret5001");
		CommunityNewsActivity news = Robolectric.buildActivity(CommunityNewsActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) news.findViewById(R.id.refreshView_CommunityNews)).getRefreshableView();
		// Rows load asynchronously, so the test polls the unwrapped adapter; reading the count at
		// once would see an empty list.
		Backend.waitFor(() -> rows(list).getCount() == 2);
		View day = rows(list).getView(0, null, list);
		assertEquals("冬季供暖开始", text(day, R.id.textView_titleNews1));
		day.findViewById(R.id.linearLayout_news1).performClick();
		// The click only records the intent in the activity's shadow and nothing is started, so
		// the detail screen is built by hand from that intent.
		Intent toDetail = shadowOf(news).getNextStartedActivity();
		CommunityNewsDetailActivity detail = Robolectric.buildActivity(CommunityNewsDetailActivity.class, toDetail).setup().get();
		Backend.waitFor(() -> "冬季供暖开始".equals(text(detail.getWindow().getDecorView(), R.id.textView_title)));

		Intent toHeadline = new Intent(RuntimeEnvironment.getApplication(), CommunityNewsDetailNewActivity.class).putExtra("id", "1");
		CommunityNewsDetailNewActivity headline = Robolectric.buildActivity(CommunityNewsDetailNewActivity.class, toHeadline).setup().get();
		View screen = headline.getWindow().getDecorView();
		Backend.waitFor(() -> "小区绿化改造完工".equals(text(screen, R.id.textView_title)));
		// The count starts at 0 in the commit field, so the later 1 can only come from this test's
		// own review.
		assertEquals("0", text(screen, R.id.editext_review_commit));
		((EditText) headline.findViewById(R.id.editext_review_reply)).setText("草坪很漂亮");
		headline.findViewById(R.id.editext_review_commit_iv).performClick();
		Backend.waitFor(() -> "1".equals(text(screen, R.id.editext_review_commit)));
		// This is a new instance from the same intent, so the 1 must come from loading and not
		// from the previous screen's fields.
		CommunityNewsDetailNewActivity again = Robolectric.buildActivity(CommunityNewsDetailNewActivity.class, toHeadline).setup().get();
		Backend.waitFor(() -> "1".equals(text(again.getWindow().getDecorView(), R.id.editext_review_commit)));
	}

	/**
	 * When a list has header or footer views, its adapter is wrapped in a HeaderViewListAdapter.
	 * Unwrapping it gives only the data rows, so counts and getView positions skip the headers.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
