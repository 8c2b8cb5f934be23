package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.s_2;

import c4.h_2;
import c4.m_2;
import c4.n_2;

import com.ixretec.ixretec.api.model.FootfallReport;

import f4.b_2;
import f4.c_2;

import h4.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FootfallReportDaoImpl implements FootfallReportDao {
  private final s_2 __db;

  private final h_2<FootfallReport> __insertionAdapterOfFootfallReport;

  private final ApiJsonConverter __converters = new ApiJsonConverter();

  private final n_2 __deleteAdapter;

  public FootfallReportDaoImpl(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFootfallReport = new h_2<FootfallReport>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a report that collides with a stored row on a unique key overwrites
        // that row instead of failing. Re-inserting a fetched list therefore updates it. The
        // column order here fixes bind positions 1 to 6 below.
        return "INSERT OR REPLACE INTO `footfall_reports` (`id`,`title`,`description`,`createdAt`,`communityId`,`serviceId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement,
          FootfallReport entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.r0(2);
        } else {
          statement.q(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.r0(3);
        } else {
          statement.q(3, entity.getDescription());
        }
        // The date is stored as epoch milliseconds. A null date is written as NULL, but a row like
        // that throws on every read below.
        final Long _tmp = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.r0(4);
        } else {
          statement.Q(4, _tmp);
        }
        if (entity.getCommunityId() == null) {
          statement.r0(5);
        } else {
          statement.q(5, entity.getCommunityId());
        }
        if (entity.getServiceId() == null) {
          statement.r0(6);
        } else {
          statement.q(6, entity.getServiceId());
        }
      }
    };
    this.__deleteAdapter = new n_2(__db) {
      @Override
      public String d() {
        // Binding null here gives "serviceId = NULL", which SQL never treats as true, so
        // deleteReports(null) removes nothing.
        return "DELETE FROM footfall_reports WHERE serviceId = ?";
      }
    };
  }

  // No converter classes are listed; __converters is created by this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getFootfallReport(final String id, final Continuation<? super FootfallReport> $completion) {
    // id is compared with "=", so a null id matches no row and the result is null.
    final m_2 _statement = m_2.d("SELECT * FROM footfall_reports WHERE id = ?", 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.r0(_argIndex);
    } else {
      _statement.q(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return c4.f_2.b(__db, false, _cancellationSignal, new Callable<FootfallReport>() {
      @Override
      public FootfallReport call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
          final int _cursorIndexOfDescription = b_2.e(_cursor, "description");
          final int _cursorIndexOfCreatedAt = b_2.e(_cursor, "createdAt");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfServiceId = b_2.e(_cursor, "serviceId");
          final FootfallReport _result;
          // Only the first matching row is used. With no match the result is null rather than an
          // exception.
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
            if (_tmpCreatedAt == null) {
              // A NULL createdAt makes the whole lookup fail instead of returning a report without
              // a date.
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
          // Closed in finally so the cursor and statement are freed even when a read throws.
          _cursor.close();
          _statement.t();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertReports(final List<FootfallReport> reports,
      final Continuation<? super Unit> $completion) {
    return c4.f_2.c(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.e();
        try {
          // Same bracket as in the signup DAO's replaceAll. The call before try, F() only after
          // success, and j() in finally must keep this order. An empty list writes nothing.
          __insertionAdapterOfFootfallReport.h(reports);
          __db.F();
          return Unit.INSTANCE;
        } finally {
          __db.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteReports(final String serviceId,
      final Continuation<? super Unit> $completion) {
    return c4.f_2.c(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final k_2 _stmt = __deleteAdapter.a();
        int _argIndex = 1;
        if (serviceId == null) {
          _stmt.r0(_argIndex);
        } else {
          _stmt.q(_argIndex, serviceId);
        }
        __db.e();
        try {
          _stmt.v();
          __db.F();
          return Unit.INSTANCE;
        } finally {
          __db.j();
          // The statement is handed back in finally, after j(), whether or not the delete
          // succeeded.
          __deleteAdapter.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public PagingSource<Integer, FootfallReport> pageReports(final String serviceId) {
    // A null serviceId matches no row, so the paging source yields an empty result.
    final m_2 _statement = m_2.d("SELECT * FROM footfall_reports WHERE serviceId = ?", 1);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.r0(_argIndex);
    } else {
      _statement.q(_argIndex, serviceId);
    }
    // The table name passed here must name the same table the query reads.
    return new e4.b_2<FootfallReport>(_statement, __db, "footfall_reports") {
      @Override
      protected List<FootfallReport> n(Cursor cursor) {
        final int _cursorIndexOfId = b_2.e(cursor, "id");
        final int _cursorIndexOfTitle = b_2.e(cursor, "title");
        final int _cursorIndexOfDescription = b_2.e(cursor, "description");
        final int _cursorIndexOfCreatedAt = b_2.e(cursor, "createdAt");
        final int _cursorIndexOfCommunityId = b_2.e(cursor, "communityId");
        final int _cursorIndexOfServiceId = b_2.e(cursor, "serviceId");
        // getCount only sizes the list; rows are still added one by one.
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
          if (_tmpCreatedAt == null) {
            // One row with NULL createdAt fails the whole page load, not only that item.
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
