// Stand-in for the app's backend, part of the backend stand-in: the points auction (list, detail, the goods' detail, bidding with the member's points, comments, the auction history).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Auctions are the operator's seeds "auctions" (id, eid: the community, "" for all; title, m_picurl,
 * stime and endtime in seconds, startscore: the opening price, content: the goods' HTML, url: the
 * goods' page, "" for none). An auction's state: 1 before stime, 0 running, 2 past endtime. The
 * top price is the highest bid, else the opening price. A member's points are the operator's
 * opening points (seeds "points": userid, points), plus those a member's first auction comment of a
 * day earns (COMMENT_POINTS), less the bids on which the member is the top bidder: those points are
 * held until someone bids higher. Bid answers: 0 placed, 401 no member, 402 over, 403 the member is
 * the top bidder already, 404 not above the top price, 405 not started, 406 too few points.
 */
final class AuctionApi {

	private static final int PAGE_SIZE = 10;
	static final int COMMENT_POINTS = 5;

	private final Store store;

	private AuctionApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		AuctionApi api = new AuctionApi(server.store);
		server.add("ingegral_auction_list", api::list);
		server.add("integralauctiondetailurl", api::detail);
		server.add("integralauctiongooddetailurl", api::goods);
		server.add("integralauctionpaiurl", api::bid);
		server.add("integralauctiondetailcommentlisturl", api::comments);
		server.add("integral_auction_comment_url", api::comment);
		server.add("integral_auction_history_url", api::history);
		server.add("integral_auction_history_detail_url", api::historyDetail);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static long num(JsonObject json, String key) {
		String value = str(json, key);
		return value.isEmpty() ? 0 : Long.parseLong(value);
	}

	private Member member(Request r) {
		Member m = store.member(r.intParam("mid2"));
		return m != null ? m : store.member(r.intParam("mid"));
	}

	private JsonObject auction(String id) {
		for (JsonElement seed : store.seeds("auctions")) {
			if (str(seed.getAsJsonObject(), "id").equals(id)) {
				return seed.getAsJsonObject();
			}
		}
		return null;
	}

	private static int state(JsonObject a) {
		return now() < num(a, "stime") ? 1 : now() >= num(a, "endtime") ? 2 : 0;
	}

	/** The highest bid on the auction, or null. */
	private JsonObject topBid(String aid) {
		JsonObject top = null;
		for (JsonObject bid : store.auctionBids) {
			if (str(bid, "aid").equals(aid) && (top == null || num(bid, "score") > num(top, "score"))) {
				top = bid;
			}
		}
		return top;
	}

	private long topScore(JsonObject a) {
		JsonObject top = topBid(str(a, "id"));
		return top == null ? num(a, "startscore") : num(top, "score");
	}

	private int count(java.util.List<JsonObject> records, String aid) {
		int n = 0;
		for (JsonObject record : records) {
			n += str(record, "aid").equals(aid) ? 1 : 0;
		}
		return n;
	}

	/** The member's points free to bid: opening and earned points, less those held on the member's top bids. */
	long points(Member m) {
		long points = 0;
		for (JsonElement seed : store.seeds("points")) {
			points += m.userid.equals(str(seed.getAsJsonObject(), "userid")) ? num(seed.getAsJsonObject(), "points") : 0;
		}
		for (JsonObject comment : store.auctionComments) {
			points += str(comment, "mid").equals(String.valueOf(m.id)) ? num(comment, "jifen") : 0;
		}
		for (JsonElement seed : store.seeds("auctions")) {
			JsonObject top = topBid(str(seed.getAsJsonObject(), "id"));
			points -= top != null && str(top, "mid").equals(String.valueOf(m.id)) ? num(top, "score") : 0;
		}
		return points;
	}

	private boolean inCommunity(JsonObject a, Request r) {
		return str(a, "eid").isEmpty() || str(a, "eid").equals(r.param("eid"));
	}

	/** IntegralAuctionActivity: eid; volist of the community's running and coming auctions, second: seconds to the end (running) or to the start (coming). */
	private JsonObject list(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement seed : store.seeds("auctions")) {
			JsonObject a = seed.getAsJsonObject();
			if (inCommunity(a, r) && state(a) != 2) {
				list.add(row(a));
				list.get(list.size() - 1).getAsJsonObject().addProperty("second", (state(a) == 0 ? num(a, "endtime") : num(a, "stime")) - now());
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", list);
		return json;
	}

	private JsonObject row(JsonObject a) {
		JsonObject json = new JsonObject();
		json.addProperty("id", str(a, "id"));
		json.addProperty("title", str(a, "title"));
		json.addProperty("topscore", String.valueOf(topScore(a)));
		json.addProperty("m_picurl", str(a, "m_picurl"));
		return json;
	}

	/** The auction with its top bidder (nickname, level, userpic, ename, paitime), bids and comments counted. */
	private JsonObject vo(JsonObject a) {
		String aid = str(a, "id");
		JsonObject top = topBid(aid);
		Member bidder = top == null ? null : store.member(Integer.parseInt(str(top, "mid")));
		JsonObject vo = row(a);
		vo.addProperty("stime", num(a, "stime"));
		vo.addProperty("endtime", num(a, "endtime"));
		vo.addProperty("num", count(store.auctionBids, aid));
		vo.addProperty("mid", bidder == null ? "0" : String.valueOf(bidder.id));
		if (bidder != null) {
			vo.addProperty("nickname", bidder.nickname);
		}
		vo.addProperty("level", bidder == null ? 0 : 1);
		vo.addProperty("userpic", bidder == null ? "" : bidder.s_comface);
		JsonObject community = bidder == null ? null : store.community(bidder.cureid);
		vo.addProperty("ename", community == null ? "" : str(community, "name"));
		vo.addProperty("paitime", top == null ? 0 : num(top, "time"));
		vo.addProperty("ping_num", count(store.auctionComments, aid));
		return vo;
	}

	/** IntegralAuctionDetailActivity: id, mid; state (0 running, 1 coming, 2 over), vo with times (seconds left) and jifen (the member's points). */
	private JsonObject detail(Request r) {
		JsonObject a = auction(r.param("id"));
		Member m = member(r);
		if (a == null || m == null) {
			JsonObject json = answer("1", a == null ? "拍卖不存在" : "请先登录");
			json.addProperty("state", 0);
			return json;
		}
		JsonObject vo = vo(a);
		vo.addProperty("times", state(a) == 0 ? num(a, "endtime") - now() : 0);
		vo.addProperty("jifen", points(m));
		JsonObject json = answer("0", "ok");
		json.addProperty("state", state(a));
		json.add("vo", vo);
		return json;
	}

	/** IntegralAuctionGoodDetailActivity: id; the goods' page (url) or HTML (content). */
	private JsonObject goods(Request r) {
		JsonObject a = auction(r.param("id"));
		if (a == null) {
			return answer("1", "拍卖不存在");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("content", str(a, "content"));
		json.addProperty("url", str(a, "url"));
		return json;
	}

	/** IntegralAuctionDetailActivity: id, mid, score; the bid is kept when the auction runs, it is above the top price and the member has the points. */
	private JsonObject bid(Request r) {
		JsonObject a = auction(r.param("id"));
		Member m = member(r);
		if (a == null || m == null) {
			return answer("401", "出价失败");
		}
		JsonObject top = topBid(str(a, "id"));
		long score = r.intParam("score");
		String status = state(a) == 1 ? "405" : state(a) == 2 ? "402"
				: top != null && str(top, "mid").equals(String.valueOf(m.id)) ? "403"
				: score <= topScore(a) ? "404" : score > points(m) ? "406" : "0";
		if (status.equals("0")) {
			JsonObject bid = new JsonObject();
			bid.addProperty("aid", str(a, "id"));
			bid.addProperty("mid", String.valueOf(m.id));
			bid.addProperty("score", String.valueOf(score));
			bid.addProperty("time", String.valueOf(now()));
			store.auctionBids.add(bid);
		}
		return answer(status, status.equals("0") ? "出价成功" : "出价失败");
	}

	/** The comments on the auction, the latest first, as the comment lists read them. */
	private JsonArray commentsOf(String aid) {
		JsonArray list = new JsonArray();
		for (JsonObject comment : store.auctionComments) {
			if (str(comment, "aid").equals(aid)) {
				Member m = store.member(Integer.parseInt(str(comment, "mid")));
				JsonObject row = new JsonObject();
				row.addProperty("id", str(comment, "id"));
				row.addProperty("f_id", aid);
				row.addProperty("mid", m.id);
				row.addProperty("nickname", m.nickname);
				row.addProperty("content", str(comment, "content"));
				row.addProperty("picurl", m.s_comface);
				row.addProperty("updatetime", num(comment, "time"));
				list.add(row);
			}
		}
		JsonArray latestFirst = new JsonArray();
		for (int i = list.size() - 1; i >= 0; i--) {
			latestFirst.add(list.get(i));
		}
		return latestFirst;
	}

	/** IntegralAuctionCommentActivity: id; volist. */
	private JsonObject comments(Request r) {
		if (auction(r.param("id")) == null) {
			return answer("1", "拍卖不存在");
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", commentsOf(r.param("id")));
		return json;
	}

	/** IntegralAuctionReviewActivity: id, mid, content; the member's first comment of the day (China time) earns points: isadd "1", jifen. */
	private JsonObject comment(Request r) {
		JsonObject a = auction(r.param("id"));
		Member m = member(r);
		if (a == null || m == null || r.param("content").isEmpty()) {
			return answer("1", "发表失败");
		}
		long day = Instant.now().atOffset(ZoneOffset.ofHours(8)).toLocalDate().atStartOfDay().toEpochSecond(ZoneOffset.ofHours(8));
		boolean first = true;
		for (JsonObject comment : store.auctionComments) {
			first &= !(str(comment, "mid").equals(String.valueOf(m.id)) && num(comment, "time") >= day);
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("id", String.valueOf(store.auctionComments.size() + 1));
		comment.addProperty("aid", str(a, "id"));
		comment.addProperty("mid", String.valueOf(m.id));
		comment.addProperty("content", r.param("content"));
		comment.addProperty("time", String.valueOf(now()));
		comment.addProperty("jifen", String.valueOf(first ? COMMENT_POINTS : 0));
		store.auctionComments.add(comment);
		JsonObject json = answer("0", "发表成功");
		json.addProperty("isadd", first ? "1" : "0");
		json.addProperty("jifen", String.valueOf(first ? COMMENT_POINTS : 0));
		return json;
	}

	/** IntegralAuctionHistoryActivity: eid, page (from 0); volist of the community's auctions that are over, the latest ended first. */
	private JsonObject history(Request r) {
		java.util.List<JsonObject> over = new java.util.ArrayList<JsonObject>();
		for (JsonElement seed : store.seeds("auctions")) {
			if (inCommunity(seed.getAsJsonObject(), r) && state(seed.getAsJsonObject()) == 2) {
				over.add(seed.getAsJsonObject());
			}
		}
		over.sort((x, y) -> Long.compare(num(y, "endtime"), num(x, "endtime")));
		JsonArray list = new JsonArray();
		for (int i = r.intParam("page") * PAGE_SIZE; i >= 0 && i < over.size() && list.size() < PAGE_SIZE; i++) {
			list.add(row(over.get(i)));
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", list);
		return json;
	}

	/** IntegralAuctionHistoryDetailActivity: id; vo (the winner is the top bidder) and volist, the comments. */
	private JsonObject historyDetail(Request r) {
		JsonObject a = auction(r.param("id"));
		if (a == null) {
			return answer("1", "拍卖不存在");
		}
		JsonObject json = answer("0", "ok");
		json.add("vo", vo(a));
		json.add("volist", commentsOf(str(a, "id")));
		return json;
	}
}
