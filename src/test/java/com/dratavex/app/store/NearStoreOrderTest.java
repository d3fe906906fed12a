/*
 * Orders goods from a nearby store through its cart, pays from the member's balance, and follows
 * the order through the orders list and its detail. Other tests cancel and delete an unpaid order,
 * show the empty orders view, refuse a wrong pay password, and settle while a cart reload is still
 * running. orderWater is the shared path from the store list to the pay screen, and payWith drives
 * the balance password dialog. Before each test the member logs in with a pay password; the first
 * time, a service address is also saved on the server through a direct HTTP post, and a static
 * flag records that it was done.
 */
package com.dratavex.app.store;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.base.CommonSucceedPayActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.SecurityPasswordEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dratavex.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J58: goods of a nearby store are ordered from the cart and paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class NearStoreOrderTest {

	private static final String PHONE = "13800005801"; // 100.00 on the balance (data.json)
	/**
	 * Static, so the address is posted only once across the tests; it is set only after the post
	 * succeeds, so if the post throws, the next test tries again.
	 */
	private static boolean addressAdded;

	@Before
	public void loggedIn() throws IOException {
		Backend.logInWithPayPassword(PHONE, "580158");
		if (!addressAdded) { // the member's service address, as the address form keeps it
			// The address is stored under the logged-in member's id, read from preferences after
			// the login.
			int mid = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2();
			// Posts the form fields straight to the save-address endpoint, without going through
			// the address screen.
			HttpURLConnection c = (HttpURLConnection) new URL(UrlData.SERVER_URL + "api/url_save_address").openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(("mid=" + mid + "&type=1&name=Li&phone=" + PHONE + "&sheng=广东省&shi=深圳市&qu=南山区&address=幸福小区1栋101&is_use=1").getBytes(StandardCharsets.UTF_8));
			}
			// Reading the response to its end completes the request; an error status makes
			// getInputStream throw, which fails the test.
			try (InputStream in = c.getInputStream()) {
				in.readAllBytes();
			}
			addressAdded = true;
		}
	}

	/** Orders one bottle of water (2.00, and 5.00 freight below the store's 50.00) through the cart: its pay screen. */
	private static NearStoreOrderPayActivity orderWater() {
		// Opens the first store from the nearby store list.
		NearStoreGoodsListActivity goods = NearStoreTest.store(Robolectric.buildActivity(NearStoreListActivity.class).setup().get(), 0);
		RecyclerView right = goods.findViewById(R.id.rv_right);
		// Adds one of the first listed goods to the cart.
		right.getChildAt(0).findViewById(R.id.ib_good_add).performClick();
		goods.findViewById(R.id.ib_shopping).performClick(); // the cart, once the count is kept
		NearStoreShoppingCartActivity cart = next(goods, NearStoreShoppingCartActivity.class);
		// Settling is clicked only once the cart adapter exists and the button is enabled.
		Backend.waitFor(() -> ReflectionHelpers.getField(cart, "cartAdapter") != null
				&& cart.findViewById(R.id.bt_settle_account).isEnabled()); // the store's lines come and are chosen
		cart.findViewById(R.id.bt_settle_account).performClick();
		NearStoreOrderCommitActivity commit = next(cart, NearStoreOrderCommitActivity.class);
		// Everything but digits and dots is stripped, so only the amount is compared: 2.00 for the
		// water plus 5.00 freight gives 7.00.
		assertEquals("7.00", Backend.text(commit, R.id.textView_real_pay).replaceAll("[^0-9.]", ""));
		commit.findViewById(R.id.bt_commit).performClick();
		NearStoreOrderPayActivity pay = next(commit, NearStoreOrderPayActivity.class);
		// The pay screen loads the balance, and hiding the loading view marks it ready.
		Backend.waitFor(() -> pay.findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE);
		return pay;
	}

	@Test
	public void aNearbyStoreOrderIsPaidFromTheBalance() {
		NearStoreOrderPayActivity pay = orderWater();
		// All 100.00 is available before this payment.
		assertEquals(100.0, (double) ReflectionHelpers.getField(pay, "balance"), 0.001);
		assertEquals("余额支付（可用 100.00 元）", Backend.text(pay, R.id.rb_banlance_pay));
		payWith(pay, "580158");
		CommonSucceedPayActivity paid = next(pay, CommonSucceedPayActivity.class);
		// The success screen receives the price as 7.0 here and as 7.00 after receipt below; each
		// string is checked as it is passed.
		assertEquals("7.0", paid.getIntent().getStringExtra("pay_price"));
		assertEquals("余额支付", Backend.text(paid, R.id.tv_type));
		paid.findViewById(R.id.tv_to_order).performClick();
		NearStoreOrderActivity orders = next(paid, NearStoreOrderActivity.class);
		// The orders screen holds its list in a fragment, and the first fragment's recycler view
		// holds the rows.
		RecyclerView rows = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
		Backend.waitFor(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).findViewById(R.id.rl_parent).performClick();
		NearStoreOrderDetailsActivity detail = next(orders, NearStoreOrderDetailsActivity.class);
		// A paid order's detail offers 确认收货, and confirming it opens the success screen with 7.00.
		Backend.waitFor(() -> "确认收货".equals(Backend.text(detail, R.id.bt_commit)));
		detail.findViewById(R.id.bt_commit).performClick();
		assertEquals("7.00", next(detail, CommonSucceedPayActivity.class).getIntent().getStringExtra("pay_price"));

		NearStoreOrderPayActivity again = orderWater();
		// 100.00 − 7.00 leaves 93.00 for the next order.
		assertEquals(93.0, (double) ReflectionHelpers.getField(again, "balance"), 0.001);
	}

	/** The first order's view of that id in the orders list. */
	private static View firstOf(RecyclerView rows, int id) {
		// Only laid-out children are searched, so only orders on screen are found; the method
		// returns null when none of them shows the button.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View button = rows.getChildAt(i).findViewById(id);
			if (button != null && button.getVisibility() == View.VISIBLE) {
				return button;
			}
		}
		return null;
	}

	/** An unpaid order is cancelled from the orders list, then deleted. */
	@Test
	public void anUnpaidOrderIsCancelledThenDeleted() {
		orderWater();
		NearStoreOrderActivity orders = Robolectric.buildActivity(NearStoreOrderActivity.class).setup().get();
		RecyclerView rows = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
		Backend.waitFor(() -> firstOf(rows, R.id.bt_cancelOrder) != null);
		firstOf(rows, R.id.bt_cancelOrder).performClick();
		// The confirm dialog is found by its button text, taken from the app's resources.
		Backend.dialogWithButton(orders.getString(R.string.confirm)).findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		firstOf(rows, R.id.bt_cancelOrder).performClick(); // a cancelled order's button deletes it
		Dialog delete = Backend.dialogWithButton(orders.getString(R.string.confirm));
		// The delete dialog asks with the sure_to_delete text rather than the cancel question.
		assertEquals(orders.getString(R.string.sure_to_delete), Backend.text(delete.getWindow().getDecorView(), R.id.textView_message));
		delete.findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A member with no orders sees the list's empty view. */
	@Test
	public void noOrdersShowTheEmptyView() throws IOException {
		// Logs in as a member with no orders, replacing the member logged in by setup.
		Backend.logInMember("13800005809", "secret5809");
		NearStoreOrderActivity orders = Robolectric.buildActivity(NearStoreOrderActivity.class).setup().get();
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView();
		Backend.waitFor(() -> list.findViewById(R.id.rl_view_empty).getVisibility() == View.VISIBLE);
		assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
	}

	private static void payWith(NearStoreOrderPayActivity pay, String password) {
		// Picks the balance as the payment method before paying.
		pay.findViewById(R.id.rb_banlance_pay).performClick();
		pay.findViewById(R.id.bt_pay).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) dialog.findViewById(R.id.view_password)).editText.setText(password);
		dialog.findViewById(R.id.button_right).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the password dialog's delayed keyboard
	}

	/** Settling while a pull-down reload of the cart is still on its way opens the order screen once. */
	@Test
	public void settlingDuringACartReloadOpensTheOrderOnce() throws IOException {
		Backend.logInMember("13800005802", "secret5802"); // a cart of its own
		NearStoreGoodsListActivity goods = NearStoreTest.store(Robolectric.buildActivity(NearStoreListActivity.class).setup().get(), 0);
		((RecyclerView) goods.findViewById(R.id.rv_right)).getChildAt(0).findViewById(R.id.ib_good_add).performClick();
		goods.findViewById(R.id.ib_shopping).performClick();
		NearStoreShoppingCartActivity cart = next(goods, NearStoreShoppingCartActivity.class);
		Backend.waitFor(() -> ReflectionHelpers.getField(cart, "cartAdapter") != null
				&& cart.findViewById(R.id.bt_settle_account).isEnabled());
		// Starts the pull-down reload through the handler directly, so its request is still
		// running when settle is clicked.
		new ShoppingCartRefreshHandler(cart, cart).onRefreshStart(null); // the pull-down
		cart.findViewById(R.id.bt_settle_account).performClick();
		// The first settle opens one order screen, which is taken off the queue here.
		next(cart, NearStoreOrderCommitActivity.class);
		// Waits until the cart's request manager has nothing running, meaning the reload has
		// answered.
		Backend.waitFor(() -> ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(cart, "requestManager"), "running")).isEmpty());
		// After the reload answers, no second order screen has been started.
		assertNull(shadowOf(cart).peekNextStartedActivity());
	}

	@Test
	public void aWrongPayPasswordLeavesTheOrderUnpaid() {
		NearStoreOrderPayActivity pay = orderWater();
		payWith(pay, "111111");
		Backend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused password leaves the app on the pay screen, with no success screen started.
		assertEquals(null, shadowOf(pay).peekNextStartedActivity());
	}
}
