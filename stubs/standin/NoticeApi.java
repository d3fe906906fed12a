// Stand-in for the app's backend: property notices and the comments of every kind (rvtype) sent to the review endpoints; notices are seeds of the data file, comments what the app posted.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Notices (NotificationEntity, NotificationDetailEntity) come from the data file's "notices", per
 * community; "review" is the number of comments kept for them. Comments on any item (rvtype, cid: a
 * notice "inform", an article "knowledge" of ArticleApi, ...) are kept in one list and answer in the
 * shapes of AllReviewListResponseEntity (list, pages from 0) and NotificationReviewListResponseEntity
 * (revList, pages from 1); posting answers 401 without a member and 402 for empty content, as
 * NotiFicationDetailNewActivity and the review lists read them; only one's own comment is deleted.
 */
final class NoticeApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;
	private final List<JsonObject> notices = new ArrayList<JsonObject>();

	private NoticeApi(Store store, JsonObject seeds) {
		this.store = store;
		if (seeds.has("notices")) {
			for (com.google.gson.JsonElement e : seeds.getAsJsonArray("notices")) {
				notices.add(e.getAsJsonObject());
			}
		}
	}

	static void register(BackendServer server) {
		NoticeApi api = new NoticeApi(server.store, HomeApi.seeds());
		server.add("notification_index", api::noticeList);
		server.add("notification_detail", api::noticeDetail);
		server.add("notification_review_url", api::postReview);
		server.add("all_review_url", api::postReview);
		server.add("all_review_list_url", api::allReviews);
		server.add("notification_review_list_url", api::noticeReviews);
		server.add("notification_delete_review_url", api::deleteReview);
		server.add("index.php/Estate/gongshi", api::publicNotices);
	}

	/** The home's 社区公示 page (CommunityStewardWebViewActivity: index.php/Estate/gongshi?mid=): the notices of the member's community, the latest first. */
	private JsonObject publicNotices(Request r) {
		Member m = store.memberOf(r);
		JsonObject community = m == null ? null : store.community(m.cureid);
		if (community == null) {
			return BackendServer.page("社区公示", "<p>请先登录并选择小区</p>");
		}
		StringBuilder body = new StringBuilder("<p>" + BackendServer.escape(str(community, "name")) + "</p>");
		for (int i = notices.size() - 1; i >= 0; i--) {
			JsonObject notice = notices.get(i);
			if (str(notice, "eid").equals(m.cureid)) {
				String day = java.time.Instant.ofEpochSecond(Long.parseLong(str(notice, "createtime"))).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
				body.append("<h4>").append(BackendServer.escape(str(notice, "title"))).append("</h4><p>").append(day).append("</p><p>")
						.append(BackendServer.escape(str(notice, "content"))).append("</p>");
			}
		}
		return BackendServer.page("社区公示", body.toString());
	}

	/** NotificationActivity: eid; curpage from 1 (none: 1); informList, the latest first. */
	private JsonObject noticeList(Request r) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject n : notices) {
			if (r.param("eid").equals(str(n, "eid"))) {
				mine.add(0, n);
			}
		}
		int page = Math.max(1, r.intParam("curpage"));
		List<JsonObject> part = page(mine, page - 1);
		if (part.isEmpty()) {
			return answer("1", page == 1 ? "暂无通知" : "没有更多通知了");
		}
		JsonArray list = new JsonArray();
		for (JsonObject n : part) {
			JsonObject item = pick(n, "id", "title", "s_picture", "m_picture", "createtime");
			item.addProperty("review", String.valueOf(count("inform", str(n, "id"))));
			item.addProperty("isview", "1");
			list.add(item);
		}
		JsonObject json = answer("0", "ok");
		json.add("informList", list);
		return json;
	}

	/** NotiFicationDetailNewActivity, NotificationDetailActivity: id; inform with its comment count. */
	private JsonObject noticeDetail(Request r) {
		JsonObject n = notice(r.param("id"));
		if (n == null) {
			return answer("1", "通知不存在");
		}
		JsonObject inform = pick(n, "id", "title", "content", "h5content", "createtime", "s_picture", "m_picture", "isreview");
		inform.addProperty("review", String.valueOf(count("inform", str(n, "id"))));
		JsonObject json = answer("0", "ok");
		json.add("inform", inform);
		return json;
	}

	/** NOTIFICATION_REVIEW_URL, ALL_REVIEW_URL: mid, rvtype, cid, content. */
	private JsonObject postReview(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (r.param("content").isEmpty()) {
			return answer("402", "评论内容不能为空");
		}
		if (r.param("cid").isEmpty() || r.param("rvtype").isEmpty()) {
			return answer("1", "评论对象不存在");
		}
		if ("inform".equals(r.param("rvtype"))) {
			JsonObject n = notice(r.param("cid"));
			if (n == null || !"1".equals(str(n, "isreview"))) {
				return answer("402", "该通知不能评论");
			}
		}
		JsonObject review = new JsonObject();
		review.addProperty("id", String.valueOf(store.nextReviewId++));
		review.addProperty("rvtype", r.param("rvtype"));
		review.addProperty("cid", r.param("cid"));
		review.addProperty("mid", String.valueOf(m.id));
		review.addProperty("content", r.param("content"));
		review.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		store.notificationReviews.add(review);
		JsonObject json = answer("0", "评论成功");
		json.addProperty("jifen", "0");
		return json;
	}

	/** AllReviewListNew(Page)Activity: rvtype, cid, page or curpage from 0; list, the latest first (none past the last). */
	private JsonObject allReviews(Request r) {
		int page = r.intParam(r.param("curpage").isEmpty() ? "page" : "curpage");
		List<JsonObject> all = reviewsOf(r.param("rvtype"), r.param("cid"));
		JsonObject json = answer("0", "ok");
		json.addProperty("totalPage", String.valueOf((all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		List<JsonObject> part = page(all, page);
		if (!part.isEmpty()) {
			json.add("list", shown(part));
		}
		return json;
	}

	/** ReviewListActivity, ReviewListNewActivity: rvtype, cid, curpage from 1; revList. */
	private JsonObject noticeReviews(Request r) {
		List<JsonObject> all = reviewsOf(r.param("rvtype"), r.param("cid"));
		List<JsonObject> part = page(all, Math.max(1, r.intParam("curpage")) - 1);
		if (part.isEmpty()) {
			return answer("1", "暂无评论");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("totalPage", String.valueOf((all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		json.add("revList", shown(part));
		return json;
	}

	/** NOTIFICATION_DELETE_REVIEW_URL: id (and rvtype, cid), mid2; only the author may delete. */
	private JsonObject deleteReview(Request r) {
		for (JsonObject review : store.notificationReviews) {
			if (r.param("id").equals(str(review, "id"))) {
				Member m = memberOf(r);
				if (m == null || !String.valueOf(m.id).equals(str(review, "mid"))) {
					return answer("1", "只能删除自己的评论");
				}
				store.notificationReviews.remove(review);
				return answer("0", "删除成功");
			}
		}
		return answer("1", "评论不存在");
	}

	private JsonObject notice(String id) {
		for (JsonObject n : notices) {
			if (id.equals(str(n, "id"))) {
				return n;
			}
		}
		return null;
	}

	private int count(String rvtype, String cid) {
		return reviewsOf(rvtype, cid).size();
	}

	/** The comments on one item, the latest first. */
	private List<JsonObject> reviewsOf(String rvtype, String cid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject review : store.notificationReviews) {
			if (rvtype.equals(str(review, "rvtype")) && cid.equals(str(review, "cid"))) {
				list.add(0, review);
			}
		}
		return list;
	}

	/** The comments with their authors' names and pictures, in the keys both review entities read. */
	private JsonArray shown(List<JsonObject> reviews) {
		JsonArray list = new JsonArray();
		for (JsonObject review : reviews) {
			JsonObject item = pick(review, "id", "mid", "content", "createtime");
			Member author = store.member(Integer.parseInt(str(review, "mid")));
			item.addProperty("nickname", author == null ? "" : author.nickname);
			item.addProperty("s_comface", author == null ? "" : author.s_comface);
			item.addProperty("cmttime", str(review, "createtime"));
			item.addProperty("comment", str(review, "content"));
			item.addProperty("type", "0");
			list.add(item);
		}
		return list;
	}

	private static List<JsonObject> page(List<JsonObject> all, int index) {
		int from = index * PAGE_SIZE;
		return from < 0 || from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	/** The member that mid or mid2 names. */
	private Member memberOf(Request r) {
		return store.memberOf(r);
	}

	private static JsonObject pick(JsonObject source, String... keys) {
		JsonObject json = new JsonObject();
		for (String key : keys) {
			json.addProperty(key, str(source, key));
		}
		return json;
	}
}
