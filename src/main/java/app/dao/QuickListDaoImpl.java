/*
 * Maps QuickList objects to and from rows of the quicklists table. The insert-or-replace,
 * insert-or-ignore and update adapters bind the same fifteen columns in the same order, and the
 * update adds a sixteenth value for its WHERE clause. The nested counts object is flattened into
 * four counts_ columns, while image, companies and accounts are stored as JSON strings produced by
 * one shared ApiJsonConverter. Blocking writes run in a transaction on the calling thread, suspend
 * writes go through CoroutinesRoom.execute, and both reads rebuild QuickList objects from the same
 * column layout and re-run whenever the quicklists table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.AccountsForCompanies;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.EntityCounts;
import com.ixretec.ixretec.api.model.File;
import com.ixretec.ixretec.api.model.QuickList;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Extends QuickListDao and supplies the SQL for its declared operations; replaceGroups and
 * saveGroup call back into the parent's own bodies and only add the surrounding transaction here.
 */
public final class QuickListDaoImpl extends QuickListDao {

    /**
     * The database every statement and query runs against; the callables below reach it through
     * getDb because they are anonymous inner classes.
     */
    private final RoomDatabase db;
    /**
     * Writes with INSERT OR REPLACE, so a row that conflicts on a unique constraint is removed and
     * the new values take its place; used only by insertGroups.
     */
    private final EntityInsertionAdapter<QuickList> insertAdapter;
    /**
     * Writes with INSERT OR IGNORE, so a conflicting row is left as stored and the new one is
     * dropped without an error; used only by insertGroup.
     */
    private final EntityInsertionAdapter<QuickList> insertIgnoreAdapter;
    /**
     * Rewrites every column of the row whose id matches; used only by updateGroup.
     */
    private final EntityDeletionOrUpdateAdapter<QuickList> updateAdapter;
    /**
     * One compiled DELETE statement shared across calls; each use must acquire it and later
     * release it so the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Single converter instance used for every JSON write in the adapters and every JSON read in
     * the two observers, so both directions share one format.
     */
    private final ApiJsonConverter converters = new ApiJsonConverter();

    /**
     * Builds all adapters and the delete statement against the given database; each holds only SQL
     * text and binding logic until a write method uses it.
     */
    public QuickListDaoImpl(final RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<QuickList>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind, so adding or
                // moving a column means changing this list and every bind index together.
                return "INSERT OR REPLACE INTO `quicklists` (`id`,`communityId`,`name`,`description`,`isPrivate`,`count`,`accountCount`,`isFavorite`,`image`,`companies`,`accounts`,`counts_community`,`counts_company`,`counts_household`,`counts_serviceProvider`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final QuickList quickList) {
                if (quickList.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, quickList.getId());
                }
                if (quickList.getCommunityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, quickList.getCommunityId());
                }
                if (quickList.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, quickList.getName());
                }
                if (quickList.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, quickList.getDescription());
                }
                // Flags are stored as 1 or 0; both readers below treat any nonzero value as true.
                statement.bindLong(5, quickList.isPrivate() ? 1L : 0L);
                statement.bindLong(6, quickList.getCount());
                statement.bindLong(7, quickList.getAccountCount());
                statement.bindLong(8, quickList.isFavorite() ? 1L : 0L);
                // The image object is stored as JSON text; whenever the converter returns null the
                // column gets SQL NULL instead of a string.
                final String fileToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).fileToJson(quickList.getImage());
                if (fileToJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fileToJson);
                }
                final String companiesToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).companiesToJson(quickList.getCompanies());
                if (companiesToJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, companiesToJson);
                }
                final String accountsForCompaniesToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).accountsForCompaniesToJson(quickList.getAccounts());
                if (accountsForCompaniesToJson == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, accountsForCompaniesToJson);
                }
                // The counts object is spread over columns 12 to 15. When it is present, the
                // community count is always written as a number and the other three may be NULL
                // one by one; for example counts of 3, null, 5, null bind 3, NULL, 5, NULL. When
                // the whole object is null, all four columns become NULL, which is the case the
                // readers map back to a null counts object.
                final EntityCounts entityCounts = quickList.getEntityCounts();
                if (entityCounts != null) {
                    statement.bindLong(12, (long) entityCounts.getCommunity());
                    if (entityCounts.getCompany() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindLong(13, (long) entityCounts.getCompany());
                    }
                    if (entityCounts.getHousehold() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindLong(14, (long) entityCounts.getHousehold());
                    }
                    if (entityCounts.getServiceProvider() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindLong(15, (long) entityCounts.getServiceProvider());
                    }
                } else {
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                }
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<QuickList>(database) {
            @Override
            public String createQuery() {
                // Same columns as the replace adapter, but a conflicting row keeps its stored
                // values and the new one is silently dropped.
                return "INSERT OR IGNORE INTO `quicklists` (`id`,`communityId`,`name`,`description`,`isPrivate`,`count`,`accountCount`,`isFavorite`,`image`,`companies`,`accounts`,`counts_community`,`counts_company`,`counts_household`,`counts_serviceProvider`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final QuickList quickList) {
                if (quickList.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, quickList.getId());
                }
                if (quickList.getCommunityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, quickList.getCommunityId());
                }
                if (quickList.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, quickList.getName());
                }
                if (quickList.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, quickList.getDescription());
                }
                statement.bindLong(5, quickList.isPrivate() ? 1L : 0L);
                statement.bindLong(6, quickList.getCount());
                statement.bindLong(7, quickList.getAccountCount());
                statement.bindLong(8, quickList.isFavorite() ? 1L : 0L);
                final String fileToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).fileToJson(quickList.getImage());
                if (fileToJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fileToJson);
                }
                final String companiesToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).companiesToJson(quickList.getCompanies());
                if (companiesToJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, companiesToJson);
                }
                final String accountsForCompaniesToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).accountsForCompaniesToJson(quickList.getAccounts());
                if (accountsForCompaniesToJson == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, accountsForCompaniesToJson);
                }
                final EntityCounts entityCounts = quickList.getEntityCounts();
                if (entityCounts != null) {
                    statement.bindLong(12, (long) entityCounts.getCommunity());
                    if (entityCounts.getCompany() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindLong(13, (long) entityCounts.getCompany());
                    }
                    if (entityCounts.getHousehold() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindLong(14, (long) entityCounts.getHousehold());
                    }
                    if (entityCounts.getServiceProvider() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindLong(15, (long) entityCounts.getServiceProvider());
                    }
                } else {
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<QuickList>(database) {
            @Override
            public String createQuery() {
                // Sixteen placeholders: 1 to 15 set every column, including id itself, and 16
                // selects the row. OR ABORT makes a constraint violation fail this statement.
                return "UPDATE OR ABORT `quicklists` SET `id` = ?,`communityId` = ?,`name` = ?,`description` = ?,`isPrivate` = ?,`count` = ?,`accountCount` = ?,`isFavorite` = ?,`image` = ?,`companies` = ?,`accounts` = ?,`counts_community` = ?,`counts_company` = ?,`counts_household` = ?,`counts_serviceProvider` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final QuickList quickList) {
                if (quickList.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, quickList.getId());
                }
                if (quickList.getCommunityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, quickList.getCommunityId());
                }
                if (quickList.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, quickList.getName());
                }
                if (quickList.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, quickList.getDescription());
                }
                statement.bindLong(5, quickList.isPrivate() ? 1L : 0L);
                statement.bindLong(6, quickList.getCount());
                statement.bindLong(7, quickList.getAccountCount());
                statement.bindLong(8, quickList.isFavorite() ? 1L : 0L);
                final String fileToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).fileToJson(quickList.getImage());
                if (fileToJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fileToJson);
                }
                final String companiesToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).companiesToJson(quickList.getCompanies());
                if (companiesToJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, companiesToJson);
                }
                final String accountsForCompaniesToJson = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).accountsForCompaniesToJson(quickList.getAccounts());
                if (accountsForCompaniesToJson == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, accountsForCompaniesToJson);
                }
                final EntityCounts entityCounts = quickList.getEntityCounts();
                if (entityCounts != null) {
                    statement.bindLong(12, (long) entityCounts.getCommunity());
                    if (entityCounts.getCompany() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindLong(13, (long) entityCounts.getCompany());
                    }
                    if (entityCounts.getHousehold() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindLong(14, (long) entityCounts.getHousehold());
                    }
                    if (entityCounts.getServiceProvider() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindLong(15, (long) entityCounts.getServiceProvider());
                    }
                } else {
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                }
                // The WHERE value is the same id that was bound to position 1, so the matched row
                // keeps its key. With a null id the clause becomes id = NULL, which by SQL rules
                // never matches, so no row is updated.
                if (quickList.getId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, quickList.getId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause: every stored quicklist is removed, whatever its community.
                return "DELETE FROM quicklists";
            }
        };
    }

    /**
     * These static accessors give the anonymous callables and adapters access to the private
     * fields of the outer instance.
     */
    static RoomDatabase getDb(QuickListDaoImpl dao) {
        return dao.db;
    }

    static EntityInsertionAdapter getInsertAdapter(QuickListDaoImpl dao) {
        return dao.insertAdapter;
    }

    static ApiJsonConverter getConverters(QuickListDaoImpl dao) {
        return dao.converters;
    }

    static SharedSQLiteStatement getDeleteAllStatement(QuickListDaoImpl dao) {
        return dao.deleteAllStatement;
    }

    /**
     * Reports that no extra type-converter classes have to be registered for this DAO; the JSON
     * conversion goes through the converters field instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    protected void insertGroup(final QuickList quickList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertIgnoreAdapter.insert(quickList);
            // Marking success before endTransaction is what commits; if insert throws, this line
            // is skipped and endTransaction in the finally block rolls the write back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Object insertGroups(final List<? extends QuickList> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list is written inside one transaction, so if any row fails, none of
                // the rows from this call stay stored.
                QuickListDaoImpl.getDb(QuickListDaoImpl.this).beginTransaction();
                try {
                    // This list path uses the INSERT OR REPLACE adapter, while insertGroup
                    // uses INSERT OR IGNORE. On a conflict, the list path overwrites
                    // the stored row and insertGroup keeps it.
                    QuickListDaoImpl.getInsertAdapter(QuickListDaoImpl.this).insert(list);
                    QuickListDaoImpl.getDb(QuickListDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    QuickListDaoImpl.getDb(QuickListDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    // Uses the update adapter, which rewrites the row matching the quicklist's id.
    @Override
    protected void updateGroup(final QuickList quickList) {
        // The same guard as insertGroup, because this is also a blocking write on the calling
        // thread.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is ignored here; an id that matches
            // no row therefore changes nothing and raises no error.
            this.updateAdapter.handle(quickList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Object clearGroups(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before the transaction begins and handed back only
                // in the finally block, so it is returned even when the delete throws.
                final SupportSQLiteStatement statement = QuickListDaoImpl.getDeleteAllStatement(QuickListDaoImpl.this).acquire();
                QuickListDaoImpl.getDb(QuickListDaoImpl.this).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    QuickListDaoImpl.getDb(QuickListDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    QuickListDaoImpl.getDb(QuickListDaoImpl.this).endTransaction();
                    // Releasing after endTransaction returns the statement to the shared slot for
                    // the next clearGroups call.
                    QuickListDaoImpl.getDeleteAllStatement(QuickListDaoImpl.this).release(statement);
                }
            }
        }, continuation);
    }

    // Runs the parent implementation; called from inside the transaction in replaceGroups.
    private Object replaceGroupsSuper(List list, Continuation continuation) {
        // Delegates to the parent's own replaceGroups so the override below can wrap that code
        // rather than recurse into itself.
        return super.replaceGroups(list, continuation);
    }

    @Override
    public Object replaceGroups(final List<? extends QuickList> list, final Continuation<? super Unit> continuation) {
        final QuickListDaoImpl dao = this;
        return RoomDatabaseKt.withTransaction(this.db, transactionContinuation -> dao.replaceGroupsSuper(list, transactionContinuation), continuation);
    }

    @Override
    public void saveGroup(final QuickList quickList) {
        this.db.beginTransaction();
        try {
            super.saveGroup(quickList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Flow<List<QuickList>> observeGroups(final String s) {
        // The query is built and bound once here and reused for every re-run of the callable
        // below, so the binding cannot change for the life of the Flow.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM quicklists WHERE communityId = ? AND isFavorite = 1", 1);
        if (s == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, s);
        }
        // The false flag means the query is not run inside a transaction; the table-name array is
        // what decides which writes trigger a re-run.
        return CoroutinesRoom.createFlow(this.db, false, new String[] { "quicklists" }, new Callable<List<QuickList>>() {
            @Override
            public List<QuickList> call() throws Exception {
                final Cursor cursor = DBUtil.query(QuickListDaoImpl.getDb(QuickListDaoImpl.this), query, false, null);
                try {
                    // Columns are found by name, so the lookup does not depend on column order in
                    // the table; a missing column throws instead of reading the wrong data.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int communityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityId");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int isPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
                    final int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    final int accountCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountCount");
                    final int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    final int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    final int companiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companies");
                    final int accountsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts");
                    final int communityCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_community");
                    final int companyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_company");
                    final int householdCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_household");
                    final int serviceProviderCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_serviceProvider");
                    // The list is sized from the row count, so an empty result gives an empty
                    // list, never null.
                    final List<QuickList> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String id, communityId;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = cursor.getString(idIndex);
                        }
                        if (cursor.isNull(communityIdIndex)) {
                            communityId = null;
                        } else {
                            communityId = cursor.getString(communityIdIndex);
                        }
                        final String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        final String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        // Any nonzero integer in a flag column is read as true, matching the 1 and
                        // 0 written by the adapters.
                        final boolean isPrivate = cursor.getInt(isPrivateIndex) != 0;
                        final int count = cursor.getInt(countIndex);
                        final int accountCount = cursor.getInt(accountCountIndex);
                        final boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                        // A NULL column reaches the converter as null; what comes back for null
                        // input is up to the converter.
                        final String imageJson = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        final File file = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).parseFile(imageJson);
                        final String companiesJson = cursor.isNull(companiesIndex) ? null : cursor.getString(companiesIndex);
                        final List<Company> companies = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).parseCompanies(companiesJson);
                        final String accountsJson = cursor.isNull(accountsIndex) ? null : cursor.getString(accountsIndex);
                        final List<AccountsForCompanies> accountsForCompanies = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).parseAccountsForCompanies(accountsJson);
                        EntityCounts entityCounts = null;
                        // A counts object is built when at least one of the four counts columns is
                        // non-null; all four NULL gives a null counts object, mirroring the write
                        // side. The community count is read with getInt without a null check,
                        // while the other three become null Integers when their column is NULL.
                        if (!cursor.isNull(communityCountIndex) || !cursor.isNull(companyCountIndex) || !cursor.isNull(householdCountIndex) || !cursor.isNull(serviceProviderCountIndex)) {
                            final int communityCount = cursor.getInt(communityCountIndex);
                            Integer companyCount;
                            if (cursor.isNull(companyCountIndex)) {
                                companyCount = null;
                            } else {
                                companyCount = cursor.getInt(companyCountIndex);
                            }
                            Integer householdCount;
                            if (cursor.isNull(householdCountIndex)) {
                                householdCount = null;
                            } else {
                                householdCount = cursor.getInt(householdCountIndex);
                            }
                            Integer serviceProviderCount;
                            if (cursor.isNull(serviceProviderCountIndex)) {
                                serviceProviderCount = null;
                            } else {
                                serviceProviderCount = cursor.getInt(serviceProviderCountIndex);
                            }
                            entityCounts = new EntityCounts(communityCount, companyCount, householdCount, serviceProviderCount);
                        }
                        // The constructor argument order differs from the column order: the counts
                        // object comes before isFavorite, and image, companies and accounts come
                        // last.
                        list.add(new QuickList(id, communityId, name, description, isPrivate, count, accountCount, entityCounts, isFavorite, file, companies, accountsForCompanies));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<QuickList> observeGroup(final String s) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM quicklists WHERE id = ?", 1);
        if (s == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, s);
        }
        // The invalidation tracker re-runs the callable after writes to the quicklists table and
        // publishes each result to active observers.
        return this.db.getInvalidationTracker().createLiveData(new String[] { "quicklists" }, false, new Callable<QuickList>() {
            @Override
            public QuickList call() throws Exception {
                final Cursor cursor = DBUtil.query(QuickListDaoImpl.getDb(QuickListDaoImpl.this), query, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int communityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityId");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int isPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
                    final int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    final int accountCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountCount");
                    final int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    final int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    final int companiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companies");
                    final int accountsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts");
                    final int communityCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_community");
                    final int companyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_company");
                    final int householdCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_household");
                    final int serviceProviderCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "counts_serviceProvider");
                    QuickList list;
                    // Only the first row is read; any further rows with the same id would be
                    // ignored.
                    if (cursor.moveToFirst()) {
                        final String id, communityId;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = cursor.getString(idIndex);
                        }
                        if (cursor.isNull(communityIdIndex)) {
                            communityId = null;
                        } else {
                            communityId = cursor.getString(communityIdIndex);
                        }
                        final String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        final String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        final boolean isPrivate = cursor.getInt(isPrivateIndex) != 0;
                        final int count = cursor.getInt(countIndex);
                        final int accountCount = cursor.getInt(accountCountIndex);
                        final boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                        final String imageJson = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        final File file = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).parseFile(imageJson);
                        final String companiesJson = cursor.isNull(companiesIndex) ? null : cursor.getString(companiesIndex);
                        final List<Company> companies = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).parseCompanies(companiesJson);
                        final String accountsJson = cursor.isNull(accountsIndex) ? null : cursor.getString(accountsIndex);
                        final List<AccountsForCompanies> accountsForCompanies = QuickListDaoImpl.getConverters(QuickListDaoImpl.this).parseAccountsForCompanies(accountsJson);
                        EntityCounts entityCounts = null;
                        // Same rule as observeGroups: the counts object is rebuilt only if at
                        // least one of its four columns is non-null.
                        if (!cursor.isNull(communityCountIndex) || !cursor.isNull(companyCountIndex) || !cursor.isNull(householdCountIndex) || !cursor.isNull(serviceProviderCountIndex)) {
                            final int communityCount = cursor.getInt(communityCountIndex);
                            Integer companyCount;
                            if (cursor.isNull(companyCountIndex)) {
                                companyCount = null;
                            } else {
                                companyCount = cursor.getInt(companyCountIndex);
                            }
                            Integer householdCount;
                            if (cursor.isNull(householdCountIndex)) {
                                householdCount = null;
                            } else {
                                householdCount = cursor.getInt(householdCountIndex);
                            }
                            Integer serviceProviderCount;
                            if (cursor.isNull(serviceProviderCountIndex)) {
                                serviceProviderCount = null;
                            } else {
                                serviceProviderCount = cursor.getInt(serviceProviderCountIndex);
                            }
                            entityCounts = new EntityCounts(communityCount, companyCount, householdCount, serviceProviderCount);
                        }
                        // Arguments follow the constructor's order, with the counts object before
                        // isFavorite, as in observeGroups.
                        list = new QuickList(id, communityId, name, description, isPrivate, count, accountCount, entityCounts, isFavorite, file, companies, accountsForCompanies);
                    } else {
                        // No matching row produces null, so observers receive null, for example
                        // after clearGroups removes the row.
                        list = null;
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
