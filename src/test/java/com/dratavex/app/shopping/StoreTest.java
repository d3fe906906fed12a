/*
 * Opens TescoStoreActivity for shop "1" against the test backend. It checks the shop's name, tabs,
 * goods, favourite toggle and vouchers, then opens the page again to see what the server kept. The
 * second test leaves the page while a tab's goods are still loading. open runs the activity's
 * lifecycle in two steps around a wait on the vouchers field.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** J54: a shop's page with its goods and vouchers; the member saves the shop and takes a voucher, which the page shows again later. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800005401", "secret5401");
	}

	/** The shop's page; the detail asked for in onCreate is answered at once, before the window's first layout. */
	private static TescoStoreActivity open() {
		// Only create runs at first. start, postCreate, resume and visible follow once vouchers is
		// set, so they run with the shop's detail already in place.
		ActivityController<TescoStoreActivity> controller = Robolectric.buildActivity(TescoStoreActivity.class, new Intent().putExtra("shop_id", "1")).create();
		TescoStoreActivity store = controller.get();
		Backend.waitFor(() -> store.vouchers != null);
		controller.start().postCreate(null).resume().visible();
		return store;
	}

	private static String voucherState(TescoStoreActivity store, int position) {
		// The row is built straight from the adapter through MallHomeTest.row, so the voucher
		// state is read without a laid-out list.
		return Backend.text(MallHomeTest.row(store.findViewById(R.id.rv_store_voucher), position), R.id.tv_item_voucher_state);
	}

	@Test
	public void shopIsSavedAndItsVoucherTakenForTheMember() throws Exception {
		TescoStoreActivity store = open();
		assertEquals("桂湾鲜果铺", ((TextView) store.findViewById(R.id.tv_store_name)).getText().toString());
		assertEquals(3, ((TabLayout) store.findViewById(R.id.tab_store_topics)).getTabCount());
		RecyclerView hot = store.findViewById(R.id.rv_fg_topics);
		Backend.waitFor(() -> hot.getAdapter().getItemCount() == 2);
		assertEquals("赣南脐橙5斤", Backend.text(MallHomeTest.row(hot, 0), R.id.tv_shop_name));

		// Tapping the favourite area saves the shop, and the label changes once the server has
		// answered.
		store.findViewById(R.id.rl_store_favorite).performClick();
		TextView saved = store.findViewById(R.id.tv_favorite);
		Backend.waitFor(() -> "已收藏".equals(saved.getText().toString()));
		MallHomeTest.row(store.findViewById(R.id.rv_store_voucher), 0).findViewById(R.id.ll_item_voucher_bg).performClick();
		Backend.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		// The second voucher is refused as expired, and on the reopened page it still shows as not
		// taken.
		MallHomeTest.row(store.findViewById(R.id.rv_store_voucher), 1).findViewById(R.id.ll_item_voucher_bg).performClick();
		Backend.waitFor(() -> "该优惠券已过期".equals(ShadowToast.getTextOfLatestToast()));

		// The reopened page is a new activity that loads from the backend, so the saved shop and
		// the taken voucher must come from the server.
		TescoStoreActivity again = open();
		assertEquals("已收藏", ((TextView) again.findViewById(R.id.tv_favorite)).getText().toString());
		// The expected labels have two spaces inside and must match exactly.
		assertEquals("已经  领取", voucherState(again, 0));
		assertEquals("立即  领取", voucherState(again, 1));
		MallHomeTest.row(again.findViewById(R.id.rv_store_voucher), 0).findViewById(R.id.ll_item_voucher_bg).performClick();
		Backend.waitFor(() -> "您已经领取过了".equals(ShadowToast.getTextOfLatestToast()));

		// Tapping favourite on a saved shop removes it, and the label returns to the unsaved text.
		again.findViewById(R.id.rl_store_favorite).performClick();
		Backend.waitFor(() -> "收藏".equals(((TextView) again.findViewById(R.id.tv_favorite)).getText().toString()));
	}

	/** The member taps the shop's second tab and leaves the page before its goods come in; their late answer breaks nothing. */
	@Test
	public void shopLeftBeforeATabsGoodsComeInClosesCleanly() {
		ActivityController<TescoStoreActivity> controller = Robolectric.buildActivity(TescoStoreActivity.class, new Intent().putExtra("shop_id", "1")).create();
		TescoStoreActivity store = controller.get();
		Backend.waitFor(() -> store.vouchers != null);
		controller.start().postCreate(null).resume().visible();
		RecyclerView hot = store.findViewById(R.id.rv_fg_topics);
		Backend.waitFor(() -> hot.getAdapter().getItemCount() == 2);
		((TabLayout) store.findViewById(R.id.tab_store_topics)).getTabAt(1).select();
		// Destroying right after selecting the second tab leaves its goods request open.
		// Backend.settle follows destroy, so the test fails only if the late answer throws.
		controller.pause().stop().destroy();
		Backend.settle();
	}
}
