/*
 * Populates the six public view fields of a COC info row holder (icon, COC name, avatar,
 * name-and-position line, member count and follow status) by finding each id in the row view. A
 * missing id or a view of another type makes the lookup throw, so the layout must keep all six
 * ids.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class COCInfoViewBinder$COCInfoViewHolder_ViewBinding implements Unbinder {
    public COCInfoViewBinder$COCInfoViewHolder_ViewBinding(COCInfoViewBinder.COCInfoViewHolder target, View source) {
        target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CustomImageView.class);
        target.tvCOCName = Utils.findRequiredViewAsType(source, R.id.tv_coc_name, "field 'tvCOCName'", TextView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
        target.tvNamePosition = Utils.findRequiredViewAsType(source, R.id.tv_name_position, "field 'tvNamePosition'", TextView.class);
        target.tvVipCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'tvVipCount'", TextView.class);
        target.tvFollowStatus = Utils.findRequiredViewAsType(source, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
