/*
 * Wraps a web view and a script so that the call can be posted as a Runnable. run() passes js to
 * loadUrl exactly as it is, with no prefix or escaping added.
 */
package app.client.framework.web;

import com.ralvalor.framework.widgets.CustomWebView;

/**
 * Runs a piece of JavaScript in the web view, posted to its thread.
 */
public class JsInvoker implements Runnable {
    public final CustomWebView webView;
    public final String js;

    public JsInvoker(CustomWebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        webView.loadUrl(js);
    }
}
