/*
 * Drives the in-app web screen the way the sign-up button opens it, with title and url extras. It
 * checks the title bar, the mixed-content setting, back handling and the JavaScript bridge. Back
 * handling is shown by pushing two history entries into the shadow WebView and reporting the visit
 * through its WebViewClient. The close button then appears, and back steps through the history
 * once before it finishes the screen. The bridge test reports a page load through onPageStarted
 * and onPageFinished and reads the script URL the activity then loads. It also checks which
 * incoming events close the screen.
 */
package com.ralvalor.worldzs.common.base;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * This is the same sign-up URL the topic screen passes, so the test matches what a real tap
     * opens.
     */
    private final String url = TestServer.url() + "h5/signup?topic=101";

    /** Opened as the sign-up button opens it. */
    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "第六届全球商会大会").putExtra("url", url);
        // setup() runs create, start and resume, so the WebView has already been asked to load the
        // url when the test reads it.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitledPageGoesBackThroughItsHistoryAndCloses() {
        WebViewActivity activity = open();
        ShadowWebView web = shadowOf(activity.mWebView);
        assertEquals("第六届全球商会大会", activity.mTitleText.getText());
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_top_share).getVisibility());
        assertEquals(View.GONE, activity.mTvTitleClose.getVisibility());
        // the page with the app's bridge loads no plain-HTTP parts into a secure page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.mWebView.getSettings().getMixedContentMode());

        // the browser engine follows a link on the page
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "&step=2");
        // Two entries sit in the history and the page has moved to step 2, so the close button is
        // expected to show from here on.
        web.getWebViewClient().doUpdateVisitedHistory(activity.mWebView, url + "&step=2", false);
        assertEquals(View.VISIBLE, activity.mTvTitleClose.getVisibility());
        tap(activity.findViewById(R.id.ib_back));
        // The first back tap goes back one page (one goBack call) and leaves the screen open. The
        // second tap then finishes it.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        tap(activity.findViewById(R.id.ib_back));
        assertTrue(activity.isFinishing());

        WebViewActivity other = open();
        // A fresh screen's close control finishes it directly, whatever the history holds.
        tap(other.mTvTitleClose);
        assertTrue(other.isFinishing());
    }

    /** What the browser engine reports for a page it loads. */
    private void loadPage(WebViewActivity activity) {
        shadowOf(activity.mWebView).getWebViewClient().onPageStarted(activity.mWebView, url, null);
        shadowOf(activity.mWebView).getWebViewClient().onPageFinished(activity.mWebView, url);
        // Idling the main looper runs the work these callbacks post, so the loaded script URL can
        // be read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageScriptGetsTheInitMessageUnderItsRegisteredNameAndCanCloseTheScreen() {
        WebViewActivity activity = open();
        ShadowWebView web = shadowOf(activity.mWebView);
        loadPage(activity);
        // The init call's argument is a quoted JSON string: platform APhone, api_version 2.0, and
        // event NTJ_init with empty content.
        String init = "('{\"platform\":\"APhone\",\"api_version\":\"2.0\",\"data\":{\"event_id\":\"NTJ_init\",\"content\":{}}}')";
        assertEquals("javascript:native_to_js" + init, web.getLastLoadedUrl());

        // The bridge is fetched under the name AndroidOBJ, the name the page script calls it by.
        WebViewActivity.JsInterface bridge = (WebViewActivity.JsInterface) web.getJavascriptInterface("AndroidOBJ");
        // Once a handler name is registered, the next page load sends the same init payload to
        // javascript:page_init instead of native_to_js.
        bridge.registerHandler("page_init", "");
        loadPage(activity);
        assertEquals("javascript:page_init" + init, web.getLastLoadedUrl());

        // An event id other than JTN_close_web leaves the screen open.
        bridge.js_to_native("{\"data\":{\"event_id\":\"JTN_other\",\"content\":{}}}");
        assertFalse(activity.isFinishing());
        // a message without its data part is passed over
        bridge.js_to_native("{\"platform\":\"APhone\",\"api_version\":\"2.0\"}");
        assertFalse(activity.isFinishing());
        bridge.js_to_native("{\"data\":{\"event_id\":\"JTN_close_web\",\"content\":{}}}");
        assertTrue(activity.isFinishing());
    }
}
