/*
 * Robolectric tests that walk the life steward's booking flow screen by screen: firstProvider
 * opens the grid and picks a provider, order adds services, sets the address through chooseHome,
 * optionally attaches a photo, subscribes and returns the pay screen, and payWith and detail carry
 * an order on to payment and to its details. Every test logs in through loggedIn first, so all
 * orders belong to the same member and share that member's balance and order list on the Backend
 * server. Each following screen is fetched with Backend.next from the one that started it, and
 * Backend.waitFor holds each step until its asynchronous answer has shown on screen.
 */
package com.dratavex.app.lifeSteward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.base.CommonSucceedPayActivity;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.app.home.LifeStewardActivity;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.SecurityPasswordEditText;
import com.dratavex.widget.selectimagehelper.SelectImageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static com.dratavex.Backend.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J63: the life steward: a provider's services are booked for a time and a place, paid from the balance, accepted and evaluated. */
@RunWith(RobolectricTestRunner.class)
public class LifeStewardTest {

	/**
	 * Logged in before each test; the paid test checks this 200.00 on the pay screen and then pays
	 * the 160.00 order from it.
	 */
	private static final String PHONE = "13800006301"; // 200.00 on the balance (data.json)

	@Before
	public void loggedIn() throws IOException {
		// The same pay password is typed in the paid test; the refused test types a different one.
		Backend.logInWithPayPassword(PHONE, "630163");
	}

	/** Lays the screen out, as the next frame would. */
	static void layOut(Activity screen) {
		// Robolectric draws no frames, so a RecyclerView would have no child views and getChildAt
		// would return null; measuring and laying out the whole window at 1080x1920 creates the
		// rows the clicks need.
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	/** A shown dialog whose message starts so, or null. */
	static Dialog dialog(String message) {
		// Goes through every dialog shown so far, closed ones included, so isShowing filters out
		// the ones already dismissed; a dialog without a textView_message view is skipped, and the
		// first match in shown order wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView view = dialog.findViewById(R.id.textView_message);
			// A prefix match, so the caller can pass just the opening words of a longer message.
			if (dialog.isShowing() && view != null && view.getText().toString().startsWith(message)) {
				return dialog;
			}
		}
		return null;
	}

	/** The content screen of the hourly worker's first provider, from the life steward's grid. */
	private static ChooseServiceContentActivity firstProvider() {
		// setup takes the screen through create, start and resume, which starts its loading.
		LifeStewardActivity steward = Robolectric.buildActivity(LifeStewardActivity.class).setup().get();
		ListView grid = ((PullToRefreshListView) steward.findViewById(R.id.refreshListView_steward)).getRefreshableView();
		// The adapter counts header and footer rows too, so this waits until at least one data row
		// has arrived.
		Backend.waitFor(() -> grid.getAdapter().getCount() > grid.getHeaderViewsCount() + grid.getFooterViewsCount());
		// The first data row sits right after the header rows; its inner grid of common services
		// is read from a view the adapter builds outside the list.
		GridView services = grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid).findViewById(R.id.gridView_commonService);
		services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0); // 钟点工
		SelectServiceProviderActivity providers = next(steward, SelectServiceProviderActivity.class);
		ListView rows = providers.refreshListView.getRefreshableView();
		Backend.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		return next(providers, ChooseServiceContentActivity.class);
	}

	/** Two daily cleanings and a window cleaning (160.00) at the first time offered, at home, with a photo if given: the pay screen of the order. */
	static LifeStewardOrderPay order(String photo) {
		ChooseServiceContentActivity content = firstProvider();
		android.support.v7.widget.RecyclerView services = content.findViewById(R.id.my_recycler_view);
		// The adapter is set only once the provider's services have been loaded.
		Backend.waitFor(() -> services.getAdapter() != null);
		// Each pair is a row index among the list's children and the button to press in that row:
		// the first row's two buttons, then the first button of the second row.
		int[][] clicks = {{0, R.id.iv_add}, {0, R.id.ib_add}, {1, R.id.iv_add}};
		for (int[] click : clicks) {
			// Laid out again before every click, since a click can change the rows and getChildAt
			// must see current children.
			layOut(content);
			services.getChildAt(click[0]).findViewById(click[1]).performClick();
		}
		assertEquals("￥160.00", text(content, R.id.tv_total_money));
		content.findViewById(R.id.bt_about_time).performClick();
		ChooseServiceTimeAndPlaceActivity place = next(content, ChooseServiceTimeAndPlaceActivity.class);
		assertEquals("日常保洁2小时、擦玻璃", text(place, R.id.tv_service_content));
		chooseHome(place);
		// Without the ticked agreement, subscribe stops with a toast, as
		// bookingAsksForAServiceAPlaceAndTheAgreement shows.
		place.findViewById(R.id.cb_read_terms).performClick();
		if (photo != null) {
			place.onImagesSelected(new ArrayList<String>(Collections.singletonList(photo))); // as the album returns it
			place.previewPhotos(new ArrayList<String>(place.imagePaths), 0); // previewed (the intent carries a copy) and kept
			// The preview is built from the very intent the place screen started, confirmed with
			// its button, and its result intent is handed back as the answer to that request; the
			// size check shows the confirmed preview leaves one photo, not a second copy.
			Intent toPreview = shadowOf(place).getNextStartedActivity();
			SelectImageActivity preview = Robolectric.buildActivity(SelectImageActivity.class, toPreview).setup().get();
			preview.findViewById(R.id.bt_certain).performClick();
			shadowOf(place).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
			assertEquals(1, place.imagePaths.size());
		}
		place.findViewById(R.id.bt_subscribe).performClick();
		// Subscribing either starts the pay screen at once or first shows the first-order dialog;
		// the wait accepts either outcome.
		Backend.waitFor(() -> shadowOf(place).peekNextStartedActivity() != null || dialog("首次预约") != null);
		if (dialog("首次预约") != null) { // the member's first order
			dialog("首次预约").findViewById(R.id.button_left).performClick();
		}
		LifeStewardOrderPay pay = next(place, LifeStewardOrderPay.class);
		// The pay screen loads its data, the balance among it, after opening, and hides ll_loading
		// once done.
		Backend.waitFor(() -> pay.findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE);
		return pay;
	}

	/** The service address, as the address list returns the one chosen. */
	private static void chooseHome(ChooseServiceTimeAndPlaceActivity place) {
		place.findViewById(R.id.rl_service_address).performClick();
		// getNextStartedActivity takes the started intent off the queue, so later peeks no longer
		// see it.
		Intent toList = shadowOf(place).getNextStartedActivity();
		assertEquals(AddressListOfServiceActivity.class.getName(), toList.getComponent().getClassName());
		// The address list's answer comes back as RESULT_CANCELED with the address extras; the
		// screen takes the address from these extras, and the details later show it behind the
		// province, city and district given here.
		shadowOf(place).receiveResult(toList, Activity.RESULT_CANCELED, new Intent().putExtra("address", "幸福小区1栋101")
				.putExtra("sheng", "广东省").putExtra("shi", "深圳市").putExtra("qu", "南山区"));
	}

	static void payWith(Activity pay, String password) {
		// The balance option must be chosen before bt_pay, which then shows the pay password
		// dialog read back as the latest dialog.
		pay.findViewById(R.id.rb_banlance_pay).performClick();
		pay.findViewById(R.id.bt_pay).performClick();
		// The password goes into the inner EditText of the SecurityPasswordEditText and
		// button_right submits it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SecurityPasswordEditText) dialog.findViewById(R.id.view_password)).editText.setText(password);
		dialog.findViewById(R.id.button_right).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the password dialog's delayed keyboard
	}

	static LifeStewardOrderDetailsActivity detail(String pid) {
		// The details screen finds its order by the orderid extra and loads it; the wait ends when
		// the loading layout is gone.
		LifeStewardOrderDetailsActivity detail = Robolectric.buildActivity(LifeStewardOrderDetailsActivity.class,
				new Intent().putExtra("orderid", pid)).setup().get();
		Backend.waitFor(() -> detail.linearLayoutLoading.getVisibility() == View.GONE);
		return detail;
	}

	@Test
	public void anOrderIsPaidFromTheBalanceAcceptedAndEvaluated() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the app keeps the photo it sends
		// A real 40x30 PNG is written so the photo path points to an image that can be decoded.
		File photo = File.createTempFile("window", ".png");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		LifeStewardOrderPay pay = order(photo.getPath());
		// The private balance field is read by reflection, after order has waited for the pay
		// screen's loading to end.
		assertEquals(200.0, (double) ReflectionHelpers.getField(pay, "balance"), 0.001);
		payWith(pay, "630163");
		CommonSucceedPayActivity paid = next(pay, CommonSucceedPayActivity.class);
		// The success screen gets the price as a string formatted from a double, hence 160.0 and
		// not 160.00.
		assertEquals("160.0", paid.getIntent().getStringExtra("pay_price"));
		paid.findViewById(R.id.tv_to_order).performClick();
		LifeStewardOrderDetailsActivity detail = next(paid, LifeStewardOrderDetailsActivity.class);
		Backend.waitFor(() -> "待验收".equals(text(detail, R.id.textViewOrderState)));
		// The address line starts with the province, city and district that chooseHome sent;
		// stripping them leaves the street address.
		assertEquals("幸福小区1栋101", text(detail, R.id.textViewAddress).replace("广东省深圳市南山区", ""));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView0).getVisibility()); // the photo
		detail.findViewById(R.id.buttonAcceptance).performClick();
		AcceptanceServiceEvaluationActivity evaluation = next(detail, AcceptanceServiceEvaluationActivity.class);
		Backend.waitFor(() -> evaluation.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
		layOut(evaluation);
		evaluation.findViewById(R.id.button_evaluate).performClick();
		// Submitting with no text is refused with a toast and sends nothing.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) evaluation.findViewById(R.id.et_content)).setText("准时，干净");
		evaluation.findViewById(R.id.button_evaluate).performClick();
		Backend.waitFor(() -> dialog("评价完成") != null);
		assertEquals("提示", text(dialog("评价完成").getWindow().getDecorView(), R.id.textView_title));
		dialog("评价完成").findViewById(R.id.button_left).performClick();
		// Closing the finished dialog returns to the life steward's home screen.
		assertEquals(LifeStewardActivity.class.getName(), shadowOf(evaluation).getNextStartedActivity().getComponent().getClassName());

		// Reopened through the orderid extra the success screen received, the order now shows as
		// completed, with the delete button showing.
		LifeStewardOrderDetailsActivity done = detail(paid.getIntent().getStringExtra("orderid"));
		assertEquals("订单完成", text(done, R.id.textViewOrderState));
		assertEquals(View.VISIBLE, done.buttonDeleteOrder.getVisibility());
	}

	@Test
	public void aWrongPayPasswordIsRefusedAndAlipayLeavesTheOrderUnpaid() {
		LifeStewardOrderPay pay = order(null);
		// Typed without balance payment going through, so the order stays unpaid for the Alipay
		// attempt that follows.
		payWith(pay, "111111");
		Backend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.rb_alipay_pay).performClick();
		pay.findViewById(R.id.bt_pay).performClick();
		Backend.waitFor(() -> dialog(pay.getString(R.string.pay_failed)) != null);
		// peek leaves the queue as it is; nothing was started after the failed Alipay payment.
		assertNull(shadowOf(pay).peekNextStartedActivity());
		assertEquals("待付款", text(detail(pay.getIntent().getStringExtra("orderid")), R.id.textViewOrderState));
	}

	/** Booking asks for a service, a place and the service agreement, each with the code's message. */
	@Test
	public void bookingAsksForAServiceAPlaceAndTheAgreement() {
		// The city is read first so it can be put back once the checks are done.
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		String city = prefs.getCity();
		prefs.setCity("深圳"); // no default service address there
		prefs.setPreferenceString("shopping_city", ""); // nor a delivery address that another test chose
		prefs.setPreferenceString("shopping_area", "");
		ChooseServiceContentActivity content = firstProvider();
		android.support.v7.widget.RecyclerView services = content.findViewById(R.id.my_recycler_view);
		Backend.waitFor(() -> services.getAdapter() != null);
		// The checks follow the order of the code: with no service chosen the time screen never
		// opens, and only then are the address and the agreement checked.
		content.findViewById(R.id.bt_about_time).performClick();
		assertEquals("请选择服务内容", ShadowToast.getTextOfLatestToast());
		layOut(content);
		services.getChildAt(0).findViewById(R.id.iv_add).performClick();
		content.findViewById(R.id.bt_about_time).performClick();
		ChooseServiceTimeAndPlaceActivity place = next(content, ChooseServiceTimeAndPlaceActivity.class);
		place.findViewById(R.id.bt_subscribe).performClick();
		assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());
		chooseHome(place);
		place.findViewById(R.id.bt_subscribe).performClick();
		assertEquals("请先同意管家服务协议", ShadowToast.getTextOfLatestToast());
		// None of the refused subscribes started the next screen.
		assertNull(shadowOf(place).peekNextStartedActivity());
		prefs.setCity(city);
	}

	/** Backing out of a second address choice keeps the address chosen first, and the order goes there; backing out of a photo preview is passed over. */
	@Test
	public void aBackedOutAddressChoiceKeepsTheChosenAddress() {
		ChooseServiceContentActivity content = firstProvider();
		android.support.v7.widget.RecyclerView services = content.findViewById(R.id.my_recycler_view);
		Backend.waitFor(() -> services.getAdapter() != null);
		layOut(content);
		services.getChildAt(0).findViewById(R.id.iv_add).performClick();
		content.findViewById(R.id.bt_about_time).performClick();
		ChooseServiceTimeAndPlaceActivity place = next(content, ChooseServiceTimeAndPlaceActivity.class);
		chooseHome(place);
		// A second address choice is opened and then abandoned with no result data, which must
		// leave the address from chooseHome in place.
		place.findViewById(R.id.rl_service_address).performClick();
		shadowOf(place).receiveResult(shadowOf(place).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // backed out
		// A preview of an empty photo list, abandoned the same way, must neither fail nor stop the
		// booking.
		place.previewPhotos(new ArrayList<String>(), 0);
		shadowOf(place).receiveResult(shadowOf(place).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // backed out
		place.findViewById(R.id.cb_read_terms).performClick();
		place.findViewById(R.id.bt_subscribe).performClick();
		Backend.waitFor(() -> shadowOf(place).peekNextStartedActivity() != null || dialog("首次预约") != null);
		if (dialog("首次预约") != null) {
			dialog("首次预约").findViewById(R.id.button_left).performClick();
		}
		LifeStewardOrderPay pay = next(place, LifeStewardOrderPay.class);
		// The order's details prove it was placed at the first address.
		assertEquals("幸福小区1栋101", text(detail(pay.getIntent().getStringExtra("orderid")), R.id.textViewAddress).replace("广东省深圳市南山区", ""));
	}

	@Test
	public void anUnpaidOrderIsCancelledThenDeleted() {
		LifeStewardOrderDetailsActivity detail = detail(order(null).getIntent().getStringExtra("orderid"));
		assertEquals("待付款", text(detail, R.id.textViewOrderState));
		detail.buttonCancelOrder.performClick();
		// Cancelling asks for confirmation; button_right confirms it.
		dialog("确定要取消订单吗").findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "订单取消".equals(text(detail, R.id.textViewOrderState)));
		detail.buttonDeleteOrder.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		// Deleting confirmed through the latest dialog closes the details screen.
		Backend.waitFor(detail::isFinishing);
	}

	@Test
	public void ordersAreListedByTabAndByServiceType() throws Exception {
		// An order is placed first so that the all tab has a latest order whose id can be
		// compared.
		String pid = order(null).getIntent().getStringExtra("orderid");
		LifeStewardServiceOrderActivity orders = Robolectric.buildActivity(LifeStewardServiceOrderActivity.class).setup().get();
		ListView all = tab(orders, 0);
		// More than two rows, the header and footer included, means at least one order has loaded.
		Backend.waitFor(() -> all.getAdapter().getCount() > 2);
		all.performItemClick(all.getAdapter().getView(1, null, all), 1, 1); // the latest order
		assertEquals(pid, shadowOf(orders).getNextStartedActivity().getStringExtra("orderid"));
		// The pager's second page, the unpaid tab, must also list the new order.
		orders.vpOrder.setCurrentItem(1); // 待付款
		Backend.waitFor(() -> tab(orders, 1).getAdapter().getCount() > 2);

		orders.findViewById(R.id.imageButton_titleBarRight).performClick();
		LifeStewardOrderType types = next(orders, LifeStewardOrderType.class);
		Backend.waitFor(() -> types.ryView.getAdapter() != null);
		layOut(types);
		// The type picker's second row is expected to be appliance cleaning.
		assertEquals("家电清洗", ((TextView) types.ryView.getChildAt(1).findViewById(R.id.textView_type_service_order)).getText().toString());
		types.ryView.getChildAt(1).findViewById(R.id.ll_item_parent).performClick();
		types.findViewById(R.id.textView_titleBarRight).performClick();
		// The picker's result intent is handed back with result code 0; the order screen takes the
		// chosen type from it and shows it as its title.
		shadowOf(orders).receiveResult(new Intent(orders, LifeStewardOrderType.class), 0, shadowOf(types).getResultIntent());
		assertEquals("家电清洗", text(orders, R.id.textView_titleBarTitle));
		// The new order is of another type, so under this filter the unpaid tab shows its no-data
		// view.
		Backend.waitFor(() -> page(orders, 1).findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
	}

	/**
	 * Reads the root view of the pager's fragment at that index, so that fragment's view must
	 * already exist.
	 */
	private static View page(LifeStewardServiceOrderActivity orders, int page) {
		return ((FragmentStatePagerAdapter) orders.vpOrder.getAdapter()).getItem(page).getView();
	}

	private static ListView tab(LifeStewardServiceOrderActivity orders, int page) {
		return ((PullToRefreshListView) page(orders, page).findViewById(R.id.refreshView_serviceOrder)).getRefreshableView();
	}
}
