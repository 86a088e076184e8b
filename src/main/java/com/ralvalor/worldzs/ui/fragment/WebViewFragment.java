/*
 * Shows a page in an embedded web view. onCreate takes the address from the "url" argument, and
 * initView configures the view. For a logged-in user it then asks the server for an address for
 * that url and loads the one returned; a guest gets the argument address directly. reloadPage
 * repeats the same choice, so it follows the login state at the time it runs.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;

import app.core.framework.base.BaseViewFragment;
import app.net.DisposableObserverBase;
import app.network.api.ServiceFactory;
import app.core.session.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WebViewFragment extends BaseViewFragment {

    public String url;

    @BindView(R.id.web_view)
    public CustomWebView mWebView;

    public WebViewFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view_layout;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mWebView.requestFocusFromTouch();
        WebSettings settings = mWebView.getSettings();
        // Pinch zoom is allowed, but the on-screen zoom buttons are hidden. The wide viewport
        // setting lets the page use its declared viewport width.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        // In compatibility mode the platform may load some insecure subresources on secure pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (UserSession.getInstance().isLoggedIn()) {
            loadThirdPartyUrl();
        } else {
            mWebView.loadUrl(url);
        }

    }

    public final void loadThirdPartyUrl() {
        ServiceFactory.getCommonService().fetchThirdUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // This local url shadows the field, so the field keeps the original
                        // address and a later reload asks the server again with it.
                        String url = jsonObject.optString("url");
                        mWebView.loadUrl(url);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        // On failure only a toast appears, and nothing is loaded into the web
                        // view.
                        showToast(e.getMessage());
                    }
                });
    }

    public void reloadPage() {
        if (UserSession.getInstance().isLoggedIn()) {
            loadThirdPartyUrl();
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("url")) {
                // Without a "url" argument, the field stays null.
                url = getArguments().getString("url");
            }
        }
    }
}
