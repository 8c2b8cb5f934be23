/*
 * Maps an Account to a row of the ACCOUNT table and back, and runs Room reads and writes on that
 * table. The insert and update build their SQL from COLUMNS and COLUMN_COUNT and fill positions 1
 * to 28 through bindAccount; the update adds the id as a 29th parameter for its WHERE clause. Each
 * read goes through firstAccount, which turns the first row of a query into an Account with
 * readAccount, or yields null. updateAccount, clearAccount and insertAccount run through
 * CoroutinesRoom.execute inside a transaction. saveMyAccount runs the interface's default body
 * inside withTransaction.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.Contact;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of AccountDao. The signed-in account is one row of the ACCOUNT table, with
 * the columns of search_accounts (SearchDaoImpl): lists and objects as JSON through
 * ApiJsonConverter, the contact flattened into the c_ columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountDao {
  /**
   * Column list shared by the insert, the update and readAccount; bindAccount binds in this order.
   */
  private static final String COLUMNS = "`id`,`name`,`firstName`,`lastName`,`email`,`locale`,`rights`,`visibility`,`timeZone`,`activeCompany`,`communities`,`companies`,`image`,`function`,`functions`,`signupRequest`,`privacy`,`permissions`,`roles`,`hasMFAEnabled`,`hasChatEnabled`,`activeGroup`,`c_phone`,`c_website`,`c_isWebshop`,`c_email`,`c_remark`,`c_socialMedia`";

  // Must equal the number of names in COLUMNS and the highest position bindAccount writes: 22
  // names from id to activeGroup, plus six c_ columns, gives 28. The insert's placeholder count
  // and the update's id position are both derived from it.
  private static final int COLUMN_COUNT = 28;

  private final RoomDatabase __db;

  private final ApiJsonConverter converters = new ApiJsonConverter();

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  private final SharedSQLiteStatement __preparedStmtOfClearAccount;

  public AccountDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      protected String createQuery() {
        // One ? plus COLUMN_COUNT - 1 more gives one placeholder per column: 1 + 27 = 28.
        final StringBuilder values = new StringBuilder("?");
        for (int i = 1; i < COLUMN_COUNT; i++) {
          values.append(",?");
        }
        // OR REPLACE deletes an existing row that clashes on a unique key and inserts this one, so
        // a conflicting insert replaces the row instead of failing.
        return "INSERT OR REPLACE INTO `ACCOUNT` (" + COLUMNS + ") VALUES (" + values + ")";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Account entity) {
        bindAccount(statement, entity);
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      protected String createQuery() {
        // Turns the column list into SET assignments. Each "`,`" becomes "` = ?,`" and the
        // trailing " = ?" covers the last column, so "`id`,`name`" becomes "`id` = ?,`name` = ?".
        // That gives 28 placeholders in SET, and the WHERE id is the 29th. With OR ABORT, a
        // constraint clash fails the statement.
        return "UPDATE OR ABORT `ACCOUNT` SET " + COLUMNS.replace("`,`", "` = ?,`") + " = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Account entity) {
        bindAccount(statement, entity);
        // bindAccount fills 1 to 28, so the WHERE id takes COLUMN_COUNT + 1 = 29. It uses
        // bindString directly, so the account's id must not be null here.
        statement.bindString(COLUMN_COUNT + 1, entity.getId());
      }
    };
    // One compiled DELETE is shared between calls; clearAccount acquires it and must release it
    // after use.
    this.__preparedStmtOfClearAccount = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM ACCOUNT";
      }
    };
  }

  // Empty because all JSON and enum conversion is done by this class's own ApiJsonConverter, not
  // by Room type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // bindString does not take null, so nulls are bound explicitly and nullable fields stay SQL
  // NULL.
  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Binds the account to positions 1 to COLUMN_COUNT, in the order of COLUMNS.
   */
  void bindAccount(final SupportSQLiteStatement statement, final Account account) {
    bindText(statement, 1, account.getId());
    bindText(statement, 2, account.getName());
    bindText(statement, 3, account.getFirstName());
    bindText(statement, 4, account.getLastName());
    bindText(statement, 5, account.getEmail());
    bindText(statement, 6, account.getLocale());
    bindText(statement, 7, converters.accountRightsName(account.getRights()));
    bindText(statement, 8, converters.accountVisibilityName(account.getVisibility()));
    bindText(statement, 9, account.getTimeZone());
    bindText(statement, 10, account.getActiveCompany());
    bindText(statement, 11, converters.communityEntitiesToJson(account.getCommunities()));
    bindText(statement, 12, converters.companiesToJson(account.getCompanies()));
    bindText(statement, 13, converters.fileToJson(account.getImage()));
    bindText(statement, 14, account.getFunction());
    bindText(statement, 15, converters.companyFunctionsToJson(account.getFunctions()));
    bindText(statement, 16, converters.signupRequestToJson(account.getSignupRequest()));
    bindText(statement, 17, converters.privacySettingsToJson(account.getPrivacy()));
    bindText(statement, 18, converters.stringsToJson(account.getPermissions()));
    bindText(statement, 19, converters.companyRolesToJson(account.getRoles()));
    // Booleans are stored as 1 or 0; readAccount treats any non-zero value as true.
    statement.bindLong(20, account.getHasMFAEnabled() ? 1 : 0);
    statement.bindLong(21, account.getHasChatEnabled() ? 1 : 0);
    bindText(statement, 22, account.getActiveGroup());
    final Contact contact = account.getContact();
    // Without a contact, positions 23 to 28 are all bound to NULL. readAccount reads a row whose
    // c_ columns are all NULL back as a null contact.
    if (contact == null) {
      for (int i = 23; i <= 28; i++) {
        statement.bindNull(i);
      }
    } else {
      bindText(statement, 23, contact.getPhone());
      bindText(statement, 24, contact.getWebsite());
      // isWebshop is a nullable Boolean kept in three states: NULL, 0 or 1.
      if (contact.getIsWebshop() == null) {
        statement.bindNull(25);
      } else {
        statement.bindLong(25, contact.getIsWebshop() ? 1 : 0);
      }
      bindText(statement, 26, contact.getEmail());
      bindText(statement, 27, contact.getRemark());
      bindText(statement, 28, converters.socialMediaProfilesToJson(contact.getSocialMedia()));
    }
  }

  // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks the column, which is
  // why the queries below select every column with *.
  private static String text(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /**
   * The account of the cursor's current row, the reverse of bindAccount.
   */
  Account readAccount(final Cursor cursor) {
    // rights and visibility are the only fields that must come back non-null. A stored value the
    // converter turns into null makes the whole read throw IllegalStateException.
    final Account.RightsEnum rights = converters.parseAccountRights(text(cursor, "rights"));
    if (rights == null) {
      throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account.RightsEnum, but it was null.");
    }
    final Account.Visibility visibility = converters.parseAccountVisibility(text(cursor, "visibility"));
    if (visibility == null) {
      throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account.Visibility, but it was null.");
    }
    Contact contact = null;
    // A contact is built as soon as any one of these columns is non-NULL. With only c_email set,
    // the contact gets that email, and phone, website, remark and isWebshop stay null.
    final String[] contactColumns = {"c_phone", "c_website", "c_isWebshop", "c_email", "c_remark", "c_socialMedia"};
    for (final String column : contactColumns) {
      if (!cursor.isNull(cursor.getColumnIndexOrThrow(column))) {
        contact = new Contact();
        break;
      }
    }
    if (contact != null) {
      contact.setPhone(text(cursor, "c_phone"));
      contact.setWebsite(text(cursor, "c_website"));
      final int isWebshop = cursor.getColumnIndexOrThrow("c_isWebshop");
      contact.setIsWebshop(cursor.isNull(isWebshop) ? null : cursor.getInt(isWebshop) != 0);
      contact.setEmail(text(cursor, "c_email"));
      contact.setRemark(text(cursor, "c_remark"));
      contact.setSocialMedia(converters.parseSocialMediaProfiles(text(cursor, "c_socialMedia")));
    }
    // Constructor arguments are positional and their order differs from COLUMNS (contact comes
    // right after image), so each value is read by column name, not by position.
    final Account account = new Account(text(cursor, "id"), text(cursor, "name"), text(cursor, "firstName"),
        text(cursor, "lastName"), text(cursor, "email"), text(cursor, "locale"), rights, visibility,
        text(cursor, "timeZone"), text(cursor, "activeCompany"),
        converters.parseCommunityEntities(text(cursor, "communities")),
        converters.parseCompanies(text(cursor, "companies")), converters.parseFile(text(cursor, "image")),
        contact, text(cursor, "function"), converters.parseCompanyFunctions(text(cursor, "functions")),
        converters.parseSignupRequest(text(cursor, "signupRequest")),
        converters.parsePrivacySettings(text(cursor, "privacy")), converters.parseStrings(text(cursor, "permissions")),
        converters.parseCompanyRoles(text(cursor, "roles")),
        cursor.getInt(cursor.getColumnIndexOrThrow("hasMFAEnabled")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("hasChatEnabled")) != 0);
    // activeGroup is not a constructor argument, so it is set afterwards.
    account.setActiveGroup(text(cursor, "activeGroup"));
    return account;
  }

  /**
   * The first row of the query, or null when it has none.
   */
  private Callable<Account> firstAccount(final RoomSQLiteQuery statement, final boolean release) {
    return new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
          // An empty table makes moveToFirst false and the result null; any further rows are
          // ignored.
          return _cursor.moveToFirst() ? readAccount(_cursor) : null;
        } finally {
          // The cursor is closed even when readAccount throws.
          _cursor.close();
          if (release) {
            statement.release();
          }
        }
      }
    };
  }

  @Override
  public Flow<Account> observeAccount() {
    // This query has no LIMIT, but firstAccount reads only the first row either way.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ACCOUNT ", 0);
    // The flow emits again whenever ACCOUNT is written, rerunning the same callable.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ACCOUNT"}, firstAccount(_statement, false));
  }

  @Override
  public Object getMyAccount(final Continuation<? super Account> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ACCOUNT LIMIT 1", 0);
    // The signal lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, firstAccount(_statement, true), $completion);
  }

  @Override
  public LiveData<Account> observeMyAccountLive() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ACCOUNT LIMIT 1", 0);
    // Rerun on each invalidation of ACCOUNT while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ACCOUNT"}, false, firstAccount(_statement, false));
  }

  @Override
  public Object saveMyAccount(final Account account, final Continuation<? super Unit> $completion) {
    // The interface's default body runs inside withTransaction, so whatever it does on this
    // database commits or rolls back as one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AccountDao.DefaultImpls.saveMyAccount(AccountDaoImpl.this, account, __cont), $completion);
  }

  @Override
  public Object updateAccount(final Account account, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle updates the row whose id matches; if none matches, nothing changes and no error
          // is raised.
          __updateAdapterOfAccount.handle(account);
          // Marking success before endTransaction is what commits. If handle throws, this step is
          // skipped and the transaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAccount(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAccount.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAccount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAccount(final Account account, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the INSERT OR REPLACE statement built in the constructor.
          __insertionAdapterOfAccount.insert(account);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
