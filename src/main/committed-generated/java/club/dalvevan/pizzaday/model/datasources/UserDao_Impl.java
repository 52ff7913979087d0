/*
 * Stores user-profile records in a Room table named UserDataObjectResponse and reads them back.
 * The constructor builds two statement adapters. One is an INSERT OR REPLACE that binds 22 columns
 * and flattens the nested Level object into the last seven. The other is a DELETE keyed on id. The
 * four write methods run these adapters inside a transaction through Room's coroutine helper,
 * while the two raw-query methods run a caller-supplied query on the calling thread and rebuild
 * each row with entityFromCursor. The shared DateConverter turns birthday into a Long when binding
 * and back into a Date when reading.
 */
package club.dalvevan.pizzaday.model.datasources;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import club.dalvevan.pizzaday.model.database.DateConverter;
import club.dalvevan.pizzaday.model.network.dtos.Level;
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl extends UserDao {
  // Database that every statement, transaction and query in this class runs against; it is
  // supplied through the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserDataObjectResponse> __insertionAdapterOfUserDataObjectResponse;

  private final EntityDeletionOrUpdateAdapter<UserDataObjectResponse> __deletionAdapterOfUserDataObjectResponse;

  // Used on both sides: fromDate when binding column 6 and toDate when reading birthday, so these
  // two must stay inverse for a stored birthday to come back unchanged.
  private final DateConverter __dateConverter = new DateConverter();

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDataObjectResponse = new EntityInsertionAdapter<UserDataObjectResponse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one on a key replace it instead
        // of failing, so insert and insertAll act as upserts. The column order here must match the
        // bind indices 1 to 22 used below.
        return "INSERT OR REPLACE INTO `UserDataObjectResponse` (`id`,`name`,`cupBalance`,`surname`,`middleName`,`birthday`,`sex`,`cardNumber`,`balance`,`email`,`phone`,`cityId`,`sendNotifications`,`image`,`loyaltySystem`,`currentLevel`,`nextLevel`,`points`,`levelImage`,`discount`,`maxPoints`,`levelLoyaltySystem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataObjectResponse value) {
        // Each nullable getter is checked first because bindString and bindLong take non-null
        // values; a null field is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // cupBalance, sex, balance and sendNotifications are bound with no null check because they
        // come from primitive getters.
        stmt.bindLong(3, value.getCupBalance());
        if (value.getSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSurname());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMiddleName());
        }
        final Long _tmp;
        // Whatever Long the converter returns for the birthday is stored, and a null from it is
        // stored as NULL.
        _tmp = __dateConverter.fromDate(value.getBirthday());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        stmt.bindLong(7, value.getSex());
        if (value.getCardNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCardNumber());
        }
        stmt.bindDouble(9, value.getBalance());
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCityId());
        }
        stmt.bindLong(13, value.getSendNotifications());
        if (value.getImage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImage());
        }
        if (value.getLoyaltySystem() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLoyaltySystem());
        }
        // Level is not its own table: its seven fields fill columns 16 to 22 of the same row.
        final Level _level = value.getLevel();
        if (_level != null) {
          if (_level.getCurrentLevel() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _level.getCurrentLevel());
          }
          if (_level.getNextLevel() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _level.getNextLevel());
          }
          if (_level.getPoints() == null) {
            stmt.bindNull(18);
          } else {
            // points and maxPoints are boxed Integers, so they are null-checked and then widened
            // to long for binding.
            stmt.bindLong(18, _level.getPoints());
          }
          if (_level.getLevelImage() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _level.getLevelImage());
          }
          if (_level.getDiscount() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _level.getDiscount());
          }
          if (_level.getMaxPoints() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _level.getMaxPoints());
          }
          if (_level.getLevelLoyaltySystem() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _level.getLevelLoyaltySystem());
          }
        } else {
          // With no Level, all seven of its columns are still bound to NULL so that no placeholder
          // is left over from an earlier use of this statement.
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    this.__deletionAdapterOfUserDataObjectResponse = new EntityDeletionOrUpdateAdapter<UserDataObjectResponse>(__db) {
      @Override
      public String createQuery() {
        // Only id decides which row goes, and the other fields of the passed object are ignored. A
        // null id binds NULL, and `id = NULL` is never true in SQL, so such a call deletes
        // nothing.
        return "DELETE FROM `UserDataObjectResponse` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataObjectResponse value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public Object insertAll(final List<? extends UserDataObjectResponse> user,
      Continuation<? super Unit> continuation) {
    // Passing true runs the callable as a transaction through Room's coroutine support. The
    // returned Object is the suspend-function result that the coroutine machinery expects.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so either the whole list is written or none of it is.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserDataObjectResponse.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final UserDataObjectResponse user, Continuation<? super Unit> continuation) {
    // Same flow as insertAll, but for a single entity.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserDataObjectResponse.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final UserDataObjectResponse user, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, but that count is discarded here.
          __deletionAdapterOfUserDataObjectResponse.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final List<? extends UserDataObjectResponse> user,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every entity in the list is deleted by id inside one transaction, so a failure part
          // way through rolls back the earlier deletes too.
          __deletionAdapterOfUserDataObjectResponse.handleMultiple(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<UserDataObjectResponse> rawQuery(final SupportSQLiteQuery query) {
    // This query is blocking, and Room's assertion here rejects calling it from inside a
    // suspending transaction on this database.
    __db.assertNotSuspendingTransaction();
    // The query runs as given, without a cursor copy or a cancellation signal, so the caller is
    // responsible for its SQL.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is pre-sized to the row count. A query with no matching rows returns an empty
      // list, not null.
      final List<UserDataObjectResponse> _result = new ArrayList<UserDataObjectResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserDataObjectResponse _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public UserDataObjectResponse rawOneQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final UserDataObjectResponse _result;
      // Only the first row is mapped and any further rows are ignored. If there are no rows, the
      // result is null.
      if(_cursor.moveToFirst()) {
        _result = entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The empty list means no outside converter has to be supplied, since DateConverter is created
    // directly in a field here.
    return Collections.emptyList();
  }

  private UserDataObjectResponse entityFromCursor(Cursor c) {
    final UserDataObjectResponse _result;
    // Columns are looked up by name, so a raw query may select any subset of columns in any order.
    // A column that is not selected gives index -1.
    final int _cursorIndexOfId = c.getColumnIndex("id");
    final int _cursorIndexOfName = c.getColumnIndex("name");
    final int _cursorIndexOfCupBalance = c.getColumnIndex("cupBalance");
    final int _cursorIndexOfSurname = c.getColumnIndex("surname");
    final int _cursorIndexOfMiddleName = c.getColumnIndex("middleName");
    final int _cursorIndexOfBirthday = c.getColumnIndex("birthday");
    final int _cursorIndexOfSex = c.getColumnIndex("sex");
    final int _cursorIndexOfCardNumber = c.getColumnIndex("cardNumber");
    final int _cursorIndexOfBalance = c.getColumnIndex("balance");
    final int _cursorIndexOfEmail = c.getColumnIndex("email");
    final int _cursorIndexOfPhone = c.getColumnIndex("phone");
    final int _cursorIndexOfCityId = c.getColumnIndex("cityId");
    final int _cursorIndexOfSendNotifications = c.getColumnIndex("sendNotifications");
    final int _cursorIndexOfImage = c.getColumnIndex("image");
    final int _cursorIndexOfLoyaltySystem = c.getColumnIndex("loyaltySystem");
    final int _cursorIndexOfCurrentLevel = c.getColumnIndex("currentLevel");
    final int _cursorIndexOfNextLevel = c.getColumnIndex("nextLevel");
    final int _cursorIndexOfPoints = c.getColumnIndex("points");
    final int _cursorIndexOfLevelImage = c.getColumnIndex("levelImage");
    final int _cursorIndexOfDiscount = c.getColumnIndex("discount");
    final int _cursorIndexOfMaxPoints = c.getColumnIndex("maxPoints");
    final int _cursorIndexOfLevelLoyaltySystem = c.getColumnIndex("levelLoyaltySystem");
    final String _tmpId;
    // For string columns, a missing column and a NULL value both give null.
    if (_cursorIndexOfId == -1 || c.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = c.getString(_cursorIndexOfId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1 || c.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = c.getString(_cursorIndexOfName);
    }
    final int _tmpCupBalance;
    // For primitive columns, only a missing column gives 0. A present column is read without an
    // isNull check, so a NULL value comes back as whatever getInt or getDouble returns for NULL.
    if (_cursorIndexOfCupBalance == -1) {
      _tmpCupBalance = 0;
    } else {
      _tmpCupBalance = c.getInt(_cursorIndexOfCupBalance);
    }
    final String _tmpSurname;
    if (_cursorIndexOfSurname == -1 || c.isNull(_cursorIndexOfSurname)) {
      _tmpSurname = null;
    } else {
      _tmpSurname = c.getString(_cursorIndexOfSurname);
    }
    final String _tmpMiddleName;
    if (_cursorIndexOfMiddleName == -1 || c.isNull(_cursorIndexOfMiddleName)) {
      _tmpMiddleName = null;
    } else {
      _tmpMiddleName = c.getString(_cursorIndexOfMiddleName);
    }
    final Date _tmpBirthday;
    // A missing birthday column gives null without calling the converter, while a present NULL
    // column passes null into toDate.
    if (_cursorIndexOfBirthday == -1) {
      _tmpBirthday = null;
    } else {
      final Long _tmp;
      if (c.isNull(_cursorIndexOfBirthday)) {
        _tmp = null;
      } else {
        _tmp = c.getLong(_cursorIndexOfBirthday);
      }
      _tmpBirthday = __dateConverter.toDate(_tmp);
    }
    final int _tmpSex;
    if (_cursorIndexOfSex == -1) {
      _tmpSex = 0;
    } else {
      _tmpSex = c.getInt(_cursorIndexOfSex);
    }
    final String _tmpCardNumber;
    if (_cursorIndexOfCardNumber == -1 || c.isNull(_cursorIndexOfCardNumber)) {
      _tmpCardNumber = null;
    } else {
      _tmpCardNumber = c.getString(_cursorIndexOfCardNumber);
    }
    final double _tmpBalance;
    if (_cursorIndexOfBalance == -1) {
      _tmpBalance = 0;
    } else {
      _tmpBalance = c.getDouble(_cursorIndexOfBalance);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1 || c.isNull(_cursorIndexOfEmail)) {
      _tmpEmail = null;
    } else {
      _tmpEmail = c.getString(_cursorIndexOfEmail);
    }
    final String _tmpPhone;
    if (_cursorIndexOfPhone == -1 || c.isNull(_cursorIndexOfPhone)) {
      _tmpPhone = null;
    } else {
      _tmpPhone = c.getString(_cursorIndexOfPhone);
    }
    final String _tmpCityId;
    if (_cursorIndexOfCityId == -1 || c.isNull(_cursorIndexOfCityId)) {
      _tmpCityId = null;
    } else {
      _tmpCityId = c.getString(_cursorIndexOfCityId);
    }
    final int _tmpSendNotifications;
    if (_cursorIndexOfSendNotifications == -1) {
      _tmpSendNotifications = 0;
    } else {
      _tmpSendNotifications = c.getInt(_cursorIndexOfSendNotifications);
    }
    final String _tmpImage;
    if (_cursorIndexOfImage == -1 || c.isNull(_cursorIndexOfImage)) {
      _tmpImage = null;
    } else {
      _tmpImage = c.getString(_cursorIndexOfImage);
    }
    final String _tmpLoyaltySystem;
    if (_cursorIndexOfLoyaltySystem == -1 || c.isNull(_cursorIndexOfLoyaltySystem)) {
      _tmpLoyaltySystem = null;
    } else {
      _tmpLoyaltySystem = c.getString(_cursorIndexOfLoyaltySystem);
    }
    final Level _tmpLevel;
    // Level is null only when every one of its seven columns is missing or NULL. A row saved with
    // a null Level therefore reads back as null. A Level whose seven fields were all null is
    // stored as seven NULLs and also reads back as null rather than as an empty Level.
    if (((_cursorIndexOfCurrentLevel == -1 || c.isNull(_cursorIndexOfCurrentLevel))) && ((_cursorIndexOfNextLevel == -1 || c.isNull(_cursorIndexOfNextLevel))) && ((_cursorIndexOfPoints == -1 || c.isNull(_cursorIndexOfPoints))) && ((_cursorIndexOfLevelImage == -1 || c.isNull(_cursorIndexOfLevelImage))) && ((_cursorIndexOfDiscount == -1 || c.isNull(_cursorIndexOfDiscount))) && ((_cursorIndexOfMaxPoints == -1 || c.isNull(_cursorIndexOfMaxPoints))) && ((_cursorIndexOfLevelLoyaltySystem == -1 || c.isNull(_cursorIndexOfLevelLoyaltySystem)))) {
      _tmpLevel = null;
    } else {
      final String _tmpCurrentLevel;
      if (_cursorIndexOfCurrentLevel == -1 || c.isNull(_cursorIndexOfCurrentLevel)) {
        _tmpCurrentLevel = null;
      } else {
        _tmpCurrentLevel = c.getString(_cursorIndexOfCurrentLevel);
      }
      final String _tmpNextLevel;
      if (_cursorIndexOfNextLevel == -1 || c.isNull(_cursorIndexOfNextLevel)) {
        _tmpNextLevel = null;
      } else {
        _tmpNextLevel = c.getString(_cursorIndexOfNextLevel);
      }
      final Integer _tmpPoints;
      if (_cursorIndexOfPoints == -1 || c.isNull(_cursorIndexOfPoints)) {
        _tmpPoints = null;
      } else {
        _tmpPoints = c.getInt(_cursorIndexOfPoints);
      }
      final String _tmpLevelImage;
      if (_cursorIndexOfLevelImage == -1 || c.isNull(_cursorIndexOfLevelImage)) {
        _tmpLevelImage = null;
      } else {
        _tmpLevelImage = c.getString(_cursorIndexOfLevelImage);
      }
      final String _tmpDiscount;
      if (_cursorIndexOfDiscount == -1 || c.isNull(_cursorIndexOfDiscount)) {
        _tmpDiscount = null;
      } else {
        _tmpDiscount = c.getString(_cursorIndexOfDiscount);
      }
      final Integer _tmpMaxPoints;
      if (_cursorIndexOfMaxPoints == -1 || c.isNull(_cursorIndexOfMaxPoints)) {
        _tmpMaxPoints = null;
      } else {
        _tmpMaxPoints = c.getInt(_cursorIndexOfMaxPoints);
      }
      final String _tmpLevelLoyaltySystem;
      if (_cursorIndexOfLevelLoyaltySystem == -1 || c.isNull(_cursorIndexOfLevelLoyaltySystem)) {
        _tmpLevelLoyaltySystem = null;
      } else {
        _tmpLevelLoyaltySystem = c.getString(_cursorIndexOfLevelLoyaltySystem);
      }
      // If even one column has a value, a Level is built. For example, a row with only points = 5
      // gives a Level with points 5 and the other six fields null.
      _tmpLevel = new Level(_tmpCurrentLevel,_tmpNextLevel,_tmpPoints,_tmpLevelImage,_tmpDiscount,_tmpMaxPoints,_tmpLevelLoyaltySystem);
    }
    // These arguments follow the constructor's parameter order, which differs from the column
    // order only in that the seven Level columns arrive as a single object.
    _result = new UserDataObjectResponse(_tmpId,_tmpName,_tmpCupBalance,_tmpSurname,_tmpMiddleName,_tmpBirthday,_tmpSex,_tmpCardNumber,_tmpBalance,_tmpEmail,_tmpPhone,_tmpCityId,_tmpSendNotifications,_tmpImage,_tmpLoyaltySystem,_tmpLevel);
    return _result;
  }
}
