/*
 * Robolectric tests of the prize questions reached from the home tab's last ad: a list of
 * questionnaires for community 1, a single questionnaire opened directly for community 2,
 * answering once, binding a recycled list row and ignoring an option after the last answer. fromAd
 * opens the home tab of a community, shows and clicks the rightmost ad page and returns the intent
 * it started; open builds the questions screen from an intent and waits until its questions are
 * loaded. A member is signed in before every test, and server answers are awaited through
 * Backend.waitFor on the toast they show.
 */
package com.dratavex.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.mine.DaJuanListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J42: a prize questions ad of the home tab opens the community's questionnaires; the member answers one, once. */
@RunWith(RobolectricTestRunner.class)
public class PrizeQuestionTest {

	/**
	 * Every test starts signed in as this member, so a questionnaire answered in one test counts
	 * as answered for the next.
	 */
	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800004201", "secret4201");
	}

	@Test
	public void memberAnswersEveryQuestionOfAQuestionnaireFromTheList() {
		Intent toList = fromAd(1);
		assertEquals(DaJuanListActivity.class.getName(), toList.getComponent().getClassName());
		DaJuanListActivity list = Robolectric.buildActivity(DaJuanListActivity.class, toList).setup().get();
		ListView sheets = list.findViewById(R.id.lv_youjiangwenda);
		assertEquals(2, sheets.getAdapter().getCount());
		assertEquals("社区环境满意度调查", ((TextView) sheets.getAdapter().getView(0, null, sheets).findViewById(R.id.tv_youjiangwenda_item)).getText().toString());
		// Clicking the first row starts the questions screen, which is read from the list's next
		// started activity.
		sheets.performItemClick(null, 0, 0);

		YouJiangWenDaActivity questions = open(shadowOf(list).getNextStartedActivity());
		assertEquals("环境满意度有奖问答", ((TextView) questions.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		assertEquals("题目 : 您对小区的绿化满意吗？", questions.questionView.getText().toString());
		questions.optionA.performClick();
		// With an answer chosen, the next button moves on to the second question instead of
		// submitting.
		questions.nextButton.performClick();
		assertEquals("题目 : 您最常使用哪类公共设施？", questions.questionView.getText().toString());
		assertEquals("B: 儿童乐园", questions.optionB.getText().toString());
		questions.optionB.performClick();
		// The last question is submitted through its own send button.
		questions.findViewById(R.id.btn_wenda_send).performClick();
		Backend.waitFor(() -> "提交问卷成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSingleQuestionnaireOpensAtOnceAndIsAnsweredOnce() {
		// Community 2's ad opens the questions screen directly rather than the list.
		Intent toQuestions = fromAd(2);
		assertEquals(YouJiangWenDaActivity.class.getName(), toQuestions.getComponent().getClassName());
		YouJiangWenDaActivity questions = open(toQuestions);
		questions.nextButton.performClick();
		// Next with no answer chosen shows the choose-an-answer toast at once.
		assertEquals("请您选择答案!", ShadowToast.getTextOfLatestToast());
		questions.optionA.performClick();
		// With one question, next submits the whole questionnaire.
		questions.nextButton.performClick();
		Backend.waitFor(() -> "提交问卷成功".equals(ShadowToast.getTextOfLatestToast()));

		// Reopened from the same intent by the same member, the answer is refused as already
		// given.
		YouJiangWenDaActivity again = open(toQuestions);
		again.optionB.performClick();
		again.nextButton.performClick();
		Backend.waitFor(() -> "此问卷您已填写,不需再次填写!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aRowRecycledFromAQuestionnaireWithoutPublisherShowsThePublisher() {
		DaJuanListActivity list = Robolectric.buildActivity(DaJuanListActivity.class, fromAd(1)).setup().get();
		ListView sheets = list.findViewById(R.id.lv_youjiangwenda);
		// The row built for position 1 is passed as the recycled view for position 0, so the
		// second getView rebinds a view that last showed the other questionnaire.
		View row = sheets.getAdapter().getView(1, null, sheets);
		row = sheets.getAdapter().getView(0, row, sheets);
		assertEquals("桂湾花园物业", ((TextView) row.findViewById(R.id.tv_youjiangwenda_item_publish)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_youjiangwenda).getVisibility());
	}

	@Test
	public void anOptionTappedAfterTheLastAnswerIsSentIsIgnored() throws IOException {
		// A second member is signed in so the first answer is not refused because of the other
		// tests.
		Backend.logInMember("13800004202", "secret4202");
		YouJiangWenDaActivity questions = open(fromAd(2));
		questions.optionA.performClick();
		questions.nextButton.performClick();
		Backend.waitFor(() -> "提交问卷成功".equals(ShadowToast.getTextOfLatestToast()) // or, on a rerun, answered before
				|| "此问卷您已填写,不需再次填写!".equals(ShadowToast.getTextOfLatestToast()));
		// After the last answer is sent, a further option click must leave the chosen answers at
		// one.
		questions.optionB.performClick(); // the last question stays shown
		assertEquals(1, questions.selectedAnswers.size());
	}

	/** The home tab of the community: its prize questions ad (type 5, the community's last) tapped, the screen that opens. */
	private static Intent fromAd(int estateId) {
		FrameActivity home = HomeTabTest.homeTab(estateId);
		ViewPager ads = home.findViewById(R.id.viewPager_adsHome);
		Backend.waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 0);
		// Jumps without animation to the last ad, which is the one the tests expect to lead to the
		// prize questions.
		ads.setCurrentItem(ads.getAdapter().getCount() - 1, false);
		// The pager must have children and no pending layout before their positions are compared.
		Backend.waitFor(() -> ads.getChildCount() > 0 && !ads.isLayoutRequested());
		View page = ads.getChildAt(0); // the last page stands rightmost
		// The pager keeps neighbouring pages as children in no fixed order, so the child with the
		// largest left edge is taken as the last page.
		for (int i = 1; i < ads.getChildCount(); i++) {
			page = ads.getChildAt(i).getLeft() > page.getLeft() ? ads.getChildAt(i) : page;
		}
		page.performClick();
		// peek waits without taking the intent off the queue; the looper is then idled so queued
		// main-thread work of the click runs before the intent is taken.
		Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		ShadowLooper.idleMainLooper();
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Builds the questions screen and waits until its question data has arrived, so callers can
	 * read the first question at once.
	 */
	private static YouJiangWenDaActivity open(Intent intent) {
		YouJiangWenDaActivity questions = Robolectric.buildActivity(YouJiangWenDaActivity.class, intent).setup().get();
		Backend.waitFor(() -> questions.questionData != null);
		return questions;
	}
}
