/*
 * Assigns the icon and COC name views of a compact COC cell holder from ids civ_icon and
 * tv_coc_name in the cell view, throwing if either is missing or has another type.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class COCItemViewBinder$COCViewHolder_ViewBinding implements Unbinder {
    public COCItemViewBinder$COCViewHolder_ViewBinding(COCItemViewBinder.COCViewHolder target, View source) {
        target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CustomImageView.class);
        target.tvCocName = Utils.findRequiredViewAsType(source, R.id.tv_coc_name, "field 'tvCocName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
