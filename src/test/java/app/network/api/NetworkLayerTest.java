/*
 * Checks the app's network layer against the test server. HeaderInterceptor runs alone in a bare
 * OkHttp client so the final request URL can be read back. The app's CommonService is used to see
 * how refusals and successful answers reach the caller. setUp makes sure the server is up and
 * drops the SharedPrefs singleton, so each case reads the consent flag afresh.
 */
package app.network.api;

import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.modules.framework.storage.SharedPrefs;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
    }

    /**
     * Returns the URL as sent after the interceptor rewrote it, read from response.request();
     * try-with-resources closes the response body.
     */
    private HttpUrl send(String path) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        try (Response response = client.newCall(new Request.Builder().url(TestServer.url() + path).build()).execute()) {
            return response.request().url();
        }
    }

    @Test
    public void everyRequestCarriesTheCommonQueryParameters() throws Exception {
        HttpUrl url = send("api/1.0/app/init");
        assertEquals("1", url.queryParameter("terminal"));
        assertEquals("2", url.queryParameter("app_id"));
        assertEquals("General", url.queryParameter("platform"));
        assertEquals("1.0", url.queryParameter("app_version"));
        // No consent to the privacy policy yet: no device id leaves the phone.
        assertEquals("-1", url.queryParameter("device_id"));
        // A request that had no _rand gets none added.
        assertEquals(null, url.queryParameter("_rand"));

        // commit() writes synchronously, so the second request below already sees consent and
        // carries a real device id.
        SharedPrefs.getInstance().preferences.edit().putBoolean("policy", true).commit();
        assertNotEquals("-1", send("api/1.0/app/init").queryParameter("device_id"));
    }

    @Test
    public void randIsRenewedOnlyWhereTheRequestHasOne() throws Exception {
        // The single value shows the old _rand was replaced rather than a second one appended; the
        // new value is above the 0 that was sent.
        HttpUrl url = send("api/1.0/app/init?_rand=0");
        assertEquals(1, url.queryParameterValues("_rand").size());
        assertTrue(Long.parseLong(url.queryParameter("_rand")) > 0);
    }

    @Test
    public void refusedRequestBecomesApiException() {
        try {
            // A failed call surfaces from blockingFirst as a RuntimeException, and the
            // ApiException with the server's code is read from its cause.
            ServiceFactory.getCommonService().fetchUserInfo().blockingFirst();
            fail("a request without a session must be refused");
        } catch (RuntimeException e) {
            ApiException error = (ApiException) e.getCause();
            assertEquals(10199, error.code);
        }
    }

    @Test
    public void successfulResponseHandsOnItsData() {
        JSONObject config = ServiceFactory.getCommonService().fetchBaseConfig().blockingFirst();
        // The config's URL must start with the test server's base URL, which shows the response's
        // data object itself is handed to the caller.
        assertTrue(config.optString("chanye_url").startsWith(TestServer.url()));
    }
}
