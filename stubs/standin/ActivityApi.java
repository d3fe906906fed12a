// Stand-in for the app's backend, part of the backend stand-in: the city's local activities (discover, by category, more, detail), liking, reminders, applying, and the member's activities; the home's 社区活动 page, which offers the group buys.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Activities are the operator's seeds "activities" (id, cid: the category of "activity_classes",
 * city, title, img1, img2, from: the organiser, address, date: the time of day, starts and ends in
 * days from today, content, baoming "1": takes applications, guanzhu "1": takes reminders, tid "2":
 * sold as the mall's goods pid, is_top, posted: days ago). finishdate is the days left, "0" once it
 * has ended; an ended activity takes no applications nor reminders. zan counts the members' likes,
 * can the people of the applications kept. Success is status "0".
 */
final class ActivityApi {

	private static final int PAGE_SIZE = 10;
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

	private final Store store;

	private ActivityApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		ActivityApi api = new ActivityApi(server.store);
		server.add("url_get_cityactlist", api::discover);
		server.add("list_activity", api::byCategory);
		server.add("more_activity", api::more);
		server.add("detail_activity", api::detail);
		server.add("zan_activity", api::zan);
		server.add("remind_activity", api::remind);
		server.add("baoming_activity", api::apply);
		server.add("apply_activity", api::applied);
		server.add("delete_apply_activity", api::deleteApplication);
		server.add("remind_activity_list", api::reminded);
		server.add("delete_remind_activity", api::deleteReminder);
		server.add("html5/app/activity.html", api::page);
	}

	/** The home's and the steward hub's 社区活动 page (a module of "homeModules": html5/app/activity.html?eid=; of "steward_modules": ?mid=): the community's city's activities not ended, the top ones first, then the group buys (GroupBuyApi). */
	private JsonObject page(Request r) {
		StringBuilder body = new StringBuilder();
		for (JsonObject a : inCity(r, null)) {
			if (finishdate(a) > 0) {
				body.append("<h4>").append(BackendServer.escape(str(a, "title"))).append("</h4><p>")
						.append(LocalDate.now().plusDays(days(a, "starts")).format(DAY)).append("—").append(LocalDate.now().plusDays(days(a, "ends")).format(DAY))
						.append(" ").append(BackendServer.escape(str(a, "date"))).append("</p><p>").append(BackendServer.escape(str(a, "address") + "（" + str(a, "from") + "）")).append("</p>");
			}
		}
		return BackendServer.page("社区活动", (body.length() == 0 ? "<p>暂无活动</p>" : body.toString()) + GroupBuyApi.offers(store));
	}

	/** The city the request names, else that of its community (eid, teid), else that of the member's (the steward hub's 社区活动: mid). */
	private String city(Request r) {
		if (!r.param("city").isEmpty()) {
			return r.param("city");
		}
		String eid = r.param("eid").isEmpty() ? r.param("teid") : r.param("eid");
		JsonObject c = store.community(eid.isEmpty() && store.memberOf(r) != null ? store.memberOf(r).cureid : eid);
		return c == null ? "" : str(c, "city");
	}

	/** The city's activities (of the category, when one is given), the top ones first. */
	private List<JsonObject> inCity(Request r, String cid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String top : new String[] {"1", "0"}) {
			for (JsonElement seed : store.seeds("activities")) {
				JsonObject a = seed.getAsJsonObject();
				if (top.equals(str(a, "is_top")) && Store.sameCity(city(r), a)
						&& (cid == null || cid.equals(str(a, "cid")))) {
					list.add(a);
				}
			}
		}
		return list;
	}

	private JsonObject activity(String id) {
		for (JsonElement seed : store.seeds("activities")) {
			if (str(seed.getAsJsonObject(), "id").equals(id)) {
				return seed.getAsJsonObject();
			}
		}
		return null;
	}

	private String className(String cid) {
		for (JsonElement c : store.seeds("activity_classes")) {
			if (str(c.getAsJsonObject(), "id").equals(cid)) {
				return str(c.getAsJsonObject(), "title");
			}
		}
		return "";
	}

	private static int days(JsonObject a, String key) {
		return a.get(key).getAsInt();
	}

	private static int finishdate(JsonObject a) {
		return Math.max(0, days(a, "ends"));
	}

	private int applied(String qid) {
		int people = 0;
		for (JsonObject application : store.activityApplications) {
			if (str(application, "qid").equals(qid)) {
				people += Integer.parseInt(str(application, "num"));
			}
		}
		return people;
	}

	private int zans(String qid) {
		int n = 0;
		for (String zan : store.activityZans) {
			n += zan.startsWith(qid + ":") ? 1 : 0;
		}
		return n;
	}

	/** A row as the lists read it (JsonUtils.parseActivityJson, parseMyActivityJson). */
	private JsonObject row(JsonObject a, Member m) {
		JsonObject row = new JsonObject();
		for (String key : new String[] {"id", "cid", "title", "img1", "img2", "address", "date", "is_top"}) {
			row.addProperty(key, str(a, key));
		}
		row.addProperty("startdate", LocalDate.now().plusDays(days(a, "starts")).format(DAY));
		row.addProperty("enddate", LocalDate.now().plusDays(days(a, "ends")).format(DAY));
		row.addProperty("finishdate", finishdate(a));
		row.addProperty("zan", String.valueOf(zans(str(a, "id"))));
		row.addProperty("can", String.valueOf(applied(str(a, "id"))));
		row.addProperty("mid", m == null ? "" : String.valueOf(m.id));
		return row;
	}

	private static JsonArray page(List<JsonObject> rows, int page) {
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, page) * PAGE_SIZE; i < rows.size() && out.size() < PAGE_SIZE; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private Member member(Request r) {
		Member m = store.member(r.intParam("mid"));
		return m != null ? m : store.member(r.intParam("mid2"));
	}

	/** DiscoveryActivity: city, page; data [{id, title, img1, createtime}], status "1" past the last page. */
	private JsonObject discover(Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : inCity(r, null)) {
			JsonObject row = new JsonObject();
			row.addProperty("id", str(a, "id"));
			row.addProperty("title", str(a, "title"));
			row.addProperty("img1", str(a, "img1"));
			row.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000 - days(a, "posted") * 86400L));
			rows.add(row);
		}
		JsonArray data = page(rows, r.intParam("page"));
		JsonObject json = answer(data.size() == 0 ? "1" : "0", data.size() == 0 ? "暂无活动" : "ok");
		json.add("data", data);
		return json;
	}

	/** LocalCityActivity: eid, city; list [{id, title, list: its first three activities}] of the categories that have any. */
	private JsonObject byCategory(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement c : store.seeds("activity_classes")) {
			JsonArray activities = new JsonArray();
			for (JsonObject a : inCity(r, str(c.getAsJsonObject(), "id"))) {
				if (activities.size() < 3) {
					activities.add(row(a, member(r)));
				}
			}
			if (activities.size() > 0) {
				JsonObject category = c.getAsJsonObject().deepCopy();
				category.add("list", activities);
				list.add(category);
			}
		}
		JsonObject json = answer(list.size() == 0 ? "1" : "0", list.size() == 0 ? "本市暂无活动" : "ok");
		json.add("list", list);
		return json;
	}

	/** MoreActivitysActivity: id (the category), page; title, hdlist. */
	private JsonObject more(Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : inCity(r, r.param("id"))) {
			rows.add(row(a, member(r)));
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("title", className(r.param("id")));
		json.add("hdlist", page(rows, r.intParam("page")));
		return json;
	}

	/** ActivityDetailActivity: id, mid; detail with the member's yi_zan, yi_remind, yi_baoming. */
	private JsonObject detail(Request r) {
		JsonObject a = activity(r.param("id"));
		if (a == null) {
			return answer("1", "活动不存在");
		}
		Member m = member(r);
		String key = str(a, "id") + ":" + (m == null ? "" : m.id);
		JsonObject detail = row(a, m);
		detail.addProperty("classname", className(str(a, "cid")));
		detail.addProperty("can_x", applied(str(a, "id")) + "人已报名");
		detail.addProperty("from", str(a, "from"));
		detail.addProperty("hd_content", str(a, "content"));
		detail.addProperty("tid", str(a, "tid"));
		detail.addProperty("pid", str(a, "pid"));
		boolean open = finishdate(a) > 0;
		detail.addProperty("is_baoming", open && "1".equals(str(a, "baoming")) ? "1" : "0");
		detail.addProperty("is_guanzhu", open && "1".equals(str(a, "guanzhu")) ? "1" : "0");
		detail.addProperty("yi_zan", store.activityZans.contains(key) ? "1" : "0");
		detail.addProperty("yi_remind", store.activityReminders.contains(key) ? "1" : "0");
		detail.addProperty("yi_baoming", application(str(a, "id"), m) != null ? "1" : "0");
		JsonObject json = answer("0", "ok");
		json.add("detail", detail);
		return json;
	}

	private JsonObject application(String qid, Member m) {
		for (JsonObject application : store.activityApplications) {
			if (m != null && str(application, "qid").equals(qid) && str(application, "mid").equals(String.valueOf(m.id))) {
				return application;
			}
		}
		return null;
	}

	/** ActivityDetailActivity: mid, qid; once a member. */
	private JsonObject zan(Request r) {
		Member m = member(r);
		JsonObject a = activity(r.param("qid"));
		if (m == null || a == null) {
			return answer("1", m == null ? "请先登录" : "活动不存在");
		}
		return store.activityZans.add(str(a, "id") + ":" + m.id) ? answer("0", "点赞成功") : answer("1", "您已点过赞");
	}

	/** ActivityDetailActivity: mid, qid; while the activity takes reminders. */
	private JsonObject remind(Request r) {
		Member m = member(r);
		JsonObject a = activity(r.param("qid"));
		if (m == null || a == null) {
			return answer("1", m == null ? "请先登录" : "活动不存在");
		}
		if (!"1".equals(str(a, "guanzhu")) || finishdate(a) == 0) {
			return answer("1", "该活动不能设置提醒");
		}
		return store.activityReminders.add(str(a, "id") + ":" + m.id) ? answer("0", "设置提醒成功，活动开始前将提醒您") : answer("1", "您已设置提醒");
	}

	/** IApplyActivity: mid, qid, name, phone, num, remark; once a member, while the activity takes applications. */
	private JsonObject apply(Request r) {
		Member m = member(r);
		JsonObject a = activity(r.param("qid"));
		if (m == null || a == null) {
			return answer("1", m == null ? "请先登录" : "活动不存在");
		}
		if (!"1".equals(str(a, "baoming")) || finishdate(a) == 0) {
			return answer("1", "该活动已停止报名");
		}
		if (r.param("name").isEmpty() || !r.param("phone").matches("1\\d{10}") || !r.param("num").matches("[1-9]\\d{0,2}")) {
			return answer("1", "请填写联系人、手机号和人数");
		}
		if (application(str(a, "id"), m) != null) {
			return answer("1", "您已报名");
		}
		JsonObject application = new JsonObject();
		application.addProperty("qid", str(a, "id"));
		application.addProperty("mid", String.valueOf(m.id));
		for (String key : new String[] {"name", "phone", "num", "remark"}) {
			application.addProperty(key, r.param(key));
		}
		application.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		store.activityApplications.add(application);
		return answer("0", "报名成功");
	}

	/** ApplyActivityFragment: mid, page; hdlist of the activities the member applied for, the latest first. */
	private JsonObject applied(Request r) {
		Member m = member(r);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = store.activityApplications.size() - 1; m != null && i >= 0; i--) {
			JsonObject application = store.activityApplications.get(i);
			if (str(application, "mid").equals(String.valueOf(m.id))) {
				rows.add(row(activity(str(application, "qid")), m));
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("hdlist", page(rows, r.intParam("page")));
		return json;
	}

	/** ApplyActivityFragment: mid, qid; withdraws the member's application. */
	private JsonObject deleteApplication(Request r) {
		JsonObject application = application(r.param("qid"), member(r));
		if (application == null) {
			return answer("1", "没有这条报名");
		}
		store.activityApplications.remove(application);
		return answer("0", "删除成功");
	}

	/** RemindActivityFragment: mid, page; title, hdlist of the activities the member set reminders for. */
	private JsonObject reminded(Request r) {
		Member m = member(r);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (String key : store.activityReminders) {
			if (m != null && key.endsWith(":" + m.id)) {
				rows.add(row(activity(key.substring(0, key.indexOf(':'))), m));
			}
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("title", "同城活动");
		json.add("hdlist", page(rows, r.intParam("page")));
		return json;
	}

	/** RemindActivityFragment: mid, qid. */
	private JsonObject deleteReminder(Request r) {
		Member m = member(r);
		for (Iterator<String> it = store.activityReminders.iterator(); m != null && it.hasNext();) {
			if (it.next().equals(r.param("qid") + ":" + m.id)) {
				it.remove();
				return answer("0", "已取消提醒");
			}
		}
		return answer("1", "没有这条提醒");
	}
}
