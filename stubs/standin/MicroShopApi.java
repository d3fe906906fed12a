// Stand-in for the app's backend (part of the backend stand-in server): the member's micro-shop and its goods.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * A member has one micro-shop (CreateShopActivity), kept in Store.microShops with the fields of
 * MicroShopInfoEntity; its pictures come as Base64 text and are kept as uploads, served under their
 * paths. A new shop waits for the operator's review (is_check "0"; "1" passed, "2" refused, set by
 * {@link #review}). The service types are the operator's seeds "micro_shop_types". Goods
 * (AddCommodityActivity) are kept in Store.microShopGoods with "shop", their shop's id.
 */
public final class MicroShopApi {

	private static final String[] FIELDS = { "name", "username", "address", "typename", "mobile", "phone", "shophours",
			"scope", "start_price", "times", "introduce", "yezhuyouhui", "issend", "lat", "lng" };
	private static final String[] PICTURES = { "card1", "card2", "logo", "l_logo" };

	private final Store store;

	private MicroShopApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		MicroShopApi api = new MicroShopApi(server.store);
		server.add("micro_shop_info_url", api::info);
		server.add("create_shop_url", api::create);
		server.add("shopshangpinlist", api::goods);
		server.add("shopaddshangpin", api::saveGoods);
		server.add("shopdeleteshangpin", api::deleteGoods);
	}

	/** The operator's review of the member's shop: "1" passed, "2" refused (for tests, as the operator's console). */
	public static void review(BackendServer server, String phone, String isCheck) {
		synchronized (server.store) {
			server.store.microShops.get(server.store.memberByPhone(phone).id).addProperty("is_check", isCheck);
		}
	}

	private JsonArray types() {
		JsonArray types = new JsonArray();
		for (JsonElement type : store.seeds("micro_shop_types")) {
			types.add(str(type.getAsJsonObject(), "name"));
		}
		return types;
	}

	/** CreateShopActivity: mid; store (the member's shop) and img (its ads) with "0", else "1"; typelist either way. */
	private JsonObject info(Request r) {
		Member m = store.memberOf(r);
		JsonObject shop = m == null ? null : store.microShops.get(m.id);
		JsonObject json = m == null ? answer("401", "请先登录") : shop == null ? answer("1", "还没有店铺") : answer("0", "ok");
		json.add("typelist", types());
		if (shop != null) {
			json.add("store", shop);
			JsonArray img = new JsonArray();
			for (String path : store.shopAds.getOrDefault(m.id, new java.util.ArrayList<String>())) {
				JsonObject ad = new JsonObject();
				ad.addProperty("img", path);
				img.add(ad);
			}
			json.add("img", img);
		}
		return json;
	}

	/** CreateShopActivity.submitShop: creates or changes the member's shop; new ID card pictures put it back under review. */
	private JsonObject create(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject old = store.microShops.get(m.id);
		String missing = r.param("name").isEmpty() ? "请输入店铺名称" : r.param("address").isEmpty() ? "请选择店铺地址"
				: r.param("username").isEmpty() ? "请输入联系人" : r.param("mobile").isEmpty() ? "请输入联系电话"
				: old == null && (r.param("card1").isEmpty() || r.param("card2").isEmpty() || r.param("logo").isEmpty()) ? "请上传身份证" : null;
		if (missing != null) {
			return answer("1", missing);
		}
		if (!types().contains(new com.google.gson.JsonPrimitive(r.param("typename")))) {
			return answer("1", "请选择服务类别");
		}
		JsonObject shop = old == null ? new JsonObject() : old;
		if (old == null) {
			shop.addProperty("id", String.valueOf(store.microShops.size() + 1));
			shop.addProperty("is_check", "0");
			shop.addProperty("eid", r.param("eid").isEmpty() ? r.param("nceid") : r.param("eid"));
			store.microShops.put(m.id, shop);
		}
		for (String field : FIELDS) {
			shop.addProperty(field, r.param(field));
		}
		for (String picture : PICTURES) {
			if (!r.param(picture).isEmpty()) {
				shop.addProperty(picture, store.saveUpload("shop" + str(shop, "id") + "_" + picture + ".png",
						Base64.getMimeDecoder().decode(r.param(picture))));
				shop.addProperty("is_check", picture.startsWith("card") ? "0" : str(shop, "is_check"));
			}
		}
		return answer("0", "提交成功");
	}

	/** ShopCommodityListActivity: id (the shop); volist, its goods in the order added. */
	private JsonObject goods(Request r) {
		JsonArray volist = new JsonArray();
		for (JsonObject goods : store.microShopGoods.values()) {
			if (r.param("id").equals(str(goods, "shop"))) {
				volist.add(goods);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** AddCommodityActivity: id (the member's shop), sid (the goods to change; none adds), title, price, picurl (a file; needed to add). */
	private JsonObject saveGoods(Request r) {
		Member m = store.memberOf(r);
		JsonObject shop = m == null ? null : store.microShops.get(m.id);
		if (shop == null || !str(shop, "id").equals(r.param("id"))) {
			return answer("1", "不是您的店铺");
		}
		JsonObject goods = r.param("sid").isEmpty() ? new JsonObject() : store.microShopGoods.get(r.param("sid"));
		if (goods == null || !r.param("id").equals(str(goods, "shop")) && goods.has("shop")) {
			return answer("1", "商品不存在");
		}
		if (r.param("title").isEmpty() || !r.param("price").matches("\\d+(\\.\\d{1,2})?")) {
			return answer("1", "请输入商品名和价格");
		}
		String picture = r.files.get("picurl");
		if (picture == null && !goods.has("picurl")) {
			return answer("1", "请上传商品图片");
		}
		if (!goods.has("id")) {
			goods.addProperty("id", String.valueOf(store.nextMicroShopGoodsId++));
			goods.addProperty("shop", r.param("id"));
			store.microShopGoods.put(str(goods, "id"), goods);
		}
		goods.addProperty("title", r.param("title"));
		goods.addProperty("price", new BigDecimal(r.param("price")).setScale(2).toPlainString());
		if (picture != null) {
			goods.addProperty("picurl", picture);
		}
		return answer("0", "保存成功");
	}

	/** ShopCommodityListActivity.deleteCommodity: id (goods of the member's shop). */
	private JsonObject deleteGoods(Request r) {
		Member m = store.memberOf(r);
		JsonObject shop = m == null ? null : store.microShops.get(m.id);
		JsonObject goods = store.microShopGoods.get(r.param("id"));
		if (shop == null || goods == null || !str(shop, "id").equals(str(goods, "shop"))) {
			return answer("1", "删除失败");
		}
		store.microShopGoods.remove(r.param("id"));
		return answer("0", "删除成功");
	}
}
