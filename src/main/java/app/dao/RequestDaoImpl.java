/*
 * Implements RequestFormsDao on a Room database holding two tables, request_forms and
 * request_submissions. Writes go through statement objects built once in the constructor. Their
 * bind methods flatten each RequestForm or RequestSubmission into positional columns: nested
 * objects, lists and dates become strings or numbers through one shared ApiJsonConverter, and
 * booleans become 1 or 0. Reads reverse that mapping column by column to rebuild the objects, and
 * throw when a column the model needs comes back null. Blocking writes open and close their own
 * transaction, and suspending ones run through CoroutinesRoom. Flow, LiveData and PagingSource
 * results rerun their query whenever Room reports a change to the watched table.
 */
package app.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.File;
import com.ixretec.ixretec.api.model.RequestForm;
import com.ixretec.ixretec.api.model.RequestSubmission;
import com.ixretec.ixretec.api.model.SurveyAnswer;
import com.ixretec.ixretec.api.model.SurveyQuestion;
import com.ixretec.ixretec.api.model.WorkflowStatus;
import com.ixretec.ixretec.api.model.WorkflowSubjectApprovalStep;
import com.ixretec.ixretec.api.model.WorkflowTransition;

import kotlin.Unit;

import androidx.room.paging.LimitOffsetPagingSource;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.paging.PagingSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase plus insert, update and delete statement objects created once and shared
 * by every call. The shared statements hand out one compiled statement at a time through acquire
 * and release, so each method that acquires one must release it in a finally block. All other
 * state is local to a single call or to the callable a Flow, LiveData or PagingSource keeps.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDaoImpl implements RequestFormsDao {
  // Every adapter, shared statement, query and transaction call in this class goes to this one
  // database, so begin and end calls on it must always come in matched pairs.
  private final RoomDatabase __db;

  // Form insert adapter with INSERT OR REPLACE: a form that conflicts with a stored row on a key
  // or unique column replaces that row instead of raising an error, so insertForms works as an
  // upsert.
  private final EntityInsertionAdapter<RequestForm> __insertionAdapterOfRequestForm;

  // Submission insert adapter with INSERT OR REPLACE. insertSubmissions uses it, so an incoming
  // copy overwrites a stored row it conflicts with, including that row's isMySubmission value.
  private final EntityInsertionAdapter<RequestSubmission> __insertionAdapterOfRequestSubmission;

  // Second submission insert adapter that binds exactly like the one above but uses INSERT OR
  // IGNORE, so a conflicting stored row is kept unchanged and the new values are dropped.
  // insertSubmission relies on this conflict rule.
  private final EntityInsertionAdapter<RequestSubmission> __insertionAdapterOfRequestSubmission_1;

  // Form update adapter that matches the target row by id only, with UPDATE OR ABORT conflict
  // handling.
  private final EntityDeletionOrUpdateAdapter<RequestForm> __updateAdapterOfRequestForm;

  // Submission update adapter whose WHERE clause matches both id and isMySubmission, so the
  // ownership flag takes part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<RequestSubmission> __updateAdapterOfRequestSubmission;

  // One converter instance used by every bind and every read. Each nested value is written with
  // one converter method and read with its counterpart, for example fileToJson with parseFile and
  // dateToMillis with millisToDate. The two sides must keep the same format, or stored rows stop
  // parsing.
  private final ApiJsonConverter __converters = new ApiJsonConverter();

  // Shared compiled statement for deleting forms by serviceId. deleteForms acquires it and then
  // releases it in finally, so the same compiled statement is reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForms;

  // Shared compiled statement for deleting submissions by serviceId and ownership flag, used only
  // by deleteSubmissions.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubmissions;

  // Creates every adapter and shared statement against the given database. No SQL is compiled yet:
  // each statement asks for its createQuery text only when it is first acquired.
  public RequestDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each bind call writes its placeholder in the column order listed in createQuery, from id at
    // position 1 to permissions at position 12. Inserting or moving a column means renumbering
    // every bind after it in this method and in the form update adapter.
    this.__insertionAdapterOfRequestForm = new EntityInsertionAdapter<RequestForm>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `request_forms` (`id`,`serviceId`,`communityId`,`name`,`summary`,`description`,`icon`,`coverImage`,`questions`,`policies`,`isApprovalRequired`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      @SuppressLint("TryFinallyCanBeTryWithResources")
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RequestForm entity) {
        // Every nullable field is checked first because bindString does not accept null. A null
        // value is stored as SQL NULL through bindNull.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServiceId());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCommunityId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSummary() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSummary());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIcon());
        }
        // The converter turns the cover image into a string. If it returns null, column 8 is bound
        // as NULL, while every form read later throws IllegalStateException when parseFile yields
        // null for that column.
        final String _tmp = __converters.fileToJson(entity.getCoverImage());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __converters.surveyQuestionsToJson(entity.getQuestions());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // Policies and, below, permissions both go through stringsToJson, so the two list columns
        // share one stored format and are both read back with parseStrings.
        final String _tmp_2 = __converters.stringsToJson(entity.getPolicies());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // Booleans are stored as 1 or 0. Reads use value != 0, so any nonzero stored number reads
        // back as true.
        final int _tmp_3 = entity.isApprovalRequired() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final String _tmp_4 = __converters.stringsToJson(entity.getPermissions());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
      }
    };
    // Submission insert adapter with REPLACE conflict handling. Its bind writes 19 values in the
    // column order of the query: id first, submissionNumber fifth, status ninth, createdAt tenth
    // and isMySubmission last.
    this.__insertionAdapterOfRequestSubmission = new EntityInsertionAdapter<RequestSubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `request_submissions` (`id`,`communityId`,`serviceId`,`requestForm`,`submissionNumber`,`submissionPrefix`,`submissionPrefixNumber`,`submissionAnswers`,`status`,`createdAt`,`account`,`company`,`filledInByAccount`,`filledInByCompany`,`permissions`,`transitions`,`isAssigned`,`approvalFlow`,`isMySubmission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      @SuppressLint("TryFinallyCanBeTryWithResources")
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RequestSubmission entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCommunityId());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServiceId());
        }
        // The whole RequestForm is stored as a string inside the submission row. A submission
        // therefore carries its own copy of the form, separate from any row in request_forms.
        final String _tmp = __converters.requestFormToJson(entity.getRequestForm());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // submissionNumber is bound directly with no null branch and is read back with getInt.
        statement.bindLong(5, entity.getSubmissionNumber());
        if (entity.getSubmissionPrefix() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubmissionPrefix());
        }
        if (entity.getSubmissionPrefixNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSubmissionPrefixNumber());
        }
        final String _tmp_1 = __converters.surveyAnswersToJson(entity.getSubmissionAnswers());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        // Status is stored as the constant's exact name through the private enum helper. Because
        // of this null check, a null status is written as NULL without reaching the helper.
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, __RequestDao_WorkflowStatus_enumToString(entity.getStatus()));
        }
        // Creation time is stored as the number dateToMillis returns. ORDER BY createdAt in the
        // paging queries sorts on that number, so the oldest-first and newest-first orders depend
        // on this encoding.
        final Long _tmp_2 = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        // The submitting account and company go through accountToJson and companyToJson. Reads
        // treat them as required and throw when parsing yields null.
        final String _tmp_3 = __converters.accountToJson(entity.getAccount());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = __converters.companyToJson(entity.getCompany());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        // The filled-in-by account and company reuse the same two converters. Unlike account and
        // company, reads accept null for them.
        final String _tmp_5 = __converters.accountToJson(entity.getFilledInByAccount());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        final String _tmp_6 = __converters.companyToJson(entity.getFilledInByCompany());
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_6);
        }
        // Permissions for a submission use the same string-list format as form permissions. Reads
        // require them to parse to a non-null list.
        final String _tmp_7 = __converters.stringsToJson(entity.getPermissions());
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_7);
        }
        // Transitions are stored as one string and must parse back to a non-null list on every
        // read.
        final String _tmp_8 = __converters.workflowTransitionsToJson(entity.getTransitions());
        if (_tmp_8 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_8);
        }
        // isAssigned is stored as 1 or 0. pageAllSubmissions selects only rows where it equals 1.
        final int _tmp_9 = entity.isAssigned() ? 1 : 0;
        statement.bindLong(17, _tmp_9);
        // The approval flow is optional on both sides: a null converter result binds NULL, and
        // reads pass a null list through.
        final String _tmp_10 = __converters.approvalStepsToJson(entity.getApprovalFlow());
        if (_tmp_10 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_10);
        }
        // isMySubmission is stored as 1 or 0. It splits the table into the user's own rows and
        // other rows, and deleteSubmissions, the paging queries and the update adapter all filter
        // on it.
        final int _tmp_11 = entity.isMySubmission() ? 1 : 0;
        statement.bindLong(19, _tmp_11);
      }
    };
    // Binds the same 19 values in the same order as the REPLACE adapter; only the conflict rule
    // differs. When a column changes, this bind body, the REPLACE one and the update one all need
    // the same edit.
    this.__insertionAdapterOfRequestSubmission_1 = new EntityInsertionAdapter<RequestSubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, an insert that conflicts leaves the stored row untouched. The insert
        // then reports that no row was added instead of raising an error.
        return "INSERT OR IGNORE INTO `request_submissions` (`id`,`communityId`,`serviceId`,`requestForm`,`submissionNumber`,`submissionPrefix`,`submissionPrefixNumber`,`submissionAnswers`,`status`,`createdAt`,`account`,`company`,`filledInByAccount`,`filledInByCompany`,`permissions`,`transitions`,`isAssigned`,`approvalFlow`,`isMySubmission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      @SuppressLint("TryFinallyCanBeTryWithResources")
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RequestSubmission entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCommunityId());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServiceId());
        }
        final String _tmp = __converters.requestFormToJson(entity.getRequestForm());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getSubmissionNumber());
        if (entity.getSubmissionPrefix() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubmissionPrefix());
        }
        if (entity.getSubmissionPrefixNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSubmissionPrefixNumber());
        }
        final String _tmp_1 = __converters.surveyAnswersToJson(entity.getSubmissionAnswers());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, __RequestDao_WorkflowStatus_enumToString(entity.getStatus()));
        }
        final Long _tmp_2 = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        final String _tmp_3 = __converters.accountToJson(entity.getAccount());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = __converters.companyToJson(entity.getCompany());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = __converters.accountToJson(entity.getFilledInByAccount());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        final String _tmp_6 = __converters.companyToJson(entity.getFilledInByCompany());
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_6);
        }
        final String _tmp_7 = __converters.stringsToJson(entity.getPermissions());
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_7);
        }
        final String _tmp_8 = __converters.workflowTransitionsToJson(entity.getTransitions());
        if (_tmp_8 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_8);
        }
        final int _tmp_9 = entity.isAssigned() ? 1 : 0;
        statement.bindLong(17, _tmp_9);
        final String _tmp_10 = __converters.approvalStepsToJson(entity.getApprovalFlow());
        if (_tmp_10 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_10);
        }
        final int _tmp_11 = entity.isMySubmission() ? 1 : 0;
        statement.bindLong(19, _tmp_11);
      }
    };
    // Form update adapter with 13 placeholders: the 12 SET values in column order, then the
    // entity's id again for WHERE id = ?.
    this.__updateAdapterOfRequestForm = new EntityDeletionOrUpdateAdapter<RequestForm>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation stop the statement and raise an exception.
        // The caller's transaction then ends without being marked successful and is rolled back.
        return "UPDATE OR ABORT `request_forms` SET `id` = ?,`serviceId` = ?,`communityId` = ?,`name` = ?,`summary` = ?,`description` = ?,`icon` = ?,`coverImage` = ?,`questions` = ?,`policies` = ?,`isApprovalRequired` = ?,`permissions` = ? WHERE `id` = ?";
      }

      @Override
      @SuppressLint("TryFinallyCanBeTryWithResources")
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RequestForm entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServiceId());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCommunityId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSummary() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSummary());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIcon());
        }
        final String _tmp = __converters.fileToJson(entity.getCoverImage());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __converters.surveyQuestionsToJson(entity.getQuestions());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        final String _tmp_2 = __converters.stringsToJson(entity.getPolicies());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        final int _tmp_3 = entity.isApprovalRequired() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final String _tmp_4 = __converters.stringsToJson(entity.getPermissions());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        // Position 13 repeats the entity's id for the WHERE clause, so the row updated is the one
        // whose stored id equals the entity's id. A null id is bound as NULL, and since id = NULL
        // is never true in SQL, no row is updated.
        if (entity.getId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getId());
        }
      }
    };
    // Submission update adapter with 21 placeholders: 19 SET values in column order, then the
    // entity's id and its isMySubmission flag for the WHERE clause.
    this.__updateAdapterOfRequestSubmission = new EntityDeletionOrUpdateAdapter<RequestSubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `request_submissions` SET `id` = ?,`communityId` = ?,`serviceId` = ?,`requestForm` = ?,`submissionNumber` = ?,`submissionPrefix` = ?,`submissionPrefixNumber` = ?,`submissionAnswers` = ?,`status` = ?,`createdAt` = ?,`account` = ?,`company` = ?,`filledInByAccount` = ?,`filledInByCompany` = ?,`permissions` = ?,`transitions` = ?,`isAssigned` = ?,`approvalFlow` = ?,`isMySubmission` = ? WHERE `id` = ? AND `isMySubmission` = ?";
      }

      @Override
      @SuppressLint("TryFinallyCanBeTryWithResources")
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RequestSubmission entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getCommunityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCommunityId());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServiceId());
        }
        final String _tmp = __converters.requestFormToJson(entity.getRequestForm());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getSubmissionNumber());
        if (entity.getSubmissionPrefix() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubmissionPrefix());
        }
        if (entity.getSubmissionPrefixNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSubmissionPrefixNumber());
        }
        final String _tmp_1 = __converters.surveyAnswersToJson(entity.getSubmissionAnswers());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, __RequestDao_WorkflowStatus_enumToString(entity.getStatus()));
        }
        final Long _tmp_2 = __converters.dateToMillis(entity.getCreatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        final String _tmp_3 = __converters.accountToJson(entity.getAccount());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = __converters.companyToJson(entity.getCompany());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = __converters.accountToJson(entity.getFilledInByAccount());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        final String _tmp_6 = __converters.companyToJson(entity.getFilledInByCompany());
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_6);
        }
        final String _tmp_7 = __converters.stringsToJson(entity.getPermissions());
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_7);
        }
        final String _tmp_8 = __converters.workflowTransitionsToJson(entity.getTransitions());
        if (_tmp_8 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_8);
        }
        final int _tmp_9 = entity.isAssigned() ? 1 : 0;
        statement.bindLong(17, _tmp_9);
        final String _tmp_10 = __converters.approvalStepsToJson(entity.getApprovalFlow());
        if (_tmp_10 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_10);
        }
        final int _tmp_11 = entity.isMySubmission() ? 1 : 0;
        statement.bindLong(19, _tmp_11);
        // Positions 20 and 21 limit the update to a row with the same id and the same
        // isMySubmission value as the entity. Example: an entity with isMySubmission true meets a
        // stored row holding 0. The WHERE clause matches nothing, zero rows change, and no
        // exception is raised.
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getId());
        }
        final int _tmp_12 = entity.isMySubmission() ? 1 : 0;
        statement.bindLong(21, _tmp_12);
      }
    };
    // Deletes every form with the given serviceId. A null serviceId is bound as NULL and deletes
    // nothing, because serviceId = NULL never matches.
    this.__preparedStmtOfDeleteForms = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM request_forms WHERE serviceId = ?";
        return _query;
      }
    };
    // Deletes one service's submissions on one ownership side only. Clearing the user's own rows
    // for a service leaves other rows of that service in place, and the other way round.
    this.__preparedStmtOfDeleteSubmissions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM request_submissions WHERE serviceId = ? AND isMySubmission = ?";
        return _query;
      }
    };
  }

  // Returns an empty list, meaning no converter instance has to be supplied from outside. This
  // class creates its own ApiJsonConverter in the field initializer instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each WorkflowStatus constant to its exact name. These strings are what the status column
  // holds and what the literals 'PENDING' and 'USER_INPUT' in the paging queries compare against,
  // so renaming a constant changes which rows those queries return. A constant with no case here
  // makes the bind throw IllegalArgumentException, which aborts the write.
  private String __RequestDao_WorkflowStatus_enumToString(
      @Nullable final WorkflowStatus _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case OPEN: return "OPEN";
        case PENDING: return "PENDING";
        case USER_INPUT: return "USER_INPUT";
        case IN_PROGRESS: return "IN_PROGRESS";
        case APPROVED: return "APPROVED";
        case DECLINED: return "DECLINED";
        case CANCELLED: return "CANCELLED";
        case RESOLVED: return "RESOLVED";
        case CLOSED: return "CLOSED";
        case NONE: return "NONE";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Reverses the name mapping on every read. Null stays null. Any stored text that is not one of
  // the ten names, including a different letter case such as pending, throws
  // IllegalArgumentException and fails the whole query or page.
  private WorkflowStatus __RequestDao_WorkflowStatus_stringToEnum(
      @Nullable final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "OPEN": {
          return WorkflowStatus.OPEN;
        }
        case "PENDING": {
          return WorkflowStatus.PENDING;
        }
        case "USER_INPUT": {
          return WorkflowStatus.USER_INPUT;
        }
        case "IN_PROGRESS": {
          return WorkflowStatus.IN_PROGRESS;
        }
        case "APPROVED": {
          return WorkflowStatus.APPROVED;
        }
        case "DECLINED": {
          return WorkflowStatus.DECLINED;
        }
        case "CANCELLED": {
          return WorkflowStatus.CANCELLED;
        }
        case "RESOLVED": {
          return WorkflowStatus.RESOLVED;
        }
        case "CLOSED": {
          return WorkflowStatus.CLOSED;
        }
        case "NONE": {
          return WorkflowStatus.NONE;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  // Runs the interface's default upsertSubmission body inside a suspending transaction through
  // withTransaction. Whatever DAO calls that body makes therefore commit together, or roll back
  // together if one of them throws.
  @Override
  public Object upsertSubmission(final RequestSubmission submission,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> RequestFormsDao.DefaultImpls.upsertSubmission(RequestDaoImpl.this, submission, __cont), $completion);
  }

  // Suspending insert through the OR IGNORE adapter. The returned Long is the new row id, or -1
  // when a conflict made the insert be ignored, so callers can tell a fresh insert from a row that
  // was already stored.
  @Override
  public Object insertSubmission(final RequestSubmission submission,
      final Continuation<? super Long> $completion) {
    // The true flag sends the callable down CoroutinesRoom's transaction path, so it runs off the
    // caller's thread. The explicit begin and end inside still wrap the single insert in a
    // transaction of its own.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Every write in this class follows the same steps: begin, do the work, mark the
        // transaction successful, then end it in finally. If anything throws before
        // setTransactionSuccessful, endTransaction rolls the work back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRequestSubmission_1.insertAndReturnId(submission);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking bulk insert with REPLACE conflict handling. The whole list goes in one transaction,
  // so a failure on any element leaves none of the list written. An empty list opens and commits a
  // transaction that changes nothing.
  @Override
  public void insertSubmissions(final List<RequestSubmission> submissions) {
    // Throws when called on a thread that is inside a suspending Room transaction, where a
    // blocking DAO call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestSubmission.insert(submissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking bulk upsert of forms in one transaction. An exception from any form, for example from
  // a converter, rolls the whole batch back.
  @Override
  public void insertForms(final List<RequestForm> forms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestForm.insert(forms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending update through the adapter that matches both id and isMySubmission. The number of
  // rows changed is not returned, so the result is Unit whether or not a row matched.
  @Override
  public Object updateSubmission(final RequestSubmission submission,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRequestSubmission.handle(submission);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default replaceForms body for the given forms and serviceId inside one
  // blocking transaction. Whatever steps that body takes become visible together, or none of them
  // do if it throws.
  @Override
  public void replaceForms(final List<RequestForm> forms, final String serviceId) {
    __db.beginTransaction();
    try {
      RequestFormsDao.DefaultImpls.replaceForms(RequestDaoImpl.this, forms, serviceId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking delete of every form for the given serviceId, in its own transaction. An unknown
  // serviceId deletes nothing and raises nothing.
  @Override
  public void deleteForms(final String serviceId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in finally after
    // endTransaction. Without the release the statement stays marked as in use, and every later
    // call would compile a fresh one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForms.acquire();
    int _argIndex = 1;
    if (serviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForms.release(_stmt);
    }
  }

  // Blocking update of one submission's isMySubmission flag, run in its own transaction.
  @Override
  public void setSubmissionOwned(final String submissionId, final boolean owned) {
    // Unlike the other writes, this method compiles a new statement on every call and closes it
    // afterwards instead of using a shared statement.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE request_submissions SET isMySubmission = ? WHERE id = ?");
    // owned is stored as 1 or 0, the same encoding the insert and update adapters use for
    // isMySubmission, so the paging and delete filters see the change.
    _stmt.bindLong(1, owned ? 1 : 0);
    if (submissionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, submissionId);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored. An unknown submissionId changes nothing and raises
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is closed in finally so it is freed even if the update throws. An
      // IOException from close is swallowed, so it cannot replace an exception already thrown by
      // the update.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // Blocking delete for one service and one ownership side. Example: deleteSubmissions(s, true)
  // binds s and 1, so only rows of service s with isMySubmission = 1 are removed.
  @Override
  public void deleteSubmissions(final String serviceId, final boolean isMySubmission) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubmissions.acquire();
    int _argIndex = 1;
    if (serviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serviceId);
    }
    _argIndex = 2;
    final int _tmp = isMySubmission ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubmissions.release(_stmt);
    }
  }

  // Returns a Flow that reruns the query each time request_submissions changes. Each run emits the
  // first matching row as a RequestSubmission, or null when no row matches.
  @Override
  public Flow<RequestSubmission> observeSubmission(final String id) {
    final String _sql = "SELECT * FROM request_submissions WHERE id = ?";
    // Takes a query object from Room's pool with room for one argument. It is bound once here and
    // reused unchanged on every rerun of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // false means the query runs outside a transaction. The table array tells the invalidation
    // tracker which writes trigger a rerun. Any write to request_submissions triggers one, even a
    // write to a row with a different id.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"request_submissions"}, new Callable<RequestSubmission>() {
      @SuppressLint("recycle")
      @Override
      @Nullable
      public RequestSubmission call() throws Exception {
        // Column positions are looked up by name on every run, so the mapping does not depend on
        // the order in which SELECT * returns columns. A missing column throws
        // IllegalArgumentException.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfRequestForm = CursorUtil.getColumnIndexOrThrow(_cursor, "requestForm");
          final int _cursorIndexOfSubmissionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionNumber");
          final int _cursorIndexOfSubmissionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefix");
          final int _cursorIndexOfSubmissionPrefixNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefixNumber");
          final int _cursorIndexOfSubmissionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionAnswers");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
          final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
          final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
          final int _cursorIndexOfApprovalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "approvalFlow");
          final int _cursorIndexOfIsMySubmission = CursorUtil.getColumnIndexOrThrow(_cursor, "isMySubmission");
          final RequestSubmission _result;
          // The query has no LIMIT, and moveToFirst maps only the first row, so any further
          // matching rows are ignored. An empty result gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpRequestForm;
            if (_cursor.isNull(_cursorIndexOfRequestForm)) {
              _tmpRequestForm = null;
            } else {
              _tmpRequestForm = _cursor.getString(_cursorIndexOfRequestForm);
            }
            // The stored form string must parse to a non-null RequestForm. A NULL cell, or a
            // string the converter maps to null, throws IllegalStateException, and that exception
            // reaches the collector of the flow.
            final RequestForm _tmpRequestForm_1 = __converters.parseRequestForm(_tmpRequestForm);
            if (_tmpRequestForm_1 == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.RequestForm, but it was null.");
            }
            final int _tmpSubmissionNumber;
            // There is no null check here. getInt on a NULL cell returns 0 on Android cursors, so
            // a missing number reads back as 0.
            _tmpSubmissionNumber = _cursor.getInt(_cursorIndexOfSubmissionNumber);
            final String _tmpSubmissionPrefix;
            if (_cursor.isNull(_cursorIndexOfSubmissionPrefix)) {
              _tmpSubmissionPrefix = null;
            } else {
              _tmpSubmissionPrefix = _cursor.getString(_cursorIndexOfSubmissionPrefix);
            }
            final String _tmpSubmissionPrefixNumber;
            if (_cursor.isNull(_cursorIndexOfSubmissionPrefixNumber)) {
              _tmpSubmissionPrefixNumber = null;
            } else {
              _tmpSubmissionPrefixNumber = _cursor.getString(_cursorIndexOfSubmissionPrefixNumber);
            }
            final String _tmpSubmissionAnswers;
            if (_cursor.isNull(_cursorIndexOfSubmissionAnswers)) {
              _tmpSubmissionAnswers = null;
            } else {
              _tmpSubmissionAnswers = _cursor.getString(_cursorIndexOfSubmissionAnswers);
            }
            // Answers are optional: whatever parseSurveyAnswers returns, null included, goes into
            // the result unchecked.
            final List<SurveyAnswer> _tmpSubmissionAnswers_1 = __converters.parseSurveyAnswers(_tmpSubmissionAnswers);
            final WorkflowStatus _tmpStatus;
            final String _tmp;
            // Status is read without an isNull check. A NULL cell gives null from getString and
            // therefore a null status, while unrecognised text throws from the enum helper.
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __RequestDao_WorkflowStatus_stringToEnum(_tmp);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // Creation time is required. A NULL millis value, or a null from millisToDate, throws
            // IllegalStateException.
            _tmpCreatedAt = __converters.millisToDate(_tmp_1);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Account _tmpAccount;
            final String _tmpAccount_1;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount_1 = null;
            } else {
              _tmpAccount_1 = _cursor.getString(_cursorIndexOfAccount);
            }
            // The submitting account is required, and a null from parseAccount rejects the whole
            // row. The company check below follows the same rule.
            _tmpAccount = __converters.parseAccount(_tmpAccount_1);
            if (_tmpAccount == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
            }
            final Company _tmpCompany;
            final String _tmpCompany_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany_1 = null;
            } else {
              _tmpCompany_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            _tmpCompany = __converters.parseCompany(_tmpCompany_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final Account _tmpFilledInByAccount;
            final String _tmpFilledInByAccount_1;
            if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
              _tmpFilledInByAccount_1 = null;
            } else {
              _tmpFilledInByAccount_1 = _cursor.getString(_cursorIndexOfFilledInByAccount);
            }
            // The filled-in-by account and company are optional and pass through as null.
            _tmpFilledInByAccount = __converters.parseAccount(_tmpFilledInByAccount_1);
            final Company _tmpFilledInByCompany;
            final String _tmpFilledInByCompany_1;
            if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
              _tmpFilledInByCompany_1 = null;
            } else {
              _tmpFilledInByCompany_1 = _cursor.getString(_cursorIndexOfFilledInByCompany);
            }
            _tmpFilledInByCompany = __converters.parseCompany(_tmpFilledInByCompany_1);
            final List<String> _tmpPermissions;
            final String _tmpPermissions_1;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmpPermissions_1 = null;
            } else {
              _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
            }
            // Permissions, and transitions below, must parse to non-null lists. Otherwise the row
            // fails with IllegalStateException.
            _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
            if (_tmpPermissions == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            final List<WorkflowTransition> _tmpTransitions;
            final String _tmpTransitions_1;
            if (_cursor.isNull(_cursorIndexOfTransitions)) {
              _tmpTransitions_1 = null;
            } else {
              _tmpTransitions_1 = _cursor.getString(_cursorIndexOfTransitions);
            }
            _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitions_1);
            if (_tmpTransitions == null) {
              throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
            }
            final boolean _tmpIsAssigned;
            final int _tmp_2;
            // isAssigned and isMySubmission are read as ints, and any nonzero value means true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAssigned);
            _tmpIsAssigned = _tmp_2 != 0;
            final List<WorkflowSubjectApprovalStep> _tmpApprovalFlow;
            final String _tmpApprovalFlow_1;
            if (_cursor.isNull(_cursorIndexOfApprovalFlow)) {
              _tmpApprovalFlow_1 = null;
            } else {
              _tmpApprovalFlow_1 = _cursor.getString(_cursorIndexOfApprovalFlow);
            }
            // The approval flow is optional, unlike transitions, and may be null in the result.
            _tmpApprovalFlow = __converters.parseApprovalSteps(_tmpApprovalFlow_1);
            final boolean _tmpIsMySubmission;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMySubmission);
            _tmpIsMySubmission = _tmp_3 != 0;
            // The 19 arguments follow table column order. The same constructor call appears in all
            // six submission read paths, so a change to RequestSubmission's constructor needs the
            // same edit in each one.
            _result = new RequestSubmission(_tmpId,_tmpCommunityId,_tmpServiceId,_tmpRequestForm_1,_tmpSubmissionNumber,_tmpSubmissionPrefix,_tmpSubmissionPrefixNumber,_tmpSubmissionAnswers_1,_tmpStatus,_tmpCreatedAt,_tmpAccount,_tmpCompany,_tmpFilledInByAccount,_tmpFilledInByCompany,_tmpPermissions,_tmpTransitions,_tmpIsAssigned,_tmpApprovalFlow,_tmpIsMySubmission);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when this callable is garbage-collected. The flow can
      // rerun the same bound statement any number of times, so it cannot hand it back to the pool
      // after the first run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending read of a submission by id, returning null when no row matches. It uses
  // the same column mapping and null rules as observeSubmission, so a row that fails there fails
  // here too.
  @Override
  public Object getSubmission(final String id,
      final Continuation<? super RequestSubmission> $completion) {
    final String _sql = "SELECT * FROM request_submissions WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Creates the cancellation signal that CoroutinesRoom.execute receives together with the
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RequestSubmission>() {
      @SuppressLint("recycle")
      @Override
      @Nullable
      public RequestSubmission call() throws Exception {
        // This callable runs once per call, unlike the flow's callable, so the query object is
        // released in finally right after use.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfRequestForm = CursorUtil.getColumnIndexOrThrow(_cursor, "requestForm");
          final int _cursorIndexOfSubmissionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionNumber");
          final int _cursorIndexOfSubmissionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefix");
          final int _cursorIndexOfSubmissionPrefixNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefixNumber");
          final int _cursorIndexOfSubmissionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionAnswers");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
          final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
          final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
          final int _cursorIndexOfApprovalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "approvalFlow");
          final int _cursorIndexOfIsMySubmission = CursorUtil.getColumnIndexOrThrow(_cursor, "isMySubmission");
          final RequestSubmission _result;
          // LIMIT 1 in the SQL already caps the result at one row; moveToFirst only tells a found
          // row from an empty result.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpRequestForm;
            if (_cursor.isNull(_cursorIndexOfRequestForm)) {
              _tmpRequestForm = null;
            } else {
              _tmpRequestForm = _cursor.getString(_cursorIndexOfRequestForm);
            }
            // A row whose form string does not parse makes this call throw IllegalStateException
            // instead of returning null.
            final RequestForm _tmpRequestForm_1 = __converters.parseRequestForm(_tmpRequestForm);
            if (_tmpRequestForm_1 == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.RequestForm, but it was null.");
            }
            final int _tmpSubmissionNumber;
            _tmpSubmissionNumber = _cursor.getInt(_cursorIndexOfSubmissionNumber);
            final String _tmpSubmissionPrefix;
            if (_cursor.isNull(_cursorIndexOfSubmissionPrefix)) {
              _tmpSubmissionPrefix = null;
            } else {
              _tmpSubmissionPrefix = _cursor.getString(_cursorIndexOfSubmissionPrefix);
            }
            final String _tmpSubmissionPrefixNumber;
            if (_cursor.isNull(_cursorIndexOfSubmissionPrefixNumber)) {
              _tmpSubmissionPrefixNumber = null;
            } else {
              _tmpSubmissionPrefixNumber = _cursor.getString(_cursorIndexOfSubmissionPrefixNumber);
            }
            final String _tmpSubmissionAnswers;
            if (_cursor.isNull(_cursorIndexOfSubmissionAnswers)) {
              _tmpSubmissionAnswers = null;
            } else {
              _tmpSubmissionAnswers = _cursor.getString(_cursorIndexOfSubmissionAnswers);
            }
            final List<SurveyAnswer> _tmpSubmissionAnswers_1 = __converters.parseSurveyAnswers(_tmpSubmissionAnswers);
            final WorkflowStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            // The status text must be one of the ten constant names, or the enum helper throws
            // IllegalArgumentException out of this suspending call.
            _tmpStatus = __RequestDao_WorkflowStatus_stringToEnum(_tmp);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __converters.millisToDate(_tmp_1);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Account _tmpAccount;
            final String _tmpAccount_1;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount_1 = null;
            } else {
              _tmpAccount_1 = _cursor.getString(_cursorIndexOfAccount);
            }
            // Account and company are required, as in every submission read, while the
            // filled-in-by pair below may stay null.
            _tmpAccount = __converters.parseAccount(_tmpAccount_1);
            if (_tmpAccount == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
            }
            final Company _tmpCompany;
            final String _tmpCompany_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany_1 = null;
            } else {
              _tmpCompany_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            _tmpCompany = __converters.parseCompany(_tmpCompany_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final Account _tmpFilledInByAccount;
            final String _tmpFilledInByAccount_1;
            if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
              _tmpFilledInByAccount_1 = null;
            } else {
              _tmpFilledInByAccount_1 = _cursor.getString(_cursorIndexOfFilledInByAccount);
            }
            _tmpFilledInByAccount = __converters.parseAccount(_tmpFilledInByAccount_1);
            final Company _tmpFilledInByCompany;
            final String _tmpFilledInByCompany_1;
            if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
              _tmpFilledInByCompany_1 = null;
            } else {
              _tmpFilledInByCompany_1 = _cursor.getString(_cursorIndexOfFilledInByCompany);
            }
            _tmpFilledInByCompany = __converters.parseCompany(_tmpFilledInByCompany_1);
            final List<String> _tmpPermissions;
            final String _tmpPermissions_1;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmpPermissions_1 = null;
            } else {
              _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
            }
            // The permission and transition lists must both be present. A NULL column that the
            // converter maps to null rejects the row.
            _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
            if (_tmpPermissions == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            final List<WorkflowTransition> _tmpTransitions;
            final String _tmpTransitions_1;
            if (_cursor.isNull(_cursorIndexOfTransitions)) {
              _tmpTransitions_1 = null;
            } else {
              _tmpTransitions_1 = _cursor.getString(_cursorIndexOfTransitions);
            }
            _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitions_1);
            if (_tmpTransitions == null) {
              throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
            }
            final boolean _tmpIsAssigned;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAssigned);
            _tmpIsAssigned = _tmp_2 != 0;
            final List<WorkflowSubjectApprovalStep> _tmpApprovalFlow;
            final String _tmpApprovalFlow_1;
            if (_cursor.isNull(_cursorIndexOfApprovalFlow)) {
              _tmpApprovalFlow_1 = null;
            } else {
              _tmpApprovalFlow_1 = _cursor.getString(_cursorIndexOfApprovalFlow);
            }
            _tmpApprovalFlow = __converters.parseApprovalSteps(_tmpApprovalFlow_1);
            final boolean _tmpIsMySubmission;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMySubmission);
            _tmpIsMySubmission = _tmp_3 != 0;
            // Builds the result from the 19 mapped values in column order, the same call used by
            // observeSubmission.
            _result = new RequestSubmission(_tmpId,_tmpCommunityId,_tmpServiceId,_tmpRequestForm_1,_tmpSubmissionNumber,_tmpSubmissionPrefix,_tmpSubmissionPrefixNumber,_tmpSubmissionAnswers_1,_tmpStatus,_tmpCreatedAt,_tmpAccount,_tmpCompany,_tmpFilledInByAccount,_tmpFilledInByCompany,_tmpPermissions,_tmpTransitions,_tmpIsAssigned,_tmpApprovalFlow,_tmpIsMySubmission);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Hands the query object back to Room's pool after the cursor is closed. Nothing in this
          // call may use it afterwards.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending lookup that returns the value of the id column for the matching row, or null when
  // there is none. A non-null result therefore tells the caller that the row exists.
  @Override
  public Object getSubmissionStatus(final String id, final Continuation<? super String> $completion) {
    final String _sql = "SELECT id FROM request_submissions WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @SuppressLint("recycle")
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // Column 0 is the only selected column, id. A stored NULL id and a missing row both
            // give null.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of one form by id, rerun on every write to request_forms. It emits null when no form
  // matches and maps only the first row when several match.
  @Override
  public Flow<RequestForm> observeForm(final String formId) {
    final String _sql = "SELECT * FROM request_forms WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"request_forms"}, new Callable<RequestForm>() {
      @SuppressLint("recycle")
      @Override
      @Nullable
      public RequestForm call() throws Exception {
        // Each run opens a new cursor on the same bound query and closes it in finally, so a parse
        // exception does not leak the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
          final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
          final int _cursorIndexOfPolicies = CursorUtil.getColumnIndexOrThrow(_cursor, "policies");
          final int _cursorIndexOfIsApprovalRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isApprovalRequired");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final RequestForm _result;
          // moveToFirst returns false for an empty result, and the emitted value is then null
          // rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final File _tmpCoverImage;
            final String _tmpCoverImage_1;
            if (_cursor.isNull(_cursorIndexOfCoverImage)) {
              _tmpCoverImage_1 = null;
            } else {
              _tmpCoverImage_1 = _cursor.getString(_cursorIndexOfCoverImage);
            }
            // The cover image is required on read: a null from parseFile throws
            // IllegalStateException and fails this emission.
            _tmpCoverImage = __converters.parseFile(_tmpCoverImage_1);
            if (_tmpCoverImage == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.File, but it was null.");
            }
            final List<SurveyQuestion> _tmpQuestions;
            final String _tmpQuestions_1;
            if (_cursor.isNull(_cursorIndexOfQuestions)) {
              _tmpQuestions_1 = null;
            } else {
              _tmpQuestions_1 = _cursor.getString(_cursorIndexOfQuestions);
            }
            // Questions are optional and may be null in the emitted form.
            _tmpQuestions = __converters.parseSurveyQuestions(_tmpQuestions_1);
            final List<String> _tmpPolicies;
            final String _tmpPolicies_1;
            if (_cursor.isNull(_cursorIndexOfPolicies)) {
              _tmpPolicies_1 = null;
            } else {
              _tmpPolicies_1 = _cursor.getString(_cursorIndexOfPolicies);
            }
            // Policies and permissions must both parse to non-null lists, or the row is rejected.
            _tmpPolicies = __converters.parseStrings(_tmpPolicies_1);
            if (_tmpPolicies == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            final boolean _tmpIsApprovalRequired;
            final int _tmp;
            // isApprovalRequired is read as an int, and any nonzero value means true.
            _tmp = _cursor.getInt(_cursorIndexOfIsApprovalRequired);
            _tmpIsApprovalRequired = _tmp != 0;
            final List<String> _tmpPermissions;
            final String _tmpPermissions_1;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmpPermissions_1 = null;
            } else {
              _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
            if (_tmpPermissions == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            // The 12 arguments follow table column order, which is also the form insert bind
            // order.
            _result = new RequestForm(_tmpId,_tmpServiceId,_tmpCommunityId,_tmpName,_tmpSummary,_tmpDescription,_tmpIcon,_tmpCoverImage,_tmpQuestions,_tmpPolicies,_tmpIsApprovalRequired,_tmpPermissions);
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
        // Released only when the callable is garbage-collected, because each rerun of the flow
        // reuses the bound query.
        _statement.release();
      }
    });
  }

  // LiveData list of every form for one service. The invalidation tracker recomputes it when
  // request_forms changes and the LiveData has active observers.
  @Override
  public LiveData<List<RequestForm>> observeForms(final String serviceId) {
    final String _sql = "SELECT * FROM request_forms WHERE serviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    // false marks the computation as running outside a transaction. Only request_forms is watched,
    // so writes to request_submissions never trigger a recompute.
    return __db.getInvalidationTracker().createLiveData(new String[]{"request_forms"}, false, new Callable<List<RequestForm>>() {
      @Override
      @Nullable
      public List<RequestForm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
          final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
          final int _cursorIndexOfPolicies = CursorUtil.getColumnIndexOrThrow(_cursor, "policies");
          final int _cursorIndexOfIsApprovalRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isApprovalRequired");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          // The list is presized from the cursor's row count. Zero rows give an empty list, never
          // null.
          final List<RequestForm> _result = new ArrayList<RequestForm>(_cursor.getCount());
          // Every matching row is mapped in cursor order. One row that fails to parse throws and
          // discards the whole list for that computation.
          while (_cursor.moveToNext()) {
            final RequestForm _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final File _tmpCoverImage;
            final String _tmpCoverImage_1;
            if (_cursor.isNull(_cursorIndexOfCoverImage)) {
              _tmpCoverImage_1 = null;
            } else {
              _tmpCoverImage_1 = _cursor.getString(_cursorIndexOfCoverImage);
            }
            // Each form in the list needs a cover image, policies and permissions that parse to
            // non-null values. The same rule as observeForm applies to every row.
            _tmpCoverImage = __converters.parseFile(_tmpCoverImage_1);
            if (_tmpCoverImage == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.File, but it was null.");
            }
            final List<SurveyQuestion> _tmpQuestions;
            final String _tmpQuestions_1;
            if (_cursor.isNull(_cursorIndexOfQuestions)) {
              _tmpQuestions_1 = null;
            } else {
              _tmpQuestions_1 = _cursor.getString(_cursorIndexOfQuestions);
            }
            _tmpQuestions = __converters.parseSurveyQuestions(_tmpQuestions_1);
            final List<String> _tmpPolicies;
            final String _tmpPolicies_1;
            if (_cursor.isNull(_cursorIndexOfPolicies)) {
              _tmpPolicies_1 = null;
            } else {
              _tmpPolicies_1 = _cursor.getString(_cursorIndexOfPolicies);
            }
            _tmpPolicies = __converters.parseStrings(_tmpPolicies_1);
            if (_tmpPolicies == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            final boolean _tmpIsApprovalRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsApprovalRequired);
            _tmpIsApprovalRequired = _tmp != 0;
            final List<String> _tmpPermissions;
            final String _tmpPermissions_1;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmpPermissions_1 = null;
            } else {
              _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
            if (_tmpPermissions == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            // Each mapped form is added in cursor order. The SQL has no ORDER BY, so that order is
            // whatever SQLite returns.
            _item = new RequestForm(_tmpId,_tmpServiceId,_tmpCommunityId,_tmpName,_tmpSummary,_tmpDescription,_tmpIcon,_tmpCoverImage,_tmpQuestions,_tmpPolicies,_tmpIsApprovalRequired,_tmpPermissions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, since each recompute of the
        // LiveData reuses this bound query.
        _statement.release();
      }
    });
  }

  // Paging source over the user's own submissions for a service whose status is USER_INPUT, oldest
  // first.
  @Override
  public PagingSource<Integer, RequestSubmission> pageServiceSubmissions(final String serviceId) {
    // 'USER_INPUT' must equal the stored enum name exactly, and isMySubmission = 1 matches rows
    // written from a true flag. Only serviceId is a bound argument, so the pool size passed to
    // acquire is 1.
    final String _sql = "SELECT * FROM request_submissions WHERE serviceId = ? AND status = 'USER_INPUT' AND isMySubmission = 1 ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    // LimitOffsetPagingSource wraps this query in an outer SELECT with LIMIT and OFFSET for each
    // page, and counts its rows with SELECT COUNT(*) over it. A write to request_submissions
    // invalidates the source so the pager reloads.
    return new LimitOffsetPagingSource<RequestSubmission>(_statement, __db, "request_submissions") {
      @Override
      @NonNull
      protected List<RequestSubmission> convertRows(
          @NonNull final Cursor _cursor) {
        // convertRows receives one page's cursor, and column positions are resolved again for each
        // page.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
        final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
        final int _cursorIndexOfRequestForm = CursorUtil.getColumnIndexOrThrow(_cursor, "requestForm");
        final int _cursorIndexOfSubmissionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionNumber");
        final int _cursorIndexOfSubmissionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefix");
        final int _cursorIndexOfSubmissionPrefixNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefixNumber");
        final int _cursorIndexOfSubmissionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionAnswers");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
        final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
        final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
        final int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
        final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
        final int _cursorIndexOfApprovalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "approvalFlow");
        final int _cursorIndexOfIsMySubmission = CursorUtil.getColumnIndexOrThrow(_cursor, "isMySubmission");
        final List<RequestSubmission> _result = new ArrayList<RequestSubmission>(_cursor.getCount());
        // Rows are mapped in cursor order, which ORDER BY createdAt keeps stable across pages.
        // With a page size of 20, the second page holds rows 21 to 40 counted from the oldest.
        while (_cursor.moveToNext()) {
          final RequestSubmission _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpCommunityId;
          if (_cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
          }
          final String _tmpServiceId;
          if (_cursor.isNull(_cursorIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
          }
          final String _tmpRequestForm;
          if (_cursor.isNull(_cursorIndexOfRequestForm)) {
            _tmpRequestForm = null;
          } else {
            _tmpRequestForm = _cursor.getString(_cursorIndexOfRequestForm);
          }
          // A row whose embedded form does not parse throws from convertRows, and the paging
          // library reports that page load as failed.
          final RequestForm _tmpRequestForm_1 = __converters.parseRequestForm(_tmpRequestForm);
          if (_tmpRequestForm_1 == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.RequestForm, but it was null.");
          }
          final int _tmpSubmissionNumber;
          _tmpSubmissionNumber = _cursor.getInt(_cursorIndexOfSubmissionNumber);
          final String _tmpSubmissionPrefix;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefix)) {
            _tmpSubmissionPrefix = null;
          } else {
            _tmpSubmissionPrefix = _cursor.getString(_cursorIndexOfSubmissionPrefix);
          }
          final String _tmpSubmissionPrefixNumber;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefixNumber)) {
            _tmpSubmissionPrefixNumber = null;
          } else {
            _tmpSubmissionPrefixNumber = _cursor.getString(_cursorIndexOfSubmissionPrefixNumber);
          }
          final String _tmpSubmissionAnswers;
          if (_cursor.isNull(_cursorIndexOfSubmissionAnswers)) {
            _tmpSubmissionAnswers = null;
          } else {
            _tmpSubmissionAnswers = _cursor.getString(_cursorIndexOfSubmissionAnswers);
          }
          final List<SurveyAnswer> _tmpSubmissionAnswers_1 = __converters.parseSurveyAnswers(_tmpSubmissionAnswers);
          final WorkflowStatus _tmpStatus;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStatus);
          // Rows selected here have status USER_INPUT, so the enum helper always returns that
          // constant for them.
          _tmpStatus = __RequestDao_WorkflowStatus_stringToEnum(_tmp);
          final Date _tmpCreatedAt;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpCreatedAt = __converters.millisToDate(_tmp_1);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final Account _tmpAccount;
          final String _tmpAccount_1;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount_1 = null;
          } else {
            _tmpAccount_1 = _cursor.getString(_cursorIndexOfAccount);
          }
          _tmpAccount = __converters.parseAccount(_tmpAccount_1);
          if (_tmpAccount == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
          }
          final Company _tmpCompany;
          final String _tmpCompany_1;
          if (_cursor.isNull(_cursorIndexOfCompany)) {
            _tmpCompany_1 = null;
          } else {
            _tmpCompany_1 = _cursor.getString(_cursorIndexOfCompany);
          }
          _tmpCompany = __converters.parseCompany(_tmpCompany_1);
          if (_tmpCompany == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final Account _tmpFilledInByAccount;
          final String _tmpFilledInByAccount_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
            _tmpFilledInByAccount_1 = null;
          } else {
            _tmpFilledInByAccount_1 = _cursor.getString(_cursorIndexOfFilledInByAccount);
          }
          _tmpFilledInByAccount = __converters.parseAccount(_tmpFilledInByAccount_1);
          final Company _tmpFilledInByCompany;
          final String _tmpFilledInByCompany_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
            _tmpFilledInByCompany_1 = null;
          } else {
            _tmpFilledInByCompany_1 = _cursor.getString(_cursorIndexOfFilledInByCompany);
          }
          _tmpFilledInByCompany = __converters.parseCompany(_tmpFilledInByCompany_1);
          final List<String> _tmpPermissions;
          final String _tmpPermissions_1;
          if (_cursor.isNull(_cursorIndexOfPermissions)) {
            _tmpPermissions_1 = null;
          } else {
            _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
          }
          _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
          if (_tmpPermissions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          final List<WorkflowTransition> _tmpTransitions;
          final String _tmpTransitions_1;
          if (_cursor.isNull(_cursorIndexOfTransitions)) {
            _tmpTransitions_1 = null;
          } else {
            _tmpTransitions_1 = _cursor.getString(_cursorIndexOfTransitions);
          }
          _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitions_1);
          if (_tmpTransitions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
          }
          final boolean _tmpIsAssigned;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsAssigned);
          _tmpIsAssigned = _tmp_2 != 0;
          final List<WorkflowSubjectApprovalStep> _tmpApprovalFlow;
          final String _tmpApprovalFlow_1;
          if (_cursor.isNull(_cursorIndexOfApprovalFlow)) {
            _tmpApprovalFlow_1 = null;
          } else {
            _tmpApprovalFlow_1 = _cursor.getString(_cursorIndexOfApprovalFlow);
          }
          _tmpApprovalFlow = __converters.parseApprovalSteps(_tmpApprovalFlow_1);
          final boolean _tmpIsMySubmission;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsMySubmission);
          _tmpIsMySubmission = _tmp_3 != 0;
          // Each page entry is built with the same constructor call and argument order as the
          // single-row reads.
          _item = new RequestSubmission(_tmpId,_tmpCommunityId,_tmpServiceId,_tmpRequestForm_1,_tmpSubmissionNumber,_tmpSubmissionPrefix,_tmpSubmissionPrefixNumber,_tmpSubmissionAnswers_1,_tmpStatus,_tmpCreatedAt,_tmpAccount,_tmpCompany,_tmpFilledInByAccount,_tmpFilledInByCompany,_tmpPermissions,_tmpTransitions,_tmpIsAssigned,_tmpApprovalFlow,_tmpIsMySubmission);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Paging source over one service's submissions on one ownership side. The SQL has no ORDER BY,
  // so the row order, and which rows land on which page, is whatever SQLite returns.
  @Override
  public PagingSource<Integer, RequestSubmission> pageSubmissions(final String serviceId,
      final boolean isMySubmission) {
    final String _sql = "SELECT * FROM request_submissions WHERE serviceId = ? AND isMySubmission = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    _argIndex = 2;
    final int _tmp = isMySubmission ? 1 : 0;
    // The ownership flag is bound as 1 or 0 to match how the adapters store it. Example: true
    // binds 1 and selects the user's own rows.
    _statement.bindLong(_argIndex, _tmp);
    return new LimitOffsetPagingSource<RequestSubmission>(_statement, __db, "request_submissions") {
      @Override
      @NonNull
      protected List<RequestSubmission> convertRows(
          @NonNull final Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
        final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
        final int _cursorIndexOfRequestForm = CursorUtil.getColumnIndexOrThrow(_cursor, "requestForm");
        final int _cursorIndexOfSubmissionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionNumber");
        final int _cursorIndexOfSubmissionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefix");
        final int _cursorIndexOfSubmissionPrefixNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefixNumber");
        final int _cursorIndexOfSubmissionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionAnswers");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
        final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
        final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
        final int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
        final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
        final int _cursorIndexOfApprovalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "approvalFlow");
        final int _cursorIndexOfIsMySubmission = CursorUtil.getColumnIndexOrThrow(_cursor, "isMySubmission");
        // Each page list is presized from that page's row count, and an empty page gives an empty
        // list.
        final List<RequestSubmission> _result = new ArrayList<RequestSubmission>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RequestSubmission _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpCommunityId;
          if (_cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
          }
          final String _tmpServiceId;
          if (_cursor.isNull(_cursorIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
          }
          final String _tmpRequestForm;
          if (_cursor.isNull(_cursorIndexOfRequestForm)) {
            _tmpRequestForm = null;
          } else {
            _tmpRequestForm = _cursor.getString(_cursorIndexOfRequestForm);
          }
          final RequestForm _tmpRequestForm_1 = __converters.parseRequestForm(_tmpRequestForm);
          if (_tmpRequestForm_1 == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.RequestForm, but it was null.");
          }
          final int _tmpSubmissionNumber;
          _tmpSubmissionNumber = _cursor.getInt(_cursorIndexOfSubmissionNumber);
          final String _tmpSubmissionPrefix;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefix)) {
            _tmpSubmissionPrefix = null;
          } else {
            _tmpSubmissionPrefix = _cursor.getString(_cursorIndexOfSubmissionPrefix);
          }
          final String _tmpSubmissionPrefixNumber;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefixNumber)) {
            _tmpSubmissionPrefixNumber = null;
          } else {
            _tmpSubmissionPrefixNumber = _cursor.getString(_cursorIndexOfSubmissionPrefixNumber);
          }
          final String _tmpSubmissionAnswers;
          if (_cursor.isNull(_cursorIndexOfSubmissionAnswers)) {
            _tmpSubmissionAnswers = null;
          } else {
            _tmpSubmissionAnswers = _cursor.getString(_cursorIndexOfSubmissionAnswers);
          }
          final List<SurveyAnswer> _tmpSubmissionAnswers_1 = __converters.parseSurveyAnswers(_tmpSubmissionAnswers);
          final WorkflowStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          // Status on these rows can be any of the ten names, because the query does not filter on
          // it. Text outside that set still throws.
          _tmpStatus = __RequestDao_WorkflowStatus_stringToEnum(_tmp_1);
          final Date _tmpCreatedAt;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpCreatedAt = __converters.millisToDate(_tmp_2);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final Account _tmpAccount;
          final String _tmpAccount_1;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount_1 = null;
          } else {
            _tmpAccount_1 = _cursor.getString(_cursorIndexOfAccount);
          }
          _tmpAccount = __converters.parseAccount(_tmpAccount_1);
          if (_tmpAccount == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
          }
          final Company _tmpCompany;
          final String _tmpCompany_1;
          if (_cursor.isNull(_cursorIndexOfCompany)) {
            _tmpCompany_1 = null;
          } else {
            _tmpCompany_1 = _cursor.getString(_cursorIndexOfCompany);
          }
          _tmpCompany = __converters.parseCompany(_tmpCompany_1);
          if (_tmpCompany == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final Account _tmpFilledInByAccount;
          final String _tmpFilledInByAccount_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
            _tmpFilledInByAccount_1 = null;
          } else {
            _tmpFilledInByAccount_1 = _cursor.getString(_cursorIndexOfFilledInByAccount);
          }
          _tmpFilledInByAccount = __converters.parseAccount(_tmpFilledInByAccount_1);
          final Company _tmpFilledInByCompany;
          final String _tmpFilledInByCompany_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
            _tmpFilledInByCompany_1 = null;
          } else {
            _tmpFilledInByCompany_1 = _cursor.getString(_cursorIndexOfFilledInByCompany);
          }
          _tmpFilledInByCompany = __converters.parseCompany(_tmpFilledInByCompany_1);
          final List<String> _tmpPermissions;
          final String _tmpPermissions_1;
          if (_cursor.isNull(_cursorIndexOfPermissions)) {
            _tmpPermissions_1 = null;
          } else {
            _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
          }
          _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
          if (_tmpPermissions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          final List<WorkflowTransition> _tmpTransitions;
          final String _tmpTransitions_1;
          if (_cursor.isNull(_cursorIndexOfTransitions)) {
            _tmpTransitions_1 = null;
          } else {
            _tmpTransitions_1 = _cursor.getString(_cursorIndexOfTransitions);
          }
          _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitions_1);
          if (_tmpTransitions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
          }
          final boolean _tmpIsAssigned;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAssigned);
          _tmpIsAssigned = _tmp_3 != 0;
          final List<WorkflowSubjectApprovalStep> _tmpApprovalFlow;
          final String _tmpApprovalFlow_1;
          if (_cursor.isNull(_cursorIndexOfApprovalFlow)) {
            _tmpApprovalFlow_1 = null;
          } else {
            _tmpApprovalFlow_1 = _cursor.getString(_cursorIndexOfApprovalFlow);
          }
          _tmpApprovalFlow = __converters.parseApprovalSteps(_tmpApprovalFlow_1);
          final boolean _tmpIsMySubmission;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMySubmission);
          _tmpIsMySubmission = _tmp_4 != 0;
          // Adds one mapped submission per cursor row of the current page.
          _item = new RequestSubmission(_tmpId,_tmpCommunityId,_tmpServiceId,_tmpRequestForm_1,_tmpSubmissionNumber,_tmpSubmissionPrefix,_tmpSubmissionPrefixNumber,_tmpSubmissionAnswers_1,_tmpStatus,_tmpCreatedAt,_tmpAccount,_tmpCompany,_tmpFilledInByAccount,_tmpFilledInByCompany,_tmpPermissions,_tmpTransitions,_tmpIsAssigned,_tmpApprovalFlow,_tmpIsMySubmission);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Same filter as pageSubmissions, but newest first and capped by limit. The paging source nests
  // this query inside its own LIMIT and OFFSET, so the inner LIMIT bounds the total: with limit 50
  // and a page size of 20, pages hold 20, 20 and 10 rows. A limit of 0 yields no rows, and a
  // negative limit means no cap in SQLite.
  @Override
  public PagingSource<Integer, RequestSubmission> pageSubmissionsWithCount(final String serviceId,
      final boolean isMySubmission, final int limit) {
    final String _sql = "SELECT * FROM request_submissions WHERE serviceId = ? AND isMySubmission = ? ORDER BY createdAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    _argIndex = 2;
    final int _tmp = isMySubmission ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // limit is bound as the third argument. That matches the size of 3 passed to acquire, and both
    // must change together if a placeholder is added or removed.
    _statement.bindLong(_argIndex, limit);
    return new LimitOffsetPagingSource<RequestSubmission>(_statement, __db, "request_submissions") {
      @Override
      @NonNull
      protected List<RequestSubmission> convertRows(
          @NonNull final Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
        final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
        final int _cursorIndexOfRequestForm = CursorUtil.getColumnIndexOrThrow(_cursor, "requestForm");
        final int _cursorIndexOfSubmissionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionNumber");
        final int _cursorIndexOfSubmissionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefix");
        final int _cursorIndexOfSubmissionPrefixNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefixNumber");
        final int _cursorIndexOfSubmissionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionAnswers");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
        final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
        final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
        final int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
        final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
        final int _cursorIndexOfApprovalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "approvalFlow");
        final int _cursorIndexOfIsMySubmission = CursorUtil.getColumnIndexOrThrow(_cursor, "isMySubmission");
        // The row count of the page sizes the list. The total across all pages never exceeds the
        // limit bound above.
        final List<RequestSubmission> _result = new ArrayList<RequestSubmission>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RequestSubmission _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpCommunityId;
          if (_cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
          }
          final String _tmpServiceId;
          if (_cursor.isNull(_cursorIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
          }
          final String _tmpRequestForm;
          if (_cursor.isNull(_cursorIndexOfRequestForm)) {
            _tmpRequestForm = null;
          } else {
            _tmpRequestForm = _cursor.getString(_cursorIndexOfRequestForm);
          }
          final RequestForm _tmpRequestForm_1 = __converters.parseRequestForm(_tmpRequestForm);
          if (_tmpRequestForm_1 == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.RequestForm, but it was null.");
          }
          final int _tmpSubmissionNumber;
          _tmpSubmissionNumber = _cursor.getInt(_cursorIndexOfSubmissionNumber);
          final String _tmpSubmissionPrefix;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefix)) {
            _tmpSubmissionPrefix = null;
          } else {
            _tmpSubmissionPrefix = _cursor.getString(_cursorIndexOfSubmissionPrefix);
          }
          final String _tmpSubmissionPrefixNumber;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefixNumber)) {
            _tmpSubmissionPrefixNumber = null;
          } else {
            _tmpSubmissionPrefixNumber = _cursor.getString(_cursorIndexOfSubmissionPrefixNumber);
          }
          final String _tmpSubmissionAnswers;
          if (_cursor.isNull(_cursorIndexOfSubmissionAnswers)) {
            _tmpSubmissionAnswers = null;
          } else {
            _tmpSubmissionAnswers = _cursor.getString(_cursorIndexOfSubmissionAnswers);
          }
          final List<SurveyAnswer> _tmpSubmissionAnswers_1 = __converters.parseSurveyAnswers(_tmpSubmissionAnswers);
          final WorkflowStatus _tmpStatus;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
          // The status column is mapped back to its constant here. Like every read path, this one
          // rejects text outside the ten names.
          _tmpStatus = __RequestDao_WorkflowStatus_stringToEnum(_tmp_1);
          final Date _tmpCreatedAt;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpCreatedAt = __converters.millisToDate(_tmp_2);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final Account _tmpAccount;
          final String _tmpAccount_1;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount_1 = null;
          } else {
            _tmpAccount_1 = _cursor.getString(_cursorIndexOfAccount);
          }
          _tmpAccount = __converters.parseAccount(_tmpAccount_1);
          if (_tmpAccount == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
          }
          final Company _tmpCompany;
          final String _tmpCompany_1;
          if (_cursor.isNull(_cursorIndexOfCompany)) {
            _tmpCompany_1 = null;
          } else {
            _tmpCompany_1 = _cursor.getString(_cursorIndexOfCompany);
          }
          _tmpCompany = __converters.parseCompany(_tmpCompany_1);
          if (_tmpCompany == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final Account _tmpFilledInByAccount;
          final String _tmpFilledInByAccount_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
            _tmpFilledInByAccount_1 = null;
          } else {
            _tmpFilledInByAccount_1 = _cursor.getString(_cursorIndexOfFilledInByAccount);
          }
          _tmpFilledInByAccount = __converters.parseAccount(_tmpFilledInByAccount_1);
          final Company _tmpFilledInByCompany;
          final String _tmpFilledInByCompany_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
            _tmpFilledInByCompany_1 = null;
          } else {
            _tmpFilledInByCompany_1 = _cursor.getString(_cursorIndexOfFilledInByCompany);
          }
          _tmpFilledInByCompany = __converters.parseCompany(_tmpFilledInByCompany_1);
          final List<String> _tmpPermissions;
          final String _tmpPermissions_1;
          if (_cursor.isNull(_cursorIndexOfPermissions)) {
            _tmpPermissions_1 = null;
          } else {
            _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
          }
          _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
          if (_tmpPermissions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          final List<WorkflowTransition> _tmpTransitions;
          final String _tmpTransitions_1;
          if (_cursor.isNull(_cursorIndexOfTransitions)) {
            _tmpTransitions_1 = null;
          } else {
            _tmpTransitions_1 = _cursor.getString(_cursorIndexOfTransitions);
          }
          _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitions_1);
          if (_tmpTransitions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
          }
          final boolean _tmpIsAssigned;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsAssigned);
          _tmpIsAssigned = _tmp_3 != 0;
          final List<WorkflowSubjectApprovalStep> _tmpApprovalFlow;
          final String _tmpApprovalFlow_1;
          if (_cursor.isNull(_cursorIndexOfApprovalFlow)) {
            _tmpApprovalFlow_1 = null;
          } else {
            _tmpApprovalFlow_1 = _cursor.getString(_cursorIndexOfApprovalFlow);
          }
          _tmpApprovalFlow = __converters.parseApprovalSteps(_tmpApprovalFlow_1);
          final boolean _tmpIsMySubmission;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMySubmission);
          _tmpIsMySubmission = _tmp_4 != 0;
          // Builds one submission per row in createdAt descending order, newest first within and
          // across pages.
          _item = new RequestSubmission(_tmpId,_tmpCommunityId,_tmpServiceId,_tmpRequestForm_1,_tmpSubmissionNumber,_tmpSubmissionPrefix,_tmpSubmissionPrefixNumber,_tmpSubmissionAnswers_1,_tmpStatus,_tmpCreatedAt,_tmpAccount,_tmpCompany,_tmpFilledInByAccount,_tmpFilledInByCompany,_tmpPermissions,_tmpTransitions,_tmpIsAssigned,_tmpApprovalFlow,_tmpIsMySubmission);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Paging source over submissions of other owners for a service that are PENDING and assigned,
  // oldest first.
  @Override
  public PagingSource<Integer, RequestSubmission> pageAllSubmissions(final String serviceId) {
    // A row is returned only if all four conditions hold: the bound serviceId, status text
    // 'PENDING', isAssigned = 1 and isMySubmission = 0. Only serviceId is a bound argument, so
    // acquire is given 1.
    final String _sql = "SELECT * FROM request_submissions WHERE serviceId = ? AND status = 'PENDING' AND isAssigned = 1 AND isMySubmission = 0 ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    // This source watches request_submissions like the other paging sources. setSubmissionOwned or
    // updateSubmission can move a row into or out of this result, which makes the pager reload.
    return new LimitOffsetPagingSource<RequestSubmission>(_statement, __db, "request_submissions") {
      @Override
      @NonNull
      protected List<RequestSubmission> convertRows(
          @NonNull final Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
        final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
        final int _cursorIndexOfRequestForm = CursorUtil.getColumnIndexOrThrow(_cursor, "requestForm");
        final int _cursorIndexOfSubmissionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionNumber");
        final int _cursorIndexOfSubmissionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefix");
        final int _cursorIndexOfSubmissionPrefixNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionPrefixNumber");
        final int _cursorIndexOfSubmissionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionAnswers");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
        final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
        final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
        final int _cursorIndexOfTransitions = CursorUtil.getColumnIndexOrThrow(_cursor, "transitions");
        final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
        final int _cursorIndexOfApprovalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "approvalFlow");
        final int _cursorIndexOfIsMySubmission = CursorUtil.getColumnIndexOrThrow(_cursor, "isMySubmission");
        final List<RequestSubmission> _result = new ArrayList<RequestSubmission>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RequestSubmission _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpCommunityId;
          if (_cursor.isNull(_cursorIndexOfCommunityId)) {
            _tmpCommunityId = null;
          } else {
            _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
          }
          final String _tmpServiceId;
          if (_cursor.isNull(_cursorIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
          }
          final String _tmpRequestForm;
          if (_cursor.isNull(_cursorIndexOfRequestForm)) {
            _tmpRequestForm = null;
          } else {
            _tmpRequestForm = _cursor.getString(_cursorIndexOfRequestForm);
          }
          final RequestForm _tmpRequestForm_1 = __converters.parseRequestForm(_tmpRequestForm);
          if (_tmpRequestForm_1 == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.RequestForm, but it was null.");
          }
          final int _tmpSubmissionNumber;
          _tmpSubmissionNumber = _cursor.getInt(_cursorIndexOfSubmissionNumber);
          final String _tmpSubmissionPrefix;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefix)) {
            _tmpSubmissionPrefix = null;
          } else {
            _tmpSubmissionPrefix = _cursor.getString(_cursorIndexOfSubmissionPrefix);
          }
          final String _tmpSubmissionPrefixNumber;
          if (_cursor.isNull(_cursorIndexOfSubmissionPrefixNumber)) {
            _tmpSubmissionPrefixNumber = null;
          } else {
            _tmpSubmissionPrefixNumber = _cursor.getString(_cursorIndexOfSubmissionPrefixNumber);
          }
          final String _tmpSubmissionAnswers;
          if (_cursor.isNull(_cursorIndexOfSubmissionAnswers)) {
            _tmpSubmissionAnswers = null;
          } else {
            _tmpSubmissionAnswers = _cursor.getString(_cursorIndexOfSubmissionAnswers);
          }
          final List<SurveyAnswer> _tmpSubmissionAnswers_1 = __converters.parseSurveyAnswers(_tmpSubmissionAnswers);
          final WorkflowStatus _tmpStatus;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStatus);
          // Rows here were selected with status 'PENDING', so the helper returns
          // WorkflowStatus.PENDING for each of them.
          _tmpStatus = __RequestDao_WorkflowStatus_stringToEnum(_tmp);
          final Date _tmpCreatedAt;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpCreatedAt = __converters.millisToDate(_tmp_1);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          }
          final Account _tmpAccount;
          final String _tmpAccount_1;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount_1 = null;
          } else {
            _tmpAccount_1 = _cursor.getString(_cursorIndexOfAccount);
          }
          _tmpAccount = __converters.parseAccount(_tmpAccount_1);
          if (_tmpAccount == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Account, but it was null.");
          }
          final Company _tmpCompany;
          final String _tmpCompany_1;
          if (_cursor.isNull(_cursorIndexOfCompany)) {
            _tmpCompany_1 = null;
          } else {
            _tmpCompany_1 = _cursor.getString(_cursorIndexOfCompany);
          }
          _tmpCompany = __converters.parseCompany(_tmpCompany_1);
          if (_tmpCompany == null) {
            throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
          }
          final Account _tmpFilledInByAccount;
          final String _tmpFilledInByAccount_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
            _tmpFilledInByAccount_1 = null;
          } else {
            _tmpFilledInByAccount_1 = _cursor.getString(_cursorIndexOfFilledInByAccount);
          }
          _tmpFilledInByAccount = __converters.parseAccount(_tmpFilledInByAccount_1);
          final Company _tmpFilledInByCompany;
          final String _tmpFilledInByCompany_1;
          if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
            _tmpFilledInByCompany_1 = null;
          } else {
            _tmpFilledInByCompany_1 = _cursor.getString(_cursorIndexOfFilledInByCompany);
          }
          _tmpFilledInByCompany = __converters.parseCompany(_tmpFilledInByCompany_1);
          final List<String> _tmpPermissions;
          final String _tmpPermissions_1;
          if (_cursor.isNull(_cursorIndexOfPermissions)) {
            _tmpPermissions_1 = null;
          } else {
            _tmpPermissions_1 = _cursor.getString(_cursorIndexOfPermissions);
          }
          _tmpPermissions = __converters.parseStrings(_tmpPermissions_1);
          if (_tmpPermissions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
          }
          final List<WorkflowTransition> _tmpTransitions;
          final String _tmpTransitions_1;
          if (_cursor.isNull(_cursorIndexOfTransitions)) {
            _tmpTransitions_1 = null;
          } else {
            _tmpTransitions_1 = _cursor.getString(_cursorIndexOfTransitions);
          }
          _tmpTransitions = __converters.parseWorkflowTransitions(_tmpTransitions_1);
          if (_tmpTransitions == null) {
            throw new IllegalStateException("Expected non-null java.util.List<com.ixretec.ixretec.api.model.WorkflowTransition>, but it was null.");
          }
          final boolean _tmpIsAssigned;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsAssigned);
          _tmpIsAssigned = _tmp_2 != 0;
          final List<WorkflowSubjectApprovalStep> _tmpApprovalFlow;
          final String _tmpApprovalFlow_1;
          if (_cursor.isNull(_cursorIndexOfApprovalFlow)) {
            _tmpApprovalFlow_1 = null;
          } else {
            _tmpApprovalFlow_1 = _cursor.getString(_cursorIndexOfApprovalFlow);
          }
          _tmpApprovalFlow = __converters.parseApprovalSteps(_tmpApprovalFlow_1);
          final boolean _tmpIsMySubmission;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsMySubmission);
          _tmpIsMySubmission = _tmp_3 != 0;
          // Each page entry uses the same 19-argument constructor call as the other submission
          // reads.
          _item = new RequestSubmission(_tmpId,_tmpCommunityId,_tmpServiceId,_tmpRequestForm_1,_tmpSubmissionNumber,_tmpSubmissionPrefix,_tmpSubmissionPrefixNumber,_tmpSubmissionAnswers_1,_tmpStatus,_tmpCreatedAt,_tmpAccount,_tmpCompany,_tmpFilledInByAccount,_tmpFilledInByCompany,_tmpPermissions,_tmpTransitions,_tmpIsAssigned,_tmpApprovalFlow,_tmpIsMySubmission);
          _result.add(_item);
        }
        // The page is returned in createdAt ascending order. An empty page gives an empty list,
        // which the paging source treats as the end of the data.
        return _result;
      }
    };
  }
}
