/*
 * Covers the VIP card screen and the micro-shop ads screen for a member logged in by @Before.
 * vipShops opens the frame's mine tab, waits on the cached mine-tab user info, taps the card entry
 * and waits until the list stops refreshing; the tests then read the activity's fields and adapter
 * rows directly. The community id in UserPreferences decides which shops load, which is why one
 * test sets it to 2 before calling vipShops. The ads test runs a pick-then-crop flow by feeding
 * results to the activity, then reopens it to see that the upload persisted.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38: the member's card lists the community's VIP shops and a row opens the shop's detail; a micro-shop's ads are uploaded and shown again. */
@RunWith(RobolectricTestRunner.class)
public class VipShopTest {

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800003801", "secret3801");
	}

	/** The VIP shops as the mine tab's card entry opens them, once the first page is in. */
	private static VipShopActivity vipShops() {
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setMineUserInfo("");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		Backend.waitFor(() -> CacheStore.getInstance(frame).getMineUserInfo() != null);
		frame.findViewById(R.id.relativeLayout_vipCard).performClick();
		VipShopActivity vip = Robolectric.buildActivity(VipShopActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
		// The list is read only once refreshing stops, so the adapter holds the loaded shops.
		Backend.waitFor(() -> !vip.refreshListView.isRefreshing());
		return vip;
	}

	@Test
	public void cardListsTheCommunitysShopsAndARowOpensItsDetail() {
		VipShopActivity vip = vipShops();
		assertEquals("我的会员卡", vip.titleView.getText().toString());
		// The card number is NO:0001 followed by the member's mid2 padded to eight digits; mid2 5
		// gives NO:000100000005.
		assertEquals(String.format("NO:0001%08d", UserPreferences.getInstance(vip).getMid2()), vip.cardNumberView.getText().toString());
		View first = vip.adapter.getView(0, null, vip.listView);
		assertEquals("桂湾鲜花店", text(first, R.id.vip_item_title));
		assertEquals("推荐商家", text(first, R.id.tv_vip_type));
		View second = vip.adapter.getView(1, null, vip.listView);
		assertEquals("认证商家", text(second, R.id.tv_vip_type));

		// List positions run two ahead of the adapter rows: the second adapter row is clicked at
		// position 3 here, and the first at position 2 in the next test.
		vip.listView.performItemClick(second, 3, 3);
		Activity detail = Robolectric.buildActivity(VipShopDetailActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
		// The detail screen's texts are read from its decor view through Backend.text.
		assertEquals("桂湾洗衣坊", text(detail.getWindow().getDecorView(), R.id.textView_titleBarTitle));
		assertEquals("营业时间：08:00-20:00", text(detail.getWindow().getDecorView(), R.id.vip_detail_time));
		assertEquals("人均消费：暂无", text(detail.getWindow().getDecorView(), R.id.vip_detail_consume));
		assertEquals("认证商家", text(detail.getWindow().getDecorView(), R.id.vip_detail_mark_text));
	}

	@Test
	public void privilegeRowShowsTheShopsPrivilegePicture() {
		VipShopActivity vip = vipShops();
		vip.listView.performItemClick(vip.adapter.getView(0, null, vip.listView), 2, 2);
		Activity detail = Robolectric.buildActivity(VipShopDetailActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
		assertEquals("会员九折", text(detail.getWindow().getDecorView(), R.id.vip_detail_privilege));
		detail.findViewById(R.id.card_pictrue).performClick(); // the picture hides when tapped
		assertEquals(View.GONE, detail.findViewById(R.id.card_pictrue).getVisibility());
		// Tapping the privilege row must bring the hidden picture back into view.
		detail.findViewById(R.id.vip_detail_layout_3).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.card_pictrue).getVisibility());
	}

	@Test
	public void aCommunityWithoutVipShopsSaysSo() {
		// Community 2 yields no VIP shops, so the list ends empty and the toast says so.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setEstateId(2);
		VipShopActivity vip = vipShops();
		assertEquals("该小区暂无会员商家", ShadowToast.getTextOfLatestToast());
		assertEquals(0, vip.vipList.size());
	}

	@Test
	public void pickedAdIsUploadedAndShownWhenTheAdsOpenAgain() throws IOException {
		MicroShopAdsActivity ads = Robolectric.buildActivity(MicroShopAdsActivity.class).setup().get();
		Backend.waitFor(() -> ads.imageAdapter != null);
		assertEquals(0, ads.imageUrls.size());
		View footer = ads.findViewById(R.id.listView_image);
		((android.widget.ListView) footer).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_second).performClick();
		IntentForResult pick = shadowOf(ads).getNextStartedActivityForResult();
		// An image URI is returned as the picker's result; the activity then starts a crop whose
		// output extra names the file it will read.
		shadowOf(ads).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		IntentForResult crop = shadowOf(ads).getNextStartedActivityForResult();
		File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		// A 480 by 240 JPEG is written to the crop's output path before the crop result is
		// delivered, so the activity finds a real image there.
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The crop result carries no data; afterwards the activity must hold exactly one image
		// URL.
		shadowOf(ads).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals(1, ads.imageUrls.size());
		// The title bar's right button submits the ads, and the screen finishing is the condition
		// waited for before reopening.
		ads.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(ads::isFinishing);

		MicroShopAdsActivity again = Robolectric.buildActivity(MicroShopAdsActivity.class).setup().get();
		Backend.waitFor(() -> again.imageAdapter != null);
		assertEquals(1, again.imageUrls.size());
		// The reopened screen's URL is fetched to show the server returns non-empty bytes for the
		// upload.
		try (InputStream served = new URL(again.imageUrls.get(0)).openStream()) {
			assertTrue(served.readAllBytes().length > 0);
		}
	}
}
