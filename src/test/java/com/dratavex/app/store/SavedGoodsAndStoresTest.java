/*
 * Saves stores and goods in three ways: on the nearby store page, on a mall store page and by a
 * direct server call. The saved screen reached from the mine tab must then show the right count
 * for each kind, and deleting from each kind's list must lower those counts. Helpers find the
 * pull-to-refresh list under any root view, count rows without headers and footers, and read a
 * row's text. Another helper runs the edit, tick, delete and confirm sequence. A second test
 * checks that asking for a page past the last one keeps the single saved item on screen.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.shopping.TescoStoreActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

import standin.CollectApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J59: the stores and goods the member saved, by kind on the mine tab's saved screen, and removing them. */
@RunWith(RobolectricTestRunner.class)
public class SavedGoodsAndStoresTest {

	private static final String PHONE = "13800005901";

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret5901");
	}

	/**
	 * The saved screen's fragments and the item-list screens use the same refresh_ListView id, so
	 * one lookup serves all of them.
	 */
	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.refresh_ListView)).getRefreshableView();
	}

	private static int items(ListView rows) {
		// Counts data rows only: 1 header, 2 stores and 1 footer give 4 - 1 - 1 = 2.
		return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** The shown rows' texts of the view, "" for rows without it. */
	private static String text(ListView rows, int item, int id) {
		// getChildAt indexes visible children, so the adapter position is shifted by the header
		// count and the first visible position; a row off screen gives null, and so "".
		View row = rows.getChildAt(rows.getHeaderViewsCount() + item - rows.getFirstVisiblePosition());
		return row == null || row.findViewById(id) == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The kinds' rows of the saved screen's tab (0 stores, 1 goods): "name count" each. */
	private static String kinds(NearStoreCollectActivity saved, int tab) {
		// The fragment manager's order gives the tab: index 0 is stores, 1 is goods.
		ListView rows = list(saved.getSupportFragmentManager().getFragments().get(tab).getView());
		// Joins rows 0 and 1 as "name count, name count", for example "附近小店 1, 乐购店铺 1".
		return text(rows, 0, R.id.tv_collect_business_total) + " " + text(rows, 0, R.id.tv_collect_store_total) + ", "
				+ text(rows, 1, R.id.tv_collect_business_total) + " " + text(rows, 1, R.id.tv_collect_store_total);
	}

	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checks the intent's target class before building it, so a wrong navigation fails here
		// rather than in a later lookup.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the list's rows, edits it, ticks its first row and deletes it; the list is empty afterwards. Returns the first row's name. */
	private static String deleteFirst(Activity screen) {
		ListView rows = list(screen.getWindow().getDecorView());
		Backend.waitFor(() -> items(rows) > 0);
		String name = text(rows, 0, R.id.tv_shops_name);
		// The title bar's right button puts the list into edit mode, so the item click that
		// follows ticks the row.
		screen.findViewById(R.id.textView_titleBarRight).performClick();
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		// Cleared so the wait below cannot match a success toast left by an earlier delete.
		ShadowToast.reset();
		screen.findViewById(R.id.checkbox_delect_all).performClick();
		// The confirmation dialog's right button carries out the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The list is expected to be empty after the delete, so callers use it only on lists
		// holding one saved item.
		assertEquals(0, items(rows));
		return name;
	}

	@Test
	public void savedStoresAndGoodsAreListedByKindAndRemoved() throws Exception {
		NearStoreGoodsListActivity store = NearStoreTest.store(Robolectric.buildActivity(NearStoreListActivity.class).setup().get(), 0);
		if (!"已收藏".equals(Backend.text(store, R.id.tv_collect_hint))) { // saved already by a failed try of this test
			// Clicking toggles the saved state, so it is clicked only when the hint does not
			// already say saved.
			store.findViewById(R.id.ll_collect).performClick();
		}
		store.findViewById(R.id.imageButton_titleBarLeft).performClick(); // leaving the page keeps the saving
		// Reads the activity's private requestQueue and its running list by reflection; an empty
		// list means the save request has finished before the saved screen asks the server.
		Backend.waitFor(() -> ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(store, "requestQueue"), "running")).isEmpty());
		TescoStoreActivity shop = Robolectric.buildActivity(TescoStoreActivity.class, new Intent().putExtra("shop_id", "1")).setup().get();
		// Mall store "1" is built directly; its vouchers field being set shows the page has loaded
		// before its favourite label is read.
		Backend.waitFor(() -> ReflectionHelpers.getField(shop, "vouchers") != null);
		if (!"已收藏".equals(((TextView) shop.findViewById(R.id.tv_favorite)).getText().toString())) {
			shop.findViewById(R.id.rl_store_favorite).performClick();
		}
		// Waits for the saved label whether or not it clicked, because a click's reply arrives
		// asynchronously.
		Backend.waitFor(() -> "已收藏".equals(((TextView) shop.findViewById(R.id.tv_favorite)).getText().toString()));
		CollectApi.saveGoods(Backend.server(), PHONE, "g1"); // on the mall goods' detail page

		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		frame.findViewById(R.id.relativeLayout_myCollect).performClick();
		NearStoreCollectActivity saved = open(frame, NearStoreCollectActivity.class);
		// Polls until both tabs match: one nearby store and one mall store, then no nearby goods
		// and one mall goods.
		Backend.waitFor(() -> "附近小店 1, 乐购店铺 1".equals(kinds(saved, 0)) && "附近小店商品 0, 乐购商品 1".equals(kinds(saved, 1)));

		ListView stores = list(saved.getSupportFragmentManager().getFragments().get(0).getView());
		// The first kind row, nearby stores, opens that kind's item list.
		stores.performItemClick(null, stores.getHeaderViewsCount(), 0);
		assertEquals("邻里便利店", deleteFirst(open(saved, NearStoreCollectItemListActivity.class)));
		Backend.waitFor(() -> "附近小店 0, 乐购店铺 1".equals(kinds(saved, 0))); // the list's broadcast refreshes the kinds

		ListView goods = list(saved.getSupportFragmentManager().getFragments().get(1).getView());
		// The +1 picks the second kind row, the mall goods holding the one saved item.
		goods.performItemClick(null, goods.getHeaderViewsCount() + 1, 0);
		assertEquals("赣南脐橙5斤", deleteFirst(open(saved, NearGoodsCollectItemListActivity.class)));
		// Both goods kinds must drop to zero once the mall goods is deleted.
		Backend.waitFor(() -> "附近小店商品 0, 乐购商品 0".equals(kinds(saved, 1)));
	}

	/** Scrolling to the end of the saved goods asks for a page the server has no goods on: the shown goods stay. */
	@Test
	public void theSavedGoodsStayWhenThereAreNoMore() throws IOException {
		// A separate member with one saved goods, so the first page is the whole list.
		Backend.logInMember("13800005902", "secret5902");
		CollectApi.saveGoods(Backend.server(), "13800005902", "g1");
		NearGoodsCollectItemListActivity screen = Robolectric.buildActivity(NearGoodsCollectItemListActivity.class,
				new Intent().putExtra("name", "com.dratavex.ui.near.goods")).setup().get(); // as the goods tab's mall row opens it
		ListView rows = list(screen.getWindow().getDecorView());
		// Waits until the single row is loaded and the last position is visible, so the idle
		// scroll below happens at the list's end.
		Backend.waitFor(() -> items(rows) == 1 && rows.getLastVisiblePosition() == rows.getCount() - 1);
		ShadowToast.reset();
		// Calls the listener directly with an idle state instead of flinging the list; that asks
		// the server for the next page.
		new CollectScrollListener(screen).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// The empty next page must leave the one loaded row on screen.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}
}
