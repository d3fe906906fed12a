// Stand-in for the app's backend (part of the backend stand-in server): repairs and online consultations sent to the property office, and deleting one's follow-up on an online repair.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Each method answers one UrlData endpoint in the shape its handler reads. Repair types, the office's
 * workers and the communities' company and phone come from the data file ("repair_types",
 * "property_repair_types", "repair_workers", and the appliance repair types with their faults,
 * "appliance_repair_types"); the repairs, replies, follow-ups and ratings are what the
 * app sent. Pictures are kept as uploads and named by their served path. Statuses are those the screens
 * tell apart: a repair order "0" waiting, "1" accepted (by the office, {@link #accept}), "3" cancelled;
 * a property repair "0" waiting for a reply, "3" closed (the detail reads it so; the records list reads "2" as solved);
 * a consultation "0" waiting, "2" closed.
 */
public final class RepairApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private RepairApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		RepairApi api = new RepairApi(server.store);
		server.add("url_get_repair_type", api::repairTypes);
		server.add("url_submit_repair", api::submitRepairOrder);
		server.add("url_repair_list", api::repairOrders);
		server.add("url_cancel_repair", api::cancelRepairOrder);
		server.add("url_get_weixiutype", api::propertyRepairTypes);
		server.add("url_online_repair", api::submitPropertyRepair);
		server.add("url_online_repair_record", api::propertyRepairs);
		server.add("url_get_record_datails", api::propertyRepair);
		server.add("url_set_repair_reply", api::replyPropertyRepair);
		server.add("url_set_repair_shut_down", api::closePropertyRepair);
		server.add("onlinerepairsurl", api::submitOnlineRepair);
		server.add("repairs_url", api::onlineRepairs);
		server.add("sendreviewurl", api::followUpOnlineRepair);
		server.add("review_url", api::onlineRepairFollowUps);
		server.add("delete_review_url", api::deleteFollowUp);
		server.add("deletesuggesturl", api::deleteOnlineRepair);
		server.add("ping_fen_url", api::rateOnlineRepair);
		server.add("onlineconsultationquestionlist", api::consultations);
		server.add("addquestionurl", api::addConsultation);
		server.add("questiondetailurl", api::consultationFollowUps);
		server.add("zhuiwenurl", api::followUpConsultation);
		server.add("closequestionurl", api::closeConsultation);
		server.add("govmentpingfenurl", api::rateConsultation);
		server.add("rateservice", api::rateManager);
	}

	/** The property office takes a waiting repair order: the community's first worker comes, status "1". */
	public static boolean accept(BackendServer server, String orderId) {
		synchronized (server.store) {
			JsonObject order = server.store.repairOrders.get(orderId);
			if (order == null || !"0".equals(str(order, "status"))) {
				return false;
			}
			for (JsonElement w : server.store.seeds("repair_workers")) {
				if (str(w.getAsJsonObject(), "eid").equals(str(order, "eid"))) {
					order.addProperty("workname", str(w.getAsJsonObject(), "name"));
					order.addProperty("workphone", str(w.getAsJsonObject(), "phone"));
					order.addProperty("status", "1");
					return true;
				}
			}
			return false;
		}
	}

	// ---------- repair orders (RepairsOnlineActivity, RepairsRecordListActivity, RepairsRecordDetailActivity) ----------

	/** eid; list [{typename, detail [{name}]}], the community's repair types. */
	private JsonObject repairTypes(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement t : store.seeds("repair_types")) {
			list.add(t.deepCopy());
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** mid, eid, name, phone, stime, balcony, typename, detail, otherdetail; orderid, sendnum (workers told). */
	private JsonObject submitRepairOrder(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		for (String key : new String[] {"typename", "detail", "name", "phone", "balcony", "stime"}) {
			if (r.param(key).isEmpty()) {
				return answer("1", "请填写完整的报修信息");
			}
		}
		JsonObject order = record(store.repairOrders, m, r, "typename", "detail", "otherdetail", "balcony", "stime", "name", "phone", "eid");
		order.addProperty("price", "");
		order.addProperty("status", "0");
		JsonObject community = store.community(r.param("eid"));
		order.addProperty("company", community == null ? "" : str(community, "company"));
		order.addProperty("workname", "");
		order.addProperty("workphone", "");
		int workers = 0;
		for (JsonElement w : store.seeds("repair_workers")) {
			workers += str(w.getAsJsonObject(), "eid").equals(r.param("eid")) ? 1 : 0;
		}
		JsonObject json = answer("0", "预约成功");
		json.addProperty("orderid", str(order, "id"));
		json.addProperty("sendnum", String.valueOf(workers));
		return json;
	}

	/** mid, page (from 0), or id: list, the member's orders newest first, or list, the one order. */
	private JsonObject repairOrders(Request r) {
		if (!r.param("id").isEmpty()) {
			JsonObject order = store.repairOrders.get(r.param("id"));
			if (order == null || !str(order, "mid").equals(r.param("mid"))) {
				return answer("1", "报修记录不存在");
			}
			JsonObject json = answer("0", "ok");
			json.add("list", order.deepCopy());
			return json;
		}
		return page(mine(store.repairOrders, r.param("mid")), r.intParam("page"), "list");
	}

	/** id; a waiting or accepted order is cancelled. */
	private JsonObject cancelRepairOrder(Request r) {
		JsonObject order = store.repairOrders.get(r.param("id"));
		if (order == null) {
			return answer("1", "报修记录不存在");
		}
		String status = str(order, "status");
		if (!"0".equals(status) && !"1".equals(status)) {
			return answer("1", "该订单不能取消");
		}
		order.addProperty("status", "3");
		return answer("0", "订单已取消");
	}

	// ---------- property repairs (WuyeUnrepairedActivity, WuyeRepairQuerenActivity, RecordDatailsActivity, WuyeRepairRecordActivity) ----------

	/** typelist [{id, name, min_price, max_price}] (the property repair screens); volist [{typename, guzhang [{typename}]}] (AppliancesMaintainActivity). */
	private JsonObject propertyRepairTypes(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("typelist", store.seeds("property_repair_types").deepCopy());
		json.add("volist", store.seeds("appliance_repair_types").deepCopy());
		return json;
	}

	/**
	 * mid, eid, type ("1" one's house, with pjid; "2" a public area), content, username, userid,
	 * ordertime, serviceadd, img1.., vods and vodurl; id, einfo {name, tel}, the office to call.
	 */
	private JsonObject submitPropertyRepair(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		String type = r.param("type");
		if (!"1".equals(type) && !"2".equals(type) || "1".equals(type) && r.param("pjid").isEmpty() || r.param("content").isEmpty()) {
			return answer("1", "请填写完整的报修信息");
		}
		JsonObject community = store.community(m.cureid);
		if (community == null) {
			return answer("1", "请先选择小区");
		}
		JsonObject repair = record(store.propertyRepairs, m, r, "type", "pjid", "content", "username", "userid", "ordertime", "serviceadd", "vod", "vodurl");
		repair.addProperty("vod", r.param("vods"));
		repair.addProperty("eid", m.cureid);
		for (int i = 1; i <= 3; i++) {
			repair.addProperty("img" + i, r.files.containsKey("img" + i) ? r.files.get("img" + i) : "");
		}
		repair.addProperty("price", "0.00");
		for (JsonElement t : store.seeds("property_repair_types")) {
			if ("1".equals(type) && str(t.getAsJsonObject(), "id").equals(r.param("pjid"))) {
				repair.addProperty("price", str(t.getAsJsonObject(), "min_price"));
			}
		}
		repair.addProperty("status", "0");
		repair.add("reply_list", new JsonArray());
		JsonObject json = answer("0", "报修已提交");
		json.addProperty("id", str(repair, "id"));
		JsonObject einfo = new JsonObject();
		einfo.addProperty("name", str(community, "company"));
		einfo.addProperty("tel", str(community, "tel"));
		json.add("einfo", einfo);
		return json;
	}

	/** mid, page (from 0); list [{id, content, ctime, status, reply_count}], newest first; a closed repair is "2", which the records list reads as solved. */
	private JsonObject propertyRepairs(Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject repair : mine(store.propertyRepairs, r.param("mid"))) {
			JsonObject row = pick(repair, "id", "content", "ctime", "status");
			row.addProperty("status", "3".equals(str(repair, "status")) ? "2" : str(repair, "status"));
			row.addProperty("reply_count", String.valueOf(repair.getAsJsonArray("reply_list").size()));
			rows.add(row);
		}
		return page(rows, r.intParam("page"), "list");
	}

	/** id; tel (the office), info {content, img1-3, vod, vodurl, ctime, price, status, reply_list}. */
	private JsonObject propertyRepair(Request r) {
		JsonObject repair = store.propertyRepairs.get(r.param("id"));
		if (repair == null) {
			return answer("1", "报修记录不存在");
		}
		JsonObject community = store.community(str(repair, "eid"));
		JsonObject json = answer("0", "ok");
		json.addProperty("tel", community == null ? "" : str(community, "tel"));
		json.add("info", pick(repair, "content", "img1", "img2", "img3", "vod", "vodurl", "ctime", "price", "status"));
		json.getAsJsonObject("info").add("reply_list", repair.get("reply_list").deepCopy());
		return json;
	}

	/** id, mid, content; a reply to an open repair. */
	private JsonObject replyPropertyRepair(Request r) {
		JsonObject repair = store.propertyRepairs.get(r.param("id"));
		Member m = store.member(r.intParam("mid"));
		if (repair == null || m == null) {
			return answer("1", "报修记录不存在");
		}
		if ("3".equals(str(repair, "status"))) {
			return answer("1", "该报修已关闭，不能再回复");
		}
		if (r.param("content").isEmpty()) {
			return answer("1", "请输入回复内容");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("nickname", m.nickname);
		reply.addProperty("s_comface", m.s_comface);
		reply.addProperty("content", r.param("content"));
		reply.addProperty("ctime", String.valueOf(now()));
		repair.getAsJsonArray("reply_list").add(reply);
		return answer("0", "回复成功");
	}

	/** id; the repair is closed ("3"). */
	private JsonObject closePropertyRepair(Request r) {
		JsonObject repair = store.propertyRepairs.get(r.param("id"));
		if (repair == null) {
			return answer("1", "报修记录不存在");
		}
		if ("3".equals(str(repair, "status"))) {
			return answer("1", "该报修已关闭");
		}
		repair.addProperty("status", "3");
		return answer("0", "报修已关闭");
	}

	// ---------- online repairs (OnlineRepairsActivity, OnlineRepairsListActivity, TouSuDetailActivity) ----------

	/** eid, mid, typeid, content, picture, picture2-4; kept as a suggestion of that type. */
	private JsonObject submitOnlineRepair(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (r.param("content").isEmpty()) {
			return answer("1", "请填写要维修的项目");
		}
		JsonObject repair = record(store.onlineRepairs, m, r, "eid", "typeid", "content");
		repair.addProperty("createtime", now());
		String big = r.files.containsKey("picture") ? r.files.get("picture") : "";
		repair.addProperty("b_picture", big);
		repair.addProperty("m_picture", big);
		repair.addProperty("s_picture", big);
		for (int i = 2; i <= 4; i++) {
			repair.addProperty("picture" + i, r.files.containsKey("picture" + i) ? r.files.get("picture" + i) : "");
		}
		repair.addProperty("nickname", m.nickname);
		repair.addProperty("s_comface", m.s_comface);
		repair.addProperty("isreply", 0);
		repair.add("reviews", new JsonArray());
		return answer("0", "提交成功");
	}

	/** eid, mid, typeid; sugList, the member's repairs of that type newest first, and m_pricesheet. */
	private JsonObject onlineRepairs(Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject repair : mine(store.onlineRepairs, r.param("mid"))) {
			if (str(repair, "eid").equals(r.param("eid")) && str(repair, "typeid").equals(r.param("typeid"))) {
				JsonObject row = pick(repair, "content", "b_picture", "m_picture", "s_picture", "picture2", "picture3", "picture4",
						"nickname", "s_comface");
				for (String key : new String[] {"id", "eid", "mid", "typeid", "createtime", "isreply"}) {
					row.addProperty(key, repair.get(key).getAsLong());
				}
				row.addProperty("review", repair.getAsJsonArray("reviews").size());
				list.add(row);
			}
		}
		JsonObject community = store.community(r.param("eid"));
		JsonObject json = answer("0", "ok");
		json.add("sugList", list);
		json.addProperty("m_pricesheet", community == null ? "" : str(community, "pricesheet"));
		return json;
	}

	/** eid, mid, rvtype ("suggest": an online repair), cid, content; a follow-up on the member's online repair. */
	private JsonObject followUpOnlineRepair(Request r) {
		JsonObject repair = "suggest".equals(r.param("rvtype")) ? store.onlineRepairs.get(r.param("cid")) : null;
		Member m = store.member(r.intParam("mid"));
		if (repair == null || m == null) {
			return answer("1", "报修记录不存在");
		}
		if (r.param("content").isEmpty()) {
			return answer("1", "请填写追问内容");
		}
		JsonObject review = new JsonObject();
		review.addProperty("id", store.nextRecordId++);
		review.addProperty("mid", m.id);
		review.addProperty("content", r.param("content"));
		review.addProperty("nickname", m.nickname);
		review.addProperty("s_comface", m.s_comface);
		review.addProperty("createtime", now());
		review.addProperty("type", 0);
		repair.getAsJsonArray("reviews").add(review);
		return answer("0", "追问成功");
	}

	/** TouSuDetailActivity's delete: id (the follow-up), rvtype ("suggest"), cid (the online repair), mid2; only the member's own goes. */
	private JsonObject deleteFollowUp(Request r) {
		JsonObject repair = "suggest".equals(r.param("rvtype")) ? store.onlineRepairs.get(r.param("cid")) : null;
		Member m = store.member(r.intParam("mid2"));
		JsonArray reviews = repair == null ? new JsonArray() : repair.getAsJsonArray("reviews");
		for (int i = 0; i < reviews.size(); i++) {
			JsonObject review = reviews.get(i).getAsJsonObject();
			if (str(review, "id").equals(r.param("id"))) {
				if (m == null || review.get("mid").getAsInt() != m.id) {
					return answer("1", "只能删除自己的追问");
				}
				reviews.remove(i);
				return answer("0", "删除成功");
			}
		}
		return answer("1", "追问不存在");
	}

	/** rvtype ("suggest"), cid, curpage (from 1); revList (newest first) and totalPage. */
	private JsonObject onlineRepairFollowUps(Request r) {
		JsonObject repair = "suggest".equals(r.param("rvtype")) ? store.onlineRepairs.get(r.param("cid")) : null;
		if (repair == null) {
			JsonObject json = answer("1", "报修记录不存在");
			json.addProperty("totalPage", 0);
			return json;
		}
		List<JsonObject> reviews = new ArrayList<JsonObject>();
		for (JsonElement e : repair.getAsJsonArray("reviews")) {
			reviews.add(e.getAsJsonObject());
		}
		Collections.reverse(reviews);
		int page = Math.max(1, r.intParam("curpage"));
		JsonObject json = page(reviews, page - 1, "revList");
		json.addProperty("totalPage", (reviews.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		return json;
	}

	/** id; the member takes the repair off the list. */
	private JsonObject deleteOnlineRepair(Request r) {
		return store.onlineRepairs.remove(r.param("id")) == null ? answer("1", "报修记录不存在") : answer("0", "删除成功");
	}

	/** id, grade; once for each repair. */
	private JsonObject rateOnlineRepair(Request r) {
		if (!store.onlineRepairs.containsKey(r.param("id"))) {
			return answer("1", "报修记录不存在");
		}
		return rate("repair:" + r.param("id"), r.param("grade"));
	}

	// ---------- consultations (OnlineConsultationActivity, OnlineConsultationDetailActivity, RateServiceActivity) ----------

	/** mid, govid; volist [{id, content, createtime, state, picurl, govid}], the member's questions to that office. */
	private JsonObject consultations(Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject q : mine(store.consultations, r.param("mid"))) {
			if (str(q, "govid").equals(r.param("govid"))) {
				list.add(pick(q, "id", "content", "createtime", "state", "picurl", "govid"));
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", list);
		return json;
	}

	/** mid, gov_id, content, picurl (a picture); a new question, waiting ("0"). */
	private JsonObject addConsultation(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (r.param("gov_id").isEmpty() || r.param("content").isEmpty()) {
			return answer("1", "请填写要咨询的问题");
		}
		JsonObject q = record(store.consultations, m, r, "content");
		q.addProperty("govid", r.param("gov_id"));
		q.addProperty("createtime", String.valueOf(now()));
		q.addProperty("state", "0");
		q.addProperty("picurl", r.files.containsKey("picurl") ? r.files.get("picurl") : "");
		q.add("answers", new JsonArray());
		return answer("0", "提交成功");
	}

	/** id; volist [{name, content, createtime, mypic}], the follow-ups in order. */
	private JsonObject consultationFollowUps(Request r) {
		JsonObject q = store.consultations.get(r.param("id"));
		if (q == null) {
			return answer("1", "问题不存在");
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", q.get("answers").deepCopy());
		return json;
	}

	/** gov_id, mid, gmid, content; a follow-up on an open question. */
	private JsonObject followUpConsultation(Request r) {
		JsonObject q = store.consultations.get(r.param("gmid"));
		Member m = store.member(r.intParam("mid"));
		if (q == null || m == null) {
			return answer("1", "问题不存在");
		}
		if ("2".equals(str(q, "state"))) {
			return answer("1", "该问题已关闭");
		}
		if (r.param("content").isEmpty()) {
			return answer("1", "请填写要咨询的问题");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("name", m.nickname);
		answer.addProperty("content", r.param("content"));
		answer.addProperty("createtime", String.valueOf(now()));
		answer.addProperty("mypic", m.s_comface);
		q.getAsJsonArray("answers").add(answer);
		return answer("0", "追问成功");
	}

	/** gmid; the question is closed ("2"). */
	private JsonObject closeConsultation(Request r) {
		JsonObject q = store.consultations.get(r.param("gmid"));
		if (q == null) {
			return answer("1", "问题不存在");
		}
		if ("2".equals(str(q, "state"))) {
			return answer("1", "该问题已关闭");
		}
		q.addProperty("state", "2");
		return answer("0", "问题已关闭");
	}

	/** gmid, pingfen; a closed question is rated once. */
	private JsonObject rateConsultation(Request r) {
		JsonObject q = store.consultations.get(r.param("gmid"));
		if (q == null || !"2".equals(str(q, "state"))) {
			return answer("1", "问题关闭后才能评分");
		}
		return rate("gov:" + r.param("gmid"), r.param("pingfen"));
	}

	/** mid, manage_id, pingfen; each member rates a manager once. */
	private JsonObject rateManager(Request r) {
		if (store.member(r.intParam("mid")) == null || r.param("manage_id").isEmpty()) {
			return answer("1", "评分失败");
		}
		return rate("manager:" + r.param("manage_id") + ":" + r.param("mid"), r.param("pingfen"));
	}

	// ---------- shapes ----------

	private JsonObject rate(String key, String score) {
		double value;
		try {
			value = Double.parseDouble(score);
		} catch (NumberFormatException e) {
			value = 0;
		}
		if (value <= 0 || value > 5) {
			return answer("1", "请打分");
		}
		if (store.ratings.containsKey(key)) {
			return answer("402", "不能重复评分");
		}
		store.ratings.put(key, score);
		return answer("0", "评分成功");
	}

	/** A new record of the member with the request's values under those keys, an id and ctime. */
	private JsonObject record(Map<String, JsonObject> records, Member m, Request r, String... keys) {
		JsonObject record = new JsonObject();
		String id = String.valueOf(store.nextRecordId++);
		record.addProperty("id", id);
		record.addProperty("mid", String.valueOf(m.id));
		record.addProperty("ctime", String.valueOf(now()));
		for (String key : keys) {
			record.addProperty(key, r.param(key));
		}
		records.put(id, record);
		return record;
	}

	/** The member's records, newest first. */
	private static List<JsonObject> mine(Map<String, JsonObject> records, String mid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject record : records.values()) {
			if (str(record, "mid").equals(mid)) {
				list.add(0, record);
			}
		}
		return list;
	}

	/** That page (from 0) under key; status "1" when it holds nothing. */
	private static JsonObject page(List<JsonObject> rows, int page, String key) {
		int from = Math.max(0, page) * PAGE_SIZE;
		if (from >= rows.size()) {
			return answer("1", "没有更多数据");
		}
		JsonArray list = new JsonArray();
		for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))) {
			list.add(row.deepCopy());
		}
		JsonObject json = answer("0", "ok");
		json.add(key, list);
		return json;
	}

	private static JsonObject pick(JsonObject source, String... keys) {
		JsonObject json = new JsonObject();
		for (String key : keys) {
			json.addProperty(key, str(source, key));
		}
		return json;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
