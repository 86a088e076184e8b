/*
 * Fills the chamber detail screen from a server reply. The "chamber" object is mapped to a
 * COCBean, which is stored on the activity, and each view is then set from that bean.
 * CocFollowCallback later toggles the follow state on this same stored bean. A failed request
 * shows the error message and closes the screen.
 */
package app.callbacks;

import android.text.TextUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.COCBean;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;

import app.net.JsonUtils;
import app.net.DisposableObserverBase;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.Locale;

import org.json.JSONObject;

public class CocDetailCallback extends DisposableObserverBase<JSONObject> {

    public final COCDetailActivity activity;

    public CocDetailCallback(COCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject body) {
        JSONObject chamberObj = body.optJSONObject("chamber");
        activity.coc = JsonUtils.fromJsonObject(chamberObj, COCBean.class);
        // Both branches build the same circular hierarchy with the default avatar placeholder.
        // They differ only in that the empty-icon branch also sets a transparent overlay colour on
        // the rounding.
        if (TextUtils.isEmpty(activity.coc.getIconUrl())) {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());
            RoundingParams roundingParams = RoundingParams.asCircle();
            roundingParams.setOverlayColor(activity.getResources().getColor(R.color.transparent));
            builder.setPlaceholderImage(R.drawable.ic_default_avatar);
            builder.setRoundingParams(roundingParams);
            GenericDraweeHierarchy hierarchy = builder.build();
            activity.civAvatar.setHierarchy(hierarchy);
        } else {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());
            RoundingParams roundingParams = RoundingParams.asCircle();
            builder.setPlaceholderImage(R.drawable.ic_default_avatar);
            builder.setRoundingParams(roundingParams);
            GenericDraweeHierarchy hierarchy = builder.build();
            activity.civAvatar.setHierarchy(hierarchy);
        }
        // The chamber icon and the user's avatar load from their own URLs into two separate views.
        // civAvatar gets its new hierarchy above, before its image URI is set below.
        activity.civCoc.setImageURI(activity.coc.getIconUrl());
        activity.tvCocName.setText(activity.coc.getName());
        activity.tvSummary.setText(activity.coc.getSummary());
        activity.tvNamePosition.setText(
            String.format(Locale.getDefault(), "%s / 会长", activity.coc.getUserName()));
        activity.tvVipCount.setText(
                String.format(
                        Locale.getDefault(),
                        "会员规模：%s人",
                        activity.coc.getVipCount()));
        activity.civAvatar.setImageURI(activity.coc.getUserAvatarUrl());
        // The followed field is an int flag. A value of 1 shows the followed label with the view
        // selected. Any other value shows the follow label unselected.
        if (activity.coc.getFollowed() == 1) {
            activity.tvFollowStatus.setText(R.string.followed);
            activity.tvFollowStatus.setSelected(true);
        } else {
            activity.tvFollowStatus.setText(R.string.follow);
            activity.tvFollowStatus.setSelected(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        COCDetailActivity.showToast(activity, e.getMessage());
        // Unlike a successful load, an error ends the screen right after the toast.
        activity.finish();
    }

}
