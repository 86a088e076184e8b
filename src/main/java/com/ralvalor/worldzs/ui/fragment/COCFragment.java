/*
 * Paged list of COCBean entries, with a banner row on top, backed by a SmartRefreshLayout for
 * pull-to-refresh and load-more. initView registers a view binder for each row type on a
 * MultiTypeAdapter that shares dataList, then starts the first load through autoRefresh.
 * loadCOCList keeps page in step with requests, asking for 15 items per page and appending results
 * to dataList. toggleFollow flips one row's follow state between 1 and 2, after first sending a
 * login redirect if needed.
 */
package com.ralvalor.worldzs.ui.fragment;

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
import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.bean.BannerListBean;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.core.session.UserSession;
import app.network.api.ServiceFactory;
import app.common.HeaderBaseFragment;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class COCFragment extends HeaderBaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    public MultiTypeAdapter adapter;
    /**
     * Shared with the adapter as its item list. After a refresh with a non-empty focusList, index
     * 0 holds a BannerListBean and COCBean items follow. Adapter positions index straight into
     * this list.
     */
    public List<Object> dataList = new ArrayList<>();
    /**
     * One-based number of the last page requested. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chamber_of_commerce_layout;
    }

    /**
     * Left empty; the first fetch comes from autoRefresh at the end of initView.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        initViews(view.findViewById(R.id.top_search_bar));
        // Both gestures go through loadCOCList, and the flag decides whether the list is reset or
        // extended.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCOCList(false));
        refreshLayout.setOnRefreshListener(refreshLayout -> loadCOCList(true));
        adapter = new MultiTypeAdapter();
        adapter.setItems(dataList);
        // The info binder gets toggleFollow as its callback, passing the tapped adapter position.
        adapter.register(COCBean.class, new COCInfoViewBinder(this::toggleFollow));
        adapter.register(BannerListBean.class, new BannerViewBinder());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Runs last so the adapter and listeners are in place before the refresh listener calls
        // loadCOCList(true).
        refreshLayout.autoRefresh();
    }

    /**
     * A refresh resets page to 1 and empties the list before fetching. A load-more moves to the
     * next page, e.g. from page 2 to page 3. The result is appended, and the matching finish call
     * is always made on the refresh layout so its spinner stops.
     */
    public final void loadCOCList(final boolean refresh) {
        if (refresh) {
            page = 1;
            dataList.clear();
            // Notifying right after clear keeps the RecyclerView from drawing rows for items no
            // longer in dataList while the request is pending.
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        ServiceFactory.getCommonService().fetchCOCList(page, 15).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new DisposableObserverBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The banner is added only on refresh, so it appears once at the top and never
                // mid-list on later pages.
                if (refresh && object.optJSONArray("focusList") != null) {
                    List<BannerBean> banners = JsonUtils.fromJsonArray(object.optJSONArray("focusList"), BannerBean.class);
                    if (banners.size() > 0) {
                        BannerListBean banner = new BannerListBean();
                        banner.setList(banners);
                        dataList.add(banner);
                    }
                }
                List<COCBean> cocList = JsonUtils.fromJsonArray(object.optJSONArray("list"), COCBean.class);
                if (cocList.size() > 0) {
                    dataList.addAll(cocList);
                }
                statusView.setVisibility(View.GONE);
                adapter.setItems(dataList);
                adapter.notifyDataSetChanged();
                // The empty state appears only on a refresh that yields neither a banner nor
                // entries.
                if (refresh) {
                    if (dataList.size() == 0) {
                        statusView.showEmpty("暂无数据");
                    }
                    refreshLayout.finishRefresh();
                } else {
                    // Only an empty page ends paging. A short page, such as 7 of 15, still lets
                    // the user load more, and the next empty page then ends it.
                    if (cocList.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Connection errors switch to the status view's error state; other errors show
                // their message as a toast.
                if (ApiException.isConnectionError(e)) {
                    statusView.showError();
                } else {
                    showToast(e.getMessage());
                }

                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Rolls page back so the next load-more asks for the same page. For example,
                    // if page 3 fails, page returns to 2 and the retry requests 3 again.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Needs a logged-in user; otherwise it opens LoginActivity and sends nothing. The cast assumes
     * curPos points at a COCBean and not at the banner row.
     */
    public final void toggleFollow(int curPos) {
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
            return;
        }
        final COCBean coc = (COCBean) dataList.get(curPos);
        // Sends the target state: a row with followed 1 sends 2, and any other value sends 1. The
        // local value and the row redraw change only in onSuccess, so a failed request leaves the
        // row as it was.
        ServiceFactory.getCommonService().followCOC(coc.getId(), coc.getFollowed() == 1 ? 2 : 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new DisposableObserverBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                coc.setFollowed(coc.getFollowed() == 1 ? 2 : 1);
                adapter.notifyItemChanged(curPos);
            }
        });
    }

}
