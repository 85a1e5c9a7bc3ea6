/*
 * Part of the stand-in server (see StandInServer): the login part, on the users and company of
 * stubs/server/data/api.json and the settings of stubs/server/data/login.json. The picture code
 * (drawn as a PNG), the SMS code (its "text message" goes to the server's outbox and log), the
 * code check, the password login, the user detail, the token re-issue and the splash pictures. Codes, serials and
 * tokens live in the server's memory; a wrong or spent code, a wrong password or an unknown token
 * is refused.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class LoginRoutes {

    /** The code the app's BaseLoaderCallback reads as "not logged in". */
    static final int NOT_LOGGED_IN = 710114;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Picture code per "type:phone" (type 1 password login, 2 SMS login). */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** SMS codes by serial. */
    private static final Map<String, Sms> SMS = new ConcurrentHashMap<>();
    /** The last code texted to each phone ("areaCode phone"): what the user reads on the phone. */
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    /** userId per token. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** Password logins received, right or wrong. */
    private static final AtomicInteger PASSWORD_LOGINS = new AtomicInteger();

    private static JsonObject api;
    private static JsonObject settings;

    private static final class Sms {
        final JsonObject user;
        final String code;
        final long expiresAt;

        Sms(JsonObject user, String code, long expiresAt) {
            this.user = user;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private LoginRoutes() {
    }

    static void install(StandInServer server) {
        api = server.data("api").getAsJsonObject();
        settings = server.data("login").getAsJsonObject();

        server.route("/baseapi/captcha/get", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject req = call.dataObject();
            String phone = text(req, "phone");
            if (phone.isEmpty()) {
                call.ok(refusal("captcha_phone", "Phone number missing"));
                return;
            }
            String code = digits(settings.get("captchaLength").getAsInt());
            CAPTCHAS.put(text(req, "type") + ":" + phone, code);
            JsonObject data = new JsonObject();
            data.addProperty("content", Base64.getEncoder().encodeToString(picture(code)));
            data.addProperty("fileType", "png");
            call.ok(data);
        });

        server.route("/baseapi/member/login/temporary/vcode", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject req = call.dataObject();
            String phone = text(req, "phone");
            if (!captchaMatches("2:" + phone, text(req, "captchaCode"))) {
                call.ok(refusal("captcha_wrong", "The picture code is wrong"));
                return;
            }
            JsonObject user = user(text(req, "telCode"), phone);
            if (user == null) {
                call.ok(refusal("user_unknown", "This phone number has no account"));
                return;
            }
            String code = digits(settings.get("smsLength").getAsInt());
            String serial = UUID.randomUUID().toString().replace("-", "");
            SMS.put(serial, new Sms(user, code, System.currentTimeMillis() + settings.get("smsValidSeconds").getAsLong() * 1000));
            String to = user.get("areaCode").getAsString() + " " + phone;
            OUTBOX.put(to, code);
            System.out.println("[stand-in SMS] to +" + to + ": your login code is " + code);
            JsonObject data = new JsonObject();
            data.addProperty("serialCode", serial);
            call.ok(data);
        });

        server.route("/baseapi/member/login/temporary/validate", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject req = call.dataObject();
            Sms sms = SMS.get(text(req, "serialCode"));
            if (sms == null || sms.expiresAt < System.currentTimeMillis()) {
                call.ok(refusal("vcode_expired", "The SMS code has expired, please get a new one"));
            } else if (!sms.code.equals(text(req, "vcode"))) {
                call.ok(refusal("vcode_wrong", "The SMS code is wrong"));
            } else {
                SMS.remove(text(req, "serialCode"));
                call.ok(login(sms.user));
            }
        });

        server.route("/baseapi/member/temporary/login", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject req = call.dataObject();
            String phone = text(req, "username");
            PASSWORD_LOGINS.incrementAndGet();
            if (!captchaMatches("1:" + phone, text(req, "captchaCode"))) {
                call.ok(refusal("captcha_wrong", "The picture code is wrong"));
                return;
            }
            JsonObject user = user(text(req, "telCode"), phone);
            String md5 = user == null ? null
                    : NetRoutes.md5(user.get("password").getAsString().getBytes(StandardCharsets.UTF_8));
            if (md5 == null || !md5.equals(text(req, "password"))) {
                call.ok(refusal("password_wrong", "Wrong phone number or password"));
                return;
            }
            call.ok(login(user));
        });

        server.route("/ipt/common/get/user/detail", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject user = userOf(call);
            if (user == null) {
                call.fail(NOT_LOGGED_IN, "Please log in again");
            } else {
                call.ok(userDetail(user));
            }
        });

        // The company's splash pictures shown today (SplashInfo), for the screen size asked.
        server.route("/baseapi/logo/query", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject req = call.dataObject();
            String today = LocalDate.now().toString();
            JsonArray result = new JsonArray();
            for (JsonElement e : settings.getAsJsonArray("splashes")) {
                JsonObject splash = e.getAsJsonObject();
                if (splash.get("companyId").getAsString().equals(text(req, "companyId"))
                        && splash.get("effectiveDate").getAsString().compareTo(today) <= 0
                        && splash.get("expireDate").getAsString().compareTo(today) >= 0) {
                    JsonObject shown = splash.deepCopy();
                    shown.addProperty("picUrl", splash.get("picUrl").getAsString() + "?w=" + text(req, "width").replaceAll("\\.0$", "")
                            + "&h=" + text(req, "length").replaceAll("\\.0$", ""));
                    result.add(shown);
                }
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            call.ok(data);
        });

        // A new token for a valid one, which stops working.
        server.route("/regetToken", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            String old = call.header("x-authen-user");
            String userId = old == null ? null : TOKENS.remove(old);
            if (userId == null) {
                call.fail(NOT_LOGGED_IN, "Please log in again");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", issueToken(userId));
            call.ok(data);
        });
    }

    /** The user whose token the request carries (header x-authen-user), or null. */
    public static JsonObject userOf(ApiExchange call) {
        return userOfToken(call.header("x-authen-user"));
    }

    /** The user a token was issued to, or null. */
    static JsonObject userOfToken(String token) {
        String userId = token == null ? null : TOKENS.get(token);
        return userId == null ? null : userById(userId);
    }

    /** The picture code last drawn for a phone (type 1 password login, 2 SMS login), as its picture shows it. */
    public static String captchaShown(int type, String phone) {
        return CAPTCHAS.get(type + ":" + phone);
    }

    /** How many password logins the server has received. */
    public static int passwordLogins() {
        return PASSWORD_LOGINS.get();
    }

    /** The last SMS code texted to a phone, e.g. smsReceived("86", "13800000001"). */
    public static String smsReceived(String areaCode, String phone) {
        return OUTBOX.get(areaCode + " " + phone);
    }

    private static boolean captchaMatches(String key, String typed) {
        // a picture code is spent by one try, right or wrong
        String shown = CAPTCHAS.remove(key);
        return shown != null && shown.equalsIgnoreCase(typed.trim());
    }

    /** The user with this phone in this area ("0086" or "86"), or null. */
    private static JsonObject user(String telCode, String phone) {
        String area = telCode.startsWith("00") ? telCode.substring(2) : telCode;
        for (JsonElement e : api.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("phone").getAsString().equals(phone) && user.get("areaCode").getAsString().equals(area)) {
                return user;
            }
        }
        return null;
    }

    static JsonObject userById(String userId) {
        for (JsonElement e : api.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject login(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", issueToken(user.get("userId").getAsString()));
        data.add("userDetail", userDetail(user));
        return data;
    }

    private static String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, userId);
        return token;
    }

    /** UserDetailInfo: company, employee, the company's settings and the account. */
    private static JsonObject userDetail(JsonObject user) {
        JsonObject company = api.getAsJsonObject("company");
        JsonObject detail = new JsonObject();
        JsonObject companyInfo = new JsonObject();
        companyInfo.addProperty("companyId", user.get("companyId").getAsString());
        if (company.get("companyId").getAsString().equals(user.get("companyId").getAsString())) {
            companyInfo.addProperty("companyName", company.get("name").getAsString());
            detail.add("companySetting", company.get("settings"));
        }
        detail.add("company", companyInfo);
        JsonObject employee = new JsonObject();
        employee.addProperty("employeeId", user.get("userId").getAsString());
        employee.addProperty("employeeName", user.get("name").getAsString());
        employee.addProperty("bookPower", user.get("bookPower").getAsInt());
        detail.add("employee", employee);
        JsonObject account = new JsonObject();
        account.addProperty("userId", user.get("userId").getAsString());
        account.addProperty("phone", user.get("phone").getAsString());
        detail.add("user", account);
        return detail;
    }

    /** A business refusal: the call itself succeeds, its data carries errorCode and errorMsg. */
    static JsonObject refusal(String errorCode, String errorMsg) {
        JsonObject data = new JsonObject();
        data.addProperty("errorCode", errorCode);
        data.addProperty("errorMsg", errorMsg);
        return data;
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String digits(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    // The picture: the digits as seven-segment figures, dark on light, written as a PNG.

    /** Segments a-g (top, top right, bottom right, bottom, bottom left, top left, middle) of 0-9. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static byte[] picture(String code) throws IOException {
        int digitW = 18, digitH = 30, gap = 8, stroke = 4, pad = 8;
        int w = pad * 2 + code.length() * digitW + (code.length() - 1) * gap;
        int h = pad * 2 + digitH;
        int[][] px = new int[h][w];
        for (int[] row : px) {
            java.util.Arrays.fill(row, 0xF2F2F2);
        }
        for (int i = 0; i < code.length(); i++) {
            int x = pad + i * (digitW + gap);
            int s = SEGMENTS[code.charAt(i) - '0'];
            int mid = pad + digitH / 2 - stroke / 2;
            int bottom = pad + digitH - stroke;
            int right = x + digitW - stroke;
            int upper = mid + stroke - pad;
            int lower = pad + digitH - mid;
            if ((s & 1) != 0) fill(px, x, pad, digitW, stroke);
            if ((s & 2) != 0) fill(px, right, pad, stroke, upper);
            if ((s & 4) != 0) fill(px, right, mid, stroke, lower);
            if ((s & 8) != 0) fill(px, x, bottom, digitW, stroke);
            if ((s & 16) != 0) fill(px, x, mid, stroke, lower);
            if ((s & 32) != 0) fill(px, x, pad, stroke, upper);
            if ((s & 64) != 0) fill(px, x, mid, digitW, stroke);
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int[] row : px) {
            raw.write(0);
            for (int rgb : row) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void fill(int[][] px, int x, int y, int w, int h) {
        for (int j = y; j < y + h && j < px.length; j++) {
            for (int i = x; i < x + w && i < px[j].length; i++) {
                px[j][i] = 0x1D3557;
            }
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
