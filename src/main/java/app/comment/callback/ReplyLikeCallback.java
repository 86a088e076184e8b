/*
 * After a like request on the reply details screen succeeds, flips the shown comment's liked flag
 * and syncs the like-count view's selected state; a failure is logged and toasted.
 */
package app.comment.callback;

import com.ralvalor.worldzs.comment.ReplyDetailsFragment;

import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class ReplyLikeCallback extends DisposableObserverBase<JSONObject> {
    public final ReplyDetailsFragment fragment;

    public ReplyLikeCallback(ReplyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // 0 becomes 1 and any other value becomes 0, so the selected state below follows the new
        // flag.
        fragment.comment.setIsLiked(fragment.comment.getIsLiked() == 0 ? 1 : 0);
        fragment.tvLikeCount.setSelected(fragment.comment.getIsLiked() == 1);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
