// Stand-in for the app's backend (part of the backend stand-in server): the community steward hub, its red points and its web pages.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The hub's modules are the data file's "steward_modules" (id, name, picurl, message_category,
 * message_type, sort, and for a web module its url: 社区活动's is the member's community's activities, ActivityApi's page). A module's red
 * point counts what is unread for it: the contact module's (message type "5") is the sum of the
 * office's unread chat messages to the member over the community's contacts (ContactApi).
 */
final class StewardApi {

	private static final String CONTACT_TYPE = "5";

	private final Store store;
	private final ContactApi contacts;

	private StewardApi(Store store) {
		this.store = store;
		this.contacts = new ContactApi(store);
	}

	static void register(BackendServer server) {
		StewardApi api = new StewardApi(server.store);
		server.add("url_community_steward_index", api::index);
		server.add("url_delete_community_redpoint", api::clearRedpoint);
		server.add("index.php/Member/check_is_yezhu", api::checkOwner);
	}

	/** CommunityStewardActivity: eid, mid; list of the modules with their red points, is_yezhu of the member (a guest's mid is 0). */
	private JsonObject index(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonArray list = new JsonArray();
		for (JsonElement element : store.seeds("steward_modules")) {
			JsonObject module = element.getAsJsonObject().deepCopy();
			int redpoint = 0;
			if (m != null && CONTACT_TYPE.equals(str(module, "message_type"))) {
				for (JsonObject contact : contacts.contactsOf(r.param("eid"))) {
					redpoint += contacts.unread(m, contact);
				}
			}
			module.addProperty("redpoint", String.valueOf(redpoint));
			list.add(module);
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("is_yezhu", m == null ? "0" : store.ownerState(m, r.param("eid")));
		json.add("list", list);
		return json;
	}

	/** CommunityStewardActivity: mid, message_category, message_type, redpoint; what the module counted is read then. */
	private JsonObject clearRedpoint(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (CONTACT_TYPE.equals(r.param("message_type"))) {
			for (JsonObject contact : contacts.contactsOf(r.param("eid"))) {
				for (JsonObject message : contacts.chat(m, contact)) {
					message.addProperty("read", "1");
				}
			}
		}
		return answer("0", "ok");
	}

	/** The complaint module: userid, eid; "0" a verified owner, "401" no member of that phone (a guest), else "2". */
	private JsonObject checkOwner(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("401", "请先注册");
		}
		return "1".equals(store.ownerState(m, r.param("eid"))) ? answer("0", "ok") : answer("2", "您还不是本小区认证业主");
	}
}
