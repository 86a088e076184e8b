/*
 * Shows a paged list of pushed news. Pull-to-refresh and load-more both call loadNews, which keeps
 * pageIndex and the shared newsList in step. A refresh resets to page 1 and clears the list; a
 * load-more requests the next page and appends to it. Results arrive on the main thread, and every
 * path ends by telling the refresh layout that it is finished, so its indicator stops.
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
import com.ralvalor.worldzs.adapter.viewbinder.PushNewsViewBinder;
import com.ralvalor.worldzs.bean.PushNewsBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushNewsActivity extends BaseTopActivity {
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;

  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;

  @BindView(R.id.status_view)
  public StatusView statusView;
  public MultiTypeAdapter adapter;
  /**
   * The adapter holds this same list instance, so changing the list and then calling notify is
   * enough to update the rows.
   */
  public List<PushNewsBean> newsList = new ArrayList<>();
  public int pageIndex = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_news);
    ButterKnife.bind(this);
    setPageTitle(R.string.news_push);
    refreshLayout.setOnLoadMoreListener(
        layout -> {
          loadNews(false);
        });
    refreshLayout.setOnRefreshListener(layout -> {
      loadNews(true);
    });
    adapter = new MultiTypeAdapter();
    adapter.setItems(newsList);
    adapter.register(PushNewsBean.class, new PushNewsViewBinder());
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // Starts the first load by triggering the refresh listener, which calls loadNews(true).
    refreshLayout.autoRefresh();
  }

  public final void loadNews(final boolean refresh) {
    if (refresh) {
      // Clearing and notifying before the request removes the old rows at once, so the new first
      // page is not appended after them.
      pageIndex = 1 ;
      newsList.clear();
      adapter.notifyDataSetChanged();
    } else {
      // The page number advances before the request; a failed load-more lowers it again.
      pageIndex += 1;
    }
    ServiceFactory
        .getCommonService()
        .fetchPushNews(pageIndex, 5)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new DisposableObserverBase<JSONObject>() {
          @Override
          public void onSuccess(JSONObject jsonObject) {
            statusView.setVisibility(View.GONE);
            List<PushNewsBean> newItems = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), PushNewsBean.class);
            if (newItems.size() > 0) {
              newsList.addAll(newItems);
            }
            adapter.setItems(newsList);
            adapter.notifyDataSetChanged();
            if (refresh) {
              // The empty message appears only when a refresh leaves the list with no items at
              // all.
              if (newsList.size() == 0) {
                statusView.showEmpty("暂无数据");
              }
              refreshLayout.finishRefresh();
            } else {
              // An empty page ends the paging.
              if (newItems.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
              } else {
                refreshLayout.finishLoadMore();
              }
            }
          }

          @Override
          public void onError(Throwable t) {
            t.printStackTrace();
            // A connection failure shows the network error view; any other error shows its message
            // as a toast.
            if (ApiException.isConnectionError(t)) {
              statusView.showNetworkError();
            } else {
              showToast(t.getMessage());
            }
            if (refresh) {
              refreshLayout.finishRefresh();
            } else {
              // For example, after page 3 has loaded, a load-more asks for page 4. If that fails,
              // pageIndex goes back to 3, so the next load-more asks for page 4 again.
              pageIndex--;
              refreshLayout.finishLoadMore();
            }
          }
        });
  }
}
