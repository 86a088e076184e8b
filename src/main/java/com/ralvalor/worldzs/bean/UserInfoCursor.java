/*
 * Persists UserInfo objects into an ObjectBox store by pushing each field's value into the native
 * cursor. Property ids come from the UserInfo_ metadata, so the two classes must agree on every
 * property. put sends the strings in three batches: the first opens the record, and the last
 * carries the numeric fields and closes it. The store's key is storeId, not the id field. Factory
 * is the hook UserInfo_ hands to ObjectBox so it can build this cursor for a transaction.
 */
package com.ralvalor.worldzs.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserInfoCursor extends Cursor<UserInfo> {
  /**
   * Reads storeId, the store key, so getId reports the record key rather than the entity's own id
   * field.
   */
  public static final UserInfo_.UserInfoIdGetter ID_GETTER = UserInfo_.__ID_GETTER;


  /**
   * Each constant is the property id declared in UserInfo_ (id is 2, nickname 3, through idCard
   * 17); put tags values with these ids.
   */
  public final static int __ID_id = UserInfo_.id.id;
  public final static int __ID_nickname = UserInfo_.nickname.id;
  public final static int __ID_mobile = UserInfo_.mobile.id;
  public final static int __ID_token = UserInfo_.token.id;
  public final static int __ID_avatar = UserInfo_.avatar.id;
  public final static int __ID_isFirst = UserInfo_.isFirst.id;
  public final static int __ID_gender = UserInfo_.gender.id;
  public final static int __ID_organization = UserInfo_.organization.id;
  public final static int __ID_location = UserInfo_.location.id;
  public final static int __ID_company = UserInfo_.company.id;
  public final static int __ID_job = UserInfo_.job.id;
  public final static int __ID_realName = UserInfo_.realName.id;
  public final static int __ID_idCard = UserInfo_.idCard.id;

  public UserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserInfo_.__INSTANCE, boxStore);
  }

  /**
   * Delegates to the shared getter, so a new entity whose storeId is still 0 reports 0 here.
   */
  @Override
  public final long getId(UserInfo entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(UserInfo entity) {
    String nickname = entity.getNickname();
    // A null string gets property id 0 so its slot is skipped rather than written; the same
    // pattern repeats for every string below.
    int __id2 = nickname != null ? __ID_nickname : 0;
    String mobile = entity.getMobile();
    int __id3 = mobile != null ? __ID_mobile : 0;
    String token = entity.getToken();
    int __id4 = token != null ? __ID_token : 0;
    String avatar = entity.getAvatar();
    int __id5 = avatar != null ? __ID_avatar : 0;
    // PUT_FLAG_FIRST starts the record; the middle call passes flag 0 to continue it, and it must
    // come between the first and last calls.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, nickname, __id3, mobile, __id4, token, __id5, avatar);
    String organization = entity.getOrganization();
    int __id7 = organization != null ? __ID_organization : 0;
    String location = entity.getLocation();
    int __id8 = location != null ? __ID_location : 0;
    String company = entity.getCompany();
    int __id9 = company != null ? __ID_company : 0;
    String job = entity.getJob();
    int __id10 = job != null ? __ID_job : 0;
    collect400000(cursor, 0, 0, __id7, organization, __id8, location, __id9, company, __id10, job);
    String realName = entity.getRealName();
    int __id11 = realName != null ? __ID_realName : 0;
    String idCard = entity.getIdCard();
    int __id12 = idCard != null ? __ID_idCard : 0;
    // The final batch carries the last two strings, the three int fields, and storeId as the key,
    // with PUT_FLAG_COMPLETE finishing the record; unused slots are padded with id 0.
    long __assignedId = collect313311(cursor, entity.storeId, PUT_FLAG_COMPLETE, __id11, realName, __id12, idCard, 0, null, 0, null,
    __ID_id, entity.getId(),__ID_isFirst, entity.getIsFirst(), __ID_gender, entity.getGender(),0, 0, 0, 0,0, 0, 0, 0.0F,0, 0.0);
    // Writes the returned key back, so a later put of the same object updates that record instead
    // of adding another.
    entity.storeId = __assignedId;
    return __assignedId;
  }

  /**
   * Returned by UserInfo_.getCursorFactory, letting the store create a UserInfoCursor bound to a
   * given transaction and native cursor handle.
   */
  public static final class Factory implements CursorFactory<UserInfo> {
    @Override
    public Cursor<UserInfo> createCursor(Transaction tx,  long cursor, BoxStore boxStore) {
      return new UserInfoCursor(tx, cursor, boxStore);
    }
  }
}
