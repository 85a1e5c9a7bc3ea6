package com.veltezo.tnbt;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.common.net.client.NetTestSupport;
import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.activity.NewMainActivity;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.UserDetailInfo;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import standin.LoginRoutes;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side setup of the main screen: the network layer on the stand-in server, and a user logged
 * in there by the password login (picture code read from the server), as the login screen does.
 */
public final class MainScreenTestSupport {

    private MainScreenTestSupport() {
    }

    public static void start(Application app) throws Exception {
        NetTestSupport.start(app);
        JvmFresco.initialize(app);
        TrackerTestSupport.freshProcess();
        TrackerTestSupport.startTracker(app);
        // the static APIs take the host of the environment they were built in
        for (ApiUrl url : new ApiUrl[]{ApiUrl.companySettingUrl, ApiUrl.applyListUrl, ApiUrl.searchApplyOrderUrl,
                ApiUrl.firstWaitingApprovalUrl, ApiUrl.productListUrl, ApiUrl.didiLoginUrl, ApiUrl.didiEntryUrl,
                ApiUrl.refreshTokenUrl, ApiUrl.userDetailUrl}) {
            url.build();
        }
    }

    /** Logs the user in on the stand-in server; the app then carries its token. */
    public static UserDetailInfo login(String phone, String password) throws Exception {
        JsonObject captcha = new JsonObject();
        captcha.addProperty("phone", phone);
        captcha.addProperty("type", 1);
        // The picture code is requested first so the server has one to check; captchaShown(1,
        // phone) reads it back.
        post("/baseapi/captcha/get", captcha);
        JsonObject login = new JsonObject();
        login.addProperty("username", phone);
        // The password goes as its MD5 in lowercase hex; BigInteger drops leading zeros, so %032x
        // pads back to 32 digits (a digest starting 0x0a stays "0a...").
        login.addProperty("password", String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)))));
        login.addProperty("captchaCode", LoginRoutes.captchaShown(1, phone));
        // Here the area code has no "00" in front, unlike the SMS login in AppStart.
        login.addProperty("telCode", "86");
        JsonObject data = post("/baseapi/member/temporary/login", login);
        // The app's later requests carry this token.
        AppConfigLib.setsAppToken(data.get("token").getAsString());
        return new Gson().fromJson(data.get("userDetail"), UserDetailInfo.class);
    }

    /** The intent a login ends in. */
    public static Intent mainIntent(Application app, UserDetailInfo detail) {
        return new Intent(app, NewMainActivity.class).putExtra("userDetail", detail);
    }

    /**
     * The page the WebView was last asked to load, as the stand-in server answers it with the
     * headers the app gave (Robolectric's WebView fetches nothing itself).
     */
    public static String page(WebView web) throws Exception {
        // The WebView's last URL is fetched again here with the headers the app gave it.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> header : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return new String(StandInServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
    }

    /** Posts the data to the stand-in server as the app's network layer would; returns the answer's data. */
    static JsonObject post(String path, JsonObject data) throws Exception {
        // The query c is an empty JSON object, percent-encoded.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + StandInServer.API_HOST + path + "?c=%7B%7D").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(StandInServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        // Only the answer's data member is returned; the envelope around it is dropped.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }
}
