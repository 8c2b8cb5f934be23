/*
 * Stores and reads chat channels and their messages in a Room SQLite database. Every write runs
 * inside a database transaction, either as a blocking call or as a suspend call through
 * CoroutinesRoom with its own transaction. Reads either return LiveData that reruns its query
 * whenever the watched table changes, or run once as a suspend call. All channel and message
 * writes share bindChannel and bindMessage, and reads rebuild objects column by column. The shared
 * ApiJsonConverter turns enums, dates, accounts and companies into text or millisecond values and
 * back.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.ChatChannel;
import com.ixretec.ixretec.api.model.ChatChannelListItem;
import com.ixretec.ixretec.api.model.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Reads and writes the alarm chat tables ChatChannel and ChatMessage. channel_group holds the
 * group's letter ("A", "N"), the message type and status their API values; accounts, companies
 * and lists are JSON, times epoch milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDaoImpl extends ChatDao {
  // The order here must match the indexes 1 to 10 in bindChannel and the ten placeholders in the
  // insert. Adding a column means changing all three, plus the WHERE index 11 in the update
  // adapter.
  private static final String CHANNEL_COLUMNS = "`id`,`name`,`status`,`channel_group`,`last_timestamp`,`on_my_way`,`account`,`company`,`participants`,`is_closed`";

  // Must stay in step with indexes 1 to 8 in bindMessage and the eight placeholders of both
  // message insert queries.
  private static final String MESSAGE_COLUMNS = "`id`,`timestamp`,`type`,`message`,`chat_channel_id`,`company`,`account`,`status`";

  private final RoomDatabase __db;

  // A single instance serves every bind and every cursor read. Whatever it writes into a column
  // must be something its matching parse method can read back.
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  private final EntityInsertionAdapter<ChatChannel> __insertionAdapterOfChatChannel;

  // Used only by insertMessages. It differs from the next adapter only in its conflict clause.
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  // The replacing message insert. insertMessage and updateMessage use it through
  // insertOrReplaceMessage.
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage_1;

  private final EntityDeletionOrUpdateAdapter<ChatChannel> __updateAdapterOfChatChannel;

  private final EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

  // Shared statements are compiled once and reused. Each caller must acquire one and release it in
  // a finally block.
  private final SharedSQLiteStatement __preparedStmtOfClearChannels;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOnMyWay;

  private final SharedSQLiteStatement __preparedStmtOfClearOnMyWay;

  public ChatDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatChannel = new EntityInsertionAdapter<ChatChannel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE deletes a conflicting row and inserts the new one, so all ten columns take
        // the incoming values rather than merging with the stored ones.
        return "INSERT OR REPLACE INTO `ChatChannel` (" + CHANNEL_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final ChatChannel entity) {
        bindChannel(statement, entity);
      }
    };
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE keeps a message already stored, so refetched messages are skipped.
        return "INSERT OR IGNORE INTO `ChatMessage` (" + MESSAGE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final ChatMessage entity) {
        bindMessage(statement, entity);
      }
    };
    this.__insertionAdapterOfChatMessage_1 = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ChatMessage` (" + MESSAGE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final ChatMessage entity) {
        bindMessage(statement, entity);
      }
    };
    this.__updateAdapterOfChatChannel = new EntityDeletionOrUpdateAdapter<ChatChannel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The ten SET values come from bindChannel. If no row has the given id, nothing changes.
        // OR REPLACE applies when the new values collide with another row's constraint.
        return "UPDATE OR REPLACE `ChatChannel` SET `id` = ?,`name` = ?,`status` = ?,`channel_group` = ?,`last_timestamp` = ?,`on_my_way` = ?,`account` = ?,`company` = ?,`participants` = ?,`is_closed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final ChatChannel entity) {
        bindChannel(statement, entity);
        // bindChannel fills placeholders 1 to 10, and this eleventh one is the WHERE id.
        statement.bindString(11, entity.getId());
      }
    };
    this.__deletionAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the id of the passed message matters. Its other fields are never read.
        return "DELETE FROM `ChatMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final ChatMessage entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfClearChannels = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes only rows whose group column is exactly 'N'. Channels of any other group stay.
        return "DELETE FROM ChatChannel WHERE channel_group = 'N'";
      }
    };
    this.__preparedStmtOfUpdateOnMyWay = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The caller passes on_my_way as finished JSON text. It does not go through the converter,
        // so its format must match what parseAccounts reads.
        return "UPDATE ChatChannel SET on_my_way =? WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearOnMyWay = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Resets the list to an empty JSON array rather than NULL. A later read then parses "[]"
        // instead of receiving null.
        return "UPDATE ChatChannel SET on_my_way ='[]' WHERE id = ?";
      }
    };
  }

  // Android's bindString does not accept null, so a null value is stored as SQL NULL instead.
  private static void bindNullableString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // bindLong takes a primitive long, and unboxing a null Long would throw NullPointerException.
  // Null therefore becomes SQL NULL here.
  private static void bindNullableLong(final SupportSQLiteStatement statement, final int index, final Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  /**
   * Binds the ten columns in the order of CHANNEL_COLUMNS.
   */
  private void bindChannel(final SupportSQLiteStatement statement, final ChatChannel entity) {
    // id and name are bound directly, so they must be non-null. The nullable columns go through
    // the helpers.
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getName());
    bindNullableString(statement, 3, entity.getStatus());
    bindNullableString(statement, 4, __apiJsonConverter.channelTypeToJson(entity.getChannelGroup()));
    bindNullableLong(statement, 5, __apiJsonConverter.dateToMillis(entity.getLastActivity()));
    bindNullableString(statement, 6, __apiJsonConverter.accountsToJson((List) entity.getOnMyWay()));
    bindNullableString(statement, 7, __apiJsonConverter.accountToJson(entity.getAccount()));
    bindNullableString(statement, 8, __apiJsonConverter.companyToJson(entity.getCompany()));
    bindNullableString(statement, 9, __apiJsonConverter.companiesToJson(entity.getParticipants()));
    // Stored as an integer. Reads treat any non-null, non-zero value as true.
    statement.bindLong(10, entity.isClosed() ? 1 : 0);
  }

  /**
   * Binds the eight columns in the order of MESSAGE_COLUMNS.
   */
  private void bindMessage(final SupportSQLiteStatement statement, final ChatMessage entity) {
    // id, message and channel id use plain bindString and must therefore be non-null.
    statement.bindString(1, entity.getId());
    bindNullableLong(statement, 2, __apiJsonConverter.dateToMillis(entity.getTimestamp()));
    bindNullableString(statement, 3, __apiJsonConverter.chatMessageTypeString(entity.getType()));
    statement.bindString(4, entity.getMessage());
    statement.bindString(5, entity.getChannelId());
    bindNullableString(statement, 6, __apiJsonConverter.companyToJson(entity.getCompany()));
    bindNullableString(statement, 7, __apiJsonConverter.accountToJson(entity.getAccount()));
    bindNullableString(statement, 8, __apiJsonConverter.chatMessageStatusString(entity.getStatus()));
  }

  // Looks up the column index by name on every call. It throws if the cursor has no such column,
  // and returns null for SQL NULL.
  private static String getString(final Cursor cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getString(_index);
  }

  // The isNull check keeps SQL NULL apart from 0, because Cursor.getLong returns 0 for NULL. For
  // example, a NULL last_timestamp reaches millisToDate as null, not as the epoch.
  private static Long getLong(final Cursor cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getLong(_index);
  }

  /**
   * One ChatChannel from the current row of a cursor over SELECT * FROM ChatChannel.
   */
  private ChatChannel readChannel(final Cursor cursor) {
    // Example: a stored 1 gives true, while 0 or NULL give false.
    final Long _tmpIsClosed = getLong(cursor, "is_closed");
    return new ChatChannel(getString(cursor, "id"), getString(cursor, "name"), getString(cursor, "status"),
        __apiJsonConverter.parseChannelType(getString(cursor, "channel_group")),
        __apiJsonConverter.millisToDate(getLong(cursor, "last_timestamp")),
        __apiJsonConverter.parseAccounts(getString(cursor, "on_my_way")),
        __apiJsonConverter.parseAccount(getString(cursor, "account")),
        __apiJsonConverter.parseCompany(getString(cursor, "company")),
        __apiJsonConverter.parseCompanies(getString(cursor, "participants")),
        _tmpIsClosed != null && _tmpIsClosed != 0);
  }

  /**
   * The active channel with this id, read by observeChannel and getChannelById.
   */
  private Callable<ChatChannel> activeChannel(final RoomSQLiteQuery _statement, final boolean release) {
    // LiveData reruns the callable on every table change, so it must keep the statement (release
    // false). A one-shot suspend read releases it after its single run.
    return new Callable<ChatChannel>() {
      @Override
      @Nullable
      public ChatChannel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row matches, because the id is unknown or the status is not ACTIVE, the result
          // is null.
          return _cursor.moveToFirst() ? readChannel(_cursor) : null;
        } finally {
          _cursor.close();
          if (release) {
            _statement.release();
          }
        }
      }
    };
  }

  @Override
  public LiveData<ChatChannel> observeChannel(final String id) {
    // Because of the status filter, a channel that stops being ACTIVE makes this LiveData emit
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatChannel WHERE status = 'ACTIVE' AND id = ? LIMIT 1", 1);
    _statement.bindString(1, id);
    // Any write to ChatChannel triggers a requery, even one that touches other rows. The false
    // means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ChatChannel"}, false, activeChannel(_statement, false));
  }

  @Override
  public Object getChannelById(final String id, final Continuation<? super ChatChannel> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatChannel where status = 'ACTIVE' AND id = ? LIMIT 1", 1);
    _statement.bindString(1, id);
    // The signal lets cancelling the coroutine stop the query. The false runs it without a
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, activeChannel(_statement, true), $completion);
  }

  @Override
  public LiveData<List<ChatChannelListItem>> observeChannelList() {
    // Sorts by the group text ascending, then newest first within each group. Example: rows
    // (N,100), (A,50), (A,200) come out as A/200, A/50, N/100.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatChannel WHERE status = 'ACTIVE' ORDER BY channel_group,last_timestamp DESC ", 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"ChatChannel"}, false, new Callable<List<ChatChannelListItem>>() {
      @Override
      @Nullable
      public List<ChatChannelListItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count, so the list does not grow while filling.
          final List<ChatChannelListItem> _result = new ArrayList<ChatChannelListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpIsClosed = getLong(_cursor, "is_closed");
            _result.add(new ChatChannelListItem(getString(_cursor, "id"), getString(_cursor, "name"),
                __apiJsonConverter.parseCompany(getString(_cursor, "company")),
                __apiJsonConverter.millisToDate(getLong(_cursor, "last_timestamp")),
                _tmpIsClosed != null && _tmpIsClosed != 0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // LiveData reuses the statement on each rerun, so it is only returned to Room's pool once
      // this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ChatMessage>> observeMessages(final String channelId) {
    // Newest message first. Only rows of the given channel are returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessage WHERE chat_channel_id = ? ORDER BY timestamp DESC ", 1);
    _statement.bindString(1, channelId);
    // Only ChatMessage is watched, so writes to ChatChannel do not requery the messages.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ChatMessage"}, false, new Callable<List<ChatMessage>>() {
      @Override
      @Nullable
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ChatMessage(getString(_cursor, "id"),
                __apiJsonConverter.millisToDate(getLong(_cursor, "timestamp")),
                __apiJsonConverter.parseChatMessageType(getString(_cursor, "type")),
                getString(_cursor, "message"), getString(_cursor, "chat_channel_id"),
                __apiJsonConverter.parseCompany(getString(_cursor, "company")),
                __apiJsonConverter.parseAccount(getString(_cursor, "account")),
                __apiJsonConverter.parseChatMessageStatus(getString(_cursor, "status"))));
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
  public void clearChannels() {
    // Room checks that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearChannels.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the compiled statement for the next caller, even
      // when the delete threw.
      __preparedStmtOfClearChannels.release(_stmt);
    }
  }

  @Override
  public Object updateOnMyWay(final String chatId, final String onMyWay, final Continuation<? super Unit> $completion) {
    // The true runs the callable on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnMyWay.acquire();
        // Placeholder 1 is the SET value and 2 is the WHERE id. Swapping them would match no row
        // and change nothing.
        _stmt.bindString(1, onMyWay);
        _stmt.bindString(2, chatId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateOnMyWay.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearOnMyWay(final String chatId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearOnMyWay.acquire();
        _stmt.bindString(1, chatId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearOnMyWay.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void upsertChannels(final ChatChannel... chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty array inserts nothing, but the transaction still opens and commits.
      __insertionAdapterOfChatChannel.insert(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertChannelArray(final ChatChannel[] chat, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same replacing adapter as upsertChannels, run as a suspend call instead of blocking.
          __insertionAdapterOfChatChannel.insert(chat);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void insertChannelList(final List<ChatChannel> chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows commit together. A failure on one row rolls back the whole list.
      __insertionAdapterOfChatChannel.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final List<ChatMessage> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR IGNORE leaves an existing message untouched. Overwriting a stored message needs
      // updateMessage instead.
      __insertionAdapterOfChatMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateChannel(final ChatChannel chat, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of affected rows is discarded. An unknown id is simply a no-op.
          __updateAdapterOfChatChannel.handle(chat);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMessage(final ChatMessage chatMsg, final Continuation<? super Unit> $completion) {
    // Unlike insertMessages, this call replaces a message whose key already exists.
    return insertOrReplaceMessage(chatMsg, $completion);
  }

  @Override
  public Object deleteMessage(final ChatMessage chatMessage, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Removes the row matching this message's id and nothing else.
          __deletionAdapterOfChatMessage.handle(chatMessage);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessage(final ChatMessage chatMessage, final Continuation<? super Unit> $completion) {
    // Despite the name, this inserts the message if it is not yet stored, because it shares the
    // replacing insert.
    return insertOrReplaceMessage(chatMessage, $completion);
  }

  /**
   * insertMessage and updateMessage are both @Insert(onConflict = REPLACE).
   */
  private Object insertOrReplaceMessage(final ChatMessage chatMessage, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A conflicting row is replaced with all eight columns from chatMessage.
          __insertionAdapterOfChatMessage_1.insert(chatMessage);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the base replaceChannels (clear group N, insert the list) in one transaction.
  @Override
  public void replaceChannels(final List<ChatChannel> chats) {
    // Writes made inside super.replaceChannels nest in this transaction, so the clear and the
    // inserts commit or roll back together.
    __db.beginTransaction();
    try {
      super.replaceChannels(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object replaceMessage(final ChatMessage old, final ChatMessage chatMsg, final Continuation<? super Unit> $completion) {
    // withTransaction runs the base suspending replaceMessage inside one suspending transaction,
    // so all of its writes commit or fail as a unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.replaceMessage(old, chatMsg, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The converter is created inline as a field, so the database builder has no converter
    // instances to supply.
    return Collections.emptyList();
  }
}
