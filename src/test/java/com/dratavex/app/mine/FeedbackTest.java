/*
 * Covers two entries of the mine tab: sending feedback, which the server must then hold for the
 * member, and sharing the invitation to join, whose link is fetched to check the page it leads to.
 * Both tests start logged in through the @Before method.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.MineApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J71: feedback from the mine tab is sent and kept; the invitation to join is shared with a link to the member's invitation. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private static final String PHONE = "13800007101";

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret7101");
	}

	@Test
	public void feedbackIsKeptAndTheInvitationLinkNamesTheMember() throws IOException {
		FrameActivity frame = Backend.mineTab();
		frame.findViewById(R.id.relativeLayout_feedback).performClick();
		AdviseFeedBackActivity feedback = Robolectric.buildActivity(AdviseFeedBackActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
		((EditText) feedback.findViewById(R.id.editText_reviewContent)).setText("希望增加夜间报修");
		feedback.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// MineApi reads back what the server stored for this number, so the assertion checks what
		// was actually sent, not just the toast.
		assertEquals(Arrays.asList("希望增加夜间报修"), MineApi.feedbackOf(Backend.server(), PHONE));

		frame.findViewById(R.id.rl_ask_join).performClick();
		AskJoinActivity ask = Robolectric.buildActivity(AskJoinActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
		ask.findViewById(R.id.button_ask).performClick();
		// The started intent wraps the real share intent under EXTRA_INTENT, as a chooser does, so
		// the text is read from the wrapped one.
		Intent shared = shadowOf(ask).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = shared.getStringExtra(Intent.EXTRA_TEXT);
		// The link is the text after the last space of the shared text. The page it opens must
		// contain the invitation naming the member and the estate.
		try (InputStream page = new URL(text.substring(text.lastIndexOf(' ') + 1)).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("nb邀请您加入桂湾花园"));
		}
	}

	/** Empty feedback shows the screen's message and is not sent. */
	@Test
	public void emptyFeedbackIsNotSent() {
		AdviseFeedBackActivity feedback = Robolectric.buildActivity(AdviseFeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.editText_reviewContent)).setText("  ");
		feedback.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}
}
