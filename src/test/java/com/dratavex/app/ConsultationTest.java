/*
 * Covers an online consultation from question to rating: one office's consultation list, the
 * question form OnlineRepairsActivity, the question's detail with follow-up and closing, and the
 * rating screen. write and send split the form's work: write builds the form from the intent the
 * calling screen just started and fills it; send submits it, waits for it to finish and hands its
 * result back to that screen with receiveResult, which makes the screen reload. The office id in
 * OFFICE is both stored in preferences and passed in the list's intent, so the two agree.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: a question to an office online, its follow-up, closing it and rating the answer. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

	/**
	 * Kept as a string because it goes into both the preference and the intent extra.
	 */
	private static final String OFFICE = "21";

	@Before
	public void logIn() throws Exception {
		Backend.logInMember("13800001919", "consult19");
		// The citizen home list stores the office it opens the consultation of.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setGovId(OFFICE);
	}

	private static OnlineConsultationActivity openConsultations() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineConsultationActivity.class)
				.putExtra("id", OFFICE).putExtra("name", "社区服务中心");
		OnlineConsultationActivity list = Robolectric.buildActivity(OnlineConsultationActivity.class, intent).setup().get();
		// loadingView is GONE once the list's first load has ended.
		Backend.waitFor(() -> list.loadingView.getVisibility() == View.GONE);
		return list;
	}

	/** Opens the form the screen starts, fills it and sends it; the form's result goes back to the screen. */
	private static OnlineRepairsActivity write(Activity from, String text) {
		// Consumes the next started intent, so call this right after the action that opens the
		// form.
		Intent request = shadowOf(from).getNextStartedActivity();
		OnlineRepairsActivity form = Robolectric.buildActivity(OnlineRepairsActivity.class, request).setup().get();
		((EditText) form.findViewById(R.id.editText_content)).setText(text);
		return form;
	}

	private static void send(Activity from, OnlineRepairsActivity form) {
		// The starting intent is kept before publishing, since receiveResult needs the intent that
		// started the form.
		Intent request = form.getIntent();
		form.findViewById(R.id.button_publish).performClick();
		Backend.waitFor(form::isFinishing);
		// Only a RESULT_OK finish is forwarded to the calling screen.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
	}

	@Test
	public void questionWithPictureIsFollowedUpClosedAndRated() {
		OnlineConsultationActivity list = openConsultations();
		list.findViewById(R.id.textView_titleBarRight).performClick();
		OnlineRepairsActivity ask = write(list, "小区停车位怎么申请？");
		// Tapping the image opens a dialog whose title item starts another activity; that
		// activity's result carries an 8 by 8 bitmap in the data extra.
		ask.findViewById(R.id.imageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.title).performClick();
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
		send(list, ask);
		Backend.waitFor(() -> list.questions != null && list.questions.size() == 1);
		// A non-empty picture URL on the stored question shows that the bitmap was sent with it.
		assertTrue(!list.questions.get(0).getPicurl().isEmpty());
		View row = list.questionAdapter.getView(0, null, list.listView);
		// A new question's row shows the wait-to-reply text.
		assertTrue(((TextView) row.findViewById(R.id.square_detail_portrait_text)).getText().toString().equals(list.getString(R.string.wait_to_reply)));

		// onItemClick is called directly rather than through a rendered row; position 1 opens the
		// question just asked.
		list.onItemClick(list.listView, null, 1, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		OnlineConsultationDetailActivity detail = Robolectric.buildActivity(OnlineConsultationDetailActivity.class, open).setup().get();
		// The follow-up uses the same form, now started by the detail screen; its result makes the
		// detail reload, and details then holds the one follow-up.
		detail.findViewById(R.id.relativeLayout_continueAsk).performClick();
		send(detail, write(detail, "需要带哪些材料？"));
		Backend.waitFor(() -> detail.details != null && detail.details.size() == 1);

		detail.findViewById(R.id.relativeLayout_closeQuestion).performClick();
		// Closing asks for confirmation, and the dialog's right button confirms; the detail then
		// hides bottomView and starts the rating screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> detail.bottomView.getVisibility() == View.GONE);
		Intent rate = shadowOf(detail).getNextStartedActivity();
		RateServiceActivity rating = Robolectric.buildActivity(RateServiceActivity.class, rate).setup().get();
		((RatingBar) rating.findViewById(R.id.rb_rate_service)).setRating(4);
		rating.findViewById(R.id.btn_rate_service_submit).performClick();
		Backend.waitFor(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));

		// After rating, the rating screen starts the consultation list again; building it from
		// that intent keeps its extras.
		Intent back = shadowOf(rating).getNextStartedActivity();
		OnlineConsultationActivity after = Robolectric.buildActivity(OnlineConsultationActivity.class, back).setup().get();
		Backend.waitFor(() -> after.questions != null);
		assertEquals("2", after.questions.get(0).getState());
	}

	@Test
	public void emptyQuestionIsNotSent() {
		OnlineConsultationActivity list = openConsultations();
		list.findViewById(R.id.textView_titleBarRight).performClick();
		// Two spaces count as empty: the form shows its toast and stays open, so nothing is sent.
		OnlineRepairsActivity ask = write(list, "  ");
		ask.findViewById(R.id.button_publish).performClick();
		assertEquals("亲，请先填写要咨询的问题", ShadowToast.getTextOfLatestToast());
		assertTrue(!ask.isFinishing());
	}
}
