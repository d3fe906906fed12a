/*
 * Covers the daily sign-in on the home tab against the test backend. The first sign-in of a day
 * adds points and changes the header and button, and later taps open the signed page with its
 * rules and help. A second sign-in from a stale tab, or one made as a guest, is turned away.
 * homeTab builds a frame and waits until the server's sign-in state is shown, and header finds a
 * view among the home list's rows.
 */
package com.dratavex.app.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.IntegralHelpActivity;
import com.dratavex.app.LoginActivity;
import com.dratavex.app.home.RuleOfSignActivity;
import com.dratavex.app.home.SignActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: the daily sign-in on the home tab adds the points of the rules; afterwards the tab opens the sign-in page with its rules; the points help. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * The home tab of a new frame, once it shows the member's sign-in state from the server. loopj 1.4.4
	 * holds a response handler only weakly until its answer is delivered, so a garbage collection in
	 * between (seen in the first test of a JVM) loses the answer; then the tab asks again, as it does
	 * when the frame comes back to it.
	 */
	private static TabHomeFragment homeTab() {
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		// A FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus ":"
		// plus the position, so position 0 finds the home tab.
		TabHomeFragment home = (TabHomeFragment) frame.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		try {
			// moreButton has no text until the member's sign-in state arrives.
			Backend.waitFor(() -> home.moreButton.getText().length() > 0);
		} catch (AssertionError lost) {
			// waitFor reports a timeout as an AssertionError, which is caught here once. A second
			// loss after asking again is not caught and fails the test.
			home.startDiscovery(false);
			Backend.waitFor(() -> home.moreButton.getText().length() > 0);
		}
		return home;
	}

	/** The text of a view of the home list's header, where the tab shows the sign-in days and the points. */
	private static String header(TabHomeFragment home, int id) {
		ListView list = home.refreshListView.getRefreshableView();
		for (int i = 0; ; i++) {
			// Builds each row in turn from the adapter, headers included, and returns the text of
			// the first row that holds the id.
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(id) != null) {
				return ((TextView) row.findViewById(id)).getText().toString();
			}
		}
	}

	@Test
	public void signingInOnceADayAddsTheRulesPointsAndThenOpensTheRules() throws IOException {
		Backend.logInMember("13800003001", "secret3001");
		TabHomeFragment home = homeTab();
		assertEquals("签到", home.moreButton.getText().toString());
		// Before signing in, the header shows what today's sign-in will add.
		assertEquals("今日签到 +5 积分", header(home, R.id.textView_dayOfSign));

		home.moreButton.performClick();
		// The toast comes only after the server accepts the sign-in.
		Backend.waitFor(() -> "签到成功 +5 积分".equals(ShadowToast.getTextOfLatestToast()));
		Backend.waitFor(() -> header(home, R.id.textView_dayOfSign).equals("您已签到 1 天"));
		assertEquals("已签", home.moreButton.getText().toString());
		assertEquals("您有 5 积分", header(home, R.id.textView_totalScore));
		assertEquals("你有5积分", header(home, R.id.textView_desc2)); // J14: the home's points card says the same

		// Once signed, the same button opens the signed page instead of signing again.
		home.moreButton.performClick();
		Intent toSigned = shadowOf(home.getActivity()).getNextStartedActivity();
		assertEquals(SignActivity.class.getName(), toSigned.getComponent().getClassName());
		Activity signed = Robolectric.buildActivity(SignActivity.class, toSigned).setup().get();
		signed.findViewById(R.id.button_pageAction1).performClick();
		Activity rules = Robolectric.buildActivity(RuleOfSignActivity.class, shadowOf(signed).getNextStartedActivity()).setup().get();
		// The rules screen only loads the rules URL into its WebView.
		assertEquals(UrlData.URL_SIGN_OF_RULE, shadowOf((WebView) rules.findViewById(R.id.webView_rule)).getLastLoadedUrl());
		// Robolectric's WebView renders nothing, so the rule text is fetched from the same URL and
		// checked directly.
		String page = Backend.fetch(UrlData.URL_SIGN_OF_RULE);
		assertTrue(page, page.contains("连续签到第1天起每天5积分") && page.contains("连续签到第7天起每天10积分"));

		IntegralHelpActivity help = Robolectric.buildActivity(IntegralHelpActivity.class).setup().get();
		Backend.waitFor(() -> UrlData.INTEGRAL_HELP_URL.equals(shadowOf((WebView) help.findViewById(R.id.wv_business)).getLastLoadedUrl()));
		assertTrue(Backend.fetch(UrlData.INTEGRAL_HELP_URL).contains("积分可用于积分拍卖"));
	}

	@Test
	public void aSecondSignInTheSameDayIsRefusedAndAGuestIsSentToLogIn() throws IOException {
		Backend.logInMember("13800003002", "secret3002");
		TabHomeFragment home = homeTab();
		// A second tab, loaded before the sign-in, still shows the unsigned state, so its click
		// goes to the server and is refused there.
		TabHomeFragment stale = homeTab();
		home.moreButton.performClick();
		Backend.waitFor(() -> header(home, R.id.textView_totalScore).equals("您有 5 积分"));

		stale.moreButton.performClick();
		Backend.waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the stale tab refreshes itself to the server's state, with the one day
		// and the points already earned.
		Backend.waitFor(() -> header(stale, R.id.textView_dayOfSign).equals("您已签到 1 天"));
		assertEquals("您有 5 积分", header(stale, R.id.textView_totalScore));

		// With mid 0 the member counts as logged out, so the button starts the login screen
		// instead of signing in.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setMid(0);
		home.moreButton.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}
}
