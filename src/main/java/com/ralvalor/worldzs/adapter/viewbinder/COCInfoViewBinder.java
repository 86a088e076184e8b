/*
 * Renders COC info rows in a multitype list and hands follow taps to the host. The full bind fills
 * icon, name, avatar, a user name line ending in 会长, member count and a follow button whose
 * selected state and text come from getFollowed() == 1. Tapping the button reports the holder's
 * layout position to the FollowClickListener given to the constructor, and tapping the row opens
 * COCDetailActivity with the item's id. A bind with payloads redraws only the follow button, so a
 * follow toggle skips images and listeners.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;
import java.util.Locale;

public class COCInfoViewBinder extends ItemViewBinder {

    public FollowClickListener followListener;

    public COCInfoViewBinder(FollowClickListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        COCInfoViewHolder holder = (COCInfoViewHolder) viewHolder;
        COCBean item = (COCBean) object;
        holder.civIcon.setImageURI(item.getIconUrl());
        holder.tvCOCName.setText(item.getName());
        holder.civAvatar.setImageURI(item.getUserAvatarUrl());
        holder.tvNamePosition.setText(String.format(Locale.getDefault(), "%s / 会长", item.getUserName()));
        holder.tvVipCount.setText(String.format(Locale.getDefault(), "会员规模：%s人", item.getVipCount()));
        // Only the value 1 counts as followed; 0 or any other value shows the follow text
        // unselected.
        holder.tvFollowStatus.setSelected(item.getFollowed() == 1);
        if (item.getFollowed() == 1) {
            holder.tvFollowStatus.setText(R.string.followed);
        } else {
            holder.tvFollowStatus.setText(R.string.follow);
        }
        // The position is read at tap time rather than at bind, so it stays correct after rows
        // above are inserted or removed.
        holder.tvFollowStatus.setOnClickListener(v -> {
            if (followListener != null) {
                followListener.onFollowClick(holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), COCDetailActivity.class);
            intent.putExtra("id", item.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object, List payloads
    ) {
        COCInfoViewHolder holder = (COCInfoViewHolder) viewHolder;
        COCBean item = (COCBean) object;
        // Any non-empty payload list takes the partial path; its contents are not inspected.
        if (payloads.size() > 0) {
            holder.tvFollowStatus.setSelected(item.getFollowed() == 1);
            if (item.getFollowed() == 1) {
                holder.tvFollowStatus.setText(R.string.followed);
            } else {
                holder.tvFollowStatus.setText(R.string.follow);
            }
        } else {
            // An empty payload list means a full rebind, so it falls back to the two-argument
            // method.
            onBindViewHolder(holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new COCInfoViewHolder(inflater.inflate(R.layout.coc_info_item_layout, parent, false));
    }

    /**
     * Receives the layout position of the row whose follow button was tapped; the binder changes
     * nothing on that tap, so updating the item and refreshing the row are left to the listener.
     */
    public interface FollowClickListener {
        void onFollowClick(int position);
    }

    public static class COCInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_icon)
        public CustomImageView civIcon;
        @BindView(R.id.tv_coc_name)
        public TextView tvCOCName;
        @BindView(R.id.civ_avatar)
        public CustomImageView civAvatar;
        @BindView(R.id.tv_name_position)
        public TextView tvNamePosition;
        @BindView(R.id.tv_vip_count)
        public TextView tvVipCount;
        @BindView(R.id.tv_follow_status)
        public TextView tvFollowStatus;

        public COCInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
