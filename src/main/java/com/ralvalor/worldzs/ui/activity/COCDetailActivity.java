/*
 * Shows one chamber's detail page with a pageable news list under it. onCreate reads the chamber
 * id from the intent and closes the page when the id is missing. Otherwise it requests the detail,
 * which CocDetailCallback handles, then sets up the list and loads its first page. loadNews
 * fetches fifteen items per page into newsList, which the adapter shares. onFollowClick toggles
 * the follow state once coc is set and the user is logged in.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.callbacks.CocDetailCallback;
import app.callbacks.CocFollowCallback;
import app.core.session.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class COCDetailActivity extends BaseActivity {

    @BindView(R.id.civ_avatar)
    public CustomImageView civAvatar;
    @BindView(R.id.tv_coc_name)
    public TextView tvCocName;
    @BindView(R.id.civ_coc)
    public CustomImageView civCoc;
    @BindView(R.id.tv_follow_status)
    public TextView tvFollowStatus;
    @BindView(R.id.tv_name_position)
    public TextView tvNamePosition;
    @BindView(R.id.tv_vip_count)
    public TextView tvVipCount;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * Shared with the adapter by reference; loadNews clears it and appends to it in place.
     */
    public List<NewsBean> newsList = new ArrayList<>();
    /**
     * Nothing in this class assigns it; onFollowClick does nothing while it is null.
     */
    public COCBean coc;
    public TextView tvSummary;
    public MultiTypeAdapter adapter;
    /**
     * Chamber id from the intent, reused by every news request and follow request.
     */
    public int cocId;
    /**
     * One-based page last requested; a load-more moves it before the request and moves it back on
     * failure.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chamber_of_commerce_detail);
        ButterKnife.bind(this);
        tvSummary = findViewById(R.id.tv_summary);

        // -1 is the default when the extra is absent, so a missing id closes the page before any
        // request; ButterKnife has already bound the views by then.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            return;
        }
        cocId = id;
        ServiceFactory.getCommonService().fetchCOCDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CocDetailCallback(this));

        // Pull-to-refresh is off, so only loadNews(true) from onCreate loads the first page, and
        // the gesture only loads more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadNews(false));

        // 初始化Adapter
        adapter = new MultiTypeAdapter();
        // 设置数据列表
        adapter.setItems(newsList);
        // 注册NewsBean类型对应的ViewBinder，按类型、图片数和封面选择
        adapter.register(NewsBean.class)
                .to(new SingleImageViewBinder(),
                    new SingleBigImageViewBinder(),
                    new MultiImageViewBinder(),
                    new ColumnViewBinder())
               .withClassLinker((position, bean) -> {
                    // Picks the row layout. Type 2 is a column row. Otherwise more than one image
                    // uses the multi-image row, and a single, empty or null image list uses the
                    // big row when isBigCover is 1 and the small row otherwise. Example: type 1
                    // with 3 images gives MultiImageViewBinder; type 1 with 1 image and isBigCover
                    // 0 gives SingleImageViewBinder.
                    if (bean.getType() == 2) return ColumnViewBinder.class;
                    if (bean.getImageList() != null && bean.getImageList().size() > 1) {
                        return MultiImageViewBinder.class;
                    } else {
                        return bean.isBigCover() != 1 ? SingleImageViewBinder.class : SingleBigImageViewBinder.class;
                    }
               });
        // 给RecyclerView设置Adapter
        mRecyclerView.setAdapter(adapter);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadNews(true);
    }

    public final void loadNews(final boolean refresh) {
        if (refresh) {
            page = 1;
            // Clearing and notifying before the request removes the old rows at once instead of
            // when the first page arrives.
            newsList.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }

        // Example: the first load asks for page 1 of 15 items, and each load-more then asks for 2,
        // 3 and so on.
        ServiceFactory.getCommonService().fetchNewsByChamberId(cocId, page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        List<NewsBean> list = JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), NewsBean.class);
                        // New rows are always appended; a refresh has already emptied the list
                        // before the request, so the first page is not doubled.
                        if (list.size() > 0) {
                            newsList.addAll(list);
                        }
                        adapter.setItems(newsList);
                        adapter.notifyDataSetChanged();

                        if (refresh) {
                            // The empty state depends on the whole list, not only this page, and
                            // is decided only after a first-page load.
                            if (newsList.size() == 0) {
                                statusView.showEmpty("暂无数据");
                            } else {
                                statusView.setVisibility(View.GONE);
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            // An empty later page marks the end of the data and stops further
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
                        // Errors are only reported: a connection error on the first load shows
                        // the network state, and anything else (a failed load-more among them,
                        // which keeps its rows) shows a toast.
                        if (refresh && ApiException.isConnectionError(e)) {
                            statusView.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                        if (!refresh) {
                            // The failed page is asked for again on the next load-more.
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Follows or unfollows this chamber; CocFollowCallback flips the button when the server
     * accepts. Without a login session this opens login and sends nothing.
     */
    public void onFollowClick() {
        if (coc == null) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
            return;
        }
        // The requested state is the opposite of the current one: followed 1 sends 2, and any
        // other value sends 1.
        ServiceFactory.getCommonService().followCOC(cocId, coc.getFollowed() == 1 ? 2 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CocFollowCallback(this));
    }

    /**
     * Expands the summary to its full length, or folds it back to two lines.
     */
    public void onSummeryExpandClick(View v) {
        v.setSelected(!v.isSelected());
        tvSummary.setMaxLines(v.isSelected() ? Integer.MAX_VALUE : 2);
    }

    public static void showToast(COCDetailActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public boolean isFullScreenAllowed() {
        return true;
    }
}
