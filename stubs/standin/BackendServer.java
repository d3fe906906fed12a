// Stand-in for the app's backend: a small HTTP server on loopback (JDK com.sun.net.httpserver) that serves /api/<name> from its own state.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend the app talks to (entity.UrlData: BASE + "api/" + the constant's name in lower case).
 * Every /api/ answer is HTTP 200 with the JSON envelope the app's handlers read (status, msg and the
 * entity fields); "0" is success. An address the app loads into a web view answers an HTML page ({@link #page}).
 * Form posts, multipart posts (files are kept and served back under their relative path) and GET query strings
 * are all read into one parameter map.
 * <p>
 * SOAP services (*.asmx) are served by path, each by its SoapService.
 * <p>
 * Tests start it in their JVM with {@link #start(int)} and read a sent SMS code with
 * {@link #lastSmsCode(String)}; a tester runs {@link #main(String[])} and asks GET /standin/sms?phone=...
 */
public class BackendServer {

	/** One endpoint: reads the request, answers a JSON object. */
	interface Endpoint {
		JsonObject handle(Request request);
	}

	/** One SOAP 1.1 service (an .asmx path): the request envelope in, the response envelope out. */
	interface SoapService {
		String handle(String envelope);
	}

	/** What the app sent: the parameters (query string and body) and the uploaded files' stored paths. */
	static final class Request {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, String> files = new HashMap<String, String>();
		/** The HTTP method and the Authorization header, which a REST API (HaoEn's) reads. */
		String method = "GET";
		String authorization = "";

		/** The parameter, trimmed; "" when absent. */
		String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		/** The parameter as a JSON object (the app posts some forms as one JSON field); an empty one when absent. */
		JsonObject jsonParam(String name) {
			String value = param(name);
			return value.isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(value).getAsJsonObject();
		}

		/** The parameter as an int; 0 when absent or not a number. */
		int intParam(String name) {
			try {
				return Integer.parseInt(param(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	public static final int DEFAULT_PORT = 18080;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	final Store store;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, SoapService> soapServices = new HashMap<String, SoapService>();
	private final HttpServer server;

	private BackendServer(int port, Store store) throws IOException {
		this.store = store;
		AccountApi.register(this);
		DoorApi.register(this);
		HealthApi.register(this);
		VoucherApi.register(this);
		MineApi.register(this);
		MicroShopApi.register(this);
		PointsPageApi.register(this);
		CollectApi.register(this);
		VegetableApi.register(this);
		OldShoppingApi.register(this);
		LifeStewardApi.register(this);
		PhoneRechargeApi.register(this);
		ParkingApi.register(this);
		KetuoApi.register(this);
		HaoEnApi.register(this);
		OhhApi.register(this);
		CameraApi.register(this);
		SmartSwitchApi.register(this);
		OrderApi.register(this);
		WalletApi.register(this);
		NearStoreApi.register(this);
		MallApi.register(this);
		NeighborApi.register(this);
		MallOrderApi.register(this);
		MessageApi.register(this);
		NewsFunApi.register(this);
		NewsApi.register(this);
		RankingApi.register(this);
		PostApi.register(this);
		VipShopApi.register(this);
		GroupBuyApi.register(this);
		AuctionApi.register(this);
		ArticleApi.register(this);
		SmartHubApi.register(this);
		QuestionApi.register(this);
		ActivityApi.register(this);
		ServiceApi.register(this);
		SignInApi.register(this);
		DecorationApi.register(this);
		WebPageApi.register(this);
		CitizenApi.register(this);
		ContactApi.register(this);
		StewardApi.register(this);
		WelfareApi.register(this);
		HouseApi.register(this);
		OldServiceApi.register(this);
		BusinessApi.register(this);
		QrCodeApi.register(this);
		ProfileApi.register(this);
		HouseholdApi.register(this);
		VisitorApi.register(this);
		ParcelApi.register(this);
		BillApi.register(this);
		PropertySoapApi.register(this);
		RepairApi.register(this);
		HomeApi.register(this);
		NoticeApi.register(this);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/**
	 * Starts the server on 127.0.0.1 at the given port (0 picks a free one) with the data file named by
	 * the system property dratavex.standin.data, default stubs/standin/data.json.
	 */
	public static BackendServer start(int port) {
		String data = System.getProperty("dratavex.standin.data", "stubs/standin/data.json");
		try {
			return new BackendServer(port, Store.load(Paths.get(data)));
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server could not start: " + e, e);
		}
	}

	public static BackendServer start() {
		return start(DEFAULT_PORT);
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The last SMS (or voice) code the server sent to this phone, or null. */
	public String lastSmsCode(String phone) {
		synchronized (store) {
			return store.sentCodes.get(phone);
		}
	}

	/** Adds an endpoint under its UrlData name, or a path under the base outside /api/ (any case). */
	void add(String name, Endpoint endpoint) {
		endpoints.put(name.toLowerCase(), endpoint);
	}

	/** Adds a SOAP service under its path (e.g. /NetApp/CstService.asmx, any case). */
	void addSoap(String path, SoapService service) {
		soapServices.put(path.toLowerCase(), service);
	}

	static JsonObject answer(String status, String msg) {
		JsonObject json = new JsonObject();
		json.addProperty("status", status);
		json.addProperty("msg", msg);
		return json;
	}

	/** An answer whose text the mall's screens read as "info" as well as "msg". */
	static JsonObject answerWithInfo(String status, String info) {
		JsonObject json = answer(status, info);
		json.addProperty("info", info);
		return json;
	}

	private void serve(HttpExchange exchange) throws IOException {
		// one request a connection: the app's HTTP client never reuses a connection that the server may be closing
		exchange.getResponseHeaders().set("Connection", "close");
		try {
			java.net.URI uri = exchange.getRequestURI();
			// as web servers do, "//" is "/" (the grade page's address has one, which the URI reads as a host)
			String path = (uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() + uri.getPath() : uri.getPath()).replaceAll("/{2,}", "/");
			path = endpoints.containsKey(path.substring(1).toLowerCase()) ? "/api" + path : path; // another host's path (as QQ's user/get_user_info), registered whole
			Request request = new Request();
			request.method = exchange.getRequestMethod();
			request.authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
			parseForm(exchange.getRequestURI().getRawQuery(), request.params);
			readBody(exchange, request);
			if (path.startsWith("/api/") || path.startsWith("/index.php/")) {
				Endpoint endpoint = endpoints.get((path.startsWith("/api/") ? path.substring(5) : path.substring(1)).toLowerCase());
				if (endpoint == null) {
					send(exchange, 404, answer("404", "no such endpoint: " + path));
					return;
				}
				JsonObject json;
				synchronized (store) {
					json = endpoint.handle(request);
				}
				send(exchange, 200, json);
			} else if (soapServices.containsKey(path.toLowerCase())) {
				byte[] xml;
				synchronized (store) {
					xml = soapServices.get(path.toLowerCase()).handle(request.param("body")).getBytes(StandardCharsets.UTF_8);
				}
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, xml.length);
				exchange.getResponseBody().write(xml);
			} else if (endpoints.containsKey(path.substring(1).toLowerCase())) {
				// a path under the base outside /api/ (e.g. index.php/Alifuwu/getFee), added under that whole path
				JsonObject json;
				synchronized (store) {
					json = endpoints.get(path.substring(1).toLowerCase()).handle(request);
				}
				send(exchange, 200, json);
			} else if (path.equals("/standin/sms")) {
				String code = lastSmsCode(request.param("phone"));
				JsonObject json = answer(code == null ? "1" : "0", code == null ? "no code sent" : "ok");
				json.addProperty("phone", request.param("phone"));
				json.addProperty("code", code);
				send(exchange, code == null ? 404 : 200, json);
			} else {
				byte[] file;
				synchronized (store) {
					file = store.uploads.get(path.substring(1));
				}
				if (file == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, file.length);
					exchange.getResponseBody().write(file);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, answer("500", "stand-in error: " + e));
		} finally {
			exchange.close();
		}
	}

	private static final String REST_STATUS = "standin.rest.status";
	private static final String HTML = "standin.html";

	/** A web page that the app loads into a web view: a small Chinese HTML page, its title and body (escape text with {@link #escape}). */
	static JsonObject page(String title, String body) {
		JsonObject json = new JsonObject();
		json.addProperty(HTML, html(title, body));
		return json;
	}

	/** A page's body listing shops (seeds with "name" and "goods"), each with its goods' names and prices. */
	static String shopsWithGoods(JsonArray shops) {
		StringBuilder body = new StringBuilder();
		for (JsonElement each : shops) {
			body.append("<h4>").append(escape(Store.str(each.getAsJsonObject(), "name"))).append("</h4><ul>");
			for (JsonElement g : each.getAsJsonObject().getAsJsonArray("goods")) {
				body.append("<li>").append(escape(Store.str(g.getAsJsonObject(), "name") + " " + Store.str(g.getAsJsonObject(), "price") + "元")).append("</li>");
			}
			body.append("</ul>");
		}
		return body.toString();
	}

	/** The page's HTML, for an answer that carries a page in a JSON field. */
	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
	}

	/** Text made safe for a page. */
	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** A copy of the seeds with each relative page address ("url", "more_url", "target_url") made a whole address of this server. */
	com.google.gson.JsonElement withAddresses(com.google.gson.JsonElement seeds) {
		com.google.gson.JsonElement copy = seeds.deepCopy();
		if (copy.isJsonArray()) {
			for (int i = 0; i < copy.getAsJsonArray().size(); i++) {
				copy.getAsJsonArray().set(i, withAddresses(copy.getAsJsonArray().get(i)));
			}
		} else if (copy.isJsonObject()) {
			for (Map.Entry<String, com.google.gson.JsonElement> entry : copy.getAsJsonObject().entrySet()) {
				boolean address = entry.getValue().isJsonPrimitive() && entry.getKey().matches("url|more_url|target_url");
				entry.setValue(address ? new com.google.gson.JsonPrimitive(address(entry.getValue().getAsString())) : withAddresses(entry.getValue()));
			}
		}
		return copy;
	}

	/** The address of a page of this server from its path ("" stays ""; an address with a host stays as it is). */
	String address(String path) {
		return path.isEmpty() || path.contains("://") ? path : "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/" + path;
	}

	/** A REST API's answer (HaoEn's): any JSON, an array too, or a text, under its HTTP status; send() sends the body alone. */
	static JsonObject rest(int status, com.google.gson.JsonElement body) {
		JsonObject json = new JsonObject();
		json.addProperty(REST_STATUS, status);
		json.add("body", body);
		return json;
	}

	private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
		com.google.gson.JsonElement body = json.has(REST_STATUS) ? json.get("body") : json.has(HTML) ? json.get(HTML) : json;
		byte[] bytes = (body.isJsonPrimitive() ? body.getAsString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8); // a text body (XML, HTML) as it is
		code = json.has(REST_STATUS) ? json.get(REST_STATUS).getAsInt() : code;
		exchange.getResponseHeaders().set("Content-Type", json.has(HTML) ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}

	private void readBody(HttpExchange exchange, Request request) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		if (body.length == 0) {
			return;
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		if (type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
			parseMultipart(body, boundary, request);
		} else if (type.startsWith("application/json") || type.startsWith("text/")) {
			request.params.put("body", new String(body, StandardCharsets.UTF_8));
		} else {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), request.params);
		}
	}

	private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** Splits a multipart body at the boundary; text parts become params, file parts stored uploads. */
	private void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = headerValue(headers, "name");
			String fileName = headerValue(headers, "filename");
			if (name == null) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName == null) {
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			} else {
				synchronized (store) {
					request.files.put(name, store.saveUpload(fileName, bytes));
				}
			}
		}
	}

	private static String headerValue(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the stand-in until the process is stopped: java standin.BackendServer [port]. */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		BackendServer server = start(port);
		System.out.println("Backend stand-in on http://127.0.0.1:" + server.port() + "/ (SMS codes: GET /standin/sms?phone=...)");
	}
}
