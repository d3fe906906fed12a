// Stand-in for the app's backend, part of the backend stand-in: the local news of the member's city (list a page at a time, an article's detail).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * News are the operator's seeds "local_news" (id, city, title, img1, createtime in seconds, content
 * HTML). The list holds the news of the city asked for, the latest first, PAGE_SIZE a page from page 0;
 * a page with none is status "1". The detail is the article (or the city activity) of the id asked for.
 */
final class NewsApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private NewsApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		NewsApi api = new NewsApi(server.store);
		server.add("url_get_yanzhao_news_list", api::list);
		server.add("url_get_yanzhao_news_content", api::detail);
	}

	/** YanzhaoNewsActivity: city, page; data (DiscoveryEntity: id, title, img1, createtime). */
	private JsonObject list(Request r) {
		List<JsonObject> news = new ArrayList<JsonObject>();
		for (JsonElement seed : store.seeds("local_news")) {
			if (Store.sameCity(r.param("city"), seed.getAsJsonObject())) {
				news.add(seed.getAsJsonObject());
			}
		}
		news.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createtime")), Long.parseLong(str(a, "createtime"))));
		JsonArray data = new JsonArray();
		for (int i = Math.max(0, r.intParam("page")) * PAGE_SIZE; i < news.size() && data.size() < PAGE_SIZE; i++) {
			JsonObject row = new JsonObject();
			for (String key : new String[] {"id", "title", "img1", "createtime"}) {
				row.addProperty(key, str(news.get(i), key));
			}
			data.add(row);
		}
		if (data.size() == 0) {
			return answer("1", "没有更多新闻");
		}
		JsonObject json = answer("0", "ok");
		json.add("data", data);
		return json;
	}

	/**
	 * YanzhaoNewsDetailActivity: id; the article's id, title, createtime, city, content, img1 at the top level. DiscoveryActivity's
	 * 全文阅读 (DiscoveryClickListener) opens it with a city activity's id: that activity (ActivityApi's seeds), posted days ago.
	 */
	private JsonObject detail(Request r) {
		for (String kind : new String[] {"local_news", "activities"}) {
			for (JsonElement seed : store.seeds(kind)) {
				if (str(seed.getAsJsonObject(), "id").equals(r.param("id"))) {
					JsonObject json = seed.getAsJsonObject().deepCopy();
					if (json.has("posted")) {
						json.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000 - json.get("posted").getAsInt() * 86400L));
					}
					json.addProperty("status", "0");
					json.addProperty("msg", "ok");
					return json;
				}
			}
		}
		return answer("1", "该新闻不存在");
	}
}
