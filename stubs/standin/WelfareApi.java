// Stand-in for the app's backend, part of the backend stand-in: welfare events (list, detail, reminders, shaking, winners, the member's welfares and their use) and the prizes of shaking a door open with their records.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.HashSet;
import java.util.Set;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Welfare events are the operator's seeds "welfares" (id, title, picture, prince, can_x: how many
 * there are, startdate and enddate in seconds, the supplier's fields, gid: how it is received,
 * learner_times: shakes a member may make a day, win_every). A welfare's stage: "2" before its
 * start, "1" running, "3" shaken out (as many won as can_x), "4" past its end. The rule of the draw:
 * while the welfare runs and has stock, a member's shake wins when it is that member's win_every-th,
 * 2·win_every-th… shake of it; a member wins a welfare once. A win is the member's welfare (a code to
 * show the supplier, valid valid_days from the win) until it is used.
 * <p>
 * Door prizes are the operator's seeds "door_prizes" (prize_name, prize_type goods, voucher or score,
 * prize_val, prize_condition, stock, win_every): an opening uploaded with is_prize "1" wins the first
 * prize in stock whose win_every divides how many such openings the member has uploaded (an opening of a door seeded
 * with draw "0" draws none). An opening that wins nothing shows the member's community's entrance ad (seeds
 * "door_ads"), if it has one. Every member
 * level is 1 (见习管家): the stand-in keeps no points.
 */
final class WelfareApi {

	private static final int PAGE_SIZE = 10;
	private static final String[] FINISH = { "", "进行中", "即将开始", "已抢光", "已结束" };

	private final Store store;

	private final BackendServer server;

	private WelfareApi(BackendServer server) {
		this.store = server.store;
		this.server = server;
	}

	static void register(BackendServer server) {
		WelfareApi api = new WelfareApi(server);
		server.add("url_welfare_list", api::list);
		server.add("url_welfare_detail", api::detail);
		server.add("url_welfare_remind", r -> api.remind(r, true));
		server.add("url_welfare_cancel_notice", r -> api.remind(r, false));
		server.add("url_shake_welfare_result", api::shake);
		server.add("url_welfare_winners_list", api::winners);
		server.add("url_my_welfare_list", api::myList);
		server.add("url_my_welfare_detail", api::myDetail);
		server.add("url_use_welfare", api::use);
		server.add("url_add_open_door_record", api::doorOpened);
		server.add("url_get_prize_record", api::prizeRecords);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static long num(JsonObject json, String key) {
		String value = str(json, key);
		return value.isEmpty() ? 0 : Long.parseLong(value);
	}

	private JsonObject welfare(String id) {
		for (JsonElement seed : store.seeds("welfares")) {
			if (str(seed.getAsJsonObject(), "id").equals(id)) {
				return seed.getAsJsonObject();
			}
		}
		return null;
	}

	private Member member(Request r, String key) {
		Member m = store.member(r.intParam(key));
		return m != null ? m : store.member(r.intParam("mid2"));
	}

	private int wonCount(String wid) {
		int n = 0;
		for (JsonObject win : store.welfareWins) {
			n += str(win, "wid").equals(wid) ? 1 : 0;
		}
		return n;
	}

	private JsonObject winOf(String wid, Member m) {
		for (JsonObject win : store.welfareWins) {
			if (m != null && str(win, "wid").equals(wid) && str(win, "mid").equals(String.valueOf(m.id))) {
				return win;
			}
		}
		return null;
	}

	private int stage(JsonObject w) {
		long now = now();
		if (now < num(w, "startdate")) {
			return 2;
		}
		if (now >= num(w, "enddate")) {
			return 4;
		}
		return wonCount(str(w, "id")) >= num(w, "can_x") ? 3 : 1;
	}

	/** The member's shakes of the welfare: all of them, or today's (China time). */
	private int shakes(String wid, Member m, boolean today) {
		long day = Instant.now().atOffset(ZoneOffset.ofHours(8)).toLocalDate().atStartOfDay().toEpochSecond(ZoneOffset.ofHours(8));
		int n = 0;
		for (JsonObject shake : store.welfareShakes) {
			if (str(shake, "wid").equals(wid) && str(shake, "mid").equals(String.valueOf(m.id)) && (!today || num(shake, "time") >= day)) {
				n++;
			}
		}
		return n;
	}

	/** The welfare as the list and the detail read it, for this member (null: none). */
	private JsonObject state(JsonObject w, Member m) {
		JsonObject json = w.deepCopy();
		String wid = str(w, "id");
		int stage = stage(w);
		long lastWin = num(w, "startdate");
		Set<String> shakers = new HashSet<String>();
		for (JsonObject shake : store.welfareShakes) {
			if (str(shake, "wid").equals(wid)) {
				shakers.add(str(shake, "mid"));
			}
		}
		for (JsonObject win : store.welfareWins) {
			lastWin = str(win, "wid").equals(wid) ? num(win, "time") : lastWin;
		}
		int reminders = 0;
		for (String reminder : store.welfareReminders) {
			reminders += reminder.startsWith(wid + ":") ? 1 : 0;
		}
		json.addProperty("stage", stage);
		json.addProperty("finish", FINISH[stage]);
		json.addProperty("diff", stage == 1 ? num(w, "enddate") - now() : stage == 2 ? num(w, "startdate") - now() : -1);
		json.addProperty("tktime", stage == 3 ? lastWin - num(w, "startdate") : 0);
		json.addProperty("prize_num", String.valueOf(wonCount(wid)));
		json.addProperty("can", String.valueOf(shakers.size()));
		json.addProperty("noti_num", String.valueOf(reminders));
		json.addProperty("is_noti", m != null && store.welfareReminders.contains(wid + ":" + m.id) ? 1 : 0);
		json.addProperty("startrob", str(w, "startdate"));
		json.addProperty("endrob", str(w, "enddate"));
		return json;
	}

	private static JsonObject page(JsonArray all, int page, String key, String empty) {
		JsonArray list = new JsonArray();
		for (int i = page * PAGE_SIZE; i >= 0 && i < all.size() && list.size() < PAGE_SIZE; i++) {
			list.add(all.get(i));
		}
		if (list.size() == 0) {
			return answer("1", empty);
		}
		JsonObject json = answer("0", "ok");
		json.add(key, list);
		return json;
	}

	/** WelfareListActivity: page, city, mid; list of the city's welfares: running and shaken out (one group in the list), coming, over. */
	private JsonObject list(Request r) {
		Member m = member(r, "mid");
		JsonArray all = new JsonArray();
		for (int stage : new int[] { 1, 3, 2, 4 }) {
			for (JsonElement seed : store.seeds("welfares")) {
				JsonObject w = seed.getAsJsonObject();
				boolean inCity = str(w, "city").isEmpty() || r.param("city").isEmpty() || str(w, "city").equals(r.param("city"));
				if (inCity && stage(w) == stage) {
					all.add(state(w, m));
				}
			}
		}
		return page(all, r.intParam("page"), "list", "暂无福利");
	}

	/** The draw's fields for this member: lefttimes today, canshake, tip, is_last, maglevel. */
	private void drawState(JsonObject json, JsonObject w, Member m) {
		int left = (int) Math.max(0, num(w, "learner_times") - shakes(str(w, "id"), m, true));
		boolean won = winOf(str(w, "id"), m) != null;
		boolean can = stage(w) == 1 && left > 0 && !won;
		json.addProperty("lefttimes", left);
		json.addProperty("shaketimes", String.valueOf(left));
		json.addProperty("maglevel", 1);
		json.addProperty("canshake", can ? "1" : "0");
		json.addProperty("tip", won ? "您已摇中此福利，请到我的福利查看" : can ? "您还剩余" + left + "次机会" : "今日摇奖机会已用完");
		json.addProperty("is_last", left == 0 ? "1" : "0");
		json.addProperty("need_score", "0");
		json.addProperty("have_score", "1");
	}

	/** WelfareDetailActivity: id, mid; detail and the member's draw state. */
	private JsonObject detail(Request r) {
		Member m = member(r, "mid");
		JsonObject w = welfare(r.param("id"));
		if (m == null || w == null) {
			return answer("1", m == null ? "请先登录" : "没有这个福利");
		}
		JsonObject json = answer("0", "ok");
		json.add("detail", state(w, m));
		drawState(json, w, m);
		return json;
	}

	/** Reminders of a coming welfare: wid, mid; "1" when already set (or not set, to cancel) or not coming. */
	private JsonObject remind(Request r, boolean set) {
		Member m = member(r, "mid");
		JsonObject w = welfare(r.param("wid"));
		if (m == null || w == null || stage(w) != 2) {
			return answer("1", m == null ? "请先登录" : "此福利不在预告中");
		}
		String key = str(w, "id") + ":" + m.id;
		boolean changed = set ? store.welfareReminders.add(key) : store.welfareReminders.remove(key);
		return changed ? answer("0", set ? "提醒设置成功" : "已取消提醒") : answer("1", set ? "已设置过提醒" : "没有设置提醒");
	}

	/** WelfareDetailActivity, ShakeWelfareActivity: id, mid; "0" a win (id: the member's welfare, is_voucher "1"), "11" refused with msg, else no win. */
	private JsonObject shake(Request r) {
		Member m = member(r, "mid");
		JsonObject w = welfare(r.param("id"));
		if (m == null || w == null) {
			return answer("11", m == null ? "请先登录" : "没有这个福利");
		}
		JsonObject before = new JsonObject();
		drawState(before, w, m);
		if (!"1".equals(str(before, "canshake"))) {
			int stage = stage(w);
			JsonObject refused = answer("11", stage == 2 ? "活动还未开始" : stage == 3 ? "福利已被摇光" : stage == 4 ? "活动已结束" : str(before, "tip"));
			drawState(refused, w, m);
			return refused;
		}
		JsonObject shake = new JsonObject();
		shake.addProperty("wid", str(w, "id"));
		shake.addProperty("mid", String.valueOf(m.id));
		shake.addProperty("time", String.valueOf(now()));
		store.welfareShakes.add(shake);
		boolean wins = shakes(str(w, "id"), m, false) % Math.max(1, num(w, "win_every")) == 0;
		JsonObject json;
		if (wins) {
			JsonObject win = new JsonObject();
			win.addProperty("id", String.valueOf(store.welfareWins.size() + 1));
			win.addProperty("wid", str(w, "id"));
			win.addProperty("mid", String.valueOf(m.id));
			win.addProperty("code", String.format("%04d%04d%04d", Integer.parseInt(str(w, "id")), m.id, store.welfareWins.size() + 1));
			win.addProperty("time", String.valueOf(now()));
			win.addProperty("is_used", "0");
			store.welfareWins.add(win);
			json = answer("0", "恭喜您摇中福利");
			json.addProperty("id", str(win, "id"));
		} else {
			json = answer("1", "很遗憾，没有摇中");
		}
		drawState(json, w, m);
		json.addProperty("is_voucher", "1");
		json.addProperty("jumpurl", "");
		if (!wins) {
			json.addProperty("tip", "很遗憾，没有摇中，" + str(json, "tip"));
		}
		return json;
	}

	/** WelfareWinnersListActivity: id, page; list {nickname, s_comface, code, enttime}, the latest first. */
	private JsonObject winners(Request r) {
		JsonArray all = new JsonArray();
		for (int i = store.welfareWins.size() - 1; i >= 0; i--) {
			JsonObject win = store.welfareWins.get(i);
			Member winner = store.member(Integer.parseInt(str(win, "mid")));
			if (str(win, "wid").equals(r.param("id")) && winner != null) {
				JsonObject row = new JsonObject();
				row.addProperty("nickname", winner.nickname);
				row.addProperty("s_comface", winner.s_comface);
				row.addProperty("code", str(win, "code"));
				row.addProperty("enttime", str(win, "time"));
				all.add(row);
			}
		}
		return page(all, r.intParam("page"), "list", "暂无中奖名单");
	}

	/** A member's welfare: the win with its welfare's fields; is_used "1" used, "-1" past its days, else "0". */
	private JsonObject mine(JsonObject win) {
		JsonObject w = welfare(str(win, "wid"));
		JsonObject json = state(w, store.member(Integer.parseInt(str(win, "mid"))));
		long end = num(win, "time") + num(w, "valid_days") * 86400;
		json.addProperty("id", str(win, "id"));
		json.addProperty("mypic", str(w, "picture"));
		json.addProperty("p_startdate", str(win, "time"));
		json.addProperty("p_enddate", String.valueOf(end));
		json.addProperty("is_used", "1".equals(str(win, "is_used")) ? "1" : now() >= end ? "-1" : "0");
		json.addProperty("code", str(win, "code"));
		json.addProperty("name", str(win, "name"));
		json.addProperty("userid", str(win, "userid"));
		json.addProperty("emailaddress", str(win, "emailaddress"));
		return json;
	}

	/** MyWelfareListActivity: mid, page; list of the member's welfares, the latest first. */
	private JsonObject myList(Request r) {
		Member m = member(r, "mid");
		JsonArray all = new JsonArray();
		for (int i = store.welfareWins.size() - 1; m != null && i >= 0; i--) {
			if (str(store.welfareWins.get(i), "mid").equals(String.valueOf(m.id))) {
				all.add(mine(store.welfareWins.get(i)));
			}
		}
		return page(all, r.intParam("page"), "list", "暂无福利");
	}

	private JsonObject ownWin(Request r) {
		Member m = member(r, "mid");
		for (JsonObject win : store.welfareWins) {
			if (m != null && str(win, "id").equals(r.param("id")) && str(win, "mid").equals(String.valueOf(m.id))) {
				return win;
			}
		}
		return null;
	}

	/** MyWelfareDetailActivity: id (the member's welfare), mid; detail, whose id is the welfare's. */
	private JsonObject myDetail(Request r) {
		JsonObject win = ownWin(r);
		if (win == null) {
			return answer("1", "没有这个福利");
		}
		JsonObject detail = mine(win);
		detail.addProperty("id", str(win, "wid"));
		detail.addProperty("tkTime", num(detail, "tktime"));
		JsonObject json = answer("0", "ok");
		json.add("detail", detail);
		return json;
	}

	/** MyWelfareDetailActivity: id; a delivered one (gid 2-5) with name, userid (the phone), emailaddress. "0" used now, "2" used before, "4" not valid yet, "3" past its days. */
	private JsonObject use(Request r) {
		JsonObject win = ownWin(r);
		if (win == null) {
			return answer("1", "没有这个福利");
		}
		JsonObject mine = mine(win);
		if ("1".equals(str(mine, "is_used"))) {
			return answer("2", "已使用");
		}
		if (now() < num(mine, "p_startdate")) {
			return answer("4", "该福利还未激活");
		}
		if ("-1".equals(str(mine, "is_used"))) {
			return answer("3", "该福利已过期");
		}
		if (str(mine, "gid").matches("[2-5]") && (r.param("name").isEmpty() || r.param("emailaddress").isEmpty())) {
			return answer("1", "请填写收货地址");
		}
		win.addProperty("is_used", "1");
		win.addProperty("name", r.param("name"));
		win.addProperty("userid", r.param("userid"));
		win.addProperty("emailaddress", r.param("emailaddress"));
		return answer("0", "使用成功");
	}

	/** The door's opening upload: insert_data, is_prize, mid, userid; code "200" with the prize won, else "200" with the community's entrance ad (isad "true"), else "201". A door seeded with draw "0" holds no draw. */
	private JsonObject doorOpened(Request r) {
		Member m = member(r, "mid");
		if (m == null) {
			m = store.memberByPhone(r.param("userid"));
		}
		if (m == null || r.param("insert_data").isEmpty()) {
			JsonObject refused = answer("1", m == null ? "请先登录" : "没有开门记录");
			refused.addProperty("code", "401");
			return refused;
		}
		JsonObject opening = new JsonObject();
		opening.addProperty("mid", String.valueOf(m.id));
		opening.addProperty("userid", m.userid);
		opening.addProperty("insert_data", r.param("insert_data"));
		JsonElement opened = JsonParser.parseString(r.param("insert_data"));
		String snid = opened.isJsonArray() && opened.getAsJsonArray().size() > 0 ? str(opened.getAsJsonArray().get(0).getAsJsonObject(), "snid") : "";
		boolean draw = true;
		for (JsonElement door : store.seeds("door_keys")) {
			draw &= !(str(door.getAsJsonObject(), "snid").equals(snid) && "0".equals(str(door.getAsJsonObject(), "draw")));
		}
		opening.addProperty("is_prize", draw ? r.param("is_prize") : "0");
		opening.addProperty("idate", String.valueOf(now()));
		store.doorOpenings.add(opening);
		int n = 0;
		for (JsonObject o : store.doorOpenings) {
			n += str(o, "mid").equals(String.valueOf(m.id)) && "1".equals(str(o, "is_prize")) ? 1 : 0;
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("isad", "false");
		for (JsonElement seed : store.seeds("door_prizes")) {
			JsonObject prize = seed.getAsJsonObject();
			int given = 0;
			for (JsonObject o : store.doorOpenings) {
				given += str(prize, "id").equals(str(o, "prize_id")) ? 1 : 0;
			}
			if ("1".equals(str(opening, "is_prize")) && given < num(prize, "stock") && n % Math.max(1, num(prize, "win_every")) == 0) {
				opening.addProperty("prize_id", str(prize, "id"));
				for (String key : new String[] { "prize_name", "prize_type", "prize_val", "prize_condition" }) {
					opening.addProperty(key, str(prize, key));
					json.addProperty(key, str(prize, key));
				}
				json.addProperty("code", "200");
				return json;
			}
		}
		for (JsonElement ad : store.seeds("door_ads")) {
			if (str(ad.getAsJsonObject(), "eid").equals(m.cureid)) {
				json.addProperty("isad", "true");
				json.add("ad", server.withAddresses(ad));
				json.addProperty("code", "200");
				return json;
			}
		}
		json.addProperty("code", "201");
		return json;
	}

	/** MyShakeRecordActivity (type 1: the member's, by userid) and OthersShakeRecordActivity (type 2: the other members'): page; code "200", msg the prizes won, the latest first. */
	private JsonObject prizeRecords(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			m = store.member(r.intParam("mid2"));
		}
		JsonArray all = new JsonArray();
		for (int i = store.doorOpenings.size() - 1; m != null && i >= 0; i--) {
			JsonObject o = store.doorOpenings.get(i);
			boolean own = str(o, "mid").equals(String.valueOf(m.id));
			if (o.has("prize_id") && own == "1".equals(r.param("type"))) {
				JsonObject row = new JsonObject();
				for (String key : new String[] { "prize_name", "prize_val", "prize_type", "prize_condition", "idate", "userid" }) {
					row.addProperty(key, str(o, key));
				}
				all.add(row);
			}
		}
		JsonArray list = new JsonArray();
		for (int i = r.intParam("page") * PAGE_SIZE; i >= 0 && i < all.size() && list.size() < PAGE_SIZE; i++) {
			list.add(all.get(i));
		}
		JsonObject json = new JsonObject();
		json.addProperty("code", m == null ? "401" : list.size() == 0 ? "201" : "200");
		json.add("msg", list);
		return json;
	}
}
