/*
 * Robolectric tests of the member balance and its top-ups, each logging in a member of its own so
 * that no test sees another's top-ups. The Alipay test places a 50 top-up that the app reports as
 * failed, marks it paid through WalletApi on the Backend server, then checks the recharge records
 * under a delayed first answer and a pull to refresh, and finally the new balance. The prepaid
 * card test tries the same card three times and checks it raises the balance only once, and the
 * last test checks the messages for a missing pay type, amount or card number.
 */
package com.dratavex.app.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.MyBalanceActivity;
import com.dratavex.app.RechargeRecordListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import standin.WalletApi;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J66: the balance, a top-up through Alipay (answered unpaid) and, once the payment service reports it paid, the records and the new balance. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

	@Test
	public void unpaidTopUpFailsAndOncePaidRaisesTheBalanceAndShowsInTheRecords() throws IOException {
		Backend.logInMember("13800006601", "secret661");
		MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
		// This member starts with an empty balance.
		Backend.waitFor(() -> "¥0.00".equals(text(balance, R.id.tv_mybalance)));
		balance.findViewById(R.id.btn_chongzhi_next).performClick();
		ChongZhiActivity topUp = Robolectric.buildActivity(ChongZhiActivity.class,
				shadowOf(balance).getNextStartedActivityForResult().intent).setup().get();
		// The pay types arrive asynchronously; a pay type can only be chosen once this list is
		// set.
		Backend.waitFor(() -> topUp.payTypeList != null);
		topUp.findViewById(R.id.linearLayout_chongzhi_confirm_pay_type1).performClick();
		((EditText) topUp.findViewById(R.id.ed_chongzhi_jine)).setText("50");
		topUp.findViewById(R.id.btn_chongzhi).performClick();
		Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		// The payment service now reports the top-up as paid, which is what lets the records and
		// the balance show it.
		assertTrue(WalletApi.paid(Backend.server(), "13800006601"));
		RechargeRecordListActivity records;
		synchronized (Backend.answers()) { // a slow server: the list is scrolled to its end while the first page is on its way
			records = Robolectric.buildActivity(RechargeRecordListActivity.class).setup().get();
			// Waits until the first page has been requested, so the end-of-list scroll below lands
			// while that request is still unanswered.
			Backend.requestWaiting();
			// The private scroll listener is given an idle state, as when the list comes to rest
			// at its end, which would ask for more.
			ReflectionHelpers.<AbsListView.OnScrollListener>getField(records, "scrollListener").onScrollStateChanged(
					((PullToRefreshListView) records.findViewById(R.id.pullToRefreshListView_rechargeRecord)).getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		ListView rows = ((PullToRefreshListView) records.findViewById(R.id.pullToRefreshListView_rechargeRecord)).getRefreshableView();
		// The wrapping adapter shows that the list has received its adapter.
		Backend.waitFor(() -> rows.getAdapter() instanceof HeaderViewListAdapter);
		Backend.settle(); // no second copy of the page comes
		// One row: the 50 top-up, listed once despite the scroll that arrived while the first page
		// was loading.
		assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		String paidAt = text(((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows), R.id.textView_address);
		assertTrue(paidAt, paidAt.equals("刚刚") || paidAt.endsWith("秒钟前")); // paid just now
		// A pull reloads the first page, also once the last page was reached: the same one row, and the spinner stops.
		PullToRefreshListView pull = records.findViewById(R.id.pullToRefreshListView_rechargeRecord);
		for (int i = 0; i < 2; i++) {
			pull.setRefreshing();
			Backend.waitFor(() -> !pull.isRefreshing());
		}
		assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		MyBalanceActivity again = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
		// A fresh balance screen shows the 50 top-up.
		Backend.waitFor(() -> "¥50.00".equals(text(again, R.id.tv_mybalance)));
	}

	/** A prepaid card tops the balance up by its face value, once; a wrong password is refused. */
	@Test
	public void prepaidCardRaisesTheBalanceOnce() throws IOException {
		Backend.logInMember("13800006603", "secret663");
		// Each try is a card password and the toast expected, null meaning success: a wrong
		// password, the right one, then the right one again on a card already used.
		String[][] tries = {{"000000", "卡号或密码错误"}, {"681357", null}, {"681357", "该充值卡已使用"}};
		for (String[] t : tries) {
			ChongZhiActivity topUp = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
			// Choosing the card top-up shows its fields, checked by the visibility of
			// view_healthyItem2.
			topUp.findViewById(R.id.checkBox_rechargeWithCard).performClick();
			assertEquals(View.VISIBLE, topUp.findViewById(R.id.view_healthyItem2).getVisibility());
			((EditText) topUp.findViewById(R.id.editText_cardNum)).setText("CZ20260001");
			((EditText) topUp.findViewById(R.id.editText_cardPwd)).setText(t[0]);
			topUp.findViewById(R.id.btn_chongzhi).performClick();
			if (t[1] != null) {
				Backend.waitFor(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
			} else {
				// Success comes as a dialog, found by its confirm button text, whose message
				// carries the card's face value.
				Dialog done = Backend.dialogWithButton(topUp.getString(R.string.sure));
				assertEquals("充值成功50.00", text(done.getWindow().getDecorView(), R.id.textView_message));
			}
		}
		MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
		// 50.00 and not 100.00: the second use of the card added nothing.
		Backend.waitFor(() -> "¥50.00".equals(text(balance, R.id.tv_mybalance)));
	}

	@Test
	public void topUpWithoutPayTypeOrAmountOrCardNumberShowsTheCodesMessages() throws IOException {
		Backend.logInMember("13800006602", "secret662");
		ChongZhiActivity topUp = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
		Backend.waitFor(() -> topUp.payTypeList != null);
		// Nothing chosen yet: the pay type is asked for before the amount.
		topUp.findViewById(R.id.btn_chongzhi).performClick();
		assertEquals(topUp.getString(R.string.please_choose_paytype), ShadowToast.getTextOfLatestToast());
		topUp.findViewById(R.id.linearLayout_chongzhi_confirm_pay_type2).performClick();
		topUp.findViewById(R.id.btn_chongzhi).performClick();
		assertEquals(topUp.getString(R.string.please_input_amount), ShadowToast.getTextOfLatestToast());
		// With the card top-up chosen, the card number is asked for instead.
		topUp.findViewById(R.id.checkBox_rechargeWithCard).performClick();
		topUp.findViewById(R.id.btn_chongzhi).performClick();
		assertEquals(topUp.getString(R.string.please_input_cardnum), ShadowToast.getTextOfLatestToast());
	}
}
