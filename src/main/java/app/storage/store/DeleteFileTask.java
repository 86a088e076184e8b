/*
 * Runnable that passes its file to the owning FileCacheSubscriber's deleteFile when run, so a
 * deletion can be queued as a task.
 */
package app.storage.store;

import java.io.File;

public final class DeleteFileTask implements Runnable {

    public final FileCacheSubscriber owner;
    public final File file;

    public DeleteFileTask(FileCacheSubscriber owner, File file) {
        this.owner = owner;

        this.file = file;
    }

    @Override
    public void run() {
        owner.deleteFile(file);
    }
}
