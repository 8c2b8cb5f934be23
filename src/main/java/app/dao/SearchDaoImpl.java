/*
 * Keeps search results for companies and accounts in two local tables, `search_companies` and
 * `search_accounts`, and serves them back as pages of result objects. Each insert adapter flattens
 * one result object and its nested objects into a fixed list of columns. Nested lists and objects
 * go through one shared converter. The paging queries rebuild the same objects from a cursor,
 * using all-NULL column groups to decide which nested objects come back as null. Writes and
 * deletes run inside a database transaction that commits only if the whole call succeeds.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.AccountSearchResult;
import com.ixretec.ixretec.api.model.CommunityEntity;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.CompanyFunction;
import com.ixretec.ixretec.api.model.CompanyRoles;
import com.ixretec.ixretec.api.model.CompanySearchResult;
import com.ixretec.ixretec.api.model.Contact;
import com.ixretec.ixretec.api.model.EntityType;
import com.ixretec.ixretec.api.model.File;
import com.ixretec.ixretec.api.model.Industry;
import com.ixretec.ixretec.api.model.PrivacySetting;
import com.ixretec.ixretec.api.model.RetailType;
import com.ixretec.ixretec.api.model.SignupRequest;
import com.ixretec.ixretec.api.model.SubIndustry;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.paging.PagingSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the search DAO on a Room database. Every write method runs synchronously on the
 * caller's thread, and every read method returns a lazy `PagingSource` rather than loading rows
 * itself.
 */
public final class SearchDaoImpl implements SearchDao {
  /**
   * Database that every write opens its transactions on. The adapters, the shared delete
   * statements and the paging sources are all built against it.
   */
  private final RoomDatabase __db;

  /**
   * Turns each `CompanySearchResult` into one row of `search_companies`. The bind order in this
   * adapter must line up with the column list in its SQL string.
   */
  private final EntityInsertionAdapter<CompanySearchResult> __insertionAdapterOfCompanySearchResult;

  /**
   * One converter instance shared by both adapters, the delete-by-type bind and all three row
   * mappers. A value written through one of its `...ToJson`, `...Name` or `...Value` methods is
   * read back through the matching `parse...` method.
   */
  private final ApiJsonConverter converters = new ApiJsonConverter();

  /**
   * Turns each `AccountSearchResult` into one row of `search_accounts`, including the flattened
   * `c_`-prefixed contact columns.
   */
  private final EntityInsertionAdapter<AccountSearchResult> __insertionAdapterOfAccountSearchResult;

  /**
   * Reusable compiled DELETE for company rows of one entity type. It is acquired and released
   * around each call to `deleteResultsByType`.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCompaniesByEntityType;

  /**
   * Reusable compiled DELETE that empties `search_accounts`. `clearSearchResults` uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccounts;

  /**
   * Builds both insert adapters and both shared delete statements once. The DAO's methods then
   * reuse them on every call instead of rebuilding SQL text.
   */
  public SearchDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanySearchResult = new EntityInsertionAdapter<CompanySearchResult>(__db) {
      @Override
      public String createQuery() {
        // A row whose key collides with an existing one replaces it instead of failing, so
        // inserting the same result twice is allowed. There are 22 placeholders: positions 1–3
        // belong to the result itself, 4–15 to the company, 16–18 to its sector, 19–20 to its
        // branche and 21–22 to its retail type.
        return "INSERT OR REPLACE INTO `search_companies` (`score`,`indexInResponse`,`communityId`,`id`,`name`,`companyType`,`entityType`,`isGroup`,`isDwelling`,`logoResource`,`logoResourceSquare`,`appUsers`,`covers`,`addressLine`,`customFields`,`indKey`,`indName`,`subindustries`,`subIndKey`,`subIndName`,`retailKey`,`retailName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CompanySearchResult entity) {
        // Score is bound as a double and the response position as a long. Both are bound
        // unconditionally, so these two columns are never NULL.
        statement.bindDouble(1, entity.getScore());
        statement.bindLong(2, entity.getIndexInResponse());
        // A null community id is stored as SQL NULL. The paging queries filter with `communityId =
        // ?`, which never matches NULL, so such rows are never paged back.
        if (entity.getCommunityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCommunityId());
        }
        // When the company is present, positions 4–22 are bound from its fields one by one. When
        // it is null, the else branch below binds NULL to all nineteen.
        final Company _company = entity.getCompany();
        if (_company != null) {
          if (_company.getId() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _company.getId());
          }
          if (_company.getName() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _company.getName());
          }
          // The company type is stored as the converter's string form. If the converter yields
          // null, the column becomes NULL, and on read `parseCompanyType` gets null back.
          final String _tmp = converters.companyTypeName(_company.getCompanyType());
          if (_tmp == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmp);
          }
          // The entity type uses the same `entityTypeValue` conversion as `deleteResultsByType`
          // and `pageCompanyResultsByType`. That shared conversion is what makes their `entityType
          // = ?` filters match these stored values.
          final String _tmp_1 = converters.entityTypeValue(_company.getEntityType());
          if (_tmp_1 == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmp_1);
          }
          // Nullable Boolean becomes 1, 0 or NULL, keeping three states. For example, `getGroup()`
          // TRUE binds 1, FALSE binds 0 and null binds NULL, and the mappers read 1 back as true
          // and NULL as null.
          final Integer _tmp_2 = _company.getGroup() == null ? null : (_company.getGroup() ? 1 : 0);
          if (_tmp_2 == null) {
            statement.bindNull(8);
          } else {
            statement.bindLong(8, _tmp_2);
          }
          // Same three-state encoding as the group flag, applied to the dwelling flag in column 9.
          final Integer _tmp_3 = _company.getDwelling() == null ? null : (_company.getDwelling() ? 1 : 0);
          if (_tmp_3 == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmp_3);
          }
          // The logo file object is stored as converter text in column 10. The square logo in
          // column 11 uses the same `fileToJson` conversion.
          final String _tmp_4 = converters.fileToJson(_company.getLogoResource());
          if (_tmp_4 == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmp_4);
          }
          final String _tmp_5 = converters.fileToJson(_company.getLogoResourceSquare());
          if (_tmp_5 == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp_5);
          }
          // The app-users collection is stored as a single text value. The mappers rebuild it with
          // `parseAppUsers`.
          final String _tmp_6 = converters.appUsersToJson(_company.getAppUsers());
          if (_tmp_6 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_6);
          }
          // The cover files are stored as one text value and are read back through `parseFiles`.
          final String _tmp_7 = converters.filesToJson(_company.getCovers());
          if (_tmp_7 == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmp_7);
          }
          if (_company.getAddressLine() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _company.getAddressLine());
          }
          // Custom field entries are stored as one text value in column 15. The mappers rebuild
          // them with `parseCustomFieldEntries`.
          final String _tmp_8 = converters.customFieldEntriesToJson(_company.getCustomFields());
          if (_tmp_8 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_8);
          }
          // The sector is flattened into columns 16–18. A null sector binds NULL to all three, so
          // on read it comes back as a null `Industry` rather than an empty one.
          final Industry _tmpSector = _company.getSector();
          if (_tmpSector != null) {
            if (_tmpSector.getKey() == null) {
              statement.bindNull(16);
            } else {
              statement.bindString(16, _tmpSector.getKey());
            }
            if (_tmpSector.getName() == null) {
              statement.bindNull(17);
            } else {
              statement.bindString(17, _tmpSector.getName());
            }
            // The sector's sub-industries are nested inside the sector but stored in their own
            // text column, 18. This is why a sector with only sub-industries still round-trips as
            // non-null.
            final String _tmp_9 = converters.subIndustriesToJson(_tmpSector.getSubindustries());
            if (_tmp_9 == null) {
              statement.bindNull(18);
            } else {
              statement.bindString(18, _tmp_9);
            }
          } else {
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
          }
          // The branche occupies columns 19–20 (key and name). If both are NULL, the mappers
          // return a null `SubIndustry`.
          final SubIndustry _tmpBranche = _company.getBranche();
          if (_tmpBranche != null) {
            if (_tmpBranche.getKey() == null) {
              statement.bindNull(19);
            } else {
              statement.bindString(19, _tmpBranche.getKey());
            }
            if (_tmpBranche.getName() == null) {
              statement.bindNull(20);
            } else {
              statement.bindString(20, _tmpBranche.getName());
            }
          } else {
            statement.bindNull(19);
            statement.bindNull(20);
          }
          // The retail type occupies the last two columns, 21–22. It uses the same key-and-name
          // pattern as the branche.
          final RetailType _tmpRetail = _company.getRetail();
          if (_tmpRetail != null) {
            if (_tmpRetail.getKey() == null) {
              statement.bindNull(21);
            } else {
              statement.bindString(21, _tmpRetail.getKey());
            }
            if (_tmpRetail.getName() == null) {
              statement.bindNull(22);
            } else {
              statement.bindString(22, _tmpRetail.getName());
            }
          } else {
            statement.bindNull(21);
            statement.bindNull(22);
          }
        } else {
          // A null company leaves every company column NULL. On read, that is exactly the all-NULL
          // condition that yields a null company, so a result without a company survives the round
          // trip.
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
      }
    };
    this.__insertionAdapterOfAccountSearchResult = new EntityInsertionAdapter<AccountSearchResult>(__db) {
      @Override
      public String createQuery() {
        // Columns 4–25 hold the account's own fields and 26–31 its contact. The `c_` prefix keeps
        // contact columns such as `c_email` apart from the account's own `email`.
        return "INSERT OR REPLACE INTO `search_accounts` (`score`,`indexInResponse`,`communityId`,`id`,`name`,`firstName`,`lastName`,`email`,`locale`,`rights`,`visibility`,`timeZone`,`activeCompany`,`communities`,`companies`,`image`,`function`,`functions`,`signupRequest`,`privacy`,`permissions`,`roles`,`hasMFAEnabled`,`hasChatEnabled`,`activeGroup`,`c_phone`,`c_website`,`c_isWebshop`,`c_email`,`c_remark`,`c_socialMedia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AccountSearchResult entity) {
        // Score, response position and community id fill positions 1–3, exactly as in the company
        // adapter.
        statement.bindDouble(1, entity.getScore());
        statement.bindLong(2, entity.getIndexInResponse());
        if (entity.getCommunityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCommunityId());
        }
        // A non-null account binds positions 4–31 field by field. A null account binds NULL to all
        // 28, including the two flag columns.
        final Account _account = entity.getAccount();
        if (_account != null) {
          if (_account.getId() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _account.getId());
          }
          if (_account.getName() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _account.getName());
          }
          if (_account.getFirstName() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _account.getFirstName());
          }
          if (_account.getLastName() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _account.getLastName());
          }
          if (_account.getEmail() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _account.getEmail());
          }
          if (_account.getLocale() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _account.getLocale());
          }
          // Rights are stored as the converter's name string. The account mapper throws
          // `IllegalStateException` when `parseAccountRights` returns null for a row, so a row
          // only reads back if its stored rights parse to a value.
          final String _tmp = converters.accountRightsName(_account.getRights());
          if (_tmp == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmp);
          }
          // Visibility follows the same rule as rights. When `parseAccountVisibility` gives null
          // for a stored value, reading that row's account throws.
          final String _tmp_1 = converters.accountVisibilityName(_account.getVisibility());
          if (_tmp_1 == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp_1);
          }
          if (_account.getTimeZone() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _account.getTimeZone());
          }
          if (_account.getActiveCompany() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _account.getActiveCompany());
          }
          // Communities and companies are each stored as one text column (14 and 15). They are
          // read back through `parseCommunityEntities` and `parseCompanies`.
          final String _tmp_2 = converters.communityEntitiesToJson(_account.getCommunities());
          if (_tmp_2 == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmp_2);
          }
          final String _tmp_3 = converters.companiesToJson(_account.getCompanies());
          if (_tmp_3 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_3);
          }
          // The profile image is stored with the same `fileToJson` conversion used for company
          // logos, in column 16.
          final String _tmp_4 = converters.fileToJson(_account.getImage());
          if (_tmp_4 == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_4);
          }
          if (_account.getFunction() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _account.getFunction());
          }
          // Functions, signup request, privacy settings, permissions and roles each go into their
          // own text column, positions 18–22. Each is converted separately.
          final String _tmp_5 = converters.companyFunctionsToJson(_account.getFunctions());
          if (_tmp_5 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_5);
          }
          final String _tmp_6 = converters.signupRequestToJson(_account.getSignupRequest());
          if (_tmp_6 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_6);
          }
          final String _tmp_7 = converters.privacySettingsToJson(_account.getPrivacy());
          if (_tmp_7 == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmp_7);
          }
          final String _tmp_8 = converters.stringsToJson(_account.getPermissions());
          if (_tmp_8 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_8);
          }
          final String _tmp_9 = converters.companyRolesToJson(_account.getRoles());
          if (_tmp_9 == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmp_9);
          }
          // The two flags are bound as 1 or 0 with no NULL case. A stored account row therefore
          // always has non-NULL `hasMFAEnabled` and `hasChatEnabled`.
          final int _tmp_10 = _account.getHasMFAEnabled() ? 1 : 0;
          statement.bindLong(23, _tmp_10);
          final int _tmp_11 = _account.getHasChatEnabled() ? 1 : 0;
          statement.bindLong(24, _tmp_11);
          // The active group goes into column 25. It is bound here like any other field, but on
          // read it is applied through a setter after the account is constructed.
          if (_account.getActiveGroup() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _account.getActiveGroup());
          }
          // The contact is flattened into columns 26–31. A null contact binds NULL to all six,
          // which is the same condition the mapper uses to return a null contact.
          final Contact _tmpContact = _account.getContact();
          if (_tmpContact != null) {
            if (_tmpContact.getPhone() == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmpContact.getPhone());
            }
            if (_tmpContact.getWebsite() == null) {
              statement.bindNull(27);
            } else {
              statement.bindString(27, _tmpContact.getWebsite());
            }
            // The webshop flag uses the three-state Boolean encoding: TRUE gives 1, FALSE gives 0
            // and null gives NULL.
            final Integer _tmp_12 = _tmpContact.getIsWebshop() == null ? null : (_tmpContact.getIsWebshop() ? 1 : 0);
            if (_tmp_12 == null) {
              statement.bindNull(28);
            } else {
              statement.bindLong(28, _tmp_12);
            }
            if (_tmpContact.getEmail() == null) {
              statement.bindNull(29);
            } else {
              statement.bindString(29, _tmpContact.getEmail());
            }
            if (_tmpContact.getRemark() == null) {
              statement.bindNull(30);
            } else {
              statement.bindString(30, _tmpContact.getRemark());
            }
            // Social media profiles are the contact's only converted field. They are stored as
            // text in the last column, 31.
            final String _tmp_13 = converters.socialMediaProfilesToJson(_tmpContact.getSocialMedia());
            if (_tmp_13 == null) {
              statement.bindNull(31);
            } else {
              statement.bindString(31, _tmp_13);
            }
          } else {
            statement.bindNull(26);
            statement.bindNull(27);
            statement.bindNull(28);
            statement.bindNull(29);
            statement.bindNull(30);
            statement.bindNull(31);
          }
        } else {
          // With no account, columns 4–31 are NULL, including 23–24. Only in this case are the
          // flag columns NULL.
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
        }
      }
    };
    // The single parameter receives the converted entity type at call time. Statements acquired
    // from this holder always carry this one SQL text.
    this.__preparedStmtOfDeleteCompaniesByEntityType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_companies WHERE entityType = ?";
        return _query;
      }
    };
    // No WHERE clause, so executing it removes every row of `search_accounts` regardless of
    // community.
    this.__preparedStmtOfDeleteAllAccounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_accounts";
        return _query;
      }
    };
  }

  /**
   * The whole list goes in within one transaction, so either every result is stored or, if any
   * bind or insert throws, none are. An empty list opens and commits a transaction that writes
   * nothing.
   */
  @Override
  public void insertCompanyResults(final List<CompanySearchResult> results) {
    // Throws when called from inside a suspending transaction, where this blocking call could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanySearchResult.insert(results);
      // Marks the transaction for commit only after every row is inserted. If an exception skips
      // this line, `endTransaction` rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and a failed insert
      // never leaves it open.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction pattern as `insertCompanyResults`, applied to
   * `search_accounts`.
   */
  @Override
  public void insertAccountResults(final List<AccountSearchResult> results) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountSearchResult.insert(results);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every company row whose stored entity type equals the converted `type`. Rows for other
   * types and all account rows are left in place.
   */
  @Override
  public void deleteResultsByType(final EntityType type) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The `release` in the finally block hands it back even
    // if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompaniesByEntityType.acquire();
    // If the converter returns null, NULL is bound, and `entityType = NULL` is never true in SQL.
    // In that case the call deletes nothing.
    final String _tmp = converters.entityTypeValue(type);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded. Deleting a type that has no rows completes normally
      // and changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it cannot be handed to
      // another caller while still in use here.
      __preparedStmtOfDeleteCompaniesByEntityType.release(_stmt);
    }
  }

  /**
   * Empties `search_accounts` in one committed transaction. `search_companies` is not touched by
   * this statement.
   */
  @Override
  public void clearSearchResults() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccounts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAccounts.release(_stmt);
    }
  }

  /**
   * Returns a lazily loading page source for one community's account results, sorted by name. No
   * rows are read until the paging library asks for a page.
   */
  @Override
  public PagingSource<Integer, AccountSearchResult> pageAccountResults(
      final String communityId) {
    // The community id is the only bound argument. Passing null binds NULL, which `communityId =
    // ?` never matches, so the pages are empty.
    final String _sql = "SELECT * FROM search_accounts WHERE communityId = ? ORDER BY name ASC";
    // Takes a query object sized for one bound argument, which is filled in just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (communityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, communityId);
    }
    // The page source watches only `search_accounts`. Inserts or deletes there invalidate it so
    // the pager reloads, while changes to other tables do not.
    return new androidx.room.paging.LimitOffsetPagingSource<AccountSearchResult>(_statement, __db, "search_accounts") {
      // Called with a cursor over one page of rows. It returns the rows in cursor order, which
      // follows the query's `ORDER BY name ASC`.
      @Override
      protected List<AccountSearchResult> convertRows(final Cursor cursor) {
        // Columns are found by name, so the mapping does not depend on the column order of `SELECT
        // *`. A missing column throws instead of yielding a wrong index.
        final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "score");
        final int _cursorIndexOfIndexInResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "indexInResponse");
        final int _cursorIndexOfCommunityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "communityId");
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
        final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
        final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email");
        final int _cursorIndexOfLocale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "locale");
        final int _cursorIndexOfRights = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rights");
        final int _cursorIndexOfVisibility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
        final int _cursorIndexOfTimeZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
        final int _cursorIndexOfActiveCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "activeCompany");
        final int _cursorIndexOfCommunities = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "communities");
        final int _cursorIndexOfCompanies = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "companies");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "image");
        final int _cursorIndexOfFunction_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "function");
        final int _cursorIndexOfFunctions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "functions");
        final int _cursorIndexOfSignupRequest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "signupRequest");
        final int _cursorIndexOfPrivacy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
        final int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        final int _cursorIndexOfRoles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "roles");
        final int _cursorIndexOfHasMFAEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hasMFAEnabled");
        final int _cursorIndexOfHasChatEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hasChatEnabled");
        final int _cursorIndexOfActiveGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "activeGroup");
        // The contact columns are looked up under their `c_` names. `_cursorIndexOfEmail_1` is the
        // contact email, distinct from the account's `email` index above.
        final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "c_phone");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "c_website");
        final int _cursorIndexOfIsWebshop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "c_isWebshop");
        final int _cursorIndexOfEmail_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "c_email");
        final int _cursorIndexOfRemark = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "c_remark");
        final int _cursorIndexOfSocialMedia = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "c_socialMedia");
        // The list is pre-sized to the cursor's row count, since each row produces exactly one
        // result.
        final List<AccountSearchResult> _result = new ArrayList<AccountSearchResult>(cursor.getCount());
        while (cursor.moveToNext()) {
          final AccountSearchResult _item;
          final float _tmpScore;
          // The score is stored with `bindDouble` but read here as a float.
          _tmpScore = cursor.getFloat(_cursorIndexOfScore);
          final int _tmpIndexInResponse;
          _tmpIndexInResponse = cursor.getInt(_cursorIndexOfIndexInResponse);
          final String _tmpCommunityId;
          // A NULL community id stays null here, although the query's own filter already excludes
          // such rows.
          if (cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = cursor.getString(_cursorIndexOfCommunityId);
          }
          // The embedded account is null only when all of its columns are null.
          final Account _tmpAccount;
          // Because the adapter binds the two flag columns as 0 or 1 for every non-null account,
          // this all-NULL test can only pass for rows written with a null account.
          if (((cursor.isNull(_cursorIndexOfId)) && (cursor.isNull(_cursorIndexOfName)) && (cursor.isNull(_cursorIndexOfFirstName)) && (cursor.isNull(_cursorIndexOfLastName)) && (cursor.isNull(_cursorIndexOfEmail)) && (cursor.isNull(_cursorIndexOfLocale)) && (cursor.isNull(_cursorIndexOfRights)) && (cursor.isNull(_cursorIndexOfVisibility)) && (cursor.isNull(_cursorIndexOfTimeZone)) && (cursor.isNull(_cursorIndexOfActiveCompany)) && (cursor.isNull(_cursorIndexOfCommunities)) && (cursor.isNull(_cursorIndexOfCompanies)) && (cursor.isNull(_cursorIndexOfImage)) && (cursor.isNull(_cursorIndexOfFunction_1)) && (cursor.isNull(_cursorIndexOfFunctions)) && (cursor.isNull(_cursorIndexOfSignupRequest)) && (cursor.isNull(_cursorIndexOfPrivacy)) && (cursor.isNull(_cursorIndexOfPermissions)) && (cursor.isNull(_cursorIndexOfRoles)) && (cursor.isNull(_cursorIndexOfHasMFAEnabled)) && (cursor.isNull(_cursorIndexOfHasChatEnabled)) && (cursor.isNull(_cursorIndexOfActiveGroup)) && (cursor.isNull(_cursorIndexOfPhone)) && (cursor.isNull(_cursorIndexOfWebsite)) && (cursor.isNull(_cursorIndexOfIsWebshop)) && (cursor.isNull(_cursorIndexOfEmail_1)) && (cursor.isNull(_cursorIndexOfRemark)) && (cursor.isNull(_cursorIndexOfSocialMedia)))) {
            _tmpAccount = null;
          } else {
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFirstName;
            if (cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpLocale;
            if (cursor.isNull(_cursorIndexOfLocale)) {
              _tmpLocale = null;
            } else {
              _tmpLocale = cursor.getString(_cursorIndexOfLocale);
            }
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfRights)) {
              _tmp = null;
            } else {
              _tmp = cursor.getString(_cursorIndexOfRights);
            }
            final Account.RightsEnum _tmpRights;
            // A NULL rights column passes null to the parser. Whenever the parser returns null,
            // this row throws and aborts the whole page load.
            _tmpRights = converters.parseAccountRights(_tmp);
            if (_tmpRights == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account.RightsEnum, but it was null.");
            }
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfVisibility)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getString(_cursorIndexOfVisibility);
            }
            final Account.Visibility _tmpVisibility;
            // Same check as for rights: a visibility that parses to null throws
            // `IllegalStateException` for the row.
            _tmpVisibility = converters.parseAccountVisibility(_tmp_1);
            if (_tmpVisibility == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account.Visibility, but it was null.");
            }
            final String _tmpTimeZone;
            if (cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = cursor.getString(_cursorIndexOfTimeZone);
            }
            final String _tmpActiveCompany;
            if (cursor.isNull(_cursorIndexOfActiveCompany)) {
              _tmpActiveCompany = null;
            } else {
              _tmpActiveCompany = cursor.getString(_cursorIndexOfActiveCompany);
            }
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfCommunities)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getString(_cursorIndexOfCommunities);
            }
            final List<CommunityEntity> _tmpCommunities;
            // List columns are handed to their parsers even when NULL. What a parser returns for
            // null input is left to the converter.
            _tmpCommunities = converters.parseCommunityEntities(_tmp_2);
            final String _tmp_3;
            if (cursor.isNull(_cursorIndexOfCompanies)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getString(_cursorIndexOfCompanies);
            }
            final List<Company> _tmpCompanies;
            _tmpCompanies = converters.parseCompanies(_tmp_3);
            final String _tmp_4;
            if (cursor.isNull(_cursorIndexOfImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = cursor.getString(_cursorIndexOfImage);
            }
            final File _tmpImage;
            // The image goes through the same `parseFile` used for company logos, so both share
            // one text format.
            _tmpImage = converters.parseFile(_tmp_4);
            final String _tmpFunction;
            if (cursor.isNull(_cursorIndexOfFunction_1)) {
              _tmpFunction = null;
            } else {
              _tmpFunction = cursor.getString(_cursorIndexOfFunction_1);
            }
            final String _tmp_5;
            if (cursor.isNull(_cursorIndexOfFunctions)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = cursor.getString(_cursorIndexOfFunctions);
            }
            final List<CompanyFunction> _tmpFunctions;
            _tmpFunctions = converters.parseCompanyFunctions(_tmp_5);
            final String _tmp_6;
            if (cursor.isNull(_cursorIndexOfSignupRequest)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = cursor.getString(_cursorIndexOfSignupRequest);
            }
            final SignupRequest _tmpSignupRequest;
            _tmpSignupRequest = converters.parseSignupRequest(_tmp_6);
            final String _tmp_7;
            if (cursor.isNull(_cursorIndexOfPrivacy)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = cursor.getString(_cursorIndexOfPrivacy);
            }
            final List<PrivacySetting> _tmpPrivacy;
            _tmpPrivacy = converters.parsePrivacySettings(_tmp_7);
            final String _tmp_8;
            if (cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = cursor.getString(_cursorIndexOfPermissions);
            }
            final List<String> _tmpPermissions;
            _tmpPermissions = converters.parseStrings(_tmp_8);
            final String _tmp_9;
            if (cursor.isNull(_cursorIndexOfRoles)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = cursor.getString(_cursorIndexOfRoles);
            }
            final List<CompanyRoles> _tmpRoles;
            _tmpRoles = converters.parseCompanyRoles(_tmp_9);
            final boolean _tmpHasMFAEnabled;
            final int _tmp_10;
            // The flag is stored as an integer and turned back into a boolean, so any nonzero
            // value means true. For example, 1 gives true and 0 gives false.
            _tmp_10 = cursor.getInt(_cursorIndexOfHasMFAEnabled);
            _tmpHasMFAEnabled = _tmp_10 != 0;
            final boolean _tmpHasChatEnabled;
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfHasChatEnabled);
            _tmpHasChatEnabled = _tmp_11 != 0;
            final Contact _tmpContact;
            // The contact is null only when all six `c_` columns are NULL. If any one of them, for
            // example `c_phone`, holds a value, a `Contact` is built with the rest left null.
            if (((cursor.isNull(_cursorIndexOfPhone)) && (cursor.isNull(_cursorIndexOfWebsite)) && (cursor.isNull(_cursorIndexOfIsWebshop)) && (cursor.isNull(_cursorIndexOfEmail_1)) && (cursor.isNull(_cursorIndexOfRemark)) && (cursor.isNull(_cursorIndexOfSocialMedia)))) {
              _tmpContact = null;
            } else {
              // Unlike the account, the contact is filled through setters after a no-argument
              // constructor.
              _tmpContact = new Contact();
              final String _tmpPhone;
              if (cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = cursor.getString(_cursorIndexOfPhone);
              }
              _tmpContact.setPhone(_tmpPhone);
              final String _tmpWebsite;
              if (cursor.isNull(_cursorIndexOfWebsite)) {
                _tmpWebsite = null;
              } else {
                _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
              }
              _tmpContact.setWebsite(_tmpWebsite);
              final Integer _tmp_12;
              // Same three-state decoding as the company flags: NULL gives null, 0 gives false and
              // any other integer gives true.
              if (cursor.isNull(_cursorIndexOfIsWebshop)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = cursor.getInt(_cursorIndexOfIsWebshop);
              }
              final Boolean _tmpIsWebshop;
              if (_tmp_12 == null) {
                _tmpIsWebshop = null;
              } else {
                _tmpIsWebshop = _tmp_12 != 0;
              }
              _tmpContact.setIsWebshop(_tmpIsWebshop);
              final String _tmpEmail_1;
              if (cursor.isNull(_cursorIndexOfEmail_1)) {
                _tmpEmail_1 = null;
              } else {
                _tmpEmail_1 = cursor.getString(_cursorIndexOfEmail_1);
              }
              _tmpContact.setEmail(_tmpEmail_1);
              final String _tmpRemark;
              if (cursor.isNull(_cursorIndexOfRemark)) {
                _tmpRemark = null;
              } else {
                _tmpRemark = cursor.getString(_cursorIndexOfRemark);
              }
              _tmpContact.setRemark(_tmpRemark);
              final String _tmp_13;
              if (cursor.isNull(_cursorIndexOfSocialMedia)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = cursor.getString(_cursorIndexOfSocialMedia);
              }
              // Social media text is parsed in place and set directly on the contact.
              _tmpContact.setSocialMedia(converters.parseSocialMediaProfiles(_tmp_13));
            }
            // The constructor takes the contact in its own slot between image and function. That
            // order differs from the column order, so a change to the constructor signature must
            // be mirrored here.
            _tmpAccount = new Account(_tmpId,_tmpName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpLocale,_tmpRights,_tmpVisibility,_tmpTimeZone,_tmpActiveCompany,_tmpCommunities,_tmpCompanies,_tmpImage,_tmpContact,_tmpFunction,_tmpFunctions,_tmpSignupRequest,_tmpPrivacy,_tmpPermissions,_tmpRoles,_tmpHasMFAEnabled,_tmpHasChatEnabled);
            final String _tmpActiveGroup;
            if (cursor.isNull(_cursorIndexOfActiveGroup)) {
              _tmpActiveGroup = null;
            } else {
              _tmpActiveGroup = cursor.getString(_cursorIndexOfActiveGroup);
            }
            // The active group is not a constructor parameter, so it is applied afterwards. It is
            // skipped entirely when the account is null.
            _tmpAccount.setActiveGroup(_tmpActiveGroup);
          }
          // Each row yields a result even when its account is null. The score, position and
          // community are always kept.
          _item = new AccountSearchResult(_tmpScore,_tmpIndexInResponse,_tmpCommunityId,_tmpAccount);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns a lazily loading page source for one community's company results, sorted by name.
   * Companies whose id appears in `alarm_recipients` are left out.
   */
  @Override
  public PagingSource<Integer, CompanySearchResult> pageCompanyResults(
      final String communityId) {
    // Under SQL rules, if the subquery returns any NULL id, `NOT IN` is never true and the page is
    // empty. A company row with a NULL id is also never included.
    final String _sql = "SELECT * FROM search_companies  WHERE communityId = ? AND id NOT IN (SELECT id FROM alarm_recipients) ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (communityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, communityId);
    }
    // Watches both `search_companies` and `alarm_recipients`, because a change to either one can
    // change which rows this query returns.
    return new androidx.room.paging.LimitOffsetPagingSource<CompanySearchResult>(_statement, __db, "search_companies", "alarm_recipients") {
      @Override
      protected List<CompanySearchResult> convertRows(final Cursor cursor) {
        // Name-based lookups give the mapping the same independence from column order as the
        // account mapper. The embedded-object key and name columns get suffixed index names such
        // as `_cursorIndexOfKey_1`.
        final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "score");
        final int _cursorIndexOfIndexInResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "indexInResponse");
        final int _cursorIndexOfCommunityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "communityId");
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfCompanyType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "companyType");
        final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "entityType");
        final int _cursorIndexOfGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isGroup");
        final int _cursorIndexOfDwelling = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isDwelling");
        final int _cursorIndexOfLogoResource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logoResource");
        final int _cursorIndexOfLogoResourceSquare = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logoResourceSquare");
        final int _cursorIndexOfAppUsers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appUsers");
        final int _cursorIndexOfCovers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "covers");
        final int _cursorIndexOfAddressLine = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "addressLine");
        final int _cursorIndexOfCustomFields = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "customFields");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "indKey");
        final int _cursorIndexOfName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "indName");
        final int _cursorIndexOfSubindustries = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subindustries");
        final int _cursorIndexOfKey_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subIndKey");
        final int _cursorIndexOfName_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subIndName");
        final int _cursorIndexOfKey_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "retailKey");
        final int _cursorIndexOfName_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "retailName");
        // One result per cursor row, so the list is pre-sized to the row count.
        final List<CompanySearchResult> _result = new ArrayList<CompanySearchResult>(cursor.getCount());
        while (cursor.moveToNext()) {
          final CompanySearchResult _item;
          final float _tmpScore;
          _tmpScore = cursor.getFloat(_cursorIndexOfScore);
          final int _tmpIndexInResponse;
          _tmpIndexInResponse = cursor.getInt(_cursorIndexOfIndexInResponse);
          final String _tmpCommunityId;
          if (cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = cursor.getString(_cursorIndexOfCommunityId);
          }
          final Company _tmpCompany;
          // A null company is returned only when all nineteen company columns are NULL. That is
          // exactly what the adapter writes for a null company.
          if (((cursor.isNull(_cursorIndexOfId)) && (cursor.isNull(_cursorIndexOfName)) && (cursor.isNull(_cursorIndexOfCompanyType)) && (cursor.isNull(_cursorIndexOfEntityType)) && (cursor.isNull(_cursorIndexOfGroup)) && (cursor.isNull(_cursorIndexOfDwelling)) && (cursor.isNull(_cursorIndexOfLogoResource)) && (cursor.isNull(_cursorIndexOfLogoResourceSquare)) && (cursor.isNull(_cursorIndexOfAppUsers)) && (cursor.isNull(_cursorIndexOfCovers)) && (cursor.isNull(_cursorIndexOfAddressLine)) && (cursor.isNull(_cursorIndexOfCustomFields)) && (cursor.isNull(_cursorIndexOfKey)) && (cursor.isNull(_cursorIndexOfName_1)) && (cursor.isNull(_cursorIndexOfSubindustries)) && (cursor.isNull(_cursorIndexOfKey_1)) && (cursor.isNull(_cursorIndexOfName_2)) && (cursor.isNull(_cursorIndexOfKey_2)) && (cursor.isNull(_cursorIndexOfName_3)))) {
            _tmpCompany = null;
          } else {
            final Industry _tmpSector;
            // The sector is rebuilt when any of its three columns (`indKey`, `indName`,
            // `subindustries`) has a value. For example, only `indName` set gives an `Industry`
            // with a null key and parsed sub-industries.
            if (((cursor.isNull(_cursorIndexOfKey)) && (cursor.isNull(_cursorIndexOfName_1)) && (cursor.isNull(_cursorIndexOfSubindustries)))) {
              _tmpSector = null;
            } else {
              _tmpSector = new Industry();
              final String _tmpKey;
              if (cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = cursor.getString(_cursorIndexOfKey);
              }
              _tmpSector.setKey(_tmpKey);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName_1);
              }
              _tmpSector.setName(_tmpName);
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfSubindustries)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfSubindustries);
              }
              _tmpSector.setSubindustries(converters.parseSubIndustries(_tmp));
            }
            final SubIndustry _tmpBranche;
            // The branche is rebuilt when either `subIndKey` or `subIndName` is non-NULL.
            // Otherwise it is null.
            if (((cursor.isNull(_cursorIndexOfKey_1)) && (cursor.isNull(_cursorIndexOfName_2)))) {
              _tmpBranche = null;
            } else {
              _tmpBranche = new SubIndustry();
              final String _tmpKey_1;
              if (cursor.isNull(_cursorIndexOfKey_1)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = cursor.getString(_cursorIndexOfKey_1);
              }
              _tmpBranche.setKey(_tmpKey_1);
              final String _tmpName_1;
              if (cursor.isNull(_cursorIndexOfName_2)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = cursor.getString(_cursorIndexOfName_2);
              }
              _tmpBranche.setName(_tmpName_1);
            }
            final RetailType _tmpRetail;
            // The retail type follows the same rule, using `retailKey` and `retailName`.
            if (((cursor.isNull(_cursorIndexOfKey_2)) && (cursor.isNull(_cursorIndexOfName_3)))) {
              _tmpRetail = null;
            } else {
              _tmpRetail = new RetailType();
              final String _tmpKey_2;
              if (cursor.isNull(_cursorIndexOfKey_2)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = cursor.getString(_cursorIndexOfKey_2);
              }
              _tmpRetail.setKey(_tmpKey_2);
              final String _tmpName_2;
              if (cursor.isNull(_cursorIndexOfName_3)) {
                _tmpName_2 = null;
              } else {
                _tmpName_2 = cursor.getString(_cursorIndexOfName_3);
              }
              _tmpRetail.setName(_tmpName_2);
            }
            // The company is built empty and filled through setters. The sector, branche and
            // retail type built above are attached at the end.
            _tmpCompany = new Company();
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = cursor.getString(_cursorIndexOfId);
            }
            _tmpCompany.setId(_tmpId);
            final String _tmpName_3;
            if (cursor.isNull(_cursorIndexOfName)) {
              _tmpName_3 = null;
            } else {
              _tmpName_3 = cursor.getString(_cursorIndexOfName);
            }
            _tmpCompany.setName(_tmpName_3);
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfCompanyType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getString(_cursorIndexOfCompanyType);
            }
            // The company type is set straight from the parser's result, with no null check. This
            // is unlike account rights and visibility.
            _tmpCompany.setCompanyType(converters.parseCompanyType(_tmp_1));
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfEntityType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getString(_cursorIndexOfEntityType);
            }
            final EntityType _tmpEntityType;
            // The entity type is parsed with the converter that pairs with `entityTypeValue`, the
            // same one the type-filtered query binds with.
            _tmpEntityType = converters.parseEntityType(_tmp_2);
            _tmpCompany.setEntityType(_tmpEntityType);
            final Integer _tmp_3;
            // NULL, 0 or nonzero becomes null, false or true, which undoes the three-state
            // encoding from the insert adapter.
            if (cursor.isNull(_cursorIndexOfGroup)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getInt(_cursorIndexOfGroup);
            }
            final Boolean _tmpGroup;
            if (_tmp_3 == null) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _tmp_3 != 0;
            }
            _tmpCompany.setGroup(_tmpGroup);
            final Integer _tmp_4;
            if (cursor.isNull(_cursorIndexOfDwelling)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = cursor.getInt(_cursorIndexOfDwelling);
            }
            final Boolean _tmpDwelling;
            if (_tmp_4 == null) {
              _tmpDwelling = null;
            } else {
              _tmpDwelling = _tmp_4 != 0;
            }
            _tmpCompany.setDwelling(_tmpDwelling);
            final String _tmp_5;
            if (cursor.isNull(_cursorIndexOfLogoResource)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = cursor.getString(_cursorIndexOfLogoResource);
            }
            final File _tmpLogoResource;
            // Both logo columns go through `parseFile`, matching the `fileToJson` used when
            // binding.
            _tmpLogoResource = converters.parseFile(_tmp_5);
            _tmpCompany.setLogoResource(_tmpLogoResource);
            final String _tmp_6;
            if (cursor.isNull(_cursorIndexOfLogoResourceSquare)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = cursor.getString(_cursorIndexOfLogoResourceSquare);
            }
            final File _tmpLogoResourceSquare;
            _tmpLogoResourceSquare = converters.parseFile(_tmp_6);
            _tmpCompany.setLogoResourceSquare(_tmpLogoResourceSquare);
            final String _tmp_7;
            if (cursor.isNull(_cursorIndexOfAppUsers)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = cursor.getString(_cursorIndexOfAppUsers);
            }
            // App users and covers are each rebuilt from their own text column with their own
            // parser.
            _tmpCompany.setAppUsers(converters.parseAppUsers(_tmp_7));
            final String _tmp_8;
            if (cursor.isNull(_cursorIndexOfCovers)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = cursor.getString(_cursorIndexOfCovers);
            }
            _tmpCompany.setCovers(converters.parseFiles(_tmp_8));
            final String _tmpAddressLine;
            if (cursor.isNull(_cursorIndexOfAddressLine)) {
              _tmpAddressLine = null;
            } else {
              _tmpAddressLine = cursor.getString(_cursorIndexOfAddressLine);
            }
            _tmpCompany.setAddressLine(_tmpAddressLine);
            final String _tmp_9;
            if (cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = cursor.getString(_cursorIndexOfCustomFields);
            }
            // Custom field entries are parsed back through `parseCustomFieldEntries`.
            _tmpCompany.setCustomFields(converters.parseCustomFieldEntries(_tmp_9));
            // The nested objects are attached last. Any of them may be null when its columns were
            // all NULL.
            _tmpCompany.setSector(_tmpSector);
            _tmpCompany.setBranche(_tmpBranche);
            _tmpCompany.setRetail(_tmpRetail);
          }
          // The result keeps its score, response position and community even when the company is
          // null.
          _item = new CompanySearchResult(_tmpScore,_tmpIndexInResponse,_tmpCommunityId,_tmpCompany);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Same row mapping as `pageCompanyResults`, but filtered by entity type instead of excluding
   * `alarm_recipients` ids. It therefore watches only `search_companies`.
   */
  @Override
  public PagingSource<Integer, CompanySearchResult> pageCompanyResultsByType(
      final String communityId, final EntityType type) {
    // Both filters must match. A null community id or a null converted type binds NULL and makes
    // the page empty.
    final String _sql = "SELECT * FROM search_companies  WHERE communityId = ? AND entityType = ? ORDER BY name ASC";
    // Sized for two bound arguments: the community id at index 1 and the entity type at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (communityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, communityId);
    }
    _argIndex = 2;
    // Converted exactly as the insert adapter converts `getEntityType()`, so equal types compare
    // equal in SQL.
    final String _tmp = converters.entityTypeValue(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Only writes to `search_companies` invalidate this source, unlike the unfiltered company page
    // source.
    return new androidx.room.paging.LimitOffsetPagingSource<CompanySearchResult>(_statement, __db, "search_companies") {
      // Rebuilds one page of companies exactly as `pageCompanyResults` does, including the
      // all-NULL rules for the company and its nested objects.
      @Override
      protected List<CompanySearchResult> convertRows(final Cursor cursor) {
        final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "score");
        final int _cursorIndexOfIndexInResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "indexInResponse");
        final int _cursorIndexOfCommunityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "communityId");
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfCompanyType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "companyType");
        final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "entityType");
        final int _cursorIndexOfGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isGroup");
        final int _cursorIndexOfDwelling = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isDwelling");
        final int _cursorIndexOfLogoResource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logoResource");
        final int _cursorIndexOfLogoResourceSquare = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logoResourceSquare");
        final int _cursorIndexOfAppUsers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appUsers");
        final int _cursorIndexOfCovers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "covers");
        final int _cursorIndexOfAddressLine = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "addressLine");
        final int _cursorIndexOfCustomFields = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "customFields");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "indKey");
        final int _cursorIndexOfName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "indName");
        final int _cursorIndexOfSubindustries = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subindustries");
        final int _cursorIndexOfKey_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subIndKey");
        final int _cursorIndexOfName_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subIndName");
        final int _cursorIndexOfKey_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "retailKey");
        final int _cursorIndexOfName_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "retailName");
        final List<CompanySearchResult> _result = new ArrayList<CompanySearchResult>(cursor.getCount());
        while (cursor.moveToNext()) {
          final CompanySearchResult _item;
          final float _tmpScore;
          _tmpScore = cursor.getFloat(_cursorIndexOfScore);
          final int _tmpIndexInResponse;
          _tmpIndexInResponse = cursor.getInt(_cursorIndexOfIndexInResponse);
          final String _tmpCommunityId;
          if (cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = cursor.getString(_cursorIndexOfCommunityId);
          }
          final Company _tmpCompany;
          // The same nineteen-column all-NULL test decides whether the company is null.
          if (((cursor.isNull(_cursorIndexOfId)) && (cursor.isNull(_cursorIndexOfName)) && (cursor.isNull(_cursorIndexOfCompanyType)) && (cursor.isNull(_cursorIndexOfEntityType)) && (cursor.isNull(_cursorIndexOfGroup)) && (cursor.isNull(_cursorIndexOfDwelling)) && (cursor.isNull(_cursorIndexOfLogoResource)) && (cursor.isNull(_cursorIndexOfLogoResourceSquare)) && (cursor.isNull(_cursorIndexOfAppUsers)) && (cursor.isNull(_cursorIndexOfCovers)) && (cursor.isNull(_cursorIndexOfAddressLine)) && (cursor.isNull(_cursorIndexOfCustomFields)) && (cursor.isNull(_cursorIndexOfKey)) && (cursor.isNull(_cursorIndexOfName_1)) && (cursor.isNull(_cursorIndexOfSubindustries)) && (cursor.isNull(_cursorIndexOfKey_1)) && (cursor.isNull(_cursorIndexOfName_2)) && (cursor.isNull(_cursorIndexOfKey_2)) && (cursor.isNull(_cursorIndexOfName_3)))) {
            _tmpCompany = null;
          } else {
            final Industry _tmpSector;
            // The sector is null only when `indKey`, `indName` and `subindustries` are all NULL.
            if (((cursor.isNull(_cursorIndexOfKey)) && (cursor.isNull(_cursorIndexOfName_1)) && (cursor.isNull(_cursorIndexOfSubindustries)))) {
              _tmpSector = null;
            } else {
              _tmpSector = new Industry();
              final String _tmpKey;
              if (cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = cursor.getString(_cursorIndexOfKey);
              }
              _tmpSector.setKey(_tmpKey);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName_1);
              }
              _tmpSector.setName(_tmpName);
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfSubindustries)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfSubindustries);
              }
              _tmpSector.setSubindustries(converters.parseSubIndustries(_tmp_1));
            }
            final SubIndustry _tmpBranche;
            // The branche is null only when both of its columns are NULL. The retail test below
            // works the same way.
            if (((cursor.isNull(_cursorIndexOfKey_1)) && (cursor.isNull(_cursorIndexOfName_2)))) {
              _tmpBranche = null;
            } else {
              _tmpBranche = new SubIndustry();
              final String _tmpKey_1;
              if (cursor.isNull(_cursorIndexOfKey_1)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = cursor.getString(_cursorIndexOfKey_1);
              }
              _tmpBranche.setKey(_tmpKey_1);
              final String _tmpName_1;
              if (cursor.isNull(_cursorIndexOfName_2)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = cursor.getString(_cursorIndexOfName_2);
              }
              _tmpBranche.setName(_tmpName_1);
            }
            final RetailType _tmpRetail;
            if (((cursor.isNull(_cursorIndexOfKey_2)) && (cursor.isNull(_cursorIndexOfName_3)))) {
              _tmpRetail = null;
            } else {
              _tmpRetail = new RetailType();
              final String _tmpKey_2;
              if (cursor.isNull(_cursorIndexOfKey_2)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = cursor.getString(_cursorIndexOfKey_2);
              }
              _tmpRetail.setKey(_tmpKey_2);
              final String _tmpName_2;
              if (cursor.isNull(_cursorIndexOfName_3)) {
                _tmpName_2 = null;
              } else {
                _tmpName_2 = cursor.getString(_cursorIndexOfName_3);
              }
              _tmpRetail.setName(_tmpName_2);
            }
            // Fields are set through setters in the same order as the other company mapper. The
            // nested objects are attached at the end.
            _tmpCompany = new Company();
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = cursor.getString(_cursorIndexOfId);
            }
            _tmpCompany.setId(_tmpId);
            final String _tmpName_3;
            if (cursor.isNull(_cursorIndexOfName)) {
              _tmpName_3 = null;
            } else {
              _tmpName_3 = cursor.getString(_cursorIndexOfName);
            }
            _tmpCompany.setName(_tmpName_3);
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfCompanyType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getString(_cursorIndexOfCompanyType);
            }
            _tmpCompany.setCompanyType(converters.parseCompanyType(_tmp_2));
            final String _tmp_3;
            if (cursor.isNull(_cursorIndexOfEntityType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getString(_cursorIndexOfEntityType);
            }
            final EntityType _tmpEntityType;
            // The parsed entity type here would normally equal the queried `type`, since the SQL
            // already filtered on its stored value.
            _tmpEntityType = converters.parseEntityType(_tmp_3);
            _tmpCompany.setEntityType(_tmpEntityType);
            final Integer _tmp_4;
            if (cursor.isNull(_cursorIndexOfGroup)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = cursor.getInt(_cursorIndexOfGroup);
            }
            final Boolean _tmpGroup;
            if (_tmp_4 == null) {
              _tmpGroup = null;
            } else {
              // Any nonzero stored value reads as true. The adapter only ever writes 1, 0 or NULL.
              _tmpGroup = _tmp_4 != 0;
            }
            _tmpCompany.setGroup(_tmpGroup);
            final Integer _tmp_5;
            if (cursor.isNull(_cursorIndexOfDwelling)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = cursor.getInt(_cursorIndexOfDwelling);
            }
            final Boolean _tmpDwelling;
            if (_tmp_5 == null) {
              _tmpDwelling = null;
            } else {
              _tmpDwelling = _tmp_5 != 0;
            }
            _tmpCompany.setDwelling(_tmpDwelling);
            final String _tmp_6;
            if (cursor.isNull(_cursorIndexOfLogoResource)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = cursor.getString(_cursorIndexOfLogoResource);
            }
            final File _tmpLogoResource;
            _tmpLogoResource = converters.parseFile(_tmp_6);
            _tmpCompany.setLogoResource(_tmpLogoResource);
            final String _tmp_7;
            if (cursor.isNull(_cursorIndexOfLogoResourceSquare)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = cursor.getString(_cursorIndexOfLogoResourceSquare);
            }
            final File _tmpLogoResourceSquare;
            _tmpLogoResourceSquare = converters.parseFile(_tmp_7);
            _tmpCompany.setLogoResourceSquare(_tmpLogoResourceSquare);
            final String _tmp_8;
            if (cursor.isNull(_cursorIndexOfAppUsers)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = cursor.getString(_cursorIndexOfAppUsers);
            }
            _tmpCompany.setAppUsers(converters.parseAppUsers(_tmp_8));
            final String _tmp_9;
            if (cursor.isNull(_cursorIndexOfCovers)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = cursor.getString(_cursorIndexOfCovers);
            }
            _tmpCompany.setCovers(converters.parseFiles(_tmp_9));
            final String _tmpAddressLine;
            if (cursor.isNull(_cursorIndexOfAddressLine)) {
              _tmpAddressLine = null;
            } else {
              _tmpAddressLine = cursor.getString(_cursorIndexOfAddressLine);
            }
            _tmpCompany.setAddressLine(_tmpAddressLine);
            final String _tmp_10;
            if (cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = cursor.getString(_cursorIndexOfCustomFields);
            }
            _tmpCompany.setCustomFields(converters.parseCustomFieldEntries(_tmp_10));
            _tmpCompany.setSector(_tmpSector);
            _tmpCompany.setBranche(_tmpBranche);
            _tmpCompany.setRetail(_tmpRetail);
          }
          // One result per row, pairing the score and response position with the rebuilt company
          // or null.
          _item = new CompanySearchResult(_tmpScore,_tmpIndexInResponse,_tmpCommunityId,_tmpCompany);
          _result.add(_item);
        }
        // The list holds only the rows of the page that was requested.
        return _result;
      }
    };
  }

  // This DAO needs no extra type converter classes.
  public static List<Class<?>> emptyClassList() {
    // Returns the shared immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }
}
