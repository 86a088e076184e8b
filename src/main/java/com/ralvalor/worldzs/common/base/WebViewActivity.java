/*
 * Shows a web page in a CustomWebView with zoom and JavaScript enabled. The url, title,
 * share-button visibility and origin page all come from the launching Intent. Page script reaches
 * native code through the AndroidOBJ bridge, and this activity is the JS-to-native handler whose
 * handleMessage reacts to action names. The back button walks the web history first, the close
 * label is visible only while there is history, and leaving a screen opened from the launch flow
 * starts MainActivity. On destroy the view is torn down and cookies are cleared.
 */
package com.ralvalor.worldzs.common.base;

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
import com.ralvalor.worldzs.ui.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements CustomWebView.JsToNativeHandler {

    @BindView(R.id.tv_title_close)
    public TextView mTvTitleClose;
    @BindView(R.id.web_view)
    public CustomWebView mWebView;
    @BindView(R.id.top_title)
    public TextView mTitleText;

    public String fromPage;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must follow setContentView, because it looks up the bound views in the inflated
        // layout; the fields are null until it runs.
        ButterKnife.bind(this);
        WebView.setWebContentsDebuggingEnabled(true);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // fromPage may be null when the launcher omits the extra, and onBackPressed checks for
        // that.
        fromPage = getIntent().getStringExtra("from");
        boolean showShare = getIntent().getBooleanExtra("showShare", false);

        mTitleText.setText(title);
        ImageButton imageButton = findViewById(R.id.ib_top_share);
        imageButton.setVisibility(showShare ? View.VISIBLE : View.GONE);


        mWebView.loadUrl(url);

        // 设置可以自由缩放网页
        mWebView.requestFocusFromTouch();
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合WebView的大小

        //启动JavaScript功能
        mWebView.getSettings().setJavaScriptEnabled(true);
        // js_to_native on this bridge passes messages to dispatchToNative. The handler registered
        // next is this activity, so its handleMessage receives the actions.
        mWebView.setJSInterface("AndroidOBJ", new JsInterface(mWebView));
        //JS->Native回调
        mWebView.setJSToNativeHandler(this);
        // Pages loaded over https may not load http subresources.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Runs on every history change, so the close label tracks whether the page can
                // step back; on the first page it is hidden.
                if (view.canGoBack()) {
                    mTvTitleClose.setVisibility(View.VISIBLE);
                } else {
                    mTvTitleClose.setVisibility(View.GONE);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ib_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Web history takes priority: each press steps back one page, and the screen closes only
        // when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // 从启动页进入时返回主页
            if (fromPage != null && fromPage.equals("Launch")) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cookie store is shared by every WebView in the app, so session and persistent
        // cookies are removed for all of them. Cookie acceptance stays on for later screens, and
        // the sync call flushes the change.
        mWebView.destroy();
        //清除cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

        public class JsInterface extends CustomWebView.JsBridge {

            public JsInterface(CustomWebView view) {
                super(view);
            }

            /**
             * 供JS调用的方法
             */
            @JavascriptInterface
            public void js_to_native(String msg) {
                //JS->Native
                dispatchToNative("", msg, null);
            }

            /**
             * Only checks that postData parses as JSON. A parse failure is printed and swallowed,
             * and nothing is returned.
             */
            @JavascriptInterface
            public void getShareInfo(String postData) {
                try {
                    new JSONObject(postData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }




    /**
     * Returns true when the action was handled. JTN_close_web closes the screen, and every other
     * action returns false. A null action throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    @Override
    public boolean handleMessage(String action, JSONObject param, JSONObject body) throws JSONException {
        switch (action) {
            case "JTN_close_web": {
                finish();
                return true;
            }
        }
        return false;
    }
}
