/*
 * Drives the older home-service screens under Robolectric: picking an hourly worker or a nanny,
 * filling the order form, checking the confirm screen's price and placing the order. Orders are
 * then followed through the orders list, where OldServiceApi.advance moves one server order a step
 * as the merchant would. Two advances leave an hourly order with its worker sent, so the member
 * can confirm, comment on or cancel it. Helpers build each screen from the intent the previous one
 * started and wait for lists through the HeaderViewListAdapter wrapper, whose position 0 is the
 * header. Further tests cover dry and deep cleaning totals, form validation, search by age and a
 * company's own page.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.adapter.DingDanFuWuAdapter;
import com.dratavex.app.order.DingDanFuWuActivity;
import com.dratavex.app.order.DingDanGanXiActivity;
import com.dratavex.app.order.OrderServiceActivity;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OldServiceApi;

import java.io.IOException;
import java.time.Duration;

import static com.dratavex.Backend.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36: the older home services: choose an hourly worker, book a time and length, confirm, the order is placed, taken by the merchant, its service confirmed and commented on; comments show on the worker's page. */
@RunWith(RobolectricTestRunner.class)
public class OldServiceOrderTest {

	/**
	 * Runs before every test. Tests that need an empty order list log in another member of their
	 * own afterwards.
	 */
	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800003601", "secret3601");
	}

	/** The home module opens the service page; its first tab lists the hourly workers. */
	private static JiaZhengActivity services() {
		// The page takes its title from the "title" extra, the same way the home module passes it.
		JiaZhengActivity services = Robolectric.buildActivity(JiaZhengActivity.class,
				new Intent().putExtra("title", "家政服务")).setup().get();
		// The fragments list fills once the service kinds have loaded; this page has two tabs.
		Backend.waitFor(() -> services.fragments.size() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pager lays out its pages on the next frame
		return services;
	}

	private static ListView hourlyWorkers(JiaZhengActivity services, int count) {
		// The first tab's view holds the hourly list. Its view is null until the pager has created
		// the page, which is why services idles the looper first.
		ListView list = ((PullToRefreshListView) services.fragments.get(0).getView().findViewById(R.id.lv_service_zhongdiangong)).getRefreshableView();
		// Waits for the wrapper and an exact worker count, so the same helper also serves the
		// narrowed list after a search.
		Backend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count);
		return list;
	}

	/** A row of the hourly workers opens the worker's page. */
	private static ServiceUserInFoActivity firstWorker() {
		JiaZhengActivity services = services();
		// Position 1 is the first worker, after the pull-to-refresh header at position 0.
		hourlyWorkers(services, 2).performItemClick(null, 1, 0);
		ServiceUserInFoActivity worker = next(services, ServiceUserInFoActivity.class);
		// pingFenEntity holds the worker's ratings; the page is read only after it arrives.
		Backend.waitFor(() -> worker.pingFenEntity != null);
		return worker;
	}

	/** The older service orders list (DingDanFuWuActivity), once its first page is in. */
	private static DingDanFuWuAdapter orders(DingDanFuWuActivity orders) {
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_dingdan_fuwu)).getRefreshableView();
		// Waits for at least one order row; the cast below needs the app's adapter inside the
		// wrapper.
		Backend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		return (DingDanFuWuAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void hourlyWorkerIsBookedConfirmedAndCommentedOn() {
		ServiceUserInFoActivity worker = firstWorker();
		assertEquals("王阿姨", text(worker, R.id.tv_service_zhongdiangong_info_name));
		assertEquals("40元/时", text(worker, R.id.tv_service_zhongdiangong_info_price));
		// The count of top ratings before this test's comment, kept to compare after the comment
		// is posted.
		String before = text(worker, R.id.tv_service_zhongdiangong_info_feichangmanyi);

		worker.findViewById(R.id.btn_zhongdiangong_order).performClick();
		ServiceOrderInfoActivity form = next(worker, ServiceOrderInfoActivity.class);
		form.findViewById(R.id.linearLayout_doorToTime).performClick();
		// Confirming the time picker as it opens accepts its default time.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		form.findViewById(R.id.ll_zhongdiangong_order_info_long).performClick();
		// The third length option returns to the form, and the form then shows three hours.
		next(form, ServiceTimeActivity.class).findViewById(R.id.ll_service_time_3).performClick();
		Backend.waitFor(() -> "3小时".equals(text(form, R.id.tv_service_length)));
		((EditText) form.findViewById(R.id.ed_zhongdiangong_order_address)).setText("桂湾花园1栋101");
		((EditText) form.findViewById(R.id.ed_zhongdiangong_order_lianxiren)).setText("陈先生");
		form.findViewById(R.id.btn_zhongdiangong_order_tijiao).performClick();

		ServiceConfirmActivity confirm = next(form, ServiceConfirmActivity.class);
		// Three hours at 40 per hour gives the 120.0 shown.
		assertEquals("付款金额: 120.0元", text(confirm, R.id.tv_zhongdiangong_confirm_price));
		((CheckBox) confirm.findViewById(R.id.iv_zhongdiangong_confirm_pay_type5)).setChecked(true);
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		// Submitting places the order on the server, and the done page starts only after the
		// reply.
		Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		ZhongDianGongOrderOkActivity done = next(confirm, ZhongDianGongOrderOkActivity.class);
		done.findViewById(R.id.tv_orderok_dingdan).performClick();
		DingDanFuWuAdapter placed = orders(next(done, DingDanFuWuActivity.class));
		// A freshly placed order shows as not yet taken.
		assertEquals("未接单", text(placed.getView(0, null, null), R.id.tv_dingdan_fuwu_state));

		// the merchant takes the order and sends the worker; the member confirms the service, then comments on it
		assertTrue(OldServiceApi.advance(Backend.server(), placed.getItem(0).getId()));
		assertTrue(OldServiceApi.advance(Backend.server(), placed.getItem(0).getId()));
		DingDanFuWuActivity list = Robolectric.buildActivity(DingDanFuWuActivity.class).setup().get();
		DingDanFuWuAdapter sent = orders(list);
		UserPreferences.getInstance(list).setJzPhone("4008001234"); // the service phone, as the home tab keeps it
		// The title bar's right button offers a call; the dialog's right button dials the stored
		// phone as a tel: URI.
		list.findViewById(R.id.textView_titleBarRight).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick(); // 呼叫
		assertEquals("tel:4008001234", shadowOf(list).getNextStartedActivity().getDataString());
		assertEquals("已派单", text(sent.getView(0, null, null), R.id.tv_dingdan_fuwu_state));
		// For a sent order this button confirms the service. After success the same button's label
		// changes to the comment action, so the row view is built again from the adapter.
		sent.getView(0, null, null).findViewById(R.id.btn_dingdan_fuwu_comment).performClick();
		Backend.waitFor(() -> "确认服务成功".equals(ShadowToast.getTextOfLatestToast()));
		Button commentButton = sent.getView(0, null, null).findViewById(R.id.btn_dingdan_fuwu_comment);
		assertEquals("我要评论", commentButton.getText().toString());
		commentButton.performClick();
		// The comment screen is started from the list, since the button sits in one of its rows.
		PublicCommentActivity comment = next(list, PublicCommentActivity.class);
		((RatingBar) comment.findViewById(R.id.ratingBar_value)).setRating(5);
		comment.commentEdit.setText("很干净");
		comment.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(comment::isFinishing);
		assertEquals("已完成", text(orders(Robolectric.buildActivity(DingDanFuWuActivity.class).setup().get()).getView(0, null, null), R.id.tv_dingdan_fuwu_state));
		ServiceUserInFoActivity again = firstWorker();
		// A five-star comment adds one to the worker's top-rating count, read before the order was
		// placed.
		assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(again, R.id.tv_service_zhongdiangong_info_feichangmanyi));
		// The five-star entry opens the comments given that rating, the newest one first.
		again.findViewById(R.id.ll_service_userinfo_comment_5).performClick();
		FuWuCommentActivity comments = next(again, FuWuCommentActivity.class);
		Backend.waitFor(() -> comments.comments != null);
		assertEquals("很干净", comments.comments.get(0).getContent());
	}

	/** Dry cleaning: the clothes picked make the total; paid online, the order shows as done; its service can't be confirmed before it is served, and it is cancelled. */
	@Test
	public void dryCleaningTotalsTheClothesAndEndsOnTheOrderDonePage() {
		GanXiActivity clothes = Robolectric.buildActivity(GanXiActivity.class).setup().get();
		// entity is set once the clothes list has loaded.
		Backend.waitFor(() -> clothes.entity != null);
		ExpandableListAdapter rows = clothes.listView.getExpandableListAdapter();
		// Adds one of each of the first two items in group 0; the two together total 50.0.
		rows.getChildView(0, 0, false, null, clothes.listView).findViewById(R.id.ll_service_child_jia).performClick();
		rows.getChildView(0, 1, false, null, clothes.listView).findViewById(R.id.ll_service_child_jia).performClick();
		Backend.waitFor(() -> "￥50.0".equals(text(clothes, R.id.tv_ganxi_price_n)));
		clothes.findViewById(R.id.ll_ganxi_submit).performClick();

		GanXiOrderInfoActivity info = next(clothes, GanXiOrderInfoActivity.class);
		info.findViewById(R.id.linearLayout_doorToTime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		((EditText) info.findViewById(R.id.ed_ganxi_order_info_address)).setText("桂湾花园1栋101");
		((EditText) info.findViewById(R.id.ed_ganxi_order_info_user)).setText("陈先生");
		info.findViewById(R.id.btn_ganxi_next).performClick();

		ServiceConfirmActivity confirm = next(info, ServiceConfirmActivity.class);
		assertEquals("付款金额: 50.0元", text(confirm, R.id.tv_zhongdiangong_confirm_price));
		((CheckBox) confirm.findViewById(R.id.iv_zhongdiangong_confirm_pay_type5)).setChecked(true);
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		ZhongDianGongOrderOkActivity done = next(confirm, ZhongDianGongOrderOkActivity.class);
		// The done page's message for an order booked this way.
		assertEquals("我们将第一时间电话或短信通知您预约结果！", text(done, R.id.tv_orderok_data));

		// J62: the done page opens the dry-cleaning orders, which list the order with its clothes
		done.findViewById(R.id.tv_orderok_dingdan).performClick();
		DingDanGanXiActivity orders = next(done, DingDanGanXiActivity.class);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_dingdan_fuwu)).getRefreshableView();
		// The adapter here also counts header and footer rows, so more than two rows means at
		// least one order, which sits at position 1.
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("服务项目 : 衬衫 1件,西装上衣 1件", ((TextView) row.findViewById(R.id.tv_dingdan_fuwu_ganxi_xiangmu)).getText().toString());

		// the service can't be confirmed before the merchant's worker came; the order is cancelled instead
		row.findViewById(R.id.btn_dingdan_fuwu_ganxi_comment).performClick();
		Backend.waitFor(() -> "确认服务失败".equals(ShadowToast.getTextOfLatestToast()));
		row.findViewById(R.id.btn_dingdan_fuwu_ganxi_delete).performClick();
		// The cancel asks for confirmation in a dialog carrying the sure string; its right button
		// goes ahead.
		Backend.dialogWithButton(orders.getString(R.string.sure)).findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh screen reads the cancelled state back from the server.
		DingDanGanXiActivity again = Robolectric.buildActivity(DingDanGanXiActivity.class).setup().get();
		ListView cancelled = ((PullToRefreshListView) again.findViewById(R.id.lv_dingdan_fuwu)).getRefreshableView();
		Backend.waitFor(() -> cancelled.getAdapter() != null && cancelled.getAdapter().getCount() > 2);
		assertEquals("已取消", text(cancelled.getAdapter().getView(1, null, cancelled), R.id.tv_dingdan_fuwu_ganxi_status));
	}

	/** Books the first hourly worker for three hours, paid at the door, up to the order's done page. */
	private static void bookHourlyWorker() {
		// Same steps as the first test, but stopping before the done page; the order is found
		// later in the orders list.
		ServiceUserInFoActivity worker = firstWorker();
		worker.findViewById(R.id.btn_zhongdiangong_order).performClick();
		ServiceOrderInfoActivity form = next(worker, ServiceOrderInfoActivity.class);
		form.findViewById(R.id.linearLayout_doorToTime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		form.findViewById(R.id.ll_zhongdiangong_order_info_long).performClick();
		next(form, ServiceTimeActivity.class).findViewById(R.id.ll_service_time_3).performClick();
		Backend.waitFor(() -> "3小时".equals(text(form, R.id.tv_service_length)));
		((EditText) form.findViewById(R.id.ed_zhongdiangong_order_address)).setText("桂湾花园1栋101");
		((EditText) form.findViewById(R.id.ed_zhongdiangong_order_lianxiren)).setText("陈先生");
		form.findViewById(R.id.btn_zhongdiangong_order_tijiao).performClick();
		ServiceConfirmActivity confirm = next(form, ServiceConfirmActivity.class);
		((CheckBox) confirm.findViewById(R.id.iv_zhongdiangong_confirm_pay_type5)).setChecked(true);
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
	}

	/** Two orders with their workers sent: confirming one, then tapping the other's button before the answer, completes the one confirmed. */
	@Test
	public void confirmingAServiceCompletesThatOrderWhenAnotherRowIsTappedMeanwhile() throws IOException {
		Backend.logInMember("13800003611", "secret3611");
		bookHourlyWorker();
		bookHourlyWorker();
		DingDanFuWuAdapter placed = orders(Robolectric.buildActivity(DingDanFuWuActivity.class).setup().get());
		// Both orders get two advances, so both start with their workers sent.
		for (int i = 0; i < 2; i++) {
			assertTrue(OldServiceApi.advance(Backend.server(), placed.getItem(i).getId()));
			assertTrue(OldServiceApi.advance(Backend.server(), placed.getItem(i).getId()));
		}
		DingDanFuWuAdapter sent = orders(Robolectric.buildActivity(DingDanFuWuActivity.class).setup().get());
		// Confirms row 1 first; the reply has not been handled yet when the next tap comes.
		sent.getView(1, null, null).findViewById(R.id.btn_dingdan_fuwu_comment).performClick();
		// This tap lands before the confirm's reply. The assertions below show the reply still
		// completes row 1 and leaves row 0 as it was.
		sent.getView(0, null, null).findViewById(R.id.btn_dingdan_fuwu_delete).performClick();
		Backend.waitFor(() -> "确认服务成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已完成", text(sent.getView(1, null, null), R.id.tv_dingdan_fuwu_state));
		assertEquals("已派单", text(sent.getView(0, null, null), R.id.tv_dingdan_fuwu_state));
	}

	/** A nanny, a monthly service, is taken by the merchant: the order's button cancels it, it doesn't delete it. */
	@Test
	public void takenNannyOrderIsCancelledNotDeleted() throws IOException {
		Backend.logInMember("13800003612", "secret3612");
		JiaZhengActivity services = services();
		// The second tab lists the nannies; it is waited for in the same way as the hourly list.
		ListView nannies = ((PullToRefreshListView) services.fragments.get(1).getView().findViewById(R.id.lv_service_baomu)).getRefreshableView();
		Backend.waitFor(() -> nannies.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) nannies.getAdapter()).getWrappedAdapter().getCount() > 0);
		// Position 1 is the first nanny, after the header.
		nannies.performItemClick(null, 1, 0);
		OrderServiceActivity form = next(services, OrderServiceActivity.class);
		((EditText) form.findViewById(R.id.ed_order_service_name)).setText("陈先生");
		((EditText) form.findViewById(R.id.ed_order_service_phone)).setText("13800003612");
		((EditText) form.findViewById(R.id.ed_order_service_address)).setText("桂湾花园1栋101");
		form.findViewById(R.id.btn_order_service_submit).performClick();
		// The form finishes once the order has been placed.
		Backend.waitFor(form::isFinishing);
		String id = orders(Robolectric.buildActivity(DingDanFuWuActivity.class).setup().get()).getItem(0).getId();
		// One advance marks the nanny order as taken.
		assertTrue(OldServiceApi.advance(Backend.server(), id));

		DingDanFuWuActivity list = Robolectric.buildActivity(DingDanFuWuActivity.class).setup().get();
		View row = orders(list).getView(0, null, null);
		// Nanny orders use a different row layout, with their own status and button ids.
		assertEquals("已接单", text(row, R.id.tv_dingdan_fuwu_public_status));
		row.findViewById(R.id.btn_dingdan_fuwu_public_delete).performClick();
		Backend.dialogWithButton(list.getString(R.string.sure)).findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast names the order number, showing the cancel applied to this order.
		assertEquals("订单号" + id + "取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingAsksForTheTimeAndTheContactBeforeConfirming() {
		ServiceUserInFoActivity worker = firstWorker();
		worker.findViewById(R.id.btn_zhongdiangong_order).performClick();
		ServiceOrderInfoActivity form = next(worker, ServiceOrderInfoActivity.class);
		// Submitting before a time is picked prompts for the time.
		form.findViewById(R.id.btn_zhongdiangong_order_tijiao).performClick();
		assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.linearLayout_doorToTime).performClick();
		Dialog time = ShadowDialog.getLatestDialog();
		time.findViewById(R.id.button_confirm).performClick();
		// With the time now chosen but no length, submitting prompts for the length, and no screen
		// is started.
		form.findViewById(R.id.btn_zhongdiangong_order_tijiao).performClick();
		assertEquals("请选择服务时长", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void searchNarrowsTheWorkersToTheAgeChosen() {
		JiaZhengActivity services = services();
		hourlyWorkers(services, 2);
		services.findViewById(R.id.iv_service_baojie_serch).performClick();
		ServiceSearchActivity search = next(services, ServiceSearchActivity.class);
		search.findViewById(R.id.ll_service_search_age).performClick();
		((ListView) next(search, SearchTypeActivity.class).findViewById(R.id.listView_searchType)).performItemClick(null, 3, 0);
		Backend.waitFor(() -> "40以上".equals(text(search, R.id.tv_service_search_age)));
		search.findViewById(R.id.textView_titleBarRight).performClick();
		// After the search the first tab reloads; waiting for exactly one worker shows the filter
		// was applied.
		ListView list = hourlyWorkers(services, 1);
		// Position 1 is the first worker, after the header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("王阿姨", ((TextView) row.findViewById(R.id.tv_service_zhongdiangong_item_name)).getText().toString());
	}

	/** Deep cleaning is charged at each item's discounted rate. */
	@Test
	public void deepCleaningIsChargedAtTheDiscountedRate() {
		QingXiActivity items = Robolectric.buildActivity(QingXiActivity.class).setup().get();
		// serviceData is set once the items have loaded.
		Backend.waitFor(() -> items.serviceData != null);
		ExpandableListView list = items.findViewById(R.id.expandableListView);
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.ll_service_child_jia).performClick();
		// The item counter confirms one item was added before submitting.
		Backend.waitFor(() -> "共计1件商品".equals(text(items, R.id.tv_ganxi_shangpinsize)));
		items.findViewById(R.id.ll_ganxi_submit).performClick();
		GanXiOrderInfoActivity info = next(items, GanXiOrderInfoActivity.class);
		info.findViewById(R.id.linearLayout_doorToTime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		((EditText) info.findViewById(R.id.ed_ganxi_order_info_address)).setText("桂湾花园1栋101");
		((EditText) info.findViewById(R.id.ed_ganxi_order_info_user)).setText("陈先生");
		info.findViewById(R.id.btn_ganxi_next).performClick();
		// Here the confirm screen is started for a result, so it is built from that record's
		// intent.
		ServiceConfirmActivity confirm = Robolectric.buildActivity(ServiceConfirmActivity.class,
				shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
		// One item at its discounted rate comes to the 72.0 shown.
		assertEquals("付款金额: 72.0元", text(confirm, R.id.tv_zhongdiangong_confirm_price));
	}

	/** A service company's row opens the service page with the company's kinds as its tabs. */
	@Test
	public void companyOpensItsOwnWorkers() {
		ServiceOrderActivity1 companies = Robolectric.buildActivity(ServiceOrderActivity1.class).setup().get();
		ListView list = ((PullToRefreshListView) companies.findViewById(R.id.pulltorefreshListview_service_order)).getRefreshableView();
		// Exactly one company, at position 1 after the header.
		Backend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		// The company's select button opens the service page with that company's kinds as tabs.
		list.getAdapter().getView(1, null, list).findViewById(R.id.button_onlineselectman).performClick();
		JiaZhengActivity services = next(companies, JiaZhengActivity.class);
		assertEquals(2, services.fragments.size());
		// The view with id 1 carries the nanny kind's label.
		assertEquals("保姆", ((TextView) services.findViewById(1)).getText().toString());
		// a refresh that finds no company now leaves none shown
		new ServiceOrderListHandler(companies).onSuccess("{\"status\":\"0\",\"msg\":\"ok\",\"comp\":[]}");
		// The list is emptied rather than keeping the company shown before.
		assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}
