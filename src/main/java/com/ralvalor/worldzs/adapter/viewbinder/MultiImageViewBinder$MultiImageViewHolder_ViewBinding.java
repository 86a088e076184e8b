package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.worldzs.R;

public class MultiImageViewBinder$MultiImageViewHolder_ViewBinding implements Unbinder {
  public MultiImageViewBinder$MultiImageViewHolder_ViewBinding(MultiImageViewBinder.MultiImageViewHolder target,
      View source) {
    target.tvTitle = c_2.b(source, R.id.tv_news_title, "field \'tvTitle\'", TextView.class);
    target.mRecyclerView = c_2.b(source, R.id.rcv_news_images, "field \'mRecyclerView\'", RecyclerView.class);
    target.ivNewsTop = c_2.b(source, R.id.iv_news_top, "field \'ivNewsTop\'", ImageView.class);
    target.tvPublishName = c_2.b(source, R.id.tv_publish_name, "field \'tvPublishName\'", TextView.class);
    target.tvViewCount = c_2.b(source, R.id.tv_view_count, "field \'tvViewCount\'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept; nothing to release.
  }
}
