/*
 * Lists one news channel in a pull-to-refresh RecyclerView. loadData starts an automatic refresh,
 * and both the refresh and load-more listeners call loadList, whose callbacks rewrite items and
 * page on the main thread before notifying the adapter. Each NewsBean row gets one of five view
 * binders picked from its fields. The EventBus subscription lasts from onCreateView to
 * onDestroyView, so a font size change redraws the rows.
 */
package com.ralvalor.worldzs.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.TopNewsViewBinder;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.event.FrontSizeChangedEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The news of one channel tab (argument "channelId"), 15 a page: pull to refresh loads page 1,
 * load-more appends the next page. Rows are drawn as in the headline list.
 */
public class NewsChannelFragment extends BaseFragment {

  @BindView(R.id.status_view)
  public StatusView statusView;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;

  public MultiTypeAdapter adapter;
  /**
   * The rows the adapter shows; only loadList's callbacks change it, and each change is followed
   * by notifyDataSetChanged.
   */
  public List<Object> items = new ArrayList<>();

  public int channelId;
  /**
   * The last page received. It moves only on a successful load, and a refresh sets it back to 1.
   */
  public int page = 1;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_news_channel_layout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      channelId = getArguments().getInt("channelId");
    }
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);
    refreshLayout.setOnRefreshListener(layout -> loadList(true));
    refreshLayout.setOnLoadMoreListener(layout -> loadList(false));

    adapter = new MultiTypeAdapter();
    adapter.setItems(items);
    adapter.register(NewsBean.class)
        .to(new SingleImageViewBinder(), new SingleBigImageViewBinder(), new TopNewsViewBinder(),
            new MultiImageViewBinder(), new ColumnViewBinder())
        .withClassLinker((position, bean) -> {
          // The checks run in this order, so type 2 wins over images and a multi-image row ignores
          // top. For example, type 1 with 3 images and top 1 gets MultiImageViewBinder, and one
          // image with bigCover 0 and top 1 gets TopNewsViewBinder.
          if (bean.getType() == 2) {
            return ColumnViewBinder.class;
          }
          if (bean.getImageList() != null && bean.getImageList().size() > 1) {
            return MultiImageViewBinder.class;
          }
          if (bean.isBigCover() != 1) {
            if (bean.isTop() == 1) {
              return TopNewsViewBinder.class;
            }
            return SingleImageViewBinder.class;
          }
          return SingleBigImageViewBinder.class;
        });
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
  }

  @Override
  public void loadData() {
    // autoRefresh fires the refresh listener, so the first page arrives through loadList(true).
    refreshLayout.autoRefresh();
  }

  /**
   * A refresh replaces the list with page 1 once it arrives; a load-more appends the next page.
   * A failed load-more asks for the same page again next time.
   */
  public final void loadList(boolean refresh) {
    // For example, with page 3 a load-more asks for page 4 and a refresh asks for page 1, 15 rows
    // each.
    int requestPage = refresh ? 1 : page + 1;
    // bindUntilEvent(DESTROY_VIEW) drops a response that arrives after the view is gone, so the
    // callbacks never touch released views.
    ServiceFactory.getCommonService().fetchChannelContent(channelId, requestPage, 15)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(new DisposableObserverBase<JSONObject>() {
          @Override
          public void onSuccess(JSONObject response) {
            List<NewsBean> news = JsonUtils.fromJsonArray(response.optJSONArray("list"), NewsBean.class);
            // Set before the branches, so an empty load-more page also counts as received.
            page = requestPage;
            if (refresh) {
              items.clear();
              items.addAll(news);
              // An empty first page shows the empty message over the list; any rows hide the
              // status view.
              if (items.size() == 0) {
                statusView.showEmpty("暂无数据");
              } else {
                statusView.setVisibility(View.GONE);
              }
              refreshLayout.finishRefresh();
            } else if (news.size() == 0) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              items.addAll(news);
              refreshLayout.finishLoadMore();
            }
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // The full-screen network error only appears when a refresh fails on a list that is
            // still empty. Otherwise the rows stay and the message shows as a toast.
            if (refresh && items.size() == 0 && ApiException.isConnectionError(e)) {
              statusView.showNetworkError();
            } else {
              showToast(e.getMessage());
            }
            // Both are called whatever the request was, so either spinner stops.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
          }
        });
  }

  /**
   * Runs on the main thread. Posting defers the rebind to the RecyclerView's message queue, after
   * any layout in progress.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void fontSizeChanged(FrontSizeChangedEvent event) {
    // Rebinding every row picks up the new title size.
    mRecyclerView.post(() -> adapter.notifyDataSetChanged());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registered here and unregistered in onDestroyView, so events reach only a fragment whose
    // views exist.
    EventBus.getDefault().register(this);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }
}
