// Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk.media.player), which no registry here serves: only the members the app calls.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/** Media bytes supplied by the app instead of a path or URL. */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
