/*
 * Drives the parking screens end to end against the backend. Helpers build the parking home and
 * wait for its adapter, type plates key by key on the add-car keyboard, and read the home's single
 * car row. Others enter a pay password in the password dialog, wait for a result dialog by its
 * title, and unwrap the header adapter of a record fragment's list. The tests move between screens
 * with Backend.next, given the previous screen and the class expected next. They cover a month
 * card renewed from the balance, a temporary stay paid after a wrong password is refused, plate
 * length checks and duplicates, and a password-free renewal followed by deleting the car.
 */
package com.dratavex.app.mycar;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.mycar.entity.MyCarEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.SecurityPasswordEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static com.dratavex.Backend.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J74: a member adds its cars from the parking home, renews a month card and pays for a stay from the balance; the records list both. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

	private static ParkingActivity home() {
		ParkingActivity home = Robolectric.buildActivity(ParkingActivity.class).setup().get();
		// Returns only once the adapter exists, so callers can click the home's buttons and rows
		// without waiting for the first load.
		Backend.waitFor(() -> home.adapter != null);
		return home;
	}

	/** Types the plate on the add-car screen's keyboard and confirms it. */
	private static void addCar(AddCarActivity add, String plate) {
		for (char c : plate.toCharArray()) {
			// Each key carries its character as a view tag, so the plate is typed by finding the
			// key tagged with each char in turn. A character without a key makes findViewWithTag
			// return null and the click throw.
			add.keyBoard.findViewWithTag(String.valueOf(c)).performClick();
		}
		// Confirm is pressed even for an invalid plate; the format check then shows its toast and
		// the screen stays open.
		add.findViewById(R.id.button_cart_confirm).performClick();
	}

	/** The parking home's row of the member's car, once the home has reloaded with it. */
	private static View row(ParkingActivity home, String plate) {
		// Requires exactly one entity, carrying this plate, at index 0; each account here adds
		// only one car, and rows read earlier would not include it.
		Backend.waitFor(() -> home.entities.size() == 1 && plate.equals(home.entities.get(0).getCard()));
		// Row 0 is rendered through the adapter with a null convertView, parented to the
		// pull-to-refresh list's inner ListView.
		return home.adapter.getView(0, null, home.refreshListView.getRefreshableView());
	}

	/** Enters the pay password in the password dialog and waits for the dialog titled so. */
	private static Dialog payWithPassword(String password, String title) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) dialog.findViewById(R.id.view_password)).editText.setText(password);
		dialog.findViewById(R.id.button_right).performClick();
		// Advancing the clock runs callbacks the dialog posted with a delay; without it they stay
		// queued before the title wait starts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the password dialog's delayed keyboard
		return dialogTitled(title);
	}

	private static Dialog dialogTitled(String title) {
		// Looks at the latest dialog on every check: it must have a title view, be showing, and
		// carry exactly this title. A dialog without a title view gives null and fails the check.
		Backend.waitFor(() -> {
			TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.textView_title);
			return shown != null && ShadowDialog.getLatestDialog().isShowing() && title.equals(shown.getText().toString());
		});
		return ShadowDialog.getLatestDialog();
	}

	private static ListAdapter rows(Fragment fragment) {
		// The cast shows the list's adapter is a HeaderViewListAdapter, so it is unwrapped to
		// count only data rows and not headers or footers.
		ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void monthCardAddedFromTheHomeIsRenewedFromTheBalanceAndListedInTheRecords() throws IOException {
		// The account gets pay password 740174, which the password dialog later takes.
		Backend.logInWithPayPassword("13800007401", "740174"); // 500.00 on its balance (data.json)
		ParkingActivity home = home();
		assertEquals(View.VISIBLE, home.addCartButton.getVisibility());
		assertEquals("120", home.textViewStallsSumNum.getText().toString());
		home.addCartButton.performClick();
		// next is given the home and the add-car class it must have started.
		AddCarActivity add = next(home, AddCarActivity.class);
		addCar(add, "粤B74001");
		Backend.waitFor(add::isFinishing);

		// After confirming, the add screen leads to my cars, where this plate is listed as a
		// month-rent car.
		MyCarActivity cars = next(add, MyCarActivity.class);
		ListView carList = cars.lvRefreshView.getRefreshableView();
		Backend.waitFor(() -> carList.getAdapter() != null);
		// The wrapped adapter is used so that getCount and getView skip the list's header rows.
		ListAdapter carRows = ((HeaderViewListAdapter) carList.getAdapter()).getWrappedAdapter();
		assertEquals(1, carRows.getCount());
		View car = carRows.getView(0, null, carList);
		assertEquals("粤B74001", text(car, R.id.tv_plate_number));
		assertEquals("月租车", text(car, R.id.textView_car_type));

		// The renew button sits on the home's row; row waits until the home lists this car before
		// it is clicked.
		row(home, "粤B74001").findViewById(R.id.button_renew_card).performClick();
		MonthCardRenewActivity renew = next(home, MonthCardRenewActivity.class);
		Backend.waitFor(() -> renew.textViewActualBalance.length() > 0);
		// Balance 500.00 against a price of 300.00 for one month. The balance checkbox is ticked
		// before confirming, so the payment comes from the balance.
		assertEquals("￥500.00", renew.textViewActualBalance.getText().toString());
		assertEquals("￥300.00", renew.textViewPayMoney.getText().toString());
		renew.checkBoxUseBalance.performClick();
		renew.buttonConfirm.performClick();
		// The correct password leads to the success dialog, whose left button continues to the
		// success screen.
		payWithPassword("740174", "支付成功").findViewById(R.id.button_left).performClick();

		RenewPaySuccessActivity paid = next(renew, RenewPaySuccessActivity.class);
		Backend.waitFor(() -> paid.textViewPayType.length() > 0);
		assertEquals("余额支付", paid.textViewPayType.getText().toString());
		assertEquals("￥300.00", paid.textViewPayMoney.getText().toString());
		// The expected end is now plus 10 days plus one month, i.e. a card with 10 days left that
		// gained one month. It is converted to epoch seconds and formatted by DateUtils2 as the
		// screen does.
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DAY_OF_MONTH, 10);
		expiry.add(Calendar.MONTH, 1);
		assertEquals(DateUtils2.formatDate(expiry.getTimeInMillis() / 1000), paid.textViewTxpireTime.getText().toString());

		paid.findViewById(R.id.button_history).performClick();
		ParkingRecordActivity records = next(paid, ParkingRecordActivity.class);
		// The record screen keeps its tabs as fragments found by tag; the pay-record fragment
		// lists the renewals.
		Fragment renewals = records.getSupportFragmentManager().findFragmentByTag("ParkingPayRecordFragment");
		// Exactly one row, the renewal just paid.
		Backend.waitFor(() -> rows(renewals).getCount() == 1);
		View record = rows(renewals).getView(0, null, null);
		assertEquals("粤B74001", text(record, R.id.tv_car_num));
		assertEquals("1个月", text(record, R.id.tv_valid_time));
		assertEquals("￥300.00", text(record, R.id.tv_pay_money));
		assertEquals("已支付", text(record, R.id.tv_pay_status));
	}

	@Test
	public void stayOfACarAddedFromMyCarsIsPaidFromTheBalanceOnlyWithTheRightPayPassword() throws IOException {
		Backend.logInWithPayPassword("13800007402", "740174"); // 500.00 on its balance (data.json)
		ParkingActivity home = home();
		home.findViewById(R.id.textView_titleBarRight).performClick();
		MyCarActivity cars = next(home, MyCarActivity.class);
		cars.findViewById(R.id.textView_titleBarRight).performClick();
		// My cars starts the add screen for a result, so the add screen is built from that intent.
		Intent addIntent = shadowOf(cars).getNextStartedActivityForResult().intent;
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, addIntent).setup().get();
		addCar(add, "粤B74002");
		Backend.waitFor(add::isFinishing);
		// Separately built activities don't pass results to each other here, so the add screen's
		// code and data are fed to my cars by hand; the new car is listed only after this.
		shadowOf(cars).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView carList = cars.lvRefreshView.getRefreshableView();
		// Waits for the adapter and for one data row, since the car list refreshes after the
		// result.
		Backend.waitFor(() -> carList.getAdapter() != null && ((HeaderViewListAdapter) carList.getAdapter()).getWrappedAdapter().getCount() == 1);
		View car = ((HeaderViewListAdapter) carList.getAdapter()).getWrappedAdapter().getView(0, null, carList);
		assertEquals("粤B74002", text(car, R.id.tv_plate_number));
		// A plate added from my cars shows as a temporary car, unlike the month card of the first
		// test.
		assertEquals("临时车", text(car, R.id.textView_car_type));

		View stay = row(home, "粤B74002");
		assertEquals("￥15.00", text(stay, R.id.textView_current_price)); // 2.5 hours begun 3 times at 5.00
		stay.findViewById(R.id.button_pay_out).performClick();
		StopCarOrderPlaymentActivity pay = next(home, StopCarOrderPlaymentActivity.class);
		Backend.waitFor(() -> pay.detailEntity != null);
		// The total is read from inside the scroll view that holds the order details.
		assertEquals("15.00", text(pay.contentScrollView, R.id.park_order_total_money));
		pay.balancePayBox.performClick();
		pay.findViewById(R.id.button_confirm).performClick();
		// The first attempt uses a wrong password and ends on the error toast; confirm is then
		// pressed again to open a new dialog for the right one.
		Dialog password = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) password.findViewById(R.id.view_password)).editText.setText("000000");
		password.findViewById(R.id.button_right).performClick();
		// The same one-second looper advance as payWithPassword, so the callbacks behind the error
		// toast can run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Backend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.button_confirm).performClick();
		payWithPassword("740174", "支付成功").findViewById(R.id.button_left).performClick();

		StopCarOrderPlaySuccessActivity paid = next(pay, StopCarOrderPlaySuccessActivity.class);
		// Views are found through the window's decor view, and the wait covers the load of the
		// payment details.
		Backend.waitFor(() -> text(paid.getWindow().getDecorView(), R.id.textView_pay_type).length() > 0);
		assertEquals("余额支付", text(paid.getWindow().getDecorView(), R.id.textView_pay_type));
		assertEquals("15.00", text(paid.getWindow().getDecorView(), R.id.textView_pay_money));
		paid.findViewById(R.id.button_orderDetail).performClick();
		StopCarOrderDatailsActivity detail = next(paid, StopCarOrderDatailsActivity.class);
		Backend.waitFor(() -> detail.tvStatus.length() > 0);
		assertEquals("已支付", detail.tvStatus.getText().toString());
		assertEquals("15.00元", detail.tvAhsrMoney.getText().toString());

		// car is the row rendered from my cars earlier; its log button, clicked after the payment,
		// opens the records from my cars.
		car.findViewById(R.id.tv_log_viewer).performClick();
		ParkingRecordActivity records = next(cars, ParkingRecordActivity.class);
		// Stays are listed in the ParkingRecordFragment tab, apart from the renewals tab.
		Fragment stays = records.getSupportFragmentManager().findFragmentByTag("ParkingRecordFragment");
		Backend.waitFor(() -> rows(stays).getCount() == 1);
		View record = rows(stays).getView(0, null, null);
		assertEquals("粤B74002", text(record, R.id.tv_car_num));
		assertEquals("￥15.00", text(record, R.id.tv_park_price));
	}

	@Test
	public void plateIsTakenWithSevenCharactersOnceAndAMonthCardEndingSoonShowsSo() throws IOException {
		Backend.logInMember("13800007403", "secret7403");
		ParkingActivity home = home();
		home.addCartButton.performClick();
		AddCarActivity add = next(home, AddCarActivity.class);
		// Six characters are refused with the format toast; the key 1 then appends a seventh,
		// making 粤B74011, which confirm accepts.
		addCar(add, "粤B7401");
		assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
		add.keyBoard.findViewWithTag("1").performClick();
		add.findViewById(R.id.button_cart_confirm).performClick();
		Backend.waitFor(add::isFinishing);

		// The home shows the ending-soon label instead of a date for this card.
		View card = row(home, "粤B74011");
		assertEquals("即将到期", text(card, R.id.textView_expire_time)); // 5 days left
		home.addCartButton.performClick();
		AddCarActivity again = next(home, AddCarActivity.class);
		addCar(again, "粤B74011");
		// The duplicate is refused only after the request returns, hence the wait; the add screen
		// stays open.
		Backend.waitFor(() -> "该车辆已被添加".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, again.isFinishing());
	}

	@Test
	public void plateWithItsLastCharacterDeletedIsNotTaken() throws IOException {
		Backend.logInMember("13800007405", "secret7405");
		ParkingActivity home = home();
		home.addCartButton.performClick();
		AddCarActivity add = next(home, AddCarActivity.class);
		// Seven characters are typed, then the delete key removes the last one, leaving six, so
		// confirm shows the format toast.
		for (char c : "粤B74051".toCharArray()) {
			add.keyBoard.findViewWithTag(String.valueOf(c)).performClick();
		}
		add.keyBoard.findViewWithTag("删").performClick();
		add.findViewById(R.id.button_cart_confirm).performClick();
		assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(false, add.isFinishing());
	}

	@Test
	public void passwordFreeCarIsRenewedWithoutAPayPasswordAndADeletedCarLeavesMyCars() throws IOException {
		Backend.logInMember("13800007404", "secret7404");
		// Marks the pay password as unset, so the renewal below must go through without one.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setPreferenceString("is_set_pay_pwd", "0");
		ParkingActivity home = home();
		home.addCartButton.performClick();
		AddCarActivity add = next(home, AddCarActivity.class);
		addCar(add, "粤B74021");
		Backend.waitFor(add::isFinishing);
		MyCarActivity cars = next(add, MyCarActivity.class);
		ListView carList = cars.lvRefreshView.getRefreshableView();
		Backend.waitFor(() -> carList.getAdapter() != null);
		ListAdapter carRows = ((HeaderViewListAdapter) carList.getAdapter()).getWrappedAdapter();
		// Toggles the row's password-free switch; the wait for autopay "1" on the adapter's entity
		// shows the change was stored.
		carRows.getView(0, null, carList).findViewById(R.id.shswitchview_avoid_close).performClick();
		Backend.waitFor(() -> "1".equals(((MyCarEntity) carRows.getItem(0)).getAutopay()));

		row(home, "粤B74021").findViewById(R.id.button_renew_card).performClick();
		MonthCardRenewActivity renew = next(home, MonthCardRenewActivity.class);
		Backend.waitFor(() -> renew.textViewActualBalance.length() > 0);
		renew.checkBoxUseBalance.performClick();
		// No password is entered: with autopay on, confirming leads straight to the success
		// dialog.
		renew.buttonConfirm.performClick();
		dialogTitled("支付成功");

		// The same row adapter is used again; the delete removes the car from it, and its count
		// drops to 0 without reopening my cars.
		carRows.getView(0, null, carList).findViewById(R.id.ll_delect).performClick();
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, carRows.getCount());
	}
}
