/*
 * Robolectric tests of the service address list that opens from the hourly-work order form. They
 * cover four paths: a saved address comes back to the form, an incomplete address is refused, a
 * long-pressed address is deleted, and a logged-out user is sent to log in. Each test runs as a
 * logged-in member with a city set. Each following screen is built from the intent its predecessor
 * started, using next. Results travel back by handing the result intent to the earlier screen with
 * receiveResult.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.LoginActivity;
import com.dratavex.app.home.entity.ServiceAddressEntity;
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

import static com.dratavex.app.home.HomeServiceTest.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: a member adds a service address from the booking form's address list and chooses it for the order. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAddressTest {

	private static final String PHONE = "13800002701";

	/**
	 * Runs before each test. The first test's expected address begins with the province and city
	 * of the city set here.
	 */
	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret2701");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	/**
	 * Building the list from the intent that from started means any extras the caller put on that
	 * intent reach the list's onCreate.
	 */
	private static AddressListOfServiceActivity openList(Activity from) {
		return Robolectric.buildActivity(AddressListOfServiceActivity.class, next(from, AddressListOfServiceActivity.class)).setup().get();
	}

	/** Fills the new address form (the area from its picker) and saves it; the list reloads with the form's answer. */
	private static void add(AddressListOfServiceActivity list, String name, String address) {
		// The add button starts the form, and the next line builds the form from that started
		// intent.
		list.findViewById(R.id.tv_add).performClick();
		AddAddressOfServiceActivity form = Robolectric.buildActivity(AddAddressOfServiceActivity.class,
				next(list, AddAddressOfServiceActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.editText_name)).setText(name);
		((EditText) form.findViewById(R.id.editText_phone)).setText(PHONE);
		((EditText) form.findViewById(R.id.editText_address)).setText(address);
		// The area picker dialog is confirmed without any choice made, so the area saved is the
		// picker's initial one.
		form.findViewById(R.id.textView_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_areaConfirm).performClick();
		form.findViewById(R.id.button_save).performClick();
		// Saving answers asynchronously, so the test polls until the form finishes before reading
		// the toast.
		Backend.waitFor(form::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The request intent must match the one the list started for the form, so that
		// receiveResult finds its request code and the list's onActivityResult runs.
		shadowOf(list).receiveResult(new Intent(form, AddAddressOfServiceActivity.class), Activity.RESULT_OK, shadowOf(form).getResultIntent());
	}

	/**
	 * The pull-to-refresh widget wraps a ListView whose adapter counts a header row at position 0,
	 * so the first address sits at position 1.
	 */
	private static ListView rows(AddressListOfServiceActivity list) {
		return list.pullToRefresh.getRefreshableView();
	}

	@Test
	public void anAddedAddressIsChosenForTheOrder() {
		HourlyEmployeeActivity order = Robolectric.buildActivity(HourlyEmployeeActivity.class).setup().get();
		order.findViewById(R.id.relativeLayout_serviceAddressList).performClick();
		AddressListOfServiceActivity list = openList(order);
		// The no-data view shows once the first load for this member has answered, which keeps
		// that load from racing the reload after adding.
		Backend.waitFor(() -> list.llNoDataParent.getVisibility() == View.VISIBLE);

		add(list, "陈女士", "桂湾花园2栋301");
		Backend.waitFor(() -> rows(list).getAdapter().getCount() == 2); // the header and the address
		// Position 1 is the first address after the header; clicking it picks that address and
		// finishes the list.
		rows(list).performItemClick(null, 1, 0);
		assertEquals(true, list.isFinishing());
		// Hands the list's result intent back to the order form so that its address row can be
		// checked.
		shadowOf(order).receiveResult(new Intent(order, AddressListOfServiceActivity.class), Activity.RESULT_CANCELED, shadowOf(list).getResultIntent());
		// The expected row is the name, four spaces, the phone, a newline, then province, city,
		// district and the typed street address.
		assertEquals("陈女士    " + PHONE + "\n广东省深圳市南山区桂湾花园2栋301", text(order, R.id.textView_name_phone_address));
	}

	@Test
	public void anIncompleteAddressIsNotSavedAndADeletedOneLeavesTheList() {
		HourlyEmployeeActivity order = Robolectric.buildActivity(HourlyEmployeeActivity.class).setup().get();
		order.findViewById(R.id.relativeLayout_serviceAddressList).performClick();
		AddressListOfServiceActivity list = openList(order);
		list.findViewById(R.id.tv_add).performClick();
		AddAddressOfServiceActivity form = Robolectric.buildActivity(AddAddressOfServiceActivity.class,
				next(list, AddAddressOfServiceActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.editText_name)).setText("陈女士");
		// Only the name is filled, so saving is refused with a toast and the form stays open.
		form.findViewById(R.id.button_save).performClick();
		assertEquals("您的收货地址信息不完整", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		// The same list starts a fresh form; the refused form above is left open and unused.
		add(list, "吴先生", "桂湾花园5栋101");
		// Other addresses may already be listed, so the wait is for the newest one to be the first
		// row after the header, not for an exact count.
		Backend.waitFor(() -> rows(list).getAdapter().getCount() > 1
				&& "吴先生".equals(((ServiceAddressEntity) rows(list).getItemAtPosition(1)).getName())); // the latest first
		int count = rows(list).getAdapter().getCount();
		// The long-press is sent straight to the listener with a null view at position 1, the
		// newest address.
		rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), null, 1, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The right button of the confirmation dialog carries out the deletion.
		confirm.findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The count taken just before deleting must drop by exactly one.
		assertEquals(count - 1, rows(list).getAdapter().getCount());
	}

	@Test
	public void aVisitorIsSentToLogInInstead() {
		// A member id of zero is what the app reads as logged out.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setMid(0); // logged out
		AddressListOfServiceActivity list = Robolectric.buildActivity(AddressListOfServiceActivity.class).setup().get();
		// The list finishes during its own setup and starts the login screen instead of loading.
		assertTrue(list.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
