// Stand-in for the app's backend (part of the backend stand-in server): home decoration plans and their details.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import standin.BackendServer.Request;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The plans are what decoration companies put up, the data file's "decorate_plans" (id, city,
 * title, picture, content HTML, phone); a detail is a plan's, or a picture's of the decoration
 * encyclopedia ("homedeco", with its class's title). The agreement page is a
 * "web_pages" seed (WebPageApi).
 */
final class DecorationApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private DecorationApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		DecorationApi api = new DecorationApi(server.store);
		server.add("url_home_decolist", api::plans);
		server.add("url_home_decolist_detail", api::detail);
	}

	/** TabDecoratePlanFragment: page (from 0), city; res [{id, title, picture, content}] of the city's plans; status "1" past the last. */
	private JsonObject plans(Request r) {
		JsonArray plans = new JsonArray();
		for (JsonElement element : store.seeds("decorate_plans")) {
			if (Store.sameCity(r.param("city"), element.getAsJsonObject())) {
				plans.add(element);
			}
		}
		JsonArray res = new JsonArray();
		int page = r.intParam("page");
		for (int i = page * PAGE_SIZE; i >= 0 && i < plans.size() && i < (page + 1) * PAGE_SIZE; i++) {
			JsonObject plan = plans.get(i).getAsJsonObject();
			JsonObject item = new JsonObject();
			for (String key : new String[] {"id", "title", "picture", "content"}) {
				item.addProperty(key, str(plan, key));
			}
			res.add(item);
		}
		if (res.size() == 0) {
			return answer("1", page == 0 ? "暂无装修方案" : "没有更多数据了");
		}
		JsonObject json = answer("0", "ok");
		json.add("res", res);
		return json;
	}

	/** DecoratePlanDetailActivity: id of a plan or an encyclopedia picture; volist {title, picture, content, phone}. */
	private JsonObject detail(Request r) {
		JsonObject found = null;
		for (JsonElement element : store.seeds("decorate_plans")) {
			if (r.param("id").equals(str(element.getAsJsonObject(), "id"))) {
				found = element.getAsJsonObject();
			}
		}
		if (found == null) {
			found = picture(store.seeds("homedeco"), r.param("id"));
		}
		if (found == null) {
			return answer("1", "方案不存在");
		}
		JsonObject volist = new JsonObject();
		for (String key : new String[] {"title", "picture", "content", "phone"}) {
			volist.addProperty(key, str(found, key));
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** The encyclopedia's picture of that id, titled with its class's title; null if none. */
	private static JsonObject picture(JsonArray classes, String id) {
		for (JsonElement element : classes) {
			JsonObject c = element.getAsJsonObject();
			for (JsonElement pic : c.has("pics") ? c.getAsJsonArray("pics") : new JsonArray()) {
				if (id.equals(str(pic.getAsJsonObject(), "id"))) {
					JsonObject found = pic.getAsJsonObject().deepCopy();
					found.addProperty("title", str(c, "title"));
					return found;
				}
			}
			JsonObject inChild = picture(c.getAsJsonArray("child"), id);
			if (inChild != null) {
				return inChild;
			}
		}
		return null;
	}
}
