/*
 * Handles the result of a headline refresh by writing straight into the fragment's fields. It adds
 * the fetched items to the fragment's list, sets the status view, redraws the adapter and stops
 * the refresh spinner. Both outcomes end with finishRefresh.
 */
package app.news.ui.headline;

import android.view.View;

import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.ui.fragment.home.HeadlineFragment;

import app.net.DisposableObserverBase;

import java.util.List;

/**
 * 头条首页数据返回结果回调
 */
public class HeadlineRefreshCallback extends DisposableObserverBase<List<Object>> {

    /**
     * Every field the callback touches belongs to this fragment; the callback holds no state of
     * its own.
     */
    public final HeadlineFragment fragment;

    public HeadlineRefreshCallback(HeadlineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Merged headline data is appended to the existing items, and then the list is redrawn.
     */
    @Override
    public void onNext(List<Object> data) {

        fragment.items.addAll(data);

        fragment.statusView.setVisibility(View.GONE);

        // The empty view appears only when the list holds no items at all, earlier ones included.
        if (fragment.items.size() == 0) {
            fragment.statusView.showEmpty("暂无数据");
        }else {
            fragment.statusView.setVisibility(View.GONE);
        }

        // The adapter gets the same list again and then redraws every row, not just the new ones.
        fragment.adapter.setItems(fragment.items);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // Connection failures show the network error view. Other errors show only the message.
        if (ApiException.isConnectionError(e))
            fragment.statusView.showNetworkError();
        else
            fragment.showToast(e.getMessage());

        // This is the same call as at the end of onNext, so success and failure end alike.
        fragment.refreshLayout.finishRefresh();
    }
}
