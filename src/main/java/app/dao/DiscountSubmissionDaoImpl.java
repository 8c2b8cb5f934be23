/*
 * Maps DiscountSubmission objects to and from the DiscountSubmission table. bindSubmission fixes
 * the thirteen-column write layout, and readSubmission rebuilds an object from a row; every
 * full-row write and every SELECT * read goes through one of them. The two insert adapters differ
 * only in conflict policy: the batch insert replaces clashing rows, while the single insert skips
 * them. updateMine, deleteSubmissions and insertDiscountSubmissions block the calling thread; the
 * other operations are suspending or return a Flow or a PagingSource. Each service's rows are
 * split by the is_mine flag, and pageSubmissions and deleteSubmissions filter on the same pair of
 * values.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import com.ixretec.ixretec.api.model.DiscountSubmission;
import com.ixretec.ixretec.api.model.WorkflowStatus;
import com.ixretec.ixretec.api.model.WorkflowTransition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the DiscountSubmission table. status is stored by the enum constant's name,
 * from_member, permissions and transitions as JSON, the dates as epoch milliseconds. The
 * interface's upsertSubmission is inherited as written: insert, then update on -1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscountSubmissionDaoImpl implements DiscountSubmissionDao {
  // Shared column list for both INSERTs. bindSubmission binds placeholders 1 to 13 in exactly this
  // order, so adding a column means changing this list together with bindSubmission, the UPDATE's
  // SET list and readSubmission.
  private static final String COLUMNS = "`id`,`service_id`,`title`,`description`,`terms`,`created_at`,`expiration_date`,`from_member`,`status`,`permissions`,`transitions`,`opt_id`,`is_mine`";

  // Database that every statement, query and transaction here runs against.
  private final RoomDatabase __db;

  // Created here rather than supplied by the database, which is why getRequiredConverters lists
  // none.
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  // INSERT OR REPLACE adapter, used only by insertDiscountSubmissions.
  private final EntityInsertionAdapter<DiscountSubmission> __insertionAdapterOfDiscountSubmission;

  // INSERT OR IGNORE adapter, used only by insertSubmission.
  private final EntityInsertionAdapter<DiscountSubmission> __insertionAdapterOfDiscountSubmission_1;

  // Update keyed on id, used only by updateSubmission; it binds fourteen values.
  private final EntityDeletionOrUpdateAdapter<DiscountSubmission> __updateAdapterOfDiscountSubmission;

  // Delete keyed on id, used only by deleteSubmission.
  private final EntityDeletionOrUpdateAdapter<DiscountSubmission> __deletionAdapterOfDiscountSubmission;

  // Sets is_mine for one id; updateMine binds the flag first and the id second.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMine;

  // Deletes one service's submissions that carry a given is_mine value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubmissions;

  public DiscountSubmissionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscountSubmission = new EntityInsertionAdapter<DiscountSubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // When the new row clashes with a stored one, OR REPLACE deletes the stored row and
        // inserts the new one whole. Every column, is_mine included, then takes the incoming
        // value. For example, a stored row with is_mine 1 that is replaced by an entity whose
        // mySubmission is false ends up with 0.
        return "INSERT OR REPLACE INTO `DiscountSubmission` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final DiscountSubmission entity) {
        bindSubmission(statement, entity);
      }
    };
    this.__insertionAdapterOfDiscountSubmission_1 = new EntityInsertionAdapter<DiscountSubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes insertAndReturnId give -1 for an existing id; upsertSubmission relies on it.
        return "INSERT OR IGNORE INTO `DiscountSubmission` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final DiscountSubmission entity) {
        bindSubmission(statement, entity);
      }
    };
    this.__updateAdapterOfDiscountSubmission = new EntityDeletionOrUpdateAdapter<DiscountSubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `DiscountSubmission` SET `id` = ?,`service_id` = ?,`title` = ?,`description` = ?,`terms` = ?,`created_at` = ?,`expiration_date` = ?,`from_member` = ?,`status` = ?,`permissions` = ?,`transitions` = ?,`opt_id` = ?,`is_mine` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final DiscountSubmission entity) {
        bindSubmission(statement, entity);
        // Placeholder 14 is the WHERE id, and placeholder 1 rewrites the same id. The id itself
        // never changes, and an id that is not stored updates nothing.
        statement.bindString(14, entity.getId());
      }
    };
    this.__deletionAdapterOfDiscountSubmission = new EntityDeletionOrUpdateAdapter<DiscountSubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `DiscountSubmission` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final DiscountSubmission entity) {
        // Only the id is bound, so an object carrying just the right id deletes the stored row
        // whatever its other fields hold.
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateMine = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE DiscountSubmission SET is_mine = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteSubmissions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches rows on both values, the same pair pageSubmissions filters on.
        return "DELETE FROM DiscountSubmission WHERE service_id= ? AND is_mine = ?";
      }
    };
  }

  /**
   * Binds the thirteen columns in the order of COLUMNS.
   */
  private void bindSubmission(final SupportSQLiteStatement statement, final DiscountSubmission entity) {
    // The first four fields are bound with no null check. The nullable fields below each map null
    // to SQL NULL.
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getServiceId());
    statement.bindString(3, entity.getTitle());
    statement.bindString(4, entity.getDescription());
    if (entity.getTerms() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getTerms());
    }
    // Both dates become millisecond longs, or NULL when the converter gives null, so a missing
    // date is not confused with the epoch.
    final Long _tmp = __apiJsonConverter.dateToMillis(entity.getCreatedAt());
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp);
    }
    final Long _tmp_1 = __apiJsonConverter.dateToMillis(entity.getExpirationDate());
    if (_tmp_1 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp_1);
    }
    final String _tmp_2 = __apiJsonConverter.companyToJson(entity.getFromMember());
    if (_tmp_2 == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, _tmp_2);
    }
    if (entity.getStatus() == null) {
      statement.bindNull(9);
    } else {
      // The stored name() is read back through valueOf in readSubmission. Renaming a
      // WorkflowStatus constant therefore sends older rows down the throwing path there.
      statement.bindString(9, entity.getStatus().name());
    }
    // Permissions and transitions are each stored as the converter's text, or as NULL when it
    // returns null.
    final String _tmp_3 = __apiJsonConverter.stringsToJson((List) entity.getPermissions());
    if (_tmp_3 == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, _tmp_3);
    }
    final String _tmp_4 = __apiJsonConverter.workflowTransitionsToJson(entity.getTransitions());
    if (_tmp_4 == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, _tmp_4);
    }
    if (entity.getSubmissionId() == null) {
      statement.bindNull(12);
    } else {
      // The submission id goes into the opt_id column, which findSubmissionId reads back on its
      // own.
      statement.bindString(12, entity.getSubmissionId());
    }
    // Stored as 1 or 0, the same encoding that updateMine, deleteSubmissions and pageSubmissions
    // use when binding isMine, so their comparisons line up.
    statement.bindLong(13, entity.getMySubmission() ? 1 : 0);
  }

  /**
   * One DiscountSubmission from the current row of a cursor over SELECT * FROM DiscountSubmission.
   */
  private DiscountSubmission readSubmission(final Cursor _cursor) {
    // Columns are found by name on each call. A result missing any of the thirteen columns throws,
    // so only SELECT * queries feed this method.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
    final int _cursorIndexOfFromMember = CursorUtil.getColumnIndexOrThrow(_cursor, "from_member");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
    final int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
    final int _cursorIndexOfSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "opt_id");
    final int _cursorIndexOfMySubmission = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mine");
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpServiceId = _cursor.isNull(_cursorIndexOfServiceId) ? null : _cursor.getString(_cursorIndexOfServiceId);
    final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
    final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
    final String _tmpTerms = _cursor.isNull(_cursorIndexOfTerms) ? null : _cursor.getString(_cursorIndexOfTerms);
    final Date _tmpCreatedAt = __apiJsonConverter.millisToDate(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt));
    final Date _tmpExpirationDate = __apiJsonConverter.millisToDate(_cursor.isNull(_cursorIndexOfExpirationDate) ? null : _cursor.getLong(_cursorIndexOfExpirationDate));
    final Company _tmpFromMember = __apiJsonConverter.parseCompany(_cursor.isNull(_cursorIndexOfFromMember) ? null : _cursor.getString(_cursorIndexOfFromMember));
    // An unknown stored name throws, as Room's own enum conversion does.
    final WorkflowStatus _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : WorkflowStatus.valueOf(_cursor.getString(_cursorIndexOfStatus));
    final List<String> _tmpPermissions = __apiJsonConverter.parseStrings(_cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions));
    final List<WorkflowTransition> _tmpTransitions = __apiJsonConverter.parseWorkflowTransitions(_cursor.isNull(_cursorIndexOfTransitions) ? null : _cursor.getString(_cursorIndexOfTransitions));
    final String _tmpSubmissionId = _cursor.isNull(_cursorIndexOfSubmissionId) ? null : _cursor.getString(_cursorIndexOfSubmissionId);
    // Any non-zero stored value reads as true.
    final boolean _tmpMySubmission = _cursor.getInt(_cursorIndexOfMySubmission) != 0;
    return new DiscountSubmission(_tmpId, _tmpServiceId, _tmpTitle, _tmpDescription, _tmpTerms, _tmpCreatedAt, _tmpExpirationDate, _tmpFromMember, _tmpStatus, _tmpPermissions, _tmpTransitions, _tmpSubmissionId, _tmpMySubmission);
  }

  @Override
  public Flow<DiscountSubmission> observeDiscountSubmissions(final String discountId) {
    // Bound once and re-run on every emission, so the release waits until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DiscountSubmission where id = ?", 1);
    _statement.bindString(1, discountId);
    // Re-queries after any write to DiscountSubmission, updateMine included, and emits null while
    // no row has the id.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DiscountSubmission"}, new Callable<DiscountSubmission>() {
      @Override
      @Nullable
      public DiscountSubmission call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readSubmission(_cursor) : null;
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
  public void updateMine(final String discountId, final boolean isMine) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // could wait on a transaction it cannot join.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMine.acquire();
    _stmt.bindLong(1, isMine ? 1 : 0);
    _stmt.bindString(2, discountId);
    // The single UPDATE runs in an explicit transaction. An id with no row matches nothing, and
    // the call still succeeds.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even on failure, so later calls can reuse the compiled
      // statement.
      __preparedStmtOfUpdateMine.release(_stmt);
    }
  }

  /**
   * The opt_id of the stored submission; null when no row has this id or its opt_id is NULL.
   */
  @Override
  public Object findSubmissionId(final String discountId, final Continuation<? super String> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT opt_id FROM DiscountSubmission where id = ?", 1);
    _statement.bindString(1, discountId);
    // The cancellation signal lets a cancelled caller coroutine abort the query while it is
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column 0 is opt_id, the only column selected. The NULL check keeps a NULL opt_id from
          // being read as a string.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
          // A one-shot statement, so it is released as soon as the single read finishes, unlike
          // the flow's, which is reused.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteSubmissions(final String serviceId, final boolean isMine) {
    // Same blocking-call guard as updateMine.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubmissions.acquire();
    _stmt.bindString(1, serviceId);
    // Example: ("s1", true) binds 1 and removes only s1's rows with is_mine 1. s1's rows with
    // is_mine 0 and the rows of other services remain.
    _stmt.bindLong(2, isMine ? 1 : 0);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubmissions.release(_stmt);
    }
  }

  @Override
  public void insertDiscountSubmissions(final List<DiscountSubmission> submissions) {
    // Blocking, like updateMine, so it carries the same guard against suspending transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so an exception on any element rolls
      // back every row of the batch.
      __insertionAdapterOfDiscountSubmission.insert(submissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertSubmission(final DiscountSubmission submission, final Continuation<? super Long> $completion) {
    // Passing true runs the callable on Room's transaction executor, and the explicit begin and
    // end wrap the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives SQLite's rowid for the new row, not the string id of the
          // submission.
          final Long _result = __insertionAdapterOfDiscountSubmission_1.insertAndReturnId(submission);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSubmission(final DiscountSubmission submission, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Zero matched rows is not an error. The updated count that handle returns is discarded.
          __updateAdapterOfDiscountSubmission.handle(submission);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSubmission(final DiscountSubmission submission, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The deleted count is discarded, so deleting a submission that is not stored is a
          // no-op.
          __deletionAdapterOfDiscountSubmission.handle(submission);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public PagingSource<Integer, DiscountSubmission> pageSubmissions(final String serviceId, final boolean isMine) {
    // There is no ORDER BY, so the order of pages is left to SQLite. The paging source appends
    // LIMIT and OFFSET for each page and invalidates itself after any write to the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from DiscountSubmission WHERE service_id= ? AND is_mine = ?", 2);
    _statement.bindString(1, serviceId);
    _statement.bindLong(2, isMine ? 1 : 0);
    return new LimitOffsetPagingSource<DiscountSubmission>(_statement, __db, "DiscountSubmission") {
      @Override
      protected List<DiscountSubmission> convertRows(final Cursor cursor) {
        // Sized to the number of rows in the current page.
        final List<DiscountSubmission> _result = new ArrayList<DiscountSubmission>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(readSubmission(cursor));
        }
        return _result;
      }
    };
  }

  // Empty because the converter is created as a field here rather than supplied by the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
