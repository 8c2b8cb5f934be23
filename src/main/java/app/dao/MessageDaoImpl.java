/*
 * Stores and reads message rows in the messages table through Room, turning each CompleteMessage
 * and its nested Survey into 62 flat columns and back again. Writes go through an INSERT OR
 * REPLACE adapter, a full-row UPDATE adapter, or one of ten shared single-purpose statements, and
 * each write runs inside a database transaction that commits only after setTransactionSuccessful.
 * Reads bind their arguments into pooled RoomSQLiteQuery objects and return LiveData. The LiveData
 * re-runs the query after every committed write to messages, so any write method here refreshes
 * every active observer. All value conversion in both directions goes through one shared
 * ApiJsonConverter instance.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.ixretec.ixretec.api.model.CompleteMessage;
import com.ixretec.ixretec.api.model.Reply;
import com.ixretec.ixretec.api.model.Survey;
import com.ixretec.ixretec.api.model.SurveyQuestion;
import com.ixretec.ixretec.api.model.SurveySubmission;
import com.ixretec.ixretec.api.model.SurveyUserType;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDaoImpl extends CompleteMessageDao {
  /**
   * The database that every adapter and shared statement in this class is bound to. It supplies
   * the transactions that wrap each write, the invalidation tracker that turns committed writes
   * into LiveData refreshes, and the connection DBUtil.query reads from. The constructor stores it
   * first and hands the same instance to everything it builds.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves both write adapters, updateReplies and all six read paths. Each
   * stored column is written with one converter method and read with its partner, for example
   * msgTypeName with parseMsgType and repliesToJson with parseReplies. Changing one side of such a
   * pair therefore alters how rows already on the device read back, not just new rows.
   */
  private final ApiJsonConverter __api_json_converter = new ApiJsonConverter();

  /**
   * Writes whole messages with INSERT OR REPLACE. insertAll and insertList use it directly, and
   * insert and upsert reach it through insertAll. All four therefore share one compiled statement
   * and the same 62-column binding.
   */
  private final EntityInsertionAdapter<CompleteMessage> __insertionAdapterOfCompleteMessage;

  private final androidx.room.EntityDeletionOrUpdateAdapter<CompleteMessage> __deletionAdapterOfCompleteMessage;

  /**
   * Rewrites every column of one existing row, matched by id; only update uses it. Its bind fills
   * parameters 1 to 62 exactly like the insertion adapter, then binds the id a second time as
   * parameter 63 for the WHERE clause.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<CompleteMessage> __updateAdapterOfCompleteMessage;

  /**
   * Shared statement that deletes every row of messages; deleteAll is its only user.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Used by showGroup. It deletes rows whose channelId equals the argument and whose publishStatus
   * is 'published'. Draft and scheduled rows of the same channel survive, and the row's inGroupId
   * plays no part in the match.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByGroup;

  /**
   * Used by removeGroup. It sets isDeleted to 1 on the row with the given id and keeps the row in
   * the table. That hides the row from all five list queries, because each of them requires
   * isDeleted = 0.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfRemoveGroup;

  /**
   * Used by showMyTimeline. It sets inMyTimeline to 0 on every published row that had it at 1. The
   * SQL has no group or channel condition, so one call affects all groups at once.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfShowMyTimeline;

  /**
   * Used by showScheduled. It deletes every row whose publishStatus is 'scheduled', whatever its
   * group, channel or isDeleted value.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfShowScheduled;

  /**
   * Used by showDrafts. It deletes every row whose publishStatus is 'draft', whatever its group,
   * channel or isDeleted value.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfShowDrafts;

  /**
   * Used by updateReplies. A single UPDATE adds 1 to replyCount, sets hasReplied to 1 and
   * overwrites latestReplies with a JSON string. Because it is one statement, the three changes
   * land together on one id and no observer sees them apart.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfAddReply;

  /**
   * Used by markRead. It adds 1 to interestCount and sets isInterested to 1 for one id, without
   * checking the flag's current value.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkRead;

  /**
   * Used by deleteByGroup. It subtracts 1 from interestCount and sets isInterested to 0 for one
   * id; no row is removed.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByChannel;

  /**
   * Used by deleteMessage. It subtracts 1 from replyCount for one id and leaves hasReplied and
   * latestReplies as they are; no row is removed.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDecrementReply;

  /**
   * Creates every adapter and shared statement against the given database. Each one compiles its
   * SQL only when a statement is first acquired, so building this object runs nothing against the
   * database. The order of the assignments does not matter, because none of the adapters refers to
   * another.
   */
  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter for CompleteMessage. Its createQuery supplies the SQL, and bind fills the
    // compiled statement for one entity. insert with an array or a list reuses that one statement,
    // binding and executing it once per message.
    this.__insertionAdapterOfCompleteMessage = new EntityInsertionAdapter<CompleteMessage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a conflict on a unique or primary key deletes the existing row and
        // inserts this one. Writing a message that is already stored therefore replaces all 62
        // columns instead of merging them. Placeholders are filled by position, so a new column
        // needs its name here, one more placeholder, and a bind call at the matching index in both
        // bind methods.
        return "INSERT OR REPLACE INTO `messages` (`msgType`,`id`,`inGroupId`,`channelId`,`channel`,`inMyTimeline`,`score`,`createdAt`,`lastEdit`,`title`,`content`,`company`,`account`,`isPrivate`,`replyCount`,`interestCount`,`isInterested`,`isFollowing`,`hasReplied`,`attachments`,`embeds`,`targets`,`presentCount`,`presenceId`,`date`,`endDate`,`startDate`,`endTime`,`startTime`,`isPresent`,`calendarOnly`,`place`,`canRegister`,`tags`,`poll`,`type`,`locationString`,`location`,`issueTime`,`status`,`latestReplies`,`latestInterested`,`latestRegistered`,`repliesDisabled`,`videoUrl`,`publishStatus`,`scheduledAt`,`permissions`,`isDeleted`,`maxAttendees`,`startDateTime`,`endDateTime`,`closeDate`,`isFullDayEvent`,`survey_closeDate`,`survey_userType`,`survey_resultsPublic`,`survey_questionCount`,`survey_questions`,`survey_hasCompleted`,`survey_submissionCount`,`survey_latestSubmissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills parameters 1 to 62 from one message, in column-list order. Nullable values become
      // SQL NULL and Boolean flags become 1 or 0. Nested objects, lists, enums and dates become
      // strings or longs through the shared converter. Whenever the converter returns null, the
      // column is stored as NULL rather than rejected.
      @Override
      public void bind(SupportSQLiteStatement statement, CompleteMessage value) {
        String _tmp;
        // Position 1 holds the message type as the converter's name string. When the converter
        // returns null the column is NULL, and the readers pass that null straight into
        // parseMsgType.
        _tmp = __api_json_converter.msgTypeName(value.getMsgType());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // The id goes to position 2 and is not checked here. A null id is stored as NULL, and such
        // a row can never be reached by the id = ? statements and queries below, because NULL
        // compared with = is never true.
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getInGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getInGroupId());
        }
        if (value.getChannelId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChannelId());
        }
        final String _tmp_1;
        // The channel object is stored as converter JSON in position 5. Its id is kept separately
        // as channelId in position 4, and only channelId is used in WHERE clauses, by showGroup
        // and observeChannelMessages.
        _tmp_1 = __api_json_converter.channelToJson(value.getChannel());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final Integer _tmp_2;
        // Nullable Boolean flags keep three states: null is stored as NULL, true as 1 and false as
        // 0. For inMyTimeline this matters, because observeGroupTimeline and showMyTimeline both
        // test inMyTimeline = 1, which neither NULL nor 0 passes.
        final Boolean _tmp_3 = value.getInMyTimeline();
        _tmp_2 = _tmp_3 == null ? null : (_tmp_3 ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        // score, position 7, is the sort key of every list query, ORDER BY score DESC. SQLite
        // orders NULL below every number, so in descending order messages with a null score come
        // after all scored ones. Stored scores 7, NULL and 12 come back as 12, 7, NULL.
        if (value.getScore() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getScore());
        }
        final Long _tmp_4;
        // createdAt is stored as the Long that dateToMillis returns, or NULL when it returns null.
        // lastEdit, issueTime, scheduledAt and survey_closeDate use the same dateToMillis on write
        // and millisToDate on read.
        _tmp_4 = __api_json_converter.dateToMillis(value.getCreatedAt());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __api_json_converter.dateToMillis(value.getLastEdit());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_5);
        }
        if (value.getTitle() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getTitle());
        }
        if (value.getContent() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getContent());
        }
        final String _tmp_6;
        // company (12) and account (13) are stored as converter JSON text and restored with
        // parseCompany and parseAccount. No SQL in this class looks inside either value.
        _tmp_6 = __api_json_converter.companyToJson(value.getCompany());
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __api_json_converter.accountToJson(value.getAccount());
        if (_tmp_7 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_7);
        }
        final Integer _tmp_8;
        final Boolean _tmp_9 = value.getIsPrivate();
        _tmp_8 = _tmp_9 == null ? null : (_tmp_9 ? 1 : 0);
        if (_tmp_8 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_8);
        }
        if (value.getReplyCount() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getReplyCount());
        }
        if (value.getInterestCount() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getInterestCount());
        }
        final Integer _tmp_10;
        final Boolean _tmp_11 = value.getIsInterested();
        _tmp_10 = _tmp_11 == null ? null : (_tmp_11 ? 1 : 0);
        if (_tmp_10 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_10);
        }
        final Integer _tmp_12;
        final Boolean _tmp_13 = value.getIsFollowing();
        _tmp_12 = _tmp_13 == null ? null : (_tmp_13 ? 1 : 0);
        if (_tmp_12 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_12);
        }
        final Integer _tmp_14;
        final Boolean _tmp_15 = value.getHasReplied();
        _tmp_14 = _tmp_15 == null ? null : (_tmp_15 ? 1 : 0);
        if (_tmp_14 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_14);
        }
        final String _tmp_16;
        // attachments (20), embeds (21) and targets (22) are lists serialised by their own
        // converter methods. The text is opaque to SQL, so no query here filters or sorts on
        // anything inside them.
        _tmp_16 = __api_json_converter.filesToJson(value.getAttachments());
        if (_tmp_16 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_16);
        }
        final String _tmp_17;
        _tmp_17 = __api_json_converter.embedItemsToJson(value.getEmbeds());
        if (_tmp_17 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_17);
        }
        final String _tmp_18;
        _tmp_18 = __api_json_converter.quickListToJson(value.getTargets());
        if (_tmp_18 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_18);
        }
        if (value.getPresentCount() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.getPresentCount());
        }
        if (value.getPresenceId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getPresenceId());
        }
        // date, endDate, startDate, endTime and startTime (positions 25 to 29) are plain strings,
        // written as given and read back unchanged with no converter involved. They are separate
        // from the startDateTime and endDateTime columns at positions 51 and 52.
        if (value.getDate() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getDate());
        }
        if (value.getEndDate() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getEndDate());
        }
        if (value.getStartDate() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getStartDate());
        }
        if (value.getEndTime() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getEndTime());
        }
        if (value.getStartTime() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getStartTime());
        }
        final Integer _tmp_19;
        final Boolean _tmp_20 = value.getIsPresent();
        _tmp_19 = _tmp_20 == null ? null : (_tmp_20 ? 1 : 0);
        if (_tmp_19 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_19);
        }
        final Integer _tmp_21;
        final Boolean _tmp_22 = value.getCalendarOnly();
        _tmp_21 = _tmp_22 == null ? null : (_tmp_22 ? 1 : 0);
        if (_tmp_21 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_21);
        }
        if (value.getPlace() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getPlace());
        }
        final Integer _tmp_23;
        final Boolean _tmp_24 = value.getCanRegister();
        _tmp_23 = _tmp_24 == null ? null : (_tmp_24 ? 1 : 0);
        if (_tmp_23 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_23);
        }
        final String _tmp_25;
        // tags (34) and permissions (48) both use stringsToJson on write and parseStrings on read,
        // so the two columns share one text format.
        _tmp_25 = __api_json_converter.stringsToJson(value.getTags());
        if (_tmp_25 == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, _tmp_25);
        }
        final String _tmp_26;
        _tmp_26 = __api_json_converter.pollToJson(value.getPoll());
        if (_tmp_26 == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, _tmp_26);
        }
        final String _tmp_27;
        // type (36) is written with issueTypeToJson and read with parseIssueType. It is a
        // different column from msgType at position 1.
        _tmp_27 = __api_json_converter.issueTypeToJson(value.getType());
        if (_tmp_27 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_27);
        }
        if (value.getLocationString() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getLocationString());
        }
        final String _tmp_28;
        // location (38) is converter JSON from pointToJson, while locationString (37) beside it is
        // stored as given. The two values are written independently of each other.
        _tmp_28 = __api_json_converter.pointToJson(value.getLocation());
        if (_tmp_28 == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, _tmp_28);
        }
        final Long _tmp_29;
        _tmp_29 = __api_json_converter.dateToMillis(value.getIssueTime());
        if (_tmp_29 == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, _tmp_29);
        }
        final String _tmp_30;
        // status (40) is stored as statusEnumName's string. It is a different column from
        // publishStatus (46), and only publishStatus appears in the WHERE clauses of this class.
        _tmp_30 = __api_json_converter.statusEnumName(value.getStatus());
        if (_tmp_30 == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, _tmp_30);
        }
        final String _tmp_31;
        _tmp_31 = __api_json_converter.repliesToJson(value.getLatestReplies());
        if (_tmp_31 == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, _tmp_31);
        }
        final String _tmp_32;
        _tmp_32 = __api_json_converter.interestsToJson(value.getLatestInterested());
        if (_tmp_32 == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, _tmp_32);
        }
        final String _tmp_33;
        // latestReplies, latestInterested and latestRegistered (41 to 43) are stored as converter
        // JSON. latestReplies is also overwritten on its own by updateReplies, which uses the same
        // repliesToJson, so both writers produce the format parseReplies reads.
        _tmp_33 = __api_json_converter.presencesToJson(value.getLatestRegistered());
        if (_tmp_33 == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, _tmp_33);
        }
        final int _tmp_34;
        // repliesDisabled (44) is bound as 1 or 0 with no null branch, so rows written through
        // either adapter never hold NULL here. The readers depend on that: they call getInt on
        // this column without an isNull check.
        _tmp_34 = value.getRepliesDisabled() ? 1 : 0;
        statement.bindLong(44, _tmp_34);
        if (value.getVideoUrl() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, value.getVideoUrl());
        }
        final String _tmp_35;
        // publishStatus (46) is stored as publishStatusValue's string. Every filter in this class
        // compares it with the literals 'published', 'draft' or 'scheduled'. A row shows up in a
        // list, or is deleted by showDrafts or showScheduled, only when the converter wrote
        // exactly one of those strings.
        _tmp_35 = __api_json_converter.publishStatusValue(value.getPublishStatus());
        if (_tmp_35 == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, _tmp_35);
        }
        final Long _tmp_36;
        _tmp_36 = __api_json_converter.dateToMillis(value.getScheduledAt());
        if (_tmp_36 == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, _tmp_36);
        }
        final String _tmp_37;
        _tmp_37 = __api_json_converter.stringsToJson(value.getPermissions());
        if (_tmp_37 == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, _tmp_37);
        }
        final Integer _tmp_38;
        final Boolean _tmp_39 = value.getIsDeleted();
        // isDeleted (49) can be stored as NULL from a null Boolean. The list queries require
        // isDeleted = 0, and NULL = 0 is not true, so such a row is left out of every list just
        // like a soft-deleted one. observeMessageById and countMessages still see it.
        _tmp_38 = _tmp_39 == null ? null : (_tmp_39 ? 1 : 0);
        if (_tmp_38 == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, _tmp_38);
        }
        if (value.getMaxAttendees() == null) {
          statement.bindNull(50);
        } else {
          statement.bindLong(50, value.getMaxAttendees());
        }
        final String _tmp_40;
        // startDateTime, endDateTime and closeDate (51 to 53) are stored as text from
        // offsetDateTimeString, unlike the Date fields, which are stored as longs. This closeDate
        // belongs to the message and is separate from survey_closeDate at position 55.
        _tmp_40 = __api_json_converter.offsetDateTimeString(value.getStartDateTime());
        if (_tmp_40 == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, _tmp_40);
        }
        final String _tmp_41;
        _tmp_41 = __api_json_converter.offsetDateTimeString(value.getEndDateTime());
        if (_tmp_41 == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, _tmp_41);
        }
        final String _tmp_42;
        _tmp_42 = __api_json_converter.offsetDateTimeString(value.getCloseDate());
        if (_tmp_42 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_42);
        }
        final Integer _tmp_43;
        final Boolean _tmp_44 = value.getIsFullDayEvent();
        _tmp_43 = _tmp_44 == null ? null : (_tmp_44 ? 1 : 0);
        if (_tmp_43 == null) {
          statement.bindNull(54);
        } else {
          statement.bindLong(54, _tmp_43);
        }
        // The survey is flattened into the eight survey_ columns, positions 55 to 62, instead of
        // being stored as one value. A present survey fills them from its getters. A null survey
        // leaves all eight NULL, which is exactly the pattern the readers turn back into a null
        // survey.
        final Survey _tmpSurvey = value.getSurvey();
        if (_tmpSurvey != null) {
          final Long _tmp_45;
          _tmp_45 = __api_json_converter.dateToMillis(_tmpSurvey.getCloseDate());
          if (_tmp_45 == null) {
            statement.bindNull(55);
          } else {
            statement.bindLong(55, _tmp_45);
          }
          final String _tmp_46;
          _tmp_46 = __api_json_converter.surveyUserTypeString(_tmpSurvey.getUserType());
          if (_tmp_46 == null) {
            statement.bindNull(56);
          } else {
            statement.bindString(56, _tmp_46);
          }
          final int _tmp_47;
          // resultsPublic (57), questionCount (58), hasCompleted (60) and submissionCount (61) are
          // bound without null branches, so a present survey always writes non-NULL values there.
          // That is why a stored survey never reads back as null: the readers return a null survey
          // only when all eight columns are NULL.
          _tmp_47 = _tmpSurvey.getResultsPublic() ? 1 : 0;
          statement.bindLong(57, _tmp_47);
          statement.bindLong(58, _tmpSurvey.getQuestionCount());
          final String _tmp_48;
          _tmp_48 = __api_json_converter.surveyQuestionsToJson(_tmpSurvey.getQuestions());
          if (_tmp_48 == null) {
            statement.bindNull(59);
          } else {
            statement.bindString(59, _tmp_48);
          }
          final int _tmp_49;
          _tmp_49 = _tmpSurvey.getHasCompleted() ? 1 : 0;
          statement.bindLong(60, _tmp_49);
          statement.bindLong(61, _tmpSurvey.getSubmissionCount());
          final String _tmp_50;
          _tmp_50 = __api_json_converter.surveySubmissionsToJson(_tmpSurvey.getLatestSubmissions());
          if (_tmp_50 == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmp_50);
          }
        } else {
          // No survey: all eight survey columns are bound NULL. The readers' all-NULL test depends
          // on every one of them being NULL, so this branch must cover exactly the same eight
          // positions the branch above fills.
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
        }
      }
    };
    this.__deletionAdapterOfCompleteMessage = new androidx.room.EntityDeletionOrUpdateAdapter<CompleteMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CompleteMessage value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    // Full-row update adapter. UPDATE OR ABORT makes a constraint violation abort the statement
    // with an error. handle binds the entity and runs the statement once, inside whatever
    // transaction the caller has opened.
    this.__updateAdapterOfCompleteMessage = new androidx.room.EntityDeletionOrUpdateAdapter<CompleteMessage>(__db) {
      @Override
      public String createQuery() {
        // Sets all 62 columns, id included, and finds the row through the 63rd placeholder in the
        // WHERE clause. If no row has that id, zero rows change and nothing is inserted, which is
        // the difference from the REPLACE path used by insertAll.
        return "UPDATE OR ABORT `messages` SET `msgType` = ?,`id` = ?,`inGroupId` = ?,`channelId` = ?,`channel` = ?,`inMyTimeline` = ?,`score` = ?,`createdAt` = ?,`lastEdit` = ?,`title` = ?,`content` = ?,`company` = ?,`account` = ?,`isPrivate` = ?,`replyCount` = ?,`interestCount` = ?,`isInterested` = ?,`isFollowing` = ?,`hasReplied` = ?,`attachments` = ?,`embeds` = ?,`targets` = ?,`presentCount` = ?,`presenceId` = ?,`date` = ?,`endDate` = ?,`startDate` = ?,`endTime` = ?,`startTime` = ?,`isPresent` = ?,`calendarOnly` = ?,`place` = ?,`canRegister` = ?,`tags` = ?,`poll` = ?,`type` = ?,`locationString` = ?,`location` = ?,`issueTime` = ?,`status` = ?,`latestReplies` = ?,`latestInterested` = ?,`latestRegistered` = ?,`repliesDisabled` = ?,`videoUrl` = ?,`publishStatus` = ?,`scheduledAt` = ?,`permissions` = ?,`isDeleted` = ?,`maxAttendees` = ?,`startDateTime` = ?,`endDateTime` = ?,`closeDate` = ?,`isFullDayEvent` = ?,`survey_closeDate` = ?,`survey_userType` = ?,`survey_resultsPublic` = ?,`survey_questionCount` = ?,`survey_questions` = ?,`survey_hasCompleted` = ?,`survey_submissionCount` = ?,`survey_latestSubmissions` = ? WHERE `id` = ?";
      }

      // Parameters 1 to 62 are bound exactly as in the insertion adapter's bind, position for
      // position. The SET list here and the insert column list are in the same order, so the two
      // bind methods have to change together.
      @Override
      public void bind(SupportSQLiteStatement statement, CompleteMessage value) {
        String _tmp;
        _tmp = __api_json_converter.msgTypeName(value.getMsgType());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getInGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getInGroupId());
        }
        if (value.getChannelId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChannelId());
        }
        final String _tmp_1;
        _tmp_1 = __api_json_converter.channelToJson(value.getChannel());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final Integer _tmp_2;
        final Boolean _tmp_3 = value.getInMyTimeline();
        // Same three-state mapping as on insert. A null flag sets the column to NULL; it does not
        // leave the old stored value in place.
        _tmp_2 = _tmp_3 == null ? null : (_tmp_3 ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (value.getScore() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getScore());
        }
        final Long _tmp_4;
        _tmp_4 = __api_json_converter.dateToMillis(value.getCreatedAt());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __api_json_converter.dateToMillis(value.getLastEdit());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_5);
        }
        if (value.getTitle() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getTitle());
        }
        if (value.getContent() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getContent());
        }
        final String _tmp_6;
        _tmp_6 = __api_json_converter.companyToJson(value.getCompany());
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __api_json_converter.accountToJson(value.getAccount());
        if (_tmp_7 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_7);
        }
        final Integer _tmp_8;
        final Boolean _tmp_9 = value.getIsPrivate();
        _tmp_8 = _tmp_9 == null ? null : (_tmp_9 ? 1 : 0);
        if (_tmp_8 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_8);
        }
        if (value.getReplyCount() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getReplyCount());
        }
        if (value.getInterestCount() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getInterestCount());
        }
        final Integer _tmp_10;
        final Boolean _tmp_11 = value.getIsInterested();
        _tmp_10 = _tmp_11 == null ? null : (_tmp_11 ? 1 : 0);
        if (_tmp_10 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_10);
        }
        final Integer _tmp_12;
        final Boolean _tmp_13 = value.getIsFollowing();
        _tmp_12 = _tmp_13 == null ? null : (_tmp_13 ? 1 : 0);
        if (_tmp_12 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_12);
        }
        final Integer _tmp_14;
        final Boolean _tmp_15 = value.getHasReplied();
        _tmp_14 = _tmp_15 == null ? null : (_tmp_15 ? 1 : 0);
        if (_tmp_14 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_14);
        }
        final String _tmp_16;
        _tmp_16 = __api_json_converter.filesToJson(value.getAttachments());
        if (_tmp_16 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_16);
        }
        final String _tmp_17;
        _tmp_17 = __api_json_converter.embedItemsToJson(value.getEmbeds());
        if (_tmp_17 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_17);
        }
        final String _tmp_18;
        _tmp_18 = __api_json_converter.quickListToJson(value.getTargets());
        if (_tmp_18 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_18);
        }
        if (value.getPresentCount() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.getPresentCount());
        }
        if (value.getPresenceId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getPresenceId());
        }
        if (value.getDate() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getDate());
        }
        if (value.getEndDate() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getEndDate());
        }
        if (value.getStartDate() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getStartDate());
        }
        if (value.getEndTime() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getEndTime());
        }
        if (value.getStartTime() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getStartTime());
        }
        final Integer _tmp_19;
        final Boolean _tmp_20 = value.getIsPresent();
        _tmp_19 = _tmp_20 == null ? null : (_tmp_20 ? 1 : 0);
        if (_tmp_19 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_19);
        }
        final Integer _tmp_21;
        final Boolean _tmp_22 = value.getCalendarOnly();
        _tmp_21 = _tmp_22 == null ? null : (_tmp_22 ? 1 : 0);
        if (_tmp_21 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_21);
        }
        if (value.getPlace() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getPlace());
        }
        final Integer _tmp_23;
        final Boolean _tmp_24 = value.getCanRegister();
        _tmp_23 = _tmp_24 == null ? null : (_tmp_24 ? 1 : 0);
        if (_tmp_23 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_23);
        }
        final String _tmp_25;
        _tmp_25 = __api_json_converter.stringsToJson(value.getTags());
        if (_tmp_25 == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, _tmp_25);
        }
        final String _tmp_26;
        _tmp_26 = __api_json_converter.pollToJson(value.getPoll());
        if (_tmp_26 == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, _tmp_26);
        }
        final String _tmp_27;
        _tmp_27 = __api_json_converter.issueTypeToJson(value.getType());
        if (_tmp_27 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_27);
        }
        if (value.getLocationString() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getLocationString());
        }
        final String _tmp_28;
        _tmp_28 = __api_json_converter.pointToJson(value.getLocation());
        if (_tmp_28 == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, _tmp_28);
        }
        final Long _tmp_29;
        _tmp_29 = __api_json_converter.dateToMillis(value.getIssueTime());
        if (_tmp_29 == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, _tmp_29);
        }
        final String _tmp_30;
        _tmp_30 = __api_json_converter.statusEnumName(value.getStatus());
        if (_tmp_30 == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, _tmp_30);
        }
        final String _tmp_31;
        _tmp_31 = __api_json_converter.repliesToJson(value.getLatestReplies());
        if (_tmp_31 == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, _tmp_31);
        }
        final String _tmp_32;
        _tmp_32 = __api_json_converter.interestsToJson(value.getLatestInterested());
        if (_tmp_32 == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, _tmp_32);
        }
        final String _tmp_33;
        _tmp_33 = __api_json_converter.presencesToJson(value.getLatestRegistered());
        if (_tmp_33 == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, _tmp_33);
        }
        final int _tmp_34;
        // repliesDisabled is again written without a null branch, which keeps the column non-NULL
        // after updates as well as inserts.
        _tmp_34 = value.getRepliesDisabled() ? 1 : 0;
        statement.bindLong(44, _tmp_34);
        if (value.getVideoUrl() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, value.getVideoUrl());
        }
        final String _tmp_35;
        _tmp_35 = __api_json_converter.publishStatusValue(value.getPublishStatus());
        if (_tmp_35 == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, _tmp_35);
        }
        final Long _tmp_36;
        _tmp_36 = __api_json_converter.dateToMillis(value.getScheduledAt());
        if (_tmp_36 == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, _tmp_36);
        }
        final String _tmp_37;
        _tmp_37 = __api_json_converter.stringsToJson(value.getPermissions());
        if (_tmp_37 == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, _tmp_37);
        }
        final Integer _tmp_38;
        final Boolean _tmp_39 = value.getIsDeleted();
        _tmp_38 = _tmp_39 == null ? null : (_tmp_39 ? 1 : 0);
        if (_tmp_38 == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, _tmp_38);
        }
        if (value.getMaxAttendees() == null) {
          statement.bindNull(50);
        } else {
          statement.bindLong(50, value.getMaxAttendees());
        }
        final String _tmp_40;
        _tmp_40 = __api_json_converter.offsetDateTimeString(value.getStartDateTime());
        if (_tmp_40 == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, _tmp_40);
        }
        final String _tmp_41;
        _tmp_41 = __api_json_converter.offsetDateTimeString(value.getEndDateTime());
        if (_tmp_41 == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, _tmp_41);
        }
        final String _tmp_42;
        _tmp_42 = __api_json_converter.offsetDateTimeString(value.getCloseDate());
        if (_tmp_42 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_42);
        }
        final Integer _tmp_43;
        final Boolean _tmp_44 = value.getIsFullDayEvent();
        _tmp_43 = _tmp_44 == null ? null : (_tmp_44 ? 1 : 0);
        if (_tmp_43 == null) {
          statement.bindNull(54);
        } else {
          statement.bindLong(54, _tmp_43);
        }
        // Survey columns 55 to 62 follow the same flattening and all-NULL rule as the insertion
        // adapter.
        final Survey _tmpSurvey = value.getSurvey();
        if (_tmpSurvey != null) {
          final Long _tmp_45;
          _tmp_45 = __api_json_converter.dateToMillis(_tmpSurvey.getCloseDate());
          if (_tmp_45 == null) {
            statement.bindNull(55);
          } else {
            statement.bindLong(55, _tmp_45);
          }
          final String _tmp_46;
          _tmp_46 = __api_json_converter.surveyUserTypeString(_tmpSurvey.getUserType());
          if (_tmp_46 == null) {
            statement.bindNull(56);
          } else {
            statement.bindString(56, _tmp_46);
          }
          final int _tmp_47;
          _tmp_47 = _tmpSurvey.getResultsPublic() ? 1 : 0;
          statement.bindLong(57, _tmp_47);
          statement.bindLong(58, _tmpSurvey.getQuestionCount());
          final String _tmp_48;
          _tmp_48 = __api_json_converter.surveyQuestionsToJson(_tmpSurvey.getQuestions());
          if (_tmp_48 == null) {
            statement.bindNull(59);
          } else {
            statement.bindString(59, _tmp_48);
          }
          final int _tmp_49;
          _tmp_49 = _tmpSurvey.getHasCompleted() ? 1 : 0;
          statement.bindLong(60, _tmp_49);
          statement.bindLong(61, _tmpSurvey.getSubmissionCount());
          final String _tmp_50;
          _tmp_50 = __api_json_converter.surveySubmissionsToJson(_tmpSurvey.getLatestSubmissions());
          if (_tmp_50 == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmp_50);
          }
        } else {
          // Updating a message whose survey is now null sets all eight survey columns to NULL.
          // Later reads then return a null survey for it instead of the old one.
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
        }
        // Parameter 63 is the WHERE id. Updating message m1 binds m1 at position 2 and at position
        // 63, so the row keeps its key. A null id binds NULL here, matches no row, and the update
        // changes nothing.
        if (value.getId() == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // DELETE without WHERE removes every row. After it commits, every list LiveData refreshes
        // to an empty list and observeMessageById emits null.
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGroup = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. With channelId c1, a published c1 row is deleted while a
        // draft or scheduled c1 row stays. A null argument is bound as NULL and deletes nothing.
        final String _query = "DELETE FROM messages WHERE channelId = ? AND publishStatus = 'published'";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveGroup = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Soft delete: the row stays in the table with isDeleted 1, so countMessages still counts
        // it and observeMessageById still returns it.
        final String _query = "UPDATE messages SET isDeleted = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfShowMyTimeline = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because of the inMyTimeline = 1 condition, rows already at 0 or NULL are not touched.
        // Unpublished rows keep their flag even when it is 1.
        final String _query = "UPDATE messages SET inMyTimeline = 0 WHERE inMyTimeline = 1 AND publishStatus = 'published'";
        return _query;
      }
    };
    this.__preparedStmtOfShowScheduled = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes scheduled rows in every group. Those are the rows observeGroupDrafts returns, so
        // each of its observers refreshes to an empty list.
        final String _query = "DELETE FROM messages WHERE publishStatus = 'scheduled'";
        return _query;
      }
    };
    this.__preparedStmtOfShowDrafts = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes draft rows in every group. Those are the rows observeGroupMessageList returns,
        // so each of its observers refreshes to an empty list.
        final String _query = "DELETE FROM messages WHERE publishStatus = 'draft'";
        return _query;
      }
    };
    this.__preparedStmtOfAddReply = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the latestReplies JSON and parameter 2 the id, the order updateReplies
        // binds them in. replyCount 3 becomes 4. In SQL, NULL + 1 is NULL, so a row whose
        // replyCount is NULL keeps NULL while hasReplied still becomes 1.
        final String _query = "UPDATE messages SET replyCount = replyCount + 1, hasReplied = 1, latestReplies = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkRead = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // interestCount 5 becomes 6 and isInterested becomes 1. As with replyCount, a NULL count
        // stays NULL. Nothing checks isInterested first, so two calls on the same row add 2.
        final String _query = "UPDATE messages SET interestCount = interestCount + 1, isInterested = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByChannel = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Reverses the markRead statement on one row: after markRead turns 5 into 6, this turns it
        // back into 5 and sets isInterested to 0. It subtracts whatever the flag currently is.
        final String _query = "UPDATE messages SET interestCount = interestCount - 1, isInterested = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementReply = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lowers replyCount by one, so a count that updateReplies raised from 3 to 4 returns to 3.
        // hasReplied stays 1 and latestReplies keeps what updateReplies wrote.
        final String _query = "UPDATE messages SET replyCount = replyCount - 1 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces each given message in one transaction, so either every message is stored
   * or, if any fails, none is. The invalidation tracker refreshes when the transaction ends, so
   * observers see one refresh for the whole batch rather than one per message. An empty array
   * still opens and commits an empty transaction.
   */
  @Override
  public void insertAll(CompleteMessage... items) {
    // Room's guard for blocking calls: it throws if a coroutine-based suspending transaction is
    // active and this thread is not part of it. It runs before the transaction opens, so a
    // rejected call leaves nothing to roll back.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when insert returns normally. If insert throws,
    // that call is skipped, and endTransaction in the finally block rolls back every row written
    // so far in this batch.
    __db.beginTransaction();
    try {
      // Each message is bound and executed in turn. If two messages in the array conflict on a
      // key, the later one replaces the earlier, so the last one wins.
      __insertionAdapterOfCompleteMessage.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * insert and upsert write through the same REPLACE adapter as insertAll.
   */
  @Override
  public void insert(final CompleteMessage message) {
    insertAll(message);
  }

  /**
   * upsert is the same REPLACE write as insert. The row is replaced whole, not merged column by
   * column, so any field the item leaves null becomes NULL in the table. For example, a stored
   * replyCount of 4 becomes NULL if the item carries no count.
   */
  @Override
  public void upsert(final CompleteMessage item) {
    insertAll(item);
  }

  /**
   * Rewrites one existing row by id inside a transaction. If no stored row has the message's id,
   * nothing is written and no error is raised. upsert and insert are the writes that create a
   * missing row.
   */
  public void update(CompleteMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the message and runs the UPDATE. The number of changed rows it returns is not
      // used, so a message with an unknown id passes silently.
      __updateAdapterOfCompleteMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the messages table in one transaction. Every active list observer then refreshes to an
   * empty list, and every observeMessageById observer to null.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the one compiled statement when no other call holds it, and a new one
    // otherwise. Each acquire in this class is paired with release in a finally block, so the
    // shared statement is never left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release comes after endTransaction, so the statement goes back whether the execute
      // succeeded or threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * List form of insertAll: every message in the list is inserted or replaced, and the whole list
   * commits together or not at all. The list may be typed as holding a subclass of
   * CompleteMessage.
   */
  @Override
  public void insertList(List<? extends CompleteMessage> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter walks the list in order, binding and executing each entity inside this
      // transaction. An empty list writes nothing.
      __insertionAdapterOfCompleteMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the published messages of one channel, matched on channelId; the channel's draft and
   * scheduled messages stay. A null channelId is bound as NULL, matches no row, and deletes
   * nothing.
   */
  @Override
  public void showGroup(String channelId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before beginTransaction. Binding does not touch the database, so only
    // the execute step needs to sit inside the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroup.acquire();
    if (channelId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroup.release(_stmt);
    }
  }

  /**
   * Clears inMyTimeline on every published message of every group in one statement.
   * observeGroupTimeline requires inMyTimeline = 1, so each group's timeline emits an empty list
   * until messages are stored again with the flag true.
   */
  @Override
  public void showMyTimeline() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfShowMyTimeline.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfShowMyTimeline.release(_stmt);
    }
  }

  /**
   * Runs the superclass's dispatchByChannel inside one transaction. Any write methods of this
   * class it calls open their own transactions, and those nest inside this one. Nothing they write
   * commits until this method's endTransaction, and observers get a single refresh for the whole
   * call.
   */
  @Override
  public void dispatchByChannel(List<? extends CompleteMessage> items, String groupId) {
    __db.beginTransaction();
    try {
      // If the inherited code throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back everything written during the call.
      super.dispatchByChannel(items, groupId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every draft message in every group in one statement. The list observed through
   * observeGroupMessageList then refreshes to empty.
   */
  @Override
  public void showDrafts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfShowDrafts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfShowDrafts.release(_stmt);
    }
  }

  /**
   * Soft-deletes one message by id: isDeleted becomes 1 and the row stays. The five list queries
   * drop it on their next refresh, while observeMessageById and countMessages still see it. A
   * later insert or upsert of the same message with isDeleted false writes 0 and brings it back.
   */
  @Override
  public void removeGroup(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGroup.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveGroup.release(_stmt);
    }
  }

  /**
   * Deletes every scheduled message in every group. The list observed through observeGroupDrafts
   * then refreshes to empty.
   */
  @Override
  public void showScheduled() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfShowScheduled.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfShowScheduled.release(_stmt);
    }
  }

  /**
   * Observes the published, not-deleted messages of one group, highest score first. The SQL is
   * bound now, but it runs only while the LiveData is active, on Room's query executor rather than
   * the caller's thread. It runs again after every committed change to messages.
   */
  @Override
  public LiveData<List<CompleteMessage>> observeGroupMessages(String groupId) {
    // inGroupId selects the group, and channelId is ignored. isDeleted = 0 excludes soft-deleted
    // rows (1) and rows with a NULL flag alike.
    final String _sql = "SELECT * FROM messages WHERE inGroupId = ? AND publishStatus = 'published' AND isDeleted = 0 ORDER BY score DESC";
    // A pooled query object sized for one argument. It is bound once here and kept by the
    // callable, so every refresh reruns the same bound statement; finalize returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId is bound as NULL. inGroupId = NULL never matches, so the LiveData emits an
    // empty list, not every group's messages.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Watches the single table messages; false means the query does not have to run inside a
    // transaction. Every write method in this class touches messages, so any of them, even one on
    // another group, makes this callable run again while it is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<CompleteMessage>>() {
      @Override
      public List<CompleteMessage> call() throws Exception {
        // Runs the bound query. false asks for no in-memory copy of the cursor, and null means the
        // query cannot be cancelled.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run rather than once per row.
          // getColumnIndexOrThrow throws when a name is missing, so a table without any one of
          // these 62 columns fails the whole query before any row is read.
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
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
          final int _cursorIndexOfPresentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "presentCount");
          final int _cursorIndexOfPresenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfIsPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPresent");
          final int _cursorIndexOfCalendarOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarOnly");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfCanRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "canRegister");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocationString = CursorUtil.getColumnIndexOrThrow(_cursor, "locationString");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issueTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
          final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
          final int _cursorIndexOfLatestRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "latestRegistered");
          final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfMaxAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttendees");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closeDate");
          final int _cursorIndexOfIsFullDayEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullDayEvent");
          final int _cursorIndexOfSurveyCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_closeDate");
          final int _cursorIndexOfSurveyUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_userType");
          final int _cursorIndexOfSurveyResultsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_resultsPublic");
          final int _cursorIndexOfSurveyQuestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questionCount");
          final int _cursorIndexOfSurveyQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questions");
          final int _cursorIndexOfSurveyHasCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_hasCompleted");
          final int _cursorIndexOfSurveySubmissionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_submissionCount");
          final int _cursorIndexOfSurveyLatestSubmissions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_latestSubmissions");
          // Capacity is the row count, so the list never resizes while it fills. Zero rows gives
          // an empty list, never null.
          final List<CompleteMessage> _result = new ArrayList<CompleteMessage>(_cursor.getCount());
          // One CompleteMessage per row, in the order the query returns them, which is score
          // descending. The survey is assembled first and attached last.
          while(_cursor.moveToNext()) {
            Survey _tmpSurvey;
            final boolean _tmp_isNull;
            // The eight survey columns are tested for NULL before any of them is read, because
            // whether a Survey exists depends on all eight together.
            _tmp_isNull = _cursor.isNull(_cursorIndexOfSurveyCloseDate);
            final boolean _tmp_isNull_1;
            _tmp_isNull_1 = _cursor.isNull(_cursorIndexOfSurveyUserType);
            final boolean _tmp_isNull_2;
            _tmp_isNull_2 = _cursor.isNull(_cursorIndexOfSurveyResultsPublic);
            final boolean _tmp_isNull_3;
            _tmp_isNull_3 = _cursor.isNull(_cursorIndexOfSurveyQuestionCount);
            final boolean _tmp_isNull_4;
            _tmp_isNull_4 = _cursor.isNull(_cursorIndexOfSurveyQuestions);
            final boolean _tmp_isNull_5;
            _tmp_isNull_5 = _cursor.isNull(_cursorIndexOfSurveyHasCompleted);
            final boolean _tmp_isNull_6;
            _tmp_isNull_6 = _cursor.isNull(_cursorIndexOfSurveySubmissionCount);
            final boolean _tmp_isNull_7;
            _tmp_isNull_7 = _cursor.isNull(_cursorIndexOfSurveyLatestSubmissions);
            final boolean _tmp_allNull;
            // A survey exists unless all eight columns are NULL. A row written with no survey has
            // all eight NULL and gets null here. A row with any one non-NULL survey column, for
            // example survey_questionCount 3, goes on to build a Survey.
            _tmp_allNull = _tmp_isNull && _tmp_isNull_1 && _tmp_isNull_2 && _tmp_isNull_3 && _tmp_isNull_4 && _tmp_isNull_5 && _tmp_isNull_6 && _tmp_isNull_7;
            if (_tmp_allNull) {
              _tmpSurvey = null;
            } else {
              final Date _tmpCloseDate;
              final Long _tmp_8;
              // survey_closeDate holds the Long written by dateToMillis. A NULL column still calls
              // millisToDate, passing null, and whatever that returns becomes the survey's close
              // date.
              if (_cursor.isNull(_cursorIndexOfSurveyCloseDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfSurveyCloseDate);
              }
              _tmpCloseDate = __api_json_converter.millisToDate(_tmp_8);
              final SurveyUserType _tmpUserType;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfSurveyUserType)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfSurveyUserType);
              }
              // A NULL survey_userType skips the parser and leaves the type null, which the next
              // check turns into an exception.
              if (_tmp_9 == null) {
                _tmpUserType = null;
              } else {
                _tmpUserType = __api_json_converter.parseSurveyUserType(_tmp_9);
              }
              // Once a survey exists, its user type is required. If survey_userType is NULL, or
              // parseSurveyUserType returns null, call() throws IllegalStateException and no list
              // is produced for that run. A row with survey_questionCount 3 and survey_userType
              // NULL ends here.
              if (_tmpUserType == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SurveyUserType, but it was null.");
              }
              final boolean _tmpResultsPublic;
              final int _tmp_10;
              // survey_resultsPublic, survey_questionCount, survey_hasCompleted and
              // survey_submissionCount are read with getInt and no NULL check. This relies on the
              // write side filling all four whenever a survey exists. Any non-zero value reads as
              // true, so a stored 2 is true.
              _tmp_10 = _cursor.getInt(_cursorIndexOfSurveyResultsPublic);
              _tmpResultsPublic = _tmp_10 != 0;
              final int _tmpQuestionCount;
              _tmpQuestionCount = _cursor.getInt(_cursorIndexOfSurveyQuestionCount);
              final List<SurveyQuestion> _tmpQuestions;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfSurveyQuestions)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfSurveyQuestions);
              }
              // survey_questions and survey_latestSubmissions hold converter JSON. A NULL column
              // hands null to the parse method instead of skipping the call.
              _tmpQuestions = __api_json_converter.parseSurveyQuestions(_tmp_11);
              final boolean _tmpHasCompleted;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSurveyHasCompleted);
              _tmpHasCompleted = _tmp_12 != 0;
              final int _tmpSubmissionCount;
              _tmpSubmissionCount = _cursor.getInt(_cursorIndexOfSurveySubmissionCount);
              final List<SurveySubmission> _tmpLatestSubmissions;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSurveyLatestSubmissions)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSurveyLatestSubmissions);
              }
              _tmpLatestSubmissions = __api_json_converter.parseSurveySubmissions(_tmp_13);
              // The constructor takes the eight values in the order closeDate, userType,
              // resultsPublic, questionCount, questions, hasCompleted, submissionCount,
              // latestSubmissions. That order must match Survey's parameter order.
              _tmpSurvey = new Survey(_tmpCloseDate,_tmpUserType,_tmpResultsPublic,_tmpQuestionCount,_tmpQuestions,_tmpHasCompleted,_tmpSubmissionCount,_tmpLatestSubmissions);
            }
            final CompleteMessage _item;
            // The message is created with its no-argument constructor and filled through setters,
            // one column at a time, in the table's column order.
            _item = new CompleteMessage();
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMsgType);
            }
            // parseMsgType is called even for a NULL msgType, so the converter decides what a
            // missing type becomes.
            _item.setMsgType(__api_json_converter.parseMsgType(_tmp_14));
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
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfChannel);
            }
            _item.setChannel(__api_json_converter.parseChannel(_tmp_15));
            final Boolean _tmpInMyTimeline;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfInMyTimeline);
            }
            // Reverse of the write mapping: NULL gives null, 0 gives false, and any other integer
            // gives true. A flag written as null therefore reads back as null rather than false.
            _tmpInMyTimeline = _tmp_16 == null ? null : _tmp_16 != 0;
            _item.setInMyTimeline(_tmpInMyTimeline);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              // The isNull check comes before getInt, so a NULL score becomes a null Integer
              // rather than a number that could pass for a real score.
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _item.setScore(_tmpScore);
            final Date _tmpCreatedAt;
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // Date columns are read as Long and passed to millisToDate, the partner of
            // dateToMillis on write. A NULL column passes null.
            _tmpCreatedAt = __api_json_converter.millisToDate(_tmp_17);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpLastEdit;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            _tmpLastEdit = __api_json_converter.millisToDate(_tmp_18);
            _item.setLastEdit(_tmpLastEdit);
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
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfCompany);
            }
            _item.setCompany(__api_json_converter.parseCompany(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(__api_json_converter.parseAccount(_tmp_20));
            final Boolean _tmpIsPrivate;
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIsPrivate = _tmp_21 == null ? null : _tmp_21 != 0;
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
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            _tmpIsInterested = _tmp_22 == null ? null : _tmp_22 != 0;
            _item.setIsInterested(_tmpIsInterested);
            final Boolean _tmpIsFollowing;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsFollowing);
            }
            _tmpIsFollowing = _tmp_23 == null ? null : _tmp_23 != 0;
            _item.setIsFollowing(_tmpIsFollowing);
            final Boolean _tmpHasReplied;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            _tmpHasReplied = _tmp_24 == null ? null : _tmp_24 != 0;
            _item.setHasReplied(_tmpHasReplied);
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfAttachments);
            }
            // JSON columns are read as text and handed to their parse method, which receives null
            // for a NULL column.
            _item.setAttachments(__api_json_converter.parseFiles(_tmp_25));
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfEmbeds)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfEmbeds);
            }
            _item.setEmbeds(__api_json_converter.parseEmbedItems(_tmp_26));
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfTargets);
            }
            _item.setTargets(__api_json_converter.parseQuickList(_tmp_27));
            final Integer _tmpPresentCount;
            if (_cursor.isNull(_cursorIndexOfPresentCount)) {
              _tmpPresentCount = null;
            } else {
              _tmpPresentCount = _cursor.getInt(_cursorIndexOfPresentCount);
            }
            _item.setPresentCount(_tmpPresentCount);
            final String _tmpPresenceId;
            if (_cursor.isNull(_cursorIndexOfPresenceId)) {
              _tmpPresenceId = null;
            } else {
              _tmpPresenceId = _cursor.getString(_cursorIndexOfPresenceId);
            }
            _item.setPresenceId(_tmpPresenceId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            _item.setStartTime(_tmpStartTime);
            final Boolean _tmpIsPresent;
            final Integer _tmp_28;
            if (_cursor.isNull(_cursorIndexOfIsPresent)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getInt(_cursorIndexOfIsPresent);
            }
            _tmpIsPresent = _tmp_28 == null ? null : _tmp_28 != 0;
            _item.setIsPresent(_tmpIsPresent);
            final Boolean _tmpCalendarOnly;
            final Integer _tmp_29;
            if (_cursor.isNull(_cursorIndexOfCalendarOnly)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getInt(_cursorIndexOfCalendarOnly);
            }
            _tmpCalendarOnly = _tmp_29 == null ? null : _tmp_29 != 0;
            _item.setCalendarOnly(_tmpCalendarOnly);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            _item.setPlace(_tmpPlace);
            final Boolean _tmpCanRegister;
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfCanRegister)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfCanRegister);
            }
            _tmpCanRegister = _tmp_30 == null ? null : _tmp_30 != 0;
            _item.setCanRegister(_tmpCanRegister);
            final String _tmp_31;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(__api_json_converter.parseStrings(_tmp_31));
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfPoll)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfPoll);
            }
            _item.setPoll(__api_json_converter.parsePoll(_tmp_32));
            final String _tmp_33;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__api_json_converter.parseIssueType(_tmp_33));
            final String _tmpLocationString;
            if (_cursor.isNull(_cursorIndexOfLocationString)) {
              _tmpLocationString = null;
            } else {
              _tmpLocationString = _cursor.getString(_cursorIndexOfLocationString);
            }
            _item.setLocationString(_tmpLocationString);
            final String _tmp_34;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_34 = null;
            } else {
              _tmp_34 = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.setLocation(__api_json_converter.parsePoint(_tmp_34));
            final Date _tmpIssueTime;
            final Long _tmp_35;
            if (_cursor.isNull(_cursorIndexOfIssueTime)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getLong(_cursorIndexOfIssueTime);
            }
            _tmpIssueTime = __api_json_converter.millisToDate(_tmp_35);
            _item.setIssueTime(_tmpIssueTime);
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__api_json_converter.parseStatusEnum(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfLatestReplies);
            }
            _item.setLatestReplies(__api_json_converter.parseReplies(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfLatestInterested);
            }
            _item.setLatestInterested(__api_json_converter.parseInterests(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfLatestRegistered)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfLatestRegistered);
            }
            _item.setLatestRegistered(__api_json_converter.parsePresences(_tmp_39));
            final boolean _tmpRepliesDisabled;
            final int _tmp_40;
            // repliesDisabled is read without an isNull check. Both adapters always write 1 or 0
            // here, and any non-zero value maps to true.
            _tmp_40 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
            _tmpRepliesDisabled = _tmp_40 != 0;
            _item.setRepliesDisabled(_tmpRepliesDisabled);
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            _item.setVideoUrl(_tmpVideoUrl);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfPublishStatus);
            }
            _item.setPublishStatus(__api_json_converter.parsePublishStatus(_tmp_41));
            final Date _tmpScheduledAt;
            final Long _tmp_42;
            if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getLong(_cursorIndexOfScheduledAt);
            }
            _tmpScheduledAt = __api_json_converter.millisToDate(_tmp_42);
            _item.setScheduledAt(_tmpScheduledAt);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _item.setPermissions(__api_json_converter.parseStrings(_tmp_43));
            final Boolean _tmpIsDeleted;
            final Integer _tmp_44;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_44 == null ? null : _tmp_44 != 0;
            _item.setIsDeleted(_tmpIsDeleted);
            final Integer _tmpMaxAttendees;
            if (_cursor.isNull(_cursorIndexOfMaxAttendees)) {
              _tmpMaxAttendees = null;
            } else {
              _tmpMaxAttendees = _cursor.getInt(_cursorIndexOfMaxAttendees);
            }
            _item.setMaxAttendees(_tmpMaxAttendees);
            final String _tmp_45;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            // Text date-time columns go through parseOffsetDateTime, the partner of
            // offsetDateTimeString on write.
            _item.setStartDateTime(__api_json_converter.parseOffsetDateTime(_tmp_45));
            final String _tmp_46;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getString(_cursorIndexOfEndDateTime);
            }
            _item.setEndDateTime(__api_json_converter.parseOffsetDateTime(_tmp_46));
            final String _tmp_47;
            if (_cursor.isNull(_cursorIndexOfCloseDate)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getString(_cursorIndexOfCloseDate);
            }
            _item.setCloseDate(__api_json_converter.parseOffsetDateTime(_tmp_47));
            final Boolean _tmpIsFullDayEvent;
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfIsFullDayEvent)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfIsFullDayEvent);
            }
            _tmpIsFullDayEvent = _tmp_48 == null ? null : _tmp_48 != 0;
            _item.setIsFullDayEvent(_tmpIsFullDayEvent);
            // The survey from the top of the loop, or null, is attached after every flat column.
            _item.setSurvey(_tmpSurvey);
            _result.add(_item);
          }
          // A new list object is built on every run and handed to the LiveData as that run's
          // value.
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a column lookup or the
          // survey type check throws.
          _cursor.close();
        }
      }

      // The query object lives as long as this callable and returns to the pool only when the
      // callable is garbage-collected, because every refresh reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes the not-deleted rows of one group whose publishStatus is 'draft', highest score
   * first. showDrafts deletes exactly this kind of row across all groups, after which this list
   * refreshes to empty.
   */
  @Override
  public LiveData<List<CompleteMessage>> observeGroupMessageList(String groupId) {
    // Identical to observeGroupMessages except for the 'draft' literal, and the row mapping below
    // repeats the one there in full. A column added to the table must be mapped in every reader
    // copy, or getColumnIndexOrThrow and the setters fall out of step.
    final String _sql = "SELECT * FROM messages WHERE inGroupId = ? AND publishStatus = 'draft' AND isDeleted = 0 ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId matches nothing, so the result is an empty list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Refreshes on any committed write to messages, including writes to rows of other groups or
    // other statuses that cannot change this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<CompleteMessage>>() {
      @Override
      public List<CompleteMessage> call() throws Exception {
        // Runs the same bound query on every refresh; the cursor is not copied into memory.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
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
          final int _cursorIndexOfPresentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "presentCount");
          final int _cursorIndexOfPresenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfIsPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPresent");
          final int _cursorIndexOfCalendarOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarOnly");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfCanRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "canRegister");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocationString = CursorUtil.getColumnIndexOrThrow(_cursor, "locationString");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issueTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
          final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
          final int _cursorIndexOfLatestRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "latestRegistered");
          final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfMaxAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttendees");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closeDate");
          final int _cursorIndexOfIsFullDayEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullDayEvent");
          final int _cursorIndexOfSurveyCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_closeDate");
          final int _cursorIndexOfSurveyUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_userType");
          final int _cursorIndexOfSurveyResultsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_resultsPublic");
          final int _cursorIndexOfSurveyQuestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questionCount");
          final int _cursorIndexOfSurveyQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questions");
          final int _cursorIndexOfSurveyHasCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_hasCompleted");
          final int _cursorIndexOfSurveySubmissionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_submissionCount");
          final int _cursorIndexOfSurveyLatestSubmissions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_latestSubmissions");
          // Rows are collected in query order, so the first element is the draft with the highest
          // score, and drafts with a null score come last.
          final List<CompleteMessage> _result = new ArrayList<CompleteMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            Survey _tmpSurvey;
            final boolean _tmp_isNull;
            _tmp_isNull = _cursor.isNull(_cursorIndexOfSurveyCloseDate);
            final boolean _tmp_isNull_1;
            _tmp_isNull_1 = _cursor.isNull(_cursorIndexOfSurveyUserType);
            final boolean _tmp_isNull_2;
            _tmp_isNull_2 = _cursor.isNull(_cursorIndexOfSurveyResultsPublic);
            final boolean _tmp_isNull_3;
            _tmp_isNull_3 = _cursor.isNull(_cursorIndexOfSurveyQuestionCount);
            final boolean _tmp_isNull_4;
            _tmp_isNull_4 = _cursor.isNull(_cursorIndexOfSurveyQuestions);
            final boolean _tmp_isNull_5;
            _tmp_isNull_5 = _cursor.isNull(_cursorIndexOfSurveyHasCompleted);
            final boolean _tmp_isNull_6;
            _tmp_isNull_6 = _cursor.isNull(_cursorIndexOfSurveySubmissionCount);
            final boolean _tmp_isNull_7;
            _tmp_isNull_7 = _cursor.isNull(_cursorIndexOfSurveyLatestSubmissions);
            final boolean _tmp_allNull;
            // Same all-NULL rule as the other readers: a draft stored with no survey reads back
            // with a null survey.
            _tmp_allNull = _tmp_isNull && _tmp_isNull_1 && _tmp_isNull_2 && _tmp_isNull_3 && _tmp_isNull_4 && _tmp_isNull_5 && _tmp_isNull_6 && _tmp_isNull_7;
            if (_tmp_allNull) {
              _tmpSurvey = null;
            } else {
              final Date _tmpCloseDate;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSurveyCloseDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfSurveyCloseDate);
              }
              _tmpCloseDate = __api_json_converter.millisToDate(_tmp_8);
              final SurveyUserType _tmpUserType;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfSurveyUserType)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfSurveyUserType);
              }
              if (_tmp_9 == null) {
                _tmpUserType = null;
              } else {
                _tmpUserType = __api_json_converter.parseSurveyUserType(_tmp_9);
              }
              // A draft that has survey data but no readable user type makes this refresh throw
              // instead of returning a partial list.
              if (_tmpUserType == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SurveyUserType, but it was null.");
              }
              final boolean _tmpResultsPublic;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSurveyResultsPublic);
              _tmpResultsPublic = _tmp_10 != 0;
              final int _tmpQuestionCount;
              _tmpQuestionCount = _cursor.getInt(_cursorIndexOfSurveyQuestionCount);
              final List<SurveyQuestion> _tmpQuestions;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfSurveyQuestions)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfSurveyQuestions);
              }
              _tmpQuestions = __api_json_converter.parseSurveyQuestions(_tmp_11);
              final boolean _tmpHasCompleted;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSurveyHasCompleted);
              _tmpHasCompleted = _tmp_12 != 0;
              final int _tmpSubmissionCount;
              _tmpSubmissionCount = _cursor.getInt(_cursorIndexOfSurveySubmissionCount);
              final List<SurveySubmission> _tmpLatestSubmissions;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSurveyLatestSubmissions)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSurveyLatestSubmissions);
              }
              _tmpLatestSubmissions = __api_json_converter.parseSurveySubmissions(_tmp_13);
              // Survey values are passed in the constructor's parameter order, as in every reader
              // here.
              _tmpSurvey = new Survey(_tmpCloseDate,_tmpUserType,_tmpResultsPublic,_tmpQuestionCount,_tmpQuestions,_tmpHasCompleted,_tmpSubmissionCount,_tmpLatestSubmissions);
            }
            final CompleteMessage _item;
            _item = new CompleteMessage();
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMsgType);
            }
            _item.setMsgType(__api_json_converter.parseMsgType(_tmp_14));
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
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfChannel);
            }
            _item.setChannel(__api_json_converter.parseChannel(_tmp_15));
            final Boolean _tmpInMyTimeline;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfInMyTimeline);
            }
            // NULL stays null, 0 is false and anything else is true, mirroring the write mapping.
            _tmpInMyTimeline = _tmp_16 == null ? null : _tmp_16 != 0;
            _item.setInMyTimeline(_tmpInMyTimeline);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _item.setScore(_tmpScore);
            final Date _tmpCreatedAt;
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __api_json_converter.millisToDate(_tmp_17);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpLastEdit;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            _tmpLastEdit = __api_json_converter.millisToDate(_tmp_18);
            _item.setLastEdit(_tmpLastEdit);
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
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfCompany);
            }
            // Company JSON is parsed per row; parseCompany receives null when the column is NULL.
            _item.setCompany(__api_json_converter.parseCompany(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(__api_json_converter.parseAccount(_tmp_20));
            final Boolean _tmpIsPrivate;
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIsPrivate = _tmp_21 == null ? null : _tmp_21 != 0;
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
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            _tmpIsInterested = _tmp_22 == null ? null : _tmp_22 != 0;
            _item.setIsInterested(_tmpIsInterested);
            final Boolean _tmpIsFollowing;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsFollowing);
            }
            _tmpIsFollowing = _tmp_23 == null ? null : _tmp_23 != 0;
            _item.setIsFollowing(_tmpIsFollowing);
            final Boolean _tmpHasReplied;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            _tmpHasReplied = _tmp_24 == null ? null : _tmp_24 != 0;
            _item.setHasReplied(_tmpHasReplied);
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item.setAttachments(__api_json_converter.parseFiles(_tmp_25));
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfEmbeds)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfEmbeds);
            }
            _item.setEmbeds(__api_json_converter.parseEmbedItems(_tmp_26));
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfTargets);
            }
            _item.setTargets(__api_json_converter.parseQuickList(_tmp_27));
            final Integer _tmpPresentCount;
            if (_cursor.isNull(_cursorIndexOfPresentCount)) {
              _tmpPresentCount = null;
            } else {
              _tmpPresentCount = _cursor.getInt(_cursorIndexOfPresentCount);
            }
            _item.setPresentCount(_tmpPresentCount);
            final String _tmpPresenceId;
            if (_cursor.isNull(_cursorIndexOfPresenceId)) {
              _tmpPresenceId = null;
            } else {
              _tmpPresenceId = _cursor.getString(_cursorIndexOfPresenceId);
            }
            _item.setPresenceId(_tmpPresenceId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            _item.setStartTime(_tmpStartTime);
            final Boolean _tmpIsPresent;
            final Integer _tmp_28;
            if (_cursor.isNull(_cursorIndexOfIsPresent)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getInt(_cursorIndexOfIsPresent);
            }
            _tmpIsPresent = _tmp_28 == null ? null : _tmp_28 != 0;
            _item.setIsPresent(_tmpIsPresent);
            final Boolean _tmpCalendarOnly;
            final Integer _tmp_29;
            if (_cursor.isNull(_cursorIndexOfCalendarOnly)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getInt(_cursorIndexOfCalendarOnly);
            }
            _tmpCalendarOnly = _tmp_29 == null ? null : _tmp_29 != 0;
            _item.setCalendarOnly(_tmpCalendarOnly);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            _item.setPlace(_tmpPlace);
            final Boolean _tmpCanRegister;
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfCanRegister)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfCanRegister);
            }
            _tmpCanRegister = _tmp_30 == null ? null : _tmp_30 != 0;
            _item.setCanRegister(_tmpCanRegister);
            final String _tmp_31;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(__api_json_converter.parseStrings(_tmp_31));
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfPoll)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfPoll);
            }
            _item.setPoll(__api_json_converter.parsePoll(_tmp_32));
            final String _tmp_33;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__api_json_converter.parseIssueType(_tmp_33));
            final String _tmpLocationString;
            if (_cursor.isNull(_cursorIndexOfLocationString)) {
              _tmpLocationString = null;
            } else {
              _tmpLocationString = _cursor.getString(_cursorIndexOfLocationString);
            }
            _item.setLocationString(_tmpLocationString);
            final String _tmp_34;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_34 = null;
            } else {
              _tmp_34 = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.setLocation(__api_json_converter.parsePoint(_tmp_34));
            final Date _tmpIssueTime;
            final Long _tmp_35;
            if (_cursor.isNull(_cursorIndexOfIssueTime)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getLong(_cursorIndexOfIssueTime);
            }
            _tmpIssueTime = __api_json_converter.millisToDate(_tmp_35);
            _item.setIssueTime(_tmpIssueTime);
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__api_json_converter.parseStatusEnum(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfLatestReplies);
            }
            _item.setLatestReplies(__api_json_converter.parseReplies(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfLatestInterested);
            }
            _item.setLatestInterested(__api_json_converter.parseInterests(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfLatestRegistered)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfLatestRegistered);
            }
            _item.setLatestRegistered(__api_json_converter.parsePresences(_tmp_39));
            final boolean _tmpRepliesDisabled;
            final int _tmp_40;
            // Read without a NULL check, as in every reader, because the adapters always store 1
            // or 0.
            _tmp_40 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
            _tmpRepliesDisabled = _tmp_40 != 0;
            _item.setRepliesDisabled(_tmpRepliesDisabled);
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            _item.setVideoUrl(_tmpVideoUrl);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfPublishStatus);
            }
            // publishStatus is parsed back even though the query already fixed it to 'draft', so
            // every element carries the converter's value for that string.
            _item.setPublishStatus(__api_json_converter.parsePublishStatus(_tmp_41));
            final Date _tmpScheduledAt;
            final Long _tmp_42;
            if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getLong(_cursorIndexOfScheduledAt);
            }
            _tmpScheduledAt = __api_json_converter.millisToDate(_tmp_42);
            _item.setScheduledAt(_tmpScheduledAt);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _item.setPermissions(__api_json_converter.parseStrings(_tmp_43));
            final Boolean _tmpIsDeleted;
            final Integer _tmp_44;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_44 == null ? null : _tmp_44 != 0;
            _item.setIsDeleted(_tmpIsDeleted);
            final Integer _tmpMaxAttendees;
            if (_cursor.isNull(_cursorIndexOfMaxAttendees)) {
              _tmpMaxAttendees = null;
            } else {
              _tmpMaxAttendees = _cursor.getInt(_cursorIndexOfMaxAttendees);
            }
            _item.setMaxAttendees(_tmpMaxAttendees);
            final String _tmp_45;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            _item.setStartDateTime(__api_json_converter.parseOffsetDateTime(_tmp_45));
            final String _tmp_46;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getString(_cursorIndexOfEndDateTime);
            }
            _item.setEndDateTime(__api_json_converter.parseOffsetDateTime(_tmp_46));
            final String _tmp_47;
            if (_cursor.isNull(_cursorIndexOfCloseDate)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getString(_cursorIndexOfCloseDate);
            }
            _item.setCloseDate(__api_json_converter.parseOffsetDateTime(_tmp_47));
            final Boolean _tmpIsFullDayEvent;
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfIsFullDayEvent)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfIsFullDayEvent);
            }
            _tmpIsFullDayEvent = _tmp_48 == null ? null : _tmp_48 != 0;
            _item.setIsFullDayEvent(_tmpIsFullDayEvent);
            // The survey is attached last, after all flat fields.
            _item.setSurvey(_tmpSurvey);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a thrown exception does not leak the cursor.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one message by id and emits null when no row has it. There is no publishStatus or
   * isDeleted condition, so drafts, scheduled messages and soft-deleted ones are returned like any
   * other.
   */
  @Override
  public LiveData<CompleteMessage> observeMessageById(String id) {
    // No ORDER BY and no LIMIT; the code below reads only the first row the cursor returns.
    final String _sql = "SELECT * FROM messages WHERE id = ?";
    // One argument. The query object is reused by every refresh and released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, matches nothing, and the LiveData emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Observes messages as a whole, so a write to any other message also reruns this lookup and
    // emits a fresh object with the same values.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<CompleteMessage>() {
      @Override
      public CompleteMessage call() throws Exception {
        // Same uncopied cursor and no cancellation as the list readers.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, as in the list readers; a missing column throws before any row
          // is read.
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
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
          final int _cursorIndexOfPresentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "presentCount");
          final int _cursorIndexOfPresenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfIsPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPresent");
          final int _cursorIndexOfCalendarOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarOnly");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfCanRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "canRegister");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocationString = CursorUtil.getColumnIndexOrThrow(_cursor, "locationString");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issueTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
          final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
          final int _cursorIndexOfLatestRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "latestRegistered");
          final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfMaxAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttendees");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closeDate");
          final int _cursorIndexOfIsFullDayEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullDayEvent");
          final int _cursorIndexOfSurveyCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_closeDate");
          final int _cursorIndexOfSurveyUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_userType");
          final int _cursorIndexOfSurveyResultsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_resultsPublic");
          final int _cursorIndexOfSurveyQuestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questionCount");
          final int _cursorIndexOfSurveyQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questions");
          final int _cursorIndexOfSurveyHasCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_hasCompleted");
          final int _cursorIndexOfSurveySubmissionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_submissionCount");
          final int _cursorIndexOfSurveyLatestSubmissions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_latestSubmissions");
          final CompleteMessage _result;
          // moveToFirst is false on an empty result, which leads to the else branch and a null
          // result.
          if(_cursor.moveToFirst()) {
            Survey _tmpSurvey;
            final boolean _tmp_isNull;
            _tmp_isNull = _cursor.isNull(_cursorIndexOfSurveyCloseDate);
            final boolean _tmp_isNull_1;
            _tmp_isNull_1 = _cursor.isNull(_cursorIndexOfSurveyUserType);
            final boolean _tmp_isNull_2;
            _tmp_isNull_2 = _cursor.isNull(_cursorIndexOfSurveyResultsPublic);
            final boolean _tmp_isNull_3;
            _tmp_isNull_3 = _cursor.isNull(_cursorIndexOfSurveyQuestionCount);
            final boolean _tmp_isNull_4;
            _tmp_isNull_4 = _cursor.isNull(_cursorIndexOfSurveyQuestions);
            final boolean _tmp_isNull_5;
            _tmp_isNull_5 = _cursor.isNull(_cursorIndexOfSurveyHasCompleted);
            final boolean _tmp_isNull_6;
            _tmp_isNull_6 = _cursor.isNull(_cursorIndexOfSurveySubmissionCount);
            final boolean _tmp_isNull_7;
            _tmp_isNull_7 = _cursor.isNull(_cursorIndexOfSurveyLatestSubmissions);
            final boolean _tmp_allNull;
            // Survey presence follows the same all-NULL test as the list readers.
            _tmp_allNull = _tmp_isNull && _tmp_isNull_1 && _tmp_isNull_2 && _tmp_isNull_3 && _tmp_isNull_4 && _tmp_isNull_5 && _tmp_isNull_6 && _tmp_isNull_7;
            if (_tmp_allNull) {
              _tmpSurvey = null;
            } else {
              final Date _tmpCloseDate;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSurveyCloseDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfSurveyCloseDate);
              }
              _tmpCloseDate = __api_json_converter.millisToDate(_tmp_8);
              final SurveyUserType _tmpUserType;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfSurveyUserType)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfSurveyUserType);
              }
              if (_tmp_9 == null) {
                _tmpUserType = null;
              } else {
                _tmpUserType = __api_json_converter.parseSurveyUserType(_tmp_9);
              }
              // A stored survey without a readable user type makes this lookup throw, so no value
              // is emitted for that run.
              if (_tmpUserType == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SurveyUserType, but it was null.");
              }
              final boolean _tmpResultsPublic;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSurveyResultsPublic);
              _tmpResultsPublic = _tmp_10 != 0;
              final int _tmpQuestionCount;
              _tmpQuestionCount = _cursor.getInt(_cursorIndexOfSurveyQuestionCount);
              final List<SurveyQuestion> _tmpQuestions;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfSurveyQuestions)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfSurveyQuestions);
              }
              _tmpQuestions = __api_json_converter.parseSurveyQuestions(_tmp_11);
              final boolean _tmpHasCompleted;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSurveyHasCompleted);
              _tmpHasCompleted = _tmp_12 != 0;
              final int _tmpSubmissionCount;
              _tmpSubmissionCount = _cursor.getInt(_cursorIndexOfSurveySubmissionCount);
              final List<SurveySubmission> _tmpLatestSubmissions;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSurveyLatestSubmissions)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSurveyLatestSubmissions);
              }
              _tmpLatestSubmissions = __api_json_converter.parseSurveySubmissions(_tmp_13);
              // Built with the eight values in Survey's constructor order.
              _tmpSurvey = new Survey(_tmpCloseDate,_tmpUserType,_tmpResultsPublic,_tmpQuestionCount,_tmpQuestions,_tmpHasCompleted,_tmpSubmissionCount,_tmpLatestSubmissions);
            }
            // The single result is filled through the same setters as the list readers. Here the
            // Boolean and Date conversions happen inside the setter calls instead of through
            // separate locals.
            _result = new CompleteMessage();
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMsgType);
            }
            // parseMsgType again receives null for a NULL column.
            _result.setMsgType(__api_json_converter.parseMsgType(_tmp_14));
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpInGroupId;
            if (_cursor.isNull(_cursorIndexOfInGroupId)) {
              _tmpInGroupId = null;
            } else {
              _tmpInGroupId = _cursor.getString(_cursorIndexOfInGroupId);
            }
            _result.setInGroupId(_tmpInGroupId);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _result.setChannelId(_tmpChannelId);
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfChannel);
            }
            _result.setChannel(__api_json_converter.parseChannel(_tmp_15));
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfInMyTimeline);
            }
            // NULL gives null, 0 gives false and any other integer gives true, computed inline.
            _result.setInMyTimeline(_tmp_16 == null ? null : _tmp_16 != 0);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _result.setScore(_tmpScore);
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // millisToDate is applied to the raw Long, or to null for a NULL column.
            _result.setCreatedAt(__api_json_converter.millisToDate(_tmp_17));
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            _result.setLastEdit(__api_json_converter.millisToDate(_tmp_18));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result.setContent(_tmpContent);
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfCompany);
            }
            _result.setCompany(__api_json_converter.parseCompany(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAccount);
            }
            // Account JSON is parsed with parseAccount, the partner of accountToJson on write.
            _result.setAccount(__api_json_converter.parseAccount(_tmp_20));
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _result.setIsPrivate(_tmp_21 == null ? null : _tmp_21 != 0);
            final Integer _tmpReplyCount;
            if (_cursor.isNull(_cursorIndexOfReplyCount)) {
              _tmpReplyCount = null;
            } else {
              _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
            }
            _result.setReplyCount(_tmpReplyCount);
            final Integer _tmpInterestCount;
            if (_cursor.isNull(_cursorIndexOfInterestCount)) {
              _tmpInterestCount = null;
            } else {
              _tmpInterestCount = _cursor.getInt(_cursorIndexOfInterestCount);
            }
            _result.setInterestCount(_tmpInterestCount);
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            _result.setIsInterested(_tmp_22 == null ? null : _tmp_22 != 0);
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsFollowing);
            }
            _result.setIsFollowing(_tmp_23 == null ? null : _tmp_23 != 0);
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            _result.setHasReplied(_tmp_24 == null ? null : _tmp_24 != 0);
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfAttachments);
            }
            // Attachments, embeds and targets are parsed back from their JSON text in the same
            // order they were written.
            _result.setAttachments(__api_json_converter.parseFiles(_tmp_25));
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfEmbeds)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfEmbeds);
            }
            _result.setEmbeds(__api_json_converter.parseEmbedItems(_tmp_26));
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfTargets);
            }
            _result.setTargets(__api_json_converter.parseQuickList(_tmp_27));
            final Integer _tmpPresentCount;
            if (_cursor.isNull(_cursorIndexOfPresentCount)) {
              _tmpPresentCount = null;
            } else {
              _tmpPresentCount = _cursor.getInt(_cursorIndexOfPresentCount);
            }
            _result.setPresentCount(_tmpPresentCount);
            final String _tmpPresenceId;
            if (_cursor.isNull(_cursorIndexOfPresenceId)) {
              _tmpPresenceId = null;
            } else {
              _tmpPresenceId = _cursor.getString(_cursorIndexOfPresenceId);
            }
            _result.setPresenceId(_tmpPresenceId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _result.setDate(_tmpDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _result.setEndDate(_tmpEndDate);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _result.setStartDate(_tmpStartDate);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            _result.setEndTime(_tmpEndTime);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            _result.setStartTime(_tmpStartTime);
            final Integer _tmp_28;
            if (_cursor.isNull(_cursorIndexOfIsPresent)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getInt(_cursorIndexOfIsPresent);
            }
            _result.setIsPresent(_tmp_28 == null ? null : _tmp_28 != 0);
            final Integer _tmp_29;
            if (_cursor.isNull(_cursorIndexOfCalendarOnly)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getInt(_cursorIndexOfCalendarOnly);
            }
            _result.setCalendarOnly(_tmp_29 == null ? null : _tmp_29 != 0);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            _result.setPlace(_tmpPlace);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfCanRegister)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfCanRegister);
            }
            _result.setCanRegister(_tmp_30 == null ? null : _tmp_30 != 0);
            final String _tmp_31;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfTags);
            }
            // Tags here, and permissions further down, both go through parseStrings, the partner
            // of stringsToJson.
            _result.setTags(__api_json_converter.parseStrings(_tmp_31));
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfPoll)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfPoll);
            }
            _result.setPoll(__api_json_converter.parsePoll(_tmp_32));
            final String _tmp_33;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(__api_json_converter.parseIssueType(_tmp_33));
            final String _tmpLocationString;
            if (_cursor.isNull(_cursorIndexOfLocationString)) {
              _tmpLocationString = null;
            } else {
              _tmpLocationString = _cursor.getString(_cursorIndexOfLocationString);
            }
            _result.setLocationString(_tmpLocationString);
            final String _tmp_34;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_34 = null;
            } else {
              _tmp_34 = _cursor.getString(_cursorIndexOfLocation);
            }
            _result.setLocation(__api_json_converter.parsePoint(_tmp_34));
            final Long _tmp_35;
            if (_cursor.isNull(_cursorIndexOfIssueTime)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getLong(_cursorIndexOfIssueTime);
            }
            _result.setIssueTime(__api_json_converter.millisToDate(_tmp_35));
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(__api_json_converter.parseStatusEnum(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfLatestReplies);
            }
            _result.setLatestReplies(__api_json_converter.parseReplies(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfLatestInterested);
            }
            _result.setLatestInterested(__api_json_converter.parseInterests(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfLatestRegistered)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfLatestRegistered);
            }
            _result.setLatestRegistered(__api_json_converter.parsePresences(_tmp_39));
            final boolean _tmpRepliesDisabled;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
            _tmpRepliesDisabled = _tmp_40 != 0;
            // repliesDisabled is non-NULL for any row written through the adapters, so no NULL
            // check is made.
            _result.setRepliesDisabled(_tmpRepliesDisabled);
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            _result.setVideoUrl(_tmpVideoUrl);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfPublishStatus);
            }
            // The stored publishStatus is returned as parsed, since this query does not filter on
            // it.
            _result.setPublishStatus(__api_json_converter.parsePublishStatus(_tmp_41));
            final Long _tmp_42;
            if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getLong(_cursorIndexOfScheduledAt);
            }
            _result.setScheduledAt(__api_json_converter.millisToDate(_tmp_42));
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _result.setPermissions(__api_json_converter.parseStrings(_tmp_43));
            final Integer _tmp_44;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            // isDeleted is returned as stored, so a message soft-deleted by removeGroup arrives
            // with isDeleted true rather than being filtered out.
            _result.setIsDeleted(_tmp_44 == null ? null : _tmp_44 != 0);
            final Integer _tmpMaxAttendees;
            if (_cursor.isNull(_cursorIndexOfMaxAttendees)) {
              _tmpMaxAttendees = null;
            } else {
              _tmpMaxAttendees = _cursor.getInt(_cursorIndexOfMaxAttendees);
            }
            _result.setMaxAttendees(_tmpMaxAttendees);
            final String _tmp_45;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            _result.setStartDateTime(__api_json_converter.parseOffsetDateTime(_tmp_45));
            final String _tmp_46;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getString(_cursorIndexOfEndDateTime);
            }
            _result.setEndDateTime(__api_json_converter.parseOffsetDateTime(_tmp_46));
            final String _tmp_47;
            if (_cursor.isNull(_cursorIndexOfCloseDate)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getString(_cursorIndexOfCloseDate);
            }
            _result.setCloseDate(__api_json_converter.parseOffsetDateTime(_tmp_47));
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfIsFullDayEvent)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfIsFullDayEvent);
            }
            _result.setIsFullDayEvent(_tmp_48 == null ? null : _tmp_48 != 0);
            // The survey, or null, is attached last.
            _result.setSurvey(_tmpSurvey);
          } else {
            // No matching row gives null, not an exception, so observers must handle a null value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to the pool once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes published, not-deleted messages that match both a group and a channel, highest score
   * first. groupId is bound to the first placeholder and channelId to the second, in the order
   * they appear in the SQL.
   */
  @Override
  public LiveData<List<CompleteMessage>> observeChannelMessages(String groupId, String channelId) {
    // Narrower than observeGroupMessages: a row needs both the right inGroupId and the right
    // channelId. showGroup deletes the published rows of a channel, which are exactly the rows
    // this query can return for that channel.
    final String _sql = "SELECT * FROM messages WHERE inGroupId = ? AND channelId = ? AND publishStatus = 'published' AND isDeleted = 0 ORDER BY score DESC";
    // Sized for the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // _argIndex moves to 2 for channelId. A null in either argument makes that comparison fail,
    // and the list comes back empty.
    _argIndex = 2;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Any committed write to messages reruns the query, whether or not it touched this channel.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<CompleteMessage>>() {
      @Override
      public List<CompleteMessage> call() throws Exception {
        // Same query call as the other readers: uncopied cursor, no cancellation.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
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
          final int _cursorIndexOfPresentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "presentCount");
          final int _cursorIndexOfPresenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfIsPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPresent");
          final int _cursorIndexOfCalendarOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarOnly");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfCanRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "canRegister");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocationString = CursorUtil.getColumnIndexOrThrow(_cursor, "locationString");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issueTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
          final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
          final int _cursorIndexOfLatestRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "latestRegistered");
          final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfMaxAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttendees");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closeDate");
          final int _cursorIndexOfIsFullDayEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullDayEvent");
          final int _cursorIndexOfSurveyCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_closeDate");
          final int _cursorIndexOfSurveyUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_userType");
          final int _cursorIndexOfSurveyResultsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_resultsPublic");
          final int _cursorIndexOfSurveyQuestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questionCount");
          final int _cursorIndexOfSurveyQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questions");
          final int _cursorIndexOfSurveyHasCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_hasCompleted");
          final int _cursorIndexOfSurveySubmissionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_submissionCount");
          final int _cursorIndexOfSurveyLatestSubmissions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_latestSubmissions");
          // Sized from the row count before any row is read.
          final List<CompleteMessage> _result = new ArrayList<CompleteMessage>(_cursor.getCount());
          // One message per row, in score-descending order.
          while(_cursor.moveToNext()) {
            Survey _tmpSurvey;
            final boolean _tmp_isNull;
            _tmp_isNull = _cursor.isNull(_cursorIndexOfSurveyCloseDate);
            final boolean _tmp_isNull_1;
            _tmp_isNull_1 = _cursor.isNull(_cursorIndexOfSurveyUserType);
            final boolean _tmp_isNull_2;
            _tmp_isNull_2 = _cursor.isNull(_cursorIndexOfSurveyResultsPublic);
            final boolean _tmp_isNull_3;
            _tmp_isNull_3 = _cursor.isNull(_cursorIndexOfSurveyQuestionCount);
            final boolean _tmp_isNull_4;
            _tmp_isNull_4 = _cursor.isNull(_cursorIndexOfSurveyQuestions);
            final boolean _tmp_isNull_5;
            _tmp_isNull_5 = _cursor.isNull(_cursorIndexOfSurveyHasCompleted);
            final boolean _tmp_isNull_6;
            _tmp_isNull_6 = _cursor.isNull(_cursorIndexOfSurveySubmissionCount);
            final boolean _tmp_isNull_7;
            _tmp_isNull_7 = _cursor.isNull(_cursorIndexOfSurveyLatestSubmissions);
            final boolean _tmp_allNull;
            // All eight survey columns NULL means no survey; any one non-NULL column means a
            // Survey is built.
            _tmp_allNull = _tmp_isNull && _tmp_isNull_1 && _tmp_isNull_2 && _tmp_isNull_3 && _tmp_isNull_4 && _tmp_isNull_5 && _tmp_isNull_6 && _tmp_isNull_7;
            if (_tmp_allNull) {
              _tmpSurvey = null;
            } else {
              final Date _tmpCloseDate;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSurveyCloseDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfSurveyCloseDate);
              }
              _tmpCloseDate = __api_json_converter.millisToDate(_tmp_8);
              final SurveyUserType _tmpUserType;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfSurveyUserType)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfSurveyUserType);
              }
              if (_tmp_9 == null) {
                _tmpUserType = null;
              } else {
                _tmpUserType = __api_json_converter.parseSurveyUserType(_tmp_9);
              }
              // A survey row without a readable user type fails the whole refresh with
              // IllegalStateException.
              if (_tmpUserType == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SurveyUserType, but it was null.");
              }
              final boolean _tmpResultsPublic;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSurveyResultsPublic);
              _tmpResultsPublic = _tmp_10 != 0;
              final int _tmpQuestionCount;
              _tmpQuestionCount = _cursor.getInt(_cursorIndexOfSurveyQuestionCount);
              final List<SurveyQuestion> _tmpQuestions;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfSurveyQuestions)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfSurveyQuestions);
              }
              _tmpQuestions = __api_json_converter.parseSurveyQuestions(_tmp_11);
              final boolean _tmpHasCompleted;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSurveyHasCompleted);
              _tmpHasCompleted = _tmp_12 != 0;
              final int _tmpSubmissionCount;
              _tmpSubmissionCount = _cursor.getInt(_cursorIndexOfSurveySubmissionCount);
              final List<SurveySubmission> _tmpLatestSubmissions;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSurveyLatestSubmissions)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSurveyLatestSubmissions);
              }
              _tmpLatestSubmissions = __api_json_converter.parseSurveySubmissions(_tmp_13);
              // Survey values in constructor order.
              _tmpSurvey = new Survey(_tmpCloseDate,_tmpUserType,_tmpResultsPublic,_tmpQuestionCount,_tmpQuestions,_tmpHasCompleted,_tmpSubmissionCount,_tmpLatestSubmissions);
            }
            final CompleteMessage _item;
            _item = new CompleteMessage();
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMsgType);
            }
            // msgType is passed through parseMsgType, with null for a NULL column.
            _item.setMsgType(__api_json_converter.parseMsgType(_tmp_14));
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
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfChannel);
            }
            _item.setChannel(__api_json_converter.parseChannel(_tmp_15));
            final Boolean _tmpInMyTimeline;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfInMyTimeline);
            }
            // Same three-state Boolean mapping as the other readers.
            _tmpInMyTimeline = _tmp_16 == null ? null : _tmp_16 != 0;
            _item.setInMyTimeline(_tmpInMyTimeline);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _item.setScore(_tmpScore);
            final Date _tmpCreatedAt;
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __api_json_converter.millisToDate(_tmp_17);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpLastEdit;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            _tmpLastEdit = __api_json_converter.millisToDate(_tmp_18);
            _item.setLastEdit(_tmpLastEdit);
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
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfCompany);
            }
            _item.setCompany(__api_json_converter.parseCompany(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(__api_json_converter.parseAccount(_tmp_20));
            final Boolean _tmpIsPrivate;
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIsPrivate = _tmp_21 == null ? null : _tmp_21 != 0;
            _item.setIsPrivate(_tmpIsPrivate);
            final Integer _tmpReplyCount;
            if (_cursor.isNull(_cursorIndexOfReplyCount)) {
              _tmpReplyCount = null;
            } else {
              _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
            }
            // replyCount is a nullable Integer: a NULL column stays null instead of becoming 0.
            _item.setReplyCount(_tmpReplyCount);
            final Integer _tmpInterestCount;
            if (_cursor.isNull(_cursorIndexOfInterestCount)) {
              _tmpInterestCount = null;
            } else {
              _tmpInterestCount = _cursor.getInt(_cursorIndexOfInterestCount);
            }
            _item.setInterestCount(_tmpInterestCount);
            final Boolean _tmpIsInterested;
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            _tmpIsInterested = _tmp_22 == null ? null : _tmp_22 != 0;
            _item.setIsInterested(_tmpIsInterested);
            final Boolean _tmpIsFollowing;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsFollowing);
            }
            _tmpIsFollowing = _tmp_23 == null ? null : _tmp_23 != 0;
            _item.setIsFollowing(_tmpIsFollowing);
            final Boolean _tmpHasReplied;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            _tmpHasReplied = _tmp_24 == null ? null : _tmp_24 != 0;
            _item.setHasReplied(_tmpHasReplied);
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item.setAttachments(__api_json_converter.parseFiles(_tmp_25));
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfEmbeds)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfEmbeds);
            }
            _item.setEmbeds(__api_json_converter.parseEmbedItems(_tmp_26));
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfTargets);
            }
            // targets is parsed with parseQuickList, the partner of quickListToJson.
            _item.setTargets(__api_json_converter.parseQuickList(_tmp_27));
            final Integer _tmpPresentCount;
            if (_cursor.isNull(_cursorIndexOfPresentCount)) {
              _tmpPresentCount = null;
            } else {
              _tmpPresentCount = _cursor.getInt(_cursorIndexOfPresentCount);
            }
            _item.setPresentCount(_tmpPresentCount);
            final String _tmpPresenceId;
            if (_cursor.isNull(_cursorIndexOfPresenceId)) {
              _tmpPresenceId = null;
            } else {
              _tmpPresenceId = _cursor.getString(_cursorIndexOfPresenceId);
            }
            _item.setPresenceId(_tmpPresenceId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            _item.setStartTime(_tmpStartTime);
            final Boolean _tmpIsPresent;
            final Integer _tmp_28;
            if (_cursor.isNull(_cursorIndexOfIsPresent)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getInt(_cursorIndexOfIsPresent);
            }
            _tmpIsPresent = _tmp_28 == null ? null : _tmp_28 != 0;
            _item.setIsPresent(_tmpIsPresent);
            final Boolean _tmpCalendarOnly;
            final Integer _tmp_29;
            if (_cursor.isNull(_cursorIndexOfCalendarOnly)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getInt(_cursorIndexOfCalendarOnly);
            }
            _tmpCalendarOnly = _tmp_29 == null ? null : _tmp_29 != 0;
            _item.setCalendarOnly(_tmpCalendarOnly);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            _item.setPlace(_tmpPlace);
            final Boolean _tmpCanRegister;
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfCanRegister)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfCanRegister);
            }
            _tmpCanRegister = _tmp_30 == null ? null : _tmp_30 != 0;
            _item.setCanRegister(_tmpCanRegister);
            final String _tmp_31;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(__api_json_converter.parseStrings(_tmp_31));
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfPoll)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfPoll);
            }
            _item.setPoll(__api_json_converter.parsePoll(_tmp_32));
            final String _tmp_33;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__api_json_converter.parseIssueType(_tmp_33));
            final String _tmpLocationString;
            if (_cursor.isNull(_cursorIndexOfLocationString)) {
              _tmpLocationString = null;
            } else {
              _tmpLocationString = _cursor.getString(_cursorIndexOfLocationString);
            }
            _item.setLocationString(_tmpLocationString);
            final String _tmp_34;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_34 = null;
            } else {
              _tmp_34 = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.setLocation(__api_json_converter.parsePoint(_tmp_34));
            final Date _tmpIssueTime;
            final Long _tmp_35;
            if (_cursor.isNull(_cursorIndexOfIssueTime)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getLong(_cursorIndexOfIssueTime);
            }
            _tmpIssueTime = __api_json_converter.millisToDate(_tmp_35);
            _item.setIssueTime(_tmpIssueTime);
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__api_json_converter.parseStatusEnum(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfLatestReplies);
            }
            _item.setLatestReplies(__api_json_converter.parseReplies(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfLatestInterested);
            }
            _item.setLatestInterested(__api_json_converter.parseInterests(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfLatestRegistered)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfLatestRegistered);
            }
            _item.setLatestRegistered(__api_json_converter.parsePresences(_tmp_39));
            final boolean _tmpRepliesDisabled;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
            _tmpRepliesDisabled = _tmp_40 != 0;
            // Set from getInt without a NULL check, as in every reader.
            _item.setRepliesDisabled(_tmpRepliesDisabled);
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            _item.setVideoUrl(_tmpVideoUrl);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfPublishStatus);
            }
            _item.setPublishStatus(__api_json_converter.parsePublishStatus(_tmp_41));
            final Date _tmpScheduledAt;
            final Long _tmp_42;
            if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getLong(_cursorIndexOfScheduledAt);
            }
            _tmpScheduledAt = __api_json_converter.millisToDate(_tmp_42);
            _item.setScheduledAt(_tmpScheduledAt);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfPermissions);
            }
            // permissions shares parseStrings with tags.
            _item.setPermissions(__api_json_converter.parseStrings(_tmp_43));
            final Boolean _tmpIsDeleted;
            final Integer _tmp_44;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_44 == null ? null : _tmp_44 != 0;
            _item.setIsDeleted(_tmpIsDeleted);
            final Integer _tmpMaxAttendees;
            if (_cursor.isNull(_cursorIndexOfMaxAttendees)) {
              _tmpMaxAttendees = null;
            } else {
              _tmpMaxAttendees = _cursor.getInt(_cursorIndexOfMaxAttendees);
            }
            _item.setMaxAttendees(_tmpMaxAttendees);
            final String _tmp_45;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            _item.setStartDateTime(__api_json_converter.parseOffsetDateTime(_tmp_45));
            final String _tmp_46;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getString(_cursorIndexOfEndDateTime);
            }
            _item.setEndDateTime(__api_json_converter.parseOffsetDateTime(_tmp_46));
            final String _tmp_47;
            if (_cursor.isNull(_cursorIndexOfCloseDate)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getString(_cursorIndexOfCloseDate);
            }
            _item.setCloseDate(__api_json_converter.parseOffsetDateTime(_tmp_47));
            final Boolean _tmpIsFullDayEvent;
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfIsFullDayEvent)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfIsFullDayEvent);
            }
            _tmpIsFullDayEvent = _tmp_48 == null ? null : _tmp_48 != 0;
            _item.setIsFullDayEvent(_tmpIsFullDayEvent);
            // Survey attached last.
            _item.setSurvey(_tmpSurvey);
            _result.add(_item);
          }
          // The filled list goes to the LiveData; it is empty when no row matched.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one group's published, not-deleted messages that are also marked inMyTimeline,
   * highest score first. showMyTimeline clears that mark on all published rows, after which this
   * list stays empty until messages are stored again with the flag true.
   */
  @Override
  public LiveData<List<CompleteMessage>> observeGroupTimeline(String groupId) {
    // inMyTimeline = 1 excludes both 0 and NULL, so a message stored with a null flag never
    // appears here.
    final String _sql = "SELECT * FROM messages WHERE inGroupId = ? AND inMyTimeline = 1 AND publishStatus = 'published' AND isDeleted = 0 ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId matches nothing and yields an empty list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Reruns on any committed write to messages, including updateReplies and markRead, since they
    // change fields these messages carry.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<CompleteMessage>>() {
      @Override
      public List<CompleteMessage> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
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
          final int _cursorIndexOfPresentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "presentCount");
          final int _cursorIndexOfPresenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfIsPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPresent");
          final int _cursorIndexOfCalendarOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarOnly");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfCanRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "canRegister");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocationString = CursorUtil.getColumnIndexOrThrow(_cursor, "locationString");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issueTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
          final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
          final int _cursorIndexOfLatestRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "latestRegistered");
          final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfMaxAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttendees");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closeDate");
          final int _cursorIndexOfIsFullDayEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullDayEvent");
          final int _cursorIndexOfSurveyCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_closeDate");
          final int _cursorIndexOfSurveyUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_userType");
          final int _cursorIndexOfSurveyResultsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_resultsPublic");
          final int _cursorIndexOfSurveyQuestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questionCount");
          final int _cursorIndexOfSurveyQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questions");
          final int _cursorIndexOfSurveyHasCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_hasCompleted");
          final int _cursorIndexOfSurveySubmissionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_submissionCount");
          final int _cursorIndexOfSurveyLatestSubmissions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_latestSubmissions");
          // The list is empty when the group has no timeline messages.
          final List<CompleteMessage> _result = new ArrayList<CompleteMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            Survey _tmpSurvey;
            final boolean _tmp_isNull;
            _tmp_isNull = _cursor.isNull(_cursorIndexOfSurveyCloseDate);
            final boolean _tmp_isNull_1;
            _tmp_isNull_1 = _cursor.isNull(_cursorIndexOfSurveyUserType);
            final boolean _tmp_isNull_2;
            _tmp_isNull_2 = _cursor.isNull(_cursorIndexOfSurveyResultsPublic);
            final boolean _tmp_isNull_3;
            _tmp_isNull_3 = _cursor.isNull(_cursorIndexOfSurveyQuestionCount);
            final boolean _tmp_isNull_4;
            _tmp_isNull_4 = _cursor.isNull(_cursorIndexOfSurveyQuestions);
            final boolean _tmp_isNull_5;
            _tmp_isNull_5 = _cursor.isNull(_cursorIndexOfSurveyHasCompleted);
            final boolean _tmp_isNull_6;
            _tmp_isNull_6 = _cursor.isNull(_cursorIndexOfSurveySubmissionCount);
            final boolean _tmp_isNull_7;
            _tmp_isNull_7 = _cursor.isNull(_cursorIndexOfSurveyLatestSubmissions);
            final boolean _tmp_allNull;
            // Same survey presence rule as the other readers.
            _tmp_allNull = _tmp_isNull && _tmp_isNull_1 && _tmp_isNull_2 && _tmp_isNull_3 && _tmp_isNull_4 && _tmp_isNull_5 && _tmp_isNull_6 && _tmp_isNull_7;
            if (_tmp_allNull) {
              _tmpSurvey = null;
            } else {
              final Date _tmpCloseDate;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSurveyCloseDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfSurveyCloseDate);
              }
              _tmpCloseDate = __api_json_converter.millisToDate(_tmp_8);
              final SurveyUserType _tmpUserType;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfSurveyUserType)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfSurveyUserType);
              }
              if (_tmp_9 == null) {
                _tmpUserType = null;
              } else {
                _tmpUserType = __api_json_converter.parseSurveyUserType(_tmp_9);
              }
              // Same required user type check as the other readers.
              if (_tmpUserType == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SurveyUserType, but it was null.");
              }
              final boolean _tmpResultsPublic;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSurveyResultsPublic);
              _tmpResultsPublic = _tmp_10 != 0;
              final int _tmpQuestionCount;
              _tmpQuestionCount = _cursor.getInt(_cursorIndexOfSurveyQuestionCount);
              final List<SurveyQuestion> _tmpQuestions;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfSurveyQuestions)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfSurveyQuestions);
              }
              _tmpQuestions = __api_json_converter.parseSurveyQuestions(_tmp_11);
              final boolean _tmpHasCompleted;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSurveyHasCompleted);
              _tmpHasCompleted = _tmp_12 != 0;
              final int _tmpSubmissionCount;
              _tmpSubmissionCount = _cursor.getInt(_cursorIndexOfSurveySubmissionCount);
              final List<SurveySubmission> _tmpLatestSubmissions;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSurveyLatestSubmissions)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSurveyLatestSubmissions);
              }
              _tmpLatestSubmissions = __api_json_converter.parseSurveySubmissions(_tmp_13);
              // Survey built in constructor order.
              _tmpSurvey = new Survey(_tmpCloseDate,_tmpUserType,_tmpResultsPublic,_tmpQuestionCount,_tmpQuestions,_tmpHasCompleted,_tmpSubmissionCount,_tmpLatestSubmissions);
            }
            final CompleteMessage _item;
            _item = new CompleteMessage();
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMsgType);
            }
            _item.setMsgType(__api_json_converter.parseMsgType(_tmp_14));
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
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfChannel);
            }
            _item.setChannel(__api_json_converter.parseChannel(_tmp_15));
            final Boolean _tmpInMyTimeline;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfInMyTimeline);
            }
            _tmpInMyTimeline = _tmp_16 == null ? null : _tmp_16 != 0;
            // Every row this query returns has inMyTimeline 1, so the value set here is always
            // true.
            _item.setInMyTimeline(_tmpInMyTimeline);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            // score, the sort key, read as a nullable Integer.
            _item.setScore(_tmpScore);
            final Date _tmpCreatedAt;
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __api_json_converter.millisToDate(_tmp_17);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpLastEdit;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            _tmpLastEdit = __api_json_converter.millisToDate(_tmp_18);
            _item.setLastEdit(_tmpLastEdit);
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
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfCompany);
            }
            _item.setCompany(__api_json_converter.parseCompany(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(__api_json_converter.parseAccount(_tmp_20));
            final Boolean _tmpIsPrivate;
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIsPrivate = _tmp_21 == null ? null : _tmp_21 != 0;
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
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            _tmpIsInterested = _tmp_22 == null ? null : _tmp_22 != 0;
            _item.setIsInterested(_tmpIsInterested);
            final Boolean _tmpIsFollowing;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsFollowing);
            }
            _tmpIsFollowing = _tmp_23 == null ? null : _tmp_23 != 0;
            _item.setIsFollowing(_tmpIsFollowing);
            final Boolean _tmpHasReplied;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            _tmpHasReplied = _tmp_24 == null ? null : _tmp_24 != 0;
            _item.setHasReplied(_tmpHasReplied);
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfAttachments);
            }
            // Attachments parsed from their JSON text.
            _item.setAttachments(__api_json_converter.parseFiles(_tmp_25));
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfEmbeds)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfEmbeds);
            }
            _item.setEmbeds(__api_json_converter.parseEmbedItems(_tmp_26));
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfTargets);
            }
            _item.setTargets(__api_json_converter.parseQuickList(_tmp_27));
            final Integer _tmpPresentCount;
            if (_cursor.isNull(_cursorIndexOfPresentCount)) {
              _tmpPresentCount = null;
            } else {
              _tmpPresentCount = _cursor.getInt(_cursorIndexOfPresentCount);
            }
            _item.setPresentCount(_tmpPresentCount);
            final String _tmpPresenceId;
            if (_cursor.isNull(_cursorIndexOfPresenceId)) {
              _tmpPresenceId = null;
            } else {
              _tmpPresenceId = _cursor.getString(_cursorIndexOfPresenceId);
            }
            _item.setPresenceId(_tmpPresenceId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            _item.setStartTime(_tmpStartTime);
            final Boolean _tmpIsPresent;
            final Integer _tmp_28;
            if (_cursor.isNull(_cursorIndexOfIsPresent)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getInt(_cursorIndexOfIsPresent);
            }
            _tmpIsPresent = _tmp_28 == null ? null : _tmp_28 != 0;
            _item.setIsPresent(_tmpIsPresent);
            final Boolean _tmpCalendarOnly;
            final Integer _tmp_29;
            if (_cursor.isNull(_cursorIndexOfCalendarOnly)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getInt(_cursorIndexOfCalendarOnly);
            }
            _tmpCalendarOnly = _tmp_29 == null ? null : _tmp_29 != 0;
            _item.setCalendarOnly(_tmpCalendarOnly);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            _item.setPlace(_tmpPlace);
            final Boolean _tmpCanRegister;
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfCanRegister)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfCanRegister);
            }
            _tmpCanRegister = _tmp_30 == null ? null : _tmp_30 != 0;
            _item.setCanRegister(_tmpCanRegister);
            final String _tmp_31;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(__api_json_converter.parseStrings(_tmp_31));
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfPoll)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfPoll);
            }
            _item.setPoll(__api_json_converter.parsePoll(_tmp_32));
            final String _tmp_33;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__api_json_converter.parseIssueType(_tmp_33));
            final String _tmpLocationString;
            if (_cursor.isNull(_cursorIndexOfLocationString)) {
              _tmpLocationString = null;
            } else {
              _tmpLocationString = _cursor.getString(_cursorIndexOfLocationString);
            }
            _item.setLocationString(_tmpLocationString);
            final String _tmp_34;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_34 = null;
            } else {
              _tmp_34 = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.setLocation(__api_json_converter.parsePoint(_tmp_34));
            final Date _tmpIssueTime;
            final Long _tmp_35;
            if (_cursor.isNull(_cursorIndexOfIssueTime)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getLong(_cursorIndexOfIssueTime);
            }
            _tmpIssueTime = __api_json_converter.millisToDate(_tmp_35);
            _item.setIssueTime(_tmpIssueTime);
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__api_json_converter.parseStatusEnum(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfLatestReplies);
            }
            _item.setLatestReplies(__api_json_converter.parseReplies(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfLatestInterested);
            }
            _item.setLatestInterested(__api_json_converter.parseInterests(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfLatestRegistered)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfLatestRegistered);
            }
            _item.setLatestRegistered(__api_json_converter.parsePresences(_tmp_39));
            final boolean _tmpRepliesDisabled;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
            _tmpRepliesDisabled = _tmp_40 != 0;
            _item.setRepliesDisabled(_tmpRepliesDisabled);
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            _item.setVideoUrl(_tmpVideoUrl);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfPublishStatus);
            }
            // publishStatus parsed from the stored string; for these rows the stored string is
            // always 'published'.
            _item.setPublishStatus(__api_json_converter.parsePublishStatus(_tmp_41));
            final Date _tmpScheduledAt;
            final Long _tmp_42;
            if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getLong(_cursorIndexOfScheduledAt);
            }
            _tmpScheduledAt = __api_json_converter.millisToDate(_tmp_42);
            _item.setScheduledAt(_tmpScheduledAt);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _item.setPermissions(__api_json_converter.parseStrings(_tmp_43));
            final Boolean _tmpIsDeleted;
            final Integer _tmp_44;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_44 == null ? null : _tmp_44 != 0;
            // Always false here, since the query requires isDeleted = 0.
            _item.setIsDeleted(_tmpIsDeleted);
            final Integer _tmpMaxAttendees;
            if (_cursor.isNull(_cursorIndexOfMaxAttendees)) {
              _tmpMaxAttendees = null;
            } else {
              _tmpMaxAttendees = _cursor.getInt(_cursorIndexOfMaxAttendees);
            }
            _item.setMaxAttendees(_tmpMaxAttendees);
            final String _tmp_45;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            _item.setStartDateTime(__api_json_converter.parseOffsetDateTime(_tmp_45));
            final String _tmp_46;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getString(_cursorIndexOfEndDateTime);
            }
            _item.setEndDateTime(__api_json_converter.parseOffsetDateTime(_tmp_46));
            final String _tmp_47;
            if (_cursor.isNull(_cursorIndexOfCloseDate)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getString(_cursorIndexOfCloseDate);
            }
            _item.setCloseDate(__api_json_converter.parseOffsetDateTime(_tmp_47));
            final Boolean _tmpIsFullDayEvent;
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfIsFullDayEvent)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfIsFullDayEvent);
            }
            _tmpIsFullDayEvent = _tmp_48 == null ? null : _tmp_48 != 0;
            _item.setIsFullDayEvent(_tmpIsFullDayEvent);
            // Survey attached last.
            _item.setSurvey(_tmpSurvey);
            _result.add(_item);
          }
          // The returned list is in score order.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one group's not-deleted messages whose publishStatus is 'scheduled', highest score
   * first. showScheduled deletes every such row in all groups, after which this list refreshes to
   * empty.
   */
  @Override
  public LiveData<List<CompleteMessage>> observeGroupDrafts(String groupId) {
    // The literal here is 'scheduled'; the query that uses 'draft' is observeGroupMessageList.
    final String _sql = "SELECT * FROM messages WHERE inGroupId = ? AND publishStatus = 'scheduled' AND isDeleted = 0 ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId matches no row.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Reruns after every committed write to messages.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<CompleteMessage>>() {
      @Override
      public List<CompleteMessage> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "inGroupId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfInMyTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "inMyTimeline");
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
          final int _cursorIndexOfPresentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "presentCount");
          final int _cursorIndexOfPresenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfIsPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPresent");
          final int _cursorIndexOfCalendarOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarOnly");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfCanRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "canRegister");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocationString = CursorUtil.getColumnIndexOrThrow(_cursor, "locationString");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issueTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatestReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplies");
          final int _cursorIndexOfLatestInterested = CursorUtil.getColumnIndexOrThrow(_cursor, "latestInterested");
          final int _cursorIndexOfLatestRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "latestRegistered");
          final int _cursorIndexOfRepliesDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesDisabled");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfMaxAttendees = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttendees");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closeDate");
          final int _cursorIndexOfIsFullDayEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullDayEvent");
          final int _cursorIndexOfSurveyCloseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_closeDate");
          final int _cursorIndexOfSurveyUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_userType");
          final int _cursorIndexOfSurveyResultsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_resultsPublic");
          final int _cursorIndexOfSurveyQuestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questionCount");
          final int _cursorIndexOfSurveyQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_questions");
          final int _cursorIndexOfSurveyHasCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_hasCompleted");
          final int _cursorIndexOfSurveySubmissionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_submissionCount");
          final int _cursorIndexOfSurveyLatestSubmissions = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_latestSubmissions");
          // The list is empty when the group has nothing scheduled.
          final List<CompleteMessage> _result = new ArrayList<CompleteMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            Survey _tmpSurvey;
            final boolean _tmp_isNull;
            _tmp_isNull = _cursor.isNull(_cursorIndexOfSurveyCloseDate);
            final boolean _tmp_isNull_1;
            _tmp_isNull_1 = _cursor.isNull(_cursorIndexOfSurveyUserType);
            final boolean _tmp_isNull_2;
            _tmp_isNull_2 = _cursor.isNull(_cursorIndexOfSurveyResultsPublic);
            final boolean _tmp_isNull_3;
            _tmp_isNull_3 = _cursor.isNull(_cursorIndexOfSurveyQuestionCount);
            final boolean _tmp_isNull_4;
            _tmp_isNull_4 = _cursor.isNull(_cursorIndexOfSurveyQuestions);
            final boolean _tmp_isNull_5;
            _tmp_isNull_5 = _cursor.isNull(_cursorIndexOfSurveyHasCompleted);
            final boolean _tmp_isNull_6;
            _tmp_isNull_6 = _cursor.isNull(_cursorIndexOfSurveySubmissionCount);
            final boolean _tmp_isNull_7;
            _tmp_isNull_7 = _cursor.isNull(_cursorIndexOfSurveyLatestSubmissions);
            final boolean _tmp_allNull;
            // Same all-NULL survey rule as the other readers.
            _tmp_allNull = _tmp_isNull && _tmp_isNull_1 && _tmp_isNull_2 && _tmp_isNull_3 && _tmp_isNull_4 && _tmp_isNull_5 && _tmp_isNull_6 && _tmp_isNull_7;
            if (_tmp_allNull) {
              _tmpSurvey = null;
            } else {
              final Date _tmpCloseDate;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSurveyCloseDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfSurveyCloseDate);
              }
              _tmpCloseDate = __api_json_converter.millisToDate(_tmp_8);
              final SurveyUserType _tmpUserType;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfSurveyUserType)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfSurveyUserType);
              }
              if (_tmp_9 == null) {
                _tmpUserType = null;
              } else {
                _tmpUserType = __api_json_converter.parseSurveyUserType(_tmp_9);
              }
              // Same required user type check; a failure aborts this refresh.
              if (_tmpUserType == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.SurveyUserType, but it was null.");
              }
              final boolean _tmpResultsPublic;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSurveyResultsPublic);
              _tmpResultsPublic = _tmp_10 != 0;
              final int _tmpQuestionCount;
              _tmpQuestionCount = _cursor.getInt(_cursorIndexOfSurveyQuestionCount);
              final List<SurveyQuestion> _tmpQuestions;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfSurveyQuestions)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfSurveyQuestions);
              }
              _tmpQuestions = __api_json_converter.parseSurveyQuestions(_tmp_11);
              final boolean _tmpHasCompleted;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSurveyHasCompleted);
              _tmpHasCompleted = _tmp_12 != 0;
              final int _tmpSubmissionCount;
              _tmpSubmissionCount = _cursor.getInt(_cursorIndexOfSurveySubmissionCount);
              final List<SurveySubmission> _tmpLatestSubmissions;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSurveyLatestSubmissions)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSurveyLatestSubmissions);
              }
              _tmpLatestSubmissions = __api_json_converter.parseSurveySubmissions(_tmp_13);
              // Survey built in constructor order.
              _tmpSurvey = new Survey(_tmpCloseDate,_tmpUserType,_tmpResultsPublic,_tmpQuestionCount,_tmpQuestions,_tmpHasCompleted,_tmpSubmissionCount,_tmpLatestSubmissions);
            }
            final CompleteMessage _item;
            _item = new CompleteMessage();
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMsgType);
            }
            // msgType parsed as in all readers.
            _item.setMsgType(__api_json_converter.parseMsgType(_tmp_14));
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
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfChannel);
            }
            _item.setChannel(__api_json_converter.parseChannel(_tmp_15));
            final Boolean _tmpInMyTimeline;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfInMyTimeline)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfInMyTimeline);
            }
            _tmpInMyTimeline = _tmp_16 == null ? null : _tmp_16 != 0;
            // inMyTimeline is not filtered here, so it may be null, true or false.
            _item.setInMyTimeline(_tmpInMyTimeline);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            // score, the sort key.
            _item.setScore(_tmpScore);
            final Date _tmpCreatedAt;
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __api_json_converter.millisToDate(_tmp_17);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpLastEdit;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            _tmpLastEdit = __api_json_converter.millisToDate(_tmp_18);
            _item.setLastEdit(_tmpLastEdit);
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
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfCompany);
            }
            _item.setCompany(__api_json_converter.parseCompany(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(__api_json_converter.parseAccount(_tmp_20));
            final Boolean _tmpIsPrivate;
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            _tmpIsPrivate = _tmp_21 == null ? null : _tmp_21 != 0;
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
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsInterested)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsInterested);
            }
            _tmpIsInterested = _tmp_22 == null ? null : _tmp_22 != 0;
            _item.setIsInterested(_tmpIsInterested);
            final Boolean _tmpIsFollowing;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsFollowing);
            }
            _tmpIsFollowing = _tmp_23 == null ? null : _tmp_23 != 0;
            _item.setIsFollowing(_tmpIsFollowing);
            final Boolean _tmpHasReplied;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfHasReplied)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfHasReplied);
            }
            _tmpHasReplied = _tmp_24 == null ? null : _tmp_24 != 0;
            _item.setHasReplied(_tmpHasReplied);
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfAttachments)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfAttachments);
            }
            _item.setAttachments(__api_json_converter.parseFiles(_tmp_25));
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfEmbeds)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfEmbeds);
            }
            _item.setEmbeds(__api_json_converter.parseEmbedItems(_tmp_26));
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfTargets);
            }
            _item.setTargets(__api_json_converter.parseQuickList(_tmp_27));
            final Integer _tmpPresentCount;
            if (_cursor.isNull(_cursorIndexOfPresentCount)) {
              _tmpPresentCount = null;
            } else {
              _tmpPresentCount = _cursor.getInt(_cursorIndexOfPresentCount);
            }
            _item.setPresentCount(_tmpPresentCount);
            final String _tmpPresenceId;
            if (_cursor.isNull(_cursorIndexOfPresenceId)) {
              _tmpPresenceId = null;
            } else {
              _tmpPresenceId = _cursor.getString(_cursorIndexOfPresenceId);
            }
            _item.setPresenceId(_tmpPresenceId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            _item.setStartTime(_tmpStartTime);
            final Boolean _tmpIsPresent;
            final Integer _tmp_28;
            if (_cursor.isNull(_cursorIndexOfIsPresent)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getInt(_cursorIndexOfIsPresent);
            }
            _tmpIsPresent = _tmp_28 == null ? null : _tmp_28 != 0;
            _item.setIsPresent(_tmpIsPresent);
            final Boolean _tmpCalendarOnly;
            final Integer _tmp_29;
            if (_cursor.isNull(_cursorIndexOfCalendarOnly)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getInt(_cursorIndexOfCalendarOnly);
            }
            _tmpCalendarOnly = _tmp_29 == null ? null : _tmp_29 != 0;
            _item.setCalendarOnly(_tmpCalendarOnly);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            _item.setPlace(_tmpPlace);
            final Boolean _tmpCanRegister;
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfCanRegister)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfCanRegister);
            }
            _tmpCanRegister = _tmp_30 == null ? null : _tmp_30 != 0;
            _item.setCanRegister(_tmpCanRegister);
            final String _tmp_31;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(__api_json_converter.parseStrings(_tmp_31));
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfPoll)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfPoll);
            }
            _item.setPoll(__api_json_converter.parsePoll(_tmp_32));
            final String _tmp_33;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__api_json_converter.parseIssueType(_tmp_33));
            final String _tmpLocationString;
            if (_cursor.isNull(_cursorIndexOfLocationString)) {
              _tmpLocationString = null;
            } else {
              _tmpLocationString = _cursor.getString(_cursorIndexOfLocationString);
            }
            _item.setLocationString(_tmpLocationString);
            final String _tmp_34;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_34 = null;
            } else {
              _tmp_34 = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.setLocation(__api_json_converter.parsePoint(_tmp_34));
            final Date _tmpIssueTime;
            final Long _tmp_35;
            if (_cursor.isNull(_cursorIndexOfIssueTime)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getLong(_cursorIndexOfIssueTime);
            }
            _tmpIssueTime = __api_json_converter.millisToDate(_tmp_35);
            _item.setIssueTime(_tmpIssueTime);
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__api_json_converter.parseStatusEnum(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfLatestReplies)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfLatestReplies);
            }
            _item.setLatestReplies(__api_json_converter.parseReplies(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfLatestInterested)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfLatestInterested);
            }
            _item.setLatestInterested(__api_json_converter.parseInterests(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfLatestRegistered)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfLatestRegistered);
            }
            _item.setLatestRegistered(__api_json_converter.parsePresences(_tmp_39));
            final boolean _tmpRepliesDisabled;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfRepliesDisabled);
            _tmpRepliesDisabled = _tmp_40 != 0;
            _item.setRepliesDisabled(_tmpRepliesDisabled);
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            _item.setVideoUrl(_tmpVideoUrl);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfPublishStatus)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfPublishStatus);
            }
            // Parsed from the stored string; for these rows the stored value is always
            // 'scheduled'.
            _item.setPublishStatus(__api_json_converter.parsePublishStatus(_tmp_41));
            final Date _tmpScheduledAt;
            final Long _tmp_42;
            if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getLong(_cursorIndexOfScheduledAt);
            }
            // scheduledAt is read as a Long through millisToDate; a NULL column passes null.
            _tmpScheduledAt = __api_json_converter.millisToDate(_tmp_42);
            _item.setScheduledAt(_tmpScheduledAt);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _item.setPermissions(__api_json_converter.parseStrings(_tmp_43));
            final Boolean _tmpIsDeleted;
            final Integer _tmp_44;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_44 == null ? null : _tmp_44 != 0;
            // Always false for returned rows, since the query requires isDeleted = 0.
            _item.setIsDeleted(_tmpIsDeleted);
            final Integer _tmpMaxAttendees;
            if (_cursor.isNull(_cursorIndexOfMaxAttendees)) {
              _tmpMaxAttendees = null;
            } else {
              _tmpMaxAttendees = _cursor.getInt(_cursorIndexOfMaxAttendees);
            }
            _item.setMaxAttendees(_tmpMaxAttendees);
            final String _tmp_45;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            _item.setStartDateTime(__api_json_converter.parseOffsetDateTime(_tmp_45));
            final String _tmp_46;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getString(_cursorIndexOfEndDateTime);
            }
            _item.setEndDateTime(__api_json_converter.parseOffsetDateTime(_tmp_46));
            final String _tmp_47;
            if (_cursor.isNull(_cursorIndexOfCloseDate)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getString(_cursorIndexOfCloseDate);
            }
            _item.setCloseDate(__api_json_converter.parseOffsetDateTime(_tmp_47));
            final Boolean _tmpIsFullDayEvent;
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfIsFullDayEvent)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfIsFullDayEvent);
            }
            _tmpIsFullDayEvent = _tmp_48 == null ? null : _tmp_48 != 0;
            _item.setIsFullDayEvent(_tmpIsFullDayEvent);
            // Survey attached last.
            _item.setSurvey(_tmpSurvey);
            _result.add(_item);
          }
          // The list is in score order.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns how many rows have the given id. It runs synchronously on the calling thread, with no
   * LiveData and no transaction. COUNT(id) counts non-NULL ids only, and a null argument matches
   * nothing, so countMessages(null) returns 0. Soft-deleted rows are counted.
   */
  @Override
  public int countMessages(String id) {
    final String _sql = "SELECT COUNT(id) FROM messages WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check runs after binding but before the query, guarding the blocking read rather than
    // the binding.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query without GROUP BY returns exactly one row, so moveToFirst succeeds and
      // the else branch giving 0 is only a fallback.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column, the COUNT result. A row soft-deleted by removeGroup, with
        // isDeleted 1, still adds 1.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Unlike the LiveData queries, this query object is released at once in finally, since
      // nothing reuses it after the method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lowers replyCount of the message with this id by one, and the row itself stays in the table.
   * It undoes the count part of updateReplies but leaves hasReplied at 1 and latestReplies as last
   * written. A null id matches no row.
   */
  @Override
  public void deleteMessage(String messageId) {
    __db.assertNotSuspendingTransaction();
    // Uses the decrement statement, with acquire and release bracketing the call as in the other
    // single-statement writes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementReply.acquire();
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecrementReply.release(_stmt);
    }
  }

  /**
   * Records a new reply on one message: replyCount goes up by one, hasReplied becomes 1, and
   * latestReplies is replaced by the JSON of the given list. All three changes happen in a single
   * UPDATE, so they are never seen apart.
   */
  @Override
  public void updateReplies(String messageId, List<Reply> replies) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddReply.acquire();
    final String _tmp;
    // The list is converted with the same repliesToJson the insertion adapter uses for column 41,
    // so parseReplies on the read side understands it. A null result is stored as NULL.
    _tmp = __api_json_converter.repliesToJson(replies);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    // messageId goes to parameter 2 because the WHERE placeholder comes after the latestReplies
    // placeholder in the SQL.
    if (messageId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, messageId);
    }
    // As in the other writes, only executeUpdateDelete runs inside the transaction. An unknown id
    // changes zero rows and the transaction still commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAddReply.release(_stmt);
    }
  }

  /**
   * Adds one to interestCount and sets isInterested for one message. It does not check the current
   * flag, so two calls on a message with a count of 5 give 7.
   */
  @Override
  public void markRead(String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkRead.release(_stmt);
    }
  }

  /**
   * Takes a message id, not a group. It lowers that one message's interestCount by one and sets
   * isInterested to 0, undoing markRead's change, for example taking 6 back to 5.
   */
  @Override
  public void deleteByGroup(String messageId) {
    __db.assertNotSuspendingTransaction();
    // Uses the statement held in __preparedStmtOfDeleteByChannel, whose SQL is the interest
    // decrement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChannel.acquire();
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByChannel.release(_stmt);
    }
  }

  /**
   * Reports that no converter objects have to be supplied from outside; the only converter used
   * here is the ApiJsonConverter this class creates itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
