// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox.query;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** The objects of a box that meet every condition, in id order. */
public class Query<T> {
    private final Supplier<List<T>> objects;
    private final Predicate<T> conditions;

    Query(Supplier<List<T>> objects, Predicate<T> conditions) {
        this.objects = objects;
        this.conditions = conditions;
    }

    public List<T> find() {
        // Filters in memory each call; ObjectBox evaluates queries natively in its store.
        return objects.get().stream().filter(conditions).collect(Collectors.toList());
    }

    /** The first object found, or null. */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
