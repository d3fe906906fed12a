/*
 * Covers neighbour features across four members. A searches for B, opens B's page with its post,
 * reminds B, gives a remark name and sees the posts; B then sees A as a new fan. A finds B nearby,
 * blacklists and then unblocks them. C opens D's information and reminds D, and D runs into the
 * input checks and reports C. The @Before logs in C, D, B and then A, keeping C's snsid and D's
 * mid2 from preferences and leaving A as the current member. The static helpers open the started
 * screen and wait for a list's exact count of data rows. They also open a neighbour page from a
 * row, click dialog buttons by their text and reach My Neighbours through the frame's neighbour
 * tab.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.neighbor.BlackListActivity;
import com.dratavex.app.neighbor.FansNeighborActivity;
import com.dratavex.app.neighbor.MyNeighborActivity;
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

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J48: neighbours from the neighbours tab: search, a neighbour's page, reminding, remark name, fans, posts, blacklist, nearby, user information. */
@RunWith(RobolectricTestRunner.class)
public class NeighborTest {

	private static final String A = "13800048001";
	private static final String B = "13800048002";
	private static final String C = "13800048003";
	private static final String D = "13800048004";
	/**
	 * Read right after D's login, since preferences hold only the latest member's values.
	 */
	private static int dMid;
	private static String cSnsid;

	@Before
	public void members() throws IOException {
		// Runs PostTest's postTypes setup before each test; the first test then publishes through
		// PostTest.publish.
		new PostTest().postTypes();
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setIsShield("0");
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		Backend.logInMember(C, "secret4803");
		cSnsid = prefs.getSnsId();
		Backend.logInMember(D, "secret4804");
		dMid = prefs.getMid2();
		Backend.logInMember(B, "secret4802");
		// A logs in last so tests start as A; tests that need another member call Backend.logIn
		// again.
		Backend.logInMember(A, "secret4801");
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity also removes the intent, so each started screen can be opened
		// only once. A different class fails with both class names.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** A list's data rows once the answer is in (header and footer rows aside). */
	static ListView rows(Activity activity, int id, int count) {
		View view = activity.findViewById(id);
		// The id may name either a pull-to-refresh wrapper or a plain ListView.
		ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		// Counts only data rows; for example, getCount 3 with one header and one footer gives 1.
		// Waiting for the loading layout too tells an answer with zero rows apart from one not yet
		// in.
		Backend.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count
				&& activity.findViewById(R.id.linearLayout_loading).getVisibility() == View.GONE);
		return list;
	}

	static NeighborPersonalInfoActivity page(Activity from, ListView list, int position) {
		// Callers pass a data index, and the header count is added to get the list position.
		position += list.getHeaderViewsCount();
		list.performItemClick(null, position, position);
		NeighborPersonalInfoActivity page = open(from, NeighborPersonalInfoActivity.class);
		Backend.waitFor(() -> page.loadingLayout.getVisibility() == View.GONE);
		return page;
	}

	static void click(int button, String text) {
		// Waits until the latest dialog has this button with exactly this text, so when dialogs
		// follow one another the click goes to the intended one.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(button) instanceof TextView
				&& text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(button)).getText().toString()));
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	static MyNeighborActivity myNeighbors(int count) {
		// A new frame each call, so the neighbour counts are read afresh for whoever is logged in
		// now.
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabNeighbor).performClick();
		frame.neighborFragment.getView().findViewById(R.id.imageButton_titleBarLeft).performClick();
		MyNeighborActivity mine = open(frame, MyNeighborActivity.class);
		rows(mine, R.id.listView_myNeighbor, count);
		return mine;
	}

	@Test
	public void memberFindsRemindsRemarksAndBlacklistsANeighbour() throws IOException {
		Backend.logIn(B, "secret4802");
		PostTest.publish(Robolectric.buildActivity(FrameActivity.class).setup().get(), "楼下的猫", "谁家的橘猫在楼下");
		Backend.logIn(A, "secret4801");

		// A starts with no neighbours; after reminding B the count is 1.
		MyNeighborActivity mine = myNeighbors(0);
		mine.findViewById(R.id.linearLayout_search).performClick();
		NeighborSearchActivity search = open(mine, NeighborSearchActivity.class);
		search.searchEdit.setText(B);
		search.findViewById(R.id.button_search).performClick();
		// Waits for one result and for the loading dialog to close, so the results list is final.
		Backend.waitFor(() -> search.results.size() == 1 && !search.loadingDialog.isShowing());
		NeighborPersonalInfoActivity page = page(search, search.findViewById(R.id.listView_search), 0);
		assertEquals("1", text(page, R.id.textView_personalDynamicNum));
		assertEquals("楼下的猫", text(page, R.id.textView_title));

		page.findViewById(R.id.textView_remindTa).performClick();
		click(R.id.button_left, page.getString(R.string.sure));
		// The selected remind button is the page's record that B has been reminded.
		Backend.waitFor(() -> page.remindTaView.isSelected());
		page.findViewById(R.id.button_addRemark).performClick();
		RemarkNameActivity remark = open(page, RemarkNameActivity.class);
		((EditText) remark.findViewById(R.id.editText_remarkName)).setText("猫主人");
		remark.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(remark::isFinishing);
		page.findViewById(R.id.linearLayout_personalDynamic).performClick();
		PersonalDynamicActivity posts = open(page, PersonalDynamicActivity.class);
		ListView postRows = rows(posts, R.id.refreshView_personalDynamic, 1);
		LinearLayout open = postRows.getAdapter().getView(postRows.getHeaderViewsCount(), null, postRows).findViewById(R.id.linearLayout_dynamic);
		assertEquals("查看详情", ((TextView) open.getChildAt(0)).getText().toString()); // the strip that opens the post says so

		mine = myNeighbors(1);
		mine.findViewById(R.id.relativeLayout_Remind).performClick();
		MyRemindNeighborActivity reminded = open(mine, MyRemindNeighborActivity.class);
		ListView list = rows(reminded, R.id.refreshView_remindNeighbor, 1);
		// The remark name shows in place of B's own name in A's reminded list.
		assertEquals("猫主人", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.textView_name)).getText().toString());

		Backend.logIn(B, "secret4802");
		mine = myNeighbors(0);
		// B sees one new fan, the member who reminded them.
		assertEquals("1", text(mine, R.id.testView_newFans));
		mine.findViewById(R.id.relativeLayout_Fans).performClick();
		FansNeighborActivity fans = open(mine, FansNeighborActivity.class);
		rows(fans, R.id.refreshListView_fansNeighbor, 1);

		Backend.logIn(A, "secret4801");
		mine = myNeighbors(1);
		mine.findViewById(R.id.relativeLayout_Near).performClick();
		NearNeighborActivity near = open(mine, NearNeighborActivity.class);
		ListView nearList = ((PullToRefreshListView) near.findViewById(R.id.listView_nearNeighbor)).getRefreshableView();
		// At least two entries past the headers, any footer included, must be present before row 0
		// is opened.
		Backend.waitFor(() -> nearList.getCount() > nearList.getHeaderViewsCount() + 1);
		NeighborPersonalInfoActivity other = page(near, nearList, 0);
		// The remark name on the nearby row's page shows that row 0 is B.
		assertEquals("猫主人", text(other, R.id.textView_nickname));
		other.findViewById(R.id.textView_report).performClick();
		click(R.id.button_first, other.getString(R.string.to_black));
		// Blacklisting also clears the reminded state, so A's neighbour count drops back to 0.
		Backend.waitFor(() -> other.reportView.isSelected() && !other.remindTaView.isSelected());
		mine = myNeighbors(0);
		mine.findViewById(R.id.relativeLayout_BlackList).performClick();
		BlackListActivity blacklist = open(mine, BlackListActivity.class);
		ListView blocked = rows(blacklist, R.id.refreshListView_blacklist, 1);
		// The row's handle button removes the block, after which the list holds no data rows.
		blocked.getAdapter().getView(blocked.getHeaderViewsCount(), null, blocked).findViewById(R.id.button_handle).performClick();
		rows(blacklist, R.id.refreshListView_blacklist, 0);
		mine.findViewById(R.id.relativeLayout_BlackList).performClick();
		BlackListActivity again = open(mine, BlackListActivity.class);
		// A fresh blacklist screen shows its empty view once the answer with no rows is in.
		Backend.waitFor(() -> again.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void userInformationShowsTheMemberAndRemindsIt() {
		Backend.logIn(C, "secret4803");
		UserInformationActivity info = Robolectric.buildActivity(UserInformationActivity.class,
				new Intent().putExtra("mid", String.valueOf(dMid))).setup().get();
		Backend.waitFor(() -> "nb".equals(text(info, R.id.textView_nickname)));
		info.findViewById(R.id.textView_remindTa).performClick();
		// The first reminder succeeds; a second one for the same member is refused with its own
		// toast.
		Backend.waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
		info.findViewById(R.id.textView_remindTa).performClick();
		Backend.waitFor(() -> "已经提醒过Ta了".equals(ShadowToast.getTextOfLatestToast()));
		// After reminding D, C has exactly one neighbour.
		myNeighbors(1);
	}

	@Test
	public void mistakesShowTheCodesMessages() {
		Backend.logIn(D, "secret4804");
		NeighborSearchActivity search = Robolectric.buildActivity(NeighborSearchActivity.class).setup().get();
		search.findViewById(R.id.button_search).performClick();
		// An empty search is refused with a toast before any request.
		assertEquals(search.getString(R.string.search_neighbor_by_number), ShadowToast.getTextOfLatestToast());
		search.searchEdit.setText("没有这个人");
		search.findViewById(R.id.button_search).performClick();
		// An unknown number opens a dialog offering an invite.
		click(R.id.button_left, search.getString(R.string.invite_join));

		String password = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getPassword();
		NeighborPersonalInfoActivity page = Robolectric.buildActivity(NeighborPersonalInfoActivity.class,
				new Intent().putExtra("friend_snsid", cSnsid).putExtra("password", password)).setup().get();
		Backend.waitFor(() -> page.loadingLayout.getVisibility() == View.GONE);
		page.findViewById(R.id.button_addRemark).performClick();
		// A remark name requires that the member was reminded first.
		assertEquals(page.getString(R.string.tip_not_have_add_remind), ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.textView_report).performClick();
		click(R.id.button_second, page.getString(R.string.report1));
		click(R.id.button_right, page.getString(R.string.sure));
		// The report dialog refuses an empty reason with a toast; filling it and confirming again
		// submits.
		assertEquals("请输入举报的理由", ShadowToast.getTextOfLatestToast());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_content)).setText("广告");
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "拉黑并举报成功".equals(ShadowToast.getTextOfLatestToast()));

		NeighborPersonalInfoActivity own = Robolectric.buildActivity(NeighborPersonalInfoActivity.class,
				new Intent().putExtra("friend_snsid", UserPreferences.getInstance(page).getSnsId())).setup().get();
		Backend.waitFor(() -> own.loadingLayout.getVisibility() == View.GONE);
		own.findViewById(R.id.textView_remindTa).performClick();
		assertEquals(own.getString(R.string.tip_not_remind_yourself), ShadowToast.getTextOfLatestToast());

		RemarkNameActivity remark = Robolectric.buildActivity(RemarkNameActivity.class).setup().get();
		// Saving with no remark name typed is refused with a toast.
		remark.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请输入备注名", ShadowToast.getTextOfLatestToast());
	}
}
