/*
 * Drives the citizen-home screens end to end under Robolectric against the backend reached through
 * Backend: the class list, a class's people, and a chat with one person. openFirstClass and
 * openChat chain screens by building each next activity from the intent the previous one started,
 * so extras pass exactly as the app sets them. send waits until the backend has given the newest
 * message an id. To check what was stored, the tests reload the people list and reopen the chat,
 * so the asserted messages come from a fresh load and not from the first chat's in-memory list.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.entity.ChatDateEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J25: the citizen home's service classes and their people; a member chats with one, and the chat reads the messages back in order. */
@RunWith(RobolectricTestRunner.class)
public class CitizenHomeTest {

	/**
	 * Runs before every test; a failing log-in throws IOException and fails the test before any
	 * screen is built.
	 */
	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800002525", "secret2525");
	}

	/** The people of the first class, opened from the class list as the steward's module opens it. */
	private static CitizenHomeActivity openFirstClass() {
		CitizenHomeListActivity classes = Robolectric.buildActivity(CitizenHomeListActivity.class,
				new Intent().putExtra("title", "便民服务")).setup().get();
		// adapter is set only once the class list has loaded asynchronously; clicking earlier
		// would find no rows.
		Backend.waitFor(() -> classes.adapter != null);
		// Clicking row 0 makes the class list start the people screen, whose intent is then taken
		// from the shadow.
		click(classes.listView, 0);
		CitizenHomeActivity people = Robolectric.buildActivity(CitizenHomeActivity.class,
				shadowOf(classes).getNextStartedActivity()).setup().get();
		// personList becomes non-null when the people list has loaded.
		Backend.waitFor(() -> people.personList != null);
		return people;
	}

	private static View click(ListView list, int row) {
		// Rows are counted past the header views: with one header, row 0 is adapter position 1.
		int position = list.getHeaderViewsCount() + row;
		// A real row view is rendered and passed to performItemClick, with the position also used
		// as the id, so the listener sees what a tap would give it.
		View view = list.getAdapter().getView(position, null, list);
		list.performItemClick(view, position, position);
		return view;
	}

	private static CitizenHomeChatActivity openChat(CitizenHomeActivity people, int row) {
		click(people.listView, row);
		return Robolectric.buildActivity(CitizenHomeChatActivity.class, shadowOf(people).getNextStartedActivity()).setup().get();
	}

	private static void send(CitizenHomeChatActivity chat, String text) {
		chat.editText.setText(text);
		chat.sendButton.performClick();
		// Waits until the newest entry in chatList carries an id, which the backend supplies, so
		// two sends in a row reach the server in order.
		Backend.waitFor(() -> chat.chatList.get(chat.chatList.size() - 1).getId() != null);
	}

	private static List<String> contents(CitizenHomeChatActivity chat) {
		List<String> contents = new ArrayList<String>();
		for (ChatDateEntity message : chat.chatList) {
			contents.add(message.getContent());
		}
		return contents;
	}

	@Test
	public void messagesSentToAServiceAreReadBackInOrder() {
		CitizenHomeActivity people = openFirstClass();
		// Position 1 is the row that openChat(people, 0) clicks, one past the header, so the name
		// checked here is the person whose chat opens next.
		assertEquals("王阿姨家政", ((TextView) people.listView.getAdapter().getView(1, null, people.listView)
				.findViewById(R.id.textView_property_name)).getText().toString());
		CitizenHomeChatActivity chat = openChat(people, 0);
		assertEquals("与王阿姨家政对话", ((TextView) chat.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		send(chat, "你好");
		send(chat, "明天上午能来打扫吗");

		// The reload must finish, with the first person's F_id filled, before reopening; otherwise
		// the new chat could start from stale person data.
		people.loadHomeList();
		Backend.waitFor(() -> !people.personList.get(0).getF_id().isEmpty());
		CitizenHomeChatActivity again = openChat(people, 0);
		Backend.waitFor(() -> again.chatList != null);
		// Both order and content must match what was sent.
		assertEquals(List.of("你好", "明天上午能来打扫吗"), contents(again));
	}

	/** Pulled down, a chat of more than a page shows the earlier messages that the first page left out. */
	@Test
	public void pullingDownAChatShowsTheMessagesBeforeItsFirstPage() throws IOException {
		Backend.logInMember("13800002526", "secret2526");
		CitizenHomeActivity people = openFirstClass();
		CitizenHomeChatActivity chat = openChat(people, 0);
		List<String> sent = new ArrayList<String>();
		// Eleven messages make the chat longer than its first page.
		for (int i = 1; i <= 11; i++) {
			sent.add("第" + i + "条");
			send(chat, "第" + i + "条");
		}

		people.loadHomeList();
		Backend.waitFor(() -> !people.personList.get(0).getF_id().isEmpty());
		CitizenHomeChatActivity again = openChat(people, 0);
		Backend.waitFor(() -> again.chatList != null);
		// The reopened chat holds only messages 2 to 11 (subList(1, 11)), so its first page holds
		// the newest ten.
		assertEquals(sent.subList(1, 11), contents(again));
		again.refreshList.setRefreshing();
		// setRefreshing triggers the pull-down load; eleven entries mean the one earlier message
		// was added, and the next assert checks it landed first.
		Backend.waitFor(() -> again.chatList.size() == 11);
		assertEquals(sent, contents(again));
	}

	@Test
	public void emptyMessageIsNotSentAndAPersonWithoutPhoneCannotBeCalled() {
		CitizenHomeActivity people = openFirstClass();
		CitizenHomeChatActivity chat = openChat(people, 1);
		// A single space counts as empty, so the content is trimmed before the check.
		chat.editText.setText(" ");
		chat.sendButton.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// chatList stays null, so the refused send added nothing locally.
		assertNull(chat.chatList);

		// Adapter position 2 is person row 1, the person whose chat was just opened; this person
		// has no phone, so the call area toasts and starts no activity.
		View row = people.listView.getAdapter().getView(2, null, people.listView);
		row.findViewById(R.id.relativeLayout_call).performClick();
		assertEquals("无法联系物业", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(people).getNextStartedActivity());
	}
}
