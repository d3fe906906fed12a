/*
 * Tests the message centre, where each row is a message category with a count of unread items,
 * together with the lists it opens for system messages and the steward's notices. Opening a row,
 * reading an item and then reloading the centre must lower that row's count, and clearing a
 * category removes its row. The helpers share the centre's public messages list: row() looks a
 * category up in it, open() taps it, and reloadUntil() refills it until a count changes.
 */
package com.dratavex.app.mine;

import android.app.Dialog;
import android.content.Intent;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.mine.entity.ManageMessageEntity;
import com.dratavex.app.mine.entity.MessageCenterEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J69: the message centre from the mine tab; reading the system messages and the steward's notices marks them read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@Test
	public void systemMessagesAndTheStewardsNoticesAreReadFromTheCentre() throws IOException {
		Backend.logInMember("13800006901", "secret6901");
		FrameActivity frame = Backend.mineTab();
		frame.findViewById(R.id.imageButton_titleBarRight).performClick();
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
		// Two categories come back for this member: the steward's, category "3", and the system
		// messages, category "2".
		Backend.waitFor(() -> centre.messages.size() == 2);
		MessageCenterEntity steward = row(centre, "3");
		assertEquals("5", steward.getRedpoint()); // three notices, the office's greeting and its letter
		MessageCenterEntity system = row(centre, "2");
		assertEquals("2", system.getRedpoint());
		assertEquals("元旦服务安排", system.getMessage_content());

		SystemmessageActivity systemList = Robolectric.buildActivity(SystemmessageActivity.class, open(centre, system).intent).setup().get();
		Backend.waitFor(() -> systemList.messages.size() == 2);
		systemList.listView.performItemClick(null, 2, 0);
		SystemDetailsActivity detail = Robolectric.buildActivity(SystemDetailsActivity.class, shadowOf(systemList).getNextStartedActivity()).setup().get();
		assertEquals("欢迎使用桂湾社区", text(detail, R.id.textview_name));
		assertEquals("您可以在这里查看物业通知、缴纳物业费、预约家政服务。", text(detail, R.id.textview_content));
		// Reading a system message must bring the system row's count from 2 down to 0. The centre
		// learns of this only by reloading.
		reloadUntil(centre, () -> "0".equals(row(centre, "2").getRedpoint()));

		// row() is called again here because the reload replaced the entities in the list.
		ManageMessageActivity stewardList = Robolectric.buildActivity(ManageMessageActivity.class, open(centre, row(centre, "3")).intent).setup().get();
		Backend.waitFor(() -> stewardList.messages != null && stewardList.messages.size() == 3);
		ManageMessageEntity notices = stewardList.messages.get(0);
		assertEquals("物业通知", notices.getName());
		assertEquals("物业费调整公示", notices.getMsg());
		assertEquals("3", notices.getRedpoint());
		// The notices group, with 3 unread, is the list's first row. It is tapped at position 1,
		// one past its index, and it opens the notifications screen.
		stewardList.listView.performItemClick(stewardList.adapter.getView(0, null, stewardList.listView), 1, 0);
		assertEquals(NotificationActivity.class.getName(), shadowOf(stewardList).getNextStartedActivity().getComponent().getClassName());
		// Opening the notices group removes its 3 from the steward's 5, leaving 2.
		reloadUntil(centre, () -> "2".equals(row(centre, "3").getRedpoint()));
	}

	/** Clearing the system messages empties their list, and the centre drops their row. */
	@Test
	public void clearedSystemMessagesLeaveTheCentre() throws IOException {
		Backend.logInMember("13800006902", "secret6902");
		SystemmessageActivity systemList = Robolectric.buildActivity(SystemmessageActivity.class,
				new Intent().putExtra("title", "系统消息").putExtra("type", "2")).setup().get();
		Backend.waitFor(() -> systemList.messages.size() == 2);
		systemList.clearButton.performClick();
		// Clearing asks for confirmation first, so the list empties only after the confirm button
		// is tapped.
		confirm();
		Backend.waitFor(() -> "成功清空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, systemList.messages.size());

		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		Backend.waitFor(() -> centre.messages.size() == 1);
		assertNull(row(centre, "2"));
		// The centre's right title action, once confirmed, empties the remaining categories too.
		centre.rightTitleView.performClick();
		confirm();
		Backend.waitFor(() -> centre.messages.isEmpty());
	}

	/**
	 * Returns the centre's row for a category code, or null when the centre has no such row; the
	 * clear test relies on that null.
	 */
	private static MessageCenterEntity row(MessageCenterActivity centre, String category) {
		for (MessageCenterEntity entity : centre.messages) {
			if (category.equals(entity.getMessage_category())) {
				return entity;
			}
		}
		return null;
	}

	/** Taps the centre's row; the screen it opens for a result. */
	private static IntentForResult open(MessageCenterActivity centre, MessageCenterEntity entity) {
		// indexOf gives -1 for an entity that is not in the current list, so callers pass one
		// taken from the list as it is now.
		int index = centre.messages.indexOf(entity);
		// The refreshable view places a header before the rows, so the row at adapter index i is
		// clicked at list position i + 1.
		centre.refreshListView.getRefreshableView().performItemClick(centre.adapter.getView(index, null, centre.refreshListView.getRefreshableView()), index + 1, 0);
		return shadowOf(centre).getNextStartedActivityForResult();
	}

	/** Loads the centre again (waiting for each answer, which has the steward's row) until the condition holds: what a tap marked read is sent beside it. */
	private static void reloadUntil(MessageCenterActivity centre, java.util.function.BooleanSupplier condition) {
		// Allows at most 20 reloads. Each one clears the list first, so the wait below sees only
		// the new answer. The final assertion fails the test if the condition still does not hold.
		for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
			centre.messages.clear();
			centre.loadMessages(false);
			Backend.waitFor(() -> !centre.messages.isEmpty());
		}
		assertEquals(true, condition.getAsBoolean());
	}

	/** Confirms the latest dialog that has the confirm button. */
	private static void confirm() {
		// Searches from the newest shown dialog backwards and taps the first one that has a
		// button_right. If none has one, it does nothing.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog dialog = ShadowDialog.getShownDialogs().get(i);
			if (dialog.findViewById(R.id.button_right) != null) {
				dialog.findViewById(R.id.button_right).performClick();
				return;
			}
		}
	}
}
