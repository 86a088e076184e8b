/*
 * Shows one item from a NewsBean: its cover, its title, a sign-up button and a day countdown to
 * its start. Tapping the row opens the column detail screen for the bean's id. Tapping sign-up
 * sends a logged-out user to login, and a logged-in user to a web page at the bean's registration
 * url. The binder is untyped, so each bind casts the holder and the item.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.framework.base.util.DateUtils;
import app.core.session.UserSession;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;

import me.drakeet.multitype.ItemViewBinder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CurGeneralMeetingsViewBinder extends ItemViewBinder {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ColumnViewHolder viewHolder = (ColumnViewHolder) holder;
        NewsBean bean = (NewsBean) item;
        viewHolder.civCover.setImageURI(bean.getCover());
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(viewHolder.itemView.getContext(), ColumnDetailActivity.class);
            intent.putExtra("id", bean.getId());
            viewHolder.itemView.getContext().startActivity(intent);
        });
        // The button is shown only when a registration url exists. Both branches set visibility,
        // so a recycled row does not keep the previous item's button.
        if (TextUtils.isEmpty(bean.getRegisterUrl())) {
            viewHolder.tvSignUp.setVisibility(View.GONE);
        } else {
            viewHolder.tvSignUp.setVisibility(View.VISIBLE);
        }
        // Login state is checked at click time, not at bind time, so a user who logs in while the
        // list is open gets the web page on the next tap.
        viewHolder.tvSignUp.setOnClickListener(view -> {
            Intent intent = new Intent();
            if (!UserSession.getInstance().isLoggedIn()) {
                intent.setClass(viewHolder.itemView.getContext(), LoginActivity.class);
                viewHolder.itemView.getContext().startActivity(intent);
            } else {
                intent.setClass(viewHolder.itemView.getContext(), WebViewActivity.class);
                // The item's title and registration url go as the "title" and "url" extras.
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getRegisterUrl());
                viewHolder.itemView.getContext().startActivity(intent);
            }

        });
        // A start time that fails to parse hides the countdown instead of failing the bind.
        try {
            Date date = DateUtils.parse(bean.getStartAt(), "yyyy-MM-dd HH:mm:ss");
            // This gives whole days until the start, truncated. A start 2 days 23 hours ahead
            // gives 2, and one under a day ahead gives 0. Both 0 and negative values hide the
            // countdown.
            int day = (int) ((date.getTime() - Calendar.getInstance().getTime().getTime()) / (1000 * 3600 * 24));
            if (day > 0) {
                viewHolder.tvCountdown.setVisibility(View.VISIBLE);
                viewHolder.tvCountdown.setText(String.format(Locale.getDefault(), "距离大会开始还有%d天", day));
            } else {
                viewHolder.tvCountdown.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            viewHolder.tvCountdown.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CurGeneralMeetingsViewBinder.ColumnViewHolder(inflater.inflate(R.layout.cur_general_meetings_item_layout, parent, false));
    }

    public static class ColumnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_count_down)
        public TextView tvCountdown;

        @BindView(R.id.tv_sign_up)
        public TextView tvSignUp;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
