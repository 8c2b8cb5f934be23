/*
 * Keeps one nextKey per listType in the table remote_keys, read and written through Room on its
 * coroutine executor. Inserting replaces a conflicting row, getRemoteKey reads a single row once
 * rather than as a Flow, and deleteRemoteKeys removes the rows for one listType. Each write runs
 * in its own transaction.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteKeyDaoImpl implements RemoteKeyDao {
  private final androidx.room.RoomDatabase __db;

  private final EntityInsertionAdapter<RemoteKey> __insertionAdapterOfRemoteKey;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteRemoteKeys;

  public RemoteKeyDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // A row that conflicts on a unique key is replaced instead of rejected.
    this.__insertionAdapterOfRemoteKey = new EntityInsertionAdapter<RemoteKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `remote_keys` (`listType`,`nextKey`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RemoteKey entity) {
        if (entity.getListType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getListType());
        }
        // A null nextKey is stored as SQL NULL and read back as null, not as 0.
        if (entity.getNextKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getNextKey());
        }
      }
    };
    // This statement is shared across calls, so each use must release it before the next call can
    // acquire it.
    this.__preparedStmtOfDeleteRemoteKeys = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM remote_keys WHERE listType = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getRemoteKey(final String listType, final kotlin.coroutines.Continuation<? super RemoteKey> continuation) {
    final String _sql = "SELECT * FROM remote_keys WHERE listType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null listType binds NULL, and since listType = NULL is never true in SQL, the query finds
    // no row and the call returns null.
    if (listType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, listType);
    }
    // The signal lets Room stop the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // The false flag marks this as a read, so it is not routed through the transaction executor.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RemoteKey>() {
      @Override
      public RemoteKey call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfNextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "nextKey");
          final RemoteKey _result;
          if (_cursor.moveToFirst()) {
            final String _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getString(_cursorIndexOfListType);
            }
            final Integer _tmpNextKey;
            if (_cursor.isNull(_cursorIndexOfNextKey)) {
              _tmpNextKey = null;
            } else {
              _tmpNextKey = _cursor.getInt(_cursorIndexOfNextKey);
            }
            _result = new RemoteKey(_tmpListType,_tmpNextKey);
          } else {
            // When no row exists for the listType, the suspend call returns null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // _statement serves only this single query, so t() runs here after close, unlike the
          // observed queries in EnvironmentDaoImpl, which release in finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteRemoteKeys(final String listType,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRemoteKeys.acquire();
        int _argIndex = 1;
        if (listType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, listType);
        }
        __db.beginTransaction();
        try {
          // Deletes every row with this listType, and finding none is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRemoteKeys.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertRemoteKey(final RemoteKey remoteKey,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert runs inside a transaction so that a replace, which can remove a conflicting
          // row before writing, completes as one unit.
          __insertionAdapterOfRemoteKey.insert(remoteKey);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
