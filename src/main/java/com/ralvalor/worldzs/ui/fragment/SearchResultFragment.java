/*
 * Shows one kind of search result in a paged, pull-to-refresh list; the "type" argument picks the
 * kind (1 news, 2 video, 3 topic, 4 COC). onCreate reads the type and keyword, initView registers
 * the matching item binders and wires refresh and load-more to loadSearchResults, and loadData
 * fetches the first page. Results build up in the results list that the adapter shows. A
 * SearchEvent swaps the keyword and restarts from page one, and for COC rows the follow button
 * calls toggleFollow with the row's position.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.GeneralMeetingsViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.VideoViewBinder;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.event.SearchEvent;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.ui.spacing.LinearSpacingDecoration;
import app.core.session.UserSession;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.core.framework.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SearchResultFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    public int searchType = 1; //搜索类型  1 资讯 ，2 视频 ，3 专题，4 COC 搜索列表
    public String keyword = "";
    public List<Object> results = new ArrayList<>();
    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Holds the 1-based page last requested. Refresh resets it, and load-more raises it before
     * each request.
     */
    public int page = 1;

    public SearchResultFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both listeners pass the current searchType. Refresh starts again at page one,
                // and load-more asks for the next page.
                loadSearchResults(searchType, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> loadSearchResults(searchType, false));


        adapter = new MultiTypeAdapter();
        switch (searchType) {
            case 1:
                adapter.register(NewsBean.class)
                        .to(
                                new SingleImageViewBinder(),
                                new SingleBigImageViewBinder(),
                                new MultiImageViewBinder(),
                                new ColumnViewBinder()
                        )
                        .withClassLinker((position, newsBean) -> {
                            // The order of these checks matters. A type-2 item always uses the
                            // column layout even when it has many images, and the big-cover flag
                            // is read only for items with at most one image. For example, type 1
                            // with three images gives MultiImageViewBinder, and type 1 with one
                            // image and isBigCover 1 gives SingleBigImageViewBinder.
                            if (newsBean.getType() == 2) {
                                return ColumnViewBinder.class;
                            }
                            if (newsBean.getImageList() != null && newsBean.getImageList().size() > 1) {
                                return MultiImageViewBinder.class;
                            }
                            if (newsBean.isBigCover() == 1) {
                                return SingleBigImageViewBinder.class;
                            }
                            return SingleImageViewBinder.class;
                        });

                break;
            case 2:
                adapter.register(VideoBean.class, new VideoViewBinder());
                break;
            case 3:
                adapter.register(NewsBean.class, new GeneralMeetingsViewBinder());
                break;
            case 4:
                // The binder is given toggleFollow as its click callback, so the follow button
                // reports an adapter position that indexes results.
                adapter.register(COCBean.class, new COCInfoViewBinder(this::toggleFollow));
                break;
        }
        adapter.setItems(results);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        LinearSpacingDecoration space = new LinearSpacingDecoration(getContext(), 10, 0, false);
        mRecyclerView.addItemDecoration(space);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        loadSearchResults(searchType, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If "type" is missing, the search falls back to news. If "key" is missing,
            // Bundle.getString returns null, which replaces the empty default keyword.
            searchType = getArguments().getInt("type", 1);
            keyword = getArguments().getString("key");
        }
        // This pairs with the unregister in onDestroy, so the bus drops its reference once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        // Every new keyword triggers a refresh, so results for the old keyword are cleared.
        keyword = event.getSearch();
        loadSearchResults(searchType, true);
    }

    public final void loadSearchResults(int type, boolean isRefresh) {
        // Refresh clears the list and notifies right away, so old rows are gone before the
        // response arrives. Load-more first raises page, for example from 2 to 3, and onError
        // undoes that.
        if (isRefresh) {
            page = 1;
            results.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        Observable<JSONObject> observable;
        switch (type) {
            case 1:
                // Every type asks for ten items per page.
                observable = ServiceFactory.getCommonService().searchNewsByKey(keyword, page, 10);
                break;
            case 2:
                observable = ServiceFactory.getCommonService().searchVideoByKey(keyword, page, 10);
                break;
            case 3:
                observable = ServiceFactory.getCommonService().searchTopicByKey(keyword, page, 10);
                break;
            case 4:
            // Any type other than 1 to 3 runs the COC search.
            default:
                observable = ServiceFactory.getCommonService().searchCOCByKey(keyword, page, 10);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Any success hides the status view, which clears an earlier empty or
                        // error state.
                        statusView.setVisibility(View.GONE);
                        int size = 0;
                        // The "list" array is parsed into the bean class for the type and appended
                        // to results. size counts only this page's items.
                        switch (type) {
                            case 2:
                                List<VideoBean> videos = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), VideoBean.class);
                                size = videos.size();
                                results.addAll(videos);
                                break;
                            case 4:
                                List<COCBean> cocList = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), COCBean.class);
                                size = cocList.size();
                                results.addAll(cocList);
                                break;
                            case 1:
                            case 3:
                            default:
                                List<NewsBean> news = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), NewsBean.class);
                                size = news.size();
                                results.addAll(news);
                        }
                        if (isRefresh) {
                            // An empty first page shows the no-results message. An empty later
                            // page tells the refresh layout there is no more data, which stops
                            // further load-more, and page is not rolled back in that case.
                            if (size == 0) {
                                statusView.showEmpty("搜索无结果");
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (size == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }

                        }
                        adapter.setItems(results);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        // Only an IOException that is not an ApiException puts the status view
                        // into its error state. Every error, whatever its kind, is still shown as
                        // a toast.
                        if (!(e instanceof ApiException)) {
                            if (e instanceof IOException) {
                                statusView.showError();
                            }
                        }
                        showToast(e.getMessage());
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // This rolls back the increment made before the request. A failed page
                            // 3 leaves page at 2, so the next load-more asks for page 3 again.
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });


    }

    /**
     * 关注或取消关注COC
     */
    public final void toggleFollow(int position) {

        // If no one is logged in, the login screen opens and no request is sent.
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
            return;
        }

        // The cast expects results to hold COCBean items, which is true when a type-4 search
        // filled the list.
        COCBean cocBean = (COCBean) results.get(position);
        // The request sends the opposite of the current state: followed 1 sends 2, and any other
        // value sends 1.
        ServiceFactory.getCommonService().followCOC(cocBean.getId(), cocBean.getFollowed() == 1 ? 2 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The local flag flips only after the server accepts, using the same 1/2
                        // rule, and only that row is redrawn.
                        cocBean.setFollowed(cocBean.getFollowed() == 1 ? 2 : 1);
                        adapter.notifyItemChanged(position);
                    }

                });
    }
}
