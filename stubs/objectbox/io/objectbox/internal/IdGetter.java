// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox.internal;

/** Reads an object's id: 0 while it has not been put. */
public interface IdGetter<T> {
    long getId(T object);
}
