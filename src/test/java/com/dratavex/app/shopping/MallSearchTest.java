/*
 * Drives the mall search screens under Robolectric for a member logged in before each test. A
 * keyword typed into the search box and submitted with the keyboard's search action yields the
 * intent for a result screen, and each test builds that screen by hand from the intent. One test
 * searches goods, switches the search type to shops through a popup and opens a found shop's page.
 * The other checks that a blank keyword is refused and that a keyword with no match shows the
 * no-result view.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J53: searching the mall's goods and shops; a shop found opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MallSearchTest {

	@Before
	public void loggedIn() throws IOException {
		// Runs before each test so every search goes out as a logged-in member; an IOException
		// from the login fails the test.
		Backend.logInMember("13800005301", "secret5301");
	}

	/** Types the keyword into the search screen and presses the keyboard's search key; the result screen it opens. */
	private static Intent search(TescoSearchGoodsActivity screen, String keyword) {
		EditText box = screen.findViewById(R.id.ed_search);
		box.setText(keyword);
		// Calls the editor action directly instead of sending a key event, so the search screen's
		// editor-action handling runs as if the keyboard's search key had been pressed.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Robolectric records a started activity but does not launch it; this returns that intent,
		// or null when the screen started nothing, which the blank-keyword test relies on.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void goodsAndShopsAreFoundAndAShopOpensItsPage() {
		TescoSearchGoodsActivity screen = Robolectric.buildActivity(TescoSearchGoodsActivity.class).setup().get();
		Intent goodsIntent = search(screen, "苹果");
		TescoSearchGoodsResultActivity goodsResult = Robolectric.buildActivity(TescoSearchGoodsResultActivity.class, goodsIntent).setup().get();
		RecyclerView goods = goodsResult.findViewById(R.id.ry_view);
		// Results arrive asynchronously, so the test polls until the adapter holds the two goods
		// found for this keyword.
		Backend.waitFor(() -> goods.getAdapter().getItemCount() == 2);
		assertEquals("烟台苹果3斤", Backend.text(MallHomeTest.row(goods, 0), R.id.tv_shop_name));

		// Opening the type selector shows a popup window; clicking its merchant entry switches
		// later searches on this same screen from goods to shops.
		screen.findViewById(R.id.ll_search_type).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_merchant).performClick();
		TescoSearchShopResultActivity shopResult = Robolectric.buildActivity(TescoSearchShopResultActivity.class, search(screen, "粮油")).setup().get();
		Backend.waitFor(() -> shopResult.adapter.getCount() == 1);
		ListView shops = ((PullToRefreshListView) shopResult.findViewById(R.id.lv_refresh)).getRefreshableView();
		// Position 1 is clicked although only one shop is listed, because the pull-to-refresh list
		// keeps its own header at position 0.
		shops.performItemClick(null, 1, 0);
		assertEquals("2", shadowOf(shopResult).getNextStartedActivity().getStringExtra("shop_id"));
	}

	@Test
	public void anEmptySearchIsRefusedAndNothingFoundShowsTheNoResultView() {
		TescoSearchGoodsActivity screen = Robolectric.buildActivity(TescoSearchGoodsActivity.class).setup().get();
		// A keyword of a single space counts as empty: no result screen is started and a toast
		// asks for a keyword instead.
		assertNull(search(screen, " "));
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		TescoSearchGoodsResultActivity result = Robolectric.buildActivity(TescoSearchGoodsResultActivity.class, search(screen, "榴莲")).setup().get();
		// The no-data view appears only once the empty answer has come, so the test polls for it
		// before reading the toast.
		Backend.waitFor(() -> result.findViewById(R.id.ll_no_data_parent).getVisibility() == View.VISIBLE);
		assertEquals("没有找到“榴莲”", ShadowToast.getTextOfLatestToast());
	}
}
