/*
 * Robolectric tests of the bill screens against the Backend test helper: the room list, this
 * month's bill and its lines, paying from the balance, refusals, the power rates, and the
 * SOAP-backed property office fees. Three members are registered once and each test logs in the
 * one it needs. The helpers run in order for a payment. payScreen builds the payment screen, waits
 * for the balance, chooses it and confirms. enterPayPassword then types the password and advances
 * the clock past the dialog's delay. nextStarted and dialogView wait for the screen or dialog view
 * the app produces and return it.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.JiaoFeiWebviewActivity;
import com.dratavex.app.home.ZhangDanJiaoHuiActivity;
import com.dratavex.app.home.ZhangDanJiaoHuiInfoActivity;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.SecurityPasswordEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the member's rooms, this month's bill and its details, paying it from the balance; the power rates; the property office's fees (SOAP) and arrears. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

	private static final String OWNER = "13800001601"; // two rooms in 海榕苑, 500.00 on the balance (data.json)
	private static final String POOR_OWNER = "13800001602"; // one room, 10.00 on the balance
	private static final String JZY_OWNER = "13800001802"; // a room in 桂湾花园, whose office answers over SOAP
	private static final String PASSWORD = "secret1601";
	private static final String PAY_PASSWORD = "160116";
	/**
	 * Six digits, year then month; bill ids are built as "HR-1-102-" + THIS_MONTH, so the tests
	 * follow the current month.
	 */
	private static final String THIS_MONTH = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"));

	/**
	 * Static, so the members are registered in the first setup only and later tests reuse them
	 * while the class stays loaded.
	 */
	private static boolean registered;

	@Before
	public void membersExist() throws IOException {
		if (!registered) {
			Backend.registerMember(OWNER, PASSWORD);
			Backend.registerMember(POOR_OWNER, PASSWORD);
			Backend.registerMember(JZY_OWNER, PASSWORD);
			registered = true;
		}
	}

	/** The next screen of that class that the app starts (screens that other screens start on the way are passed over). */
	private static Intent nextStarted(Activity activity, Class<?> screen) {
		// A one-element array lets the lambda store the intent it finds, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		Backend.waitFor(() -> {
			// Takes started intents one at a time and drops each whose component is another class.
			// It stops at the first match or when none remain, and the next wait round looks
			// again.
			for (Intent started; next[0] == null && (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				next[0] = screen.getName().equals(started.getComponent().getClassName()) ? started : null;
			}
			return next[0] != null;
		});
		return next[0];
	}

	/** The dialog on top once it shows the view, as the user sees it. */
	private static View dialogView(int id) {
		View[] view = new View[1];
		Backend.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Only a dialog that is showing counts, and the view must also be shown, so a dialog
			// still building or already dismissed is passed over.
			view[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
			return view[0] != null && view[0].isShown();
		});
		return view[0];
	}

	/** Pays the bill of the intent from the balance, once the balance (any, when null) shows, up to the password. */
	private static BillPaymentActivity payScreen(Intent intent, String balance) {
		BillPaymentActivity pay = Robolectric.buildActivity(BillPaymentActivity.class, intent).setup().get();
		// With "500.00" the text must start with "（余额￥500.00）"; with null the prefix is just
		// "（余额￥", which any balance matches.
		Backend.waitFor(() -> text(pay, R.id.textView_balance).startsWith("（余额￥" + (balance == null ? "" : balance + "）")));
		pay.findViewById(R.id.checkBox_balance).performClick();
		pay.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		// The confirm dialog's left button pays; the password dialog that follows is left to
		// enterPayPassword.
		dialogView(R.id.button_left).performClick(); // 支付
		return pay;
	}

	/** Types the pay password into its dialog and confirms; the dialog answers 800 ms later. */
	private static void enterPayPassword(String password) {
		((SecurityPasswordEditText) dialogView(R.id.view_password)).editText.setText(password);
		dialogView(R.id.button_right).performClick();
		// One second covers the dialog's 800 ms delay, so its answer has run by the time this
		// returns.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void roomsBillDetailAndPayingFromTheBalance() {
		Backend.logIn(OWNER, PASSWORD);
		Backend.setPayPassword(PAY_PASSWORD);

		// "0" keeps 海榕苑's own office, not the SOAP one, as the source of the bills below.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setIsJzy("0"); // 海榕苑's office, as choosing the community keeps it
		BillRoomListActivity rooms = HomeTabTest.module(HomeTabTest.homeTab(2), "账单缴费", BillRoomListActivity.class);
		Backend.waitFor(() -> rooms.roomList != null && rooms.roomList.size() == 2);
		// Position 0 is the header, so 1 is the first of the member's two rooms.
		rooms.listView.performItemClick(null, 1, 0); // row 0 is the header
		Intent roomIntent = nextStarted(rooms, BillPaymentzActivity.class);
		
		ActivityController<BillPaymentzActivity> billsScreen = Robolectric.buildActivity(BillPaymentzActivity.class, roomIntent).setup();
		Backend.waitFor(() -> text(billsScreen.get(), R.id.textView_totalMoney).equals("￥236.50元"));
		// recreate() tears the screen down and rebuilds it with the same intent; the total must
		// come back as the same 236.50.
		BillPaymentzActivity bills = billsScreen.recreate().get(); // turning the phone keeps the chosen room's bill
		Backend.waitFor(() -> text(bills, R.id.textView_totalMoney).equals("￥236.50元"));
		bills.findViewById(R.id.button_serch).performClick();

		BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, nextStarted(bills, BillDetailActivity.class)).setup().get();
		assertEquals("总计：￥236.50", text(detail, R.id.TextView_total));
		assertEquals("海榕苑", text(detail, R.id.BillDetail_Easte_Name));
		// This month's bill for the room has three lines, together 236.50.
		assertEquals(3, ((android.widget.ListView) detail.findViewById(R.id.lv_zhandan)).getAdapter().getCount());
		detail.findViewById(R.id.textView_titleBarRight).performClick();

		BillPaymentActivity pay = payScreen(nextStarted(detail, BillPaymentActivity.class), "500.00");
		enterPayPassword(PAY_PASSWORD);
		Backend.waitFor(pay::isFinishing);
		assertEquals("缴费成功", ShadowToast.getTextOfLatestToast());

		BillPaymentzActivity again = Robolectric.buildActivity(BillPaymentzActivity.class, roomIntent).setup().get();
		Backend.waitFor(() -> again.findViewById(R.id.button_payment_OK).getVisibility() == View.VISIBLE);
		BillPaymentActivity after = Robolectric.buildActivity(BillPaymentActivity.class).setup().get();
		// The balance after paying is 500.00 − 236.50 = 263.50; a new payment screen with no
		// intent is enough to show it.
		Backend.waitFor(() -> text(after, R.id.textView_balance).equals("（余额￥263.50）"));
	}

	@Test
	public void tooLittleBalanceOrAWrongPayPasswordIsRefused() {
		Backend.logIn(POOR_OWNER, PASSWORD);
		// A 212.00 bill against a 10.00 balance is refused before any password, with a 余额不足
		// message, and the screen stays open.
		BillPaymentActivity poor = payScreen(new Intent().putExtra("flag", "billdetail")
				.putExtra("id", "HR-1-102-" + THIS_MONTH).putExtra("total", "212.00"), "10.00");
		assertTrue(((TextView) dialogView(R.id.textView_message)).getText().toString().contains("余额不足"));
		assertFalse(poor.isFinishing());

		Backend.logIn(OWNER, PASSWORD);
		Backend.setPayPassword(PAY_PASSWORD);
		String lastMonth = YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM"));
		// Last month's bill of room 101; the balance is not checked here (null), only that the
		// wrong password 999999 is refused.
		BillPaymentActivity pay = payScreen(new Intent().putExtra("flag", "billdetail")
				.putExtra("id", "HR-1-101-" + lastMonth).putExtra("total", "231.20"), null);
		enterPayPassword("999999");
		Backend.waitFor(() -> "您输入的支付密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void powerRatesOpenFromTheOtherPaymentsTab() {
		Backend.logIn(OWNER, PASSWORD);
		BillPaymentzActivity bills = Robolectric.buildActivity(BillPaymentzActivity.class).setup().get();
		// The second tab holds the other payments, where the power-rate button lives.
		bills.findViewById(R.id.pay_fl_tab1).performClick();
		bills.findViewById(R.id.button_powerRate).performClick();
		BillPowerRateActivity power = Robolectric.buildActivity(BillPowerRateActivity.class, nextStarted(bills, BillPowerRateActivity.class)).setup().get();
		power.findViewById(R.id.linearLayout_next).performClick();
		// The test passes once the info screen has been started from the rates screen.
		nextStarted(power, BillPowerRateInfoActivity.class);
	}

	@Test
	public void propertyOfficeFeesOfTheMonthAndTheirLines() {
		Backend.logIn(JZY_OWNER, PASSWORD);
		ZhangDanJiaoHuiActivity fees = Robolectric.buildActivity(ZhangDanJiaoHuiActivity.class,
				new Intent().putExtra("title", "账单缴费")).setup().get();
		// 244.00 is this month's fee from the office; it is not yet paid, so the button reads 未缴清.
		Backend.waitFor(() -> text(fees, R.id.tv_totalmoney_zd).equals("￥244.00元"));
		assertEquals("未缴清", text(fees, R.id.btn_jiaofei));
		// 485.00 is the arrears over both months, so 485.00 − 244.00 = 241.00 is still owed for
		// the earlier month.
		Backend.waitFor(() -> text(fees, R.id.tv_qianfei).equals("485.00")); // the arrears of both months, paid on the office's Alipay page
		fees.findViewById(R.id.btn_jiao).performClick();
		JiaoFeiWebviewActivity alipay = Robolectric.buildActivity(JiaoFeiWebviewActivity.class, nextStarted(fees, JiaoFeiWebviewActivity.class)).setup().get();
		// The payment page's URL carries the full arrears, not just this month's fee.
		assertTrue(shadowOf((WebView) alipay.findViewById(R.id.alipay_wv)).getLastLoadedUrl().contains("WIDtotal_fee=485.00"));
		fees.findViewById(R.id.ll_zhangdan).performClick();

		ZhangDanJiaoHuiInfoActivity lines = Robolectric.buildActivity(ZhangDanJiaoHuiInfoActivity.class, nextStarted(fees, ZhangDanJiaoHuiInfoActivity.class)).setup().get();
		Backend.waitFor(() -> text(lines, R.id.renmingbi).equals("¥244.00"));
		assertEquals("未缴清", text(lines, R.id.yijiaoqing));
	}
}
