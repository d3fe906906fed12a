/*
 * Robolectric tests drive the city's activity screens end to end against the Backend test helper,
 * building each screen with the intent the previous screen started. Before each test a member is
 * logged in and 深圳市 is stored as the city. The first test goes from discovery through the
 * category, its more list, the detail and the application form to my activities. The other two
 * check the form's field checks, an ended activity's disabled buttons, and a detail that never
 * loaded. Data arrives asynchronously, so assertions on lists and titles are preceded by
 * Backend.waitFor.
 */
package com.dratavex.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.fragment.ApplyActivityFragment;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43: the city's activities: discover, a category's more, an activity's detail, applying; my activities list it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	@Before
	public void loggedIn() throws IOException {
		// Every test starts as this one member, so the application made in the first test shows up
		// in that same member's activities.
		Backend.logInMember("13800004301", "secret4301");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	@Test
	public void appliedActivityOfTheCityShowsInMyActivities() {
		DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
		// The discovery list fills in after setup; row 0 is read only once all 5 items are in the
		// adapter.
		Backend.waitFor(() -> discovery.discoveryAdapter.getCount() == 5);
		// A null convertView makes the adapter inflate a fresh row bound to item 0, which can be
		// read and clicked without the ListView laying it out.
		View first = discovery.discoveryAdapter.getView(0, null, discovery.listView);
		assertEquals("亲子手工课", text(first, R.id.textViewTitle));
		first.findViewById(R.id.linearLayout_allRead).performClick(); // 全文阅读 shows that activity
		YanzhaoNewsDetailActivity full = Backend.next(discovery, YanzhaoNewsDetailActivity.class);
		Backend.waitFor(() -> "亲子手工课".equals(text(full, R.id.textViewDetailTitle)));

		LocalCityActivity city = Robolectric.buildActivity(LocalCityActivity.class, new Intent().putExtra("title", "同城活动")).setup().get(); // as the home options grid opens it (LocalCityClickListener)
		Backend.waitFor(() -> city.activityAdapter.getCount() == 2);
		// Row 0 of the city screen is the 亲子活动 category; its More button leads on to that
		// category's full list.
		View category = city.activityAdapter.getView(0, null, city.refreshView.getRefreshableView());
		assertEquals("亲子活动", text(category, R.id.typeActivity));
		category.findViewById(R.id.buttonMore).performClick();
		// The More button starts its screen for a result; that intent is passed unchanged to
		// MoreActivitysActivity below.
		IntentForResult toMore = shadowOf(city).getNextStartedActivityForResult();
		MoreActivitysActivity more;
		// Building the screen, waiting until its first request is pending, and sending an idle
		// scroll state all happen inside this block, so the end-of-list load is triggered while
		// the first page is still unanswered.
		synchronized (Backend.answers()) { // a slow server: the list is scrolled to its end while the first page is on its way
			more = Robolectric.buildActivity(MoreActivitysActivity.class, toMore.intent).setup().get();
			Backend.requestWaiting();
			more.onScrollStateChanged(more.refreshListView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		ListView moreList = more.refreshListView.getRefreshableView();
		Backend.waitFor(() -> rows(moreList).getCount() == 4);
		// If the scroll had fetched the same page a second time, the count would go from 4 to 8
		// after settling instead of staying at 4.
		Backend.settle(); // no second copy of the page comes
		assertEquals(4, rows(moreList).getCount());
		assertEquals("已结束", text(rows(moreList).getView(3, null, moreList), R.id.day_end));
		// The position passed to performItemClick includes header views, so adding
		// getHeaderViewsCount() to 1 picks the second data row, which opens activity "2".
		moreList.performItemClick(null, moreList.getHeaderViewsCount() + 1, 1);

		Intent toDetail = shadowOf(more).getNextStartedActivityForResult().intent;
		assertEquals("2", toDetail.getStringExtra("id"));
		assertFalse(toDetail.getBooleanExtra("isEnd", true));
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, toDetail).setup().get();
		Backend.waitFor(() -> "亲子阅读会".equals(text(detail, R.id.detail_title)));
		// Before applying, no one has signed up; the 3 entered in the form later shows as "3人已报名"
		// in my activities.
		assertEquals("0人已报名", text(detail, R.id.canyu_s));
		detail.findViewById(R.id.iapply).performClick();
		IntentForResult toApply = shadowOf(detail).getNextStartedActivityForResult();
		IApplyActivity apply = Robolectric.buildActivity(IApplyActivity.class, toApply.intent).setup().get();
		fill(apply, "李桂兰", "13800004301", "3");
		apply.findViewById(R.id.buttonCommit).performClick();
		Backend.waitFor(apply::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// Hands the form's result code and intent back to the detail as if returning from it; the
		// apply button is expected to be selected afterwards.
		shadowOf(detail).receiveResult(toApply.intent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
		assertTrue(detail.findViewById(R.id.iapply).isSelected());

		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		frame.findViewById(R.id.relativeLayoutMyPosts).performClick();
		Intent toMine = shadowOf(frame).getNextStartedActivity();
		assertEquals(MyActivitysActivity.class.getName(), toMine.getComponent().getClassName());
		MyActivitysActivity mine = Robolectric.buildActivity(MyActivitysActivity.class, toMine).setup().get();
		// Runs pending main-thread work so the fragments' views exist before fragments.get(0) and
		// get(1) are read.
		ShadowLooper.idleMainLooper();
		ListView applied = ((ApplyActivityFragment) mine.fragments.get(0)).refreshView.getRefreshableView();
		Backend.waitFor(() -> rows(applied).getCount() == 1);
		View row = rows(applied).getView(0, null, applied);
		assertEquals("亲子阅读会", text(row, R.id.title_activity));
		assertEquals("3人已报名", text(row, R.id.people_apply));
		// The second fragment's no-data message is expected to become visible, since this member
		// has set no reminders.
		View noReminders = mine.fragments.get(1).getView().findViewById(R.id.textView_no_data_msg);
		Backend.waitFor(() -> noReminders.getVisibility() == View.VISIBLE);
	}

	@Test
	public void applicationFormChecksItsFieldsAndAnEndedActivityTakesNone() {
		IApplyActivity apply = Robolectric.buildActivity(IApplyActivity.class, new Intent().putExtra("id", "1")).setup().get();
		// An empty contact is refused first; a 10-digit phone is refused next, and the form stays
		// open after both.
		fill(apply, "", "13800004301", "1");
		apply.findViewById(R.id.buttonCommit).performClick();
		assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
		fill(apply, "李桂兰", "1380000430", "1");
		apply.findViewById(R.id.buttonCommit).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(apply.isFinishing());

		ActivityDetailActivity ended = Robolectric.buildActivity(ActivityDetailActivity.class,
				new Intent().putExtra("id", "4").putExtra("type", "亲子活动")).setup().get();
		// Activity 4 is one that has ended; once its title loads, both apply and remind-me are
		// disabled.
		Backend.waitFor(() -> "儿童绘画比赛".equals(text(ended, R.id.detail_title)));
		assertFalse(ended.findViewById(R.id.iapply).isEnabled());
		assertFalse(ended.findViewById(R.id.remind_me).isEnabled());
	}

	@Test
	public void detailThatCouldNotLoadTakesTapsOnItsImageAndApplyWithoutClosing() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the detail is built but never loaded; tapping its image and
		// apply must leave the screen open.
		shadowOf(network).setActiveNetworkInfo(null); // no network: the detail is not loaded
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
				new Intent().putExtra("id", "2").putExtra("type", "亲子活动")).setup().get();
		detail.findViewById(R.id.detail_image).performClick();
		detail.findViewById(R.id.iapply).performClick();
		assertFalse(detail.isFinishing());
	}

	/** The home tab's module grid (list_a) as the home modules give it, its module tapped: the screen it opens. */
	private static ListAdapter rows(ListView list) {
		// The cast expects a list whose adapter is wrapped for headers or footers; unwrapping
		// gives the data rows alone, so counts and getView positions leave headers out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Fills the contact, phone and head-count fields of the form; the submit click is left to the
	 * caller, so one form can be refilled and resubmitted.
	 */
	private static void fill(IApplyActivity apply, String contact, String phone, String count) {
		((EditText) apply.findViewById(R.id.editTextContact)).setText(contact);
		((EditText) apply.findViewById(R.id.editTextPhone)).setText(phone);
		((EditText) apply.findViewById(R.id.editTextApply)).setText(count);
	}
}
