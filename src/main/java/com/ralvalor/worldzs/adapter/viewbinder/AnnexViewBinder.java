/*
 * Renders attachment rows in a multitype list. onCreateViewHolder inflates the row and binds its
 * views, and onBindViewHolder fills the icon, name and size from an AnnexBean and wires the
 * download label. Tapping download hands the file's URL to an app that can view it, as an
 * ACTION_VIEW intent started from the row's context.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.AnnexBean;

import me.drakeet.multitype.ItemViewBinder;

public class AnnexViewBinder extends ItemViewBinder {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        AnnexViewHolder holder = (AnnexViewHolder) viewHolder;
        AnnexBean item = (AnnexBean) object;
        // The listener is set again on every bind so it captures this item's URL rather than the
        // one a reused holder showed before.
        holder.tvDownload.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDownloadUrl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // CATEGORY_BROWSABLE restricts the target to activities that accept links opened from
            // a browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            holder.itemView.getContext().startActivity(intent);
        });
        holder.civFileIcon.setImageURI(item.getFileIconUrl());
        holder.tvFile.setText(item.getFileName());
        holder.tvFileSize.setText(item.getFileSize());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row correct layout params and
        // leaves attaching it to the RecyclerView.
        return new AnnexViewHolder(inflater.inflate(R.layout.list_item_annex_layout, parent, false));
    }

    public static class AnnexViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_download)
        public TextView tvDownload;
        @BindView(R.id.civ_file)
        public CustomImageView civFileIcon;
        @BindView(R.id.tv_file_name)
        public TextView tvFile;
        @BindView(R.id.tv_file_size)
        public TextView tvFileSize;

        public AnnexViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
