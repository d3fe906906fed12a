package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.order.ServiceOrderActivity;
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

import static com.dratavex.app.home.HomeServiceTest.bookHourlyWorker;
import static com.dratavex.app.home.HomeServiceTest.next;
import static com.dratavex.app.home.HomeServiceTest.text;
import static org.junit.Assert.assertEquals;

/** J62: the orders tab's service orders by state, a row's detail and cancelling a booked order. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800006201", "secret6201");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	/** The list of the orders screen's tab (0 all, 1 waiting, 2 taken, 3 to pay, 4 done) once its answer has come. */
	private static ListView tab(ServiceOrderActivity orders, int tab) {
		View page = orders.getSupportFragmentManager().getFragments().get(tab).getView();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshView_serviceOrder)).getRefreshableView();
		Backend.waitFor(() -> page.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		return list;
	}

	private static String state(ListView list, int row) {
		ListAdapter rows = list.getAdapter();
		return ((TextView) rows.getView(row, null, list).findViewById(R.id.textView_order_state)).getText().toString();
	}

	@Test
	public void aBookedOrderIsListedOpenedAndCancelled() {
		String id = bookHourlyWorker(new Intent()).getIntent().getStringExtra("orderid");
		ServiceOrderActivity orders = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
		ListView waiting = tab(orders, 1);
		assertEquals("待确认", state(waiting, 1));
		assertEquals(View.VISIBLE, orders.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.textView_noOrderMsg).getVisibility());

		waiting.performItemClick(null, 1, 0);
		Intent detail = next(orders, ServiceOrderDetailActivity.class);
		assertEquals(id, detail.getStringExtra("orderid"));
		ServiceOrderDetailActivity order = Robolectric.buildActivity(ServiceOrderDetailActivity.class, detail).setup().get();
		Backend.waitFor(() -> text(order, R.id.textView_dingdan_state).equals("待确认"));

		waiting.getAdapter().getView(1, null, waiting).findViewById(R.id.button_cancel_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> ShadowToast.showedToast("订单取消成功"));
		ServiceOrderActivity again = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
		assertEquals("已取消", state(tab(again, 4), 1));
	}
}
