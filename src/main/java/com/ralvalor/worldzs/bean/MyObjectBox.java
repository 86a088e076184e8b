package com.ralvalor.worldzs.bean;

import a.s.y;

import com.google.flatbuffers.FlatBufferBuilder;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.nio.Buffer;

/**
 * Builds the ObjectBox model for BannerBean and UserInfo. Entity and property ids here have to
 * agree with BannerBean_ and UserInfo_.
 */
public class MyObjectBox {

  /**
   * Each entity built into getModel is also added here through its __INSTANCE.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.l.add(com.ralvalor.worldzs.bean.BannerBean_.__INSTANCE);
    builder.l.add(com.ralvalor.worldzs.bean.UserInfo_.__INSTANCE);
    return builder;
  }

  public static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // These two values repeat BannerBean's entity id 2 and its uid. That is the highest entity id
    // in the model, since UserInfo has id 1.
    modelBuilder.c = 2;
    modelBuilder.d = 7711894110575461088L;
    modelBuilder.e = 0;
    modelBuilder.f = 0L;
    modelBuilder.g = 0;
    modelBuilder.h = 0L;
    buildEntityBannerBean(modelBuilder);
    buildEntityUserInfo(modelBuilder);

    // Write the model table into the flat buffer
    int nameOffset = modelBuilder.a_4.a("default");
    int entitiesOffset = modelBuilder.a(modelBuilder.b);
    modelBuilder.a_4.e(8);
    modelBuilder.a_4.b(1, nameOffset, 0);
    modelBuilder.a_4.a(0, 2, 0);
    modelBuilder.a_4.a(2, 1L, 0L);
    modelBuilder.a_4.b(3, entitiesOffset, 0);
    Integer lastEntityId = modelBuilder.c;
    // c, e and g are assigned just above, so each null check passes. All three id/uid pairs are
    // written, including the pairs set to zero.
    if (lastEntityId != null) {
      int idUidOffset = y.a(modelBuilder.a_4, lastEntityId.intValue(), modelBuilder.d.longValue());
      modelBuilder.a_4.c(4, idUidOffset, 0);
    }
    Integer lastIndexId = modelBuilder.e;
    if (lastIndexId != null) {
      int idUidOffset = y.a(modelBuilder.a_4, lastIndexId.intValue(), modelBuilder.f.longValue());
      modelBuilder.a_4.c(5, idUidOffset, 0);
    }
    Integer lastRelationId = modelBuilder.g;
    if (lastRelationId != null) {
      int idUidOffset = y.a(modelBuilder.a_4, lastRelationId.intValue(), modelBuilder.h.longValue());
      modelBuilder.a_4.c(7, idUidOffset, 0);
    }
    int modelOffset = modelBuilder.a_4.a();

    // Finish the buffer with the model table as root and return its bytes
    FlatBufferBuilder fbb = modelBuilder.a_4;
    fbb.a(fbb.c, 4);
    fbb.b(modelOffset);
    ((Buffer) fbb.a).position(fbb.b);
    fbb.g = true;
    return modelBuilder.a_4.e();
  }

  public static void buildEntityBannerBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("BannerBean");
    entityBuilder.b();
    entityBuilder.d = 2;
    entityBuilder.e = 7711894110575461088L;
    entityBuilder.b();
    // These repeat the id 7 and uid given to deadlineTime, the highest property id in this entity.
    entityBuilder.g = 7;
    entityBuilder.h = 9021857094207459127L;
    entityBuilder.f = 1;
    // The type codes line up with the field types in BannerBean_: 6 for the long storeId, 5 for
    // int and 9 for String.
    ModelBuilder.PropertyBuilder storeIdProperty = entityBuilder.a("storeId", 6);
    storeIdProperty.a(1, 2424748308689174478L);
    storeIdProperty.a();
    storeIdProperty.f = 1;
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.a("id", 5);
    idProperty.a(2, 6636948972594241293L);
    idProperty.a();
    idProperty.f = 4;
    entityBuilder.a("type", 9).a(3, 5484869109282385444L);
    entityBuilder.a("title", 9).a(4, 5530971344263013062L);
    entityBuilder.a("coverUrl", 9).a(5, 3287834432948133677L);
    entityBuilder.a("value", 9).a(6, 8046451217818254127L);
    entityBuilder.a("deadlineTime", 9).a(7, 9021857094207459127L);
    entityBuilder.c();
  }

  public static void buildEntityUserInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserInfo");
    entityBuilder.b();
    entityBuilder.d = 1;
    entityBuilder.e = 7352608565833346228L;
    entityBuilder.b();
    // Same pattern as BannerBean: these repeat idCard's id 17 and its uid, the highest property id
    // in UserInfo.
    entityBuilder.g = 17;
    entityBuilder.h = 5557517641560118187L;
    entityBuilder.f = 1;
    ModelBuilder.PropertyBuilder storeIdProperty = entityBuilder.a("storeId", 6);
    storeIdProperty.a(1, 759157951823018743L);
    storeIdProperty.a();
    storeIdProperty.f = 1;
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.a("id", 5);
    idProperty.a(2, 3231627131740598418L);
    idProperty.a();
    idProperty.f = 4;
    entityBuilder.a("nickname", 9).a(3, 6141767191882151806L);
    entityBuilder.a("mobile", 9).a(4, 1365036958768927047L);
    entityBuilder.a("token", 9).a(5, 8522007853401245657L);
    entityBuilder.a("avatar", 9).a(6, 8824238845426810057L);
    // Property ids 7, 8 and 10 are skipped, so ids here are not consecutive: isFirst takes 9 and
    // gender takes 11.
    ModelBuilder.PropertyBuilder isFirstProperty = entityBuilder.a("isFirst", 5);
    isFirstProperty.a(9, 8160640106949619289L);
    isFirstProperty.a();
    isFirstProperty.f = 4;
    ModelBuilder.PropertyBuilder genderProperty = entityBuilder.a("gender", 5);
    genderProperty.a(11, 4463317604349879270L);
    genderProperty.a();
    genderProperty.f = 4;
    entityBuilder.a("organization", 9).a(12, 6217961777466648589L);
    entityBuilder.a("location", 9).a(13, 4614894132337907627L);
    entityBuilder.a("company", 9).a(14, 6190640592970912600L);
    entityBuilder.a("job", 9).a(15, 3208237723352873956L);
    entityBuilder.a("realName", 9).a(16, 1765590854666265887L);
    entityBuilder.a("idCard", 9).a(17, 5557517641560118187L);
    entityBuilder.c();

  }
}
