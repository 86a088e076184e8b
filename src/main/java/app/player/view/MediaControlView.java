/*
 * Declares what a playback control overlay offers: attaching a player and an anchor view, showing
 * with or without a timeout, hiding, querying visibility and enabling.
 */
package app.player.view;

import android.view.View;
import android.widget.MediaController;

public interface MediaControlView {
    void setMediaPlayer(MediaController.MediaPlayerControl player);
    void setAnchorView(View view);
    void show(int timeout);
    void show();
    void hide();
    boolean isShowing();
    void setEnabled(boolean enabled);
}
