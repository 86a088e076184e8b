/*
 * Handles actions on the comment rows of a news detail screen. A row tap opens a
 * CommentListDialogFragment for that comment. Like taps do nothing.
 */
package app.callbacks;

import com.ralvalor.worldzs.comment.CommentListDialogFragment;
import com.ralvalor.worldzs.comment.CommentViewBinder;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

public class NewsCommentListener implements CommentViewBinder.ItemActionListener {

    public final NewsDetailActivity activity;

    public NewsCommentListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeClick(int commentId, int likesCount) {

    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the activity's commentItems. The element there must be a
        // CommentBean, or the cast throws ClassCastException.
        CommentBean comment = (CommentBean) activity.commentItems.get(position);
        CommentListDialogFragment fragment = new CommentListDialogFragment();
        // The dialog receives content type 3, the news id and the tapped comment. newsBean must
        // already be loaded when this runs.
        fragment.contentType = 3;
        fragment.contentId = activity.newsBean.getId();
        fragment.comment = comment;
        fragment.show(activity.getSupportFragmentManager(), "CommentListDialogFragment");
    }
}
