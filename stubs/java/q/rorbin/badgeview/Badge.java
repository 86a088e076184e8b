// Stand-in for QBadgeView (q.rorbin.badgeview) 1.1.x, which no registry here serves: only the members the app calls.
package q.rorbin.badgeview;

import android.view.View;

/** A badge drawn over a target view. */
public interface Badge {
    Badge bindTarget(View targetView);

    /** -1 shows a dot, 0 hides the badge, n shows the number (over 99 as "99+"). */
    Badge setBadgeNumber(int badgeNumber);
    int getBadgeNumber();
    Badge setBadgeGravity(int gravity);
    Badge setBadgePadding(float padding, boolean isDpValue);
    Badge setBadgeBackgroundColor(int color);
}
