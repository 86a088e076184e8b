/*
 * Shows a MsgNoticeBean's title as one line of a list; tapping it opens MsgCenterActivity.
 * onCreateViewHolder inflates the row and binds the text view. onBindViewHolder casts the untyped
 * holder and item, so the binder must only be registered for MsgNoticeBean rows.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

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

public class HomePageMsgViewBinder extends ItemViewBinder {

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
      HomePageMsgViewHolder viewHolder = (HomePageMsgViewHolder) holder;
      MsgNoticeBean bean = (MsgNoticeBean) item;
      viewHolder.tvMsgContent.setText(bean.getTitle());
      viewHolder.itemView.setOnClickListener(view -> {
         Intent intent = new Intent();
         // The bean's getSystemId() value is passed under "id" when the row is tapped. The
         // listener is replaced on each bind, so recycled rows open the message they currently
         // show.
         intent.putExtra("id",bean.getSystemId());
         intent.setClass(viewHolder.itemView.getContext(), MsgCenterActivity.class);
         viewHolder.itemView.getContext().startActivity(intent);
      });
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      return new HomePageMsgViewHolder(inflater.inflate(R.layout.home_page_msg_item_layout, parent, false));
   }

   public static class HomePageMsgViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_msg_content)
      public TextView tvMsgContent;

      public HomePageMsgViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }
}
