/*
 * Robolectric tests of the parking screens. They add cars with an on-screen plate keyboard,
 * certify a plate with an SMS code, lock and unlock it, pay a stay or renew a month card through
 * the Alipay SDK's PayTask, and read and delete payment records. The other tests cover wrong
 * plates, wrong codes, failed loads and closed screens. ParkingHomeActivity is driven through its
 * ActivityController, and pausing then resuming it makes it reload. Each later screen is built
 * with Backend.next. PayTask's payment-made flag decides whether an Alipay payment succeeds; tests
 * set it and it is cleared after each one.
 */
package com.dratavex.app.ketuo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.http.HttpRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.function.BooleanSupplier;

import standin.KetuoApi;

import static com.dratavex.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J75: Ketuo parking from its home: a member adds its cars, certifies a plate, locks it, pays a stay or renews a month card; the records list the payment. */
@RunWith(RobolectricTestRunner.class)
public class KetuoParkingTest {

	/**
	 * Runs after every test, including a failed one, so a flag set to true cannot make a later
	 * test's payment succeed.
	 */
	@After
	public void unpaid() {
		PayTask.setPaymentMade(false);
	}

	private static void typePlate(KetuoAddCarActivity adder, String plate) {
		// Each character is typed by clicking the keyboard key tagged with that character, so
		// every character in a plate needs a matching key.
		for (char c : plate.toCharArray()) {
			adder.keyboard.findViewWithTag(String.valueOf(c)).performClick();
		}
		// Confirm submits whatever the keyboard holds; a plate of the wrong format is refused with
		// a toast.
		adder.findViewById(R.id.button_cart_confirm).performClick();
	}

	/** A click on a bound view; ButterKnife takes the next one only after the main looper has run. */
	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the shown dialog that holds this text and clicks its right button, or its only one. */
	private static void answerDialog(String text) {
		// A dialog matches only while it is showing, has a button_left, and holds the text
		// somewhere in its decor view.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.button_left) != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The right button is used when it is visible; otherwise the left button is the dialog's
		// single button, as in the certification success notice.
		View right = dialog.findViewById(R.id.button_right);
		(right.getVisibility() == View.VISIBLE ? right : dialog.findViewById(R.id.button_left)).performClick();
	}

	/**
	 * A depth-first search for a TextView whose text contains the given text. A longer message
	 * still matches, and a tree with no such view returns false.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Waits as {@link Backend#waitFor} does, letting frames pass: the car gallery selects its car when it is laid out. */
	private static void waitLaidOut(BooleanSupplier condition) {
		Backend.waitFor(() -> {
			// Each poll moves the main looper clock on by 20 ms, so frame callbacks and any
			// selection made on layout run between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	private static ListAdapter records(KetuoParkingRecordActivity records, Class<?> tab) {
		// Each record tab is a fragment tagged with its class's simple name.
		View page = records.getSupportFragmentManager().findFragmentByTag(tab.getSimpleName()).getView();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// The ListView wraps its adapter to add headers; the wrapped adapter counts only the
		// records.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		Backend.waitFor(() -> rows.getCount() > 0);
		return rows;
	}

	@Test
	public void addCertifyLockAndPayAStay() throws IOException {
		Backend.logInMember("13800075001", "secret7501");
		ActivityController<ParkingHomeActivity> controller = Robolectric.buildActivity(ParkingHomeActivity.class).setup();
		ParkingHomeActivity home = controller.get();
		// The car count text fills in once the home's first load has answered.
		Backend.waitFor(() -> home.textViewAllCar.length() > 0);
		assertEquals(View.VISIBLE, home.addCarLayout.getVisibility());
		assertEquals("/120", home.textViewAllCar.getText().toString());

		home.buttonAddCar.performClick();
		// Backend.next builds and returns the screen the home just started.
		KetuoAddCarActivity adder = next(home, KetuoAddCarActivity.class);
		typePlate(adder, "粤B7501A");
		Backend.waitFor(adder::isFinishing);

		// Pausing and resuming makes the home reload, and the stay of the new car then shows in
		// the temporary card layout.
		controller.pause().resume();
		waitLaidOut(() -> home.temporaryCardLayout.getVisibility() == View.VISIBLE);
		String due = home.textViewDotNeedPay.getText().toString();
		// The due amount is kept so it can be compared with the payment screen and the record; it
		// must look like ￥12.00, with two decimals.
		assertTrue(due, due.matches("￥\\d+\\.00"));

		// locking asks for the plate's certification first: an SMS code to the phone on record
		home.shswitchviewTemporarycardClose.performClick();
		// The switch first shows a certification prompt, and its right button leads to the
		// certification screen.
		answerDialog("车牌认证提示");
		KetuoPlateNumberCertificationActivity certification = next(home, KetuoPlateNumberCertificationActivity.class);
		Backend.waitFor(() -> certification.textViewPhone.length() > 0);
		// The phone on record is shown masked, keeping its first three and last four digits.
		assertEquals("138****5001", certification.textViewPhone.getText().toString());
		certification.buttonGetAuthcode.performClick();
		// Waits until the server has recorded a code for that phone and the get-code button has
		// been disabled.
		Backend.waitFor(() -> Backend.server().lastSmsCode("13800075001") != null && !certification.buttonGetAuthcode.isEnabled());
		// The code the server recorded is typed back, so it is checked against the server's own
		// value.
		certification.editTextAuthcode.setText(Backend.server().lastSmsCode("13800075001"));
		certification.buttonConfirm.performClick();
		answerDialog("已通过认证");
		assertTrue(certification.isFinishing()); // its one button confirms and closes the screen

		// the label tells the car's state: 解锁 unlocked, 锁车 locked
		home.textViewTemporarycardClose.setText("");
		// The label was cleared just before, so waiting for 解锁 proves the reload after resume set
		// it, not a leftover value.
		controller.pause().resume();
		waitLaidOut(() -> "解锁".equals(home.textViewTemporarycardClose.getText().toString()));
		// Each switch click toggles the lock, and the label follows once the server answers.
		home.shswitchviewTemporarycardClose.performClick();
		Backend.waitFor(() -> "锁车".equals(home.textViewTemporarycardClose.getText().toString()));
		home.shswitchviewTemporarycardClose.performClick();
		Backend.waitFor(() -> "解锁".equals(home.textViewTemporarycardClose.getText().toString()));

		home.buttonOrderPlayment.performClick();
		KetuoOrderPlaymentActivity payment = next(home, KetuoOrderPlaymentActivity.class);
		// The payment screen's price must equal the due amount the home showed.
		Backend.waitFor(() -> payment.textViewPrice.getText().toString().equals(due));
		assertEquals("桂湾花园停车场", payment.textViewParkingName.getText().toString());
		// The click helper idles the main looper, so the bound confirm button accepts the next
		// click.
		click(payment.findViewById(R.id.view_alipay));
		payment.buttonConfirm.performClick();
		// With the payment-made flag unset the Alipay step fails, and a failure dialog shows.
		answerDialog("缴费失败");
		PayTask.setPaymentMade(true);
		// A second confirm on the same screen now succeeds, because the flag was set just before.
		payment.buttonConfirm.performClick();
		answerDialog("缴费成功");
		assertTrue(KetuoApi.paid(Backend.server(), "13800075001"));

		// A successful payment leads on to the records screen.
		KetuoParkingRecordActivity records = next(payment, KetuoParkingRecordActivity.class);
		ListAdapter rows = records(records, com.dratavex.app.ketuo.fragment.KetuoParkingRecordFragment.class);
		View row = rows.getView(0, null, null);
		// The first character of the row's amount is dropped before comparing, so the check holds
		// whatever currency sign the row uses.
		assertEquals(due, "￥" + ((TextView) row.findViewById(R.id.textViewPayMoney)).getText().toString().substring(1));
		assertEquals("支付宝支付", ((TextView) row.findViewById(R.id.textViewPayType)).getText().toString());
		records.findViewById(R.id.textView_titleBarRight).performClick(); // delete all
		answerDialog("确定删除全部吗");
		// Deleting all empties the list already shown.
		Backend.waitFor(() -> rows.getCount() == 0);
		// A new records screen reloads from the server, so an empty view here shows the deletion
		// lasted.
		KetuoParkingRecordActivity again = Robolectric.buildActivity(KetuoParkingRecordActivity.class, records.getIntent()).setup().get();
		// The stays tab's tag is its fragment class's simple name, written out as a literal.
		View empty = again.getSupportFragmentManager().findFragmentByTag("KetuoParkingRecordFragment").getView().findViewById(R.id.view_empty);
		Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE); // the server keeps them deleted

		// paid: the home counts the minutes left to leave
		controller.pause().resume();
		// After payment the pay button becomes INVISIBLE, and the time text starts with the
		// payment-time label.
		waitLaidOut(() -> home.buttonOrderPlayment.getVisibility() == View.INVISIBLE && home.textViewTime.getText().toString().startsWith("缴费时间"));
	}

	@Test
	public void monthCardRenewedFromTheCarsList() throws IOException {
		Backend.logInMember("13800075002", "secret7502");
		ActivityController<ParkingHomeActivity> controller = Robolectric.buildActivity(ParkingHomeActivity.class).setup();
		ParkingHomeActivity home = controller.get();
		Backend.waitFor(() -> home.textViewAllCar.length() > 0);
		home.textViewTitleBarRight.performClick();
		// The title bar's right button starts the cars list, which is built from that started
		// intent.
		ActivityController<KetuoMineActivity> cars = Robolectric.buildActivity(KetuoMineActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		KetuoMineActivity mine = cars.get();
		// The empty-state background shows while the member has no car.
		Backend.waitFor(() -> mine.findViewById(R.id.layout_bg).getVisibility() == View.VISIBLE);
		mine.buttonAddTheFirstOneCar.performClick();
		KetuoAddCarActivity adder = next(mine, KetuoAddCarActivity.class);
		typePlate(adder, "粤B7502M");
		Backend.waitFor(adder::isFinishing);
		cars.pause().resume();
		// Reads the wrapped adapter under the header rows, so the count covers cars only.
		ListAdapter rows = ((HeaderViewListAdapter) mine.lvRefreshView.getRefreshableView().getAdapter()).getWrappedAdapter();
		Backend.waitFor(() -> rows.getCount() == 1);
		View row = rows.getView(0, null, mine.lvRefreshView.getRefreshableView());
		// The row shows the plate split by two spaces after its first two characters.
		assertEquals("粤B  7502M", ((TextView) row.findViewById(R.id.textViewCarNumber)).getText().toString());
		// The cars screen is fully destroyed before the home is resumed.
		cars.pause().stop().destroy();

		controller.pause().resume();
		waitLaidOut(() -> home.monthCardLayout.getVisibility() == View.VISIBLE);
		// The expiry date is parsed from the text that follows the label prefix.
		LocalDate validTo = LocalDate.parse(home.textViewDotMonthCardValidTo.getText().toString().substring("到期日：".length()));
		// Days left is the whole number of days from today to expiry; today the 1st with expiry on
		// the 31st gives 30.
		assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), validTo)), home.textViewMonthCardDay.getText().toString());

		home.buttonMonthCardRenew.performClick();
		KetuoMonthCardRenewActivity renew = next(home, KetuoMonthCardRenewActivity.class);
		// One month costs 150.00, the price shown before any other choice.
		Backend.waitFor(() -> "￥150.00".equals(renew.textViewPrice.getText().toString()));
		GridView months = renew.findViewById(R.id.gridView_months);
		// The item at position 2 is three months, so the price becomes 3 × 150.00 = 450.00.
		months.performItemClick(months.getAdapter().getView(2, null, months), 2, 2);
		assertEquals("￥450.00", renew.textViewPrice.getText().toString());
		click(renew.findViewById(R.id.view_alipay));
		// The flag is set before confirming, so the first attempt succeeds.
		PayTask.setPaymentMade(true);
		renew.buttonConfirm.performClick();
		answerDialog("缴费成功");
		assertTrue(KetuoApi.paid(Backend.server(), "13800075002"));

		KetuoParkingRecordActivity records = next(renew, KetuoParkingRecordActivity.class);
		// The renewal tab's first record describes this renewal.
		View renewal = records(records, com.dratavex.app.ketuo.fragment.KetuoRenewalFragment.class).getView(0, null, null);
		assertEquals("3个月", ((TextView) renewal.findViewById(R.id.textViewPayDuration)).getText().toString());
		assertEquals("￥450.00", ((TextView) renewal.findViewById(R.id.textViewPayMoney)).getText().toString());
		// The new end date is the old expiry plus three months.
		assertEquals(validTo.plusMonths(3).toString(), ((TextView) renewal.findViewById(R.id.textViewEndTime)).getText().toString());

		controller.pause().resume();
		// After a reload the home shows the extended expiry too.
		waitLaidOut(() -> ("到期日：" + validTo.plusMonths(3)).equals(home.textViewDotMonthCardValidTo.getText().toString()));

		// the cars list deletes the car after asking
		KetuoMineActivity list = Robolectric.buildActivity(KetuoMineActivity.class).setup().get();
		Backend.waitFor(() -> list.lvRefreshView.getRefreshableView().getAdapter() != null); // set by the cars' answer
		// The adapter is read only after the cars' answer has set it.
		ListAdapter listed = ((HeaderViewListAdapter) list.lvRefreshView.getRefreshableView().getAdapter()).getWrappedAdapter();
		Backend.waitFor(() -> listed.getCount() == 1);
		// The delete control is clicked inside a freshly made row view.
		listed.getView(0, null, list.lvRefreshView.getRefreshableView()).findViewById(R.id.linearLayoutDelect).performClick();
		answerDialog("确定删除该车辆吗？");
		// Deleting the last car empties the list and brings back the empty-state background.
		Backend.waitFor(() -> listed.getCount() == 0 && list.findViewById(R.id.layout_bg).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aStayThatDidNotLoadIsNotPaidAndClosedScreensHearNoPayment() throws IOException {
		Backend.logInMember("13800075005", "secret7505");
		// The server has no stay recorded for this plate, so the load answers with a not-found
		// toast.
		Intent stay = new Intent().putExtra("parkid", "KT001").putExtra("card", "粤B7505A");
		ActivityController<KetuoOrderPlaymentActivity> controller = Robolectric.buildActivity(KetuoOrderPlaymentActivity.class, stay).setup();
		KetuoOrderPlaymentActivity payment = controller.get();
		Backend.waitFor(() -> "未查询到该车辆的停车记录".equals(ShadowToast.getTextOfLatestToast()));
		click(payment.findViewById(R.id.view_alipay));
		payment.buttonConfirm.performClick();
		assertEquals("获取数据异常", ShadowToast.getTextOfLatestToast()); // nothing to pay

		// a load that fails is told, once: the stay's screen closes, the home keeps what it shows
		HttpRequest load = new HttpRequest("", null);
		// One request tagged 0x111 goes to both screens' failure callbacks. The payment screen
		// finishes on it, while the home only shows the message.
		load.setRequestCode(0x111);
		payment.onRequestFailed(load, "请求失败，请稍后重试");
		assertTrue(payment.isFinishing());
		ParkingHomeActivity home = Robolectric.buildActivity(ParkingHomeActivity.class).setup().get();
		Backend.waitFor(() -> home.textViewAllCar.length() > 0);
		home.onRequestFailed(load, "车辆列表请求失败");
		assertEquals("车辆列表请求失败", ShadowToast.getTextOfLatestToast());

		// closed payment screens, the stay's and the month card's, leave no receiver for a payment's answer
		controller.pause().stop().destroy();
		// A month card screen is built with the stay's intent only so that it can be created and
		// then destroyed.
		Robolectric.buildActivity(KetuoMonthCardRenewActivity.class, stay).setup().pause().stop().destroy();
		// Once both screens are destroyed, no receiver may remain for the pay-back broadcast
		// action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.obtain.order.pay.back")).isEmpty());
	}

	@Test
	public void plateAndCertificationMistakesShowTheirMessages() throws IOException {
		Backend.logInMember("13800075003", "secret7503");
		KetuoAddCarActivity adder = Robolectric.buildActivity(KetuoAddCarActivity.class).setup().get();
		// A four-character plate is refused with the format toast.
		typePlate(adder, "粤B75");
		assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
		// Four deletes clear the four characters typed just before, so the full plate is typed
		// into an empty keyboard.
		for (int i = 0; i < 4; i++) {
			adder.keyboard.findViewWithTag("删").performClick();
		}
		typePlate(adder, "粤B7503A");
		Backend.waitFor(adder::isFinishing);
		KetuoAddCarActivity again = Robolectric.buildActivity(KetuoAddCarActivity.class).setup().get();
		typePlate(again, "粤B7503A");
		// Adding the same plate a second time is refused as already added.
		Backend.waitFor(() -> "该车辆已添加".equals(ShadowToast.getTextOfLatestToast()));

		KetuoPlateNumberCertificationActivity certification = Robolectric.buildActivity(KetuoPlateNumberCertificationActivity.class,
				new Intent().putExtra("card", "粤B7503A")).setup().get();
		Backend.waitFor(() -> certification.textViewPhone.length() > 0);
		// A code that was never sent is refused with the wrong-code toast.
		certification.editTextAuthcode.setText("0000");
		certification.buttonConfirm.performClick();
		Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// a plate the car park has no phone for cannot be certified
		KetuoPlateNumberCertificationActivity unknown = Robolectric.buildActivity(KetuoPlateNumberCertificationActivity.class,
				new Intent().putExtra("card", "粤B0000X")).setup().get();
		// A plate with no phone on record shows a not-certified dialog, and confirming it closes
		// the screen.
		answerDialog("未认证");
		Backend.waitFor(unknown::isFinishing);
	}

	@Test
	public void aPlateShortenedAfterTypingIsNotSent() throws IOException {
		Backend.logInMember("13800075004", "secret7504");
		KetuoAddCarActivity adder = Robolectric.buildActivity(KetuoAddCarActivity.class).setup().get();
		for (char c : "粤B7504A".toCharArray()) {
			adder.keyboard.findViewWithTag(String.valueOf(c)).performClick();
		}
		// One delete after a full seven-character plate leaves six characters, so the check is on
		// the shortened text and not the keys typed.
		adder.keyboard.findViewWithTag("删").performClick();
		adder.findViewById(R.id.button_cart_confirm).performClick();
		assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
	}
}
