/*
 * Saves survey submissions and their flattened answer rows through Room, and returns them as
 * LiveData that re-runs its query whenever an observed table changes. Objects such as company,
 * account, the submission's answers and the answer lists are written as JSON text by one
 * ApiJsonConverter and parsed back with that same instance; createdAt is stored as a long produced
 * by dateToMillis. Each blocking write method runs in its own transaction. saveSubmissions wraps
 * the base class's full save in one outer transaction, so the writes it makes through this DAO
 * commit or roll back together.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.SurveySubmission;
import com.ixretec.ixretec.db.CompleteSurveyAnswer;
import com.ixretec.ixretec.db.QuestionSubmissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the SurveySubmission and CompleteSurveyAnswer tables. A submission keeps its
 * answers as JSON in the answers column; the flattened CompleteSurveyAnswer rows, one per answer,
 * are what the survey results read, joined with their submission.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveySubmissionDaoImpl extends SurveySubmissionDao {
  // The database shared by every adapter, statement and LiveData query in this class.
  private final RoomDatabase __db;

  // Created here instead of being supplied by Room, which is why getRequiredConverters returns an
  // empty list. The same instance converts in both directions, so readers parse with the same
  // rules that writers used.
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  // Writes all six SurveySubmission columns. Because of OR REPLACE, a submission already stored
  // under the same key is overwritten, including its answers JSON.
  private final EntityInsertionAdapter<SurveySubmission> __insertionAdapterOfSurveySubmission;

  // Writes one flattened answer per row. Each of the six answer columns binds NULL when that
  // answer is absent, so one row can hold any mix of answer kinds.
  private final EntityInsertionAdapter<CompleteSurveyAnswer> __insertionAdapterOfCompleteSurveyAnswer;

  // Deletes every answer row, whatever submission it belongs to; clearAnswersOf is the version
  // limited to chosen submissions.
  private final SharedSQLiteStatement __preparedStmtOfClearAnswers;

  public SurveySubmissionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurveySubmission = new EntityInsertionAdapter<SurveySubmission>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SurveySubmission` (`id`,`messageID`,`createdAt`,`company`,`account`,`answers`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final SurveySubmission entity) {
        // id is bound with no null check, so a submission needs an id before it can be written.
        statement.bindString(1, entity.getId());
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        // createdAt is stored as an integer. A null from dateToMillis stores NULL, which is read
        // back later through millisToDate(null).
        final Long _tmp = __apiJsonConverter.dateToMillis(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // The converter's JSON strings go into the text columns, and a null result becomes NULL.
        bindNullableString(statement, 4, __apiJsonConverter.companyToJson(entity.getCompany()));
        bindNullableString(statement, 5, __apiJsonConverter.accountToJson(entity.getAccount()));
        bindNullableString(statement, 6, __apiJsonConverter.surveyAnswersToJson(entity.getAnswers()));
      }
    };
    this.__insertionAdapterOfCompleteSurveyAnswer = new EntityInsertionAdapter<CompleteSurveyAnswer>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CompleteSurveyAnswer` (`id`,`questionType`,`answerType`,`questionId`,`submissionId`,`open_answer`,`single_answer`,`other_answer`,`multi_answer`,`rating_answer`,`upload_answer`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final CompleteSurveyAnswer entity) {
        // id, questionId and submissionId are bound without null checks. submissionId is the
        // column that the join in observeQuestionSubmissions and the delete in clearAnswersOf
        // match on.
        statement.bindString(1, entity.getId());
        bindNullableString(statement, 2, __apiJsonConverter.surveyQuestionTypeString(entity.getQuestionType()));
        bindNullableString(statement, 3, __apiJsonConverter.answerTypeString(entity.getAnswerType()));
        statement.bindString(4, entity.getQuestionId());
        statement.bindString(5, entity.getSubmissionId());
        bindNullableString(statement, 6, entity.getOpen_answer());
        // single_answer is unboxed to a long only on the non-null branch.
        if (entity.getSingle_answer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSingle_answer());
        }
        bindNullableString(statement, 8, entity.getOther_answer());
        // List and file answers are each stored as one JSON string. For example, a multi answer
        // with three chosen options fills one text cell.
        bindNullableString(statement, 9, __apiJsonConverter.integersToJson(entity.getMulti_answer()));
        bindNullableString(statement, 10, __apiJsonConverter.rowAnswersToJson(entity.getRating_answer()));
        bindNullableString(statement, 11, __apiJsonConverter.filesToJson(entity.getUpload_answer()));
      }
    };
    this.__preparedStmtOfClearAnswers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM CompleteSurveyAnswer";
      }
    };
  }

  // Binds SQL NULL for a null value, because the platform's bindString does not accept null. Both
  // insert adapters use it.
  private static void bindNullableString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public LiveData<List<SurveySubmission>> observeSubmissions(final String messageId) {
    // Returns every submission for messageId. Only SurveySubmission is observed, so a write to the
    // answer table alone does not re-run this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SurveySubmission where messageID = ?", 1);
    _statement.bindString(1, messageId);
    // The callable re-runs on every invalidation with the same bound statement, which is why the
    // statement is not released after each query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"SurveySubmission"}, false, new Callable<List<SurveySubmission>>() {
      @Override
      @Nullable
      public List<SurveySubmission> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          // The list is presized to the row count, so it never grows while rows are added.
          final List<SurveySubmission> _result = new ArrayList<SurveySubmission>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Null columns are passed as null into millisToDate and the parse methods, and their
            // results go into the submission unchanged.
            _result.add(new SurveySubmission(
                _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId),
                _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId),
                __apiJsonConverter.millisToDate(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt)),
                __apiJsonConverter.parseCompany(_cursor.isNull(_cursorIndexOfCompany) ? null : _cursor.getString(_cursorIndexOfCompany)),
                __apiJsonConverter.parseAccount(_cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount)),
                __apiJsonConverter.parseSurveyAnswers(_cursor.isNull(_cursorIndexOfAnswers) ? null : _cursor.getString(_cursorIndexOfAnswers))));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound as long as the LiveData can re-query. It returns to Room's pool
      // only when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The ids expand into one placeholder each, as Room does for a list argument.
   */
  @Override
  public LiveData<List<QuestionSubmissions>> observeQuestionSubmissions(final List<String> questionIds) {
    // Builds the IN list with one placeholder per id. For example, ids a, b and c give "in
    // (?,?,?)" bound to positions 1 to 3, and the statement is acquired with that same count.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SELECT * over the join returns the columns of both tables, and the mapping below reads only
    // the ones it needs, by name.
    _stringBuilder.append("SELECT * FROM SurveySubmission JOIN CompleteSurveyAnswer ON CompleteSurveyAnswer.submissionId = SurveySubmission.id where questionID in (");
    final int _inputSize = questionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    // _argIndex starts at 1 because SQLite placeholders count from one. A null id binds NULL,
    // which never counts as a match inside IN.
    for (String _item : questionIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Both joined tables are observed, so a new submission or a changed answer row re-runs the
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"SurveySubmission", "CompleteSurveyAnswer"}, false, new Callable<List<QuestionSubmissions>>() {
      @Override
      @Nullable
      public List<QuestionSubmissions> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfOpenAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "open_answer");
          final int _cursorIndexOfSingleAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "single_answer");
          final int _cursorIndexOfOtherAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "other_answer");
          // The JSON answer columns are parsed only when they are not NULL. The submission columns
          // above instead pass null into their converters.
          final int _cursorIndexOfMultiAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_answer");
          final int _cursorIndexOfRatingAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_answer");
          final int _cursorIndexOfUploadAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_answer");
          final List<QuestionSubmissions> _result = new ArrayList<QuestionSubmissions>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new QuestionSubmissions(
                _cursor.isNull(_cursorIndexOfQuestionId) ? null : _cursor.getString(_cursorIndexOfQuestionId),
                __apiJsonConverter.millisToDate(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt)),
                __apiJsonConverter.parseCompany(_cursor.isNull(_cursorIndexOfCompany) ? null : _cursor.getString(_cursorIndexOfCompany)),
                __apiJsonConverter.parseAccount(_cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount)),
                _cursor.isNull(_cursorIndexOfOpenAnswer) ? null : _cursor.getString(_cursorIndexOfOpenAnswer),
                _cursor.isNull(_cursorIndexOfSingleAnswer) ? null : _cursor.getInt(_cursorIndexOfSingleAnswer),
                _cursor.isNull(_cursorIndexOfOtherAnswer) ? null : _cursor.getString(_cursorIndexOfOtherAnswer),
                _cursor.isNull(_cursorIndexOfMultiAnswer) ? null : __apiJsonConverter.parseIntegers(_cursor.getString(_cursorIndexOfMultiAnswer)),
                _cursor.isNull(_cursorIndexOfRatingAnswer) ? null : __apiJsonConverter.parseRowAnswers(_cursor.getString(_cursorIndexOfRatingAnswer)),
                _cursor.isNull(_cursorIndexOfUploadAnswer) ? null : __apiJsonConverter.parseFiles(_cursor.getString(_cursorIndexOfUploadAnswer))));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalize for the same reason as the statement in observeSubmissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Inserts the whole list in one transaction, so either every submission is written or none is. A
  // submission whose key is already stored is replaced, not duplicated.
  @Override
  public void insertSubmissions(final List<SurveySubmission> submissions) {
    // Room rejects this blocking call while a suspending transaction is open on the current
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSurveySubmission.insert(submissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts answer rows on the same all-or-nothing basis; a row whose key already exists is
  // replaced.
  @Override
  public void insertAnswers(final List<CompleteSurveyAnswer> answers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompleteSurveyAnswer.insert(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAnswers() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAnswers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAnswers.release(_stmt);
    }
  }

  // Deletes the answer rows of the listed submissions. The statement is compiled on every call
  // because the number of placeholders follows the list size; two ids, for example, give "in
  // (?,?)".
  @Override
  public void clearAnswersOf(final List<String> submissionIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM CompleteSurveyAnswer where submissionId in (");
    StringUtil.appendPlaceholders(_stringBuilder, submissionIds.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : submissionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The one-off statement is closed after the transaction ends. An IOException from close is
      // ignored, since by then the delete has already committed or rolled back.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // Runs the base saveSubmissions (clear these submissions' answers, insert submissions,
  // insert their answers) in one transaction.
  @Override
  public void saveSubmissions(final List<SurveySubmission> submissions) {
    // Writes that the base method makes through this DAO open nested transactions. Those commit
    // only when this outermost endTransaction runs after setTransactionSuccessful, so a failure in
    // any step rolls back all of them.
    __db.beginTransaction();
    try {
      super.saveSubmissions(submissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
