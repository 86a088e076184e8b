/*
 * Shows a paged, pull-to-refresh list of videos with a banner of notice items above it, both
 * filled from one list request per page. The refresh and load-more gestures both go to
 * loadData(boolean), which moves the shared page counter and asks for 10 items of that page. A
 * refresh replaces both the video list and the notice list from the response, while a load-more
 * only appends videos. The adapters hold the same list objects the fragment fills, so each change
 * is followed by a notify call. initView must run before loadData, since the listeners and
 * adapters are created there.
 */
package com.ralvalor.worldzs.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.LiveNoticeBannerAdapter;
import com.ralvalor.worldzs.adapter.viewbinder.VideoViewBinder;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.ui.activity.LiveNoticeActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.core.framework.base.BaseFragment;
import app.ui.spacing.LinearSpacingDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ActivityFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.ctl_banner)
    public ConstraintLayout ctlBanner;
    @BindView(R.id.tv_notice_count)
    public TextView tvNoticeCount;
    @BindView(R.id.live_banner)
    public Banner banner;

    /**
     * Built on noticeList itself, the same list that a banner tap passes whole to the next screen.
     */
    public LiveNoticeBannerAdapter bannerAdapter;
    public MultiTypeAdapter videoAdapter;

    /**
     * Owned by the fragment and handed to videoAdapter by reference, so it is changed in place and
     * then followed by a notify call.
     */
    public List<VideoBean> videoList = new ArrayList<>();
    /**
     * 1-based number of the page last asked for; moved before each request and stepped back when a
     * load-more fails.
     */
    public int page = 1;
    public ArrayList<VideoBean> noticeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_layout;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Both gestures share loadData(boolean): true restarts at page 1, and false asks for the
        // next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        videoAdapter = new MultiTypeAdapter();
        videoAdapter.register(VideoBean.class, new VideoViewBinder());
        videoAdapter.setItems(videoList);
        mRecyclerView.setAdapter(videoAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 2, 12, false));
        bannerAdapter = new LiveNoticeBannerAdapter(noticeList);
        banner.setAdapter(bannerAdapter);
        // A tap on any slide opens the notice screen with the whole notice list; the tapped data
        // and position are not used.
        bannerAdapter.setOnBannerListener((data, position) -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), LiveNoticeActivity.class);
            intent.putParcelableArrayListExtra("data", noticeList);
            getContext().startActivity(intent);
        });
    }

    @Override
    public void loadData() {
        // autoRefresh runs the refresh listener set in initView, so the first load goes through
        // loadData(true) with the refresh header showing.
        refreshLayout.autoRefresh();
    }

    public final void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            // Example: after pages 1 and 2 have loaded, a load-more raises page to 3 before the
            // request, and a failure brings it back to 2.
            page++;
        }
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // the views and lists are touched; bindToLifecycle from the base fragment ties the
        // subscription to the fragment's lifecycle.
        ServiceFactory.getCommonService().fetchActivityList(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Both arrays come from the same response: "list" feeds the video list and
                        // "yugao_list" feeds the banner.
                        List<VideoBean> videoBeans = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), VideoBean.class);
                        List<VideoBean> noticeBeans = JsonUtils.fromJsonArray(jsonObject.optJSONArray("yugao_list"), VideoBean.class);
                        // Hidden before either branch, so an earlier empty or network-error state
                        // does not stay over new data.
                        statusView.setVisibility(View.GONE);
                        if (refresh) {
                            videoList.clear();
                            noticeList.clear();
                            videoList.addAll(videoBeans);
                            noticeList.addAll(noticeBeans);

                            // The empty state shows only when both lists come back empty; notices
                            // alone still show the banner above an empty video list.
                            if (videoList.size() == 0 && noticeList.size() == 0) {
                                statusView.showEmpty("暂无数据");
                            } else {
                                if (noticeList.size() == 0) {
                                    ctlBanner.setVisibility(View.GONE);
                                } else {
                                    ctlBanner.setVisibility(View.VISIBLE);
                                    // The count is the size of the whole notice list, so 3 notices
                                    // put the number 3 in the text.
                                    tvNoticeCount.setText(String.format(Locale.getDefault(), "(共%d场)", noticeList.size()));
                                    bannerAdapter.setDatas(noticeList);
                                    bannerAdapter.notifyDataSetChanged();
                                }
                                videoAdapter.setItems(videoList);
                                videoAdapter.notifyDataSetChanged();

                            }
                            // Called for every refresh result, empty or not, so the refresh header
                            // always closes.
                            refreshLayout.finishRefresh();
                        } else {
                            videoList.addAll(videoBeans);
                            videoAdapter.setItems(videoList);
                            videoAdapter.notifyDataSetChanged();
                            // An empty page is taken as the end of the data, and the layout is
                            // told there is nothing more to load.
                            if (videoBeans.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Connection failures switch to the status view; any other failure only
                        // shows its message as a toast and leaves the list as it was.
                        if (ApiException.isConnectionError(throwable)) {
                            statusView.showNetworkError();
                        } else {
                            showToast(throwable.getMessage());
                        }
                        // The header or footer is closed in both cases, so the user can try again
                        // with the same gesture.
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
