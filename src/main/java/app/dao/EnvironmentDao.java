package app.dao;

import android.database.Cursor;

import androidx.room.t_2;

import c4.h_2;
import c4.m_2;

import com.ixretec.ixretec.api.model.CommunityEntity;
import com.ixretec.ixretec.api.model.Environment;
import com.ixretec.ixretec.api.model.FullCompany;

import f4.b_2;

import h4.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class EnvironmentDao extends EnvironmentDao2 {
  private final androidx.room.s_2 __db;

  private final h_2<Environment> __insertionAdapterOfEnvironment;

  private final c4.g_2<Environment> __deletionAdapterOfEnvironment;

  private final c4.g_2<Environment> __updateAdapterOfEnvironment;

  private final c4.n_2 __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves the three write adapters and every read callable, so JSON
   * written here is parsed by the same code when it is read back.
   */
  private final ApiJsonConverter converters = new ApiJsonConverter();

  public EnvironmentDao(final androidx.room.s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnvironment = new h_2<Environment>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a row whose key conflicts with a stored row replaces that row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `environments` (`id`,`communityId`,`companyId`,`community`,`company`,`isActive`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void g(final k_2 statement, final Environment entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
        if (entity.getCommunityId() == null) {
          statement.r0(2);
        } else {
          statement.q(2, entity.getCommunityId());
        }
        if (entity.getCompanyId() == null) {
          statement.r0(3);
        } else {
          statement.q(3, entity.getCompanyId());
        }
        final String _tmp = converters.communityEntityToJson(entity.getCommunity());
        if (_tmp == null) {
          statement.r0(4);
        } else {
          statement.q(4, _tmp);
        }
        final String _tmp_1 = converters.companyToJson(entity.getCompany());
        if (_tmp_1 == null) {
          statement.r0(5);
        } else {
          statement.q(5, _tmp_1);
        }
        // Boolean to integer, for example true gives 1 and false gives 0. The readers treat any
        // non-zero value as true.
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.Q(6, _tmp_2);
      }
    };
    this.__deletionAdapterOfEnvironment = new c4.g_2<Environment>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `environments` WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement, final Environment entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfEnvironment = new c4.g_2<Environment>(__db) {
      @Override
      public String d() {
        // With OR ABORT, a constraint violation undoes only this statement's changes. Earlier
        // statements in the surrounding transaction are kept.
        return "UPDATE OR ABORT `environments` SET `id` = ?,`communityId` = ?,`companyId` = ?,`community` = ?,`company` = ?,`isActive` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement, final Environment entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
        if (entity.getCommunityId() == null) {
          statement.r0(2);
        } else {
          statement.q(2, entity.getCommunityId());
        }
        if (entity.getCompanyId() == null) {
          statement.r0(3);
        } else {
          statement.q(3, entity.getCompanyId());
        }
        final String _tmp = converters.communityEntityToJson(entity.getCommunity());
        if (_tmp == null) {
          statement.r0(4);
        } else {
          statement.q(4, _tmp);
        }
        final String _tmp_1 = converters.companyToJson(entity.getCompany());
        if (_tmp_1 == null) {
          statement.r0(5);
        } else {
          statement.q(5, _tmp_1);
        }
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.Q(6, _tmp_2);
        // Position 7 is the WHERE id and must carry the same value as position 1.
        if (entity.getId() == null) {
          statement.r0(7);
        } else {
          statement.q(7, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new c4.n_2(__db) {
      @Override
      public String d() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM environments";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final hu.d_2<? super du.w_2> continuation) {
    return c4.f_2.c(__db, true, new Callable<du.w_2>() {
      @Override
      public du.w_2 call() throws Exception {
        // The statement taken from a() goes back through f() in the finally block on every path,
        // including when v() throws.
        final k_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.e();
        try {
          _stmt.v();
          // F() is reached only when the delete returned normally. j() runs on both paths.
          __db.F();
          return du.w_2.a;
        } finally {
          __db.j();
          __preparedStmtOfDeleteAll.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object replaceAll(final List<Environment> environments,
      final hu.d_2<? super du.w_2> continuation) {
    // Runs the base implementation inside a database transaction.
    return t_2.d(__db, (__cont) -> EnvironmentDao.super.replaceAll(environments, __cont), continuation);
  }

  @Override
  public kotlinx.coroutines.flow.g_2<CommunityEntity> observeCommunity() {
    final String _sql = "SELECT community FROM environments WHERE isActive = 1";
    final m_2 _statement = m_2.d(_sql, 0);
    return c4.f_2.a(__db, false, new String[]{"environments"}, new Callable<CommunityEntity>() {
      @Override
      public CommunityEntity call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final CommunityEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = converters.parseCommunityEntity(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every call() of this callable reuses _statement, so t() is left to finalize rather than
      // run after each query.
      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.g_2<Environment> observeActive() {
    final String _sql = "SELECT * FROM environments WHERE isActive = 1";
    final m_2 _statement = m_2.d(_sql, 0);
    return c4.f_2.a(__db, false, new String[]{"environments"}, new Callable<Environment>() {
      @Override
      public Environment call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per call, so the code does not depend on
          // the order SELECT * returns.
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfCompanyId = b_2.e(_cursor, "companyId");
          final int _cursorIndexOfCommunity = b_2.e(_cursor, "community");
          final int _cursorIndexOfCompany = b_2.e(_cursor, "company");
          final int _cursorIndexOfIsActive = b_2.e(_cursor, "isActive");
          final Environment _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCommunity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCommunity);
            }
            final CommunityEntity _tmpCommunity = converters.parseCommunityEntity(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            final FullCompany _tmpCompany = converters.parseFullCompany(_tmp_1);
            // Company is required: a null from parseFullCompany throws and fails this emission.
            // Community, by contrast, may be null.
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.FullCompany, but it was null.");
            }
            final boolean _tmpIsActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
            // Any non-zero stored value reads as true, for example 2 gives true.
            _tmpIsActive = _tmp_2 != 0;
            _result = new Environment(_tmpId,_tmpCommunityId,_tmpCompanyId,_tmpCommunity,_tmpCompany,_tmpIsActive);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.g_2<CommunityEntity> observeCommunityById(final String communityId) {
    final String _sql = "SELECT community FROM environments WHERE communityId = ?";
    final m_2 _statement = m_2.d(_sql, 1);
    // The argument is bound once, when the flow is built. Every later call() reuses that binding.
    int _argIndex = 1;
    if (communityId == null) {
      _statement.r0(_argIndex);
    } else {
      _statement.q(_argIndex, communityId);
    }
    return c4.f_2.a(__db, false, new String[]{"environments"}, new Callable<CommunityEntity>() {
      @Override
      public CommunityEntity call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final CommunityEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = converters.parseCommunityEntity(_tmp);
            if (_result == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.CommunityEntity, but it was null.");
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.g_2<List<Environment>> observeAll() {
    final String _sql = "SELECT * FROM environments";
    final m_2 _statement = m_2.d(_sql, 0);
    return c4.f_2.a(__db, false, new String[]{"environments"}, new Callable<List<Environment>>() {
      @Override
      public List<Environment> call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfCompanyId = b_2.e(_cursor, "companyId");
          final int _cursorIndexOfCommunity = b_2.e(_cursor, "community");
          final int _cursorIndexOfCompany = b_2.e(_cursor, "company");
          final int _cursorIndexOfIsActive = b_2.e(_cursor, "isActive");
          // getCount only sets the initial capacity. The list grows by one for each row read.
          final List<Environment> _result = new ArrayList<Environment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Environment _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCommunity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCommunity);
            }
            final CommunityEntity _tmpCommunity = converters.parseCommunityEntity(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            final FullCompany _tmpCompany = converters.parseFullCompany(_tmp_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.FullCompany, but it was null.");
            }
            final boolean _tmpIsActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_2 != 0;
            _item = new Environment(_tmpId,_tmpCommunityId,_tmpCompanyId,_tmpCommunity,_tmpCompany,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public Object insertAll(final List<Environment> environments,
      final hu.d_2<? super du.w_2> continuation) {
    return c4.f_2.c(__db, true, new Callable<du.w_2>() {
      @Override
      public du.w_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfEnvironment.h(environments);
          __db.F();
          return du.w_2.a;
        } finally {
          __db.j();
        }
      }
    }, continuation);
  }

  @Override
  public Object switchEnvironment(final Environment first, final Environment second,
      final hu.d_2<? super du.w_2> continuation) {
    // Runs the base implementation inside a database transaction.
    return t_2.d(__db, (__cont) -> EnvironmentDao.super.switchEnvironment(first, second, __cont), continuation);
  }

  @Override
  public Object updateOne(final Environment environment,
      final hu.d_2<? super du.w_2> continuation) {
    return c4.f_2.c(__db, true, new Callable<du.w_2>() {
      @Override
      public du.w_2 call() throws Exception {
        __db.e();
        try {
          __updateAdapterOfEnvironment.h(environment);
          __db.F();
          return du.w_2.a;
        } finally {
          __db.j();
        }
      }
    }, continuation);
  }
}
