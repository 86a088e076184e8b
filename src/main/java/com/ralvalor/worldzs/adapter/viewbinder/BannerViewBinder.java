/*
 * Shows a list row holding an auto-scrolling looping pager of banners. Each bind creates a fresh
 * BannerPagerAdapter, hands it the item's banner list and attaches it to the pager, so no adapter
 * carries over from a previous row.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.BannerListBean;

import app.home.adapter.BannerPagerAdapter;

import me.drakeet.multitype.ItemViewBinder;

public class BannerViewBinder extends ItemViewBinder {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        BannerViewHolder holder = (BannerViewHolder) viewHolder;
        BannerListBean item = (BannerListBean) object;
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
        holder.lvpBanner.setAutoScroll(true);
        // The banners are assigned before setAdapter so the pager reads an already filled adapter
        // when it is attached.
        bannerAdapter.banners = item.getList();
        holder.lvpBanner.setAdapter(bannerAdapter);
        // The offscreen limit equals whatever getCount reports for the list just set, so that many
        // pages are kept on each side of the current one.
        holder.lvpBanner.setOffscreenPageLimit(bannerAdapter.getCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.banner_info_item_layout, parent, false));
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lvp_banner)
        public LoopViewPager lvpBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
