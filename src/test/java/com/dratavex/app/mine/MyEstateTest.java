/*
 * Exercises switching between a member's communities. The setup logs a member in and posts
 * straight to the add-estate endpoint with eid 2, so the member holds two communities, and estate
 * id 1 stays current. One test opens the estate list from the mine tab and clicks the other
 * community. It then checks the stored estate id, the activity's current entity and a freshly
 * built frame's title. The other test clicks the current community and checks that the id stays 1.
 * position maps a name to its row and returns -1 while the adapter is absent or the name is
 * missing.
 */
package com.dratavex.app.mine;

import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.mine.entity.MyEstateEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J70: my communities from the mine tab: the list with the current one, switching to another, which the frame then shows. */
@RunWith(RobolectricTestRunner.class)
public class MyEstateTest {

	/**
	 * Preferences are read after each action to see what the app stored; JUnit creates a new test
	 * instance, and so this field, for each test.
	 */
	private final UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());

	/** The member of 桂湾花园 has added 海榕苑 to its communities (J02's step). */
	@Before
	public void memberWithTwoCommunities() throws IOException {
		Backend.logInMember("13800007001", "secret7001");
		// Posts to the server directly instead of through the UI. The form uses the mid and
		// password the login stored, so logInMember must run first.
		HttpURLConnection c = (HttpURLConnection) new URL(UrlData.SERVER_URL + "api/addnewestateurl").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("mid=" + prefs.getMid2() + "&password=" + prefs.getPassword() + "&eid=2").getBytes(StandardCharsets.UTF_8));
		}
		// The body is read only so that the request completes before the test starts; its content
		// is discarded.
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
	}

	@Test
	public void memberSwitchesToAnotherOfItsCommunities() {
		FrameActivity frame = Backend.mineTab();
		// The click only records an intent. The next line builds the estate screen from that
		// intent, so the screen gets the same extras the app would pass.
		frame.findViewById(R.id.relativeLayout_estate).performClick();
		MyEstateActivity estates = Robolectric.buildActivity(MyEstateActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
		// The header count reads 2 once both communities have loaded; at that point the current
		// entity is still the member's first community.
		Backend.waitFor(() -> "已认证小区(2)".equals(estates.verifiedEstateView.getText().toString()));
		assertEquals("桂湾花园", estates.estateEntity.getName());

		ListView list = estates.refreshListView.getRefreshableView();
		// The row is found by name rather than by a fixed index, so list order and any leading
		// rows don't matter. The view argument is null; only the position and id reach the
		// listener.
		list.performItemClick(null, position(list, "海榕苑"), 0);
		// The switch completes asynchronously. The stored id is checked after the success toast,
		// and the activity's entity is then awaited on its own.
		Backend.waitFor(() -> "切换小区成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, prefs.getEstateId());
		Backend.waitFor(() -> "海榕苑".equals(estates.estateEntity.getName()));
		// A new frame reads the stored current community, showing that the switch persisted beyond
		// the estate screen.
		FrameActivity again = Robolectric.buildActivity(FrameActivity.class).setup().get();
		assertEquals("海榕苑", ((TextView) again.findViewById(R.id.textView_title)).getText().toString());
	}

	/** Tapping the current community only says so. */
	@Test
	public void theCurrentCommunityIsNotEnteredAgain() {
		MyEstateActivity estates = Robolectric.buildActivity(MyEstateActivity.class).setup().get();
		ListView list = estates.refreshListView.getRefreshableView();
		// Waits until the current community sits at a position above 0; -1 means the adapter is
		// not set or the name is not listed yet.
		Backend.waitFor(() -> position(list, "桂湾花园") > 0);
		list.performItemClick(null, position(list, "桂湾花园"), 0);
		// The toast is asserted right after the click with no wait, and the estate id stays 1.
		assertEquals("您已经在桂湾花园了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs.getEstateId());
	}

	private static int position(ListView list, String name) {
		// Scans every adapter position, matching only items that are MyEstateEntity with an equal
		// name. The null check in the loop condition lets it run before the adapter exists. If the
		// first matching entity is at index 2, 2 is returned even when index 0 holds something
		// else.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof MyEstateEntity && name.equals(((MyEstateEntity) item).getName())) {
				return i;
			}
		}
		// -1 stands for "not found", which the wait in the second test treats as not loaded yet.
		return -1;
	}
}
