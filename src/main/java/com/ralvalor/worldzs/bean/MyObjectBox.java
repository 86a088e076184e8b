/*
 * Builds the ObjectBox schema for BannerBean and UserInfo, together with a store builder that uses
 * it. builder() passes the byte model from getModel() to BoxStoreBuilder and registers each
 * entity's info instance. getModel() records the last used entity, index and relation ids, then
 * adds both entities through buildEntityBannerBean and buildEntityUserInfo before build()
 * serializes the model. The ids here must stay in step with those in BannerBean_ and the other
 * entity info class.
 */
package com.ralvalor.worldzs.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;


public class MyObjectBox {

  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(com.ralvalor.worldzs.bean.BannerBean_.__INSTANCE);
    builder.entity(com.ralvalor.worldzs.bean.UserInfo_.__INSTANCE);
    return builder;
  }

  public static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Entity id 2 and its uid are the same pair BannerBean gets below, as it has the highest
    // entity id. No index or relation is declared, so those stay at 0.
    modelBuilder.lastEntityId(2, 7711894110575461088L);
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityBannerBean(modelBuilder);
    buildEntityUserInfo(modelBuilder);

    return modelBuilder.build();
  }

  public static void buildEntityBannerBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BannerBean");
    entityBuilder.id(2, 7711894110575461088L);
    // Repeats deadlineTime's id 7 and uid, the highest property id of this entity.
    entityBuilder.lastPropertyId(7, 9021857094207459127L);
    entityBuilder.flags(1);
    // The second argument is the type code. storeId, the long key, and the int id each get their
    // own code, and every String property gets 9. Only storeId carries flag 1, and BannerBean_
    // marks it as the id property.
    ModelBuilder.PropertyBuilder storeIdProperty = entityBuilder.property("storeId", 6);
    storeIdProperty.id(1, 2424748308689174478L).flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 5);
    idProperty.id(2, 6636948972594241293L).flags(4);
    entityBuilder.property("type", 9).id(3, 5484869109282385444L);
    entityBuilder.property("title", 9).id(4, 5530971344263013062L);
    entityBuilder.property("coverUrl", 9).id(5, 3287834432948133677L);
    entityBuilder.property("value", 9).id(6, 8046451217818254127L);
    entityBuilder.property("deadlineTime", 9).id(7, 9021857094207459127L);
    entityBuilder.entityDone();
  }

  public static void buildEntityUserInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserInfo");
    entityBuilder.id(1, 7352608565833346228L);
    // Points at idCard, id 17. The property ids in use are 1 to 6, 9, and 11 to 17.
    entityBuilder.lastPropertyId(17, 5557517641560118187L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder storeIdProperty = entityBuilder.property("storeId", 6);
    storeIdProperty.id(1, 759157951823018743L).flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 5);
    idProperty.id(2, 3231627131740598418L).flags(4);
    entityBuilder.property("nickname", 9).id(3, 6141767191882151806L);
    entityBuilder.property("mobile", 9).id(4, 1365036958768927047L);
    entityBuilder.property("token", 9).id(5, 8522007853401245657L);
    entityBuilder.property("avatar", 9).id(6, 8824238845426810057L);
    ModelBuilder.PropertyBuilder isFirstProperty = entityBuilder.property("isFirst", 5);
    isFirstProperty.id(9, 8160640106949619289L).flags(4);
    ModelBuilder.PropertyBuilder genderProperty = entityBuilder.property("gender", 5);
    genderProperty.id(11, 4463317604349879270L).flags(4);
    entityBuilder.property("organization", 9).id(12, 6217961777466648589L);
    entityBuilder.property("location", 9).id(13, 4614894132337907627L);
    entityBuilder.property("company", 9).id(14, 6190640592970912600L);
    entityBuilder.property("job", 9).id(15, 3208237723352873956L);
    entityBuilder.property("realName", 9).id(16, 1765590854666265887L);
    entityBuilder.property("idCard", 9).id(17, 5557517641560118187L);
    entityBuilder.entityDone();

  }
}
