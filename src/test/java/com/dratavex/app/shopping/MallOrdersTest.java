/*
 * Follows one member's mall orders through their states, using MallOrderTest's cart and payment
 * helpers. An unpaid order is listed, searched, opened and cancelled; a second order is paid,
 * refunded, received and rated. Each tab of the orders screen is a fragment with a pull-to-refresh
 * list whose adapter wraps the rows with header and footer views. Rows are built straight from the
 * wrapped adapter. After each confirmed action, the detail screen's reload is noticed by its
 * orderEntity being replaced.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.shopping.fragment.TescoOrderFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.app.shopping.MallOrderTest.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J56: the member's mall orders: listed by state, searched, opened; cancelled, refunded, received and rated. */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest {

	private static final String PHONE = "13800005601"; // 300.00 on the balance (data.json)

	@Before
	public void loggedIn() throws IOException {
		MallOrderTest.logInWithPayPassword(PHONE, "560156");
	}

	/** Orders one rice (45.00 and 5.00 postage) from the cart: its pay screen. */
	private static TescoOrderPayActivity orderRice() throws IOException {
		// One rice put in the cart before settling.
		MallOrderTest.addToCart("101", 1);
		TescoConfirmOrderActivity confirm = MallOrderTest.settleCart();
		if (text(confirm, R.id.tv_consignee_name).isEmpty()) { // the address added before is the default one
			MallOrderTest.addAddress(confirm, PHONE);
		}
		// The pay screen returns with the balance loaded, ready for
		// MallOrderTest.payFromTheBalance or to be left unpaid.
		return MallOrderTest.submit(confirm);
	}

	/**
	 * Radio buttons in tab order. tab() assumes the fragment manager lists the tab fragments in
	 * this same order.
	 */
	private static final int[] TABS = {R.id.rb_order_all, R.id.rb_order_wait_pay, R.id.rb_order_wait_receipt, R.id.rb_order_completed};

	/** The rows of the orders screen's tab (0 all, 1 unpaid, 2 on the way, 3 received) once loaded. */
	private static ListAdapter tab(TescoOrderActivity orders, int tab) {
		orders.findViewById(TABS[tab]).performClick();
		TescoOrderFragment fragment = (TescoOrderFragment) orders.getSupportFragmentManager().getFragments().get(tab);
		ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_list_order)).getRefreshableView();
		// Loaded once the list holds more than its header and footer views.
		Backend.waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Unwrapped so positions count only the rows, without the header.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String row(ListAdapter rows, int position, int id) {
		// Builds a fresh row view for the position and returns the text of the view with that id.
		return ((TextView) rows.getView(position, null, null).findViewById(id)).getText().toString();
	}

	/** The order's detail as a row of the list opens it. */
	private static TescoOrderDetailsActivity detail(TescoOrderActivity orders, ListAdapter rows) {
		// The store area of the first row opens the order's detail.
		rows.getView(0, null, null).findViewById(R.id.rl_store).performClick();
		TescoOrderDetailsActivity detail = Robolectric.buildActivity(TescoOrderDetailsActivity.class,
				next(orders, TescoOrderDetailsActivity.class)).setup().get();
		// orderEntity is set once the detail has loaded from the backend.
		Backend.waitFor(() -> detail.orderEntity != null);
		return detail;
	}

	/** Clicks a view, confirms the dialog it opens and waits for the detail to reload. */
	private static void confirmed(TescoOrderDetailsActivity detail, View button) {
		// The entity before the click is kept, and the reload counts as done when another object
		// replaces it by reference.
		Object before = detail.orderEntity;
		button.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> detail.orderEntity != before);
	}

	/** The detail's first goods row (below the order's header). */
	private static View goods(TescoOrderDetailsActivity detail) {
		ListView goods = detail.findViewById(R.id.lv_order);
		// Position 0 of the wrapped adapter is the first goods, below the order's header view.
		return ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getView(0, null, goods);
	}

	private static TextView goodsStatus(TescoOrderDetailsActivity detail) {
		return goods(detail).findViewById(R.id.tv_status);
	}

	@Test
	public void ordersAreListedSearchedCancelledRefundedReceivedAndRated() throws IOException {
		orderRice();
		TescoOrderActivity orders = Robolectric.buildActivity(TescoOrderActivity.class).setup().get();
		// Tab 1 lists unpaid orders.
		ListAdapter unpaid = tab(orders, 1);
		assertEquals("待付款", row(unpaid, 0, R.id.tv_orderState));
		// Position 0 shows the order's state and position 1 its goods, so one order takes more
		// than one row here.
		assertEquals("有机大米5kg", row(unpaid, 1, R.id.textView_des));

		orders.findViewById(R.id.imageButton_titleBarRight).performClick();
		TescoOrderSearchActivity search = Robolectric.buildActivity(TescoOrderSearchActivity.class,
				next(orders, TescoOrderSearchActivity.class)).setup().get();
		EditText query = search.findViewById(R.id.et_search);
		query.setText("大米");
		// The search is fired through the keyboard's search action, called directly with no key
		// event.
		search.onEditorAction(query, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
		ListView found = search.findViewById(R.id.lv_order);
		Backend.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);

		// The unpaid list's first rows belong to the rice order just placed.
		TescoOrderDetailsActivity detail = detail(orders, unpaid);
		confirmed(detail, detail.findViewById(R.id.bt_cancelOrder)); // 取消订单
		// Once cancelled, the same button reads 删除订单.
		assertEquals("删除订单", ((TextView) detail.findViewById(R.id.bt_cancelOrder)).getText().toString());

		// A second rice order, this time paid from the balance.
		Dialog paid = MallOrderTest.payFromTheBalance(orderRice(), "560156");
		assertEquals("支付成功", ((TextView) paid.findViewById(R.id.textView_message)).getText().toString());
		orders = Robolectric.buildActivity(TescoOrderActivity.class).setup().get();
		// A new orders screen lists the paid order on tab 2.
		detail = detail(orders, tab(orders, 2));
		assertEquals("申请退款", goodsStatus(detail).getText().toString());
		// The goods status view also acts as the refund button, and confirming it reloads the
		// detail.
		confirmed(detail, goodsStatus(detail));
		assertEquals("等待卖家同意退款", goodsStatus(detail).getText().toString());

		confirmed(detail, detail.findViewById(R.id.bt_pay)); // 确认收货
		// Rating starts from the goods row's review button, once receipt is confirmed.
		goods(detail).findViewById(R.id.bt_review).performClick();
		TescoOrderEvaluateActivity evaluate = Robolectric.buildActivity(TescoOrderEvaluateActivity.class,
				next(detail, TescoOrderEvaluateActivity.class)).setup().get();
		evaluate.findViewById(R.id.button_commitEvaluate).performClick();
		// An empty rating is refused with a toast and the screen stays open.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) evaluate.findViewById(R.id.editText_evaluateContentBottom)).setText("米很香");
		evaluate.findViewById(R.id.button_commitEvaluate).performClick();
		Backend.waitFor(evaluate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// A new orders screen shows the rated order as completed on tab 3.
		assertTrue(row(tab(Robolectric.buildActivity(TescoOrderActivity.class).setup().get(), 3), 0, R.id.tv_orderState).equals("交易完成"));
	}
}
