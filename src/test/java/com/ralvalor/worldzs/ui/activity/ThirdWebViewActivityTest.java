/*
 * Checks how pages reached from the home screen open in the in-app web view. The URL comes from
 * stored config, the home screen rows pass it on as Intent extras, and the web page then decides
 * the address it actually loads. Each test rebuilds the home screen through tapThrough, reads the
 * Intent it started, and only then builds ThirdWebViewActivity from that Intent, so the two
 * screens are checked separately. setUp resets the test server and calls TestServer.consent()
 * before every test, and storeConfig must run before a row is tapped for the row to carry a URL.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.LauncherCallback;
import app.modules.framework.storage.SharedPrefs;
import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.started;
import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdWebViewActivityTest {
    /**
     * Holds the last home screen built by tapThrough; each call replaces it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.consent();
    }

    /**
     * blockingFirst waits for the config response, so the page URLs are already in SharedPrefs
     * when the next tap reads them.
     */
    private static void storeConfig() {
        // what the splash screen keeps of the server's config
        new LauncherCallback(null).onSuccess(ServiceFactory.getCommonService().fetchBaseConfig().blockingFirst());
    }

    /** Taps the home screen's bottom bar item, then the item, and hands on the page it opens. */
    private Intent tapThrough(int tab, int item) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(tab));
        // An item of 0 means the tab itself starts the web page, as the merchants tab does.
        if (item != 0) {
            tap(main.findViewById(item));
        }
        Intent page = started(main, ThirdWebViewActivity.class);
        return page;
    }

    private static ThirdWebViewActivity open(Intent page) {
        return Robolectric.buildActivity(ThirdWebViewActivity.class, page).setup().get();
    }

    @Test
    public void mineRowsOpenTheStoredPagesThroughTheThirdPartyAddress() {
        storeConfig();
        TestServer.login();
        SharedPreferences prefs = SharedPrefs.getInstance().preferences;
        int[] rows = {R.id.giv_my_project, R.id.giv_my_meeting, R.id.giv_my_ticket};
        String[] keys = {"my_project_url", "my_meeting_url", "my_ticket_url"};
        String[] titles = {"我的项目", "我的会议", "我的门票"};
        Intent page = null;
        // Each row is tapped on a fresh home screen, and its Intent must carry the row's title and
        // exactly the URL stored under its key. The last Intent, for the ticket row, is kept for
        // the checks below.
        for (int i = 0; i < rows.length; i++) {
            page = tapThrough(R.id.tv_mine, rows[i]);
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(prefs.getString(keys[i], null), page.getStringExtra("url"));
        }

        ThirdWebViewActivity activity = open(page);
        assertEquals("我的门票", activity.mTitleText.getText());
        // The web view loads asynchronously, so the test waits for a loaded URL first. Logged in,
        // the page does not load the stored URL as it is: pageUrl is the test server's
        // h5/my_ticket address with a ticket query, and that is what the web view loads.
        TestServer.waitFor(() -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        assertTrue(activity.pageUrl.startsWith(TestServer.url() + "h5/my_ticket?ticket="));
        assertEquals(activity.pageUrl, shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void merchantsButtonOpensTheIndustryPageItselfWhenLoggedOut() {
        storeConfig();
        Intent page = tapThrough(R.id.tv_merchants, 0);
        assertEquals("产业合作", page.getStringExtra("title"));
        ThirdWebViewActivity activity = open(page);
        // Logged out, the merchants tab's page loads the industry address under the test server's
        // URL as it is, with no ticket added.
        assertEquals(TestServer.url() + "h5/industry", shadowOf(activity.mWebView).getLastLoadedUrl());
        // the page with the app's bridge loads no plain-HTTP parts into a secure page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.mWebView.getSettings().getMixedContentMode());
    }

    @Test
    public void aRefusedAddressShowsTheMessageAndClosesThePage() {
        TestServer.login();
        // no config stored yet: the row passes no URL
        ThirdWebViewActivity activity = open(tapThrough(R.id.tv_mine, R.id.giv_my_meeting));
        // With no URL the page shows the empty-link toast and finishes itself, so the test waits
        // for isFinishing before reading the toast.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
    }
}
