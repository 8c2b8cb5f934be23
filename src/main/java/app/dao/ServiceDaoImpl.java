package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.s_2;

import c4.g_2;
import c4.h_2;
import c4.m_2;
import c4.n_2;

import com.ixretec.ixretec.api.model.ContentBlock;
import com.ixretec.ixretec.api.model.File;
import com.ixretec.ixretec.api.model.Service;
import com.ixretec.ixretec.api.model.ServiceCategory;
import com.ixretec.ixretec.api.model.ServiceConfig;

import f4.b_2;

import h4.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the services table. Each Service is one row, and its optional ServiceCategory
 * is stored inline in the five cat-prefixed columns. Every write runs between __db.e() and
 * __db.j(). Every observe method reads whole rows with SELECT * and rebuilds Service objects from
 * them.
 */
@SuppressWarnings("unchecked")
public final class ServiceDaoImpl extends ServiceDao {
  private final s_2 __db;

  private final h_2<Service> __insertionAdapterOfService;

  /**
   * Field initializers run before the constructor body, so this converter already exists when the
   * adapters built there use it.
   */
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  private final g_2<Service> __updateAdapterOfService;

  private final n_2 __preparedStmtOfDeleteAll;

  private final n_2 __preparedStmtOfDeleteByCommunity;

  public ServiceDaoImpl(@NonNull final s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfService = new h_2<Service>(__db) {
      @Override
      @NonNull
      public String d() {
        // With INSERT OR REPLACE, a row that clashes on a primary or unique key is deleted and the
        // new one is written. insertService and insertServices therefore overwrite an existing
        // service instead of failing. Placeholder k binds the k-th listed column, so a column
        // added or moved here needs its index moved in g() as well.
        return "INSERT OR REPLACE INTO `services` (`id`,`name`,`cover`,`icon`,`serviceType`,`communityId`,`order`,`pinned`,`webUrl`,`content`,`config`,`isAdmin`,`isEditor`,`permissions`,`catid`,`catname`,`catorder`,`catcommunityId`,`catisOther`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(@NonNull final k_2 statement,
          final Service entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.r0(2);
        } else {
          statement.q(2, entity.getName());
        }
        // The cover is stored as the string that fileToJson returns, and a null result binds NULL.
        // content, config and permissions below follow the same pattern through their own
        // converter methods.
        final String _tmp = __apiJsonConverter.fileToJson(entity.getCover());
        if (_tmp == null) {
          statement.r0(3);
        } else {
          statement.q(3, _tmp);
        }
        if (entity.getIcon() == null) {
          statement.r0(4);
        } else {
          statement.q(4, entity.getIcon());
        }
        if (entity.getServiceType() == null) {
          statement.r0(5);
        } else {
          statement.q(5, entity.getServiceType());
        }
        if (entity.getCommunityId() == null) {
          statement.r0(6);
        } else {
          statement.q(6, entity.getCommunityId());
        }
        // order has no NULL branch, so column 7 always holds the entity's value.
        statement.Q(7, entity.getOrder());
        // pinned is always written as exactly 1 or 0. observeCommunityServices filters on pinned =
        // 1, so any other non-zero value for true would hide the row from that query.
        final int _tmp_1 = entity.getPinned() ? 1 : 0;
        statement.Q(8, _tmp_1);
        if (entity.getWebUrl() == null) {
          statement.r0(9);
        } else {
          statement.q(9, entity.getWebUrl());
        }
        final String _tmp_2 = __apiJsonConverter.contentBlocksToJson(entity.getContent());
        if (_tmp_2 == null) {
          statement.r0(10);
        } else {
          statement.q(10, _tmp_2);
        }
        final String _tmp_3 = __apiJsonConverter.serviceConfigToJson(entity.getConfig());
        if (_tmp_3 == null) {
          statement.r0(11);
        } else {
          statement.q(11, _tmp_3);
        }
        // isAdmin is three-state. Null is stored as NULL, which stays distinct from false stored
        // as 0, and the readers turn NULL back into null rather than false.
        final Integer _tmp_4;
        if (entity.isAdmin() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isAdmin() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.r0(12);
        } else {
          statement.Q(12, _tmp_4);
        }
        // isEditor follows the same three-state rule as isAdmin.
        final Integer _tmp_5;
        if (entity.isEditor() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isEditor() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.r0(13);
        } else {
          statement.Q(13, _tmp_5);
        }
        final String _tmp_6 = __apiJsonConverter.stringsToJson(entity.getPermissions());
        if (_tmp_6 == null) {
          statement.r0(14);
        } else {
          statement.q(14, _tmp_6);
        }
        // When there is no category, all five cat columns are written as NULL. The readers treat a
        // row with all five NULL as having no category, so null round-trips to null.
        final ServiceCategory _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getId() == null) {
            statement.r0(15);
          } else {
            statement.q(15, _tmpCategory.getId());
          }
          if (_tmpCategory.getName() == null) {
            statement.r0(16);
          } else {
            statement.q(16, _tmpCategory.getName());
          }
          // catorder and catisOther have no NULL branch. A present category therefore never leaves
          // all five cat columns NULL and always reads back as a ServiceCategory, even when its
          // id, name and communityId are null.
          statement.Q(17, _tmpCategory.getOrder());
          if (_tmpCategory.getCommunityId() == null) {
            statement.r0(18);
          } else {
            statement.q(18, _tmpCategory.getCommunityId());
          }
          final int _tmp_7 = _tmpCategory.isOther() ? 1 : 0;
          statement.Q(19, _tmp_7);
        } else {
          statement.r0(15);
          statement.r0(16);
          statement.r0(17);
          statement.r0(18);
          statement.r0(19);
        }
      }
    };
    this.__updateAdapterOfService = new g_2<Service>(__db) {
      @Override
      @NonNull
      public String d() {
        // UPDATE OR ABORT makes a constraint conflict end the statement with an error instead of
        // removing the other row, unlike the insert's OR REPLACE. The SET list has the same column
        // order as the INSERT, so placeholders 1 to 19 bind identically in both adapters and must
        // change together.
        return "UPDATE OR ABORT `services` SET `id` = ?,`name` = ?,`cover` = ?,`icon` = ?,`serviceType` = ?,`communityId` = ?,`order` = ?,`pinned` = ?,`webUrl` = ?,`content` = ?,`config` = ?,`isAdmin` = ?,`isEditor` = ?,`permissions` = ?,`catid` = ?,`catname` = ?,`catorder` = ?,`catcommunityId` = ?,`catisOther` = ? WHERE `id` = ?";
      }

      @Override
      public void g(@NonNull final k_2 statement,
          final Service entity) {
        if (entity.getId() == null) {
          statement.r0(1);
        } else {
          statement.q(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.r0(2);
        } else {
          statement.q(2, entity.getName());
        }
        final String _tmp = __apiJsonConverter.fileToJson(entity.getCover());
        if (_tmp == null) {
          statement.r0(3);
        } else {
          statement.q(3, _tmp);
        }
        if (entity.getIcon() == null) {
          statement.r0(4);
        } else {
          statement.q(4, entity.getIcon());
        }
        if (entity.getServiceType() == null) {
          statement.r0(5);
        } else {
          statement.q(5, entity.getServiceType());
        }
        if (entity.getCommunityId() == null) {
          statement.r0(6);
        } else {
          statement.q(6, entity.getCommunityId());
        }
        statement.Q(7, entity.getOrder());
        final int _tmp_1 = entity.getPinned() ? 1 : 0;
        statement.Q(8, _tmp_1);
        if (entity.getWebUrl() == null) {
          statement.r0(9);
        } else {
          statement.q(9, entity.getWebUrl());
        }
        final String _tmp_2 = __apiJsonConverter.contentBlocksToJson(entity.getContent());
        if (_tmp_2 == null) {
          statement.r0(10);
        } else {
          statement.q(10, _tmp_2);
        }
        final String _tmp_3 = __apiJsonConverter.serviceConfigToJson(entity.getConfig());
        if (_tmp_3 == null) {
          statement.r0(11);
        } else {
          statement.q(11, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.isAdmin() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isAdmin() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.r0(12);
        } else {
          statement.Q(12, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.isEditor() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isEditor() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.r0(13);
        } else {
          statement.Q(13, _tmp_5);
        }
        final String _tmp_6 = __apiJsonConverter.stringsToJson(entity.getPermissions());
        if (_tmp_6 == null) {
          statement.r0(14);
        } else {
          statement.q(14, _tmp_6);
        }
        final ServiceCategory _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getId() == null) {
            statement.r0(15);
          } else {
            statement.q(15, _tmpCategory.getId());
          }
          if (_tmpCategory.getName() == null) {
            statement.r0(16);
          } else {
            statement.q(16, _tmpCategory.getName());
          }
          statement.Q(17, _tmpCategory.getOrder());
          if (_tmpCategory.getCommunityId() == null) {
            statement.r0(18);
          } else {
            statement.q(18, _tmpCategory.getCommunityId());
          }
          final int _tmp_7 = _tmpCategory.isOther() ? 1 : 0;
          statement.Q(19, _tmp_7);
        } else {
          statement.r0(15);
          statement.r0(16);
          statement.r0(17);
          statement.r0(18);
          statement.r0(19);
        }
        // Placeholder 20 is the WHERE id and gets the same id as placeholder 1. An update
        // therefore finds its row by the entity's current id and can never move a row to a
        // different id. A null id binds NULL, and id = NULL is never true in SQL, so such an
        // update changes no row.
        if (entity.getId() == null) {
          statement.r0(20);
        } else {
          statement.q(20, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new n_2(__db) {
      @Override
      @NonNull
      public String d() {
        return "DELETE FROM services";
      }
    };
    this.__preparedStmtOfDeleteByCommunity = new n_2(__db) {
      @Override
      @NonNull
      public String d() {
        return "DELETE FROM services WHERE communityId = ?";
      }
    };
  }

  @Override
  public void deleteServices(final String communityId) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteByCommunity.a();
    // A null communityId binds NULL. communityId = NULL is never true in SQL, so this call then
    // deletes nothing.
    if (communityId == null) {
      _stmt.r0(1);
    } else {
      _stmt.q(1, communityId);
    }
    // e() is paired with j() in the finally block, so j() runs whether or not v() throws. F() is
    // reached only when v() returns normally.
    __db.e();
    try {
      _stmt.v();
      __db.F();
    } finally {
      __db.j();
      __preparedStmtOfDeleteByCommunity.f(_stmt);
    }
  }

  // Runs the base implementation inside a single transaction.
  @Override
  public void replaceServices(final String communityId, final List<Service> services) {
    // If the base implementation throws, F() is skipped while j() still runs.
    __db.e();
    try {
      super.replaceServices(communityId, services);
      __db.F();
    } finally {
      __db.j();
    }
  }

  @Override
  public void insertService(final Service service) {
    __db.d();
    // j() in the finally block runs whether or not the adapter call throws. F() is reached only
    // when the call returns normally.
    __db.e();
    try {
      __insertionAdapterOfService.i(service);
      __db.F();
    } finally {
      __db.j();
    }
  }

  @Override
  public void insertServices(final List<Service> services) {
    __db.d();
    // Same pairing as insertService, with the whole list written inside one e()/j() span.
    __db.e();
    try {
      __insertionAdapterOfService.h(services);
      __db.F();
    } finally {
      __db.j();
    }
  }

  @Override
  public void updateService(final Service service) {
    __db.d();
    // Same pairing as insertService. An entity whose id matches no row changes nothing and does
    // not throw here.
    __db.e();
    try {
      __updateAdapterOfService.h(service);
      __db.F();
    } finally {
      __db.j();
    }
  }

  @Override
  public LiveData<List<Service>> observeServices(final String communityId) {
    // `order` is quoted with backticks because ORDER is an SQL keyword. A null communityId matches
    // no row, so the list is then empty.
    final String _sql = "SELECT * FROM services WHERE communityId = ? ORDER BY `order` ASC";
    // The statement is bound once here, outside call(), and every call() reuses it. The LiveData
    // keeps observing this communityId for its whole life, so a different community needs a new
    // observeServices call.
    final m_2 _statement = m_2.d(_sql, 1);
    if (communityId == null) {
      _statement.r0(1);
    } else {
      _statement.q(1, communityId);
    }
    return __db.n().e(new String[] {"services"}, false, new Callable<List<Service>>() {
      @Override
      @Nullable
      public List<Service> call() throws Exception {
        // The cursor is closed in the finally block below, so it is released even when a converter
        // throws partway through a row.
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfCover = b_2.e(_cursor, "cover");
          final int _cursorIndexOfIcon = b_2.e(_cursor, "icon");
          final int _cursorIndexOfServiceType = b_2.e(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfOrder = b_2.e(_cursor, "order");
          final int _cursorIndexOfPinned = b_2.e(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = b_2.e(_cursor, "webUrl");
          final int _cursorIndexOfContent = b_2.e(_cursor, "content");
          final int _cursorIndexOfConfig = b_2.e(_cursor, "config");
          final int _cursorIndexOfIsAdmin = b_2.e(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = b_2.e(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = b_2.e(_cursor, "permissions");
          final int _cursorIndexOfCatid = b_2.e(_cursor, "catid");
          final int _cursorIndexOfCatname = b_2.e(_cursor, "catname");
          final int _cursorIndexOfCatorder = b_2.e(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = b_2.e(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = b_2.e(_cursor, "catisOther");
          // The list is sized from getCount(). No matching rows gives an empty list, never null.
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
            // A NULL cover column reaches parseFile as null; what comes back then is up to the
            // converter.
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
            // Any non-zero stored value reads as true, although the writers only store 1 or 0.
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
              // Only a NULL column yields null here. 0 gives false and any other number gives
              // true.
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
            // A category is built unless all five cat columns are NULL. A row with only some of
            // them NULL still gets a ServiceCategory holding nulls in those string fields.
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
              // catorder is read with getInt without a NULL check, matching the writer, which
              // never leaves it NULL when a category exists.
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
            // Arguments follow the Service constructor, not the column order. The category is
            // third here although its columns come last in the table.
            _item = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive every call(), so it is passed to t() only from finalize. That
      // runs once the callable becomes unreachable, at a time the JVM chooses.
      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public LiveData<Service> observeService(final String communityId) {
    // At most one row is returned. When both accepted service types exist for a community, no
    // ORDER BY decides which one comes back.
    final String _sql = "SELECT * FROM services WHERE communityId = ? AND serviceType IN ('storeban', 'horeca_ban') LIMIT 1";
    final m_2 _statement = m_2.d(_sql, 1);
    if (communityId == null) {
      _statement.r0(1);
    } else {
      _statement.q(1, communityId);
    }
    return __db.n().e(new String[] {"services"}, false, new Callable<Service>() {
      @Override
      @Nullable
      public Service call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfCover = b_2.e(_cursor, "cover");
          final int _cursorIndexOfIcon = b_2.e(_cursor, "icon");
          final int _cursorIndexOfServiceType = b_2.e(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfOrder = b_2.e(_cursor, "order");
          final int _cursorIndexOfPinned = b_2.e(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = b_2.e(_cursor, "webUrl");
          final int _cursorIndexOfContent = b_2.e(_cursor, "content");
          final int _cursorIndexOfConfig = b_2.e(_cursor, "config");
          final int _cursorIndexOfIsAdmin = b_2.e(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = b_2.e(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = b_2.e(_cursor, "permissions");
          final int _cursorIndexOfCatid = b_2.e(_cursor, "catid");
          final int _cursorIndexOfCatname = b_2.e(_cursor, "catname");
          final int _cursorIndexOfCatorder = b_2.e(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = b_2.e(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = b_2.e(_cursor, "catisOther");
          final Service _result;
          // No matching row leaves _result null, so the LiveData then carries null instead of a
          // Service.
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
            _result = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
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
  public LiveData<Service> observeServiceByType(final String communityId,
      final String serviceType) {
    // The statement has no LIMIT. Only the first row is read below, and any further rows with the
    // same community and type are ignored.
    final String _sql = "SELECT * FROM services WHERE communityId = ? AND serviceType = ?";
    // Both arguments are bound once and kept for the life of the LiveData. A null in either one
    // matches no row and yields null.
    final m_2 _statement = m_2.d(_sql, 2);
    if (communityId == null) {
      _statement.r0(1);
    } else {
      _statement.q(1, communityId);
    }
    if (serviceType == null) {
      _statement.r0(2);
    } else {
      _statement.q(2, serviceType);
    }
    return __db.n().e(new String[] {"services"}, false, new Callable<Service>() {
      @Override
      @Nullable
      public Service call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfCover = b_2.e(_cursor, "cover");
          final int _cursorIndexOfIcon = b_2.e(_cursor, "icon");
          final int _cursorIndexOfServiceType = b_2.e(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfOrder = b_2.e(_cursor, "order");
          final int _cursorIndexOfPinned = b_2.e(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = b_2.e(_cursor, "webUrl");
          final int _cursorIndexOfContent = b_2.e(_cursor, "content");
          final int _cursorIndexOfConfig = b_2.e(_cursor, "config");
          final int _cursorIndexOfIsAdmin = b_2.e(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = b_2.e(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = b_2.e(_cursor, "permissions");
          final int _cursorIndexOfCatid = b_2.e(_cursor, "catid");
          final int _cursorIndexOfCatname = b_2.e(_cursor, "catname");
          final int _cursorIndexOfCatorder = b_2.e(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = b_2.e(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = b_2.e(_cursor, "catisOther");
          final Service _result;
          // Reading stops after the first row. moveToFirst returning false gives null.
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
            _result = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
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
  public LiveData<List<Service>> observeCommunityServices(final String communityId) {
    // Only services with pinned = 1 are returned, in ascending `order`, so unpinned services never
    // appear in this list.
    final String _sql = "SELECT * FROM services WHERE communityId = ? AND pinned = 1 ORDER BY `order` ASC";
    final m_2 _statement = m_2.d(_sql, 1);
    if (communityId == null) {
      _statement.r0(1);
    } else {
      _statement.q(1, communityId);
    }
    return __db.n().e(new String[] {"services"}, false, new Callable<List<Service>>() {
      @Override
      @Nullable
      public List<Service> call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfCover = b_2.e(_cursor, "cover");
          final int _cursorIndexOfIcon = b_2.e(_cursor, "icon");
          final int _cursorIndexOfServiceType = b_2.e(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfOrder = b_2.e(_cursor, "order");
          final int _cursorIndexOfPinned = b_2.e(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = b_2.e(_cursor, "webUrl");
          final int _cursorIndexOfContent = b_2.e(_cursor, "content");
          final int _cursorIndexOfConfig = b_2.e(_cursor, "config");
          final int _cursorIndexOfIsAdmin = b_2.e(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = b_2.e(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = b_2.e(_cursor, "permissions");
          final int _cursorIndexOfCatid = b_2.e(_cursor, "catid");
          final int _cursorIndexOfCatname = b_2.e(_cursor, "catname");
          final int _cursorIndexOfCatorder = b_2.e(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = b_2.e(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = b_2.e(_cursor, "catisOther");
          // Same rule as observeServices: an empty result gives an empty list, never null.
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
  public LiveData<Service> observeServiceById(final String serviceId) {
    // A null serviceId binds NULL, which matches no row, so the LiveData then carries null.
    final String _sql = "SELECT * FROM services WHERE id = ?";
    final m_2 _statement = m_2.d(_sql, 1);
    if (serviceId == null) {
      _statement.r0(1);
    } else {
      _statement.q(1, serviceId);
    }
    return __db.n().e(new String[] {"services"}, false, new Callable<Service>() {
      @Override
      @Nullable
      public Service call() throws Exception {
        final Cursor _cursor = f4.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfCover = b_2.e(_cursor, "cover");
          final int _cursorIndexOfIcon = b_2.e(_cursor, "icon");
          final int _cursorIndexOfServiceType = b_2.e(_cursor, "serviceType");
          final int _cursorIndexOfCommunityId = b_2.e(_cursor, "communityId");
          final int _cursorIndexOfOrder = b_2.e(_cursor, "order");
          final int _cursorIndexOfPinned = b_2.e(_cursor, "pinned");
          final int _cursorIndexOfWebUrl = b_2.e(_cursor, "webUrl");
          final int _cursorIndexOfContent = b_2.e(_cursor, "content");
          final int _cursorIndexOfConfig = b_2.e(_cursor, "config");
          final int _cursorIndexOfIsAdmin = b_2.e(_cursor, "isAdmin");
          final int _cursorIndexOfIsEditor = b_2.e(_cursor, "isEditor");
          final int _cursorIndexOfPermissions = b_2.e(_cursor, "permissions");
          final int _cursorIndexOfCatid = b_2.e(_cursor, "catid");
          final int _cursorIndexOfCatname = b_2.e(_cursor, "catname");
          final int _cursorIndexOfCatorder = b_2.e(_cursor, "catorder");
          final int _cursorIndexOfCatcommunityId = b_2.e(_cursor, "catcommunityId");
          final int _cursorIndexOfCatisOther = b_2.e(_cursor, "catisOther");
          final Service _result;
          // Only the first matching row is read, and none gives null.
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
            _result = new Service(_tmpId,_tmpName,_tmpCategory,_tmpCover,_tmpIcon,_tmpServiceType,_tmpCommunityId,_tmpOrder,_tmpPinned,_tmpWebUrl,_tmpContent,_tmpConfig,_tmpIsAdmin,_tmpIsEditor,_tmpPermissions);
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

  /**
   * This class creates its own ApiJsonConverter at field initialization, so no converter needs to
   * be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
