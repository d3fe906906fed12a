// Stand-in for the app's backend, part of the backend stand-in: the neighbours' posts of a community (the circle by type, the post list, a post's detail), publishing one with its pictures, praising, saving, commenting and replying, deleting one's own and reporting one; a member's own page, the messages on one's posts and the saved posts.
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
 * A post is what a member published (PublishInfoActivity): id, mid (the author), eid, etype, type,
 * title, content, createtime in seconds and the uploaded pictures img1..img6. Its praises, saves,
 * reports and comments are the members' (Store.postPraises, postCollects, postReports,
 * postComments); counts are computed from them. A list holds the community's posts (eid), the latest
 * first, ten a page (page or nextstart from 0).
 */
final class PostApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private PostApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		PostApi api = new PostApi(server.store);
		server.add("url_neighbor_circle", api::circle);
		server.add("tiezi_list_url", api::list);
		server.add("tiezi_detail_url_v5", api::detail);
		server.add("tiezi_detail_get_tiezi_comment_url", api::comments);
		server.add("tiezi_list_zan_url", api::praise);
		server.add("tiezi_shouchang", api::collect);
		server.add("tiezi_comment_url", api::comment);
		server.add("tiezi_report_url", api::report);
		server.add("tiezi_list_delete_item_url", api::delete);
		server.add("publish_tiezi_url", api::publish);
		server.add("personal_index_url", api::personalIndex);
		server.add("tiezi_message_list_url", api::messages);
		server.add("tiezi_message_delete_url", api::clearMessages);
		server.add("save_tiezi", api::saved);
		server.add("del_forum", api::unsave);
	}

	/** The member asking: mid2 (every request but publishing sends it), else mid. */
	private Member member(Request r) {
		Member m = store.member(r.intParam("mid2"));
		return m != null ? m : store.member(r.intParam("mid"));
	}

	private JsonObject post(String id) {
		for (JsonObject p : store.posts) {
			if (str(p, "id").equals(id)) {
				return p;
			}
		}
		return null;
	}

	private List<JsonObject> commentsOf(String qid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : store.postComments) {
			if (str(c, "qid").equals(qid)) {
				list.add(c);
			}
		}
		return list;
	}

	private boolean has(List<JsonObject> records, String qid, Member m) {
		return m != null && find(records, qid, m) != null;
	}

	private static JsonObject find(List<JsonObject> records, String qid, Member m) {
		for (JsonObject record : records) {
			if (str(record, "qid").equals(qid) && str(record, "mid").equals(String.valueOf(m.id))) {
				return record;
			}
		}
		return null;
	}

	private static JsonObject record(String qid, Member m) {
		JsonObject record = new JsonObject();
		record.addProperty("qid", qid);
		record.addProperty("mid", String.valueOf(m.id));
		return record;
	}

	/** The time of the post's latest comment, else its own. */
	private long lastActivity(JsonObject p) {
		List<JsonObject> comments = commentsOf(str(p, "id"));
		return Long.parseLong(comments.isEmpty() ? str(p, "createtime") : str(comments.get(comments.size() - 1), "cmttime"));
	}

	/**
	 * The post as PostEntity and TieziListItemData read it, for the viewer: the author's nickname and
	 * picture, counts, isZan, isCollect, hd_status "2" once the viewer reported it, and zanlist (the
	 * praisers, the latest first).
	 */
	private JsonObject entity(JsonObject p, Member viewer) {
		String id = str(p, "id");
		JsonObject json = p.deepCopy();
		Member author = store.member(Integer.parseInt(str(p, "mid")));
		json.addProperty("nickname", author.nickname);
		json.addProperty("s_comface", author.s_comface);
		json.addProperty("cmtnum", String.valueOf(commentsOf(id).size()));
		json.addProperty("cmttime", String.valueOf(lastActivity(p)));
		String isZan = has(store.postPraises, id, viewer) ? "1" : "0";
		json.addProperty("isZan", isZan);
		json.addProperty("isCollect", has(store.postCollects, id, viewer) ? "1" : "0");
		json.addProperty("hd_status", has(store.postReports, id, viewer) ? "2" : "0");
		json.addProperty("is_lead", "0");
		JsonArray praisers = new JsonArray();
		for (int i = store.postPraises.size() - 1; i >= 0; i--) {
			JsonObject praise = store.postPraises.get(i);
			if (str(praise, "qid").equals(id)) {
				Member m = store.member(Integer.parseInt(str(praise, "mid")));
				JsonObject praiser = new JsonObject();
				praiser.addProperty("nickname", m.nickname);
				praiser.addProperty("s_comface", m.s_comface);
				praisers.add(praiser);
			}
		}
		json.addProperty("zan", String.valueOf(praisers.size()));
		JsonObject zanlist = new JsonObject();
		zanlist.addProperty("status", "0");
		zanlist.addProperty("is_zan", isZan);
		zanlist.add("list", praisers);
		json.add("zanlist", zanlist);
		return json;
	}

	/** The page (from 0) of the posts, as the viewer sees them. */
	private JsonArray page(List<JsonObject> posts, int page, Member viewer) {
		JsonArray list = new JsonArray();
		for (int i = Math.max(0, page) * PAGE_SIZE; i < posts.size() && list.size() < PAGE_SIZE; i++) {
			list.add(entity(posts.get(i), viewer));
		}
		return list;
	}

	/** The community's posts of that type ("" or "全部": every type), the latest first. */
	private List<JsonObject> ofType(String eid, String type) {
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (int i = store.posts.size() - 1; i >= 0; i--) {
			JsonObject p = store.posts.get(i);
			if (str(p, "eid").equals(eid) && (type.isEmpty() || type.equals("全部") || type.equals(str(p, "type")))) {
				posts.add(p);
			}
		}
		return posts;
	}

	/** CircleFragment: eid, type, page (from 0); list (PostEntity), empty past the last page. */
	private JsonObject circle(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("list", page(ofType(r.param("eid"), r.param("type")), r.intParam("page"), member(r)));
		return json;
	}

	/**
	 * TieziListActivity: "我的帖子" sends mid and no type (the member's posts in every community);
	 * else eid and type; order 2 the latest posts first, 1 the latest commented first; nextstart (from 0).
	 */
	private JsonObject list(Request r) {
		Member m = member(r);
		List<JsonObject> posts;
		if (!r.params.containsKey("type")) {
			if (m == null) {
				return answer("1", "请先登录");
			}
			posts = new ArrayList<JsonObject>();
			for (int i = store.posts.size() - 1; i >= 0; i--) {
				if (str(store.posts.get(i), "mid").equals(String.valueOf(m.id))) {
					posts.add(store.posts.get(i));
				}
			}
		} else {
			posts = ofType(r.param("eid"), r.param("type"));
		}
		if (r.intParam("order") == 1) {
			posts.sort(Comparator.comparingLong(this::lastActivity).reversed());
		}
		JsonObject json = answer("0", "ok");
		json.add("list", page(posts, r.intParam("nextstart"), m));
		return json;
	}

	/** PostDetailActivity: id; the post (PostEntity) with status "0", or status "1" when there is none. */
	private JsonObject detail(Request r) {
		JsonObject p = post(r.param("id"));
		if (p == null) {
			return answer("1", "帖子不存在");
		}
		JsonObject json = entity(p, member(r));
		json.addProperty("status", "0");
		json.addProperty("msg", "ok");
		return json;
	}

	/** PostDetailActivity: qid, nextstart (from 0); list (the latest first) and num, the post's comments. */
	private JsonObject comments(Request r) {
		if (post(r.param("qid")) == null) {
			return answer("1", "帖子不存在");
		}
		List<JsonObject> comments = commentsOf(r.param("qid"));
		JsonArray list = new JsonArray();
		for (int i = comments.size() - 1 - r.intParam("nextstart") * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
			JsonObject c = comments.get(i);
			Member m = store.member(Integer.parseInt(str(c, "mid")));
			JsonObject row = c.deepCopy();
			row.addProperty("nickname", m.nickname);
			row.addProperty("s_comface", m.s_comface);
			list.add(row);
		}
		JsonObject json = answer("0", list.size() == 0 ? "没有更多评论了" : "ok");
		json.add("list", list);
		json.addProperty("num", String.valueOf(comments.size()));
		return json;
	}

	/** qid, mid: praises the post, or takes the member's praise back; is_zan "1" praised, "0" taken back. */
	private JsonObject praise(Request r) {
		Member m = member(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (post(r.param("qid")) == null) {
			return answer("1", "帖子不存在");
		}
		JsonObject praise = find(store.postPraises, r.param("qid"), m);
		if (praise == null) {
			JsonObject record = record(r.param("qid"), m);
			record.addProperty("id", String.valueOf(store.nextPostId++));
			record.addProperty("cmttime", String.valueOf(System.currentTimeMillis() / 1000));
			store.postPraises.add(record);
		} else {
			store.postPraises.remove(praise);
		}
		JsonObject json = answer("0", praise == null ? "点赞成功" : "取消点赞成功");
		json.addProperty("is_zan", praise == null ? "1" : "0");
		return json;
	}

	/** id, mid: saves the post, or takes it out of the member's saves; is_collect "1" saved, "0" not. */
	private JsonObject collect(Request r) {
		Member m = member(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (post(r.param("id")) == null) {
			return answer("1", "帖子不存在");
		}
		JsonObject saved = find(store.postCollects, r.param("id"), m);
		if (saved == null) {
			store.postCollects.add(record(r.param("id"), m));
		} else {
			store.postCollects.remove(saved);
		}
		JsonObject json = answer("0", saved == null ? "收藏成功" : "取消收藏成功");
		json.addProperty("is_collect", saved == null ? "1" : "0");
		return json;
	}

	/** TieziReviewActivity: mid, qid, comment, parentid for a reply; the comment is kept with its time. */
	private JsonObject comment(Request r) {
		Member m = member(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (r.param("comment").isEmpty()) {
			return answer("1", "评论内容不能为空");
		}
		if (post(r.param("qid")) == null) {
			return answer("1", "帖子不存在");
		}
		JsonObject c = record(r.param("qid"), m);
		c.addProperty("id", String.valueOf(store.nextPostId++));
		c.addProperty("parentid", r.param("parentid"));
		c.addProperty("comment", r.param("comment"));
		c.addProperty("cmttime", String.valueOf(System.currentTimeMillis() / 1000));
		store.postComments.add(c);
		return answer("0", "评论成功");
	}

	/** ReportActivity: mid, qid, type, reason; one report a member and post. */
	private JsonObject report(Request r) {
		Member m = member(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonObject p = post(r.param("qid"));
		if (p == null || r.param("reason").isEmpty()) {
			return answer("1", p == null ? "帖子不存在" : "请选择举报原因");
		}
		if (str(p, "mid").equals(String.valueOf(m.id))) {
			return answer("1", "无法举报自己");
		}
		if (has(store.postReports, r.param("qid"), m)) {
			return answer("1", "您已举报过该帖");
		}
		JsonObject report = record(r.param("qid"), m);
		report.addProperty("type", r.param("type"));
		report.addProperty("reason", r.param("reason"));
		store.postReports.add(report);
		return answer("0", "举报成功");
	}

	/** TieziListActivity: qid, type; only the author deletes the post (with its comments). */
	private JsonObject delete(Request r) {
		Member m = member(r);
		JsonObject p = post(r.param("qid"));
		if (p == null || m == null || !str(p, "mid").equals(String.valueOf(m.id))) {
			return answer("1", "只能删除自己的帖子");
		}
		store.posts.remove(p);
		store.postComments.removeAll(commentsOf(str(p, "id")));
		return answer("0", "删除成功");
	}

	/** PublishInfoActivity: etype, eid, mid, type, title, content, files img0..img5; score: no points for posts here. */
	private JsonObject publish(Request r) {
		Member m = member(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (r.param("type").isEmpty() || r.param("title").isEmpty() || r.param("content").isEmpty()) {
			return answer("1", "类型、标题和内容不能为空");
		}
		JsonObject p = new JsonObject();
		p.addProperty("id", String.valueOf(store.nextPostId++));
		p.addProperty("mid", String.valueOf(m.id));
		for (String key : new String[] {"eid", "etype", "type", "title", "content"}) {
			p.addProperty(key, r.param(key));
		}
		p.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		int n = 0;
		for (int i = 0; i < 6; i++) {
			if (r.files.containsKey("img" + i)) {
				p.addProperty("img" + ++n, r.files.get("img" + i));
			}
		}
		store.posts.add(p);
		JsonObject json = answer("0", "发布成功");
		JsonObject score = answer("1", "");
		json.add("score", score);
		return json;
	}

	/** The member's posts, the latest first. */
	private List<JsonObject> postsOf(Member m) {
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (int i = store.posts.size() - 1; i >= 0; i--) {
			if (str(store.posts.get(i), "mid").equals(String.valueOf(m.id))) {
				posts.add(store.posts.get(i));
			}
		}
		return posts;
	}

	private int follows(String key, Member m) {
		int n = 0;
		for (JsonObject f : store.neighborFollows) {
			n += str(f, key).equals(String.valueOf(m.id)) ? 1 : 0;
		}
		return n;
	}

	/**
	 * PersonalIndexActivity: mid (the viewer), fmid (the member shown), page from 0; the counts (fans and
	 * attention from NeighborApi's reminders), isGuanZhu (the viewer reminds fmid), unread (the post messages
	 * not read yet, on one's own page), member and hdList (its posts, ten a page, cmttime when published).
	 */
	private JsonObject personalIndex(Request r) {
		Member viewer = store.member(r.intParam("mid"));
		Member m = store.member(r.intParam("fmid"));
		if (viewer == null || m == null) {
			return answer("1", viewer == null ? "请先登录" : "该用户不存在");
		}
		List<JsonObject> posts = postsOf(m);
		int page = Math.max(0, r.intParam("page"));
		JsonArray hdList = page(posts, page, viewer);
		for (int i = 0; i < hdList.size(); i++) {
			hdList.get(i).getAsJsonObject().addProperty("cmttime", str(posts.get(page * PAGE_SIZE + i), "createtime"));
		}
		boolean followed = false;
		for (JsonObject f : store.neighborFollows) {
			followed |= str(f, "my").equals(String.valueOf(viewer.id)) && str(f, "friend").equals(String.valueOf(m.id));
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("fans", String.valueOf(follows("friend", m)));
		json.addProperty("attention", String.valueOf(follows("my", m)));
		json.addProperty("hdNumber", String.valueOf(posts.size()));
		json.addProperty("unread", viewer == m ? String.valueOf(messagesOf(m, m.postMessagesRead).size()) : "0");
		json.addProperty("f_id", String.valueOf(m.id));
		json.addProperty("readid", String.valueOf(m.postMessagesRead));
		json.addProperty("isGuanZhu", followed ? "1" : "0");
		JsonObject member = new JsonObject();
		member.addProperty("nickname", m.nickname);
		member.addProperty("m_comface", m.m_comface);
		member.addProperty("snsid", NeighborApi.snsid(m));
		member.addProperty("sex", m.sex);
		member.addProperty("qinggan", m.qinggan);
		member.addProperty("xingzuo", m.xingzuo);
		json.add("member", member);
		json.add("hdList", hdList);
		return json;
	}

	/** The comments and praises of others on the member's posts after the id given, the latest first. */
	private List<JsonObject> messagesOf(Member m, int after) {
		List<JsonObject> messages = new ArrayList<JsonObject>();
		for (List<JsonObject> records : java.util.Arrays.asList(store.postComments, store.postPraises)) {
			for (JsonObject record : records) {
				JsonObject p = post(str(record, "qid"));
				if (p != null && str(p, "mid").equals(String.valueOf(m.id)) && !str(record, "mid").equals(String.valueOf(m.id))
						&& !str(record, "id").isEmpty() && Integer.parseInt(str(record, "id")) > after) {
					messages.add(record);
				}
			}
		}
		messages.sort(Comparator.comparingInt((JsonObject record) -> Integer.parseInt(str(record, "id"))).reversed());
		return messages;
	}

	/**
	 * TieZiMessageCenterActivity: mid, page from 0; msgList, five a page: a comment (its text) or a praise (no
	 * comment) with createtime, the member who made it and the post (hdDetail). Reading marks them read.
	 */
	private JsonObject messages(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		List<JsonObject> messages = messagesOf(m, m.postMessagesCleared);
		if (!messages.isEmpty()) {
			m.postMessagesRead = Math.max(m.postMessagesRead, Integer.parseInt(str(messages.get(0), "id")));
		}
		JsonArray msgList = new JsonArray();
		for (int i = Math.max(0, r.intParam("page")) * 5; i < messages.size() && msgList.size() < 5; i++) {
			JsonObject record = messages.get(i);
			Member from = store.member(Integer.parseInt(str(record, "mid")));
			JsonObject post = entity(post(str(record, "qid")), m);
			JsonObject message = new JsonObject();
			message.addProperty("comment", str(record, "comment"));
			message.addProperty("createtime", str(record, "cmttime"));
			JsonObject member = new JsonObject();
			member.addProperty("nickname", from.nickname);
			member.addProperty("m_comface", from.m_comface);
			message.add("member", member);
			JsonObject hdDetail = new JsonObject();
			for (String key : new String[] {"id", "title", "cmtnum", "zan", "img1"}) {
				hdDetail.addProperty(key, str(post, key));
			}
			message.add("hdDetail", hdDetail);
			msgList.add(message);
		}
		JsonObject json = answer("0", "ok");
		json.add("msgList", msgList);
		return json;
	}

	/** TieZiMessageCenterActivity's "clear all": mid; the messages so far leave the list. */
	private JsonObject clearMessages(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		m.postMessagesCleared = m.postMessagesRead = store.nextPostId - 1;
		return answer("0", "清空成功");
	}

	/** TiezsCollectFragment: mid, page from 0; list, the posts the member saved, the latest saved first. */
	private JsonObject saved(Request r) {
		Member m = member(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (int i = store.postCollects.size() - 1; i >= 0; i--) {
			JsonObject saved = store.postCollects.get(i);
			if (str(saved, "mid").equals(String.valueOf(m.id)) && post(str(saved, "qid")) != null) {
				posts.add(post(str(saved, "qid")));
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("list", page(posts, r.intParam("page"), m));
		return json;
	}

	/** TiezsCollectFragment's delete: mid, id (the post); it leaves the member's saves. */
	private JsonObject unsave(Request r) {
		Member m = member(r);
		JsonObject saved = m == null ? null : find(store.postCollects, r.param("id"), m);
		if (saved == null) {
			return answer("1", m == null ? "请先登录" : "没有收藏该帖子");
		}
		store.postCollects.remove(saved);
		return answer("0", "取消收藏成功");
	}
}
