/*
 * Stores and reads footfall reports in the footfall_reports table through Room, mapping each
 * report's six fields to columns by position and converting its date through an ApiJsonConverter
 * instance. Writes go through a REPLACE insert adapter and a shared delete-by-service statement,
 * both built once in the constructor and tied to the same database. Lookups, inserts and deletes
 * are suspend-style calls that hand a Callable to CoroutinesRoom. Paging returns a
 * LimitOffsetPagingSource that reruns the service query when the table changes. Both readers fail
 * if a row's createdAt yields no Date.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.FootfallReport;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FootfallReportDaoImpl implements FootfallReportDao {
  // Database that every query and statement here runs against; its transaction calls wrap each
  // write.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; binds each report to positions 1 to
  // 6 in the same order as the column list of its INSERT.
  private final EntityInsertionAdapter<FootfallReport> __insertionAdapterOfFootfallReport;

  // Converts createdAt to a Long column value on write and back to a Date on read; one instance
  // serves the writer and both readers.
  private final ApiJsonConverter __converters = new ApiJsonConverter();

  // Compiled delete statement reused across calls; each acquire must be paired with a release so
  // the next deleteReports call can get it back.
  private final SharedSQLiteStatement __deleteAdapter;

  public FootfallReportDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFootfallReport = new EntityInsertionAdapter<FootfallReport>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a report that conflicts with an existing row on a key overwrites that
        // row instead of failing, so reinserting the same reports acts as an update.
        return "INSERT OR REPLACE INTO `footfall_reports` (`id`,`title`,`description`,`createdAt`,`communityId`,`serviceId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          FootfallReport entity) {
        // Each nullable field becomes SQL NULL rather than a string; for example a report with no
        // description binds NULL to the third placeholder.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        // The Date is stored as a Long; a null result from the converter is stored as NULL, which
        // both readers below reject when the row is read back.
        final Long _tmp = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCommunityId());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getServiceId());
        }
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the service id, bound per call in deleteReports.
        return "DELETE FROM footfall_reports WHERE serviceId = ?";
      }
    };
  }

  // Empty because the only converter used is the instance created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getFootfallReport(final String id, final Continuation<? super FootfallReport> $completion) {
    // Pooled query with one argument; released in the finally block after its single run, so it is
    // not reused after this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM footfall_reports WHERE id = ?", 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, the call then resolves to
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Lets the running query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the read runs outside a transaction, and the mapped report or null is delivered
    // through the continuation.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FootfallReport>() {
      @Override
      public FootfallReport call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so mapping does not depend on the
          // table's column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final FootfallReport _result;
          // Only the first row is mapped; with no match the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = __converters.millisToDate(_tmp);
            // A row whose createdAt converts to no Date aborts the read with this exception
            // instead of building a report.
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            _result = new FootfallReport(_tmpId,_tmpTitle,_tmpDescription,_tmpCreatedAt,_tmpCommunityId,_tmpServiceId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertReports(final List<FootfallReport> reports,
      final Continuation<? super Unit> $completion) {
    // true: runs on Room's transaction executor, and the explicit transaction below makes the
    // whole list one atomic write.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFootfallReport.insert(reports);
          // Marked successful only after every item is written; if any insert throws,
          // endTransaction rolls back every row from this call.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteReports(final String serviceId,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
        int _argIndex = 1;
        // A null serviceId binds NULL, which matches no rows, so nothing is deleted.
        if (serviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serviceId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement goes back to the shared adapter after the transaction ends, whether or
          // not the delete threw.
          __deleteAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public PagingSource<Integer, FootfallReport> pageReports(final String serviceId) {
    // Sorted by the stored createdAt Long, larger values first, so each page continues the same
    // descending order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM footfall_reports WHERE serviceId = ? ORDER BY createdAt DESC", 1);
    int _argIndex = 1;
    // As with deletes, a null serviceId binds NULL and the source then yields no rows.
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    // The paging source adds LIMIT and OFFSET per page and watches footfall_reports, invalidating
    // itself when that table changes so the pager reloads.
    return new androidx.room.paging.LimitOffsetPagingSource<FootfallReport>(_statement, __db, "footfall_reports") {
      @Override
      protected List<FootfallReport> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(cursor, "communityId");
        final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(cursor, "serviceId");
        // Presized to the page's row count; each row becomes one report in cursor order.
        final List<FootfallReport> _result = new ArrayList<FootfallReport>(cursor.getCount());
        while (cursor.moveToNext()) {
          final FootfallReport _item;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          final Long _tmp;
          if (cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Date _tmpCreatedAt;
          _tmpCreatedAt = __converters.millisToDate(_tmp);
          // Same rule as the single lookup: one row without a usable date fails the whole page
          // load.
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final String _tmpCommunityId;
          if (cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = cursor.getString(_cursorIndexOfCommunityId);
          }
          final String _tmpServiceId;
          if (cursor.isNull(_cursorIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = cursor.getString(_cursorIndexOfServiceId);
          }
          _item = new FootfallReport(_tmpId,_tmpTitle,_tmpDescription,_tmpCreatedAt,_tmpCommunityId,_tmpServiceId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
