/*
 * Keeps app notifications in SQLite with Room and serves them to the UI. Writes go through one
 * REPLACE insert adapter inside a transaction. Bulk changes run through two shared statements, one
 * deleting every row and one setting every row read. Two LiveData queries, the newest-first list
 * and the unread count, recompute whenever the Notification table changes. markAllRead is the only
 * suspending call; the rest block and assert they are not inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of NotificationDao on the Notification table. createdAt is stored as millis
 * in timestamp, community and company as JSON through ApiJsonConverter. deleteAll runs the
 * statement BaseDao declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl extends NotificationDao {
  private final RoomDatabase __db;

  // Converts dates to millis and company objects to JSON on write, and back again on read.
  private final ApiJsonConverter converters = new ApiJsonConverter();

  // Shared by insertAll, insertList, insert and upsert. Each of them therefore replaces an
  // existing row with the same key.
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllRead;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      protected String createQuery() {
        // The eight parameters are bound in the same order as these columns.
        return "INSERT OR REPLACE INTO `Notification` (`id`,`timestamp`,`contentKey`,`content`,`messageId`,`community`,`company`,`read`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Notification entity) {
        bindText(statement, 1, entity.getId());
        // A null createdAt becomes a NULL timestamp, and it reads back as millisToDate(null).
        final Long _tmp = converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        bindText(statement, 3, entity.getContentKey());
        bindText(statement, 4, entity.getContent());
        bindText(statement, 5, entity.getMessageId());
        // Community and company both use the company JSON form, and both are parsed back with
        // parseCompany.
        bindText(statement, 6, converters.companyToJson(entity.getCommunity()));
        bindText(statement, 7, converters.companyToJson(entity.getCompany()));
        // read is stored as 1 or 0. This matches "read = 0" in observeUnreadCount and "SET read =
        // 1" in markAllRead.
        statement.bindLong(8, entity.isRead() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Deletes without a WHERE clause, so every notification is removed.
        return "DELETE FROM Notification";
      }
    };
    this.__preparedStmtOfMarkAllRead = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Updates without a WHERE clause, so rows that are already read are rewritten too.
        return "UPDATE Notification SET read = 1";
      }
    };
  }

  // Room needs no converter classes from outside, because dates and JSON are converted by hand.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Binds NULL for a null string instead of passing null to bindString.
  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Works by column index, resolved once per query before the row loop.
  private static String text(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  @Override
  public void insertAll(final Notification... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All events are written in one transaction. A failure on any of them rolls back the whole
      // call.
      __insertionAdapterOfNotification.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<? extends Notification> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * insert and upsert write through the same REPLACE adapter as insertAll.
   */
  @Override
  public void insert(final Notification event) {
    // A single event is passed as a one-element vararg array.
    insertAll(event);
  }

  @Override
  public void upsert(final Notification item) {
    insertAll(item);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the finally block so the shared statement can be acquired again after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Notification>> observeNotifications() {
    // SQLite sorts NULL below every value, so rows with no timestamp come last in this descending
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notification ORDER BY timestamp DESC", 0);
    // Any write to Notification makes call run again and emit a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Notification"}, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking up the column positions once keeps the per-row loop free of name lookups.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfContentKey = _cursor.getColumnIndexOrThrow("contentKey");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
          final int _cursorIndexOfCommunity = _cursor.getColumnIndexOrThrow("community");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("read");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL contentKey is read back as an empty string rather than null.
            final String _tmpContentKey = text(_cursor, _cursorIndexOfContentKey);
            _result.add(new Notification(text(_cursor, _cursorIndexOfId),
                converters.millisToDate(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt)),
                _tmpContentKey == null ? "" : _tmpContentKey, text(_cursor, _cursorIndexOfContent),
                text(_cursor, _cursorIndexOfMessageId), converters.parseCompany(text(_cursor, _cursorIndexOfCommunity)),
                converters.parseCompany(text(_cursor, _cursorIndexOfCompany)), _cursor.getInt(_cursorIndexOfIsRead) != 0));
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
  public Object markAllRead(final Continuation<? super Unit> $completion) {
    // Runs as a transaction on Room's coroutine dispatcher and suspends the caller until the
    // update commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The return value is computed before finally runs. endTransaction then commits, because
          // success was already marked.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkAllRead.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<Integer> observeUnreadCount() {
    // COUNT always yields exactly one row. For example, three unread rows give 3, and no unread
    // rows give 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(1) FROM Notification WHERE read = 0", 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"Notification"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only column 0 of the first row is read. This is the single count value.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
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
}
