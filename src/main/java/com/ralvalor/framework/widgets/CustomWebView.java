/*
 * WebView that turns on JavaScript and storage, exposes a JsBridge to page scripts and routes
 * their messages to native handlers. Every constructor calls setupWebView, which installs
 * InitWebViewClient as the real client. setWebViewClient is overridden to only store a delegate,
 * and DelegatingWebViewClient forwards each callback to it. A JS message enters JsBridge and
 * reaches handleJsMessage. There it is offered first to this view's JsToNativeHandler, then to the
 * static JsMessageHandler list shared by all instances. The view also totals scroll offsets for a
 * ScrollListener.
 */
package com.ralvalor.framework.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class description: 该Webview封装的便于c<-->js之间通信
 */

public class CustomWebView extends WebView {
    public final static String            TAG           = CustomWebView.class.getSimpleName();

    /**
     * When true, InitWebViewClient sends the init message after a page finishes loading.
     */
    public boolean                        sendInitMessage = true;
    /**
     * InitWebViewClient sets this on every page start and clears it when the init step runs, so
     * init happens at most once per navigation.
     */
    public boolean                        initPending   = true;
    /**
     * JS function that receives the init message, filled in by JsBridge.registerHandler. While
     * empty, InitWebViewClient calls native_to_js.
     */
    public String                         jsInitMethodName = "";

    /**
     * Static, so handlers added here apply to every CustomWebView in the process. They are tried
     * in list order after the instance handler.
     */
    public static List<JsMessageHandler>  jsHandlers    = new ArrayList<>();
    /**
     * Running totals of scroll deltas since construction; page loads do not reset them.
     */
    public int                            scrollOffsetX;
    public int                            scrollOffsetY;

    public ScrollListener                 scrollListener;
    public JsToNativeHandler              jsToNativeHandler;
    /**
     * Client given through setWebViewClient. It receives forwarded callbacks and, when set,
     * decides the shouldIntercept and shouldOverride results.
     */
    public WebViewClient                  delegateClient;

    /**
     * 默认构造方法
     *
     * @param context
     */
    public CustomWebView(Context context) {
        super(context);
        this.setupWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        this.setupWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setupWebView();
    }

    /**
     * Turns on JavaScript, file access, script-opened windows, DOM storage and databases, and
     * turns zoom off. The default user agent is kept with a fixed suffix appended without a
     * separator. The bridge is registered as WebViewJavascriptBridge. super.setWebViewClient is
     * required because the override would only store the client as a delegate.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void setupWebView() {
        // 打开js支持
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setSupportZoom(false);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setDatabaseEnabled(true);
        String userAgent = this.getSettings().getUserAgentString();
        this.getSettings().setUserAgentString(userAgent + "ZQAndroid");
        this.addJavascriptInterface(new JsBridge(this), "WebViewJavascriptBridge");
        super.setWebViewClient(new InitWebViewClient(this));
    }

    /**
     * Deltas come from the new and old positions. Example: oldY 100 to newY 120 gives diffY 20,
     * and scrollOffsetY grows by 20. The listener receives both the running totals and this step's
     * deltas.
     */
    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);

        int diffX = newX - oldX;
        int diffY = newY - oldY;
        this.scrollOffsetX += diffX;
        this.scrollOffsetY += diffY;

        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(this, this.scrollOffsetX, this.scrollOffsetY, diffX, diffY);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public <T extends JsBridge> void setJSInterface(String jsInterfaceName, T object) {
        // Swaps the default bridge name for the given name and object; the object must be a
        // JsBridge.
        removeJavascriptInterface("WebViewJavascriptBridge");
        this.addJavascriptInterface(object, jsInterfaceName);
    }

    public void setJSToNativeHandler(JsToNativeHandler jsToNativeHandler) {
        this.jsToNativeHandler = jsToNativeHandler;
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setSendInitMessage(boolean sendInitMessage) {
        this.sendInitMessage = sendInitMessage;
    }

    /**
     * Pass a webView Client, so deployer can dispatch webView event.
     *
     * @param client
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Never installs the client on the WebView itself. InitWebViewClient stays installed and
        // forwards to this one.
        this.delegateClient = client;
    }

    /**
     * js to native message.
     *
     * @param methodName
     * @param param
     */
    public void handleJsMessage(String methodName, String param) throws JSONException {
        // param must be a JSON object holding a data object, or JSONException is thrown, which
        // JsBridge catches and prints. A missing event_id becomes an empty string, and a missing
        // content becomes null.
        JSONObject json    = new JSONObject(param);
        JSONObject data    = json.getJSONObject("data");
        String     eventId = data.optString("event_id");
        JSONObject content = data.optJSONObject("content");

        // The instance handler goes first, and a true result stops dispatch. The static handlers
        // then run in order until one returns true. If none does, the message is only logged.
        if (null != this.jsToNativeHandler && this.jsToNativeHandler.handleMessage(eventId, data, content)) {
            return;
        }

        for (JsMessageHandler handler : jsHandlers) {
            if (handler.handleMessage(this, eventId, data, content)) {
                return;
            }
        }

        switch (eventId) {
            default:
                break;
        }

        Log.i(TAG, String.format("handleJTNCallback: get js message '%s' and no handler handled", methodName));
    }

    /**
     * Base client that runs WebViewClient's default for each callback and then forwards it to the
     * delegate. The shouldIntercept and shouldOverride methods instead return the delegate's
     * answer when one is set, using the default only without a delegate. Being an inner class, a
     * subclass must be constructed with an enclosing CustomWebView.
     */
    public class DelegatingWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onFormResubmission(view, dontResend, resend);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onReceivedClientCertRequest(view, request);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onReceivedLoginRequest(view, realm, account, args);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onScaleChanged(view, oldScale, newScale);
            }
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            }
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
            if (CustomWebView.this.delegateClient != null) {
                CustomWebView.this.delegateClient.onUnhandledKeyEvent(view, event);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (CustomWebView.this.delegateClient != null) {
                return CustomWebView.this.delegateClient.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (CustomWebView.this.delegateClient != null) {
                return CustomWebView.this.delegateClient.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            if (CustomWebView.this.delegateClient != null) {
                return CustomWebView.this.delegateClient.shouldOverrideKeyEvent(view, event);
            } else {
                return super.shouldOverrideKeyEvent(view, event);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (CustomWebView.this.delegateClient != null) {
                return CustomWebView.this.delegateClient.shouldOverrideUrlLoading(view, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    public static class JsBridge {
        public CustomWebView webView;

        public JsBridge(CustomWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void callHandler(final String method, final String parameter, final Object callback) {
            this.dispatchToNative(method, parameter, callback);
        }

        @JavascriptInterface
        public void registerHandler(final String method, final String parameter) {
            // Keeps only the method name; the page's init message is later sent to that function.
            Log.d(TAG, "js register init method:" + method);
            if (null != this.webView) {
                this.webView.jsInitMethodName = method;
            }
        }

        public void dispatchToNative(final String method, final String parameter, final Object callback) {
            // Without a web view the call is dropped. JSON errors from handleJsMessage are printed
            // and never reported back to the page.
            if (this.webView == null) {
                return;
            }

            Log.v(TAG, "js invoke android method: " + method + ", params=" + parameter);

            try {
                this.webView.handleJsMessage(method, parameter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-view handler; returning true marks the message handled and stops further dispatch.
     */
    public interface JsToNativeHandler {
        boolean handleMessage(String eventId, JSONObject data, JSONObject content) throws JSONException;
    }

    public interface ScrollListener {
        void onScrolled(WebView view, int offsetX, int offsetY, int diffX, int diffY);
    }

    /**
     * Handler type for the static jsHandlers list. It receives the view that got the message, so
     * one handler can serve many views.
     */
    public abstract static class JsMessageHandler {
        public abstract boolean handleMessage(CustomWebView webView, String eventId, JSONObject data,
                                              JSONObject content) throws JSONException;
    }
}
