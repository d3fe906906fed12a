// Stand-in for the app's backend, part of the backend stand-in: the hand-picked life articles (list, praise, detail, the neighbours tab's picks); their reviews are posted, listed and deleted through NoticeApi.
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
 * Articles are the operator's seeds "handpick_life" (id, title, content, s_picture, m_picture,
 * b_picture, sendtime in seconds), the latest sent first. An article's review count is that of the
 * reviews kept for it (rvtype "knowledge", cid the article's id); its praises are counted from those
 * the members (or devices without a member) gave, one each. The neighbours tab's picks group
 * the articles by the day they were sent, the latest day first.
 */
final class ArticleApi {

	private static final int PAGE_SIZE = 10;
	private static final int DAYS_A_PAGE = 5;

	private final Store store;

	private ArticleApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		ArticleApi api = new ArticleApi(server.store);
		server.add("handpick_life_index_url", api::list);
		server.add("handpick_life_praise_url", api::praise);
		server.add("handpick_life_new_url", api::detail);
		server.add("handpick_life_reviewlist_url", api::reviewList);
		server.add("url_neighbor_handpick", api::picks);
	}

	private Member member(Request r) {
		Member m = store.member(r.intParam("mid2"));
		return m != null ? m : store.member(r.intParam("mid"));
	}

	private JsonObject article(String id) {
		for (JsonElement seed : store.seeds("handpick_life")) {
			if (str(seed.getAsJsonObject(), "id").equals(id)) {
				return seed.getAsJsonObject();
			}
		}
		return null;
	}

	private List<JsonObject> reviewsOf(String rvtype, String cid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject review : store.notificationReviews) {
			if (str(review, "rvtype").equals(rvtype) && str(review, "cid").equals(cid)) {
				list.add(review);
			}
		}
		return list;
	}

	private int praises(String id) {
		int n = 0;
		for (String praise : store.articlePraises) {
			n += praise.startsWith(id + ":") ? 1 : 0;
		}
		return n;
	}

	/** Who praises: the member, else the device. */
	private static String praiser(Request r, Member m) {
		return m != null ? "m" + m.id : "d" + r.param("deviceid");
	}

	/** The article as the list and the review list read it (HandpickLifeEntity); isgood "0": praised by this member or device. */
	private JsonObject entity(JsonObject a, Request r) {
		String id = str(a, "id");
		JsonObject json = a.deepCopy();
		json.addProperty("review", String.valueOf(reviewsOf("knowledge", id).size()));
		json.addProperty("goodnum", String.valueOf(praises(id)));
		json.addProperty("badnum", "0");
		json.addProperty("deviceid", r.param("deviceid"));
		json.addProperty("isgood", store.articlePraises.contains(id + ":" + praiser(r, member(r))) ? "0" : "1");
		return json;
	}

	/** HandpickLifeActivity: curpage (from 1), mid, deviceid; kngList, totalPage. */
	private JsonObject list(Request r) {
		JsonArray all = store.seeds("handpick_life");
		JsonArray list = new JsonArray();
		for (int i = (Math.max(1, r.intParam("curpage")) - 1) * PAGE_SIZE; i < all.size() && list.size() < PAGE_SIZE; i++) {
			list.add(entity(all.get(i).getAsJsonObject(), r));
		}
		JsonObject json = answer("0", "ok");
		json.add("kngList", list);
		json.addProperty("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		return json;
	}

	/** HandpickLifeActivity: kid, deviceid; one praise a member (or device), status "1" for a second one. */
	private JsonObject praise(Request r) {
		if (article(r.param("kid")) == null) {
			return answer("1", "文章不存在");
		}
		boolean added = store.articlePraises.add(r.param("kid") + ":" + praiser(r, member(r)));
		return added ? answer("0", "点赞成功") : answer("1", "您已点过赞了");
	}

	/** HandPickLifeContentNewActivity: id; knowledge (review, title, id, content, s_picture, m_picture, createtime). */
	private JsonObject detail(Request r) {
		JsonObject a = article(r.param("id"));
		if (a == null) {
			return answer("1", "文章不存在");
		}
		JsonObject knowledge = entity(a, r);
		knowledge.addProperty("createtime", str(a, "sendtime"));
		JsonObject json = answer("0", "ok");
		json.add("knowledge", knowledge);
		return json;
	}

	/**
	 * HandPickLifeContentActivity asks with id and curpage from 0, HandPickLifeContentActivity2 with
	 * cid (rvtype knowledge) and curpage from 1; detail (the article) and revList, the latest review
	 * first. An empty page past the first answers status "1".
	 */
	private JsonObject reviewList(Request r) {
		boolean byCid = !r.param("cid").isEmpty();
		JsonObject a = article(byCid ? r.param("cid") : r.param("id"));
		if (a == null) {
			return answer("1", "文章不存在");
		}
		int page = r.intParam("curpage") - (byCid ? 1 : 0);
		List<JsonObject> reviews = reviewsOf("knowledge", str(a, "id"));
		JsonArray list = new JsonArray();
		for (int i = reviews.size() - 1 - Math.max(0, page) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
			list.add(row(reviews.get(i)));
		}
		if (list.size() == 0 && page > 0) {
			return answer("1", "没有更多评论");
		}
		JsonObject json = answer("0", "ok");
		json.add("detail", entity(a, r));
		json.add("revList", list);
		json.addProperty("totalPage", String.valueOf((reviews.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		return json;
	}

	/** The review as the review lists read it, with its author's nickname and picture. */
	private JsonObject row(JsonObject review) {
		Member m = store.member(Integer.parseInt(str(review, "mid")));
		JsonObject row = new JsonObject();
		row.addProperty("id", str(review, "id"));
		row.addProperty("mid", str(review, "mid"));
		row.addProperty("content", str(review, "content"));
		row.addProperty("createtime", str(review, "createtime"));
		row.addProperty("s_comface", m.s_comface);
		row.addProperty("nickname", m.nickname);
		return row;
	}

	/** HandpickFragment: city, page (from 0); choicenessList: days (date) with their articles (list: id, key "14", columnName, title, content, picurl, date). */
	private JsonObject picks(Request r) {
		List<JsonObject> days = new ArrayList<JsonObject>();
		for (JsonElement seed : store.seeds("handpick_life")) {
			JsonObject a = seed.getAsJsonObject();
			String day = java.time.Instant.ofEpochSecond(Long.parseLong(str(a, "sendtime"))).atOffset(java.time.ZoneOffset.ofHours(8)).toLocalDate().toString();
			JsonObject group = days.isEmpty() ? null : days.get(days.size() - 1);
			if (group == null || !str(group, "day").equals(day)) {
				group = new JsonObject();
				group.addProperty("day", day);
				group.addProperty("date", str(a, "sendtime"));
				group.add("list", new JsonArray());
				days.add(group);
			}
			JsonObject item = new JsonObject();
			item.addProperty("id", str(a, "id"));
			item.addProperty("key", "14");
			item.addProperty("columnName", "生活精选");
			item.addProperty("title", str(a, "title"));
			item.addProperty("content", str(a, "content"));
			item.addProperty("picurl", str(a, "m_picture"));
			item.addProperty("date", str(a, "sendtime"));
			group.getAsJsonArray("list").add(item);
		}
		JsonArray list = new JsonArray();
		for (int i = r.intParam("page") * DAYS_A_PAGE; i >= 0 && i < days.size() && list.size() < DAYS_A_PAGE; i++) {
			list.add(days.get(i));
		}
		JsonObject json = answer("0", "ok");
		json.add("choicenessList", list);
		return json;
	}
}
