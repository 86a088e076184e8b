// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

/**
 * Writes one entity's objects. The app's cursors hand each property to the collect calls; here the
 * box keeps the whole object itself, so those calls only settle the id: the call flagged
 * PUT_FLAG_COMPLETE returns the given id, or the box's next one when it is 0.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    /** The handle of the box being written, which the collect calls pass back. */
    protected final long cursor;

    /**
     * Keeps only the handle, where ObjectBox's cursor also keeps the transaction, the entity info
     * and the store it is given.
     */
    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    public abstract long getId(T entity);

    /** Writes the object and returns its id, which it also sets on the object. */
    public abstract long put(T entity);

    protected static long collect400000(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return settle(cursor, keyId, flags);
    }

    protected static long collect313311(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes1, byte[] valueBytes1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return settle(cursor, keyId, flags);
    }

    private static long settle(long cursor, long keyId, int flags) {
        return (flags & PUT_FLAG_COMPLETE) == 0 ? 0 : Box.OPEN.get(cursor).settleId(keyId);
    }
}
