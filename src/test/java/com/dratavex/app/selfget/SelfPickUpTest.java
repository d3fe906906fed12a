/*
 * Pays self pick-up vegetable orders through the stations page reached from the mine tab. Each
 * test logs in the member, sets a pay password and opens the page. It then calls the page's
 * JavaScript bridge with an order made through VegetableApi, and the bridge starts the pay screen
 * for result, which is built from that intent. One test pays with the right password, hands the
 * result back and checks the success URL, then sees a lower balance on the next order. The other
 * covers too little balance, a wrong password and cancelling.
 */
package com.dratavex.app.selfget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.selfget.entity.SellVegetableJsObject;
import com.dratavex.widget.SecurityPasswordEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import standin.VegetableApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61: a self pick-up vegetable order that the stations' web page hands on is paid from the balance with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class SelfPickUpTest {

	private static final String PHONE = "13800006101"; // 20.00 on the balance (data.json)

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret6101");
		// Set before each test, so the password dialog has a known value to accept.
		Backend.setPayPassword("610161");
	}

	/** The stations' page from the mine tab's entry, once the tab has the member's balance. */
	private static SellVegetableWebViewActivity stations() {
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// The entry is tapped only once the mine tab shows the balance text.
		Backend.waitFor(() -> ((TextView) frame.findViewById(R.id.tv_mine_balance)).getText().toString().startsWith("\uffe5"));
		frame.findViewById(R.id.relativeLayout_redPacket).performClick();
		// The tap records the stations page's intent, and the page is then built from it by hand.
		Intent page = shadowOf(frame).getNextStartedActivity();
		assertEquals(SellVegetableWebViewActivity.class.getName(), page.getComponent().getClassName());
		return Robolectric.buildActivity(SellVegetableWebViewActivity.class, page).setup().get();
	}

	/** The page's last call of the pay screen. */
	private static ShadowActivity.IntentForResult handedOn;

	/** The page orders the goods and hands the order to the app through its bridge: the pay screen, with the pay types, balance and time left. */
	private static SelfGetOrderPayActivity pay(SellVegetableWebViewActivity page, String goodsId, int count) {
		((SellVegetableJsObject) shadowOf(page.webView).getJavascriptInterface("estate"))
				.shucaipay(VegetableApi.order(Backend.server(), PHONE, "901", goodsId, count));
		// Kept in a field, because each test later hands the pay screen's result back against this
		// intent.
		handedOn = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(SelfGetOrderPayActivity.class.getName(), handedOn.intent.getComponent().getClassName());
		SelfGetOrderPayActivity pay = Robolectric.buildActivity(SelfGetOrderPayActivity.class, handedOn.intent).setup().get();
		// The pay screen fills its pay types, balance and time after loading, so all three are
		// awaited.
		Backend.waitFor(() -> pay.rlPayTypeThree.getVisibility() == View.VISIBLE && pay.tvBalance.getText().length() > 0
				&& pay.tvTime.getText().length() > 0);
		return pay;
	}

	private static void payWith(SelfGetOrderPayActivity pay, String password) {
		// rlPayTypeThree is the pay type used here to pay from the balance.
		pay.rlPayTypeThree.performClick();
		pay.btnConfirmPay.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) dialog.findViewById(R.id.view_password)).editText.setText(password);
		dialog.findViewById(R.id.button_right).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the password dialog's delayed keyboard
	}

	@Test
	public void anOrderFromTheStationsPageIsPaidFromTheBalance() throws IOException {
		SellVegetableWebViewActivity page = stations();
		SelfGetOrderPayActivity pay = pay(page, "9011", 2);
		// Two of goods 9011 cost 7.00, which is 3.50 each.
		assertEquals("￥7.00", pay.tvActualMoney.getText().toString());
		// The balance shows the 20.00 the member starts with.
		assertEquals("（￥20.0）", pay.tvBalance.getText().toString());
		// Only the leading digits are fixed, allowing for time passing between ordering and
		// reading.
		assertTrue(pay.tvTime.getText().toString().matches("1[45]:\\d\\d"));
		payWith(pay, "610161");
		Backend.waitFor(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// Nothing delivers the result by itself. Passing it to the page is what makes the page
		// load the result URL.
		shadowOf(page).receiveResult(handedOn.intent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
		// The loaded URL ends with the price and the pid from the pay screen's result intent.
		assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("&price=7.00&pid=" + shadowOf(pay).getResultIntent().getStringExtra("pid")));
		// Fetching that URL must show the paid order with its pid and amount.
		assertTrue(Backend.fetch(shadowOf(page.webView).getLastLoadedUrl()).contains("支付成功：订单" + shadowOf(pay).getResultIntent().getStringExtra("pid") + "，7.00元"));

		// 20.00 minus the 7.00 just paid leaves 13.0 on the next order's screen.
		assertEquals("（￥13.0）", pay(page, "9011", 1).tvBalance.getText().toString());
	}

	private static void waitForDialog(String message) {
		// The latest dialog may be another one, or may lack a message view, so each part is
		// checked before the text is compared.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null
				&& message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_message)).getText().toString()));
	}

	@Test
	public void tooLittleBalanceOrAWrongPayPasswordLeavesTheOrderUnpaidAndCancellingReloadsThePage() {
		SellVegetableWebViewActivity page = stations();
		SelfGetOrderPayActivity tooDear = pay(page, "9012", 2); // 24.00
		tooDear.rlPayTypeThree.performClick();
		tooDear.btnConfirmPay.performClick();
		// The 24.00 order is more than the 20.00 balance, so confirming stops at the low-balance
		// message.
		waitForDialog("余额不足");

		SelfGetOrderPayActivity pay = pay(page, "9011", 1);
		payWith(pay, "111111");
		// With the wrong password the order stays unpaid, and the pay screen shows the error
		// dialog.
		waitForDialog("支付密码错误");
		// Back after the failed payment asks for confirmation before cancelling.
		pay.onBackPressed();
		waitForDialog("确定要取消支付吗？");
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		// Confirming ends the pay screen with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		shadowOf(page).receiveResult(handedOn.intent, Activity.RESULT_CANCELED, null);
		// A cancelled result makes the page reload exactly once.
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());
	}
}
