// Stand-in for the app's backend, part of the backend stand-in: private messages between neighbours and the property office's letters.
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
 * A neighbour's snsid is 100000 + the member's id (as the log-in answers it). A conversation (f_id) joins two
 * snsids; its messages (id, f_id, user_a the sender, user_b, updatetime, content, pic, vodurl, types) are what the
 * members sent. A member has read a conversation up to the last message it fetched; a member who deleted the
 * conversation no longer lists it until a new message comes.
 * <p>
 * The office's letters: the seeds "management_letters" (eid, mid: the office's sender, nickname, s_comface,
 * content, createtime) open a dialog with each member of that community; the member's replies are kept.
 */
final class MessageApi {

	private final Store store;

	private MessageApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		MessageApi api = new MessageApi(server.store);
		server.add("dialogue_send_message", api::send);
		server.add("dialogue_get_msg_detail", api::detail);
		server.add("dialogue_get_msg_list", api::list);
		server.add("delete_neighbor_conversation", api::delete);
		server.add("management_letter", api::letters);
		server.add("dialoglisturl", api::dialog);
		server.add("sendmessageurl", api::reply);
		server.add("deletedialogurl", api::deleteReply);
		server.add("delete_management_letter", api::deleteLetters);
	}

	private static String snsid(Member m) {
		return String.valueOf(100000 + m.id);
	}

	/** The member asking, when its snsid is the one sent. */
	private Member caller(Request r, String snsid) {
		Member m = store.member(r.intParam("mid2"));
		return m != null && snsid(m).equals(snsid) ? m : null;
	}

	private Member bySnsid(String snsid) {
		try {
			return store.member(Integer.parseInt(snsid) - 100000);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private JsonObject conversation(String a, String b) {
		for (JsonObject c : store.conversations) {
			if (str(c, "user_a").equals(a) && str(c, "user_b").equals(b) || str(c, "user_a").equals(b) && str(c, "user_b").equals(a)) {
				return c;
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("f_id", String.valueOf(store.conversations.size() + 1));
		c.addProperty("user_a", a);
		c.addProperty("user_b", b);
		store.conversations.add(c);
		return c;
	}

	private JsonObject conversation(String fid) {
		for (JsonObject c : store.conversations) {
			if (str(c, "f_id").equals(fid)) {
				return c;
			}
		}
		return null;
	}

	private static boolean in(JsonObject c, String snsid) {
		return str(c, "user_a").equals(snsid) || str(c, "user_b").equals(snsid);
	}

	private List<JsonObject> messages(String fid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : store.chatLetters) {
			if (str(m, "f_id").equals(fid)) {
				list.add(m);
			}
		}
		return list;
	}

	/** NeighborChatActivity: get_snsid, send_snsid, content (text) or vods and vodurl, types; id of the message. */
	private JsonObject send(Request r) {
		Member me = caller(r, r.param("send_snsid"));
		if (me == null) {
			return answer("401", "请先登录");
		}
		if (bySnsid(r.param("get_snsid")) == null || r.param("get_snsid").equals(r.param("send_snsid"))) {
			return answer("1", "对方不存在");
		}
		if (r.param("content").isEmpty() && r.param("vodurl").isEmpty()) {
			return answer("1", "内容不能为空");
		}
		JsonObject c = conversation(r.param("send_snsid"), r.param("get_snsid"));
		JsonObject m = new JsonObject();
		m.addProperty("id", String.valueOf(store.chatLetters.size() + 1));
		m.addProperty("f_id", str(c, "f_id"));
		m.addProperty("user_a", r.param("send_snsid"));
		m.addProperty("user_b", r.param("get_snsid"));
		m.addProperty("updatetime", String.valueOf(System.currentTimeMillis() / 1000));
		m.addProperty("content", r.param("content"));
		m.addProperty("pic", me.s_comface);
		m.addProperty("vodurl", r.param("vodurl"));
		m.addProperty("types", r.param("types").isEmpty() ? "1" : r.param("types"));
		store.chatLetters.add(m);
		c.remove("deleted_" + r.param("send_snsid"));
		c.remove("deleted_" + r.param("get_snsid"));
		JsonObject json = answer("0", "发送成功");
		json.addProperty("id", str(m, "id"));
		return json;
	}

	/** my_snsid with f_id and readid (the messages after it), or friend_snsid (the conversation's f_id); volist. */
	private JsonObject detail(Request r) {
		Member me = caller(r, r.param("my_snsid"));
		if (me == null) {
			return answer("401", "请先登录");
		}
		if (r.param("f_id").isEmpty() && bySnsid(r.param("friend_snsid")) == null) {
			return answer("1", "对方不存在");
		}
		JsonObject c = r.param("f_id").isEmpty() ? conversation(r.param("my_snsid"), r.param("friend_snsid")) : conversation(r.param("f_id"));
		if (c == null || !in(c, r.param("my_snsid"))) {
			return answer("1", "会话不存在");
		}
		int readid = r.intParam("readid");
		JsonArray volist = new JsonArray();
		for (JsonObject m : messages(str(c, "f_id"))) {
			if (Integer.parseInt(str(m, "id")) > readid) {
				volist.add(m);
				c.addProperty("read_" + r.param("my_snsid"), str(m, "id"));
			}
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("f_id", str(c, "f_id"));
		json.add("volist", volist);
		return json;
	}

	/** ConversationListActivity: my_snsid, password; vo (the other's nickname and picurl, the last message, unread), the latest first. */
	private JsonObject list(Request r) {
		Member me = caller(r, r.param("my_snsid"));
		if (me == null || !me.password.equals(r.param("password"))) {
			return answer("401", "请先登录");
		}
		String mine = r.param("my_snsid");
		List<JsonObject> vo = new ArrayList<JsonObject>();
		for (JsonObject c : store.conversations) {
			List<JsonObject> messages = messages(str(c, "f_id"));
			if (!in(c, mine) || messages.isEmpty() || c.has("deleted_" + mine)) {
				continue;
			}
			JsonObject last = messages.get(messages.size() - 1);
			Member other = bySnsid(str(c, "user_a").equals(mine) ? str(c, "user_b") : str(c, "user_a"));
			int read = c.has("read_" + mine) ? c.get("read_" + mine).getAsInt() : 0;
			int unread = 0;
			for (JsonObject m : messages) {
				unread += !str(m, "user_a").equals(mine) && Integer.parseInt(str(m, "id")) > read ? 1 : 0;
			}
			JsonObject row = new JsonObject();
			row.addProperty("f_id", str(c, "f_id"));
			row.addProperty("user_a", str(c, "user_a"));
			row.addProperty("user_b", str(c, "user_b"));
			row.addProperty("nickname", other.nickname);
			row.addProperty("picurl", other.s_comface);
			row.addProperty("updatetime", str(last, "updatetime"));
			row.addProperty("content", str(last, "content"));
			row.addProperty("types", str(last, "types"));
			row.addProperty("unread", String.valueOf(unread));
			row.addProperty("last", Integer.parseInt(str(last, "id")));
			vo.add(row);
		}
		vo.sort((a, b) -> b.get("last").getAsInt() - a.get("last").getAsInt());
		JsonArray array = new JsonArray();
		vo.forEach(array::add);
		JsonObject json = answer("0", "ok");
		json.add("vo", array);
		return json;
	}

	/** NeighborConversationFragment: f_id, my_snsid, password; the conversation leaves the member's list. */
	private JsonObject delete(Request r) {
		Member me = caller(r, r.param("my_snsid"));
		if (me == null || !me.password.equals(r.param("password"))) {
			return answer("401", "请先登录");
		}
		JsonObject c = conversation(r.param("f_id"));
		if (c == null || !in(c, r.param("my_snsid"))) {
			return answer("1", "会话不存在");
		}
		c.addProperty("deleted_" + r.param("my_snsid"), true);
		return answer("0", "删除成功");
	}
	/** The office's letters and the member's replies in the dialog between the member and that sender (mid), the oldest first. */
	private List<JsonObject> dialog(Member me, String eid, String office) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		int id = 0;
		for (JsonElement e : store.seeds("management_letters")) {
			JsonObject seed = e.getAsJsonObject();
			id++;
			if (str(seed, "eid").equals(eid) && str(seed, "mid").equals(office)) {
				JsonObject letter = seed.deepCopy();
				letter.addProperty("id", id);
				list.add(letter);
			}
		}
		for (JsonObject m : store.officeLetters) {
			if (str(m, "mid").equals(String.valueOf(me.id)) && str(m, "dest").equals(office) && str(m, "eid").equals(eid) && !m.has("deleted")) {
				list.add(m);
			}
		}
		list.sort((a, b) -> Long.compare(a.get("createtime").getAsLong(), b.get("createtime").getAsLong()));
		return list;
	}

	/** ManagementConversationFragment: mid, eid; sessionList (each sender of the community's letters: mid, nickname, s_comface, the last content and createtime, wdCount unread). */
	private JsonObject letters(Request r) {
		Member me = store.member(r.intParam("mid"));
		if (me == null) {
			return answer("401", "请先登录");
		}
		JsonArray sessions = new JsonArray();
		List<String> offices = new ArrayList<String>();
		for (JsonElement e : store.seeds("management_letters")) {
			String office = str(e.getAsJsonObject(), "mid");
			if (str(e.getAsJsonObject(), "eid").equals(r.param("eid")) && !offices.contains(office) && !store.hiddenLetters.contains(me.id + ":" + office)) {
				offices.add(office);
				List<JsonObject> dialog = dialog(me, r.param("eid"), office);
				JsonObject last = dialog.get(dialog.size() - 1);
				int unread = 0;
				for (JsonObject m : dialog) {
					unread += str(m, "mid").equals(office) && m.get("id").getAsInt() > store.readLetters.getOrDefault(me.id + ":" + office, 0) ? 1 : 0;
				}
				JsonObject row = e.getAsJsonObject().deepCopy();
				row.addProperty("content", str(last, "content"));
				row.addProperty("createtime", str(last, "createtime"));
				row.addProperty("wdCount", String.valueOf(unread));
				sessions.add(row);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("sessionList", sessions);
		return json;
	}

	/** DialogActivity: mid, goalid, beginid (0: the latest page, else the page before that id); msgList, 10 a page, the latest first. */
	private JsonObject dialog(Request r) {
		Member me = store.member(r.intParam("mid"));
		if (me == null) {
			return answer("401", "请先登录");
		}
		List<JsonObject> dialog = dialog(me, r.param("teid"), r.param("goalid"));
		JsonArray msgList = new JsonArray();
		for (int i = dialog.size() - 1; i >= 0 && msgList.size() < 10; i--) {
			if (r.intParam("beginid") == 0 || dialog.get(i).get("id").getAsInt() < r.intParam("beginid")) {
				msgList.add(dialog.get(i));
				store.readLetters.merge(me.id + ":" + r.param("goalid"), dialog.get(i).get("id").getAsInt(), Math::max);
			}
		}
		JsonObject json = answer(msgList.size() == 0 ? "1" : "0", msgList.size() == 0 ? "没有更多消息" : "ok");
		json.add("msgList", msgList);
		return json;
	}

	/** DialogActivity: eid, mid, nickname, dest (the office's sender), content; a reply to the office. */
	private JsonObject reply(Request r) {
		Member me = store.member(r.intParam("mid"));
		if (me == null) {
			return answer("401", "请先登录");
		}
		if (r.param("content").isEmpty()) {
			return answer("1", "内容不能为空");
		}
		JsonObject m = new JsonObject();
		m.addProperty("id", 100000 + store.officeLetters.size() + 1);
		m.addProperty("eid", r.param("eid"));
		m.addProperty("mid", String.valueOf(me.id));
		m.addProperty("dest", r.param("dest"));
		m.addProperty("nickname", r.param("nickname"));
		m.addProperty("s_comface", me.s_comface);
		m.addProperty("content", r.param("content"));
		m.addProperty("createtime", System.currentTimeMillis() / 1000);
		store.officeLetters.add(m);
		store.hiddenLetters.remove(me.id + ":" + r.param("dest"));
		return answer("0", "发送成功");
	}

	/** DialogActivity: id, mid; deletes the member's own reply (an office letter is refused). */
	private JsonObject deleteReply(Request r) {
		for (JsonObject m : store.officeLetters) {
			if (m.get("id").getAsString().equals(r.param("id")) && str(m, "mid").equals(r.param("mid")) && !m.has("deleted")) {
				m.addProperty("deleted", true);
				return answer("0", "删除成功");
			}
		}
		return answer("401", "只能删除自己的消息");
	}

	/** ManagementConversationFragment: mid, dest, eid; the dialog leaves the member's list until it writes again. */
	private JsonObject deleteLetters(Request r) {
		if (store.member(r.intParam("mid")) == null) {
			return answer("401", "请先登录");
		}
		store.hiddenLetters.add(r.param("mid") + ":" + r.param("dest"));
		return answer("0", "删除成功");
	}
}
