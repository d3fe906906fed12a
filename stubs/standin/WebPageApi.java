// Stand-in for the app's backend (part of the backend stand-in server): the operator's fixed web pages (agreements, rules, help), which the app opens in a web view.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.Store.str;

/**
 * The data file's "web_pages" are what the operator writes once for every member: each is served as a page at its
 * "path" (a UrlData name, as url_fuwuxieyi, or a path under the base), its "title" and its "text" a paragraph a line.
 */
final class WebPageApi {

	private WebPageApi() {
	}

	static void register(BackendServer server) {
		for (JsonElement element : server.store.seeds("web_pages")) {
			JsonObject seed = element.getAsJsonObject();
			StringBuilder body = new StringBuilder();
			for (JsonElement line : seed.getAsJsonArray("text")) {
				body.append("<p>").append(BackendServer.escape(line.getAsString())).append("</p>");
			}
			JsonObject page = BackendServer.page(str(seed, "title"), body.toString());
			server.add(str(seed, "path"), r -> page);
		}
	}
}
