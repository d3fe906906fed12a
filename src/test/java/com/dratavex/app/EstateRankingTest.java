/*
 * Checks the home tab's ranking against comments posted straight to the backend's review endpoint.
 * The @Before method registers two more members on the first test only, then logs in the member
 * under test. The main test reads the community score, posts two comments, reopens the ranking and
 * checks that the score rose by ten and that the nation list and the neighbour list agree with the
 * ranking screen. The second test sets the estate id to 0 and expects the no-community toast.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.ListAdapter;

import com.dratavex.Backend;
import com.dratavex.R;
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

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45: the home tab's ranking: the member's community with its score and rank, the nation's communities and the community's top neighbours, from what the members wrote. */
@RunWith(RobolectricTestRunner.class)
public class EstateRankingTest {

	/**
	 * Static because JUnit makes a new instance for each test; the flag keeps the two members from
	 * being registered twice in one run.
	 */
	private static boolean neighboursRegistered;

	@Before
	public void loggedInWithNeighbours() throws IOException {
		if (!neighboursRegistered) {
			Backend.registerMember("13800004502", "secret4502");
			Backend.registerMember("13800004503", "secret4503");
			neighboursRegistered = true;
		}
		Backend.logInMember("13800004501", "secret4501");
	}

	private static EstateRankingActivity openRanking() {
		EstateRankingActivity ranking = Robolectric.buildActivity(EstateRankingActivity.class).setup().get();
		// loadingView is GONE once the ranking's sections have loaded.
		Backend.waitFor(() -> ranking.loadingView.getVisibility() == View.GONE);
		return ranking;
	}

	/** The member writes a review, as the notices' and articles' review screens send it. */
	private static void review(int mid) throws IOException {
		// Posts form-encoded fields straight to the endpoint, with mid2 naming the logged-in
		// member; cid and content are fixed.
		HttpURLConnection c = (HttpURLConnection) new URL(UrlData.SERVER_URL + "api/notification_review_url").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The body is written first; the request completes when the response stream is read.
			out.write(("mid2=" + mid + "&rvtype=knowledge&cid=1&content=good").getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// Reading the whole response makes sure the server has handled the post before the
			// ranking is reopened.
			in.readAllBytes();
		}
	}

	@Test
	public void membersReviewsRaiseTheirCommunityInTheRankingAndTheListsAgree() throws IOException {
		// The score is read before posting, so the later check is relative and does not depend on
		// what earlier tests wrote.
		int before = Integer.parseInt(text(openRanking(), R.id.textView_myEstateScore));
		review(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2());
		review(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2());

		EstateRankingActivity ranking = openRanking();
		assertEquals("桂湾花园", text(ranking, R.id.textView_myEstateName));
		// Two posts raise the score by 10: from a score of 20 the screen must show 30.
		assertEquals(before + 10, Integer.parseInt(text(ranking, R.id.textView_myEstateScore)));
		String rank = text(ranking, R.id.textView_myEstateRank);
		// The congratulation line must embed the same rank text as the rank field.
		assertEquals("恭喜，您的小区排名" + rank, text(ranking, R.id.textView_congratulationMsg));
		// The nation list on the ranking screen is ordered by score, so the first is never below
		// the second.
		assertTrue(Integer.parseInt(text(ranking, R.id.textView_nationEstateScore1)) >= Integer.parseInt(text(ranking, R.id.textView_nationEstateScore2)));

		ranking.findViewById(R.id.button_nationEstateMore).performClick();
		NationEstateMoreActivity nation = Robolectric.buildActivity(NationEstateMoreActivity.class,
				shadowOf(ranking).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> nation.adapter != null);
		boolean listed = false;
		// The community may sit in any row, so every row is rendered and checked for name, rank
		// and score together.
		for (int i = 0; i < nation.adapter.getCount(); i++) {
			View row = nation.adapter.getView(i, null, nation.listView);
			listed |= "桂湾花园".equals(text(row, R.id.textView_estateName))
					&& rank.equals(text(row, R.id.textView_estateRank)) && (before + 10 + "").equals(text(row, R.id.textView_estateScore));
		}
		assertTrue(listed);
		((View) nation.getOldText.getParent()).findViewById(R.id.getold_ll).performClick();
		Backend.waitFor(() -> "只显示前100个小区".equals(nation.getOldText.getText().toString()));

		ranking.findViewById(R.id.button_darenMore).performClick();
		DarenMoreActivity neighbours = Robolectric.buildActivity(DarenMoreActivity.class,
				shadowOf(ranking).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> neighbours.rankAdapter != null);
		ListAdapter rows = neighbours.rankAdapter;
		// At least three rows are needed so that row 2 exists and can be checked for the third
		// rank.
		assertTrue(rows.getCount() >= 3);
		// The top neighbour's score on the ranking screen must equal row 0 of the full list.
		assertEquals(text(ranking, R.id.textView_darenEstateScore1), text(rows.getView(0, null, neighbours.listView), R.id.textView_userScore));
		assertEquals("第3名", text(rows.getView(2, null, neighbours.listView), R.id.textView_userRank));
	}

	@Test
	public void memberWithoutACommunityIsToldSo() {
		// An estate id of 0 means no community, and the ranking toasts during setup.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setEstateId(0);
		Robolectric.buildActivity(EstateRankingActivity.class).setup();
		assertEquals("没有小区信息", ShadowToast.getTextOfLatestToast());
	}
}
