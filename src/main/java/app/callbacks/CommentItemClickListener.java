/*
 * Click handler for rows in the video page's comment list. Tapping a row opens a comment dialog
 * for that comment on the current video; like clicks do nothing.
 */
package app.callbacks;

import com.ralvalor.worldzs.comment.CommentListDialogFragment;
import com.ralvalor.worldzs.comment.CommentViewBinder;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;

public class CommentItemClickListener
        implements CommentViewBinder.ItemActionListener {

    public final PlayVideoActivity activity;

    public CommentItemClickListener(PlayVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes activity.commentItems directly, so that list must match the
        // adapter's rows, and the cast fails if the entry is not a CommentBean.
        CommentBean comment = (CommentBean) activity.commentItems.get(position);
        // 回复评论
        CommentListDialogFragment dialog = new CommentListDialogFragment();
        dialog.contentType = 1;
        dialog.contentId = activity.video.getId();
        dialog.comment = comment;
        dialog.show(activity.getSupportFragmentManager(), "CommentListDialogFragment");
    }

    @Override
    public void onLikeClick(int position, int likes) {

    }
}
