/*
 * Turns a NewsBean into one row of a multi-type list. onCreateViewHolder inflates the row layout,
 * and ButterKnife fills the holder's view fields. onBindViewHolder then copies the title, view
 * count, publisher and top badge into those views. It also sets a click that opens the news detail
 * screen and sizes the title from a saved font preference.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import app.modules.framework.storage.SharedPrefs;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static com.ralvalor.worldzs.ui.widget.FrontSizeDialog.FONT_SIZE_STANDARD;

public class TopNewsViewBinder extends ItemViewBinder<NewsBean, TopNewsViewBinder.SingleViewHolder> {

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's own size parameters apply.
        return new SingleViewHolder(inflater.inflate(R.layout.top_news_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder holder, @NonNull NewsBean newsBean) {
        holder.tvNewsTitle.setText(newsBean.getTitle());
        holder.tvViewCount.setText(String.valueOf(newsBean.getViewCount()));
        // isTop is an int flag: only 1 shows the badge, and any other value hides it with GONE so
        // it takes no space, which also resets a recycled row that showed it before.
        if (newsBean.isTop() == 1){
            holder.ivNewsTop.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewsTop.setVisibility(View.GONE);
        }
        holder.tvPublishName.setText(newsBean.getPublishName());
        holder.tvViewCount.setText(String.valueOf(newsBean.getViewCount()));
        // A new listener is set on every bind, so a recycled row opens the id of the bean it now
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("id", newsBean.getId());
            intent.setClass(holder.itemView.getContext(), NewsDetailActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });

        //获取sp文件管理器
        SharedPrefs spManager = SharedPrefs.getInstance();
        int fontSize = spManager.preferences.getInt("fontSize", FONT_SIZE_STANDARD);
        // Any saved value other than the standard one picks the big size, not just one specific
        // large setting; getDimension returns pixels, hence COMPLEX_UNIT_PX. The preference is
        // read on every bind, so a change applies to rows bound after it.
        if (fontSize == FONT_SIZE_STANDARD){
            //标准字号
            holder.tvNewsTitle.setTextSize(COMPLEX_UNIT_PX, holder.itemView.getContext().getResources().getDimension(R.dimen.standard_front_size));
        } else {
            //大字号
            holder.tvNewsTitle.setTextSize(COMPLEX_UNIT_PX, holder.itemView.getContext().getResources().getDimension(R.dimen.big_front_size));

        }
    }

    public static class SingleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_news_title)
        public TextView tvNewsTitle;
        @BindView(R.id.tv_view_count)
        public TextView tvViewCount;
        @BindView(R.id.iv_news_top)
        public ImageView ivNewsTop;
        @BindView(R.id.tv_publish_name)
        public TextView tvPublishName;

        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
