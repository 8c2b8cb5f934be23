package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import c4.h_2;
import c4.m_2;

import f4.b_2;

import h4.k_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteKeyDao2 implements RemoteKeyDao {
  private final androidx.room.s_2 __db;

  private final h_2<RemoteKey> __insertionAdapterOfRemoteKey;

  private final c4.n_2 __preparedStmtOfDeleteRemoteKeys;

  public RemoteKeyDao2(final androidx.room.s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteKey = new h_2<RemoteKey>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, writing a key that conflicts with a stored row replaces that row.
        return "INSERT OR REPLACE INTO `remote_keys` (`listType`,`nextKey`) VALUES (?,?)";
      }

      @Override
      public void g(final k_2 statement, final RemoteKey entity) {
        if (entity.getListType() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getListType());
        }
        if (entity.getNextKey() == null) {
          statement.r0(2);
        } else {
          // nextKey is an Integer and is unboxed only on this non-null branch, so a null never
          // reaches Q().
          statement.Q(2, entity.getNextKey());
        }
      }
    };
    this.__preparedStmtOfDeleteRemoteKeys = new c4.n_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM remote_keys WHERE listType = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getRemoteKey(final String listType, final hu.d_2<? super RemoteKey> continuation) {
    final String _sql = "SELECT * FROM remote_keys WHERE listType = ?";
    final m_2 _statement = m_2.d(_sql, 1);
    int _argIndex = 1;
    if (listType == null) {
      _statement.r0(_argIndex);
    } else {
      _statement.q(_argIndex, listType);
    }
    final CancellationSignal _cancellationSignal = f4.c_2.a();
    return c4.f_2.b(__db, false, _cancellationSignal, new Callable<RemoteKey>() {
      @Override
      public RemoteKey call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfListType = b_2.e(_cursor, "listType");
          final int _cursorIndexOfNextKey = b_2.e(_cursor, "nextKey");
          final RemoteKey _result;
          if (_cursor.moveToFirst()) {
            final String _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getString(_cursorIndexOfListType);
            }
            final Integer _tmpNextKey;
            if (_cursor.isNull(_cursorIndexOfNextKey)) {
              _tmpNextKey = null;
            } else {
              _tmpNextKey = _cursor.getInt(_cursorIndexOfNextKey);
            }
            _result = new RemoteKey(_tmpListType,_tmpNextKey);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // _statement serves only this single query, so t() runs here after close, unlike the
          // observed queries in EnvironmentDao, which release in finalize.
          _statement.t();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteRemoteKeys(final String listType,
      final hu.d_2<? super du.w_2> continuation) {
    return c4.f_2.c(__db, true, new Callable<du.w_2>() {
      @Override
      public du.w_2 call() throws Exception {
        final k_2 _stmt = __preparedStmtOfDeleteRemoteKeys.a();
        int _argIndex = 1;
        if (listType == null) {
          _stmt.r0(_argIndex);
        } else {
          _stmt.q(_argIndex, listType);
        }
        __db.e();
        try {
          _stmt.v();
          __db.F();
          return du.w_2.a;
        } finally {
          __db.j();
          __preparedStmtOfDeleteRemoteKeys.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertRemoteKey(final RemoteKey remoteKey,
      final hu.d_2<? super du.w_2> continuation) {
    return c4.f_2.c(__db, true, new Callable<du.w_2>() {
      @Override
      public du.w_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfRemoteKey.i(remoteKey);
          __db.F();
          return du.w_2.a;
        } finally {
          __db.j();
        }
      }
    }, continuation);
  }
}
