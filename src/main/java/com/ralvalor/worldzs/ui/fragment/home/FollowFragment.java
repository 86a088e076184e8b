/*
 * Shows the follow tab: one request per page returns recommended chambers, followed chambers and
 * news, and each refresh picks one of two layouts from that response. With no recommendations, the
 * list holds a header row of followed chambers (when there are any) followed by news; otherwise it
 * holds the recommended chambers and tvSquare is shown. listMode records this choice, so load-more
 * appends the matching kind of row and toggleFollow knows which list a position indexes.
 * toggleFollow sends the follow request, and FollowCocCallback updates the bean and its row when
 * it succeeds.
 */
package com.ralvalor.worldzs.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.COCInfoViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.ColumnViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.HomePageCOCViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.COCListBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.core.framework.base.BaseFragment;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.core.session.UserSession;

import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowFragment extends BaseFragment {

  /**
   * Refresh outcomes: 1 when recommendations came back, 2 when they did not. listMode is 0 from
   * the start of a refresh until that refresh succeeds.
   */
  private static final int LIST_MODE_NO_FOLLOWING = 1;
  private static final int LIST_MODE_FOLLOWING = 2;
  public int listMode = 0;

  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R.id.status_view)
  public StatusView statusView;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.tv_square)
  public TextView tvSquare;

  public MultiTypeAdapter adapter;
  public HomePageCOCViewBinder cocViewBinder;
  /**
   * Backing list shared with the adapter, mixing COCBean, COCListBean and NewsBean rows; it is
   * always changed in place.
   */
  public List<Object> items = new ArrayList<>();
  /**
   * Followed chambers from the last successful refresh; outside mode 1, toggleFollow indexes this
   * list with the position it is given.
   */
  public List<COCBean> followedCocs = new ArrayList<>();

  public int page = 1;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_follow_layout;
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);
    refreshLayout.setOnRefreshListener(layout -> loadList(true));
    refreshLayout.setOnLoadMoreListener(layout -> loadList(false));

    adapter = new MultiTypeAdapter();
    adapter.setItems(items);

    // Both chamber binders report taps to toggleFollow. The header binder supplies the adapter
    // argument itself, while COCInfoViewBinder rows always pass the main adapter.
    cocViewBinder = new HomePageCOCViewBinder(this::toggleFollow, true);
    adapter.register(COCBean.class, new COCInfoViewBinder(position -> toggleFollow(position, adapter)));
    adapter.register(COCListBean.class, cocViewBinder);
    // Picks one layout per NewsBean, with checks in this order: type 2 gives a column; more than
    // one image gives multi-image; otherwise bigCover 1 gives the big single image and any other
    // value the small one. E.g. type 1 with three images and bigCover 1 gives
    // MultiImageViewBinder.
    adapter.register(NewsBean.class)
        .to(new SingleImageViewBinder(), new SingleBigImageViewBinder(), new MultiImageViewBinder(),
            new ColumnViewBinder())
        .withClassLinker((position, bean) -> {
          if (bean.getType() == 2) {
            return ColumnViewBinder.class;
          }
          if (bean.getImageList() != null && bean.getImageList().size() > 1) {
            return MultiImageViewBinder.class;
          }
          if (bean.isBigCover() != 1) {
            return SingleImageViewBinder.class;
          }
          return SingleBigImageViewBinder.class;
        });
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
  }

  @Override
  public void loadData() {
    refreshLayout.autoRefresh();
  }

  public final void loadList(boolean refresh) {
    if (refresh) {
      page = 1;
      // Items are cleared before the request is sent, and the adapter is told at once.
      items.clear();
      // While listMode is 0, load-more takes the news branch and toggleFollow reads followedCocs,
      // just as in mode 2.
      listMode = 0;
      followedCocs.clear();
      adapter.notifyDataSetChanged();
    } else {
      page++;
    }
    // Pages of 15; the subscription is disposed when the fragment's view is destroyed.
    ServiceFactory.getCommonService().fetchFollowChannelList(page, 15)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(new DisposableObserverBase<JSONObject>() {
          @Override
          public void onSuccess(JSONObject response) {
            JSONArray recommendCocJson = response.optJSONArray("chamber_list");
            JSONArray newsJson = response.optJSONArray("news_list");
            // Recommendations and news are parsed on every response; the followed list is read
            // only on refresh.
            List<COCBean> recommendCocs = JsonUtils.fromJsonArray(recommendCocJson, COCBean.class);
            List<NewsBean> news = JsonUtils.fromJsonArray(newsJson, NewsBean.class);

            if (refresh) {
              JSONArray followCocJson = response.optJSONArray("follow_chamber_list");
              // followedCocs is replaced by a new list here rather than filled in place.
              followedCocs = JsonUtils.fromJsonArray(followCocJson, COCBean.class);
              // No recommendations selects mode 2: an optional header row of followed chambers,
              // then the news rows.
              if (recommendCocs.size() == 0) {
                listMode = LIST_MODE_FOLLOWING;
                tvSquare.setVisibility(View.GONE);
                if (followedCocs.size() > 0) {
                  COCListBean cocListBean = new COCListBean();
                  // An empty COCBean is added after the followed chambers before the list is
                  // wrapped. The header list therefore has one more entry than the response gave,
                  // and followedCocs, which toggleFollow indexes, grows with it.
                  followedCocs.add(new COCBean());
                  cocListBean.setList(followedCocs);
                  items.add(cocListBean);
                }
                items.addAll(news);
              } else {
                listMode = LIST_MODE_NO_FOLLOWING;
                tvSquare.setVisibility(View.VISIBLE);
                items.addAll(recommendCocs);
              }

              // The empty state appears only when the chosen mode produced no rows, e.g. no
              // recommendations, no followed chambers and no news.
              if (items.size() == 0) {
                statusView.showEmpty("暂无数据");
              } else {
                statusView.setVisibility(View.GONE);
              }
              refreshLayout.finishRefresh();
            } else {
              // Load-more appends recommended chambers or news, depending on the mode set by the
              // last refresh. An empty page of that kind calls finishLoadMoreWithNoMoreData() and adds nothing.
              if (listMode == LIST_MODE_NO_FOLLOWING) {
                if (recommendCocs.size() == 0) {
                  refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                  items.addAll(recommendCocs);
                  refreshLayout.finishLoadMore();
                }
              } else {
                if (news.size() == 0) {
                  refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                  items.addAll(news);
                  refreshLayout.finishLoadMore();
                }
              }
            }
            // Both branches end here: items is attached again and every row is redrawn.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            if (ApiException.isConnectionError(e)) {
              statusView.showNetworkError();
            } else {
              showToast(e.getMessage());
            }
            // On error both finishLoadMore() and finishRefresh() are called, whether the request was a refresh or a
            // load-more; a failed load-more's page is asked for again next time.
            if (!refresh) {
              page--;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
          }
        });
  }

  /**
   * Requires a logged-in user; otherwise it opens the login screen and sends nothing. In mode 1
   * the bean comes from items, so pos must point at a COCBean row; in any other mode it comes from
   * followedCocs. The request asks for the opposite of the current followed value: 1 gives 2, and
   * anything else gives 1.
   */
  public final void toggleFollow(int pos, MultiTypeAdapter adapter) {
    if (!UserSession.getInstance().isLoggedIn()) {
      openActivity(LoginActivity.class);
      return;
    }
    COCBean bean;
    if (listMode == LIST_MODE_NO_FOLLOWING) {
      bean = (COCBean) items.get(pos);
    } else {
      bean = followedCocs.get(pos);
    }

    ServiceFactory.getCommonService()
            .followCOC(bean.getId(), bean.getFollowed() == 1 ? 2 : 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(new FollowCocCallback(this, bean, adapter, pos));
  }

}
