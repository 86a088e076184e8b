/*
 * Renders a system message notice as a row with a title, content sketch, formatted time and
 * attachment count, and opens MsgCenterActivity with the notice's system id on tap. The holder
 * type parameter is the plain RecyclerView.ViewHolder, so onBindViewHolder casts to the
 * SMNViewHolder that onCreateViewHolder built.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import app.core.framework.base.util.DateUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.MsgNoticeBean;
import com.ralvalor.worldzs.ui.activity.MsgCenterActivity;

import me.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class SystemMsgNoticeViewBinder extends ItemViewBinder<MsgNoticeBean, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SMNViewHolder(inflater.inflate(R.layout.list_item_system_msg_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, MsgNoticeBean item) {
        SMNViewHolder holder = (SMNViewHolder) viewHolder;
        holder.tvMsgContent.setText(item.getContentSketch());
        holder.tvTitle.setText(item.getTitle());
        // The label puts the count into its fixed text, so three attachments give 附件 (3). A null
        // or empty list hides the label, and the explicit GONE also hides a label left visible on
        // a recycled holder.
        if (item.getAttachmentList() != null && item.getAttachmentList().size() > 0) {
            holder.tvAnnex.setText(String.format(Locale.getDefault(), "附件 (%d)",item.getAttachmentList().size()));
            holder.tvAnnex.setVisibility(View.VISIBLE);
        } else {
            holder.tvAnnex.setVisibility(View.GONE);
        }
        holder.tvTime.setText(DateUtils.formatTime(item.getTime()));
        // Reset on each bind, so the tap sends this notice's getSystemId value as the extra "id".
        holder.itemView.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.putExtra("id", item.getSystemId());
            intent.setClass(holder.itemView.getContext(), MsgCenterActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class SMNViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_title)
        public TextView tvTitle;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_msg_content)
        public TextView tvMsgContent;
        @BindView(R.id.tv_annex)
        public TextView tvAnnex;

        public SMNViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
