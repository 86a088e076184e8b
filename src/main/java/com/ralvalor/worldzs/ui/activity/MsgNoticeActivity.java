/*
 * Shows message notices as a paged list of 15 per page, where pull-to-refresh and load-more both
 * go through loadMessages. The messages list is shared by the adapter, the paging callbacks and
 * the reply handler, which looks up the tapped row in it by position. page holds the last page
 * requested: a refresh sets it to 1 and clears the list before its request, load-more raises it
 * first, and a failed load-more lowers it again. Notices of type 3 get a reply action that opens a
 * comment dialog and submits the text; the rest render without it.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.CommentMsgNoticeViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SystemMsgNoticeViewBinder;
import com.ralvalor.worldzs.bean.MsgNoticeBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.callbacks.MsgNoticeCallback;
import app.ui.spacing.LinearSpacingDecoration;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MsgNoticeActivity extends BaseTopActivity {

    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view) public StatusView statusView;

    public MultiTypeAdapter adapter;
    /**
     * Every notice loaded so far, in arrival order; the reply handler indexes it by adapter
     * position, so it must hold the same rows in the same order the adapter shows.
     */
    public List<MsgNoticeBean> messages = new ArrayList<>();
    /**
     * A failed load-more steps it back: raising it from 3 to 4 and then failing leaves 3, so the
     * next load-more asks for page 4 again.
     */
    public int page = 1;

    /**
     * Static route to the activity's inherited showToast, for callers that hold the activity as an
     * argument.
     */
    public static void showToast(MsgNoticeActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_notice);
        // Must run before the listener and adapter setup below, which dereference the bound views.
        ButterKnife.bind(this);

        setPageTitle(R.string.msg_notice);

        // pull-to-refresh reloads the first page, load-more fetches the next one
        refreshLayout.setOnRefreshListener(refreshLayout -> loadMessages(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMessages(false));

        adapter = new MultiTypeAdapter();
        mRecyclerView.setAdapter(adapter);

        // comment notices (type 3) get a reply action, all others are shown as system notices
        adapter.register(MsgNoticeBean.class)
                .to(new CommentMsgNoticeViewBinder(position -> {

                    MsgNoticeBean bean = messages.get(position);

                    SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                    // Each tap builds a fresh dialog whose listener captures the tapped notice;
                    // the listener gets the entered text and an at value that this code does not
                    // pass on.
                    sendCommentDialogFragment.listener = (text, at) -> {
                        // The target id is the notice's comment id when targetType is 1 and its
                        // replayComment id for any other value, so the matching object must be
                        // present; MsgNoticeCallback receives this activity to handle the result.
                        ServiceFactory.getCommonService()
                                .submitComment(2, bean.getContentType(), text,
                                        ((bean.getTargetType() == 1) ?
                                                bean.getComment().getId()
                                                : bean.getReplayComment().getId()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindToLifecycle())
                                .subscribe(new MsgNoticeCallback(this));
                    };
                    sendCommentDialogFragment.show(getSupportFragmentManager(), "reply");
                }), new SystemMsgNoticeViewBinder())
                .withClassLinker((position, bean) -> {
                    if (bean.getType() == 3) {
                        return  CommentMsgNoticeViewBinder.class;
                    } else {
                        return SystemMsgNoticeViewBinder.class;
                    }
                });
        adapter.setItems(messages);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacingDecoration(this, 0, 12, false));

        // starts the initial load through the refresh listener
        refreshLayout.autoRefresh();
    }

    public final void loadMessages(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            messages.clear();
            adapter.notifyDataSetChanged();
        } else {
            page += 1;
        }
        ServiceFactory.getCommonService()
                .fetchMsgNoticeList(page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe( new DisposableObserverBase<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject value) {
                        // optJSONArray gives null instead of throwing when "list" is absent or not
                        // an array.
                        List<MsgNoticeBean> newItems = JsonUtils.fromJsonArray(value.optJSONArray("list"), MsgNoticeBean.class);
                        if (newItems.size() > 0) {
                            messages.addAll(newItems);
                            // statusView is hidden only when rows arrive, so an empty response
                            // keeps whatever state it showed.
                            statusView.setVisibility(View.GONE);
                        }
                        adapter.setItems(messages);
                        adapter.notifyDataSetChanged();

                        if (isRefresh) {
                            // messages was cleared before a refresh request, so a zero size here
                            // means page 1 came back empty.
                            if (messages.size() == 0) {
                                statusView.showEmpty("暂无数据");
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (newItems.size() == 0) {
                                // An empty page ends the paging.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Any non-empty page keeps load-more open, even one shorter than
                                // 15 rows; only a later empty page closes it.
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Connection failures put statusView in its network-error state; any other
                        // error shows its message as a toast.
                        if (ApiException.isConnectionError(e)) {
                            statusView.showNetworkError();
                        } else {
                            MsgNoticeActivity.this.showToast(e.getMessage());
                        }

                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment made before the request; a failed refresh
                            // instead leaves page at 1 and the list empty.
                            page--;
                            refreshLayout.finishLoadMore();
                        }

                    }
                });
    }
}
