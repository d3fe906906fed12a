// Stand-in for the app's backend, part of the backend stand-in: the local businesses: the list near the community, a business's page, its comments and the members' saved businesses and their calls to a business.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The businesses are the data file's "businesses" seed; a business's grade is its comments' average
 * once it has any. Comments (Store.businessComments: sid, mid, nickname, picurl, content, grade,
 * updatetime) and saves (Store.businessSaves: id, sid, mid) are what the members sent.
 */
final class BusinessApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private BusinessApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		BusinessApi api = new BusinessApi(server.store);
		server.add("get_business_list", api::list);
		server.add("business_info", api::info);
		server.add("business_save", api::save);
		server.add("shop_comment_list", api::comments);
		server.add("business_commet", api::comment);
		server.add("my_save", api::saved);
		server.add("my_save_business_del", api::unsave);
		server.add("url_record_call_business_phone", api::recordCall);
	}

	/** BusinessListActivity: query (the category), location "lat,lng" (the community's when 0), radius in metres, page_num; the nearest first. */
	private JsonObject list(Request r) {
		double[] at = location(r);
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("businesses")) {
			JsonObject b = e.getAsJsonObject();
			long distance = Math.round(metres(at, number(str(b, "lat")), number(str(b, "lng"))));
			if ((str(b, "type").equals(r.param("query")) || str(b, "name").contains(r.param("query"))) && distance <= number(r.param("radius"))) {
				JsonObject item = item(b);
				item.addProperty("distance", String.valueOf(distance));
				all.add(item);
			}
		}
		all.sort(Comparator.comparingDouble(item -> number(str(item, "distance"))));
		JsonArray list = new JsonArray();
		for (int i = r.intParam("page_num") * PAGE_SIZE; i < all.size() && list.size() < PAGE_SIZE; i++) {
			list.add(all.get(i));
		}
		JsonObject json = answer(list.size() == 0 ? "1" : "0", list.size() == 0 ? "没有更多了" : "ok");
		json.add("list", list);
		return json;
	}

	/** BusinessInfoActivity: id; vo (the business), goods, img and pinglun (its comments, the latest first). */
	private JsonObject info(Request r) {
		JsonObject b = business(r.param("id"));
		if (b == null) {
			return answer("1", "查询不到该店铺");
		}
		JsonObject vo = b.deepCopy();
		vo.remove("goods");
		vo.remove("img");
		vo.addProperty("grade", grade(b));
		JsonObject json = answer("0", "ok");
		json.add("vo", vo);
		json.add("goods", b.get("goods").deepCopy());
		json.add("img", b.get("img").deepCopy());
		json.add("pinglun", commentsOf(str(b, "id")));
		return json;
	}

	/** BusinessInfoActivity's 收藏: id, mid; "402" when the member saved it before. */
	private JsonObject save(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject b = business(r.param("id"));
		if (m == null || b == null) {
			return answer("1", m == null ? "请先登录" : "查询不到该店铺");
		}
		for (JsonObject s : store.businessSaves) {
			if (str(s, "mid").equals(String.valueOf(m.id)) && str(s, "sid").equals(str(b, "id"))) {
				return answer("402", "您已收藏过该商家");
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("id", String.valueOf(store.businessSaves.isEmpty() ? 1 : (int) number(str(store.businessSaves.get(store.businessSaves.size() - 1), "id")) + 1));
		s.addProperty("sid", str(b, "id"));
		s.addProperty("mid", String.valueOf(m.id));
		store.businessSaves.add(s);
		return answer("0", "收藏成功");
	}

	/** BusinessCommentListActivity: id; volist, the latest first. */
	private JsonObject comments(Request r) {
		JsonObject json = answer(business(r.param("id")) == null ? "1" : "0", "ok");
		json.add("volist", commentsOf(r.param("id")));
		return json;
	}

	/** PublicCommentActivity (type shop): id, mid, content, grade. */
	private JsonObject comment(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject b = business(r.param("id"));
		double grade = number(r.param("grade"));
		if (m == null || b == null || grade <= 0 || grade > 5 || r.param("content").isEmpty()) {
			return answer("1", m == null ? "请先登录" : b == null ? "查询不到该店铺" : "请输入评分和评论内容");
		}
		JsonObject c = new JsonObject();
		c.addProperty("sid", str(b, "id"));
		c.addProperty("mid", String.valueOf(m.id));
		c.addProperty("nickname", m.nickname);
		c.addProperty("picurl", m.s_comface);
		c.addProperty("content", r.param("content"));
		c.addProperty("grade", String.valueOf(grade));
		c.addProperty("updatetime", String.valueOf(System.currentTimeMillis() / 1000));
		store.businessComments.add(c);
		return answer("0", "评论成功");
	}

	/** MySaveBusinessFragment: mid; the saved businesses (list: id the save, sid, mid the merchant, name, phone, shophours, grade, ishezuo, yezhuyouhui). */
	private JsonObject saved(Request r) {
		JsonArray list = new JsonArray();
		for (int i = store.businessSaves.size() - 1; i >= 0; i--) {
			JsonObject s = store.businessSaves.get(i);
			JsonObject b = business(str(s, "sid"));
			if (str(s, "mid").equals(r.param("mid")) && b != null) {
				JsonObject item = new JsonObject();
				item.addProperty("id", str(s, "id"));
				item.addProperty("sid", str(b, "id"));
				item.addProperty("grade", grade(b));
				for (String key : new String[] {"mid", "name", "phone", "shophours", "ishezuo", "yezhuyouhui"}) {
					item.addProperty(key, str(b, key));
				}
				list.add(item);
			}
		}
		JsonObject json = answer(list.size() == 0 ? "1" : "0", list.size() == 0 ? "您还没有相关收藏" : "ok");
		json.add("list", list);
		return json;
	}

	/** The saved business's delete: id (the save). */
	private JsonObject unsave(Request r) {
		for (JsonObject s : store.businessSaves) {
			if (str(s, "id").equals(r.param("id")) && str(s, "mid").equals(r.param("mid2"))) {
				store.businessSaves.remove(s);
				return answer("0", "删除成功");
			}
		}
		return answer("1", "删除失败");
	}

	/** A list row (BusinessItemEntity): the seed's fields, price its average spend and overall_rating its grade. */
	private JsonObject item(JsonObject b) {
		JsonObject item = new JsonObject();
		for (String key : new String[] {"id", "mid", "uid", "name", "phone", "ishezuo", "shophours", "address", "detail_url", "s_logo", "lat", "lng"}) {
			item.addProperty(key, str(b, key));
		}
		item.addProperty("price", str(b, "avg_expense"));
		item.addProperty("grade", grade(b));
		item.addProperty("overall_rating", grade(b));
		return item;
	}

	private String grade(JsonObject b) {
		double sum = 0;
		int n = 0;
		for (JsonObject c : store.businessComments) {
			if (str(c, "sid").equals(str(b, "id"))) {
				sum += number(str(c, "grade"));
				n++;
			}
		}
		return n == 0 ? str(b, "grade") : String.valueOf(Math.round(sum / n * 10) / 10.0);
	}

	private JsonArray commentsOf(String sid) {
		JsonArray list = new JsonArray();
		for (int i = store.businessComments.size() - 1; i >= 0; i--) {
			if (str(store.businessComments.get(i), "sid").equals(sid)) {
				list.add(store.businessComments.get(i).deepCopy());
			}
		}
		return list;
	}

	private JsonObject business(String id) {
		for (JsonElement e : store.seeds("businesses")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The location asked for, or the community's (eid) when it is 0,0 or missing. */
	private double[] location(Request r) {
		String[] parts = r.param("location").split(",");
		double lat = parts.length == 2 ? number(parts[0]) : 0;
		double lng = parts.length == 2 ? number(parts[1]) : 0;
		JsonObject c = store.community(r.param("eid"));
		if ((lat == 0 || lng == 0) && c != null) {
			lat = number(str(c, "lat"));
			lng = number(str(c, "lng"));
		}
		return new double[] {lat, lng};
	}

	/** Great-circle distance in metres. */
	private static double metres(double[] from, double lat, double lng) {
		double p1 = Math.toRadians(from[0]);
		double p2 = Math.toRadians(lat);
		double dp = p2 - p1;
		double dl = Math.toRadians(lng - from[1]);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** BusinessListAdapter's call: mid, eid, the business (id when a partner, uid, name, telephone, address); kept as sent for the operator. */
	private JsonObject recordCall(Request r) {
		if (store.member(r.intParam("mid")) == null || r.param("telephone").isEmpty()) {
			return answer("1", "记录失败");
		}
		JsonObject call = new JsonObject();
		for (String key : new String[] {"mid", "eid", "ishezuo", "id", "uid", "name", "telephone", "address"}) {
			call.addProperty(key, r.param(key));
		}
		call.addProperty("createtime", System.currentTimeMillis() / 1000);
		store.businessCalls.add(call);
		return answer("0", "ok");
	}
}
