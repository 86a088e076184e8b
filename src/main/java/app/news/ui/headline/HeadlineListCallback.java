package app.news.ui.headline;

import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.fragment.home.HeadlineFragment;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 头条返回结果回调
 */
public class HeadlineListCallback extends DisposableObserverBase<JSONObject> {

    public final HeadlineFragment fragment;

    public HeadlineListCallback(HeadlineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A further page is appended to the existing items, not replacing them.
     */
    @Override
    public void onNext(JSONObject newsJson) {

        List<NewsBean> newsBeans = JsonUtils.fromJsonArray(newsJson.optJSONArray("list"), NewsBean.class);
        // An empty page calls finishLoadMoreWithNoMoreData() instead of finishLoadMore().
        if (newsBeans.size() > 0) {
            fragment.items.addAll(newsBeans);
            fragment.refreshLayout.finishLoadMore();
        } else {
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
        }

        fragment.adapter.setItems(fragment.items);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        // On error, items and the adapter stay unchanged; the page goes back so that the next
        // load-more asks for it again, and the load-more ends.
        e.printStackTrace();

        fragment.showToast(e.getMessage());
        fragment.page--;
        fragment.refreshLayout.finishLoadMore();
    }
}
