/*
 * Seeds a member with vouchers. The setup posts a claim for plan v1 and has the test server record
 * v2 as taken before its end, which now lies in the past. The tests read the voucher list opened
 * from the mine tab, drive the voucher-number screen and fetch the rules page the list's title
 * button opens. The list must hold three rows in this order: expired v2, then usable v1 and the
 * general M1. The tab counts the two usable ones.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.VoucherActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.MallApi;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J68: the member's vouchers from the mine tab by state, and one taken for an order by its number. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

	/** The member has taken both of the fruit shop's vouchers (J54's step), the second before its end, which is past now. */
	@Before
	public void memberWithTheShopsVouchers() throws IOException {
		Backend.logInMember("13800006801", "secret6801");
		HttpURLConnection c = (HttpURLConnection) new URL(UrlData.SERVER_URL + "api/url_lg_shop_getvoucherl").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The claim form carries planid v1 and the mid the login stored; the response is read
			// below only so the request completes.
			out.write(("planid=v1&mid=" + UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2()).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
		// Records v2 as taken for this phone on the server object Backend exposes, instead of
		// through a request.
		MallApi.tookBeforeItsEnd(Backend.server(), "13800006801", "v2");
	}

	@Test
	public void vouchersShowTheirStatesAndOneIsTakenByItsNumber() {
		FrameActivity frame = Backend.mineTab();
		// Two are usable, v1 and M1; v2 is past its end and is not counted.
		assertEquals("2", text(frame, R.id.voucher)); // the tab counts the vouchers to use
		// The list screen is started for a result, so its intent comes from
		// getNextStartedActivityForResult.
		frame.findViewById(R.id.rl_daijinjuan).performClick();
		MyVoucherListActivity list = Robolectric.buildActivity(MyVoucherListActivity.class,
				shadowOf(frame).getNextStartedActivityForResult().intent).setup().get();
		// The adapter exists only once the list request has returned; by then it holds every
		// state.
		Backend.waitFor(() -> list.voucherAdapter != null);
		assertEquals(3, list.voucherAdapter.getCount());
		// Each row gives the state label, store name, voucher number and the scope that follows
		// the fixed prefix, in the adapter's order.
		String[][] rows = {{"已过期", "桂湾鲜果铺", "v2", "指定商家"}, {"待使用", "桂湾鲜果铺", "v1", "指定商家"}, {"待使用", "乐购满100减10", "M1", "通用"}};
		for (int i = 0; i < rows.length; i++) {
			// A null convertView makes getView inflate a fresh row for each index, parented to the
			// list.
			View row = list.voucherAdapter.getView(i, null, list.listView);
			assertEquals(rows[i][0], text(row, R.id.textView_state));
			assertEquals(rows[i][1], text(row, R.id.textView_storeName));
			assertEquals(rows[i][2], text(row, R.id.textView_voucherNum));
			assertEquals("使用范围：" + rows[i][3], text(row, R.id.textView_validityHeight));
		}

		// The number screen does not depend on the list above; v1 is checked with the server.
		VoucherActivity take = voucherScreen();
		((EditText) take.findViewById(R.id.editText_voucherNum)).setText("v1");
		take.findViewById(R.id.button_verifyVoucher).performClick();
		Backend.waitFor(take::isFinishing);
		// Result code 1 with a serializable VoucherEntity priced 10 is what the caller receives
		// for v1.
		assertEquals(1, shadowOf(take).getResultCode());
		VoucherEntity voucher = (VoucherEntity) shadowOf(take).getResultIntent().getSerializableExtra("voucher");
		assertEquals("10", voucher.getPrice());
	}

	/** A number that is past its end or that the member has not is refused with the screen's message; an empty one is not sent. */
	@Test
	public void expiredOrUnknownNumbersAreRefused() {
		VoucherActivity take = voucherScreen();
		// Each case pairs a number with the toast the screen shows: v2 is past its end, and X9 is
		// not among the member's vouchers.
		String[][] cases = {{"v2", "代金券已过期"}, {"X9", "没有这张代金券"}};
		for (String[] c : cases) {
			((EditText) take.findViewById(R.id.editText_voucherNum)).setText(c[0]);
			take.findViewById(R.id.button_verifyVoucher).performClick();
			// The lambda captures the loop's c, so each wait compares with its own expected text
			// while the same screen stays open.
			Backend.waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
		}
		// Neither refusal closes the screen.
		assertFalse(take.isFinishing());
	}

	@Test
	public void voucherListOpensThePageOfTheVoucherRules() throws IOException {
		FrameActivity frame = Backend.mineTab();
		frame.findViewById(R.id.rl_daijinjuan).performClick();
		MyVoucherListActivity list = Robolectric.buildActivity(MyVoucherListActivity.class,
				shadowOf(frame).getNextStartedActivityForResult().intent).setup().get();
		list.findViewById(R.id.textView_titleBarRight).performClick(); // 使用说明
		// Backend.next takes the web screen the list started, loadedUrl reads what its WebView
		// loaded, and fetch downloads that page so its text can be checked.
		String page = Backend.fetch(Backend.loadedUrl(Backend.next(list, CommonWebViewActivity2.class)));
		// The page must carry the one-voucher-per-order rule and one line per plan: the shop's
		// spend threshold and the general voucher's thirty-day validity.
		assertTrue(page, page.contains("每单限用一张代金券") && page.contains("桂湾鲜果铺：满99.00元减10元") && page.contains("乐购满100减10：全场通用，领取后30天内有效"));
	}

	/** The voucher screen as the order confirmation opens it when the order lists no vouchers. */
	private static VoucherActivity voucherScreen() {
		// Built directly with exactly one extra, voucher set to an empty string, rather than from
		// an intent another screen recorded.
		return Robolectric.buildActivity(VoucherActivity.class, new Intent().putExtra("voucher", "")).setup().get();
	}
}
