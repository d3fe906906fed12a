// Stand-in for the app's backend, part of the backend stand-in: the neighbours of a member: those it reminds (follows) with their remark names, its fans, its blacklist, the community's neighbours nearest first, searching one by neighbour number, phone or nickname, a neighbour's page with its latest post and its posts (from PostApi's Store.posts), and a member's information with its pictures.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * A member's neighbour number (snsid) is 100000 + its id. Reminding (following) a neighbour is kept in
 * Store.neighborFollows {my, friend, remark, fan_seen}, blacklisting in Store.neighborBlacks {my, black,
 * is_report, report_reason}, member ids as text; one takes the other back. Lists are ten a page (page from 0);
 * a page with nothing on it answers status "1".
 */
final class NeighborApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private NeighborApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		NeighborApi api = new NeighborApi(server.store);
		server.add("my_neighbor_list", api::mine);
		server.add("near_neighbor_list_url", api::near);
		server.add("search_neighbor_url", api::search);
		server.add("my_neighbor_fans_list_url", api::fans);
		server.add("my_blacklist_url", api::blacklist);
		server.add("my_remind_neighbor_url", api::reminded);
		server.add("add_neighbor_remind_url", api::remind);
		server.add("url_add_remind", api::remindMember);
		server.add("cancel_from_remind_list_url", api::cancelRemind);
		server.add("add_to_blacklist_url", api::block);
		server.add("cancel_from_blacklist_url", api::cancelBlock);
		server.add("add_neighbor_remark_url", api::remark);
		server.add("neighbor_personal_info_url", api::personalInfo);
		server.add("neighbor_personal_dynamic_list_url", api::posts);
		server.add("mainmineinfo", api::memberInfo);
	}

	static String snsid(Member m) {
		return String.valueOf(100000 + m.id);
	}

	private Member bySnsid(String snsid) {
		try {
			return store.member(Integer.parseInt(snsid) - 100000);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static JsonObject find(List<JsonObject> records, String key, Member my, Member other) {
		for (JsonObject record : records) {
			if (str(record, "my").equals(String.valueOf(my.id)) && str(record, key).equals(String.valueOf(other.id))) {
				return record;
			}
		}
		return null;
	}

	/** The fields every neighbour row reads, under both spellings of the owner flag. */
	private JsonObject row(Member m) {
		JsonObject row = new JsonObject();
		String owner = "1".equals(store.ownerState(m, m.cureid)) ? "1" : "0";
		row.addProperty("mid", String.valueOf(m.id));
		row.addProperty("member_id", String.valueOf(m.id));
		row.addProperty("nickname", m.nickname);
		row.addProperty("snsid", snsid(m));
		row.addProperty("m_comface", m.m_comface);
		row.addProperty("is_yezhu", owner);
		row.addProperty("isyezhu", owner);
		row.addProperty("rank", "1");
		row.addProperty("score", String.valueOf(m.points));
		row.addProperty("guanjialevel", "1");
		return row;
	}

	private static JsonObject page(List<JsonObject> rows, int page) {
		int from = page * PAGE_SIZE;
		if (from >= rows.size()) {
			return answer("1", "没有更多数据");
		}
		JsonArray volist = new JsonArray();
		rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)).forEach(volist::add);
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** MyNeighborActivity: mid2, my_snsid; the neighbours the member reminds, newfans: fans not seen in the fans list yet. */
	private JsonObject mine(Request r) {
		Member m = store.member(r.intParam("mid2"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray volist = new JsonArray();
		int newFans = 0;
		for (JsonObject f : store.neighborFollows) {
			Member friend = store.member(Integer.parseInt(str(f, "friend")));
			if (str(f, "my").equals(String.valueOf(m.id))) {
				JsonObject row = row(friend);
				if (!str(f, "remark").isEmpty()) {
					row.addProperty("nickname", str(f, "remark"));
				}
				volist.add(row);
			} else if (friend == m && !f.get("fan_seen").getAsBoolean()) {
				newFans++;
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		json.addProperty("newfans", String.valueOf(newFans));
		return json;
	}

	/** NearNeighborActivity: eid, mid, lat, lng, page; the community's other members not blacklisted, the nearest first, then the newest. */
	private JsonObject near(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		double lat = number(r.param("lat"));
		double lng = number(r.param("lng"));
		List<Member> near = new ArrayList<Member>();
		for (Member other : store.members.values()) {
			if (other != m && other.cureid.equals(r.param("eid")) && find(store.neighborBlacks, "black", m, other) == null) {
				near.add(0, other);
			}
		}
		near.sort(Comparator.comparingDouble(o -> distanceKm(lat, lng, o)));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (Member other : near) {
			JsonObject row = row(other);
			double km = distanceKm(lat, lng, other);
			row.addProperty("distance", km == Double.MAX_VALUE ? "" : String.format("%.1fkm", km));
			rows.add(row);
		}
		return page(rows, r.intParam("page"));
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double distanceKm(double lat, double lng, Member m) {
		if (m.lat.isEmpty() || m.lng.isEmpty()) {
			return Double.MAX_VALUE;
		}
		double dLat = Math.toRadians(number(m.lat) - lat);
		double dLng = Math.toRadians(number(m.lng) - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(number(m.lat))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** NeighborSearchActivity: search (a neighbour number, a phone or part of a nickname); "1" when no member matches. */
	private JsonObject search(Request r) {
		String search = r.param("search");
		JsonArray volist = new JsonArray();
		for (Member other : store.members.values()) {
			if (snsid(other).equals(search) || other.userid.equals(search)
					|| !other.nickname.isEmpty() && other.nickname.contains(search)) {
				JsonObject row = row(other);
				row.addProperty("id", String.valueOf(other.id));
				volist.add(row);
			}
		}
		if (volist.size() == 0) {
			return answer("1", "没有找到该邻居");
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** A follow or block record as the lists read it: the other member's row under its snsid key, my_snsid the follower. */
	private JsonObject relation(JsonObject record, String key, Member my, Member other, boolean fan) {
		JsonObject row = row(other);
		row.addProperty("id", str(record, "id"));
		row.addProperty("my_snsid", snsid(fan ? other : my));
		row.addProperty(key, snsid(fan ? my : other));
		row.addProperty("remark", str(record, "remark"));
		row.addProperty("updatetime", str(record, "time"));
		return row;
	}

	/** FansNeighborActivity: my_snsid, password, page; the members who remind this one, ismyfriend and ismyblack of each. */
	private JsonObject fans(Request r) {
		Member m = bySnsid(r.param("my_snsid"));
		if (m == null || !m.password.equals(r.param("password"))) {
			return answer("2", "请先登录");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject f : store.neighborFollows) {
			if (str(f, "friend").equals(String.valueOf(m.id))) {
				Member fan = store.member(Integer.parseInt(str(f, "my")));
				JsonObject row = relation(f, "friend_snsid", m, fan, true);
				row.addProperty("remark", "");
				row.addProperty("ismyfriend", find(store.neighborFollows, "friend", m, fan) != null ? "1" : "0");
				row.addProperty("ismyblack", find(store.neighborBlacks, "black", m, fan) != null ? "1" : "0");
				rows.add(row);
				f.addProperty("fan_seen", true);
			}
		}
		return page(rows, r.intParam("page"));
	}

	/** BlackListActivity: snsid, password, page. */
	private JsonObject blacklist(Request r) {
		return listOf(r, store.neighborBlacks, "black", "black_snsid");
	}

	/** MyRemindNeighborActivity: snsid, password, page; the neighbours reminded, with their remark names. */
	private JsonObject reminded(Request r) {
		return listOf(r, store.neighborFollows, "friend", "friend_snsid");
	}

	private JsonObject listOf(Request r, List<JsonObject> records, String key, String snsidKey) {
		Member m = bySnsid(r.param("snsid"));
		if (m == null || !m.password.equals(r.param("password"))) {
			return answer("2", "请先登录");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			if (str(record, "my").equals(String.valueOf(m.id))) {
				JsonObject row = relation(record, snsidKey, m, store.member(Integer.parseInt(str(record, key))), false);
				row.addProperty("is_report", str(record, "is_report"));
				row.addProperty("report_reason", str(record, "report_reason"));
				rows.add(row);
			}
		}
		return page(rows, r.intParam("page"));
	}

	/** The member asking (my_snsid, checked against mid2 and the password when asked) and the other member; null answers. */
	private JsonObject refusal(Member m, Member other, Request r, boolean password) {
		if (m == null || m.id != r.intParam("mid2") || password && !m.password.equals(r.param("password"))) {
			return answer("2", "请先登录");
		}
		if (other == null) {
			return answer("1", "该邻居不存在");
		}
		if (other == m) {
			return answer("1", "不能对自己操作");
		}
		return null;
	}

	/** NeighborPersonalInfoActivity: my_snsid, friend_snsid, password; taking the neighbour off the blacklist. */
	private JsonObject remind(Request r) {
		return follow(bySnsid(r.param("my_snsid")), bySnsid(r.param("friend_snsid")), r);
	}

	/** UserInformationActivity: mid (the member shown), my_snsid, password. */
	private JsonObject remindMember(Request r) {
		return follow(bySnsid(r.param("my_snsid")), store.member(r.intParam("mid")), r);
	}

	private JsonObject follow(Member m, Member friend, Request r) {
		JsonObject refusal = refusal(m, friend, r, true);
		if (refusal != null) {
			return refusal;
		}
		if (find(store.neighborFollows, "friend", m, friend) != null) {
			return answer("1", "已经提醒过Ta了");
		}
		store.neighborBlacks.remove(find(store.neighborBlacks, "black", m, friend));
		JsonObject f = record(m, "friend", friend);
		f.addProperty("remark", "");
		f.addProperty("fan_seen", false);
		store.neighborFollows.add(f);
		return answer("0", "提醒成功");
	}

	private JsonObject record(Member m, String key, Member other) {
		JsonObject record = new JsonObject();
		record.addProperty("id", String.valueOf(store.nextNeighborRecordId++));
		record.addProperty("my", String.valueOf(m.id));
		record.addProperty(key, String.valueOf(other.id));
		record.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
		return record;
	}

	/** RemindNeighborAdapter: my_snsid, friend_snsid, password. */
	private JsonObject cancelRemind(Request r) {
		Member m = bySnsid(r.param("my_snsid"));
		Member friend = bySnsid(r.param("friend_snsid"));
		JsonObject refusal = refusal(m, friend, r, true);
		if (refusal != null) {
			return refusal;
		}
		return store.neighborFollows.remove(find(store.neighborFollows, "friend", m, friend))
				? answer("0", "取消成功") : answer("1", "没有提醒过Ta");
	}

	/** NeighborPersonalInfoActivity: my_snsid, black_snsid, password, is_report ("1" with its report_reason); stops reminding. */
	private JsonObject block(Request r) {
		Member m = bySnsid(r.param("my_snsid"));
		Member black = bySnsid(r.param("black_snsid"));
		JsonObject refusal = refusal(m, black, r, true);
		if (refusal != null) {
			return refusal;
		}
		if ("1".equals(r.param("is_report")) && r.param("report_reason").trim().isEmpty()) {
			return answer("1", "请输入举报的理由");
		}
		if (find(store.neighborBlacks, "black", m, black) != null) {
			return answer("1", "已经加入黑名单");
		}
		store.neighborFollows.remove(find(store.neighborFollows, "friend", m, black));
		JsonObject b = record(m, "black", black);
		b.addProperty("is_report", r.param("is_report"));
		b.addProperty("report_reason", r.param("report_reason"));
		store.neighborBlacks.add(b);
		return answer("0", "加入黑名单成功");
	}

	/** BlacklistAdapter: my_snsid, black_snsid (its password is encrypted once more, so it is not compared). */
	private JsonObject cancelBlock(Request r) {
		Member m = bySnsid(r.param("my_snsid"));
		Member black = bySnsid(r.param("black_snsid"));
		JsonObject refusal = refusal(m, black, r, false);
		if (refusal != null) {
			return refusal;
		}
		return store.neighborBlacks.remove(find(store.neighborBlacks, "black", m, black))
				? answer("0", "移出成功") : answer("1", "不在黑名单中");
	}

	/** RemarkNameActivity: my_snsid, friend_snsid, remark; only a reminded neighbour gets one. */
	private JsonObject remark(Request r) {
		Member m = bySnsid(r.param("my_snsid"));
		Member friend = bySnsid(r.param("friend_snsid"));
		JsonObject refusal = refusal(m, friend, r, false);
		if (refusal != null) {
			return refusal;
		}
		JsonObject f = find(store.neighborFollows, "friend", m, friend);
		if (f == null || r.param("remark").trim().isEmpty()) {
			return answer("1", "请先提醒Ta");
		}
		f.addProperty("remark", r.param("remark"));
		return answer("0", "保存成功");
	}

	private List<JsonObject> postsOf(Member m) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : store.posts) {
			if (str(p, "mid").equals(String.valueOf(m.id))) {
				list.add(0, p);
			}
		}
		return list;
	}

	/** NeighborPersonalInfoActivity: my_snsid, friend_snsid; vo (the profile and the relation), pic, trend (the latest post). */
	private JsonObject personalInfo(Request r) {
		Member m = bySnsid(r.param("my_snsid"));
		Member friend = bySnsid(r.param("friend_snsid"));
		if (m == null || m.id != r.intParam("mid2")) {
			return answer("2", "请先登录");
		}
		if (friend == null) {
			return answer("1", "该邻居不存在");
		}
		JsonObject vo = profile(friend);
		JsonObject f = find(store.neighborFollows, "friend", m, friend);
		List<JsonObject> posts = postsOf(friend);
		vo.addProperty("snsid", snsid(friend));
		vo.addProperty("ismyfriend", f != null ? "1" : "0");
		vo.addProperty("remark", f != null ? str(f, "remark") : "");
		vo.addProperty("ismyblack", find(store.neighborBlacks, "black", m, friend) != null ? "1" : "0");
		vo.addProperty("trendnum", String.valueOf(posts.size()));
		vo.addProperty("f_id", String.valueOf(friend.id));
		vo.addProperty("unread", "0");
		JsonObject json = answer("0", "ok");
		json.add("vo", vo);
		json.add("pic", pics(friend));
		if (!posts.isEmpty()) {
			JsonObject trend = new JsonObject();
			for (String key : new String[] {"title", "content", "img1", "createtime"}) {
				trend.addProperty(key, str(posts.get(0), key));
			}
			json.add("trend", trend);
		}
		return json;
	}

	private static JsonObject profile(Member m) {
		JsonObject vo = new JsonObject();
		vo.addProperty("id", String.valueOf(m.id));
		vo.addProperty("nickname", m.nickname);
		vo.addProperty("sex", m.sex);
		vo.addProperty("m_comface", m.m_comface);
		vo.addProperty("s_comface", m.s_comface);
		vo.addProperty("qianming", m.qianming);
		vo.addProperty("hangye", m.hangye);
		vo.addProperty("xingzuo", m.xingzuo);
		vo.addProperty("qinggan", m.qinggan);
		vo.addProperty("xingqu", m.xingqu);
		vo.addProperty("jiaxiang", "");
		vo.addProperty("shuoming", "");
		vo.addProperty("shouhuo_addr", m.address);
		return vo;
	}

	private static JsonArray pics(Member m) {
		JsonArray pics = new JsonArray();
		for (String path : m.pics) {
			JsonObject pic = new JsonObject();
			pic.addProperty("picurl", path);
			pics.add(pic);
		}
		return pics;
	}

	/** PersonalDynamicActivity: mid, fmid, nextstart; the neighbour's posts, the latest first, with their comment and praise counts. */
	private JsonObject posts(Request r) {
		Member friend = store.member(r.intParam("fmid"));
		if (store.member(r.intParam("mid")) == null || friend == null) {
			return answer("1", "没有更多数据");
		}
		List<JsonObject> posts = postsOf(friend);
		int from = r.intParam("nextstart") * PAGE_SIZE;
		if (from >= posts.size()) {
			return answer("1", "没有更多数据");
		}
		JsonArray list = new JsonArray();
		for (JsonObject p : posts.subList(from, Math.min(posts.size(), from + PAGE_SIZE))) {
			JsonObject item = p.deepCopy();
			item.addProperty("nickname", friend.nickname);
			item.addProperty("s_comface", friend.s_comface);
			item.addProperty("cmtnum", String.valueOf(count(store.postComments, str(p, "id"))));
			item.addProperty("zan", String.valueOf(count(store.postPraises, str(p, "id"))));
			list.add(item);
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("nextstart", r.intParam("nextstart") + 1);
		json.add("list", list);
		return json;
	}

	private static int count(List<JsonObject> records, String qid) {
		int n = 0;
		for (JsonObject record : records) {
			if (str(record, "qid").equals(qid)) {
				n++;
			}
		}
		return n;
	}

	/** UserInformationActivity: me_id (the member shown); vo (its profile) and volist (its pictures). */
	private JsonObject memberInfo(Request r) {
		Member m = store.member(r.intParam("me_id"));
		if (m == null) {
			return answer("1", "该用户不存在");
		}
		JsonObject json = answer("0", "ok");
		json.add("vo", profile(m));
		json.add("volist", pics(m));
		return json;
	}
}
