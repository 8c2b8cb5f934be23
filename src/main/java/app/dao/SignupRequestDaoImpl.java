/*
 * Persists signup requests in the signup_requests table, storing createdAt as a Long and status,
 * both company fields and the account as strings through an ApiJsonConverter instance. The
 * constructor builds three entity adapters (REPLACE insert, delete by id, update by id) and one
 * shared delete-all statement, all tied to the same database. Blocking writes other than
 * replaceAll first assert that no suspending transaction is active, then wrap their adapter call
 * in a transaction; replaceAll wraps the inherited implementation instead. Reads are a LiveData
 * list that reruns on table changes and a suspend-style lookup by id, both rejecting rows whose
 * date, status or either company converts to null.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.SignupRequest;
import com.ixretec.ixretec.api.model.SignupRequestStatus;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SignupRequestDaoImpl extends SignupRequestDao {
  // Database shared by all adapters and queries here; its transaction calls bracket every write.
  private final RoomDatabase __db;

  // Write adapter behind insert, upsert, insertAll and insertList; binds six values in the column
  // order of its INSERT.
  private final EntityInsertionAdapter<SignupRequest> __insertionAdapterOfSignupRequest;

  // Binds only the id, so a delete matches stored rows by id alone regardless of the request's
  // other fields.
  private final EntityDeletionOrUpdateAdapter<SignupRequest> __deletionAdapterOfSignupRequest;

  // Binds seven values: the six new column values, then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<SignupRequest> __updateAdapterOfSignupRequest;

  // Converts dates, statuses, companies and accounts to column values and back; one instance
  // serves every adapter and reader.
  private final ApiJsonConverter __converters = new ApiJsonConverter();

  // Shared compiled statement that empties the table; deleteAll acquires it and releases it after
  // each run.
  private final SharedSQLiteStatement __deleteAllStatement;

  public SignupRequestDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignupRequest = new EntityInsertionAdapter<SignupRequest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: an incoming request that conflicts with a stored row on a key replaces that
        // row rather than failing.
        return "INSERT OR REPLACE INTO `signup_requests` (`id`,`createdAt`,`status`,`toCompany`,`toCommunity`,`account`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          SignupRequest entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // createdAt goes in as a Long; a null converter result is stored as NULL, which the
        // readers below then refuse.
        final Long _tmp = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // Status, both companies and the account are stored as converter strings; any null result
        // becomes SQL NULL.
        final String _tmp_1 = __converters.signupRequestStatusString(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __converters.companyToJson(entity.getToCompany());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        // toCommunity is also a Company and uses the same companyToJson conversion as toCompany.
        final String _tmp_3 = __converters.companyToJson(entity.getToCommunity());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = __converters.accountToJson(entity.getAccount());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfSignupRequest = new EntityDeletionOrUpdateAdapter<SignupRequest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `signup_requests` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          SignupRequest entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSignupRequest = new EntityDeletionOrUpdateAdapter<SignupRequest>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint conflict aborts this statement with an error instead of replacing
        // rows. Because the id is both set and matched, an update for id X rewrites the row whose
        // id is X and never moves it to another id.
        return "UPDATE OR ABORT `signup_requests` SET `id` = ?,`createdAt` = ?,`status` = ?,`toCompany` = ?,`toCommunity` = ?,`account` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          SignupRequest entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final Long _tmp = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final String _tmp_1 = __converters.signupRequestStatusString(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __converters.companyToJson(entity.getToCompany());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        final String _tmp_3 = __converters.companyToJson(entity.getToCommunity());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = __converters.accountToJson(entity.getAccount());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        // Position 7 fills the WHERE clause; a null id binds NULL, which matches no row, so the
        // update changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getId());
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signup_requests";
        return _query;
      }
    };
  }

  // Empty because the converter instance is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Throws when a suspending transaction is active, so this blocking write never runs inside
    // one.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Empties the table within its own transaction; the statement is released afterwards even if
      // the delete throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  // Runs the base implementation inside a single transaction.
  @Override
  public void replaceAll(final List<? extends SignupRequest> items) {
    // Everything the inherited replaceAll writes commits together; an exception before
    // setTransactionSuccessful makes endTransaction undo all of it.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final SignupRequest... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is written with INSERT OR REPLACE inside one transaction, so a failure on any
      // item rolls back the whole batch.
      __insertionAdapterOfSignupRequest.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * insert and upsert write through the same REPLACE adapter as insertAll.
   */
  @Override
  public void insert(final SignupRequest signupRequest) {
    insertAll(signupRequest);
  }

  @Override
  public void upsert(final SignupRequest item) {
    insertAll(item);
  }

  @Override
  public void insertList(final List<? extends SignupRequest> items) {
    // Same steps as insertAll, taking a List instead of varargs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignupRequest.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SignupRequest>> observeAll() {
    // Ordered by the stored createdAt Long, larger values first.
    final String _sql = "SELECT * FROM signup_requests ORDER BY createdAt DESC";
    // No arguments; this pooled query lives as long as the LiveData callable and is released in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the callable whenever signup_requests changes; false means each run is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"signup_requests"}, false, new Callable<List<SignupRequest>>() {
      @Override
      public List<SignupRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfToCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "toCompany");
          final int _cursorIndexOfToCommunity = CursorUtil.getColumnIndexOrThrow(_cursor, "toCommunity");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<SignupRequest> _result = new ArrayList<SignupRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SignupRequest _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = __converters.millisToDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final SignupRequestStatus _tmpStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            // A NULL status column never reaches the parser; it stays null and is rejected by the
            // check below.
            if (_tmp_1 == null) {
              _tmpStatus = null;
            } else {
              _tmpStatus = __converters.parseSignupRequestStatus(_tmp_1);
            }
            // Date, status and both companies must be non-null; one failing row makes the whole
            // list query throw.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SignupRequestStatus, but it was null.");
            }
            final Company _tmpToCompany;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfToCompany)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfToCompany);
            }
            // Unlike status, the company string is passed to parseCompany even when it is null;
            // the null check after it decides.
            _tmpToCompany = __converters.parseCompany(_tmp_2);
            if (_tmpToCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final Company _tmpToCommunity;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfToCommunity)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfToCommunity);
            }
            _tmpToCommunity = __converters.parseCompany(_tmp_3);
            if (_tmpToCommunity == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final Account _tmpAccount;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAccount);
            }
            // The account is the one converted field with no null check, so a request may be built
            // with a null account.
            _tmpAccount = __converters.parseAccount(_tmp_4);
            _item = new SignupRequest(_tmpId,_tmpCreatedAt,_tmpStatus,_tmpToCompany,_tmpToCommunity,_tmpAccount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when this callable is garbage collected, since the LiveData may
      // rerun it many times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object findById(final String id, final Continuation<? super SignupRequest> $completion) {
    final String _sql = "SELECT * FROM signup_requests WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which equals no row, so the lookup resolves to null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Cancelling the calling coroutine can cancel the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read outside a transaction; the request or null comes back through the
    // continuation.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SignupRequest>() {
      @Override
      public SignupRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfToCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "toCompany");
          final int _cursorIndexOfToCommunity = CursorUtil.getColumnIndexOrThrow(_cursor, "toCommunity");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final SignupRequest _result;
          // Only the first matching row is mapped; no match gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = __converters.millisToDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final SignupRequestStatus _tmpStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_tmp_1 == null) {
              _tmpStatus = null;
            } else {
              _tmpStatus = __converters.parseSignupRequestStatus(_tmp_1);
            }
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SignupRequestStatus, but it was null.");
            }
            final Company _tmpToCompany;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfToCompany)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfToCompany);
            }
            _tmpToCompany = __converters.parseCompany(_tmp_2);
            if (_tmpToCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final Company _tmpToCommunity;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfToCommunity)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfToCommunity);
            }
            _tmpToCommunity = __converters.parseCompany(_tmp_3);
            if (_tmpToCommunity == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final Account _tmpAccount;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAccount);
            }
            _tmpAccount = __converters.parseAccount(_tmp_4);
            _result = new SignupRequest(_tmpId,_tmpCreatedAt,_tmpStatus,_tmpToCompany,_tmpToCommunity,_tmpAccount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right away because this query runs once, unlike the LiveData query that
          // releases in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes by id inside a transaction; the adapter's count of removed rows is dropped, so
  // deleting a request that is not stored ends without error.
  public void delete(final SignupRequest signupRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSignupRequest.handle(signupRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
