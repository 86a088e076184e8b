/*
 * Shows a paged list of general meetings in two RecyclerViews: rows from the response's "current"
 * section and rows from its "not_current" section. Each RecyclerView has its own MultiTypeAdapter
 * over a list this fragment owns. Pull-to-refresh and load-more both go through loadList, which
 * fetches one page and then, on the main thread, either replaces both lists (refresh) or appends
 * only to the not-current list (load-more). initView must run before loadData, because loadData
 * starts a refresh that uses the bound views and the adapters created there.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.CurGeneralMeetingsViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.GeneralMeetingsViewBinder;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.core.framework.base.BaseFragment;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldZSGeneralMeetingFragment extends BaseFragment {


    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rcv_cur)
    public RecyclerView mCurRecyclerView;
    /**
     * Each adapter holds the same list object as currentNews or notCurrentNews, so the lists are
     * changed in place and the adapters only need a notify call afterwards.
     */
    public MultiTypeAdapter currentAdapter;
    public MultiTypeAdapter notCurrentAdapter;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.ctl_dividing)
    public ConstraintLayout ctlDividing;
    public List<NewsBean> currentNews = new ArrayList<>();
    public List<NewsBean> notCurrentNews = new ArrayList<>();
    /**
     * Last page requested, counted from 1, and shared by refresh and load-more.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zs_general_meeting;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        // Both gestures call loadList; the flag decides whether the page resets and whether
        // results replace or extend the lists.
        refreshLayout.setOnRefreshListener(layout -> loadList(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadList(false));
        //当届
        currentAdapter = new MultiTypeAdapter();
        currentAdapter.register(NewsBean.class, new CurGeneralMeetingsViewBinder());
        currentAdapter.setItems(currentNews);
        mCurRecyclerView.setAdapter(currentAdapter);
        mCurRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mCurRecyclerView.setNestedScrollingEnabled(false);

        notCurrentAdapter = new MultiTypeAdapter();
        notCurrentAdapter.register(NewsBean.class, new GeneralMeetingsViewBinder());
        notCurrentAdapter.setItems(notCurrentNews);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(notCurrentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void loadData() {
        // Starts the first load by having SmartRefreshLayout fire the refresh listener set in
        // initView, which calls loadList(true) while showing the refresh header.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests pages of 10. A refresh sets page to 1; otherwise page is incremented before the
     * request, e.g. 1 becomes 2 on the first load-more. A failed load-more restores it, so the
     * next load-more asks for the same page again.
     */
    public final void loadList(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // Page size is fixed at 10. The request runs on the io scheduler and results come back on
        // the main thread. bindToLifecycle ends the subscription at the matching fragment
        // lifecycle event, so the callbacks stop reaching the views after that.
        ServiceFactory
                .getCommonService().fetchZSGeneralMeetingList(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Every successful response hides the status view first; a refresh may
                        // show it again below if both sections come back empty.
                        statusView.setVisibility(View.GONE);
                        // The response carries two sections, each an object holding a "list"
                        // array, e.g. {"current":{"list":[...]},"not_current":{"list":[...]}};
                        // both are parsed every time, though load-more uses only the second.
                        JSONObject currentJsonObject = jsonObject.optJSONObject("current");
                        JSONArray currentArray = currentJsonObject.optJSONArray("list");
                        List<NewsBean> currentNewsList = JsonUtils.fromJsonArray(currentArray, NewsBean.class);

                        JSONObject notCurrentJsonObject = jsonObject.optJSONObject("not_current");
                        JSONArray notCurrentArray = notCurrentJsonObject.optJSONArray("list");
                        List<NewsBean> notCurrentNewsList = JsonUtils.fromJsonArray(notCurrentArray, NewsBean.class);

                        // A refresh replaces both lists. Clear then addAll keeps the same list
                        // objects the adapters already hold.
                        if (refresh) {
                            currentNews.clear();
                            notCurrentNews.clear();
                            currentNews.addAll(currentNewsList);
                            currentAdapter.setItems(currentNews);
                            notCurrentNews.addAll(notCurrentNewsList);
                            notCurrentAdapter.setItems(notCurrentNews);
                            // The empty state appears only when both sections are empty; one
                            // non-empty section is enough to keep it hidden.
                            if (currentNews.size() == 0 && notCurrentNews.size() == 0) {
                                statusView.setVisibility(View.VISIBLE);
                                statusView.showEmpty("暂无数据");
                            }
                            // ctlDividing tracks notCurrentNews after each refresh, e.g. 0
                            // not-current rows gives GONE and 3 gives VISIBLE.
                            if (notCurrentNews.size() > 0) {
                                ctlDividing.setVisibility(View.VISIBLE);
                            }
                            else {
                                ctlDividing.setVisibility(View.GONE);
                            }
                            currentAdapter.notifyDataSetChanged();
                            notCurrentAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            // Load-more only pages the not-current section; the current list stays
                            // as the last refresh left it.
                            notCurrentNews.addAll(notCurrentNewsList);
                            notCurrentAdapter.setItems(notCurrentNews);
                            notCurrentAdapter.notifyDataSetChanged();

                            // An empty not-current page marks the footer as having no more data;
                            // any non-empty page just ends the load-more animation.
                            if (notCurrentNewsList.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Connection failures are shown in the status view; any other error is
                        // shown as a toast with its message.
                        if (ApiException.isConnectionError(e)) {
                            statusView.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                        // Errors end the same way as success: a refresh calls finishRefresh(), a
                        // load-more calls finishLoadMore().
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
