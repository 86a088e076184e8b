/*
 * Finds the icon and label views of one share grid cell inside its item view and assigns them to
 * the view holder's fields. Each lookup also checks the type, so a cell layout without these ids,
 * or with other view types, fails when the holder is created.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class ShareDialog$ShareAdapter$ShareViewHolder_ViewBinding implements Unbinder {

    public ShareDialog$ShareAdapter$ShareViewHolder_ViewBinding(ShareDialog.ShareAdapter.ShareViewHolder target,
            View source) {
        target.ivShareItem = Utils.findRequiredViewAsType(source, R.id.iv_share_item, "field 'ivShareItem'",
                ImageView.class);
        target.tvShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'tvShareText'",
                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
