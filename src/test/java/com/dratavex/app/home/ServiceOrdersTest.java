/*
 * Drives the service-order screens against Backend with Robolectric. An order is booked through
 * HomeServiceTest.bookHourlyWorker, then it is found on the orders tab, opened, filtered and
 * cancelled; in the other test it is moved forward on the server, paid in cash, evaluated and
 * deleted. Every test logs the same member in and sets the city first. Each screen is built from
 * the intent the previous screen started, taken with next, and a list is read only after its
 * loading view is gone. A new ServiceOrderActivity is built whenever a test checks a change the
 * server has made.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.lifeSteward.LifeStewardTypeServiceOrderActivity;
import com.dratavex.app.order.ServiceOrderActivity;
import com.dratavex.app.order.ServiceEvaluateActivity;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.ServiceApi;

import static com.dratavex.app.home.HomeServiceTest.bookHourlyWorker;
import static com.dratavex.app.home.HomeServiceTest.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: the orders tab's service orders by state, a row's detail and cancelling a booked order. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {

	/**
	 * Runs before each test, so every test starts as this member with the city set; an IOException
	 * from logInMember fails the test.
	 */
	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800006201", "secret6201");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	/** The list of the orders screen's tab (0 all, 1 waiting, 2 taken, 3 to pay, 4 done) once its answer has come. */
	private static ListView tab(ServiceOrderActivity orders, int tab) {
		// Takes the order of getFragments() as the tab order, so index 3 is the to-pay page and
		// index 4 the done page.
		View page = orders.getSupportFragmentManager().getFragments().get(tab).getView();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshView_serviceOrder)).getRefreshableView();
		// Waits for the loading view to be GONE rather than for rows to appear, so an empty answer
		// also returns.
		Backend.waitFor(() -> page.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		return list;
	}

	private static String state(ListView list, int row) {
		ListAdapter rows = list.getAdapter();
		// Builds a new row view from the adapter instead of reading a laid-out child, so the row
		// need not be on screen. Positions are those of list.getAdapter() as it stands, so any
		// header view the list has is counted.
		return ((TextView) rows.getView(row, null, list).findViewById(R.id.textView_order_state)).getText().toString();
	}

	@Test
	public void aBookedOrderIsListedOpenedAndCancelled() {
		// The booking screen's intent carries the new order's id as orderid; the detail screen's
		// extra is compared with it later.
		String id = bookHourlyWorker(new Intent()).getIntent().getStringExtra("orderid");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabOrders).performClick();
		// The orders tab's summary must count exactly this order as waiting, and none to pay,
		// before the test goes on.
		Backend.waitFor(() -> text(frame, R.id.textView_serviceOrderDesc).equals("待付款 0 个，待接单 1 个"));
		frame.findViewById(R.id.relativeLayout_serviceOrder).performClick();
		// next takes the intent the frame started, so the orders screen is built as the tap would
		// open it.
		ServiceOrderActivity orders = Robolectric.buildActivity(ServiceOrderActivity.class, next(frame, ServiceOrderActivity.class)).setup().get();
		ListView waiting = tab(orders, 1);
		assertEquals("待确认", state(waiting, 1));
		// The to-pay page (fragment 3) must show its no-order message, which matches the summary's
		// zero to pay.
		assertEquals(View.VISIBLE, orders.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.textView_noOrderMsg).getVisibility());

		orders.findViewById(R.id.imageButton_titleBarRight).performClick();
		// Answers the type picker as if type 2 had been chosen; after that the title must read 干洗
		// and the pager's first page must show no orders.
		shadowOf(orders).receiveResult(next(orders, LifeStewardTypeServiceOrderActivity.class), 0, new Intent().putExtra("types", 2));
		assertEquals("干洗", text(orders, R.id.textView_titleBarTitle));
		View dryCleaning = ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.viewPager_serviceOrder)).getAdapter()).getItem(0).getView();
		Backend.waitFor(() -> dryCleaning.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, dryCleaning.findViewById(R.id.textView_noOrderMsg).getVisibility());
		// The waiting list built before the filter is still used here. Clicking its position 1
		// must open the detail screen for the booked order's id.
		waiting.performItemClick(null, 1, 0);
		Intent detail = next(orders, ServiceOrderDetailActivity.class);
		assertEquals(id, detail.getStringExtra("orderid"));
		ServiceOrderDetailActivity order = Robolectric.buildActivity(ServiceOrderDetailActivity.class, detail).setup().get();
		// The detail screen loads the order itself; waiting on its state text shows the load ended
		// with the same state the list showed.
		Backend.waitFor(() -> text(order, R.id.textView_dingdan_state).equals("待确认"));

		assertEquals(View.GONE, waiting.getAdapter().getView(1, null, waiting).findViewById(R.id.button_cancel_appointment).getVisibility()); // nothing handles it
		// Cancel is pressed on a newly built row view. The dialog's right button confirms it, and
		// the success toast shows the server has answered.
		waiting.getAdapter().getView(1, null, waiting).findViewById(R.id.button_cancel_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> ShadowToast.showedToast("订单取消成功"));
		// Built without extras to get a new list after the cancel; the cancelled order is expected
		// on tab 4, the done tab, no longer under waiting.
		ServiceOrderActivity again = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
		assertEquals("已取消", state(tab(again, 4), 1));
	}

	@Test
	public void aServedOrderIsPaidInCashEvaluatedOnceAndDeleted() {
		String id = bookHourlyWorker(new Intent()).getIntent().getStringExtra("orderid");
		// Both advance calls must succeed before the orders screen is built; after them the order
		// is expected on tab 3 as 待付款.
		assertTrue(ServiceApi.advance(Backend.server(), id) && ServiceApi.advance(Backend.server(), id));
		ServiceOrderActivity orders = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
		ListView toPay = tab(orders, 3);
		assertEquals("待付款", state(toPay, 1));
		toPay.getAdapter().getView(1, null, toPay).findViewById(R.id.button_pay).performClick();
		ServiceConfirmPayActivity pay = Robolectric.buildActivity(ServiceConfirmPayActivity.class,
				next(orders, ServiceConfirmPayActivity.class)).setup().get();
		// Cash is chosen only once balance is non-null, that is, after the pay screen's data has
		// come; submitting must then finish the screen.
		Backend.waitFor(() -> pay.balance != null);
		pay.cashCheck.setChecked(true);
		pay.findViewById(R.id.button_confirm_submit).performClick();
		Backend.waitFor(pay::isFinishing);

		ServiceOrderActivity done = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
		ListView list = tab(done, 4);
		assertEquals("交易成功", state(list, 1));
		list.getAdapter().getView(1, null, list).findViewById(R.id.button_evaluate).performClick();
		ServiceEvaluateActivity evaluate = Robolectric.buildActivity(ServiceEvaluateActivity.class,
				next(done, ServiceEvaluateActivity.class)).setup().get();
		// Submitting with an empty comment must give the enter-a-comment toast and leave the
		// screen open for the real comment.
		evaluate.findViewById(R.id.button_submit_comments).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) evaluate.findViewById(R.id.textView_comments_content)).setText("准时又干净");
		evaluate.findViewById(R.id.button_submit_comments).performClick();
		Backend.waitFor(evaluate::isFinishing);
		// Reuses the first evaluation's intent, so the same order is evaluated a second time. The
		// empty submit is not checked; the submit with text must end in the failed_operate toast.
		ServiceEvaluateActivity twice = Robolectric.buildActivity(ServiceEvaluateActivity.class, evaluate.getIntent()).setup().get();
		twice.findViewById(R.id.button_submit_comments).performClick();
		((EditText) twice.findViewById(R.id.textView_comments_content)).setText("再评一次");
		twice.findViewById(R.id.button_submit_comments).performClick();
		Backend.waitFor(() -> ShadowToast.showedToast(twice.getString(R.string.failed_operate)));

		ServiceOrderActivity again = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
		ListView evaluated = tab(again, 4);
		// The same done row now offers the see-evaluation button. The screen it opens must show
		// the first comment, not the refused one.
		evaluated.getAdapter().getView(1, null, evaluated).findViewById(R.id.button_see_evaluate).performClick();
		ServiceEvaluateActivity seen = Robolectric.buildActivity(ServiceEvaluateActivity.class,
				next(again, ServiceEvaluateActivity.class)).setup().get();
		Backend.waitFor(() -> text(seen, R.id.textView_comments_content).startsWith("准时又干净"));
		// The row count is taken before the delete, so a new orders screen can be checked for
		// exactly one row fewer on tab 4.
		int rows = evaluated.getAdapter().getCount();
		evaluated.getAdapter().getView(1, null, evaluated).findViewById(R.id.button_delete_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> ShadowToast.showedToast("订单删除成功"));
		assertEquals(rows - 1, tab(Robolectric.buildActivity(ServiceOrderActivity.class).setup().get(), 4).getAdapter().getCount());
	}
}
