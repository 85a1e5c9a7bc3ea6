/*
 * Part of the stand-in server (see StandInServer): the H5 side of the app. The passport token the
 * web pages take (the library's PassportTokenLoader asks /user/passport/token with the session
 * id in the query "d"), and the small msite pages (/msite/page?name=...) the WebActivity shows:
 * each page carries the hidden fields the app's top bar and share code read and calls the JS
 * bridge, and says whether the request carried a passport token this server issued. The main
 * screen's tab pages (/msite/welcome, approval, mytrip, mycenter) for the user of the app token
 * the request carries, and the pictures the seed data names (/static/NAME.png, files under
 * stubs/server/data/static).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class H5Routes {

    private static final File PICTURES = new File("stubs/server/data/static");

    /** Issued tokens by session id, and their sessions by token. */
    private final Map<String, String> tokenBySession = new ConcurrentHashMap<>();
    private final Map<String, String> sessionByToken = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final JsonObject api;
    private final JsonObject home;

    private H5Routes(JsonObject data, JsonObject api, JsonObject home) {
        this.data = data;
        this.api = api;
        this.home = home;
    }

    static void install(StandInServer server) {
        H5Routes part = new H5Routes(server.data("h5").getAsJsonObject(), server.data("api").getAsJsonObject(),
                server.data("home").getAsJsonObject());
        server.route("/user/passport/token", part::passportToken);
        server.route("/msite/page", part::page);
        for (String tab : part.data.getAsJsonObject("tabs").keySet()) {
            server.route("/msite/" + tab, part::tab);
        }
        File[] pictures = PICTURES.listFiles();
        for (File picture : pictures == null ? new File[0] : pictures) {
            server.route("/static/" + picture.getName(), part::picture);
        }
    }

    private void passportToken(HttpExchange exchange, byte[] body) throws IOException {
        String d = query(exchange).get("d");
        if (d == null && body.length > 0) {
            d = new String(body, StandardCharsets.UTF_8);
        }
        JsonObject input = d == null ? new JsonObject() : new Gson().fromJson(d, JsonObject.class);
        String sessionId = input != null && input.has("sessionId") && !input.get("sessionId").isJsonNull()
                ? input.get("sessionId").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (sessionId.isEmpty()) {
            answer.addProperty("code", 710114);
            answer.addProperty("msg", "not logged in");
        } else {
            String token = tokenBySession.computeIfAbsent(sessionId, s -> UUID.randomUUID().toString().replace("-", ""));
            sessionByToken.put(token, sessionId);
            JsonObject passport = data.getAsJsonObject("passport");
            JsonObject tokenData = new JsonObject();
            tokenData.addProperty("token", token);
            tokenData.addProperty("domain", passport.get("domain").getAsString());
            tokenData.addProperty("expire", passport.get("expire").getAsInt());
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.add("data", tokenData);
        }
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        StandInServer.respondJson(exchange, answer.toString());
    }

    private void page(HttpExchange exchange, byte[] body) throws IOException {
        String name = query(exchange).get("name");
        JsonObject pages = data.getAsJsonObject("pages");
        if (name == null || !pages.has(name)) {
            StandInServer.respond(exchange, 404, "text/html; charset=utf-8",
                    ("<html><body>No page " + html(name) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject page = pages.getAsJsonObject(name);
        String session = sessionByToken.get(cookie(exchange, "passport_apptoken"));
        JsonObject share = page.has("share") ? page.getAsJsonObject("share") : new JsonObject();
        JsonArray icons = page.getAsJsonArray("icons");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(str(page, "title"))).append("</title></head><body>");
        hidden(html, "top_bar_title", str(page, "title"));
        hidden(html, "top_bar_sub_title", str(page, "subTitle"));
        hidden(html, "top_bar_show_refresh", String.valueOf(page.get("showRefresh").getAsBoolean()));
        hidden(html, "top_bar_show_back", "true");
        hidden(html, "top_bar_icon_list", icons.size() == 0 ? "" : icons.toString());
        hidden(html, "appTitle", str(page, "title"));
        hidden(html, "shareTitle", str(share, "title"));
        hidden(html, "shareDesc", str(share, "desc"));
        hidden(html, "shareLink", share.has("link") ? "http://" + host(exchange) + str(share, "link") : "");
        hidden(html, "support_magic_scroll", "0");
        html.append("<h1>").append(html(str(page, "title"))).append("</h1><p id=\"passport\">")
                .append(session == null ? "No passport" : "Passport of session " + html(session)).append("</p>")
                .append("<script>document.addEventListener('WebViewJavascriptBridgeReady',function(e){")
                .append("e.bridge.init(function(){});e.bridge.callHandler('setAppHeader',")
                .append(new Gson().toJson(header(page))).append(");});</script></body></html>");
        StandInServer.respond(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A tab page for the user whose token the app sends in the header appToken: the user's name
     * and company, and a list on the trips page (the user's approved applications) and on the
     * approval page (the applications waiting for the user's approval).
     */
    private void tab(HttpExchange exchange, byte[] body) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/msite/".length());
        JsonObject tab = data.getAsJsonObject("tabs").getAsJsonObject(name);
        JsonObject user = LoginRoutes.userOfToken(exchange.getRequestHeaders().getFirst("appToken"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(str(tab, "title"))).append("</title></head><body><h1>").append(html(str(tab, "title"))).append("</h1>");
        if (user == null) {
            html.append("<p id=\"user\">Not logged in</p>");
        } else {
            JsonObject company = api.getAsJsonObject("company");
            html.append("<p id=\"user\">").append(html(str(user, "name"))).append(", ").append(html(str(company, "companyId")
                    .equals(str(user, "companyId")) ? str(company, "name") : str(user, "companyId"))).append("</p>");
            List<String> items = items(name, user);
            if (tab.has("empty")) {
                html.append(items.isEmpty() ? "<p>" + html(str(tab, "empty")) + "</p>" : "<ul><li>" + String.join("</li><li>", items) + "</li></ul>");
            }
        }
        html.append("</body></html>");
        StandInServer.respond(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<String> items(String tab, JsonObject user) {
        List<String> items = new ArrayList<>();
        if (tab.equals("mytrip")) {
            for (JsonElement e : HomeRoutes.applications(home, user, null, null)) {
                JsonObject a = e.getAsJsonObject();
                items.add(html(str(a, "applyName") + ": " + str(a, "deptCity") + " to " + str(a, "arrCity") + ", "
                        + str(a, "startDate") + " to " + str(a, "endDate")));
            }
        } else if (tab.equals("approval")) {
            for (JsonElement e : HomeRoutes.waitingFor(api, user)) {
                JsonObject a = e.getAsJsonObject();
                JsonObject applicant = LoginRoutes.userById(str(a, "userId"));
                items.add(html((applicant == null ? "" : str(applicant, "name") + ": ") + str(a, "title") + ", "
                        + str(a, "startDate") + " to " + str(a, "endDate")));
            }
        }
        return items;
    }

    private void picture(HttpExchange exchange, byte[] body) throws IOException {
        File file = new File(PICTURES, new File(exchange.getRequestURI().getPath()).getName());
        StandInServer.respond(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static JsonObject header(JsonObject page) {
        JsonObject header = new JsonObject();
        header.addProperty("mainTitle", str(page, "title"));
        header.addProperty("subTitle", str(page, "subTitle"));
        header.addProperty("canRefresh", page.get("showRefresh").getAsBoolean() ? 1 : 0);
        return header;
    }

    private static void hidden(StringBuilder html, String id, String value) {
        html.append("<input type=\"hidden\" id=\"").append(id).append("\" value=\"").append(html(value)).append("\">");
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "msite-sit.travel.example" : host;
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> values = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                String[] pair = part.split("=", 2);
                values.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
        }
        return values;
    }
}
