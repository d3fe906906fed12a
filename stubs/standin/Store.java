// Stand-in for the app's backend: the server's state (what the app sent, and the cities and communities of the data file).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cities and communities come from the data file, with the keys the app's entities read; a
 * community that a member adds is kept the same way. Members, SMS codes and uploads are what the
 * app sent. Callers hold the lock on this object.
 */
final class Store {

	/** A member (an account, or a guest of the quick log-in that has no phone yet). */
	static final class Member {
		final int id;
		String userid = ""; // the phone, which is the log-in name
		String password = ""; // as the app sends it (CryptoUtils.encrypt of what was typed)
		String nickname = "";
		String name = "";
		String sex = "";
		String cureid = ""; // the current community
		String address = "";
		String balcony = "";
		String recommend = "";
		String bindphone = "";
		String clientid = "";
		String pid = "";
		String phonetype = "";
		String version = "";
		String lat = "";
		String lng = "";
		String comface = "";
		String m_comface = "";
		String s_comface = "";
		final long createtime = System.currentTimeMillis() / 1000;
		/** The member's communities (ids), the latest first. */
		final List<String> estates = new ArrayList<String>();

		Member(int id) {
			this.id = id;
		}

		/** Makes the community current and first in the member's list. */
		void enter(String eid) {
			cureid = eid;
			estates.remove(eid);
			estates.add(0, eid);
		}

		/** The QQ or WeChat accounts bound to the member: weitype ("QQ", "weixin") to weiid. */
		final Map<String, String> weiids = new HashMap<String, String>();
		/** The goods (ids) in the member's cart and how many of each. */
		final Map<String, Integer> cart = new LinkedHashMap<String, Integer>();
		/** The profile that UserInfoActivity edits: signature, trade, star sign, relationship, interests; its photos' upload paths. */
		String qianming = "";
		String hangye = "";
		String xingzuo = "";
		String qinggan = "";
		String xingqu = "";
		final List<String> pics = new ArrayList<String>();
		/** The member's owner verifications by community id: state "2" submitted and pending, "1" passed (HouseholdApi). */
		final Map<String, JsonObject> verifications = new HashMap<String, JsonObject>();
		/** The balance; null until first asked for, then the opening balance of the data file ("balances"). */
		java.math.BigDecimal balance;
		/** The pay password as the app sends it (CryptoUtils.encrypt of six digits); "" when none is set. */
		String payPassword = "";

		/** Whether a pay password is set and the one sent is it. */
		boolean payPasswordIs(String sent) {
			return !payPassword.isEmpty() && payPassword.equals(sent);
		}

		/** The OHH gateway bound to the member (its serial and password); "" until one is bound (SmartHubApi reads it). */
		String ohhSid = "";
		String ohhPassword = "";
		/** The people the member authorized to open its doors, {name, phone} (SmartHubApi). */
		final List<JsonObject> doorPermissions = new ArrayList<JsonObject>();
		/** The days (yyyy-mm-dd) the member signed in (SignInApi), and the points earned so. */
		final Set<String> signDays = new HashSet<String>();
		int points;
		/** The mall shops the member saved and the shop vouchers the member took, by id (MallApi). */
		final Set<String> savedShops = new java.util.LinkedHashSet<String>();
		final Set<String> vouchersTaken = new java.util.LinkedHashSet<String>();
		/** The goods of the nearby stores and of the mall the member saved, by id, in the order saved (CollectApi). */
		final Set<String> savedNearGoods = new java.util.LinkedHashSet<String>();
		final Set<String> savedMallGoods = new java.util.LinkedHashSet<String>();
		/** The last id (PostApi's sequence of comments and praises) of the messages on the member's posts that it read and that it cleared. */
		int postMessagesRead;
		int postMessagesCleared;
	}

	final JsonArray cities;
	final Map<String, JsonObject> communities = new LinkedHashMap<String, JsonObject>();
	final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
	/** The last code sent to each phone (the look-up) and the codes not used yet. */
	final Map<String, String> sentCodes = new HashMap<String, String>();
	final Map<String, String> openCodes = new HashMap<String, String>();
	/** Phones whose code was checked (reg_check_code) and that may register now. */
	final Set<String> checkedPhones = new HashSet<String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private final SecureRandom random = new SecureRandom();
	private int nextMemberId = 1;
	private int nextCommunityId = 1;

	private Store(JsonArray cities) {
		this.cities = cities;
	}

	static Store load(Path dataFile) throws IOException {
		String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
		JsonObject data = JsonParser.parseString(text).getAsJsonObject();
		Store store = new Store(data.getAsJsonArray("cities"));
		store.data = data;
		store.rooms = data.has("bills") ? data.getAsJsonArray("bills") : new JsonArray();
		store.jzyItems = data.has("jzy_items") ? data.getAsJsonObject("jzy_items") : new JsonObject();
		if (data.has("balances")) {
			for (JsonElement element : data.getAsJsonArray("balances")) {
				store.openingBalances.put(str(element.getAsJsonObject(), "userid"), new java.math.BigDecimal(str(element.getAsJsonObject(), "balance")));
			}
		}
		for (JsonElement element : data.getAsJsonArray("communities")) {
			JsonObject community = element.getAsJsonObject();
			String id = community.get("id").getAsString();
			store.communities.put(id, community);
			store.nextCommunityId = Math.max(store.nextCommunityId, Integer.parseInt(id) + 1);
		}
		return store;
	}

	Member newMember() {
		Member member = new Member(nextMemberId++);
		members.put(member.id, member);
		return member;
	}

	Member member(int id) {
		return members.get(id);
	}

	/** The member a request names by mid, else by mid2; null for none. */
	Member memberOf(BackendServer.Request r) {
		Member m = member(r.intParam("mid"));
		return m != null ? m : member(r.intParam("mid2"));
	}

	/** A member by its id or, as some screens send it, its phone. */
	Member memberByIdOrPhone(String mid) {
		Member m = mid.matches("\\d{1,9}") ? member(Integer.parseInt(mid)) : null;
		return m != null ? m : memberByPhone(mid);
	}

	Member memberByPhone(String phone) {
		if (phone.isEmpty()) {
			return null;
		}
		for (Member member : members.values()) {
			if (phone.equals(member.userid)) {
				return member;
			}
		}
		return null;
	}

	JsonObject community(String id) {
		return communities.get(id);
	}

	/** The community of that name in that city, or a new one (type 0: not a partner community). */
	JsonObject communityNamed(String name, String city, String lat, String lng) {
		for (JsonObject community : communities.values()) {
			if (name.equals(str(community, "name")) && sameCity(city, community)) {
				return community;
			}
		}
		JsonObject community = new JsonObject();
		String id = String.valueOf(nextCommunityId++);
		community.addProperty("id", id);
		community.addProperty("name", name);
		community.addProperty("city", city);
		community.addProperty("county", "");
		community.addProperty("address", "");
		community.addProperty("lat", lat);
		community.addProperty("lng", lng);
		community.addProperty("type", "0");
		community.addProperty("is_hezuo", "0");
		communities.put(id, community);
		return community;
	}

	/** Makes and keeps a 4-digit code for the phone (LogFastActivity takes 4 digits), as the SMS gateway would send it. */
	String sendCode(String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		sentCodes.put(phone, code);
		openCodes.put(phone, code);
		System.out.println("[standin] code for " + phone + ": " + code);
		return code;
	}

	/** True when the code is the open one for the phone; it is used up then. */
	boolean useCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(openCodes.get(phone))) {
			return false;
		}
		openCodes.remove(phone);
		return true;
	}

	/** Keeps an uploaded file and returns the relative path it is served under. */
	String saveUpload(String fileName, byte[] bytes) {
		String path = "upload/" + (uploads.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(path, bytes);
		return path;
	}

	/** As the app's CryptoUtils.encrypt: MD5 in lower-case hex (screens that send the pay password as typed). */
	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String str(JsonObject json, String key) {
		JsonElement value = json.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/** "深圳", "深圳市" and the community's city or county name the same place. */
	static boolean sameCity(String place, JsonObject community) {
		String p = trimPlace(place);
		return !p.isEmpty() && (p.equals(trimPlace(str(community, "city"))) || p.equals(trimPlace(str(community, "county"))));
	}

	private static String trimPlace(String place) {
		place = place.trim();
		return place.endsWith("市") ? place.substring(0, place.length() - 1) : place;
	}

	/** The member that the QQ or WeChat account (weitype, weiid) is bound to, or null. */
	Member memberByWeiid(String weitype, String weiid) {
		for (Member member : members.values()) {
			if (!weiid.isEmpty() && weiid.equals(member.weiids.get(weitype))) {
				return member;
			}
		}
		return null;
	}

	/** The whole data file, for the seeds that each area reads under its own key. */
	JsonObject data;

	/** The data file's array under that key, or an empty one. */
	JsonArray seeds(String key) {
		return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
	}

	/** Visitor passes the members made (VisitorApi), the latest last. */
	final List<JsonObject> visitorPasses = new ArrayList<JsonObject>();
	/** Parcel collection requests the members sent (ParcelApi), the latest last. */
	final List<JsonObject> parcelRequests = new ArrayList<JsonObject>();

	// ---------- property bills and services (BillApi, PropertySoapApi) ----------

	/** The rooms of the property office's register, each with its owner and its monthly bills (data file "bills"). */
	JsonArray rooms;
	/** The property offices' service types, by community id (data file "jzy_items"). */
	JsonObject jzyItems;
	/** Opening balances that the operator credited, by phone (data file "balances"). */
	final Map<String, java.math.BigDecimal> openingBalances = new HashMap<String, java.math.BigDecimal>();
	/** The ids of the bills paid. */
	final Set<String> paidBills = new HashSet<String>();
	/** Service applications and complaints sent to the property office, oldest first. */
	final List<JsonObject> applications = new ArrayList<JsonObject>();

	/** The room of the property office's register in the member's current community that the member owns, or null. */
	JsonObject ownedRoom(Member m) {
		for (JsonElement element : rooms) {
			JsonObject room = element.getAsJsonObject();
			if (m.userid.equals(str(room, "owner")) && m.cureid.equals(str(room, "eid"))) {
				return room;
			}
		}
		return null;
	}

	/**
	 * The one owner rule: "1" when the property office's register names the member owner of a room in the community or
	 * the office passed the member's verification there, else the verification's state ("2" pending), "0" none.
	 */
	String ownerState(Member m, String eid) {
		for (JsonElement element : rooms) {
			if (m.userid.equals(str(element.getAsJsonObject(), "owner")) && eid.equals(str(element.getAsJsonObject(), "eid"))) {
				return "1";
			}
		}
		JsonObject verification = m.verifications.get(eid);
		return verification == null ? "0" : str(verification, "state");
	}

	/** The member's balance, the opening one until it first changes. */
	java.math.BigDecimal balance(Member m) {
		if (m.balance == null) {
			java.math.BigDecimal opening = openingBalances.get(m.userid);
			m.balance = opening == null ? java.math.BigDecimal.ZERO : opening;
		}
		return m.balance;
	}

	/** Comments on the citizen window's notices (CitizenApi), the latest last. */
	final List<JsonObject> citizenComments = new ArrayList<JsonObject>();
	/** Chat messages between members and the citizen home's people (CitizenApi), in the order sent. */
	final List<JsonObject> citizenChats = new ArrayList<JsonObject>();

	/**
	 * What members sent to the property office (RepairApi), by id in the order sent: repair orders
	 * (RepairsOnlineActivity), property repairs (WuyeRepairQuerenActivity), online repairs
	 * (OnlineRepairsActivity) and consultations (OnlineConsultationActivity); each a JSON object with
	 * the keys the app reads, and "mid", the member who sent it.
	 */
	final Map<String, JsonObject> repairOrders = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> propertyRepairs = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> onlineRepairs = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> consultations = new LinkedHashMap<String, JsonObject>();
	/** Ratings given, by what was rated ("gov:" consultation id, "repair:" id, "manager:" id and member). */
	final Map<String, String> ratings = new HashMap<String, String>();
	int nextRecordId = 1;
	/** The members' chats with the property office's contacts (ContactApi), the oldest first. */
	final List<JsonObject> chatMessages = new ArrayList<JsonObject>();
	/** Welfare shakes and wins (the won welfares, with their codes and use), the latest last, and the reminders set ("wid:mid"); WelfareApi. */
	final List<JsonObject> welfareShakes = new ArrayList<JsonObject>();
	final List<JsonObject> welfareWins = new ArrayList<JsonObject>();
	final Set<String> welfareReminders = new HashSet<String>();
	/** The door openings the app uploaded (url_add_open_door_record), with the prize each won if any, the latest last; WelfareApi. */
	final List<JsonObject> doorOpenings = new ArrayList<JsonObject>();
	/** Houses to rent or buy (HouseApi): the data file's letting desk listings, then what members published. */
	final List<JsonObject> houses = new ArrayList<JsonObject>();
	/** Viewings the members booked (HouseApi): hid, mid, username, mobile, createtime. */
	final List<JsonObject> houseViewings = new ArrayList<JsonObject>();
	/** The ad pictures of the members' micro-shops (VipShopApi): member id to upload paths, in order. */
	final Map<Integer, List<String>> shopAds = new HashMap<Integer, List<String>>();
	/** Group-buy orders the members placed (GroupBuyApi), by order number (pid) in the order placed. */
	final Map<String, JsonObject> groupBuyOrders = new LinkedHashMap<String, JsonObject>();
	/** The members' bids in the points auction and their comments on auctions (AuctionApi), the oldest first. */
	final List<JsonObject> auctionBids = new ArrayList<JsonObject>();
	final List<JsonObject> auctionComments = new ArrayList<JsonObject>();
	/** Comments sent to the review endpoints (NoticeApi) as the app posted them: id, rvtype and cid (what is commented), mid, content, createtime, the oldest first; the praises of articles ("kid:" member id or device id). */
	final List<JsonObject> notificationReviews = new ArrayList<JsonObject>();
	final Set<String> articlePraises = new HashSet<String>();
	/** Home-service orders the members placed (OldServiceApi: type jiazheng, ganxi or qingxi), the latest last. */
	final List<JsonObject> serviceOrders = new ArrayList<JsonObject>();
	/** Comments on service workers (OldServiceApi), the latest last. */
	final List<JsonObject> serviceComments = new ArrayList<JsonObject>();
	/** Members' comments on local businesses and the businesses they saved (BusinessApi), the latest last. */
	final List<JsonObject> businessComments = new ArrayList<JsonObject>();
	final List<JsonObject> businessSaves = new ArrayList<JsonObject>();
	/** Members' calls to local businesses from the list (BusinessApi) and their assessments of their community (RankingApi), as sent, the latest last. */
	final List<JsonObject> businessCalls = new ArrayList<JsonObject>();
	final List<JsonObject> estateAssessments = new ArrayList<JsonObject>();
	/** Answer sheets the members sent for the prize questionnaires (QuestionApi): sid, mid, aid (the answers), createtime. */
	final List<JsonObject> answerSheets = new ArrayList<JsonObject>();
	/** Applications for the local activities (ActivityApi): qid, mid, name, phone, num, remark, createtime; the members' likes and reminders ("qid:mid"). */
	final List<JsonObject> activityApplications = new ArrayList<JsonObject>();
	final Set<String> activityZans = new HashSet<String>();
	final Set<String> activityReminders = new java.util.LinkedHashSet<String>();

	/** Home service orders (ServiceApi) by id, in the order booked, with the keys the app reads and "mid", the member who booked. */
	final Map<String, JsonObject> homeServiceOrders = new LinkedHashMap<String, JsonObject>();
	/** Members' service addresses (ServiceApi) by id, in the order added, with "mid". */
	final Map<String, JsonObject> serviceAddresses = new LinkedHashMap<String, JsonObject>();
	/** The ids of the operator's vouchers used on a service order. */
	final Set<String> usedVouchers = new HashSet<String>();
	/** The next id of a comment in notificationReviews (NoticeApi). */
	int nextReviewId = 1;
	/** The neighbours' posts (PostApi), the oldest first, and the members' praises, saves, reports and comments on them (qid, mid), in the order made. */
	final List<JsonObject> posts = new ArrayList<JsonObject>();
	final List<JsonObject> postPraises = new ArrayList<JsonObject>();
	final List<JsonObject> postCollects = new ArrayList<JsonObject>();
	final List<JsonObject> postReports = new ArrayList<JsonObject>();
	final List<JsonObject> postComments = new ArrayList<JsonObject>();
	int nextPostId = 1;
	/** The neighbours a member reminds (follows) and blacklists (NeighborApi): {id, my, friend, remark, fan_seen, time}, {id, my, black, is_report, report_reason, time}. */
	final List<JsonObject> neighborFollows = new ArrayList<JsonObject>();
	final List<JsonObject> neighborBlacks = new ArrayList<JsonObject>();
	int nextNeighborRecordId = 1;
	/** The mall's orders (MallOrderApi), one a shop, the oldest first, with "mid"; the operator's mall vouchers members used ("mid:vid"). */
	final List<JsonObject> mallOrders = new ArrayList<JsonObject>();
	final Set<String> usedMallVouchers = new HashSet<String>();
	/** The counts of the goods a member last confirmed ("mid:goods id"), which the order made from them takes. */
	final Map<String, Integer> mallConfirmed = new HashMap<String, Integer>();
	/** Neighbours' conversations (MessageApi): f_id, user_a, user_b (snsids), with each member's last read message and deletion; their messages, the oldest first. */
	final List<JsonObject> conversations = new ArrayList<JsonObject>();
	final List<JsonObject> chatLetters = new ArrayList<JsonObject>();
	/** Members' replies to the office's letters (MessageApi), the dialogs a member deleted ("mid:sender") and the last letter read in each. */
	final List<JsonObject> officeLetters = new ArrayList<JsonObject>();
	final Set<String> hiddenLetters = new HashSet<String>();
	final Map<String, Integer> readLetters = new HashMap<String, Integer>();
	/** Fun-time reviews (NewsFunApi): id, qid, mid, nickname, s_comface, comment, cmttime; the members' laughs ("qid:mid"). */
	final List<JsonObject> funReviews = new ArrayList<JsonObject>();
	final Set<String> funLaughs = new HashSet<String>();
	int nextFunReviewId = 1;
	/** The members' top-ups of the balance (WalletApi): rid, mid, price, paytype; successdate (seconds) once paid. */
	final List<JsonObject> recharges = new ArrayList<JsonObject>();
	/** The operator's prepaid cards used to top up a balance (WalletApi), by number. */
	final Set<String> usedRechargeCards = new HashSet<String>();
	/** Nearby stores (NearStoreApi): each member's cart ("mid" to goods id and count, in the order added), the orders (one a store, the oldest first) and complaints and join requests as sent. */
	final Map<Integer, Map<String, Integer>> nearCarts = new HashMap<Integer, Map<String, Integer>>();
	final List<JsonObject> nearOrders = new ArrayList<JsonObject>();
	final List<JsonObject> nearRequests = new ArrayList<JsonObject>();
	/** The stores members saved ("mid:merchant_id", NearStoreApi). */
	final Set<String> nearSaved = new HashSet<String>();
	/** The mine tab (MineApi): feedback as sent (mid, eid, userid, nickname, sex, version, content, createtime), the oldest first; the system messages a member deleted ("mid:id"); how many items of a message centre row ("mid:category:type") a member has read and how many it had when the member deleted the row. */
	final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
	final Set<String> deletedSystemMessages = new HashSet<String>();
	final Map<String, Integer> messagesRead = new HashMap<String, Integer>();
	final Map<String, Integer> messagesHidden = new HashMap<String, Integer>();
	/** The members' micro-shops (MicroShopApi) by member id, and their goods by id in the order added, each with "shop", its shop's id. */
	final Map<Integer, JsonObject> microShops = new LinkedHashMap<Integer, JsonObject>();
	final Map<String, JsonObject> microShopGoods = new LinkedHashMap<String, JsonObject>();
	int nextMicroShopGoodsId = 1;
	/** The self pick-up vegetable orders the stations' web page made (VegetableApi): pid, mid, sid, payprice, created (ms), paid "0" or "1". */
	final List<JsonObject> vegetableOrders = new ArrayList<JsonObject>();
	/** The older shopping's orders (OldShoppingApi), one a shop, the oldest first: the fields its order list and detail read, with the goods lines in "detail". */
	final List<JsonObject> oldShoppingOrders = new ArrayList<JsonObject>();
	/** Members' delivery addresses (type "0") and pick-up contacts (type "1") of the older shopping (OldShoppingApi), in the order added, with "mid". */
	final List<JsonObject> shippingAddresses = new ArrayList<JsonObject>();
	int nextShippingAddressId = 1;
	/** The life steward's orders (LifeStewardApi) and the phone top-ups (PhoneRechargeApi), by order number in the order placed. */
	final Map<String, JsonObject> lifeOrders = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> telChargeOrders = new LinkedHashMap<String, JsonObject>();
	/** Parking (ParkingApi): the cars members added {id, mid, eid, card, lock, autopay}, the gate's month cards and stays (from the seeds), and the orders, the oldest first. */
	final List<JsonObject> parkCars = new ArrayList<JsonObject>();
	final List<JsonObject> monthCards = new ArrayList<JsonObject>();
	final List<JsonObject> parkStays = new ArrayList<JsonObject>();
	final List<JsonObject> parkOrders = new ArrayList<JsonObject>();
	int nextParkId = 1;
	/** Ketuo parking (KetuoApi): the car parks' register of plates copied from "ketuo_plates" (payments change it), the members' cars {mid, card}, certified plates ("mid:card"), locked ones ("parkid:card"), the orders to pay and the paid ones' records, the latest first. */
	final List<JsonObject> ketuoPlates = new ArrayList<JsonObject>();
	final List<JsonObject> ketuoCars = new ArrayList<JsonObject>();
	final Set<String> ketuoCertified = new HashSet<String>();
	final Set<String> ketuoLocked = new HashSet<String>();
	final List<JsonObject> ketuoOrders = new ArrayList<JsonObject>();
	final List<JsonObject> ketuoRecords = new ArrayList<JsonObject>();
	/** The Ketuo records a member cleared from its record pages ("mid:n", n counting the records from the oldest). */
	final Set<String> ketuoCleared = new HashSet<String>();
	/** HaoEn smart home (HaoEnApi): registered accounts (phones), tokens given (token to phone), device keys (phone to {key, secret}), gateways ({deviceId, owner, barcode, macAddress, encryptKey, defendState, parts}), the parts' alarm records ({devicePartId, type, alarmTime}) and the serials members scanned (mid to sid). */
	final Set<String> haoenAccounts = new HashSet<String>();
	final Map<String, String> haoenTokens = new HashMap<String, String>();
	final Map<String, JsonObject> haoenKeys = new HashMap<String, JsonObject>();
	final List<JsonObject> haoenDevices = new ArrayList<JsonObject>();
	final List<JsonObject> haoenAlarms = new ArrayList<JsonObject>();
	final Map<Integer, String> haoenSerials = new HashMap<Integer, String>();
	int nextHaoenId = 1;
	/** OHH smart home (OhhApi): the members' control groups (with their buttons) and scenes in their order, and the last command each gateway's device got ("sid:dev_id" to act_id). */
	final List<JsonObject> ohhGroups = new ArrayList<JsonObject>();
	final List<JsonObject> ohhScenes = new ArrayList<JsonObject>();
	final Map<String, String> ohhDeviceStates = new HashMap<String, String>();
	int nextOhhId = 1;
	/** Door access (DoorApi): each member's default door id and the order it gave its doors (ids, first to last). */
	final Map<Integer, String> defaultDoors = new HashMap<Integer, String>();
	final Map<Integer, List<String>> doorOrders = new HashMap<Integer, List<String>>();
	/** Cameras members added (CameraApi): mid, conf_id (the brand), devices_id (UID or serial), the oldest first. */
	final List<JsonObject> cameraDevices = new ArrayList<JsonObject>();
	/** The smart switches' states as members set them (SmartSwitchApi), "gateway:key name" to 255 or 0; unset ones are as installed. */
	final Map<String, String> switchStates = new HashMap<String, String>();
	/** The members whose EZVIZ account is open (CameraApi), with its access token. */
	final Map<Integer, String> ezvizTokens = new HashMap<Integer, String>();
	/** The health devices' profiles (HealthApi): suid, mid, type ("1" the scale, "2" the blood-pressure meter) and the person's data; their readings with suid and blood_time, say_time (epoch seconds), the oldest first. */
	final List<JsonObject> healthProfiles = new ArrayList<JsonObject>();
	final List<JsonObject> healthResults = new ArrayList<JsonObject>();
}
