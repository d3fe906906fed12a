/*
 * Robolectric tests of private messages between members and of letters from the office.
 * logInMember switches the current member, so a test logs in the recipient first to read its sns
 * id from UserPreferences and then logs in the sender. Lists are read through rows, which unwraps
 * a header adapter, and count gives -1 while a list has no adapter yet, so a wait for zero rows
 * does not end before the list has loaded. The last test holds back the Backend's answers to check
 * that a reply is marked sent even when its row is scrolled out of view.
 */
package com.dratavex.app.neighbor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.ConversationListActivity;
import com.dratavex.app.DialogActivity;
import com.dratavex.app.NeighborChatActivity;
import com.dratavex.app.fragment.ManagementConversationFragment;
import com.dratavex.app.fragment.NeighborConversationFragment;
import com.dratavex.entity.ChatDataEntity;
import com.dratavex.entity.DialogDataEntity;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49: a member writes to a neighbour (the message shows in both members' conversations and in the neighbour's chat, who deletes the conversation) and replies to the office's letter. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

	@Test
	public void aSentMessageShowsInBothMembersConversations() throws IOException {
		Backend.logInMember("13800049002", "secret4902");
		// Read while the neighbour is logged in, before the sender's login replaces it.
		String neighbour = prefs().getSnsId();
		Backend.logInMember("13800049001", "secret4901");
		// The chat is opened with an empty fid and with the neighbour's sns id as the other side.
		Intent toChat = new Intent(RuntimeEnvironment.getApplication(), NeighborChatActivity.class)
				.putExtra("name", "nb").putExtra("fid", "").putExtra("snsid", neighbour);
		NeighborChatActivity chat = Robolectric.buildActivity(NeighborChatActivity.class, toChat).setup().get();
		chat.findViewById(R.id.chat_send_btn).performClick();
		// An empty message is refused with a toast and not sent.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.chat_edittext)).setText("周末一起遛狗吗");
		chat.findViewById(R.id.chat_send_btn).performClick();
		// A newly built conversation list has to show the sent message.
		ListView mine = conversations();
		Backend.waitFor(() -> count(mine) == 1);
		View row = rows(mine).getView(0, null, mine);
		assertEquals("周末一起遛狗吗", text(row, R.id.textView_newMsg));
		// The sender's own conversation has no unread count.
		assertEquals(View.GONE, row.findViewById(R.id.textView_noRead).getVisibility());

		// logIn switches to the neighbour, whose list shows the conversation with one unread
		// message.
		Backend.logIn("13800049002", "secret4902");
		ListView theirs = conversations();
		Backend.waitFor(() -> count(theirs) == 1);
		row = rows(theirs).getView(0, null, theirs);
		assertEquals("1", text(row, R.id.textView_noRead));
		theirs.performItemClick(row, 1, 0);
		// The list's context is its ConversationListActivity, whose started intent opens the
		// neighbour's chat.
		Intent toTheirChat = shadowOf((Activity) theirs.getContext()).getNextStartedActivity();
		NeighborChatActivity theirChat = Robolectric.buildActivity(NeighborChatActivity.class, toTheirChat).setup().get();
		ListView messages = ((PullToRefreshListView) theirChat.findViewById(R.id.chat_pull_refresh_list)).getRefreshableView();
		Backend.waitFor(() -> count(messages) == 1);
		assertEquals("周末一起遛狗吗", ((ChatDataEntity) rows(messages).getItem(0)).getContent());

		((NeighborConversationFragment) ((ConversationListActivity) theirs.getContext()).fragments.get(0)).onItemLongClick(theirs, row, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
		Backend.waitFor(() -> count(theirs) == 0);
		// A freshly built list is also empty, so the deletion reached the server.
		ListView afterDeleting = conversations();
		Backend.waitFor(() -> count(afterDeleting) == 0);
	}

	/** Back from a chat just opened, no field holding the focus, closes it. */
	@Test
	public void backLeavesTheChat() throws IOException {
		Backend.logInMember("13800049004", "secret4904");
		String neighbour = prefs().getSnsId();
		Backend.logInMember("13800049005", "secret4905");
		NeighborChatActivity chat = Robolectric.buildActivity(NeighborChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				NeighborChatActivity.class).putExtra("name", "nb").putExtra("fid", "").putExtra("snsid", neighbour)).setup().get();
		// The title bar's back button finishes the chat right away.
		chat.findViewById(R.id.imageButton_titleBarLeft).performClick();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void theOfficesLetterOpensItsDialogAndTheMemberReplies() throws IOException {
		Backend.logInMember("13800049003", "secret4903");
		ConversationListActivity conversations = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
		// The second fragment holds the office's letters.
		ListView letters = ((ManagementConversationFragment) conversations.fragments.get(1)).refreshListView.getRefreshableView();
		Backend.waitFor(() -> count(letters) == 1);
		View row = rows(letters).getView(0, null, letters);
		letters.performItemClick(row, 1, 0);
		Intent toDialog = shadowOf(conversations).getNextStartedActivity();
		// The letter's id goes to the dialog screen as goalid.
		assertEquals(9001, toDialog.getIntExtra("goalid", 0));
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, toDialog).setup().get();
		ListView messages = ((PullToRefreshListView) dialog.findViewById(R.id.dialog_lv)).getRefreshableView();
		// loadMessages asks twice (its own request and the refresh it starts): both answers come before the reply
		long settled = System.currentTimeMillis() + 500;
		Backend.waitFor(() -> count(messages) == 1 && System.currentTimeMillis() > settled);
		((EditText) dialog.findViewById(R.id.dialog_et)).setText("收到，谢谢");
		dialog.findViewById(R.id.dialog_send_btn).performClick();
		// The reply is the second row, and a flag of 0 marks it as sent.
		Backend.waitFor(() -> count(messages) == 2 && ((DialogDataEntity) rows(messages).getItem(1)).getFlag() == 0);

		// Opened again, the dialog loads both messages from the server.
		DialogActivity again = Robolectric.buildActivity(DialogActivity.class, toDialog).setup().get();
		ListView both = ((PullToRefreshListView) again.findViewById(R.id.dialog_lv)).getRefreshableView();
		Backend.waitFor(() -> count(both) == 2);
		assertEquals("收到，谢谢", ((DialogDataEntity) rows(both).getItem(1)).getContent());

		// a send whose answer comes while its row is scrolled away is marked sent all the same
		for (int i = 0; i < 20; i++) {
			// Twenty messages are added locally so the next reply lands far below the top of the
			// list.
			DialogDataEntity earlier = new DialogDataEntity();
			earlier.setContent("第" + i + "条");
			earlier.setMid(9001);
			again.addMessage(earlier);
		}
		((EditText) again.findViewById(R.id.dialog_et)).setText("再次感谢");
		// While the answers are held back, the send is made, its request waited for, and the list
		// scrolled to the top; the assertion confirms the reply's row is off screen before the
		// answer comes.
		synchronized (Backend.answers()) {
			again.findViewById(R.id.dialog_send_btn).performClick();
			Backend.requestWaiting();
			both.setSelection(0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(both.getLastVisiblePosition() < both.getCount() - 2);
		}
		// The reply is the last row of the list.
		int sent = count(both) - 1;
		Backend.waitFor(() -> ((DialogDataEntity) rows(both).getItem(sent)).getFlag() == 0);
	}

	private static UserPreferences prefs() {
		return UserPreferences.getInstance(RuntimeEnvironment.getApplication());
	}

	/** The neighbours' page of the member's conversation list. */
	private static ListView conversations() {
		ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
		return ((NeighborConversationFragment) list.fragments.get(0)).refreshListView.getRefreshableView();
	}

	private static int count(ListView list) {
		// -1 while the list has no adapter yet, so a wait for zero rows cannot end before the list
		// has loaded.
		return rows(list) == null ? -1 : rows(list).getCount();
	}

	private static ListAdapter rows(ListView list) {
		// Lists with header rows wrap their adapter; unwrapping it gives indexes and counts that
		// cover the data rows only.
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
