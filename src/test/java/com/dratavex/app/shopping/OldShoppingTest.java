/*
 * Exercises the older shopping flow: the cart is settled into the confirm screen, then paid from
 * the balance or left unpaid. The tests go on through the order list, order detail, receipt,
 * rating, cancelling, after-sale and the order search. Every test starts logged in with a pay
 * password and a delivery address written straight into UserPreferences by loggedIn. The static
 * helpers settle, payFromTheBalance, orderRows, pids and clickOneButton carry the shared steps.
 * Each started screen is taken from the previous screen's next intent and built anew, and network
 * answers are waited for rather than timed.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.ShoppingCartActivity;
import com.dratavex.app.ShoppingConfirmActivity;
import com.dratavex.app.ShoppingOrderEvaluateActivity;
import com.dratavex.app.ShoppingOrderInfoActivity;
import com.dratavex.app.LeGouOrderPayActivity;
import com.dratavex.app.home.LeGouPaySuccessActivity;
import com.dratavex.app.order.AfterSaleActivity;
import com.dratavex.app.shopping.adapter.ShoppingOrderAdapter;
import com.dratavex.app.shopping.fragment.AllShoppingOrderFragment;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.SecurityPasswordEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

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
import java.util.concurrent.TimeUnit;

import standin.OldShoppingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J60: the older shopping: the cart settled, paid from the balance, the order list, receipt, rating and after-sale. */
@RunWith(RobolectricTestRunner.class)
public class OldShoppingTest {

	private static final String PHONE = "13800006001"; // 500.00 on the balance (data.json)

	@Before
	public void loggedIn() throws IOException {
		// The pay password is set at login because every balance payment below types it into the
		// password dialog.
		MallOrderTest.logInWithPayPassword(PHONE, "600155");
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		// the delivery address, as the address list leaves it chosen
		prefs.setConsignee("陈女士");
		prefs.setPhone(PHONE);
		prefs.setAddress("桂湾花园2栋301");
		// Province, city and area go under plain preference keys rather than setters. The address
		// test clears only the street address to start the confirm screen with an empty address
		// line.
		prefs.setPreferenceString("shopping_province", "广东省");
		prefs.setPreferenceString("shopping_city", "深圳市");
		prefs.setPreferenceString("shopping_area", "南山区");
	}

	/** The cart with its goods chosen, settled: the confirm screen once its order info has come. */
	static ShoppingConfirmActivity settle() {
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		// Settling is clicked only once the cart list has an adapter, that is, once the cart's
		// answer has come.
		Backend.waitFor(() -> ((ListView) ((PullToRefreshListView) cart.findViewById(R.id.more_refresh_view)).getRefreshableView()).getAdapter() != null);
		cart.findViewById(R.id.button_settleAccounts).performClick();
		ShoppingConfirmActivity confirm = Robolectric.buildActivity(ShoppingConfirmActivity.class,
				MallOrderTest.next(cart, ShoppingConfirmActivity.class)).setup().get();
		// Loading ends either with the isLoadingFinished flag set or with a message dialog on the
		// screen. Waiting on either one lets settle return in both cases.
		Backend.waitFor(() -> ReflectionHelpers.<Boolean>getField(confirm, "isLoadingFinished")
				|| ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null);
		return confirm;
	}

	/** Pays the confirmed order from the balance with the pay password; the dialog that tells the result. */
	static Dialog payFromTheBalance(ShoppingConfirmActivity confirm, String payPassword) {
		((CheckBox) confirm.findViewById(R.id.checkBox_useBalance)).setChecked(true);
		// Submitting with the balance checked opens the pay password dialog, which is then the
		// latest dialog.
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) password.findViewById(R.id.view_password)).editText.setText(payPassword);
		password.findViewById(R.id.button_right).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the dialog's delayed answer and keyboard
		// The result dialog must be a different, showing dialog that has a message view. Checking
		// identity against the password dialog keeps the wait from ending on the dialog that is
		// still open.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != password && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** The rows of the order list's first tab (all orders, the latest first) once they have come. */
	static ShoppingOrderAdapter orderRows(ShoppingOrderActivity orders) {
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.pullToRefreshListView_order)).getRefreshableView();
		// Three rows is the least these tests expect from one order: the search test waits for six
		// rows with two orders. The state is read from row 0 and the pay button from row 2.
		Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);
		// The ListView hands back a HeaderViewListAdapter, so the ShoppingOrderAdapter is
		// unwrapped to reach getEntity.
		return (ShoppingOrderAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
	}

	/** The order numbers that the rows show. */
	static java.util.Set<String> pids(ShoppingOrderAdapter rows) {
		// A set is used because one order spans several rows with the same pid. Rows whose entity
		// has no pid are skipped, so two orders give two entries however many rows they fill.
		java.util.Set<String> pids = new java.util.HashSet<>();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getEntity(i).getPid() != null) {
				pids.add(rows.getEntity(i).getPid());
			}
		}
		return pids;
	}

	/** The one button of a message dialog. */
	static void clickOneButton(Dialog dialog) {
		// The single button of a message dialog may be either the right or the left one.
		// button_right is clicked when it is VISIBLE, and button_left otherwise.
		dialog.findViewById(dialog.findViewById(R.id.button_right).getVisibility() == View.VISIBLE ? R.id.button_right : R.id.button_left).performClick();
	}

	@Test
	public void deliveryAddressIsAddedAndChosenFromTheConfirmScreen() throws IOException {
		// Clearing the address makes the confirm screen start with an empty address line, which
		// the assert after settle checks.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setAddress("");
		MallOrderTest.addToCart("101", 1);
		ShoppingConfirmActivity confirm = settle();
		assertEquals("", Backend.text(confirm, R.id.textView_addressMsg));
		confirm.findViewById(R.id.relativeLayout_addAddress).performClick();
		AddressListActivity list = Backend.next(confirm, AddressListActivity.class);
		ListView rows = list.findViewById(R.id.listView_address);
		Backend.waitFor(() -> rows.getAdapter() != null);
		// The count taken before adding lets the later asserts hold whatever addresses the
		// member's data already has.
		int before = rows.getAdapter().getCount();
		list.findViewById(R.id.textView_addAddress).performClick();
		AddAddressActivity add = Backend.next(list, AddAddressActivity.class);
		// Saving the empty form must be refused with a toast.
		add.findViewById(R.id.button_saveAddress).performClick();
		assertEquals("请填写收货人、电话和详细地址", ShadowToast.getTextOfLatestToast());
		// form and fields are paired by index, so the two arrays must keep the same length and
		// order.
		String[] form = {"林先生", PHONE, "广东省", "深圳市", "南山区", "海榕苑5栋802"};
		int[] fields = {R.id.editText_consignee, R.id.editText_phone, R.id.editText_province, R.id.editText_city, R.id.editText_area, R.id.editText_address};
		for (int i = 0; i < fields.length; i++) {
			((EditText) add.findViewById(fields[i])).setText(form[i]);
		}
		add.findViewById(R.id.button_saveAddress).performClick();
		Backend.waitFor(add::isFinishing);
		// The add screen's result is handed back to the list by hand through the shadow, since
		// separately built activities do not pass results to each other.
		shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(before + 1, rows.getAdapter().getCount());

		// Position before - 1 is clicked, and the assert below expects the chosen address to be
		// the new one. This index must change if the list's order changes.
		rows.performItemClick(null, before - 1, 0);
		Backend.waitFor(list::isFinishing);
		// The result intent is null, so the confirm screen's address line cannot come from the
		// result data. The assert after it shows that the line is filled anyway.
		shadowOf(confirm).receiveResult(new Intent(confirm, AddressListActivity.class), shadowOf(list).getResultCode(), null);
		assertTrue(Backend.text(confirm, R.id.textView_addressMsg).startsWith("林先生\n" + PHONE));
		// A newly built address list checks that the backend kept the added address, not only the
		// first list's adapter.
		AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		ListView kept = again.findViewById(R.id.listView_address);
		Backend.waitFor(() -> kept.getAdapter() != null);
		assertEquals(before + 1, kept.getAdapter().getCount());
	}

	@Test
	public void cartIsPaidFromTheBalanceReceivedAndRated() throws IOException {
		MallOrderTest.addToCart("101", 1); // 45.00, below the shop's 99.00: 5.00 postage
		ShoppingConfirmActivity confirm = settle();
		// 45.00 of goods plus 5.00 postage gives the ￥50.00 traced in the comment above.
		assertEquals("￥50.00", Backend.text(confirm, R.id.textView_actualPay));
		// The available balance is read from the confirm screen's own field, so the check after
		// payment holds whatever earlier tests left on the account.
		double balance = ReflectionHelpers.getField(confirm, "totalAvailableBalance");
		Dialog paid = payFromTheBalance(confirm, "600155");
		assertEquals("您可以在我的订单中查看订单信息", MallOrderTest.message());
		clickOneButton(paid);

		ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class,
				MallOrderTest.next(confirm, ShoppingOrderActivity.class)).setup().get();
		ShoppingOrderAdapter rows = orderRows(orders);
		// After paying 50.00 the stored balance must be exactly that much lower. The 0.001 delta
		// absorbs double rounding, for example 500.00 - 50 = 450.00.
		assertEquals(balance - 50, Double.parseDouble(UserPreferences.getInstance(orders).getBalance()), 0.001);
		// getView with a null convertView and a null parent builds the row directly, and row 0
		// carries the order's state.
		assertEquals("交易成功", ((TextView) rows.getView(0, null, null).findViewById(R.id.textView_orderState)).getText().toString());
		String pid = rows.getEntity(0).getPid();

		// The order is marked shipped on the server, which makes the detail screen show the
		// receive button.
		OldShoppingApi.ship(Backend.server(), pid);
		ShoppingOrderInfoActivity info = Robolectric.buildActivity(ShoppingOrderInfoActivity.class,
				new Intent().putExtra("pid", pid).putExtra("isCod", "0").putExtra("isEval", "1").putExtra("isSelf", "0")).setup().get();
		Button receive = info.findViewById(R.id.button_pay);
		Backend.waitFor(() -> "已发货".equals(Backend.text(info, R.id.textView_orderState)));
		assertEquals(View.VISIBLE, receive.getVisibility());
		receive.performClick();
		// The right button of the confirmation dialog accepts receipt of the goods.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		LinearLayout goods = info.findViewById(R.id.linearLayout_shopOrderList);
		// Waiting for the review button on the single goods row, not only for the state, makes
		// sure the goods rows were rebuilt after receipt.
		Backend.waitFor(() -> goods.getChildCount() == 1 && goods.getChildAt(0).findViewById(R.id.button_review).getVisibility() == View.VISIBLE);
		assertEquals("已完成", Backend.text(info, R.id.textView_orderState));

		goods.getChildAt(0).findViewById(R.id.button_review).performClick();
		ShoppingOrderEvaluateActivity evaluate = Robolectric.buildActivity(ShoppingOrderEvaluateActivity.class,
				MallOrderTest.next(info, ShoppingOrderEvaluateActivity.class)).setup().get();
		// An empty review is refused with a toast first. The second commit, made with text,
		// finishes the screen.
		evaluate.findViewById(R.id.button_commitEvaluate).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) evaluate.findViewById(R.id.editText_evaluateContentBottom)).setText("米很香");
		evaluate.findViewById(R.id.button_commitEvaluate).performClick();
		Backend.waitFor(evaluate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderIsPaidFromTheOrderList() throws IOException {
		MallOrderTest.addToCart("102", 2); // 120.00, from the shop's 99.00 on: no postage
		ShoppingConfirmActivity confirm = settle();
		((CheckBox) confirm.findViewById(R.id.checkBox_useAlipayClient)).setChecked(true);
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		Backend.waitFor(() -> "支付失败".equals(MallOrderTest.message())); // the Alipay stand-in answers unpaid
		clickOneButton(ShadowDialog.getLatestDialog());
		ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class,
				MallOrderTest.next(confirm, ShoppingOrderActivity.class)).setup().get();
		ShoppingOrderAdapter rows = orderRows(orders);
		// A failed Alipay payment leaves the order in the unpaid state shown on its first row.
		assertEquals("待付款", ((TextView) rows.getView(0, null, null).findViewById(R.id.textView_orderState)).getText().toString());
		String pid = rows.getEntity(0).getPid();

		// Row 2 of the first order holds its pay button.
		Button payNow = rows.getView(2, null, null).findViewById(R.id.button_pay);
		assertEquals("立即付款", payNow.getText().toString());
		payNow.performClick();
		LeGouOrderPayActivity pay = Robolectric.buildActivity(LeGouOrderPayActivity.class,
				MallOrderTest.next(orders, LeGouOrderPayActivity.class)).setup().get();
		// The pay screen first shows Alipay checked and fills in the balance label later. Both are
		// awaited before switching to the balance, so the switch is not undone by the screen's own
		// update.
		Backend.waitFor(() -> ((RadioButton) pay.findViewById(R.id.radioButton_alipay)).isChecked());
		assertEquals("应付金额：￥120.00", Backend.text(pay, R.id.textView_orderFee));
		Backend.waitFor(() -> Backend.text(pay, R.id.radioButton_balance).startsWith("余额支付(剩余")); // the balance has come
		((RadioButton) pay.findViewById(R.id.radioButton_balance)).setChecked(true);
		pay.findViewById(R.id.button_pay).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) password.findViewById(R.id.view_password)).editText.setText("600155");
		password.findViewById(R.id.button_right).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the dialog's delayed answer and keyboard
		// The success screen's intent is started from the orders activity, so the wait is on that
		// activity's next started activity.
		Backend.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
		LeGouPaySuccessActivity success = Robolectric.buildActivity(LeGouPaySuccessActivity.class,
				MallOrderTest.next(orders, LeGouPaySuccessActivity.class)).setup().get();
		// The total is the 120.00 of two goods 102 with no postage, as the comment above traces.
		assertEquals("合计：￥120.00", Backend.text(success, R.id.textView_totalPrice));
	}

	@Test
	public void aSecondTapOnThePayPasswordsConfirmPaysTheOrderOnlyOnce() throws IOException {
		MallOrderTest.addToCart("101", 1);
		// Backing out of the confirm screen leaves the order unpaid, so the order list shows it
		// with a pay button.
		settle().findViewById(R.id.imageButton_titleBarLeft).performClick(); // left unpaid
		ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
		orderRows(orders).getView(2, null, null).findViewById(R.id.button_pay).performClick();
		LeGouOrderPayActivity pay = Robolectric.buildActivity(LeGouOrderPayActivity.class,
				MallOrderTest.next(orders, LeGouOrderPayActivity.class)).setup().get();
		Backend.waitFor(() -> Backend.text(pay, R.id.radioButton_balance).startsWith("余额支付(剩余"));
		((RadioButton) pay.findViewById(R.id.radioButton_balance)).setChecked(true);
		pay.findViewById(R.id.button_pay).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) password.findViewById(R.id.view_password)).editText.setText("600155");
		// The toast count is taken before the two taps, so a toast from a second payment attempt
		// would raise it.
		int toasts = ShadowToast.shownToastCount();
		password.findViewById(R.id.button_right).performClick();
		password.findViewById(R.id.button_right).performClick(); // again before the dialog answers
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Backend.waitFor(() -> "支付成功".equals(MallOrderTest.message()));
		// The extra second gives a duplicate payment request time to be answered. Without it the
		// count could be compared before a second answer arrived.
		long settled = System.currentTimeMillis() + 1000; // time enough for the answer to a second payment
		Backend.waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(toasts, ShadowToast.shownToastCount()); // no "账单不存在" after the payment
	}

	@Test
	public void aSearchListsOnlyTheMatchingOrder() throws Exception {
		// Two unpaid orders are made, so the search has an order it must leave out.
		for (int i = 0; i < 2; i++) {
			MallOrderTest.addToCart("101", 1);
			settle().findViewById(R.id.imageButton_titleBarLeft).performClick(); // left unpaid
		}
		ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
		AllShoppingOrderFragment first = null; // the first tab, all orders, which alone has the search
		// The all-orders fragment is picked by its "type" argument 0. A fragment without
		// arguments, or with another type, is skipped.
		for (android.support.v4.app.Fragment tab : orders.getSupportFragmentManager().getFragments()) {
			if (tab.getArguments() != null && tab.getArguments().getInt("type", -1) == 0) {
				first = (AllShoppingOrderFragment) tab;
			}
		}
		View all = first.getView();
		ListView list = ((PullToRefreshListView) all.findViewById(R.id.pullToRefreshListView_order)).getRefreshableView();
		// Two orders fill at least six rows, three each, before the adapter is read.
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
		ShoppingOrderAdapter both = (ShoppingOrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		String pid = both.getEntity(0).getPid();
		// Finding more than one pid before the search shows that the filter below really removes
		// an order.
		assertTrue(pids(both).size() > 1);
		((EditText) all.findViewById(R.id.editText_search)).setText(pid);
		all.findViewById(R.id.button_search).performClick();
		// The search gives the list a new wrapped adapter. Waiting until that adapter differs from
		// both keeps the assert from reading the old rows.
		Backend.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != both);
		assertEquals(java.util.Collections.singleton(pid), pids((ShoppingOrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()));
		// a next page whose list is null adds nothing
		((AsyncHttpResponseHandler) ReflectionHelpers.callConstructor(Class.forName("com.dratavex.app.shopping.fragment.AllShoppingOrderResponseHandler"),
				ReflectionHelpers.ClassParameter.from(AllShoppingOrderFragment.class, first), ReflectionHelpers.ClassParameter.from(boolean.class, false)))
				.onSuccess("{\"status\":\"0\",\"list\":null,\"count\":{\"all\":\"2\",\"pay\":\"1\",\"confirm\":\"1\",\"cmt\":\"0\"}}");
		// After the null-list answer, the rows must still be exactly the searched order, neither
		// cleared nor extended.
		assertEquals(java.util.Collections.singleton(pid), pids((ShoppingOrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()));
	}

	@Test
	public void wrongPayPasswordIsRefusedAndAShippedOrderIsReturned() throws IOException {
		MallOrderTest.addToCart("101", 1);
		ShoppingConfirmActivity confirm = settle();
		// A wrong pay password is tried first. Its result dialog is closed, and the same confirm
		// screen is then paid with the right password.
		clickOneButton(payFromTheBalance(confirm, "111111"));
		assertEquals("支付密码错误", MallOrderTest.message());
		clickOneButton(payFromTheBalance(confirm, "600155"));
		ShoppingOrderAdapter rows = orderRows(Robolectric.buildActivity(ShoppingOrderActivity.class,
				MallOrderTest.next(confirm, ShoppingOrderActivity.class)).setup().get());
		String pid = rows.getEntity(0).getPid();

		// A shipped order is one whose detail screen offers a return.
		OldShoppingApi.ship(Backend.server(), pid);
		ShoppingOrderInfoActivity info = Robolectric.buildActivity(ShoppingOrderInfoActivity.class,
				new Intent().putExtra("pid", pid).putExtra("isCod", "0").putExtra("isEval", "1").putExtra("isSelf", "0")).setup().get();
		Button ret = info.findViewById(R.id.button_requestForReturn);
		Backend.waitFor(() -> "已发货".equals(Backend.text(info, R.id.textView_orderState)));
		ret.performClick();
		AfterSaleActivity afterSale = Robolectric.buildActivity(AfterSaleActivity.class,
				MallOrderTest.next(info, AfterSaleActivity.class)).setup().get();
		afterSale.findViewById(R.id.button_commit).performClick();
		// This toast has a custom view, so its text is read from that view's textView.
		assertEquals("请输入退货或者换货的理由", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
		((EditText) afterSale.findViewById(R.id.editText_reason)).setText("包装破损");
		afterSale.findViewById(R.id.button_commit).performClick();
		Backend.waitFor(afterSale::isFinishing);
		// A new detail screen built from the same intent shows the state the server now holds.
		ShoppingOrderInfoActivity again = Robolectric.buildActivity(ShoppingOrderInfoActivity.class, info.getIntent()).setup().get();
		Backend.waitFor(() -> "退货审核中".equals(Backend.text(again, R.id.textView_orderState)));
	}

	@Test
	public void emptyCartShowsItsViewAndCancellingAPaidOrderIsAsked() throws IOException {
		ShoppingCartActivity empty = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		// The empty cart view is checked before anything is added, since addToCart would fill the
		// cart.
		Backend.waitFor(() -> empty.findViewById(R.id.relativeLayout_cartEmpty).getVisibility() == View.VISIBLE);

		MallOrderTest.addToCart("101", 1);
		ShoppingConfirmActivity confirm = settle();
		clickOneButton(payFromTheBalance(confirm, "600155"));
		String pid = orderRows(Robolectric.buildActivity(ShoppingOrderActivity.class,
				MallOrderTest.next(confirm, ShoppingOrderActivity.class)).setup().get()).getEntity(0).getPid();
		Intent detail = new Intent().putExtra("pid", pid).putExtra("isCod", "0").putExtra("isEval", "1").putExtra("isSelf", "0");
		ShoppingOrderInfoActivity info = Robolectric.buildActivity(ShoppingOrderInfoActivity.class, detail).setup().get();
		// A paid order that has not been shipped is awaited here, and its detail offers
		// cancelling.
		Backend.waitFor(() -> "待发货".equals(Backend.text(info, R.id.textView_orderState)));
		info.findViewById(R.id.button_cancelOrder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		// The button row is hidden once the cancel request has been accepted. A new detail screen
		// then shows the cancel awaiting review.
		Backend.waitFor(() -> info.findViewById(R.id.linearLayout_buttons).getVisibility() == View.GONE);
		ShoppingOrderInfoActivity again = Robolectric.buildActivity(ShoppingOrderInfoActivity.class, detail).setup().get();
		Backend.waitFor(() -> "取消审核中".equals(Backend.text(again, R.id.textView_orderState)));
	}

	@Test
	public void anOrderLeftOnTheConfirmScreenIsPaidFromItsDetail() throws IOException {
		MallOrderTest.addToCart("101", 1);
		ShoppingConfirmActivity left = settle();
		// Backing out keeps the order unpaid. Paying it from its detail then goes back through
		// ShoppingConfirmActivity.
		left.findViewById(R.id.imageButton_titleBarLeft).performClick();
		String pid = orderRows(Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get()).getEntity(0).getPid();
		ShoppingOrderInfoActivity info = Robolectric.buildActivity(ShoppingOrderInfoActivity.class,
				new Intent().putExtra("pid", pid).putExtra("isCod", "0").putExtra("isEval", "1").putExtra("isSelf", "0")).setup().get();
		Backend.waitFor(() -> "待付款".equals(Backend.text(info, R.id.textView_orderState)));
		info.findViewById(R.id.button_pay).performClick();
		ShoppingConfirmActivity confirm = Robolectric.buildActivity(ShoppingConfirmActivity.class,
				MallOrderTest.next(info, ShoppingConfirmActivity.class)).setup().get();
		Backend.waitFor(() -> ReflectionHelpers.<Boolean>getField(confirm, "isLoadingFinished"));
		assertEquals("￥50.00", Backend.text(confirm, R.id.textView_actualPay));
		clickOneButton(payFromTheBalance(confirm, "600155"));
		ShoppingOrderAdapter rows = orderRows(Robolectric.buildActivity(ShoppingOrderActivity.class,
				MallOrderTest.next(confirm, ShoppingOrderActivity.class)).setup().get());
		// The paid order is still the first row and keeps its pid, so paying from the detail
		// settled the same order rather than a new one.
		assertEquals(pid, rows.getEntity(0).getPid());
		assertEquals("交易成功", ((TextView) rows.getView(0, null, null).findViewById(R.id.textView_orderState)).getText().toString());
	}
}
