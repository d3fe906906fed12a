/*
 * Checks the prizes a door opening hands out and the shake-record screens the prize screen leads
 * to. openTheDoor logs a member in, builds the main frame and calls onDisconnected on its home
 * fragment. It then waits for the prize screen that is started and builds it. The tests depend on
 * the order of openings: one member's first, second and third openings give points, goods and a
 * voucher. Each member's record list holds only that member's openings.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.mine.MyVoucherListActivity;
import com.dratavex.app.home.fragment.TabHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J29: a door that a shake opened gives a prize; the prize screen, the member's records and the other members'. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	/**
	 * Unwraps the header adapter, so positions and counts cover data rows only and position 0 is
	 * the first record.
	 */
	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The member, on the home tab (the door's fragment), opens the door: the door reports it open and the opening is uploaded; the prize screen it shows. */
	private static ShowPrizeDialogActivity openTheDoor(String phone) throws IOException {
		// Passwords follow the fixture rule of "secret" followed by the phone number.
		Backend.logInMember(phone, "secret" + phone);
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		// Every TabHomeFragment the frame's fragment manager holds is told onDisconnected; other
		// fragments are left alone.
		for (Fragment fragment : frame.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof TabHomeFragment) {
				((TabHomeFragment) fragment).onDisconnected();
			}
		}
		// peek leaves the intent queued so the wait can keep polling; getNextStartedActivity then
		// takes it off the queue.
		Backend.waitFor(() -> shadowOf(frame).peekNextStartedActivity() != null);
		Intent prize = shadowOf(frame).getNextStartedActivity();
		assertEquals(ShowPrizeDialogActivity.class.getName(), prize.getComponent().getClassName());
		return Robolectric.buildActivity(ShowPrizeDialogActivity.class, prize).setup().get();
	}

	@Test
	public void theDoorsPrizeShowsAndIsInTheMembersRecordsAndTheOtherMembers() throws IOException {
		ShowPrizeDialogActivity prize = openTheDoor("13800002902");
		assertEquals("50积分", text(prize, R.id.dialog_value));
		assertEquals("获得50积分\n祝你下次手气更佳哦！", text(prize, R.id.textView_message));
		prize.findViewById(R.id.button_my_record).performClick();
		MyShakeRecordActivity mine = Robolectric.buildActivity(MyShakeRecordActivity.class, shadowOf(prize).getNextStartedActivity()).setup().get();
		// This member has opened the door once, so exactly one record is expected.
		Backend.waitFor(() -> rows(mine.listView).getCount() == 1);
		View row = rows(mine.listView).getView(0, null, mine.listView);
		// User names are masked: the first three and last four digits of the phone are kept, with
		// four stars between them.
		assertEquals("138****2902", ((TextView) row.findViewById(R.id.textView_user_name)).getText().toString());
		assertEquals("50积分", ((TextView) row.findViewById(R.id.textView_name)).getText().toString());

		prize = openTheDoor("13800002903");
		prize.findViewById(R.id.button_other).performClick();
		OthersShakeRecordActivity others = Robolectric.buildActivity(OthersShakeRecordActivity.class, shadowOf(prize).getNextStartedActivity()).setup().get();
		assertEquals("查看我的记录", text(others, R.id.textView_see_others));
		Backend.waitFor(() -> rows(others.listView).getCount() > 0);
		// Every row of the others' list is checked, and none may carry the viewing member's masked
		// number.
		for (int i = 0; i < rows(others.listView).getCount(); i++) {
			View other = rows(others.listView).getView(i, null, others.listView);
			assertEquals(false, "138****2903".equals(((TextView) other.findViewById(R.id.textView_user_name)).getText().toString()));
		}
	}

	@Test
	public void laterOpeningsWinTheGoodsThenTheVoucherWhoseScreenLeadsToTheVouchers() throws IOException {
		// The first opening's prize is not looked at; only the second and third are checked.
		openTheDoor("13800002904");
		ShowPrizeDialogActivity goods = openTheDoor("13800002904");
		assertEquals("雨伞一把", text(goods, R.id.dialog_value));
		assertEquals("请直接在活动现场领取！\n祝你下次手气更佳哦！", text(goods, R.id.textView_message));
		ShowPrizeDialogActivity voucher = openTheDoor("13800002904");
		assertEquals("10元", text(voucher, R.id.dialog_value));
		voucher.findViewById(R.id.button_other).performClick();
		OthersShakeRecordActivity others = Robolectric.buildActivity(OthersShakeRecordActivity.class, shadowOf(voucher).getNextStartedActivity()).setup().get();
		assertEquals("10元", text(others, R.id.textView_value));
		// The link is tapped only after loading ends. For a voucher prize it leads to the voucher
		// list rather than to the member's records.
		Backend.waitFor(() -> others.loadingLayout.getVisibility() == View.GONE);
		others.findViewById(R.id.textView_see_others).performClick();
		assertEquals(MyVoucherListActivity.class.getName(), shadowOf(others).getNextStartedActivity().getComponent().getClassName());
	}
}
