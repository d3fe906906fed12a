/*
 * Exercises the home-decoration screens with Robolectric against Backend, as a member signed in to
 * the city that loggedIn sets. It covers the plan list and the household classes in
 * HomeDecorationActivity, the LevelThreeActivity picture grid, and DecoratePlanDetailActivity with
 * its content web view and phone button. Lists sit inside PullToRefreshBase wrappers. tap waits
 * until some row's view tree holds a TextView with exactly the label, then clicks that row. detail
 * builds the screen that the click started and waits for its title, so each tap must come before
 * its matching detail call.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: home decoration: the city's plans and a plan's detail with its phone; the encyclopedia's fine furnishings and a picture's detail. */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800003101", "secret3101");
		// The city is set after logging in, and the plan list is filtered by it, which is why only
		// the city's plans appear.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	/** The list (plans, classes or pictures) of that id on the screen. */
	private static AdapterView<?> list(Activity screen, int id) {
		// The id names the pull-to-refresh wrapper, and the list inside it is what holds the
		// adapter.
		return (AdapterView<?>) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView();
	}

	/** Waits for the row showing the label and taps it. */
	private static void tap(AdapterView<?> list, String label) {
		Backend.waitFor(() -> position(list, label) >= 0);
		// The position is found again after the wait, because the wait's check does not return it.
		int position = position(list, label);
		// The list is not laid out in the test, so the clicked row is a view made fresh by the
		// adapter.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static int position(AdapterView<?> list, String label) {
		// A missing adapter counts as no rows, so position gives -1 until data arrives rather than
		// failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), label)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean shows(View view, String label) {
		boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(label);
		// Depth-first search that stops at the first exact text match. Partial text does not
		// count, so "客厅" would not match a longer label.
		for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = shows(((ViewGroup) view).getChildAt(i), label);
		}
		return found;
	}

	/** The detail that the screen started, once it shows the title. */
	private static DecoratePlanDetailActivity detail(Activity screen, String title) {
		// getNextStartedActivity takes the start out of the record, so each detail call consumes
		// one click's screen.
		DecoratePlanDetailActivity detail = Robolectric.buildActivity(DecoratePlanDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> title.equals(((TextView) detail.findViewById(R.id.textView_title)).getText().toString()));
		return detail;
	}

	private static String content(DecoratePlanDetailActivity detail) {
		// The content is read from the last loadDataWithBaseURL, the way the detail fills its web
		// view.
		return shadowOf((WebView) detail.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void planAndFineFurnishingDetailsShowTheirContentAndPhone() {
		HomeDecorationActivity home = Backend.lifeStewardService("装修方案", HomeDecorationActivity.class);
		AdapterView<?> plans = list(home, R.id.refreshListView_decorate_plan_list);
		tap(plans, "三室两厅现代简约");
		DecoratePlanDetailActivity plan = detail(home, "三室两厅现代简约");
		assertEquals("<p>全包12万，工期60天。</p>", content(plan));
		plan.findViewById(R.id.button_tel_consult).performClick();
		// The phone shows in the dialog opened by the consult button, so the dialog's whole view
		// tree is searched.
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0755-26005678"));
		assertEquals(2, plans.getAdapter().getCount() - 2); // the city's two, not another city's (with the list's header and footer rows)

		home.findViewById(R.id.textView_tab1).performClick();
		tap(list(home, R.id.refreshListView_household_list), "精美软装");
		LevelThreeActivity pictures;
		synchronized (Backend.answers()) { // a slow server: the grid is scrolled to its end while the first page is on its way
			pictures = Robolectric.buildActivity(LevelThreeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			// While the lock holds, the server cannot answer, so the scroll to the end fires while
			// the first page is still pending.
			Backend.requestWaiting();
			new ListScrollListener(pictures).onScrollStateChanged((AbsListView) list(pictures, R.id.refreshListView_decorate_plan_list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		assertEquals("精美软装", ((TextView) pictures.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		AdapterView<?> grid = list(pictures, R.id.refreshListView_decorate_plan_list);
		// The grid is awaited at exactly one picture once the lock is released.
		Backend.waitFor(() -> grid.getAdapter().getCount() == 1);
		Backend.settle(); // no second copy of the page comes
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		DecoratePlanDetailActivity picture = detail(pictures, "精美软装");
		assertEquals("精美软装--详情", ((TextView) picture.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		picture.findViewById(R.id.button_tel_consult).performClick();
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0755-26001234"));
	}

	@Test
	public void aPlanWithoutPhoneAnUnknownPlanAndACityWithoutPlansShowTheCodesMessages() {
		// Built directly rather than through the steward service; the city set in loggedIn still
		// picks its plans.
		HomeDecorationActivity home = Robolectric.buildActivity(HomeDecorationActivity.class).setup().get();
		tap(list(home, R.id.refreshListView_decorate_plan_list), "小户型北欧风");
		DecoratePlanDetailActivity plan = detail(home, "小户型北欧风");
		// A plan with no content shows "无" in its web view.
		assertEquals("无", content(plan));
		plan.findViewById(R.id.button_tel_consult).performClick();
		assertEquals("手机号码不存在", ShadowToast.getTextOfLatestToast());

		// An unknown id such as "p404" gets the fetch-error toast rather than an empty detail.
		Robolectric.buildActivity(DecoratePlanDetailActivity.class, new Intent().putExtra("id", "p404")).setup();
		Backend.waitFor(() -> "获取数据出错".equals(ShadowToast.getTextOfLatestToast()));

		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("北京市");
		// Shenzhen's plans do not show for Beijing: the screen shows the no-plans toast.
		HomeDecorationActivity elsewhere = Robolectric.buildActivity(HomeDecorationActivity.class).setup().get();
		Backend.waitFor(() -> "暂无装修方案".equals(ShadowToast.getTextOfLatestToast()));
		AdapterView<?> classes = list(elsewhere, R.id.refreshListView_household_list);
		// The household classes still load for a city without plans, so that list does not depend
		// on the city's plans.
		Backend.waitFor(() -> position(classes, "客厅") >= 0);
	}
}
