/*
 * Handles taps on rows of the comment dialog, working directly on that fragment's shared
 * commentList, contentId, contentType and adapter. A row tap opens a reply details fragment inside
 * the dialog's own container. A like tap sends a like request on an IO thread. The result comes
 * back on the main thread, where it flips the row's liked flag and redraws only that row.
 */
package app.comment.callback;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.comment.CommentListDialogFragment;
import com.ralvalor.worldzs.comment.CommentViewBinder;
import com.ralvalor.worldzs.comment.ReplyDetailsFragment;
import com.ralvalor.worldzs.comment.bean.CommentBean;

import app.net.DisposableObserverBase;
import app.network.api.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CommentActionHandler implements CommentViewBinder.ItemActionListener {
    public final CommentListDialogFragment fragment;

    public CommentActionHandler(CommentListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes fragment.commentList directly, so it must match the adapter position of
        // the tapped row.
        CommentBean commentBean = fragment.commentList.get(position);
        ReplyDetailsFragment replyDetailsFragment = new ReplyDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment", commentBean);
        bundle.putInt("contentId", fragment.contentId);
        bundle.putInt("contentType", fragment.contentType);
        replyDetailsFragment.setArguments(bundle);

        FragmentManager supportFragmentManager = fragment.getChildFragmentManager();

        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Putting the transaction on the back stack lets a back press pop the reply view and show
        // the list again.
        fragmentTransaction.addToBackStack("ReplyDetailsFragment");
        // add rather than replace leaves whatever is already in fl_container in place underneath
        // the reply view.
        fragmentTransaction.add(R.id.fl_container, replyDetailsFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onLikeClick(int position, int action) {
        // action 0 sends request value 1 and, on success, sets isLiked to 1; any other action
        // sends 2 and sets isLiked to 0.
        ServiceFactory.getCommonService()
                .commentLike(fragment.commentList.get(position).getId(), action == 0 ? 1 : 2, fragment.contentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // observeOn(mainThread) is what allows this callback to touch the list and
                        // the adapter.
                        fragment.commentList.get(position).setIsLiked(action == 0 ? 1 : 0);
                        fragment.adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the row keeps its previous liked state and the user sees
                        // nothing.
                        e.printStackTrace();
                    }
                });
    }
}
