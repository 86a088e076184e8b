/*
 * Assigns the five view fields of a multi-image news row from its inflated layout.
 * ButterKnife.bind in the MultiImageViewHolder constructor finds this class by its name and calls
 * this constructor, so the fields are set before onBindViewHolder reads them.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class MultiImageViewBinder$MultiImageViewHolder_ViewBinding implements Unbinder {
  public MultiImageViewBinder$MultiImageViewHolder_ViewBinding(MultiImageViewBinder.MultiImageViewHolder target,
      View source) {
    // Each lookup throws, naming the quoted field, if the id is absent from the layout or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field \'tvTitle\'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_news_images, "field \'mRecyclerView\'", RecyclerView.class);
    target.ivNewsTop = Utils.findRequiredViewAsType(source, R.id.iv_news_top, "field \'ivNewsTop\'", ImageView.class);
    target.tvPublishName = Utils.findRequiredViewAsType(source, R.id.tv_publish_name, "field \'tvPublishName\'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field \'tvViewCount\'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept; nothing to release.
  }
}
