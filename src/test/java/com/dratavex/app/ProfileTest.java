/*
 * Drives the profile screens through Robolectric against the Backend test server. Each test signs
 * a member in, opens the mine tab in FrameActivity, and follows the recorded start-for-result
 * intents into UserInfoActivity and its editor screens, handing each result back by hand with
 * receiveResult. Robolectric only records which screens were started. So every started screen must
 * be built from its recorded intent, and its result returned, before the next recorded intent is
 * taken. The helpers mineTab, openProfile, edit and returnResult hold that chain. The checks read
 * views, toasts, UserPreferences and, in one test, the member's fields kept by the server.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.UserPreferences;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09: the profile from the mine tab: nickname, avatar, gender, signature, trade and feelings are saved, and the mine tab and the profile show them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void editedProfileIsSavedAndShownOnTheMineTabAndTheProfile() throws IOException {
		Backend.registerMember("13800000901", "secret901");
		// Logging in after registering fills UserPreferences with this member's ids before the
		// frame is built; later code reads getMid2 from there.
		Backend.logIn("13800000901", "secret901");
		// mineTab returns only once the tab has its member info, so the profile row below is ready
		// to click.
		FrameActivity frame = mineTab();
		// The request intent is kept because the frame's receiveResult further down must be given
		// the same intent to match the answer to this request.
		IntentForResult toInfo = openProfile(frame);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, toInfo.intent).setup().get();
		// A freshly registered member shows "nb" before any edit, so the later assertions prove
		// that the edits changed it.
		assertEquals("nb", text(info, R.id.textView_nickname));

		// Each row click starts an editor for result, and edit consumes exactly that recorded
		// start, so every click must be followed by its own edit call before the next click.
		info.findViewById(R.id.linearLayout_nickname).performClick();
		edit(info, UserNicknameActivity.class, R.id.editText_name, "桂湾老张");
		info.findViewById(R.id.linearLayout_signature).performClick();
		edit(info, UserPersonalDescription.class, R.id.ed_mine_notifation_public, "爱种花");
		info.findViewById(R.id.linearLayout_job).performClick();
		edit(info, MineNotifationPublicSmallActivity.class, R.id.ed_mine_notifation_public_small, "教师");
		info.findViewById(R.id.linearLayout_sex).performClick();
		// The gender row opens a dialog rather than a screen; its second button sets the value
		// checked on the next line.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_second).performClick();
		assertEquals("女", text(info, R.id.textView_sex));
		info.findViewById(R.id.linearLayout_affective).performClick();
		// The affective row shows a PopupWindow, which is found through the application's shadow,
		// not through the started activities.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		NumberPicker wheel = popup.getContentView().findViewById(R.id.numberPicker_home_applicances);
		// NumberPicker.setValue does not notify the change listener, so the change from 0 to 4 is
		// delivered by hand before OK reads it.
		wheel.setValue(4);
		shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 4);
		popup.getContentView().findViewById(R.id.button_ok).performClick();
		assertEquals("已婚", text(info, R.id.textView_affective));

		// Avatar chain: the dialog's second button starts a picker, the first returnResult answers
		// it with a media URI, and that starts a crop. The second returnResult answers the crop
		// with a 320x320 bitmap in the "data" extra.
		info.findViewById(R.id.linearLayout_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_second).performClick();
		returnResult(info, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
		returnResult(info, Activity.RESULT_OK, cropped);
		// The upload finishes on another thread, so the success toast is awaited rather than read
		// at once.
		Backend.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

		info.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(info::isFinishing);
		// The frame only refreshes the name once it receives the profile's own result code and
		// intent, forwarded here as the platform would.
		shadowOf(frame).receiveResult(toInfo.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		Backend.waitFor(() -> "桂湾老张".equals(text(frame, R.id.tv_main_mine_name)));
		String avatar = UserPreferences.getInstance(frame).getMComFace();
		// The avatar address kept in preferences must really be served, and non-empty, for the
		// upload to count as saved.
		try (InputStream served = new URL(avatar).openStream()) {
			assertTrue(served.readAllBytes().length > 0);
		}

		// A second UserInfoActivity built from a new start shows every edited field, so the values
		// were kept after the first screen closed, not just left in its views.
		UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, openProfile(frame).intent).setup().get();
		assertEquals("桂湾老张", text(again, R.id.textView_nickname));
		assertEquals("女", text(again, R.id.textView_sex));
		assertEquals("爱种花", text(again, R.id.textView_signature));
		assertEquals("教师", text(again, R.id.textView_job));
		assertEquals("已婚", text(again, R.id.textView_affective));
	}

	@Test
	public void emptyNicknameAndARefusedSaveKeepTheScreens() throws IOException {
		Backend.registerMember("13800000902", "secret902");
		Backend.logIn("13800000902", "secret902");
		FrameActivity frame = mineTab();
		// Only the nickname editor is used here, so it is built directly from the next recorded
		// start rather than through edit.
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, openProfile(frame).intent).setup().get();
		info.findViewById(R.id.linearLayout_nickname).performClick();
		Activity nickname = Robolectric.buildActivity(UserNicknameActivity.class,
				shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
		((EditText) nickname.findViewById(R.id.editText_name)).setText(" ");
		nickname.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// The editor must stay open after the refusal, so the profile gets no result.
		assertFalse(nickname.isFinishing());

		// The save is sent after the stored password has been altered, and the refusal that
		// follows must keep the profile open.
		UserPreferences.getInstance(info).setPassword("changed elsewhere");
		info.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
	}

	/** A cropped avatar that external storage cannot take (no card mounted) is refused with a toast, and the profile stays. */
	@Test
	public void avatarWithoutExternalStorageShowsTheUpdateFailed() throws IOException {
		Backend.registerMember("13800000904", "secret904");
		Backend.logIn("13800000904", "secret904");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, openProfile(mineTab()).intent).setup().get();
		info.findViewById(R.id.linearLayout_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_second).performClick();
		returnResult(info, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// Deleting the external storage directory between the pick and the crop means only the
		// crop's handling sees no storage. The assertion makes sure the directory really went.
		assertTrue(Environment.getExternalStorageDirectory().delete());
		returnResult(info, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		// The toast is read without waiting, so the refusal comes while the crop result is being
		// handled, before any upload.
		assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
	}

	/** A saved photo that can't be downloaded can't be sent back: a save keeps it on the server, and a save with an added photo is refused. */
	@Test
	public void aSavedPhotoThatDidNotLoadIsNotLostBySaving() throws IOException {
		Backend.registerMember("13800000905", "secret905");
		Backend.logIn("13800000905", "secret905");
		Object store = Backend.answers();
		List<String> kept;
		// The server's store is locked while its member record is changed, so a request that the
		// server is answering at the same time does not see a half-made list.
		synchronized (store) {
			// The member record is looked up by the mid2 that logIn stored, and its pics field is
			// the live list that later saves change.
			Object member = ReflectionHelpers.callInstanceMethod(store, "member", ClassParameter.from(int.class, UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2()));
			kept = ReflectionHelpers.getField(member, "pics");
			kept.clear(); // as a run again after a failure finds them
			kept.add("upload/gone.png"); // its file is no longer served
		}
		UserInfoActivity first = Robolectric.buildActivity(UserInfoActivity.class, openProfile(mineTab()).intent).setup().get();
		// encodedPics turns non-null once the profile has finished trying to load the saved
		// photos.
		Backend.waitFor(() -> first.encodedPics != null);
		first.findViewById(R.id.textView_titleBarRight).performClick(); // saved with no photo loaded
		Backend.waitFor(first::isFinishing);
		// A save made while the photo had not loaded still leaves its path on the server.
		assertEquals(Arrays.asList("upload/gone.png"), kept);
		synchronized (store) {
			// saveUpload stores real PNG bytes and returns their path, which is put first: the
			// member now has one served photo followed by one that is not served.
			kept.add(0, ReflectionHelpers.callInstanceMethod(store, "saveUpload", ClassParameter.from(String.class, "window.png"), ClassParameter.from(byte[].class, png())));
		}
		// A copy is taken because kept is the server's live list; comparing with it at the end
		// shows whether the refused save changed anything.
		List<String> saved = new ArrayList<String>(kept);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, openProfile(mineTab()).intent).setup().get();
		Backend.waitFor(() -> info.encodedPics != null);
		// Only the served photo of the two decodes, which is what marks the set as not fully
		// loaded.
		assertEquals(1, info.encodedPics.size());

		((GridView) info.findViewById(R.id.gridView)).performItemClick(null, 2, 2); // the add cell, after the two photos
		ShadowDialog.getLatestDialog().findViewById(R.id.button_second).performClick();
		returnResult(info, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		// The crop's output URI is peeked rather than taken, so the returnResult below can still
		// consume that request; the PNG written there plays the cropper's output file.
		Uri cropped = shadowOf(info).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(Paths.get(cropped.getPath()), png());
		returnResult(info, Activity.RESULT_OK, new Intent());
		assertEquals(4, info.picEntities.size());

		info.findViewById(R.id.textView_titleBarRight).performClick();
		// settle lets the refused save's work finish before the toast, the open screen and the
		// unchanged list are checked.
		Backend.settle();
		assertEquals("照片未全部加载，请重新进入后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
		assertEquals(saved, kept);
	}

	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is only a hint, since PNG compression is lossless; the 40x30 image just has
		// to decode as a real picture.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** A member signed in without a phone (a third party's account) completes the log-in info from the mine tab; a wrong code is refused. */
	@Test
	public void memberWithoutPhoneCompletesLogInInfoWithAnSmsCode() throws IOException {
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		// A quick-login guest's id, an empty user id and a third party's id make this member one
		// without a phone.
		prefs.setMid(guest());
		prefs.setUserId("");
		prefs.setWeiId("wx-0903");
		FrameActivity frame = mineTab();
		// The estate row starts CompleteUserInfoActivity with a plain start, not for result, so
		// getNextStartedActivity finds it.
		frame.findViewById(R.id.relativeLayout_estate).performClick();
		Intent toComplete = shadowOf(frame).getNextStartedActivity();
		assertEquals(CompleteUserInfoActivity.class.getName(), toComplete.getComponent().getClassName());
		CompleteUserInfoActivity complete = Robolectric.buildActivity(CompleteUserInfoActivity.class, toComplete).setup().get();

		String phone = "13800000903";
		((EditText) complete.findViewById(R.id.editText_phone)).setText(phone);
		complete.findViewById(R.id.ll_add_userinfo_getcode).performClick();
		Backend.waitFor(() -> "验证码将会以短信形式发到手机上".equals(ShadowToast.getTextOfLatestToast()));
		// The code is read from the server's record of sent messages for this phone.
		String code = Backend.server().lastSmsCode(phone);
		((EditText) complete.findViewById(R.id.ed_add_userinfo_password)).setText("secret903");
		((EditText) complete.findViewById(R.id.ed_add_userinfo_repassword)).setText("secret903");
		((EditText) complete.findViewById(R.id.ed_add_userinfo_code)).setText(code.equals("0000") ? "1111" : "0000");
		complete.findViewById(R.id.button_submit).performClick();
		Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(complete.isFinishing());

		((EditText) complete.findViewById(R.id.ed_add_userinfo_code)).setText(code);
		complete.findViewById(R.id.button_submit).performClick();
		Backend.waitFor(complete::isFinishing);
		// After a successful submit, the user id in preferences becomes the phone that was
		// completed.
		assertEquals(phone, prefs.getUserId());
		int mid = prefs.getMid2();
		Backend.logIn(phone, "secret903");
		// Logging in with the new phone and password gives the same mid, so the phone was bound to
		// the guest's member rather than to a new one.
		assertEquals(mid, prefs.getMid2());
	}

	/** A guest of the quick log-in, as the stand-in keeps it: its member id. */
	private static int guest() throws IOException {
		// Called only for its effect, ahead of the raw request below; its return value is not
		// used.
		Backend.server();
		HttpURLConnection c = (HttpURLConnection) new URL(UrlData.QUICK_LOGIN).openConnection();
		// setDoOutput makes HttpURLConnection send a POST, with the form body written below.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// Both values are URL-encoded as UTF-8 so the Chinese text survives the form encoding.
			out.write(("nc_name=" + URLEncoder.encode("桂湾花园", "UTF-8") + "&nc_city=" + URLEncoder.encode("深圳市", "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The answer is JSON, and the guest's id is read from member.id.
			return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("member").get("id").getAsInt();
		}
	}

	/** The frame on the mine tab, once the tab has the member's info from the server. */
	private static FrameActivity mineTab() {
		// The cached mine info is reset before the frame exists, so the tab fetches this member's
		// info instead of using an earlier one.
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setMineUserInfo("");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// The wait ends once the cache is filled again, which is when the tab shows server data.
		Backend.waitFor(() -> CacheStore.getInstance(frame).getMineUserInfo() != null);
		return frame;
	}

	private static IntentForResult openProfile(FrameActivity frame) {
		frame.findViewById(R.id.view_user).performClick();
		IntentForResult next = shadowOf(frame).getNextStartedActivityForResult();
		// The profile must be started for result, because the frame's name refresh depends on that
		// result.
		assertEquals(UserInfoActivity.class.getName(), next.intent.getComponent().getClassName());
		return next;
	}

	/** Opens the editor the profile started, types the text and confirms; the profile gets the editor's result. */
	private static void edit(UserInfoActivity info, Class<? extends Activity> editor, int field, String text) {
		IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
		// Checking the started class catches a row that opened the wrong editor before any text is
		// typed.
		assertEquals(editor.getName(), next.intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(editor, next.intent).setup().get();
		((EditText) screen.findViewById(field)).setText(text);
		screen.findViewById(R.id.textView_titleBarRight).performClick();
		// The editor finishes only when it accepts the input, so this also proves the text passed
		// its checks.
		assertTrue(screen.isFinishing());
		shadowOf(info).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static void returnResult(Activity activity, int code, Intent data) {
		// Each call takes the oldest recorded start-for-result and answers it, so calls must
		// follow the order in which the screen started them.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, code, data);
	}
}
