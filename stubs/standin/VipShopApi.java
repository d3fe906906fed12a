// Stand-in for the app's backend (part of the backend stand-in server): the VIP shops of a community with the member's card number, and the ad pictures of a member's micro-shop.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The shops are the operator's seeds "vip_shops" (each with the community "eid" it serves and the
 * fields of MyVipEntity); the ads are the pictures the member uploaded last, kept in Store.shopAds.
 */
final class VipShopApi {

	/** Shops a page. */
	private static final int PAGE = 10;

	private final Store store;

	private VipShopApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		VipShopApi api = new VipShopApi(server.store);
		server.add("myvip", api::vipShops);
		server.add("get_shop_guanggao", api::shopAds);
		server.add("shop_image", api::saveShopAds);
	}

	/** VipShopActivity: mid, eid, page (0 the first); card_code, the member's card in that community, and info, that page of its shops. */
	private JsonObject vipShops(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		List<JsonElement> shops = new ArrayList<JsonElement>();
		for (JsonElement shop : store.seeds("vip_shops")) {
			if (r.param("eid").equals(str(shop.getAsJsonObject(), "eid"))) {
				shops.add(shop);
			}
		}
		JsonArray info = new JsonArray();
		for (int i = Math.max(r.intParam("page"), 0) * PAGE; i < shops.size() && info.size() < PAGE; i++) {
			info.add(shops.get(i));
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("card_code", String.format("%04d%08d", r.intParam("eid"), m.id));
		json.add("info", info);
		return json;
	}

	/** MicroShopAdsActivity: mid; info [{img}], the member's ad pictures. */
	private JsonObject shopAds(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray info = new JsonArray();
		for (String path : store.shopAds.getOrDefault(m.id, new ArrayList<String>())) {
			JsonObject img = new JsonObject();
			img.addProperty("img", path);
			info.add(img);
		}
		JsonObject json = answer("0", "ok");
		json.add("info", info);
		return json;
	}

	/** MicroShopAdsActivity's commit: mid, the pictures pic0, pic1… (the kept ones sent again with the new); they replace the ads. */
	private JsonObject saveShopAds(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		List<String> ads = new ArrayList<String>();
		for (int i = 0; r.files.containsKey("pic" + i); i++) {
			ads.add(r.files.get("pic" + i));
		}
		store.shopAds.put(m.id, ads);
		return answer("0", "提交成功");
	}
}
