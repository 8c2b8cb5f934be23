/*
 * Stores GenericResource rows in the SQLite table `resources` through a Room database and reads
 * them back as resources or as directory views of the same rows. Writes go through a reusable
 * insert adapter or one of two shared delete statements, each run inside its own transaction; the
 * replace operation wraps the inherited DirectoryDao logic in one transaction. Reads map cursor
 * rows field by field into GenericResource or Directory objects. Dates, company, account, targets
 * and resource type go through one ApiJsonConverter instance that the write and read paths share.
 * The observers are a Flow or LiveData tied to the `resources` table, so changes to that table
 * make them run their query again.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Directory;
import com.ixretec.ixretec.api.model.GenericResource;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the DirectoryDao operations against the single RoomDatabase given to the constructor;
 * every statement, query and observer below uses that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceDao extends DirectoryDao {
  // Runs every statement and query here, and also supplies the transactions and the invalidation
  // tracker that drive the observers.
  private final RoomDatabase database;

  // Holds a compiled INSERT that is reused for each element of a list; its bind method fills one
  // GenericResource into the fifteen placeholders.
  private final EntityInsertionAdapter<GenericResource> resourceInsertAdapter;

  // Shared DELETE keyed on the parent column; acquire and release must pair so the compiled
  // statement can be reused.
  private final SharedSQLiteStatement deleteByParentStatement;

  // Shared DELETE with no WHERE clause, so it empties the whole table.
  private final SharedSQLiteStatement deleteAllStatement;

  // Used by bind and by all three row mappers, so each column is written and read with a paired
  // method, e.g. dateToMillis on write and millisToDate on read.
  private final ApiJsonConverter converters = new ApiJsonConverter();

  public ResourceDao(RoomDatabase database) {
    this.database = database;
    this.resourceInsertAdapter = new EntityInsertionAdapter<GenericResource>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that breaks a unique or primary key constraint removes the
        // conflicting row first instead of failing the insert.
        return "INSERT OR REPLACE INTO `resources` (`id`,`name`,`createdAt`,`company`,`account`,`parent`,`childCount`,`targets`,`size`,`mimeType`,`url`,`resizedUrl`,`resizedUrlSmall`,`resizedUrlLarge`,`resourceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GenericResource value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        final Long _tmp;
        // The date becomes a Long through the converter; a null result is stored as SQL NULL
        // rather than as zero.
        _tmp = converters.dateToMillis(value.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final String _tmp_1;
        // Company and account objects are stored as the text the converter returns, and a null
        // result is stored as SQL NULL.
        _tmp_1 = converters.companyToJson(value.getCompany());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = converters.accountToJson(value.getAccount());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (value.getParent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getParent());
        }
        // The boxed Integer is widened to a long for binding; a null count stays NULL instead of
        // being unboxed, which would throw.
        if (value.getChildCount() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getChildCount());
        }
        final String _tmp_3;
        _tmp_3 = converters.quickListToJson(value.getTargets());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        if (value.getSize() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getSize());
        }
        if (value.getMimeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getMimeType());
        }
        if (value.getUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getUrl());
        }
        if (value.getResizedUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getResizedUrl());
        }
        if (value.getResizedUrlSmall() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getResizedUrlSmall());
        }
        if (value.getResizedUrlLarge() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getResizedUrlLarge());
        }
        final String _tmp_4;
        // The resource type is stored as the string the converter returns for it, and is read back
        // through parseResourceType.
        _tmp_4 = converters.resourceTypeName(value.getResourceType());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
      }
    };
    this.deleteByParentStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With a null argument, `parent = ?` compares against NULL, which is never true in SQL, so
        // no row matches.
        final String _query = "DELETE FROM resources WHERE parent = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM resources";
        return _query;
      }
    };
  }

  @Override
  public void clearGroupDirectories() {
    // Throws if the calling thread is inside a coroutine-based Room transaction, where this
    // blocking call would not take part in that transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // The delete runs in an explicit transaction; without setTransactionSuccessful, endTransaction
    // rolls it back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction comes first, then the statement goes back to the shared pool; both run even
      // when the delete throws.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void replaceDirectoryContents(final String parent,
      final List<GenericResource> resources) {
    // Every write the inherited method makes either commits together or, if it throws, is rolled
    // back, because setTransactionSuccessful is then skipped before endTransaction.
    database.beginTransaction();
    try {
      super.replaceDirectoryContents(parent,resources);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearDirectory(final String parent) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByParentStatement.acquire();
    // A null parent is bound as NULL, and under `parent = ?` that matches nothing, so
    // clearDirectory(null) deletes zero rows and leaves root entries in place.
    if (parent == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, parent);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByParentStatement.release(_stmt);
    }
  }

  @Override
  public Flow<List<GenericResource>> observeResources(final String parent) {
    // `parent = ?` matches only a non-null parent; passing null gives a Flow that emits empty
    // lists, because root rows need IS NULL, as used in observeDirectories.
    final String _sql = "SELECT * FROM resources WHERE parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    // The Flow runs the Callable again whenever the `resources` table is invalidated; false means
    // the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"resources"}, new Callable<List<GenericResource>>() {
      @Override
      public List<GenericResource> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by name because the query is SELECT *; a missing column throws
          // IllegalArgumentException instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfChildCount = CursorUtil.getColumnIndexOrThrow(_cursor, "childCount");
          final int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfResizedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resizedUrl");
          final int _cursorIndexOfResizedUrlSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "resizedUrlSmall");
          final int _cursorIndexOfResizedUrlLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "resizedUrlLarge");
          final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
          // The list is presized to the row count, so with no matching rows the result is an empty
          // list, not null.
          final List<GenericResource> _result = new ArrayList<GenericResource>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenericResource _item;
            _item = new GenericResource();
            final String _tmp;
            // Each column is checked with isNull first, because getString or getLong on NULL would
            // give null or 0 and lose the difference between them.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // A stored NULL becomes a null Long, and millisToDate receives that null rather than
            // 0.
            _item.setCreatedAt(converters.millisToDate(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCompany);
            }
            _item.setCompany(converters.parseCompany(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(converters.parseAccount(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfParent);
            }
            _item.setParent(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfChildCount)) {
              _tmp_6 = null;
            } else {
              // childCount is read as an int into an Integer, so a NULL column gives a null count
              // rather than zero.
              _tmp_6 = _cursor.getInt(_cursorIndexOfChildCount);
            }
            _item.setChildCount(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfTargets);
            }
            // Targets are rebuilt from their stored text by parseQuickList, the read-side partner
            // of quickListToJson.
            _item.setTargets(converters.parseQuickList(_tmp_7));
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfSize);
            }
            _item.setSize(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfMimeType);
            }
            _item.setMimeType(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.setUrl(_tmp_10);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfResizedUrl)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfResizedUrl);
            }
            _item.setResizedUrl(_tmp_11);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfResizedUrlSmall)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfResizedUrlSmall);
            }
            _item.setResizedUrlSmall(_tmp_12);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfResizedUrlLarge)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfResizedUrlLarge);
            }
            _item.setResizedUrlLarge(_tmp_13);
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfResourceType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfResourceType);
            }
            // The stored type name is turned back into a resource type by parseResourceType.
            _item.setResourceType(converters.parseResourceType(_tmp_14));
            _result.add(_item);
          }
          // One GenericResource is added for each cursor row, in the order SQLite returned them,
          // since the query has no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled RoomSQLiteQuery only when the Callable is garbage collected, because
      // the Flow can run the same bound statement many times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Directory> observeDirectory(final String id) {
    // The outer SELECT lists nine columns in a fixed order, so the mapper below reads by position
    // 0 to 8; size, mimeType and the URL columns are not part of a Directory.
    final String _sql = "SELECT `id`, `name`, `createdAt`, `company`, `account`, `parent`, `childCount`, `targets`, `resourceType` FROM (SELECT * FROM resources WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The LiveData runs the query again on its own executor whenever `resources` changes while it
    // has active observers.
    return database.getInvalidationTracker().createLiveData(new String[]{"resources"}, false, new Callable<Directory>() {
      @Override
      public Directory call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Directory _result;
          // Only the first row is mapped; if there is no row with this id the LiveData value is
          // null.
          if(_cursor.moveToFirst()) {
            _result = new Directory();
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result.setId(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(1);
            }
            _result.setName(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(2)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(2);
            }
            // Positions here must match the outer column list: 2 is createdAt, 3 company, 4
            // account and so on, up to 8 for resourceType.
            _result.setCreatedAt(converters.millisToDate(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(3)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(3);
            }
            _result.setCompany(converters.parseCompany(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(4)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(4);
            }
            _result.setAccount(converters.parseAccount(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(5)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(5);
            }
            _result.setParent(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(6)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(6);
            }
            _result.setChildCount(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(7)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(7);
            }
            _result.setTargets(converters.parseQuickList(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(8)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(8);
            }
            _result.setResourceType(converters.parseResourceType(_tmp_8));
          } else {
            // Assigned explicitly so the final local is set on both branches; observers must
            // handle a null Directory.
            _result = null;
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
  public LiveData<Directory> observeDirectories() {
    // IS NULL selects rows with no parent, which `= ?` with a bound null could not match; the
    // query takes no arguments, so none are bound.
    final String _sql = "SELECT `id`, `name`, `createdAt`, `company`, `account`, `parent`, `childCount`, `targets`, `resourceType` FROM (SELECT * FROM resources WHERE parent IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"resources"}, false, new Callable<Directory>() {
      @Override
      public Directory call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Directory _result;
          // Although many rows can have no parent, only the first one the cursor returns becomes
          // the emitted Directory; with none the value is null.
          if(_cursor.moveToFirst()) {
            _result = new Directory();
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result.setId(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(1);
            }
            _result.setName(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(2)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(2);
            }
            _result.setCreatedAt(converters.millisToDate(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(3)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(3);
            }
            _result.setCompany(converters.parseCompany(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(4)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(4);
            }
            _result.setAccount(converters.parseAccount(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(5)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(5);
            }
            _result.setParent(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(6)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(6);
            }
            _result.setChildCount(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(7)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(7);
            }
            _result.setTargets(converters.parseQuickList(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(8)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(8);
            }
            // Column 8 holds resourceType because the outer select list puts it last.
            _result.setResourceType(converters.parseResourceType(_tmp_8));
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
        _statement.release();
      }
    });
  }

  @Override
  public void insertResources(final List<GenericResource> resources) {
    // Same coroutine-transaction guard as the deletes; the inserts then run in one transaction, so
    // a failure part way through the list rolls back every row inserted before it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds and runs the shared INSERT once per element; an empty list runs nothing
      // and commits an empty transaction.
      resourceInsertAdapter.insert(resources);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Reports that this DAO needs no type converters supplied from outside; the converter instance
  // it uses is built in its own field.
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }
}
