/*
 * Stores and reads member accounts in SQLite through Room, turning each MemberAccount into one row
 * and back. Writes go through one REPLACE insert adapter, always inside a database transaction:
 * directly for the blocking insert methods, or on Room's coroutine executor for saveMember.
 * readMember rebuilds an account from a cursor row and is shared by both LiveData queries. Those
 * queries re-run whenever the members table changes. replaceMembers wraps the inherited
 * delete-then-insert in one outer transaction, so the nested inner transactions succeed or fail as
 * a whole.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.CommunityEntity;
import com.ixretec.ixretec.api.model.Contact;
import com.ixretec.ixretec.api.model.MemberAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of MemberAccountDao on the members table (MemberDaoImpl writes the chainType
 * column of the same table). activeCompany is stored as companyId, the contact flattened into the
 * c_ columns, lists and objects as JSON through ApiJsonConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberAccountDaoImpl extends MemberAccountDao {
  // The database every statement, transaction and invalidation tracker here belongs to.
  private final RoomDatabase __db;

  // One converter instance per DAO, used both to turn nested objects and lists into JSON on write
  // and to parse them back on read.
  private final ApiJsonConverter converters = new ApiJsonConverter();

  // Built once in the constructor and reused for every insert path, so all writers bind the same
  // 18 parameters in the same order.
  private final EntityInsertionAdapter<MemberAccount> __insertionAdapterOfMemberAccount;

  // A shared statement is compiled once and handed out by acquire; each acquire must be matched by
  // a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMembers;

  public MemberAccountDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberAccount = new EntityInsertionAdapter<MemberAccount>(__db) {
      @Override
      protected String createQuery() {
        // chainType is not taken from the entity. The subquery copies the value the row with the
        // same id already holds, bound as parameter 18. REPLACE therefore keeps a chainType
        // written by another DAO. For an id not yet in the table, the subquery yields NULL.
        return "INSERT OR REPLACE INTO `members` (`id`,`companyId`,`name`,`email`,`c_phone`,`c_website`,`c_isWebshop`,`c_email`,`c_remark`,`c_socialMedia`,`function`,`functions`,`image`,`companies`,`communities`,`roles`,`permissions`,`chainType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT `chainType` FROM `members` WHERE `id` = ?))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MemberAccount entity) {
        // Indexes 1 to 17 follow the column list of the query above. Index 18 feeds the chainType
        // subquery and must be the same id as index 1.
        bindText(statement, 1, entity.getId());
        bindText(statement, 2, entity.getActiveCompany());
        bindText(statement, 3, entity.getName());
        bindText(statement, 4, entity.getEmail());
        final Contact contact = entity.getContact();
        // A null contact becomes NULL in all six c_ columns 5 to 10. readMember reads that back as
        // a null contact.
        if (contact == null) {
          for (int i = 5; i <= 10; i++) {
            statement.bindNull(i);
          }
        } else {
          bindText(statement, 5, contact.getPhone());
          bindText(statement, 6, contact.getWebsite());
          // A Boolean with three states is stored as 1, 0 or NULL. NULL keeps "unknown" apart from
          // false.
          if (contact.getIsWebshop() == null) {
            statement.bindNull(7);
          } else {
            statement.bindLong(7, contact.getIsWebshop() ? 1 : 0);
          }
          bindText(statement, 8, contact.getEmail());
          bindText(statement, 9, contact.getRemark());
          bindText(statement, 10, converters.socialMediaProfilesToJson(contact.getSocialMedia()));
        }
        bindText(statement, 11, entity.getFunction());
        bindText(statement, 12, converters.companyFunctionsToJson(entity.getFunctions()));
        bindText(statement, 13, converters.fileToJson(entity.getImage()));
        bindText(statement, 14, converters.companiesToJson(entity.getCompanies()));
        bindText(statement, 15, converters.communityEntitiesToJson(entity.getCommunities()));
        bindText(statement, 16, converters.companyRolesToJson(entity.getRoles()));
        bindText(statement, 17, converters.stringsToJson(entity.getPermissions()));
        // Binding the id again lets the subquery find the existing row that REPLACE is about to
        // remove.
        bindText(statement, 18, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteMembers = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Bound with companyId in deleteMembers. In SQL, "companyId = NULL" is never true, so a
        // null argument deletes no rows.
        return "DELETE FROM members WHERE companyId = ?";
      }
    };
  }

  // Room needs no type converter classes supplied from outside, because JSON conversion is done by
  // hand through the converters field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Binds SQL NULL for a null string instead of passing null to bindString.
  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Looks up the column by name on every call. A missing column throws, while a NULL value gives
  // null.
  private static String text(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /**
   * The member of the cursor's current row, the reverse of the insert binding.
   */
  MemberAccount readMember(final Cursor cursor) {
    // The contact is built only if at least one c_ column is non-NULL. For example, a row with
    // only c_phone set gives a Contact whose other fields are null. A row with all six columns
    // NULL gives a null contact, even if a non-null Contact with all-null fields was written.
    Contact contact = null;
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
    // A NULL or unparseable JSON column can give null here. It is replaced by an empty list below,
    // so callers always get non-null companies and communities.
    final List<Company> companies = converters.parseCompanies(text(cursor, "companies"));
    final List<CommunityEntity> communities = converters.parseCommunityEntities(text(cursor, "communities"));
    return new MemberAccount(text(cursor, "id"), text(cursor, "companyId"), text(cursor, "name"),
        text(cursor, "email"), contact, text(cursor, "function"),
        converters.parseCompanyFunctions(text(cursor, "functions")), converters.parseFile(text(cursor, "image")),
        companies == null ? new ArrayList<Company>() : companies,
        communities == null ? new ArrayList<CommunityEntity>() : communities,
        converters.parseCompanyRoles(text(cursor, "roles")), converters.parseStrings(text(cursor, "permissions")));
  }

  // Every member is written between begin and end. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back the whole batch.
  private void insertInTransaction(final Iterable<? extends MemberAccount> members) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberAccount.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceMembers(final String msgId, final List<MemberAccount> accounts) {
    // The delete and the insert of the inherited implementation commit or roll back together.
    __db.beginTransaction();
    try {
      super.replaceMembers(msgId, accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMember(final MemberAccount account) {
    // Blocking entry points refuse to run while a suspending Room transaction is open.
    __db.assertNotSuspendingTransaction();
    // A single account goes through the same batch path, wrapped in a one-element list.
    insertInTransaction(Collections.singletonList(account));
  }

  @Override
  public void insertMembers(final List<MemberAccount> account) {
    __db.assertNotSuspendingTransaction();
    insertInTransaction(account);
  }

  @Override
  public Object saveMember(final MemberAccount account, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a transaction on Room's coroutine dispatcher. The nested
    // transaction in insertInTransaction then joins that outer transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        insertInTransaction(Collections.singletonList(account));
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public void deleteMembers(final String companyId) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the finally block even when the delete fails, so the shared
    // instance can be acquired again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMembers.acquire();
    bindText(_stmt, 1, companyId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMembers.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MemberAccount>> observeMembers(final String companyId) {
    // The statement is acquired and bound once. It is then reused each time the LiveData
    // recomputes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM members WHERE companyId = ?", 1);
    if (companyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, companyId);
    }
    // Any write to members (insert, delete or replace) invalidates this LiveData. Every change
    // makes call run the query again and emit a new list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"members"}, false, new Callable<List<MemberAccount>>() {
      @Override
      public List<MemberAccount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each row is turned into an account by readMember. A companyId with no rows, or a null
          // companyId, gives an empty list rather than null.
          final List<MemberAccount> _result = new ArrayList<MemberAccount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readMember(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query statement goes back to Room's pool only once this callable is garbage
        // collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MemberAccount> observeMember(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM members WHERE id =?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"members"}, false, new Callable<MemberAccount>() {
      @Override
      public MemberAccount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read. An unknown id makes the LiveData emit null.
          return _cursor.moveToFirst() ? readMember(_cursor) : null;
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
}
