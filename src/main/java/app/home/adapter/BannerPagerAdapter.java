/*
 * Supplies the pages of a ViewPager banner carousel from the public banners list, inflating one
 * view per item with its cover image and title. Each page's click looks at the banner type: info,
 * topic and merchant open detail screens with the value parsed as an integer id, and link opens a
 * web view with the value as the url. Unknown types and non-numeric ids open nothing. Each page is
 * keyed by its own view, which the adapter adds to and removes from the container.
 */
package app.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

import java.util.List;

/**
 * 功能描述：轮播
 */
public class BannerPagerAdapter extends PagerAdapter {

  /**
   * This must be assigned before the pager first asks for a count, because getCount reads its size
   * directly.
   */
  public List<BannerBean> banners;


  @Override public int getCount() {
    return banners.size();
  }

  @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // instantiateItem returns the page view itself as the key, so an identity comparison is enough
    // here.
    return view == object;
  }

  @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_item_layout, container, false);
    CustomImageView coverIv = view.findViewById(R.id.banner_cover);
    BannerBean bannerBean = banners.get(position);
    coverIv.setImageURI(bannerBean.getCoverUrl());
    TextView titleTv = view.findViewById(R.id.tv_banner_title);
    titleTv.setText(bannerBean.getTitle());
    // A PagerAdapter must add its page to the container itself; destroyItem removes the same view.
    container.addView(view);
    // The listener captures this page's bannerBean, so every page opens its own banner.
    view.setOnClickListener(v -> {
      Intent intent = new Intent();
      try {
        // For example, type "topic" with value "12" opens ColumnDetailActivity with the int extra
        // id 12.
        switch (bannerBean.getType()) {
          case "info":
            intent.setClass(view.getContext(), NewsDetailActivity.class);
            intent.putExtra("id", Integer.valueOf(bannerBean.getValue()));
            break;
          case "topic":
            intent.setClass(view.getContext(), ColumnDetailActivity.class);
            intent.putExtra("id", Integer.valueOf(bannerBean.getValue()));
            break;
          case "merchant":
            intent.setClass(view.getContext(), COCDetailActivity.class);
            intent.putExtra("id", Integer.valueOf(bannerBean.getValue()));
            break;
          case "link":
            intent.setClass(view.getContext(), WebViewActivity.class);
            intent.putExtra("url", bannerBean.getValue());
            break;
          default:
            return;
        }
      } catch (NumberFormatException e) {
        // A non-numeric value such as "abc" makes Integer.valueOf throw, and returning here skips
        // startActivity.
        return;
      }
      // Only reached once a recognised type has set a target class and extra.
      view.getContext().startActivity(intent);
    });
    return view;
  }

  @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }
}
