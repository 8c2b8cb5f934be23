/*
 * Stores ban records in the SQLite table storebans through Room and reads them back, flattening
 * each Storeban, its optional BannedPerson and that person's optional Address into one 34-column
 * row. Writes go through a single insertion adapter. Its bind method fills the columns in the same
 * order as its INSERT OR REPLACE statement, turning dates into Long values, nested company,
 * account and file objects into JSON text, and the two enums into their constant names. Reads
 * reverse this in two identical row mappings, one for the paged list per service and one for the
 * single-ban LiveData. Both rebuild the person and the address only when at least one of their
 * columns holds data. The suspending writes each run inside a transaction, while insertBans is a
 * blocking variant that must not run on a thread used by a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.Address;
import com.ixretec.ixretec.api.model.BanType;
import com.ixretec.ixretec.api.model.BannedPerson;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.File;
import com.ixretec.ixretec.api.model.Gender;
import com.ixretec.ixretec.api.model.Storeban;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements StorebanDao on one RoomDatabase. Every method shares the database handle, the
 * converter instance and the two reusable statements built in the constructor, so an instance
 * stays tied to the database it was created with.
 */
public final class StorebanDaoImpl implements StorebanDao {
  /**
   * Database handle that every method runs against. It supplies the transactions, the executor
   * used by the coroutine calls, and the invalidation tracker that drives LiveData updates and
   * paging refresh.
   */
  private final RoomDatabase __db;

  /**
   * Reusable writer for Storeban rows. The insert methods hand it an array or list, and it binds
   * each entity through bind below and executes the statement once per entity, in the given order.
   */
  private final EntityInsertionAdapter<Storeban> __insertionAdapterOfStoreban;

  /**
   * One converter instance serves the write path and both read paths. A value written with
   * dateToMillis, companyToJson, accountToJson, filesToJson or fileToJson is read back with
   * millisToDate, parseCompany, parseAccount, parseFiles or parseFile, so changing either side of
   * a pair changes how already stored rows are read.
   */
  private final ApiJsonConverter converters = new ApiJsonConverter();

  /**
   * Shared delete statement. SharedSQLiteStatement hands out its compiled statement through
   * acquire and takes it back through release, which deleteAll does in a finally block so the
   * statement is returned even when the delete fails.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the insert adapter and the delete statement. No SQL runs here, and each statement
   * is compiled when it is first acquired rather than at construction.
   */
  public StorebanDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreban = new EntityInsertionAdapter<Storeban>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 34 placeholders must stay in the same order as the bind indexes
        // below: 1 to 17 are the ban's own fields, 18 to 24 the person's scalar fields, and 25 to
        // 34 the address fields. OR REPLACE means a row that conflicts on a primary key or unique
        // constraint is removed and the new one written, so inserting an already stored ban
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `storebans` (`id`,`createdAt`,`lastEdit`,`lastActivity`,`communityId`,`serviceId`,`content`,`company`,`account`,`bannedAtCompany`,`attachments`,`date`,`endDate`,`banType`,`banTypeLabel`,`category`,`categoryLabel`,`person_givenName`,`person_surname`,`person_gender`,`person_birthdate`,`person_birthplace`,`person_comments`,`person_image`,`person_street`,`person_number`,`person_unit`,`person_zipcode`,`person_city`,`person_state`,`person_countryCode`,`person_latitude`,`person_longitude`,`person_geohash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the statement for one Storeban. Every nullable value is explicitly bound as NULL
      // rather than skipped, so a slot on this reused statement never keeps a value left over from
      // the previous entity in the same batch.
      @Override
      public void bind(SupportSQLiteStatement statement, Storeban value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        final Long _tmp;
        // Dates are stored as the Long that dateToMillis returns, and a null result is bound as
        // NULL. The same pattern repeats below for lastEdit, lastActivity, date, endDate and the
        // person's birthdate.
        _tmp = converters.dateToMillis(value.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = converters.dateToMillis(value.getLastEdit());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = converters.dateToMillis(value.getLastActivity());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        if (value.getCommunityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCommunityId());
        }
        if (value.getServiceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getServiceId());
        }
        if (value.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getContent());
        }
        final String _tmp_3;
        // Nested objects are stored as JSON text in one column. Company and bannedAtCompany both
        // go through companyToJson, so they share one format and both come back through
        // parseCompany.
        _tmp_3 = converters.companyToJson(value.getCompany());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = converters.accountToJson(value.getAccount());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = converters.companyToJson(value.getBannedAtCompany());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_5);
        }
        final String _tmp_6;
        // The whole attachment list becomes a single JSON string in one column, and parseFiles
        // turns it back into a list when rows are read.
        _tmp_6 = converters.filesToJson(value.getAttachments());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = converters.dateToMillis(value.getDate());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = converters.dateToMillis(value.getEndDate());
        if (_tmp_8 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_8);
        }
        // The null check runs before the enum helper, so a missing ban type becomes NULL. A
        // present value is stored as its constant name; for example, BanType.CHO_6_MONTHS is
        // written as the text CHO_6_MONTHS.
        if (value.getBanType() == null) {
          statement.bindNull(14);
        } else {
          final String _tmp_9;
          _tmp_9 = __BanType_banTypeToString(value.getBanType());
          statement.bindString(14, _tmp_9);
        }
        if (value.getBanTypeLabel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getBanTypeLabel());
        }
        if (value.getCategory() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getCategory());
        }
        if (value.getCategoryLabel() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getCategoryLabel());
        }
        // The person is flattened into the person_ prefixed columns 18 to 34. The nested null
        // checks on the person and then on its address decide whether real values or NULLs fill
        // those slots.
        final BannedPerson _tmpPerson = value.getPerson();
        if (_tmpPerson != null) {
          if (_tmpPerson.getGivenName() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpPerson.getGivenName());
          }
          if (_tmpPerson.getSurname() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpPerson.getSurname());
          }
          if (_tmpPerson.getGender() == null) {
            statement.bindNull(20);
          } else {
            final String _tmp_10;
            // Gender is stored as the text MALE or FEMALE, produced by the helper at the end of
            // the class.
            _tmp_10 = __Gender_genderToString(_tmpPerson.getGender());
            statement.bindString(20, _tmp_10);
          }
          final Long _tmp_11;
          _tmp_11 = converters.dateToMillis(_tmpPerson.getBirthdate());
          if (_tmp_11 == null) {
            statement.bindNull(21);
          } else {
            statement.bindLong(21, _tmp_11);
          }
          if (_tmpPerson.getBirthplace() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpPerson.getBirthplace());
          }
          if (_tmpPerson.getComments() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpPerson.getComments());
          }
          final String _tmp_12;
          // The person's image is a single File stored as JSON through fileToJson and read back
          // with parseFile.
          _tmp_12 = converters.fileToJson(_tmpPerson.getImage());
          if (_tmp_12 == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmp_12);
          }
          final Address _tmpPersonAddress = _tmpPerson.getAddress();
          if (_tmpPersonAddress != null) {
            if (_tmpPersonAddress.getStreet() == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmpPersonAddress.getStreet());
            }
            if (_tmpPersonAddress.getNumber() == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmpPersonAddress.getNumber());
            }
            if (_tmpPersonAddress.getUnit() == null) {
              statement.bindNull(27);
            } else {
              statement.bindString(27, _tmpPersonAddress.getUnit());
            }
            if (_tmpPersonAddress.getZipcode() == null) {
              statement.bindNull(28);
            } else {
              statement.bindString(28, _tmpPersonAddress.getZipcode());
            }
            if (_tmpPersonAddress.getCity() == null) {
              statement.bindNull(29);
            } else {
              statement.bindString(29, _tmpPersonAddress.getCity());
            }
            if (_tmpPersonAddress.getState() == null) {
              statement.bindNull(30);
            } else {
              statement.bindString(30, _tmpPersonAddress.getState());
            }
            if (_tmpPersonAddress.getCountryCode() == null) {
              statement.bindNull(31);
            } else {
              statement.bindString(31, _tmpPersonAddress.getCountryCode());
            }
            // Latitude and longitude are Double objects. The null check must come first because
            // bindDouble takes a primitive double, and unboxing a null would throw
            // NullPointerException.
            if (_tmpPersonAddress.getLatitude() == null) {
              statement.bindNull(32);
            } else {
              statement.bindDouble(32, _tmpPersonAddress.getLatitude());
            }
            if (_tmpPersonAddress.getLongitude() == null) {
              statement.bindNull(33);
            } else {
              statement.bindDouble(33, _tmpPersonAddress.getLongitude());
            }
            if (_tmpPersonAddress.getGeohash() == null) {
              statement.bindNull(34);
            } else {
              statement.bindString(34, _tmpPersonAddress.getGeohash());
            }
          } else {
            // A person without an address still needs columns 25 to 34 bound, so all ten are set
            // to NULL. When such a row is read back, the address test finds ten NULLs and the
            // person gets a null address.
            statement.bindNull(25);
            statement.bindNull(26);
            statement.bindNull(27);
            statement.bindNull(28);
            statement.bindNull(29);
            statement.bindNull(30);
            statement.bindNull(31);
            statement.bindNull(32);
            statement.bindNull(33);
            statement.bindNull(34);
          }
        } else {
          // No person means all 17 columns from 18 to 34 are NULL, which is exactly the condition
          // the read paths test to return a null person. A person whose scalar fields are all null
          // and whose address is null also writes 17 NULLs, so it reads back as a null person
          // rather than an empty one.
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in storebans is removed.
        final String _query = "DELETE FROM storebans";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes that the database must supply. The only converter used here is
   * the instance this class constructs itself in the converters field.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Suspends while the callable runs on Room's executor. The true argument marks the work as a
    // transaction, the callable opens its own transaction around the statement, and the call
    // completes with Unit after the commit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released only after it ends.
        // Both steps in the finally block run even when executeUpdateDelete throws, so the
        // transaction is always closed and the statement always returned.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marking success before endTransaction is what makes the delete commit. If
          // executeUpdateDelete throws, this line is skipped and endTransaction rolls the delete
          // back, leaving the table unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertBanList(final List<Storeban> bans, final Continuation<? super Unit> $completion) {
    // Inserts the whole list in one transaction, so either every ban is written or, if any insert
    // throws, none is. An empty list commits an empty transaction. If two elements conflict on a
    // key, the adapter inserts them in list order and OR REPLACE keeps the later one.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStoreban.insert(bans);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void insertBans(final Storeban... entries) {
    // Fails fast when called on a thread that a suspending withTransaction block is using, which
    // keeps this blocking transaction out of coroutine transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreban.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object upsertBans(final List<Storeban> entries,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default deleteAndInsertAll inside one suspending Room transaction,
    // passing this DAO and the continuation as __cont. Any Room calls it makes on this DAO join
    // the outer transaction instead of committing on their own, so its writes commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> StorebanDao.DefaultImpls.deleteAndInsertAll(StorebanDaoImpl.this, entries, __cont), $completion);
  }

  @Override
  public PagingSource<Integer, Storeban> pageBansByService(final String serviceId) {
    // Rows are ordered by descending createdAt, the Long written by dateToMillis. The ORDER BY
    // names no second key.
    final String _sql = "SELECT * FROM storebans WHERE serviceId = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serviceId is bound as NULL. Because serviceId = NULL is never true in SQL, the source
    // then pages zero rows, not the rows whose serviceId is NULL.
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    // Passing the table name lets the source watch storebans through the invalidation tracker. Any
    // write to that table, such as deleteAll or an insert, invalidates the source, and the pager
    // then loads a fresh one.
    return new LimitOffsetPagingSource<Storeban>(_statement, __db, "storebans") {
      @Override
      protected List<Storeban> convertRows(final Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
        final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
        final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfBannedAtCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "bannedAtCompany");
        final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfBanType = CursorUtil.getColumnIndexOrThrow(_cursor, "banType");
        final int _cursorIndexOfBanTypeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banTypeLabel");
        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
        final int _cursorIndexOfCategoryLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryLabel");
        final int _cursorIndexOfPersonGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_givenName");
        final int _cursorIndexOfPersonSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "person_surname");
        final int _cursorIndexOfPersonGender = CursorUtil.getColumnIndexOrThrow(_cursor, "person_gender");
        final int _cursorIndexOfPersonBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "person_birthdate");
        final int _cursorIndexOfPersonBirthplace = CursorUtil.getColumnIndexOrThrow(_cursor, "person_birthplace");
        final int _cursorIndexOfPersonComments = CursorUtil.getColumnIndexOrThrow(_cursor, "person_comments");
        final int _cursorIndexOfPersonImage = CursorUtil.getColumnIndexOrThrow(_cursor, "person_image");
        final int _cursorIndexOfPersonStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "person_street");
        final int _cursorIndexOfPersonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "person_number");
        final int _cursorIndexOfPersonUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "person_unit");
        final int _cursorIndexOfPersonZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "person_zipcode");
        final int _cursorIndexOfPersonCity = CursorUtil.getColumnIndexOrThrow(_cursor, "person_city");
        final int _cursorIndexOfPersonState = CursorUtil.getColumnIndexOrThrow(_cursor, "person_state");
        final int _cursorIndexOfPersonCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "person_countryCode");
        final int _cursorIndexOfPersonLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "person_latitude");
        final int _cursorIndexOfPersonLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "person_longitude");
        final int _cursorIndexOfPersonGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "person_geohash");
        // The list is pre-sized to the page's row count, so adding each mapped row never has to
        // grow it.
        final List<Storeban> _result = new ArrayList<Storeban>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Storeban _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final java.util.Date _tmpCreatedAt_1;
          _tmpCreatedAt_1 = converters.millisToDate(_tmpCreatedAt);
          // createdAt must convert to a non-null Date. A NULL column, or any value that
          // millisToDate maps to null, throws IllegalStateException, which fails the whole page
          // rather than skipping this row.
          if (_tmpCreatedAt_1 == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final Long _tmpLastEdit;
          if (_cursor.isNull(_cursorIndexOfLastEdit)) {
            _tmpLastEdit = null;
          } else {
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
          }
          final java.util.Date _tmpLastEdit_1;
          // lastEdit and lastActivity are optional. A NULL column passes null to millisToDate, and
          // whatever it returns is stored without a check.
          _tmpLastEdit_1 = converters.millisToDate(_tmpLastEdit);
          final Long _tmpLastActivity;
          if (_cursor.isNull(_cursorIndexOfLastActivity)) {
            _tmpLastActivity = null;
          } else {
            _tmpLastActivity = _cursor.getLong(_cursorIndexOfLastActivity);
          }
          final java.util.Date _tmpLastActivity_1;
          _tmpLastActivity_1 = converters.millisToDate(_tmpLastActivity);
          final String _tmpCommunityId;
          if (_cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
          }
          final String _tmpServiceId;
          if (_cursor.isNull(_cursorIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
          }
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final String _tmpCompany;
          if (_cursor.isNull(_cursorIndexOfCompany)) {
            _tmpCompany = null;
          } else {
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
          }
          final Company _tmpCompany_1;
          _tmpCompany_1 = converters.parseCompany(_tmpCompany);
          // The company must parse to a non-null object. A NULL column hands null to parseCompany,
          // and if the result is null the row is rejected with IllegalStateException.
          if (_tmpCompany_1 == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final String _tmpAccount;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          }
          final Account _tmpAccount_1;
          // The account is required in the same way as the company. A stored ban whose account
          // column is NULL, or unparseable into an object, makes this load fail.
          _tmpAccount_1 = converters.parseAccount(_tmpAccount);
          if (_tmpAccount_1 == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
          }
          final String _tmpBannedAtCompany;
          if (_cursor.isNull(_cursorIndexOfBannedAtCompany)) {
            _tmpBannedAtCompany = null;
          } else {
            _tmpBannedAtCompany = _cursor.getString(_cursorIndexOfBannedAtCompany);
          }
          final Company _tmpBannedAtCompany_1;
          _tmpBannedAtCompany_1 = converters.parseCompany(_tmpBannedAtCompany);
          // bannedAtCompany has the same rule as company: it is read with parseCompany and must
          // not come back null.
          if (_tmpBannedAtCompany_1 == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final String _tmpAttachments;
          if (_cursor.isNull(_cursorIndexOfAttachments)) {
            _tmpAttachments = null;
          } else {
            _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
          }
          final List<File> _tmpAttachments_1;
          // Attachments are optional. parseFiles receives null for a NULL column, and its result
          // is passed on without a check.
          _tmpAttachments_1 = converters.parseFiles(_tmpAttachments);
          final Long _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          }
          final java.util.Date _tmpDate_1;
          _tmpDate_1 = converters.millisToDate(_tmpDate);
          // The ban date is required, like createdAt.
          if (_tmpDate_1 == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final Long _tmpEndDate;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
          }
          final java.util.Date _tmpEndDate_1;
          _tmpEndDate_1 = converters.millisToDate(_tmpEndDate);
          // endDate is also required, so a row written with a null endDate can be inserted but
          // makes every later load that reaches it throw.
          if (_tmpEndDate_1 == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final BanType _tmpBanType;
          final String _tmp;
          // Unlike most columns, banType is read without an isNull check. The parse helper turns a
          // null string into a null BanType, while any text outside the nine names it knows throws
          // IllegalArgumentException and fails the load.
          _tmp = _cursor.getString(_cursorIndexOfBanType);
          _tmpBanType = __BanType_parseBanType(_tmp);
          final String _tmpBanTypeLabel;
          if (_cursor.isNull(_cursorIndexOfBanTypeLabel)) {
            _tmpBanTypeLabel = null;
          } else {
            _tmpBanTypeLabel = _cursor.getString(_cursorIndexOfBanTypeLabel);
          }
          final String _tmpCategory;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          }
          final String _tmpCategoryLabel;
          if (_cursor.isNull(_cursorIndexOfCategoryLabel)) {
            _tmpCategoryLabel = null;
          } else {
            _tmpCategoryLabel = _cursor.getString(_cursorIndexOfCategoryLabel);
          }
          final BannedPerson _tmpPerson;
          // The embedded person is only null when all of its columns are null.
          final boolean _tmp_1;
          // Each boolean carries forward whether all columns checked so far are NULL, so testing
          // stops at the first non-NULL one, and _tmp_16 is true only when all 17 person_ columns
          // are NULL. For example, a row where only person_city is set stays true through _tmp_10
          // and turns false at _tmp_11.
          if (_cursor.isNull(_cursorIndexOfPersonGivenName)) {
            _tmp_1 = _cursor.isNull(_cursorIndexOfPersonSurname);
          } else {
            _tmp_1 = false;
          }
          final boolean _tmp_2;
          if (_tmp_1) {
            _tmp_2 = _cursor.isNull(_cursorIndexOfPersonGender);
          } else {
            _tmp_2 = false;
          }
          final boolean _tmp_3;
          if (_tmp_2) {
            _tmp_3 = _cursor.isNull(_cursorIndexOfPersonBirthdate);
          } else {
            _tmp_3 = false;
          }
          final boolean _tmp_4;
          if (_tmp_3) {
            _tmp_4 = _cursor.isNull(_cursorIndexOfPersonBirthplace);
          } else {
            _tmp_4 = false;
          }
          final boolean _tmp_5;
          if (_tmp_4) {
            _tmp_5 = _cursor.isNull(_cursorIndexOfPersonComments);
          } else {
            _tmp_5 = false;
          }
          final boolean _tmp_6;
          if (_tmp_5) {
            _tmp_6 = _cursor.isNull(_cursorIndexOfPersonImage);
          } else {
            _tmp_6 = false;
          }
          final boolean _tmp_7;
          if (_tmp_6) {
            _tmp_7 = _cursor.isNull(_cursorIndexOfPersonStreet);
          } else {
            _tmp_7 = false;
          }
          final boolean _tmp_8;
          if (_tmp_7) {
            _tmp_8 = _cursor.isNull(_cursorIndexOfPersonNumber);
          } else {
            _tmp_8 = false;
          }
          final boolean _tmp_9;
          if (_tmp_8) {
            _tmp_9 = _cursor.isNull(_cursorIndexOfPersonUnit);
          } else {
            _tmp_9 = false;
          }
          final boolean _tmp_10;
          if (_tmp_9) {
            _tmp_10 = _cursor.isNull(_cursorIndexOfPersonZipcode);
          } else {
            _tmp_10 = false;
          }
          final boolean _tmp_11;
          if (_tmp_10) {
            _tmp_11 = _cursor.isNull(_cursorIndexOfPersonCity);
          } else {
            _tmp_11 = false;
          }
          final boolean _tmp_12;
          if (_tmp_11) {
            _tmp_12 = _cursor.isNull(_cursorIndexOfPersonState);
          } else {
            _tmp_12 = false;
          }
          final boolean _tmp_13;
          if (_tmp_12) {
            _tmp_13 = _cursor.isNull(_cursorIndexOfPersonCountryCode);
          } else {
            _tmp_13 = false;
          }
          final boolean _tmp_14;
          if (_tmp_13) {
            _tmp_14 = _cursor.isNull(_cursorIndexOfPersonLatitude);
          } else {
            _tmp_14 = false;
          }
          final boolean _tmp_15;
          if (_tmp_14) {
            _tmp_15 = _cursor.isNull(_cursorIndexOfPersonLongitude);
          } else {
            _tmp_15 = false;
          }
          final boolean _tmp_16;
          if (_tmp_15) {
            _tmp_16 = _cursor.isNull(_cursorIndexOfPersonGeohash);
          } else {
            _tmp_16 = false;
          }
          // When any person column has data, a person is built even if its name, gender and other
          // scalars are NULL. For example, a row holding only an address produces a person whose
          // given name is null.
          if (_tmp_16) {
            _tmpPerson = null;
          } else {
            final String _tmpGivenName;
            if (_cursor.isNull(_cursorIndexOfPersonGivenName)) {
              _tmpGivenName = null;
            } else {
              _tmpGivenName = _cursor.getString(_cursorIndexOfPersonGivenName);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfPersonSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfPersonSurname);
            }
            final Gender _tmpGender;
            final String _tmp_17;
            // Gender follows the ban type's pattern: there is no isNull check, a null string
            // becomes a null Gender, and text other than MALE or FEMALE throws
            // IllegalArgumentException.
            _tmp_17 = _cursor.getString(_cursorIndexOfPersonGender);
            _tmpGender = __Gender_parseGender(_tmp_17);
            final java.util.Date _tmpBirthdate;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfPersonBirthdate)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfPersonBirthdate);
            }
            // Unlike the ban's own dates, the birthdate is optional, and a null from millisToDate
            // is kept.
            _tmpBirthdate = converters.millisToDate(_tmp_18);
            final String _tmpBirthplace;
            if (_cursor.isNull(_cursorIndexOfPersonBirthplace)) {
              _tmpBirthplace = null;
            } else {
              _tmpBirthplace = _cursor.getString(_cursorIndexOfPersonBirthplace);
            }
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfPersonComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfPersonComments);
            }
            final File _tmpImage;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfPersonImage)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfPersonImage);
            }
            // The image is optional. parseFile receives null for a NULL column, and its result is
            // not checked.
            _tmpImage = converters.parseFile(_tmp_19);
            final Address _tmpAddress;
            // The embedded address is only null when all of its columns are null.
            final boolean _tmp_20;
            // The address test repeats checks on columns the person test may already have covered,
            // because the person chain can stop early at a non-NULL scalar. _tmp_28 is true only
            // when all ten address columns, from street to geohash, are NULL.
            if (_cursor.isNull(_cursorIndexOfPersonStreet)) {
              _tmp_20 = _cursor.isNull(_cursorIndexOfPersonNumber);
            } else {
              _tmp_20 = false;
            }
            final boolean _tmp_21;
            if (_tmp_20) {
              _tmp_21 = _cursor.isNull(_cursorIndexOfPersonUnit);
            } else {
              _tmp_21 = false;
            }
            final boolean _tmp_22;
            if (_tmp_21) {
              _tmp_22 = _cursor.isNull(_cursorIndexOfPersonZipcode);
            } else {
              _tmp_22 = false;
            }
            final boolean _tmp_23;
            if (_tmp_22) {
              _tmp_23 = _cursor.isNull(_cursorIndexOfPersonCity);
            } else {
              _tmp_23 = false;
            }
            final boolean _tmp_24;
            if (_tmp_23) {
              _tmp_24 = _cursor.isNull(_cursorIndexOfPersonState);
            } else {
              _tmp_24 = false;
            }
            final boolean _tmp_25;
            if (_tmp_24) {
              _tmp_25 = _cursor.isNull(_cursorIndexOfPersonCountryCode);
            } else {
              _tmp_25 = false;
            }
            final boolean _tmp_26;
            if (_tmp_25) {
              _tmp_26 = _cursor.isNull(_cursorIndexOfPersonLatitude);
            } else {
              _tmp_26 = false;
            }
            final boolean _tmp_27;
            if (_tmp_26) {
              _tmp_27 = _cursor.isNull(_cursorIndexOfPersonLongitude);
            } else {
              _tmp_27 = false;
            }
            final boolean _tmp_28;
            if (_tmp_27) {
              _tmp_28 = _cursor.isNull(_cursorIndexOfPersonGeohash);
            } else {
              _tmp_28 = false;
            }
            if (_tmp_28) {
              _tmpAddress = null;
            } else {
              // The address is built with its no-argument constructor and then filled through
              // setters, one per column, while BannedPerson and Storeban are built through
              // constructor calls.
              _tmpAddress = new Address();
              final String _tmpStreet;
              if (_cursor.isNull(_cursorIndexOfPersonStreet)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(_cursorIndexOfPersonStreet);
              }
              _tmpAddress.setStreet(_tmpStreet);
              final String _tmpNumber;
              if (_cursor.isNull(_cursorIndexOfPersonNumber)) {
                _tmpNumber = null;
              } else {
                _tmpNumber = _cursor.getString(_cursorIndexOfPersonNumber);
              }
              _tmpAddress.setNumber(_tmpNumber);
              final String _tmpUnit;
              if (_cursor.isNull(_cursorIndexOfPersonUnit)) {
                _tmpUnit = null;
              } else {
                _tmpUnit = _cursor.getString(_cursorIndexOfPersonUnit);
              }
              _tmpAddress.setUnit(_tmpUnit);
              final String _tmpZipcode;
              if (_cursor.isNull(_cursorIndexOfPersonZipcode)) {
                _tmpZipcode = null;
              } else {
                _tmpZipcode = _cursor.getString(_cursorIndexOfPersonZipcode);
              }
              _tmpAddress.setZipcode(_tmpZipcode);
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfPersonCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfPersonCity);
              }
              _tmpAddress.setCity(_tmpCity);
              final String _tmpState;
              if (_cursor.isNull(_cursorIndexOfPersonState)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(_cursorIndexOfPersonState);
              }
              _tmpAddress.setState(_tmpState);
              final String _tmpCountryCode;
              if (_cursor.isNull(_cursorIndexOfPersonCountryCode)) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(_cursorIndexOfPersonCountryCode);
              }
              _tmpAddress.setCountryCode(_tmpCountryCode);
              final Double _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfPersonLatitude)) {
                _tmpLatitude = null;
              } else {
                // Latitude and longitude come back through getDouble as the REAL values written by
                // bindDouble, and are boxed into Double so NULL can stay null.
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfPersonLatitude);
              }
              _tmpAddress.setLatitude(_tmpLatitude);
              final Double _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfPersonLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfPersonLongitude);
              }
              _tmpAddress.setLongitude(_tmpLongitude);
              final String _tmpGeohash;
              if (_cursor.isNull(_cursorIndexOfPersonGeohash)) {
                _tmpGeohash = null;
              } else {
                _tmpGeohash = _cursor.getString(_cursorIndexOfPersonGeohash);
              }
              _tmpAddress.setGeohash(_tmpGeohash);
            }
            // The eight arguments must follow BannedPerson's constructor parameter order. Swapping
            // two String arguments, such as given name and surname, would compile and silently mix
            // up the fields.
            _tmpPerson = new BannedPerson(_tmpGivenName,_tmpSurname,_tmpGender,_tmpBirthdate,_tmpBirthplace,_tmpComments,_tmpImage,_tmpAddress);
          }
          // The 18 arguments must match the Storeban constructor's parameter order. Several
          // neighbours share a type, such as the three Date values after the id or the three label
          // and category strings, so a misordered change would still compile.
          _item = new Storeban(_tmpId,_tmpCreatedAt_1,_tmpLastEdit_1,_tmpLastActivity_1,_tmpCommunityId,_tmpServiceId,_tmpContent,_tmpCompany_1,_tmpAccount_1,_tmpBannedAtCompany_1,_tmpAttachments_1,_tmpDate_1,_tmpEndDate_1,_tmpBanType,_tmpBanTypeLabel,_tmpCategory,_tmpCategoryLabel,_tmpPerson);
          _result.add(_item);
        }
        // An empty page yields an empty list, never null.
        return _result;
      }
    };
  }

  @Override
  public LiveData<Storeban> getBan(final String id) {
    final String _sql = "SELECT * FROM storebans WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, which matches no row, so the LiveData then only ever reports
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The false argument tells the tracker the query needs no transaction. The callable runs on
    // Room's executor when an observer becomes active and again after each invalidation of the
    // storebans table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"storebans"}, false, new Callable<Storeban>() {
      @Override
      public Storeban call() throws Exception {
        // The argument bound above stays on _statement and is reused on every rerun. DBUtil.query
        // is told not to copy the cursor and is given no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfBannedAtCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "bannedAtCompany");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfBanType = CursorUtil.getColumnIndexOrThrow(_cursor, "banType");
          final int _cursorIndexOfBanTypeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banTypeLabel");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCategoryLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryLabel");
          final int _cursorIndexOfPersonGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_givenName");
          final int _cursorIndexOfPersonSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "person_surname");
          final int _cursorIndexOfPersonGender = CursorUtil.getColumnIndexOrThrow(_cursor, "person_gender");
          final int _cursorIndexOfPersonBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "person_birthdate");
          final int _cursorIndexOfPersonBirthplace = CursorUtil.getColumnIndexOrThrow(_cursor, "person_birthplace");
          final int _cursorIndexOfPersonComments = CursorUtil.getColumnIndexOrThrow(_cursor, "person_comments");
          final int _cursorIndexOfPersonImage = CursorUtil.getColumnIndexOrThrow(_cursor, "person_image");
          final int _cursorIndexOfPersonStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "person_street");
          final int _cursorIndexOfPersonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "person_number");
          final int _cursorIndexOfPersonUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "person_unit");
          final int _cursorIndexOfPersonZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "person_zipcode");
          final int _cursorIndexOfPersonCity = CursorUtil.getColumnIndexOrThrow(_cursor, "person_city");
          final int _cursorIndexOfPersonState = CursorUtil.getColumnIndexOrThrow(_cursor, "person_state");
          final int _cursorIndexOfPersonCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "person_countryCode");
          final int _cursorIndexOfPersonLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "person_latitude");
          final int _cursorIndexOfPersonLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "person_longitude");
          final int _cursorIndexOfPersonGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "person_geohash");
          final Storeban _result;
          // Only the first row is mapped. If the id matched several rows, one ban would still be
          // returned, and an empty cursor leads to a null result.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final java.util.Date _tmpCreatedAt_1;
            _tmpCreatedAt_1 = converters.millisToDate(_tmpCreatedAt);
            if (_tmpCreatedAt_1 == null) {
              // The same non-null rules as the paged mapping apply here. On a violation, the
              // exception is thrown out of the callable instead of producing a value for
              // observers.
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Long _tmpLastEdit;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmpLastEdit = null;
            } else {
              _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            final java.util.Date _tmpLastEdit_1;
            _tmpLastEdit_1 = converters.millisToDate(_tmpLastEdit);
            final Long _tmpLastActivity;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmpLastActivity = null;
            } else {
              _tmpLastActivity = _cursor.getLong(_cursorIndexOfLastActivity);
            }
            final java.util.Date _tmpLastActivity_1;
            _tmpLastActivity_1 = converters.millisToDate(_tmpLastActivity);
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            final Company _tmpCompany_1;
            // The company is parsed from JSON text and must not be null, the same as in the paged
            // mapping.
            _tmpCompany_1 = converters.parseCompany(_tmpCompany);
            if (_tmpCompany_1 == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final Account _tmpAccount_1;
            // The account must parse to a non-null object here too.
            _tmpAccount_1 = converters.parseAccount(_tmpAccount);
            if (_tmpAccount_1 == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
            }
            final String _tmpBannedAtCompany;
            if (_cursor.isNull(_cursorIndexOfBannedAtCompany)) {
              _tmpBannedAtCompany = null;
            } else {
              _tmpBannedAtCompany = _cursor.getString(_cursorIndexOfBannedAtCompany);
            }
            final Company _tmpBannedAtCompany_1;
            _tmpBannedAtCompany_1 = converters.parseCompany(_tmpBannedAtCompany);
            if (_tmpBannedAtCompany_1 == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final String _tmpAttachments;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmpAttachments = null;
            } else {
              _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
            }
            final List<File> _tmpAttachments_1;
            // Attachments remain optional in this mapping as well.
            _tmpAttachments_1 = converters.parseFiles(_tmpAttachments);
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            final java.util.Date _tmpDate_1;
            _tmpDate_1 = converters.millisToDate(_tmpDate);
            if (_tmpDate_1 == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Long _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            }
            final java.util.Date _tmpEndDate_1;
            _tmpEndDate_1 = converters.millisToDate(_tmpEndDate);
            // endDate is required, so observing a ban stored without one fails on every rerun for
            // as long as that row exists.
            if (_tmpEndDate_1 == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final BanType _tmpBanType;
            final String _tmp;
            // A ban type text outside the known names throws here as well. Because this callable
            // reruns on each change, the failure repeats until the row is corrected or removed.
            _tmp = _cursor.getString(_cursorIndexOfBanType);
            _tmpBanType = __BanType_parseBanType(_tmp);
            final String _tmpBanTypeLabel;
            if (_cursor.isNull(_cursorIndexOfBanTypeLabel)) {
              _tmpBanTypeLabel = null;
            } else {
              _tmpBanTypeLabel = _cursor.getString(_cursorIndexOfBanTypeLabel);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCategoryLabel;
            if (_cursor.isNull(_cursorIndexOfCategoryLabel)) {
              _tmpCategoryLabel = null;
            } else {
              _tmpCategoryLabel = _cursor.getString(_cursorIndexOfCategoryLabel);
            }
            final BannedPerson _tmpPerson;
            // The embedded person is only null when all of its columns are null.
            final boolean _tmp_1;
            // Same chain as in the paged mapping: _tmp_16 ends true only when all 17 person
            // columns are NULL, which is the shape bind writes for a ban with no person.
            if (_cursor.isNull(_cursorIndexOfPersonGivenName)) {
              _tmp_1 = _cursor.isNull(_cursorIndexOfPersonSurname);
            } else {
              _tmp_1 = false;
            }
            final boolean _tmp_2;
            if (_tmp_1) {
              _tmp_2 = _cursor.isNull(_cursorIndexOfPersonGender);
            } else {
              _tmp_2 = false;
            }
            final boolean _tmp_3;
            if (_tmp_2) {
              _tmp_3 = _cursor.isNull(_cursorIndexOfPersonBirthdate);
            } else {
              _tmp_3 = false;
            }
            final boolean _tmp_4;
            if (_tmp_3) {
              _tmp_4 = _cursor.isNull(_cursorIndexOfPersonBirthplace);
            } else {
              _tmp_4 = false;
            }
            final boolean _tmp_5;
            if (_tmp_4) {
              _tmp_5 = _cursor.isNull(_cursorIndexOfPersonComments);
            } else {
              _tmp_5 = false;
            }
            final boolean _tmp_6;
            if (_tmp_5) {
              _tmp_6 = _cursor.isNull(_cursorIndexOfPersonImage);
            } else {
              _tmp_6 = false;
            }
            final boolean _tmp_7;
            if (_tmp_6) {
              _tmp_7 = _cursor.isNull(_cursorIndexOfPersonStreet);
            } else {
              _tmp_7 = false;
            }
            final boolean _tmp_8;
            if (_tmp_7) {
              _tmp_8 = _cursor.isNull(_cursorIndexOfPersonNumber);
            } else {
              _tmp_8 = false;
            }
            final boolean _tmp_9;
            if (_tmp_8) {
              _tmp_9 = _cursor.isNull(_cursorIndexOfPersonUnit);
            } else {
              _tmp_9 = false;
            }
            final boolean _tmp_10;
            if (_tmp_9) {
              _tmp_10 = _cursor.isNull(_cursorIndexOfPersonZipcode);
            } else {
              _tmp_10 = false;
            }
            final boolean _tmp_11;
            if (_tmp_10) {
              _tmp_11 = _cursor.isNull(_cursorIndexOfPersonCity);
            } else {
              _tmp_11 = false;
            }
            final boolean _tmp_12;
            if (_tmp_11) {
              _tmp_12 = _cursor.isNull(_cursorIndexOfPersonState);
            } else {
              _tmp_12 = false;
            }
            final boolean _tmp_13;
            if (_tmp_12) {
              _tmp_13 = _cursor.isNull(_cursorIndexOfPersonCountryCode);
            } else {
              _tmp_13 = false;
            }
            final boolean _tmp_14;
            if (_tmp_13) {
              _tmp_14 = _cursor.isNull(_cursorIndexOfPersonLatitude);
            } else {
              _tmp_14 = false;
            }
            final boolean _tmp_15;
            if (_tmp_14) {
              _tmp_15 = _cursor.isNull(_cursorIndexOfPersonLongitude);
            } else {
              _tmp_15 = false;
            }
            final boolean _tmp_16;
            if (_tmp_15) {
              _tmp_16 = _cursor.isNull(_cursorIndexOfPersonGeohash);
            } else {
              _tmp_16 = false;
            }
            // A true result means the ban had no person when written, or a person with all fields
            // null and no address. Both cases come back as a null person.
            if (_tmp_16) {
              _tmpPerson = null;
            } else {
              final String _tmpGivenName;
              if (_cursor.isNull(_cursorIndexOfPersonGivenName)) {
                _tmpGivenName = null;
              } else {
                _tmpGivenName = _cursor.getString(_cursorIndexOfPersonGivenName);
              }
              final String _tmpSurname;
              if (_cursor.isNull(_cursorIndexOfPersonSurname)) {
                _tmpSurname = null;
              } else {
                _tmpSurname = _cursor.getString(_cursorIndexOfPersonSurname);
              }
              final Gender _tmpGender;
              final String _tmp_17;
              // Gender is parsed exactly as in the paged mapping, and an unknown text throws.
              _tmp_17 = _cursor.getString(_cursorIndexOfPersonGender);
              _tmpGender = __Gender_parseGender(_tmp_17);
              final java.util.Date _tmpBirthdate;
              final Long _tmp_18;
              if (_cursor.isNull(_cursorIndexOfPersonBirthdate)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getLong(_cursorIndexOfPersonBirthdate);
              }
              _tmpBirthdate = converters.millisToDate(_tmp_18);
              final String _tmpBirthplace;
              if (_cursor.isNull(_cursorIndexOfPersonBirthplace)) {
                _tmpBirthplace = null;
              } else {
                _tmpBirthplace = _cursor.getString(_cursorIndexOfPersonBirthplace);
              }
              final String _tmpComments;
              if (_cursor.isNull(_cursorIndexOfPersonComments)) {
                _tmpComments = null;
              } else {
                _tmpComments = _cursor.getString(_cursorIndexOfPersonComments);
              }
              final File _tmpImage;
              final String _tmp_19;
              if (_cursor.isNull(_cursorIndexOfPersonImage)) {
                _tmp_19 = null;
              } else {
                _tmp_19 = _cursor.getString(_cursorIndexOfPersonImage);
              }
              // The image may end up null without any check.
              _tmpImage = converters.parseFile(_tmp_19);
              final Address _tmpAddress;
              // The embedded address is only null when all of its columns are null.
              final boolean _tmp_20;
              // The ten address columns are tested in street-to-geohash order. If any is non-NULL,
              // an Address is created with the rest left null.
              if (_cursor.isNull(_cursorIndexOfPersonStreet)) {
                _tmp_20 = _cursor.isNull(_cursorIndexOfPersonNumber);
              } else {
                _tmp_20 = false;
              }
              final boolean _tmp_21;
              if (_tmp_20) {
                _tmp_21 = _cursor.isNull(_cursorIndexOfPersonUnit);
              } else {
                _tmp_21 = false;
              }
              final boolean _tmp_22;
              if (_tmp_21) {
                _tmp_22 = _cursor.isNull(_cursorIndexOfPersonZipcode);
              } else {
                _tmp_22 = false;
              }
              final boolean _tmp_23;
              if (_tmp_22) {
                _tmp_23 = _cursor.isNull(_cursorIndexOfPersonCity);
              } else {
                _tmp_23 = false;
              }
              final boolean _tmp_24;
              if (_tmp_23) {
                _tmp_24 = _cursor.isNull(_cursorIndexOfPersonState);
              } else {
                _tmp_24 = false;
              }
              final boolean _tmp_25;
              if (_tmp_24) {
                _tmp_25 = _cursor.isNull(_cursorIndexOfPersonCountryCode);
              } else {
                _tmp_25 = false;
              }
              final boolean _tmp_26;
              if (_tmp_25) {
                _tmp_26 = _cursor.isNull(_cursorIndexOfPersonLatitude);
              } else {
                _tmp_26 = false;
              }
              final boolean _tmp_27;
              if (_tmp_26) {
                _tmp_27 = _cursor.isNull(_cursorIndexOfPersonLongitude);
              } else {
                _tmp_27 = false;
              }
              final boolean _tmp_28;
              if (_tmp_27) {
                _tmp_28 = _cursor.isNull(_cursorIndexOfPersonGeohash);
              } else {
                _tmp_28 = false;
              }
              // If only, say, person_latitude and person_longitude are set, the chain turns false
              // at _tmp_26, so an Address with just those two values and all text fields null is
              // built.
              if (_tmp_28) {
                _tmpAddress = null;
              } else {
                _tmpAddress = new Address();
                final String _tmpStreet;
                if (_cursor.isNull(_cursorIndexOfPersonStreet)) {
                  _tmpStreet = null;
                } else {
                  _tmpStreet = _cursor.getString(_cursorIndexOfPersonStreet);
                }
                _tmpAddress.setStreet(_tmpStreet);
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfPersonNumber)) {
                  _tmpNumber = null;
                } else {
                  _tmpNumber = _cursor.getString(_cursorIndexOfPersonNumber);
                }
                _tmpAddress.setNumber(_tmpNumber);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfPersonUnit)) {
                  _tmpUnit = null;
                } else {
                  _tmpUnit = _cursor.getString(_cursorIndexOfPersonUnit);
                }
                _tmpAddress.setUnit(_tmpUnit);
                final String _tmpZipcode;
                if (_cursor.isNull(_cursorIndexOfPersonZipcode)) {
                  _tmpZipcode = null;
                } else {
                  _tmpZipcode = _cursor.getString(_cursorIndexOfPersonZipcode);
                }
                _tmpAddress.setZipcode(_tmpZipcode);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfPersonCity)) {
                  _tmpCity = null;
                } else {
                  _tmpCity = _cursor.getString(_cursorIndexOfPersonCity);
                }
                _tmpAddress.setCity(_tmpCity);
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfPersonState)) {
                  _tmpState = null;
                } else {
                  _tmpState = _cursor.getString(_cursorIndexOfPersonState);
                }
                _tmpAddress.setState(_tmpState);
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfPersonCountryCode)) {
                  _tmpCountryCode = null;
                } else {
                  _tmpCountryCode = _cursor.getString(_cursorIndexOfPersonCountryCode);
                }
                _tmpAddress.setCountryCode(_tmpCountryCode);
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfPersonLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfPersonLatitude);
                }
                _tmpAddress.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfPersonLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfPersonLongitude);
                }
                _tmpAddress.setLongitude(_tmpLongitude);
                final String _tmpGeohash;
                if (_cursor.isNull(_cursorIndexOfPersonGeohash)) {
                  _tmpGeohash = null;
                } else {
                  _tmpGeohash = _cursor.getString(_cursorIndexOfPersonGeohash);
                }
                _tmpAddress.setGeohash(_tmpGeohash);
              }
              // The argument order must match BannedPerson's constructor, the same as in the paged
              // mapping.
              _tmpPerson = new BannedPerson(_tmpGivenName,_tmpSurname,_tmpGender,_tmpBirthdate,_tmpBirthplace,_tmpComments,_tmpImage,_tmpAddress);
            }
            // The argument order must match Storeban's constructor. Both mapping copies have to be
            // changed together whenever a column is added or reordered.
            _result = new Storeban(_tmpId,_tmpCreatedAt_1,_tmpLastEdit_1,_tmpLastActivity_1,_tmpCommunityId,_tmpServiceId,_tmpContent,_tmpCompany_1,_tmpAccount_1,_tmpBannedAtCompany_1,_tmpAttachments_1,_tmpDate_1,_tmpEndDate_1,_tmpBanType,_tmpBanTypeLabel,_tmpCategory,_tmpCategoryLabel,_tmpPerson);
          } else {
            // No row with this id gives a null value instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, even when mapping throws, so each rerun releases its
          // cursor before the next one opens.
          _cursor.close();
        }
      }

      // The query object is reused by every rerun, so it cannot be released after one call.
      // Instead, it goes back to RoomSQLiteQuery's shared pool when the garbage collector
      // finalizes this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Maps each BanType constant to the exact text of its name, and null to null. A constant without
   * a case here reaches default and throws IllegalArgumentException, so adding a BanType constant
   * without a matching case makes bind fail for bans of that type.
   */
  private String __BanType_banTypeToString(final BanType _value) {
    if (_value == null) {
      return null;
    } switch (_value) {
      case COLLECTIVE: {
        return "COLLECTIVE";
      }
      case COLLECTIVE_LONG: {
        return "COLLECTIVE_LONG";
      }
      case WARNING: {
        return "WARNING";
      }
      case INDIVIDUAL: {
        return "INDIVIDUAL";
      }
      case IHO: {
        return "IHO";
      }
      case CHO_3_MONTHS: {
        return "CHO_3_MONTHS";
      }
      case CHO_6_MONTHS: {
        return "CHO_6_MONTHS";
      }
      case CHO_12_MONTHS: {
        return "CHO_12_MONTHS";
      }
      case CHO_2_YEARS: {
        return "CHO_2_YEARS";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Inverse of the method above. The switch compares strings exactly and case-sensitively, so
   * CHO_6_MONTHS maps to BanType.CHO_6_MONTHS while cho_6_months reaches default and throws
   * IllegalArgumentException, failing the read that met it.
   */
  private BanType __BanType_parseBanType(final String _value) {
    if (_value == null) {
      return null;
    } switch (_value) {
      case "COLLECTIVE": {
        return BanType.COLLECTIVE;
      }
      case "COLLECTIVE_LONG": {
        return BanType.COLLECTIVE_LONG;
      }
      case "WARNING": {
        return BanType.WARNING;
      }
      case "INDIVIDUAL": {
        return BanType.INDIVIDUAL;
      }
      case "IHO": {
        return BanType.IHO;
      }
      case "CHO_3_MONTHS": {
        return BanType.CHO_3_MONTHS;
      }
      case "CHO_6_MONTHS": {
        return BanType.CHO_6_MONTHS;
      }
      case "CHO_12_MONTHS": {
        return BanType.CHO_12_MONTHS;
      }
      case "CHO_2_YEARS": {
        return BanType.CHO_2_YEARS;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Writes MALE or FEMALE for the two listed constants and null for null. Any other constant
   * throws IllegalArgumentException.
   */
  private String __Gender_genderToString(final Gender _value) {
    if (_value == null) {
      return null;
    } switch (_value) {
      case MALE: {
        return "MALE";
      }
      case FEMALE: {
        return "FEMALE";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reads back only the exact texts MALE and FEMALE. Null gives a null Gender, and any other text,
   * including a different letter case such as Male, throws IllegalArgumentException.
   */
  private Gender __Gender_parseGender(final String _value) {
    if (_value == null) {
      return null;
    } switch (_value) {
      case "MALE": {
        return Gender.MALE;
      }
      case "FEMALE": {
        return Gender.FEMALE;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
