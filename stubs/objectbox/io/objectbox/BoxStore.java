// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A store in one folder: a box for each entity, each kept in its own JSON file there, so that a
 * store opened later on the same folder finds what was put before. One store at a time a folder.
 */
public class BoxStore {
    private static final Set<File> OPEN = new HashSet<>();
    final File directory;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        directory = new File(builder.baseDirectory, builder.name);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("Could not create directory: " + directory.getAbsolutePath());
        }
        ModelBuilder.EntityModel[] model = ModelBuilder.parse(builder.model);
        for (EntityInfo<?> info : builder.entities) {
            checkAgainst(model, info);
            entities.put(info.getEntityClass(), info);
        }
        synchronized (OPEN) {
            // The folder is never released, because nothing here removes it from OPEN; ObjectBox
            // frees it when the store is closed, and throws its own DbException where this throws
            // IllegalStateException.
            check(OPEN.add(directory.getAbsoluteFile()), "another store is still open in " + directory);
        }
    }

    /** The entity's ids, and those of each of its properties, have to be the model's. */
    private static void checkAgainst(ModelBuilder.EntityModel[] model, EntityInfo<?> info) {
        ModelBuilder.EntityModel entity = Arrays.stream(model)
                .filter(candidate -> candidate.name.equals(info.getDbName())).findFirst().orElse(null);
        check(entity != null && entity.id == info.getEntityId(), "no entity " + info.getDbName() + " with id "
                + info.getEntityId() + " in the model");
        for (Property<?> property : info.getAllProperties()) {
            check(entity.properties.stream().anyMatch(candidate -> candidate.name.equals(property.dbName)
                    && candidate.id == property.id), "no property " + info.getDbName() + "." + property.dbName
                    + " with id " + property.id + " in the model");
        }
        check(info.getIdProperty() != null && info.getIdProperty().isId, info.getDbName() + " has no id property");
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return (Box<T>) boxes.computeIfAbsent(entityClass, type -> new Box<>(this, info));
    }
}
