/*
 * Assigns the small-cover news holder's five view fields from its inflated layout;
 * ButterKnife.bind in the SingleViewHolder constructor finds this class by its name and runs this
 * constructor, so the fields are filled before onBindViewHolder uses them.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class SingleImageViewBinder$SingleViewHolder_ViewBinding implements Unbinder {
  public SingleImageViewBinder$SingleViewHolder_ViewBinding(SingleImageViewBinder.SingleViewHolder target,
      View source) {
    // The lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
    target.ivNewsTop = Utils.findRequiredViewAsType(source, R.id.iv_news_top, "field \'ivNewsTop\'", ImageView.class);
    target.tvPublishName = Utils.findRequiredViewAsType(source, R.id.tv_publish_name, "field \'tvPublishName\'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field \'tvViewCount\'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field \'tvNewsTitle\'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept; nothing to release.
  }
}
