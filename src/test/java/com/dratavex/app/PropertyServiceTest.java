/*
 * Tests the property office flows end to end under Robolectric: a complaint form and a service
 * application each add a row to the "my applications" list, and the complaint form refuses bad
 * input on its own. Before each test the owner is registered once per run and logged in again. The
 * main test needs a fixed order of screens: the finished complaint form starts the list, the
 * list's top-right button starts the application screen, and that screen's broadcast makes the
 * list reload. nextStarted hands each newly started screen to Robolectric to build, and rows
 * counts the list's data rows.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.FuWuShenQingActivity;
import com.dratavex.app.home.FuWuShenQingInfoActivity;
import com.dratavex.app.home.WoDeShenQingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J18: a complaint and a service application to the property office's SOAP service, shown in "my applications". */
@RunWith(RobolectricTestRunner.class)
public class PropertyServiceTest {

	private static final String OWNER = "13800001801"; // owner GW-1801 of a room in 桂湾花园 (data.json)
	private static final String PASSWORD = "secret1801";

	/**
	 * Static because JUnit builds a fresh instance for every test, so the flag limits registration
	 * to one call per run while logIn still runs before each test.
	 */
	private static boolean registered;

	@Before
	public void ownerLoggedIn() throws IOException {
		if (!registered) {
			Backend.registerMember(OWNER, PASSWORD);
			registered = true;
		}
		Backend.logIn(OWNER, PASSWORD);
	}

	/** The next screen of that class that the app starts (screens that other screens start on the way are passed over). */
	private static Intent nextStarted(Activity activity, Class<?> screen) {
		// One-element array so the lambda passed to waitFor can store the match even though the
		// local reference must stay effectively final.
		Intent[] next = new Intent[1];
		Backend.waitFor(() -> {
			// Drains the started intents in order and drops those naming other screens, because
			// each failed match resets next[0] to null; the loop ends on a match or an empty
			// queue, and waitFor then polls again.
			for (Intent started; next[0] == null && (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				next[0] = screen.getName().equals(started.getComponent().getClassName()) ? started : null;
			}
			return next[0] != null;
		});
		return next[0];
	}

	private static WuyeComplainActivity complaintForm(String content, String phone) {
		WuyeComplainActivity form = Robolectric.buildActivity(WuyeComplainActivity.class).setup().get();
		GridView types = form.findViewById(R.id.person_house_gradview_repair);
		// The complaint types arrive asynchronously, so the grid is polled until its three entries
		// are there before position 0 is picked.
		Backend.waitFor(() -> types.getAdapter().getCount() == 3);
		types.performItemClick(null, 0, 0);
		((EditText) form.findViewById(R.id.ed_publish_content)).setText(content);
		((EditText) form.findViewById(R.id.ed_publish_title)).setText(phone);
		form.findViewById(R.id.btn_repair_finish).performClick();
		return form;
	}

	private static int rows(WoDeShenQingActivity mine) {
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_wodeshenqing)).getRefreshableView();
		// The pull-to-refresh list counts header and footer views in its adapter, so they are
		// subtracted; for example 1 header, 1 row and 0 footers give 2 - 1 - 0 = 1. With no
		// adapter yet, nothing has loaded and the count is 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void complaintAndApplicationShowInMyApplications() {
		WuyeComplainActivity form = complaintForm("楼道灯坏了", OWNER);
		// The form finishes only after the submission succeeds, so waiting on isFinishing orders
		// the toast check after the reply.
		Backend.waitFor(form::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// The finishing complaint form is what starts "my applications"; its intent is reused so
		// the list screen opens as the app opens it.
		WoDeShenQingActivity mine = Robolectric.buildActivity(WoDeShenQingActivity.class, nextStarted(form, WoDeShenQingActivity.class)).setup().get();
		// The complaint alone makes one row; the later wait for 2 relies on this starting count.
		Backend.waitFor(() -> rows(mine) == 1);
		mine.findViewById(R.id.public_top_bar_right_btn).performClick(); // 申请

		FuWuShenQingActivity apply = Robolectric.buildActivity(FuWuShenQingActivity.class, nextStarted(mine, FuWuShenQingActivity.class)).setup().get();
		apply.findViewById(R.id.btn_fuwushenqing_type).performClick();
		// The type selector opens as a PopupWindow, so its list is found through the application's
		// latest popup, not the activity's views.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = popup.getContentView().findViewById(R.id.listView1);
		Backend.waitFor(() -> types.getAdapter().getCount() == 3);
		assertEquals("家政服务", ((TextView) types.getAdapter().getView(2, null, types)).getText().toString()); // the row the list shows
		// Position 2 is passed as both position and id, matching the row checked above.
		types.performItemClick(null, 2, 2);
		((EditText) apply.findViewById(R.id.ed_publish_content)).setText("预约保洁");
		((EditText) apply.findViewById(R.id.ed_publish_title)).setText(OWNER);
		apply.findViewById(R.id.btn_publish).performClick();
		Backend.waitFor(apply::isFinishing);
		Backend.waitFor(() -> rows(mine) == 2); // the list reloads on the application's broadcast

		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_wodeshenqing)).getRefreshableView();
		list.performItemClick(null, 1, 0); // row 0 is the header: the latest application
		FuWuShenQingInfoActivity detail = Robolectric.buildActivity(FuWuShenQingInfoActivity.class, nextStarted(mine, FuWuShenQingInfoActivity.class)).setup().get();
		// The detail screen loads asynchronously, so it is polled until the content typed into the
		// application appears.
		Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_fuwushenqing_info_content)).getText().toString().equals("预约保洁"));
		// A freshly sent application is expected to carry this status text.
		assertEquals("未确认", ((TextView) detail.findViewById(R.id.tv_fuwushenqing_info_zhangtai)).getText().toString());
	}

	@Test
	public void emptyContentOrAShortPhoneShowsTheCodesMessage() {
		// Empty content is refused before anything is sent, so the toast can be read at once
		// without waiting.
		WuyeComplainActivity form = complaintForm("", OWNER);
		assertEquals("请填写申请报修内容", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ed_publish_content)).setText("楼道灯坏了");
		((EditText) form.findViewById(R.id.ed_publish_title)).setText("1380000");
		form.findViewById(R.id.btn_repair_finish).performClick();
		assertEquals("请填写正确的手机电话", ShadowToast.getTextOfLatestToast());
		// Refused input keeps the form open.
		assertFalse(form.isFinishing());
	}
}
