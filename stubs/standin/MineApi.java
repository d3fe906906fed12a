// Part of the backend stand-in: the mine tab's message centre and system messages, my communities, feedback and the invitation page.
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
 * The message centre has a row a category: "1" the member's private messages (MessageApi's conversations, unread after
 * the member's last read message), "2" the operator's system messages (seeds "system_messages": id, title, content,
 * picurl, s_picurl, createtime in seconds), "3" the community steward's messages, one row a type: "2" the office's
 * notices (seeds "notices"), "5" the office's chat messages (ContactApi), "9" the office's letters (seeds
 * "management_letters"). A row shows what came last and how many the member has not read; reading a row reads them all,
 * deleting a row hides it until something new comes. The member's communities are Member.estates (the current first).
 */
public final class MineApi {

	private static final int PAGE_SIZE = 10;
	private static final String[][] STEWARD_TYPES = {{"2", "物业通知"}, {"5", "联系物业"}, {"9", "物业消息"}};

	private final Store store;
	private final ContactApi contacts;

	private MineApi(Store store) {
		this.store = store;
		this.contacts = new ContactApi(store);
	}

	static void register(BackendServer server) {
		MineApi api = new MineApi(server.store);
		server.add("url_message_center", api::messageCentre);
		server.add("url_delete_message_redpoint", api::read);
		server.add("url_delete_message_center", api::deleteRow);
		server.add("url_empty_message_center", api::emptyCentre);
		server.add("url_message_manage", api::stewardMessages);
		server.add("url_delete_community_center", api::deleteStewardRow);
		server.add("url_message_system", api::systemMessages);
		server.add("url_delete_system_message", api::deleteSystemMessage);
		server.add("url_empty_system_message", api::emptySystemMessages);
		server.add("url_get_my_estate", api::myEstates);
		server.add("send_advise_feedback_url", api::feedback);
		server.add("askhjoin_url", api::invitation);
	}

	/** What the app's tests read back: the contents of the feedback the member of that phone sent, in order. */
	public static List<String> feedbackOf(BackendServer server, String phone) {
		List<String> list = new ArrayList<String>();
		for (JsonObject f : server.store.feedbacks) {
			if (str(f, "userid").equals(phone)) {
				list.add(str(f, "content"));
			}
		}
		return list;
	}

	// ---------- the message centre ----------

	/** One row's messages (their contents, the oldest first) and how many of them are unread. */
	private static final class Row {
		final List<String> contents = new ArrayList<String>();
		int unread;
	}

	private String eid(Request r, Member m) {
		return r.param("eid").isEmpty() ? m.cureid : r.param("eid");
	}

	private Row row(Member m, String eid, String category, String type) {
		Row row = new Row();
		if ("1".equals(category)) {
			String mine = String.valueOf(100000 + m.id);
			for (JsonObject c : store.conversations) {
				if (!(str(c, "user_a").equals(mine) || str(c, "user_b").equals(mine)) || c.has("deleted_" + mine)) {
					continue;
				}
				int read = c.has("read_" + mine) ? c.get("read_" + mine).getAsInt() : 0;
				for (JsonObject letter : store.chatLetters) {
					if (str(letter, "f_id").equals(str(c, "f_id"))) {
						row.contents.add(str(letter, "content"));
						row.unread += !str(letter, "user_a").equals(mine) && Integer.parseInt(str(letter, "id")) > read ? 1 : 0;
					}
				}
			}
		} else if ("2".equals(category)) {
			for (JsonObject message : systemMessages(m)) {
				row.contents.add(str(message, "title"));
				row.unread += store.messagesRead.containsKey(m.id + ":2:" + str(message, "id")) ? 0 : 1;
			}
		} else if ("5".equals(type)) {
			for (JsonObject contact : contacts.contactsOf(eid)) {
				for (JsonObject message : contacts.chat(m, contact)) {
					if ("2".equals(str(message, "state"))) {
						row.contents.add(str(message, "content"));
					}
				}
				row.unread += contacts.unread(m, contact);
			}
		} else {
			for (JsonElement e : store.seeds("2".equals(type) ? "notices" : "management_letters")) {
				if (eid.equals(str(e.getAsJsonObject(), "eid"))) {
					row.contents.add(str(e.getAsJsonObject(), "2".equals(type) ? "title" : "content"));
				}
			}
			row.unread = Math.max(0, row.contents.size() - store.messagesRead.getOrDefault(m.id + ":3:" + type, 0));
		}
		return row;
	}

	/** Whether the row has messages that came after the member deleted it. */
	private boolean shown(Member m, String key, Row row) {
		return row.contents.size() > store.messagesHidden.getOrDefault(m.id + ":" + key, 0);
	}

	private static JsonObject message(String id, String category, String type, String name, Row row) {
		JsonObject json = new JsonObject();
		json.addProperty("id", id);
		json.addProperty("message_category", category);
		json.addProperty("message_type", type);
		json.addProperty("message_type_name", name);
		json.addProperty("message_content", row.contents.get(row.contents.size() - 1));
		json.addProperty("redpoint", String.valueOf(row.unread));
		return json;
	}

	/** MessageCenterActivity: mid, eid; message_list, a row for each category that has something to show. */
	private JsonObject messageCentre(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray list = new JsonArray();
		Row steward = new Row();
		for (String[] type : STEWARD_TYPES) {
			Row row = row(m, eid(r, m), "3", type[0]);
			if (shown(m, "3:" + type[0], row)) {
				steward.contents.addAll(row.contents);
				steward.unread += row.unread;
			}
		}
		if (!steward.contents.isEmpty()) {
			list.add(message("3", "3", "0", "社区管家", steward));
		}
		for (String category : new String[] {"2", "1"}) {
			Row row = row(m, eid(r, m), category, "1");
			if (!row.contents.isEmpty() && shown(m, category + ":1", row)) {
				list.add(message(category, category, "1", "2".equals(category) ? "系统消息" : "私信", row));
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("message_list", list);
		return json;
	}

	/** MessageCenterActivity, ManageMessageActivity: mid, message_category, message_type; the row's messages are read. */
	private JsonObject read(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		String category = r.param("message_category");
		String type = r.param("message_type");
		if ("1".equals(category)) {
			String mine = String.valueOf(100000 + m.id);
			for (JsonObject letter : store.chatLetters) {
				for (JsonObject c : store.conversations) {
					if (str(c, "f_id").equals(str(letter, "f_id")) && (str(c, "user_a").equals(mine) || str(c, "user_b").equals(mine))) {
						c.addProperty("read_" + mine, str(letter, "id"));
					}
				}
			}
		} else if ("2".equals(category)) {
			for (JsonObject message : systemMessages(m)) {
				store.messagesRead.put(m.id + ":2:" + str(message, "id"), 1);
			}
		} else if ("5".equals(type)) {
			for (JsonObject contact : contacts.contactsOf(m.cureid)) {
				for (JsonObject message : contacts.chat(m, contact)) {
					message.addProperty("read", "1");
				}
			}
		} else if ("3".equals(category)) {
			store.messagesRead.put(m.id + ":3:" + type, row(m, m.cureid, "3", type).contents.size());
		} else {
			return answer("1", "没有这类消息");
		}
		return answer("0", "ok");
	}

	/** MessageCenterActivity: mid, message_category, id; the category's row is hidden until something new comes (the system messages are deleted). */
	private JsonObject deleteRow(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		hide(m, r.param("message_category"));
		return answer("0", "删除成功");
	}

	private void hide(Member m, String category) {
		if ("3".equals(category)) {
			for (String[] type : STEWARD_TYPES) {
				store.messagesHidden.put(m.id + ":3:" + type[0], row(m, m.cureid, "3", type[0]).contents.size());
			}
		} else if ("2".equals(category)) {
			for (JsonObject message : systemMessages(m)) {
				store.deletedSystemMessages.add(m.id + ":" + str(message, "id"));
			}
		} else {
			store.messagesHidden.put(m.id + ":1:1", row(m, m.cureid, "1", "1").contents.size());
		}
	}

	/** MessageCenterActivity: mid; every row is hidden. */
	private JsonObject emptyCentre(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		for (String category : new String[] {"1", "2", "3"}) {
			hide(m, category);
		}
		return answer("0", "清空成功");
	}

	/** ManageMessageActivity: mid, eid; message_list, the steward's rows that have something to show. */
	private JsonObject stewardMessages(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray list = new JsonArray();
		for (String[] type : STEWARD_TYPES) {
			Row row = row(m, eid(r, m), "3", type[0]);
			if (shown(m, "3:" + type[0], row)) {
				JsonObject json = new JsonObject();
				json.addProperty("id", type[0]);
				json.addProperty("message_type", type[0]);
				json.addProperty("message_type_name", type[1]);
				json.addProperty("name", type[1]);
				json.addProperty("msg", row.contents.get(row.contents.size() - 1));
				json.addProperty("picurl", "");
				json.addProperty("redpoint", String.valueOf(row.unread));
				list.add(json);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("message_list", list);
		return json;
	}

	/** ManageMessageActivity: mid, message_type, id; that row is hidden until something new comes. */
	private JsonObject deleteStewardRow(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		String type = r.param("message_type");
		store.messagesHidden.put(m.id + ":3:" + type, row(m, m.cureid, "3", type).contents.size());
		return answer("0", "删除成功");
	}

	// ---------- system messages ----------

	/** The operator's system messages the member has not deleted, the oldest first. */
	private List<JsonObject> systemMessages(Member m) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("system_messages")) {
			if (!store.deletedSystemMessages.contains(m.id + ":" + str(e.getAsJsonObject(), "id"))) {
				list.add(e.getAsJsonObject());
			}
		}
		list.sort((a, b) -> Long.compare(Long.parseLong(str(a, "createtime")), Long.parseLong(str(b, "createtime"))));
		return list;
	}

	/** SystemmessageActivity: mid, page (from 0); list, the latest first, 10 a page; "1" when the page is empty (an empty list, which the screen keeps as its page). */
	private JsonObject systemMessages(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		List<JsonObject> all = systemMessages(m);
		JsonArray list = new JsonArray();
		for (int i = all.size() - 1 - r.intParam("page") * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) {
			list.add(all.get(i));
		}
		JsonObject json = list.size() == 0 ? answer("1", "暂无消息") : answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** SystemmessageActivity: mid, id; the member's system message is deleted. */
	private JsonObject deleteSystemMessage(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		for (JsonObject message : systemMessages(m)) {
			if (str(message, "id").equals(r.param("id"))) {
				store.deletedSystemMessages.add(m.id + ":" + r.param("id"));
				return answer("0", "删除成功");
			}
		}
		return answer("1", "没有这条消息");
	}

	/** SystemmessageActivity: mid; all the member's system messages are deleted. */
	private JsonObject emptySystemMessages(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		hide(m, "2");
		return answer("0", "清空成功");
	}

	// ---------- my communities, feedback, the invitation ----------

	/** MyEstateActivity: userid (or mid2); code 200, curestate and data, the member's communities (the current first); 401 without a member. */
	private JsonObject myEstates(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		m = m != null ? m : store.memberOf(r);
		JsonObject json = new JsonObject();
		if (m == null) {
			json.addProperty("code", 401);
			json.addProperty("msg", "请先登录");
			return json;
		}
		JsonArray data = new JsonArray();
		for (String eid : m.estates) {
			JsonObject c = store.community(eid);
			if (c != null) {
				JsonObject estate = new JsonObject();
				for (String key : new String[] {"id", "name", "address", "s_comface", "is_hezuo"}) {
					estate.addProperty(key, str(c, key));
				}
				estate.addProperty("is_yezhu", "1".equals(store.ownerState(m, eid)) ? 1 : 0);
				data.add(estate);
				if (eid.equals(m.cureid)) {
					json.add("curestate", estate);
				}
			}
		}
		json.addProperty("code", 200);
		json.add("data", data);
		return json;
	}

	/** AdviseFeedBackActivity: userid, eid, nickname, sex, version, content; kept; refused without a member or a content. */
	private JsonObject feedback(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (r.param("content").isEmpty()) {
			return answer("1", "请输入反馈内容");
		}
		JsonObject f = new JsonObject();
		f.addProperty("mid", String.valueOf(m.id));
		for (String key : new String[] {"eid", "userid", "nickname", "sex", "version", "content"}) {
			f.addProperty(key, r.param(key));
		}
		f.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		store.feedbacks.add(f);
		return answer("0", "反馈成功");
	}

	/** AskJoinActivity's shared link: mid, the member who invites; the invitation (its nickname and community). */
	private JsonObject invitation(Request r) {
		Member m = store.memberOf(r);
		JsonObject c = m == null ? null : store.community(m.cureid);
		if (c == null) {
			return answer("1", "邀请已失效");
		}
		JsonObject json = answer("0", m.nickname + "邀请您加入" + str(c, "name"));
		json.addProperty("nickname", m.nickname);
		json.addProperty("estate", str(c, "name"));
		return json;
	}
}
