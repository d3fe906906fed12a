// Stand-in for the app's backend, part of the backend stand-in (stubs/standin): door access: the member's doors, the default door and their order.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * URL_SMART_DOOR (the home tab, DoorSettingListActivity, AutoOpenDoorService: SmartDoorResponseEntity, status "0"
 * with list [{id, eid, snid, gate_name, is_default, end_time}]; "1" when the office issued the member no key) from the
 * seeds "door_keys" (the property office's doors of each community and the keys it issued by phone: days from now, 0
 * for no end), in the member's order; URL_SET_DEFAULT_GATE (DoorSettingListActivity: code "200", else the message
 * why), one default door a member; URL_SET_GATE_SORT (DoorListSortSettingActivity: data_str {userid, data [{snid,
 * sort}]}, the highest sort first) and URL_DOOR_SORT (DoorList2Activity: sort, the ids in order): status "200".
 */
final class DoorApi {

	private final Store store;

	private DoorApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		DoorApi api = new DoorApi(server.store);
		server.add("url_smart_door", api::doors);
		server.add("url_set_default_gate", api::setDefault);
		server.add("url_set_gate_sort", api::gateSort);
		server.add("url_door_sort", api::doorSort);
	}

	private Member member(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		return m != null ? m : store.memberOf(r);
	}

	/** The member's doors with their keys' end, in the member's order. */
	private List<JsonObject> doorsOf(Member m) {
		List<JsonObject> doors = new ArrayList<JsonObject>();
		long now = System.currentTimeMillis() / 1000;
		for (JsonElement element : store.seeds("door_keys")) {
			JsonObject seed = element.getAsJsonObject();
			for (JsonElement key : seed.getAsJsonArray("keys")) {
				if (m != null && str(key.getAsJsonObject(), "phone").equals(m.userid)) {
					long days = key.getAsJsonObject().get("days").getAsLong();
					JsonObject door = new JsonObject();
					for (String name : new String[] {"id", "eid", "snid", "gate_name"}) {
						door.addProperty(name, str(seed, name));
					}
					door.addProperty("is_default", str(seed, "id").equals(store.defaultDoors.get(m.id)) ? "1" : "0");
					door.addProperty("end_time", days == 0 ? "0" : String.valueOf(now + days * 86400));
					doors.add(door);
				}
			}
		}
		List<String> order = store.doorOrders.get(m == null ? 0 : m.id);
		if (order != null) {
			doors.sort((a, b) -> Integer.compare(rank(order, str(a, "id")), rank(order, str(b, "id"))));
		}
		return doors;
	}

	private static int rank(List<String> order, String id) {
		return order.contains(id) ? order.indexOf(id) : order.size();
	}

	private JsonObject doors(Request r) {
		List<JsonObject> doors = doorsOf(member(r));
		if (doors.isEmpty()) {
			return answer("1", "您暂未开通智能门禁，请联系物业办理!");
		}
		JsonObject json = answer("0", "ok");
		JsonArray list = new JsonArray();
		doors.forEach(list::add);
		json.add("list", list);
		return json;
	}

	private JsonObject setDefault(Request r) {
		Member m = member(r);
		JsonObject json = new JsonObject();
		for (JsonObject door : doorsOf(m)) {
			if (str(door, "id").equals(r.param("id")) && r.param("is_default").matches("[01]")) {
				if (r.param("is_default").equals("1")) {
					store.defaultDoors.put(m.id, r.param("id"));
				} else {
					store.defaultDoors.remove(m.id, r.param("id"));
				}
				json.addProperty("code", "200");
				json.addProperty("message", "设置成功");
				return json;
			}
		}
		json.addProperty("code", "1");
		json.addProperty("message", m == null ? "请先登录" : "您没有该门禁的权限");
		return json;
	}

	/** Keeps the order of the member's doors whose ids are given, first to last. */
	private JsonObject order(Member m, List<String> ids) {
		List<String> own = new ArrayList<String>();
		doorsOf(m).forEach(door -> own.add(str(door, "id")));
		if (m == null || ids.isEmpty() || !own.containsAll(ids)) {
			return answer("1", m == null ? "请先登录" : "没有这些门禁");
		}
		store.doorOrders.put(m.id, ids);
		return answer("200", "排序已保存");
	}

	private JsonObject gateSort(Request r) {
		List<JsonObject> sorted = new ArrayList<JsonObject>();
		try {
			JsonParser.parseString(r.param("data_str")).getAsJsonObject().getAsJsonArray("data").forEach(e -> sorted.add(e.getAsJsonObject()));
		} catch (RuntimeException e) {
			return answer("1", "参数错误");
		}
		sorted.sort((a, b) -> Integer.compare(Integer.parseInt(str(b, "sort")), Integer.parseInt(str(a, "sort"))));
		Member m = member(r);
		List<String> ids = new ArrayList<String>();
		for (JsonObject entry : sorted) {
			for (JsonObject door : doorsOf(m)) {
				if (str(door, "snid").equals(str(entry, "snid"))) {
					ids.add(str(door, "id"));
				}
			}
		}
		return order(m, ids.size() == sorted.size() ? ids : new ArrayList<String>());
	}

	private JsonObject doorSort(Request r) {
		List<String> ids = new ArrayList<String>();
		try {
			JsonParser.parseString(r.param("sort")).getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
		} catch (RuntimeException e) {
			return answer("1", "参数错误");
		}
		return order(member(r), ids);
	}
}
