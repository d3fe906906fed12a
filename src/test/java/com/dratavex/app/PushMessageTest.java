/*
 * Tests how push messages become notifications and where tapping them leads, while the app is
 * logged in and running. Each JSON payload is sent as the push SDK's message broadcast;
 * notificationAfterPush reads the resulting notification from Robolectric's NotificationManager.
 * tapAfterPush takes the notification's PendingIntent, and dispatch opens MessageDispatchActivity
 * with it and builds the one screen it starts. Setup stores estate, member and sound preferences
 * and builds FrameActivity. Later checks depend on those values: estate 7 against a message's eid,
 * and member 5 against logged out as 0.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.app.home.ExpressCollectionActivity;
import com.dratavex.app.home.HourlyServiceAppointment2Activity;
import com.dratavex.app.home.RepairsRecordDetailActivity;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.app.store.NearStoreOrderDetailsActivity;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: a push message becomes a notification; tapped while the app runs, it opens the screen the message names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedInWithTheAppRunning() {
		// Preferences set here are what the receiver and dispatcher read, so they must be in place
		// before any broadcast is sent.
		UserPreferences prefs = UserPreferences.getInstance(app);
		prefs.setFirstOpen(1);
		prefs.setEstateId(7);
		prefs.setMid(5);
		// Robolectric has no notification sound to play (RingtoneManager gives none); vibrating stays on
		prefs.setPushSoundSetting(false);
		Backend.server();
		// A running FrameActivity is what the test treats as the app being open.
		Robolectric.buildActivity(FrameActivity.class).setup();
	}

	@Test
	public void eachMessageTypeNotifiesWithItsNumberUnlessForAnotherCommunityOrAnOpenChat() {
		// in the order of their numbers; 8 has no type of its own, so an unknown type stands there
		String[] types = {"neighbor\"", "inform\",\"pushNo\":\"1\"", "bill\",\"pushNo\":\"1\",\"billdate\":\"2026-12\",\"wdCount\":" + counts(),
				"sysmsg\"", "complain\",\"createtime\":1,\"udCount\":" + counts(), "shenghuo\"", "manage\",\"f_id\":\"3\",\"unread\":\"1\"",
				"paimai\"", "unknown\"", "news\""};
		// The index into types is the number the tap intent must carry; for example "bill" sits at
		// index 2, so its tap must hold type 2.
		for (int number = 0; number < types.length; number++) {
			// Each entry closes its own type string and may add fields; "sysmsg\"" yields
			// {"type":"sysmsg","title":"t","content":"c"}.
			Intent tap = tapAfterPush("{\"type\":\"" + types[number] + ",\"title\":\"t\",\"content\":\"c\"}");
			// The unknown type at index 8 still notifies, but its tap opens the frame itself with
			// no type extra.
			if (number == 8) {
				assertEquals(FrameActivity.class.getName(), tap.getComponent().getClassName());
				assertFalse(tap.hasExtra("type"));
			} else {
				assertEquals(MessageDispatchActivity.class.getName(), tap.getComponent().getClassName());
				assertEquals(number, tap.getIntExtra("type", -1));
			}
		}

		// a message for another community shows nothing; one for the property chat that is open goes to that chat
		UserPreferences prefs = UserPreferences.getInstance(app);
		// An eid of 99 differs from the estate id 7 stored in setup, so no notification appears.
		assertNull(notificationAfterPush("{\"type\":\"sysmsg\",\"title\":\"t\",\"content\":\"c\",\"eid\":\"99\"}"));
		prefs.setChatOpen(true);
		prefs.setCurrentFid("3");
		// With the chat open and the current f_id 3 matching the message's f_id, no notification
		// is posted; the unread count goes to the chat as a broadcast.
		assertNull(notificationAfterPush("{\"type\":\"manage\",\"title\":\"t\",\"content\":\"c\",\"f_id\":\"3\",\"unread\":\"2\"}"));
		List<Intent> sent = shadowOf((Application) app).getBroadcastIntents();
		// Only the latest broadcast is checked, since the list also holds the message broadcasts
		// this test sent.
		Intent toChat = sent.get(sent.size() - 1);
		assertEquals("com.dratavex.obtain_chat", toChat.getAction());
		assertEquals("2", toChat.getStringExtra("unread"));
		prefs.setChatOpen(false);
	}

	@Test
	public void aMessageWithoutATypeOrWithANullTypeIsTakenWithoutACrash() {
		// A payload with no type key posts nothing at all, while a null type below still notifies.
		assertNull(notificationAfterPush("{\"title\":\"t\",\"content\":\"c\"}"));
		Intent tap = tapAfterPush("{\"type\":null,\"title\":\"t\",\"content\":\"c\"}");
		assertEquals(FrameActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void theClientIdThePushServiceGivesIsKept() {
		// After the registration broadcast, idling the main looper runs the receiver before the
		// stored client id is read.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("action", 10002).putExtra("clientid", "c-13"));
		ShadowLooper.idleMainLooper();
		assertEquals("c-13", UserPreferences.getInstance(app).getClientId());
	}

	@Test
	public void aTappedMessageOpensTheScreenItsTagOrNumberNames() {
		// Each tag must lead to exactly one screen carrying the id the message gave; dispatch
		// fails if a second start follows.
		Intent serviceOrder = dispatch(tapAfterPush(message("101", "31")));
		assertEquals(ServiceOrderDetailActivity.class.getName(), serviceOrder.getComponent().getClassName());
		assertEquals("31", serviceOrder.getStringExtra("orderid"));
		Intent repair = dispatch(tapAfterPush(message("108", "32")));
		assertEquals(RepairsRecordDetailActivity.class.getName(), repair.getComponent().getClassName());
		assertEquals("32", repair.getStringExtra("id"));
		Intent appointment = dispatch(tapAfterPush(message("0", "33")));
		assertEquals(HourlyServiceAppointment2Activity.class.getName(), appointment.getComponent().getClassName());
		assertEquals("33", appointment.getStringExtra("orderid"));
		// Tags that need no id pass an empty orderid, and the home tag is expected to reach the
		// frame with the "tab_home" tag extra.
		Intent home = dispatch(tapAfterPush(message("105", "")));
		assertEquals(FrameActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("tab_home", home.getStringExtra("tag"));
		assertEquals(ExpressCollectionActivity.class.getName(), dispatch(tapAfterPush(message("113", ""))).getComponent().getClassName());
		Intent storeOrder = dispatch(tapAfterPush(message("307", "34")));
		assertEquals(NearStoreOrderDetailsActivity.class.getName(), storeOrder.getComponent().getClassName());
		assertEquals("34", storeOrder.getStringExtra("cid"));
		// with no tag, the number decides: 7 (an auction message) opens the property office's page
		Intent property = dispatch(tapAfterPush("{\"type\":\"paimai\",\"title\":\"t\",\"content\":\"c\",\"f_id\":\"35\"}"));
		assertEquals(ContactPropertyActivity.class.getName(), property.getComponent().getClassName());
		assertEquals("35", property.getStringExtra("f_id"));

		// a member who has logged out is asked to log in first
		UserPreferences.getInstance(app).setMid(0);
		assertEquals(LoginActivity.class.getName(), dispatch(tapAfterPush(message("101", "36"))).getComponent().getClassName());
	}

	private static String counts() {
		// Zeroed count object embedded in the bill and complain payloads.
		return "{\"tsCount\":0,\"zdCount\":0,\"sxCount\":0,\"glCount\":0}";
	}

	/** A private letter from the property office that names a screen by its tag. */
	private static String message(String tag, String orderid) {
		// Every such message has type sysmsg, so only tag and orderid vary between calls.
		return "{\"type\":\"sysmsg\",\"title\":\"t\",\"content\":\"c\",\"tag\":\"" + tag + "\",\"orderid\":\"" + orderid + "\"}";
	}

	/** Delivers the message as the push SDK broadcasts it; the notification it shows, or null. */
	private Notification notificationAfterPush(String json) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// All notifications are cancelled first so a null result means this push showed nothing,
		// not that an earlier one was cleared.
		manager.cancelAll();
		app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("action", 10001)
				.putExtra("payload", json.getBytes(StandardCharsets.UTF_8)));
		ShadowLooper.idleMainLooper();
		// The notification is looked up by the id R.string.app_name, so each push replaces the
		// last one under that id.
		return shadowOf(manager).getNotification(R.string.app_name);
	}

	/** What the message's notification opens when tapped. */
	private Intent tapAfterPush(String json) {
		Notification notification = notificationAfterPush(json);
		// The payload is the failure message, so a push that showed nothing is named in the
		// report.
		assertNotNull(json, notification);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		// a device replaces the extras of the shared PendingIntent on update, Robolectric merges them: start afresh
		notification.contentIntent.cancel();
		return tap;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> screen(Intent intent) {
		try {
			// The component's class name is turned back into a class so Robolectric can build that
			// screen; an unknown name fails the test as an AssertionError.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the dispatching screen with the tapped intent; the one screen it starts opens with the extras given. */
	private static Intent dispatch(Intent tap) {
		// Only create() is run, which is enough because the dispatcher is expected to start its
		// target while being created.
		Activity dispatcher = Robolectric.buildActivity(MessageDispatchActivity.class, tap).create().get();
		Intent next = shadowOf(dispatcher).getNextStartedActivity();
		// A second started intent must not exist: the dispatcher opens exactly one screen.
		assertNull(shadowOf(dispatcher).getNextStartedActivity());
		// Building the target with the dispatched intent checks that it starts with those extras
		// without crashing.
		Robolectric.buildActivity(screen(next), next).setup();
		return next;
	}
}
