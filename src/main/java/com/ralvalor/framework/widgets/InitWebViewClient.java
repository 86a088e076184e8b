/*
 * Client that CustomWebView installs on itself to send the page an init message once per
 * navigation. onPageStarted marks init as pending. The first onPageFinished for a page other than
 * about:blank clears the flag. If sendInitMessage is on, it then posts a JavaScript call carrying
 * a JSON init event to the registered function or to native_to_js.
 */
package com.ralvalor.framework.widgets;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.client.framework.web.JsInvoker;
import app.common.util.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InitWebViewClient extends CustomWebView.DelegatingWebViewClient {
    public final CustomWebView webView;

    public InitWebViewClient(CustomWebView webView) {
        // Qualified superclass call, required because DelegatingWebViewClient is an inner class of
        // CustomWebView.
        webView.super();
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // about:blank loads are skipped and leave init pending for the next page.
        if (url.equals("about:blank")) {
            return;
        }

        if (this.webView.initPending) {
            this.webView.initPending = false;
            //初始化协议
            if (this.webView.sendInitMessage) {
                // The result reads javascript:native_to_js('{...}'). The JSON holds platform
                // APhone, api_version 2.0, and data with event_id NTJ_init and an empty content
                // object, wrapped in single quotes.
                JSONObject params = new JSONObject();
                JSONObject result = new JSONObject();
                try {
                    result.put("platform", "APhone");
                    result.put("api_version", "2.0");

                    JSONObject data = new JSONObject();
                    data.put("event_id", "NTJ_init");
                    data.put("content", params);
                    result.put("data", data);
                } catch (JSONException ignored) {
                }

                Log.v(CustomWebView.TAG, StringUtils.builder("传递JS").append(result.toString()).toString());

                String exec = result.toString();
                StringBuilder sb = StringUtils.builder("javascript:");
                if (TextUtils.isEmpty(this.webView.jsInitMethodName)){
                    sb.append("native_to_js");
                } else {
                    sb.append(this.webView.jsInitMethodName);
                }

                if (TextUtils.isEmpty(exec))
                    sb.append("()");
                else {
                    sb.append("('").append(exec).append("')");
                }

                this.webView.post(new JsInvoker(this.webView, sb.toString()));
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set before super so the delegate already sees init as pending.
        this.webView.initPending = true;
        super.onPageStarted(view, url, favicon);
    }
}
