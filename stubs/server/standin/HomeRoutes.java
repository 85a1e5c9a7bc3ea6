/*
 * Part of the stand-in server (see StandInServer): the main screen's part, on the users, company
 * and approvals of stubs/server/data/api.json and on stubs/server/data/home.json (the company's
 * product kinds, the products, the users' travel applications, the trips of the approvals, the DiDi
 * page, the latest app version). The logged-in user is the one whose token the request carries
 * (LoginRoutes.userOf). Answers: the company setting, the apply lists, the first application
 * waiting for the user's approval, the product tiles, the DiDi login and entry, the token refresh,
 * the upgrade check and the APK it points to (built with aapt from a manifest of that version).
 *
 * The upgrade check is an absolute https address on m.travel.example, which the hosts file points
 * at the stand-in's TLS port.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;

public final class HomeRoutes {

    static final String UPGRADE_PATH = "/iapi/appserver/view/checkUpgradeV382";
    static final String APK_PATH = "/download/tnbt-";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject api;
    private final JsonObject home;
    private byte[] apk;

    private HomeRoutes(JsonObject api, JsonObject home) {
        this.api = api;
        this.home = home;
    }

    static void install(StandInServer server) {
        HomeRoutes part = new HomeRoutes(server.data("api").getAsJsonObject(), server.data("home").getAsJsonObject());
        server.route("/basic/company/setting", part.loggedIn(part::companySetting));
        server.route("/basic/apply/list", part.loggedIn(part::applyList));
        server.route("/ipt/apply/searchApplyOrder", part.loggedIn(part::searchApplyOrder));
        server.route("/baseapi/authorize/getFirstWaitingApproval", part.loggedIn(part::firstWaitingApproval));
        server.route("/baseapi/product/list", part.loggedIn(part::productList));
        server.route("/ipt/didi/v2/login", part.loggedIn(part::didiLogin));
        server.route("/ipt/didi/entry/webapp", part.loggedIn(part::didiEntry));
        server.route("/baseapi/member/refreshToken", part.loggedIn(part::refreshToken));
        server.route(UPGRADE_PATH, (exchange, body) -> part.checkUpgrade(new ApiExchange(exchange, body)));
        server.route(part.apkPath(), part::apk);
    }

    private interface UserRoute {
        void handle(ApiExchange call, JsonObject user) throws IOException;
    }

    private StandInServer.Route loggedIn(UserRoute route) {
        return (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject user = LoginRoutes.userOf(call);
            if (user == null) {
                call.fail(LoginRoutes.NOT_LOGGED_IN, "Please log in again");
            } else {
                route.handle(call, user);
            }
        };
    }

    /** The company's settings of api.json with this part's product kinds and approval switches. */
    JsonObject settingsOf(String companyId) {
        JsonObject settings = new JsonObject();
        JsonObject company = api.getAsJsonObject("company");
        if (company.get("companyId").getAsString().equals(companyId)) {
            for (Map.Entry<String, JsonElement> e : company.getAsJsonObject("settings").entrySet()) {
                settings.add(e.getKey(), e.getValue());
            }
        }
        JsonObject own = home.getAsJsonObject("companySettings").getAsJsonObject(companyId);
        if (own != null) {
            for (Map.Entry<String, JsonElement> e : own.entrySet()) {
                settings.add(e.getKey(), e.getValue());
            }
        }
        return settings;
    }

    private int productKind(JsonObject user) {
        JsonElement kind = settingsOf(user.get("companyId").getAsString()).get("productKind");
        return kind == null ? 0 : kind.getAsInt();
    }

    private void companySetting(ApiExchange call, JsonObject user) throws IOException {
        call.ok(settingsOf(user.get("companyId").getAsString()));
    }

    /** The user's approved applications (status 1), of one application kind when asked. */
    static JsonArray applications(JsonObject home, JsonObject user, JsonElement applyKind, JsonElement category) {
        JsonArray list = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsLong() == user.get("userId").getAsLong() && a.get("status").getAsInt() == 1
                    && (isNull(applyKind) || a.get("applyKind").getAsInt() == applyKind.getAsInt())
                    && (isNull(category) || a.get("productCategory").getAsInt() == category.getAsInt())) {
                list.add(a);
            }
        }
        return list;
    }

    private void applyList(ApiExchange call, JsonObject user) throws IOException {
        JsonArray list = applications(home, user, call.dataObject().get("productKind"), null);
        // a write-off prompt is due for an approved trip that has already ended
        boolean needPopup = false;
        for (JsonElement e : list) {
            needPopup |= LocalDate.parse(e.getAsJsonObject().get("endDate").getAsString()).isBefore(LocalDate.now());
        }
        JsonObject data = new JsonObject();
        data.addProperty("needPopup", needPopup);
        data.add("applyDataList", list);
        call.ok(data);
    }

    private void searchApplyOrder(ApiExchange call, JsonObject user) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("needPopup", false);
        data.add("journeys", applications(home, user, null, call.dataObject().get("applyOrderType")));
        call.ok(data);
    }

    /** The waiting applications (status 0) with this user as approver. */
    static JsonArray waitingFor(JsonObject api, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : api.getAsJsonArray("approvals")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("approverId").getAsLong() == user.get("userId").getAsLong() && a.get("status").getAsInt() == 0) {
                list.add(a);
            }
        }
        return list;
    }

    /** The waiting application with this user as approver that starts first. */
    private void firstWaitingApproval(ApiExchange call, JsonObject user) throws IOException {
        JsonObject first = null;
        for (JsonElement e : waitingFor(api, user)) {
            JsonObject a = e.getAsJsonObject();
            if (first == null || a.get("startDate").getAsString().compareTo(first.get("startDate").getAsString()) < 0) {
                first = a;
            }
        }
        JsonObject data = new JsonObject();
        if (first != null) {
            JsonObject brief = new JsonObject();
            JsonObject applicant = LoginRoutes.userById(first.get("userId").getAsString());
            brief.addProperty("applicationName", applicant == null ? first.get("title").getAsString() : applicant.get("name").getAsString());
            JsonElement trips = home.getAsJsonObject("approvalTrips").get(first.get("applyId").getAsString());
            brief.add("products", trips == null ? new JsonArray() : trips);
            data.add("orderBasicBrief", brief);
        }
        call.ok(data);
    }

    /** The products whose kind bit the user's company has opened. */
    private void productList(ApiExchange call, JsonObject user) throws IOException {
        int kind = productKind(user);
        JsonArray list = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if ((kind & p.get("kindBit").getAsInt()) != 0) {
                JsonObject product = p.deepCopy();
                product.remove("kindBit");
                list.add(product);
            }
        }
        JsonObject data = new JsonObject();
        data.add("productList", list);
        call.ok(data);
    }

    /** A one-time ticket into the DiDi page, for a company with taxis and a user who may book. */
    private void didiLogin(ApiExchange call, JsonObject user) throws IOException {
        JsonObject refusal = didiRefusal(user);
        if (refusal != null) {
            call.ok(refusal);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", didiUrl(user, null));
        call.ok(data);
    }

    /**
     * The DiDi page for the user's one approved taxi application; 30030 when there is none and
     * 30031 when there are several to choose from.
     */
    private void didiEntry(ApiExchange call, JsonObject user) throws IOException {
        JsonObject refusal = didiRefusal(user);
        if (refusal != null) {
            call.ok(refusal);
            return;
        }
        JsonArray taxi = applications(home, user, null, new com.google.gson.JsonPrimitive(32));
        if (taxi.size() == 0) {
            call.ok(LoginRoutes.refusal("30030", "No approved application for a taxi"));
        } else if (taxi.size() > 1) {
            call.ok(LoginRoutes.refusal("30031", "Choose the application for this taxi"));
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("url", didiUrl(user, taxi.get(0).getAsJsonObject().get("applyCode").getAsString()));
            call.ok(data);
        }
    }

    private JsonObject didiRefusal(JsonObject user) {
        if ((productKind(user) & 0x20) == 0) {
            return LoginRoutes.refusal("didi_closed", "Your company has not opened taxis");
        }
        if (user.get("bookPower").getAsInt() == 0) {
            return LoginRoutes.refusal("no_book_power", "You have no right to book");
        }
        return null;
    }

    private String didiUrl(JsonObject user, String applyCode) {
        String ticket = user.get("userId").getAsString() + "-" + Long.toHexString(RANDOM.nextLong());
        JsonObject didi = home.getAsJsonObject("didi");
        return didi.get("page").getAsString() + "?ticket=" + ticket + (applyCode == null ? "" : "&applyCode=" + applyCode);
    }

    /** The same token, good for two more hours from now. */
    private void refreshToken(ApiExchange call, JsonObject user) throws IOException {
        String token = call.header("x-authen-user");
        int seconds = 7200;
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("expired", seconds);
        data.addProperty("employeeId", user.get("userId").getAsString());
        data.addProperty("companyId", user.get("companyId").getAsString());
        data.addProperty("addTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        call.ok(data);
    }

    /** Whether the app's version (versionCode of the request) is behind the latest one. */
    private void checkUpgrade(ApiExchange call) throws IOException {
        JsonObject upgrade = home.getAsJsonObject("upgrade");
        JsonElement code = call.dataObject().get("versionCode");
        int versionCode = isNull(code) ? 0 : code.getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.addProperty("isUpgradeNeeded", versionCode < upgrade.get("latestVersionCode").getAsInt());
        data.addProperty("isForceUpgrade", versionCode < upgrade.get("minVersionCode").getAsInt());
        data.addProperty("latestVersionNumber", upgrade.get("latestVersionName").getAsString());
        data.addProperty("upgradePath", "http://" + StandInServer.API_HOST + apkPath());
        data.add("upgradeReason", upgrade.get("reasons"));
        call.ok(data);
    }

    private String apkPath() {
        return APK_PATH + home.getAsJsonObject("upgrade").get("latestVersionName").getAsString() + ".apk";
    }

    private void apk(HttpExchange exchange, byte[] body) throws IOException {
        StandInServer.respond(exchange, 200, "application/vnd.android.package-archive", apk());
    }

    /** The latest version's APK: the app's package with that version in its manifest, built once. */
    synchronized byte[] apk() throws IOException {
        if (apk == null) {
            JsonObject upgrade = home.getAsJsonObject("upgrade");
            File dir = Files.createTempDirectory("standin-apk").toFile();
            File manifest = new File(dir, "AndroidManifest.xml");
            File out = new File(dir, "app.apk");
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.veltezo.tnbt\""
                    + " android:versionCode=\"" + upgrade.get("latestVersionCode").getAsInt() + "\""
                    + " android:versionName=\"" + upgrade.get("latestVersionName").getAsString() + "\">\n"
                    + "    <application android:label=\"Business Travel\" />\n</manifest>\n";
            Files.write(manifest.toPath(), xml.getBytes(StandardCharsets.UTF_8));
            run("aapt", "package", "-f", "-M", manifest.getPath(),
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath());
            apk = Files.readAllBytes(out.toPath());
        }
        return apk;
    }

    private static void run(String... command) throws IOException {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(StandInServer.readAll(process.getInputStream()), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException(command[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private static boolean isNull(JsonElement e) {
        return e == null || e.isJsonNull();
    }
}
