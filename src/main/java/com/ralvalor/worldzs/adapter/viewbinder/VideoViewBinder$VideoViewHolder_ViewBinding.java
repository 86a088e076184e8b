/*
 * Looks up the live-status label, cover image and title of a video row by id and assigns them to
 * the holder's fields; the cover must be a CustomImageView, and a missing or mistyped view throws
 * with the quoted field name. unbind leaves the fields set.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class VideoViewBinder$VideoViewHolder_ViewBinding implements Unbinder {

	@SuppressWarnings("UnusedParameters")
	@UiThread
	public VideoViewBinder$VideoViewHolder_ViewBinding(
			VideoViewBinder.VideoViewHolder holder, View view) {

		holder.tvLiveStatus = Utils.findRequiredViewAsType(view, R.id.tv_living_status,
				"field 'tvLiveStatus'", TextView.class);

		holder.civCover = Utils.findRequiredViewAsType(view, R.id.civ_cover,
				"field 'civCover'", CustomImageView.class);

		holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'",
				TextView.class);
	}

	@Override
	public void unbind() {
	}
}
