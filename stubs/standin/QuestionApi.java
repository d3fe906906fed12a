// Stand-in for the app's backend, part of the backend stand-in: the prize questionnaires of a community, their questions, and the members' answer sheets.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Questionnaires are the operator's seeds "questionnaires" (id, eid: the community, title, subtitle,
 * name: the publisher, updatetime in seconds, questions with their answers). A member answers each
 * once: a sheet answers every question with one of its answers. Statuses as YouJiangWenDaActivity
 * reads them: "1" sent, "3" already answered; a refused sheet gets "2" and its message.
 */
final class QuestionApi {

	private final Store store;

	private QuestionApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		QuestionApi api = new QuestionApi(server.store);
		server.add("youjiangwenda_list", api::list);
		server.add("youjiangwenda_question", api::questions);
		server.add("youjiangwenda_tijiao", api::submit);
		server.add("html5/weixin/answer/pageli.html", api::page);
	}

	/** The older home tab's 有奖问答 page (QuestionClickListener: mid, eid): the community's questionnaires and whether the member has answered each. */
	private JsonObject page(Request r) {
		StringBuilder body = new StringBuilder();
		for (JsonElement seed : store.seeds("questionnaires")) {
			JsonObject q = seed.getAsJsonObject();
			if (str(q, "eid").equals(r.param("eid"))) {
				boolean answered = false;
				for (JsonObject sheet : store.answerSheets) {
					answered |= str(sheet, "sid").equals(str(q, "id")) && str(sheet, "mid").equals(r.param("mid"));
				}
				body.append("<h4>").append(BackendServer.escape(str(q, "title"))).append("</h4><p>")
						.append(BackendServer.escape(str(q, "subtitle") + (str(q, "name").isEmpty() ? "" : "（" + str(q, "name") + "）") + (answered ? " 已答" : " 未答"))).append("</p>");
			}
		}
		return BackendServer.page("有奖问答", body.length() == 0 ? "<p>暂无问卷</p>" : body.toString());
	}

	private JsonObject questionnaire(String id) {
		for (JsonElement seed : store.seeds("questionnaires")) {
			if (str(seed.getAsJsonObject(), "id").equals(id)) {
				return seed.getAsJsonObject();
			}
		}
		return null;
	}

	/** HomeAdsPagerAdapter (a prize questions ad): eid; qlist [{id, title, subtitle, name, updatetime}], none when the community has none. */
	private JsonObject list(Request r) {
		JsonArray qlist = new JsonArray();
		for (JsonElement seed : store.seeds("questionnaires")) {
			JsonObject q = seed.getAsJsonObject();
			if (str(q, "eid").equals(r.param("eid"))) {
				JsonObject item = q.deepCopy();
				item.remove("questions");
				qlist.add(item);
			}
		}
		JsonObject json = answer(qlist.size() == 0 ? "1" : "0", qlist.size() == 0 ? "暂无问卷" : "ok");
		if (qlist.size() > 0) {
			json.add("qlist", qlist);
		}
		return json;
	}

	/** YouJiangWenDaActivity: id; volist [{title, answer [{aid, title, id: the question's}]}]. */
	private JsonObject questions(Request r) {
		JsonObject q = questionnaire(r.param("id"));
		if (q == null) {
			return answer("1", "问卷不存在");
		}
		JsonArray volist = new JsonArray();
		for (JsonElement element : q.getAsJsonArray("questions")) {
			JsonObject question = element.getAsJsonObject();
			JsonObject vo = new JsonObject();
			vo.addProperty("title", str(question, "title"));
			JsonArray answers = new JsonArray();
			for (JsonElement a : question.getAsJsonArray("answers")) {
				JsonObject item = a.getAsJsonObject().deepCopy();
				item.addProperty("id", str(question, "id"));
				answers.add(item);
			}
			vo.add("answer", answers);
			volist.add(vo);
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("content", str(q, "title"));
		json.add("volist", volist);
		return json;
	}

	/** YouJiangWenDaActivity: id (the sheet's questionnaire), mid, aid: {"0": aid, "1": aid…} in the order picked; a question's last answer counts, and every question needs one. */
	private JsonObject submit(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject q = questionnaire(r.param("id"));
		if (m == null || q == null) {
			return answer("2", m == null ? "请先登录" : "问卷不存在");
		}
		for (JsonObject sheet : store.answerSheets) {
			if (str(sheet, "sid").equals(r.param("id")) && str(sheet, "mid").equals(String.valueOf(m.id))) {
				return answer("3", "此问卷您已填写");
			}
		}
		JsonObject aids;
		try {
			aids = JsonParser.parseString(r.param("aid")).getAsJsonObject();
		} catch (RuntimeException e) {
			return answer("2", "请选择答案");
		}
		JsonArray questions = q.getAsJsonArray("questions");
		Map<String, String> answers = new HashMap<String, String>();
		for (int i = 0; aids.has(String.valueOf(i)); i++) {
			String aid = aids.get(String.valueOf(i)).getAsString();
			String question = questionOf(questions, aid);
			if (question == null) {
				return answer("2", "答案不符");
			}
			answers.put(question, aid);
		}
		if (answers.size() != questions.size()) {
			return answer("2", "请回答全部问题");
		}
		JsonObject sheet = new JsonObject();
		sheet.addProperty("sid", str(q, "id"));
		sheet.addProperty("mid", String.valueOf(m.id));
		sheet.addProperty("aid", answers.toString());
		sheet.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		store.answerSheets.add(sheet);
		return answer("1", "提交成功");
	}

	/** The id of the question that has this answer, or null. */
	private static String questionOf(JsonArray questions, String aid) {
		for (JsonElement element : questions) {
			for (JsonElement a : element.getAsJsonObject().getAsJsonArray("answers")) {
				if (str(a.getAsJsonObject(), "aid").equals(aid)) {
					return str(element.getAsJsonObject(), "id");
				}
			}
		}
		return null;
	}
}
