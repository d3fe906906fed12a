// Stand-in for the app's backend, part of the backend stand-in: the community ranking, the nation's communities and a community's top neighbours, computed from the members and what they wrote (comments and their communities' assessments).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The rule: a member scores 10 for the account and 5 for each review or comment it wrote (on
 * articles and notices, the citizen window, auctions, local businesses, service workers); its
 * guanjialevel is 1 + score / 50, at most 6. A community scores the sum of the scores of the members
 * whose current community it is. Communities rank by score, the higher first (on a tie, the one
 * entered first in the data); only the first 100 are ranked ("100名以外" for the others), 20 a page.
 * A community's neighbours rank the same way among its members, the first 50, 5 a page.
 */
final class RankingApi {

	private static final int ESTATES_A_PAGE = 20;
	private static final int RANKED_ESTATES = 100;
	private static final int NEIGHBOURS_A_PAGE = 5;
	private static final int RANKED_NEIGHBOURS = 50;

	private final Store store;

	private RankingApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		RankingApi api = new RankingApi(server.store);
		server.add("get_estate_info", api::estateInfo);
		server.add("estate_rank", api::estateRank);
		server.add("daren_rank", api::darenRank);
		server.add("estate_assess_url", api::assess);
	}

	/** Each member's score, by member id. */
	private Map<Integer, Integer> memberScores() {
		Map<Integer, Integer> scores = new HashMap<Integer, Integer>();
		for (Member m : store.members.values()) {
			scores.put(m.id, 10);
		}
		List<List<JsonObject>> written = List.of(store.notificationReviews, store.citizenComments, store.auctionComments,
				store.businessComments, store.serviceComments, store.estateAssessments);
		for (List<JsonObject> list : written) {
			for (JsonObject item : list) {
				scores.computeIfPresent(Integer.parseInt(str(item, "mid")), (id, score) -> score + 5);
			}
		}
		return scores;
	}

	/** MainEstateAssessActivity: eid, mid, fuwu, weisheng, anquan, sheshi (each 1-5), content; a member assesses its community once. */
	private JsonObject assess(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null || store.community(r.param("eid")) == null) {
			return answer("1", m == null ? "请先登录" : "没有该小区");
		}
		for (String key : new String[] {"fuwu", "weisheng", "anquan", "sheshi"}) {
			if (!r.param(key).matches("[1-5]")) {
				return answer("1", "亲，请为每一项打分");
			}
		}
		for (JsonObject each : store.estateAssessments) {
			if (str(each, "mid").equals(String.valueOf(m.id)) && str(each, "eid").equals(r.param("eid"))) {
				return answer("2", "您已经评价过该小区了");
			}
		}
		JsonObject assessment = new JsonObject();
		for (String key : new String[] {"eid", "mid", "fuwu", "weisheng", "anquan", "sheshi", "content"}) {
			assessment.addProperty(key, r.param(key));
		}
		assessment.addProperty("createtime", System.currentTimeMillis() / 1000);
		store.estateAssessments.add(assessment);
		return answer("0", "评价成功");
	}

	/** The communities, ranked, each {name, score, rank, id}. */
	private List<JsonObject> rankedEstates() {
		Map<Integer, Integer> memberScores = memberScores();
		List<JsonObject> estates = new ArrayList<JsonObject>();
		for (JsonObject c : store.communities.values()) {
			int score = 0;
			for (Member m : store.members.values()) {
				score += m.cureid.equals(str(c, "id")) ? memberScores.get(m.id) : 0;
			}
			JsonObject estate = new JsonObject();
			estate.addProperty("id", str(c, "id"));
			estate.addProperty("name", str(c, "name"));
			estate.addProperty("score", String.valueOf(score));
			estates.add(estate);
		}
		return ranked(estates);
	}

	/** The members of the community, ranked, each {nickname, score, guanjialevel, rank}. */
	private List<JsonObject> rankedNeighbours(String eid) {
		Map<Integer, Integer> memberScores = memberScores();
		List<JsonObject> neighbours = new ArrayList<JsonObject>();
		for (Member m : store.members.values()) {
			if (m.cureid.equals(eid)) {
				int score = memberScores.get(m.id);
				JsonObject neighbour = new JsonObject();
				neighbour.addProperty("nickname", m.nickname);
				neighbour.addProperty("score", String.valueOf(score));
				neighbour.addProperty("guanjialevel", String.valueOf(Math.min(6, 1 + score / 50)));
				neighbours.add(neighbour);
			}
		}
		return ranked(neighbours);
	}

	/** Sorts by score, the higher first (stable), and numbers the ranks from 1. */
	private static List<JsonObject> ranked(List<JsonObject> list) {
		list.sort((a, b) -> Integer.parseInt(str(b, "score")) - Integer.parseInt(str(a, "score")));
		for (int i = 0; i < list.size(); i++) {
			list.get(i).addProperty("rank", String.valueOf(i + 1));
		}
		return list;
	}

	/** The page of the ranked list, within the first {@code limit}. */
	private static JsonArray page(List<JsonObject> list, int page, int size, int limit) {
		JsonArray array = new JsonArray();
		for (int i = Math.max(0, page) * size; i < Math.min(list.size(), limit) && array.size() < size; i++) {
			array.add(list.get(i));
		}
		return array;
	}

	/** EstateRankingActivity: eid; myestate (score, rank), the first three communities and the community's first three neighbours. */
	private JsonObject estateInfo(Request r) {
		if (store.community(r.param("eid")) == null) {
			return answer("1", "没有该小区");
		}
		List<JsonObject> estates = rankedEstates();
		JsonObject mine = new JsonObject();
		for (JsonObject estate : estates) {
			if (str(estate, "id").equals(r.param("eid"))) {
				int rank = Integer.parseInt(str(estate, "rank"));
				mine.addProperty("score", str(estate, "score"));
				mine.addProperty("rank", rank <= RANKED_ESTATES ? String.valueOf(rank) : "100名以外");
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("myestate", mine);
		json.add("estaterank", page(estates, 0, 3, RANKED_ESTATES));
		json.add("memberrank", page(rankedNeighbours(r.param("eid")), 0, 3, RANKED_NEIGHBOURS));
		return json;
	}

	/** NationEstateMoreActivity: page (from 0); estaterank. */
	private JsonObject estateRank(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("estaterank", page(rankedEstates(), r.intParam("page"), ESTATES_A_PAGE, RANKED_ESTATES));
		return json;
	}

	/** DarenMoreActivity: eid, page (from 0); memberrank. */
	private JsonObject darenRank(Request r) {
		if (store.community(r.param("eid")) == null) {
			return answer("1", "没有该小区");
		}
		JsonObject json = answer("0", "ok");
		json.add("memberrank", page(rankedNeighbours(r.param("eid")), r.intParam("page"), NEIGHBOURS_A_PAGE, RANKED_NEIGHBOURS));
		return json;
	}
}
