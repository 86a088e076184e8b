/*
 * fetch sets the delivery thread and then subscribes. onNewResultImpl waits for the finished
 * result and copies its pooled bytes into a fresh temp file. Only when the copy succeeds does it
 * call onFileCached, and once the byte reference is obtained it is closed on every path.
 */
package app.storage.store;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives an image's bytes from the image pipeline, writes them to a file in the cache directory
 * and hands that file to onFileCached. A file that could not be written whole is deleted in the
 * background.
 */
public abstract class FileCacheSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    public final Context context;
    /**
     * Whether onFileCached runs on the main thread (else on the thread that wrote the file).
     */
    public boolean onMainThread = true;

    public FileCacheSubscriber(Context context) {
        // The application context, when there is one, keeps the subscriber from holding on to the
        // activity that created it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Fetches the encoded image at url and hands it to the subscriber.
     */
    public static void fetch(String url, boolean onMainThread, FileCacheSubscriber subscriber) {
        // Set before subscribing, since a result that is already finished can arrive during the
        // subscribe call.
        subscriber.onMainThread = onMainThread;
        Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url), null)
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    public abstract void onFileCached(File file);

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // Intermediate results are skipped; only the finished one is written.
        if (!dataSource.isFinished()) {
            return;
        }
        // getResult hands over a reference of its own, released in the finally block below.
        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
        if (ref == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "image_cache");
        File file = null;
        try {
            dir.mkdirs();
            // createTempFile picks a fresh name such as img123.cache, so two fetches never write
            // the same file.
            file = File.createTempFile("img", ".cache", dir);
            try (InputStream in = new PooledByteBufferInputStream(ref.get());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the buffer, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new DeleteFileTask(this, file));
            }
            return;
        } finally {
            CloseableReference.closeSafely(ref);
        }
        final File cached = file;
        if (onMainThread) {
            // Posted to the main looper, so onFileCached runs after this method has returned.
            new Handler(Looper.getMainLooper()).post(() -> onFileCached(cached));
        } else {
            onFileCached(cached);
        }
    }

    public void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
