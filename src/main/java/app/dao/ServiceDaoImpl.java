/*
 * Stores Service objects in SQLite through Room and exposes queries over them as LiveData. The
 * constructor builds four reusable statement holders on one RoomDatabase: an insert adapter, an
 * update adapter and two DELETE statements. The write methods run these inside a transaction. Each
 * observe method takes a pooled query, binds its arguments once, and passes a row-mapping Callable
 * to Room's invalidation tracker, which re-runs it after writes to the table. Nested values are
 * turned into JSON text and back by one shared ApiJsonConverter, and the column lists in the SQL
 * text must stay matched to the bind indexes by hand.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.ContentBlock;
import com.ixretec.ixretec.api.model.File;
import com.ixretec.ixretec.api.model.Service;
import com.ixretec.ixretec.api.model.ServiceCategory;
import com.ixretec.ixretec.api.model.ServiceConfig;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the services table. Each Service is one row, and its optional ServiceCategory
 * is stored inline in the five cat-prefixed columns. Every write runs between __db.beginTransaction() and
 * __db.endTransaction(). Every observe method reads whole rows with SELECT * and rebuilds Service objects from
 * them.
 */
@SuppressWarnings("unchecked")
public final class ServiceDaoImpl extends ServiceDao {
  /**
   * The database that every statement, transaction and LiveData query in this class runs against.
   * It is set once by the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor. It binds a Service into the 19-placeholder INSERT OR REPLACE
   * statement and reuses that compiled statement across calls to insertService and insertServices.
   */
  private final EntityInsertionAdapter<Service> __insertionAdapterOfService;

  /**
   * One converter instance shared by both adapters and every read callback. It turns cover,
   * content, config and permissions into JSON text for storage and parses that text back, so
   * writes and reads always use the same format.
   */
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  /**
   * Binds a Service into the UPDATE statement. The Service's id fills two placeholders: once as
   * the new id value and once in the WHERE clause that selects the row.
   */
  private final EntityDeletionOrUpdateAdapter<Service> __updateAdapterOfService;

  /**
   * Holds a compiled DELETE with no bind arguments. Like the other shared statements, it is
   * acquired before use and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Holds the DELETE for one community. deleteServices binds the community id to its single
   * placeholder each time before running it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCommunity;

  /**
   * Only wires each statement holder to the same database. No SQL is executed while the object is
   * being built.
   */
  public ServiceDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that when a new row clashes with a uniqueness constraint on an
    // existing row, SQLite deletes the old row and writes the new one instead of failing.
    // Inserting a Service that is already stored therefore overwrites it.
    this.__insertionAdapterOfService = new EntityInsertionAdapter<Service>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The order of the 19 columns here fixes placeholder numbers 1 to 19 used in bind below.
        // `order` is back-quoted because ORDER is an SQL keyword. Adding a column means adding its
        // name, one more ?, and a bind call at the matching index.
        return "INSERT OR REPLACE INTO `services` (`id`,`name`,`cover`,`icon`,`serviceType`,`communityId`,`order`,`pinned`,`webUrl`,`content`,`config`,`isAdmin`,`isEditor`,`permissions`,`catid`,`catname`,`catorder`,`catcommunityId`,`catisOther`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Maps each field to its placeholder. Nullable strings bind NULL when the value is absent.
      // Example: name "Parking" and icon null give index 2 = 'Parking' and index 4 = NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final Service entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // The cover File is stored as JSON text. If the converter returns null, the column is
        // stored as NULL rather than as text.
        final String _tmp = __apiJsonConverter.fileToJson(entity.getCover());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon());
        }
        if (entity.getServiceType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getServiceType());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCommunityId());
        }
        // order is a primitive int, so it is always bound as a number and the column is never NULL
        // for rows written here.
        statement.bindLong(7, entity.getOrder());
        // pinned is stored as 1 or 0. observeCommunityServices filters on pinned = 1, so a pinned
        // Service must produce exactly 1 here.
        final int _tmp_1 = entity.getPinned() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getWebUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getWebUrl());
        }
        // The list of content blocks becomes one JSON text value. The read side parses it back
        // with parseContentBlocks.
        final String _tmp_2 = __apiJsonConverter.contentBlocksToJson(entity.getContent());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // config is stored the same way: as one JSON text value that parseServiceConfig reads
        // back.
        final String _tmp_3 = __apiJsonConverter.serviceConfigToJson(entity.getConfig());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        // isAdmin is a Boolean with three states: null becomes NULL, TRUE becomes 1, and FALSE
        // becomes 0. Keeping null separate lets the readers restore "unknown" rather than false.
        final Integer _tmp_4;
        if (entity.isAdmin() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isAdmin() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        // isEditor uses the same three-state mapping as isAdmin: NULL, 1 or 0.
        final Integer _tmp_5;
        if (entity.isEditor() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isEditor() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        // The permission strings are stored as one JSON text value. parseStrings turns it back
        // into a list on read.
        final String _tmp_6 = __apiJsonConverter.stringsToJson(entity.getPermissions());
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_6);
        }
        // When a category is present, its five fields go to placeholders 15 to 19. catorder and
        // catisOther are then always bound as numbers. So any stored category has at least those
        // two columns non-NULL, which is how the readers tell it apart from "no category".
        final ServiceCategory _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getId() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpCategory.getId());
          }
          if (_tmpCategory.getName() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpCategory.getName());
          }
          // The category order is always bound, even when the category's id and name are null.
          statement.bindLong(17, _tmpCategory.getOrder());
          if (_tmpCategory.getCommunityId() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpCategory.getCommunityId());
          }
          // isOther is stored as 1 or 0 and read back as true for any nonzero value.
          final int _tmp_7 = _tmpCategory.isOther() ? 1 : 0;
          statement.bindLong(19, _tmp_7);
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
      }
    };
    // UPDATE OR ABORT: if the new values break a constraint, SQLite stops this statement, undoes
    // its own partial change and reports an error. The exception then leaves updateService before
    // setTransactionSuccessful, and its transaction rolls back.
    this.__updateAdapterOfService = new EntityDeletionOrUpdateAdapter<Service>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets the same 19 columns, in the same order, as the insert statement, plus a 20th
        // placeholder for the WHERE. The id is both set and matched, so the row keeps its id. If
        // no row has that id, nothing is changed and no row is created.
        return "UPDATE OR ABORT `services` SET `id` = ?,`name` = ?,`cover` = ?,`icon` = ?,`serviceType` = ?,`communityId` = ?,`order` = ?,`pinned` = ?,`webUrl` = ?,`content` = ?,`config` = ?,`isAdmin` = ?,`isEditor` = ?,`permissions` = ?,`catid` = ?,`catname` = ?,`catorder` = ?,`catcommunityId` = ?,`catisOther` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 19 follow the insert bind exactly; only index 20 is new. A change to one bind
      // method has to be copied into the other, or inserts and updates will store different
      // shapes.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final Service entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // Uses the same JSON conversion as the insert bind, so a row written by either path stores
        // cover in one format.
        final String _tmp = __apiJsonConverter.fileToJson(entity.getCover());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon());
        }
        if (entity.getServiceType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getServiceType());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCommunityId());
        }
        // As in insert, order and pinned are always bound as numbers, which keeps the pinned = 1
        // filter valid after updates.
        statement.bindLong(7, entity.getOrder());
        final int _tmp_1 = entity.getPinned() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getWebUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getWebUrl());
        }
        final String _tmp_2 = __apiJsonConverter.contentBlocksToJson(entity.getContent());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        final String _tmp_3 = __apiJsonConverter.serviceConfigToJson(entity.getConfig());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.isAdmin() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isAdmin() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.isEditor() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isEditor() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        final String _tmp_6 = __apiJsonConverter.stringsToJson(entity.getPermissions());
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_6);
        }
        // Category flattening matches the insert bind exactly. A category set to null by an update
        // writes five NULLs and reads back as null.
        final ServiceCategory _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getId() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpCategory.getId());
          }
          if (_tmpCategory.getName() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpCategory.getName());
          }
          statement.bindLong(17, _tmpCategory.getOrder());
          if (_tmpCategory.getCommunityId() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpCategory.getCommunityId());
          }
          final int _tmp_7 = _tmpCategory.isOther() ? 1 : 0;
          statement.bindLong(19, _tmp_7);
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
        // Index 20 is the lookup key: the entity's own id picks the row to overwrite. Example: id
        // "s1" binds 's1' at index 1 and at index 20. With a null id, WHERE id = NULL is never
        // true in SQL, so no row changes.
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getId());
        }
      }
    };
    // This DELETE has no WHERE clause, so running it removes every row of services in one
    // statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM services";
      }
    };
    // The comparison communityId = ? is never true when NULL is bound, so a null argument deletes
    // no rows.
    this.__preparedStmtOfDeleteByCommunity = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM services WHERE communityId = ?";
      }
    };
  }

  @Override
  public void deleteServices(final String communityId) {
    // Fails fast when called inside a suspending Room transaction, before the shared statement is
    // acquired or any transaction is begun.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must come back through release, which
    // the finally block guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCommunity.acquire();
    // Example: "c1" deletes every row whose communityId is 'c1', whatever its category. null binds
    // NULL and deletes nothing.
    if (communityId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, communityId);
    }
    // The value is bound before the transaction begins. endTransaction commits only if
    // setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of removed rows, which is ignored. Deleting zero
      // rows is therefore not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Both steps are in finally, so an exception from executeUpdateDelete still ends the
      // transaction (rolling it back) and returns the statement for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteByCommunity.release(_stmt);
    }
  }

  // Runs the base implementation inside a single transaction.
  @Override
  public void replaceServices(final String communityId, final List<Service> services) {
    __db.beginTransaction();
    try {
      // If the base method writes through this DAO's other write methods, their own begin and end
      // calls nest inside this transaction, so the whole replacement commits or rolls back as one.
      super.replaceServices(communityId, services);
      __db.setTransactionSuccessful();
    } finally {
      // When the base method throws, setTransactionSuccessful is skipped, and this call rolls back
      // every change made since the transaction began.
      __db.endTransaction();
    }
  }

  @Override
  public void insertService(final Service service) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the Service and executes the insert. Any row id it returns is discarded.
      // Under OR REPLACE, a clashing existing row is replaced rather than causing an error.
      __insertionAdapterOfService.insert(service);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertServices(final List<Service> services) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One compiled statement is rebound and executed for each element, in list order, inside one
      // transaction. A failure on any element rolls back the earlier ones. An empty list commits
      // with no change. Two elements that clash on a unique key leave the later one stored.
      __insertionAdapterOfService.insert(services);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateService(final Service service) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, which is discarded here. A Service with no
      // stored row therefore updates nothing and raises no error.
      __updateAdapterOfService.handle(service);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Service>> observeServices(final String communityId) {
    // Returns the rows of one community, sorted ascending by order. Rows with equal order come
    // back in an order SQLite chooses.
    final String _sql = "SELECT * FROM services WHERE communityId = ? ORDER BY `order` ASC";
    // A pooled query sized for one argument. It is kept for the whole life of the LiveData and
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound once here, not in call(), so every re-run after an invalidation
    // queries the same community. A null id matches no rows, giving an empty list.
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    // Any write to the services table re-runs call() while the LiveData is observed; writes to
    // other tables do not. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"services"}, false, new Callable<List<Service>>() {
      @Override
      @Nullable
      public List<Service> call() throws Exception {
        // The cursor is closed in finally, so it is freed even when mapping a row throws.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if any of these 19 names is
          // missing, so the whole read fails rather than returning partial objects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfCatid = CursorUtil.getColumnIndexOrThrow(_cursor, "catid");
          final int _cursorIndexOfCatname = CursorUtil.getColumnIndexOrThrow(_cursor, "catname");
          final int _cursorIndexOfCatorder = CursorUtil.getColumnIndexOrThrow(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = CursorUtil.getColumnIndexOrThrow(_cursor, "catisOther");
          // The list is pre-sized from the row count. Each moveToNext adds one Service, so the
          // list keeps the ORDER BY sequence.
          final List<Service> _result = new ArrayList<Service>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Service _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // A NULL cover column passes null to parseFile; non-NULL text is parsed from the JSON
            // that fileToJson wrote.
            final File _tmpCover;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCover);
            }
            _tmpCover = __apiJsonConverter.parseFile(_tmp);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            // order and pinned are read as plain ints, which matches the write path, where both
            // are always bound as numbers.
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final boolean _tmpPinned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
            // Any nonzero value is read as true, although the write path only ever stores 0 or 1.
            _tmpPinned = _tmp_1 != 0;
            final String _tmpWebUrl;
            if (_cursor.isNull(_cursorIndexOfWebUrl)) {
              _tmpWebUrl = null;
            } else {
              _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
            }
            final List<ContentBlock> _tmpContent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __apiJsonConverter.parseContentBlocks(_tmp_2);
            final ServiceConfig _tmpConfig;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConfig)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfConfig);
            }
            _tmpConfig = __apiJsonConverter.parseServiceConfig(_tmp_3);
            // Restores the three-state Boolean: NULL becomes null, 0 becomes false, and any other
            // number becomes true. Example: a stored 1 gives TRUE.
            final Boolean _tmpIsAdmin;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            if (_tmp_4 == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp_4 != 0;
            }
            final Boolean _tmpIsEditor;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsEditor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEditor);
            }
            if (_tmp_5 == null) {
              _tmpIsEditor = null;
            } else {
              _tmpIsEditor = _tmp_5 != 0;
            }
            // Permissions are parsed from the JSON text written by stringsToJson. A NULL column
            // passes null to parseStrings.
            final List<String> _tmpPermissions;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = __apiJsonConverter.parseStrings(_tmp_6);
            final ServiceCategory _tmpCategory;
            // A category is rebuilt when at least one of the five category columns is non-NULL.
            // Example: catid NULL, catname NULL, catorder 0, catcommunityId NULL, catisOther 0
            // gives a category with null id and name, order 0 and isOther false. All five NULL
            // gives a null category.
            if (!(_cursor.isNull(_cursorIndexOfCatid) && _cursor.isNull(_cursorIndexOfCatname) && _cursor.isNull(_cursorIndexOfCatorder) && _cursor.isNull(_cursorIndexOfCatcommunityId) && _cursor.isNull(_cursorIndexOfCatisOther))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfCatid)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfCatid);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfCatname)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfCatname);
              }
              final int _tmpOrder_1;
              // Inside this branch, catorder and catisOther are read as ints. Both are non-NULL
              // for every row the adapters above write with a category.
              _tmpOrder_1 = _cursor.getInt(_cursorIndexOfCatorder);
              final String _tmpCommunityId_1;
              if (_cursor.isNull(_cursorIndexOfCatcommunityId)) {
                _tmpCommunityId_1 = null;
              } else {
                _tmpCommunityId_1 = _cursor.getString(_cursorIndexOfCatcommunityId);
              }
              final boolean _tmpIsOther;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfCatisOther);
              _tmpIsOther = _tmp_7 != 0;
              _tmpCategory = new ServiceCategory(_tmpId_1,_tmpName_1,_tmpOrder_1,_tmpCommunityId_1,_tmpIsOther);
            } else {
              _tmpCategory = null;
            }
            // The constructor's argument order differs from the column order: category is third,
            // before cover. This call must stay in step with the Service constructor.
            _item = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
            _result.add(_item);
          }
          // With no matching rows the value is an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected, because every
      // re-run reuses the same bound statement. Releasing it after one call would break later
      // runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Service> observeService(final String communityId) {
    // Returns at most one row: the community's row whose serviceType is one of the two listed
    // literals. With no ORDER BY, if several rows match, SQLite decides which one is returned.
    final String _sql = "SELECT * FROM services WHERE communityId = ? AND serviceType IN ('storeban', 'horeca_ban') LIMIT 1";
    // The query is sized for one argument because the two type values are written into the SQL
    // text, not bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    // Like the list queries, this is re-run after any write to services, so observers see a fresh
    // single value each time.
    return __db.getInvalidationTracker().createLiveData(new String[] {"services"}, false, new Callable<Service>() {
      @Override
      @Nullable
      public Service call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfCatid = CursorUtil.getColumnIndexOrThrow(_cursor, "catid");
          final int _cursorIndexOfCatname = CursorUtil.getColumnIndexOrThrow(_cursor, "catname");
          final int _cursorIndexOfCatorder = CursorUtil.getColumnIndexOrThrow(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = CursorUtil.getColumnIndexOrThrow(_cursor, "catisOther");
          final Service _result;
          // If the cursor has no row, moveToFirst returns false and the LiveData value becomes
          // null. Observers must therefore handle null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final File _tmpCover;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCover);
            }
            _tmpCover = __apiJsonConverter.parseFile(_tmp);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final boolean _tmpPinned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp_1 != 0;
            final String _tmpWebUrl;
            if (_cursor.isNull(_cursorIndexOfWebUrl)) {
              _tmpWebUrl = null;
            } else {
              _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
            }
            final List<ContentBlock> _tmpContent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __apiJsonConverter.parseContentBlocks(_tmp_2);
            final ServiceConfig _tmpConfig;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConfig)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfConfig);
            }
            _tmpConfig = __apiJsonConverter.parseServiceConfig(_tmp_3);
            final Boolean _tmpIsAdmin;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            // This is the same three-state mapping as in the list readers, written as a ternary:
            // NULL gives null, 0 gives false, and any other number gives true.
            _tmpIsAdmin = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpIsEditor;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsEditor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEditor);
            }
            if (_tmp_5 == null) {
              _tmpIsEditor = null;
            } else {
              _tmpIsEditor = _tmp_5 != 0;
            }
            final List<String> _tmpPermissions;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = __apiJsonConverter.parseStrings(_tmp_6);
            final ServiceCategory _tmpCategory;
            // Uses the same presence rule as the list readers: the category is null only when all
            // five category columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfCatid) && _cursor.isNull(_cursorIndexOfCatname) && _cursor.isNull(_cursorIndexOfCatorder) && _cursor.isNull(_cursorIndexOfCatcommunityId) && _cursor.isNull(_cursorIndexOfCatisOther))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfCatid)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfCatid);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfCatname)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfCatname);
              }
              final int _tmpOrder_1;
              _tmpOrder_1 = _cursor.getInt(_cursorIndexOfCatorder);
              final String _tmpCommunityId_1;
              if (_cursor.isNull(_cursorIndexOfCatcommunityId)) {
                _tmpCommunityId_1 = null;
              } else {
                _tmpCommunityId_1 = _cursor.getString(_cursorIndexOfCatcommunityId);
              }
              final boolean _tmpIsOther;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfCatisOther);
              _tmpIsOther = _tmp_7 != 0;
              _tmpCategory = new ServiceCategory(_tmpId_1,_tmpName_1,_tmpOrder_1,_tmpCommunityId_1,_tmpIsOther);
            } else {
              _tmpCategory = null;
            }
            // Maps only the row under the cursor. The LIMIT 1 in the query means there is never a
            // second row to read.
            _result = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
          } else {
            // No matching row, including the case of a null community id, gives null rather than
            // an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the Callable is collected, as in the other observe methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Service> observeServiceByType(final String communityId,
      final String serviceType) {
    // The query has no LIMIT, so several rows may match. Only the first one, as chosen by SQLite
    // with no ORDER BY, is mapped; the rest are ignored.
    final String _sql = "SELECT * FROM services WHERE communityId = ? AND serviceType = ?";
    // Two bind arguments: index 1 is the community and index 2 is the service type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    // A null type binds NULL. serviceType = NULL matches nothing, so the LiveData value is null
    // even when matching rows exist.
    if (serviceType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, serviceType);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"services"}, false, new Callable<Service>() {
      @Override
      @Nullable
      public Service call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfCatid = CursorUtil.getColumnIndexOrThrow(_cursor, "catid");
          final int _cursorIndexOfCatname = CursorUtil.getColumnIndexOrThrow(_cursor, "catname");
          final int _cursorIndexOfCatorder = CursorUtil.getColumnIndexOrThrow(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = CursorUtil.getColumnIndexOrThrow(_cursor, "catisOther");
          final Service _result;
          // Reads only the first row; moveToFirst returning false gives a null result.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final File _tmpCover;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCover);
            }
            _tmpCover = __apiJsonConverter.parseFile(_tmp);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final boolean _tmpPinned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp_1 != 0;
            final String _tmpWebUrl;
            if (_cursor.isNull(_cursorIndexOfWebUrl)) {
              _tmpWebUrl = null;
            } else {
              _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
            }
            final List<ContentBlock> _tmpContent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __apiJsonConverter.parseContentBlocks(_tmp_2);
            final ServiceConfig _tmpConfig;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConfig)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfConfig);
            }
            _tmpConfig = __apiJsonConverter.parseServiceConfig(_tmp_3);
            final Boolean _tmpIsAdmin;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            // A NULL isAdmin column maps to null rather than false, keeping the Boolean's unknown
            // state.
            _tmpIsAdmin = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpIsEditor;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsEditor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEditor);
            }
            if (_tmp_5 == null) {
              _tmpIsEditor = null;
            } else {
              _tmpIsEditor = _tmp_5 != 0;
            }
            final List<String> _tmpPermissions;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = __apiJsonConverter.parseStrings(_tmp_6);
            final ServiceCategory _tmpCategory;
            // Same category rule: the category is rebuilt if any of its five columns holds a
            // value.
            if (!(_cursor.isNull(_cursorIndexOfCatid) && _cursor.isNull(_cursorIndexOfCatname) && _cursor.isNull(_cursorIndexOfCatorder) && _cursor.isNull(_cursorIndexOfCatcommunityId) && _cursor.isNull(_cursorIndexOfCatisOther))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfCatid)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfCatid);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfCatname)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfCatname);
              }
              final int _tmpOrder_1;
              _tmpOrder_1 = _cursor.getInt(_cursorIndexOfCatorder);
              final String _tmpCommunityId_1;
              if (_cursor.isNull(_cursorIndexOfCatcommunityId)) {
                _tmpCommunityId_1 = null;
              } else {
                _tmpCommunityId_1 = _cursor.getString(_cursorIndexOfCatcommunityId);
              }
              final boolean _tmpIsOther;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfCatisOther);
              _tmpIsOther = _tmp_7 != 0;
              _tmpCategory = new ServiceCategory(_tmpId_1,_tmpName_1,_tmpOrder_1,_tmpCommunityId_1,_tmpIsOther);
            } else {
              _tmpCategory = null;
            }
            // The constructor call must match the Service constructor's parameter order, which
            // places category third.
            _result = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Service>> observeCommunityServices(final String communityId) {
    // Returns only pinned rows, which are stored as 1, sorted by order. Example: rows (order 2,
    // pinned 1), (order 1, pinned 0), (order 0, pinned 1) give two Services, with order 0 first
    // and then order 2.
    final String _sql = "SELECT * FROM services WHERE communityId = ? AND pinned = 1 ORDER BY `order` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    // Re-run after any write to services, including writes that only change another row's pinned
    // flag.
    return __db.getInvalidationTracker().createLiveData(new String[] {"services"}, false, new Callable<List<Service>>() {
      @Override
      @Nullable
      public List<Service> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfCatid = CursorUtil.getColumnIndexOrThrow(_cursor, "catid");
          final int _cursorIndexOfCatname = CursorUtil.getColumnIndexOrThrow(_cursor, "catname");
          final int _cursorIndexOfCatorder = CursorUtil.getColumnIndexOrThrow(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = CursorUtil.getColumnIndexOrThrow(_cursor, "catisOther");
          // Pre-sized from the row count; the rows are added in the ORDER BY sequence.
          final List<Service> _result = new ArrayList<Service>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Service _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final File _tmpCover;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCover);
            }
            _tmpCover = __apiJsonConverter.parseFile(_tmp);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final boolean _tmpPinned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
            // Because the query filters on pinned = 1, this value is always true for rows returned
            // here.
            _tmpPinned = _tmp_1 != 0;
            final String _tmpWebUrl;
            if (_cursor.isNull(_cursorIndexOfWebUrl)) {
              _tmpWebUrl = null;
            } else {
              _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
            }
            final List<ContentBlock> _tmpContent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __apiJsonConverter.parseContentBlocks(_tmp_2);
            final ServiceConfig _tmpConfig;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConfig)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfConfig);
            }
            _tmpConfig = __apiJsonConverter.parseServiceConfig(_tmp_3);
            final Boolean _tmpIsAdmin;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            if (_tmp_4 == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp_4 != 0;
            }
            final Boolean _tmpIsEditor;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsEditor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEditor);
            }
            if (_tmp_5 == null) {
              _tmpIsEditor = null;
            } else {
              _tmpIsEditor = _tmp_5 != 0;
            }
            final List<String> _tmpPermissions;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = __apiJsonConverter.parseStrings(_tmp_6);
            final ServiceCategory _tmpCategory;
            // Same category rule as the other readers: the category is null only if all five
            // columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfCatid) && _cursor.isNull(_cursorIndexOfCatname) && _cursor.isNull(_cursorIndexOfCatorder) && _cursor.isNull(_cursorIndexOfCatcommunityId) && _cursor.isNull(_cursorIndexOfCatisOther))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfCatid)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfCatid);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfCatname)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfCatname);
              }
              final int _tmpOrder_1;
              _tmpOrder_1 = _cursor.getInt(_cursorIndexOfCatorder);
              final String _tmpCommunityId_1;
              if (_cursor.isNull(_cursorIndexOfCatcommunityId)) {
                _tmpCommunityId_1 = null;
              } else {
                _tmpCommunityId_1 = _cursor.getString(_cursorIndexOfCatcommunityId);
              }
              final boolean _tmpIsOther;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfCatisOther);
              _tmpIsOther = _tmp_7 != 0;
              _tmpCategory = new ServiceCategory(_tmpId_1,_tmpName_1,_tmpOrder_1,_tmpCommunityId_1,_tmpIsOther);
            } else {
              _tmpCategory = null;
            }
            _item = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
            _result.add(_item);
          }
          // When the community has no pinned rows, the result is an empty list rather than null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is collected, as in the other observe methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Service> observeServiceById(final String serviceId) {
    // Filters on id alone, across all communities, with no LIMIT. If several rows share the id,
    // only the first is mapped.
    final String _sql = "SELECT * FROM services WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, matches no row, and gives a null LiveData value.
    if (serviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, serviceId);
    }
    // Re-run after any write to services, even when the write touched a different id.
    return __db.getInvalidationTracker().createLiveData(new String[] {"services"}, false, new Callable<Service>() {
      @Override
      @Nullable
      public Service call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfCatid = CursorUtil.getColumnIndexOrThrow(_cursor, "catid");
          final int _cursorIndexOfCatname = CursorUtil.getColumnIndexOrThrow(_cursor, "catname");
          final int _cursorIndexOfCatorder = CursorUtil.getColumnIndexOrThrow(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = CursorUtil.getColumnIndexOrThrow(_cursor, "catisOther");
          final Service _result;
          // moveToFirst returns false when the id is not stored, which leaves the result null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final File _tmpCover;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCover);
            }
            _tmpCover = __apiJsonConverter.parseFile(_tmp);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final boolean _tmpPinned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp_1 != 0;
            final String _tmpWebUrl;
            if (_cursor.isNull(_cursorIndexOfWebUrl)) {
              _tmpWebUrl = null;
            } else {
              _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
            }
            final List<ContentBlock> _tmpContent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __apiJsonConverter.parseContentBlocks(_tmp_2);
            final ServiceConfig _tmpConfig;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConfig)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfConfig);
            }
            _tmpConfig = __apiJsonConverter.parseServiceConfig(_tmp_3);
            final Boolean _tmpIsAdmin;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            // This is the same three-state mapping: NULL gives null, 0 gives false, and any other
            // number gives true.
            _tmpIsAdmin = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpIsEditor;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsEditor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEditor);
            }
            if (_tmp_5 == null) {
              _tmpIsEditor = null;
            } else {
              _tmpIsEditor = _tmp_5 != 0;
            }
            final List<String> _tmpPermissions;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = __apiJsonConverter.parseStrings(_tmp_6);
            final ServiceCategory _tmpCategory;
            // The category is rebuilt when any of its five columns is non-NULL, as in every other
            // reader here.
            if (!(_cursor.isNull(_cursorIndexOfCatid) && _cursor.isNull(_cursorIndexOfCatname) && _cursor.isNull(_cursorIndexOfCatorder) && _cursor.isNull(_cursorIndexOfCatcommunityId) && _cursor.isNull(_cursorIndexOfCatisOther))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfCatid)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfCatid);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfCatname)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfCatname);
              }
              final int _tmpOrder_1;
              _tmpOrder_1 = _cursor.getInt(_cursorIndexOfCatorder);
              final String _tmpCommunityId_1;
              if (_cursor.isNull(_cursorIndexOfCatcommunityId)) {
                _tmpCommunityId_1 = null;
              } else {
                _tmpCommunityId_1 = _cursor.getString(_cursorIndexOfCatcommunityId);
              }
              final boolean _tmpIsOther;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfCatisOther);
              _tmpIsOther = _tmp_7 != 0;
              _tmpCategory = new ServiceCategory(_tmpId_1,_tmpName_1,_tmpOrder_1,_tmpCommunityId_1,_tmpIsOther);
            } else {
              _tmpCategory = null;
            }
            // Builds the Service with category as the third argument, matching the constructor
            // used by the other readers.
            _result = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
          } else {
            // A missing id gives a null value, so observers must treat null as "not stored".
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty, unmodifiable list. JSON conversion in this class goes through the converter
   * instance it creates itself, not through a converter passed in from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
