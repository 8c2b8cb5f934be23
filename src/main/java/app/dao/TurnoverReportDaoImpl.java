/*
 * Stores turnover reports in the turnover_reports table through Room and turns rows back into
 * report objects. Every write flattens a TurnoverReport into 31 column values with the shared
 * converter: dates become Long values, nested objects, lists and enums become strings, and the
 * embedded scheme and period are spread over scheme_ and period_ columns. Reads reverse that
 * mapping row by row, rebuilding scheme and period only when one of their columns is non-null, and
 * throwing when a required value converts to null. Queries return LiveData or a paging DataSource
 * factory that re-run when turnover_reports changes. Writes each run inside a database
 * transaction, and updates find rows by scheme_id, period_id and the company text together.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.Company;
import com.ixretec.ixretec.api.model.MoneyAnswer;
import com.ixretec.ixretec.api.model.OpenTurnoverReport;
import com.ixretec.ixretec.api.model.Revision;
import com.ixretec.ixretec.api.model.SurveyAnswer;
import com.ixretec.ixretec.api.model.SurveyQuestion;
import com.ixretec.ixretec.api.model.TurnoverDeltas;
import com.ixretec.ixretec.api.model.TurnoverField;
import com.ixretec.ixretec.api.model.TurnoverPeriod;
import com.ixretec.ixretec.api.model.TurnoverReport;
import com.ixretec.ixretec.api.model.TurnoverScheme;

import androidx.room.paging.LimitOffsetDataSource;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.paging.DataSource;

/**
 * Implements ServiceRepository's turnover storage against one RoomDatabase. Beyond the converter,
 * the database handle and the prepared statement builders it holds no state, so every call reads
 * or writes the table directly and nothing is cached between calls.
 */
public final class TurnoverReportDaoImpl extends ServiceRepository {
  /**
   * One converter instance shared by all three adapters and every query. It produces the text and
   * Long values written to columns and parses them back when rows are read, so writers and readers
   * must use matching pairs of its methods.
   */
  private final ApiJsonConverter __converters = new ApiJsonConverter();

  /**
   * Database that every statement runs against. Its invalidation tracker drives the LiveData
   * queries, and its begin/set-successful/end transaction calls wrap each write below.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 31 columns with INSERT OR IGNORE: a report that conflicts with a stored row on a
   * table constraint is skipped, and the stored row keeps its old values.
   */
  private final EntityInsertionAdapter<TurnoverReport> __insertionAdapterOfTurnoverReport;

  /**
   * Deletes the row whose scheme_id, period_id and company text equal the report's; only those
   * three values are bound.
   */
  private final EntityDeletionOrUpdateAdapter<TurnoverReport> __deletionAdapterOfTurnoverReport;

  /**
   * Overwrites every column of the row matched by scheme_id, period_id and company text. UPDATE OR
   * ABORT makes a constraint violation fail the statement and undo that statement's change.
   */
  private final EntityDeletionOrUpdateAdapter<TurnoverReport> __updateAdapterOfTurnoverReport;

  /**
   * Reusable DELETE used by clearTurnovers. Each acquire must be paired with a release so the
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFilled;

  /**
   * Creates the three entity adapters and the shared delete statement once per instance.
   * Constructing them runs no SQL; each builds its statement from createQuery when first used.
   */
  public TurnoverReportDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery supplies the SQL and bind fills one compiled statement per
    // report.
    this.__insertionAdapterOfTurnoverReport = new EntityInsertionAdapter<TurnoverReport>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: 1 to 14 are the
        // report's own fields, 15 to 23 the scheme's, 24 to 31 the period's. Adding a column means
        // editing this list and every index after it, in both this adapter and the update adapter.
        return "INSERT OR IGNORE INTO `turnover_reports` (`deadline`,`company`,`status`,`id`,`account`,`filledInByCompany`,`filledInByAccount`,`createdAt`,`lastEdit`,`turnoverFieldAnswers`,`turnoverQuestionAnswers`,`turnoverDeltas`,`revisions`,`companyId`,`scheme_id`,`scheme_communityId`,`scheme_currency`,`scheme_interval`,`scheme_name`,`scheme_policy`,`scheme_status`,`scheme_turnoverFields`,`scheme_turnoverQuestions`,`period_id`,`period_startDate`,`period_endDate`,`period_nameLong`,`period_nameMedium`,`period_nameShort`,`period_chartNameShort`,`period_chartNameLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per report with the statement already compiled; it must set all 31
      // placeholders because the same statement object serves the next report too.
      @Override
      public void bind(SupportSQLiteStatement stmt,
          TurnoverReport value) {
        // Every column follows the same pattern: convert, then bind NULL when the result is null,
        // since bindLong and bindString need a non-null value. The deadline goes to placeholder 1.
        final Long _tmp;
        _tmp = __converters.dateToMillis(value.getDeadline());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final String _tmp_1;
        // Company is stored as converter text in its own column, not as a foreign key. The same
        // text is later compared in the update and delete WHERE clauses, so the converter must
        // produce identical text for the same company each time for those rows to match.
        _tmp_1 = __converters.companyToJson(value.getCompany());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        // Report status is stored as the converter's string. The queries below filter on the
        // literal texts filled_in, missed_deadline and open, so those must be what this converter
        // writes.
        _tmp_2 = __converters.turnoverReportStatusString(value.getStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        // The report id needs no conversion and goes straight into placeholder 4; a null id is
        // stored as NULL.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        final String _tmp_3;
        // Account and the two filled-in-by values are written with the same account and company
        // converters as the main company, into placeholders 5 to 7.
        _tmp_3 = __converters.accountToJson(value.getAccount());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.companyToJson(value.getFilledInByCompany());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.accountToJson(value.getFilledInByAccount());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        final Long _tmp_6;
        // Creation time and last edit time are bound as Long values into 8 and 9; a null date is
        // stored as NULL.
        _tmp_6 = __converters.dateToMillis(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = __converters.dateToMillis(value.getLastEdit());
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_7);
        }
        final String _tmp_8;
        // The four list-valued fields (field answers, question answers, deltas, revisions) are
        // each turned into a single string, in placeholders 10 to 13.
        _tmp_8 = __converters.moneyAnswersToJson(value.getTurnoverFieldAnswers());
        if (_tmp_8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __converters.surveyAnswersToJson(value.getTurnoverQuestionAnswers());
        if (_tmp_9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __converters.turnoverDeltasToJson(value.getTurnoverDeltas());
        if (_tmp_10 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.revisionsToJson(value.getRevisions());
        if (_tmp_11 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_11);
        }
        // companyId is a separate plain column from company; the list queries filter on it, not on
        // the company text.
        if (value.getCompanyId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompanyId());
        }
        // The scheme is embedded rather than referenced. A null scheme leaves all nine scheme_
        // columns NULL, which the readers take to mean the report has no scheme.
        final TurnoverScheme _tmpScheme;
        _tmpScheme = value.getScheme();
        if (_tmpScheme != null) {
          // Scheme id lands in 15 and community id in 16; the community column is what
          // observeTurnovers, pageTurnovers and observeOpenTurnovers filter by.
          if (_tmpScheme.getId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpScheme.getId());
          }
          if (_tmpScheme.getCommunityId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpScheme.getCommunityId());
          }
          final String _tmp_12;
          // Currency is written as the converter's code string in 17; the readers treat a null
          // currency as an error when a scheme is present.
          _tmp_12 = __converters.currencyCode(_tmpScheme.getCurrency());
          if (_tmp_12 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_12);
          }
          final String _tmp_13;
          // Interval, name, policy and scheme status fill 18 to 21; the interval and status use
          // enum-to-string converters.
          _tmp_13 = __converters.turnoverIntervalString(_tmpScheme.getInterval());
          if (_tmp_13 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_13);
          }
          if (_tmpScheme.getName() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpScheme.getName());
          }
          if (_tmpScheme.getPolicy() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpScheme.getPolicy());
          }
          final String _tmp_14;
          _tmp_14 = __converters.turnoverStatusString(_tmpScheme.getStatus());
          if (_tmp_14 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_14);
          }
          final String _tmp_15;
          // Both scheme lists go through the same listToJson method, into 22 and 23.
          _tmp_15 = __converters.listToJson(_tmpScheme.getTurnoverFields());
          if (_tmp_15 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmp_15);
          }
          final String _tmp_16;
          _tmp_16 = __converters.listToJson(_tmpScheme.getTurnoverQuestions());
          if (_tmp_16 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_16);
          }
        } else {
          // With no scheme, all nine scheme placeholders are still bound, to NULL, so every
          // position is defined for this report on the reused statement.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // The period is embedded the same way, over placeholders 24 to 31; a null period leaves
        // all eight NULL.
        final TurnoverPeriod _tmpPeriod;
        _tmpPeriod = value.getPeriod();
        if (_tmpPeriod != null) {
          if (_tmpPeriod.getId() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPeriod.getId());
          }
          final Long _tmp_17;
          // Start and end dates go to 25 and 26 as Long values. The list queries sort by
          // period_endDate, so this value sets display order.
          _tmp_17 = __converters.dateToMillis(_tmpPeriod.getStartDate());
          if (_tmp_17 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindLong(25, _tmp_17);
          }
          final Long _tmp_18;
          _tmp_18 = __converters.dateToMillis(_tmpPeriod.getEndDate());
          if (_tmp_18 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_18);
          }
          // The five period name strings (long, medium, short, chart short, chart long) take 27 to
          // 31 unchanged.
          if (_tmpPeriod.getNameLong() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpPeriod.getNameLong());
          }
          if (_tmpPeriod.getNameMedium() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpPeriod.getNameMedium());
          }
          if (_tmpPeriod.getNameShort() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpPeriod.getNameShort());
          }
          if (_tmpPeriod.getChartNameShort() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpPeriod.getChartNameShort());
          }
          if (_tmpPeriod.getChartNameLong() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpPeriod.getChartNameLong());
          }
        } else {
          // Eight NULLs, one per period column, when the report has no period.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
    // Delete adapter keyed by scheme_id, period_id and company text.
    this.__deletionAdapterOfTurnoverReport = new EntityDeletionOrUpdateAdapter<TurnoverReport>(__db) {
      @Override
      public String createQuery() {
        // The company condition compares the stored text with text freshly produced by the
        // converter for the report passed in.
        return "DELETE FROM `turnover_reports` WHERE `scheme_id` = ? AND `period_id` = ? AND `company` = ?";
      }

      // Placeholders are bound by number, not in the order of the calls: company goes to 3, its
      // position in the WHERE clause, before scheme id to 1 and period id to 2.
      @Override
      public void bind(SupportSQLiteStatement stmt,
          TurnoverReport value) {
        final String _tmp;
        _tmp = __converters.companyToJson(value.getCompany());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final TurnoverScheme _tmpScheme;
        _tmpScheme = value.getScheme();
        // A report without a scheme, or with a null scheme id, binds NULL for scheme_id; since =
        // NULL is never true in SQL, such a report deletes nothing.
        if (_tmpScheme != null) {
          if (_tmpScheme.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _tmpScheme.getId());
          }
        } else {
          stmt.bindNull(1);
        }
        final TurnoverPeriod _tmpPeriod;
        _tmpPeriod = value.getPeriod();
        // The same rule for the period: a missing period or period id binds NULL at 2 and no row
        // matches.
        if (_tmpPeriod != null) {
          if (_tmpPeriod.getId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpPeriod.getId());
          }
        } else {
          stmt.bindNull(2);
        }
      }
    };
    // Update adapter: full row rewrite, keyed like the delete adapter.
    this.__updateAdapterOfTurnoverReport = new EntityDeletionOrUpdateAdapter<TurnoverReport>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 31 are the SET values in the insert's column order; 32 to 34 are the
        // WHERE key scheme_id, period_id, company. A new column shifts all three key numbers by
        // one.
        return "UPDATE OR ABORT `turnover_reports` SET `deadline` = ?,`company` = ?,`status` = ?,`id` = ?,`account` = ?,`filledInByCompany` = ?,`filledInByAccount` = ?,`createdAt` = ?,`lastEdit` = ?,`turnoverFieldAnswers` = ?,`turnoverQuestionAnswers` = ?,`turnoverDeltas` = ?,`revisions` = ?,`companyId` = ?,`scheme_id` = ?,`scheme_communityId` = ?,`scheme_currency` = ?,`scheme_interval` = ?,`scheme_name` = ?,`scheme_policy` = ?,`scheme_status` = ?,`scheme_turnoverFields` = ?,`scheme_turnoverQuestions` = ?,`period_id` = ?,`period_startDate` = ?,`period_endDate` = ?,`period_nameLong` = ?,`period_nameMedium` = ?,`period_nameShort` = ?,`period_chartNameShort` = ?,`period_chartNameLong` = ? WHERE `scheme_id` = ? AND `period_id` = ? AND `company` = ?";
      }

      // Binds the SET part exactly as the insertion adapter does, then the key, so after a match
      // the stored row is a full copy of the report, key columns included.
      @Override
      public void bind(SupportSQLiteStatement stmt,
          TurnoverReport value) {
        // Deadline to 1; the following blocks mirror the insertion bind one placeholder at a time.
        final Long _tmp;
        _tmp = __converters.dateToMillis(value.getDeadline());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final String _tmp_1;
        // Company text goes to 2 here and again to 34 below; both come from the same converter
        // call pattern, so an unchanged company keeps the row matching.
        _tmp_1 = __converters.companyToJson(value.getCompany());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.turnoverReportStatusString(value.getStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        // Report id, account and filled-in-by values take 4 to 7, as on insert.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        final String _tmp_3;
        _tmp_3 = __converters.accountToJson(value.getAccount());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.companyToJson(value.getFilledInByCompany());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.accountToJson(value.getFilledInByAccount());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        final Long _tmp_6;
        // Creation and last-edit times into 8 and 9.
        _tmp_6 = __converters.dateToMillis(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = __converters.dateToMillis(value.getLastEdit());
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_7);
        }
        final String _tmp_8;
        // The four list columns 10 to 13 are rewritten in full; there is no merge with the stored
        // text.
        _tmp_8 = __converters.moneyAnswersToJson(value.getTurnoverFieldAnswers());
        if (_tmp_8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __converters.surveyAnswersToJson(value.getTurnoverQuestionAnswers());
        if (_tmp_9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __converters.turnoverDeltasToJson(value.getTurnoverDeltas());
        if (_tmp_10 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.revisionsToJson(value.getRevisions());
        if (_tmp_11 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_11);
        }
        // companyId at 14 is overwritten with the report's value, which may move the row into or
        // out of the list queries' results.
        if (value.getCompanyId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompanyId());
        }
        final TurnoverScheme _tmpScheme;
        _tmpScheme = value.getScheme();
        // The scheme block fills 15 to 23, or NULLs when the report has no scheme, exactly as on
        // insert.
        if (_tmpScheme != null) {
          if (_tmpScheme.getId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpScheme.getId());
          }
          if (_tmpScheme.getCommunityId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpScheme.getCommunityId());
          }
          final String _tmp_12;
          // Currency code, interval, name, policy and status of the scheme, 17 to 21.
          _tmp_12 = __converters.currencyCode(_tmpScheme.getCurrency());
          if (_tmp_12 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_12);
          }
          final String _tmp_13;
          _tmp_13 = __converters.turnoverIntervalString(_tmpScheme.getInterval());
          if (_tmp_13 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_13);
          }
          if (_tmpScheme.getName() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpScheme.getName());
          }
          if (_tmpScheme.getPolicy() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpScheme.getPolicy());
          }
          final String _tmp_14;
          _tmp_14 = __converters.turnoverStatusString(_tmpScheme.getStatus());
          if (_tmp_14 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_14);
          }
          final String _tmp_15;
          // Scheme field and question lists into 22 and 23.
          _tmp_15 = __converters.listToJson(_tmpScheme.getTurnoverFields());
          if (_tmp_15 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmp_15);
          }
          final String _tmp_16;
          _tmp_16 = __converters.listToJson(_tmpScheme.getTurnoverQuestions());
          if (_tmp_16 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_16);
          }
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        final TurnoverPeriod _tmpPeriod;
        _tmpPeriod = value.getPeriod();
        // The period block fills 24 to 31, or NULLs when there is no period.
        if (_tmpPeriod != null) {
          if (_tmpPeriod.getId() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPeriod.getId());
          }
          final Long _tmp_17;
          // Period start and end dates into 25 and 26.
          _tmp_17 = __converters.dateToMillis(_tmpPeriod.getStartDate());
          if (_tmp_17 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindLong(25, _tmp_17);
          }
          final Long _tmp_18;
          _tmp_18 = __converters.dateToMillis(_tmpPeriod.getEndDate());
          if (_tmp_18 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_18);
          }
          // Period names into 27 to 31.
          if (_tmpPeriod.getNameLong() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpPeriod.getNameLong());
          }
          if (_tmpPeriod.getNameMedium() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpPeriod.getNameMedium());
          }
          if (_tmpPeriod.getNameShort() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpPeriod.getNameShort());
          }
          if (_tmpPeriod.getChartNameShort() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpPeriod.getChartNameShort());
          }
          if (_tmpPeriod.getChartNameLong() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpPeriod.getChartNameLong());
          }
        } else {
          // No period: all eight SET positions become NULL.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // Key columns of the WHERE clause
        final String _tmp_19;
        // Company text is bound to 34 before scheme and period ids; the explicit numbers, not the
        // call order, decide where each value lands.
        _tmp_19 = __converters.companyToJson(value.getCompany());
        if (_tmp_19 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_19);
        }
        // The scheme is read a second time for the key. Example: scheme id s1 and period id p1
        // bind 32 to s1 and 33 to p1, matching only the row with those ids and the same company
        // text. A null scheme or id binds NULL at 32, so the update changes nothing.
        final TurnoverScheme _tmpScheme_1;
        _tmpScheme_1 = value.getScheme();
        if (_tmpScheme_1 != null) {
          if (_tmpScheme_1.getId() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpScheme_1.getId());
          }
        } else {
          stmt.bindNull(32);
        }
        final TurnoverPeriod _tmpPeriod_1;
        _tmpPeriod_1 = value.getPeriod();
        // Period id for the key at 33; NULL when the period or its id is missing, which likewise
        // matches no row.
        if (_tmpPeriod_1 != null) {
          if (_tmpPeriod_1.getId() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpPeriod_1.getId());
          }
        } else {
          stmt.bindNull(33);
        }
      }
    };
    // Shared DELETE statement for clearTurnovers, built once and reused.
    this.__preparedStmtOfDeleteFilled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose status text is filled_in or missed_deadline, across all
        // communities and companies; open reports and any other status stay.
        final String _query = "DELETE FROM turnover_reports WHERE status = 'filled_in' OR status = 'missed_deadline'";
        return _query;
      }
    };
  }

  /**
   * Reports that no converter classes need to be supplied from outside; all conversions go through
   * the __converters field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes all filled-in and missed-deadline reports in one transaction.
   */
  @Override
  public void clearTurnovers() {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // in that case instead of running.
    __db.assertNotSuspendingTransaction();
    // Taken from the shared statement before the transaction begins and handed back in finally, so
    // an exception from the delete still returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFilled.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count from executeUpdateDelete is not used.
      _stmt.executeUpdateDelete();
      // Without this mark endTransaction rolls back; an exception skips it, so a failed delete
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFilled.release(_stmt);
    }
  }

  /**
   * Returns a LiveData list of filled-in or missed-deadline reports for one community and company,
   * latest period end first, capped at limitTo rows.
   */
  @Override
  public LiveData<List<TurnoverReport>> observeTurnovers(final String communityId,
      final String companyId, final int limitTo) {
    // The community filter is on scheme_communityId, so a report stored without a scheme never
    // matches. A null id binds NULL and, since = NULL is never true, the list is then always
    // empty. Example: limitTo 5 with 8 matching rows gives the 5 with the latest period_endDate;
    // SQLite treats a negative LIMIT as no limit and 0 yields an empty list.
    final String _sql = "SELECT * FROM turnover_reports WHERE scheme_communityId = ? AND companyId = ? AND (status = 'filled_in' OR status = 'missed_deadline') ORDER BY period_endDate DESC LIMIT ?";
    // Three placeholders: community id, company id, limit. The bindings are made once here and
    // reused on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    if (companyId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, companyId);
    }
    _statement.bindLong(3, limitTo);
    // createLiveData reruns call on a background executor whenever turnover_reports is invalidated
    // while the LiveData is observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"turnover_reports"}, false, new Callable<List<TurnoverReport>>() {
      @Override
      public List<TurnoverReport> call() throws Exception {
        // Runs the query without first copying the cursor into memory and with no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if
          // SELECT * lacks one of these columns.
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
          final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfTurnoverFieldAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverFieldAnswers");
          final int _cursorIndexOfTurnoverQuestionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverQuestionAnswers");
          final int _cursorIndexOfTurnoverDeltas = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverDeltas");
          final int _cursorIndexOfRevisions = CursorUtil.getColumnIndexOrThrow(_cursor, "revisions");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfSchemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_id");
          final int _cursorIndexOfSchemeCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_communityId");
          final int _cursorIndexOfSchemeCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_currency");
          final int _cursorIndexOfSchemeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_interval");
          final int _cursorIndexOfSchemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_name");
          final int _cursorIndexOfSchemePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_policy");
          final int _cursorIndexOfSchemeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_status");
          final int _cursorIndexOfSchemeTurnoverFields = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_turnoverFields");
          final int _cursorIndexOfSchemeTurnoverQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_turnoverQuestions");
          final int _cursorIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "period_id");
          final int _cursorIndexOfPeriodStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "period_startDate");
          final int _cursorIndexOfPeriodEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "period_endDate");
          final int _cursorIndexOfPeriodNameLong = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameLong");
          final int _cursorIndexOfPeriodNameMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameMedium");
          final int _cursorIndexOfPeriodNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameShort");
          final int _cursorIndexOfPeriodChartNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "period_chartNameShort");
          final int _cursorIndexOfPeriodChartNameLong = CursorUtil.getColumnIndexOrThrow(_cursor, "period_chartNameLong");
          // The list is sized to the row count so it does not grow while filling; an empty result
          // gives an empty list, never null.
          final List<TurnoverReport> _result = new ArrayList<TurnoverReport>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Date _tmpDeadline;
            final Long _tmp;
            // Deadline is required: a NULL column, or one the converter turns into null, throws
            // IllegalStateException, so no list is delivered for this run rather than the row
            // being skipped.
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeadline);
            }
            _tmpDeadline = __converters.millisToDate(_tmp);
            if (_tmpDeadline == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Company _tmpCompany;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            // Company is required as well; the text is parsed back with parseCompany, the
            // counterpart of companyToJson used on write.
            _tmpCompany = __converters.parseCompany(_tmp_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final TurnoverReport.Status _tmpStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            // Status is required; parseTurnoverReportStatus must understand every string the
            // writer's status converter produces.
            _tmpStatus = __converters.parseTurnoverReportStatus(_tmp_2);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverReport.Status, but it was null.");
            }
            // The report id is optional and read as plain text.
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Account _tmpAccount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAccount);
            }
            // Account, both filled-in-by values, both timestamps and the four list columns are
            // optional: a NULL column hands null to the converter and its result is passed on
            // unchecked.
            _tmpAccount = __converters.parseAccount(_tmp_3);
            final Company _tmpFilledInByCompany;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfFilledInByCompany);
            }
            _tmpFilledInByCompany = __converters.parseCompany(_tmp_4);
            final Account _tmpFilledInByAccount;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFilledInByAccount);
            }
            _tmpFilledInByAccount = __converters.parseAccount(_tmp_5);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            // createdAt and lastEdit go through millisToDate like the deadline but without the
            // non-null check.
            _tmpCreatedAt = __converters.millisToDate(_tmp_6);
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            final Date _tmpLastEdit;
            _tmpLastEdit = __converters.millisToDate(_tmp_7);
            final List<MoneyAnswer> _tmpTurnoverFieldAnswers;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTurnoverFieldAnswers)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfTurnoverFieldAnswers);
            }
            // Each list column is parsed with the method matching its writer: money answers,
            // survey answers, deltas, revisions.
            _tmpTurnoverFieldAnswers = __converters.parseMoneyAnswers(_tmp_8);
            final List<SurveyAnswer> _tmpTurnoverQuestionAnswers;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTurnoverQuestionAnswers)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTurnoverQuestionAnswers);
            }
            _tmpTurnoverQuestionAnswers = __converters.parseSurveyAnswers(_tmp_9);
            final List<TurnoverDeltas> _tmpTurnoverDeltas;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTurnoverDeltas)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTurnoverDeltas);
            }
            _tmpTurnoverDeltas = __converters.parseTurnoverDeltas(_tmp_10);
            final List<Revision> _tmpRevisions;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRevisions)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRevisions);
            }
            _tmpRevisions = __converters.parseRevisions(_tmp_11);
            final TurnoverScheme _tmpScheme;
            // The scheme is built only when at least one of its nine columns is non-null. Example:
            // a row with only scheme_name set enters the else branch and then throws at the
            // currency check if the converter returns null for the missing currency.
            if (_cursor.isNull(_cursorIndexOfSchemeId) && _cursor.isNull(_cursorIndexOfSchemeCommunityId) && _cursor.isNull(_cursorIndexOfSchemeCurrency) && _cursor.isNull(_cursorIndexOfSchemeInterval) && _cursor.isNull(_cursorIndexOfSchemeName) && _cursor.isNull(_cursorIndexOfSchemePolicy) && _cursor.isNull(_cursorIndexOfSchemeStatus) && _cursor.isNull(_cursorIndexOfSchemeTurnoverFields) && _cursor.isNull(_cursorIndexOfSchemeTurnoverQuestions)) {
              _tmpScheme = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfSchemeId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfSchemeId);
              }
              final String _tmpCommunityId;
              if (_cursor.isNull(_cursorIndexOfSchemeCommunityId)) {
                _tmpCommunityId = null;
              } else {
                _tmpCommunityId = _cursor.getString(_cursorIndexOfSchemeCommunityId);
              }
              final Currency _tmpCurrency;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfSchemeCurrency)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfSchemeCurrency);
              }
              // Currency, interval and scheme status are required once a scheme exists; id,
              // community id, name, policy and both lists may be null.
              _tmpCurrency = __converters.parseCurrency(_tmp_12);
              if (_tmpCurrency == null) {
                throw new IllegalStateException("Expected non-null java.util.Currency, but it was null.");
              }
              final TurnoverScheme.Interval _tmpInterval;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSchemeInterval)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSchemeInterval);
              }
              _tmpInterval = __converters.parseTurnoverInterval(_tmp_13);
              if (_tmpInterval == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Interval, but it was null.");
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfSchemeName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfSchemeName);
              }
              final String _tmpPolicy;
              if (_cursor.isNull(_cursorIndexOfSchemePolicy)) {
                _tmpPolicy = null;
              } else {
                _tmpPolicy = _cursor.getString(_cursorIndexOfSchemePolicy);
              }
              final TurnoverScheme.Status _tmpStatus_1;
              final String _tmp_14;
              if (_cursor.isNull(_cursorIndexOfSchemeStatus)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getString(_cursorIndexOfSchemeStatus);
              }
              _tmpStatus_1 = __converters.parseTurnoverStatus(_tmp_14);
              if (_tmpStatus_1 == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Status, but it was null.");
              }
              final List<TurnoverField> _tmpTurnoverFields;
              final String _tmp_15;
              if (_cursor.isNull(_cursorIndexOfSchemeTurnoverFields)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getString(_cursorIndexOfSchemeTurnoverFields);
              }
              // Scheme field and question lists are parsed with their own methods, though the
              // writer used one listToJson for both.
              _tmpTurnoverFields = __converters.parseTurnoverFields(_tmp_15);
              final List<SurveyQuestion> _tmpTurnoverQuestions;
              final String _tmp_16;
              if (_cursor.isNull(_cursorIndexOfSchemeTurnoverQuestions)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getString(_cursorIndexOfSchemeTurnoverQuestions);
              }
              _tmpTurnoverQuestions = __converters.parseSurveyQuestions(_tmp_16);
              // Constructor argument order is id, community id, currency, interval, name, policy,
              // status, fields, questions; it differs from the column order only in naming.
              _tmpScheme = new TurnoverScheme(_tmpId_1,_tmpCommunityId,_tmpCurrency,_tmpInterval,_tmpName,_tmpPolicy,_tmpStatus_1,_tmpTurnoverFields,_tmpTurnoverQuestions);
            }
            final TurnoverPeriod _tmpPeriod;
            // Eight NULL period columns mean no period. Otherwise start and end dates are required
            // and the five name columns may be null.
            if (_cursor.isNull(_cursorIndexOfPeriodId) && _cursor.isNull(_cursorIndexOfPeriodStartDate) && _cursor.isNull(_cursorIndexOfPeriodEndDate) && _cursor.isNull(_cursorIndexOfPeriodNameLong) && _cursor.isNull(_cursorIndexOfPeriodNameMedium) && _cursor.isNull(_cursorIndexOfPeriodNameShort) && _cursor.isNull(_cursorIndexOfPeriodChartNameShort) && _cursor.isNull(_cursorIndexOfPeriodChartNameLong)) {
              _tmpPeriod = null;
            } else {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfPeriodId)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfPeriodId);
              }
              final Date _tmpStartDate;
              final Long _tmp_17;
              if (_cursor.isNull(_cursorIndexOfPeriodStartDate)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getLong(_cursorIndexOfPeriodStartDate);
              }
              // A period row with a NULL start or end date throws here even if its id and names
              // are present.
              _tmpStartDate = __converters.millisToDate(_tmp_17);
              if (_tmpStartDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              final Date _tmpEndDate;
              final Long _tmp_18;
              if (_cursor.isNull(_cursorIndexOfPeriodEndDate)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getLong(_cursorIndexOfPeriodEndDate);
              }
              _tmpEndDate = __converters.millisToDate(_tmp_18);
              if (_tmpEndDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              final String _tmpNameLong;
              if (_cursor.isNull(_cursorIndexOfPeriodNameLong)) {
                _tmpNameLong = null;
              } else {
                _tmpNameLong = _cursor.getString(_cursorIndexOfPeriodNameLong);
              }
              final String _tmpNameMedium;
              if (_cursor.isNull(_cursorIndexOfPeriodNameMedium)) {
                _tmpNameMedium = null;
              } else {
                _tmpNameMedium = _cursor.getString(_cursorIndexOfPeriodNameMedium);
              }
              final String _tmpNameShort;
              if (_cursor.isNull(_cursorIndexOfPeriodNameShort)) {
                _tmpNameShort = null;
              } else {
                _tmpNameShort = _cursor.getString(_cursorIndexOfPeriodNameShort);
              }
              final String _tmpChartNameShort;
              if (_cursor.isNull(_cursorIndexOfPeriodChartNameShort)) {
                _tmpChartNameShort = null;
              } else {
                _tmpChartNameShort = _cursor.getString(_cursorIndexOfPeriodChartNameShort);
              }
              final String _tmpChartNameLong;
              if (_cursor.isNull(_cursorIndexOfPeriodChartNameLong)) {
                _tmpChartNameLong = null;
              } else {
                _tmpChartNameLong = _cursor.getString(_cursorIndexOfPeriodChartNameLong);
              }
              // Period constructor order: id, start, end, then long, medium, short, chart short,
              // chart long names.
              _tmpPeriod = new TurnoverPeriod(_tmpId_2,_tmpStartDate,_tmpEndDate,_tmpNameLong,_tmpNameMedium,_tmpNameShort,_tmpChartNameShort,_tmpChartNameLong);
            }
            final TurnoverReport _item;
            // The report constructor takes scheme first and deadline second, not the column order;
            // swapping arguments of the same type would compile silently.
            _item = new TurnoverReport(_tmpScheme,_tmpDeadline,_tmpPeriod,_tmpCompany,_tmpStatus,_tmpId,_tmpAccount,_tmpFilledInByCompany,_tmpFilledInByAccount,_tmpCreatedAt,_tmpLastEdit,_tmpTurnoverFieldAnswers,_tmpTurnoverQuestionAnswers,_tmpTurnoverDeltas,_tmpRevisions);
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            // companyId is not a constructor argument; it is set afterwards from its own column.
            _item.setCompanyId(_tmpCompanyId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a required column throws.
          _cursor.close();
        }
      }

      // The query object goes back to Room's pool only when this callable is garbage-collected, so
      // its bindings stay valid for the LiveData's whole lifetime.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same filter and order as observeTurnovers but without LIMIT; the paging data source adds LIMIT
   * and OFFSET per page.
   */
  @Override
  public DataSource.Factory<Integer, TurnoverReport> pageTurnovers(final String communityId,
      final String companyId) {
    final String _sql = "SELECT * FROM turnover_reports WHERE scheme_communityId = ? AND companyId = ? AND (status = 'filled_in' OR status = 'missed_deadline') ORDER BY period_endDate DESC";
    // Bound once and shared by every data source the factory creates, so each new source after an
    // invalidation reruns with the same two ids.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    if (companyId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, companyId);
    }
    // The factory is what the paging library calls again after each invalidation to get a fresh
    // data source.
    return new DataSource.Factory<Integer, TurnoverReport>() {
      @Override
      public LimitOffsetDataSource<TurnoverReport> create() {
        // LimitOffsetDataSource counts the rows with the wrapped query, then loads each page as
        // that query with LIMIT and OFFSET, e.g. a page of 20 at position 40 runs LIMIT 20 OFFSET
        // 40. It invalidates itself when turnover_reports changes; the two flags pass straight
        // through.
        return new LimitOffsetDataSource<TurnoverReport>(__db, _statement, false, true, "turnover_reports") {
          @Override
          protected List<TurnoverReport> convertRows(Cursor _cursor) {
            // Column positions are resolved per page; each page is a new cursor.
            final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
            final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
            final int _cursorIndexOfTurnoverFieldAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverFieldAnswers");
            final int _cursorIndexOfTurnoverQuestionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverQuestionAnswers");
            final int _cursorIndexOfTurnoverDeltas = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverDeltas");
            final int _cursorIndexOfRevisions = CursorUtil.getColumnIndexOrThrow(_cursor, "revisions");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
            final int _cursorIndexOfSchemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_id");
            final int _cursorIndexOfSchemeCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_communityId");
            final int _cursorIndexOfSchemeCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_currency");
            final int _cursorIndexOfSchemeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_interval");
            final int _cursorIndexOfSchemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_name");
            final int _cursorIndexOfSchemePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_policy");
            final int _cursorIndexOfSchemeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_status");
            final int _cursorIndexOfSchemeTurnoverFields = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_turnoverFields");
            final int _cursorIndexOfSchemeTurnoverQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_turnoverQuestions");
            final int _cursorIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "period_id");
            final int _cursorIndexOfPeriodStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "period_startDate");
            final int _cursorIndexOfPeriodEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "period_endDate");
            final int _cursorIndexOfPeriodNameLong = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameLong");
            final int _cursorIndexOfPeriodNameMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameMedium");
            final int _cursorIndexOfPeriodNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameShort");
            final int _cursorIndexOfPeriodChartNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "period_chartNameShort");
            final int _cursorIndexOfPeriodChartNameLong = CursorUtil.getColumnIndexOrThrow(_cursor, "period_chartNameLong");
            // The page list holds only the rows of this cursor, not the whole result.
            final List<TurnoverReport> _result = new ArrayList<TurnoverReport>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Date _tmpDeadline;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfDeadline)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDeadline);
              }
              // A required value that converts to null throws here, which fails the page load
              // instead of skipping the row.
              _tmpDeadline = __converters.millisToDate(_tmp);
              if (_tmpDeadline == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              final Company _tmpCompany;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCompany)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
              }
              // Company and status are required as in every reader; a row failing either stops the
              // page.
              _tmpCompany = __converters.parseCompany(_tmp_1);
              if (_tmpCompany == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
              }
              final TurnoverReport.Status _tmpStatus;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = __converters.parseTurnoverReportStatus(_tmp_2);
              if (_tmpStatus == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverReport.Status, but it was null.");
              }
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final Account _tmpAccount;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfAccount)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfAccount);
              }
              // Optional account, filled-in-by and timestamp values pass through the converter
              // whether or not the column is NULL.
              _tmpAccount = __converters.parseAccount(_tmp_3);
              final Company _tmpFilledInByCompany;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfFilledInByCompany);
              }
              _tmpFilledInByCompany = __converters.parseCompany(_tmp_4);
              final Account _tmpFilledInByAccount;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFilledInByAccount);
              }
              _tmpFilledInByAccount = __converters.parseAccount(_tmp_5);
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = __converters.millisToDate(_tmp_6);
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfLastEdit)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfLastEdit);
              }
              final Date _tmpLastEdit;
              _tmpLastEdit = __converters.millisToDate(_tmp_7);
              final List<MoneyAnswer> _tmpTurnoverFieldAnswers;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfTurnoverFieldAnswers)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfTurnoverFieldAnswers);
              }
              // The four list columns are parsed with the same methods as in observeTurnovers.
              _tmpTurnoverFieldAnswers = __converters.parseMoneyAnswers(_tmp_8);
              final List<SurveyAnswer> _tmpTurnoverQuestionAnswers;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfTurnoverQuestionAnswers)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfTurnoverQuestionAnswers);
              }
              _tmpTurnoverQuestionAnswers = __converters.parseSurveyAnswers(_tmp_9);
              final List<TurnoverDeltas> _tmpTurnoverDeltas;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfTurnoverDeltas)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfTurnoverDeltas);
              }
              _tmpTurnoverDeltas = __converters.parseTurnoverDeltas(_tmp_10);
              final List<Revision> _tmpRevisions;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfRevisions)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfRevisions);
              }
              _tmpRevisions = __converters.parseRevisions(_tmp_11);
              final TurnoverScheme _tmpScheme;
              // Same all-nine-NULL test decides whether this row has a scheme.
              if (_cursor.isNull(_cursorIndexOfSchemeId) && _cursor.isNull(_cursorIndexOfSchemeCommunityId) && _cursor.isNull(_cursorIndexOfSchemeCurrency) && _cursor.isNull(_cursorIndexOfSchemeInterval) && _cursor.isNull(_cursorIndexOfSchemeName) && _cursor.isNull(_cursorIndexOfSchemePolicy) && _cursor.isNull(_cursorIndexOfSchemeStatus) && _cursor.isNull(_cursorIndexOfSchemeTurnoverFields) && _cursor.isNull(_cursorIndexOfSchemeTurnoverQuestions)) {
                _tmpScheme = null;
              } else {
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfSchemeId)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = _cursor.getString(_cursorIndexOfSchemeId);
                }
                final String _tmpCommunityId;
                if (_cursor.isNull(_cursorIndexOfSchemeCommunityId)) {
                  _tmpCommunityId = null;
                } else {
                  _tmpCommunityId = _cursor.getString(_cursorIndexOfSchemeCommunityId);
                }
                final Currency _tmpCurrency;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfSchemeCurrency)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getString(_cursorIndexOfSchemeCurrency);
                }
                // Currency, interval and scheme status throw when null once a scheme exists.
                _tmpCurrency = __converters.parseCurrency(_tmp_12);
                if (_tmpCurrency == null) {
                  throw new IllegalStateException("Expected non-null java.util.Currency, but it was null.");
                }
                final TurnoverScheme.Interval _tmpInterval;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfSchemeInterval)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getString(_cursorIndexOfSchemeInterval);
                }
                _tmpInterval = __converters.parseTurnoverInterval(_tmp_13);
                if (_tmpInterval == null) {
                  throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Interval, but it was null.");
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfSchemeName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfSchemeName);
                }
                final String _tmpPolicy;
                if (_cursor.isNull(_cursorIndexOfSchemePolicy)) {
                  _tmpPolicy = null;
                } else {
                  _tmpPolicy = _cursor.getString(_cursorIndexOfSchemePolicy);
                }
                final TurnoverScheme.Status _tmpStatus_1;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfSchemeStatus)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getString(_cursorIndexOfSchemeStatus);
                }
                _tmpStatus_1 = __converters.parseTurnoverStatus(_tmp_14);
                if (_tmpStatus_1 == null) {
                  throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Status, but it was null.");
                }
                final List<TurnoverField> _tmpTurnoverFields;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfSchemeTurnoverFields)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getString(_cursorIndexOfSchemeTurnoverFields);
                }
                _tmpTurnoverFields = __converters.parseTurnoverFields(_tmp_15);
                final List<SurveyQuestion> _tmpTurnoverQuestions;
                final String _tmp_16;
                if (_cursor.isNull(_cursorIndexOfSchemeTurnoverQuestions)) {
                  _tmp_16 = null;
                } else {
                  _tmp_16 = _cursor.getString(_cursorIndexOfSchemeTurnoverQuestions);
                }
                _tmpTurnoverQuestions = __converters.parseSurveyQuestions(_tmp_16);
                _tmpScheme = new TurnoverScheme(_tmpId_1,_tmpCommunityId,_tmpCurrency,_tmpInterval,_tmpName,_tmpPolicy,_tmpStatus_1,_tmpTurnoverFields,_tmpTurnoverQuestions);
              }
              final TurnoverPeriod _tmpPeriod;
              // Same all-eight-NULL test for the period; start and end dates are then required.
              if (_cursor.isNull(_cursorIndexOfPeriodId) && _cursor.isNull(_cursorIndexOfPeriodStartDate) && _cursor.isNull(_cursorIndexOfPeriodEndDate) && _cursor.isNull(_cursorIndexOfPeriodNameLong) && _cursor.isNull(_cursorIndexOfPeriodNameMedium) && _cursor.isNull(_cursorIndexOfPeriodNameShort) && _cursor.isNull(_cursorIndexOfPeriodChartNameShort) && _cursor.isNull(_cursorIndexOfPeriodChartNameLong)) {
                _tmpPeriod = null;
              } else {
                final String _tmpId_2;
                if (_cursor.isNull(_cursorIndexOfPeriodId)) {
                  _tmpId_2 = null;
                } else {
                  _tmpId_2 = _cursor.getString(_cursorIndexOfPeriodId);
                }
                final Date _tmpStartDate;
                final Long _tmp_17;
                if (_cursor.isNull(_cursorIndexOfPeriodStartDate)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getLong(_cursorIndexOfPeriodStartDate);
                }
                _tmpStartDate = __converters.millisToDate(_tmp_17);
                if (_tmpStartDate == null) {
                  throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                }
                final Date _tmpEndDate;
                final Long _tmp_18;
                if (_cursor.isNull(_cursorIndexOfPeriodEndDate)) {
                  _tmp_18 = null;
                } else {
                  _tmp_18 = _cursor.getLong(_cursorIndexOfPeriodEndDate);
                }
                _tmpEndDate = __converters.millisToDate(_tmp_18);
                if (_tmpEndDate == null) {
                  throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                }
                final String _tmpNameLong;
                if (_cursor.isNull(_cursorIndexOfPeriodNameLong)) {
                  _tmpNameLong = null;
                } else {
                  _tmpNameLong = _cursor.getString(_cursorIndexOfPeriodNameLong);
                }
                final String _tmpNameMedium;
                if (_cursor.isNull(_cursorIndexOfPeriodNameMedium)) {
                  _tmpNameMedium = null;
                } else {
                  _tmpNameMedium = _cursor.getString(_cursorIndexOfPeriodNameMedium);
                }
                final String _tmpNameShort;
                if (_cursor.isNull(_cursorIndexOfPeriodNameShort)) {
                  _tmpNameShort = null;
                } else {
                  _tmpNameShort = _cursor.getString(_cursorIndexOfPeriodNameShort);
                }
                final String _tmpChartNameShort;
                if (_cursor.isNull(_cursorIndexOfPeriodChartNameShort)) {
                  _tmpChartNameShort = null;
                } else {
                  _tmpChartNameShort = _cursor.getString(_cursorIndexOfPeriodChartNameShort);
                }
                final String _tmpChartNameLong;
                if (_cursor.isNull(_cursorIndexOfPeriodChartNameLong)) {
                  _tmpChartNameLong = null;
                } else {
                  _tmpChartNameLong = _cursor.getString(_cursorIndexOfPeriodChartNameLong);
                }
                _tmpPeriod = new TurnoverPeriod(_tmpId_2,_tmpStartDate,_tmpEndDate,_tmpNameLong,_tmpNameMedium,_tmpNameShort,_tmpChartNameShort,_tmpChartNameLong);
              }
              final TurnoverReport _item;
              // Built with the same argument order as observeTurnovers; companyId follows through
              // the setter.
              _item = new TurnoverReport(_tmpScheme,_tmpDeadline,_tmpPeriod,_tmpCompany,_tmpStatus,_tmpId,_tmpAccount,_tmpFilledInByCompany,_tmpFilledInByAccount,_tmpCreatedAt,_tmpLastEdit,_tmpTurnoverFieldAnswers,_tmpTurnoverQuestionAnswers,_tmpTurnoverDeltas,_tmpRevisions);
              final String _tmpCompanyId;
              if (_cursor.isNull(_cursorIndexOfCompanyId)) {
                _tmpCompanyId = null;
              } else {
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
              }
              _item.setCompanyId(_tmpCompanyId);
              _result.add(_item);
            }
            // Rows come back in the query's period_endDate DESC order within the page.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the open or missed-deadline reports for one community and company as
   * OpenTurnoverReport objects, refreshed on any change to turnover_reports.
   */
  @Override
  public LiveData<List<OpenTurnoverReport>> observeOpenTurnovers(final String communityId,
      final String companyId) {
    // The inner query computes timeToDeadline as deadline minus SQLite's CURRENT_TIMESTAMP and
    // orders by status text, then by that value; the outer SELECT drops the helper column and
    // fixes the 19 positions the loop reads. Ascending status text puts missed_deadline before
    // open, since m sorts before o.
    final String _sql = "SELECT `scheme_id`, `scheme_communityId`, `scheme_currency`, `scheme_interval`, `scheme_name`, `scheme_policy`, `scheme_status`, `scheme_turnoverFields`, `scheme_turnoverQuestions`, `period_id`, `period_startDate`, `period_endDate`, `period_nameShort`, `period_nameMedium`, `period_nameLong`, `deadline`, `company`, `companyId`, `status` FROM (SELECT (deadline - CURRENT_TIMESTAMP) as 'timeToDeadline', scheme_id, scheme_communityId, scheme_currency, scheme_interval, scheme_name, scheme_policy, scheme_status, scheme_turnoverFields, scheme_turnoverQuestions, period_id, period_startDate, period_endDate, period_nameShort, period_nameMedium, period_nameLong, deadline, company, companyId, status FROM turnover_reports WHERE scheme_communityId = ? AND companyId = ? AND (status = 'open' OR status = 'missed_deadline') ORDER BY status ASC, timeToDeadline ASC)";
    // Two placeholders, community id and company id; a null for either binds NULL and matches no
    // row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    if (companyId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, companyId);
    }
    // Refreshed like observeTurnovers: on invalidation of turnover_reports while observed, with no
    // wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"turnover_reports"}, false, new Callable<List<OpenTurnoverReport>>() {
      @Override
      public List<OpenTurnoverReport> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by fixed position, not by name: 0 to 8 scheme, 9 to 14 period, 15
          // deadline, 16 company, 17 companyId, 18 status. Reordering the SELECT list without
          // changing these numbers would read the wrong values.
          final List<OpenTurnoverReport> _result = new ArrayList<OpenTurnoverReport>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Date _tmpDeadline;
            final Long _tmp;
            // Deadline from position 15 is required, as in the full readers.
            if (_cursor.isNull(15)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(15);
            }
            _tmpDeadline = __converters.millisToDate(_tmp);
            if (_tmpDeadline == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Company _tmpCompany;
            final String _tmp_1;
            // Company text from position 16, required.
            if (_cursor.isNull(16)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(16);
            }
            _tmpCompany = __converters.parseCompany(_tmp_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final TurnoverReport.Status _tmpStatus;
            final String _tmp_2;
            // Status from position 18, required; only open or missed_deadline can arrive here
            // because of the WHERE clause.
            if (_cursor.isNull(18)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(18);
            }
            _tmpStatus = __converters.parseTurnoverReportStatus(_tmp_2);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverReport.Status, but it was null.");
            }
            final TurnoverScheme _tmpScheme;
            // The scheme is absent only when positions 0 to 8 are all NULL.
            if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8)) {
              _tmpScheme = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(0)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(0);
              }
              final String _tmpCommunityId;
              if (_cursor.isNull(1)) {
                _tmpCommunityId = null;
              } else {
                _tmpCommunityId = _cursor.getString(1);
              }
              final Currency _tmpCurrency;
              final String _tmp_3;
              if (_cursor.isNull(2)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(2);
              }
              // Currency, interval and scheme status stay required when a scheme is present.
              _tmpCurrency = __converters.parseCurrency(_tmp_3);
              if (_tmpCurrency == null) {
                throw new IllegalStateException("Expected non-null java.util.Currency, but it was null.");
              }
              final TurnoverScheme.Interval _tmpInterval;
              final String _tmp_4;
              if (_cursor.isNull(3)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(3);
              }
              _tmpInterval = __converters.parseTurnoverInterval(_tmp_4);
              if (_tmpInterval == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Interval, but it was null.");
              }
              final String _tmpName;
              if (_cursor.isNull(4)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(4);
              }
              final String _tmpPolicy;
              if (_cursor.isNull(5)) {
                _tmpPolicy = null;
              } else {
                _tmpPolicy = _cursor.getString(5);
              }
              final TurnoverScheme.Status _tmpStatus_1;
              final String _tmp_5;
              if (_cursor.isNull(6)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(6);
              }
              _tmpStatus_1 = __converters.parseTurnoverStatus(_tmp_5);
              if (_tmpStatus_1 == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Status, but it was null.");
              }
              final List<TurnoverField> _tmpTurnoverFields;
              final String _tmp_6;
              if (_cursor.isNull(7)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(7);
              }
              _tmpTurnoverFields = __converters.parseTurnoverFields(_tmp_6);
              final List<SurveyQuestion> _tmpTurnoverQuestions;
              final String _tmp_7;
              if (_cursor.isNull(8)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(8);
              }
              _tmpTurnoverQuestions = __converters.parseSurveyQuestions(_tmp_7);
              _tmpScheme = new TurnoverScheme(_tmpId,_tmpCommunityId,_tmpCurrency,_tmpInterval,_tmpName,_tmpPolicy,_tmpStatus_1,_tmpTurnoverFields,_tmpTurnoverQuestions);
            }
            final TurnoverPeriod _tmpPeriod;
            // The period check covers only positions 9 to 14 because this query does not select
            // the chart-name columns.
            if (_cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14)) {
              _tmpPeriod = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(9)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(9);
              }
              final Date _tmpStartDate;
              final Long _tmp_8;
              if (_cursor.isNull(10)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(10);
              }
              // Start and end dates from 10 and 11 are required once a period exists.
              _tmpStartDate = __converters.millisToDate(_tmp_8);
              if (_tmpStartDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              final Date _tmpEndDate;
              final Long _tmp_9;
              if (_cursor.isNull(11)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(11);
              }
              _tmpEndDate = __converters.millisToDate(_tmp_9);
              if (_tmpEndDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              // Columns 12-14 hold nameShort, nameMedium and nameLong, in that order
              final String _tmpNameLong;
              if (_cursor.isNull(14)) {
                _tmpNameLong = null;
              } else {
                _tmpNameLong = _cursor.getString(14);
              }
              final String _tmpNameMedium;
              if (_cursor.isNull(13)) {
                _tmpNameMedium = null;
              } else {
                _tmpNameMedium = _cursor.getString(13);
              }
              final String _tmpNameShort;
              if (_cursor.isNull(12)) {
                _tmpNameShort = null;
              } else {
                _tmpNameShort = _cursor.getString(12);
              }
              // Both chart names are passed as null since this query does not select them, so
              // periods from this method never carry chart names.
              _tmpPeriod = new TurnoverPeriod(_tmpId_1,_tmpStartDate,_tmpEndDate,_tmpNameLong,_tmpNameMedium,_tmpNameShort,null,null);
            }
            final OpenTurnoverReport _item;
            // OpenTurnoverReport receives only scheme, deadline, period, company and status;
            // answers, revisions and the other report columns are not selected.
            _item = new OpenTurnoverReport(_tmpScheme,_tmpDeadline,_tmpPeriod,_tmpCompany,_tmpStatus);
            final String _tmpCompanyId;
            if (_cursor.isNull(17)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(17);
            }
            // companyId comes from position 17 and is set after construction.
            _item.setCompanyId(_tmpCompanyId);
            _result.add(_item);
          }
          // The list keeps the SQL order: missed-deadline reports first, then open ones.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the query's bindings alive until this callable is collected, then returns it to the
      // pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a LiveData holding the open or missed-deadline report for one scheme and period, or
   * null when none exists.
   */
  @Override
  public LiveData<OpenTurnoverReport> observeOpenTurnover(final String schemeId,
      final String periodId) {
    // Unlike the list query this also selects the chart names, so positions shift: 0 to 8 scheme,
    // 9 to 16 period, 17 deadline, 18 company, 19 companyId, 20 status. It has no company or
    // community filter.
    final String _sql = "SELECT scheme_id, scheme_communityId, scheme_currency, scheme_interval, scheme_name, scheme_policy, scheme_status, scheme_turnoverFields, scheme_turnoverQuestions, period_id, period_startDate, period_endDate, period_nameShort, period_nameMedium, period_nameLong, period_chartNameShort, period_chartNameLong, deadline, company, companyId, status FROM turnover_reports WHERE (status = 'open' OR status = 'missed_deadline') AND scheme_id = ? AND period_id = ? ";
    // Two placeholders: scheme id, then period id; null for either matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (schemeId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, schemeId);
    }
    if (periodId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, periodId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"turnover_reports"}, false, new Callable<OpenTurnoverReport>() {
      @Override
      public OpenTurnoverReport call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final OpenTurnoverReport _result;
          // Only the first matching row is read; any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final Date _tmpDeadline;
            final Long _tmp;
            // Deadline from position 17, required.
            if (_cursor.isNull(17)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(17);
            }
            _tmpDeadline = __converters.millisToDate(_tmp);
            if (_tmpDeadline == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Company _tmpCompany;
            final String _tmp_1;
            // Company text from position 18, required.
            if (_cursor.isNull(18)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(18);
            }
            _tmpCompany = __converters.parseCompany(_tmp_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final TurnoverReport.Status _tmpStatus;
            final String _tmp_2;
            // Status from position 20, required.
            if (_cursor.isNull(20)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(20);
            }
            _tmpStatus = __converters.parseTurnoverReportStatus(_tmp_2);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverReport.Status, but it was null.");
            }
            final TurnoverScheme _tmpScheme;
            // The scheme is absent only when positions 0 to 8 are all NULL.
            if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8)) {
              _tmpScheme = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(0)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(0);
              }
              final String _tmpCommunityId;
              if (_cursor.isNull(1)) {
                _tmpCommunityId = null;
              } else {
                _tmpCommunityId = _cursor.getString(1);
              }
              final Currency _tmpCurrency;
              final String _tmp_3;
              if (_cursor.isNull(2)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(2);
              }
              _tmpCurrency = __converters.parseCurrency(_tmp_3);
              if (_tmpCurrency == null) {
                throw new IllegalStateException("Expected non-null java.util.Currency, but it was null.");
              }
              final TurnoverScheme.Interval _tmpInterval;
              final String _tmp_4;
              if (_cursor.isNull(3)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(3);
              }
              _tmpInterval = __converters.parseTurnoverInterval(_tmp_4);
              if (_tmpInterval == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Interval, but it was null.");
              }
              final String _tmpName;
              if (_cursor.isNull(4)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(4);
              }
              final String _tmpPolicy;
              if (_cursor.isNull(5)) {
                _tmpPolicy = null;
              } else {
                _tmpPolicy = _cursor.getString(5);
              }
              final TurnoverScheme.Status _tmpStatus_1;
              final String _tmp_5;
              if (_cursor.isNull(6)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(6);
              }
              _tmpStatus_1 = __converters.parseTurnoverStatus(_tmp_5);
              if (_tmpStatus_1 == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Status, but it was null.");
              }
              final List<TurnoverField> _tmpTurnoverFields;
              final String _tmp_6;
              if (_cursor.isNull(7)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(7);
              }
              _tmpTurnoverFields = __converters.parseTurnoverFields(_tmp_6);
              final List<SurveyQuestion> _tmpTurnoverQuestions;
              final String _tmp_7;
              if (_cursor.isNull(8)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(8);
              }
              _tmpTurnoverQuestions = __converters.parseSurveyQuestions(_tmp_7);
              _tmpScheme = new TurnoverScheme(_tmpId,_tmpCommunityId,_tmpCurrency,_tmpInterval,_tmpName,_tmpPolicy,_tmpStatus_1,_tmpTurnoverFields,_tmpTurnoverQuestions);
            }
            final TurnoverPeriod _tmpPeriod;
            // Here the period test covers positions 9 to 16, chart names included, because they
            // are selected.
            if (_cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16)) {
              _tmpPeriod = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(9)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(9);
              }
              final Date _tmpStartDate;
              final Long _tmp_8;
              if (_cursor.isNull(10)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(10);
              }
              // Start and end dates at 10 and 11 are required once a period exists.
              _tmpStartDate = __converters.millisToDate(_tmp_8);
              if (_tmpStartDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              final Date _tmpEndDate;
              final Long _tmp_9;
              if (_cursor.isNull(11)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(11);
              }
              _tmpEndDate = __converters.millisToDate(_tmp_9);
              if (_tmpEndDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              // Columns 12-14 hold nameShort, nameMedium and nameLong, in that order
              final String _tmpNameLong;
              if (_cursor.isNull(14)) {
                _tmpNameLong = null;
              } else {
                _tmpNameLong = _cursor.getString(14);
              }
              final String _tmpNameMedium;
              if (_cursor.isNull(13)) {
                _tmpNameMedium = null;
              } else {
                _tmpNameMedium = _cursor.getString(13);
              }
              final String _tmpNameShort;
              if (_cursor.isNull(12)) {
                _tmpNameShort = null;
              } else {
                _tmpNameShort = _cursor.getString(12);
              }
              // Chart names come from 15 and 16, after the three name columns at 12 to 14.
              final String _tmpChartNameShort;
              if (_cursor.isNull(15)) {
                _tmpChartNameShort = null;
              } else {
                _tmpChartNameShort = _cursor.getString(15);
              }
              final String _tmpChartNameLong;
              if (_cursor.isNull(16)) {
                _tmpChartNameLong = null;
              } else {
                _tmpChartNameLong = _cursor.getString(16);
              }
              _tmpPeriod = new TurnoverPeriod(_tmpId_1,_tmpStartDate,_tmpEndDate,_tmpNameLong,_tmpNameMedium,_tmpNameShort,_tmpChartNameShort,_tmpChartNameLong);
            }
            // Same five-argument constructor as the list query; companyId follows from position
            // 19.
            _result = new OpenTurnoverReport(_tmpScheme,_tmpDeadline,_tmpPeriod,_tmpCompany,_tmpStatus);
            final String _tmpCompanyId;
            if (_cursor.isNull(19)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(19);
            }
            _result.setCompanyId(_tmpCompanyId);
          } else {
            // No matching row posts null to observers; it is not treated as an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query object to the pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a LiveData of the filled-in report with the given id, or null when there is none.
   */
  @Override
  public LiveData<TurnoverReport> observeTurnover(final String id) {
    // Only filled_in matches: a stored report with this id whose status is open or missed_deadline
    // yields null.
    final String _sql = "SELECT * FROM turnover_reports WHERE status = 'filled_in' AND id = ?";
    // One placeholder for the id; a null id binds NULL and always yields null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"turnover_reports"}, false, new Callable<TurnoverReport>() {
      @Override
      public TurnoverReport call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name as in observeTurnovers; a missing column throws before any
          // row is read.
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFilledInByCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByCompany");
          final int _cursorIndexOfFilledInByAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "filledInByAccount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfTurnoverFieldAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverFieldAnswers");
          final int _cursorIndexOfTurnoverQuestionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverQuestionAnswers");
          final int _cursorIndexOfTurnoverDeltas = CursorUtil.getColumnIndexOrThrow(_cursor, "turnoverDeltas");
          final int _cursorIndexOfRevisions = CursorUtil.getColumnIndexOrThrow(_cursor, "revisions");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfSchemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_id");
          final int _cursorIndexOfSchemeCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_communityId");
          final int _cursorIndexOfSchemeCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_currency");
          final int _cursorIndexOfSchemeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_interval");
          final int _cursorIndexOfSchemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_name");
          final int _cursorIndexOfSchemePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_policy");
          final int _cursorIndexOfSchemeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_status");
          final int _cursorIndexOfSchemeTurnoverFields = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_turnoverFields");
          final int _cursorIndexOfSchemeTurnoverQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_turnoverQuestions");
          final int _cursorIndexOfPeriodId = CursorUtil.getColumnIndexOrThrow(_cursor, "period_id");
          final int _cursorIndexOfPeriodStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "period_startDate");
          final int _cursorIndexOfPeriodEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "period_endDate");
          final int _cursorIndexOfPeriodNameLong = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameLong");
          final int _cursorIndexOfPeriodNameMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameMedium");
          final int _cursorIndexOfPeriodNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "period_nameShort");
          final int _cursorIndexOfPeriodChartNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "period_chartNameShort");
          final int _cursorIndexOfPeriodChartNameLong = CursorUtil.getColumnIndexOrThrow(_cursor, "period_chartNameLong");
          final TurnoverReport _result;
          // moveToFirst is false on an empty result, which leads to the null branch below.
          if (_cursor.moveToFirst()) {
            final Date _tmpDeadline;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeadline);
            }
            // Deadline, company and status are required here too; a bad stored row throws instead
            // of posting null.
            _tmpDeadline = __converters.millisToDate(_tmp);
            if (_tmpDeadline == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Company _tmpCompany;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCompany);
            }
            _tmpCompany = __converters.parseCompany(_tmp_1);
            if (_tmpCompany == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.Company, but it was null.");
            }
            final TurnoverReport.Status _tmpStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __converters.parseTurnoverReportStatus(_tmp_2);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverReport.Status, but it was null.");
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Account _tmpAccount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAccount);
            }
            // The optional fields follow the same null-passing rules as in the list readers.
            _tmpAccount = __converters.parseAccount(_tmp_3);
            final Company _tmpFilledInByCompany;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfFilledInByCompany)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfFilledInByCompany);
            }
            _tmpFilledInByCompany = __converters.parseCompany(_tmp_4);
            final Account _tmpFilledInByAccount;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFilledInByAccount)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFilledInByAccount);
            }
            _tmpFilledInByAccount = __converters.parseAccount(_tmp_5);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = __converters.millisToDate(_tmp_6);
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastEdit)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastEdit);
            }
            final Date _tmpLastEdit;
            _tmpLastEdit = __converters.millisToDate(_tmp_7);
            final List<MoneyAnswer> _tmpTurnoverFieldAnswers;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTurnoverFieldAnswers)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfTurnoverFieldAnswers);
            }
            _tmpTurnoverFieldAnswers = __converters.parseMoneyAnswers(_tmp_8);
            final List<SurveyAnswer> _tmpTurnoverQuestionAnswers;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTurnoverQuestionAnswers)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTurnoverQuestionAnswers);
            }
            _tmpTurnoverQuestionAnswers = __converters.parseSurveyAnswers(_tmp_9);
            final List<TurnoverDeltas> _tmpTurnoverDeltas;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTurnoverDeltas)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTurnoverDeltas);
            }
            _tmpTurnoverDeltas = __converters.parseTurnoverDeltas(_tmp_10);
            final List<Revision> _tmpRevisions;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRevisions)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRevisions);
            }
            _tmpRevisions = __converters.parseRevisions(_tmp_11);
            final TurnoverScheme _tmpScheme;
            // The all-nine-NULL scheme test and required currency, interval and status apply
            // unchanged.
            if (_cursor.isNull(_cursorIndexOfSchemeId) && _cursor.isNull(_cursorIndexOfSchemeCommunityId) && _cursor.isNull(_cursorIndexOfSchemeCurrency) && _cursor.isNull(_cursorIndexOfSchemeInterval) && _cursor.isNull(_cursorIndexOfSchemeName) && _cursor.isNull(_cursorIndexOfSchemePolicy) && _cursor.isNull(_cursorIndexOfSchemeStatus) && _cursor.isNull(_cursorIndexOfSchemeTurnoverFields) && _cursor.isNull(_cursorIndexOfSchemeTurnoverQuestions)) {
              _tmpScheme = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfSchemeId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfSchemeId);
              }
              final String _tmpCommunityId;
              if (_cursor.isNull(_cursorIndexOfSchemeCommunityId)) {
                _tmpCommunityId = null;
              } else {
                _tmpCommunityId = _cursor.getString(_cursorIndexOfSchemeCommunityId);
              }
              final Currency _tmpCurrency;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfSchemeCurrency)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfSchemeCurrency);
              }
              _tmpCurrency = __converters.parseCurrency(_tmp_12);
              if (_tmpCurrency == null) {
                throw new IllegalStateException("Expected non-null java.util.Currency, but it was null.");
              }
              final TurnoverScheme.Interval _tmpInterval;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfSchemeInterval)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfSchemeInterval);
              }
              _tmpInterval = __converters.parseTurnoverInterval(_tmp_13);
              if (_tmpInterval == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Interval, but it was null.");
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfSchemeName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfSchemeName);
              }
              final String _tmpPolicy;
              if (_cursor.isNull(_cursorIndexOfSchemePolicy)) {
                _tmpPolicy = null;
              } else {
                _tmpPolicy = _cursor.getString(_cursorIndexOfSchemePolicy);
              }
              final TurnoverScheme.Status _tmpStatus_1;
              final String _tmp_14;
              if (_cursor.isNull(_cursorIndexOfSchemeStatus)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getString(_cursorIndexOfSchemeStatus);
              }
              _tmpStatus_1 = __converters.parseTurnoverStatus(_tmp_14);
              if (_tmpStatus_1 == null) {
                throw new IllegalStateException("Expected non-null com.ixretec.ixretec.api.model.TurnoverScheme.Status, but it was null.");
              }
              final List<TurnoverField> _tmpTurnoverFields;
              final String _tmp_15;
              if (_cursor.isNull(_cursorIndexOfSchemeTurnoverFields)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getString(_cursorIndexOfSchemeTurnoverFields);
              }
              _tmpTurnoverFields = __converters.parseTurnoverFields(_tmp_15);
              final List<SurveyQuestion> _tmpTurnoverQuestions;
              final String _tmp_16;
              if (_cursor.isNull(_cursorIndexOfSchemeTurnoverQuestions)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getString(_cursorIndexOfSchemeTurnoverQuestions);
              }
              _tmpTurnoverQuestions = __converters.parseSurveyQuestions(_tmp_16);
              _tmpScheme = new TurnoverScheme(_tmpId_1,_tmpCommunityId,_tmpCurrency,_tmpInterval,_tmpName,_tmpPolicy,_tmpStatus_1,_tmpTurnoverFields,_tmpTurnoverQuestions);
            }
            final TurnoverPeriod _tmpPeriod;
            // The all-eight-NULL period test and required start and end dates apply unchanged.
            if (_cursor.isNull(_cursorIndexOfPeriodId) && _cursor.isNull(_cursorIndexOfPeriodStartDate) && _cursor.isNull(_cursorIndexOfPeriodEndDate) && _cursor.isNull(_cursorIndexOfPeriodNameLong) && _cursor.isNull(_cursorIndexOfPeriodNameMedium) && _cursor.isNull(_cursorIndexOfPeriodNameShort) && _cursor.isNull(_cursorIndexOfPeriodChartNameShort) && _cursor.isNull(_cursorIndexOfPeriodChartNameLong)) {
              _tmpPeriod = null;
            } else {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfPeriodId)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfPeriodId);
              }
              final Date _tmpStartDate;
              final Long _tmp_17;
              if (_cursor.isNull(_cursorIndexOfPeriodStartDate)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getLong(_cursorIndexOfPeriodStartDate);
              }
              _tmpStartDate = __converters.millisToDate(_tmp_17);
              if (_tmpStartDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              final Date _tmpEndDate;
              final Long _tmp_18;
              if (_cursor.isNull(_cursorIndexOfPeriodEndDate)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getLong(_cursorIndexOfPeriodEndDate);
              }
              _tmpEndDate = __converters.millisToDate(_tmp_18);
              if (_tmpEndDate == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              }
              final String _tmpNameLong;
              if (_cursor.isNull(_cursorIndexOfPeriodNameLong)) {
                _tmpNameLong = null;
              } else {
                _tmpNameLong = _cursor.getString(_cursorIndexOfPeriodNameLong);
              }
              final String _tmpNameMedium;
              if (_cursor.isNull(_cursorIndexOfPeriodNameMedium)) {
                _tmpNameMedium = null;
              } else {
                _tmpNameMedium = _cursor.getString(_cursorIndexOfPeriodNameMedium);
              }
              final String _tmpNameShort;
              if (_cursor.isNull(_cursorIndexOfPeriodNameShort)) {
                _tmpNameShort = null;
              } else {
                _tmpNameShort = _cursor.getString(_cursorIndexOfPeriodNameShort);
              }
              final String _tmpChartNameShort;
              if (_cursor.isNull(_cursorIndexOfPeriodChartNameShort)) {
                _tmpChartNameShort = null;
              } else {
                _tmpChartNameShort = _cursor.getString(_cursorIndexOfPeriodChartNameShort);
              }
              final String _tmpChartNameLong;
              if (_cursor.isNull(_cursorIndexOfPeriodChartNameLong)) {
                _tmpChartNameLong = null;
              } else {
                _tmpChartNameLong = _cursor.getString(_cursorIndexOfPeriodChartNameLong);
              }
              _tmpPeriod = new TurnoverPeriod(_tmpId_2,_tmpStartDate,_tmpEndDate,_tmpNameLong,_tmpNameMedium,_tmpNameShort,_tmpChartNameShort,_tmpChartNameLong);
            }
            // The full report is rebuilt with all fifteen constructor values, then companyId
            // through the setter.
            _result = new TurnoverReport(_tmpScheme,_tmpDeadline,_tmpPeriod,_tmpCompany,_tmpStatus,_tmpId,_tmpAccount,_tmpFilledInByCompany,_tmpFilledInByAccount,_tmpCreatedAt,_tmpLastEdit,_tmpTurnoverFieldAnswers,_tmpTurnoverQuestionAnswers,_tmpTurnoverDeltas,_tmpRevisions);
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            _result.setCompanyId(_tmpCompanyId);
          } else {
            // No filled-in report with this id: observers receive null.
            _result = null;
          }
          return _result;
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

  /**
   * Inserts one report unless it conflicts with a stored row; returns the new row id, or -1 when
   * the insert was ignored.
   */
  @Override
  public long insertOrIgnore(final TurnoverReport report) {
    // Same blocking-call check as clearTurnovers, made before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, binds all 31 columns and releases it before
      // this returns.
      long _result = __insertionAdapterOfTurnoverReport.insertAndReturnId(report);
      // The id is returned only after the commit mark; an exception leaves it unset and rolls
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts each report in one transaction and returns one id per input in the same order, with -1
   * for each skipped report. An empty list gives an empty result.
   */
  @Override
  public List<Long> insertAllOrIgnore(final List<TurnoverReport> reports) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All inserts share one transaction, so a failure part-way rolls back the rows already
      // inserted by this call.
      List<Long> _result = __insertionAdapterOfTurnoverReport.insertAndReturnIdsList(reports);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the update adapter, not the insertion adapter: it only rewrites an existing row with the
   * same scheme_id, period_id and company text, and a report with no such row changes nothing
   * without raising an error.
   */
  @Override
  public void insertTurnover(final TurnoverReport report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, which is not used here.
      __updateAdapterOfTurnoverReport.handle(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every report in one transaction; if one update throws, for example on a constraint
   * under UPDATE OR ABORT, the whole batch is rolled back.
   */
  @Override
  public void insertTurnovers(final List<TurnoverReport> reports) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Reports are handled one by one with the same statement, each bound in full before it runs.
      __updateAdapterOfTurnoverReport.handleMultiple(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited saveTurnover inside one transaction, so the writes it makes through this
   * object join it and commit or roll back together.
   */
  @Override
  public void saveTurnover(final TurnoverReport report) {
    __db.beginTransaction();
    try {
      // Transactions opened by the methods called from here nest inside this one and do not commit
      // on their own.
      super.saveTurnover(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited saveTurnovers inside one transaction, so the whole list is saved together
   * or not at all.
   */
  @Override
  public void saveTurnovers(final List<TurnoverReport> reports) {
    __db.beginTransaction();
    try {
      // Any exception thrown by the inherited method skips the success mark, and endTransaction
      // then rolls back everything written in this call.
      super.saveTurnovers(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
