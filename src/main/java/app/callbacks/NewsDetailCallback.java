/*
 * Loads a news article into its detail screen. The reply's "content" object is mapped to a
 * NewsBean kept on the activity. The bean's content, images and videos then go to the activity's
 * web content helper. A null mapping or a failed request closes the screen after a toast.
 */
package app.callbacks;

import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

import app.net.JsonUtils;
import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class NewsDetailCallback extends DisposableObserverBase<JSONObject> {

    public final NewsDetailActivity activity;

    public NewsDetailCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject body) {
        JSONObject contentObj = body.optJSONObject("content");
        // NewsCommentListener reads the news id from this same stored bean when it opens a comment
        // dialog.
        activity.newsBean = JsonUtils.fromJsonObject(contentObj, NewsBean.class);
        if (activity.newsBean == null) {
            activity.finish();
            activity.showToast("数据错误");
        } else {
            activity.webContentHelper.loadContent(activity.newsBean.getContent(),
                    activity.newsBean.getImages(), activity.newsBean.getVideos());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        NewsDetailActivity.showToast(activity, e.getMessage());
        activity.finish();
    }
}
