/*
 * Stores Issue objects in the SQLite table issues and reads them back, as the concrete
 * implementation of IssueDaoBase on a Room database. The constructor builds four reusable
 * statements: an insert-or-replace, a delete by id, an update by id and a delete of every row. The
 * write methods run these inside a transaction on the shared database. Each write flattens an
 * Issue into 34 columns, turning nested objects, lists, enums and dates into strings or longs
 * through one ApiJsonConverter, and getIssues runs the reverse mapping on every row it reads.
 * Reads come back as LiveData that Room runs again whenever the issues table is invalidated.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Issue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps no per-issue state of its own. All data lives in the database, and the only fields are the
 * database handle, the prepared statement wrappers and the converter, each set once in the
 * constructor or at declaration and never reassigned.
 */
public final class IssueDaoBaseImpl extends IssueDaoBase {
    /**
     * Database that owns every statement and transaction here. The write methods begin and end
     * their transactions on it, and getIssues registers its query with its invalidation tracker so
     * that changes to the table trigger a new read.
     */
    private final RoomDatabase __db;

    /**
     * Insert-or-replace statement used by insertAll and insertList, and through insertAll by
     * insert and upsert. It binds all 34 columns from an Issue.
     */
    private final EntityInsertionAdapter<Issue> __insertionAdapterOfIssue;

    /**
     * Delete-by-id statement. Only the id of the Issue passed in is bound, so the other fields of
     * that Issue have no effect on which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<Issue> __deletionAdapterOfIssue;

    /**
     * Update-by-id statement used by update. It binds 35 values: the 34 columns, followed by the
     * id again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<Issue> __updateAdapterOfIssue;

    /**
     * Statement that empties the issues table. deleteAll acquires it and releases it on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One converter instance is shared by both bind methods and by getIssues. The text written for
     * a nested value is therefore parsed back by its paired method on the same object; for
     * example, channelToJson is used on write and parseChannel on read.
     */
    private final ApiJsonConverter __converters = new ApiJsonConverter();

    /**
     * Only builds statement wrappers; no SQL runs here. Each wrapper prepares its createQuery text
     * the first time it is acquired and keeps it for reuse, so constructing this object touches no
     * data.
     */
    public IssueDaoBaseImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Each adapter is tied to this same database, so its writes take part in whatever
        // transaction the calling method has opened on __db.
        this.__insertionAdapterOfIssue = new EntityInsertionAdapter<Issue>(__db) {
            @Override
            public String createQuery() {
                // The 34 column names here fix the meaning of placeholders 1 to 34 in bind below.
                // Adding, removing or reordering a column must change both together, and the same
                // change must be made in the update adapter and in the reads of getIssues. With OR
                // REPLACE, a row that clashes with a uniqueness constraint of the table is deleted
                // and this one is inserted in its place, so writing an Issue that clashes with a
                // stored one overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `issues` (`type`,`locationString`,`location`,`issueTime`,`status`,`msgType`,`id`,`inGroupId`,`channelId`,`channel`,`score`,`createdAt`,`lastEdit`,`title`,`content`,`company`,`account`,`isPrivate`,`replyCount`,`interestCount`,`isInterested`,`isFollowing`,`hasReplied`,`attachments`,`embeds`,`targets`,`latestReplies`,`latestInterested`,`inMyTimeline`,`isDeleted`,`repliesDisabled`,`publishStatus`,`scheduledAt`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Issue value) {
                final String _tmp;
                // The converter's result decides whether the column is NULL, not the raw field.
                // Whenever issueTypeToJson returns null, the column is stored as NULL; the same
                // rule applies to every converted column below.
                _tmp = __converters.issueTypeToJson(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.getLocationString() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocationString());
                }
                final String _tmp_1;
                // The location object is stored as one text column produced by pointToJson, and is
                // read back with parsePoint.
                _tmp_1 = __converters.pointToJson(value.getLocation());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                final Long _tmp_2;
                // Dates are stored as the long returned by dateToMillis and are turned back by
                // millisToDate in getIssues. The same pair handles createdAt, lastEdit and
                // scheduledAt.
                _tmp_2 = __converters.dateToMillis(value.getIssueTime());
                if (_tmp_2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_2);
                }
                final String _tmp_3;
                // The status and msgType enums are stored as the strings their converters return,
                // and are parsed back by parseStatusEnum and parseMsgType. Renaming a value can
                // leave stored rows that the parser must still accept.
                _tmp_3 = __converters.statusEnumName(value.getStatus());
                if (_tmp_3 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = __converters.msgTypeName(value.getMsgType());
                if (_tmp_4 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_4);
                }
                // The id column is written like any other text field, and nothing here assigns
                // one. An Issue saved with a null id stores NULL in this column.
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
                if (value.getInGroupId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getInGroupId());
                }
                if (value.getChannelId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getChannelId());
                }
                // The nested channel is kept as converter text in a single column beside
                // channelId, rather than as rows of another table. The two values are written
                // independently, and nothing here keeps them consistent.
                final String _tmp_5;
                _tmp_5 = __converters.channelToJson(value.getChannel());
                if (_tmp_5 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_5);
                }
                // score is bound as a long from its Integer field and read back with getInt. It is
                // also the sort key of getIssues.
                if (value.getScore() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getScore());
                }
                final Long _tmp_6;
                _tmp_6 = __converters.dateToMillis(value.getCreatedAt());
                if (_tmp_6 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_6);
                }
                final Long _tmp_7;
                _tmp_7 = __converters.dateToMillis(value.getLastEdit());
                if (_tmp_7 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_7);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getContent());
                }
                final String _tmp_8;
                // The company and account objects are each flattened to one text column by their
                // converter, and parsed back by parseCompany and parseAccount.
                _tmp_8 = __converters.companyToJson(value.getCompany());
                if (_tmp_8 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = __converters.accountToJson(value.getAccount());
                if (_tmp_9 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_9);
                }
                final Integer _tmp_10;
                // Nullable Boolean fields are stored in three states: true becomes 1, false
                // becomes 0 and null becomes SQL NULL. For example, isPrivate set to FALSE binds
                // 0, while an unset isPrivate binds NULL and reads back as null rather than false.
                // The same pattern follows for isInterested, isFollowing, hasReplied, inMyTimeline
                // and isDeleted.
                if (value.getIsPrivate() == null) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = value.getIsPrivate() ? 1 : 0;
                }
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, _tmp_10);
                }
                // The reply and interest counts are bound as longs from their Integer fields, with
                // NULL kept for an unset count rather than stored as zero.
                if (value.getReplyCount() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getReplyCount());
                }
                if (value.getInterestCount() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getInterestCount());
                }
                final Integer _tmp_11;
                if (value.getIsInterested() == null) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = value.getIsInterested() ? 1 : 0;
                }
                if (_tmp_11 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, _tmp_11);
                }
                final Integer _tmp_12;
                if (value.getIsFollowing() == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = value.getIsFollowing() ? 1 : 0;
                }
                if (_tmp_12 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_12);
                }
                final Integer _tmp_13;
                if (value.getHasReplied() == null) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = value.getHasReplied() ? 1 : 0;
                }
                if (_tmp_13 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp_13);
                }
                // Each list field (attachments, embeds, targets, latest replies and latest
                // interested) becomes a single text column through its own converter. Changing one
                // element therefore rewrites the whole column.
                final String _tmp_14;
                _tmp_14 = __converters.filesToJson(value.getAttachments());
                if (_tmp_14 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_14);
                }
                final String _tmp_15;
                _tmp_15 = __converters.embedItemsToJson(value.getEmbeds());
                if (_tmp_15 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_15);
                }
                final String _tmp_16;
                _tmp_16 = __converters.quickListToJson(value.getTargets());
                if (_tmp_16 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmp_16);
                }
                final String _tmp_17;
                _tmp_17 = __converters.repliesToJson(value.getLatestReplies());
                if (_tmp_17 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, _tmp_17);
                }
                final String _tmp_18;
                _tmp_18 = __converters.interestsToJson(value.getLatestInterested());
                if (_tmp_18 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_18);
                }
                final Integer _tmp_19;
                if (value.getInMyTimeline() == null) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = value.getInMyTimeline() ? 1 : 0;
                }
                if (_tmp_19 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_19);
                }
                final Integer _tmp_20;
                if (value.getIsDeleted() == null) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = value.getIsDeleted() ? 1 : 0;
                }
                if (_tmp_20 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindLong(30, _tmp_20);
                }
                final int _tmp_21;
                // repliesDisabled is the one flag with no null branch. It is bound as 1 or 0 only,
                // and getIssues likewise reads it without checking for NULL.
                _tmp_21 = value.getRepliesDisabled() ? 1 : 0;
                stmt.bindLong(31, _tmp_21);
                final String _tmp_22;
                _tmp_22 = __converters.publishStatusValue(value.getPublishStatus());
                if (_tmp_22 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp_22);
                }
                final Long _tmp_23;
                _tmp_23 = __converters.dateToMillis(value.getScheduledAt());
                if (_tmp_23 == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, _tmp_23);
                }
                final String _tmp_24;
                // permissions is the last column and fills placeholder 34, the highest slot in the
                // insert. A new column added after it would take slot 35.
                _tmp_24 = __converters.stringsToJson(value.getPermissions());
                if (_tmp_24 == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmp_24);
                }
            }
        };
        this.__deletionAdapterOfIssue = new EntityDeletionOrUpdateAdapter<Issue>(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone. If the Issue's id is null, the bound NULL makes the
                // comparison unknown in SQL, so no row is deleted.
                return "DELETE FROM `issues` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Issue value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfIssue = new EntityDeletionOrUpdateAdapter<Issue>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and undo its own
                // changes. The exception then reaches update, which ends its transaction without
                // marking it successful, so the whole call rolls back. An Issue whose id matches
                // no row changes nothing and raises no error.
                return "UPDATE OR ABORT `issues` SET `type` = ?,`locationString` = ?,`location` = ?,`issueTime` = ?,`status` = ?,`msgType` = ?,`id` = ?,`inGroupId` = ?,`channelId` = ?,`channel` = ?,`score` = ?,`createdAt` = ?,`lastEdit` = ?,`title` = ?,`content` = ?,`company` = ?,`account` = ?,`isPrivate` = ?,`replyCount` = ?,`interestCount` = ?,`isInterested` = ?,`isFollowing` = ?,`hasReplied` = ?,`attachments` = ?,`embeds` = ?,`targets` = ?,`latestReplies` = ?,`latestInterested` = ?,`inMyTimeline` = ?,`isDeleted` = ?,`repliesDisabled` = ?,`publishStatus` = ?,`scheduledAt` = ?,`permissions` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Issue value) {
                final String _tmp;
                _tmp = __converters.issueTypeToJson(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.getLocationString() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocationString());
                }
                final String _tmp_1;
                _tmp_1 = __converters.pointToJson(value.getLocation());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = __converters.dateToMillis(value.getIssueTime());
                if (_tmp_2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = __converters.statusEnumName(value.getStatus());
                if (_tmp_3 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = __converters.msgTypeName(value.getMsgType());
                if (_tmp_4 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_4);
                }
                // The id is bound here as the new value of the id column and again at slot 35 as
                // the row to match. Both slots take getId, so the matched row keeps its id.
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
                if (value.getInGroupId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getInGroupId());
                }
                if (value.getChannelId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getChannelId());
                }
                final String _tmp_5;
                _tmp_5 = __converters.channelToJson(value.getChannel());
                if (_tmp_5 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_5);
                }
                if (value.getScore() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getScore());
                }
                final Long _tmp_6;
                _tmp_6 = __converters.dateToMillis(value.getCreatedAt());
                if (_tmp_6 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_6);
                }
                final Long _tmp_7;
                _tmp_7 = __converters.dateToMillis(value.getLastEdit());
                if (_tmp_7 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_7);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getContent());
                }
                final String _tmp_8;
                _tmp_8 = __converters.companyToJson(value.getCompany());
                if (_tmp_8 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = __converters.accountToJson(value.getAccount());
                if (_tmp_9 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_9);
                }
                final Integer _tmp_10;
                if (value.getIsPrivate() == null) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = value.getIsPrivate() ? 1 : 0;
                }
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, _tmp_10);
                }
                if (value.getReplyCount() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getReplyCount());
                }
                if (value.getInterestCount() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getInterestCount());
                }
                final Integer _tmp_11;
                if (value.getIsInterested() == null) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = value.getIsInterested() ? 1 : 0;
                }
                if (_tmp_11 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, _tmp_11);
                }
                final Integer _tmp_12;
                if (value.getIsFollowing() == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = value.getIsFollowing() ? 1 : 0;
                }
                if (_tmp_12 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_12);
                }
                final Integer _tmp_13;
                if (value.getHasReplied() == null) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = value.getHasReplied() ? 1 : 0;
                }
                if (_tmp_13 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp_13);
                }
                final String _tmp_14;
                _tmp_14 = __converters.filesToJson(value.getAttachments());
                if (_tmp_14 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_14);
                }
                final String _tmp_15;
                _tmp_15 = __converters.embedItemsToJson(value.getEmbeds());
                if (_tmp_15 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_15);
                }
                final String _tmp_16;
                _tmp_16 = __converters.quickListToJson(value.getTargets());
                if (_tmp_16 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmp_16);
                }
                final String _tmp_17;
                _tmp_17 = __converters.repliesToJson(value.getLatestReplies());
                if (_tmp_17 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, _tmp_17);
                }
                final String _tmp_18;
                _tmp_18 = __converters.interestsToJson(value.getLatestInterested());
                if (_tmp_18 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_18);
                }
                final Integer _tmp_19;
                if (value.getInMyTimeline() == null) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = value.getInMyTimeline() ? 1 : 0;
                }
                if (_tmp_19 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_19);
                }
                final Integer _tmp_20;
                if (value.getIsDeleted() == null) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = value.getIsDeleted() ? 1 : 0;
                }
                if (_tmp_20 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindLong(30, _tmp_20);
                }
                final int _tmp_21;
                _tmp_21 = value.getRepliesDisabled() ? 1 : 0;
                stmt.bindLong(31, _tmp_21);
                final String _tmp_22;
                _tmp_22 = __converters.publishStatusValue(value.getPublishStatus());
                if (_tmp_22 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp_22);
                }
                final Long _tmp_23;
                _tmp_23 = __converters.dateToMillis(value.getScheduledAt());
                if (_tmp_23 == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, _tmp_23);
                }
                final String _tmp_24;
                _tmp_24 = __converters.stringsToJson(value.getPermissions());
                if (_tmp_24 == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmp_24);
                }
                // Placeholder 35 feeds WHERE id = ?. A null id binds NULL, which equals no row, so
                // nothing is updated.
                if (value.getId() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getId());
                }
            }
        };
        // Holds a DELETE with no WHERE clause. Wrapping it in a SharedSQLiteStatement lets
        // deleteAll reuse one prepared statement across calls instead of preparing the SQL every
        // time.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM issues";
                return _query;
            }
        };
    }

    /**
     * Type converter classes this DAO needs provided; none.
     */
    public static java.util.List<Class<?>> getRequiredConverters() {
        // Returns an immutable empty list. The converter used by this class comes from its own
        // field initializer rather than being supplied from outside.
        return java.util.Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Room's guard, run before any database work: it throws if a suspending transaction is
        // active and this thread is not part of it. Nothing is changed when it fails.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed. That count is dropped
            // because deleteAll returns nothing, and an already empty table simply deletes zero
            // rows.
            _stmt.executeUpdateDelete();
            // Marking the transaction successful before endTransaction is what commits it. If
            // executeUpdateDelete throws, this line is skipped and endTransaction rolls the delete
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void replaceAll(final List<? extends Issue> items) {
        __db.beginTransaction();
        try {
            super.replaceAll(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertList(final List<? extends Issue> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its shared statement once, rebinds and executes it for each
            // item, and releases it when the loop ends.
            __insertionAdapterOfIssue.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Issue>> getIssues() {
        final String _sql = "SELECT * FROM issues ORDER BY score DESC";
        // The query has zero bound arguments. This one RoomSQLiteQuery is kept for the life of the
        // returned LiveData and reused by every run of the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array names the only table this LiveData watches. The false flag runs each
        // query without wrapping it in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"issues"}, false, new Callable<List<Issue>>() {
            @Override
            public List<Issue> call() throws Exception {
                // maybeCopy is false, so the cursor is read directly, and null means no
                // cancellation signal. The cursor is closed in the finally block even when a
                // column lookup or conversion throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, not once per row,
                    // because SELECT * gives no fixed order to rely on. A missing column makes
                    // getColumnIndexOrThrow throw, which exposes a table schema that lacks a field
                    // this mapping reads.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLocationString = CursorUtil.getColumnIndexOrThrow(_cursor, "locationString");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issueTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
                    final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
                    final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                    final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
                    final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
                    final int _cursorIndexOfInterestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "interestCount");
                    final int _cursorIndexOfIsInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterested");
                    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
                    final int _cursorIndexOfHasReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReplied");
                    final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
                    final int _cursorIndexOfEmbeds = CursorUtil.getColumnIndexOrThrow(_cursor, "embeds");
                    final int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
                    final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
                    final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
                    final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
                    final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
                    final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    // The list is sized from the row count, so it does not grow while it is
                    // filled. An empty table yields an empty list, not null.
                    final List<Issue> _result = new ArrayList<Issue>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Issue _item;
                        // Each row builds a fresh Issue through its no-argument constructor and
                        // fills every field by setter, following the column order of the insert.
                        _item = new Issue();
                        final String _tmp;
                        // Every nullable column is checked with isNull before it is read, so a
                        // stored NULL reaches the setter or converter as null rather than as a
                        // value read from the empty cell.
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType);
                        }
                        _item.setType(__converters.parseIssueType(_tmp));
                        final String _tmpLocationString;
                        if (_cursor.isNull(_cursorIndexOfLocationString)) {
                            _tmpLocationString = null;
                        } else {
                            _tmpLocationString = _cursor.getString(_cursorIndexOfLocationString);
                        }
                        _item.setLocationString(_tmpLocationString);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
                        }
                        _item.setLocation(__converters.parsePoint(_tmp_1));
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfIssueTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfIssueTime);
                        }
                        // millisToDate reverses the dateToMillis used on the write path. A NULL
                        // column passes null in.
                        _item.setIssueTime(__converters.millisToDate(_tmp_2));
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
                        }
                        _item.setStatus(__converters.parseStatusEnum(_tmp_3));
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfMsgType)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfMsgType);
                        }
                        _item.setMsgType(__converters.parseMsgType(_tmp_4));
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpInGroupId;
                        if (_cursor.isNull(_cursorIndexOfInGroupId)) {
                            _tmpInGroupId = null;
                        } else {
                            _tmpInGroupId = _cursor.getString(_cursorIndexOfInGroupId);
                        }
                        _item.setInGroupId(_tmpInGroupId);
                        final String _tmpChannelId;
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _tmpChannelId = null;
                        } else {
                            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                        }
                        _item.setChannelId(_tmpChannelId);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfChannel)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfChannel);
                        }
                        _item.setChannel(__converters.parseChannel(_tmp_5));
                        final Integer _tmpScore;
                        if (_cursor.isNull(_cursorIndexOfScore)) {
                            _tmpScore = null;
                        } else {
                            // score was written from an Integer, so reading it with getInt
                            // restores the same value. A NULL score stays null rather than
                            // becoming zero.
                            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                        }
                        _item.setScore(_tmpScore);
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(__converters.millisToDate(_tmp_6));
                        final Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLastEdit)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getLong(_cursorIndexOfLastEdit);
                        }
                        _item.setLastEdit(__converters.millisToDate(_tmp_7));
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        _item.setContent(_tmpContent);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfCompany)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfCompany);
                        }
                        _item.setCompany(__converters.parseCompany(_tmp_8));
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfAccount)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfAccount);
                        }
                        _item.setAccount(__converters.parseAccount(_tmp_9));
                        final Boolean _tmpIsPrivate;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrivate);
                        }
                        // A stored flag reads as true for any non-zero integer and as false only
                        // for 0, while NULL stays null. For example, 1 gives true, 0 gives false,
                        // and a NULL isPrivate column gives a null isPrivate. The same three-way
                        // decoding is repeated for the other nullable flags below.
                        if (_tmp_10 == null) {
                            _tmpIsPrivate = null;
                        } else {
                            _tmpIsPrivate = _tmp_10 != 0;
                        }
                        _item.setIsPrivate(_tmpIsPrivate);
                        final Integer _tmpReplyCount;
                        if (_cursor.isNull(_cursorIndexOfReplyCount)) {
                            _tmpReplyCount = null;
                        } else {
                            _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
                        }
                        _item.setReplyCount(_tmpReplyCount);
                        final Integer _tmpInterestCount;
                        if (_cursor.isNull(_cursorIndexOfInterestCount)) {
                            _tmpInterestCount = null;
                        } else {
                            _tmpInterestCount = _cursor.getInt(_cursorIndexOfInterestCount);
                        }
                        _item.setInterestCount(_tmpInterestCount);
                        final Boolean _tmpIsInterested;
                        final Integer _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfIsInterested)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getInt(_cursorIndexOfIsInterested);
                        }
                        if (_tmp_11 == null) {
                            _tmpIsInterested = null;
                        } else {
                            _tmpIsInterested = _tmp_11 != 0;
                        }
                        _item.setIsInterested(_tmpIsInterested);
                        final Boolean _tmpIsFollowing;
                        final Integer _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        }
                        if (_tmp_12 == null) {
                            _tmpIsFollowing = null;
                        } else {
                            _tmpIsFollowing = _tmp_12 != 0;
                        }
                        _item.setIsFollowing(_tmpIsFollowing);
                        final Boolean _tmpHasReplied;
                        final Integer _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfHasReplied)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getInt(_cursorIndexOfHasReplied);
                        }
                        if (_tmp_13 == null) {
                            _tmpHasReplied = null;
                        } else {
                            _tmpHasReplied = _tmp_13 != 0;
                        }
                        _item.setHasReplied(_tmpHasReplied);
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfAttachments)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfAttachments);
                        }
                        // Each list column is parsed back by the partner of the converter that
                        // wrote it: parseFiles for attachments, parseEmbedItems for embeds,
                        // parseQuickList for targets, and parseReplies and parseInterests for the
                        // latest lists.
                        _item.setAttachments(__converters.parseFiles(_tmp_14));
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfEmbeds)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfEmbeds);
                        }
                        _item.setEmbeds(__converters.parseEmbedItems(_tmp_15));
                        final String _tmp_16;
                        if (_cursor.isNull(_cursorIndexOfTargets)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfTargets);
                        }
                        _item.setTargets(__converters.parseQuickList(_tmp_16));
                        final String _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfLatestReplies);
                        }
                        _item.setLatestReplies(__converters.parseReplies(_tmp_17));
                        final String _tmp_18;
                        if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = _cursor.getString(_cursorIndexOfLatestInterested);
                        }
                        _item.setLatestInterested(__converters.parseInterests(_tmp_18));
                        final Boolean _tmpInMyTimeline;
                        final Integer _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getInt(_cursorIndexOfInMyTimeline);
                        }
                        if (_tmp_19 == null) {
                            _tmpInMyTimeline = null;
                        } else {
                            _tmpInMyTimeline = _tmp_19 != 0;
                        }
                        _item.setInMyTimeline(_tmpInMyTimeline);
                        final Boolean _tmpIsDeleted;
                        final Integer _tmp_20;
                        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                            _tmp_20 = null;
                        } else {
                            _tmp_20 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        }
                        if (_tmp_20 == null) {
                            _tmpIsDeleted = null;
                        } else {
                            _tmpIsDeleted = _tmp_20 != 0;
                        }
                        _item.setIsDeleted(_tmpIsDeleted);
                        final boolean _tmpRepliesDisabled;
                        final int _tmp_21;
                        // repliesDisabled is read without an isNull check, matching the write
                        // side, which has no NULL case for it. A stored 1 reads as true and 0 as
                        // false.
                        _tmp_21 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
                        _tmpRepliesDisabled = _tmp_21 != 0;
                        _item.setRepliesDisabled(_tmpRepliesDisabled);
                        final String _tmp_22;
                        if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
                            _tmp_22 = null;
                        } else {
                            _tmp_22 = _cursor.getString(_cursorIndexOfPublishStatus);
                        }
                        // publishStatusValue on write and parsePublishStatus on read are the
                        // matching pair for this column.
                        _item.setPublishStatus(__converters.parsePublishStatus(_tmp_22));
                        final Long _tmp_23;
                        if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = _cursor.getLong(_cursorIndexOfScheduledAt);
                        }
                        _item.setScheduledAt(__converters.millisToDate(_tmp_23));
                        final String _tmp_24;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_24 = null;
                        } else {
                            _tmp_24 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        _item.setPermissions(__converters.parseStrings(_tmp_24));
                        // Rows are appended in cursor order, which is the score order the query
                        // requested.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor after every run, including runs that
                    // throw while mapping a row. The query object itself stays held for the next
                    // run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared query is released only when this callable is garbage-collected,
                // because the LiveData may run the query again at any time until then.
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(final Issue... issue) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfIssue.insert(issue);
            // Reached only if every insert succeeded. An exception skips this line, and
            // endTransaction then rolls back all issues passed in this call.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * insert and upsert write through the same REPLACE adapter as insertAll.
     */
    @Override
    public void insert(final Issue issue) {
        insertAll(issue);
    }

    @Override
    public void upsert(final Issue item) {
        // A replace writes all 34 columns from item, so any field left null on item is stored as
        // NULL rather than kept from the row it replaces. A partially filled Issue therefore
        // clears the columns it leaves null.
        insertAll(item);
    }

    /**
     * Rewrites the row whose id equals the issue's id, setting all 34 columns inside one
     * transaction. Unlike insert, it never adds a row: with no matching id, the statement changes
     * nothing and the transaction still commits.
     */
    public void update(final Issue issue) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle acquires the update statement, binds the 35 values, runs it and releases it.
            // The affected-row count it returns is dropped here.
            __updateAdapterOfIssue.handle(issue);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
