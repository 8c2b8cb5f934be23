/*
 * Maps Discount objects to and from rows of the Discount table through Room. bindDiscount fixes
 * the nine-column write layout and is shared by the INSERT and the UPDATE. readDiscount rebuilds
 * an object from one row for every SELECT * read, so the two must agree on the same columns.
 * Writes are suspending calls that CoroutinesRoom.execute runs inside a transaction. Reads come
 * back either as a Flow that re-queries when the table changes or as a PagingSource that loads
 * pages with LIMIT and OFFSET. One ApiJsonConverter instance serves every conversion in both
 * directions.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.Discount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the Discount table for StateMachine (the discount DAO). One row a discount,
 * stored under the service it was fetched for; from_member holds the company as JSON and
 * expiration_date the epoch milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscountDaoImpl implements StateMachine {
  // Room database that every query and transaction here runs against; each adapter and shared
  // statement is bound to it in the constructor.
  private final RoomDatabase __db;

  // Converts the company and the expiration date to and from their stored forms. Because it is
  // created right here, getRequiredConverters lists no converter for the database to supply.
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  // Batch insert used only by insertDiscounts; its OR IGNORE policy applies to each element of the
  // list separately.
  private final EntityInsertionAdapter<Discount> __insertionAdapterOfDiscount;

  // UPDATE keyed on id and used only by updateDiscount; it binds ten values, the nine columns plus
  // the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Discount> __updateAdapterOfDiscount;

  // Deletes every discount of one service; removeDiscountsByService and refreshDiscounts both run
  // this same statement.
  private final SharedSQLiteStatement __preparedStmtOfRemoveDiscountsByService;

  // Deletes only the favorites of one service, and is used by deleteFavorites.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorites;

  // Builds every statement wrapper once. Each one compiles its SQL from createQuery when first
  // acquired and then reuses it, so the constructor itself touches no table.
  public DiscountDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscount = new EntityInsertionAdapter<Discount>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE keeps a discount already stored under the same id, as insertDiscounts documents.
        return "INSERT OR IGNORE INTO `Discount` (`id`,`service_id`,`title`,`description`,`terms`,`from_member`,`is_new`,`is_favorite`,`expiration_date`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Discount entity) {
        bindDiscount(statement, entity);
      }
    };
    this.__updateAdapterOfDiscount = new EntityDeletionOrUpdateAdapter<Discount>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint failure throws. updateDiscount then never marks its
        // transaction successful, so nothing is written.
        return "UPDATE OR ABORT `Discount` SET `id` = ?,`service_id` = ?,`title` = ?,`description` = ?,`terms` = ?,`from_member` = ?,`is_new` = ?,`is_favorite` = ?,`expiration_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Discount entity) {
        bindDiscount(statement, entity);
        // Placeholder 10 is the WHERE id, and the same id is also written into placeholder 1. A
        // row's id therefore never changes through this update, and a Discount whose id is not
        // stored matches no row.
        statement.bindString(10, entity.getId());
      }
    };
    this.__preparedStmtOfRemoveDiscountsByService = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM Discount WHERE service_id = ?";
      }
    };
    this.__preparedStmtOfDeleteFavorites = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Example: with serviceId "s1", the s1 rows with is_favorite 1 are removed, while s1's
        // non-favorites and the favorites of other services stay.
        return "DELETE FROM Discount WHERE service_id = ? AND is_favorite = 1";
      }
    };
  }

  /**
   * Binds the nine columns in the order of the INSERT and of the UPDATE's SET list.
   */
  private void bindDiscount(final SupportSQLiteStatement statement, final Discount entity) {
    // Id, service, title and description are bound with no null check. Terms, from_member and
    // expiration_date below turn null into SQL NULL instead.
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getServiceId());
    statement.bindString(3, entity.getTitle());
    statement.bindString(4, entity.getDescription());
    if (entity.getTerms() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getTerms());
    }
    final String _tmp = __apiJsonConverter.companyToJson(entity.getFromMember());
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, _tmp);
    }
    // Booleans are stored as 1 or 0. is_favorite = 1 in the favorite queries therefore matches
    // exactly the discounts whose flag is true.
    statement.bindLong(7, entity.isNew() ? 1 : 0);
    statement.bindLong(8, entity.isFavorite() ? 1 : 0);
    // A null date becomes NULL rather than 0, so readDiscount can tell a missing expiration apart
    // from the epoch itself.
    final Long _tmp_1 = __apiJsonConverter.dateToMillis(entity.getExpirationDate());
    if (_tmp_1 == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, _tmp_1);
    }
  }

  /**
   * One Discount from the current row of a cursor over SELECT * FROM Discount (or Discount.*).
   */
  private Discount readDiscount(final Cursor _cursor) {
    // Indexes are looked up by name on every call, so the cursor may list its columns in any
    // order. A query that lacks any of the nine columns throws here.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
    final int _cursorIndexOfFromMember = CursorUtil.getColumnIndexOrThrow(_cursor, "from_member");
    final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpServiceId = _cursor.isNull(_cursorIndexOfServiceId) ? null : _cursor.getString(_cursorIndexOfServiceId);
    final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
    final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
    final String _tmpTerms = _cursor.isNull(_cursorIndexOfTerms) ? null : _cursor.getString(_cursorIndexOfTerms);
    final Company _tmpFromMember = __apiJsonConverter.parseCompany(_cursor.isNull(_cursorIndexOfFromMember) ? null : _cursor.getString(_cursorIndexOfFromMember));
    // Any non-zero stored value reads back as true, which mirrors the 1/0 encoding in
    // bindDiscount.
    final boolean _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
    final boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
    // The NULL check runs before getLong, so a NULL expiration reaches millisToDate as null rather
    // than as a number.
    final Date _tmpExpirationDate = __apiJsonConverter.millisToDate(_cursor.isNull(_cursorIndexOfExpirationDate) ? null : _cursor.getLong(_cursorIndexOfExpirationDate));
    return new Discount(_tmpId, _tmpServiceId, _tmpTitle, _tmpDescription, _tmpTerms, _tmpFromMember, _tmpIsNew, _tmpIsFavorite, _tmpExpirationDate);
  }

  @Override
  public Flow<Discount> observeDiscount(final String id) {
    // The statement is bound once and reused by every re-query of the flow, so it is released only
    // in finalize, once the callable itself is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Discount WHERE id = ?", 1);
    _statement.bindString(1, id);
    // Naming the Discount table makes Room re-run call() and emit again after any write to that
    // table, even one that never touches this id. The false argument runs the query outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Discount"}, new Callable<Discount>() {
      @Override
      @Nullable
      public Discount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Emits null while no row has this id, for example before the first insert or after the
          // row is deleted.
          return _cursor.moveToFirst() ? readDiscount(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The favorites of a service, the rows the FAVORITE remote mediator stores and clears.
   * ORDER BY binds the column name as a value, so rows keep the order they were stored in, which
   * is the order the API sent them in.
   */
  @Override
  public PagingSource<Integer, Discount> pageDiscounts(final String serviceId, final String orderBy) {
    // For each page, LimitOffsetPagingSource wraps this query with LIMIT and OFFSET. Any write to
    // Discount invalidates the source, and Paging then asks for a fresh one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Discount WHERE service_id = ? AND is_favorite = 1 ORDER BY ?", 2);
    _statement.bindString(1, serviceId);
    _statement.bindString(2, orderBy);
    return new LimitOffsetPagingSource<Discount>(_statement, __db, "Discount") {
      @Override
      protected List<Discount> convertRows(final Cursor cursor) {
        // The cursor holds a single page, so getCount sizes the list exactly.
        final List<Discount> _result = new ArrayList<Discount>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(readDiscount(cursor));
        }
        return _result;
      }
    };
  }

  /**
   * All stored discounts of a service, in the order the ALL remote mediator stored them.
   */
  @Override
  public PagingSource<Integer, Discount> pageDiscountsByOrder(final String serviceId, final String orderBy) {
    // Same as pageDiscounts but without the is_favorite filter, so both favorites and
    // non-favorites of the service appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Discount WHERE service_id = ? ORDER BY ?", 2);
    _statement.bindString(1, serviceId);
    _statement.bindString(2, orderBy);
    return new LimitOffsetPagingSource<Discount>(_statement, __db, "Discount") {
      @Override
      protected List<Discount> convertRows(final Cursor cursor) {
        final List<Discount> _result = new ArrayList<Discount>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(readDiscount(cursor));
        }
        return _result;
      }
    };
  }

  @Override
  public Object insertDiscounts(final List<Discount> repos, final Continuation<? super Unit> $completion) {
    // Passing true makes Room run the callable on its transaction executor. The explicit begin and
    // end still wrap the whole list, so a failure on any element rolls back the entire batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDiscount.insert(repos);
          // setTransactionSuccessful has to come before endTransaction. If insert throws, this
          // line is skipped and endTransaction rolls everything back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Clears all of a service's discounts, favorites included, and returns once the delete has
  // committed.
  @Override
  public Object removeDiscountsByService(final String serviceId, final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfRemoveDiscountsByService, serviceId, $completion);
  }

  @Override
  public Object deleteFavorites(final String serviceId, final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteFavorites, serviceId, $completion);
  }

  // Runs exactly the same service-wide delete as removeDiscountsByService; nothing is fetched or
  // inserted here.
  @Override
  public Object refreshDiscounts(final String serviceId, final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfRemoveDiscountsByService, serviceId, $completion);
  }

  /**
   * Runs one of the service-scoped deletes with serviceId bound to its only placeholder.
   */
  private Object executeDelete(final SharedSQLiteStatement delete, final String serviceId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquiring the shared statement reuses the one compiled DELETE. It is bound before the
        // transaction begins.
        final SupportSQLiteStatement _stmt = delete.acquire();
        _stmt.bindString(1, serviceId);
        __db.beginTransaction();
        try {
          // The count of removed rows is dropped, so deleting from a service that has no rows
          // simply changes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, even when the delete throws, so later calls can reuse
          // the compiled statement.
          delete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDiscount(final Discount discount, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows it updated, which is unused here; a Discount whose
          // id is not stored is not an error.
          __updateAdapterOfDiscount.handle(discount);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empty because the converter is created as a field rather than supplied by the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
