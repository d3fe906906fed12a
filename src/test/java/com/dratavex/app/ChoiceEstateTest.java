/*
 * Tests choosing a community with a location fixed in 南山区, Shenzhen. A visitor is offered the
 * nearest community and then logs in. The member then enters a nearby one, switches city through
 * the city list and its pinyin search, enters one found by name, and deletes an older one. Other
 * tests check that the current community is never deleted, and that the city list works without a
 * location. Screens started for a result get their answer back through returnResult. The list
 * holds rows of two groups, told apart by their group titles.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.CitySearchActivity;
import com.dratavex.app.home.EstateSearchActivity;
import com.dratavex.entity.CityEntity;
import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02: choose a community nearby, by city or by search, add it and switch to it; delete one from the list, never the current one. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceEstateTest {

	/**
	 * Group title of the located communities' rows.
	 */
	private static final String NEARBY = "周边小区";

	/**
	 * Group title of the rows from the member's own list of communities.
	 */
	private static final String HISTORY = "切换记录";

	/**
	 * The same preferences the app reads, so values set here shape what the screens load.
	 */
	private final UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());

	@Before
	public void locatedInNanshan() {
		// Every test starts with this simulated fix unless it clears it itself.
		BDLocation here = new BDLocation();
		here.setLatitude(22.5350);
		here.setLongitude(113.9350);
		here.setCity("深圳市");
		here.setDistrict("南山区");
		LocationClient.setSimulatedLocation(here);
	}

	@After
	public void notLocated() {
		// Cleared so that no later test sees a location it did not set.
		LocationClient.setSimulatedLocation(null);
	}

	@Test
	public void visitorTakesTheNearestThenMemberSwitchesByNearbyCityAndSearchAndDeletesOne() throws IOException {
		Backend.registerMember("13800000202", "secret202");
		// Zeroing the member and community ids makes the app treat the user as a first-time
		// visitor.
		prefs.setMid(0);
		prefs.setEstateId(0);
		// the first-time route: offered the located community, a visitor takes it and goes on to log in
		Intent route = new Intent(RuntimeEnvironment.getApplication(), ChoiceEstateActivity.class).putExtra("isNearEstate", true);
		ChoiceEstateActivity choice = Robolectric.buildActivity(ChoiceEstateActivity.class, route).setup().get();
		// The offer comes in a dialog once the location has resolved the nearest community.
		Backend.waitFor(() -> messageDialog() != null);
		assertTrue(((TextView) messageDialog().findViewById(R.id.textView_message)).getText().toString().contains("桂湾花园"));
		messageDialog().findViewById(R.id.button_right).performClick();
		assertEquals(LoginActivity.class.getName(), nextScreen(choice));
		// Accepting the offer stores community 1 before login, and the app then goes on to the
		// login screen.
		assertEquals(1, prefs.getEstateId());
		logIn("13800000202", "secret202");

		// located in a district with partner communities, the member sees that district's; one is added to the list and entered
		choice = openChoice(NEARBY, "海榕苑");
		// With a fix in a district that has partner communities, the city label shows the
		// district.
		assertEquals("南山区", ((TextView) choice.findViewById(R.id.textView_city)).getText().toString());
		tap(choice, "海榕苑", NEARBY);
		Backend.waitFor(choice::isFinishing);
		assertEquals(FrameActivity.class.getName(), nextScreen(choice));
		// Entering 海榕苑 stores its id as the current community, and the app moves to the main
		// frame.
		assertEquals(2, prefs.getEstateId());

		// another city, found through the city search, lists its communities
		choice = openChoice(HISTORY, "海榕苑");
		// Tapping the city label starts the city list for a result.
		choice.findViewById(R.id.textView_city).performClick();
		Intent toCities = shadowOf(choice).getNextStartedActivity();
		ChoiceCityActivity cities = Robolectric.buildActivity(ChoiceCityActivity.class, toCities).setup().get();
		ListView cityList = cities.findViewById(R.id.stickListView);
		Backend.waitFor(() -> cityList.getCount() > 0);
		cities.findViewById(R.id.view_searchBar).performClick();
		// Runs the main thread for a second, so the search start has happened before its intent is
		// read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent toCitySearch = shadowOf(cities).getNextStartedActivity();
		CitySearchActivity citySearch = Robolectric.buildActivity(CitySearchActivity.class, toCitySearch).setup().get();
		((EditText) citySearch.findViewById(R.id.editText_search)).setText("shen");
		ListView foundCities = citySearch.findViewById(R.id.listView);
		foundCities.performItemClick(foundCities.getChildAt(0), 0, 0);
		// Results go back in reverse order of the starts: the search answers the city list, which
		// answers the community screen.
		returnResult(citySearch, cities, toCitySearch);
		returnResult(cities, choice, toCities);
		assertEquals("深圳市", ((TextView) choice.findViewById(R.id.textView_city)).getText().toString());
		ChoiceEstateActivity shenzhen = choice;
		Backend.waitFor(() -> position(list(shenzhen), "福林小区", NEARBY) > 0);

		// a community found by name in that city is entered
		choice.findViewById(R.id.view_search).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent toSearch = shadowOf(choice).getNextStartedActivity();
		EstateSearchActivity search = Robolectric.buildActivity(EstateSearchActivity.class, toSearch).setup().get();
		((EditText) search.findViewById(R.id.editText_search)).setText("梅岭");
		ListView found = search.findViewById(R.id.estate_lv);
		Backend.waitFor(() -> found.getCount() == 1);
		found.performItemClick(found.getChildAt(0), 0, 0);
		returnResult(search, choice, toSearch);
		// Picking a search result closes the community screen and opens the main frame with
		// community 4 stored.
		Backend.waitFor(shenzhen::isFinishing);
		assertEquals(FrameActivity.class.getName(), nextScreen(choice));
		assertEquals(4, prefs.getEstateId());
		assertEquals("梅岭新村", prefs.getEstateName());

		// an older community is deleted from the list
		choice = openChoice(HISTORY, "桂湾花园");
		confirmDelete(choice, "桂湾花园");
		ChoiceEstateActivity mine = choice;
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The deleted row is gone from the same screen at once. A freshly opened screen confirms
		// that the server no longer lists it either.
		assertEquals(-1, position(list(mine), "桂湾花园", HISTORY));
		assertTrue(position(list(openChoice(HISTORY, "梅岭新村")), "桂湾花园", HISTORY) < 0);
	}

	@Test
	public void theCurrentCommunityCannotBeDeleted() throws IOException {
		Backend.registerMember("13800000203", "secret203");
		// Community 1 is made the current one before login, so the deletion below aims at the
		// current community.
		prefs.setEstateId(1);
		logIn("13800000203", "secret203");

		ChoiceEstateActivity choice = openChoice(HISTORY, "桂湾花园");
		// a nearby row offers no deleting at all
		ShadowDialog.reset();
		row(list(choice), position(list(choice), "海榕苑", NEARBY)).performLongClick();
		assertNull(messageDialog());
		// the current one is refused by the server and stays
		ShadowToast.reset();
		// This time the confirm dialog appears. The server's refusal arrives as a toast, and the
		// row stays after reopening.
		confirmDelete(choice, "桂湾花园");
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("不能删除您当前所在的小区", ShadowToast.getTextOfLatestToast());
		assertTrue(position(list(openChoice(HISTORY, "桂湾花园")), "桂湾花园", HISTORY) > 0);

		// the grid of the member's communities refuses it before asking
		EstateAddActivity grid = Robolectric.buildActivity(EstateAddActivity.class).setup().get();
		GridView cells = ((PullToRefreshGridView) grid.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		Backend.waitFor(() -> cells.getCount() == 2);
		ShadowDialog.reset();
		// Runs pending layout, so the grid has child views before cell 0 is long-pressed.
		ShadowLooper.idleMainLooper();
		// The first cell is the current community. The grid refuses it with a toast and never
		// raises a confirm dialog.
		cells.getChildAt(0).performLongClick();
		assertEquals("不能解除当前小区", ShadowToast.getTextOfLatestToast());
		assertNull(messageDialog());
	}

	@Test
	public void withoutPositionTheUserChoosesACityAndSeesItsCommunities() {
		Backend.server();
		LocationClient.setSimulatedLocation(null);
		// With no location and no stored city, the screen cannot locate and shows its empty view.
		prefs.setCity("");
		ChoiceEstateActivity choice = Robolectric.buildActivity(ChoiceEstateActivity.class).setup().get();
		View selectCity = choice.findViewById(R.id.button_selectEstate);
		// the failed fix shows the empty view and joins its select-city button
		Backend.waitFor(selectCity::hasOnClickListeners);
		assertEquals(View.VISIBLE, choice.findViewById(R.id.empty_view).getVisibility());
		selectCity.performClick();
		Intent toCities = shadowOf(choice).getNextStartedActivity();
		ChoiceCityActivity cities = Robolectric.buildActivity(ChoiceCityActivity.class, toCities).setup().get();
		ListView cityList = cities.findViewById(R.id.stickListView);
		Backend.waitFor(() -> cityList.getCount() > 0);
		int guangzhou = 0;
		// Scans the city list until 广州市. Every item before it must be a CityEntity, or the cast
		// throws.
		while (!"广州市".equals(((CityEntity) cityList.getItemAtPosition(guangzhou)).getName())) {
			guangzhou++;
		}
		cityList.performItemClick(null, guangzhou, 0);
		returnResult(cities, choice, toCities);
		assertEquals("广州市", ((TextView) choice.findViewById(R.id.textView_city)).getText().toString());
		Backend.waitFor(() -> position(list(choice), "云山雅苑", NEARBY) > 0);
	}

	private void logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText_username)).setText(phone);
		((EditText) login.findViewById(R.id.ed_log_password)).setText(password);
		login.findViewById(R.id.btn_log).performClick();
		Backend.waitFor(login::isFinishing);
		assertTrue(prefs.hasMid());
	}

	/**
	 * The community screen as the home tab opens it, once it lists the named community in that group: the located
	 * communities come first, then the member's own list is put before them.
	 */
	private static ChoiceEstateActivity openChoice(String group, String name) {
		// Waits until both groups have at least one row, then asserts that the named community is
		// in its group.
		ChoiceEstateActivity choice = Robolectric.buildActivity(ChoiceEstateActivity.class).setup().get();
		Backend.waitFor(() -> position(list(choice), null, HISTORY) > 0 && position(list(choice), null, NEARBY) > 0);
		assertTrue(position(list(choice), name, group) > 0);
		return choice;
	}

	private static ListView list(ChoiceEstateActivity choice) {
		return ((PullToRefreshListView) choice.findViewById(R.id.estate_lv)).getRefreshableView();
	}

	/** The row of the community (any, for null) in the group, or -1. */
	private static int position(ListView list, String name, String group) {
		// Walks every list position, headers included, and keeps only community rows whose group
		// matches. A null name matches any community.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof SelectEstateEntity && (name == null || name.equals(((SelectEstateEntity) item).getName()))
					&& group.equals(((SelectEstateEntity) item).getGroupTitle())) {
				return i;
			}
		}
		return -1;
	}

	/** Scrolls the row into view and returns it; it must show on the screen. */
	private static View row(ListView list, int position) {
		// Scrolls to the row and runs layout. The child index is then the position minus the first
		// visible position.
		list.setSelection(position);
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Fails the test unless the row really has a visible area on the screen.
		assertTrue("row on screen", row.getGlobalVisibleRect(new Rect()));
		return row;
	}

	private static void tap(ChoiceEstateActivity choice, String name, String group) {
		ListView list = list(choice);
		int position = position(list, name, group);
		// Clicks with the row's view and id, as a real tap on that row would.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	private static void confirmDelete(ChoiceEstateActivity choice, String name) {
		ListView list = list(choice);
		// Only member rows are long-pressed here. The confirm dialog's right button then sends the
		// deletion.
		row(list, position(list, name, HISTORY)).performLongClick();
		messageDialog().findViewById(R.id.button_right).performClick();
	}

	/** The message dialog on screen (the one with the confirm button), or null. */
	private static Dialog messageDialog() {
		// Looks from the newest shown dialog to the oldest, and takes the first that is still
		// showing and has a confirm button.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog dialog = ShadowDialog.getShownDialogs().get(i);
			if (dialog.isShowing() && dialog.findViewById(R.id.button_right) != null) {
				return dialog;
			}
		}
		return null;
	}

	private static String nextScreen(Activity activity) {
		// Consumes the next started intent, so a second call reads the one after it.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** The finished screen's result goes back to the one that started it. */
	private static void returnResult(Activity finished, Activity caller, Intent request) {
		// The screen has to have finished, so that its result code and intent are final when they
		// are handed to the caller.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}
}
