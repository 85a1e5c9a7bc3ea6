/*
 * Robolectric tests of the app's REST layer: a country-code loader, the common headers and extend
 * parameters of new-schema calls, server result codes, the old Base64 schema, main-thread
 * callbacks, a multipart upload and a cached GET. Recorder runs one call for a response type and
 * ApiUrl and collects responses and errors, and await holds a test until a condition is true. The
 * Echo endpoint reports what it received, so tests check the request the client actually sent.
 */
package com.veltezo.app.common.net.client;

import static com.veltezo.app.common.net.client.NetTestSupport.ECHO_PATH;
import static com.veltezo.app.common.net.client.NetTestSupport.api;
import static com.veltezo.app.common.net.client.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.net.client.NetTestSupport.Echo;
import com.veltezo.app.common.net.client.NetTestSupport.Recorder;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.loader.GetCountryTelListLoader;
import com.veltezo.tnbt.model.CountryTelInfo;
import com.veltezo.tnbt.model.CountryTelListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedByteArray;

/**
 * Uses a bare Application, so setUp does all the set-up the tests rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestLoaderTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start((Application) RuntimeEnvironment.getApplication());
        // A started FragmentActivity gives the loaders a host to run under.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Reduces a country list to its codes in list order, so whole lists compare as one string.
     */
    private static List<String> codes(List<CountryTelInfo> countries) {
        List<String> codes = new ArrayList<>();
        for (CountryTelInfo country : countries) {
            codes.add(country.code);
        }
        return codes;
    }

    @Test
    public void countryCodesLoadThroughTheNewSchema() throws Exception {
        final List<CountryTelListResponse> results = new ArrayList<>();
        GetCountryTelListLoader loader = new GetCountryTelListLoader(activity, 7);
        loader.setListener(new GetCountryTelListLoader.CountryTelListListener() {
            @Override
            public void getListSuccess(CountryTelListResponse result) {
                results.add(result);
            }

            @Override
            public void getListFailed() {
            }
        });
        loader.loadList();
        // Loading is asynchronous; the test waits until the listener has added a result.
        await(() -> !results.isEmpty());

        // HOT and countryList are separate lists in the server's order, and 0065 and 0086 appear
        // in both.
        assertEquals("[0065, 0086, 00852]", codes(results.get(0).HOT).toString());
        assertEquals("[0061, 0049, 0081, 0065, 0044, 0086, 00852]", codes(results.get(0).countryList).toString());
    }

    @Test
    public void newSchemaRequestsCarryTheCommonHeadersAndParameters() throws Exception {
        // Set first so the echoed headers can be compared with known values.
        AppConfigLib.setSessionId("session-7");
        AppConfigLib.setsAppToken("token-42");
        JsonObject data = new JsonObject();
        data.addProperty("city", "Shanghai");

        // responses.get(0) is the server's echo of what arrived.
        Echo post = new Recorder<>(Echo.class, activity, api(ECHO_PATH, true, true, false), data).run().responses.get(0);
        assertEquals("POST", post.method);
        assertEquals("session-7", post.sessionId);
        assertEquals("token-42", post.token);
        // The user agent is also the failure message, so a failing run shows the actual value.
        assertTrue(post.userAgent, post.userAgent.startsWith("TnbtApp/"));
        assertEquals("Shanghai", post.request.getAsJsonObject().get("city").getAsString());
        // ct 29, dt 1, and the default city code 2500 when none is stored
        JsonObject extend = post.extend.getAsJsonObject();
        assertEquals(29, extend.get("ct").getAsInt());
        assertEquals(1, extend.get("dt").getAsInt());
        assertEquals(2500, extend.get("cc").getAsInt());

        // a GET carries the data as JSON in "d" and no token header
        Echo get = new Recorder<>(Echo.class, activity, api(ECHO_PATH, true, false, false), data).run().responses.get(0);
        assertEquals("GET", get.method);
        // Null means the token header did not arrive.
        assertNull(get.token);
        assertEquals("Shanghai", get.request.getAsJsonObject().get("city").getAsString());
    }

    @Test
    public void onlyServerCodesZeroAndOneSucceed() throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("answerCode", 1);
        Recorder<Echo> one = new Recorder<>(Echo.class, activity, api(ECHO_PATH, true, true, false), data).run();
        // Code 1 still counts as success, giving one response.
        assertEquals(1, one.responses.size());

        // addProperty replaces the earlier answerCode, so the same object now carries 710102.
        data.addProperty("answerCode", 710102);
        Recorder<Echo> refused = new Recorder<>(Echo.class, activity, api(ECHO_PATH, true, true, false), data).run();
        assertTrue(refused.responses.isEmpty());
        assertEquals(710102, refused.errors.get(0).getRestErrorCode());
        // A refused call surfaces as an error holding the server's code and message, with no
        // response.
        assertEquals("refused 710102", refused.errors.get(0).getErrorMsg());

        // a success whose data is not the asked type ends in one error with code 900
        Recorder<Integer> unparsable = new Recorder<>(Integer.class, activity, api(ECHO_PATH, true, true, false), new JsonObject()).run();
        assertTrue(unparsable.responses.isEmpty());
        // Exactly one error: the failure is reported once and never also as a response.
        assertEquals(1, unparsable.errors.size());
        assertEquals(900, unparsable.errors.get(0).getRestErrorCode());
    }

    @Test
    public void oldSchemaSendsAndReadsBase64() throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("keyword", "Japan");
        // The test names this ApiUrl oldSchema; its body goes out and comes back as Base64.
        ApiUrl oldSchema = api("/basic/assortment/phoneAreaCode", false, false, false);

        Recorder<CountryTelListResponse> recorder =
                new Recorder<>(CountryTelListResponse.class, activity, oldSchema, data).run();

        // The keyword Japan narrows the list to the single code 0081, with no hot entries.
        assertEquals("[0081]", codes(recorder.responses.get(0).countryList).toString());
        assertTrue(recorder.responses.get(0).HOT.isEmpty());
    }

    @Test
    public void sendRequestAnswersOnTheMainThread() throws Exception {
        final List<Object> answers = new CopyOnWriteArrayList<>();
        NetUtils.sendRequest(ApiUrl.phoneAreaCodeUrl, "", new ResCallBack<CountryTelListResponse>() {
            @Override
            public void onSuccess(CountryTelListResponse data, boolean isFromCache) {
                // Records the data only when the callback runs on the main looper; otherwise the
                // marker string makes the cast below fail.
                answers.add(Looper.myLooper() == Looper.getMainLooper() ? data : "off the main thread");
            }

            @Override
            public void onError(RestRequestException exception) {
                answers.add(exception);
            }
        });
        await(() -> !answers.isEmpty());

        // Seven entries, the same full list the first test reads through the new schema.
        assertEquals(7, ((CountryTelListResponse) answers.get(0)).countryList.size());
    }

    @Test
    public void multipartUploadReachesTheServer() throws Exception {
        // The bytes are never checked as an image; only name, type, size and MD5 are compared.
        byte[] photo = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
        MultipartTypedOutput output = new MultipartTypedOutput();
        output.addPart("photo", new TypedByteArray("image/jpeg", photo));

        // upLoadFile returns the envelope directly, with no callback.
        BaseServerResponse response = RestLoader.upLoadFile(api("/basic/file/upload", true, true, false), output);

        assertEquals(0, response.code);
        // response.data is parsed as JSON again to reach the files list.
        Map<?, ?> file = (Map<?, ?>) ((List<?>) JsonUtil.fromJson(response.data, Map.class).get("files")).get(0);
        assertEquals("photo", file.get("name"));
        assertEquals("image/jpeg", file.get("contentType"));
        // The size is compared as a double, the form the number takes in the parsed map.
        assertEquals((double) photo.length, file.get("size"));
        assertEquals(NetUtils.md5("not really a jpeg"), file.get("md5"));
    }

    @Test
    public void cachedGetAnswersFromTheCacheThenFromTheServer() throws Exception {
        final List<Echo> answers = new CopyOnWriteArrayList<>();
        final List<Boolean> fromCache = new CopyOnWriteArrayList<>();
        ResCallBack<Echo> callback = new ResCallBack<Echo>() {
            @Override
            public void onSuccess(Echo data, boolean isFromCache) {
                answers.add(data);
                fromCache.add(isFromCache);
            }

            @Override
            public void onError(RestRequestException exception) {
            }
        };
        ApiUrl cached = api(ECHO_PATH, true, false, true);
        JsonObject data = new JsonObject();
        data.addProperty("page", 1);

        NetUtils.loadCached(activity, cached, data, callback);
        // The first load finds no entry, so it delivers one server answer and stores it.
        await(() -> answers.size() == 1);
        NetUtils.loadCached(activity, cached, data, callback);
        // The second load finds that entry: it delivers the cached copy, then a fresh server
        // answer, two more in all.
        await(() -> answers.size() == 3);

        assertEquals("[false, true, false]", fromCache.toString());
        // served counts calls at the server: the cached copy repeats the first call's value and
        // the refresh is the next call.
        assertEquals(answers.get(0).served, answers.get(1).served);
        assertEquals(answers.get(0).served + 1, answers.get(2).served);
        // other data is another cache entry
        data.addProperty("page", 2);
        NetUtils.loadCached(activity, cached, data, callback);
        await(() -> answers.size() == 4);
        // Another page gives another cache key, so no cached answer comes first.
        assertFalse(fromCache.get(3));
    }
}
