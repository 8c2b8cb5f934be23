/*
 * Stores and reads issues and issue categories in two SQLite tables through Room, mapping each
 * IssueV2 to 45 columns and each IssueCategory to 9. The constructor builds reusable insert,
 * update and delete statements. Their bind methods flatten nested objects to converter text, dates
 * to integers and booleans to 0 or 1, all through one shared converter instance, and the read
 * paths reverse those conversions column by column. Each write runs inside a transaction on the
 * shared database, and the replace, upsert and fetched-update operations wrap the inherited
 * IssueDao logic in one transaction. Reads come back as LiveData that re-queries when a table
 * changes, or as a paging source.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Assignee;
import com.ixretec.ixretec.api.model.CustomFieldEntry;
import com.ixretec.ixretec.api.model.File;
import com.ixretec.ixretec.api.model.IssueCategory;
import com.ixretec.ixretec.api.model.IssueLocationType;
import com.ixretec.ixretec.api.model.IssueStatus;
import com.ixretec.ixretec.api.model.IssueV2;
import com.ixretec.ixretec.api.model.Point;
import com.ixretec.ixretec.api.model.RatingState;
import com.ixretec.ixretec.api.model.WorkflowTransition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements IssueDao against the issuesv2 and issue_categories tables. Issues are told apart by
 * the isMyIssue flag as well as by id: the update and delete statements match on both, the two
 * bulk deletes each pick one flag value, and the pager filters on it. These statements therefore
 * treat a row with a given id and flag 1 as distinct from one with the same id and flag 0. Every
 * public write opens its own transaction, and when the caller already holds one, it nests inside
 * that outer transaction.
 */
public final class IssueDaoImpl extends IssueDao {
   /**
    * Shared by every adapter and reader below. Each column written with a converter method must be
    * read back with its counterpart, for example pointToJson for column 4 on write and parsePoint
    * for locationCoordinates on read. Changing one side alone can break the reading of rows that
    * are already stored.
    */
   private final ApiJsonConverter __converters = new ApiJsonConverter();
   /**
    * Every adapter, shared statement and query in this class is bound to this database. Writes
    * open and end their transactions on it, and the LiveData readers register with its
    * invalidation tracker.
    */
   private final RoomDatabase __db;
   // Inserts issues, ignoring conflicts
   private final EntityInsertionAdapter<IssueV2> __insertionAdapterOfIssueV2;
   // Inserts issues, replacing conflicting rows
   private final EntityInsertionAdapter<IssueV2> __insertionAdapterOfIssueV2_1;
   /**
    * Writes a category with INSERT OR REPLACE, so a row in issue_categories that conflicts with
    * the new one is removed and the new one is inserted in its place; insertCategories uses it.
    */
   private final EntityInsertionAdapter<IssueCategory> __insertionAdapterOfIssueCategory;
   /**
    * Deletes the issuesv2 row whose id and isMyIssue both equal the entity's; no other column of
    * the entity is read.
    */
   private final EntityDeletionOrUpdateAdapter<IssueV2> __deletionAdapterOfIssueV2;
   /**
    * Rewrites all 45 columns of the issuesv2 row matched by the entity's id and isMyIssue;
    * updateIssue uses it and reports how many rows it changed.
    */
   private final EntityDeletionOrUpdateAdapter<IssueV2> __updateAdapterOfIssueV2;
   /**
    * Rewrites the issue_categories row whose id equals the entity's id.
    */
   private final EntityDeletionOrUpdateAdapter<IssueCategory> __updateAdapterOfIssueCategory;
   /**
    * Shared statement that deletes every issue row whose isMyIssue is 0; deleteAllIssues acquires
    * and releases it.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAllIssues;
   /**
    * Counterpart of the statement above for rows whose isMyIssue is 1, used by deleteMyIssues.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteMyIssues;
   /**
    * Empties issue_categories with no condition, used by deleteAllCategories.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAllCategories;

   /**
    * Only builds statement objects. The SQL each createQuery returns is compiled when the
    * statement is first acquired, not here, so an error in a query shows up on first use rather
    * than at construction. The anonymous adapters use __converters, which its field initialiser
    * sets before this body runs, so bind can rely on it being present.
    */
   public IssueDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfIssueV2 = new EntityInsertionAdapter<IssueV2>(__db) {
         @Override
         public String createQuery() {
            // Column names and placeholders are positional: bind fills index n with the value of
            // the n-th listed column, 45 in all. With OR IGNORE, a row that violates a uniqueness
            // constraint is skipped without an error and the stored row stays unchanged;
            // tryInsertIssue returns the outcome of this statement.
            return "INSERT OR IGNORE INTO `issuesv2` (`issueNumber`,`issuePrefix`,`location`,`locationCoordinates`,`locationType`,`status`,`category`,`externalIssue`,`assignees`,`isMyIssue`,`customFieldEntries`,`transitions`,`lastActivity`,`rating`,`ratingState`,`attachmentsInternal`,`msgType`,`id`,`inGroupId`,`channelId`,`channel`,`score`,`createdAt`,`lastEdit`,`title`,`content`,`company`,`account`,`isPrivate`,`replyCount`,`interestCount`,`isInterested`,`isFollowing`,`hasReplied`,`attachments`,`embeds`,`targets`,`latestReplies`,`latestInterested`,`inMyTimeline`,`isDeleted`,`repliesDisabled`,`publishStatus`,`scheduledAt`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IssueV2 entity) {
            // issueNumber is a primitive int, so it is bound without a null check and this column
            // never receives NULL from this statement.
            statement.bindLong(1, entity.getIssueNumber());
            // Plain nullable strings follow one pattern: null becomes SQL NULL and anything else
            // is stored as is. The readers turn NULL back into null by checking isNull first.
            if (entity.getIssuePrefix() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getIssuePrefix());
            }
            if (entity.getLocation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getLocation());
            }
            // Structured values are stored as text produced by the shared converter, and when the
            // converter returns null the column gets NULL. For locationCoordinates, a NULL column
            // is passed to parsePoint as null on read.
            String locationCoordinatesJson = __converters.pointToJson(entity.getLocationCoordinates());
            if (locationCoordinatesJson == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, locationCoordinatesJson);
            }
            // locationType and status are stored as converter strings. On read, a locationType
            // that parses to null makes the reader throw IllegalStateException, while a null
            // status is accepted.
            String locationTypeString = __converters.issueLocationTypeString(entity.getLocationType());
            if (locationTypeString == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, locationTypeString);
            }
            String statusString = __converters.issueStatusString(entity.getStatus());
            if (statusString == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, statusString);
            }
            // The category is written as converted text inside the issue row, so it is a separate
            // copy from any row in issue_categories, and a change to a category there leaves
            // stored issues untouched. On read, a null parse result for this column aborts the
            // read.
            String categoryJson = __converters.issueCategoryToJson(entity.getCategory());
            if (categoryJson == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, categoryJson);
            }
            if (entity.getExternalIssue() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getExternalIssue());
            }
            String assigneesJson = __converters.assigneesToJson(entity.getAssignees());
            if (assigneesJson == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, assigneesJson);
            }
            // isMyIssue is a primitive boolean stored as 1 or 0. The same value also selects rows
            // in the update and delete statements and in pageIssues, so it decides which of the
            // two issue sets a row belongs to.
            statement.bindLong(10, entity.isMyIssue() ? 1 : 0);
            String customFieldEntriesJson = __converters.customFieldEntriesToJson(entity.getCustomFieldEntries());
            if (customFieldEntriesJson == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, customFieldEntriesJson);
            }
            String transitionsJson = __converters.workflowTransitionsToJson(entity.getTransitions());
            if (transitionsJson == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, transitionsJson);
            }
            // Dates go through dateToMillis and are stored as integers, and millisToDate reverses
            // this on read. lastActivity must come back non-null, so a row written with NULL here
            // makes every read that reaches it throw.
            Long lastActivityMillis = __converters.dateToMillis(entity.getLastActivity());
            if (lastActivityMillis == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, lastActivityMillis);
            }
            // The Integer rating keeps null distinct from 0: a null rating is stored as NULL, and
            // a rating of 0 as the integer 0.
            if (entity.getRating() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getRating());
            }
            // ratingState goes through this class's own enum mapping rather than the shared
            // converter, which stores the constant's exact name, SUBMITTING or RATED.
            if (entity.getRatingState() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, __RatingState_enumToString(entity.getRatingState()));
            }
            String attachmentsInternalJson = __converters.filesToJson(entity.getAttachmentsInternal());
            if (attachmentsInternalJson == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, attachmentsInternalJson);
            }
            String msgTypeName = __converters.msgTypeName(entity.getMsgType());
            if (msgTypeName == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, msgTypeName);
            }
            // id is a nullable string, and it is also the first WHERE key of the update and delete
            // statements. An issue stored with a NULL id cannot be reached by them, because id =
            // NULL matches nothing in SQL.
            if (entity.getId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getId());
            }
            if (entity.getInGroupId() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getInGroupId());
            }
            if (entity.getChannelId() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getChannelId());
            }
            String channelJson = __converters.channelToJson(entity.getChannel());
            if (channelJson == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, channelJson);
            }
            if (entity.getScore() == null) {
               statement.bindNull(22);
            } else {
               statement.bindLong(22, entity.getScore());
            }
            Long createdAtMillis = __converters.dateToMillis(entity.getCreatedAt());
            if (createdAtMillis == null) {
               statement.bindNull(23);
            } else {
               statement.bindLong(23, createdAtMillis);
            }
            Long lastEditMillis = __converters.dateToMillis(entity.getLastEdit());
            if (lastEditMillis == null) {
               statement.bindNull(24);
            } else {
               statement.bindLong(24, lastEditMillis);
            }
            if (entity.getTitle() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getTitle());
            }
            if (entity.getContent() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entity.getContent());
            }
            String companyJson = __converters.companyToJson(entity.getCompany());
            if (companyJson == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, companyJson);
            }
            String accountJson = __converters.accountToJson(entity.getAccount());
            if (accountJson == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, accountJson);
            }
            // Nullable Booleans are widened to a three-state Integer: null stays NULL, true
            // becomes 1 and false becomes 0. Going through Integer keeps an unknown value apart
            // from false, and the readers reverse it by checking isNull before comparing with 0.
            Integer isPrivateValue;
            if (entity.getIsPrivate() == null) {
               isPrivateValue = null;
            } else {
               isPrivateValue = entity.getIsPrivate() ? 1 : 0;
            }
            if (isPrivateValue == null) {
               statement.bindNull(29);
            } else {
               statement.bindLong(29, isPrivateValue);
            }
            if (entity.getReplyCount() == null) {
               statement.bindNull(30);
            } else {
               statement.bindLong(30, entity.getReplyCount());
            }
            if (entity.getInterestCount() == null) {
               statement.bindNull(31);
            } else {
               statement.bindLong(31, entity.getInterestCount());
            }
            Integer isInterestedValue;
            if (entity.getIsInterested() == null) {
               isInterestedValue = null;
            } else {
               isInterestedValue = entity.getIsInterested() ? 1 : 0;
            }
            if (isInterestedValue == null) {
               statement.bindNull(32);
            } else {
               statement.bindLong(32, isInterestedValue);
            }
            Integer isFollowingValue;
            if (entity.getIsFollowing() == null) {
               isFollowingValue = null;
            } else {
               isFollowingValue = entity.getIsFollowing() ? 1 : 0;
            }
            if (isFollowingValue == null) {
               statement.bindNull(33);
            } else {
               statement.bindLong(33, isFollowingValue);
            }
            Integer hasRepliedValue;
            if (entity.getHasReplied() == null) {
               hasRepliedValue = null;
            } else {
               hasRepliedValue = entity.getHasReplied() ? 1 : 0;
            }
            if (hasRepliedValue == null) {
               statement.bindNull(34);
            } else {
               statement.bindLong(34, hasRepliedValue);
            }
            // attachments at index 35 and attachmentsInternal at index 16 both use filesToJson and
            // are both read with parseFiles, so the two lists share one stored format.
            String attachmentsJson = __converters.filesToJson(entity.getAttachments());
            if (attachmentsJson == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, attachmentsJson);
            }
            String embedsJson = __converters.embedItemsToJson(entity.getEmbeds());
            if (embedsJson == null) {
               statement.bindNull(36);
            } else {
               statement.bindString(36, embedsJson);
            }
            String targetsJson = __converters.quickListToJson(entity.getTargets());
            if (targetsJson == null) {
               statement.bindNull(37);
            } else {
               statement.bindString(37, targetsJson);
            }
            String latestRepliesJson = __converters.repliesToJson(entity.getLatestReplies());
            if (latestRepliesJson == null) {
               statement.bindNull(38);
            } else {
               statement.bindString(38, latestRepliesJson);
            }
            String latestInterestedJson = __converters.interestsToJson(entity.getLatestInterested());
            if (latestInterestedJson == null) {
               statement.bindNull(39);
            } else {
               statement.bindString(39, latestInterestedJson);
            }
            Integer inMyTimelineValue;
            if (entity.getInMyTimeline() == null) {
               inMyTimelineValue = null;
            } else {
               inMyTimelineValue = entity.getInMyTimeline() ? 1 : 0;
            }
            if (inMyTimelineValue == null) {
               statement.bindNull(40);
            } else {
               statement.bindLong(40, inMyTimelineValue);
            }
            // Same three-state mapping as above, written with a preset null. The bound values are
            // identical: for example, an isDeleted of false is stored as 0 and a null one as NULL.
            Integer isDeletedValue = null;
            if (entity.getIsDeleted() != null) {
               isDeletedValue = entity.getIsDeleted() ? 1 : 0;
            }
            if (isDeletedValue == null) {
               statement.bindNull(41);
            } else {
               statement.bindLong(41, isDeletedValue);
            }
            // repliesDisabled is a primitive boolean, so it is always written as 0 or 1 and the
            // readers decode it without a null check.
            statement.bindLong(42, entity.getRepliesDisabled() ? 1 : 0);
            String publishStatusValue = __converters.publishStatusValue(entity.getPublishStatus());
            if (publishStatusValue == null) {
               statement.bindNull(43);
            } else {
               statement.bindString(43, publishStatusValue);
            }
            Long scheduledAtMillis = __converters.dateToMillis(entity.getScheduledAt());
            if (scheduledAtMillis == null) {
               statement.bindNull(44);
            } else {
               statement.bindLong(44, scheduledAtMillis);
            }
            // The permissions list is the last column, index 45, matching the final entry in the
            // column list of createQuery.
            String permissionsJson = __converters.stringsToJson(entity.getPermissions());
            if (permissionsJson == null) {
               statement.bindNull(45);
            } else {
               statement.bindString(45, permissionsJson);
            }
         }
      };
      // Uses the same 45 columns as the IGNORE adapter; only the conflict clause differs. Under OR
      // REPLACE, SQLite deletes any row that conflicts with the new one and then inserts it, so
      // every column takes the entity's value, including NULL for each field the entity leaves
      // null.
      this.__insertionAdapterOfIssueV2_1 = new EntityInsertionAdapter<IssueV2>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `issuesv2` (`issueNumber`,`issuePrefix`,`location`,`locationCoordinates`,`locationType`,`status`,`category`,`externalIssue`,`assignees`,`isMyIssue`,`customFieldEntries`,`transitions`,`lastActivity`,`rating`,`ratingState`,`attachmentsInternal`,`msgType`,`id`,`inGroupId`,`channelId`,`channel`,`score`,`createdAt`,`lastEdit`,`title`,`content`,`company`,`account`,`isPrivate`,`replyCount`,`interestCount`,`isInterested`,`isFollowing`,`hasReplied`,`attachments`,`embeds`,`targets`,`latestReplies`,`latestInterested`,`inMyTimeline`,`isDeleted`,`repliesDisabled`,`publishStatus`,`scheduledAt`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IssueV2 entity) {
            // This bind must stay in step with the IGNORE adapter's bind, index for index, because
            // both fill the same column list. A column added to one query and not the other shifts
            // every later value into the wrong column.
            statement.bindLong(1, entity.getIssueNumber());
            if (entity.getIssuePrefix() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getIssuePrefix());
            }
            if (entity.getLocation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getLocation());
            }
            String locationCoordinatesJson = __converters.pointToJson(entity.getLocationCoordinates());
            if (locationCoordinatesJson == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, locationCoordinatesJson);
            }
            String locationTypeString = __converters.issueLocationTypeString(entity.getLocationType());
            if (locationTypeString == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, locationTypeString);
            }
            String statusString = __converters.issueStatusString(entity.getStatus());
            if (statusString == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, statusString);
            }
            String categoryJson = __converters.issueCategoryToJson(entity.getCategory());
            if (categoryJson == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, categoryJson);
            }
            if (entity.getExternalIssue() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getExternalIssue());
            }
            String assigneesJson = __converters.assigneesToJson(entity.getAssignees());
            if (assigneesJson == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, assigneesJson);
            }
            // Written as 1 or 0, as in the other adapters. A row inserted here with flag 1 is
            // removed by deleteMyIssues and not by deleteAllIssues, whose statement matches only
            // 0.
            statement.bindLong(10, entity.isMyIssue() ? 1 : 0);
            String customFieldEntriesJson = __converters.customFieldEntriesToJson(entity.getCustomFieldEntries());
            if (customFieldEntriesJson == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, customFieldEntriesJson);
            }
            String transitionsJson = __converters.workflowTransitionsToJson(entity.getTransitions());
            if (transitionsJson == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, transitionsJson);
            }
            Long lastActivityMillis = __converters.dateToMillis(entity.getLastActivity());
            if (lastActivityMillis == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, lastActivityMillis);
            }
            if (entity.getRating() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getRating());
            }
            if (entity.getRatingState() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, __RatingState_enumToString(entity.getRatingState()));
            }
            String attachmentsInternalJson = __converters.filesToJson(entity.getAttachmentsInternal());
            if (attachmentsInternalJson == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, attachmentsInternalJson);
            }
            String msgTypeName = __converters.msgTypeName(entity.getMsgType());
            if (msgTypeName == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, msgTypeName);
            }
            if (entity.getId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getId());
            }
            if (entity.getInGroupId() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getInGroupId());
            }
            if (entity.getChannelId() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getChannelId());
            }
            String channelJson = __converters.channelToJson(entity.getChannel());
            if (channelJson == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, channelJson);
            }
            if (entity.getScore() == null) {
               statement.bindNull(22);
            } else {
               statement.bindLong(22, entity.getScore());
            }
            Long createdAtMillis = __converters.dateToMillis(entity.getCreatedAt());
            if (createdAtMillis == null) {
               statement.bindNull(23);
            } else {
               statement.bindLong(23, createdAtMillis);
            }
            Long lastEditMillis = __converters.dateToMillis(entity.getLastEdit());
            if (lastEditMillis == null) {
               statement.bindNull(24);
            } else {
               statement.bindLong(24, lastEditMillis);
            }
            if (entity.getTitle() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getTitle());
            }
            if (entity.getContent() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entity.getContent());
            }
            String companyJson = __converters.companyToJson(entity.getCompany());
            if (companyJson == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, companyJson);
            }
            String accountJson = __converters.accountToJson(entity.getAccount());
            if (accountJson == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, accountJson);
            }
            Integer isPrivateValue;
            if (entity.getIsPrivate() == null) {
               isPrivateValue = null;
            } else {
               isPrivateValue = entity.getIsPrivate() ? 1 : 0;
            }
            if (isPrivateValue == null) {
               statement.bindNull(29);
            } else {
               statement.bindLong(29, isPrivateValue);
            }
            if (entity.getReplyCount() == null) {
               statement.bindNull(30);
            } else {
               statement.bindLong(30, entity.getReplyCount());
            }
            if (entity.getInterestCount() == null) {
               statement.bindNull(31);
            } else {
               statement.bindLong(31, entity.getInterestCount());
            }
            Integer isInterestedValue;
            if (entity.getIsInterested() == null) {
               isInterestedValue = null;
            } else {
               isInterestedValue = entity.getIsInterested() ? 1 : 0;
            }
            if (isInterestedValue == null) {
               statement.bindNull(32);
            } else {
               statement.bindLong(32, isInterestedValue);
            }
            Integer isFollowingValue;
            if (entity.getIsFollowing() == null) {
               isFollowingValue = null;
            } else {
               isFollowingValue = entity.getIsFollowing() ? 1 : 0;
            }
            if (isFollowingValue == null) {
               statement.bindNull(33);
            } else {
               statement.bindLong(33, isFollowingValue);
            }
            Integer hasRepliedValue;
            if (entity.getHasReplied() == null) {
               hasRepliedValue = null;
            } else {
               hasRepliedValue = entity.getHasReplied() ? 1 : 0;
            }
            if (hasRepliedValue == null) {
               statement.bindNull(34);
            } else {
               statement.bindLong(34, hasRepliedValue);
            }
            String attachmentsJson = __converters.filesToJson(entity.getAttachments());
            if (attachmentsJson == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, attachmentsJson);
            }
            String embedsJson = __converters.embedItemsToJson(entity.getEmbeds());
            if (embedsJson == null) {
               statement.bindNull(36);
            } else {
               statement.bindString(36, embedsJson);
            }
            String targetsJson = __converters.quickListToJson(entity.getTargets());
            if (targetsJson == null) {
               statement.bindNull(37);
            } else {
               statement.bindString(37, targetsJson);
            }
            String latestRepliesJson = __converters.repliesToJson(entity.getLatestReplies());
            if (latestRepliesJson == null) {
               statement.bindNull(38);
            } else {
               statement.bindString(38, latestRepliesJson);
            }
            String latestInterestedJson = __converters.interestsToJson(entity.getLatestInterested());
            if (latestInterestedJson == null) {
               statement.bindNull(39);
            } else {
               statement.bindString(39, latestInterestedJson);
            }
            Integer inMyTimelineValue;
            if (entity.getInMyTimeline() == null) {
               inMyTimelineValue = null;
            } else {
               inMyTimelineValue = entity.getInMyTimeline() ? 1 : 0;
            }
            if (inMyTimelineValue == null) {
               statement.bindNull(40);
            } else {
               statement.bindLong(40, inMyTimelineValue);
            }
            Integer isDeletedValue = null;
            if (entity.getIsDeleted() != null) {
               isDeletedValue = entity.getIsDeleted() ? 1 : 0;
            }
            if (isDeletedValue == null) {
               statement.bindNull(41);
            } else {
               statement.bindLong(41, isDeletedValue);
            }
            // repliesDisabled again sits at index 42, and publishStatus, scheduledAt and
            // permissions follow at 43 to 45 in the same order as the column list.
            statement.bindLong(42, entity.getRepliesDisabled() ? 1 : 0);
            String publishStatusValue = __converters.publishStatusValue(entity.getPublishStatus());
            if (publishStatusValue == null) {
               statement.bindNull(43);
            } else {
               statement.bindString(43, publishStatusValue);
            }
            Long scheduledAtMillis = __converters.dateToMillis(entity.getScheduledAt());
            if (scheduledAtMillis == null) {
               statement.bindNull(44);
            } else {
               statement.bindLong(44, scheduledAtMillis);
            }
            String permissionsJson = __converters.stringsToJson(entity.getPermissions());
            if (permissionsJson == null) {
               statement.bindNull(45);
            } else {
               statement.bindString(45, permissionsJson);
            }
         }
      };
      // Nine columns, bound by position. OR REPLACE means that a category conflicting with a
      // stored row replaces that row rather than failing the insert.
      this.__insertionAdapterOfIssueCategory = new EntityInsertionAdapter<IssueCategory>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `issue_categories` (`id`,`hasStatus`,`visibility`,`name`,`note`,`parentId`,`hasChildren`,`isInactivityReminderEnabled`,`inactivityReminderInterval`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IssueCategory entity) {
            // A null id is bound as NULL. The same id value is bound again as the WHERE argument
            // in the category update adapter.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }
            statement.bindLong(2, entity.getHasStatus() ? 1 : 0);
            // Visibility is stored in the converter's name form. The category readers throw if it
            // parses back to null, so a category whose visibility yields NULL here breaks later
            // reads of issue_categories.
            String visibilityName = __converters.issueVisibilityName(entity.getVisibility());
            if (visibilityName == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, visibilityName);
            }
            if (entity.getName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getName());
            }
            if (entity.getNote() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getNote());
            }
            if (entity.getParentId() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getParentId());
            }
            // hasStatus, hasChildren and the reminder flag are primitives written as 0 or 1, and
            // the interval is a primitive long, so columns 2, 7, 8 and 9 never receive NULL from
            // this statement.
            statement.bindLong(7, entity.getHasChildren() ? 1 : 0);
            statement.bindLong(8, entity.isInactivityReminderEnabled() ? 1 : 0);
            statement.bindLong(9, entity.getInactivityReminderInterval());
         }
      };
      // The WHERE clause has two placeholders, both filled from the entity: id at 1 and isMyIssue
      // at 2. An entity whose flag differs from the stored row's flag deletes nothing.
      this.__deletionAdapterOfIssueV2 = new EntityDeletionOrUpdateAdapter<IssueV2>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `issuesv2` WHERE `id` = ? AND `isMyIssue` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IssueV2 entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }
            statement.bindLong(2, entity.isMyIssue() ? 1 : 0);
         }
      };
      // Binds 47 values: the 45 SET columns in the same order as the insert adapters, then id at
      // 46 and isMyIssue at 47 for the WHERE clause. OR ABORT makes a constraint violation fail
      // the statement with an exception and undo its own changes. In updateIssue, that exception
      // also skips marking the transaction successful.
      this.__updateAdapterOfIssueV2 = new EntityDeletionOrUpdateAdapter<IssueV2>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `issuesv2` SET `issueNumber` = ?,`issuePrefix` = ?,`location` = ?,`locationCoordinates` = ?,`locationType` = ?,`status` = ?,`category` = ?,`externalIssue` = ?,`assignees` = ?,`isMyIssue` = ?,`customFieldEntries` = ?,`transitions` = ?,`lastActivity` = ?,`rating` = ?,`ratingState` = ?,`attachmentsInternal` = ?,`msgType` = ?,`id` = ?,`inGroupId` = ?,`channelId` = ?,`channel` = ?,`score` = ?,`createdAt` = ?,`lastEdit` = ?,`title` = ?,`content` = ?,`company` = ?,`account` = ?,`isPrivate` = ?,`replyCount` = ?,`interestCount` = ?,`isInterested` = ?,`isFollowing` = ?,`hasReplied` = ?,`attachments` = ?,`embeds` = ?,`targets` = ?,`latestReplies` = ?,`latestInterested` = ?,`inMyTimeline` = ?,`isDeleted` = ?,`repliesDisabled` = ?,`publishStatus` = ?,`scheduledAt` = ?,`permissions` = ? WHERE `id` = ? AND `isMyIssue` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IssueV2 entity) {
            statement.bindLong(1, entity.getIssueNumber());
            if (entity.getIssuePrefix() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getIssuePrefix());
            }
            if (entity.getLocation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getLocation());
            }
            String locationCoordinatesJson = __converters.pointToJson(entity.getLocationCoordinates());
            if (locationCoordinatesJson == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, locationCoordinatesJson);
            }
            String locationTypeString = __converters.issueLocationTypeString(entity.getLocationType());
            if (locationTypeString == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, locationTypeString);
            }
            String statusString = __converters.issueStatusString(entity.getStatus());
            if (statusString == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, statusString);
            }
            String categoryJson = __converters.issueCategoryToJson(entity.getCategory());
            if (categoryJson == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, categoryJson);
            }
            if (entity.getExternalIssue() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getExternalIssue());
            }
            String assigneesJson = __converters.assigneesToJson(entity.getAssignees());
            if (assigneesJson == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, assigneesJson);
            }
            // isMyIssue is written here at index 10 and matched again at 47 from the same entity.
            // This update therefore cannot move a row between the two issue sets; it only rewrites
            // a row whose stored flag already equals the entity's.
            statement.bindLong(10, entity.isMyIssue() ? 1 : 0);
            String customFieldEntriesJson = __converters.customFieldEntriesToJson(entity.getCustomFieldEntries());
            if (customFieldEntriesJson == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, customFieldEntriesJson);
            }
            String transitionsJson = __converters.workflowTransitionsToJson(entity.getTransitions());
            if (transitionsJson == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, transitionsJson);
            }
            Long lastActivityMillis = __converters.dateToMillis(entity.getLastActivity());
            if (lastActivityMillis == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, lastActivityMillis);
            }
            if (entity.getRating() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getRating());
            }
            if (entity.getRatingState() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, __RatingState_enumToString(entity.getRatingState()));
            }
            String attachmentsInternalJson = __converters.filesToJson(entity.getAttachmentsInternal());
            if (attachmentsInternalJson == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, attachmentsInternalJson);
            }
            String msgTypeName = __converters.msgTypeName(entity.getMsgType());
            if (msgTypeName == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, msgTypeName);
            }
            // The id is set at 18 and used again at 46, and both come from the same getter, so
            // this update leaves a row's id as it was. A null id binds NULL at 46, which SQL
            // equality never matches, so no row is updated.
            if (entity.getId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getId());
            }
            if (entity.getInGroupId() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getInGroupId());
            }
            if (entity.getChannelId() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getChannelId());
            }
            String channelJson = __converters.channelToJson(entity.getChannel());
            if (channelJson == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, channelJson);
            }
            if (entity.getScore() == null) {
               statement.bindNull(22);
            } else {
               statement.bindLong(22, entity.getScore());
            }
            Long createdAtMillis = __converters.dateToMillis(entity.getCreatedAt());
            if (createdAtMillis == null) {
               statement.bindNull(23);
            } else {
               statement.bindLong(23, createdAtMillis);
            }
            Long lastEditMillis = __converters.dateToMillis(entity.getLastEdit());
            if (lastEditMillis == null) {
               statement.bindNull(24);
            } else {
               statement.bindLong(24, lastEditMillis);
            }
            if (entity.getTitle() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getTitle());
            }
            if (entity.getContent() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entity.getContent());
            }
            String companyJson = __converters.companyToJson(entity.getCompany());
            if (companyJson == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, companyJson);
            }
            String accountJson = __converters.accountToJson(entity.getAccount());
            if (accountJson == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, accountJson);
            }
            Integer isPrivateValue;
            if (entity.getIsPrivate() == null) {
               isPrivateValue = null;
            } else {
               isPrivateValue = entity.getIsPrivate() ? 1 : 0;
            }
            if (isPrivateValue == null) {
               statement.bindNull(29);
            } else {
               statement.bindLong(29, isPrivateValue);
            }
            if (entity.getReplyCount() == null) {
               statement.bindNull(30);
            } else {
               statement.bindLong(30, entity.getReplyCount());
            }
            if (entity.getInterestCount() == null) {
               statement.bindNull(31);
            } else {
               statement.bindLong(31, entity.getInterestCount());
            }
            Integer isInterestedValue;
            if (entity.getIsInterested() == null) {
               isInterestedValue = null;
            } else {
               isInterestedValue = entity.getIsInterested() ? 1 : 0;
            }
            if (isInterestedValue == null) {
               statement.bindNull(32);
            } else {
               statement.bindLong(32, isInterestedValue);
            }
            Integer isFollowingValue;
            if (entity.getIsFollowing() == null) {
               isFollowingValue = null;
            } else {
               isFollowingValue = entity.getIsFollowing() ? 1 : 0;
            }
            if (isFollowingValue == null) {
               statement.bindNull(33);
            } else {
               statement.bindLong(33, isFollowingValue);
            }
            Integer hasRepliedValue;
            if (entity.getHasReplied() == null) {
               hasRepliedValue = null;
            } else {
               hasRepliedValue = entity.getHasReplied() ? 1 : 0;
            }
            if (hasRepliedValue == null) {
               statement.bindNull(34);
            } else {
               statement.bindLong(34, hasRepliedValue);
            }
            String attachmentsJson = __converters.filesToJson(entity.getAttachments());
            if (attachmentsJson == null) {
               statement.bindNull(35);
            } else {
               statement.bindString(35, attachmentsJson);
            }
            String embedsJson = __converters.embedItemsToJson(entity.getEmbeds());
            if (embedsJson == null) {
               statement.bindNull(36);
            } else {
               statement.bindString(36, embedsJson);
            }
            String targetsJson = __converters.quickListToJson(entity.getTargets());
            if (targetsJson == null) {
               statement.bindNull(37);
            } else {
               statement.bindString(37, targetsJson);
            }
            String latestRepliesJson = __converters.repliesToJson(entity.getLatestReplies());
            if (latestRepliesJson == null) {
               statement.bindNull(38);
            } else {
               statement.bindString(38, latestRepliesJson);
            }
            String latestInterestedJson = __converters.interestsToJson(entity.getLatestInterested());
            if (latestInterestedJson == null) {
               statement.bindNull(39);
            } else {
               statement.bindString(39, latestInterestedJson);
            }
            Integer inMyTimelineValue;
            if (entity.getInMyTimeline() == null) {
               inMyTimelineValue = null;
            } else {
               inMyTimelineValue = entity.getInMyTimeline() ? 1 : 0;
            }
            if (inMyTimelineValue == null) {
               statement.bindNull(40);
            } else {
               statement.bindLong(40, inMyTimelineValue);
            }
            Integer isDeletedValue = null;
            if (entity.getIsDeleted() != null) {
               isDeletedValue = entity.getIsDeleted() ? 1 : 0;
            }
            if (isDeletedValue == null) {
               statement.bindNull(41);
            } else {
               statement.bindLong(41, isDeletedValue);
            }
            statement.bindLong(42, entity.getRepliesDisabled() ? 1 : 0);
            String publishStatusValue = __converters.publishStatusValue(entity.getPublishStatus());
            if (publishStatusValue == null) {
               statement.bindNull(43);
            } else {
               statement.bindString(43, publishStatusValue);
            }
            Long scheduledAtMillis = __converters.dateToMillis(entity.getScheduledAt());
            if (scheduledAtMillis == null) {
               statement.bindNull(44);
            } else {
               statement.bindLong(44, scheduledAtMillis);
            }
            String permissionsJson = __converters.stringsToJson(entity.getPermissions());
            if (permissionsJson == null) {
               statement.bindNull(45);
            } else {
               statement.bindString(45, permissionsJson);
            }
            // These are the key values for the WHERE clause. For example, an entity with id "a"
            // and isMyIssue true binds "a" at 46 and 1 at 47, which touches only the stored row
            // with id "a" and flag 1.
            if (entity.getId() == null) {
               statement.bindNull(46);
            } else {
               statement.bindString(46, entity.getId());
            }
            statement.bindLong(47, entity.isMyIssue() ? 1 : 0);
         }
      };
      // Binds ten values: the nine columns, then id again at index 10 for the WHERE clause.
      // Because SET id and WHERE id share one value, this statement cannot change a category's id.
      this.__updateAdapterOfIssueCategory = new EntityDeletionOrUpdateAdapter<IssueCategory>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `issue_categories` SET `id` = ?,`hasStatus` = ?,`visibility` = ?,`name` = ?,`note` = ?,`parentId` = ?,`hasChildren` = ?,`isInactivityReminderEnabled` = ?,`inactivityReminderInterval` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IssueCategory entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }
            statement.bindLong(2, entity.getHasStatus() ? 1 : 0);
            String visibilityName = __converters.issueVisibilityName(entity.getVisibility());
            if (visibilityName == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, visibilityName);
            }
            if (entity.getName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getName());
            }
            if (entity.getNote() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getNote());
            }
            if (entity.getParentId() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getParentId());
            }
            statement.bindLong(7, entity.getHasChildren() ? 1 : 0);
            statement.bindLong(8, entity.isInactivityReminderEnabled() ? 1 : 0);
            statement.bindLong(9, entity.getInactivityReminderInterval());
            // A null id binds NULL here, and id = NULL matches no row, so such a category updates
            // nothing.
            if (entity.getId() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getId());
            }
         }
      };
      // Removes only rows with isMyIssue 0; rows flagged 1 stay, and the statement below is the
      // one that clears them.
      this.__preparedStmtOfDeleteAllIssues = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM issuesv2 WHERE isMyIssue = 0";
         }
      };
      this.__preparedStmtOfDeleteMyIssues = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM issuesv2 WHERE isMyIssue = 1";
         }
      };
      this.__preparedStmtOfDeleteAllCategories = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM issue_categories";
         }
      };
   }

   /**
    * Maps each RatingState constant to its exact name, and maps null to null, although the bind
    * methods check for null before calling. A constant not listed in the switch throws
    * IllegalArgumentException, so a new RatingState constant needs a case here and in
    * __RatingState_stringToEnum before an issue using it can be bound.
    */
   private String __RatingState_enumToString(RatingState _value) {
      if (_value == null) {
         return null;
      }
      switch (_value) {
         case SUBMITTING:
            return "SUBMITTING";
         case RATED:
            return "RATED";
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
   }

   /**
    * Inverse of the method above, with exact, case-sensitive matching. "RATED" gives RATED,
    * "SUBMITTING" gives SUBMITTING and null gives null, while any other text, such as "rated",
    * throws IllegalArgumentException and ends the read that hit it.
    */
   private RatingState __RatingState_stringToEnum(String _value) {
      if (_value == null) {
         return null;
      }
      if (!_value.equals("SUBMITTING")) {
         if (!_value.equals("RATED")) {
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
         }
         return RatingState.RATED;
      }
      return RatingState.SUBMITTING;
   }

   /**
    * Empty because this class creates its own ApiJsonConverter instance rather than asking Room
    * for converter instances.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Runs the shared delete for isMyIssue 0 inside its own transaction. The statement is acquired
    * before the transaction begins and released in finally after it ends. A failed delete
    * therefore still rolls back and still returns the statement for reuse.
    */
   @Override
   public void deleteAllIssues() {
      // Room check that fails when this blocking write is made inside a suspending transaction
      // from a thread that does not own it.
      __db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = __preparedStmtOfDeleteAllIssues.acquire();
      __db.beginTransaction();
      try {
         // executeUpdateDelete returns the number of rows removed, which this method discards.
         // Deleting from a table that has no matching rows is not an error.
         statement.executeUpdateDelete();
         // endTransaction commits only when this line has been reached. An exception from the
         // delete skips it, and the finally block then rolls back.
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteAllIssues.release(statement);
      }
   }

   /**
    * Same acquire, transaction and release sequence as deleteAllIssues, applied to the
    * unconditional category delete. Stored issues keep their own converted copy in the category
    * column, so this delete leaves them untouched.
    */
   @Override
   public void deleteAllCategories() {
      __db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = __preparedStmtOfDeleteAllCategories.acquire();
      __db.beginTransaction();
      try {
         statement.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteAllCategories.release(statement);
      }
   }

   /**
    * Same sequence as deleteAllIssues, but it removes rows with isMyIssue 1 and leaves the rows
    * the other delete targets.
    */
   @Override
   public void deleteMyIssues() {
      __db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = __preparedStmtOfDeleteMyIssues.acquire();
      __db.beginTransaction();
      try {
         statement.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteMyIssues.release(statement);
      }
   }

   /**
    * Runs the inherited IssueDao implementation inside one transaction. Every statement it issues
    * through this DAO commits together or, if it throws, rolls back together. Observers of the
    * table are refreshed after this outer transaction ends, not after each inner statement.
    */
   @Override
   public void replaceIssues(List<IssueV2> issues, boolean isMyIssue) {
      __db.beginTransaction();
      try {
         super.replaceIssues(issues, isMyIssue);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Same wrapping for the inherited category replacement. Any nested transactions opened by write
    * methods it calls join this one, so a failure part way through leaves issue_categories as it
    * was.
    */
   @Override
   public void replaceCategories(List<IssueCategory> categories) {
      __db.beginTransaction();
      try {
         super.replaceCategories(categories);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Returns LiveData of the categories whose parentId equals the argument. The query is acquired
    * and bound once here, and the Callable re-runs it each time issue_categories changes while the
    * LiveData is active.
    */
   @Override
   public LiveData<List<IssueCategory>> observeCategories(String parentCategoryId) {
      // Binding null gives parentId = NULL, which SQL never treats as true, so a null argument
      // yields an empty list. observeAllCategories reads top-level categories with IS NULL
      // instead.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM issue_categories WHERE parentId = ?", 1);
      if (parentCategoryId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, parentCategoryId);
      }
      // The table array tells the invalidation tracker which writes trigger a re-query, and false
      // means the Callable does not run inside a transaction.
      return __db.getInvalidationTracker().createLiveData(new String[]{"issue_categories"}, false, new Callable<List<IssueCategory>>() {
         @Override
         public List<IssueCategory> call() throws Exception {
            // Each run opens a fresh cursor on the same bound query, and the finally block closes
            // it even when a row fails to convert.
            Cursor _cursor = DBUtil.query(__db, query, false, null);
            List<IssueCategory> _result;
            try {
               // Column positions are looked up by name once per run. getColumnIndexOrThrow throws
               // if the result lacks a column, so renaming a column in the table needs the same
               // rename in these lookups.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfHasStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStatus");
               int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
               int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
               int _cursorIndexOfHasChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChildren");
               int _cursorIndexOfIsInactivityReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInactivityReminderEnabled");
               int _cursorIndexOfInactivityReminderInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReminderInterval");
               // Presized with the row count, so a parent with no children yields an empty list,
               // not null.
               _result = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                  boolean _tmpHasStatus = _cursor.getInt(_cursorIndexOfHasStatus) != 0;
                  String _tmpVisibilityName = _cursor.isNull(_cursorIndexOfVisibility) ? null : _cursor.getString(_cursorIndexOfVisibility);
                  IssueCategory.Visibility _tmpVisibility = __converters.parseIssueVisibility(_tmpVisibilityName);
                  // Visibility is the only category field that must parse to non-null. A single
                  // bad row makes the whole run throw instead of returning a partial list.
                  if (_tmpVisibility == null) {
                     throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.IssueCategory.Visibility, but it was null.");
                  }
                  String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                  String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                  String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                  boolean _tmpHasChildren = _cursor.getInt(_cursorIndexOfHasChildren) != 0;
                  boolean _tmpIsInactivityReminderEnabled = _cursor.getInt(_cursorIndexOfIsInactivityReminderEnabled) != 0;
                  long _tmpInactivityReminderInterval = _cursor.getLong(_cursorIndexOfInactivityReminderInterval);
                  // The constructor arguments follow the table's column order: id, hasStatus,
                  // visibility, name, note, parentId, hasChildren, the reminder flag and the
                  // interval.
                  _result.add(new IssueCategory(_tmpId, _tmpHasStatus, _tmpVisibility, _tmpName, _tmpNote, _tmpParentId, _tmpHasChildren, _tmpIsInactivityReminderEnabled, _tmpInactivityReminderInterval));
               }
            } finally {
               _cursor.close();
            }
            return _result;
         }

         // The bound query is held for the life of the Callable, because each re-run reuses it,
         // and it goes back to Room's query pool only when the Callable is garbage-collected.
         @Override
         protected void finalize() {
            query.release();
         }
      });
   }

   /**
    * Returns LiveData of the first issuesv2 row with the given id, or null when there is none.
    * Because it listens to the whole issuesv2 table, it is recomputed on every change to that
    * table, including changes to other issues.
    */
   @Override
   public LiveData<IssueV2> observeIssue(String issueId) {
      // At most one row is read, even if the id is stored under both isMyIssue values. A null id
      // binds NULL, which matches no row, so the LiveData then holds null.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM issuesv2 WHERE id = ? LIMIT 1", 1);
      if (issueId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, issueId);
      }
      return __db.getInvalidationTracker().createLiveData(new String[]{"issuesv2"}, false, new Callable<IssueV2>() {
         @Override
         public IssueV2 call() throws Exception {
            Cursor _cursor = DBUtil.query(__db, query, false, null);
            IssueV2 _result;
            try {
               // All 45 columns are located by name before the first row is read, so a missing
               // column throws before any conversion takes place.
               int _cursorIndexOfIssueNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "issueNumber");
               int _cursorIndexOfIssuePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "issuePrefix");
               int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
               int _cursorIndexOfLocationCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCoordinates");
               int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfExternalIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "externalIssue");
               int _cursorIndexOfAssignees = CursorUtil.getColumnIndexOrThrow(_cursor, "assignees");
               int _cursorIndexOfIsMyIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "isMyIssue");
               int _cursorIndexOfCustomFieldEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldEntries");
               int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
               int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
               int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
               int _cursorIndexOfRatingState = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingState");
               int _cursorIndexOfAttachmentsInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentsInternal");
               int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
               int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
               int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
               int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
               int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
               int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
               int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
               int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
               int _cursorIndexOfInterestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "interestCount");
               int _cursorIndexOfIsInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterested");
               int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
               int _cursorIndexOfHasReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReplied");
               int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
               int _cursorIndexOfEmbeds = CursorUtil.getColumnIndexOrThrow(_cursor, "embeds");
               int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
               int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
               int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
               int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
               int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
               int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
               int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
               int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
               int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
               // Only the first row is converted, and an empty cursor sets the result to null
               // rather than throwing.
               if (_cursor.moveToFirst()) {
                  int _tmpIssueNumber = _cursor.getInt(_cursorIndexOfIssueNumber);
                  String _tmpIssuePrefix = _cursor.isNull(_cursorIndexOfIssuePrefix) ? null : _cursor.getString(_cursorIndexOfIssuePrefix);
                  String _tmpLocation = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
                  String _tmpLocationCoordinatesJson = _cursor.isNull(_cursorIndexOfLocationCoordinates) ? null : _cursor.getString(_cursorIndexOfLocationCoordinates);
                  Point _tmpLocationCoordinates = __converters.parsePoint(_tmpLocationCoordinatesJson);
                  String _tmpLocationTypeString = _cursor.isNull(_cursorIndexOfLocationType) ? null : _cursor.getString(_cursorIndexOfLocationType);
                  IssueLocationType _tmpLocationType = __converters.parseIssueLocationType(_tmpLocationTypeString);
                  // locationType, category, transitions and lastActivity are passed non-null to
                  // the IssueV2 constructor. If any of them is NULL or turned into null by the
                  // converter, the read throws IllegalStateException instead of producing an
                  // issue.
                  if (_tmpLocationType == null) {
                     throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.IssueLocationType, but it was null.");
                  }
                  String _tmpStatusString = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                  IssueStatus _tmpStatus = __converters.parseIssueStatus(_tmpStatusString);
                  String _tmpCategoryJson = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                  IssueCategory _tmpCategory = __converters.parseIssueCategory(_tmpCategoryJson);
                  if (_tmpCategory == null) {
                     throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.IssueCategory, but it was null.");
                  }
                  String _tmpExternalIssue = _cursor.isNull(_cursorIndexOfExternalIssue) ? null : _cursor.getString(_cursorIndexOfExternalIssue);
                  String _tmpAssigneesJson = _cursor.isNull(_cursorIndexOfAssignees) ? null : _cursor.getString(_cursorIndexOfAssignees);
                  List<Assignee> _tmpAssignees = __converters.parseAssignees(_tmpAssigneesJson);
                  boolean _tmpIsMyIssue = _cursor.getInt(_cursorIndexOfIsMyIssue) != 0;
                  String _tmpCustomFieldEntriesJson = _cursor.isNull(_cursorIndexOfCustomFieldEntries) ? null : _cursor.getString(_cursorIndexOfCustomFieldEntries);
                  List<CustomFieldEntry> _tmpCustomFieldEntries = __converters.parseCustomFieldEntries(_tmpCustomFieldEntriesJson);
                  String _tmpTransitionsJson = _cursor.isNull(_cursorIndexOfTransitions) ? null : _cursor.getString(_cursorIndexOfTransitions);
                  List<WorkflowTransition> _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitionsJson);
                  if (_tmpTransitions == null) {
                     throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
                  }
                  Long _tmpLastActivityMillis = _cursor.isNull(_cursorIndexOfLastActivity) ? null : _cursor.getLong(_cursorIndexOfLastActivity);
                  Date _tmpLastActivity = __converters.millisToDate(_tmpLastActivityMillis);
                  if (_tmpLastActivity == null) {
                     throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                  }
                  Integer _tmpRating = _cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getInt(_cursorIndexOfRating);
                  RatingState _tmpRatingState = __RatingState_stringToEnum(_cursor.getString(_cursorIndexOfRatingState));
                  String _tmpAttachmentsInternalJson = _cursor.isNull(_cursorIndexOfAttachmentsInternal) ? null : _cursor.getString(_cursorIndexOfAttachmentsInternal);
                  List<File> _tmpAttachmentsInternal = __converters.parseFiles(_tmpAttachmentsInternalJson);
                  // The constructor takes the first 16 columns, issueNumber through
                  // attachmentsInternal, in column order. The remaining 29 are applied through the
                  // setters below.
                  _result = new IssueV2(_tmpIssueNumber, _tmpIssuePrefix, _tmpLocation, _tmpLocationCoordinates, _tmpLocationType, _tmpStatus, _tmpCategory, _tmpExternalIssue, _tmpAssignees, _tmpIsMyIssue, _tmpCustomFieldEntries, _tmpTransitions, _tmpLastActivity,
                        _tmpRating, _tmpRatingState, _tmpAttachmentsInternal);
                  String _tmpMsgTypeName = _cursor.isNull(_cursorIndexOfMsgType) ? null : _cursor.getString(_cursorIndexOfMsgType);
                  _result.setMsgType(__converters.parseMsgType(_tmpMsgTypeName));
                  // The setters overwrite whatever the constructor left in these fields; for
                  // example, a stored NULL id produces an issue with a null id.
                  _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                  _result.setInGroupId(_cursor.isNull(_cursorIndexOfInGroupId) ? null : _cursor.getString(_cursorIndexOfInGroupId));
                  _result.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
                  String _tmpChannelJson = _cursor.isNull(_cursorIndexOfChannel) ? null : _cursor.getString(_cursorIndexOfChannel);
                  _result.setChannel(__converters.parseChannel(_tmpChannelJson));
                  // Nullable counts are read as Integer so that NULL stays null: a stored 0 gives
                  // a score of 0, and a stored NULL gives null.
                  _result.setScore(_cursor.isNull(_cursorIndexOfScore) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfScore)));
                  Long _tmpCreatedAtMillis = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt);
                  _result.setCreatedAt(__converters.millisToDate(_tmpCreatedAtMillis));
                  Long _tmpLastEditMillis = _cursor.isNull(_cursorIndexOfLastEdit) ? null : _cursor.getLong(_cursorIndexOfLastEdit);
                  _result.setLastEdit(__converters.millisToDate(_tmpLastEditMillis));
                  _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                  _result.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
                  String _tmpCompanyJson = _cursor.isNull(_cursorIndexOfCompany) ? null : _cursor.getString(_cursorIndexOfCompany);
                  _result.setCompany(__converters.parseCompany(_tmpCompanyJson));
                  String _tmpAccountJson = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);
                  _result.setAccount(__converters.parseAccount(_tmpAccountJson));
                  // Reverses the three-state write: NULL gives null, 0 gives false and any other
                  // integer, such as 1, gives true.
                  Integer _tmpIsPrivate = _cursor.isNull(_cursorIndexOfIsPrivate) ? null : _cursor.getInt(_cursorIndexOfIsPrivate);
                  _result.setIsPrivate(_tmpIsPrivate == null ? null : Boolean.valueOf(_tmpIsPrivate != 0));
                  _result.setReplyCount(_cursor.isNull(_cursorIndexOfReplyCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfReplyCount)));
                  _result.setInterestCount(_cursor.isNull(_cursorIndexOfInterestCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfInterestCount)));
                  Integer _tmpIsInterested = _cursor.isNull(_cursorIndexOfIsInterested) ? null : _cursor.getInt(_cursorIndexOfIsInterested);
                  _result.setIsInterested(_tmpIsInterested == null ? null : Boolean.valueOf(_tmpIsInterested != 0));
                  Integer _tmpIsFollowing = _cursor.isNull(_cursorIndexOfIsFollowing) ? null : _cursor.getInt(_cursorIndexOfIsFollowing);
                  _result.setIsFollowing(_tmpIsFollowing == null ? null : Boolean.valueOf(_tmpIsFollowing != 0));
                  Integer _tmpHasReplied = _cursor.isNull(_cursorIndexOfHasReplied) ? null : _cursor.getInt(_cursorIndexOfHasReplied);
                  _result.setHasReplied(_tmpHasReplied == null ? null : Boolean.valueOf(_tmpHasReplied != 0));
                  String _tmpAttachmentsJson = _cursor.isNull(_cursorIndexOfAttachments) ? null : _cursor.getString(_cursorIndexOfAttachments);
                  _result.setAttachments(__converters.parseFiles(_tmpAttachmentsJson));
                  String _tmpEmbedsJson = _cursor.isNull(_cursorIndexOfEmbeds) ? null : _cursor.getString(_cursorIndexOfEmbeds);
                  _result.setEmbeds(__converters.parseEmbedItems(_tmpEmbedsJson));
                  String _tmpTargetsJson = _cursor.isNull(_cursorIndexOfTargets) ? null : _cursor.getString(_cursorIndexOfTargets);
                  _result.setTargets(__converters.parseQuickList(_tmpTargetsJson));
                  String _tmpLatestRepliesJson = _cursor.isNull(_cursorIndexOfLatestReplies) ? null : _cursor.getString(_cursorIndexOfLatestReplies);
                  _result.setLatestReplies(__converters.parseReplies(_tmpLatestRepliesJson));
                  String _tmpLatestInterestedJson = _cursor.isNull(_cursorIndexOfLatestInterested) ? null : _cursor.getString(_cursorIndexOfLatestInterested);
                  _result.setLatestInterested(__converters.parseInterests(_tmpLatestInterestedJson));
                  Integer _tmpInMyTimeline = _cursor.isNull(_cursorIndexOfInMyTimeline) ? null : _cursor.getInt(_cursorIndexOfInMyTimeline);
                  _result.setInMyTimeline(_tmpInMyTimeline == null ? null : Boolean.valueOf(_tmpInMyTimeline != 0));
                  Integer _tmpIsDeleted = _cursor.isNull(_cursorIndexOfIsDeleted) ? null : _cursor.getInt(_cursorIndexOfIsDeleted);
                  _result.setIsDeleted(_tmpIsDeleted == null ? null : Boolean.valueOf(_tmpIsDeleted != 0));
                  _result.setRepliesDisabled(_cursor.getInt(_cursorIndexOfRepliesDisabled) != 0);
                  String _tmpPublishStatusValue = _cursor.isNull(_cursorIndexOfPublishStatus) ? null : _cursor.getString(_cursorIndexOfPublishStatus);
                  _result.setPublishStatus(__converters.parsePublishStatus(_tmpPublishStatusValue));
                  Long _tmpScheduledAtMillis = _cursor.isNull(_cursorIndexOfScheduledAt) ? null : _cursor.getLong(_cursorIndexOfScheduledAt);
                  _result.setScheduledAt(__converters.millisToDate(_tmpScheduledAtMillis));
                  String _tmpPermissionsJson = _cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions);
                  _result.setPermissions(__converters.parseStrings(_tmpPermissionsJson));
               } else {
                  _result = null;
               }
            } finally {
               _cursor.close();
            }
            return _result;
         }

         @Override
         protected void finalize() {
            query.release();
         }
      });
   }

   /**
    * Returns a paging source over one of the two issue sets, highest issue number first. An
    * isMyIssue of true selects rows flagged 1, and false selects rows flagged 0.
    */
   @Override
   public PagingSource<Integer, IssueV2> pageIssues(boolean isMyIssue) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM issuesv2 WHERE isMyIssue = ? ORDER BY issueNumber DESC", 1);
      query.bindLong(1, isMyIssue ? 1 : 0);
      // LimitOffsetPagingSource runs the bound query in pages by wrapping it with LIMIT and
      // OFFSET, and invalidates itself when issuesv2 changes so that the pager reloads. For
      // example, with a page size of 20, the second page holds rows 20 to 39 in issueNumber DESC
      // order.
      return new LimitOffsetPagingSource<IssueV2>(query, __db, "issuesv2") {
         @Override
         protected List<IssueV2> convertRows(Cursor cursor) {
            // Called once per loaded page with that page's cursor. The paging source owns the
            // cursor, so this method reads it but does not close it.
            int _cursorIndexOfIssueNumber = CursorUtil.getColumnIndexOrThrow(cursor, "issueNumber");
            int _cursorIndexOfIssuePrefix = CursorUtil.getColumnIndexOrThrow(cursor, "issuePrefix");
            int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int _cursorIndexOfLocationCoordinates = CursorUtil.getColumnIndexOrThrow(cursor, "locationCoordinates");
            int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(cursor, "locationType");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int _cursorIndexOfExternalIssue = CursorUtil.getColumnIndexOrThrow(cursor, "externalIssue");
            int _cursorIndexOfAssignees = CursorUtil.getColumnIndexOrThrow(cursor, "assignees");
            int _cursorIndexOfIsMyIssue = CursorUtil.getColumnIndexOrThrow(cursor, "isMyIssue");
            int _cursorIndexOfCustomFieldEntries = CursorUtil.getColumnIndexOrThrow(cursor, "customFieldEntries");
            int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(cursor, "transitions");
            int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivity");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
            int _cursorIndexOfRatingState = CursorUtil.getColumnIndexOrThrow(cursor, "ratingState");
            int _cursorIndexOfAttachmentsInternal = CursorUtil.getColumnIndexOrThrow(cursor, "attachmentsInternal");
            int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "inGroupId");
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
            int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(cursor, "lastEdit");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
            int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
            int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(cursor, "replyCount");
            int _cursorIndexOfInterestCount = CursorUtil.getColumnIndexOrThrow(cursor, "interestCount");
            int _cursorIndexOfIsInterested = CursorUtil.getColumnIndexOrThrow(cursor, "isInterested");
            int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
            int _cursorIndexOfHasReplied = CursorUtil.getColumnIndexOrThrow(cursor, "hasReplied");
            int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
            int _cursorIndexOfEmbeds = CursorUtil.getColumnIndexOrThrow(cursor, "embeds");
            int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(cursor, "targets");
            int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(cursor, "latestReplies");
            int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(cursor, "latestInterested");
            int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(cursor, "inMyTimeline");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(cursor, "repliesDisabled");
            int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(cursor, "publishStatus");
            int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledAt");
            int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
            List<IssueV2> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
               int _tmpIssueNumber = cursor.getInt(_cursorIndexOfIssueNumber);
               String _tmpIssuePrefix = cursor.isNull(_cursorIndexOfIssuePrefix) ? null : cursor.getString(_cursorIndexOfIssuePrefix);
               String _tmpLocation = cursor.isNull(_cursorIndexOfLocation) ? null : cursor.getString(_cursorIndexOfLocation);
               String _tmpLocationCoordinatesJson = cursor.isNull(_cursorIndexOfLocationCoordinates) ? null : cursor.getString(_cursorIndexOfLocationCoordinates);
               Point _tmpLocationCoordinates = __converters.parsePoint(_tmpLocationCoordinatesJson);
               String _tmpLocationTypeString = cursor.isNull(_cursorIndexOfLocationType) ? null : cursor.getString(_cursorIndexOfLocationType);
               IssueLocationType _tmpLocationType = __converters.parseIssueLocationType(_tmpLocationTypeString);
               // These are the same required fields as in observeIssue. Here, one bad row makes
               // the whole page load fail rather than dropping only that row.
               if (_tmpLocationType == null) {
                  throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.IssueLocationType, but it was null.");
               }
               String _tmpStatusString = cursor.isNull(_cursorIndexOfStatus) ? null : cursor.getString(_cursorIndexOfStatus);
               IssueStatus _tmpStatus = __converters.parseIssueStatus(_tmpStatusString);
               String _tmpCategoryJson = cursor.isNull(_cursorIndexOfCategory) ? null : cursor.getString(_cursorIndexOfCategory);
               IssueCategory _tmpCategory = __converters.parseIssueCategory(_tmpCategoryJson);
               if (_tmpCategory == null) {
                  throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.IssueCategory, but it was null.");
               }
               String _tmpExternalIssue = cursor.isNull(_cursorIndexOfExternalIssue) ? null : cursor.getString(_cursorIndexOfExternalIssue);
               String _tmpAssigneesJson = cursor.isNull(_cursorIndexOfAssignees) ? null : cursor.getString(_cursorIndexOfAssignees);
               List<Assignee> _tmpAssignees = __converters.parseAssignees(_tmpAssigneesJson);
               boolean _tmpIsMyIssue = cursor.getInt(_cursorIndexOfIsMyIssue) != 0;
               String _tmpCustomFieldEntriesJson = cursor.isNull(_cursorIndexOfCustomFieldEntries) ? null : cursor.getString(_cursorIndexOfCustomFieldEntries);
               List<CustomFieldEntry> _tmpCustomFieldEntries = __converters.parseCustomFieldEntries(_tmpCustomFieldEntriesJson);
               String _tmpTransitionsJson = cursor.isNull(_cursorIndexOfTransitions) ? null : cursor.getString(_cursorIndexOfTransitions);
               List<WorkflowTransition> _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitionsJson);
               if (_tmpTransitions == null) {
                  throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
               }
               Long _tmpLastActivityMillis = cursor.isNull(_cursorIndexOfLastActivity) ? null : cursor.getLong(_cursorIndexOfLastActivity);
               Date _tmpLastActivity = __converters.millisToDate(_tmpLastActivityMillis);
               if (_tmpLastActivity == null) {
                  throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
               }
               Integer _tmpRating = cursor.isNull(_cursorIndexOfRating) ? null : cursor.getInt(_cursorIndexOfRating);
               // ratingState is checked with isNull before conversion, so a NULL column gives a
               // null state without calling the enum mapping; unknown text still throws.
               RatingState _tmpRatingState = cursor.isNull(_cursorIndexOfRatingState) ? null : __RatingState_stringToEnum(cursor.getString(_cursorIndexOfRatingState));
               String _tmpAttachmentsInternalJson = cursor.isNull(_cursorIndexOfAttachmentsInternal) ? null : cursor.getString(_cursorIndexOfAttachmentsInternal);
               List<File> _tmpAttachmentsInternal = __converters.parseFiles(_tmpAttachmentsInternalJson);
               // Same split between constructor and setters as in observeIssue: one new issue per
               // row, appended in cursor order so that the DESC ordering carries into the page.
               IssueV2 _item = new IssueV2(_tmpIssueNumber, _tmpIssuePrefix, _tmpLocation, _tmpLocationCoordinates, _tmpLocationType, _tmpStatus, _tmpCategory, _tmpExternalIssue, _tmpAssignees, _tmpIsMyIssue, _tmpCustomFieldEntries,
                     _tmpTransitions, _tmpLastActivity, _tmpRating, _tmpRatingState, _tmpAttachmentsInternal);
               String _tmpMsgTypeName = cursor.isNull(_cursorIndexOfMsgType) ? null : cursor.getString(_cursorIndexOfMsgType);
               _item.setMsgType(__converters.parseMsgType(_tmpMsgTypeName));
               _item.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
               _item.setInGroupId(cursor.isNull(_cursorIndexOfInGroupId) ? null : cursor.getString(_cursorIndexOfInGroupId));
               _item.setChannelId(cursor.isNull(_cursorIndexOfChannelId) ? null : cursor.getString(_cursorIndexOfChannelId));
               String _tmpChannelJson = cursor.isNull(_cursorIndexOfChannel) ? null : cursor.getString(_cursorIndexOfChannel);
               _item.setChannel(__converters.parseChannel(_tmpChannelJson));
               _item.setScore(cursor.isNull(_cursorIndexOfScore) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfScore)));
               Long _tmpCreatedAtMillis = cursor.isNull(_cursorIndexOfCreatedAt) ? null : cursor.getLong(_cursorIndexOfCreatedAt);
               _item.setCreatedAt(__converters.millisToDate(_tmpCreatedAtMillis));
               Long _tmpLastEditMillis = cursor.isNull(_cursorIndexOfLastEdit) ? null : cursor.getLong(_cursorIndexOfLastEdit);
               _item.setLastEdit(__converters.millisToDate(_tmpLastEditMillis));
               _item.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
               _item.setContent(cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent));
               String _tmpCompanyJson = cursor.isNull(_cursorIndexOfCompany) ? null : cursor.getString(_cursorIndexOfCompany);
               _item.setCompany(__converters.parseCompany(_tmpCompanyJson));
               String _tmpAccountJson = cursor.isNull(_cursorIndexOfAccount) ? null : cursor.getString(_cursorIndexOfAccount);
               _item.setAccount(__converters.parseAccount(_tmpAccountJson));
               Integer _tmpIsPrivate = cursor.isNull(_cursorIndexOfIsPrivate) ? null : cursor.getInt(_cursorIndexOfIsPrivate);
               _item.setIsPrivate(_tmpIsPrivate == null ? null : Boolean.valueOf(_tmpIsPrivate != 0));
               // Counts go through nullable Integer locals so that NULL stays null, giving the
               // same values observeIssue reads for the same row.
               Integer _tmpReplyCount = cursor.isNull(_cursorIndexOfReplyCount) ? null : cursor.getInt(_cursorIndexOfReplyCount);
               _item.setReplyCount(_tmpReplyCount);
               Integer _tmpInterestCount = cursor.isNull(_cursorIndexOfInterestCount) ? null : cursor.getInt(_cursorIndexOfInterestCount);
               _item.setInterestCount(_tmpInterestCount);
               Integer _tmpIsInterested = cursor.isNull(_cursorIndexOfIsInterested) ? null : cursor.getInt(_cursorIndexOfIsInterested);
               _item.setIsInterested(_tmpIsInterested == null ? null : Boolean.valueOf(_tmpIsInterested != 0));
               Integer _tmpIsFollowing = cursor.isNull(_cursorIndexOfIsFollowing) ? null : cursor.getInt(_cursorIndexOfIsFollowing);
               _item.setIsFollowing(_tmpIsFollowing == null ? null : Boolean.valueOf(_tmpIsFollowing != 0));
               Integer _tmpHasReplied = cursor.isNull(_cursorIndexOfHasReplied) ? null : cursor.getInt(_cursorIndexOfHasReplied);
               _item.setHasReplied(_tmpHasReplied == null ? null : Boolean.valueOf(_tmpHasReplied != 0));
               String _tmpAttachmentsJson = cursor.isNull(_cursorIndexOfAttachments) ? null : cursor.getString(_cursorIndexOfAttachments);
               _item.setAttachments(__converters.parseFiles(_tmpAttachmentsJson));
               String _tmpEmbedsJson = cursor.isNull(_cursorIndexOfEmbeds) ? null : cursor.getString(_cursorIndexOfEmbeds);
               _item.setEmbeds(__converters.parseEmbedItems(_tmpEmbedsJson));
               String _tmpTargetsJson = cursor.isNull(_cursorIndexOfTargets) ? null : cursor.getString(_cursorIndexOfTargets);
               _item.setTargets(__converters.parseQuickList(_tmpTargetsJson));
               String _tmpLatestRepliesJson = cursor.isNull(_cursorIndexOfLatestReplies) ? null : cursor.getString(_cursorIndexOfLatestReplies);
               _item.setLatestReplies(__converters.parseReplies(_tmpLatestRepliesJson));
               String _tmpLatestInterestedJson = cursor.isNull(_cursorIndexOfLatestInterested) ? null : cursor.getString(_cursorIndexOfLatestInterested);
               _item.setLatestInterested(__converters.parseInterests(_tmpLatestInterestedJson));
               Integer _tmpInMyTimeline = cursor.isNull(_cursorIndexOfInMyTimeline) ? null : cursor.getInt(_cursorIndexOfInMyTimeline);
               _item.setInMyTimeline(_tmpInMyTimeline == null ? null : Boolean.valueOf(_tmpInMyTimeline != 0));
               Integer _tmpIsDeleted = cursor.isNull(_cursorIndexOfIsDeleted) ? null : cursor.getInt(_cursorIndexOfIsDeleted);
               _item.setIsDeleted(_tmpIsDeleted == null ? null : Boolean.valueOf(_tmpIsDeleted != 0));
               _item.setRepliesDisabled(cursor.getInt(_cursorIndexOfRepliesDisabled) != 0);
               String _tmpPublishStatusValue = cursor.isNull(_cursorIndexOfPublishStatus) ? null : cursor.getString(_cursorIndexOfPublishStatus);
               _item.setPublishStatus(__converters.parsePublishStatus(_tmpPublishStatusValue));
               Long _tmpScheduledAtMillis = cursor.isNull(_cursorIndexOfScheduledAt) ? null : cursor.getLong(_cursorIndexOfScheduledAt);
               _item.setScheduledAt(__converters.millisToDate(_tmpScheduledAtMillis));
               String _tmpPermissionsJson = cursor.isNull(_cursorIndexOfPermissions) ? null : cursor.getString(_cursorIndexOfPermissions);
               _item.setPermissions(__converters.parseStrings(_tmpPermissionsJson));
               _result.add(_item);
            }
            return _result;
         }
      };
   }

   /**
    * Returns LiveData of the top-level categories, those with parentId IS NULL. IS NULL is used
    * because = NULL never matches. The query has no arguments, so it is acquired with a count of 0
    * and nothing is bound.
    */
   @Override
   public LiveData<List<IssueCategory>> observeAllCategories() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM issue_categories WHERE parentId is null", 0);
      return __db.getInvalidationTracker().createLiveData(new String[]{"issue_categories"}, false, new Callable<List<IssueCategory>>() {
         @Override
         public List<IssueCategory> call() throws Exception {
            Cursor _cursor = DBUtil.query(__db, query, false, null);
            List<IssueCategory> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfHasStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStatus");
               int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
               int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
               int _cursorIndexOfHasChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChildren");
               int _cursorIndexOfIsInactivityReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInactivityReminderEnabled");
               int _cursorIndexOfInactivityReminderInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReminderInterval");
               _result = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                  boolean _tmpHasStatus = _cursor.getInt(_cursorIndexOfHasStatus) != 0;
                  String _tmpVisibilityName = _cursor.isNull(_cursorIndexOfVisibility) ? null : _cursor.getString(_cursorIndexOfVisibility);
                  IssueCategory.Visibility _tmpVisibility = __converters.parseIssueVisibility(_tmpVisibilityName);
                  // Same conversion and same required visibility as observeCategories; the two
                  // readers differ only in their WHERE clause.
                  if (_tmpVisibility == null) {
                     throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.IssueCategory.Visibility, but it was null.");
                  }
                  String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                  String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                  String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                  boolean _tmpHasChildren = _cursor.getInt(_cursorIndexOfHasChildren) != 0;
                  boolean _tmpIsInactivityReminderEnabled = _cursor.getInt(_cursorIndexOfIsInactivityReminderEnabled) != 0;
                  long _tmpInactivityReminderInterval = _cursor.getLong(_cursorIndexOfInactivityReminderInterval);
                  _result.add(new IssueCategory(_tmpId, _tmpHasStatus, _tmpVisibility, _tmpName, _tmpNote, _tmpParentId, _tmpHasChildren, _tmpIsInactivityReminderEnabled, _tmpInactivityReminderInterval));
               }
            } finally {
               _cursor.close();
            }
            return _result;
         }

         @Override
         protected void finalize() {
            query.release();
         }
      });
   }

   /**
    * Inserts with OR IGNORE and returns the new row id. When the row conflicts with an existing
    * one, nothing is written and the result is -1, so a caller can test for -1 to learn that the
    * issue was already stored. An exception from the insert propagates after the transaction rolls
    * back.
    */
   @Override
   public long tryInsertIssue(IssueV2 issue) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      long _result;
      try {
         _result = __insertionAdapterOfIssueV2.insertAndReturnId(issue);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
      return _result;
   }

   /**
    * Overwrites a stored issue with the same key in full (REPLACE adapter).
    */
   @Override
   public void insertIssue(IssueV2 issue) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // Uses the REPLACE adapter, unlike tryInsertIssue. The single insert commits with this
         // transaction, and an exception from it leaves the table as it was.
         __insertionAdapterOfIssueV2_1.insert(issue);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Inserts every issue in the list with OR REPLACE inside one transaction. The adapter binds and
    * executes the issues in list order, so a later entry that conflicts with an earlier one
    * replaces it. Any failure rolls back the whole list, and an empty list commits with no change.
    */
   @Override
   public void insertIssues(List<IssueV2> issues) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfIssueV2_1.insert(issues);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Same single-transaction batch for categories with OR REPLACE. When two entries conflict, the
    * later one wins, and a failure on any entry leaves issue_categories unchanged.
    */
   @Override
   public void insertCategories(List<IssueCategory> categories) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfIssueCategory.insert(categories);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Returns the count from the update adapter; for example, it is 1 after rewriting one matching
    * row. An OR ABORT failure throws before the transaction is marked successful, so the finally
    * block rolls it back.
    */
   @Override
   public int updateIssue(IssueV2 issue) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // Updates the row matched by id and isMyIssue. A missing row is not an error; nothing
         // changes, and the affected-row count from handle is 0.
         final int _total = __updateAdapterOfIssueV2.handle(issue);
         __db.setTransactionSuccessful();
         // Returning from inside try still runs the finally block, so the commit happens after the
         // count is computed and before the caller receives it.
         return _total;
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Wraps the inherited IssueDao logic for a fetched issue in one transaction. Whatever reads and
    * writes it makes through this DAO therefore commit together or not at all.
    */
   @Override
   public void updateFetchedIssue(IssueV2 issue) {
      __db.beginTransaction();
      try {
         super.updateFetchedIssue(issue);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Same wrapping for the inherited upsert. Whatever statements it runs through this DAO are
    * atomic, and observers of issuesv2 are refreshed after the outer transaction ends.
    */
   @Override
   public void upsertIssue(IssueV2 issue) {
      __db.beginTransaction();
      try {
         super.upsertIssue(issue);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }
}
