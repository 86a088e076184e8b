/*
 * Shows a web page in a CustomWebView under a title bar, and lets the page talk to the app through
 * a JavaScript bridge. The URL and title come from intent extras. For a logged-in user the URL
 * first goes through fetchThirdUrl and ThirdWebViewCallback takes the result; otherwise the URL
 * loads directly. Back steps through the page history before closing. Page messages reach
 * handleMessage, where a close event finishes the activity, and all cookies are cleared when the
 * activity is destroyed.
 */
package com.ralvalor.worldzs.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

import app.network.api.ServiceFactory;
import app.callbacks.ThirdWebViewCallback;
import app.core.session.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdWebViewActivity extends BaseActivity implements CustomWebView.JsToNativeHandler {

    @BindView(R.id.tv_title_close)
    public TextView mTvTitleClose;
    @BindView(R.id.web_view)
    public CustomWebView mWebView;
    @BindView(R.id.top_title)
    public TextView mTitleText;
    /**
     * The URL from the url intent extra; it is loaded directly only when no user is logged in.
     */
    public String pageUrl;

    /**
     * Static wrapper around the instance showToast, for code that holds only a reference to this
     * activity.
     */
    public static void showToast(ThirdWebViewActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ib_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Walks back through the WebView history first, and closes the activity only when there is no
     * earlier page.
     */
    @Override public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        String pageTitle = getIntent().getStringExtra("title");
        pageUrl = getIntent().getStringExtra("url");
        getIntent().getStringExtra("from");
        boolean showShare = getIntent().getBooleanExtra("showShare", false);
        mTitleText.setText(pageTitle);
        ImageButton ibTopShare = findViewById(R.id.ib_top_share);
        ibTopShare.setVisibility(showShare ? View.VISIBLE : View.GONE);

        mWebView.requestFocusFromTouch();
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Pages see the bridge under the name AndroidOBJ, and what the bridge dispatches is handed
        // to this activity's handleMessage.
        mWebView.setJSInterface("AndroidOBJ", new JsBridge(mWebView));
        mWebView.setJSToNativeHandler(this);

        // An HTTPS page is not allowed to load HTTP resources.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.setWebViewClient(new WebViewClient() {
            // Runs on every history change, so the close label appears as soon as there is a page
            // to go back to. That gives a one-tap exit while Back keeps stepping through history.
            @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (view.canGoBack()) {
                    mTvTitleClose.setVisibility(View.VISIBLE);
                } else {
                    mTvTitleClose.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // super returns false here, so the WebView loads every link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // WebViewClient's default handling cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }
        });

        if (UserSession.getInstance().isLoggedIn()) {
            ServiceFactory.getCommonService().fetchThirdUrl(pageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ThirdWebViewCallback(this));
        } else {
            mWebView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cookie clearing that follows acts on the process-wide CookieManager, so every
        // WebView in the app loses its cookies, not only this one.
        mWebView.destroy();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean handleMessage(String eventId, JSONObject data, JSONObject content) throws JSONException {
        switch (eventId) {
            case "JTN_close_web":
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Inner class built around the activity's CustomWebView. Its annotated methods are called from
     * page JavaScript on a WebView background thread, not on the main thread.
     */
    public class JsBridge extends CustomWebView.JsBridge {

        public JsBridge(CustomWebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void getShareInfo(final String jsonStr) {
            try {
                new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void js_to_native(final String data) {
            // Passes the page's string on with an empty event id and no extra object;
            // dispatchToNative belongs to CustomWebView.JsBridge.
            dispatchToNative("", data, null);
        }
    }
}
