// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import io.objectbox.query.QueryBuilder;

/**
 * The objects of one entity, by id. Each put or removal is written at once to the store folder's
 * file named after the entity. Ids are given out in turn and never handed out again, as after a
 * removal; reads return fresh copies, in id order.
 */
public class Box<T> {
    /** The boxes by handle, for the cursors' collect calls. */
    static final Map<Long, Box<?>> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Gson GSON = new Gson();

    /** What the file holds. */
    private static final class Saved {
        long lastId;
        TreeMap<Long, JsonElement> rows = new TreeMap<>();
    }

    private final BoxStore store;
    private final EntityInfo<T> info;
    private final File file;
    private final long handle = HANDLES.incrementAndGet();
    private Saved saved = new Saved();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        this.file = new File(store.directory, info.getDbName() + ".json");
        if (file.exists()) {
            try {
                saved = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Saved.class);
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
        OPEN.put(handle, this);
    }

    /** The id an object is put under: the one it has, or the next one when it has none. */
    synchronized long settleId(long id) {
        saved.lastId = Math.max(saved.lastId, id == 0 ? saved.lastId + 1 : id);
        return id == 0 ? saved.lastId : id;
    }

    /** Puts the object through the entity's cursor, which sets its id, and returns that id. */
    public synchronized long put(T entity) {
        // The cursor gets a new empty Transaction and this box's handle as its cursor value, where
        // ObjectBox passes native transaction and cursor handles.
        long id = info.getCursorFactory().createCursor(new Transaction(), handle, store).put(entity);
        saved.rows.put(id, GSON.toJsonTree(entity));
        save();
        return id;
    }

    public synchronized void removeAll() {
        saved.rows.clear();
        save();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this::copies);
    }

    private synchronized List<T> copies() {
        return saved.rows.values().stream().map(row -> GSON.fromJson(row, info.getEntityClass()))
                .collect(Collectors.toList());
    }

    private void save() {
        File temporary = new File(file.getPath() + ".tmp");
        try {
            Files.write(temporary.toPath(), GSON.toJson(saved).getBytes(StandardCharsets.UTF_8));
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }
}
