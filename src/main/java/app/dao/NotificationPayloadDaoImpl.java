/*
 * Backs the local store of received push notifications with Room, using only blocking calls. Reads
 * go through a shared query helper that maps every column of each row into a NotificationPayload.
 * The three bulk writes share an execute helper that binds at most one argument and runs it in a
 * transaction. Inserts go through a REPLACE adapter, so a payload with an existing non-zero id
 * overwrites that row.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.notifications.NotificationPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of NotificationPayloadDao on the notification_payloads table. A notificationId of
 * 0 is written as NULL, so SQLite assigns the next id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationPayloadDaoImpl implements NotificationPayloadDao {
  private final RoomDatabase __db;

  // Converts the payload's timestamp to millis and back.
  private final ApiJsonConverter converters = new ApiJsonConverter();

  private final EntityInsertionAdapter<NotificationPayload> __insertionAdapterOfNotificationPayload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllAsRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  public NotificationPayloadDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationPayload = new EntityInsertionAdapter<NotificationPayload>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL before it reaches notificationId. Any other id,
        // such as 7, is kept, and REPLACE overwrites row 7 if it exists.
        return "INSERT OR REPLACE INTO `notification_payloads` (`notificationId`,`title`,`body`,`timestamp`,`isRead`,`chatId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final NotificationPayload entity) {
        // The id is bound as a number even when it is 0. The query's nullif handles the 0 case.
        statement.bindLong(1, entity.notificationId);
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        if (entity.body == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.body);
        }
        // A null timestamp is stored as NULL. In the newest-first order of the reads, SQLite
        // places these rows last.
        final Long _tmp = converters.dateToMillis(entity.timestamp);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // isRead is stored as 1 or 0. This matches the "isRead = 0" filter in getUnread.
        statement.bindLong(5, entity.isRead ? 1 : 0);
        if (entity.chatId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.chatId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM notification_payloads";
      }
    };
    this.__preparedStmtOfMarkAllAsRead = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE notification_payloads SET isRead = 1";
      }
    };
    // The only shared statement here with a parameter, the chatId to delete.
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM notification_payloads WHERE chatId = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Unlike the LiveData DAOs, the statement is acquired for each call and released together with
  // the cursor in finally.
  private List<NotificationPayload> query(final String sql) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final List<NotificationPayload> _result = new ArrayList<NotificationPayload>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationPayload _item = new NotificationPayload();
        // The id is read as an int. A NULL here would need getInt's handling of NULL.
        _item.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        _item.title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        _item.body = _cursor.isNull(_cursorIndexOfBody) ? null : _cursor.getString(_cursorIndexOfBody);
        _item.timestamp = converters.millisToDate(_cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getLong(_cursorIndexOfTimestamp));
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _item.chatId = _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds the argument at index 1 when there is one. A null argument is bound as NULL only for the
  // delete-by-chat statement, because the other two statements have no parameter to bind.
  private void execute(final SharedSQLiteStatement statement, final String argument) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // A non-null argument is bound whichever statement was passed. Only deleteByMessageId passes
    // one.
    if (argument != null) {
      _stmt.bindString(1, argument);
    } else if (statement == __preparedStmtOfDeleteByMessageId) {
      // A null messageId yields "chatId = NULL", which is never true in SQL, so no rows are
      // deleted.
      _stmt.bindNull(1);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, on success or failure alike.
      statement.release(_stmt);
    }
  }

  @Override
  public List<NotificationPayload> getAll() {
    // The same SQL as the interface declares, mapped by query.
    return query("SELECT * FROM notification_payloads ORDER BY timestamp DESC");
  }

  @Override
  public List<NotificationPayload> getUnread() {
    return query("SELECT * FROM notification_payloads WHERE isRead = 0 ORDER BY timestamp DESC");
  }

  @Override
  public void insert(final NotificationPayload notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationPayload.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The null argument means no parameter is bound.
    execute(__preparedStmtOfDeleteAll, null);
  }

  @Override
  public void markAllAsRead() {
    execute(__preparedStmtOfMarkAllAsRead, null);
  }

  @Override
  public void deleteByMessageId(final String messageId) {
    // The messageId value is compared against the chatId column.
    execute(__preparedStmtOfDeleteByMessageId, messageId);
  }
}
