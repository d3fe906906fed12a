/*
 * Exercises the blood-pressure meter screens with the shadow Bluetooth adapter turned on. The home
 * screen asks for personal data through a dialog, and the personal-data screen saves name, age,
 * height and weight. After a successful save is returned, a complete record makes the home screen
 * start discovery. The first test then finds a BLE meter, feeds two packets through its GATT,
 * saves the reading from the result dialog, and finds it on the home screen and as one row in the
 * data centre list. The other tests check a nameless or weightless record and the survey score's
 * range.
 */
package com.dratavex.device.bloodpressure;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J81: the blood-pressure meter over Bluetooth: the person's data, a reading from the meter saved and shown, the data centre. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {

	/**
	 * The byte both packets from the meter start with, twice.
	 */
	private static final byte FD = (byte) 0xFD;

	@Before
	public void bluetoothOn() {
		// Each test starts with the default adapter enabled; the discovery checks later read this
		// same adapter.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	private static BPPersonalDataActivity personalData(BloodPressureHomeActivity home) {
		// The home screen's "完善资料" dialog starts the personal-data screen from its right button;
		// the screen is built from the recorded intent.
		Backend.dialogWithButton("完善资料").findViewById(R.id.button_right).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(BPPersonalDataActivity.class, next).setup().get();
	}

	private static void save(BPPersonalDataActivity data, String name, String weight) {
		((EditText) data.findViewById(R.id.editText_name)).setText(name);
		((EditText) data.findViewById(R.id.editText_age)).setText("45");
		((EditText) data.findViewById(R.id.editText_height)).setText("168");
		((EditText) data.findViewById(R.id.editText_weight)).setText(weight);
		// Cleared so the wait below sees only this save's toast; otherwise an earlier toast would
		// end the wait at once and the assertion would read old text.
		ShadowToast.reset();
		data.findViewById(R.id.button_save).performClick();
		// Waits for any toast, so callers assert whether it reports success or failure.
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void readingFromTheMeterIsSavedAndShownWithTheDataCentre() throws IOException {
		Backend.logInMember("13800081001", "secret8101");
		BloodPressureHomeActivity home = Robolectric.buildActivity(BloodPressureHomeActivity.class).setup().get();
		BPPersonalDataActivity data = personalData(home);
		save(data, "张伯", "65");
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// Hands RESULT_OK back to the home screen as if the data screen had returned; the name and
		// discovery checks depend on the home screen's response.
		shadowOf(home).receiveResult(new Intent(home, BPPersonalDataActivity.class), Activity.RESULT_OK, null);
		Backend.waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals("张伯", ((TextView) home.findViewById(R.id.textview_name)).getText().toString());

		BPService meter = Robolectric.setupService(BPService.class);
		// The service is told a meter was found; its bluetoothGatt field being set shows it
		// connected before packets are sent.
		Backend.bleDeviceFound("Bluetooth BP", "00:11:22:33:44:81", meter);
		Backend.waitFor(() -> meter.bluetoothGatt != null);
		// The two packets arrive in this order; the "保存" dialog expected next shows the high
		// pressure, and saving it fills the home screen's three fields.
		Backend.bleDeviceSends(meter.bluetoothGatt, new byte[] {FD, FD, (byte) 0xFB, 0, 96, 0x0D, 0x0A},
				new byte[] {FD, FD, (byte) 0xFC, 122, 78, 70, 0x0D, 0x0A});
		Dialog result = Backend.dialogWithButton("保存");
		assertEquals("高压 122 mmHg", ((TextView) result.findViewById(R.id.textView_message)).getText().toString());
		result.findViewById(R.id.button_right).performClick();
		// The home screen updates asynchronously after the save, so the test polls for the value
		// and reads the other two fields once it appears.
		Backend.waitFor(() -> "122".equals(((TextView) home.findViewById(R.id.textView_sbp)).getText().toString()));
		assertEquals("78", ((TextView) home.findViewById(R.id.textView_dbp)).getText().toString());
		assertEquals("70", ((TextView) home.findViewById(R.id.textView_pulse)).getText().toString());

		home.findViewById(R.id.button_data_center).performClick();
		BPDataCenterActivity centre = Robolectric.buildActivity(BPDataCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Switches the data centre to its list view, which should hold exactly the one saved
		// reading.
		centre.findViewById(R.id.button_list).performClick();
		ListView rows = ((PullToRefreshListView) centre.findViewById(R.id.tiezi_pull_refresh_list)).getRefreshableView();
		Backend.waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
	}

	@Test
	public void personWithoutNameIsRefusedAndNoWeightKeepsTheMeterOff() throws IOException {
		Backend.logInMember("13800081002", "secret8102");
		BloodPressureHomeActivity home = Robolectric.buildActivity(BloodPressureHomeActivity.class).setup().get();
		BPPersonalDataActivity data = personalData(home);
		// An empty name gets the save-failed toast; the same screen is then saved with a name and
		// weight "0".
		save(data, "", "60");
		assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
		save(data, "李姨", "0");
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(home).receiveResult(new Intent(home, BPPersonalDataActivity.class), Activity.RESULT_OK, null);
		// After a weight of "0", the home screen asks for data again and does not start discovery.
		Backend.dialogWithButton("完善资料");
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
	}

	@Test
	public void surveyingScoreStaysWithinItsScale() {
		BPSurveyingActivity survey = Robolectric.buildActivity(BPSurveyingActivity.class).setup().get();
		survey.findViewById(R.id.btn_test).performClick();
		float score = survey.progressView.getScore();
		// The score must be at least 1, at most the progress view's maximum, and equal to its
		// current count.
		assertTrue(score >= 1 && score <= survey.progressView.getMaxCount() && score == survey.progressView.getCurrentCount());
	}
}
