/*
 * Once the follow request succeeds, this toggles the follow state of the chamber held by the
 * detail screen. It then sets the follow label and its selected state to match.
 */
package app.callbacks;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;

import app.net.DisposableObserverBase;

import org.json.JSONObject;

public class CocFollowCallback extends DisposableObserverBase<JSONObject> {

    public final COCDetailActivity activity;

    public CocFollowCallback(COCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject body) {
        // Toggle rule: 1 becomes 2 and any other value becomes 1. So 2 → 1 means now followed, and
        // 1 → 2 means now unfollowed.
        activity.coc.setFollowed(activity.coc.getFollowed() == 1 ? 2 : 1);
        if (activity.coc.getFollowed() == 1) {
            activity.tvFollowStatus.setText(R.string.followed);
        } else {
            activity.tvFollowStatus.setText(R.string.follow);
        }
        activity.tvFollowStatus.setSelected((activity.coc.getFollowed() == 1));
    }

}
