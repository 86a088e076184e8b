/*
 * Wires the COC detail screen's views into a COCDetailActivity. Each required view is looked up by
 * id in the source view, cast to its field's type and stored on the target. Three of the views
 * also get click listeners that call back into the target. A lookup that finds no view, or finds
 * one of the wrong type, fails with an error naming the field from the quoted description.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class COCDetailActivity_ViewBinding implements Unbinder {

    public COCDetailActivity_ViewBinding(final COCDetailActivity target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.civCoc = Utils.findRequiredViewAsType(source, R.id.civ_coc, "field 'civCoc'", CustomImageView.class);
        target.tvCocName = Utils.findRequiredViewAsType(source, R.id.tv_coc_name, "field 'tvCocName'", TextView.class);
        // The follow view is fetched untyped first because the same instance is both cast into
        // tvFollowStatus and given the click listener.
        View followView = Utils.findRequiredView(source, R.id.tv_follow_status, "field 'tvFollowStatus' and method 'onFollowClick'");
        target.tvFollowStatus = Utils.castView(followView, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap sends one
        // onFollowClick.
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowClick();
            }
        });
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
        target.tvNamePosition = Utils.findRequiredViewAsType(source, R.id.tv_name_position, "field 'tvNamePosition'", TextView.class);
        target.tvVipCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'tvVipCount'", TextView.class);
        View expandView = Utils.findRequiredView(source, R.id.iv_expand, "field 'ivExpand' and method 'onSummeryExpandClick'");
        ImageView ivExpand = Utils.castView(expandView, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
        expandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the follow handler, the expand handler receives the clicked view as its
                // argument.
                target.onSummeryExpandClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        // The back view keeps no field, and its click only finishes the target activity.
        Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }

    /**
     * unbind does nothing, so every bound field and listener stays in place after it is called.
     */
    @Override
    public void unbind() {
    }
}
