/*
 * Walks the smart-home flow on the Backend test server, from binding a gateway to sending commands
 * and tearing everything down. The first test binds a new gateway from the hub card, adds a
 * control group and a button for a device command, and builds a scene from that button. It then
 * adds a second button, reorders the two and saves on back, sends the scene and a button from the
 * home screen, and finally deletes the scene and the group. The second test checks the binding
 * form's validation, a wrong password, a successful bind and unbinding. The helpers lay out
 * RecyclerViews by hand so their rows exist, and re-arm ButterKnife's debounce before each tap.
 */
package com.dratavex.app.ohh;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.ohh.adapter.EditableButtonAdapter;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dateview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import butterknife.internal.DebouncingOnClickListener;

import static com.dratavex.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J77: the OHH smart home: from the hub's card, a gateway bound by its serial and password, a control group with buttons for its devices' commands, a scene, their order, sending the commands, deleting the scene and the group. */
@RunWith(RobolectricTestRunner.class)
public class OhhSmartHomeTest {

	/** Each try takes a new member and gateway: surefire runs a failed test again, and the server keeps what the last try bound. */
	private static int tries, bindingTries;

	/**
	 * This is set before each test and read by the lambdas that poll the stored gateway data.
	 */
	private UserPreferences prefs;

	@Before
	public void noGateway() {
		prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		// Clearing the stored gateway id and password means no test starts with a gateway left
		// over from an earlier one.
		prefs.setOohSid("");
		prefs.setOohPassword("");
	}

	@SuppressWarnings("unchecked")
	/** A user's tap, apart from the last one: ButterKnife's listeners take no second tap until the next frame. */
	private static void click(View view) {
		// Setting the static enabled flag by reflection stands in for the frame the listener waits
		// for, so every tap in a test reaches its handler.
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		view.performClick();
	}

	/** The list's row at that position, laid out. */
	private static View row(RecyclerView list, int position) {
		// The list is measured and laid out at a fixed 1000 by 3000 size so its rows exist.
		// findViewByPosition returns null for a position with no laid-out child.
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1000, 3000);
		return list.getLayoutManager().findViewByPosition(position);
	}

	/** The first item of the grid in that list row. */
	private static View firstInGrid(RecyclerView list, int position) {
		// Each row of the outer list holds its own RecyclerView with id recycler_view. That inner
		// grid is laid out the same way, and its position 0 is returned.
		return row(row(list, position).findViewById(R.id.recycler_view), 0);
	}

	private static Dialog dialog() {
		// Dialogs appear after asynchronous work, so the latest dialog is awaited until it is
		// actually showing, not just created.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void choose(View choice) {
		click(choice);
		// The choice is tapped first, then confirmed in whichever dialog it opened.
		click(dialog().findViewById(R.id.button_confirm));
	}

	private static void toast(String text) {
		// The exact toast is polled for, then toasts are reset, so a later wait for the same text
		// cannot match this one.
		Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Adds a button for the first device's command at that index to the first group, through the group's add tile. */
	private static void addButton(OhhSortEditSettingActivity edit, int command, String name) {
		// The count includes the add tile at the end, so the tile sits at index count - 1 and a
		// new button raises the count by one.
		int count = edit.groups.get(0).getButtonlist().size();
		// Row 0 of the edit list is the scene grid and row 1 is the first group's, so the group's
		// grid comes from row 1.
		RecyclerView grid = row(edit.recycleView, 1).findViewById(R.id.recycler_view);
		click(row(grid, count - 1));
		OhhControlButtonSettingActivity button = next(edit, OhhControlButtonSettingActivity.class);
		// The device is picked in a dialog and confirmed; the first device offered is expected.
		choose(button.textViewChooseDerviceName);
		assertEquals("客厅灯", button.textViewChooseDerviceName.getText().toString());
		click(button.textViewChooseDerviceOperation);
		WheelView wheel = dialog().findViewById(R.id.wheelView_content);
		// The wheel index picks the command: 0 for the first button and 1 for the second in this
		// test.
		wheel.setCurrentItem(command);
		// The wheel dialog is still the latest one, so its confirm button is taken from it
		// directly.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
		button.inputTextViewButtonName.setText(name);
		click(button.textViewTitleBarRight);
		// Saving finishes the button screen first, and the edit screen's group then gains the new
		// entry.
		Backend.waitFor(button::isFinishing);
		Backend.waitFor(() -> edit.groups.get(0).getButtonlist().size() == count + 1); // the buttons and the add tile
	}

	@Test
	public void gatewayIsBoundAndItsButtonAndSceneSendTheCommand() throws IOException {
		Backend.logInMember("1380000771" + tries, "secret7701");
		// tries is raised after use, so this test's serials run 1, 3, 5 and so on, while the
		// binding test's run 2, 4, 6. A rerun never meets a gateway an earlier try bound.
		String gateway = "OHH16000" + (1 + 2 * tries++);
		OhhBoundOhhDeviceActivity bind = Backend.hubCardOption(3, OhhBoundOhhDeviceActivity.class);
		bind.inputBuindSerialNumber.setText(gateway);
		bind.inputBuindSerialPassword.setText("8866");
		click(bind.btnCommitBind);

		OhhSmartHomeActivity home = next(bind, OhhSmartHomeActivity.class);
		// The device data is stored in the preferences. Finding a device name there shows the
		// gateway's devices have loaded.
		Backend.waitFor(() -> prefs.getOhhJsonDate().contains("客厅灯"));
		// With no groups or scenes, the home screen shows its first-add text.
		assertEquals(home.getString(R.string.first_add_date), home.text_no_data.getText().toString());
		click(home.imageButtonTitleBarRight);
		OhhSortEditSettingActivity edit = next(home, OhhSortEditSettingActivity.class);
		// The adapter is set only once the edit screen has loaded, and the row lookups after this
		// need it.
		Backend.waitFor(() -> edit.recycleView.getAdapter() != null);
		click(edit.activityButtonAddControlDevice);
		Dialog name = dialog();
		((EditText) name.findViewById(R.id.editText_content)).setText("客厅");
		click(name.findViewById(R.id.button_right));
		toast("添加成功");
		// groups may still be null right after the toast, so null is checked before the size.
		Backend.waitFor(() -> edit.groups != null && edit.groups.size() == 1);

		addButton(edit, 0, "开灯");

		// The first tile of row 0, the scene grid, opens the scene editor.
		click(firstInGrid(edit.recycleView, 0).findViewById(R.id.text));
		OhhSceneModeSettingActivity scene = next(edit, OhhSceneModeSettingActivity.class);
		// In the scene editor, row 1 is the group's grid, and its first button is selected for the
		// scene.
		click(firstInGrid(scene.recyclerView, 1).findViewById(R.id.text));
		ViewGroup header = (ViewGroup) row(scene.recyclerView, 0); // the scene's name under the grid of its buttons
		((EditText) header.getChildAt(header.getChildCount() - 1)).setText("回家");
		click(scene.textViewTitleBarRight);
		Backend.waitFor(scene::isFinishing);

		addButton(edit, 1, "关灯");
		RecyclerView grid = row(edit.recycleView, 1).findViewById(R.id.recycler_view);
		((EditableButtonAdapter) grid.getAdapter()).onItemMoved(1, 0); // dragged before the first
		// Back from the edit screen saves the order, as the toast shows, and finishes the screen.
		edit.onBackPressed();
		toast("保存成功");
		assertTrue(edit.isFinishing());

		// The home screen, still open, reloads to two rows: the scene grid and the group's grid.
		Backend.waitFor(() -> home.mainHomeRecyclerView.getAdapter() != null && home.mainHomeRecyclerView.getAdapter().getItemCount() == 2);
		ShadowToast.reset();
		// Row 0 is the scene grid, and its first tile is the scene just made.
		View sceneTile = firstInGrid(home.mainHomeRecyclerView, 0);
		assertEquals("回家", ((TextView) sceneTile.findViewById(R.id.text)).getText().toString());
		click(sceneTile.findViewById(R.id.text));
		toast("发送成功");
		View buttonTile = firstInGrid(home.mainHomeRecyclerView, 1);
		// After the move, the second button added now comes first in the group's grid.
		assertEquals("关灯", ((TextView) buttonTile.findViewById(R.id.text)).getText().toString());
		click(buttonTile.findViewById(R.id.text));
		toast("发送成功");

		click(home.imageButtonTitleBarRight);
		OhhSortEditSettingActivity again = next(home, OhhSortEditSettingActivity.class);
		Backend.waitFor(() -> again.groups != null && again.groups.size() == 1);
		click(firstInGrid(again.recycleView, 0).findViewById(R.id.linear_handle_delect)); // the scene's
		click(dialog().findViewById(R.id.button_right));
		toast("删除成功");
		click(row(again.recycleView, 1).findViewById(R.id.tv_item_ohh_delect_all)); // the group's
		click(dialog().findViewById(R.id.button_right));
		// Once the group is gone the edit list is empty, and the home screen switches to its
		// no-data layout.
		Backend.waitFor(() -> again.groups.isEmpty());
		Backend.waitFor(() -> home.ll_no_data.getVisibility() == View.VISIBLE);
	}

	@Test
	public void bindingTakesTheGatewaysSerialAndPasswordAndUnbindingFreesIt() throws IOException {
		// These serials are even, starting from 2, so they never meet the other test's odd ones.
		Backend.logInMember("1380000772" + bindingTries, "secret7702");
		String gateway = "OHH16000" + (2 + 2 * bindingTries++);
		// The screen is built directly, without the hub card, so the form's validation is checked
		// first.
		OhhBoundOhhDeviceActivity bind = Robolectric.buildActivity(OhhBoundOhhDeviceActivity.class).setup().get();
		click(bind.btnCommitBind);
		// Missing fields are refused at once and one at a time, the serial before the password.
		assertEquals("请输入序列号", ShadowToast.getTextOfLatestToast());
		bind.inputBuindSerialNumber.setText(gateway);
		click(bind.btnCommitBind);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		bind.inputBuindSerialPassword.setText("8866");
		click(bind.btnCommitBind);
		// For this test's gateway, 8866 is refused and 2468 is accepted.
		toast("序列号或密码错误");
		bind.inputBuindSerialPassword.setText("2468");
		click(bind.btnCommitBind);
		next(bind, OhhSmartHomeActivity.class);

		OhhSortEditSettingActivity edit = Robolectric.buildActivity(OhhSortEditSettingActivity.class).setup().get();
		// The lock button asks for confirmation, and confirming leads to the unbinding screen.
		click(edit.imageButtonLock);
		click(dialog().findViewById(R.id.button_right));
		OhhBoundOhhDeviceActivity unbind = next(edit, OhhBoundOhhDeviceActivity.class);
		// The unbinding screen comes filled in with the bound serial.
		assertEquals(gateway, unbind.inputBuindSerialNumber.getText().toString());
		unbind.inputBuindSerialPassword.setText("2468");
		click(unbind.btnCommitBind);
		toast(unbind.getString(R.string.unbind_device_success));
		// Unbinding clears the stored gateway id.
		assertEquals("", prefs.getOohSid());
		// Afterwards a binding screen is started again, and the edit screen behind it finishes.
		assertTrue(shadowOf(unbind).getNextStartedActivity().getComponent().getClassName().endsWith("OhhBoundOhhDeviceActivity"));
		Backend.waitFor(edit::isFinishing);
	}
}
