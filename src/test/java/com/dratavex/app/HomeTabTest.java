/*
 * Exercises the home tab in both its forms and checks that every module, card, ad and notice
 * starts the right screen. Screens are compared by the simple class name of the next started
 * intent, which nextScreen reads and also keeps in lastStarted, so one web page can be built from
 * it. waitForHome repeats the pull-to-refresh until the tab's answers arrive, and homeTab,
 * homeList, module, click and rows are public for other tests to drive the home tab the same way.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.entity.ListAEntity;
import com.dratavex.app.home.fragment.TabHomeFragment1;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the home tab loads the community's modules, ads and notices; each module opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/** The grid modules (list_a) of the seeds and the screen each opens; "" asks a member who isn't a verified owner to verify first. */
	private static final Map<String, String> GRID = new HashMap<String, String>();

	static {
		// Keys are module names as the grid's ListAEntity items carry them. Values are the simple
		// class names nextScreen returns, and an empty value means the tap shows a dialog and
		// starts nothing.
		GRID.put("便民信息", "CitizenHomeListActivity");
		GRID.put("我的通知", "NotificationActivity");
		GRID.put("我的维修", "WuyeUnrepairedActivity");
		GRID.put("账单缴费", "");
		GRID.put("物业咨询", "ContactPropertyActivity");
		GRID.put("访客通行", "");
		GRID.put("市民窗口", "CitizenWindowListActivity");
		GRID.put("社区活动", "CommonWebViewActivity2");
		GRID.put("社区公示", "CommunityStewardWebViewActivity");
		GRID.put("停车缴费", "ParkingActivity");
		GRID.put("家电清洗", "ChooseServiceActivity");
		GRID.put("家电维修", "ChooseServiceActivity");
		GRID.put("干洗服务", "ChooseServiceActivity");
		GRID.put("钟点工服务", "ChooseServiceActivity");
		GRID.put("房屋租售", "HouseRentSellActivity");
		GRID.put("燕赵晚报", "YanzhaoNewsActivity");
		GRID.put("商家报名", "CommonWebViewActivity2");
		GRID.put("包裹代收", "");
		GRID.put("滴滴出行", "DiDiWebActivity");
	}

	/** The older home tab (TabHomeFragment1, in a screen of its own): the community's module grid, each module opening its screen, and the weather of its city. */
	@Test
	public void olderHomeTabShowsTheModulesAndTheWeather() throws IOException {
		Backend.logInMember("13800001405", "secret1405");
		// Set before the fragment is created, so it holds for the fragment's first load.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setIsSaveWeatherInfo(false);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TabHomeFragment1 home = TabHomeFragment1.newInstance(host);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		ViewPager options = home.getView().findViewById(R.id.main_home_option_pager);
		ViewPager ads = home.getView().findViewById(R.id.viewPager_adsHome);
		// Both pagers fill in asynchronously. The ad pager also needs at least one page, because
		// its first page holds the weather views read next.
		Backend.waitFor(() -> options.getAdapter() != null && ads.getAdapter() != null && ads.getAdapter().getCount() > 0);
		View weather = page(ads).getView();
		Backend.waitFor(() -> "26℃".equals(((TextView) weather.findViewById(R.id.weather_wendu)).getText().toString()));
		assertEquals("多云", ((TextView) weather.findViewById(R.id.weather_qingkuang)).getText().toString());
		assertEquals("优", ((TextView) weather.findViewById(R.id.weather_quality)).getText().toString());
		GridView grid = page(options).getView().findViewById(R.id.gv_option);
		// The grid has five modules on its first page.
		assertEquals(5, grid.getCount());
		// Reading getChildAt(0) relies on the grid having been laid out. It returns null on an
		// unmeasured grid.
		View first = grid.getChildAt(0); // laid out: the pager has its page's height
		assertEquals("物业通知", ((TextView) first.findViewById(R.id.textView_name)).getText().toString());
		first.findViewById(R.id.ll_option).performClick();
		assertEquals("NotificationActivity", nextScreen(host));
	}

	@Test
	public void homeTabShowsModulesAdsAndNoticesAndEachModuleOpensItsScreen() throws IOException {
		Backend.logInMember("13800001401", "secret1401");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) frame.findViewById(R.id.refreshListView_home)).getRefreshableView();
		ViewPager ads = frame.findViewById(R.id.viewPager_adsHome);
		LinearLayout notices = frame.findViewById(R.id.linearLayout_notification);
		// The tab is loaded when the list shows seven rows, the ad pager has children and three
		// notices are shown. waitForHome pulls to refresh until all three hold.
		waitForHome(frame, () -> rows(list).getCount() == 7 && ads.getChildCount() > 0 && notices.getChildCount() == 3);
		assertEquals("桂湾花园", ((TextView) frame.findViewById(R.id.textView_title)).getText().toString());

		ads.getChildAt(0).performClick();
		assertEquals("CommonWebViewActivity", nextScreen(frame));
		assertEquals("MessageCenterActivity", click(frame, notices, R.id.linearLayout_notification));
		assertEquals("CallCenterActivity", click(frame, frame.getWindow().getDecorView(), R.id.imageButton_call));

		GridView grid = rows(list).getView(0, null, list).findViewById(R.id.gridView_cardOption);
		// The grid holds every GRID module plus the door-access module, which is handled
		// separately in the loop and isn't in the map.
		assertEquals(GRID.size() + 1, grid.getCount());
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++) {
			String name = ((ListAEntity) grid.getAdapter().getItem(i)).getName();
			// The dialog count is read and the toast reset before each tap, so the checks that
			// follow see only what this tap caused.
			int dialogs = ShadowDialog.getShownDialogs().size();
			ShadowToast.reset();
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			// Runs the work the click posted to the main looper before anything is checked.
			ShadowLooper.idleMainLooper();
			if ("智能门禁".equals(name)) {
				assertNull(name, shadowOf(frame).getNextStartedActivity());
				assertTrue("no door yet: a tip shows", ShadowToast.getLatestToast() != null);
			} else if (GRID.get(name).isEmpty()) {
				assertNull(name, shadowOf(frame).getNextStartedActivity());
				assertEquals(name, dialogs + 1, ShadowDialog.getShownDialogs().size());
			} else {
				assertEquals(name, GRID.get(name), nextScreen(frame));
			}
			if (name.equals("社区活动") || name.equals("社区公示")) { // the community's pages (J12)
				Class<? extends Activity> web = name.equals("社区活动") ? CommonWebViewActivity2.class : CommunityStewardWebViewActivity.class;
				// lastStarted still holds the intent that nextScreen just read for this module, so
				// the web screen is built from it and the page it loads is fetched.
				pages.append(Backend.fetch(Backend.loadedUrl(Robolectric.buildActivity(web, lastStarted).setup().get())));
			}
		}
		// Both community pages are collected in one string, so one assertion covers the activity
		// page and the notice page.
		assertTrue(pages.toString(), pages.toString().contains("<h4>亲子手工课</h4>") && pages.toString().contains("<h4>停水通知</h4>"));

		// Row 1 of the home list holds the welfare and score entries, and row 2 the three steward
		// entries.
		View welfare = rows(list).getView(1, null, list);
		assertEquals("WelfareListActivity", click(frame, welfare, R.id.relative_welfare_index));
		assertEquals("IntegralAuctionActivity", click(frame, welfare, R.id.relative_score_index));
		View stewards = rows(list).getView(2, null, list);
		assertEquals("CommunityStewardActivity", click(frame, stewards, R.id.linearLayout_item0));
		assertEquals("LifeStewardActivity", click(frame, stewards, R.id.linearLayout_item1));
		assertEquals("MyIntelligentDeviceActivity", click(frame, stewards, R.id.linearLayout_item2));

		// One pair per card row, from row 3 on: the screen the card's title opens, then the one
		// its image opens. A null title entry means the title isn't checked for that card.
		String[][] cards = {{"WebViewActivity", "WebViewActivity"}, {"DiscoveryActivity", "ActivityDetailActivity"},
				{null, "WebViewActivity"}, {null, "SellVegetableWebViewActivity"}};
		for (int d = 0; d < cards.length; d++) {
			ListView cardList = rows(list).getView(3 + d, null, list).findViewById(R.id.listView_cardOption);
			View card = cardList.getAdapter().getView(0, null, cardList);
			if (cards[d][0] != null) {
				assertEquals(cards[d][0], click(frame, card, R.id.relativeLayout_title));
			}
			assertEquals(cards[d][1], click(frame, card, R.id.imageView_module_image));
		}
		// Row 4 is the discovery card. Its image is tapped again so the activity detail screen can
		// be built and checked for the activity's title.
		View discovery = ((ListView) rows(list).getView(4, null, list).findViewById(R.id.listView_cardOption)).getAdapter().getView(0, null, list);
		discovery.findViewById(R.id.imageView_module_image).performClick(); // J43: the card's activity, one of the city's
		ActivityDetailActivity activity = Backend.next(frame, ActivityDetailActivity.class);
		Backend.waitFor(() -> "亲子阅读会".equals(Backend.text(activity, R.id.detail_title)));
		View shopping = rows(list).getView(5, null, list);
		click(frame, ((ListView) shopping.findViewById(R.id.listView_cardOption)).getAdapter().getView(0, null, list), R.id.relativeLayout_title);
		// The shopping card's title starts no screen and switches the frame's pager instead, and
		// page 1 is the mall tab.
		assertEquals("the shopping card's title opens the mall tab", 1, frame.viewPager.getCurrentItem());
	}

	/** A new frame on the home tab of the community, once the server's modules show (none cached). */
	public static FrameActivity homeTab(int estateId) {
		// The estate is set and the cached modules cleared before the frame is built, so the frame
		// loads the modules for that community from the server.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setEstateId(estateId);
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setTabHomeModule("");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		// rows() can return null while the list has no adapter yet, so the check guards against
		// null before counting.
		waitForHome(frame, () -> rows(homeList(frame)) != null && rows(homeList(frame)).getCount() > 0);
		return frame;
	}

	/**
	 * The home tab's list inside its pull-to-refresh wrapper. The row indexes that callers use
	 * don't count header rows.
	 */
	public static ListView homeList(FrameActivity frame) {
		return ((PullToRefreshListView) frame.findViewById(R.id.refreshListView_home)).getRefreshableView();
	}

	/** Taps the home grid's module of that name; the screen that it starts, set up. */
	public static <T extends Activity> T module(FrameActivity frame, String name, Class<T> screen) {
		// Every grid item whose name matches is clicked, and Backend.next then builds whatever
		// screen the frame started.
		ListView home = homeList(frame);
		GridView grid = rows(home).getView(0, null, home).findViewById(R.id.gridView_cardOption);
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(((ListAEntity) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
		return Backend.next(frame, screen);
	}

	/**
	 * Waits for the home tab's answers. loopj 1.4.4 holds a response handler only weakly once its request is done, so a
	 * garbage collection before the main looper runs drops that answer (on a phone too); the user then pulls the list
	 * to refresh, and so does this test.
	 */
	static void waitForHome(FrameActivity frame, BooleanSupplier loaded) {
		// Gives up to five tries, each idling the main looper for up to three seconds, so the wait
		// ends after about fifteen seconds.
		PullToRefreshListView refresh = frame.findViewById(R.id.refreshListView_home);
		for (int pull = 0; pull < 5 && !loaded.getAsBoolean(); pull++) {
			// The first try only waits for the load already under way. Later tries end the refresh
			// first, because a new setRefreshing(true) only starts a reload once the previous one
			// is complete.
			if (pull > 0) {
				refresh.onRefreshComplete();
				refresh.setRefreshing(true);
			}
			long end = System.currentTimeMillis() + 3000;
			while (!loaded.getAsBoolean() && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
			}
		}
		// The check runs once more after the last try, so a timeout fails with this message
		// instead of leaving the caller with an empty tab.
		assertTrue("home tab loaded", loaded.getAsBoolean());
	}

	/** Clicks the view and returns the simple name of the screen that it starts, or null. */
	public static String click(Activity frame, View parent, int id) {
		// Idling the looper lets any posted handler start its screen before the started intent is
		// read.
		parent.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return nextScreen(frame);
	}

	/** The pager's first page (a fragment), made as the pager makes it. */
	private static Fragment page(ViewPager pager) {
		// The pager is asked for its first page, and finishUpdate then commits the adapter's
		// pending fragment transaction. Without that the fragment has no view to search.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		pager.getAdapter().finishUpdate(pager);
		return page;
	}

	/**
	 * Shared by nextScreen and the module loop: it holds the last intent nextScreen took,
	 * including null when nothing started.
	 */
	private static Intent lastStarted;

	private static String nextScreen(Activity frame) {
		// Each call consumes one started intent, so two checks in a row see two different screens.
		Intent next = shadowOf(frame).getNextStartedActivity();
		lastStarted = next;
		if (next == null) {
			return null;
		}
		String name = next.getComponent().getClassName();
		// Keeps only the part after the last dot, so "com.dratavex.app.NotificationActivity"
		// becomes "NotificationActivity".
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/** The list's own rows, without the header and footer rows. */
	public static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// An adapter without header views is returned as it is, and a null adapter stays null.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
