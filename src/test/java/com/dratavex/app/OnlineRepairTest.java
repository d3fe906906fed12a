/*
 * Files an online repair with a photo from a simulated camera, then follows it up and rates it
 * twice. The list screen starts the repair form, the form posts and finishes, and send passes the
 * form's result back to whichever screen started it, so that screen reloads. The camera's part is
 * played by writing image bytes into the file at the Uri the form handed to the camera, then
 * returning RESULT_OK. Rating goes from the detail's close button to the rating screen, and the
 * second rating must be refused.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.widget.picture.ImageSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: an online repair with a photo from the camera, its follow-up and its rating (contact the office, then repairs). */
@RunWith(RobolectricTestRunner.class)
public class OnlineRepairTest {

	/**
	 * Base64 image bytes that are written into the camera's output file, so the form finds a real
	 * image there.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	/**
	 * Types the text, publishes and waits for the form to finish, then delivers its result;
	 * without receiveResult the starting screen would not reload after the post.
	 */
	private static void send(Activity from, OnlineRepairsActivity form, String text) {
		((EditText) form.findViewById(R.id.editText_content)).setText(text);
		form.findViewById(R.id.button_publish).performClick();
		Backend.waitFor(form::isFinishing);
		shadowOf(from).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	private static OnlineRepairsActivity form(Activity from) {
		// Builds the form from the Intent the given screen last started, removing that Intent from
		// the queue.
		return Robolectric.buildActivity(OnlineRepairsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static void rate(TouSuDetailActivity detail) {
		// Closing the question opens the rating screen; after five stars and submit the screen
		// finishes whether the rating is accepted or refused, and the toast tells which.
		detail.findViewById(R.id.relativeLayout_closeQuestion).performClick();
		RateServiceActivity rating = Robolectric.buildActivity(RateServiceActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		((RatingBar) rating.findViewById(R.id.rb_rate_service)).setRating(5);
		rating.findViewById(R.id.btn_rate_service_submit).performClick();
		Backend.waitFor(rating::isFinishing);
	}

	@Test
	public void repairWithPhotoIsListedFollowedUpAndRatedOnce() throws Exception {
		Backend.logInMember("13800001718", "online17");
		OnlineRepairsListActivity list = Robolectric.buildActivity(OnlineRepairsListActivity.class).setup().get();
		// Once the loading view is gone the first load is done, so the add button acts on a loaded
		// list.
		Backend.waitFor(() -> list.loadingView.getVisibility() == View.GONE);
		list.findViewById(R.id.textView_titleBarRight).performClick();
		OnlineRepairsActivity repair = form(list);
		((AdapterView<?>) repair.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
		Intent camera = shadowOf(repair).getNextStartedActivity();
		// The form put the output Uri into EXTRA_OUTPUT, and writing to that file takes the place
		// of the camera's capture.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(output.getPath()).toPath(), Base64.getDecoder().decode(PNG));
		shadowOf(repair).receiveResult(camera, Activity.RESULT_OK, null);
		// selectedCount is static in ImageSelection; a value of 1 means the form took in the
		// captured photo.
		Backend.waitFor(() -> ImageSelection.selectedCount == 1);
		send(list, repair, "楼道灯坏了");
		Backend.waitFor(() -> list.adapter != null);
		// The photo was uploaded: the stored picture path starts with the server's upload prefix.
		assertTrue(list.repairsList.get(0).getB_picture().startsWith("upload/"));
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("楼道灯坏了", ((TextView) row.findViewById(R.id.square_detail_item_content)).getText().toString());

		// Position 1 is the first repair, after the header row.
		list.listView.performItemClick(null, 1, 0);
		TouSuDetailActivity detail = Robolectric.buildActivity(TouSuDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.relativeLayout_continueAsk).performClick();
		send(detail, form(detail), "什么时候来修？");
		// The follow-up shows as the detail's single review once the detail has reloaded.
		Backend.waitFor(() -> detail.reviews != null && detail.reviews.size() == 1);

		rate(detail);
		assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
		// A second rating of the same repair is refused with a toast.
		rate(detail);
		assertEquals("不可重复评分", ShadowToast.getTextOfLatestToast());
	}
}
