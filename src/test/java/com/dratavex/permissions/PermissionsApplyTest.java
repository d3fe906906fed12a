/*
 * Robolectric tests for the camera permission asked before a life-steward booking takes a photo.
 * Setup denies the camera, taps the booking form's photo option and captures the
 * PermissionsApplyActivity request for a result. The permission screen is then built from a copy
 * of that intent that has gone through a parcel. Tests answer its explanation dialog and feed the
 * system's permission result by hand. A grant finishes with RESULT_GRANTED and the form opens the
 * camera, even after the form is rebuilt from saved state. A refusal offers the app's settings
 * page, then exits with RESULT_CANCELED.
 */
package com.dratavex.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.lifeSteward.ChooseServiceTimeAndPlaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J83: taking a photo for a life-steward booking asks for the camera permission first; granted, the camera opens; refused, settings or exit. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsApplyTest {

	/**
	 * Kept so bookingRecreated can save state from the current controller and replace it.
	 */
	private ActivityController<ChooseServiceTimeAndPlaceActivity> bookingScreen;
	private ChooseServiceTimeAndPlaceActivity booking;
	/**
	 * The form's request for the permission screen; tests reuse its intent and requestCode when
	 * handing results back.
	 */
	private IntentForResult apply;

	/** The booking form's photo cell, "take a picture": the form starts the permission screen, which shows its request. */
	@Before
	public void photoAsksForTheCamera() throws IOException {
		Backend.logInMember("13800008301", "secret8301");
		// The camera is denied first, so the form has to ask for it.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		// The form reads these extras in setup, and the "data" list fills its options.
		Intent extras = new Intent().putExtra("mod_id", "1").putExtra("shop_id", "1").putExtra("start_time", "08:00")
				.putExtra("end_time", "20:00").putStringArrayListExtra("data", new ArrayList<String>(Arrays.asList("日常保洁")));
		bookingScreen = Robolectric.buildActivity(ChooseServiceTimeAndPlaceActivity.class, extras).setup();
		booking = bookingScreen.get();
		((GridView) booking.findViewById(R.id.gv_option)).performItemClick(null, 0, 0);
		// The dialog's first button is the "take a picture" choice.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
		apply = shadowOf(booking).getNextStartedActivityForResult();
		assertEquals(PermissionsApplyActivity.class.getName(), apply.intent.getComponent().getClassName());
		assertEquals(PermissionsApplyActivity.REQUEST_CODE_APPLY, apply.requestCode);
	}

	/** The permission screen as the system starts it: its intent crosses a parcel. */
	private ActivityController<PermissionsApplyActivity> permissionScreen() {
		// The intent is written to a parcel and read back, so its parcelable permission list must
		// survive the trip, as it does when the system delivers an intent. setDataPosition(0)
		// rewinds the parcel before reading.
		Parcel parcel = Parcel.obtain();
		apply.intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent sent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(PermissionsApplyActivity.class, sent).setup();
	}

	/** Taps the shown dialog's button; the dialog shows the message given. */
	private static void answer(int message, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The expected text comes from the string resource, resolved through the dialog's own
		// context.
		assertEquals(dialog.getContext().getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
	}

	private static void systemAnswers(PermissionsApplyActivity screen, int result) {
		PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		// Only the camera may be requested; a permission the app already holds must not appear in
		// the list.
		assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
		if (result == PackageManager.PERMISSION_GRANTED) {
			// On a grant, the shadow application's permission is also set, so later checks see the
			// camera as held; on a denial it stays denied.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		}
		// The callback is called directly with one result matching the single requested
		// permission.
		screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { result });
	}

	@Test
	public void grantedCameraOpensTheCamera() {
		PermissionsApplyActivity screen = permissionScreen().get();
		answer(R.string.request_permissions_camera_hint, DialogInterface.BUTTON_POSITIVE);
		systemAnswers(screen, PackageManager.PERMISSION_GRANTED);
		assertTrue(screen.isFinishing());
		assertEquals(PermissionsApplyActivity.RESULT_GRANTED, shadowOf(screen).getResultCode());

		// The screen's result code and intent are handed to the form by hand, as Robolectric does
		// not pass them back.
		shadowOf(booking).receiveResult(apply.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(booking).getNextStartedActivityForResult().intent.getAction());
	}

	/** The booking form as the system builds it again after its process ended behind another screen. */
	private ChooseServiceTimeAndPlaceActivity bookingRecreated() {
		Bundle saved = new Bundle();
		// Only what the form saves into this bundle reaches the new instance; its fields start
		// over. The booking field is pointed at the new instance.
		bookingScreen.saveInstanceState(saved);
		bookingScreen = Robolectric.buildActivity(ChooseServiceTimeAndPlaceActivity.class, booking.getIntent()).setup(saved);
		return booking = bookingScreen.get();
	}

	@Test
	public void aBookingRecreatedBehindThePermissionScreenAndTheCameraGetsThePhoto() throws IOException {
		// The camera's EXTRA_OUTPUT file goes on external storage, which has to be mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the camera puts the photo
		PermissionsApplyActivity screen = permissionScreen().get();
		answer(R.string.request_permissions_camera_hint, DialogInterface.BUTTON_POSITIVE);
		systemAnswers(screen, PackageManager.PERMISSION_GRANTED);
		shadowOf(bookingRecreated()).receiveResult(apply.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		IntentForResult camera = shadowOf(booking).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The form is rebuilt again while the camera is open, so the photo path must come back
		// from saved state.
		bookingRecreated();
		photo.getParentFile().mkdirs();
		// A one-byte file makes the photo exist at the requested path before the camera's result
		// arrives.
		Files.write(photo.toPath(), new byte[] { 1 });
		shadowOf(booking).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Option 0 of the grid now holds the photo's path.
		assertEquals(photo.getPath(), ((GridView) booking.findViewById(R.id.gv_option)).getAdapter().getItem(0));
	}

	@Test
	public void aListedPermissionHeldAlreadyIsNotAskedForAgain() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The permission list is changed in the request intent before permissionScreen parcels it,
		// so the screen receives both entries.
		ArrayList<PermissionsInfoEntiy> both = apply.intent.getParcelableArrayListExtra(PermissionsApplyActivity.EXTRA_PERMISSIONS_LIST);
		both.add(new PermissionsInfoEntiy(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.request_permissions_write_external_storage_hint,
				R.string.request_permissions_write_external_storage_denied_hint));
		apply.intent.putParcelableArrayListExtra(PermissionsApplyActivity.EXTRA_PERMISSIONS_LIST, both);
		PermissionsApplyActivity screen = permissionScreen().get();
		// Only the camera's dialog appears, and systemAnswers checks that the request holds only
		// the camera.
		answer(R.string.request_permissions_camera_hint, DialogInterface.BUTTON_POSITIVE);
		systemAnswers(screen, PackageManager.PERMISSION_GRANTED);
		assertTrue(screen.isFinishing());
		assertEquals(PermissionsApplyActivity.RESULT_GRANTED, shadowOf(screen).getResultCode());
	}

	@Test
	public void refusedCameraOffersTheSettingsThenExitsWithoutACamera() {
		ActivityController<PermissionsApplyActivity> controller = permissionScreen();
		PermissionsApplyActivity screen = controller.get();
		answer(R.string.request_permissions_camera_hint, DialogInterface.BUTTON_POSITIVE);
		systemAnswers(screen, PackageManager.PERMISSION_DENIED);
		answer(R.string.request_permissions_camera_denied_hint, DialogInterface.BUTTON_POSITIVE);
		// Settings.ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI opens the app's own
		// settings page.
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.dratavex", settings.getDataString());
		// The settings intent is cleared so it is not mistaken for a later start.
		shadowOf(screen).clearNextStartedActivities();

		controller.pause().resume(); // back from the settings, still refused: asked again
		answer(R.string.request_permissions_camera_hint, DialogInterface.BUTTON_POSITIVE);
		systemAnswers(screen, PackageManager.PERMISSION_DENIED);
		// The negative button gives up instead of opening the settings again.
		answer(R.string.request_permissions_camera_denied_hint, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		shadowOf(booking).receiveResult(apply.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// With RESULT_CANCELED handed back, the form starts no camera.
		assertNull(shadowOf(booking).getNextStartedActivityForResult());
	}
}
