/*
 * Stores Reply objects in the SQLite table replies through Room and reads them back as paged lists
 * or as a single observed row. Writes go through an insert adapter that replaces conflicting rows
 * and through single-statement deletes and counter updates. Each write runs in its own transaction
 * on the calling thread. Every read and write maps the same sixteen columns: strings and numbers
 * directly, booleans as 1 or 0, dates as milliseconds, and company, account, permissions and
 * labels as JSON text through one converter instance. Reads rebuild each Reply by column name and
 * throw on rows whose date, company, account, permissions or labels come back null.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.Reply;

import androidx.room.paging.LimitOffsetPagingSource;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import androidx.paging.PagingSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of ReplyDao. Every compiled statement and adapter is built once in
 * the constructor against __db and reused for the life of the instance, so the methods only bind
 * arguments and execute.
 */
public final class ReplyDaoImpl extends ReplyDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it also
   * owns the transactions opened by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Reply rows with INSERT OR REPLACE; insertList and insertAll use it, and insert
   * and upsert reach it through insertAll.
   */
  private final EntityInsertionAdapter<Reply> __insertAdapterOfReply;

  /**
   * Deletes one row matched by id alone, binding only the id of the given Reply.
   */
  private final EntityDeletionOrUpdateAdapter<Reply> __deleteAdapterOfReply;

  /**
   * Rewrites all sixteen columns of the row whose id matches the Reply's id.
   */
  private final EntityDeletionOrUpdateAdapter<Reply> __updateAdapterOfReply;

  /**
   * Each shared statement holds one compiled SQL string. acquire hands out the cached statement,
   * or a fresh one while the cached one is in use, and release frees the cached one again, so
   * every caller below releases in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Used by setInternal; removes the rows that match both an ownerId and an isInternal value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteInternal;

  /**
   * Used by updateReplyText; removes the row that matches both ownerId and id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndId;

  /**
   * Used by deleteReply; subtracts one from replyCount of the row whose id is bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfDecreaseReplyCount;

  /**
   * Used by deleteRepliesByOwner; adds one to replyCount of the row whose id is bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfIncreaseReplyCount;

  /**
   * Used by markReplyRead; raises interestCount by one and sets isInterested to 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfAddInterest;

  /**
   * Used by markReplyDeleted; lowers interestCount by one and sets isInterested to 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveInterest;

  /**
   * One converter instance shared by every bind and every row read. It turns Date to and from
   * milliseconds, and Company, Account and string lists to and from JSON text.
   */
  private final ApiJsonConverter __converters = new ApiJsonConverter();

  /**
   * Creates every adapter and shared statement up front. Their createQuery SQL is only compiled
   * when a statement is first acquired, not here.
   */
  public ReplyDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReply = new EntityInsertionAdapter<Reply>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order that bind must follow, from position 1 (id)
        // to position 16 (labels). With OR REPLACE, a row that conflicts on a key is removed and
        // the new one written, so inserting an already stored reply overwrites every column
        // instead of failing.
        return "INSERT OR REPLACE INTO `replies` (`id`,`createdAt`,`content`,`company`,`account`,`ownerId`,`icon`,`event`,`hasReplied`,`replyCount`,`interestCount`,`isInterested`,`isInternal`,`replyType`,`permissions`,`labels`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Reply entity) {
        // Each nullable field follows the same rule: null binds SQL NULL, and any other value is
        // bound at its fixed position with bindString or bindLong, which are only given non-null
        // values.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // createdAt is stored as the converter's epoch milliseconds. A null result is stored as
        // NULL, which the read paths later reject.
        final Long _tmp = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContent());
        }
        // Company and Account are each stored as JSON text in a single column rather than spread
        // over their own columns.
        final String _tmp_1 = __converters.companyToJson(entity.getCompany());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = __converters.accountToJson(entity.getAccount());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOwnerId());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIcon());
        }
        if (entity.getEvent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEvent());
        }
        // Boolean columns keep three states: true becomes 1, false becomes 0, and a null Boolean
        // stays NULL, so "unknown" stays distinct from false.
        final Integer _tmp_3;
        if (entity.getHasReplied() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getHasReplied() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        // Counts are bound as their integer value with no range check. A null count is stored as
        // NULL, and the increment and decrement statements later leave it NULL.
        if (entity.getReplyCount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getReplyCount());
        }
        if (entity.getInterestCount() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getInterestCount());
        }
        final Integer _tmp_4;
        if (entity.isInterested() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isInterested() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.isInternal() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isInternal() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        if (entity.getReplyType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getReplyType());
        }
        // Permissions and labels use the same list-to-JSON conversion, and each list ends up as
        // one text column.
        final String _tmp_6 = __converters.stringsToJson(entity.getPermissions());
        if (_tmp_6 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_6);
        }
        final String _tmp_7 = __converters.stringsToJson(entity.getLabels());
        if (_tmp_7 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_7);
        }
      }
    };
    this.__deleteAdapterOfReply = new EntityDeletionOrUpdateAdapter<Reply>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so ownerId and every other field of the passed Reply play no part in
        // the delete.
        return "DELETE FROM `replies` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Reply entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfReply = new EntityDeletionOrUpdateAdapter<Reply>(__db) {
      @Override
      public String createQuery() {
        // The first sixteen placeholders carry the new values and the seventeenth selects the row
        // by id. With OR ABORT, a constraint violation cancels this statement and raises an error
        // instead of replacing any row.
        return "UPDATE OR ABORT `replies` SET `id` = ?,`createdAt` = ?,`content` = ?,`company` = ?,`account` = ?,`ownerId` = ?,`icon` = ?,`event` = ?,`hasReplied` = ?,`replyCount` = ?,`interestCount` = ?,`isInterested` = ?,`isInternal` = ?,`replyType` = ?,`permissions` = ?,`labels` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Reply entity) {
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
        if (entity.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContent());
        }
        final String _tmp_1 = __converters.companyToJson(entity.getCompany());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = __converters.accountToJson(entity.getAccount());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOwnerId());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIcon());
        }
        if (entity.getEvent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEvent());
        }
        final Integer _tmp_3;
        if (entity.getHasReplied() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getHasReplied() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        if (entity.getReplyCount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getReplyCount());
        }
        if (entity.getInterestCount() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getInterestCount());
        }
        final Integer _tmp_4;
        if (entity.isInterested() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isInterested() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.isInternal() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isInternal() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        if (entity.getReplyType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getReplyType());
        }
        final String _tmp_6 = __converters.stringsToJson(entity.getPermissions());
        if (_tmp_6 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_6);
        }
        final String _tmp_7 = __converters.stringsToJson(entity.getLabels());
        if (_tmp_7 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_7);
        }
        // Position 17 binds the same id as position 1, so the row keeps its key. A Reply with a
        // null id matches no row, because id = NULL is never true in SQL.
        if (entity.getId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row with no filter at all.
        final String _query = "DELETE FROM replies";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInternal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions use =, so rows whose ownerId or isInternal is NULL are never removed by
        // this statement.
        final String _query = "DELETE FROM replies WHERE ownerId = ? AND isInternal = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOwnerAndId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM replies WHERE ownerId = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecreaseReplyCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the row with the bound id changes. Nothing clamps the result, so a count of 0
        // becomes -1, and a NULL count stays NULL because NULL minus 1 is NULL.
        final String _query = "UPDATE replies SET replyCount = replyCount - 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncreaseReplyCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows the same way as the decrement; a stored 4 becomes 5, and NULL stays NULL.
        final String _query = "UPDATE replies SET replyCount = replyCount + 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAddInterest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Raises the count and sets the flag in one statement, so both change together. It does
        // not read isInterested first: two calls on a row with count 3 leave it at 5 with the flag
        // at 1.
        final String _query = "UPDATE replies SET interestCount = interestCount + 1, isInterested = 1 WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveInterest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lowers the count and clears the flag together, again without checking the current flag,
        // so a count of 0 becomes -1.
        final String _query = "UPDATE replies SET interestCount = interestCount - 1, isInterested = 0 WHERE id =?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because __converters is created inside this class, so the database
   * builder does not have to supply any converter instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Empties the replies table in one transaction. Once it commits, Room's change tracking
   * invalidates any open PagingSource or Flow on replies.
   */
  @Override
  public void deleteAll() {
    // Room's guard that this blocking call is not made from inside a suspending transaction, which
    // it would not take part in.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking success is the last step inside try; if executeUpdateDelete throws, endTransaction
      // rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Writes the whole list in one transaction. If any insert throws, none of the rows are kept; an
   * empty list commits without writing anything.
   */
  @Override
  public void insertList(final List<? extends Reply> replies) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs its compiled INSERT once for each element of the list.
      __insertAdapterOfReply.insert(replies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row of ownerId whose isInternal equals hasInternal. For example, true removes
   * that owner's rows stored with isInternal 1 and keeps those with 0 or NULL.
   */
  @Override
  public void setInternal(final String ownerId, final boolean hasInternal) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInternal.acquire();
    int _argIndex = 1;
    // A null ownerId binds NULL, and ownerId = NULL matches nothing, so the call then deletes no
    // rows.
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    // The flag is mapped to the same 1 or 0 encoding that the insert adapter stores.
    final int _tmp = hasInternal ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInternal.release(_stmt);
    }
  }

  /**
   * Removes the row that has both this ownerId and this id. If the id belongs to another owner,
   * nothing is deleted. The method runs only this delete statement.
   */
  @Override
  public void updateReplyText(final String ownerId, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerAndId.acquire();
    int _argIndex = 1;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOwnerAndId.release(_stmt);
    }
  }

  /**
   * Returns a PagingSource over one owner's rows with the given isInternal value, oldest first by
   * createdAt. The arguments are bound now, and pages are read later as the source loads.
   */
  @Override
  public PagingSource<Integer, Reply> pageReplies(final String ownerId, final boolean hasInternal) {
    final String _sql = "SELECT * FROM replies WHERE ownerId = ? AND isInternal = ? ORDER BY createdAt ASC";
    // Pooled query with two argument slots. The PagingSource reuses it for every page, so it is
    // not released in this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    final int _tmp = hasInternal ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Passing the replies table name lets the source invalidate itself whenever that table
    // changes, so any of the writes above makes the pager reload.
    return new LimitOffsetPagingSource<Reply>(_statement, __db, "replies") {
      @Override
      protected List<Reply> convertRows(final Cursor cursor) {
        // Column positions are looked up by name once per page, so reads do not depend on the
        // table's column order; a missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(cursor, "event");
        final int _cursorIndexOfHasReplied = CursorUtil.getColumnIndexOrThrow(cursor, "hasReplied");
        final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(cursor, "replyCount");
        final int _cursorIndexOfInterestCount = CursorUtil.getColumnIndexOrThrow(cursor, "interestCount");
        final int _cursorIndexOfIsInterested = CursorUtil.getColumnIndexOrThrow(cursor, "isInterested");
        final int _cursorIndexOfIsInternal = CursorUtil.getColumnIndexOrThrow(cursor, "isInternal");
        final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(cursor, "replyType");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(cursor, "labels");
        // Sized from the cursor's row count, which for one page is at most that page's limit.
        final List<Reply> _result = new ArrayList<Reply>(cursor.getCount());
        // Each row becomes a new Reply, in the query's createdAt order.
        while (cursor.moveToNext()) {
          final Reply _item;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final Long _tmp;
          if (cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = cursor.getLong(_cursorIndexOfCreatedAt);
          }
          // createdAt must convert to a Date. A NULL column or a null converter result throws
          // IllegalStateException, which fails the whole page load rather than skipping the row.
          final Date _tmpCreatedAt = __converters.millisToDate(_tmp);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final String _tmpContent;
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfCompany)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfCompany);
          }
          // Company is parsed from its JSON and is required, as is Account below; a null result
          // throws the same way.
          final Company _tmpCompany = __converters.parseCompany(_tmp_1);
          if (_tmpCompany == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfAccount)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfAccount);
          }
          final Account _tmpAccount = __converters.parseAccount(_tmp_2);
          if (_tmpAccount == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
          }
          final String _tmpOwnerId;
          if (cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = cursor.getString(_cursorIndexOfOwnerId);
          }
          final String _tmpIcon;
          if (cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = cursor.getString(_cursorIndexOfIcon);
          }
          final String _tmpEvent;
          if (cursor.isNull(_cursorIndexOfEvent)) {
            _tmpEvent = null;
          } else {
            _tmpEvent = cursor.getString(_cursorIndexOfEvent);
          }
          final Boolean _tmpHasReplied;
          final Integer _tmp_3;
          if (cursor.isNull(_cursorIndexOfHasReplied)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getInt(_cursorIndexOfHasReplied);
          }
          if (_tmp_3 == null) {
            _tmpHasReplied = null;
          } else {
            // Any nonzero integer reads as true, so a stored 1 and a stored 2 both give true,
            // while NULL stays null.
            _tmpHasReplied = _tmp_3 != 0;
          }
          final Integer _tmpReplyCount;
          if (cursor.isNull(_cursorIndexOfReplyCount)) {
            _tmpReplyCount = null;
          } else {
            // Counts are read as int, and NULL is passed on as null rather than 0.
            _tmpReplyCount = cursor.getInt(_cursorIndexOfReplyCount);
          }
          final Integer _tmpInterestCount;
          if (cursor.isNull(_cursorIndexOfInterestCount)) {
            _tmpInterestCount = null;
          } else {
            _tmpInterestCount = cursor.getInt(_cursorIndexOfInterestCount);
          }
          final Boolean _tmpIsInterested;
          final Integer _tmp_4;
          if (cursor.isNull(_cursorIndexOfIsInterested)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getInt(_cursorIndexOfIsInterested);
          }
          if (_tmp_4 == null) {
            _tmpIsInterested = null;
          } else {
            _tmpIsInterested = _tmp_4 != 0;
          }
          final Boolean _tmpIsInternal;
          final Integer _tmp_5;
          if (cursor.isNull(_cursorIndexOfIsInternal)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getInt(_cursorIndexOfIsInternal);
          }
          if (_tmp_5 == null) {
            _tmpIsInternal = null;
          } else {
            _tmpIsInternal = _tmp_5 != 0;
          }
          final String _tmpReplyType;
          if (cursor.isNull(_cursorIndexOfReplyType)) {
            _tmpReplyType = null;
          } else {
            _tmpReplyType = cursor.getString(_cursorIndexOfReplyType);
          }
          final String _tmp_6;
          if (cursor.isNull(_cursorIndexOfPermissions)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = cursor.getString(_cursorIndexOfPermissions);
          }
          // Permissions and labels must both parse to non-null lists, or reading the row throws.
          final List<String> _tmpPermissions = __converters.parseStrings(_tmp_6);
          if (_tmpPermissions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          final String _tmp_7;
          if (cursor.isNull(_cursorIndexOfLabels)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = cursor.getString(_cursorIndexOfLabels);
          }
          final List<String> _tmpLabels = __converters.parseStrings(_tmp_7);
          if (_tmpLabels == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          // The constructor arguments follow the sixteen-column order, ending with permissions and
          // labels.
          _item = new Reply(_tmpId,_tmpCreatedAt,_tmpContent,_tmpCompany,_tmpAccount,_tmpOwnerId,_tmpIcon,_tmpEvent,_tmpHasReplied,_tmpReplyCount,_tmpInterestCount,_tmpIsInterested,_tmpIsInternal,_tmpReplyType,_tmpPermissions,_tmpLabels);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Same filter and row mapping as pageReplies, but newest first. For rows created at 10, 20 and
   * 30 ms, pages come back as 30, 20, 10 instead of 10, 20, 30.
   */
  @Override
  public PagingSource<Integer, Reply> pageOwnedReplies(final String ownerId,
      final boolean hasInternal) {
    final String _sql = "SELECT * FROM replies WHERE ownerId = ? AND isInternal = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    final int _tmp = hasInternal ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Also tied to the replies table, so writes invalidate it just as they do pageReplies.
    return new LimitOffsetPagingSource<Reply>(_statement, __db, "replies") {
      @Override
      protected List<Reply> convertRows(final Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(cursor, "event");
        final int _cursorIndexOfHasReplied = CursorUtil.getColumnIndexOrThrow(cursor, "hasReplied");
        final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(cursor, "replyCount");
        final int _cursorIndexOfInterestCount = CursorUtil.getColumnIndexOrThrow(cursor, "interestCount");
        final int _cursorIndexOfIsInterested = CursorUtil.getColumnIndexOrThrow(cursor, "isInterested");
        final int _cursorIndexOfIsInternal = CursorUtil.getColumnIndexOrThrow(cursor, "isInternal");
        final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(cursor, "replyType");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(cursor, "labels");
        final List<Reply> _result = new ArrayList<Reply>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Reply _item;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final Long _tmp;
          if (cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = cursor.getLong(_cursorIndexOfCreatedAt);
          }
          // The same non-null rules apply as in pageReplies: a null createdAt, company, account,
          // permissions or labels throws IllegalStateException.
          final Date _tmpCreatedAt = __converters.millisToDate(_tmp);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final String _tmpContent;
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfCompany)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfCompany);
          }
          final Company _tmpCompany = __converters.parseCompany(_tmp_1);
          if (_tmpCompany == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfAccount)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfAccount);
          }
          final Account _tmpAccount = __converters.parseAccount(_tmp_2);
          if (_tmpAccount == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
          }
          final String _tmpOwnerId;
          if (cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = cursor.getString(_cursorIndexOfOwnerId);
          }
          final String _tmpIcon;
          if (cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = cursor.getString(_cursorIndexOfIcon);
          }
          final String _tmpEvent;
          if (cursor.isNull(_cursorIndexOfEvent)) {
            _tmpEvent = null;
          } else {
            _tmpEvent = cursor.getString(_cursorIndexOfEvent);
          }
          final Boolean _tmpHasReplied;
          final Integer _tmp_3;
          if (cursor.isNull(_cursorIndexOfHasReplied)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getInt(_cursorIndexOfHasReplied);
          }
          if (_tmp_3 == null) {
            _tmpHasReplied = null;
          } else {
            _tmpHasReplied = _tmp_3 != 0;
          }
          final Integer _tmpReplyCount;
          if (cursor.isNull(_cursorIndexOfReplyCount)) {
            _tmpReplyCount = null;
          } else {
            _tmpReplyCount = cursor.getInt(_cursorIndexOfReplyCount);
          }
          final Integer _tmpInterestCount;
          if (cursor.isNull(_cursorIndexOfInterestCount)) {
            _tmpInterestCount = null;
          } else {
            _tmpInterestCount = cursor.getInt(_cursorIndexOfInterestCount);
          }
          final Boolean _tmpIsInterested;
          final Integer _tmp_4;
          if (cursor.isNull(_cursorIndexOfIsInterested)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getInt(_cursorIndexOfIsInterested);
          }
          if (_tmp_4 == null) {
            _tmpIsInterested = null;
          } else {
            _tmpIsInterested = _tmp_4 != 0;
          }
          final Boolean _tmpIsInternal;
          final Integer _tmp_5;
          if (cursor.isNull(_cursorIndexOfIsInternal)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getInt(_cursorIndexOfIsInternal);
          }
          if (_tmp_5 == null) {
            _tmpIsInternal = null;
          } else {
            _tmpIsInternal = _tmp_5 != 0;
          }
          final String _tmpReplyType;
          if (cursor.isNull(_cursorIndexOfReplyType)) {
            _tmpReplyType = null;
          } else {
            _tmpReplyType = cursor.getString(_cursorIndexOfReplyType);
          }
          final String _tmp_6;
          if (cursor.isNull(_cursorIndexOfPermissions)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = cursor.getString(_cursorIndexOfPermissions);
          }
          final List<String> _tmpPermissions = __converters.parseStrings(_tmp_6);
          if (_tmpPermissions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          final String _tmp_7;
          if (cursor.isNull(_cursorIndexOfLabels)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = cursor.getString(_cursorIndexOfLabels);
          }
          final List<String> _tmpLabels = __converters.parseStrings(_tmp_7);
          if (_tmpLabels == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          _item = new Reply(_tmpId,_tmpCreatedAt,_tmpContent,_tmpCompany,_tmpAccount,_tmpOwnerId,_tmpIcon,_tmpEvent,_tmpHasReplied,_tmpReplyCount,_tmpInterestCount,_tmpIsInterested,_tmpIsInternal,_tmpReplyType,_tmpPermissions,_tmpLabels);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns a Flow that runs the lookup when collected and again after each change to the replies
   * table. It emits the Reply with this id, or null while no such row exists.
   */
  @Override
  public Flow<Reply> observeReply(final String id) {
    final String _sql = "SELECT * FROM replies WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The false argument means the query is not wrapped in a transaction. The replies array lists
    // the tables whose changes trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"replies"}, new Callable<Reply>() {
      @Override
      public Reply call() throws Exception {
        // Each emission opens a new cursor from the same bound query, and finally closes it even
        // when a row fails to convert.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfHasReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReplied");
          final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
          final int _cursorIndexOfInterestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "interestCount");
          final int _cursorIndexOfIsInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterested");
          final int _cursorIndexOfIsInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isInternal");
          final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final Reply _result;
          // Only the first row is read, and any further rows with the same id are ignored.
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
            final Date _tmpCreatedAt = __converters.millisToDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            final Company _tmpCompany = __converters.parseCompany(_tmp_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccount);
            }
            final Account _tmpAccount = __converters.parseAccount(_tmp_2);
            if (_tmpAccount == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpEvent;
            if (_cursor.isNull(_cursorIndexOfEvent)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            }
            final Boolean _tmpHasReplied;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            if (_tmp_3 == null) {
              _tmpHasReplied = null;
            } else {
              _tmpHasReplied = _tmp_3 != 0;
            }
            final Integer _tmpReplyCount;
            if (_cursor.isNull(_cursorIndexOfReplyCount)) {
              _tmpReplyCount = null;
            } else {
              _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
            }
            final Integer _tmpInterestCount;
            if (_cursor.isNull(_cursorIndexOfInterestCount)) {
              _tmpInterestCount = null;
            } else {
              _tmpInterestCount = _cursor.getInt(_cursorIndexOfInterestCount);
            }
            final Boolean _tmpIsInterested;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            if (_tmp_4 == null) {
              _tmpIsInterested = null;
            } else {
              _tmpIsInterested = _tmp_4 != 0;
            }
            final Boolean _tmpIsInternal;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsInternal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsInternal);
            }
            if (_tmp_5 == null) {
              _tmpIsInternal = null;
            } else {
              _tmpIsInternal = _tmp_5 != 0;
            }
            final String _tmpReplyType;
            if (_cursor.isNull(_cursorIndexOfReplyType)) {
              _tmpReplyType = null;
            } else {
              _tmpReplyType = _cursor.getString(_cursorIndexOfReplyType);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
            }
            final List<String> _tmpPermissions = __converters.parseStrings(_tmp_6);
            if (_tmpPermissions == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfLabels);
            }
            final List<String> _tmpLabels = __converters.parseStrings(_tmp_7);
            if (_tmpLabels == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _result = new Reply(_tmpId,_tmpCreatedAt,_tmpContent,_tmpCompany,_tmpAccount,_tmpOwnerId,_tmpIcon,_tmpEvent,_tmpHasReplied,_tmpReplyCount,_tmpInterestCount,_tmpIsInterested,_tmpIsInternal,_tmpReplyType,_tmpPermissions,_tmpLabels);
          } else {
            // No matching row yields null, so collectors see null after the reply is removed.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including the IllegalStateException throws above.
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
   * Subtracts one from replyCount of the row with this id; no row is deleted, and an unknown id
   * changes nothing.
   */
  @Override
  public void deleteReply(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseReplyCount.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecreaseReplyCount.release(_stmt);
    }
  }

  /**
   * Binds ownerId as the id of the increment statement. It adds one to replyCount of the row whose
   * id equals that value and removes nothing.
   */
  @Override
  public void deleteRepliesByOwner(final String ownerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncreaseReplyCount.acquire();
    int _argIndex = 1;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncreaseReplyCount.release(_stmt);
    }
  }

  /**
   * Adds one to interestCount and sets isInterested to 1 for the row with this id, in its own
   * transaction.
   */
  @Override
  public void markReplyRead(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddInterest.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAddInterest.release(_stmt);
    }
  }

  /**
   * Subtracts one from interestCount and sets isInterested to 0 for the row with this id; the row
   * itself stays.
   */
  @Override
  public void markReplyDeleted(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveInterest.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveInterest.release(_stmt);
    }
  }

  /**
   * insert and upsert write through the same REPLACE adapter as insertAll.
   */
  @Override
  public void insert(final Reply reply) {
    insertAll(reply);
  }

  @Override
  public void upsert(final Reply item) {
    insertAll(item);
  }

  /**
   * Inserts the varargs array in one transaction, so a failure on any element rolls back all of
   * them; an empty array commits with no writes.
   */
  @Override
  public void insertAll(final Reply... replies) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled INSERT for every element instead of compiling per reply.
      __insertAdapterOfReply.insert(replies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
