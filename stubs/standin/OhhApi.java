// Stand-in for the OHH smart-home backend, part of the backend stand-in (stubs/standin): binding a gateway, its control groups, buttons and scenes, sending commands.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.BackendServer.rest;
import static standin.Store.str;

/**
 * The OHH gateways are the operator's (seed "ohh_gateways": sid, password printed on the gateway and
 * its devices [{dev_id, dev_name, commands [{com_id, com_name}]}]). OHH_BUILD_SERIAL_PASSWORD (mid,
 * sid, password, binding "1" binds, "0" unbinds; status "200", "400" for a wrong serial or password,
 * "402" for one bound to another member) keeps the gateway on the member ({@code Member.ohhSid}, which
 * SmartHubApi's OHH_GET_SERIAL_PASSWORD reads). getxml.jsp?act=f&uid=sid (the gateway's own page) answers its
 * device list as XML (devlist, dev_name, command with com_id, com_name). The member's page
 * (OHH_GET_ALL_INFO: status "200", group [{id, group_id, mid, name, createtime, buttonlist [{button_id,
 * name, dev_id, act_id}]}], scene [{id, name, button_id, mid, createtime, top, buttonlist}]) is made
 * by its own requests: adding and deleting a control group (OHH_ADD_CONTROL_GROUP answers group_id and
 * id) and a button (a command of one of the gateway's devices), adding, changing and deleting a scene
 * (its buttons by id, "a,b,c"), their order (OHH_SORT_BUTTON: scene and button ids, "5,9,") and
 * sending commands (OHH_CONTROL_BUTTON: button_id [{dev_id, act_id}], kept as the gateway's last
 * command of each device; "402" when the gateway is not the member's). mid may carry a trailing
 * comma, as some screens send it; a request without the member's bound gateway is refused.
 */
final class OhhApi {

	private final Store store;

	private OhhApi(BackendServer server) {
		this.store = server.store;
	}

	static void register(BackendServer server) {
		OhhApi api = new OhhApi(server);
		server.add("ohh_build_serial_password", api::bind);
		server.add("getxml.jsp", api::gatewayPage);
		server.add("ohh_get_all_info", api::allInfo);
		server.add("ohh_add_control_group", api::addGroup);
		server.add("ohh_delect_control_group", api::deleteGroup);
		server.add("ohh_add_control_group_button", api::addButton);
		server.add("ohh_delect_control_group_button", api::deleteButton);
		server.add("ohh_add_scene_model", r -> api.saveScene(r, false));
		server.add("ohh_modify_scene_model", r -> api.saveScene(r, true));
		server.add("ohh_delect_scene_model", api::deleteScene);
		server.add("ohh_sort_button", api::sort);
		server.add("ohh_control_button", api::control);
	}

	private JsonObject gateway(String sid) {
		for (JsonElement element : store.seeds("ohh_gateways")) {
			if (str(element.getAsJsonObject(), "sid").equals(sid)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The member (mid, its digits, else mid2) whose bound gateway the request names (sid, when given); null else. */
	private Member member(Request r) {
		String mid = r.param("mid").replaceAll("\\D.*", "");
		Member m = store.member(mid.isEmpty() ? r.intParam("mid2") : Integer.parseInt(mid));
		if (m == null || m.ohhSid.isEmpty() || (r.params.containsKey("sid") && !m.ohhSid.equals(r.param("sid")))) {
			return null;
		}
		return m;
	}

	private static JsonObject refused() {
		return answer("402", "请先绑定网关");
	}

	private JsonObject bind(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		String sid = r.param("sid");
		if (r.param("binding").equals("0")) {
			if (!m.ohhSid.equals(sid)) {
				return answer("400", "未绑定该网关");
			}
			m.ohhSid = "";
			m.ohhPassword = "";
			return answer("200", "解绑成功");
		}
		JsonObject gateway = gateway(sid);
		if (gateway == null || !str(gateway, "password").equals(r.param("password"))) {
			return answer("400", "序列号或密码错误");
		}
		for (Member other : store.members.values()) {
			if (other != m && other.ohhSid.equals(sid)) {
				return answer("402", "该网关已被绑定");
			}
		}
		m.ohhSid = sid;
		m.ohhPassword = r.param("password");
		return answer("200", "绑定成功");
	}

	/** The gateway's device list, as its own page gives it (XML). */
	private JsonObject gatewayPage(Request r) {
		JsonObject gateway = gateway(r.param("uid"));
		if (gateway == null || !r.param("act").equals("f") || r.param("token").isEmpty()) {
			return rest(404, new JsonPrimitive("<?xml version=\"1.0\" encoding=\"UTF-8\"?><error>no such gateway</error>"));
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		for (JsonElement element : gateway.getAsJsonArray("devices")) {
			JsonObject device = element.getAsJsonObject();
			xml.append("<devlist dev_id=\"").append(str(device, "dev_id")).append("\"><dev_name>").append(str(device, "dev_name")).append("</dev_name>");
			if (device.has("commands")) {
				for (JsonElement command : device.getAsJsonArray("commands")) {
					xml.append("<command com_id=\"").append(str(command.getAsJsonObject(), "com_id")).append("\"><com_name>")
							.append(str(command.getAsJsonObject(), "com_name")).append("</com_name></command>");
				}
			}
			xml.append("</devlist>");
		}
		return rest(200, new JsonPrimitive(xml.append("</root>").toString()));
	}

	private List<JsonObject> groups(Member m) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject group : store.ohhGroups) {
			if (str(group, "mid").equals(String.valueOf(m.id))) {
				list.add(group);
			}
		}
		return list;
	}

	private List<JsonObject> scenes(Member m) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject scene : store.ohhScenes) {
			if (str(scene, "mid").equals(String.valueOf(m.id))) {
				list.add(scene);
			}
		}
		return list;
	}

	private JsonObject button(Member m, String id) {
		for (JsonObject group : groups(m)) {
			for (JsonElement button : group.getAsJsonArray("buttonlist")) {
				if (str(button.getAsJsonObject(), "button_id").equals(id)) {
					return button.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private JsonObject allInfo(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		JsonArray groups = new JsonArray();
		for (JsonObject group : groups(m)) {
			groups.add(group);
		}
		JsonArray scenes = new JsonArray();
		for (JsonObject scene : scenes(m)) {
			JsonObject item = scene.deepCopy();
			JsonArray buttons = new JsonArray();
			for (String id : str(scene, "button_id").split(",")) {
				JsonObject button = button(m, id);
				if (button != null) {
					buttons.add(button);
				}
			}
			item.add("buttonlist", buttons);
			scenes.add(item);
		}
		JsonObject json = answer("200", "ok");
		json.add("group", groups);
		json.add("scene", scenes);
		return json;
	}

	private JsonObject addGroup(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		if (r.param("name").isEmpty()) {
			return answer("400", "请输入名称");
		}
		String id = String.valueOf(store.nextOhhId++);
		JsonObject group = new JsonObject();
		group.addProperty("id", id);
		group.addProperty("group_id", id);
		group.addProperty("mid", String.valueOf(m.id));
		group.addProperty("name", r.param("name"));
		group.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		group.add("buttonlist", new JsonArray());
		store.ohhGroups.add(group);
		JsonObject json = answer("200", "添加成功");
		json.addProperty("group_id", id);
		json.addProperty("id", id);
		return json;
	}

	private JsonObject deleteGroup(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		for (JsonObject group : groups(m)) {
			if (str(group, "group_id").equals(r.param("group_id"))) {
				store.ohhGroups.remove(group);
				return answer("200", "删除成功");
			}
		}
		return answer("400", "没有该分组");
	}

	/** The gateway's command of that device, or null. */
	private JsonObject command(Member m, String devId, String actId) {
		for (JsonElement device : gateway(m.ohhSid).getAsJsonArray("devices")) {
			if (str(device.getAsJsonObject(), "dev_id").equals(devId) && device.getAsJsonObject().has("commands")) {
				for (JsonElement command : device.getAsJsonObject().getAsJsonArray("commands")) {
					if (str(command.getAsJsonObject(), "com_id").equals(actId)) {
						return command.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	private JsonObject addButton(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		for (JsonObject group : groups(m)) {
			if (str(group, "group_id").equals(r.param("group_id"))) {
				if (r.param("name").isEmpty() || command(m, r.param("dev_id"), r.param("act_id")) == null) {
					return answer("400", "请检查选项");
				}
				JsonObject button = new JsonObject();
				button.addProperty("button_id", String.valueOf(store.nextOhhId++));
				button.addProperty("name", r.param("name"));
				button.addProperty("dev_id", r.param("dev_id"));
				button.addProperty("act_id", r.param("act_id"));
				group.getAsJsonArray("buttonlist").add(button);
				return answer("200", "添加成功");
			}
		}
		return answer("400", "没有该分组");
	}

	private JsonObject deleteButton(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		JsonObject button = button(m, r.param("button_id"));
		if (button == null) {
			return answer("400", "没有该按钮");
		}
		for (JsonObject group : groups(m)) {
			group.getAsJsonArray("buttonlist").remove(button);
		}
		return answer("200", "删除成功");
	}

	/** A scene's buttons are the member's buttons by id ("a,b,c"); a name once a member. */
	private JsonObject saveScene(Request r, boolean modify) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		JsonObject scene = null;
		for (JsonObject other : scenes(m)) {
			if (str(other, "id").equals(r.param("id")) && modify) {
				scene = other;
			} else if (str(other, "name").equals(r.param("name"))) {
				return answer("400", "已有同名情景");
			}
		}
		List<String> ids = new ArrayList<String>();
		for (String id : r.param("button_id").split(",")) {
			if (button(m, id) != null) {
				ids.add(id);
			}
		}
		if (r.param("name").isEmpty() || ids.isEmpty() || (modify && scene == null)) {
			return answer("400", "请选择按钮");
		}
		if (scene == null) {
			scene = new JsonObject();
			scene.addProperty("id", String.valueOf(store.nextOhhId++));
			scene.addProperty("mid", String.valueOf(m.id));
			scene.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
			scene.addProperty("top", "0");
			store.ohhScenes.add(scene);
		}
		scene.addProperty("name", r.param("name"));
		scene.addProperty("button_id", String.join(",", ids));
		return answer("200", "保存成功");
	}

	private JsonObject deleteScene(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		for (JsonObject scene : scenes(m)) {
			if (str(scene, "id").equals(r.param("id"))) {
				store.ohhScenes.remove(scene);
				return answer("200", "删除成功");
			}
		}
		return answer("400", "没有该情景");
	}

	/** The scenes and each group's buttons in the order given ("5,9,"); ids not given keep their place after them. */
	private JsonObject sort(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		List<String> sceneOrder = Arrays.asList(r.param("scene").split(","));
		List<String> buttonOrder = Arrays.asList(r.param("button").split(","));
		List<JsonObject> scenes = scenes(m);
		store.ohhScenes.removeAll(scenes);
		scenes.sort((a, b) -> rank(sceneOrder, str(a, "id")) - rank(sceneOrder, str(b, "id")));
		store.ohhScenes.addAll(scenes);
		for (JsonObject group : groups(m)) {
			List<JsonElement> buttons = new ArrayList<JsonElement>();
			group.getAsJsonArray("buttonlist").forEach(buttons::add);
			buttons.sort((a, b) -> rank(buttonOrder, str(a.getAsJsonObject(), "button_id")) - rank(buttonOrder, str(b.getAsJsonObject(), "button_id")));
			JsonArray sorted = new JsonArray();
			buttons.forEach(sorted::add);
			group.add("buttonlist", sorted);
		}
		return answer("200", "保存成功");
	}

	private static int rank(List<String> order, String id) {
		int i = order.indexOf(id);
		return i < 0 ? order.size() : i;
	}

	/** Sends each {dev_id, act_id} to the gateway: it keeps the last command of each device. */
	private JsonObject control(Request r) {
		Member m = member(r);
		if (m == null) {
			return refused();
		}
		JsonArray commands;
		try {
			commands = JsonParser.parseString(r.param("button_id")).getAsJsonArray();
		} catch (RuntimeException e) {
			return answer("400", "指令错误");
		}
		for (JsonElement element : commands) {
			if (command(m, str(element.getAsJsonObject(), "dev_id"), str(element.getAsJsonObject(), "act_id")) == null) {
				return answer("400", "指令错误");
			}
		}
		for (JsonElement element : commands) {
			store.ohhDeviceStates.put(m.ohhSid + ":" + str(element.getAsJsonObject(), "dev_id"), str(element.getAsJsonObject(), "act_id"));
		}
		return answer("200", "发送成功");
	}
}
