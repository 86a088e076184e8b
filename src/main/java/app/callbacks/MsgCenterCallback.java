/*
 * Loads a message-centre notice into its screen. The reply body is mapped to a MsgNoticeBean kept
 * on the activity, and the bean's content, images and videos are handed to the activity's content
 * helper. A null mapping or a failed request closes the screen and shows a toast.
 */
package app.callbacks;

import com.ralvalor.worldzs.bean.MsgNoticeBean;
import com.ralvalor.worldzs.ui.activity.MsgCenterActivity;

import app.net.JsonUtils;
import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class MsgCenterCallback extends DisposableObserverBase<JSONObject> {

    public final MsgCenterActivity activity;

    public MsgCenterCallback(MsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject body) {
        activity.msgNotice = JsonUtils.fromJsonObject(body, MsgNoticeBean.class);
        if (activity.msgNotice == null) {
            activity.finish();
            activity.showToast("数据错误");
        } else {
            activity.contentHelper.loadContent(activity.msgNotice.getContent(),
                    activity.msgNotice.getImages(), activity.msgNotice.getVideos());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        MsgCenterActivity.showToast(activity, e.getMessage());
        activity.finish();
    }
}
