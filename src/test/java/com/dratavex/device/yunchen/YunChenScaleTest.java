/*
 * Robolectric tests for the YunChen scale's screens. A member enters personal data through picker
 * popups, and the saved data makes the home screen start Bluetooth discovery. MyService then links
 * to a found scale and receives its frames, and the saved measurement appears on the home screen
 * and in the data centre's list and chart pages. The chart page's answer handler is built by
 * reflection and fed a JSON body directly. Bluetooth is switched on before each test.
 */
package com.dratavex.device.yunchen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.device.charts.view.LineChartView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dratavex.device.yunchen.fragment.TabYCChartDetailFragment;
import com.dratavex.device.yunchen.fragment.TabYCChartFragment;
import com.dratavex.device.yunchen.fragment.TabYCListDetailFragment;
import com.dratavex.device.yunchen.fragment.TabYCListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J82: the YunChen health scale: the person's data, a measurement from the scale saved and shown, the data centre. */
@RunWith(RobolectricTestRunner.class)
public class YunChenScaleTest {

	@Before
	public void bluetoothOn() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** The choice the picker row offers first, taken with its OK button. */
	private static void pick(PersonalDataActivity data, int row) {
		// Clicking the row opens a picker popup. The OK button takes whatever value the picker
		// shows first, since nothing is scrolled.
		data.findViewById(row).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_ok).performClick();
	}

	@Test
	public void measurementFromTheScaleIsSavedAndShownInTheDataCentre() throws Exception {
		Backend.logInMember("13800082001", "secret8201");
		YunChenHomeActivity home = Robolectric.buildActivity(YunChenHomeActivity.class).setup().get();
		// With no personal data saved, the home screen shows a dialog with a "去输入" button; its
		// right button opens the data screen.
		Backend.dialogWithButton("去输入").findViewById(R.id.button_right).performClick();
		PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) data.findViewById(R.id.editText_name)).setText("王姐");
		pick(data, R.id.linearLayout_age);
		pick(data, R.id.linearLayout_height);
		pick(data, R.id.linearLayout_waistline);
		pick(data, R.id.linearLayout_hipline);
		// The height picker's first choice is 160, which the BMI below depends on.
		assertEquals("160", text(data, R.id.textView_height));
		data.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(data::isFinishing);
		// Robolectric delivers no result when an activity finishes, so RESULT_OK is handed to the
		// home screen by hand.
		shadowOf(home).receiveResult(new Intent(home, PersonalDataActivity.class), Activity.RESULT_OK, null);
		Backend.waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals("王姐", text(home, R.id.textview_name));

		MyService scale = Robolectric.setupService(MyService.class);
		// A device named YunChen is found and handed to the service; the test goes on once the
		// service's bluetoothGatt field is set.
		Backend.bleDeviceFound("YunChen", "00:11:22:33:44:82", scale);
		Backend.waitFor(() -> scale.bluetoothGatt != null);
		// weight 70.00 kg, fat 22.0 %, water 55.0 %, muscle 26.0 %, bone 2.6 kg, BMR 1400, visceral fat 5, body age 30
		Backend.bleDeviceSends(scale.bluetoothGatt, frame("CF 00 1B 58"),
				frame("CF 01 1B 58 00 DC 00 00 02 26 01 04 00 1A 05 78 05 1E"));
		// A dialog asks to save the received measurement; its right button saves it.
		Backend.dialogWithButton("保存").findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// BMI comes from the measured weight and the saved height: 70 / (1.60 × 1.60) = 27.34,
		// shown to one decimal as "27.3".
		assertEquals("BMI:27.3", text(home, R.id.textview_header_bmi));
		assertEquals("22.0", text(home, R.id.textView_12));
		assertEquals("1400.0", text(home, R.id.textView_52));

		home.findViewById(R.id.linearLayout_name).performClick();
		// The controller is kept so the data centre can be recreated later in this test.
		org.robolectric.android.controller.ActivityController<YCDataCenterActivity> centreController = Robolectric.buildActivity(YCDataCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		YCDataCenterActivity centre = centreController.get();
		// With a single measurement, the average BMI equals that measurement's 27.3.
		Backend.waitFor(() -> "27.3".equals(text(centre, R.id.textView_average)));
		centre.findViewById(R.id.button_circle).performClick();
		TabYCListFragment list = null;
		// The loop keeps the last TabYCListFragment found; list stays null if there is none.
		for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
			list = f instanceof TabYCListFragment ? (TabYCListFragment) f : list;
		}
		((TabLayout) list.getView().findViewById(R.id.tabs)).getTabAt(1).select();
		// Page 1 of the list's tabs holds the fat values.
		TabYCListDetailFragment fat = (TabYCListDetailFragment) list.fragments.get(1);
		Backend.waitFor(() -> fat.dataList.size() == 1);
		assertEquals("22.0", fat.dataList.get(0).getFat());

		YCDataCenterActivity turned = centreController.recreate().get(); // turned: each restored page keeps its measure
		// Recreation makes new fragment instances, so the list fragment is looked up again.
		for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
			list = f instanceof TabYCListFragment ? (TabYCListFragment) f : list;
		}
		((TabLayout) list.getView().findViewById(R.id.tabs)).getTabAt(2).select();
		// The page restored at position 2 still shows the water measure, which checks that each
		// page keeps its measure after recreation.
		assertEquals("水份(%)", ((TextView) list.fragments.get(2).getView().findViewById(R.id.textView_title1)).getText().toString());

		// a day with no BMI in the chart's answer: the chart keeps the days before it
		Fragment bmi = null;
		for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
			bmi = f instanceof TabYCChartFragment ? ((TabYCChartFragment) f).fragments.get(0) : bmi;
		}
		// ChartDataHandler is built by reflection, with the BMI page as its constructor argument.
		// Its onSuccess is then called directly with a body whose second day has no "bmi" key.
		Object handler = ReflectionHelpers.callConstructor(Class.forName("com.dratavex.device.yunchen.fragment.ChartDataHandler"),
				ReflectionHelpers.ClassParameter.from(TabYCChartDetailFragment.class, bmi));
		((AsyncHttpResponseHandler) handler).onSuccess("{\"status\":\"200\",\"veg_count\":\"27.3\",\"data\":"
				+ "[{\"bmi\":\"27.3\",\"count_time\":\"12-14\"},{\"count_time\":\"12-15\"}]}");
		// A delta of 0 asks for the viewport top to be exactly 37.
		assertEquals(37, ((LineChartView) bmi.getView().findViewById(R.id.chart)).getMaximumViewport().top, 0);
	}

	/**
	 * Parses space-separated hex pairs into bytes. Each pair is read as 0 to 255 and cast, so "FF"
	 * becomes 255, then -1 as a byte.
	 */
	private static byte[] frame(String hex) {
		String[] parts = hex.split(" ");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			bytes[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return bytes;
	}

	@Test
	public void personalDataNamesWhatIsMissing() throws IOException {
		Backend.logInMember("13800082002", "secret8202");
		PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		// Saving with nothing entered is refused, and the name is reported first.
		data.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) data.findViewById(R.id.editText_name)).setText("赵叔");
		data.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
		// Age and height are picked, so the next missing field is the waistline; the hipline is
		// never reached.
		pick(data, R.id.linearLayout_age);
		pick(data, R.id.linearLayout_height);
		data.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请选择腰围", ShadowToast.getTextOfLatestToast());
		// A refused save leaves the data screen open.
		assertFalse(data.isFinishing());
	}
}
