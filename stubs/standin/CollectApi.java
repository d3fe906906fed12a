// Part of the backend stand-in: the member's saved stores and goods: the counts of each kind, the lists and removing from them.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Four kinds of saving, each read from where it is kept: the nearby stores a member saved on a store's page
 * (NearStoreApi's Store.nearSaved), the mall shops saved on a shop's page (MallApi's Member.savedShops), and the goods
 * of the nearby stores and of the mall saved on the goods detail web page (Member.savedNearGoods, savedMallGoods; the
 * page is the operator's, {@link #saveGoods} is its save). A saving's collect_id is the id of what is saved.
 * Lists and removals answer status "200"; "401" without a member.
 */
public final class CollectApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private CollectApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		CollectApi api = new CollectApi(server.store);
		server.add("url_collect_stores", r -> api.counts(r, "附近小店", "乐购店铺", true));
		server.add("url_collect_all_goods", r -> api.counts(r, "附近小店商品", "乐购商品", false));
		server.add("url_collect_shops", r -> api.list(r, api.nearStores(r)));
		server.add("url_collect_all_stores", r -> api.list(r, api.mallShops(r)));
		server.add("url_collect_goods", r -> api.list(r, api.goods(r, true)));
		server.add("url_collect_all_goods_legou", r -> api.list(r, api.goods(r, false)));
		server.add("url_delect_all_stores", r -> api.remove(r, "near_store"));
		server.add("url_delect_all_goods_legou", r -> api.remove(r, "mall_shop"));
		server.add("delect_goods_collect", r -> api.remove(r, "near_goods"));
		server.add("url_collect_all_legou", r -> api.remove(r, "mall_goods"));
	}

	/** The goods detail web page's save (a page of the operator's, outside the app): the member saves a store's or the mall's goods. */
	public static void saveGoods(BackendServer server, String phone, String goodsId) {
		synchronized (server.store) {
			Member m = server.store.memberByPhone(phone);
			(nearGoods(server.store, goodsId) != null ? m.savedNearGoods : m.savedMallGoods).add(goodsId);
		}
	}

	/** The shops or goods tab: mid; two rows, the nearby stores' and the mall's, each with its name and count. */
	private JsonObject counts(Request r, String near, String mall, boolean shops) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonArray rows = new JsonArray();
		rows.add(row(near, shops ? nearStores(r).size() : m.savedNearGoods.size()));
		rows.add(row(mall, shops ? m.savedShops.size() : m.savedMallGoods.size()));
		JsonObject json = answer("200", "ok");
		json.add("data", rows);
		return json;
	}

	private static JsonObject row(String name, int num) {
		JsonObject row = new JsonObject();
		row.addProperty("name", name);
		row.addProperty("num", String.valueOf(num));
		return row;
	}

	/** mid, page (from 0): a page of the saved items, 10 a page. */
	private JsonObject list(Request r, List<JsonObject> items) {
		if (store.member(r.intParam("mid")) == null) {
			return answer("401", "请先登录");
		}
		JsonArray data = new JsonArray();
		for (int i = r.intParam("page") * PAGE_SIZE; i < items.size() && i < (r.intParam("page") + 1) * PAGE_SIZE; i++) {
			data.add(items.get(i));
		}
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** The nearby stores the member saved, in the stores' order: collect_id, merchant_id, name, logo, address. */
	private List<JsonObject> nearStores(Request r) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("near_stores")) {
			JsonObject s = e.getAsJsonObject();
			if (store.nearSaved.contains(r.intParam("mid") + ":" + str(s, "merchant_id"))) {
				items.add(item(str(s, "merchant_id"), "merchant_id", s, "logo", "address"));
			}
		}
		return items;
	}

	/** The mall shops the member saved, in the order saved. */
	private List<JsonObject> mallShops(Request r) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (String id : store.member(r.intParam("mid")).savedShops) {
			for (JsonElement e : store.seeds("mall_shops")) {
				if (str(e.getAsJsonObject(), "id").equals(id)) {
					items.add(item(id, "merchant_id", e.getAsJsonObject(), "logo", "address"));
				}
			}
		}
		return items;
	}

	/** The goods the member saved, of the nearby stores or of the mall, in the order saved: collect_id, goods_id, name, img, price. */
	private List<JsonObject> goods(Request r, boolean near) {
		Member m = store.member(r.intParam("mid"));
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (String id : m == null ? new ArrayList<String>() : near ? m.savedNearGoods : m.savedMallGoods) {
			JsonObject g = near ? nearGoods(store, id) : mallGoods(id);
			if (g != null) {
				items.add(item(id, "goods_id", g, "thumbnail_url", "price"));
			}
		}
		return items;
	}

	private static JsonObject item(String id, String idKey, JsonObject source, String picture, String detail) {
		JsonObject item = new JsonObject();
		item.addProperty("collect_id", id);
		item.addProperty(idKey, id);
		item.addProperty("name", str(source, "name"));
		item.addProperty(idKey.equals("goods_id") ? "img" : "logo", str(source, picture));
		item.addProperty(idKey.equals("goods_id") ? "price" : "address", str(source, detail));
		return item;
	}

	private static JsonObject nearGoods(Store store, String id) {
		for (JsonElement e : store.seeds("near_stores")) {
			for (JsonElement type : e.getAsJsonObject().getAsJsonArray("goods")) {
				for (JsonElement g : type.getAsJsonObject().getAsJsonArray("list")) {
					if (str(g.getAsJsonObject(), "id").equals(id)) {
						return g.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	private JsonObject mallGoods(String id) {
		for (JsonElement e : store.seeds("mall_shops")) {
			for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
				if (str(g.getAsJsonObject(), "id").equals(id)) {
					return g.getAsJsonObject();
				}
			}
		}
		for (JsonElement g : store.seeds("mall_goods")) {
			if (str(g.getAsJsonObject(), "id").equals(id)) {
				return g.getAsJsonObject();
			}
		}
		return null;
	}

	/** data {mid, collect_id ("7" or "7,9,")}: takes those savings off the member's list of the kind. */
	private JsonObject remove(Request r, String kind) {
		JsonObject data = r.jsonParam("data");
		Member m = data.has("mid") ? store.member(data.get("mid").getAsInt()) : null;
		if (m == null) {
			return answer("401", "请先登录");
		}
		for (String id : str(data, "collect_id").split(",")) {
			if (kind.equals("near_store")) {
				store.nearSaved.remove(m.id + ":" + id.trim());
			} else {
				Collection<String> saved = kind.equals("mall_shop") ? m.savedShops : kind.equals("near_goods") ? m.savedNearGoods : m.savedMallGoods;
				saved.remove(id.trim());
			}
		}
		return answer("200", "删除成功");
	}
}
