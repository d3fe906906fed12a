// Stand-in for the app's backend: the visitor pass endpoints: the rooms to visit, making a pass, the pass history.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The rooms are those of the community's "floors" seed (a room's id is "building-room"); a pass is
 * kept in Store.visitorPasses with the member, community, room, count, expiry and its check code.
 * Shapes: ListResponseEntity (name, list), the pass answer FangKeTongXingNextActivity reads (code
 * "0" and checkCode), FangKeHistoryEntry (data [{address, offtime, num, code}]).
 */
final class VisitorApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Store store;

	private VisitorApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		VisitorApi api = new VisitorApi(server.store);
		server.add("url_get_estate_room", api::estateRooms);
		server.add("fangkeerweima", api::makePass);
		server.add("fangkelishi", api::history);
	}

	/** FangKeTongXing(New)Activity: eid, userid; list [{id, balcony, address}] and name, the inviting member. */
	private JsonObject estateRooms(Request r) {
		Member m = memberOf(r);
		JsonObject c = store.community(r.param("eid"));
		if (m == null || c == null) {
			return answer("401", "获取房间信息失败");
		}
		JsonArray list = new JsonArray();
		for (JsonObject room : rooms(c)) {
			list.add(room);
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("name", m.name.isEmpty() ? m.nickname : m.name);
		json.add("list", list);
		return json;
	}

	/** FangKeTongXing(Next)Activity: mid, msgid (the room's id), num, offtime (expiry, epoch seconds), eid. */
	private JsonObject makePass(Request r) {
		Member m = memberOf(r);
		JsonObject c = store.community(r.param("eid"));
		JsonObject room = null;
		for (JsonObject each : c == null ? Collections.<JsonObject>emptyList() : rooms(c)) {
			if (str(each, "id").equals(r.param("msgid"))) {
				room = each;
			}
		}
		String refusal = m == null ? "请先登录" : room == null ? "请选择楼栋单元" : r.intParam("num") <= 0 ? "输入的次数必须大于0"
				: seconds(r.param("offtime")) <= System.currentTimeMillis() / 1000 ? "请选择正确的日期" : null;
		if (refusal != null) {
			JsonObject json = answer("1", refusal);
			json.addProperty("code", "1");
			return json;
		}
		JsonObject pass = new JsonObject();
		pass.addProperty("mid", String.valueOf(m.id));
		pass.addProperty("eid", str(c, "id"));
		pass.addProperty("msgid", str(room, "id"));
		pass.addProperty("address", str(c, "name") + " " + str(room, "balcony") + " " + str(room, "address"));
		pass.addProperty("num", String.valueOf(r.intParam("num")));
		pass.addProperty("offtime", String.valueOf(seconds(r.param("offtime"))));
		pass.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
		store.visitorPasses.add(pass);
		JsonObject json = answer("0", "通行证已生成");
		json.addProperty("code", "0");
		json.addProperty("checkCode", str(pass, "code"));
		return json;
	}

	/** LishiFangKeActivity: mid, eid; the member's passes there, the latest first; "401" when there are none. */
	private JsonObject history(Request r) {
		Member m = memberOf(r);
		JsonArray data = new JsonArray();
		for (int i = store.visitorPasses.size() - 1; m != null && i >= 0; i--) {
			JsonObject pass = store.visitorPasses.get(i);
			if (str(pass, "mid").equals(String.valueOf(m.id)) && str(pass, "eid").equals(r.param("eid"))) {
				data.add(pass.deepCopy());
			}
		}
		if (data.size() == 0) {
			return answer("401", "暂无访客记录");
		}
		JsonObject json = answer("0", "ok");
		json.add("data", data);
		return json;
	}

	/** The community's rooms from its "floors" seed: {id, balcony, address}. */
	private static List<JsonObject> rooms(JsonObject c) {
		List<JsonObject> rooms = new ArrayList<JsonObject>();
		for (JsonElement floor : c.has("floors") ? c.getAsJsonArray("floors") : new JsonArray()) {
			String balcony = str(floor.getAsJsonObject(), "balcony");
			for (JsonElement address : floor.getAsJsonObject().getAsJsonArray("address")) {
				JsonObject room = new JsonObject();
				room.addProperty("id", balcony + "-" + str(address.getAsJsonObject(), "address"));
				room.addProperty("balcony", balcony);
				room.addProperty("address", str(address.getAsJsonObject(), "address"));
				rooms.add(room);
			}
		}
		return rooms;
	}

	/** The member that mid, mid2 or userid names. */
	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			m = store.member(r.intParam("mid2"));
		}
		return m != null ? m : store.memberByPhone(r.param("userid"));
	}

	private static long seconds(String text) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
