// Stand-in for QBadgeView (q.rorbin.badgeview) 1.1.x, which no registry here serves: only the members the app calls.
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
