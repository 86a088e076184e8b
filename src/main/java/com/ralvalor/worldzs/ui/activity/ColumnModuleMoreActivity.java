/*
 * Lists the news items of one column module, page by page. The intent supplies the column id and
 * title; pull-down reloads from page 1 and pull-up fetches the next page of 15. Every item lives
 * in newsList, which the adapter holds as its items, so rows change by clearing or appending to
 * that list and then notifying the adapter. A class linker picks one of four layouts for each
 * item.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ColumnModuleMoreActivity extends BaseTopActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * Shared with the adapter as its item list; it grows only by whole pages and is emptied on
     * reset.
     */
    public List<NewsBean> newsList = new ArrayList<>();
    /**
     * 1-based number of the page last requested.
     */
    public int page = 1;
    public int columnId;
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_module_more);
        // This fallback title is replaced by the intent's title once the id check passes.
        setPageTitle(R.string.square);
        ButterKnife.bind(this);
        // -1 marks a missing id: with no id, the activity closes.
        if (getIntent().getIntExtra("id", -1) == -1) {
            finish();
            return;
        }
        columnId = getIntent().getIntExtra("id", -1);
        setPageTitle(getIntent().getStringExtra("title"));
        refreshLayout.setOnRefreshListener((layout) -> loadNews(true));
        refreshLayout.setOnLoadMoreListener((layout) -> loadNews(false));
        adapter = new MultiTypeAdapter();
        mRecyclerView.setAdapter(adapter);
        // Order matters: type 2 wins over image count, so a column with many images still uses
        // ColumnViewBinder. Otherwise, more than one image picks the multi-image layout, and a
        // single or absent image picks the big layout only when isBigCover is 1. Example: type 1
        // with 3 images gives MultiImageViewBinder; type 1 with 1 image and isBigCover 0 gives
        // SingleImageViewBinder.
        adapter.register(NewsBean.class)
                .to(new SingleImageViewBinder(), new SingleBigImageViewBinder(), new MultiImageViewBinder(), new ColumnViewBinder())
                .withClassLinker((position, bean) -> {
                    if (bean.getType() == 2) {
                        return ColumnViewBinder.class;
                    }
                    if (bean.getImageList() != null && bean.getImageList().size() > 1)
                        return MultiImageViewBinder.class;
                    if (bean.isBigCover() != 1)
                        return SingleImageViewBinder.class;
                    else
                        return SingleBigImageViewBinder.class;
                });
        adapter.setItems(newsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts the first load by triggering the refresh listener, which calls loadNews(true).
        refreshLayout.autoRefresh();
    }

    /**
     * The list is cleared and the page is advanced before the request is made. If a load-more
     * fails, page goes back, and the next load asks for the same page again.
     */
    public final void loadNews(boolean reset) {
        if (reset) {
            page = 1;
            newsList.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        // Requests up to 15 items for the current page on IO, handles the result on the main
        // thread, and binds the request to the activity lifecycle.
        ServiceFactory.getCommonService().fetchColumnModuleDetail(columnId, page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        List<NewsBean> newItems = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), NewsBean.class);

                        // An empty page adds nothing and leaves the status view as it was.
                        if (newItems.size() > 0) {
                            newsList.addAll(newItems);
                            statusView.setVisibility(View.GONE);
                        }
                        adapter.setItems(newsList);
                        adapter.notifyDataSetChanged();

                        // On reset, a list that is still empty after the load shows the
                        // empty-state message, as for a column with no items on page 1.
                        if (reset) {
                            if (newsList.size() == 0)
                                statusView.showEmpty("暂无数据");
                            refreshLayout.finishRefresh();
                        } else {
                            // An empty page ends the paging.
                            if (newItems.size() == 0)
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            else
                                refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors show the message and end the spinner; the activity stays open.
                        ColumnModuleMoreActivity.this.showToast(e.getMessage());
                        // A failed refresh leaves page at 1 with the list already cleared.
                        if (reset) {
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
