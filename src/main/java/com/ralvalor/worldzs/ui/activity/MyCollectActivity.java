/*
 * Shows collected news items 10 per page, each drawn by SingleImageViewBinder, with
 * pull-to-refresh and load-more both going through loadCollections. A reload from page 1 runs on
 * create and again each time the activity restarts. page is set to 1 with items cleared on
 * refresh, raised before a load-more and lowered if that request fails. On success the paging
 * state is settled first and the new rows are appended after it.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.bean.NewsBean;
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

public class MyCollectActivity extends BaseTopActivity {

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view) public StatusView statusView;

    public MultiTypeAdapter adapter;
    public List<NewsBean> items = new ArrayList<>();
    /**
     * Last page requested; a failed load-more from 3 to 4 puts it back at 3.
     */
    public int page = 1;

    @Override
    public void onRestart() {
        // onRestart runs only when the stopped activity comes back to the front, not on first
        // launch, so it adds no second load to the one started in onCreate.
        super.onRestart();
        // Back from an article: reload, so an article no longer collected leaves the list.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getStatusBarColor() {
        // Replaces the base activity's status bar color with the top bar background color.
        return ContextCompat.getColor(this, R.color.default_top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        setPageTitle(R.string.my_collection);
        // Binding follows setContentView and precedes the listener setup, which uses refreshLayout
        // and recyclerView.
        ButterKnife.bind(this);

        // pull-to-refresh reloads the first page, load-more fetches the next one
        refreshLayout.setOnRefreshListener(refreshLayout -> loadCollections(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCollections(false));

        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        adapter.register(NewsBean.class, new SingleImageViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // starts the initial load through the refresh listener
        refreshLayout.autoRefresh();
    }

    /**
     * Loads one page of 10 on the io scheduler and handles it on the main thread; a refresh
     * empties items and the adapter before the request goes out.
     */
    public final void loadCollections(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            page += 1;
        }

        ServiceFactory.getCommonService()
                .fetchUserCollectionList(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        List<NewsBean> newItems = JsonUtils.fromJsonArray(value.optJSONArray("list"), NewsBean.class);
                        // Hidden on every successful response, so an earlier empty state goes away
                        // even when this page has no rows, until the check below shows it again.
                        statusView.setVisibility(View.GONE);
                        if (isRefresh) {
                            // items was cleared before a refresh, so an empty newItems here means
                            // the whole list is empty.
                            if (newItems.size() == 0) {
                                statusView.showEmpty("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            // Load-more checks only this page: an empty page ends the paging
                            // even when earlier rows exist.
                            if (newItems.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Rows are appended after the refresh layout is released; all of it runs
                        // in one main-thread callback, so the list is updated before the adapter
                        // redraws.
                        items.addAll(newItems);
                        adapter.setItems(MyCollectActivity.this.items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Every error, connection failure included, ends in a toast; statusView is
                        // left unchanged.
                        MyCollectActivity.this.showToast(e.getMessage());
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment so the next load-more retries the same page.
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                });
    }

}
