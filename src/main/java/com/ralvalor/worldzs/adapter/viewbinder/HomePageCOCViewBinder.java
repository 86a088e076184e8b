/*
 * Shows a COCListBean as a five-column grid nested inside one row of an outer list. Each bind
 * builds a fresh MultiTypeAdapter for the bean's list and renders its entries with
 * COCItemViewBinder. Taps go to ItemListener together with that inner adapter, so the caller can
 * look up the tapped entry. A constructor flag can hide the row's top divider.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.bean.COCListBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomePageCOCViewBinder extends ItemViewBinder {

    public ItemListener listener;

    public boolean hideDivingTop;

    public HomePageCOCViewBinder(ItemListener listener, boolean hideDivingTop) {
        this.listener = listener;
        this.hideDivingTop = hideDivingTop;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {

        HomePageCOCViewHolder viewHolder = (HomePageCOCViewHolder) holder;
        COCListBean bean = (COCListBean) item;
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // This only hides; nothing here makes the divider visible again.
        if (hideDivingTop) {
            viewHolder.divingTop.setVisibility(View.GONE);
        }

        adapter.setItems(bean.getList());
        // The lambda captures this bind's adapter, so a tap reports the position inside the grid
        // that holds the entry, not the outer row's position.
        adapter.register(COCBean.class, new COCItemViewBinder(position -> {
            if (listener != null) {
                listener.onItemClick(position, adapter);
            }
        }));
        viewHolder.mRecyclerView.setAdapter(adapter);
        // With five columns, a list of 12 entries lays out as rows of 5, 5 and 2.
        viewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(viewHolder.itemView.getContext(), 5));
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HomePageCOCViewHolder(inflater.inflate(R.layout.home_page_coc_item_layout, parent, false));
    }

    public interface ItemListener {
        void onItemClick(int position, MultiTypeAdapter adapter);
    }

    public static class HomePageCOCViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rcv_coc)
        public RecyclerView mRecyclerView;

        @BindView(R.id.diving_top)
        public View divingTop;

        public HomePageCOCViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
