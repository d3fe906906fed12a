/*
 * Drives the nearby-store screens under Robolectric against the test backend, with a member logged
 * in before each test. The store helper opens the nearby list, waits for loaded rows, clicks one
 * and builds the goods screen by hand from the intent the click recorded. One test adds goods
 * twice and checks the cart count is still there after leaving and reopening the store. The other
 * goes from the goods screen to the store page and its complaint form, where a short phone number
 * is refused before a full one is accepted. SavedGoodsAndStoresTest also uses the store helper.
 */
package com.dratavex.app.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J57: the nearby stores, a store's goods and putting them into the cart. */
@RunWith(RobolectricTestRunner.class)
public class NearStoreTest {

	/**
	 * The complaint test submits this value as its valid 11-digit phone, so it must keep 11
	 * digits.
	 */
	static final String PHONE = "13800005701";

	@Before
	public void loggedIn() throws IOException {
		// Runs before each test, so every screen built afterwards sees a logged-in member; an
		// IOException fails the test.
		Backend.logInMember(PHONE, "secret5701");
	}

	/** The goods screen of the store that the list's row opens, once its goods are shown. */
	static NearStoreGoodsListActivity store(NearStoreListActivity list, int row) {
		// PullToRefreshListView wraps the real ListView, so rows, headers and footers are read
		// from the inner list.
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.near_shops_list)).getRefreshableView();
		// Waits until the adapter holds more entries than headers plus footers, so at least one
		// store has loaded; clicking earlier would hit a header or nothing.
		Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		// The position is offset by the header count, so row 0 is the first store: with one
		// header, row 0 clicks position 1.
		rows.performItemClick(null, rows.getHeaderViewsCount() + row, 0);
		// Robolectric only records the start request, so the goods screen is built from that
		// intent and receives the store's extras.
		Intent next = shadowOf(list).getNextStartedActivity();
		NearStoreGoodsListActivity goods = Robolectric.buildActivity(NearStoreGoodsListActivity.class, next).setup().get();
		RecyclerView right = goods.findViewById(R.id.rv_right);
		// Returns only after the right-hand goods list has laid out a child, because callers click
		// row 0 straight away.
		Backend.waitFor(() -> right.getChildCount() > 0);
		return goods;
	}

	@Test
	public void goodsOfANearbyStoreGoIntoTheCart() {
		NearStoreListActivity list = Robolectric.buildActivity(NearStoreListActivity.class).setup().get();
		NearStoreGoodsListActivity goods = store(list, 0);
		RecyclerView right = goods.findViewById(R.id.rv_right);
		// Two clicks on the first goods' add button; the badge counts units, so it must read "2".
		right.getChildAt(0).findViewById(R.id.ib_good_add).performClick();
		right.getChildAt(0).findViewById(R.id.ib_good_add).performClick();
		assertEquals("2", text(goods, R.id.tv_shopNum));
		goods.findViewById(R.id.imageButton_titleBarLeft).performClick(); // back: the cart is kept first
		// The second visit is built only after this screen has finished, so it reads what the back
		// press kept.
		Backend.waitFor(goods::isFinishing);

		// A fresh list and goods screen for the same store show the same count, so the cart
		// outlives the activity instance.
		NearStoreGoodsListActivity again = store(Robolectric.buildActivity(NearStoreListActivity.class).setup().get(), 0);
		assertEquals("2", text(again, R.id.tv_shopNum));
	}

	@Test
	public void aStoreIsComplainedAboutFromItsPage() {
		NearStoreGoodsListActivity goods = store(Robolectric.buildActivity(NearStoreListActivity.class).setup().get(), 0);
		goods.findViewById(R.id.tv_shops_name).performClick();
		NearStoreShopsDetailsActivity page = Robolectric.buildActivity(NearStoreShopsDetailsActivity.class,
				shadowOf(goods).getNextStartedActivity()).setup().get();
		// The store page fills its private shopDetail field asynchronously; the complaint click
		// waits for it, and the complaint form then shows the store's name.
		Backend.waitFor(() -> ReflectionHelpers.getField(page, "shopDetail") != null);
		page.findViewById(R.id.rl_complaint).performClick();
		NearStoreComplainActivity complain = Robolectric.buildActivity(NearStoreComplainActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals("邻里便利店", text(complain, R.id.near_complain_shop_name));
		((TextView) complain.findViewById(R.id.near_complain_shop_select_type)).setText("服务态度"); // as the type picker sets it
		((EditText) complain.findViewById(R.id.near_complain_shop_edittext)).setText("送货太慢");
		((EditText) complain.findViewById(R.id.near_complain_shop_phone)).setText("1380000");
		complain.findViewById(R.id.near_complain_shop_commit).performClick();
		// A 7-digit phone is rejected with a toast at commit; the full number is set and committed
		// again below.
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
		((EditText) complain.findViewById(R.id.near_complain_shop_phone)).setText(PHONE);
		complain.findViewById(R.id.near_complain_shop_commit).performClick();
		// The submit reply arrives asynchronously, so the test polls for the success toast instead
		// of asserting at once.
		Backend.waitFor(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
