/*
 * Shows a pull-to-refresh, pageable list of VideoBean items fetched ten at a time from the common
 * service's activity list. initView binds the views, hooks both refresh gestures to loadVideos and
 * points a MultiTypeAdapter at the shared videos list. loadData starts the first load by
 * triggering a refresh. loadVideos moves the page counter and requests that page off the main
 * thread. Back on the main thread it replaces or extends videos, then ends the refresh or
 * load-more state that started it.
 */
package com.ralvalor.worldzs.ui;

import common.util.DisplayUtils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.VideoViewBinder;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.core.framework.base.BaseFragment;
import app.ui.spacing.LinearSpacingDecoration;
import app.network.api.ServiceFactory;

import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoFragment extends BaseFragment {

  @BindView(R.id.container)
  public LinearLayout llContainer;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R.id.status_view)
  public StatusView statusView;

  /**
   * Handed to the adapter by reference; loadVideos changes it in place, so each change is followed
   * by notifyDataSetChanged.
   */
  public List<VideoBean> videos = new ArrayList<>();
  public MultiTypeAdapter adapter;
  /**
   * One-based page last requested; it is moved before each request and stepped back when a
   * load-more fails.
   */
  public int page = 1;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_activity_layout;
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);
    // Top padding equal to the status bar height keeps the content below the status bar.
    llContainer.setPadding(0, DisplayUtils.statusBarHeight(), 0, 0);

    // The refresh listener restarts at page 1, while the load-more listener asks for the next
    // page.
    refreshLayout.setOnRefreshListener(layout -> loadVideos(true));
    refreshLayout.setOnLoadMoreListener(layout -> loadVideos(false));

    // 初始化Adapter
    adapter = new MultiTypeAdapter();
    // 注册VideoBean类型对应的ViewBinder
    adapter.register(VideoBean.class, new VideoViewBinder());
    // 设置数据列表
    adapter.setItems(videos);
    // 给RecyclerView设置Adapter
    mRecyclerView.setAdapter(adapter);
    // 设置布局管理器
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 2, 12, false));
  }

  @Override
  public void loadData() {
    // autoRefresh shows the refresh header and fires the listener set in initView, so the first
    // page comes through loadVideos(true); initView must have run first.
    refreshLayout.autoRefresh();
  }

  public final void loadVideos(final boolean refresh) {
    // Example: after a refresh page is 1; the next load-more makes it 2 and asks for the second
    // page of ten.
    if (refresh) page = 1;
    else page++;

    // bindToLifecycle disposes the request with the fragment, so the callbacks below do not run
    // against views that are gone.
    ServiceFactory.getCommonService().fetchActivityList(page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new DisposableObserverBase<JSONObject>() {
              @Override
              public void onSuccess(JSONObject response) {
                List<VideoBean> list = JsonUtils.fromJsonArray(response.optJSONArray("list"), VideoBean.class);
                // The status view is hidden first; an empty refresh shows it again with the empty
                // message, while an empty load-more leaves it hidden.
                statusView.setVisibility(View.GONE);
                if (refresh) {
                  // A refresh replaces the rows: the old list is cleared even when the new page is
                  // empty.
                  videos.clear();
                  if (list.size() == 0) {
                    statusView.showEmpty("暂无数据");
                  } else {
                    videos.addAll(list);
                  }
                  adapter.setItems(videos);
                  adapter.notifyDataSetChanged();
                  refreshLayout.finishRefresh();
                } else {
                  videos.addAll(list);
                  adapter.setItems(videos);
                  adapter.notifyDataSetChanged();
                  // An empty later page is taken as the end of the data and stops further
                  // load-more requests.
                  if (list.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                  } else {
                    refreshLayout.finishLoadMore();
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
                // A connection failure shows the network-error state; any other failure only shows
                // its message as a toast and keeps the current rows.
                if (ApiException.isConnectionError(e)) {
                  statusView.showNetworkError();
                } else {
                  showToast(e.getMessage());
                }
                // Errors end refreshLayout with the same call as the matching success branch:
                // finishRefresh() after a refresh, finishLoadMore() after a load-more.
                if (refresh) {
                  refreshLayout.finishRefresh();
                } else {
                  // The failed page is asked for again on the next load-more.
                  page--;
                  refreshLayout.finishLoadMore();
                }
              }
            });
  }
}
