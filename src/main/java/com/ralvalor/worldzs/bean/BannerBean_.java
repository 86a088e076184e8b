/*
 * Describes the BannerBean entity to ObjectBox. Static constants give its name, entity id, class,
 * cursor factory and id getter, plus one Property per stored field, and the interface methods hand
 * these out for queries and store setup. BannerBeanCursor reads its property ids from here, and
 * MyObjectBox registers __INSTANCE with the store builder.
 */
package com.ralvalor.worldzs.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BannerBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BannerBean_ implements EntityInfo<BannerBean> {

    public static final String __DB_NAME = "BannerBean";

    /**
     * Matches the entity id 2 given to BannerBean in MyObjectBox.buildEntityBannerBean.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "BannerBean";

    public static final Class<BannerBean> __ENTITY_CLASS = BannerBean.class;

    public static final CursorFactory<BannerBean> __CURSOR_FACTORY = new BannerBeanCursor.Factory();

    public static final BannerBeanIdGetter __ID_GETTER = new BannerBeanIdGetter();

    public final static BannerBean_ __INSTANCE = new BannerBean_();

    /**
     * The arguments are entity info, ordinal position, property id, Java type and name. The
     * property ids 1 to 7 match those in MyObjectBox, and only storeId is flagged as the id
     * property.
     */
    public final static Property<BannerBean> storeId = new Property<>(__INSTANCE, 0, 1, long.class, "storeId", true, "storeId");
    /**
     * A separate int field stored like any other property; the key is storeId.
     */
    public final static Property<BannerBean> id = new Property<>(__INSTANCE, 1, 2, int.class, "id");
    public final static Property<BannerBean> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");
    public final static Property<BannerBean> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");
    public final static Property<BannerBean> coverUrl = new Property<>(__INSTANCE, 4, 5, String.class, "coverUrl");
    public final static Property<BannerBean> value = new Property<>(__INSTANCE, 5, 6, String.class, "value");
    public final static Property<BannerBean> deadlineTime = new Property<>(__INSTANCE, 6, 7, String.class, "deadlineTime");

    /**
     * Lists the properties in the same order as their ordinals 0 to 6.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BannerBean>[] __ALL_PROPERTIES = new Property[]{
            storeId,
            id,
            type,
            title,
            coverUrl,
            value,
            deadlineTime
    };

    public final static Property<BannerBean> __ID_PROPERTY = storeId;

    public Property<BannerBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<BannerBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<BannerBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BannerBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BannerBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns storeId, the long key that BannerBeanCursor.put writes back after each put.
     */
    public static final class BannerBeanIdGetter implements IdGetter<BannerBean> {
        @Override
        public long getId(BannerBean object) {
            return object.storeId;
        }
    }
}
