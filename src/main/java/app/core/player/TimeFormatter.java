/*
 * Formats millisecond positions for the player's time label. Minutes never roll over into hours.
 */
package app.core.player;

import java.util.Locale;

/**
 * Player times as "mm:ss".
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * For example 83000 ms gives "01:23" and 3723000 ms gives "62:03". Negative times count as 0.
     */
    public static String format(long millis) {
        // Integer division truncates, so 83999 ms still shows 01:23.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
