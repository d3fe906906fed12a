/*
 * Covers mall checkout. Goods are posted straight to the cart endpoint, the cart screen settles
 * them into a confirm screen, and an address is added through the service address list. A voucher
 * is then picked, and the submitted order is paid from the balance with the pay password. The
 * static helpers are shared with GroupBuyTest and MallOrdersTest and chain by intents: each takes
 * the intent its caller's shadow recorded and builds the next screen, so they run in flow order.
 * Results between screens are handed back by hand with receiveResult.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.AddAddressOfServiceActivity;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.app.home.entity.ServiceAddressEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.SecurityPasswordEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J55: the cart's goods are confirmed with an added address and a voucher, and the order is paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {

	private static final String PHONE = "13800005501"; // 300.00 on the balance (data.json)

	/** Logs the member in with a pay password, as the mine tab then knows it. */
	static void logInWithPayPassword(String phone, String payPassword) throws IOException {
		// The city is written after the login, so the stored city is 深圳市 whatever the login left
		// there.
		Backend.logInWithPayPassword(phone, payPassword);
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	@Before
	public void loggedIn() throws IOException {
		// Every test starts as this member, with 550155 as the pay password later typed into the
		// password dialog.
		logInWithPayPassword(PHONE, "550155");
	}

	/** Puts goods into the member's cart as a goods page (or a scanned code) does. */
	static void addToCart(String goods, int num) throws IOException {
		// Posts form fields mid, sid and num to the add-to-cart URL. mid comes from preferences,
		// so the member must be logged in first.
		HttpURLConnection c = (HttpURLConnection) new URL(UrlData.ADD_SHOPPING_CART).openConnection();
		c.setDoOutput(true);
		int mid = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2();
		try (OutputStream out = c.getOutputStream()) {
			// Values are sent without URL encoding, which the plain numeric ids and counts used
			// here do not need.
			out.write(("mid=" + mid + "&sid=" + goods + "&num=" + num).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// The whole answer is read so the request completes. An error status makes
			// getInputStream throw IOException, which fails the test.
			in.readAllBytes();
		}
	}

	static Intent next(Activity from, Class<?> screen) {
		// Consumes the next started intent. If nothing was started it is null, and the next line
		// throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Asserts the intent targets the expected screen, so a wrong screen fails here rather than
		// later.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The cart, all its goods chosen and settled: the confirm screen. */
	static TescoConfirmOrderActivity settleCart() {
		TescoShoppingCartActivity cart = Robolectric.buildActivity(TescoShoppingCartActivity.class).setup().get();
		// storeList fills from the backend, and its being non-empty means the goods posted before
		// have loaded.
		Backend.waitFor(() -> cart.storeList != null && !cart.storeList.isEmpty());
		// Selects every store's goods so all posted goods are settled.
		cart.findViewById(R.id.checkbox_account_selectAll).performClick();
		cart.findViewById(R.id.bt_settle_account).performClick();
		Backend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(TescoConfirmOrderActivity.class, next(cart, TescoConfirmOrderActivity.class)).setup().get();
	}

	/** Submits the confirmed order: its pay screen once the balance has come. */
	static TescoOrderPayActivity submit(TescoConfirmOrderActivity confirm) {
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		TescoOrderPayActivity pay = Robolectric.buildActivity(TescoOrderPayActivity.class, next(confirm, TescoOrderPayActivity.class)).setup().get();
		// The pay screen loads the balance. The loading view hiding marks it ready, which
		// balance() and the pay helpers need.
		Backend.waitFor(() -> pay.llLoading.getVisibility() != android.view.View.VISIBLE);
		return pay;
	}

	/** Pays from the balance with the pay password; the dialog that tells the result. */
	static Dialog payFromTheBalance(TescoOrderPayActivity pay, String payPassword) {
		// The latest dialog before paying is remembered so the wait below can tell a new one from
		// it.
		Dialog progress = ShadowDialog.getLatestDialog();
		// Choosing the balance pay type opens the password dialog.
		pay.findViewById(R.id.rl_pay_type_three).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) dialog.findViewById(R.id.view_password)).editText.setText(payPassword);
		// Confirms the typed password.
		dialog.findViewById(R.id.button_right).performClick();
		// Runs the main looper one second ahead for the password dialog's delayed keyboard.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the password dialog's delayed keyboard
		// Waits for a dialog that is neither the password one nor the earlier one, has a message
		// view, and appears with payInProgress cleared. Only the final result dialog fits all of
		// these.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() != progress
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null && !pay.payInProgress);
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the latest dialog, "" for one without (as a progress dialog). */
	static String message() {
		// The latest dialog must exist. A missing message view gives "", so polls can compare
		// before the result arrives.
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textView_message);
		return message == null ? "" : message.getText().toString();
	}

	static double balance(TescoOrderPayActivity pay) {
		// Reads the screen's private balance field by reflection. It is meaningful only after the
		// loading wait in submit().
		return ReflectionHelpers.getField(pay, "balance");
	}

	/** Adds an address from the confirm screen's address list (the form, its area picker) and chooses it. */
	static void addAddress(TescoConfirmOrderActivity confirm, String phone) {
		// Tapping the consignee block opens the service address list that addAndChooseAddress
		// expects.
		confirm.findViewById(R.id.rl_consignee_info).performClick();
		addAndChooseAddress(confirm, "陈女士", phone, "桂湾花园2栋301");
	}

	/** On the service address list that the screen opened: a new address added (the form, its area picker) and chosen for the screen. */
	static void addAndChooseAddress(Activity caller, String name, String phone, String address) {
		AddressListOfServiceActivity list = Robolectric.buildActivity(AddressListOfServiceActivity.class,
				next(caller, AddressListOfServiceActivity.class)).setup().get();
		// tv_add opens the address form.
		list.findViewById(R.id.tv_add).performClick();
		AddAddressOfServiceActivity form = Robolectric.buildActivity(AddAddressOfServiceActivity.class,
				next(list, AddAddressOfServiceActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.editText_name)).setText(name);
		((EditText) form.findViewById(R.id.editText_phone)).setText(phone);
		((EditText) form.findViewById(R.id.editText_address)).setText(address);
		// The area picker opens as a dialog and is confirmed straight away with its preselected
		// area.
		form.findViewById(R.id.textView_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_areaConfirm).performClick();
		form.findViewById(R.id.button_save).performClick();
		// The form finishes once saving completes.
		Backend.waitFor(form::isFinishing);
		// The form's result is passed to the list by hand, after which the list reloads.
		shadowOf(list).receiveResult(new Intent(form, AddAddressOfServiceActivity.class), Activity.RESULT_OK, shadowOf(form).getResultIntent());
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh)).getRefreshableView();
		// the header, then the addresses, the latest first
		Backend.waitFor(() -> rows.getAdapter().getCount() > 1 && name.equals(((ServiceAddressEntity) rows.getItemAtPosition(1)).getName()));
		// Position 1 is the newest address, after the header row. Clicking it sets the list's
		// result.
		rows.performItemClick(null, 1, 0);
		// The list's result intent, carrying the chosen address, is handed back to the caller,
		// which fills its consignee from it.
		shadowOf(caller).receiveResult(new Intent(caller, AddressListOfServiceActivity.class), Activity.RESULT_CANCELED, shadowOf(list).getResultIntent());
	}

	@Test
	public void cartGoodsAreOrderedToTheAddedAddressWithAVoucherAndPaidFromTheBalance() throws IOException {
		// Goods 101 and 102, one of each, which the confirm screen totals as ￥105.00.
		addToCart("101", 1);
		addToCart("102", 1);
		TescoConfirmOrderActivity confirm = settleCart();
		assertEquals("￥105.00", text(confirm, R.id.textView_real_pay));

		addAddress(confirm, PHONE);
		assertEquals("陈女士", text(confirm, R.id.tv_consignee_name));

		confirm.rlUseVoucher.performClick(); // the order's, below the shops' own
		TescoVoucherListActivity vouchers = Robolectric.buildActivity(TescoVoucherListActivity.class,
				next(confirm, TescoVoucherListActivity.class)).setup().get();
		// The voucher recycler is measured and laid out by hand at 480 by 800 so it has child
		// views to click.
		vouchers.ryView.measure(0, 0);
		vouchers.ryView.layout(0, 0, 480, 800);
		// Picks the first voucher.
		vouchers.ryView.getChildAt(0).findViewById(R.id.parent).performClick();
		// The voucher list's result goes back to the confirm screen, taking the total from 105.00
		// to 95.00.
		shadowOf(confirm).receiveResult(new Intent(confirm, TescoVoucherListActivity.class), Activity.RESULT_CANCELED, shadowOf(vouchers).getResultIntent());
		assertEquals("￥95.00", text(confirm, R.id.textView_real_pay));

		TescoOrderPayActivity pay = submit(confirm);
		assertEquals("￥95.00", text(pay, R.id.tv_actual_money));
		// Read from the loaded pay screen before paying.
		double before = balance(pay);
		assertEquals("支付成功", ((TextView) payFromTheBalance(pay, "550155").findViewById(R.id.textView_message)).getText().toString());
		// A fresh pay screen from the same intent loads the balance again after payment.
		TescoOrderPayActivity again = Robolectric.buildActivity(TescoOrderPayActivity.class, pay.getIntent()).setup().get();
		Backend.waitFor(() -> again.llLoading.getVisibility() != android.view.View.VISIBLE);
		// 300.00 before gives 205.00 after.
		assertEquals(before - 95, balance(again), 0.001);
	}

	/** An order needs an address; a balance below the total asks for a top-up, and Alipay answers unpaid. */
	@Test
	public void anOrderNeedsAnAddressAndIsNotPaidFromTooLittleBalanceOrByAlipay() throws IOException {
		logInWithPayPassword("13800005502", "550255"); // nothing on the balance
		// Two of goods 102, which this member's empty balance cannot cover.
		addToCart("102", 2);
		TescoConfirmOrderActivity confirm = settleCart();
		// Submitting before any address is added only shows a toast.
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		addAddress(confirm, "13800005502");
		TescoOrderPayActivity pay = submit(confirm);
		// With too little balance, the latest dialog asks for a top-up.
		pay.findViewById(R.id.rl_pay_type_three).performClick();
		assertEquals("余额不足，请先充值", message());
		pay.findViewById(R.id.rl_pay_type_one).performClick(); // Alipay
		// Alipay cannot complete here. Its 支付失败 arrives asynchronously and is polled for.
		Backend.waitFor(() -> "支付失败".equals(message()));
	}
}
