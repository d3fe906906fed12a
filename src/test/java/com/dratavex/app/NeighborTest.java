package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J48: neighbours from the neighbours tab: search, a neighbour's page, reminding, remark name, fans, posts, blacklist, nearby, user information. */
@RunWith(RobolectricTestRunner.class)
public class NeighborTest {

	private static final String A = "13800048001";
	private static final String B = "13800048002";

	@Before
	public void members() throws IOException {
		new PostTest().postTypes();
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setIsShield("0");
		Backend.logInMember(B, "secret4802");
		Backend.logInMember(A, "secret4801");
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** A list's data rows once the answer is in (header and footer rows aside). */
	static ListView rows(Activity activity, int id, int count) {
		View view = activity.findViewById(id);
		ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		Backend.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count
				&& activity.findViewById(R.id.linearLayout_loading).getVisibility() == View.GONE);
		return list;
	}

	static NeighborPersonalInfoActivity page(Activity from, ListView list, int position) {
		position += list.getHeaderViewsCount();
		list.performItemClick(null, position, position);
		NeighborPersonalInfoActivity page = open(from, NeighborPersonalInfoActivity.class);
		Backend.waitFor(() -> page.loadingLayout.getVisibility() == View.GONE);
		return page;
	}

	static void click(int button, String text) {
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(button)).getText().toString()));
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static MyNeighborActivity myNeighbors(int count) {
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

		MyNeighborActivity mine = myNeighbors(0);
		mine.findViewById(R.id.linearLayout_search).performClick();
		NeighborSearchActivity search = open(mine, NeighborSearchActivity.class);
		search.searchEdit.setText(B);
		search.findViewById(R.id.button_search).performClick();
		Backend.waitFor(() -> search.results.size() == 1 && !search.loadingDialog.isShowing());
		NeighborPersonalInfoActivity page = page(search, search.findViewById(R.id.listView_search), 0);
		assertEquals("1", text(page, R.id.textView_personalDynamicNum));
		assertEquals("楼下的猫", text(page, R.id.textView_title));

		page.findViewById(R.id.textView_remindTa).performClick();
		click(R.id.button_left, page.getString(R.string.sure));
		Backend.waitFor(() -> page.remindTaView.isSelected());
		page.findViewById(R.id.button_addRemark).performClick();
		RemarkNameActivity remark = open(page, RemarkNameActivity.class);
		((EditText) remark.findViewById(R.id.editText_remarkName)).setText("猫主人");
		remark.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(remark::isFinishing);
		page.findViewById(R.id.linearLayout_personalDynamic).performClick();
		PersonalDynamicActivity posts = open(page, PersonalDynamicActivity.class);
		rows(posts, R.id.refreshView_personalDynamic, 1);

		mine = myNeighbors(1);
		mine.findViewById(R.id.relativeLayout_Remind).performClick();
		MyRemindNeighborActivity reminded = open(mine, MyRemindNeighborActivity.class);
		ListView list = rows(reminded, R.id.refreshView_remindNeighbor, 1);
		assertEquals("猫主人", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.textView_name)).getText().toString());

		Backend.logIn(B, "secret4802");
		mine = myNeighbors(0);
		assertEquals("1", text(mine, R.id.testView_newFans));
		mine.findViewById(R.id.relativeLayout_Fans).performClick();
		FansNeighborActivity fans = open(mine, FansNeighborActivity.class);
		rows(fans, R.id.refreshListView_fansNeighbor, 1);

		Backend.logIn(A, "secret4801");
		mine = myNeighbors(1);
		mine.findViewById(R.id.relativeLayout_Near).performClick();
		NearNeighborActivity near = open(mine, NearNeighborActivity.class);
		ListView nearList = ((PullToRefreshListView) near.findViewById(R.id.listView_nearNeighbor)).getRefreshableView();
		Backend.waitFor(() -> nearList.getCount() > nearList.getHeaderViewsCount() + 1);
		NeighborPersonalInfoActivity other = page(near, nearList, 0);
		assertEquals("猫主人", text(other, R.id.textView_nickname));
		other.findViewById(R.id.textView_report).performClick();
		click(R.id.button_first, other.getString(R.string.to_black));
		Backend.waitFor(() -> other.reportView.isSelected() && !other.remindTaView.isSelected());
		mine = myNeighbors(0);
		mine.findViewById(R.id.relativeLayout_BlackList).performClick();
		rows(open(mine, BlackListActivity.class), R.id.refreshListView_blacklist, 1);
	}
}
