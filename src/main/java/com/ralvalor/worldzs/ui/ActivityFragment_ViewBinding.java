/*
 * Looks up the six views that the fragment marks with BindView inside the inflated layout and
 * stores each one in the matching public field. Each lookup by id also checks the view type. A
 * layout without one of these ids, or with a different view type, therefore fails here, and the
 * quoted field name appears in the error. All the work happens in the constructor, so it needs a
 * view that is already inflated.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class ActivityFragment_ViewBinding implements Unbinder {

    public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",
                SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'",
                StatusView.class);
        target.ctlBanner = Utils.findRequiredViewAsType(source, R.id.ctl_banner, "field 'ctlBanner'",
                ConstraintLayout.class);
        target.tvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_count, "field 'tvNoticeCount'",
                TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.live_banner, "field 'banner'",
                Banner.class);
    }

    @Override
    public void unbind() {
    }
}
