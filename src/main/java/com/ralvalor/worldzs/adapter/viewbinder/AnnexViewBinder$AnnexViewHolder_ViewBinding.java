/*
 * Assigns the four views of an attachment row holder (download label, file icon, file name and
 * file size) by id lookup in the inflated row; each lookup throws if its id is absent or the view
 * has another type, so the layout must keep all four ids.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class AnnexViewBinder$AnnexViewHolder_ViewBinding implements Unbinder {
    public AnnexViewBinder$AnnexViewHolder_ViewBinding(AnnexViewBinder.AnnexViewHolder target, View source) {
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        // The field civFileIcon is found under the id civ_file, so field name and id differ here.
        target.civFileIcon = Utils.findRequiredViewAsType(source, R.id.civ_file, "field 'civFileIcon'", CustomImageView.class);
        target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFile'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
