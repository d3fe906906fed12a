package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.UserPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: each web, picture and map screen opens with the extras its callers give and shows what it is given. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private static final String PAGE = "http://example.com/page.html";

	private static <T extends Activity> T open(Class<T> screen, Intent extras) {
		return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static String loaded(Activity page) {
		return Backend.loadedUrl(page);
	}

	private static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.textView_titleBarTitle)).getText().toString();
	}

	@Test
	public void webPagesLoadTheAddressAndShowTheTitleTheirCallersGive() throws Exception {
		// a home ad (HomeAdsImageAdapter): a link, or a page of the ad's own content
		CommonAdsEntity ad = new CommonAdsEntity();
		ad.setLinktype("1");
		ad.setUrl(PAGE);
		Activity linked = open(CommonWebViewActivity.class, new Intent().putExtra("flag", "main").putExtra("data", ad));
		assertEquals(PAGE, loaded(linked));
		assertNull(shadowOf(Backend.webView(linked.getWindow().getDecorView())).getJavascriptInterface("estate")); // another site's page: no script bridge
		// a home option (HomeOptionsAdapter), a link without an ad: the panel's refresh reloads it
		Activity option = open(CommonWebViewActivity.class, new Intent().putExtra("flag", "options").putExtra("url", PAGE).putExtra("title", "选项"));
		option.findViewById(R.id.up_btn).performClick();
		option.findViewById(R.id.ads_refresh_btn).performClick();
		assertEquals(1, shadowOf(Backend.webView(option.getWindow().getDecorView())).getReloadInvocations());
		ad.setLinktype("0");
		ad.setContent("<p>ad</p>");
		Activity adPage = open(CommonWebViewActivity.class, new Intent().putExtra("flag", "main").putExtra("data", ad));
		assertEquals("<p>ad</p>", shadowOf(Backend.webView(adPage.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data);

		// a home banner (BannerClickListener); JzyJinFuWebViewActivity, which nothing opens, reads the same extras
		for (Class<? extends Activity> screen : Arrays.asList(CommonWebViewActivity2.class, JzyJinFuWebViewActivity.class)) {
			Activity page = open(screen, new Intent().putExtra("webIntentEntity", new WebIntentEntity(PAGE, "横幅")).putExtra("isHidePanel", true));
			assertEquals(PAGE, loaded(page));
			assertEquals("横幅", title(page));
			// the page's script bridge only on the app's own pages: not on another site's, on the app's that a link opens, and not after back
			WebView view = Backend.webView(page.getWindow().getDecorView());
			assertNull(shadowOf(view).getJavascriptInterface("estate"));
			shadowOf(view).pushEntryToHistory(PAGE); // the history that the platform's WebView keeps
			shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, UrlData.SERVER_URL + "page.html");
			shadowOf(view).pushEntryToHistory(UrlData.SERVER_URL + "page.html");
			assertNotNull(shadowOf(view).getJavascriptInterface("estate"));
			page.onBackPressed();
			assertNull(shadowOf(view).getJavascriptInterface("estate"));
		}

		// the recharge centre's questions (RechargeCentreFragment)
		Activity faq = open(NewCommonWebViewActivity.class, new Intent().putExtra("webIntentEntity",
				new WebIntentEntity(UrlData.URL_TEL_CHARGE_FREQUENTLY_ASKED_QUESTIONS, "常见问题", "14")));
		assertEquals(UrlData.URL_TEL_CHARGE_FREQUENTLY_ASKED_QUESTIONS, loaded(faq));
		assertTrue(Backend.fetch(loaded(faq)).contains("充值多久到账"));
		assertEquals("常见问题", title(faq));

		// a home health module (HomeOptionClickListener2)
		Intent health = new Intent(RuntimeEnvironment.getApplication(), com.dratavex.app.shopping.WebViewActivity.class).putExtra("url", PAGE);
		Activity goods = Robolectric.buildActivity(com.dratavex.app.shopping.WebViewActivity.class, health.putExtra("title", "健康")).create().get();
		assertTrue(loaded(goods).startsWith(PAGE + "?mid=")); // the page for the member and community; on resume it only runs the page's script
		assertEquals("健康", title(goods));

		// the browser page, which nothing opens, with the extras it reads
		Activity browser = open(CommonWebActivity.class, new Intent().putExtra("webView_url", PAGE).putExtra("webView_title", "浏览"));
		assertEquals(PAGE, loaded(browser));
		assertEquals("浏览", title(browser));

		// paying on Alipay's web page (EstateSendPayActivity): the order is signed and posted to the page, which Robolectric's WebView doesn't record
		assertFalse(open(WapAlipayActivity.class, new Intent().putExtra("pid", "P1").putExtra("total_fee", 12.5).putExtra("type", "物业费")).isFinishing());

		// a smart-home card that is a web page (ControlCardAdapter): the bracelet's page, for the member
		Backend.logInMember("13800001212", "secret1212");
		Activity watch = open(WebViewActivity.class, new Intent().putExtra("webIntentEntity", new WebIntentEntity(PAGE, "手环")).putExtra("isHidePanel", true));
		assertEquals(UrlData.SERVER_URL + "guanjia/auth.html", loaded(watch).split("\\?")[0]);
		assertTrue(loaded(watch).contains("phone=13800001212"));
		assertEquals("智能手环", title(watch));
	}

	@Test
	public void pictureScreensShowThePictureTheyAreGiven() throws Exception {
		Backend.logInMember("13800001313", "secret1313");
		String picture;
		try (InputStream in = new URL(UrlData.ErWeiMaUrl + "?mid2=" + UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2()).openStream()) {
			picture = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("picurl");
		}

		// a picture in a notice's page (NotificationDetailActivity)
		ShowWebImageActivity shown = open(ShowWebImageActivity.class, new Intent().putExtra("image", UrlData.SERVER_IMAGE_URL + picture));
		assertEquals(UrlData.SERVER_IMAGE_URL + picture, ((TextView) shown.findViewById(R.id.show_webimage_imagepath_textview)).getText().toString());
		ImageView shownImage = shown.findViewById(R.id.show_webimage_imageview);
		Backend.waitFor(() -> shownImage.getDrawable() != null);
		int width = shownImage.getDrawable().getIntrinsicWidth();

		// a neighbour's pictures (NeighborPersonalInfoActivity), opened at the second
		PreviewImageActivity preview = open(PreviewImageActivity.class, new Intent()
				.putExtra("list", new ArrayList<String>(Arrays.asList(picture, picture))).putExtra("position", 1));
		ViewPager pager = preview.findViewById(R.id.viewPager_image);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		Backend.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth() == width); // the picture, not the placeholder

		// a picture in a chat (ChatImageClickListener), from the chat's folder
		File file = new File(StaticData.FilePath, "chat.png");
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(UrlData.SERVER_IMAGE_URL + picture).openStream()) {
			Files.write(file.toPath(), in.readAllBytes());
		}
		ChatPhotoViewActivity chat = open(ChatPhotoViewActivity.class, new Intent().putExtra("filePath", StaticData.FilePath + "chat.png"));
		assertNotNull(((ImageView) chat.findViewById(R.id.image_iv)).getDrawable());
	}

	@Test
	public void pagesOfTheProfileAndTheHubShowTheMembersGradeAndAccount() throws Exception {
		Backend.logInMember("13800001214", "secret1214");
		FrameActivity frame = Backend.mineTab();
		frame.findViewById(R.id.view_user).performClick();
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(frame).getNextStartedActivityForResult().intent).setup().get();
		profile.findViewById(R.id.linearLayout_grade).performClick(); // 我的等级
		String grade = Backend.fetch(loaded(Backend.next(profile, CommonWebViewActivity2.class)));
		assertTrue(grade, grade.contains("等级：见习管家") && grade.contains("再得 100 积分升为蓝领管家"));

		String light = Backend.fetch(loaded(Backend.hubCardOption(6, WebViewActivity.class))); // the hub's 智能手环 card
		assertTrue(light, light.contains("（13800001214）") && light.contains("尚未绑定手环"));
	}

	@Test
	public void mapShowsTheAddressOfTheNearestCommunityAndNoneFarFromAll() {
		// a business's page (BusinessMapClickListener), near the first community
		MapActivity map = open(MapActivity.class, new Intent().putExtra("type", "business").putExtra("lat", "22.5318").putExtra("lng", "113.9309"));
		Backend.waitFor(() -> "南山区桂湾路18号".equals(((TextView) map.findViewById(R.id.tv_map_address)).getText().toString()));
		assertEquals("选择地址", title(map));

		MapActivity far = open(MapActivity.class, new Intent().putExtra("type", "business").putExtra("lat", "30.0").putExtra("lng", "100.0"));
		Backend.waitFor(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((TextView) far.findViewById(R.id.tv_map_address)).getText().toString());
	}
}
