/*
 * Walks one logged-in member through the settings screen in a single test, so each step depends on
 * the one before. The mine tab opens SettingActivity, which opens the message-push and about
 * screens, clears the cache directory and logs out. The shared UserPreferences instance is read
 * before and after taps to see what each one changed. The last step starts WelcomeActivity afresh
 * to show that after log-out it routes to log-in.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.mine.AboutUsActivity;
import com.dratavex.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08: settings from the mine tab: message reminders, about, clear cache, and log-out, after which the app starts at log-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void mineTabSettingsRemindersAboutClearCacheAndLogOut() throws IOException {
		Backend.registerMember("13800000801", "secret801");
		Backend.logIn("13800000801", "secret801");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// Running the main looper lets the tab switch finish before the setting row inside it is
		// tapped.
		ShadowLooper.idleMainLooper();
		frame.findViewById(R.id.relativeLayout_setting).performClick();
		Intent toSetting = shadowOf(frame).getNextStartedActivity();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
		UserPreferences prefs = UserPreferences.getInstance(setting);

		setting.findViewById(R.id.linearLayout_messagePush).performClick();
		MessagePushSettingActivity push = Robolectric.buildActivity(MessagePushSettingActivity.class,
				shadowOf(setting).getNextStartedActivity()).setup().get();
		// The bill switch is compared with its own earlier value, so the test passes whichever way
		// it started.
		boolean bill = prefs.isSwitchBill();
		push.findViewById(R.id.linearLayout_bill).performClick();
		assertEquals(!bill, prefs.isSwitchBill());

		setting.findViewById(R.id.linearLayout_aboutUs).performClick();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.textView_version)).getText().toString());

		File cached = new File(setting.getCacheDir(), "page.tmp");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 300 KB of zeros make the cache non-empty, so the 0.00M shown afterwards reflects a
			// removed file, not an empty directory.
			out.write(new byte[300 * 1024]);
		}
		setting.findViewById(R.id.linearLayout_clear_cache).performClick();
		// A second of main-looper time runs before the file, the size label and the toast are
		// checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(cached.exists());
		assertEquals("0.00M", ((TextView) setting.findViewById(R.id.textView_cache_size)).getText().toString());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		setting.findViewById(R.id.button_logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The dialog's right button confirms the log-out.
		confirm.findViewById(R.id.button_right).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs.hasMid());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Two seconds of looper time pass before Welcome's next started screen is read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
