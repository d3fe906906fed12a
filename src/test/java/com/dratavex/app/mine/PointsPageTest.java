/*
 * Signs a member in and records one daily sign-in by posting straight to the sign endpoint. It
 * then checks the same points in two places: the mine tab's score view and the HTML of the points
 * page. The page's URL is read from the WebView's Robolectric shadow and fetched again with
 * Backend.fetch, so the assertions cover what the server returns for exactly that URL.
 */
package com.dratavex.app.mine;

import android.webkit.WebView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J73, J65: the mine tab shows the member's points, and its points entry opens the member's points page, which shows the points its sign-ins earned. */
@RunWith(RobolectricTestRunner.class)
public class PointsPageTest {

	/**
	 * Sends a GET when form is null and a POST with the form body otherwise; setDoOutput before
	 * the output stream is opened makes HttpURLConnection use POST. The whole body is read and
	 * returned as UTF-8.
	 */
	private static String fetch(String url, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void pointsEntryOpensThePageOfTheMembersPoints() throws IOException {
		Backend.logInMember("13800007301", "secret7301");
		int mid = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2();
		fetch(UrlData.URL_SIGN, "mid=" + mid); // the daily sign-in of the home tab
		// The cached mine info is overwritten before the frame is built; the wait below then
		// watches for the tab to fill that cache again.
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setMineUserInfo("");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// The score view is read only after the tab has stored member info in the cache.
		Backend.waitFor(() -> CacheStore.getInstance(frame).getMineUserInfo() != null);
		assertEquals("5", Backend.text(frame, R.id.tv_mine_score)); // the tab shows the points the page counts
		frame.findViewById(R.id.relativelayout_mine_score).performClick();
		MyScoreWebViewActivity page = Robolectric.buildActivity(MyScoreWebViewActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();

		String url = shadowOf((WebView) page.findViewById(R.id.webView_smart_watch)).getLastLoadedUrl();
		// The URL is URL_MyScore, then the mid, then an integral parameter whose value the test
		// does not fix; on failure the message shows the actual URL.
		assertTrue(url, url.startsWith(UrlData.URL_MyScore + mid + "&integral="));
		String shown = Backend.fetch(url);
		assertTrue(shown, shown.contains("您有 5 积分")); // the first day's rule
		// The sign-in line uses today's date in ISO form from LocalDate.now, so the JVM clock and
		// the server must agree on the day.
		assertTrue(shown, shown.contains("<li>" + LocalDate.now() + " 已签到</li>"));
	}
}
