/*
 * Drives the group-buy flow through Robolectric screens against the test backend. A member is
 * logged in with a stored consignee, and the group-buy web page is opened. Because no script runs
 * here, the page's links are read from its fetched HTML and replayed through the app's
 * LeGouJsObject bridge. Each helper takes the intent the previous screen's shadow recorded and
 * builds the next screen, so they run in a fixed order: page, hand-in order, pay screen. Balances
 * are read off the pay screen's text, then compared by handing in a fresh order whose pay screen
 * shows the balance again.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.EstateSendPayActivity;
import com.dratavex.app.GroupBuyTicketOrderDetailActivity;
import com.dratavex.app.GroupOrderPayActivity;
import com.dratavex.app.HandInOrder2Activity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.GroupBuyApi;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39: a group-buy ticket is handed in, paid from the balance (which goes down), and its order shows the tickets; goods go to the address. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

	/**
	 * The hand-in screen's phone and the Alipay order lookup are both checked against this member.
	 */
	private static final String PHONE = "13800003901";

	/**
	 * Runs before each test: logs in, then writes the consignee, phone and address the order
	 * screens read. Ticket and goods orders therefore start with an address already there, unless
	 * a test clears them.
	 */
	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret3901");
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setConsignee("张三");
		prefs.setPhone(PHONE);
		prefs.setAddress("桂湾花园1栋101");
	}

	/** The group-buy page as the pay screen goes back to it; the page's script hands on to the app (a WebView runs no script here). */
	private static WebViewActivity groupBuyPage() {
		// Opened with the list URL as its url extra, the same extra the pay screen's way back
		// carries, as the first test checks.
		return Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", UrlData.GROUP_BUY_LIST).putExtra("title", "小区团购")).setup().get();
	}

	/** The arguments of the page's nth link that calls the app's bridge method (a WebView runs no script here). */
	private static String[] link(String page, String method, int nth) {
		// Finds calls of the form method('…') in the page's fetched HTML. Looping nth+1 times
		// leaves the matcher on the nth match, and the assertion fails the test when the page has
		// fewer links.
		try {
			Matcher link = Pattern.compile(method + "\\('(.*?)'\\)").matcher(Backend.fetch(page));
			for (int i = 0; i <= nth; i++) {
				assertTrue(link.find());
			}
			// The quoted body is unescaped from &quot; and split on ',' between single-quoted
			// arguments, so toGroupBuyTicketOrder('a','b') yields {"a","b"}.
			return link.group(1).replace("&quot;", "\"").split("','");
		} catch (IOException e) {
			// Rethrown unchecked so helpers and wait lambdas can call this without declaring
			// IOException.
			throw new UncheckedIOException(e);
		}
	}

	/** The group-buy page's 立即购买 of its nth group buy; the page. */
	private static WebViewActivity buy(int nth) {
		WebViewActivity page = groupBuyPage();
		// The refresh URL is fetched rather than the page's loaded one. The first argument of its
		// nth toGroupBuyOrder link goes to the bridge, which starts the order screen from the
		// page.
		new LeGouJsObject(page).toGroupBuyOrder(link(page.buildRefreshUrl(), "toGroupBuyOrder", nth)[0]);
		return page;
	}

	/** Hands in a ticket order of two from the group-buy page and opens its pay screen. */
	private static GroupOrderPayActivity handInTwoTickets() {
		return handInTwoTickets(PHONE);
	}

	/** The same for the logged-in member of that phone. */
	private static GroupOrderPayActivity handInTwoTickets(String phone) {
		WebViewActivity page = buy(0);
		// getNextStartedActivity consumes the bridge's intent, so each call needs its own page
		// from buy().
		HandInOrder1Activity order = Robolectric.buildActivity(HandInOrder1Activity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals(phone, text(order, R.id.textView_phoneNum));
		// One click on add makes the order two tickets. The ￥176.00 asserted next is their total,
		// which the balance tests later subtract exactly.
		order.findViewById(R.id.imageButton_add).performClick();
		assertEquals("￥176.00", text(order, R.id.textView_totalPrice));
		order.findViewById(R.id.button_handInOrder).performClick();
		// Handing in reaches the backend asynchronously. Peeking waits without consuming the
		// intent, which the next line then takes.
		Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(GroupOrderPayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
	}

	@Test
	public void ticketsPaidFromTheBalanceShowInTheOrderAndLowerIt() {
		GroupOrderPayActivity pay = handInTwoTickets();
		// Read before paying, from the pay screen's balance text through balance().
		double balance = balance(pay);
		// The balance checkbox is the pay type. Without one, paying only toasts, as the Alipay
		// test shows.
		pay.findViewById(R.id.checkBox_useBalance).performClick();
		pay.findViewById(R.id.button_pay).performClick();
		// Polls until the latest dialog's title matches. title() returns null while no dialog or
		// no title view exists yet.
		Backend.waitFor(() -> "支付成功".equals(title(ShadowDialog.getLatestDialog())));
		// The left button leads back to the group-buy list page, as the asserted url extra shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();
		assertEquals(UrlData.GROUP_BUY_LIST, shadowOf(pay).getNextStartedActivity().getStringExtra("url"));

		WebViewActivity page = groupBuyPage();
		String[] order = link(page.buildRefreshUrl(), "toGroupBuyTicketOrder", 0); // the member's latest order, listed first on the page
		// Both arguments of the link are handed to the bridge, as the page's own script would pass
		// them.
		new LeGouJsObject(page).toGroupBuyTicketOrder(order[0], order[1]);
		GroupBuyTicketOrderDetailActivity detail = Robolectric.buildActivity(GroupBuyTicketOrderDetailActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		LinearLayout tickets = detail.findViewById(R.id.linearLayout_couponList);
		// The coupon rows come in once the detail loads: two rows for the two tickets bought.
		Backend.waitFor(() -> tickets.getChildCount() == 2);
		assertEquals("桂湾火锅", text(detail, R.id.textView_shopName));
		// Checks the second row, so each ticket has its own row and state.
		assertEquals("未使用", ((TextView) tickets.getChildAt(1).findViewById(R.id.textView_state)).getText().toString());

		// A new hand-in opens a fresh pay screen whose offered balance reflects the payment: 200.0
		// before gives 24.0 after.
		assertEquals(balance - 176, balance(handInTwoTickets()), 0.001);
	}

	/** A member who never picked an address logs in (which brings the account's name and phone) and pays tickets from the balance. */
	@Test
	public void ticketsArePaidFromTheBalanceBeforeAnyAddressIsPicked() throws IOException {
		// Clears the stored consignee, phone and address before logging in, so the pay screen's
		// phone can only come from the login.
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setConsignee("");
		prefs.setPhone("");
		prefs.setAddress("");
		Backend.logInMember("13800003902", "secret3902");
		// This overload checks the hand-in screen's phone against this member instead of PHONE.
		GroupOrderPayActivity pay = handInTwoTickets("13800003902");
		assertEquals("13800003902", text(pay, R.id.textView_phoneNum));
		pay.findViewById(R.id.checkBox_useBalance).performClick();
		pay.findViewById(R.id.button_pay).performClick();
		Backend.waitFor(() -> "支付成功".equals(title(ShadowDialog.getLatestDialog())));
	}

	/** Paying needs a pay type; by Alipay the order is kept and the whole total goes to the pay service, the balance untouched. */
	@Test
	public void aPayTypeIsNeededAndAlipayLeavesTheTotalToPay() {
		GroupOrderPayActivity pay = handInTwoTickets();
		double balance = balance(pay);
		// With no pay type chosen, paying shows only the toast below.
		pay.findViewById(R.id.button_pay).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.checkBox_useAlipayClient).performClick();
		pay.findViewById(R.id.button_pay).performClick();
		// By Alipay the order is first confirmed with 下单成功 rather than paid.
		Backend.waitFor(() -> "下单成功".equals(title(ShadowDialog.getLatestDialog())));
		// The right button goes on to the pay service screen, whose intent is read next.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Intent toPay = shadowOf(pay).getNextStartedActivity();
		assertEquals(EstateSendPayActivity.class.getName(), toPay.getComponent().getClassName());
		// The whole 176.00 is passed as total_fee, with nothing taken from the balance.
		assertEquals(176.0, toPay.getDoubleExtra("total_fee", 0), 0.001);
		// pid is the member's latest order as GroupBuyApi reads it from the backend, so the kept
		// order is the one sent to pay.
		assertEquals(GroupBuyApi.latestOrder(Backend.server(), PHONE), toPay.getStringExtra("pid"));
		// A fresh pay screen offers the same balance as before.
		assertEquals(balance, balance(handInTwoTickets()), 0.001);
	}

	/** Goods (below the start price, so with freight) may be paid on delivery. */
	@Test
	public void goodsMayBePaidOnDelivery() {
		HandInOrder2Activity order = handInRice();
		// This total is the amount the balance test below subtracts, 45.9.
		assertEquals("￥45.90", text(order, R.id.textView_totalPrice));
		order.findViewById(R.id.button_handInOrder).performClick();
		Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		GroupOrderPayActivity pay = Robolectric.buildActivity(GroupOrderPayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		// Cash pay, like Alipay, ends in 下单成功 rather than 支付成功.
		pay.findViewById(R.id.checkBox_cashPay).performClick();
		pay.findViewById(R.id.button_pay).performClick();
		Backend.waitFor(() -> "下单成功".equals(title(ShadowDialog.getLatestDialog())));
	}

	/** Without an address goods are refused; an address added and picked on the order goes to the pay screen, which pays from the balance. */
	@Test
	public void goodsGoToThePickedAddressAndArePaidFromTheBalance() {
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setConsignee("");
		prefs.setPhone("");
		prefs.setAddress("");
		prefs.setCity("深圳市");
		HandInOrder2Activity order = handInRice();
		// With no stored address, handing in is refused by a toast, and the null check below
		// proves nothing was started.
		order.findViewById(R.id.button_handInOrder).performClick();
		assertEquals(order.getString(R.string.please_add_address), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(order).getNextStartedActivity());

		// Tapping the address opens the service address list, where the shared helper adds a new
		// address and picks it.
		order.findViewById(R.id.textView_orderAddress).performClick();
		// The helper feeds the list's result back into this order screen.
		MallOrderTest.addAndChooseAddress(order, "李四", PHONE, "海榕苑3栋502");

		order.findViewById(R.id.button_handInOrder).performClick();
		Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		GroupOrderPayActivity pay = Robolectric.buildActivity(GroupOrderPayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		// The pay screen shows the picked address, while the stored one is still empty.
		assertEquals("海榕苑3栋502", text(pay, R.id.textView_address));
		assertEquals("余额支付", text(pay, R.id.checkBox_useBalance));
		double balance = balance(pay);
		pay.findViewById(R.id.checkBox_useBalance).performClick();
		pay.findViewById(R.id.button_pay).performClick();
		Backend.waitFor(() -> "支付成功".equals(title(ShadowDialog.getLatestDialog())));
		// The balance drops by exactly 45.9. It is read again from a fresh ticket pay screen,
		// since ticket and goods orders pay from the same balance.
		assertEquals(balance - 45.9, balance(handInTwoTickets()), 0.001);
	}

	/** The rice's 立即购买 on the home's 社区活动 page (opened as its grid option opens it), through the page's bridge. */
	private static HandInOrder2Activity handInRice() {
		// Opens the activity page URL and title through a WebIntentEntity, with isHidePanel set.
		CommonWebViewActivity2 page = Robolectric.buildActivity(CommonWebViewActivity2.class, new Intent().putExtra("isHidePanel", true)
				.putExtra("webIntentEntity", new WebIntentEntity(UrlData.SERVER_URL + "html5/app/activity.html?eid=1", "社区活动"))).setup().get();
		// Unlike buy(), this reads this page's loaded URL and takes its second toGroupBuyOrder
		// link (index 1).
		new LeGouJsObject(page).toGroupBuyOrder(link(Backend.loadedUrl(page), "toGroupBuyOrder", 1)[0]);
		return Robolectric.buildActivity(HandInOrder2Activity.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	/** The balance the pay screen offers ("可用余额￥200.0"). */
	private static double balance(GroupOrderPayActivity pay) {
		// substring(5) drops the five-character prefix 可用余额￥, so "可用余额￥200.0" gives 200.0. Any
		// other prefix length makes parseDouble throw NumberFormatException.
		return Double.parseDouble(text(pay, R.id.textView_useBalance).substring(5));
	}

	/**
	 * Returns null when there is no dialog yet or it has no title view, so waits can poll it
	 * before the result dialog appears.
	 */
	private static String title(Dialog dialog) {
		View view = dialog == null ? null : dialog.findViewById(R.id.textView_title);
		return view == null ? null : ((TextView) view).getText().toString();
	}
}
