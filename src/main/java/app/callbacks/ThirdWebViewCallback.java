/*
 * Receives the page address for the in-app web view. On success the url field is stored in pageUrl
 * and then loaded into the web view.
 */
package app.callbacks;

import com.ralvalor.worldzs.ui.activity.ThirdWebViewActivity;

import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class ThirdWebViewCallback extends DisposableObserverBase<JSONObject> {

    public final ThirdWebViewActivity activity;

    public ThirdWebViewCallback(ThirdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The address is kept on the activity as pageUrl as well as loaded.
        activity.pageUrl = json.optString("url");
        // 加载页面地址
        activity.mWebView.loadUrl(activity.pageUrl);
    }

    /**
     * On failure the message goes to showToast and the activity closes.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ThirdWebViewActivity.showToast(activity, e.getMessage());
        activity.finish();
    }
}
