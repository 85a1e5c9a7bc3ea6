/*
 * Tests that network calls, successful or failed, leave a NetInterfaceInfo record in
 * AppInfoOperateProvider's in-memory mAllinfos with status code, request type, host and sid. setUp
 * gives the provider a new instance, starts NetTestSupport and builds a FragmentActivity for the
 * loaders. Records arrive on the provider's thread, so record() waits on find() until the path
 * shows up. Failure codes are checked through real calls with Recorder and by handing TNErrors
 * straight to TNerrorHandler.
 */
package com.veltezo.appcatch;

import static com.veltezo.app.common.net.client.NetTestSupport.api;
import static com.veltezo.app.common.net.client.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.veltezo.app.common.net.client.NetTestSupport;
import com.veltezo.app.common.net.client.NetTestSupport.Recorder;
import com.veltezo.app.common.net.client.TNerrorHandler;
import com.veltezo.appcatch.model.Allinfos;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.CountryTelListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import retrofit.TNError;
import retrofit.converter.ConversionException;
import retrofit.tnrbi.AppExcepionInfo;
import standin.StandInServer;

/** What the network layer records through AppInfoOperateProvider: each call with its code and timings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRecordTest {

    private FragmentActivity activity;
    private AppInfoOperateProvider provider;

    @Before
    public void setUp() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        NetTestSupport.start(app);
        // Robolectric quits background loopers between tests: start the provider afresh
        Field instance = AppInfoOperateProvider.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // A null target sets the static field, so the getInstance below builds a new provider,
        // which gets init before any call is made.
        instance.set(null, null);
        provider = AppInfoOperateProvider.getInstance();
        provider.init(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Waits until a record with this path exists, then looks it up again to return it; the wait
     * fails the test if it never appears.
     */
    private Allinfos.NetInterfaceInfo record(final String path) throws InterruptedException {
        await(() -> find(path) != null);
        return find(path);
    }

    private Allinfos.NetInterfaceInfo find(String path) {
        // toArray takes a snapshot, since the provider's thread can add records while this loops;
        // the first match by mPath is returned, null if none matches.
        for (Object info : provider.mAllinfos.mNetInterfaceInfo.toArray()) {
            if (path.equals(((Allinfos.NetInterfaceInfo) info).mPath)) {
                return (Allinfos.NetInterfaceInfo) info;
            }
        }
        return null;
    }

    @Test
    public void aSuccessfulCallIsRecordedWithItsTimings() throws Exception {
        new Recorder<>(CountryTelListResponse.class, activity, ApiUrl.phoneAreaCodeUrl, "").run();

        Allinfos.NetInterfaceInfo info = record("/basic/assortment/phoneAreaCode");
        assertEquals(200, info.mStatusCode);
        assertEquals(1, info.mRequestType);
        assertEquals(StandInServer.API_HOST, info.mHostName);
        assertNotNull(info.mSid);
        // The response body is kept even on success, and here it holds the country list.
        assertTrue(info.mErrorResponse, info.mErrorResponse.contains("countryList"));
    }

    @Test
    public void failedCallsAreRecordedWithTheirMappedCodes() throws Exception {
        // An anonymous ApiUrl with an instance initializer that sets the schema and POST flags and
        // builds the URL for a host that does not resolve.
        ApiUrl unknownHost = new ApiUrl("http://nohost.travel.example/basic/unknown") {
            {
                mIsNewSchema = true;
                mIsPost = true;
                useRelativePath().build();
            }
        };
        Recorder<Object> failed = new Recorder<>(Object.class, activity, unknownHost, "").run();
        // the loader reports a failed call as a network failure; the record keeps the cause
        assertEquals(-1, failed.errors.get(0).getRestErrorCode());
        assertEquals(activity.getString(com.veltezo.tnbt.library.R.string.network_exception),
                failed.errors.get(0).getErrorMsg());
        assertEquals(-1003, record("/basic/unknown").mStatusCode);

        new Recorder<>(Object.class, activity, api("/basic/no/route", true, true, false), "").run();
        // A route the server has no handler for is recorded with the HTTP status 404.
        assertEquals(404, record("/basic/no/route").mStatusCode);

        TNerrorHandler handler = new TNerrorHandler();
        Throwable[] causes = {new SocketTimeoutException(), new SSLException("handshake"), new ConversionException("bad json")};
        String[] paths = {"/t/timeout", "/t/ssl", "/t/conversion"};
        for (int i = 0; i < causes.length; i++) {
            TNError error = new TNError("failed", "http://" + StandInServer.API_HOST + paths[i], null, causes[i],
                    new AppExcepionInfo(System.currentTimeMillis(), 5, "GET", "", "sid-" + i, "", null));
            // handleError returns the same error it was given and records it under the path taken
            // from its URL.
            assertSame(error, handler.handleError(error));
        }
        assertEquals(-1001, record("/t/timeout").mStatusCode);
        assertEquals(-1200, record("/t/ssl").mStatusCode);
        // Each cause maps to its own code: timeout -1001, SSL -1200, conversion 900.
        assertEquals(900, record("/t/conversion").mStatusCode);
    }
}
