/*
 * Renders a news item as a row with a title, publish name, view count, top marker and up to three
 * images in a three-column grid, and opens the detail screen on tap. onCreateViewHolder inflates
 * the row and MultiImageViewHolder binds its views; onBindViewHolder fills them from the NewsBean
 * and builds a fresh ImageAdapter for the nested grid on every bind. ImageAdapter shows each image
 * URL in a CustomImageView.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import app.modules.framework.storage.SharedPrefs;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.home.adapter.touch.ImageClickListener;
import app.ui.spacing.GridSpacingDecoration;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

import app.core.base.ui.adapter.BaseListAdapter;
import app.core.base.ui.adapter.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

import static com.ralvalor.worldzs.ui.widget.FrontSizeDialog.FONT_SIZE_STANDARD;

public class MultiImageViewBinder extends ItemViewBinder<NewsBean, MultiImageViewBinder.MultiImageViewHolder> {

    @Override
    public MultiImageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MultiImageViewHolder(inflater.inflate(R.layout.list_item_multi_image_news, parent, false));
    }

    @Override
    public void onBindViewHolder(MultiImageViewHolder holder, NewsBean item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvViewCount.setText(String.valueOf(item.getViewCount()));
        // isTop is an int flag: only 1 shows the marker, and any other value hides it.
        holder.ivNewsTop.setVisibility(item.isTop() == 1 ? View.VISIBLE : View.GONE);
        holder.tvPublishName.setText(item.getPublishName());
        // A new adapter on each bind means the grid cannot show images from the previous item
        // bound to this holder, even when this item has no images.
        ImageAdapter adapter = new ImageAdapter(holder.itemView.getContext());
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        holder.mRecyclerView.setAdapter(adapter);
        // Decorations accumulate on a RecyclerView, so the spacing decoration is added only while
        // the grid has none; otherwise each rebind would stack another one.
        if (holder.mRecyclerView.getItemDecorationCount() == 0) {
            holder.mRecyclerView.addItemDecoration(new GridSpacingDecoration(holder.itemView.getContext(), 3, 3));
        }
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            // At most three images are shown: a list of five gives subList(0, 3), the first three,
            // as a view over the item's list rather than a copy.
            if (item.getImageList().size() > 3) {
                adapter.dataList = item.getImageList().subList(0, 3);
                adapter.notifyDataSetChanged();
            } else {
                adapter.dataList = item.getImageList();
                adapter.notifyDataSetChanged();
            }
        }
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        // The holder is reused across binds, so its grid gets the touch listener once; one per
        // bind would turn one tap into as many clicks as the row has been bound.
        if (holder.imageClickListener == null) {
            holder.imageClickListener = new ImageClickListener(this, holder);
            holder.mRecyclerView.addOnItemTouchListener(holder.imageClickListener);
        }
        // Replaced on each bind, so a tap sends the id of the item now shown as the extra "id".
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("id", item.getId());
            intent.setClass(holder.itemView.getContext(), NewsDetailActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });
        // Read on every bind. A missing key counts as standard, and any other stored value selects
        // big_front_size; getDimension returns pixels, hence COMPLEX_UNIT_PX.
        if (SharedPrefs.getInstance().preferences.getInt("fontSize", FONT_SIZE_STANDARD) == FONT_SIZE_STANDARD) {
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.itemView.getContext().getResources()
                    .getDimension(R.dimen.standard_front_size));
        } else {
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.getContext().getResources()
                    .getDimension(R.dimen.big_front_size));
        }
    }

    public static class MultiImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rcv_news_images)
        public RecyclerView mRecyclerView;
        @BindView(R.id.tv_news_title)
        public TextView tvTitle;
        @BindView(R.id.iv_news_top)
        public ImageView ivNewsTop;
        @BindView(R.id.tv_publish_name)
        public TextView tvPublishName;
        @BindView(R.id.tv_view_count)
        public TextView tvViewCount;
        /**
         * Null until the first bind; once set, it stops later binds from adding a second touch
         * listener.
         */
        public ImageClickListener imageClickListener;

        public MultiImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

   /**
    * Grid adapter whose data items are image URL strings; bindViewHolder casts each item to
    * String, so dataList must hold only strings.
    */
   public static class ImageAdapter extends BaseListAdapter {

       public ImageAdapter(Context context) {
           super(context);
       }

       @Override
       public void bindViewHolder(BaseViewHolder viewHolder, int position, Object data) {
           ImageViewHolder holder = (ImageViewHolder) viewHolder;
           String item = (String) data;
           holder.newsImage.setImageURI(item);
       }

       @Override
       public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           return new ImageViewHolder(inflateView(R.layout.list_item_news_images, parent));
       }

       public static class ImageViewHolder extends BaseViewHolder {
           @BindView(R.id.news_image)
           public CustomImageView newsImage;


           public ImageViewHolder(View view) {
               super(view);
               ButterKnife.bind(this, view);
           }
       }
   }

}
