// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

/** One property of an entity: its id, name the Java field and dbName the name in the model. */
public class Property<ENTITY> {
    public final int id;
    public final String name;
    public final boolean isId;
    public final String dbName;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        // entity, ordinal and type are dropped here; ObjectBox's Property keeps them as fields.
        this.id = id;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }
}
