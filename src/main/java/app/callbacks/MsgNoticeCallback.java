/*
 * Reports the result of posting a reply from the notice screen. Success shows a fixed toast and
 * ignores the returned CommentBean. Failure logs the error and shows its message.
 */
package app.callbacks;

import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.activity.MsgNoticeActivity;

import app.net.DisposableObserverBase;

public class MsgNoticeCallback extends DisposableObserverBase<CommentBean> {

    public final MsgNoticeActivity activity;

    public MsgNoticeCallback(MsgNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentBean body) {
        MsgNoticeActivity.showToast(activity, "回复成功");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        MsgNoticeActivity.showToast(activity, e.getMessage());
    }

}
