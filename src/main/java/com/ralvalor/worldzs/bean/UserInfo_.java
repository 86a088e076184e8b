/*
 * Describes the UserInfo entity to ObjectBox: its names, entity id, key property, ordered property
 * list, cursor factory and id getter. Each Property pairs an ordinal with a property id, and
 * UserInfoCursor reads those ids to tag the values it writes. Static fields initialize top to
 * bottom, so __INSTANCE is created before the properties that take it as their owner. storeId is
 * the key property; id is stored as an ordinary int column.
 */
package com.ralvalor.worldzs.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserInfo_ implements EntityInfo<UserInfo> {
  public static final String __DB_NAME = "UserInfo";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "UserInfo";

  public static final Class<UserInfo> __ENTITY_CLASS = UserInfo.class;

  /**
   * Gives the store its way to create UserInfoCursor instances; see getCursorFactory.
   */
  public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();

  public static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();

  /**
   * Must stay above the Property fields: static initializers run in source order, so moving it
   * below them would hand each property a null owner.
   */
  public final static UserInfo_ __INSTANCE = new UserInfo_();

  /**
   * The arguments after __INSTANCE are the ordinal and the property id, for example ordinal 1 and
   * id 2 here; UserInfoCursor copies the second number into __ID_id.
   */
  public static final Property<UserInfo> id = new Property<>(__INSTANCE,1,2,int.class,"id");
  public static final Property<UserInfo> nickname = new Property<>(__INSTANCE,2,3,String.class,"nickname");
  public static final Property<UserInfo> mobile = new Property<>(__INSTANCE,3,4,String.class,"mobile");
  public static final Property<UserInfo> token = new Property<>(__INSTANCE,4,5,String.class,"token");
  public static final Property<UserInfo> avatar = new Property<>(__INSTANCE,5,6,String.class,"avatar");
  public static final Property<UserInfo> isFirst  = new Property<>(__INSTANCE,6,9,int.class,"isFirst");
  public static final Property<UserInfo> gender = new Property<>(__INSTANCE,7,11,int.class,"gender");
  public static final Property<UserInfo> organization = new Property<>(__INSTANCE,8,12,String.class,"organization");
  public static final Property<UserInfo> location = new Property<>(__INSTANCE,9,13,String.class,"location");
  public static final Property<UserInfo> company = new Property<>(__INSTANCE,10,14,String.class,"company");
  public static final Property<UserInfo> job = new Property<>(__INSTANCE,11,15,String.class,"job");
  public static final Property<UserInfo> realName = new Property<>(__INSTANCE,12,16,String.class,"realName");
  public static final Property<UserInfo> idCard = new Property<>(__INSTANCE,13,17,String.class,"idCard");
  /**
   * The trailing true marks storeId as the key property; with ordinal 0 it heads __ALL_PROPERTIES.
   */
  public static final Property<UserInfo> storeId = new Property<>(__INSTANCE,0,1,long.class,"storeId",true,"storeId");



  /**
   * The order follows the ordinals 0 through 13, so a new property needs both the next ordinal and
   * a place at the end of this list.
   */
  @SuppressWarnings("unchecked")
  public static final Property<UserInfo>[] __ALL_PROPERTIES = new Property[]{
      storeId,id,
      nickname,
      mobile,
      token,
      avatar,
      isFirst,
      gender,
      organization,
      location,
      company,
      job,
      realName,
      idCard
  };

  /**
   * Both getIdProperty and the id getter point at storeId, keeping the key consistent with what
   * UserInfoCursor passes as the record key.
   */
  public static final Property<UserInfo> __ID_PROPERTY = storeId;

  public Property<UserInfo> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }


  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<UserInfo> getEntityClass() {
    return __ENTITY_CLASS;
  }


  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<UserInfo>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<UserInfo> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<UserInfo> getIdGetter() {
    return __ID_GETTER;
  }



  /**
   * Returns storeId directly, which is 0 until the first put assigns a key.
   */
  public static final class UserInfoIdGetter implements IdGetter<UserInfo> {
    @Override
    public long getId(UserInfo object) {
      return object.storeId;
    }
  }

}
