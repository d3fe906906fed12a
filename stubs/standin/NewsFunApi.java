// Stand-in for the app's backend, part of the backend stand-in: the community news and the fun-time posts with their laughs and reviews.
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
 * Community news are the property office's seeds "community_news" (id, eid, title, datetime "yyyy-MM-dd",
 * updatetime in seconds, m_picurl, s_picurl, content HTML): the list holds the community's news, the latest
 * first, PAGE_SIZE a page from page 0, grouped by day; the detail has the count of its reviews (rvtype
 * "headline", posted to notification_review_url).
 * <p>
 * Fun-time posts are the operator's seeds "fun_times" (id, title, content, picurl, funnynum, showtime,
 * createtime): the list the latest first, PAGE_SIZE a page; a member laughs at a post once; the reviews of
 * add_fun_time_review are kept (a member deletes only its own); commentnum counts them. The newer detail
 * (fun_time_life_new_url) counts the reviews posted to all_review_url (rvtype "happymoment").
 */
final class NewsFunApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private NewsFunApi(Store store) {
		this.store = store;
	}

	/** The home's 社区头条 card page (html5/app/news.html?eid=, and &id= for one item): the community's news, the latest first, or one item with its content (the office's HTML). */
	private JsonObject newsPage(Request r) {
		StringBuilder body = new StringBuilder();
		JsonArray news = store.seeds("community_news");
		for (int i = news.size() - 1; i >= 0; i--) {
			JsonObject item = news.get(i).getAsJsonObject();
			if (str(item, "eid").equals(r.param("eid")) && (r.param("id").isEmpty() || r.param("id").equals(str(item, "id")))) {
				body.append("<h4>").append(BackendServer.escape(str(item, "title"))).append("</h4><p>").append(BackendServer.escape(str(item, "datetime"))).append("</p>")
						.append(r.param("id").isEmpty() ? "" : str(item, "content"));
			}
		}
		return BackendServer.page("社区头条", body.length() == 0 ? "<p>暂无新闻</p>" : body.toString());
	}

	static void register(BackendServer server) {
		NewsFunApi api = new NewsFunApi(server.store);
		server.add("communitynews_index_url", api::news);
		server.add("communitynews_detail_url", api::newsDetail);
		server.add("html5/app/news.html", api::newsPage);
		server.add("fun_time_index_url", api::funTimes);
		server.add("fun_time_detail_url", api::funTimeDetail);
		server.add("fun_time_life_new_url", api::funTimeNew);
		server.add("add_fun_url", api::laugh);
		server.add("add_fun_time_review", api::review);
		server.add("fun_time_review_delete_url", api::deleteReview);
	}

	private static JsonObject find(JsonArray seeds, String id) {
		for (JsonElement e : seeds) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Reviews of that kind on that item (NoticeApi keeps them). */
	private int reviewCount(String rvtype, String cid) {
		int count = 0;
		for (JsonObject review : store.notificationReviews) {
			count += rvtype.equals(str(review, "rvtype")) && cid.equals(str(review, "cid")) ? 1 : 0;
		}
		return count;
	}

	/** CommunityNewsActivity: eid, page; news, a list of days, each a list of news (id, title, updatetime, datetime, m_picurl, s_picurl). */
	private JsonObject news(Request r) {
		List<JsonObject> news = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("community_news")) {
			if (str(e.getAsJsonObject(), "eid").equals(r.param("eid"))) {
				news.add(e.getAsJsonObject());
			}
		}
		news.sort((a, b) -> Long.compare(Long.parseLong(str(b, "updatetime")), Long.parseLong(str(a, "updatetime"))));
		JsonArray days = new JsonArray();
		JsonArray day = null;
		for (int i = Math.max(0, r.intParam("page")) * PAGE_SIZE; i < news.size() && i < (r.intParam("page") + 1) * PAGE_SIZE; i++) {
			JsonObject row = new JsonObject();
			for (String key : new String[] {"id", "title", "updatetime", "datetime", "m_picurl", "s_picurl"}) {
				row.addProperty(key, str(news.get(i), key));
			}
			if (day == null || !str(day.get(0).getAsJsonObject(), "datetime").equals(str(row, "datetime"))) {
				day = new JsonArray();
				days.add(day);
			}
			day.add(row);
		}
		if (days.size() == 0) {
			return answer("1", "没有更多资讯");
		}
		JsonObject json = answer("0", "ok");
		json.add("news", days);
		return json;
	}

	/** CommunityNewsDetail(New)Activity: id; news (id, title, s_picurl, m_picurl, updatetime, content, review: the count of its reviews). */
	private JsonObject newsDetail(Request r) {
		JsonObject seed = find(store.seeds("community_news"), r.param("id"));
		if (seed == null) {
			return answer("1", "该资讯不存在");
		}
		JsonObject news = seed.deepCopy();
		news.addProperty("review", String.valueOf(reviewCount("headline", r.param("id"))));
		JsonObject json = answer("0", "ok");
		json.add("news", news);
		return json;
	}

	private JsonObject funTime(JsonObject seed) {
		JsonObject row = seed.deepCopy();
		int laughs = 0;
		for (String laugh : store.funLaughs) {
			laughs += laugh.startsWith(str(seed, "id") + ":") ? 1 : 0;
		}
		row.addProperty("funnynum", String.valueOf(Integer.parseInt(str(seed, "funnynum")) + laughs));
		row.addProperty("commentnum", String.valueOf(reviews(str(seed, "id")).size()));
		return row;
	}

	private List<JsonObject> reviews(String qid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject review : store.funReviews) {
			if (str(review, "qid").equals(qid)) {
				list.add(0, review);
			}
		}
		return list;
	}

	/** FunTimeActivity: page; happylist (id, title, content, commentnum, funnynum, picurl), the latest first. */
	private JsonObject funTimes(Request r) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("fun_times")) {
			all.add(e.getAsJsonObject());
		}
		all.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createtime")), Long.parseLong(str(a, "createtime"))));
		JsonArray list = new JsonArray();
		for (int i = Math.max(0, r.intParam("page")) * PAGE_SIZE; i < all.size() && list.size() < PAGE_SIZE; i++) {
			list.add(funTime(all.get(i)));
		}
		JsonObject json = answer("0", "ok");
		json.add("happylist", list);
		return json;
	}

	/** FunTimeContentActivity(2): id, page; detail, cmtcount and allcomment (the latest first, PAGE_SIZE a page; a page past the last: status 1). */
	private JsonObject funTimeDetail(Request r) {
		JsonObject seed = find(store.seeds("fun_times"), r.param("id"));
		if (seed == null) {
			return answer("1", "该内容不存在");
		}
		List<JsonObject> reviews = reviews(r.param("id"));
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, r.intParam("page")) * PAGE_SIZE; i < reviews.size() && page.size() < PAGE_SIZE; i++) {
			page.add(reviews.get(i));
		}
		boolean past = page.size() == 0 && r.intParam("page") > 0;
		JsonObject json = answer(past ? "1" : "0", past ? "没有更多评论" : "ok");
		json.add("detail", funTime(seed));
		json.addProperty("cmtcount", String.valueOf(reviews.size()));
		json.add("allcomment", page);
		return json;
	}

	/** FunTimeContentNewActivity: id; happymoment (id, title, content, picurl, commentnum: its reviews of all_review_url). */
	private JsonObject funTimeNew(Request r) {
		JsonObject seed = find(store.seeds("fun_times"), r.param("id"));
		if (seed == null) {
			return answer("1", "该内容不存在");
		}
		JsonObject happymoment = funTime(seed);
		happymoment.addProperty("commentnum", String.valueOf(reviewCount("happymoment", r.param("id"))));
		JsonObject json = answer("0", "ok");
		json.add("happymoment", happymoment);
		return json;
	}

	/** FunTimeActivity: mid, qid; a member laughs at a post once. */
	private JsonObject laugh(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (find(store.seeds("fun_times"), r.param("qid")) == null) {
			return answer("1", "该内容不存在");
		}
		if (!store.funLaughs.add(r.param("qid") + ":" + m.id)) {
			return answer("2", "您已经笑过了");
		}
		return answer("0", "笑点+1");
	}

	/** FunTimeReviewActivity: comment, mid, qid; the review is kept. */
	private JsonObject review(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (r.param("comment").isEmpty()) {
			return answer("402", "评论内容不能为空");
		}
		if (find(store.seeds("fun_times"), r.param("qid")) == null) {
			return answer("1", "该内容不存在");
		}
		JsonObject review = new JsonObject();
		review.addProperty("id", String.valueOf(store.nextFunReviewId++));
		review.addProperty("qid", r.param("qid"));
		review.addProperty("mid", String.valueOf(m.id));
		review.addProperty("nickname", m.nickname);
		review.addProperty("s_comface", m.s_comface);
		review.addProperty("comment", r.param("comment"));
		review.addProperty("cmttime", String.valueOf(System.currentTimeMillis() / 1000));
		store.funReviews.add(review);
		return answer("0", "评论成功");
	}

	/** FunTimeContentActivity(2): id, qid, mid; a member deletes its own review. */
	private JsonObject deleteReview(Request r) {
		for (JsonObject review : store.funReviews) {
			if (str(review, "id").equals(r.param("id")) && str(review, "qid").equals(r.param("qid"))) {
				if (!str(review, "mid").equals(r.param("mid"))) {
					return answer("401", "只能删除自己的评论");
				}
				store.funReviews.remove(review);
				return answer("0", "删除成功");
			}
		}
		return answer("1", "该评论不存在");
	}
}
