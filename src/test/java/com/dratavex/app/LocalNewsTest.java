/*
 * Tests the local news list and article screens. The list takes its title from the business_type
 * extra and shows news for the city stored in preferences. A row's read-all strip opens the
 * detail, which loads the article's HTML into a WebView. Scrolling to the end asks for another
 * page and reports that none is left, and a city with no news shows the empty text. The @Before
 * login and city must be set before openList, which waits for the loading layout to hide before
 * any assertion.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44: the home tab's local news module lists the news of the member's city, the latest first; a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class LocalNewsTest {

	@Before
	public void loggedInInShenzhen() throws IOException {
		Backend.logInMember("13800004401", "secret4401");
		// The city is set after login, so every list opened in the tests asks for this city's
		// news.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	/** The list as the home module opens it (its name as the title), once its first answer is in. */
	private static YanzhaoNewsActivity openList() {
		// The business_type extra becomes the title bar text, as the first test checks.
		YanzhaoNewsActivity list = Robolectric.buildActivity(YanzhaoNewsActivity.class,
				new Intent().putExtra("business_type", "燕赵晚报")).setup().get();
		// The loading layout also hides when the answer is empty, which the second test's city
		// without news relies on.
		Backend.waitFor(() -> list.loadingLayout.getVisibility() == View.GONE);
		return list;
	}

	@Test
	public void cityNewsListOpensTheArticle() {
		YanzhaoNewsActivity list = openList();
		assertEquals("燕赵晚报", ((TextView) list.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		assertEquals(2, list.newsAdapter.getCount());
		View latest = list.newsAdapter.getView(0, null, list.listView);
		assertEquals("地铁新线周末试运营", ((TextView) latest.findViewById(R.id.textViewTitle)).getText().toString());
		View older = list.newsAdapter.getView(1, null, list.listView);
		// Clicking row 1's read-all strip opens the older of the two articles.
		older.findViewById(R.id.linearLayout_allRead).performClick();

		YanzhaoNewsDetailActivity detail = Robolectric.buildActivity(YanzhaoNewsDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> detail.loadingLayout.getVisibility() == View.GONE);
		assertEquals("南山区新增三座社区公园", ((TextView) detail.findViewById(R.id.textViewDetailTitle)).getText().toString());
		// Only the start is pinned, so whatever follows "12-1" in the info line does not matter.
		assertTrue(((TextView) detail.findViewById(R.id.textViewDetailTitleInfo)).getText().toString().startsWith("燕赵晚报 12-1"));
		// Robolectric records the last loadDataWithBaseURL call; its data is the HTML the detail
		// built, where images get a full-width style.
		String html = shadowOf((WebView) detail.findViewById(R.id.webViewDetail)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("三座社区公园本月开放") && html.contains("<img style=\"width:100%;height:auto\" src=\"news/1b.jpg\">"));
	}

	@Test
	public void theLastPageEndsTheListAndACityWithoutNewsSaysSo() {
		YanzhaoNewsActivity list = openList();
		// Selecting the second-to-last row scrolls the list so that the last row becomes visible,
		// which the wait that follows checks.
		list.listView.setSelection(list.listView.getCount() - 2);
		Backend.waitFor(() -> list.listView.getLastVisiblePosition() == list.listView.getCount() - 1);
		// A new listener is invoked directly with SCROLL_STATE_IDLE, as the list would do when a
		// scroll stops at the end.
		new NewsListScrollListener(list).onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// Still two rows, so the empty next page added nothing.
		assertEquals(2, list.newsAdapter.getCount());

		// Any context reaches the same stored preference, so the next openList asks for this city.
		UserPreferences.getInstance(list).setCity("广州市");
		YanzhaoNewsActivity none = openList();
		assertEquals("没有新闻", none.emptyText.getText().toString());
		assertEquals(View.VISIBLE, none.emptyText.getVisibility());
	}
}
