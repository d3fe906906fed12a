/*
 * Drives the phone top-up flow against the test backend: a logged-in member opens the recharge
 * centre, picks the first amount and reaches its pay screen, which the two tests then pay or
 * refuse. The helpers must run in order, centre() before topUp30(), because the amount rows exist
 * only after the centre has laid out and its adapter has been set. Reopening a pay screen after a
 * successful payment reads the balance with the deduction applied.
 */
package com.dratavex.app.lifeSteward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static com.dratavex.app.lifeSteward.LifeStewardTest.dialog;
import static com.dratavex.app.lifeSteward.LifeStewardTest.layOut;
import static com.dratavex.Backend.next;
import static com.dratavex.app.lifeSteward.LifeStewardTest.payWith;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J64: the recharge centre tops up the member's phone: an amount is chosen and paid from the balance; Alipay leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest {

	private static final String PHONE = "13800006401"; // 100.00 on the balance (data.json)

	@Before
	public void loggedIn() throws IOException {
		// Every test starts logged in with this pay password, which payWith later types on the pay
		// screen.
		Backend.logInWithPayPassword(PHONE, "640164");
	}

	/** The recharge centre with the member's number, its carrier and the amounts on sale. */
	private static RechargeCentreActivity centre() {
		RechargeCentreActivity centre = Robolectric.buildActivity(RechargeCentreActivity.class).setup().get();
		layOut(centre);
		RecyclerView amounts = centre.findViewById(R.id.ry_view);
		// Both the amounts adapter and the carrier hint arrive from the server, so the wait holds
		// until each has been set.
		Backend.waitFor(() -> amounts.getAdapter() != null && "中国移动（不在通讯录）".equals(text(centre, R.id.tv_hint)));
		// The number field shows the logged-in number grouped 3-4-4 with spaces.
		assertEquals("138 0000 6401", text(centre, R.id.et_phone));
		return centre;
	}

	/** Chooses the first amount (30元 for 29.90): its pay screen. */
	private static RechargeCentrePayActivity topUp30(RechargeCentreActivity centre) {
		layOut(centre);
		RecyclerView amounts = centre.findViewById(R.id.ry_view);
		amounts.getChildAt(0).findViewById(R.id.ll_parent).performClick();
		RechargeCentrePayActivity pay = next(centre, RechargeCentrePayActivity.class);
		// The pay screen loads its data after starting. Waiting until the loading view is hidden
		// keeps later taps from landing on a half-filled screen.
		Backend.waitFor(() -> pay.findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE);
		return pay;
	}

	@Test
	public void aTopUpIsPaidFromTheBalanceAfterAlipayLeftItUnpaid() {
		RechargeCentreActivity centre = centre();
		RechargeCentrePayActivity pay = topUp30(centre);
		assertEquals(29.90, pay.getIntent().getDoubleExtra("pay_price", 0), 0.001);
		pay.findViewById(R.id.rb_alipay_pay).performClick();
		pay.findViewById(R.id.bt_pay).performClick();
		Backend.waitFor(() -> dialog(pay.getString(R.string.pay_failed)) != null);
		payWith(pay, "640164");
		Backend.waitFor(pay::isFinishing);
		assertEquals(pay.getString(R.string.recharge_success2), ShadowToast.getTextOfLatestToast());
		// Opening the pay screen again reads its private balance field: 100.00 on the balance
		// minus the 29.90 paid leaves 70.10.
		assertEquals(70.10, (double) ReflectionHelpers.getField(topUp30(centre), "balance"), 0.001);
	}

	@Test
	public void aWrongNumberAndAWrongPayPasswordAreRefused() {
		RechargeCentreActivity centre = centre();
		RechargeCentrePayActivity pay = topUp30(centre);
		payWith(pay, "111111");
		Backend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		((EditText) centre.findViewById(R.id.et_phone)).setText("12000006401");
		// Changing the number to one the centre rejects replaces the carrier hint with its
		// wrong-number message.
		Backend.waitFor(() -> "号码有误，请输入正确的手机号码".equals(text(centre, R.id.tv_hint)));
	}
}
