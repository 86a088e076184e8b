/*
 * Fills the image holder's single view field from its inflated layout: ButterKnife.bind in the
 * ImageViewHolder constructor finds this class by its name and runs this constructor, and unbind
 * leaves the field as set.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class MultiImageViewBinder$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public MultiImageViewBinder$ImageAdapter$ImageViewHolder_ViewBinding(MultiImageViewBinder.ImageAdapter.ImageViewHolder target,
      View source) {
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field \'newsImage\'", CustomImageView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept; nothing to release.
  }
}
