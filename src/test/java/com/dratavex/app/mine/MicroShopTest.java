/*
 * Walks a member through creating a micro-shop and managing its goods against the test backend.
 * openShop() reaches the shop screen the way the mine tab does, and createShop() fills every field
 * through the sub-screens it starts for results. The goods helpers open the list, open the add
 * screen, supply a picked and cropped picture, and tap save. sub() performs the Android result
 * round trip: it builds the started screen, lets the test act on it, and hands the finished
 * screen's result back to its caller. The shop's review is set from the server side to check how
 * the screen reports a refused shop.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.MapActivity;
import com.dratavex.app.SearchTypeActivity;
import com.dratavex.app.ShopServiceDescribeActivity;
import com.dratavex.app.ShopServiceTimeActivity;
import com.dratavex.app.UploadIdCardActivity;
import com.dratavex.app.UploadShopLogoActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;

import standin.MicroShopApi;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J72: a member creates its micro-shop from the mine tab (ID card, logo, type, hours, description), then adds goods with a picture; the list shows them. */
@RunWith(RobolectricTestRunner.class)
public class MicroShopTest {

	/**
	 * Each openShop() call sets this field, which holds only the latest frame.
	 */
	private static FrameActivity frame;

	/** The shop screen as the mine tab's "my shop" entry opens it, once the server answered. */
	private static CreateShopActivity openShop() {
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setMineUserInfo("");
		frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// The shop entry is tapped only after the cache reports member info.
		Backend.waitFor(() -> CacheStore.getInstance(frame).getMineUserInfo() != null);
		frame.findViewById(R.id.rl_myshop).performClick();
		CreateShopActivity shop = Robolectric.buildActivity(CreateShopActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
		// serviceTypes is set once the server's answer arrives, so the form is ready to fill.
		Backend.waitFor(() -> shop.serviceTypes != null);
		return shop;
	}

	/** Opens the sub-screen the activity started for a result, lets the test act on it, and hands its result back. */
	private static <T extends Activity> T sub(Activity caller, Class<T> type, java.util.function.Consumer<T> act) {
		IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
		// Fails at once if the caller started a screen other than the one expected.
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, next.intent).setup().get();
		act.accept(screen);
		// The act must leave the screen finishing. Otherwise its result is not final, and the test
		// fails here.
		assertTrue(screen.isFinishing());
		// receiveResult finds the request code the caller used for that intent and delivers the
		// screen's result code and data to the caller's onActivityResult.
		shadowOf(caller).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/** Picks a picture from the gallery on the screen's photo dialog: a new PNG file. */
	private static void pickFromGallery(Activity screen, String name) {
		// The second button of the photo dialog is the gallery choice. The pick request it starts
		// is then answered with RESULT_OK and the new file's URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_second).performClick();
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(name))));
	}

	private static File png(String name) {
		// Writes a blank 64×48 PNG under the emulated external storage. The parent folder is made
		// first, and an IOException becomes an unchecked exception so callers need not declare it.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	private static void type(Activity activity, int id, String text) {
		shadowOf(activity).setCurrentFocus(activity.findViewById(id)); // the field typed in has the focus
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills the new shop's form through its sub-screens and sends it; the screen closes. */
	private static void createShop(String name) {
		CreateShopActivity shop = openShop();
		assertEquals(shop.getString(R.string.i_create_shop), text(shop, R.id.textView_titleBarTitle));
		type(shop, R.id.ed_shop_name, name);
		shop.findViewById(R.id.iv_create_shop_map).performClick();
		// The map's address fills in asynchronously. Confirming with the title bar's right button
		// only after it is set carries the address back to the form, as the next line checks.
		sub(shop, MapActivity.class, map -> { // the map, centred on the estate, finds its address
			Backend.waitFor(() -> !text(map, R.id.tv_map_address).isEmpty());
			map.findViewById(R.id.textView_titleBarRight).performClick();
		});
		assertEquals("南山区桂湾路18号", text(shop, R.id.ed_shop_address));
		type(shop, R.id.ed_create_shop_lianxiren, "张三");
		type(shop, R.id.editText_cellPhone, "13800007201");
		shop.findViewById(R.id.ll_create_shop_zhizhao).performClick();
		sub(shop, UploadIdCardActivity.class, cards -> {
			// Each of the three ID-card slots gets its own picture file, named after the slot's
			// id.
			for (int id : new int[] { R.id.imageView_upload1, R.id.imageView_upload2, R.id.imageView_upload3 }) {
				cards.findViewById(id).performClick();
				pickFromGallery(cards, "card" + id + ".png");
			}
			cards.findViewById(R.id.textView_titleBarRight).performClick();
		});
		shop.findViewById(R.id.ll_shop_logo).performClick();
		sub(shop, UploadShopLogoActivity.class, logo -> {
			logo.findViewById(R.id.imageView_upload1).performClick();
			pickFromGallery(logo, "logo.png");
			logo.findViewById(R.id.textView_titleBarRight).performClick();
		});
		shop.findViewById(R.id.ll_create_shop_type).performClick();
		// Choosing the first type row closes the type screen by itself, with no confirm tap, since
		// sub() requires the screen to be finishing.
		sub(shop, SearchTypeActivity.class, types -> ((ListView) types.findViewById(R.id.listView_searchType)).performItemClick(null, 0, 0));
		shop.findViewById(R.id.ll_shop_service_time).performClick();
		// A start hour of 8 and an end hour of 21 become the 08:00-21:00 that the reopened shop
		// shows.
		sub(shop, ShopServiceTimeActivity.class, time -> {
			((TimePicker) time.findViewById(R.id.tp_shop_service_time_start)).setHour(8);
			((TimePicker) time.findViewById(R.id.tp_shop_service_time_over)).setHour(21);
			time.findViewById(R.id.textView_titleBarRight).performClick();
		});
		shop.findViewById(R.id.ll_shop_service_describe).performClick();
		sub(shop, ShopServiceDescribeActivity.class, describe -> {
			type(describe, R.id.ed_shop_service_describe, "日用百货，送货上门");
			describe.findViewById(R.id.textView_titleBarRight).performClick();
		});
		shop.findViewById(R.id.textView_titleBarRight).performClick();
		// The form is sent to the server. The test waits for the screen to finish before reading
		// the success toast.
		Backend.waitFor(shop::isFinishing);
		assertEquals(shop.getString(R.string.success_commit), ShadowToast.getTextOfLatestToast());
	}

	/** The shop's goods list as the shop screen opens it, loaded. */
	private static ShopCommodityListActivity goodsList(CreateShopActivity shop) {
		shop.findViewById(R.id.ll_shop_commodity_list).performClick();
		ShopCommodityListActivity goods = Robolectric.buildActivity(ShopCommodityListActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
		// The adapter is set once the goods have loaded, so size checks on goodsList are
		// meaningful after this.
		Backend.waitFor(() -> goods.adapter != null);
		return goods;
	}

	/** The goods screen the list opened, with a picture picked and cropped. */
	private static AddCommodityActivity withPicture(AddCommodityActivity add) throws IOException {
		add.findViewById(R.id.iv_add_commodity_pic).performClick();
		pickFromGallery(add, "water.png");
		IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
		// The crop request names its output file in the "output" extra. The test writes a 320×320
		// JPEG there itself, then answers RESULT_OK with a bitmap in "data" as well.
		File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		return add;
	}

	private static AddCommodityActivity addScreen(ShopCommodityListActivity goods) {
		goods.findViewById(R.id.textView_titleBarRight).performClick();
		return Robolectric.buildActivity(AddCommodityActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
	}

	/** Types the goods' name and price and taps "complete". */
	private static void save(AddCommodityActivity add, String name, String price) {
		type(add, R.id.ed_add_commodity_name, name);
		type(add, R.id.ed_add_commodity_price, price);
		// The right title-bar button is the complete action. Validation refusals appear as toasts
		// and leave the screen open for another try, as the refused-shop test relies on.
		add.findViewById(R.id.textView_titleBarRight).performClick();
	}

	@Test
	public void createdShopShowsAgainAndItsGoodsListShowsTheAddedGoods() throws IOException {
		Backend.logInMember("13800007201", "secret7201");
		createShop("老张便利店");

		CreateShopActivity again = openShop();
		// The reopened screen loads the saved shop from the server, so its name is awaited rather
		// than read at once.
		Backend.waitFor(() -> "老张便利店".equals(text(again, R.id.ed_shop_name)));
		assertEquals(again.getString(R.string.my_micro_shop), text(again, R.id.textView_titleBarTitle));
		// A shop that was just created is awaiting verification, which the title tip reports.
		assertEquals(again.getString(R.string.tip_verify), text(again, R.id.tv_create_shop_title));
		assertEquals("便利店", text(again, R.id.tv_shop_service_type));
		assertEquals("08:00-21:00", text(again, R.id.tv_shop_service_time));
		assertEquals("日用百货，送货上门", again.shopInfo.getIntroduce());
		// getCard1() is a path relative to the image server. Fetching it proves the ID-card
		// picture was uploaded, not only named.
		try (InputStream card = new URL(UrlData.SERVER_IMAGE_URL + again.shopInfo.getCard1()).openStream()) {
			assertTrue(card.readAllBytes().length > 0);
		}

		ShopCommodityListActivity goods = goodsList(again);
		assertEquals(0, goods.goodsList.size());
		AddCommodityActivity add = withPicture(addScreen(goods));
		save(add, "矿泉水", "2.5");
		Backend.waitFor(add::isFinishing);
		Backend.waitFor(() -> goods.goodsList.size() == 1);
		View row = goods.adapter.getView(0, null, goods.listView);
		assertEquals("矿泉水", text(row, R.id.tv_shop_commodity_list_item_name));
		// The price typed as 2.5 is shown with two decimals, ￥2.50.
		assertEquals("￥2.50", text(row, R.id.tv_shop_commodity_list_item_price));
		try (InputStream picture = new URL(UrlData.SERVER_IMAGE_URL + goods.goodsList.get(0).getPicurl()).openStream()) {
			assertTrue(picture.readAllBytes().length > 0);
		}
	}

	@Test
	public void newShopFormAsksForItsFieldsAndKeepsTheGoodsClosed() throws IOException {
		Backend.logInMember("13800007202", "secret7202");
		CreateShopActivity shop = openShop();
		// Before verification, the goods list is refused with a toast and no screen is started.
		shop.findViewById(R.id.ll_shop_commodity_list).performClick();
		assertEquals(shop.getString(R.string.enter_after_verified), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(shop).getNextStartedActivity());
		shop.findViewById(R.id.textView_titleBarRight).performClick();
		// Required fields are checked in order: the name first, then, once name and address are
		// typed, the ID card.
		assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
		type(shop, R.id.ed_shop_name, "小李果蔬");
		type(shop, R.id.ed_shop_address, "桂湾花园2栋");
		shop.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
		assertFalse(shop.isFinishing());
	}

	@Test
	public void refusedShopSaysSoAndItsGoodsAreCheckedChangedAndDeleted() throws IOException {
		Backend.logInMember("13800007203", "secret7203");
		createShop("王姐家政");
		// Sets this member's shop review on the server to "2". The reopened screen then shows the
		// failed-verification tip.
		MicroShopApi.review(Backend.server(), "13800007203", "2");
		CreateShopActivity shop = openShop();
		Backend.waitFor(() -> shop.getString(R.string.tip_fail_to_verify).equals(text(shop, R.id.tv_create_shop_title)));

		ShopCommodityListActivity goods = goodsList(shop);
		AddCommodityActivity add = addScreen(goods);
		// A name of one space counts as missing. With a name but no picture, the picture is asked
		// for next, and the same screen is reused for each try.
		save(add, " ", "20");
		assertEquals("请输入商品名", ShadowToast.getTextOfLatestToast());
		save(add, "擦窗", "20");
		assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());
		save(withPicture(add), "擦窗", "20");
		Backend.waitFor(() -> goods.goodsList.size() == 1);

		// Tapping a goods row opens the add screen for editing, filled with the row's values, so
		// the price 20 shows as 20.00.
		goods.listView.performItemClick(null, 0, 0);
		AddCommodityActivity edit = Robolectric.buildActivity(AddCommodityActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
		assertEquals("20.00", text(edit, R.id.ed_add_commodity_price));
		save(edit, "擦窗（两小时）", "30");
		// The edit is saved over row 0, whose new title and ￥30.00 price are then read.
		Backend.waitFor(() -> "擦窗（两小时）".equals(goods.goodsList.get(0).getTitle()));
		assertEquals("￥30.00", text(goods.adapter.getView(0, null, goods.listView), R.id.tv_shop_commodity_list_item_price));

		// The long-click handler is called directly for row 0. The right button of its
		// confirmation dialog deletes the goods.
		goods.listView.getOnItemLongClickListener().onItemLongClick(goods.listView, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Backend.waitFor(() -> goods.goodsList.isEmpty());
		assertEquals(goods.getString(R.string.success_delete), ShadowToast.getTextOfLatestToast());
	}
}
