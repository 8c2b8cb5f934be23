/*
 * Maps Channel objects to the channels table and reads them back through one shared row reader,
 * keeping nullable booleans as NULL, 0 or 1 so that unknown stays distinct from false.
 * observeActiveChannel joins activeChannel to channels and emits again when either table changes,
 * while setActiveChannelId and clearActiveChannel write that table. A channel's pinnedMessage
 * column holds one Message as JSON: insertMessage writes it and observeMessages parses it, and
 * observeLastMessage instead reads the newest row of the messages table through readMessage.
 * replaceChannels, saveChannel and switchSelectedChannel run the abstract base class's bodies,
 * which combine these calls, within a single suspending transaction.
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

import com.ixretec.ixretec.api.model.Channel;
import com.ixretec.ixretec.api.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the channels and activeChannel tables, and reads timeline messages from the
 * messages table as plain Message objects. A channel keeps its message types and its pinned and
 * upcoming messages as JSON; activeChannel holds the id of the channel the timeline shows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl extends ChannelDao {
  // Column order shared by both INSERT statements; bindChannel's indexes 1 to 12 and the UPDATE's
  // SET list follow it, so a column change touches all three.
  private static final String CHANNEL_COLUMNS = "`id`,`communityId`,`name`,`description`,`isFollowing`,`canWrite`,`followCount`,`messageTypes`,`pinnedMessage`,`upcomingMessage`,`system`,`selected`";

  private final RoomDatabase __db;

  // The same converter writes and parses the JSON columns, e.g. messageToJson for pinnedMessage
  // and parseMessage when reading it.
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  // INSERT OR REPLACE, used by insertChannels, so a channel whose id already exists is overwritten
  // as a whole.
  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  // INSERT OR IGNORE, used only by insertChannel, so an existing row with the same id is left
  // untouched.
  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel_1;

  // Thirteen placeholders: twelve SET values from bindChannel and the entity's id for the WHERE.
  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  // Deletes by id alone; the channel's other fields do not matter.
  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  // Removes every row of activeChannel, not only the current channel's.
  private final SharedSQLiteStatement __preparedStmtOfClearActiveChannel;

  // Writes one channel's pinnedMessage column and inserts no row, whatever the insertMessage name
  // suggests.
  private final SharedSQLiteStatement __preparedStmtOfInsertMessage;

  // The stored id is channelId, or communityId when channelId is null; e.g. channelId null and
  // communityId "c1" store id "c1" and communityId "c1". It is a plain INSERT, so an id already in
  // the table fails on ActiveChannel's primary key.
  private final SharedSQLiteStatement __preparedStmtOfSetActiveChannelId;

  // (id = ?) evaluates to 1 for the chosen channel and 0 for the others in its community; e.g.
  // with a, b and c in one community, selecting b gives b 1, a 0 and c 0. An unknown id makes the
  // subquery NULL, which matches no communityId, so nothing changes.
  private final SharedSQLiteStatement __preparedStmtOfSelectChannel;

  // Removes every channel of the community in one statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCommunityChannels;

  public ChannelDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channels` (" + CHANNEL_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Channel entity) {
        bindChannel(statement, entity);
      }
    };
    this.__insertionAdapterOfChannel_1 = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `channels` (" + CHANNEL_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Channel entity) {
        bindChannel(statement, entity);
      }
    };
    this.__updateAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `channels` SET `id` = ?,`communityId` = ?,`name` = ?,`description` = ?,`isFollowing` = ?,`canWrite` = ?,`followCount` = ?,`messageTypes` = ?,`pinnedMessage` = ?,`upcomingMessage` = ?,`system` = ?,`selected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Channel entity) {
        bindChannel(statement, entity);
        statement.bindString(13, entity.getId());
      }
    };
    this.__deletionAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `channels` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Channel entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfClearActiveChannel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM activeChannel";
      }
    };
    this.__preparedStmtOfInsertMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE channels SET pinnedMessage = ? WHERE id = ? AND communityId = ?";
      }
    };
    this.__preparedStmtOfSetActiveChannelId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO activeChannel(id,communityId) VALUES (COALESCE(?,?),?)";
      }
    };
    this.__preparedStmtOfSelectChannel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE channels SET selected = (id = ?) WHERE communityId = (SELECT communityId FROM channels WHERE id = ?)";
      }
    };
    this.__preparedStmtOfDeleteCommunityChannels = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "Delete from channels where communityId = ?";
      }
    };
  }

  // Maps a Java null to SQL NULL, because bindString takes only a real string.
  private static void bindNullableString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Binds a three-state Boolean as NULL, 1 or 0.
   */
  private static void bindNullableBoolean(final SupportSQLiteStatement statement, final int index, final Boolean value) {
    // Keeps null apart from false, which getBoolean reads back as null.
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value ? 1 : 0);
    }
  }

  /**
   * Binds the twelve columns in the order of CHANNEL_COLUMNS.
   */
  private void bindChannel(final SupportSQLiteStatement statement, final Channel entity) {
    // id is bound with bindString, so a channel must carry an id before it is written.
    statement.bindString(1, entity.getId());
    bindNullableString(statement, 2, entity.getCommunityId());
    bindNullableString(statement, 3, entity.getName());
    bindNullableString(statement, 4, entity.getDescription());
    bindNullableBoolean(statement, 5, entity.getIsFollowing());
    bindNullableBoolean(statement, 6, entity.getCanWrite());
    if (entity.getFollowCount() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.getFollowCount());
    }
    // The message types and the two messages are stored as JSON text; readChannel parses them
    // back.
    bindNullableString(statement, 8, __apiJsonConverter.msgTypesToJson(entity.getMessageTypes()));
    bindNullableString(statement, 9, __apiJsonConverter.messageToJson(entity.getPinnedMessage()));
    bindNullableString(statement, 10, __apiJsonConverter.messageToJson(entity.getUpcomingMessage()));
    bindNullableBoolean(statement, 11, entity.getSystem());
    // selected is a plain boolean, always stored as 1 or 0 and never NULL.
    statement.bindLong(12, entity.getSelected() ? 1 : 0);
  }

  // Looks columns up by name and throws when one is missing, so readChannel needs queries that
  // select all channel columns.
  private static String getString(final Cursor cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getString(_index);
  }

  // Returns a boxed Long so that SQL NULL stays distinct from 0.
  private static Long getLong(final Cursor cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getLong(_index);
  }

  /**
   * A three-state Boolean from a column written by bindNullableBoolean.
   */
  private static Boolean getBoolean(final Cursor cursor, final String column) {
    // Any non-zero value reads as true.
    final Long _value = getLong(cursor, column);
    return _value == null ? null : _value != 0;
  }

  /**
   * One Channel from the current row of a cursor over the channels columns.
   */
  private Channel readChannel(final Cursor cursor) {
    // Mirrors bindChannel column by column, through setters.
    final Channel _item = new Channel();
    _item.setId(getString(cursor, "id"));
    _item.setCommunityId(getString(cursor, "communityId"));
    _item.setName(getString(cursor, "name"));
    _item.setDescription(getString(cursor, "description"));
    _item.setIsFollowing(getBoolean(cursor, "isFollowing"));
    _item.setCanWrite(getBoolean(cursor, "canWrite"));
    final Long _tmpFollowCount = getLong(cursor, "followCount");
    // followCount is stored as a 64-bit integer and narrowed to int.
    _item.setFollowCount(_tmpFollowCount == null ? null : _tmpFollowCount.intValue());
    _item.setMessageTypes(__apiJsonConverter.parseMsgTypes(getString(cursor, "messageTypes")));
    _item.setPinnedMessage(__apiJsonConverter.parseMessage(getString(cursor, "pinnedMessage")));
    _item.setUpcomingMessage(__apiJsonConverter.parseMessage(getString(cursor, "upcomingMessage")));
    _item.setSystem(getBoolean(cursor, "system"));
    final Long _tmpSelected = getLong(cursor, "selected");
    // Unlike the nullable flags, selected maps NULL to false.
    _item.setSelected(_tmpSelected != null && _tmpSelected != 0);
    return _item;
  }

  /**
   * One Message from the current row of a cursor over the messages table: the columns of
   * Message's own fields, as MessageDaoImpl writes them.
   */
  private Message readMessage(final Cursor cursor) {
    // Reads every column by name, so the messages table must have all of these columns or the
    // lookup throws.
    final Message _item = new Message();
    _item.setMsgType(__apiJsonConverter.parseMsgType(getString(cursor, "msgType")));
    _item.setId(getString(cursor, "id"));
    _item.setInGroupId(getString(cursor, "inGroupId"));
    _item.setChannelId(getString(cursor, "channelId"));
    _item.setChannel(__apiJsonConverter.parseChannel(getString(cursor, "channel")));
    final Long _tmpScore = getLong(cursor, "score");
    _item.setScore(_tmpScore == null ? null : _tmpScore.intValue());
    // Dates are stored as epoch milliseconds, and the same numbers order observeLastMessage.
    _item.setCreatedAt(__apiJsonConverter.millisToDate(getLong(cursor, "createdAt")));
    _item.setLastEdit(__apiJsonConverter.millisToDate(getLong(cursor, "lastEdit")));
    _item.setTitle(getString(cursor, "title"));
    _item.setContent(getString(cursor, "content"));
    _item.setCompany(__apiJsonConverter.parseCompany(getString(cursor, "company")));
    _item.setAccount(__apiJsonConverter.parseAccount(getString(cursor, "account")));
    _item.setIsPrivate(getBoolean(cursor, "isPrivate"));
    final Long _tmpReplyCount = getLong(cursor, "replyCount");
    _item.setReplyCount(_tmpReplyCount == null ? null : _tmpReplyCount.intValue());
    final Long _tmpInterestCount = getLong(cursor, "interestCount");
    _item.setInterestCount(_tmpInterestCount == null ? null : _tmpInterestCount.intValue());
    _item.setIsInterested(getBoolean(cursor, "isInterested"));
    _item.setIsFollowing(getBoolean(cursor, "isFollowing"));
    _item.setHasReplied(getBoolean(cursor, "hasReplied"));
    _item.setAttachments(__apiJsonConverter.parseFiles(getString(cursor, "attachments")));
    _item.setEmbeds(__apiJsonConverter.parseEmbedItems(getString(cursor, "embeds")));
    _item.setTargets(__apiJsonConverter.parseQuickList(getString(cursor, "targets")));
    _item.setLatestReplies(__apiJsonConverter.parseReplies(getString(cursor, "latestReplies")));
    _item.setLatestInterested(__apiJsonConverter.parseInterests(getString(cursor, "latestInterested")));
    _item.setInMyTimeline(getBoolean(cursor, "inMyTimeline"));
    _item.setIsDeleted(getBoolean(cursor, "isDeleted"));
    final Long _tmpRepliesDisabled = getLong(cursor, "repliesDisabled");
    // repliesDisabled is non-nullable here, so NULL reads as false, while the other flags above
    // keep NULL as null.
    _item.setRepliesDisabled(_tmpRepliesDisabled != null && _tmpRepliesDisabled != 0);
    _item.setPublishStatus(__apiJsonConverter.parsePublishStatus(getString(cursor, "publishStatus")));
    _item.setScheduledAt(__apiJsonConverter.millisToDate(getLong(cursor, "scheduledAt")));
    _item.setPermissions(__apiJsonConverter.parseStrings(getString(cursor, "permissions")));
    return _item;
  }

  /**
   * Runs a SELECT over channels and reads every row.
   */
  private Callable<List<Channel>> channelList(final RoomSQLiteQuery _statement) {
    // Reruns on each invalidation, so the query is released in finalize rather than after each
    // call.
    return new Callable<List<Channel>>() {
      @Override
      @Nullable
      public List<Channel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readChannel(_cursor));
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
    };
  }

  /**
   * Runs a SELECT over messages and reads its first row, null when there is none.
   */
  private Callable<Message> firstMessage(final RoomSQLiteQuery _statement) {
    // Like channelList, the callable reruns and releases its query only in finalize.
    return new Callable<Message>() {
      @Override
      @Nullable
      public Message call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readMessage(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  @Override
  public void insertChannels(final List<? extends Channel> repos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces existing rows with the same id, all in the one transaction.
      __insertionAdapterOfChannel.insert(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Channel>> observeChannels(final String communityId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM channels WHERE communityId=?", 1);
    _statement.bindString(1, communityId);
    // Reruns channelList whenever channels changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"channels"}, false, channelList(_statement));
  }

  @Override
  public LiveData<List<Channel>> observeChannelsByGroup(final String groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE communityId = ?", 1);
    // groupId is matched against the communityId column.
    _statement.bindString(1, groupId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"channels"}, false, channelList(_statement));
  }

  @Override
  public Flow<Message> observeMessages(final String channelId, final String communityId) {
    // communityId is bound first and the channel id second, in the order of the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT pinnedMessage FROM channels WHERE communityId = ? AND id = ?", 2);
    _statement.bindString(1, communityId);
    _statement.bindString(2, channelId);
    // Reruns whenever channels changes, so a new pin written by insertMessage is emitted again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"channels"}, new Callable<Message>() {
      @Override
      @Nullable
      public Message call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Null both when the channel is missing and when it has no pinned message; a stored
          // value is parsed from JSON.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? __apiJsonConverter.parseMessage(_cursor.getString(0)) : null;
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
   * Observes both tables: a new active id and a changed channel row (a new pinned message) each
   * emit again.
   */
  @Override
  public LiveData<Channel> observeActiveChannel() {
    // LIMIT 1 keeps a single channel even when activeChannel holds several ids that match
    // channels.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channels.* FROM activeChannel JOIN channels ON channels.id = activeChannel.id LIMIT 1", 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"activeChannel", "channels"}, false, new Callable<Channel>() {
      @Override
      @Nullable
      public Channel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Null when no active id matches a stored channel, e.g. after clearActiveChannel.
          return _cursor.moveToFirst() ? readChannel(_cursor) : null;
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
  public Object getChannel(final String communityId, final String id, final Continuation<? super Channel> $completion) {
    // id goes to the first placeholder and communityId to the second, in the order they appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE id= ? AND communityId = ?", 2);
    _statement.bindString(1, id);
    _statement.bindString(2, communityId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Channel>() {
      @Override
      @Nullable
      public Channel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readChannel(_cursor) : null;
        } finally {
          _cursor.close();
          // This query runs once, so it is released right after use.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  protected Object insertChannel(final Channel channel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An existing row with this id is kept as it is, because the adapter ignores the
          // conflict.
          __insertionAdapterOfChannel_1.insert(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateChannel(final Channel channel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Matches by id; when no such row exists nothing is written and no error is raised.
          __updateAdapterOfChannel.handle(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearActiveChannel(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the finally,
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearActiveChannel.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearActiveChannel.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void insertMessage(final String communityId, final String channelId, final Message message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertMessage.acquire();
    // The message is stored as JSON in pinnedMessage, replacing any message pinned before.
    bindNullableString(_stmt, 1, __apiJsonConverter.messageToJson(message));
    _stmt.bindString(2, channelId);
    // The WHERE needs both the id and the communityId to match, so a channel id paired with
    // another community changes nothing.
    _stmt.bindString(3, communityId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertMessage.release(_stmt);
    }
  }

  @Override
  public Object setActiveChannelId(final String communityId, final String channelId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetActiveChannelId.acquire();
        // :channelId, then :communityId twice, in the order they appear in the statement.
        bindNullableString(_stmt, 1, channelId);
        // One value is the fallback inside COALESCE, the other fills the communityId column.
        _stmt.bindString(2, communityId);
        _stmt.bindString(3, communityId);
        __db.beginTransaction();
        try {
          // Runs the insert inside the transaction; a duplicate id throws here and nothing is
          // committed.
          _stmt.executeInsert();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetActiveChannelId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<Message> observeLastMessage() {
    // Newest message by createdAt in milliseconds; it emits again whenever messages changes and
    // null when the table is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages ORDER BY createdAt DESC LIMIT 1", 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"messages"}, false, firstMessage(_statement));
  }

  @Override
  public void selectChannel(final String channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSelectChannel.acquire();
    // The same id fills both placeholders: the (id = ?) test and the subquery that finds its
    // community.
    _stmt.bindString(1, channelId);
    _stmt.bindString(2, channelId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSelectChannel.release(_stmt);
    }
  }

  @Override
  public void deleteChannel(final Channel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id through the deletion adapter, ignoring the channel's other fields.
      __deletionAdapterOfChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCommunityChannels(final String communityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommunityChannels.acquire();
    // Bound to the single placeholder; channels of other communities are untouched.
    _stmt.bindString(1, communityId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCommunityChannels.release(_stmt);
    }
  }

  // The three @Transaction methods run the base implementation inside one suspending transaction.
  @Override
  public Object replaceChannels(final String communityId, final List<? extends Channel> repos, final String activeChannelId,
      final Continuation<? super Unit> $completion) {
    // If the base body throws, every write it made inside the transaction is rolled back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.replaceChannels(communityId, repos, activeChannelId, __cont), $completion);
  }

  @Override
  public Object saveChannel(final Channel repo, final Continuation<? super Unit> $completion) {
    // Runs the base saveChannel, so the writes it makes commit together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.saveChannel(repo, __cont), $completion);
  }

  @Override
  public Object switchSelectedChannel(final String communityId, final String channelId,
      final Continuation<? super Unit> $completion) {
    // The base body's reads and writes see one consistent state, since no other write can land
    // between them.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.switchSelectedChannel(communityId, channelId, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Lists no extra type converter classes; all conversion goes through the converter field.
    return Collections.emptyList();
  }
}
