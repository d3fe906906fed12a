/*
 * Exercises the property-contact screens under Robolectric with a logged-in, verified owner: the
 * office list, the chat each row's consult button opens, and the call-centre list. chatWith builds
 * the contact list, taps a row's consult button and builds the chat from the intent that tap
 * started, so every chat is reached the way a member reaches it. Before each test the local chat
 * table is emptied, so the chat's contents come only from what the server returns and what the
 * test sends.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J22: a verified owner contacts the property office, chats with it (the chat reads back what was sent, in order), and calls the call centre. */
@RunWith(RobolectricTestRunner.class)
public class ContactPropertyTest {

	private static final String PHONE = "13800002201";

	@Before
	public void verifiedOwner() throws IOException {
		Backend.logInMember(PHONE, "secret2201");
		Backend.verifyOwner(PHONE);
		// Every test starts with "-1" as the stored read max id, whatever an earlier test left.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setReadMaxId("-1");
		clearLocalChats();
	}

	private static void clearLocalChats() {
		// Deleting every row of the table leaves the phone with no local chat history.
		DBOpenHelper.getDatabase(RuntimeEnvironment.getApplication()).delete(DBOpenHelper.TABLE_WUYE_CHAT, null, null);
	}

	/**
	 * List views with headers wrap their adapter; unwrapping it lets position 0 mean the first
	 * contact or message instead of a header row.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The contact list as the steward's contact module opens it, and the chat its row's consult button opens. */
	private static ActivityController<ChatActivity> chatWith(int row) {
		ContactPropertyActivity contacts = Robolectric.buildActivity(ContactPropertyActivity.class,
				new Intent().putExtra("title", "联系物业")).setup().get();
		// Waits for both the adapter and its unwrapped data adapter, since the list is filled
		// after a request.
		Backend.waitFor(() -> contacts.listView.getAdapter() != null && rows(contacts.listView) != null);
		View item = rows(contacts.listView).getView(row, null, contacts.listView);
		item.findViewById(R.id.relativeLayout_consultOnline).performClick();
		// The controller is returned so a caller can pause, stop and destroy the chat before
		// opening it again.
		return Robolectric.buildActivity(ChatActivity.class, shadowOf(contacts).getNextStartedActivity()).setup();
	}

	private static ListAdapter messages(ChatActivity chat) {
		// The pull-to-refresh widget wraps a plain ListView, which holds the message adapter.
		return rows(((PullToRefreshListView) chat.findViewById(R.id.chat_pull_refresh_list)).getRefreshableView());
	}

	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_edittext)).setText(text);
		chat.findViewById(R.id.chat_send_btn).performClick();
	}

	private static String content(ChatActivity chat, int position) {
		// Items are ChatDateEntity objects; position 0 is the greeting.
		return ((ChatDateEntity) messages(chat).getItem(position)).getContent();
	}

	@Test
	public void officeChatReadsBackTheGreetingAndWhatWasSentInOrder() {
		ContactPropertyActivity contacts = Robolectric.buildActivity(ContactPropertyActivity.class,
				new Intent().putExtra("title", "联系物业")).setup().get();
		Backend.waitFor(() -> contacts.listView.getAdapter() != null);
		View office = rows(contacts.listView).getView(0, null, contacts.listView);
		assertEquals("桂湾物业服务中心", ((TextView) office.findViewById(R.id.textView_property_name)).getText().toString());
		assertEquals("服务时间  08:30-18:00", ((TextView) office.findViewById(R.id.textView_time)).getText().toString());

		ActivityController<ChatActivity> controller = chatWith(0);
		ChatActivity chat = controller.get();
		// A fresh chat shows only the greeting.
		Backend.waitFor(() -> messages(chat) != null && messages(chat).getCount() == 1);
		assertEquals("您好，桂湾物业服务中心很高兴为您服务。", content(chat, 0));
		send(chat, "门口路灯坏了");
		// Waits until the sent message has an id before sending the next, so the second message
		// follows the first and the read-back order is fixed.
		Backend.waitFor(() -> ((ChatDateEntity) messages(chat).getItem(1)).getId() != null);
		send(chat, "麻烦尽快派人");
		Backend.waitFor(() -> ((ChatDateEntity) messages(chat).getItem(2)).getId() != null);
		// The first chat is torn down so the one opened below is a new activity.
		controller.pause().stop().destroy();

		// on a new phone (no local history) the chat reads the whole conversation back from the server
		clearLocalChats();
		ChatActivity again = chatWith(0).get();
		Backend.waitFor(() -> messages(again) != null && messages(again).getCount() == 3);
		assertEquals("您好，桂湾物业服务中心很高兴为您服务。", content(again, 0));
		// The greeting reads back with state 2 and the member's own messages with state 1.
		assertEquals(2, ((ChatDateEntity) messages(again).getItem(0)).getState());
		assertEquals("门口路灯坏了", content(again, 1));
		assertEquals("麻烦尽快派人", content(again, 2));
		assertEquals(1, ((ChatDateEntity) messages(again).getItem(2)).getState());
	}

	@Test
	public void callCentreListsTheHomeTabsNumbersAndDialsTheOneChosen() {
		// the home tab keeps its answer's call centre numbers (URL_HOME's callCenter) in the cache
		CacheStore cache = CacheStore.getInstance(RuntimeEnvironment.getApplication());
		// The cache is filled before the screen is built, since it reads the numbers while being
		// created, and emptied right after so no other test sees them.
		cache.setTabHomeModule("{\"status\":\"0\",\"callCenter\":[{\"title\":\"物业服务中心\",\"phone\":\"0755-26000001\",\"info1\":\"报修\",\"info2\":\"8:30-18:00\"}]}");
		CallCenterActivity centre = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
		cache.setTabHomeModule("");
		ListView list = centre.findViewById(R.id.listView_phone);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("0755-26000001", ((TextView) row.findViewById(R.id.textView_phone)).getText().toString());
		row.findViewById(R.id.imageButton_call).performClick();
		// The right button of the confirm dialog starts the dial.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Intent dial = shadowOf(centre).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dash of 0755-26000001 is dropped in the tel: URI, giving tel:075526000001.
		assertEquals("tel:075526000001", dial.getDataString());
	}

	@Test
	public void emptyMessageIsRefusedAndAContactWithoutChatShowsItsTip() {
		ChatActivity chat = chatWith(0).get();
		Backend.waitFor(() -> messages(chat) != null);
		// A single space counts as empty, so nothing is sent.
		send(chat, " ");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		// Row 1 is a contact without chat: its input box is hidden and the only message is the
		// tip.
		ChatActivity guard = chatWith(1).get();
		assertEquals(View.GONE, guard.findViewById(R.id.chat_input_box_ll).getVisibility());
		assertEquals("您好，本小区暂未开通此服务，请联系管理处免费开通。", content(guard, 0));
	}
}
