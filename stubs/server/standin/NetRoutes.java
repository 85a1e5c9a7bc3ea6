/*
 * Part of the stand-in server (see StandInServer): the network layer's routes, on the data of
 * stubs/server/data/api.json. The phone area codes (GetCountryTelListLoader) and a file upload
 * that answers what it received.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NetRoutes {

    private NetRoutes() {
    }

    static void install(StandInServer server) {
        final JsonObject api = server.data("api").getAsJsonObject();

        // Every country with its code, by the first letter of its name; the hot ones also under
        // HOT. A "keyword" in the request data keeps the countries whose names or code contain it.
        server.route("/basic/assortment/phoneAreaCode", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonElement keyword = call.dataObject().get("keyword");
            List<JsonObject> countries = new ArrayList<>();
            for (JsonElement e : api.getAsJsonArray("phoneAreaCodes")) {
                JsonObject country = e.getAsJsonObject();
                if (keyword == null || matches(country, keyword.getAsString())) {
                    countries.add(country);
                }
            }
            countries.sort(Comparator.comparing((JsonObject c) -> c.get("spellFirst").getAsString())
                    .thenComparing(c -> c.get("enName").getAsString()));
            JsonArray all = new JsonArray();
            JsonArray hot = new JsonArray();
            for (JsonObject country : countries) {
                all.add(country);
                if (country.get("isHot").getAsInt() == 1) {
                    hot.add(country);
                }
            }
            JsonObject data = new JsonObject();
            data.add("countryList", all);
            data.add("HOT", hot);
            call.ok(data);
        });

        // Each received part: its name, file name, type, size and MD5.
        server.route("/basic/file/upload", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            Map<String, ApiExchange.Part> parts = call.parts();
            if (parts.isEmpty()) {
                call.fail(780000002, "no file received");
                return;
            }
            JsonArray files = new JsonArray();
            for (Map.Entry<String, ApiExchange.Part> part : parts.entrySet()) {
                JsonObject file = new JsonObject();
                file.addProperty("name", part.getKey());
                file.addProperty("fileName", part.getValue().fileName);
                file.addProperty("contentType", part.getValue().contentType);
                file.addProperty("size", part.getValue().bytes.length);
                file.addProperty("md5", md5(part.getValue().bytes));
                files.add(file);
            }
            JsonObject data = new JsonObject();
            data.add("files", files);
            call.ok(data);
        });
    }

    private static boolean matches(JsonObject country, String keyword) {
        return country.get("countryName").getAsString().contains(keyword)
                || country.get("enName").getAsString().toLowerCase().contains(keyword.toLowerCase())
                || country.get("code").getAsString().equals(keyword);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
