// Stand-in for the app's backend (part of the backend stand-in server): the property office's contacts and the chat with them.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The office's contacts of each community are the data file's "property_contacts" (eid, id, f_id,
 * name, detail, stime, endtime, pingfen, phone, picurl, types: 2 the chat is not opened, and the
 * greeting the office starts each chat with). A chat is the greeting (state 2, from the office)
 * and what the member sent (state 1), kept in Store.chatMessages; an office message stays unread
 * until the member's chat reads it.
 */
final class ContactApi {

	private final Store store;

	ContactApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		ContactApi api = new ContactApi(server.store);
		server.add("contact_wuye_list_url", api::contacts);
		server.add("contact_wuye_chat_send_message_url", api::send);
		server.add("contact_wuye_chat_get_message_url", api::messages);
	}

	/** ContactPropertyActivity: eid, mid; list of the community's contacts with their unread counts, is_yezhu of the member. */
	private JsonObject contacts(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonObject contact : contactsOf(r.param("eid"))) {
			JsonObject row = contact.deepCopy();
			row.remove("greeting");
			row.addProperty("unread", String.valueOf(unread(m, contact)));
			list.add(row);
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("is_yezhu", store.ownerState(m, r.param("eid")));
		json.add("list", list);
		return json;
	}

	/** ChatActivity: mid2, manage_id (the contact's id), content or vods and vodurl, state, types (1 text, 2 voice, 3 picture); the new message's id. */
	private JsonObject send(Request r) {
		Member m = store.member(r.intParam("mid2"));
		JsonObject contact = contact("id", r.param("manage_id"));
		if (m == null || contact == null) {
			return answer("1", m == null ? "请先登录" : "联系人不存在");
		}
		boolean text = "1".equals(r.param("types"));
		if (text ? r.param("content").isEmpty() : r.param("vods").isEmpty() || r.param("vodurl").isEmpty()) {
			return answer("1", "内容不能为空");
		}
		chat(m, contact);
		JsonObject message = message(m, contact, "1", r.param("types"), r.param("content"), m.s_comface);
		message.addProperty("vod", r.param("vods"));
		message.addProperty("vodurl", r.param("vodurl"));
		JsonObject json = answer("0", "发送成功");
		json.addProperty("id", str(message, "id"));
		return json;
	}

	/** ChatActivity: mid2, f_id (the contact), readid; volist: the chat's messages after readid, oldest first; the office's are read then. */
	private JsonObject messages(Request r) {
		Member m = store.member(r.intParam("mid2"));
		JsonObject contact = contact("f_id", r.param("f_id"));
		if (m == null || contact == null) {
			return answer("1", m == null ? "请先登录" : "联系人不存在");
		}
		long readid = r.param("readid").matches("\\d+") ? Long.parseLong(r.param("readid")) : 0;
		JsonArray volist = new JsonArray();
		for (JsonObject message : chat(m, contact)) {
			if (Long.parseLong(str(message, "id")) > readid) {
				message.addProperty("read", "1");
				JsonObject row = message.deepCopy();
				row.remove("read");
				row.remove("member");
				volist.add(row);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** How many of the office's messages to the member in that contact's chat are unread. */
	int unread(Member m, JsonObject contact) {
		int unread = 0;
		for (JsonObject message : chat(m, contact)) {
			unread += "2".equals(str(message, "state")) && !message.has("read") ? 1 : 0;
		}
		return unread;
	}

	/** The community's contacts, in the data file's order. */
	List<JsonObject> contactsOf(String eid) {
		List<JsonObject> contacts = new ArrayList<JsonObject>();
		for (JsonElement element : store.seeds("property_contacts")) {
			if (eid.equals(str(element.getAsJsonObject(), "eid"))) {
				contacts.add(element.getAsJsonObject());
			}
		}
		return contacts;
	}

	/** The member's chat with the contact, oldest first; it starts with the office's greeting. */
	List<JsonObject> chat(Member m, JsonObject contact) {
		List<JsonObject> chat = new ArrayList<JsonObject>();
		for (JsonObject message : store.chatMessages) {
			if (str(message, "member").equals(String.valueOf(m.id)) && str(message, "manage_id").equals(str(contact, "id"))) {
				chat.add(message);
			}
		}
		if (chat.isEmpty() && !str(contact, "greeting").isEmpty()) {
			chat.add(message(m, contact, "2", "1", str(contact, "greeting"), str(contact, "picurl")));
		}
		return chat;
	}

	private JsonObject message(Member m, JsonObject contact, String state, String types, String content, String pic) {
		JsonObject message = new JsonObject();
		message.addProperty("id", String.valueOf(store.chatMessages.size() + 1));
		message.addProperty("member", String.valueOf(m.id));
		message.addProperty("manage_id", str(contact, "id"));
		message.addProperty("mid", m.userid);
		message.addProperty("content", content);
		message.addProperty("pic", pic);
		message.addProperty("state", state);
		message.addProperty("types", types);
		message.addProperty("updatetime", String.valueOf(System.currentTimeMillis() / 1000));
		store.chatMessages.add(message);
		return message;
	}

	private JsonObject contact(String key, String value) {
		for (JsonElement element : store.seeds("property_contacts")) {
			if (!value.isEmpty() && value.equals(str(element.getAsJsonObject(), key))) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}
}
