/*
 * Robolectric tests of a steward order after booking. The waiting screen moves on to the
 * appointment once the server has the steward take the order. A served order is paid from the
 * balance, with or without a voucher, while failed payments leave it unpaid. A waiting order takes
 * a tip and is cancelled, and a repair order waits for a worker. Orders are booked through
 * HomeServiceTest.bookHourlyWorker, and ServiceApi.advance and RepairApi.accept move the server's
 * order forward, each returning whether the step took. Every test logs in with a city and a pay
 * password, then builds each screen from the intent its predecessor started.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.order.ServiceOrderActivity;
import com.dratavex.app.order.ServiceOrderDetailActivity;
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
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import standin.RepairApi;
import standin.ServiceApi;

import static com.dratavex.app.home.HomeServiceTest.bookHourlyWorker;
import static com.dratavex.app.home.HomeServiceTest.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: the steward takes a booked order, the appointment shows him, and the served order is paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAppointmentTest {

	private static final String PHONE = "13800002801"; // 300.00 on the balance and a voucher of 10.00 for hourly work (data.json)
	private static final String PAY_PASSWORD = "280128";

	/**
	 * Balance payments are confirmed in a password dialog, so a pay password is set for the member
	 * before each test.
	 */
	@Before
	public void loggedInWithAPayPassword() throws IOException {
		Backend.logInMember(PHONE, "secret2801");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
		Backend.setPayPassword(PAY_PASSWORD);
	}

	/** A steward's order booked through the hourly form, waited for until the steward takes it: its appointment. */
	private static MyServiceAppointmentActivity takenAppointment() {
		// Booking returns the order screen, whose intent carries the new order's id under
		// "orderid".
		String id = bookHourlyWorker(new Intent()).getIntent().getStringExtra("orderid");
		HourlyServiceAppointmentActivity waiting = Robolectric.buildActivity(HourlyServiceAppointmentActivity.class,
				new Intent().putExtra("orderid", id).putExtra("type", "1")).setup().get();
		// The first advance makes the steward take the order, which the waiting screen's polling
		// then notices.
		assertTrue(ServiceApi.advance(Backend.server(), id));
		// Idling the main looper for five seconds lets one poll run, so the waiting screen starts
		// the appointment screen.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the screen looks every 5 s
		MyServiceAppointmentActivity appointment = Robolectric.buildActivity(MyServiceAppointmentActivity.class,
				next(waiting, MyServiceAppointmentActivity.class)).setup().get();
		// The steward's name appears only after the appointment's detail request has answered.
		Backend.waitFor(() -> text(appointment, R.id.textView_name).equals("张管家"));
		return appointment;
	}

	/** The pay screen of the appointment once its balance and its pay types have come. */
	private static ServiceConfirmPayActivity payScreen(MyServiceAppointmentActivity appointment) {
		// The pay button starts the pay screen, which is then built from that started intent.
		appointment.findViewById(R.id.button_pay).performClick();
		ServiceConfirmPayActivity pay = Robolectric.buildActivity(ServiceConfirmPayActivity.class,
				next(appointment, ServiceConfirmPayActivity.class)).setup().get();
		// The balance answer must have arrived. The pay-types answer either fills payTypes or
		// shows the unsupported-business toast, and either result ends the wait.
		Backend.waitFor(() -> pay.balance != null && (pay.payTypes != null || ShadowToast.showedToast("不支持的业务"))); // both answers in
		return pay;
	}

	private static void payFromTheBalance(ServiceConfirmPayActivity pay, String password) {
		// Checking the balance option and submitting opens the pay-password dialog.
		pay.balanceCheck.setChecked(true);
		pay.findViewById(R.id.button_confirm_submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) dialog.findViewById(R.id.view_password)).editText.setText(password);
		dialog.findViewById(R.id.button_right).performClick();
		// Idles the main looper for a second so that work posted after the password is confirmed
		// can run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void aServedAppointmentIsPaidFromTheBalance() {
		MyServiceAppointmentActivity appointment = takenAppointment();
		String id = appointment.getIntent().getStringExtra("orderid");
		// The second advance marks the order as served, the state in which it can be paid.
		assertTrue(ServiceApi.advance(Backend.server(), id)); // served
		ServiceConfirmPayActivity pay = payScreen(appointment);
		// The balance shown before paying is the base for the deduction checked at the end.
		BigDecimal before = new BigDecimal(pay.balance);
		payFromTheBalance(pay, PAY_PASSWORD);
		Backend.waitFor(pay::isFinishing);

		ServiceConfirmPaySuccessActivity paid = Robolectric.buildActivity(ServiceConfirmPaySuccessActivity.class,
				next(pay, ServiceConfirmPaySuccessActivity.class)).setup().get();
		assertEquals("余额支付", text(paid, R.id.textView_pay_type));
		// The order's full 90.00 is paid from the balance, since no voucher was chosen.
		assertEquals("￥90.00", text(paid, R.id.textView_pay_money));
		paid.findViewById(R.id.button_orderDetail).performClick();
		ServiceOrderDetailActivity order = Robolectric.buildActivity(ServiceOrderDetailActivity.class,
				next(paid, ServiceOrderDetailActivity.class)).setup().get();
		// After payment the order's detail reaches the completed-trade state.
		Backend.waitFor(() -> text(order, R.id.textView_dingdan_state).equals("交易成功"));

		// A new pay screen on the same intent reloads the balance from the server, so the
		// deduction is checked against server state and not the old screen.
		ServiceConfirmPayActivity again = Robolectric.buildActivity(ServiceConfirmPayActivity.class, pay.getIntent()).setup().get();
		Backend.waitFor(() -> again.balance != null);
		// For example, a balance of 300.00 before payment must read 210.00 afterwards.
		assertEquals(before.subtract(new BigDecimal("90")), new BigDecimal(again.balance));
	}

	@Test
	public void aVoucherLowersWhatTheBalancePays() {
		MyServiceAppointmentActivity appointment = takenAppointment();
		assertTrue(ServiceApi.advance(Backend.server(), appointment.getIntent().getStringExtra("orderid")));
		ServiceConfirmPayActivity pay = payScreen(appointment);
		BigDecimal before = new BigDecimal(pay.balance);
		// Opens the voucher list; this member is expected to hold exactly one voucher that
		// applies.
		pay.findViewById(R.id.textView_useKimsSecurities).performClick();
		KimsSecuritiesActivity vouchers = Robolectric.buildActivity(KimsSecuritiesActivity.class,
				next(pay, KimsSecuritiesActivity.class)).setup().get();
		Backend.waitFor(() -> vouchers.listView.getAdapter().getCount() == 1);
		vouchers.listView.performItemClick(null, 0, 0);
		// The voucher list's result intent is handed back to the pay screen with result code 0.
		shadowOf(pay).receiveResult(new Intent(pay, KimsSecuritiesActivity.class), 0, shadowOf(vouchers).getResultIntent());
		// 90 less the 10.00 voucher leaves 80, which this label shows with a single decimal as
		// 80.0.
		assertEquals("80.0", text(pay, R.id.textView_need_pay));
		payFromTheBalance(pay, PAY_PASSWORD);
		ServiceConfirmPaySuccessActivity paid = Robolectric.buildActivity(ServiceConfirmPaySuccessActivity.class,
				next(pay, ServiceConfirmPaySuccessActivity.class)).setup().get();
		// A voucher together with the balance is reported as a combined pay type.
		assertEquals("代金券+余额支付", text(paid, R.id.textView_pay_type));
		ServiceConfirmPayActivity again = Robolectric.buildActivity(ServiceConfirmPayActivity.class, pay.getIntent()).setup().get();
		Backend.waitFor(() -> again.balance != null);
		// Only 80 leaves the balance; the voucher covers the other 10.
		assertEquals(before.subtract(new BigDecimal("80")), new BigDecimal(again.balance));
	}

	@Test
	public void aVoucherTakenOffAgainStaysOffTheOrder() {
		MyServiceAppointmentActivity appointment = takenAppointment();
		String id = appointment.getIntent().getStringExtra("orderid");
		assertTrue(ServiceApi.advance(Backend.server(), id));
		ServiceConfirmPayActivity pay = payScreen(appointment);
		pay.findViewById(R.id.textView_useKimsSecurities).performClick();
		KimsSecuritiesActivity vouchers = Robolectric.buildActivity(KimsSecuritiesActivity.class,
				next(pay, KimsSecuritiesActivity.class)).setup().get();
		Backend.waitFor(() -> vouchers.listView.getAdapter().getCount() == 1);
		vouchers.listView.performItemClick(null, 0, 0);
		shadowOf(pay).receiveResult(new Intent(pay, KimsSecuritiesActivity.class), 0, shadowOf(vouchers).getResultIntent());
		pay.findViewById(R.id.textView_useKimsSecurities).performClick(); // takes the voucher off again
		// WeChat Pay is chosen so that the payment fails and the order stays unpaid, with no
		// voucher attached.
		pay.weChatCheck.setChecked(true);
		pay.findViewById(R.id.button_confirm_submit).performClick();
		Backend.waitFor(() -> ShadowToast.showedToast("支付失败")); // WeChat Pay answers unpaid

		// A fresh detail screen for the same order reads its state from the server.
		ServiceOrderDetailActivity order = Robolectric.buildActivity(ServiceOrderDetailActivity.class,
				new Intent().putExtra("orderid", id).putExtra("type", "1")).setup().get();
		Backend.waitFor(() -> text(order, R.id.textView_dingdan_state).equals("待付款"));
		order.findViewById(R.id.button_pay).performClick();
		// The pay screen opened from the detail shows the amount the server now holds for the
		// order.
		ServiceConfirmPayActivity again = Robolectric.buildActivity(ServiceConfirmPayActivity.class,
				next(order, ServiceConfirmPayActivity.class)).setup().get();
		assertEquals("90.00", text(again, R.id.textView_need_pay)); // not 80.0: the voucher stays unused
	}

	@Test
	public void anUnservedOrderAWrongPayPasswordAndAlipayLeaveItUnpaid() {
		MyServiceAppointmentActivity appointment = takenAppointment();
		String id = appointment.getIntent().getStringExtra("orderid");
		ServiceConfirmPayActivity early = payScreen(appointment);
		// Paying before the order is served is refused, and a toast says the order cannot be paid
		// yet.
		payFromTheBalance(early, PAY_PASSWORD);
		Backend.waitFor(() -> ShadowToast.showedToast("订单还不能支付"));

		assertTrue(ServiceApi.advance(Backend.server(), id));
		// After the order is marked served, a fresh pay screen on the same intent picks up its
		// payable state.
		ServiceConfirmPayActivity pay = Robolectric.buildActivity(ServiceConfirmPayActivity.class, early.getIntent()).setup().get();
		Backend.waitFor(() -> pay.balance != null);
		// A wrong pay password is refused with its own toast.
		payFromTheBalance(pay, "999999");
		Backend.waitFor(() -> ShadowToast.showedToast("支付密码错误"));
		pay.alipayCheck.setChecked(true);
		pay.findViewById(R.id.button_confirm_submit).performClick();
		// An Alipay attempt also fails, and each of these failures leaves the pay screen open.
		Backend.waitFor(() -> ShadowToast.showedToast("支付失败"));
		assertFalse(pay.isFinishing());

		// The title bar's back button asks whether to leave the order unpaid.
		pay.findViewById(R.id.imageButton_titleBarLeft).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick(); // 确定: pay later
		// Building the order list from the intent the pay screen started confirms that the list
		// was started before the pay screen finished.
		Robolectric.buildActivity(ServiceOrderActivity.class, next(pay, ServiceOrderActivity.class)).setup();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aWaitingOrderTakesATipAndIsCancelled() {
		// No advance is made here, so the order stays in its waiting state.
		String id = bookHourlyWorker(new Intent()).getIntent().getStringExtra("orderid");
		HourlyServiceAppointmentActivity waiting = Robolectric.buildActivity(HourlyServiceAppointmentActivity.class,
				new Intent().putExtra("orderid", id).putExtra("type", "1")).setup().get();
		View tip = waiting.findViewById(R.id.textView_tip1);
		// Tipping asks for confirmation first; once the server accepts, the tip view becomes
		// selected.
		tip.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick(); // 确定
		Backend.waitFor(tip::isSelected);
		// The title bar's right button asks whether to cancel the order, and that dialog's left
		// button confirms.
		waiting.findViewById(R.id.textView_titleBarRight).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick(); // 确定取消
		Backend.waitFor(waiting::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// The controller is kept so that a later new intent can be delivered to the same open
		// detail screen.
		ActivityController<ServiceOrderDetailActivity> orderScreen = Robolectric.buildActivity(ServiceOrderDetailActivity.class,
				new Intent().putExtra("orderid", id).putExtra("type", "1")).setup();
		Backend.waitFor(() -> text(orderScreen.get(), R.id.textView_dingdan_state).equals("已取消"));

		String next = bookHourlyWorker(new Intent()).getIntent().getStringExtra("orderid");
		orderScreen.newIntent(new Intent().putExtra("orderid", next).putExtra("type", "1")); // the open detail is handed another order
		// The second booking is still waiting for a steward, so the reused detail screen must show
		// its pending-confirmation state.
		Backend.waitFor(() -> text(orderScreen.get(), R.id.textView_dingdan_state).equals("待确认"));
	}

	@Test
	public void aRepairOrderWaitsForTheOfficesWorker() {
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setVerifyYezhu("0");
		RepairsOnlineActivity form = Robolectric.buildActivity(RepairsOnlineActivity.class).setup().get();
		// The type pickers list the repair types, so the form must finish loading them before a
		// picker is opened.
		Backend.waitFor(() -> form.repairTypeNames != null);
		// Each of the two pickers opens a popup, and its OK button accepts the popup's initial
		// choice.
		for (int field : new int[] { R.id.textView_choose_repairs_online_type, R.id.textView_choose_repairs_online_project_type }) {
			form.findViewById(field).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_ok).performClick();
		}
		((EditText) form.findViewById(R.id.editText_describe)).setText("厨房灯不亮");
		// The appointment date is set to tomorrow through HomeServiceTest's helper.
		HomeServiceTest.pickTomorrow(form);
		((EditText) form.findViewById(R.id.editText_contact)).setText("陈女士");
		((EditText) form.findViewById(R.id.editText_phone)).setText(PHONE);
		((EditText) form.findViewById(R.id.editText_address_detail)).setText("2栋301");
		form.findViewById(R.id.button_appointment).performClick();
		// Booking starts the repair waiting screen, and its intent carries the order id.
		Intent waitingIntent = next(form, HourlyServiceAppointment2Activity.class);

		HourlyServiceAppointment2Activity waiting = Robolectric.buildActivity(HourlyServiceAppointment2Activity.class, waitingIntent).setup().get();
		// The office's worker accepts the repair order on the server.
		assertTrue(RepairApi.accept(Backend.server(), waitingIntent.getStringExtra("orderid")));
		// Five seconds of idle lets the waiting screen's poll see the accepted order and start the
		// appointment screen.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		MyServiceAppointment2Activity appointment = Robolectric.buildActivity(MyServiceAppointment2Activity.class,
				next(waiting, MyServiceAppointment2Activity.class)).setup().get();
		Backend.waitFor(() -> text(appointment, R.id.textView_name).equals("王师傅"));
		// an answer with no service time still shows the worker
		new MyServiceAppointment2DetailHandler(appointment).onSuccess("{\"status\":\"0\",\"list\":{\"name\":\"李师傅\",\"card\":\"7\",\"stime\":\"\"}}");
		assertEquals("李师傅", text(appointment, R.id.textView_name));
	}
}
