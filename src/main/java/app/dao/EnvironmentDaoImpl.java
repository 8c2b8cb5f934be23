/*
 * Stores and reads Environment records in the SQLite table environments through Room. On write,
 * ApiJsonConverter turns the community and company objects into JSON text, and on read it parses
 * them back. Writes use adapters and a shared statement built once in the constructor, and each
 * runs inside a transaction on Room's coroutine executor. Reads return Flows that Room re-runs
 * whenever the environments table changes, so subscribers see fresh rows after any write made
 * here. Rows whose company column parses to null make the row-mapping reads throw instead of
 * emitting a value.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabaseKt;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.ixretec.ixretec.api.model.CommunityEntity;
import com.ixretec.ixretec.api.model.Environment;
import com.ixretec.ixretec.api.model.FullCompany;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class EnvironmentDaoImpl extends EnvironmentDao {
  /**
   * The database that every adapter and query in this class is bound to; all transactions begin
   * and end on it.
   */
  private final androidx.room.RoomDatabase __db;

  private final EntityInsertionAdapter<Environment> __insertionAdapterOfEnvironment;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Environment> __deletionAdapterOfEnvironment;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Environment> __updateAdapterOfEnvironment;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves every bind and read, so the JSON written for community and
   * company is parsed back by the same code.
   */
  private final ApiJsonConverter converters = new ApiJsonConverter();

  public EnvironmentDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // Binds the six columns in the order of the INSERT column list. With OR REPLACE, a row that
    // hits a uniqueness conflict removes the old row and is written in its place instead of
    // failing.
    this.__insertionAdapterOfEnvironment = new EntityInsertionAdapter<Environment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `environments` (`id`,`communityId`,`companyId`,`community`,`company`,`isActive`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Environment entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCommunityId());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        // Community and company are written as JSON text, and a null from the converter is stored
        // as SQL NULL.
        final String _tmp = converters.communityEntityToJson(entity.getCommunity());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = converters.companyToJson(entity.getCompany());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // The boolean is stored as an integer, true as 1 and false as 0, which is what the
        // isActive = 1 filters in the read queries rely on.
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
      }
    };
    // Deletes by id alone, so only the entity's id is bound and its other fields have no effect.
    this.__deletionAdapterOfEnvironment = new androidx.room.EntityDeletionOrUpdateAdapter<Environment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `environments` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Environment entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // Overwrites every column of the row whose id matches. OR ABORT makes a constraint conflict
    // abort the statement with an error rather than replace other rows.
    this.__updateAdapterOfEnvironment = new androidx.room.EntityDeletionOrUpdateAdapter<Environment>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `environments` SET `id` = ?,`communityId` = ?,`companyId` = ?,`community` = ?,`company` = ?,`isActive` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Environment entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCommunityId());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        final String _tmp = converters.communityEntityToJson(entity.getCommunity());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = converters.companyToJson(entity.getCompany());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // The seventh placeholder is the WHERE id and is bound from the same id as the first, so
        // the row keeps its key and is found by it. For example, id "a" binds "a" at both 1 and 7.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getId());
        }
      }
    };
    // A single statement object is reused across deleteAll calls, so every acquire must be paired
    // with a release before it can be handed out again.
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM environments";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // The true flag marks this as a transactional write, so Room runs it on its transaction
    // executor while the calling coroutine suspends until it completes.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this mark, endTransaction rolls the delete back.
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The release sits in finally so the shared statement is returned even when the delete
          // throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Wrapping the call means that whatever writes the inherited replaceAll makes either commit
   * together or roll back together.
   */
  @Override
  public Object replaceAll(final List<Environment> environments,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // Runs the base implementation inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EnvironmentDaoImpl.super.replaceAll(environments, __cont), continuation);
  }

  @Override
  public kotlinx.coroutines.flow.Flow<CommunityEntity> observeCommunity() {
    // When several rows are active, only the first row the cursor returns is used, and no ORDER BY
    // fixes which one that is.
    final String _sql = "SELECT community FROM environments WHERE isActive = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // For as long as the Flow is collected, Room re-runs this callable and emits a new value each
    // time the environments table is invalidated.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"environments"}, new Callable<CommunityEntity>() {
      @Override
      public CommunityEntity call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final CommunityEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            // A NULL column reaches the parser as null, and unlike observeCommunityById, a null
            // result here is emitted rather than rejected.
            _result = converters.parseCommunityEntity(_tmp);
          } else {
            // When no row is active, the Flow emits null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused by every re-run of the Flow, so it is released only when the
      // callable itself is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.Flow<Environment> observeActive() {
    final String _sql = "SELECT * FROM environments WHERE isActive = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"environments"}, new Callable<Environment>() {
      @Override
      public Environment call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * gives no fixed order, and a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCommunity = CursorUtil.getColumnIndexOrThrow(_cursor, "community");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final Environment _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCommunity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCommunity);
            }
            // The community may stay null, but the company must parse to a value.
            final CommunityEntity _tmpCommunity = converters.parseCommunityEntity(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            final FullCompany _tmpCompany = converters.parseFullCompany(_tmp_1);
            // A row whose company column is NULL or parses to null makes the Flow fail with this
            // exception instead of emitting an Environment.
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.FullCompany, but it was null.");
            }
            final boolean _tmpIsActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
            // Any nonzero integer counts as active, not only 1.
            _tmpIsActive = _tmp_2 != 0;
            _result = new Environment(_tmpId,_tmpCommunityId,_tmpCompanyId,_tmpCommunity,_tmpCompany,_tmpIsActive);
          } else {
            _result = null;
          }
          return _result;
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

  @Override
  public kotlinx.coroutines.flow.Flow<CommunityEntity> observeCommunityById(final String communityId) {
    // communityId is bound once, when the Flow is created, and every re-run uses that same value.
    // A null id binds SQL NULL, and since communityId = NULL is never true, the Flow then emits
    // null.
    final String _sql = "SELECT community FROM environments WHERE communityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (communityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, communityId);
    }
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"environments"}, new Callable<CommunityEntity>() {
      @Override
      public CommunityEntity call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final CommunityEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = converters.parseCommunityEntity(_tmp);
            // A matching row whose community is NULL or parses to null fails the Flow, so null is
            // emitted only when no row matches.
            if (_result == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.CommunityEntity, but it was null.");
            }
          } else {
            _result = null;
          }
          return _result;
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

  @Override
  public kotlinx.coroutines.flow.Flow<List<Environment>> observeAll() {
    final String _sql = "SELECT * FROM environments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"environments"}, new Callable<List<Environment>>() {
      @Override
      public List<Environment> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCommunity = CursorUtil.getColumnIndexOrThrow(_cursor, "community");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          // The list is sized from the row count up front, and with no rows the Flow emits an
          // empty list rather than null.
          final List<Environment> _result = new ArrayList<Environment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Environment _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCommunity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCommunity);
            }
            final CommunityEntity _tmpCommunity = converters.parseCommunityEntity(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            final FullCompany _tmpCompany = converters.parseFullCompany(_tmp_1);
            if (_tmpCompany == null) {
              // A single bad company value fails the whole emission, not just that row.
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.FullCompany, but it was null.");
            }
            final boolean _tmpIsActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_2 != 0;
            _item = new Environment(_tmpId,_tmpCommunityId,_tmpCompanyId,_tmpCommunity,_tmpCompany,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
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

  @Override
  public Object insertAll(final List<Environment> environments,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // All rows are inserted in one transaction, so if one fails, endTransaction rolls back the
        // rows already written in this call. An empty list writes nothing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEnvironment.insert(environments);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * first and second are passed unchanged to the inherited logic, and because of the surrounding
   * transaction, a failure partway leaves none of its writes applied.
   */
  @Override
  public Object switchEnvironment(final Environment first, final Environment second,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // Runs the base implementation inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EnvironmentDaoImpl.super.switchEnvironment(first, second, __cont), continuation);
  }

  @Override
  public Object updateOne(final Environment environment,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this entity's id. When no row has that id, nothing changes
          // and no error is raised.
          __updateAdapterOfEnvironment.handle(environment);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
