// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** What a store knows of one entity class: its names, ids, properties and cursor. */
public interface EntityInfo<T> {
    String getEntityName();
    String getDbName();
    Class<T> getEntityClass();
    int getEntityId();
    Property<T>[] getAllProperties();
    Property<T> getIdProperty();
    IdGetter<T> getIdGetter();
    CursorFactory<T> getCursorFactory();
}
