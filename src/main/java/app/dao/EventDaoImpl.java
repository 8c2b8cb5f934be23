/*
 * Stores, rewrites, deletes and watches Event rows in the SQLite table events through Room. The
 * constructor builds an insert adapter, an update adapter, a delete adapter and a shared DELETE
 * statement, all tied to one RoomDatabase. Each write method wraps its statement in a begin,
 * mark-successful, end transaction so that a thrown exception rolls the whole call back. The 42
 * columns are filled from Event getters: Boolean values become 1, 0 or NULL, nested objects and
 * lists pass through ApiJsonConverter as text, and dates become text or millisecond longs.
 * observeEvents reverses that mapping row by row and reruns whenever the events table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.Event;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete Event DAO over a Room database. The abstract methods of EventDao are served by the
 * statements built in the constructor, while replaceAll runs the parent's own implementation.
 */
public final class EventDaoImpl extends EventDao {
  /**
   * Database used by every adapter and query. The write methods open their transactions on this
   * instance, so the adapters' statements run inside those transactions.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so storing an event that conflicts with an existing row on a
   * unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * Matches rows by id alone. Every other field of the Event passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  /**
   * Rewrites all 42 columns of the row whose id equals the Event's id.
   */
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  /**
   * One converter instance is shared by the insert, update and read mappings, so both directions
   * use the same encodings. A change to any toJson or toString method must be matched in its parse
   * counterpart, or stored rows stop reading back.
   */
  private final ApiJsonConverter __converters = new ApiJsonConverter();

  /**
   * Compiled once and handed out by acquire and release, so deleteAll does not compile its SQL
   * again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement objects. Room compiles each one's SQL when it is first acquired, so
   * no database work happens in the constructor.
   */
  public EventDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter numbers used in bind: presentCount is ?1, id
        // is ?15 and permissions is ?42. Adding or moving a column means renumbering every bind
        // call after it, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `events` (`presentCount`,`presenceId`,`isPresent`,`calendarOnly`,`place`,`videoUrl`,`canRegister`,`latestRegistered`,`isFullDayEvent`,`closeDate`,`maxAttendees`,`startDateTime`,`endDateTime`,`msgType`,`id`,`inGroupId`,`channelId`,`channel`,`score`,`createdAt`,`lastEdit`,`title`,`content`,`company`,`account`,`isPrivate`,`replyCount`,`interestCount`,`isInterested`,`isFollowing`,`hasReplied`,`attachments`,`embeds`,`targets`,`latestReplies`,`latestInterested`,`inMyTimeline`,`isDeleted`,`repliesDisabled`,`publishStatus`,`scheduledAt`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 42 parameters from one Event. An absent nullable value is bound as NULL, so it
      // reads back as null rather than 0 or empty text. Example: isPresent true, place null and id
      // "e1" bind 1 at ?3, NULL at ?5 and "e1" at ?15.
      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // A boxed Integer is unboxed by bindLong only after the null check, so a missing count
        // never throws here.
        if (value.getPresentCount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPresentCount());
        }
        if (value.getPresenceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPresenceId());
        }
        // A Boolean is stored as an integer: true becomes 1, false becomes 0 and null becomes
        // NULL. The read side turns any non-zero value back into true.
        final Integer _tmp = value.getIsPresent() == null ? null : (value.getIsPresent() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1 = value.getCalendarOnly() == null ? null : (value.getCalendarOnly() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getPlace() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlace());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoUrl());
        }
        final Integer _tmp_2 = value.getCanRegister() == null ? null : (value.getCanRegister() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        // The converter's output decides the column value. When presencesToJson returns null the
        // column is NULL; otherwise its text is stored unchanged.
        final String _tmp_3 = __converters.presencesToJson(value.getLatestRegistered());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final Integer _tmp_4 = value.getIsFullDayEvent() == null ? null : (value.getIsFullDayEvent() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        // closeDate, startDateTime and endDateTime are stored as text from offsetDateTimeString.
        // createdAt, lastEdit and scheduledAt are stored as millisecond longs instead.
        final String _tmp_5 = __converters.offsetDateTimeString(value.getCloseDate());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        if (value.getMaxAttendees() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMaxAttendees());
        }
        final String _tmp_6 = __converters.offsetDateTimeString(value.getStartDateTime());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        final String _tmp_7 = __converters.offsetDateTimeString(value.getEndDateTime());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        // msgType is stored as the string that msgTypeName produces and is read back through
        // parseMsgType, so those two methods must agree on every value.
        final String _tmp_8 = __converters.msgTypeName(value.getMsgType());
        if (_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_8);
        }
        // id is bound at ?15 like any other column. The delete and update statements use it alone
        // as the row key.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
        if (value.getInGroupId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInGroupId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChannelId());
        }
        // channel, company, account and the list columns that follow are each flattened to one
        // text value by their own converter method.
        final String _tmp_9 = __converters.channelToJson(value.getChannel());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        if (value.getScore() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getScore());
        }
        // createdAt becomes a millisecond long through dateToMillis. A null result from the
        // converter leaves the column NULL.
        final Long _tmp_10 = __converters.dateToMillis(value.getCreatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_10);
        }
        final Long _tmp_11 = __converters.dateToMillis(value.getLastEdit());
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_11);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getContent());
        }
        final String _tmp_12 = __converters.companyToJson(value.getCompany());
        if (_tmp_12 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_12);
        }
        final String _tmp_13 = __converters.accountToJson(value.getAccount());
        if (_tmp_13 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_13);
        }
        final Integer _tmp_14 = value.getIsPrivate() == null ? null : (value.getIsPrivate() ? 1 : 0);
        if (_tmp_14 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_14);
        }
        if (value.getReplyCount() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getReplyCount());
        }
        if (value.getInterestCount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getInterestCount());
        }
        final Integer _tmp_15 = value.getIsInterested() == null ? null : (value.getIsInterested() ? 1 : 0);
        if (_tmp_15 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_15);
        }
        final Integer _tmp_16 = value.getIsFollowing() == null ? null : (value.getIsFollowing() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_16);
        }
        final Integer _tmp_17 = value.getHasReplied() == null ? null : (value.getHasReplied() ? 1 : 0);
        if (_tmp_17 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_17);
        }
        // attachments, embeds, targets, latestReplies and latestInterested each go through a
        // separate converter, from filesToJson to interestsToJson, and each is stored as one text
        // column.
        final String _tmp_18 = __converters.filesToJson(value.getAttachments());
        if (_tmp_18 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_18);
        }
        final String _tmp_19 = __converters.embedItemsToJson(value.getEmbeds());
        if (_tmp_19 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_19);
        }
        final String _tmp_20 = __converters.quickListToJson(value.getTargets());
        if (_tmp_20 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_20);
        }
        final String _tmp_21 = __converters.repliesToJson(value.getLatestReplies());
        if (_tmp_21 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_21);
        }
        final String _tmp_22 = __converters.interestsToJson(value.getLatestInterested());
        if (_tmp_22 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_22);
        }
        final Integer _tmp_23 = value.getInMyTimeline() == null ? null : (value.getInMyTimeline() ? 1 : 0);
        if (_tmp_23 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_23);
        }
        final Integer _tmp_24 = value.getIsDeleted() == null ? null : (value.getIsDeleted() ? 1 : 0);
        if (_tmp_24 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, _tmp_24);
        }
        // repliesDisabled has no null branch. Its getter's result is tested directly as a boolean,
        // so this column always receives 1 or 0.
        stmt.bindLong(39, value.getRepliesDisabled() ? 1 : 0);
        final String _tmp_25 = __converters.publishStatusValue(value.getPublishStatus());
        if (_tmp_25 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_25);
        }
        // scheduledAt uses the same millisecond encoding as createdAt and lastEdit.
        final Long _tmp_26 = __converters.dateToMillis(value.getScheduledAt());
        if (_tmp_26 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_26);
        }
        // permissions, a list of strings, is stored as one text value. ?42 is the last parameter
        // of the insert.
        final String _tmp_27 = __converters.stringsToJson(value.getPermissions());
        if (_tmp_27 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_27);
        }
      }
    };
    // The delete statement binds only ?1. With a null id it binds NULL, and in SQL `id` = NULL
    // matches no row, so nothing is deleted.
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its changes on a constraint conflict. If
        // no row has the id, zero rows change and no error is raised. id also appears in the SET
        // list, so it is rewritten with the same value it is matched on.
        return "UPDATE OR ABORT `events` SET `presentCount` = ?,`presenceId` = ?,`isPresent` = ?,`calendarOnly` = ?,`place` = ?,`videoUrl` = ?,`canRegister` = ?,`latestRegistered` = ?,`isFullDayEvent` = ?,`closeDate` = ?,`maxAttendees` = ?,`startDateTime` = ?,`endDateTime` = ?,`msgType` = ?,`id` = ?,`inGroupId` = ?,`channelId` = ?,`channel` = ?,`score` = ?,`createdAt` = ?,`lastEdit` = ?,`title` = ?,`content` = ?,`company` = ?,`account` = ?,`isPrivate` = ?,`replyCount` = ?,`interestCount` = ?,`isInterested` = ?,`isFollowing` = ?,`hasReplied` = ?,`attachments` = ?,`embeds` = ?,`targets` = ?,`latestReplies` = ?,`latestInterested` = ?,`inMyTimeline` = ?,`isDeleted` = ?,`repliesDisabled` = ?,`publishStatus` = ?,`scheduledAt` = ?,`permissions` = ? WHERE `id` = ?";
      }

      // Binds ?1 to ?42 exactly as the insert does, then ?43 for the WHERE clause. The SET list
      // and this method must keep the same column order.
      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.getPresentCount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPresentCount());
        }
        if (value.getPresenceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPresenceId());
        }
        final Integer _tmp = value.getIsPresent() == null ? null : (value.getIsPresent() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1 = value.getCalendarOnly() == null ? null : (value.getCalendarOnly() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getPlace() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlace());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoUrl());
        }
        final Integer _tmp_2 = value.getCanRegister() == null ? null : (value.getCanRegister() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final String _tmp_3 = __converters.presencesToJson(value.getLatestRegistered());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final Integer _tmp_4 = value.getIsFullDayEvent() == null ? null : (value.getIsFullDayEvent() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        final String _tmp_5 = __converters.offsetDateTimeString(value.getCloseDate());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        if (value.getMaxAttendees() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMaxAttendees());
        }
        final String _tmp_6 = __converters.offsetDateTimeString(value.getStartDateTime());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        final String _tmp_7 = __converters.offsetDateTimeString(value.getEndDateTime());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        final String _tmp_8 = __converters.msgTypeName(value.getMsgType());
        if (_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_8);
        }
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
        if (value.getInGroupId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInGroupId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChannelId());
        }
        final String _tmp_9 = __converters.channelToJson(value.getChannel());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        if (value.getScore() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getScore());
        }
        final Long _tmp_10 = __converters.dateToMillis(value.getCreatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_10);
        }
        final Long _tmp_11 = __converters.dateToMillis(value.getLastEdit());
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_11);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getContent());
        }
        final String _tmp_12 = __converters.companyToJson(value.getCompany());
        if (_tmp_12 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_12);
        }
        final String _tmp_13 = __converters.accountToJson(value.getAccount());
        if (_tmp_13 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_13);
        }
        final Integer _tmp_14 = value.getIsPrivate() == null ? null : (value.getIsPrivate() ? 1 : 0);
        if (_tmp_14 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_14);
        }
        if (value.getReplyCount() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getReplyCount());
        }
        if (value.getInterestCount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getInterestCount());
        }
        final Integer _tmp_15 = value.getIsInterested() == null ? null : (value.getIsInterested() ? 1 : 0);
        if (_tmp_15 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_15);
        }
        final Integer _tmp_16 = value.getIsFollowing() == null ? null : (value.getIsFollowing() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_16);
        }
        final Integer _tmp_17 = value.getHasReplied() == null ? null : (value.getHasReplied() ? 1 : 0);
        if (_tmp_17 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_17);
        }
        final String _tmp_18 = __converters.filesToJson(value.getAttachments());
        if (_tmp_18 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_18);
        }
        final String _tmp_19 = __converters.embedItemsToJson(value.getEmbeds());
        if (_tmp_19 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_19);
        }
        final String _tmp_20 = __converters.quickListToJson(value.getTargets());
        if (_tmp_20 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_20);
        }
        final String _tmp_21 = __converters.repliesToJson(value.getLatestReplies());
        if (_tmp_21 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_21);
        }
        final String _tmp_22 = __converters.interestsToJson(value.getLatestInterested());
        if (_tmp_22 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_22);
        }
        final Integer _tmp_23 = value.getInMyTimeline() == null ? null : (value.getInMyTimeline() ? 1 : 0);
        if (_tmp_23 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_23);
        }
        final Integer _tmp_24 = value.getIsDeleted() == null ? null : (value.getIsDeleted() ? 1 : 0);
        if (_tmp_24 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, _tmp_24);
        }
        stmt.bindLong(39, value.getRepliesDisabled() ? 1 : 0);
        final String _tmp_25 = __converters.publishStatusValue(value.getPublishStatus());
        if (_tmp_25 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_25);
        }
        final Long _tmp_26 = __converters.dateToMillis(value.getScheduledAt());
        if (_tmp_26 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_26);
        }
        final String _tmp_27 = __converters.stringsToJson(value.getPermissions());
        if (_tmp_27 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_27);
        }
        // ?43 repeats the id for WHERE `id` = ?. Because it comes from the same Event, the row is
        // found by the id being written.
        if (value.getId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getId());
        }
      }
    };
    // Plain SQL with no placeholders, so the acquired statement is executed without any binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events";
        return _query;
      }
    };
  }

  /**
   * Inserts every given event in one transaction. If any insert throws, endTransaction runs
   * without setTransactionSuccessful and every row from this call is rolled back. An empty array
   * commits with nothing written.
   */
  @Override
  public void insertAll(final Event... events) {
    // Room throws here if this blocking call is made on a thread inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      // Marks the commit only after every insert has succeeded. endTransaction in finally then
      // commits, or rolls back if this line was never reached.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * insert and upsert write through the same REPLACE adapter as insertAll.
   */
  @Override
  public void insert(final Event event) {
    insertAll(event);
  }

  @Override
  public void upsert(final Event item) {
    // A single item is passed as a one-element array, so it gets its own transaction just as a
    // batch does.
    insertAll(item);
  }

  /**
   * Follows the same transaction path as insertAll but accepts a list of any Event subtype. The
   * adapter writes the entries in iteration order, so when two entries conflict on a key, the
   * later one is the row that remains.
   */
  @Override
  public void insertList(final List<? extends Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to one event inside a transaction. The number of changed rows that
   * handle returns is not passed back, so a caller cannot tell from this method whether any row
   * matched.
   */
  public void updateEvent(final Event event) {
    // Uses the same suspending-transaction guard as the insert methods.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the whole events table in one transaction. Any LiveData from observeEvents is then
   * invalidated and reruns, producing an empty list.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // the transaction ends, so it returns for reuse even when executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void replaceAll(final List<? extends Event> events) {
    // When the parent's replaceAll calls this DAO's own write methods, their begin and end calls
    // nest inside this outer transaction. Their writes are kept only if this block reaches
    // setTransactionSuccessful and ends.
    __db.beginTransaction();
    try {
      super.replaceAll(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData whose query runs when it becomes active and again each time Room's
   * invalidation tracker reports a change to the events table. The false argument means the query
   * is not wrapped in a transaction.
   */
  @Override
  public LiveData<List<Event>> observeEvents() {
    // Newest start first. startDateTime holds the text from offsetDateTimeString, so rows sort by
    // the text order of that form. Rows with a NULL startDateTime come last, because SQLite treats
    // NULL as smaller than any value.
    final String _sql = "SELECT * FROM events ORDER BY startDateTime DESC";
    // Zero is the argument count, since the SQL has no placeholders. This one statement object is
    // kept for the life of the callable and released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"events"}, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        // Each rerun opens a fresh cursor. The false flag asks DBUtil not to copy the cursor into
        // memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, not once per row. A missing column
          // throws here before any row is read, so a schema mismatch shows up at once.
          final int _cursorIndexOfPresentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "presentCount");
          final int _cursorIndexOfPresenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceId");
          final int _cursorIndexOfIsPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPresent");
          final int _cursorIndexOfCalendarOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarOnly");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfCanRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "canRegister");
          final int _cursorIndexOfLatestRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "latestRegistered");
          final int _cursorIndexOfIsFullDayEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullDayEvent");
          final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closeDate");
          final int _cursorIndexOfMaxAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttendees");
          // startDateTime is read back as text, in the same form ORDER BY compared.
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
          final int _cursorIndexOfInterestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "interestCount");
          final int _cursorIndexOfIsInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterested");
          final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfHasReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReplied");
          final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
          final int _cursorIndexOfEmbeds = CursorUtil.getColumnIndexOrThrow(_cursor, "embeds");
          final int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
          final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
          final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
          final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          // Sized to the row count up front. An empty table yields an empty list, never null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            // Each row builds a fresh Event with its no-argument constructor and setters, in the
            // same column order that bind uses.
            _item = new Event();
            final Integer _tmpPresentCount;
            // Integer columns are read with getInt only after an isNull check, so a NULL stays
            // null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfPresentCount)) {
              _tmpPresentCount = null;
            } else {
              _tmpPresentCount = _cursor.getInt(_cursorIndexOfPresentCount);
            }
            _item.setPresentCount(_tmpPresentCount);
            final String _tmpPresenceId;
            if (_cursor.isNull(_cursorIndexOfPresenceId)) {
              _tmpPresenceId = null;
            } else {
              _tmpPresenceId = _cursor.getString(_cursorIndexOfPresenceId);
            }
            _item.setPresenceId(_tmpPresenceId);
            final Boolean _tmpIsPresent;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPresent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPresent);
            }
            // Any non-zero integer reads back as true. For example, a stored 1 or 2 gives true, 0
            // gives false and NULL gives null.
            _tmpIsPresent = _tmp == null ? null : _tmp != 0;
            _item.setIsPresent(_tmpIsPresent);
            final Boolean _tmpCalendarOnly;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCalendarOnly)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfCalendarOnly);
            }
            _tmpCalendarOnly = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setCalendarOnly(_tmpCalendarOnly);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            _item.setPlace(_tmpPlace);
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            _item.setVideoUrl(_tmpVideoUrl);
            final Boolean _tmpCanRegister;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanRegister)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanRegister);
            }
            _tmpCanRegister = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setCanRegister(_tmpCanRegister);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLatestRegistered)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLatestRegistered);
            }
            // The raw text, or null, is handed to parsePresences, and the converter decides what a
            // null or unparseable value becomes.
            _item.setLatestRegistered(__converters.parsePresences(_tmp_3));
            final Boolean _tmpIsFullDayEvent;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsFullDayEvent)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsFullDayEvent);
            }
            _tmpIsFullDayEvent = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setIsFullDayEvent(_tmpIsFullDayEvent);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCloseDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCloseDate);
            }
            // Text dates are parsed back with parseOffsetDateTime, the counterpart of
            // offsetDateTimeString on the write side.
            _item.setCloseDate(__converters.parseOffsetDateTime(_tmp_5));
            final Integer _tmpMaxAttendees;
            if (_cursor.isNull(_cursorIndexOfMaxAttendees)) {
              _tmpMaxAttendees = null;
            } else {
              _tmpMaxAttendees = _cursor.getInt(_cursorIndexOfMaxAttendees);
            }
            _item.setMaxAttendees(_tmpMaxAttendees);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            _item.setStartDateTime(__converters.parseOffsetDateTime(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfEndDateTime);
            }
            _item.setEndDateTime(__converters.parseOffsetDateTime(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfMsgType);
            }
            // parseMsgType receives the stored name, or null when the column is NULL.
            _item.setMsgType(__converters.parseMsgType(_tmp_8));
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpInGroupId;
            if (_cursor.isNull(_cursorIndexOfInGroupId)) {
              _tmpInGroupId = null;
            } else {
              _tmpInGroupId = _cursor.getString(_cursorIndexOfInGroupId);
            }
            _item.setInGroupId(_tmpInGroupId);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _item.setChannelId(_tmpChannelId);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfChannel);
            }
            _item.setChannel(__converters.parseChannel(_tmp_9));
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _item.setScore(_tmpScore);
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // Millisecond longs are turned back into dates by millisToDate. createdAt, lastEdit
            // and scheduledAt all take this path.
            _item.setCreatedAt(__converters.millisToDate(_tmp_10));
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            _item.setLastEdit(__converters.millisToDate(_tmp_11));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfCompany);
            }
            _item.setCompany(__converters.parseCompany(_tmp_12));
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(__converters.parseAccount(_tmp_13));
            final Boolean _tmpIsPrivate;
            final Integer _tmp_14;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIsPrivate = _tmp_14 == null ? null : _tmp_14 != 0;
            _item.setIsPrivate(_tmpIsPrivate);
            final Integer _tmpReplyCount;
            if (_cursor.isNull(_cursorIndexOfReplyCount)) {
              _tmpReplyCount = null;
            } else {
              _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
            }
            _item.setReplyCount(_tmpReplyCount);
            final Integer _tmpInterestCount;
            if (_cursor.isNull(_cursorIndexOfInterestCount)) {
              _tmpInterestCount = null;
            } else {
              _tmpInterestCount = _cursor.getInt(_cursorIndexOfInterestCount);
            }
            _item.setInterestCount(_tmpInterestCount);
            final Boolean _tmpIsInterested;
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            _tmpIsInterested = _tmp_15 == null ? null : _tmp_15 != 0;
            _item.setIsInterested(_tmpIsInterested);
            final Boolean _tmpIsFollowing;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfIsFollowing);
            }
            _tmpIsFollowing = _tmp_16 == null ? null : _tmp_16 != 0;
            _item.setIsFollowing(_tmpIsFollowing);
            final Boolean _tmpHasReplied;
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            _tmpHasReplied = _tmp_17 == null ? null : _tmp_17 != 0;
            _item.setHasReplied(_tmpHasReplied);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item.setAttachments(__converters.parseFiles(_tmp_18));
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfEmbeds)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfEmbeds);
            }
            _item.setEmbeds(__converters.parseEmbedItems(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfTargets);
            }
            _item.setTargets(__converters.parseQuickList(_tmp_20));
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfLatestReplies);
            }
            _item.setLatestReplies(__converters.parseReplies(_tmp_21));
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfLatestInterested);
            }
            _item.setLatestInterested(__converters.parseInterests(_tmp_22));
            final Boolean _tmpInMyTimeline;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfInMyTimeline);
            }
            _tmpInMyTimeline = _tmp_23 == null ? null : _tmp_23 != 0;
            _item.setInMyTimeline(_tmpInMyTimeline);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_24 == null ? null : _tmp_24 != 0;
            _item.setIsDeleted(_tmpIsDeleted);
            final boolean _tmpRepliesDisabled;
            final int _tmp_25;
            // repliesDisabled is read without an isNull check, matching the write side, which
            // never binds NULL for it. 0 reads as false and any other value as true.
            _tmp_25 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
            _tmpRepliesDisabled = _tmp_25 != 0;
            _item.setRepliesDisabled(_tmpRepliesDisabled);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfPublishStatus);
            }
            _item.setPublishStatus(__converters.parsePublishStatus(_tmp_26));
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfScheduledAt);
            }
            _item.setScheduledAt(__converters.millisToDate(_tmp_27));
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfPermissions);
            }
            // permissions is the last column mapped, after which the finished Event joins the
            // result in cursor order, which is the ORDER BY order.
            _item.setPermissions(__converters.parseStrings(_tmp_28));
            _result.add(_item);
          }
          // The returned list becomes the new LiveData value. The cursor is closed in finally even
          // if a converter throws, and the exception then propagates out of call.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected and returns the RoomSQLiteQuery to Room's
      // shared pool. Until then, every rerun reuses this same statement object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because ApiJsonConverter is created directly in the __converters field rather than
   * supplied to the database from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
