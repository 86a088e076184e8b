/*
 * Runs the account-deletion page. A web view shows the deletion terms, and the delete button goes
 * ahead only when the agree box is ticked and the user confirms in a dialog. The confirmed request
 * is sent off the main thread, and AccountLogoutCallback, which gets this activity, handles its
 * result.
 */
package com.ralvalor.worldzs.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.BaseTopActivity;

import app.network.api.ServiceFactory;
import app.callbacks.AccountLogoutCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountLogoutActivity extends BaseTopActivity {

    /**
     * Static route to the instance toast, callable by code that holds only a reference to this
     * activity.
     */
    public static void showToast(AccountLogoutActivity activity, String message) {
        activity.showToast(message);
    }

    @BindView(R.id.web_view)
    public CustomWebView mWebView;
    @BindView(R.id.cb_agree)
    public CheckBox cbAgree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout);
        ButterKnife.bind(this);

        setPageTitle(getString(R.string.delete_account));

        mWebView.loadUrl("https://web.example/h5" + "/cancellation");
        mWebView.requestFocusFromTouch();
        mWebView.getSettings().setSupportZoom(true);
        // Pinch zoom is on with the built-in controller, while the next setting hides its
        // on-screen buttons.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        // An HTTPS page may not load any HTTP subresources.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default result, false, so the web view loads each link itself inside
                // this page.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL错误时取消加载
                handler.cancel();
            }
        });
    }

    @OnClick(R.id.bt_logout)
    public void onLogoutClick(View view) {
        // With the box unticked there is only a toast: no dialog and no request.
        if (!cbAgree.isChecked()) {
            showToast("未同意注销条件");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("注销后你的账户数据将不再被保留\n是否确认注销?");
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            // Runs on io, delivers on the main thread and is disposed with the activity's
            // lifecycle.
            ServiceFactory.getCommonService().delAccount()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new AccountLogoutCallback(this));

                // The dialog closes right after the request starts, without waiting for the
                // result.
                dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

}
