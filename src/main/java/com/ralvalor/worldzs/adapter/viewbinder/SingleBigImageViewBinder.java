/*
 * Renders a news item with a large cover image, title, publish name and view count, and opens
 * NewsDetailActivity with the item's id on tap. onCreateViewHolder inflates the big cover layout,
 * and onBindViewHolder fills the SingleViewHolder views. A top item shows the marker in place of
 * the cover, and the title size follows the stored font size preference.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import app.modules.framework.storage.SharedPrefs;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

import static com.ralvalor.worldzs.ui.widget.FrontSizeDialog.FONT_SIZE_STANDARD;

public class SingleBigImageViewBinder extends ItemViewBinder<NewsBean, SingleBigImageViewBinder.SingleViewHolder> {

    @Override
    public SingleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SingleViewHolder(inflater.inflate(R.layout.big_cover_news_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SingleViewHolder holder, NewsBean item) {
        holder.tvNewsTitle.setText(item.getTitle());
        holder.tvViewCount.setText(String.valueOf(item.getViewCount()));
        // Only 1 counts as top: 1 shows the marker and hides the cover, while any other value
        // hides the marker and shows the cover.
        if (item.isTop() == 1) {
            holder.ivNewsTop.setVisibility(View.VISIBLE);
            holder.civCover.setVisibility(View.GONE);
        } else {
            holder.ivNewsTop.setVisibility(View.GONE);
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                // Only the first image is used as the cover. A null or empty list leaves
                // no earlier cover behind.
                holder.civCover.setImageURI(item.getImageList().get(0));
            } else {
                // A recycled holder would otherwise keep the earlier item's cover.
                holder.civCover.setImageURI((String) null);
            }
            // Visibility is set again because a holder last bound to a top item still has the
            // cover GONE.
            holder.civCover.setVisibility(View.VISIBLE);
        }
        holder.tvPublishName.setText(item.getPublishName());
        // Replaced on each bind, so the tap carries this item's id and not the id of an earlier
        // item bound to the holder.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("id", item.getId());
            intent.setClass(holder.itemView.getContext(), NewsDetailActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });
        // Read on each bind. A missing key counts as standard and any other stored value picks
        // big_front_size; getDimension returns pixels, so the unit is COMPLEX_UNIT_PX.
        if (SharedPrefs.getInstance().preferences.getInt("fontSize", FONT_SIZE_STANDARD) == FONT_SIZE_STANDARD) {
            holder.tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.itemView.getContext().getResources()
                    .getDimension(R.dimen.standard_front_size));
        } else {
            holder.tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.getContext().getResources()
                    .getDimension(R.dimen.big_front_size));
        }
    }

    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_title)
        public TextView tvNewsTitle;
        @BindView(R.id.iv_news_top)
        public ImageView ivNewsTop;
        @BindView(R.id.tv_publish_name)
        public TextView tvPublishName;
        @BindView(R.id.tv_view_count)
        public TextView tvViewCount;
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        public SingleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
