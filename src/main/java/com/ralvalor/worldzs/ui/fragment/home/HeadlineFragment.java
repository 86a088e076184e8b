/*
 * Shows the headline tab. A refresh zips two requests, the header list and the first news page,
 * into one result, while load-more fetches further news pages on their own. The callbacks receive
 * the fragment itself; items is the list the adapter renders, with binders registered for banners,
 * chamber headers, notices and news. The fragment is registered with EventBus while its view
 * exists and redraws every row when a font size event arrives. toggleFollow follows or unfollows a
 * chamber from cocList and updates its row on success.
 */
package com.ralvalor.worldzs.ui.fragment.home;

import common.util.DisplayUtils;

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
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.BannerViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.HomePageCOCViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.HomePageMsgViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.TopNewsViewBinder;
import com.ralvalor.worldzs.bean.BannerListBean;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.COCListBean;
import com.ralvalor.worldzs.bean.MsgNoticeBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.event.FrontSizeChangedEvent;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.core.framework.base.BaseFragment;
import app.net.DisposableObserverBase;
import app.network.api.ServiceFactory;
import app.core.session.UserSession;
import app.news.ui.headline.HeadlineListCallback;
import app.news.ui.headline.HeadlineMerger;
import app.news.ui.headline.HeadlineRefreshCallback;

import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 头条Fragment的新闻数据是两个接口通过Zip操作合并后显示的
 */

public class HeadlineFragment extends BaseFragment {

  @BindView(R.id.status_view)
  public StatusView statusView;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;

  public MultiTypeAdapter adapter;

  public List<Object> items = new ArrayList<>();
  public int page = 1;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_tou_tiao_layout;
  }

  public HomePageCOCViewBinder cocViewBinder;
  public List<COCBean> cocList;

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);
    // Refresh clears the list and notifies at once. It then resets the page to 1 before building
    // the news request, so a refresh always asks for the first page.
    refreshLayout.setOnRefreshListener(layout -> {
      items.clear();
      adapter.notifyDataSetChanged();
      page = 1;
      Observable<JSONObject> headerListSource = ServiceFactory.getCommonService().fetchHeaderList();
      Observable<JSONObject> headerNewsSource = ServiceFactory.getCommonService().fetchHeaderNews(page, 15);
      // zipWith pairs one emission from each source and hands both to HeadlineMerger. Nothing
      // reaches the callback until both have emitted, and an error from either source ends the
      // whole refresh.
      headerListSource.zipWith(headerNewsSource, new HeadlineMerger(this))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
              .subscribe(new HeadlineRefreshCallback(this));
    });
    // Load-more fetches only news; the header list is requested only on refresh. The page is
    // incremented first; HeadlineListCallback restores it if the request fails.
    refreshLayout.setOnLoadMoreListener(layout -> {
      page++;
      ServiceFactory.getCommonService().fetchHeaderNews(page, 15)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
              .subscribe(new HeadlineListCallback(this));
    });

    adapter = new MultiTypeAdapter();
    adapter.setItems(items);
    adapter.register(BannerListBean.class, new BannerViewBinder());
    cocViewBinder = new HomePageCOCViewBinder(this::toggleFollow, false);
    adapter.register(COCListBean.class, cocViewBinder);
    adapter.register(MsgNoticeBean.class, new HomePageMsgViewBinder());
    // Same ordered checks as the follow tab's linker, plus one: a small-cover item with isTop 1
    // uses TopNewsViewBinder. E.g. type 1, one image, bigCover 0, isTop 1 gives TopNewsViewBinder;
    // the same item with bigCover 1 gives SingleBigImageViewBinder whatever isTop is.
    adapter.register(NewsBean.class)
        .to(new SingleImageViewBinder(), new SingleBigImageViewBinder(), new TopNewsViewBinder(),
            new MultiImageViewBinder(), new ColumnViewBinder())
        .withClassLinker((position, bean) -> {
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
    // A 15dp top padding with clipToPadding off leaves a gap above the first row, and rows scroll
    // through that gap instead of being cut off at it.
    mRecyclerView.setPadding(0, DisplayUtils.dp(15), 0,0);
    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
  }

  @Override
  public void loadData() {
    refreshLayout.autoRefresh();
  }

  @Subscribe(threadMode =  ThreadMode.MAIN)
  public void fontSizeChanged(FrontSizeChangedEvent event) {
    // The redraw is posted to the RecyclerView's message queue, so it runs after the current event
    // dispatch rather than inside it; every row is then bound again.
    mRecyclerView.post(() -> {
      adapter.notifyDataSetChanged();
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registering here and unregistering in onDestroyView pairs each created view with exactly one
    // registration; EventBus throws if the same subscriber is registered twice.
    EventBus.getDefault().register(this);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  public final void toggleFollow(int pos, MultiTypeAdapter adapter) {
    if (!UserSession.getInstance().isLoggedIn()) {
      openActivity(LoginActivity.class);
      return;
    }
    // cocList is a public field that this class only reads, and pos indexes it directly. The
    // request and the success handler flip followed the same way, 1 to 2 and anything else to 1;
    // no onError is overridden here.
    COCBean bean = cocList.get(pos);
    ServiceFactory.getCommonService()
            .followCOC(bean.getId(), bean.getFollowed() == 1? 2: 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new DisposableObserverBase<JSONObject>() {
              @Override
              public void onSuccess(JSONObject response) {
                bean.setFollowed(bean.getFollowed() == 1? 2: 1);
                adapter.notifyItemChanged(pos, "followChanged");
              }
            });
  }
}
