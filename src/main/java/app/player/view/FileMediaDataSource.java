/*
 * Serves a local file to the ijk media player through random-access reads. The constructor opens
 * the file read-only and records its length. readAt seeks only when the requested position differs
 * from the current file pointer. close releases the file and zeroes the size.
 */
package app.player.view;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    public RandomAccessFile mFile;
    public long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }

    @Override
    public void close() throws IOException {
        mFileSize = 0;
        mFile.close();
        // Once mFile is null, readAt and close can no longer be called on this instance.
        mFile = null;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (mFile.getFilePointer() != position)
            mFile.seek(position);
        // A zero-size request still performs the seek above before returning 0; past the end of
        // the file, RandomAccessFile.read returns -1.
        if (size == 0)
            return 0;
        // data is always written to the start of the buffer
        return mFile.read(buffer, 0, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }
}
