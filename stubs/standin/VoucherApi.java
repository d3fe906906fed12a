// Part of the backend stand-in: the member's mall vouchers by state and checking one by its number.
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
 * A member's vouchers are the shops' vouchers it took (MallApi: Member.vouchersTaken, the "mall_shops" seeds' vouchers
 * with their end "edate" in seconds), the latest taken first, then the operator's "mall_vouchers" that every member has
 * (MallOrderApi: usable for "days" from now, used once). Their state, as the app tells it apart: "1" to use, "3" past
 * its end, "4" used on an order.
 */
final class VoucherApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private VoucherApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		VoucherApi api = new VoucherApi(server.store);
		server.add("voucher_list", api::list);
		server.add("verify_voucher", api::verify);
		server.add("url_voucher_use_help", api::help);
	}

	/** The voucher list's 使用说明 page (CommonWebViewActivity2): the rules and the vouchers on offer, the shops' and the operator's. */
	private JsonObject help(Request r) {
		StringBuilder body = new StringBuilder("<p>每单限用一张代金券；店铺代金券在该店铺订单满起用金额时可用，平台代金券全场通用；过期作废，用后不退。</p><ul>");
		for (JsonElement s : store.seeds("mall_shops")) {
			for (JsonElement e : s.getAsJsonObject().getAsJsonArray("vouchers")) {
				JsonObject v = e.getAsJsonObject();
				body.append("<li>").append(BackendServer.escape(str(s.getAsJsonObject(), "name") + "：满" + str(v, "start_price") + "元减" + str(v, "price") + "元")).append("</li>");
			}
		}
		for (JsonElement e : store.seeds("mall_vouchers")) {
			JsonObject v = e.getAsJsonObject();
			body.append("<li>").append(BackendServer.escape(str(v, "name") + "：" + str(v, "text") + "，领取后" + str(v, "days") + "天内有效")).append("</li>");
		}
		return BackendServer.page("使用说明", body.append("</ul>").toString());
	}

	/** MyVoucherListActivity: mid, page (from 0), lg_type; list of the member's vouchers, 10 a page; "1" past the last page. */
	private JsonObject list(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		List<JsonObject> all = vouchers(store, m);
		int from = Math.max(0, r.intParam("page")) * PAGE_SIZE;
		if (from > 0 && from >= all.size()) {
			return answer("1", "没有更多了");
		}
		JsonArray list = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
			list.add(all.get(i));
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** VoucherActivity: data {pid (the orders), vid (the voucher's number)}; the member's voucher of that number with its state, no status when there is none. */
	private JsonObject verify(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		String vid = str(r.jsonParam("data"), "vid");
		for (JsonObject v : vouchers(store, m)) {
			if (str(v, "vid").equalsIgnoreCase(vid)) {
				return v;
			}
		}
		JsonObject none = new JsonObject();
		none.addProperty("msg", "没有这张代金券");
		return none;
	}

	/** The member's vouchers, as its voucher list shows them (the mine tab counts those to use). */
	static List<JsonObject> vouchers(Store store, Member m) {
		long now = System.currentTimeMillis() / 1000;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement s : store.seeds("mall_shops")) {
			JsonObject shop = s.getAsJsonObject();
			for (JsonElement e : shop.getAsJsonArray("vouchers")) {
				JsonObject v = e.getAsJsonObject();
				if (m.vouchersTaken.contains(str(v, "id"))) {
					long end = Long.parseLong(str(v, "edate"));
					list.add(voucher(end < now ? "3" : "1", v, "id", str(shop, "name"), "1", end, "满" + str(v, "start_price") + "元可用"));
				}
			}
		}
		java.util.Collections.reverse(list);
		for (JsonElement e : store.seeds("mall_vouchers")) {
			JsonObject v = e.getAsJsonObject();
			boolean used = store.usedMallVouchers.contains(m.id + ":" + str(v, "vid"));
			list.add(voucher(used ? "4" : "1", v, "vid", str(v, "name"), "0", now + 86400L * Integer.parseInt(str(v, "days")), str(v, "text")));
		}
		return list;
	}

	private static JsonObject voucher(String status, JsonObject v, String idKey, String name, String type, long end, String text) {
		JsonObject json = new JsonObject();
		json.addProperty("status", status);
		json.addProperty("vid", str(v, idKey));
		json.addProperty("price", str(v, "price"));
		json.addProperty("start_price", str(v, "start_price"));
		json.addProperty("name", name);
		json.addProperty("type", type);
		json.addProperty("edate", String.valueOf(end));
		json.addProperty("text", text);
		return json;
	}
}
