/*
 * Fills the reply details screen from a response object by parsing its "list" array into
 * CommentBean items and redrawing the adapter; a failure is logged and shown as a toast.
 */
package app.comment.callback;

import com.ralvalor.worldzs.comment.ReplyDetailsFragment;
import com.ralvalor.worldzs.comment.bean.CommentBean;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;

import org.json.JSONObject;

public class ReplyListCallback extends DisposableObserverBase<JSONObject> {
    public final ReplyDetailsFragment fragment;

    public ReplyListCallback(ReplyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The fragment's comments are replaced rather than appended, so each response shows only
        // the replies it carries.
        fragment.comments = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), CommentBean.class);
        fragment.adapter.setItems(fragment.comments);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
