/*
 * Checks the Meetings screen's tabs: their titles, the middle tab being selected on open, the
 * message-notice entry, and the web tab's reloads. setUp resets the test server, stores the
 * server's base config through LauncherCallback as the launcher does, and records consent. It then
 * reads the meeting page URL that config put in shared preferences. Logged out, the web tab loads
 * that URL as it is. Logged in, it loads the URL with a ticket query that changes on every reload.
 */
package com.ralvalor.worldzs.ui;

import android.os.Looper;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.MsgNoticeActivity;
import com.ralvalor.worldzs.ui.fragment.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.callbacks.LauncherCallback;
import app.modules.framework.storage.SharedPrefs;
import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralMeetingFragmentTest {
    private MainActivity main;
    private String pageUrl;

    @Before
    public void setUp() {
        TestServer.reset();
        // what the splash screen keeps of the server's config
        new LauncherCallback(null).onSuccess(ServiceFactory.getCommonService().fetchBaseConfig().blockingFirst());
        TestServer.consent();
        // Null here would mean the config did not store the key, and the equality checks below
        // would fail.
        pageUrl = SharedPrefs.getInstance().preferences.getString("hui_yi_huo_dong_url", null);
    }

    private GeneralMeetingFragment openMeetings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tap(main.findViewById(R.id.iv_general_meeting));
        return main.generalMeetingFragment;
    }

    private static boolean tabSelected(GeneralMeetingFragment meetings, int i) {
        // Selection is read from each tab's custom label view, which is expected to follow the
        // selected tab.
        return meetings.tlChannel.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_item).isSelected();
    }

    private static String loaded(WebViewFragment web) {
        return shadowOf(web.mWebView).getLastLoadedUrl();
    }

    @Test
    public void opensOnTheWorldMeetingTabAndSelectingTheWebTabReloadsTheStoredPage() {
        GeneralMeetingFragment meetings = openMeetings();
        assertEquals(Arrays.asList("会议活动", "世界浙商大会", "在线视频"), meetings.tabTitles);
        // The pager opens on index 1, 世界浙商大会, not on the first tab.
        assertEquals(1, meetings.vpContainer.getCurrentItem());
        assertTrue(tabSelected(meetings, 1) && !tabSelected(meetings, 0));
        meetings.msgNoticeView.performClick();
        started(main, MsgNoticeActivity.class);

        WebViewFragment web = (WebViewFragment) meetings.tabFragments.get(0);
        assertEquals(TestServer.url() + "h5/meetings", pageUrl);
        assertEquals(pageUrl, loaded(web));
        // Loading about:blank overwrites the last loaded URL. Seeing pageUrl again afterwards
        // proves that selecting tab 0 reloads it.
        web.mWebView.loadUrl("about:blank");
        meetings.tlChannel.getTabAt(0).select();
        // Tab selection reaches the pager and the web fragment through posted work, which idling
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, meetings.vpContainer.getCurrentItem());
        assertTrue(tabSelected(meetings, 0) && !tabSelected(meetings, 1));
        assertEquals(pageUrl, loaded(web));
    }

    @Test
    public void loggedInTheWebTabAsksForTheThirdPartyAddressOnEveryReload() {
        TestServer.login();

        GeneralMeetingFragment meetings = openMeetings();
        WebViewFragment web = (WebViewFragment) meetings.tabFragments.get(0);
        // The ticket comes from a server request, so the first load happens only after that answer
        // arrives.
        TestServer.waitFor(() -> loaded(web) != null);
        String first = loaded(web);
        // The loaded URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(first, first.startsWith(pageUrl + "?ticket="));
        meetings.tlChannel.getTabAt(0).select();
        // Reselecting the tab asks for a new ticket, so waiting for a changed URL proves a fresh
        // request was made.
        TestServer.waitFor(() -> !first.equals(loaded(web)));
        assertTrue(loaded(web).startsWith(pageUrl + "?ticket="));
    }
}
