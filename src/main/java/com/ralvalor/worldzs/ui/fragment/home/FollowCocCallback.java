/*
 * Handles the reply to one chamber's follow or unfollow request. On success it flips the bean's
 * followed value, 1 becoming 2 and anything else becoming 1, which matches the value toggleFollow
 * sent. It then redraws only that row, passing the "followChanged" payload. On failure it shows
 * the error message as a toast through the owning fragment.
 */
package com.ralvalor.worldzs.ui.fragment.home;

import com.ralvalor.worldzs.bean.COCBean;

import app.net.DisposableObserverBase;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class FollowCocCallback extends DisposableObserverBase<JSONObject> {
    public final FollowFragment followFragment;
    public final COCBean bean;
    public final MultiTypeAdapter adapter;
    public final int position;

    public FollowCocCallback(FollowFragment followFragment, COCBean bean, MultiTypeAdapter adapter, int position) {
        this.followFragment = followFragment;
        this.bean = bean;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject response) {
        bean.setFollowed(bean.getFollowed() == 1 ? 2 : 1);
        adapter.notifyItemChanged(position, "followChanged");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        followFragment.showToast(e.getMessage());
    }
}
