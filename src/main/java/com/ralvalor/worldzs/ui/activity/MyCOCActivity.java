/*
 * Lists entries from the follow-list endpoint, 15 per page, with pull-to-refresh and load-more
 * both going through loadCocList, and lets each row flip its follow state through toggleFollow.
 * items is shared by the adapter, the paging callbacks and toggleFollow, which reads the tapped
 * row by position and casts it to COCBean. page is set to 1 with the list cleared on refresh,
 * raised before a load-more and lowered again if that request fails.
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
import com.ralvalor.worldzs.adapter.viewbinder.BannerViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder;
import com.ralvalor.worldzs.bean.BannerListBean;
import com.ralvalor.worldzs.bean.COCBean;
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

public class MyCOCActivity extends BaseTopActivity {

    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view) public StatusView statusView;

    public MultiTypeAdapter adapter;
    /**
     * Typed Object so rows of both registered classes fit; the paging code here adds only COCBean
     * rows, which the cast in toggleFollow relies on.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Last page requested; a failed load-more from 2 to 3 puts it back at 2.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_coc_layout);
        // Binds the views before the listener and adapter setup below touches them.
        ButterKnife.bind(this);

        setPageTitle(R.string.my_coc);

        // load-more fetches the next page, pull-to-refresh reloads the first one
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCocList(false));
        refreshLayout.setOnRefreshListener(refreshLayout -> loadCocList(true));

        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // Row taps arrive in toggleFollow as adapter positions; BannerListBean rows draw with
        // BannerViewBinder.
        adapter.register(COCBean.class, new COCInfoViewBinder(this::toggleFollow));
        adapter.register(BannerListBean.class, new BannerViewBinder());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // starts the initial load through the refresh listener
        refreshLayout.autoRefresh();
    }

    // followed == 1 means followed; the request switches to the opposite state
    public final void toggleFollow(int position) {
        COCBean coc = (COCBean) items.get(position);
        // The requested value comes from followed at call time: 1 sends 2, and any other value, 0
        // included, sends 1.
        ServiceFactory.getCommonService().followCOC(coc.getId(), (coc.getFollowed() == 1 ? 2 : 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        // Applies the same rule to the local row once the request succeeds, so
                        // followed 1 becomes 2 and 2 becomes 1, then redraws only that position;
                        // this observer overrides only onSuccess, so on failure followed keeps its
                        // old value.
                        coc.setFollowed((coc.getFollowed() == 1 ? 2 : 1));
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Loads one page of 15 entries on the io scheduler and handles the result on the main thread,
     * where the views can be touched; a refresh empties items and the adapter before the request
     * goes out.
     */
    public final void loadCocList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            page += 1;
        }
        ServiceFactory.getCommonService()
                .fetchFollowList(page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe( new DisposableObserverBase<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject value) {
                        List<COCBean> newItems = JsonUtils.fromJsonArray(value.optJSONArray("list"), COCBean.class);
                        if (newItems.size() > 0) {
                            items.addAll(newItems);
                            // statusView is hidden only when rows arrive.
                            statusView.setVisibility(View.GONE);
                        }
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();

                        if (isRefresh) {
                            // items was cleared before a refresh request, so a zero size means
                            // page 1 was empty.
                            if (MyCOCActivity.this.items.size() == 0) {
                                statusView.showEmpty("暂无数据");
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (newItems.size() == 0) {
                                // Checks the page just received, so an empty further page ends
                                // the paging.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // A non-empty page keeps load-more open even when it holds fewer
                                // than 15 rows.
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Connection failures switch statusView to its network-error state; other
                        // errors show as a toast.
                        if (ApiException.isConnectionError(e)) {
                            statusView.showNetworkError();
                        } else {
                            MyCOCActivity.this.showToast(e.getMessage());
                        }

                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment made before the request, so the next load-more
                            // retries the same page; a failed refresh leaves items empty.
                            page--;
                            refreshLayout.finishLoadMore();
                        }

                    }
                });
     }

}
