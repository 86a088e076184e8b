// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox.query;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.objectbox.Property;

/** Gathers the conditions of a query; build() makes the query. */
public class QueryBuilder<T> {
    private final Supplier<List<T>> objects;
    private Predicate<T> conditions = object -> true;

    /** objects: the box's objects in id order, fresh copies at each call. */
    public QueryBuilder(Supplier<List<T>> objects) {
        this.objects = objects;
    }

    /** Keeps the objects whose whole-number property, read from the field it names, is value. */
    public QueryBuilder<T> equal(Property<T> property, long value) {
        // Reads the named Java field reflectively when find runs, where ObjectBox compares the
        // stored property inside its native query.
        conditions = conditions.and(object -> {
            try {
                Field field = object.getClass().getDeclaredField(property.name);
                field.setAccessible(true);
                Object actual = field.get(object);
                return actual instanceof Number && ((Number) actual).longValue() == value;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + property.name, e);
            }
        });
        return this;
    }

    public Query<T> build() {
        return new Query<>(objects, conditions);
    }
}
