/*
 * Checks where WelcomeActivity sends the user for three stored states, by setting UserPreferences
 * and then calling routeFromWelcome, which builds the screen, advances the main looper two seconds
 * and returns the class name of the activity it started. The last test then builds FrameActivity
 * and taps each tab button in turn.
 */
package com.dratavex.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the Welcome screen routes by what the user has done before; a logged-in user lands on the frame and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static String routeFromWelcome() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The looper is advanced before the screen is expected to be finishing and to have started
		// another.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void firstTimeUserIsGuided() {
		// UserPreferences keeps its preferences in static fields, so they outlive one test's application.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(0);
		assertEquals(GuideActivity.class.getName(), routeFromWelcome());
	}

	@Test
	public void returningUserWithCommunityButNotLoggedInLogsIn() {
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(7);
		prefs.setLastVersionFirstOpen(1);
		// First-open, a community id and the last-version flag are set but mid is 0, so Welcome
		// must go to LoginActivity; the next test differs only in mid 5 and lands on the frame.
		prefs.setMid(0);
		assertEquals(LoginActivity.class.getName(), routeFromWelcome());
	}

	@Test
	public void loggedInUserLandsOnFrameAndEachTabButtonShowsItsTab() {
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(7);
		prefs.setLastVersionFirstOpen(1);
		prefs.setMid(5);

		assertEquals(FrameActivity.class.getName(), routeFromWelcome());

		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		ViewPager pager = frame.findViewById(R.id.viewPager);
		int[] buttons = {R.id.textView_tabShopping, R.id.textView_tabNeighbor, R.id.textView_tabOrders,
				R.id.textView_tabMine, R.id.textView_tabHome};
		// pages[i] is the ViewPager index that buttons[i] must select; tapping home last means its
		// index 0 is checked after the pager has moved to another page.
		int[] pages = {1, 2, 3, 4, 0};
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(frame.findViewById(buttons[i]).performClick());
			ShadowLooper.idleMainLooper();
			assertEquals(pages[i], pager.getCurrentItem());
			// instantiateItem must yield a Fragment for each selected index.
			assertTrue(pager.getAdapter().instantiateItem(pager, pages[i]) instanceof Fragment);
		}
	}
}
