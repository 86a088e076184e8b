/*
 * Renders compact COC cells in a multitype list, where an item with id 0 becomes a 更多关注 cell
 * rather than a real COC. Real cells show the icon and a name label that also serves as the follow
 * button, its text and selected state set from getFollowed(); the id-0 cell shows plain text on
 * white. Tapping the icon opens MyCOCActivity for the id-0 cell or COCDetailActivity with the id
 * otherwise. Tapping the label reports the layout position to the FollowClickListener, except on
 * the id-0 cell, and a payload bind updates only the follow label.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;
import com.ralvalor.worldzs.ui.activity.MyCOCActivity;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class COCItemViewBinder extends ItemViewBinder {

    public FollowClickListener followListener;

    public COCItemViewBinder(FollowClickListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        COCViewHolder holder = (COCViewHolder) viewHolder;
        COCBean item = (COCBean) object;
        // An id of 0 selects the 更多关注 cell; the same test is repeated in both click listeners, so
        // all three places must change together.
        if (item.getId() == 0) {
            holder.tvCocName.setText("更多关注");
            holder.tvCocName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.more_follow_color));
            holder.tvCocName.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        } else {
            holder.tvCocName.setText(item.getName());
            holder.tvCocName.setBackgroundResource(R.drawable.ic_coc_name_selector);
            holder.tvCocName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            holder.civIcon.setImageURI(item.getIconUrl());
            // Any followed value other than 1 counts as not followed.
            if (item.getFollowed() != 1) {
                holder.tvCocName.setSelected(false);
                holder.tvCocName.setText(R.string.follow);
            } else {
                holder.tvCocName.setSelected(true);
                holder.tvCocName.setText(R.string.followed);
            }
        }
        // The listener is rebuilt on every bind so it reads the id of the item now shown in this
        // reused holder.
        holder.civIcon.setOnClickListener(v -> {
            Intent intent = new Intent();
            if (item.getId() == 0) {
                intent.setClass(holder.itemView.getContext(), MyCOCActivity.class);
            } else {
                intent.setClass(holder.itemView.getContext(), COCDetailActivity.class);
                intent.putExtra("id", item.getId());
            }
            holder.itemView.getContext().startActivity(intent);
        });
        holder.tvCocName.setOnClickListener(v -> {
            // The id-0 cell's label ignores taps, so the host never gets a follow request for it.
            if (followListener != null && item.getId() != 0) {
                followListener.onFollowClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object, List payloads) {
        COCViewHolder holder = (COCViewHolder) viewHolder;
        COCBean item = (COCBean) object;
        // Any payload means only the follow state changed, so text and selection are redone
        // without rebinding colors, icon or listeners.
        if (payloads.size() > 0) {
            if (item.getFollowed() != 1) {
                holder.tvCocName.setSelected(false);
                holder.tvCocName.setText(R.string.follow);
            } else {
                holder.tvCocName.setSelected(true);
                holder.tvCocName.setText(R.string.followed);
            }
        } else {
            // With no payloads this is a full rebind, handled by the two-argument method.
            onBindViewHolder(holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new COCViewHolder(inflater.inflate(R.layout.coc_item_layout, parent, false));
    }

    /**
     * Receives the layout position of the cell whose label was tapped; the binder itself changes
     * no follow state.
     */
    public interface FollowClickListener {
        void onFollowClick(int position);
    }

    public static class COCViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_icon)
        public CustomImageView civIcon;
        @BindView(R.id.tv_coc_name)
        public TextView tvCocName;

        public COCViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
