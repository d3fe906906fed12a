/*
 * Logs in a member, overwrites the cached mine info, then opens the frame's mine tab and waits
 * until the balance view shows the server's 120.50. Only then does it click each entry in turn.
 * For each click it checks that the intent Robolectric recorded names the screen at the same index
 * of the parallel screens array. Only the first entry, the recharge button, is also checked for
 * the balance extra.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.MyBalanceActivity;
import com.dratavex.app.SettingActivity;
import com.dratavex.app.order.MyOrderActivity;
import com.dratavex.utils.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J65: the mine tab shows the member's balance from the server, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Test
	public void mineTabShowsTheBalanceAndItsEntriesOpenTheirScreens() throws IOException {
		Backend.logInMember("13800006501", "secret651");
		// The cache is overwritten before the frame exists, so anything the tab reads from it at
		// creation is the value set here.
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setMineUserInfo("");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// The balance arrives asynchronously, so the test waits for the exact prefixed text before
		// any entry is clicked.
		Backend.waitFor(() -> "\uffe5120.50".equals(((TextView) frame.findViewById(R.id.tv_mine_balance)).getText().toString()));

		// entries and screens are parallel arrays: entries[i] must open screens[i]. Adding an
		// entry means adding its screen at the same index.
		int[] entries = {R.id.btn_main_mine_chongzhi, R.id.rl_daijinjuan, R.id.relativelayout_mine_score, R.id.relativeLayout_estate,
				R.id.relativeLayout_feedback, R.id.rl_ask_join, R.id.rl_myshop, R.id.relativeLayout_myOrder, R.id.relativeLayout_setting};
		Class<?>[] screens = {MyBalanceActivity.class, MyVoucherListActivity.class, MyScoreWebViewActivity.class, MyEstateActivity.class,
				AdviseFeedBackActivity.class, AskJoinActivity.class, CreateShopActivity.class, MyOrderActivity.class, SettingActivity.class};
		for (int i = 0; i < entries.length; i++) {
			frame.findViewById(entries[i]).performClick();
			// getNextStartedActivity hands back the oldest intent not yet read, so each click is
			// compared with its own intent. A click that starts nothing yields null and fails on
			// getComponent.
			Intent next = shadowOf(frame).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Index 0 is the recharge button. Its intent carries the balance as a plain string,
			// without the prefix character the tab shows.
			if (i == 0) {
				assertEquals("120.50", next.getStringExtra("balance"));
			}
		}
	}
}
