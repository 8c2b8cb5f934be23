package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.s_2;

import c4.g_2;
import c4.h_2;
import c4.m_2;
import c4.n_2;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.SignupRequest;
import com.ixretec.ixretec.api.model.SignupRequestStatus;

import f4.b_2;
import f4.c_2;

import h4.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SignupRequestDaoImpl extends SignupRequestDao {
  private final s_2 __db;

  private final h_2<SignupRequest> __insertionAdapterOfSignupRequest;

  private final g_2<SignupRequest> __deletionAdapterOfSignupRequest;

  private final g_2<SignupRequest> __updateAdapterOfSignupRequest;

  private final ApiJsonConverter __converters = new ApiJsonConverter();

  private final n_2 __deleteAllStatement;

  public SignupRequestDaoImpl(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignupRequest = new h_2<SignupRequest>(__db) {
      @Override
      public String d() {
        // OR REPLACE: a request that collides with a stored row on a unique key overwrites it, so
        // insertList can refresh existing requests.
        return "INSERT OR REPLACE INTO `signup_requests` (`id`,`createdAt`,`status`,`toCompany`,`toCommunity`,`account`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement,
          SignupRequest entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
        final Long _tmp = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.r0(2);
        } else {
          statement.Q(2, _tmp);
        }
        final String _tmp_1 = __converters.signupRequestStatusString(entity.getStatus());
        if (_tmp_1 == null) {
          statement.r0(3);
        } else {
          statement.q(3, _tmp_1);
        }
        final String _tmp_2 = __converters.companyToJson(entity.getToCompany());
        if (_tmp_2 == null) {
          statement.r0(4);
        } else {
          statement.q(4, _tmp_2);
        }
        // toCommunity is also a Company and goes through the same JSON converter as toCompany.
        final String _tmp_3 = __converters.companyToJson(entity.getToCommunity());
        if (_tmp_3 == null) {
          statement.r0(5);
        } else {
          statement.q(5, _tmp_3);
        }
        final String _tmp_4 = __converters.accountToJson(entity.getAccount());
        if (_tmp_4 == null) {
          statement.r0(6);
        } else {
          statement.q(6, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfSignupRequest = new g_2<SignupRequest>(__db) {
      @Override
      public String d() {
        // Deletes by id only; other fields of the passed request are ignored. A null id matches no
        // row.
        return "DELETE FROM `signup_requests` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement,
          SignupRequest entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSignupRequest = new g_2<SignupRequest>(__db) {
      @Override
      public String d() {
        // OR ABORT: a constraint violation aborts this statement. id appears twice: position 1
        // rewrites it and position 7 selects the row. Both come from the same getter, so the key
        // never changes.
        return "UPDATE OR ABORT `signup_requests` SET `id` = ?,`createdAt` = ?,`status` = ?,`toCompany` = ?,`toCommunity` = ?,`account` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement,
          SignupRequest entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
        final Long _tmp = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.r0(2);
        } else {
          statement.Q(2, _tmp);
        }
        final String _tmp_1 = __converters.signupRequestStatusString(entity.getStatus());
        if (_tmp_1 == null) {
          statement.r0(3);
        } else {
          statement.q(3, _tmp_1);
        }
        final String _tmp_2 = __converters.companyToJson(entity.getToCompany());
        if (_tmp_2 == null) {
          statement.r0(4);
        } else {
          statement.q(4, _tmp_2);
        }
        final String _tmp_3 = __converters.companyToJson(entity.getToCommunity());
        if (_tmp_3 == null) {
          statement.r0(5);
        } else {
          statement.q(5, _tmp_3);
        }
        final String _tmp_4 = __converters.accountToJson(entity.getAccount());
        if (_tmp_4 == null) {
          statement.r0(6);
        } else {
          statement.q(6, _tmp_4);
        }
        // Must bind the WHERE placeholder, the seventh "?".
        if (entity.getId() == null) {
          statement.r0(7);
        } else {
          statement.q(7, entity.getId());
        }
      }
    };
    this.__deleteAllStatement = new n_2(__db) {
      @Override
      public String d() {
        // No WHERE clause, so every signup request row is removed.
        final String _query = "DELETE FROM signup_requests";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // d() runs before the bracket opens in every write method here; keep that order when adding
    // one.
    __db.d();
    final k_2 _stmt = __deleteAllStatement.a();
    __db.e();
    try {
      _stmt.v();
      __db.F();
    } finally {
      __db.j();
      __deleteAllStatement.f(_stmt);
    }
  }

  // Runs the base implementation inside a single transaction.
  @Override
  public void replaceAll(final List<? extends SignupRequest> items) {
    __db.e();
    try {
      // If the base implementation throws, F() is skipped and j() still runs.
      super.replaceAll(items);
      __db.F();
    } finally {
      __db.j();
    }
  }

  @Override
  public void insertList(final List<? extends SignupRequest> items) {
    // An empty list writes nothing but still runs the full bracket.
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfSignupRequest.h(items);
      __db.F();
    } finally {
      __db.j();
    }
  }

  @Override
  public LiveData<List<SignupRequest>> observeAll() {
    // Newest first, since createdAt holds epoch milliseconds.
    final String _sql = "SELECT * FROM signup_requests ORDER BY createdAt DESC";
    final m_2 _statement = m_2.d(_sql, 0);
    return __db.n().e(new String[] {"signup_requests"}, false, new Callable<List<SignupRequest>>() {
      @Override
      public List<SignupRequest> call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfCreatedAt = b_2.e(_cursor, "createdAt");
          final int _cursorIndexOfStatus = b_2.e(_cursor, "status");
          final int _cursorIndexOfToCompany = b_2.e(_cursor, "toCompany");
          final int _cursorIndexOfToCommunity = b_2.e(_cursor, "toCommunity");
          final int _cursorIndexOfAccount = b_2.e(_cursor, "account");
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
            // A single row with NULL createdAt fails the whole list, not only that item.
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
            // A NULL status skips parsing, then throws below. A status string the parser maps to
            // null throws the same way.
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
            // parseCompany receives the raw column value even when it is null. A null result
            // throws, so every stored request needs both companies.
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
            // account is the only converted field allowed to be null; no check follows.
            _tmpAccount = __converters.parseAccount(_tmp_4);
            _item = new SignupRequest(_tmpId,_tmpCreatedAt,_tmpStatus,_tmpToCompany,_tmpToCommunity,_tmpAccount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released in finalize rather than after call(), so every call() reuses the
      // same bound statement.
      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public Object findById(final String id, final Continuation<? super SignupRequest> $completion) {
    final String _sql = "SELECT * FROM signup_requests WHERE id = ?";
    final m_2 _statement = m_2.d(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.r0(_argIndex);
    } else {
      _statement.q(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return c4.f_2.b(__db, false, _cancellationSignal, new Callable<SignupRequest>() {
      @Override
      public SignupRequest call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfCreatedAt = b_2.e(_cursor, "createdAt");
          final int _cursorIndexOfStatus = b_2.e(_cursor, "status");
          final int _cursorIndexOfToCompany = b_2.e(_cursor, "toCompany");
          final int _cursorIndexOfToCommunity = b_2.e(_cursor, "toCommunity");
          final int _cursorIndexOfAccount = b_2.e(_cursor, "account");
          final SignupRequest _result;
          // Only the first matching row counts; no match returns null.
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
          // Unlike observeAll, the statement is released right after this single run.
          _statement.t();
        }
      }
    }, $completion);
  }

  @Override
  public void delete(final SignupRequest signupRequest) {
    // Removes the row with this request's id, inside the same bracket as the other writes.
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfSignupRequest.h(signupRequest);
      __db.F();
    } finally {
      __db.j();
    }
  }
}
