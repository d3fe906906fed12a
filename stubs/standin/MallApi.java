// Part of the backend stand-in: the mall tab: its home, channel topics, categories, small categories' goods, searching goods and shops, a shop's page, saving a shop and taking its vouchers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.BackendServer.answerWithInfo;
import static standin.Store.str;

/**
 * Channels, categories, shops and the panic buying are seeds (mall_channels, mall_sorts, mall_shops,
 * mall_snapups); the shops a member saved and the vouchers a member took are kept on the member.
 * Success is status "200" with the message under "info", as InfoResponseEntity reads it; "401" is a
 * refusal (not logged in, a voucher taken already) or a search that found nothing.
 */
public final class MallApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;
	private final BackendServer server;

	private MallApi(BackendServer server) {
		this.store = server.store;
		this.server = server;
	}

	static void register(BackendServer server) {
		MallApi api = new MallApi(server);
		server.add("url_tesco_home", api::home);
		server.add("url_tesco_special", api::topics);
		server.add("url_tesco_sort", api::sorts);
		server.add("url_tesco_small", api::small);
		server.add("url_tesco_search", api::search);
		server.add("url_lg_shop_detail", api::shop);
		server.add("url_lg_shop_goods_list", api::shopGoods);
		server.add("url_lg_shopcollect", api::collect);
		server.add("url_lg_shop_getvoucherl", api::takeVoucher);
		server.add("url_tesco_day_will_rob_more", api::panicPage);
		server.add("url_tesco_integral_shop_more", api::scorePage);
		server.add("goods_detail", api::goodsPage);
		server.add("shopping_index_url", api::indexPage);
		server.add("html5/app/topic.html", api::topicPage);
	}

	/** A topic's page (its target_url, html5/app/topic.html?id=): the operator's or a shop's topic, its text, and a shop topic's goods. */
	private JsonObject topicPage(Request r) {
		for (String kind : new String[] {"mall_channels", "mall_shops"}) {
			for (JsonElement e : store.seeds(kind)) {
				for (JsonElement t : e.getAsJsonObject().getAsJsonArray("topics")) {
					if (str(t.getAsJsonObject(), "id").equals(r.param("id"))) {
						StringBuilder body = new StringBuilder("<p>" + BackendServer.escape(str(t.getAsJsonObject(), "text")) + "</p><ul>");
						for (JsonElement g : kind.equals("mall_shops") ? e.getAsJsonObject().getAsJsonArray("goods") : new JsonArray()) {
							body.append("<li>").append(BackendServer.escape(str(g.getAsJsonObject(), "name") + " " + str(g.getAsJsonObject(), "price") + "元")).append("</li>");
						}
						return BackendServer.page(str(t.getAsJsonObject(), "title"), body.append("</ul>").toString());
					}
				}
			}
		}
		return BackendServer.page("专题", "<p>专题已结束</p>");
	}

	/** The older mall tab's page (TabShoppingFragment: mid, lng, lat, eid, userid): the shops and their goods. */
	private JsonObject indexPage(Request r) {
		return BackendServer.page("乐购", BackendServer.shopsWithGoods(store.seeds("mall_shops")));
	}

	/** The mall's 今日抢购 more page (WebViewActivity: mid, lng, lat, snapup_id): the day's panic buying hours and its goods. */
	private JsonObject panicPage(Request r) {
		JsonObject snapup = store.seeds("mall_snapups").size() > 0 ? store.seeds("mall_snapups").get(0).getAsJsonObject() : new JsonObject();
		StringBuilder body = new StringBuilder("<p>抢购时间：每天" + str(snapup, "start_hour") + ":00-" + str(snapup, "end_hour") + ":00</p><ul>");
		for (JsonObject g : goods()) {
			if (str(g, "panic").equals("1")) {
				body.append("<li>").append(BackendServer.escape(str(g, "name") + " 抢购价" + str(g, "price") + "元（原价" + str(g, "old_price") + "元）")).append("</li>");
			}
		}
		return BackendServer.page("今日抢购", body.append("</ul>").toString());
	}

	/** The mall's 积分商城 more page (WebViewActivity: userid): the goods that also cost points. */
	private JsonObject scorePage(Request r) {
		StringBuilder body = new StringBuilder("<ul>");
		for (JsonObject g : goods()) {
			if (!str(g, "score").isEmpty()) {
				body.append("<li>").append(BackendServer.escape(str(g, "name") + " " + str(g, "price") + "元+" + str(g, "score") + "积分")).append("</li>");
			}
		}
		return BackendServer.page("积分商城", body.append("</ul>").toString());
	}

	/** A goods' page (WebViewActivity, CommunityStewardWebViewActivity: goods_detail?id=): the mall's goods (mall_shops, mall_goods) or a nearby store's (near_stores). */
	private JsonObject goodsPage(Request r) {
		List<JsonObject> all = goods();
		for (JsonElement e : store.seeds("mall_goods")) {
			all.add(e.getAsJsonObject());
		}
		for (JsonElement e : store.seeds("near_stores")) {
			for (JsonElement type : e.getAsJsonObject().getAsJsonArray("goods")) {
				for (JsonElement g : type.getAsJsonObject().getAsJsonArray("list")) {
					all.add(g.getAsJsonObject());
				}
			}
		}
		for (JsonObject g : all) {
			if (str(g, "id").equals(r.param("id"))) {
				String price = str(g, "price") + "元" + (str(g, "score").isEmpty() || str(g, "score").equals("0") ? "" : "+" + str(g, "score") + "积分");
				String old = str(g, "old_price").isEmpty() ? "" : "（原价" + str(g, "old_price") + "元）";
				return BackendServer.page(str(g, "name"), "<p>" + BackendServer.escape("价格：" + price + old) + "</p>");
			}
		}
		return BackendServer.page("商品详情", "<p>商品已下架</p>");
	}

	/** TabTescoFragment: channel; date {ad, panic_buying, score_goods, special, channel_arr, snapup_id, is_start, panic_buying_time, panic_buying_end_time}. */
	private JsonObject home(Request r) {
		JsonObject date = new JsonObject();
		date.add("ad", store.seeds("mall_ads"));
		JsonArray panic = new JsonArray();
		JsonArray score = new JsonArray();
		for (JsonObject g : goods()) {
			if (str(g, "panic").equals("1")) {
				panic.add(g);
			}
			if (!str(g, "score").isEmpty()) {
				score.add(g);
			}
		}
		date.add("panic_buying", panic);
		date.add("score_goods", score);
		JsonArray channels = new JsonArray();
		for (JsonElement e : store.seeds("mall_channels")) {
			JsonObject c = new JsonObject();
			c.addProperty("channel", str(e.getAsJsonObject(), "channel"));
			c.addProperty("channel_name", str(e.getAsJsonObject(), "channel_name"));
			channels.add(c);
		}
		date.add("channel_arr", channels);
		date.add("special", page(channelTopics(r.param("channel")), 0));
		// the day's panic buying: before its start the seconds to the start and then its length; while it runs the seconds to its end
		JsonObject snapup = store.seeds("mall_snapups").size() > 0 ? store.seeds("mall_snapups").get(0).getAsJsonObject() : new JsonObject();
		Calendar now = Calendar.getInstance();
		long second = now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND);
		long start = parse(str(snapup, "start_hour")) * 3600L;
		long end = parse(str(snapup, "end_hour")) * 3600L;
		boolean running = second >= start && second < end;
		long toStart = second < start ? start - second : start + 86400 - second;
		date.addProperty("snapup_id", str(snapup, "id"));
		date.addProperty("is_start", running ? "1" : "0");
		date.addProperty("panic_buying_time", String.valueOf(running ? end - second : toStart));
		date.addProperty("panic_buying_end_time", String.valueOf(end - start));
		JsonObject json = ok();
		json.add("date", date);
		return json;
	}

	/** TescoTopicsFragment: channel, page (from 0); pages (the last page), date: the channel's topics. */
	private JsonObject topics(Request r) {
		List<JsonObject> topics = channelTopics(r.param("channel"));
		JsonObject json = ok();
		json.addProperty("pages", String.valueOf(Math.max(0, (topics.size() - 1) / PAGE_SIZE)));
		json.add("date", page(topics, r.intParam("page")));
		return json;
	}

	/** TescoSortActivity: data, the categories with their small categories (child). */
	private JsonObject sorts(Request r) {
		JsonObject json = ok();
		json.add("data", store.seeds("mall_sorts"));
		return json;
	}

	/** TescoSmallActivity: type_id, page, order (1 as listed, 2 price up, 3 price down); list, the small category's goods. */
	private JsonObject small(Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject g : goods()) {
			if (str(g, "type_id").equals(r.param("type_id"))) {
				found.add(g);
			}
		}
		sortByPrice(found, r.param("order").equals("2") ? "asc" : r.param("order").equals("3") ? "desc" : "");
		JsonObject json = ok();
		json.add("list", page(found, r.intParam("page")));
		return json;
	}

	/** TescoSearchGoodsResultActivity (goods; order=price, sort asc or desc) and TescoSearchShopResultActivity (type 2): keyword, page; data. */
	private JsonObject search(Request r) {
		String keyword = r.param("keyword");
		List<JsonObject> found = new ArrayList<JsonObject>();
		if (r.param("type").equals("2")) {
			for (JsonElement e : store.seeds("mall_shops")) {
				JsonObject s = e.getAsJsonObject();
				if (!keyword.isEmpty() && str(s, "name").contains(keyword)) {
					JsonObject shop = new JsonObject();
					for (String key : new String[] {"id", "name", "cover_pic", "notice_info"}) {
						shop.addProperty(key, str(s, key));
					}
					shop.addProperty("goods_cnt", String.valueOf(s.getAsJsonArray("goods").size()));
					found.add(shop);
				}
			}
		} else {
			for (JsonObject g : goods()) {
				if (!keyword.isEmpty() && str(g, "name").contains(keyword)) {
					found.add(g);
				}
			}
			sortByPrice(found, r.param("order").equals("price") ? r.param("sort") : "");
		}
		if (found.isEmpty() && r.intParam("page") == 0) {
			return refusal("没有找到“" + keyword + "”");
		}
		JsonObject json = ok();
		json.add("data", page(found, r.intParam("page")));
		return json;
	}

	/** TescoStoreActivity: shop_id, mid; shopdetail with the member's is_collect, the vouchers' is_get and the specials (1 hot sellers, 2 all goods, 3 topics) with their counts. */
	private JsonObject shop(Request r) {
		JsonObject s = shopSeed(r.param("shop_id"));
		if (s == null) {
			return refusal("没有这家店铺");
		}
		Member m = memberOf(r);
		JsonObject detail = new JsonObject();
		for (String key : new String[] {"id", "name", "cover_pic", "logo", "notice_info"}) {
			detail.addProperty(key, str(s, key));
		}
		detail.addProperty("is_collect", m != null && m.savedShops.contains(str(s, "id")) ? "1" : "0");
		JsonArray vouchers = new JsonArray();
		for (JsonElement e : s.getAsJsonArray("vouchers")) {
			JsonObject v = e.getAsJsonObject().deepCopy();
			v.addProperty("is_get", m != null && m.vouchersTaken.contains(str(v, "id")) ? 1 : 0);
			vouchers.add(v);
		}
		detail.add("voucher", vouchers);
		JsonArray specials = new JsonArray();
		String[] names = {"热卖", "全部商品", "专题"};
		for (int type = 1; type <= 3; type++) {
			JsonObject special = new JsonObject();
			special.addProperty("type_id", type);
			special.addProperty("chinese_name", names[type - 1]);
			special.addProperty("num", String.valueOf(shopList(s, type).size()));
			specials.add(special);
		}
		detail.add("special", specials);
		JsonObject json = ok();
		json.add("shopdetail", detail);
		return json;
	}

	/** TescoStoreTopicFragment: shop_id, type_id (1 hot sellers, 2 all goods, 3 topics), page; list. */
	private JsonObject shopGoods(Request r) {
		JsonObject s = shopSeed(r.param("shop_id"));
		if (s == null) {
			return refusal("没有这家店铺");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject g : shopList(s, r.intParam("type_id"))) {
			JsonObject row = g.deepCopy();
			row.addProperty("cover_img", str(g, "thumbnail_url"));
			rows.add(row);
		}
		JsonObject json = ok();
		json.add("list", page(rows, r.intParam("page")));
		return json;
	}

	/** TescoStoreActivity: shop_id, mid; saves the shop for the member, or takes it off the member's saved shops. */
	private JsonObject collect(Request r) {
		Member m = memberOf(r);
		JsonObject s = shopSeed(r.param("shop_id"));
		if (m == null || s == null) {
			return refusal(m == null ? "请先登录" : "没有这家店铺");
		}
		boolean saved = m.savedShops.remove(str(s, "id"));
		if (!saved) {
			m.savedShops.add(str(s, "id"));
		}
		JsonObject json = ok();
		json.addProperty("info", saved ? "已取消收藏" : "收藏成功");
		return json;
	}

	/** The member took a shop's voucher while it ran (for tests: the stand-in's clock can't go back to before a seed's end). */
	public static void tookBeforeItsEnd(BackendServer server, String phone, String id) {
		synchronized (server.store) {
			server.store.memberByPhone(phone).vouchersTaken.add(id);
		}
	}

	/** TescoStoreActivity: planid, mid; the member takes a shop's voucher, once, before its end (edate). */
	private JsonObject takeVoucher(Request r) {
		Member m = memberOf(r);
		String id = r.param("planid");
		JsonObject voucher = null;
		for (JsonElement e : store.seeds("mall_shops")) {
			for (JsonElement v : e.getAsJsonObject().getAsJsonArray("vouchers")) {
				voucher = str(v.getAsJsonObject(), "id").equals(id) ? v.getAsJsonObject() : voucher;
			}
		}
		boolean ended = voucher != null && Long.parseLong(str(voucher, "edate")) < System.currentTimeMillis() / 1000;
		if (m == null || voucher == null || ended || m.vouchersTaken.contains(id)) {
			return refusal(m == null ? "请先登录" : voucher == null ? "没有这张优惠券" : ended ? "该优惠券已过期" : "您已经领取过了");
		}
		m.vouchersTaken.add(id);
		JsonObject json = ok();
		json.addProperty("info", "领取成功");
		return json;
	}

	private List<JsonObject> shopList(JsonObject shop, int type) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : shop.getAsJsonArray(type == 3 ? "topics" : "goods")) {
			if (type != 1 || str(e.getAsJsonObject(), "hot").equals("1")) {
				rows.add(server.withAddresses(e).getAsJsonObject());
			}
		}
		return type >= 1 && type <= 3 ? rows : new ArrayList<JsonObject>();
	}

	/** Every shop's goods, with the shop's id. */
	private List<JsonObject> goods() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("mall_shops")) {
			for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
				JsonObject goods = g.getAsJsonObject().deepCopy();
				goods.addProperty("shop_id", str(e.getAsJsonObject(), "id"));
				goods.addProperty("score_price", str(goods, "price"));
				all.add(goods);
			}
		}
		return all;
	}

	private List<JsonObject> channelTopics(String channel) {
		List<JsonObject> topics = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("mall_channels")) {
			if (str(e.getAsJsonObject(), "channel").equals(channel.isEmpty() ? "1" : channel)) {
				for (JsonElement t : e.getAsJsonObject().getAsJsonArray("topics")) {
					topics.add(server.withAddresses(t).getAsJsonObject());
				}
			}
		}
		return topics;
	}

	private JsonObject shopSeed(String id) {
		for (JsonElement e : store.seeds("mall_shops")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static void sortByPrice(List<JsonObject> goods, String sort) {
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> Double.parseDouble(str(g, "price")));
		if (sort.equals("asc")) {
			goods.sort(byPrice);
		} else if (sort.equals("desc")) {
			goods.sort(byPrice.reversed());
		}
	}

	private static JsonArray page(List<JsonObject> rows, int page) {
		JsonArray out = new JsonArray();
		for (int i = page * PAGE_SIZE; i >= 0 && i < rows.size() && out.size() < PAGE_SIZE; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private static long parse(String number) {
		return number.isEmpty() ? 0 : Long.parseLong(number);
	}

	private static JsonObject ok() {
		return answerWithInfo("200", "ok");
	}

	private static JsonObject refusal(String info) {
		return answerWithInfo("401", info);
	}

	/** The member of mid, else of mid2, else of the phone in userid. */
	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid"));
		m = m != null ? m : store.member(r.intParam("mid2"));
		return m != null ? m : store.memberByPhone(r.param("userid"));
	}
}
