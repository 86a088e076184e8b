/*
 * Shows one column. The id from the launching intent is used to fetch the column's topic and
 * module list, which become the rows of a RecyclerView with the topic as the first row.
 * Pull-to-refresh repeats the same fetch and swaps in a freshly built adapter. The topic kept from
 * the latest response decides whether the sign-up button shows, and it supplies the button's title
 * and registration URL.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnModuleViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnTopViewBinder;
import com.ralvalor.worldzs.bean.ColumnModuleBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import app.core.session.UserSession;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ColumnDetailActivity extends BaseTopActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sign_up)
    public TextView tvSignUp;

    /**
     * Topic from the last successful response; it is null until then, and the sign-up click
     * ignores taps while it is null.
     */
    public NewsBean newsDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_detail);
        ButterKnife.bind(this);
        // -1 is the default when the extra is absent, so a launch without an id closes the screen
        // before any request or listener is set up.
        if (getIntent().getIntExtra("id", -1) == -1) {
            finish();
            return;
        }
        final int columnId = getIntent().getIntExtra("id", -1);
        refreshLayout.setOnRefreshListener(layout -> loadColumnDetail(columnId));
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setNestedScrollingEnabled(false);
        loadColumnDetail(columnId);

        tvSignUp.setOnClickListener(v -> {
            if (newsDetail == null) {
                return;
            }
            // Sign-up requires a session; without one, the tap opens login and the web view is not
            // started.
            if (!UserSession.getInstance().isLoggedIn()) {
                openActivity(LoginActivity.class);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("title", newsDetail.getTitle());
            intent.putExtra("url", newsDetail.getRegisterUrl());
            startActivity(intent);
        });
    }

    /**
     * Fetches the column on the IO scheduler and handles the result on the main thread, with the
     * request bound to the activity lifecycle; each success rebuilds the whole list.
     */
    public final void loadColumnDetail(int columnId) {
        ServiceFactory.getCommonService().fetchColumnDetail(columnId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserverBase<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // newsDetail is replaced on every response. The sign-up button shows only
                        // when it is non-null, isCurrent is 1 and registerUrl is non-empty;
                        // isCurrent 0 or an empty URL hides it.
                        newsDetail = JsonUtils.fromJsonObject(jsonObject.optJSONObject("topic"), NewsBean.class);
                        // 显示或隐藏报名按钮
                        if (newsDetail != null && newsDetail.getIsCurrent() == 1 && !TextUtils.isEmpty(newsDetail.getRegisterUrl())) {
                            tvSignUp.setVisibility(View.VISIBLE);
                        } else {
                            tvSignUp.setVisibility(View.GONE);
                        }

                        // Rows are the topic, if present, followed by every module from list.
                        // MultiTypeAdapter picks the binder by each item's class, so a NewsBean
                        // draws as the top card and a ColumnModuleBean as a module.
                        List<Object> moduleList = new ArrayList<>();
                        if (newsDetail != null) {
                            moduleList.add(newsDetail);
                        }
                        moduleList.addAll(JsonUtils.fromJsonArray(jsonObject.optJSONArray("list"), ColumnModuleBean.class));
                        if (moduleList.size() > 0) {
                            // A new adapter is created for each response, so a refresh replaces
                            // the rows rather than appending to them.
                            MultiTypeAdapter adapter = new MultiTypeAdapter();
                            adapter.setItems(moduleList);
                            adapter.register(NewsBean.class, new ColumnTopViewBinder());
                            adapter.register(ColumnModuleBean.class, new ColumnModuleViewBinder());
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ColumnDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                            adapter.notifyDataSetChanged();
                        } else {
                            // With neither a topic nor any module there is nothing to show, so the
                            // screen closes.
                            ColumnDetailActivity.this.finish();
                        }

                        // Ends the pull-to-refresh spinner for both the first load and later
                        // refreshes.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ColumnDetailActivity.this.showToast(e.getMessage());
                        // A failed fetch, including one started by refresh, closes the screen
                        // after the toast.
                        ColumnDetailActivity.this.finish();
                    }
                });
    }
}
