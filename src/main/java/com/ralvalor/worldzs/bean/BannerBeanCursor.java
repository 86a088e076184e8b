/*
 * Writes BannerBean objects into an ObjectBox store. The Factory creates a cursor for a
 * transaction, and getId reads the store key through BannerBean_'s id getter. put sends the
 * entity's fields to native code in two collect calls and writes the returned key back into
 * storeId. The property ids it uses are copied from the Property constants in BannerBean_.
 */
package com.ralvalor.worldzs.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BannerBeanCursor extends Cursor<BannerBean> {
    /**
     * Reads storeId, the long store key, not the int id field, which is written as an ordinary
     * property under __ID_id.
     */
    public static final BannerBean_.BannerBeanIdGetter ID_GETTER = BannerBean_.__ID_GETTER;
    public static final int __ID_id = BannerBean_.id.id;
    public static final int __ID_type = BannerBean_.type.id;
    public static final int __ID_title = BannerBean_.title.id;
    public static final int __ID_coverUrl = BannerBean_.coverUrl.id;
    public static final int __ID_value = BannerBean_.value.id;
    public static final int __ID_deadlineTime = BannerBean_.deadlineTime.id;

    public static final class Factory implements CursorFactory<BannerBean> {
        @Override
        public Cursor<BannerBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BannerBeanCursor(tx, cursor, boxStore);
        }
    }

    public BannerBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BannerBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BannerBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BannerBean entity) {
        // Each String is paired with its own property id only when it is non-null; a null value is
        // paired with id 0 instead.
        String type = entity.getType();
        int __id1 = type != null ? __ID_type : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String coverUrl = entity.getCoverUrl();
        int __id3 = coverUrl != null ? __ID_coverUrl : 0;
        String value = entity.getValue();
        int __id4 = value != null ? __ID_value : 0;

        // First of two calls: it passes key 0 and flag 1 with the four strings. The call below
        // must follow it, because it passes entity.storeId and flag 2, and its result is taken as
        // the assigned key.
        collect400000(cursor, 0, 1,
                __id1, type, __id2, title, __id3, coverUrl, __id4, value);

        String deadlineTime = entity.getDeadlineTime();
        int __id6 = deadlineTime != null ? __ID_deadlineTime : 0;

        long __assignedId = collect313311(cursor, entity.storeId, 2,
                __id6, deadlineTime, 0, null, 0, null,  0, null, __ID_id, entity.getId(),  0, 0L, 0, 0L,  0, 0, 0, 0, 0, 0,  0, 0.0F, 0, 0.0);
        entity.storeId = __assignedId;
        return __assignedId;
    }
}
