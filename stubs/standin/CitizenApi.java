// Stand-in for the app's backend, part of the backend stand-in: the citizen window (government notices and their comments) and the citizen home (life service directory and its chat).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The notice columns with their notices ("citizen_window": id, name, notices with id, title, datetime
 * in seconds, content, h5content, s_picurl, is_reply "1" when comments are open) and the service
 * classes with their people ("citizen_home": id, name, persons with id, name, picurl, phone, detail,
 * stime, endtime, pingfen) are seeds; the comments and the chat messages are what the members sent,
 * kept in Store.citizenComments and Store.citizenChats. Success is status "0".
 */
final class CitizenApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private CitizenApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		CitizenApi api = new CitizenApi(server.store);
		server.add("url_get_citizen_window_type_list", api::columns);
		server.add("citizen_new_list", api::notices);
		server.add("citizenwindow_review_count", api::reviewCount);
		server.add("citizenwindow_review", api::review);
		server.add("citizenwindow_review_list_url", api::reviews);
		server.add("citizenwindow_delete_review_url", api::deleteReview);
		server.add("server_type_list_url", api::classes);
		server.add("contact_citizen_home_list_url", api::persons);
		server.add("contact_shenghuo_send_message_url", api::send);
		server.add("contact_shenghuo_chat_get_message_url", api::messages);
	}

	/** CitizenWindowListActivity: page (from 0); list [{id, name}]. */
	private JsonObject columns(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement column : page(store.seeds("citizen_window"), r.intParam("page"))) {
			JsonObject row = new JsonObject();
			row.addProperty("id", str(column.getAsJsonObject(), "id"));
			row.addProperty("name", str(column.getAsJsonObject(), "name"));
			list.add(row);
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/**
	 * CitizenWindowActivity: typeid, page (from 0); list [{id, title, datetime, content, h5content, s_picurl}], the
	 * latest first. The home tab's window module and the message centre open it without typeid: every column's notices.
	 */
	private JsonObject notices(Request r) {
		JsonObject column = find(store.seeds("citizen_window"), r.param("typeid"));
		if (column == null && r.params.containsKey("typeid")) {
			return answer("1", "没有这个栏目");
		}
		java.util.List<JsonElement> all = new java.util.ArrayList<JsonElement>();
		for (JsonElement each : store.seeds("citizen_window")) {
			if (column == null || column == each) {
				each.getAsJsonObject().getAsJsonArray("notices").forEach(all::add);
			}
		}
		all.sort((a, b) -> Long.compare(Long.parseLong(str(b.getAsJsonObject(), "datetime")), Long.parseLong(str(a.getAsJsonObject(), "datetime"))));
		JsonArray notices = new JsonArray();
		all.forEach(notices::add);
		JsonObject json = answer("0", "ok");
		json.add("list", page(notices, r.intParam("page")));
		return json;
	}

	/** CitizenWindowInfoActivity: id; count of its comments and is_reply. */
	private JsonObject reviewCount(Request r) {
		JsonObject notice = notice(r.param("id"));
		if (notice == null) {
			return answer("1", "没有这条信息");
		}
		int count = 0;
		for (JsonObject review : store.citizenComments) {
			count += str(review, "cid").equals(r.param("id")) ? 1 : 0;
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("count", String.valueOf(count));
		json.addProperty("is_reply", str(notice, "is_reply"));
		return json;
	}

	/** CitizenWindowInfoReviewActivity: eid, mid (the member), cid, content. */
	private JsonObject review(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject notice = notice(r.param("cid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (notice == null || !"1".equals(str(notice, "is_reply"))) {
			return answer("1", "该信息不能评论");
		}
		if (r.param("content").isEmpty()) {
			return answer("1", "请输入评论内容");
		}
		JsonObject review = new JsonObject();
		review.addProperty("id", String.valueOf(store.citizenComments.size() + 1));
		review.addProperty("cid", r.param("cid"));
		review.addProperty("mid", String.valueOf(m.id));
		review.addProperty("nickname", m.nickname);
		review.addProperty("s_comface", m.s_comface);
		review.addProperty("content", r.param("content"));
		review.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		store.citizenComments.add(review);
		return answer("0", "评论成功");
	}

	/** CitizenWindowReviewListActivity: cid, page (from 0); revList, the latest first, absent past the last page. */
	private JsonObject reviews(Request r) {
		JsonArray all = new JsonArray();
		for (int i = store.citizenComments.size() - 1; i >= 0; i--) {
			if (str(store.citizenComments.get(i), "cid").equals(r.param("cid"))) {
				all.add(store.citizenComments.get(i));
			}
		}
		JsonArray page = page(all, r.intParam("page"));
		JsonObject json = answer(page.size() == 0 ? "1" : "0", page.size() == 0 ? "暂无评论" : "ok");
		if (page.size() > 0) {
			json.add("revList", page);
		}
		return json;
	}

	/** CitizenWindowReviewListActivity: id, cid; only the member's own comment (mid2 or userid). */
	private JsonObject deleteReview(Request r) {
		Member m = memberOf(r);
		for (JsonObject review : store.citizenComments) {
			if (m != null && str(review, "id").equals(r.param("id")) && str(review, "mid").equals(String.valueOf(m.id))) {
				store.citizenComments.remove(review);
				return answer("0", "删除成功");
			}
		}
		return answer("1", m == null ? "请先登录" : "只能删除自己的评论");
	}

	/** CitizenHomeListActivity: eid; volist [{id, name}]. */
	private JsonObject classes(Request r) {
		JsonArray volist = new JsonArray();
		for (JsonElement element : store.seeds("citizen_home")) {
			JsonObject row = new JsonObject();
			row.addProperty("id", str(element.getAsJsonObject(), "id"));
			row.addProperty("name", str(element.getAsJsonObject(), "name"));
			volist.add(row);
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** CitizenHomeActivity: cateid; volist, the class's people with f_id, the member's chat with each ("" before the first message). */
	private JsonObject persons(Request r) {
		JsonObject cls = find(store.seeds("citizen_home"), r.param("cateid"));
		if (cls == null) {
			return answer("1", "没有这个分类");
		}
		Member m = memberOf(r);
		JsonArray volist = new JsonArray();
		for (JsonElement element : cls.getAsJsonArray("persons")) {
			JsonObject person = element.getAsJsonObject().deepCopy();
			String fid = m == null ? "" : chatOf(str(person, "id"), m.userid);
			person.addProperty("f_id", fid);
			person.addProperty("unread", "0");
			volist.add(person);
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** CitizenHomeChatActivity: manage_id (the person), mid (the member's phone), content, vods, vodurl, state, types; the message's id. */
	private JsonObject send(Request r) {
		Member m = memberOf(r);
		if (m == null || !m.userid.equals(r.param("mid"))) {
			return answer("1", "请先登录");
		}
		if (person(r.param("manage_id")) == null) {
			return answer("1", "没有这位管家");
		}
		if (r.param("content").isEmpty() && r.param("vods").isEmpty()) {
			return answer("1", "内容不能为空");
		}
		String fid = chatOf(r.param("manage_id"), m.userid);
		JsonObject message = new JsonObject();
		message.addProperty("id", String.valueOf(store.citizenChats.size() + 1));
		message.addProperty("f_id", fid.isEmpty() ? r.param("manage_id") + "_" + m.id : fid);
		message.addProperty("manage_id", r.param("manage_id"));
		message.addProperty("mid", m.userid);
		message.addProperty("content", r.param("content"));
		message.addProperty("pic", m.s_comface);
		message.addProperty("vodurl", r.param("vodurl"));
		message.addProperty("state", r.param("state"));
		message.addProperty("types", r.param("types"));
		message.addProperty("updatetime", System.currentTimeMillis() / 1000);
		store.citizenChats.add(message);
		JsonObject json = answer("0", "发送成功");
		json.addProperty("id", str(message, "id"));
		return json;
	}

	/** CitizenHomeChatActivity: f_id, or manage_id and mid; readid; info, the chat's messages after readid in the order sent. */
	private JsonObject messages(Request r) {
		Member m = memberOf(r);
		String fid = r.params.containsKey("f_id") ? r.param("f_id") : m == null || !m.userid.equals(r.param("mid")) ? "" : chatOf(r.param("manage_id"), m.userid);
		JsonArray info = new JsonArray();
		for (JsonObject message : store.citizenChats) {
			if (!fid.isEmpty() && str(message, "f_id").equals(fid) && m != null && str(message, "mid").equals(m.userid)
					&& Integer.parseInt(str(message, "id")) > r.intParam("readid")) {
				info.add(message);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("info", info);
		return json;
	}

	/** The id of the chat between the person and the member (phone), or "" before its first message. */
	private String chatOf(String manageId, String phone) {
		for (JsonObject message : store.citizenChats) {
			if (str(message, "manage_id").equals(manageId) && str(message, "mid").equals(phone)) {
				return str(message, "f_id");
			}
		}
		return "";
	}

	private JsonObject notice(String id) {
		for (JsonElement column : store.seeds("citizen_window")) {
			JsonObject notice = find(column.getAsJsonObject().getAsJsonArray("notices"), id);
			if (notice != null) {
				return notice;
			}
		}
		return null;
	}

	private JsonObject person(String id) {
		for (JsonElement cls : store.seeds("citizen_home")) {
			JsonObject person = find(cls.getAsJsonObject().getAsJsonArray("persons"), id);
			if (person != null) {
				return person;
			}
		}
		return null;
	}

	private static JsonObject find(JsonArray array, String id) {
		for (JsonElement element : array) {
			if (str(element.getAsJsonObject(), "id").equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray page(JsonArray all, int page) {
		JsonArray rows = new JsonArray();
		for (int i = page * PAGE_SIZE; i >= 0 && i < all.size() && rows.size() < PAGE_SIZE; i++) {
			rows.add(all.get(i));
		}
		return rows;
	}

	/** The member of mid2, else of the phone given as userid. */
	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid2"));
		return m != null ? m : store.memberByPhone(r.param("userid"));
	}
}
