/*
 * Looks up the four child views of one top-news row by resource id and stores each in the matching
 * public field of the holder; a missing id or a view of the wrong class makes the lookup throw,
 * naming the quoted field. unbind clears nothing, so the fields keep their views.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class TopNewsViewBinder$SingleViewHolder_ViewBinding implements Unbinder {

	@SuppressWarnings("UnusedParameters")
	@UiThread
	public TopNewsViewBinder$SingleViewHolder_ViewBinding(
			TopNewsViewBinder.SingleViewHolder holder, View view) {

		holder.ivNewsTop = Utils.findRequiredViewAsType(view, R.id.iv_news_top,
				"field 'ivNewsTop'", ImageView.class);

		holder.tvPublishName = Utils.findRequiredViewAsType(view, R.id.tv_publish_name,
				"field 'tvPublishName'", TextView.class);

		holder.tvViewCount = Utils.findRequiredViewAsType(view, R.id.tv_view_count,
				"field 'tvViewCount'", TextView.class);

		holder.tvNewsTitle = Utils.findRequiredViewAsType(view, R.id.tv_news_title,
				"field 'tvNewsTitle'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
