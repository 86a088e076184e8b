/*
 * Every method without a Context reads appContext, so it must be set before they are called.
 */
package common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The application context and the screen measures in px.
 */
public class DisplayUtils {
    public static Context appContext;

    public static int dp(float dp) {
        return dp(appContext, dp);
    }

    public static int dp(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int statusBarHeight() {
        Resources resources = appContext.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, which gives a height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
