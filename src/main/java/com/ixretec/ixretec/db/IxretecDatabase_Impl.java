/*
 * Opens, creates, checks and clears the app's SQLite file from one table list, TABLES, and hands
 * out the app.dao implementations. createOpenHelper sets up a RoomOpenHelper delegate whose
 * createAllTables, dropAllTables and onValidateSchema all loop over TABLES through createTableSql
 * and expectedTableInfo. So the statement that builds a table and the shape it is checked against
 * come from the same row. The identity hash stored in room_master_table is derived from TABLES
 * too, so a schema change shows up as a hash mismatch when an older file is opened. Each DAO
 * getter builds its implementation on first call under a lock and caches it in a volatile field.
 */
package com.ixretec.ixretec.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AccountDao;
import app.dao.AccountDaoImpl;
import app.dao.AlarmRecipientCompanyDao;
import app.dao.AlarmRecipientDaoImpl;
import app.dao.BookingDao;
import app.dao.BookingDaoImpl;
import app.dao.ChannelDao;
import app.dao.ChannelDaoImpl;
import app.dao.ChatDao;
import app.dao.ChatDaoImpl;
import app.dao.CompleteMessageDao;
import app.dao.DirectoryDao;
import app.dao.DiscountDaoImpl;
import app.dao.DiscountSubmissionDao;
import app.dao.DiscountSubmissionDaoImpl;
import app.dao.EnvironmentDaoImpl;
import app.dao.EnvironmentDao;
import app.dao.EventDao;
import app.dao.EventDaoImpl;
import app.dao.FootfallReportDao;
import app.dao.FootfallReportDaoImpl;
import app.dao.IssueDao;
import app.dao.IssueDaoBaseImpl;
import app.dao.IssueDaoBase;
import app.dao.IssueDaoImpl;
import app.dao.MemberAccountDao;
import app.dao.MemberAccountDaoImpl;
import app.dao.MemberCompanyDao;
import app.dao.MemberDaoImpl;
import app.dao.MessageDaoImpl;
import app.dao.NotificationDao;
import app.dao.NotificationDaoImpl;
import app.dao.NotificationPayloadDao;
import app.dao.NotificationPayloadDaoImpl;
import app.dao.QuickListDao;
import app.dao.QuickListDaoImpl;
import app.dao.RemoteKeyDao;
import app.dao.RemoteKeyDaoImpl;
import app.dao.ReplyDao;
import app.dao.ReplyDaoImpl;
import app.dao.RequestDaoImpl;
import app.dao.RequestFormsDao;
import app.dao.ResourceDao;
import app.dao.SearchDao;
import app.dao.SearchDaoImpl;
import app.dao.ServiceDao;
import app.dao.ServiceDaoImpl;
import app.dao.ServiceRepository;
import app.dao.SignupRequestDao;
import app.dao.SignupRequestDaoImpl;
import app.dao.StateMachine;
import app.dao.StorebanDao;
import app.dao.StorebanDaoImpl;
import app.dao.SurveySubmissionDao;
import app.dao.SurveySubmissionDaoImpl;
import app.dao.TurnoverReportDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of IxretecDatabase, in the form its annotation processor writes (the
 * createOpenHelper / RoomOpenHelper path that Room 2.8 still runs); Room.databaseBuilder finds it by
 * name. The tables are the ones the app.dao implementations read and write, with the columns of
 * their INSERT statements. Each DAO is created once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IxretecDatabase_Impl extends IxretecDatabase {
  /**
   * Bump with every change to TABLES; the open helper compares it with the one stored in the file.
   */
  private static final int VERSION = 1;

  /**
   * One row a table: its name, its primary key columns (comma separated), then each column with
   * its SQLite type.
   */
  private static final String[][] TABLES = {
      {"activeChannel", "id",
          "id TEXT", "communityId TEXT"},
      {"bookables", "id",
          "id TEXT", "serviceId TEXT", "position INTEGER", "name TEXT", "description TEXT", "location TEXT",
          "capacity TEXT", "coverImage TEXT", "media TEXT", "attachments TEXT", "pricing TEXT",
          "upcomingSlots TEXT", "isApprovalRequired INTEGER", "policy TEXT", "note TEXT", "questions TEXT",
          "category TEXT", "icon TEXT", "scheme_minSlots INTEGER", "scheme_maxSlots INTEGER"},
      {"bookings", "id",
          "id TEXT", "serviceId TEXT", "communityId TEXT", "bookable TEXT", "start INTEGER", "end INTEGER",
          "status TEXT", "bookingPrefixNumber TEXT", "formattedDate TEXT", "duration TEXT", "price TEXT",
          "account TEXT", "company TEXT", "bookingAnswers TEXT", "permissions TEXT"},
      {"channels", "id",
          "id TEXT", "communityId TEXT", "name TEXT", "description TEXT", "isFollowing INTEGER",
          "canWrite INTEGER", "followCount INTEGER", "messageTypes TEXT", "pinnedMessage TEXT",
          "upcomingMessage TEXT", "system INTEGER", "selected INTEGER"},
      {"ChatChannel", "id",
          "id TEXT", "name TEXT", "status TEXT", "channel_group TEXT", "last_timestamp INTEGER",
          "on_my_way TEXT", "account TEXT", "company TEXT", "participants TEXT", "is_closed INTEGER"},
      {"ChatMessage", "id",
          "id TEXT", "timestamp INTEGER", "type TEXT", "message TEXT", "chat_channel_id TEXT", "company TEXT",
          "account TEXT", "status TEXT"},
      {"CompleteSurveyAnswer", "id",
          "id TEXT", "questionType TEXT", "answerType TEXT", "questionId TEXT", "submissionId TEXT",
          "open_answer TEXT", "single_answer INTEGER", "other_answer TEXT", "multi_answer TEXT",
          "rating_answer TEXT", "upload_answer TEXT"},
      {"Discount", "id",
          "id TEXT", "service_id TEXT", "title TEXT", "description TEXT", "terms TEXT", "from_member TEXT",
          "is_new INTEGER", "is_favorite INTEGER", "expiration_date INTEGER"},
      {"DiscountSubmission", "id",
          "id TEXT", "service_id TEXT", "title TEXT", "description TEXT", "terms TEXT", "created_at INTEGER",
          "expiration_date INTEGER", "from_member TEXT", "status TEXT", "permissions TEXT", "transitions TEXT",
          "opt_id TEXT", "is_mine INTEGER"},
      {"SurveySubmission", "id",
          "id TEXT", "messageID TEXT", "createdAt INTEGER", "company TEXT", "account TEXT", "answers TEXT"},
      {"ACCOUNT", "id",
          "id TEXT", "name TEXT", "firstName TEXT", "lastName TEXT", "email TEXT", "locale TEXT", "rights TEXT",
          "visibility TEXT", "timeZone TEXT", "activeCompany TEXT", "communities TEXT", "companies TEXT",
          "image TEXT", "function TEXT", "functions TEXT", "signupRequest TEXT", "privacy TEXT",
          "permissions TEXT", "roles TEXT", "hasMFAEnabled INTEGER", "hasChatEnabled INTEGER",
          "activeGroup TEXT", "c_phone TEXT", "c_website TEXT", "c_isWebshop INTEGER", "c_email TEXT",
          "c_remark TEXT", "c_socialMedia TEXT"},
      {"alarm_recipients", "id",
          "isPersonal INTEGER", "isDefault INTEGER", "appUsersCount INTEGER", "permissions TEXT", "id TEXT",
          "name TEXT", "companyType TEXT", "entityType TEXT", "isGroup INTEGER", "isDwelling INTEGER",
          "logoResource TEXT", "logoResourceSquare TEXT", "appUsers TEXT", "covers TEXT", "addressLine TEXT",
          "customFields TEXT", "aboutText TEXT", "mission TEXT", "founded INTEGER", "hours TEXT",
          "specialHours TEXT", "hoursComment TEXT", "phone TEXT", "website TEXT", "isWebshop INTEGER",
          "email TEXT", "remark TEXT", "socialMedia TEXT", "street TEXT", "number TEXT", "unit TEXT",
          "zipcode TEXT", "city TEXT", "state TEXT", "countryCode TEXT", "latitude REAL", "longitude REAL",
          "geohash TEXT", "indKey TEXT", "indName TEXT", "subindustries TEXT", "subIndKey TEXT",
          "subIndName TEXT", "retailKey TEXT", "retailName TEXT"},
      {"environments", "id",
          "id TEXT", "communityId TEXT", "companyId TEXT", "community TEXT", "company TEXT",
          "isActive INTEGER"},
      {"events", "id",
          "presentCount INTEGER", "presenceId TEXT", "isPresent INTEGER", "calendarOnly INTEGER",
          "place TEXT", "videoUrl TEXT", "canRegister INTEGER", "latestRegistered TEXT",
          "isFullDayEvent INTEGER", "closeDate TEXT", "maxAttendees INTEGER", "startDateTime TEXT",
          "endDateTime TEXT", "msgType TEXT", "id TEXT", "inGroupId TEXT", "channelId TEXT", "channel TEXT",
          "score INTEGER", "createdAt INTEGER", "lastEdit INTEGER", "title TEXT", "content TEXT",
          "company TEXT", "account TEXT", "isPrivate INTEGER", "replyCount INTEGER", "interestCount INTEGER",
          "isInterested INTEGER", "isFollowing INTEGER", "hasReplied INTEGER", "attachments TEXT",
          "embeds TEXT", "targets TEXT", "latestReplies TEXT", "latestInterested TEXT",
          "inMyTimeline INTEGER", "isDeleted INTEGER", "repliesDisabled INTEGER", "publishStatus TEXT",
          "scheduledAt INTEGER", "permissions TEXT"},
      {"footfall_reports", "id",
          "id TEXT", "title TEXT", "description TEXT", "createdAt INTEGER", "communityId TEXT",
          "serviceId TEXT"},
      {"issue_categories", "id",
          "id TEXT", "hasStatus INTEGER", "visibility TEXT", "name TEXT", "note TEXT", "parentId TEXT",
          "hasChildren INTEGER", "isInactivityReminderEnabled INTEGER", "inactivityReminderInterval INTEGER"},
      {"issues", "id",
          "type TEXT", "locationString TEXT", "location TEXT", "issueTime INTEGER", "status TEXT",
          "msgType TEXT", "id TEXT", "inGroupId TEXT", "channelId TEXT", "channel TEXT", "score INTEGER",
          "createdAt INTEGER", "lastEdit INTEGER", "title TEXT", "content TEXT", "company TEXT",
          "account TEXT", "isPrivate INTEGER", "replyCount INTEGER", "interestCount INTEGER",
          "isInterested INTEGER", "isFollowing INTEGER", "hasReplied INTEGER", "attachments TEXT",
          "embeds TEXT", "targets TEXT", "latestReplies TEXT", "latestInterested TEXT",
          "inMyTimeline INTEGER", "isDeleted INTEGER", "repliesDisabled INTEGER", "publishStatus TEXT",
          "scheduledAt INTEGER", "permissions TEXT"},
      {"issuesv2", "isMyIssue,id",
          "issueNumber INTEGER", "issuePrefix TEXT", "location TEXT", "locationCoordinates TEXT",
          "locationType TEXT", "status TEXT", "category TEXT", "externalIssue TEXT", "assignees TEXT",
          "isMyIssue INTEGER", "customFieldEntries TEXT", "transitions TEXT", "lastActivity INTEGER",
          "rating INTEGER", "ratingState TEXT", "attachmentsInternal TEXT", "msgType TEXT", "id TEXT",
          "inGroupId TEXT", "channelId TEXT", "channel TEXT", "score INTEGER", "createdAt INTEGER",
          "lastEdit INTEGER", "title TEXT", "content TEXT", "company TEXT", "account TEXT",
          "isPrivate INTEGER", "replyCount INTEGER", "interestCount INTEGER", "isInterested INTEGER",
          "isFollowing INTEGER", "hasReplied INTEGER", "attachments TEXT", "embeds TEXT", "targets TEXT",
          "latestReplies TEXT", "latestInterested TEXT", "inMyTimeline INTEGER", "isDeleted INTEGER",
          "repliesDisabled INTEGER", "publishStatus TEXT", "scheduledAt INTEGER", "permissions TEXT"},
      {"memberCompanies", "id",
          "chainId TEXT", "permissions TEXT", "id TEXT", "name TEXT", "companyType TEXT", "entityType TEXT",
          "isGroup INTEGER", "isDwelling INTEGER", "logoResource TEXT", "logoResourceSquare TEXT",
          "appUsers TEXT", "covers TEXT", "addressLine TEXT", "customFields TEXT", "aboutText TEXT",
          "mission TEXT", "founded INTEGER", "hours TEXT", "specialHours TEXT", "hoursComment TEXT",
          "phone TEXT", "website TEXT", "isWebshop INTEGER", "email TEXT", "remark TEXT", "socialMedia TEXT",
          "street TEXT", "number TEXT", "unit TEXT", "zipcode TEXT", "city TEXT", "state TEXT",
          "countryCode TEXT", "latitude REAL", "longitude REAL", "geohash TEXT", "indKey TEXT",
          "indName TEXT", "subindustries TEXT", "subIndKey TEXT", "subIndName TEXT", "retailKey TEXT",
          "retailName TEXT"},
      {"members", "id",
          "id TEXT", "chainType TEXT", "companyId TEXT", "name TEXT", "email TEXT", "c_phone TEXT",
          "c_website TEXT", "c_isWebshop INTEGER", "c_email TEXT", "c_remark TEXT", "c_socialMedia TEXT",
          "function TEXT", "functions TEXT", "image TEXT", "companies TEXT", "communities TEXT", "roles TEXT",
          "permissions TEXT"},
      {"messages", "id",
          "msgType TEXT", "id TEXT", "inGroupId TEXT", "channelId TEXT", "channel TEXT",
          "inMyTimeline INTEGER", "score INTEGER", "createdAt INTEGER", "lastEdit INTEGER", "title TEXT",
          "content TEXT", "company TEXT", "account TEXT", "isPrivate INTEGER", "replyCount INTEGER",
          "interestCount INTEGER", "isInterested INTEGER", "isFollowing INTEGER", "hasReplied INTEGER",
          "attachments TEXT", "embeds TEXT", "targets TEXT", "presentCount INTEGER", "presenceId TEXT",
          "date TEXT", "endDate TEXT", "startDate TEXT", "endTime TEXT", "startTime TEXT",
          "isPresent INTEGER", "calendarOnly INTEGER", "place TEXT", "canRegister INTEGER", "tags TEXT",
          "poll TEXT", "type TEXT", "locationString TEXT", "location TEXT", "issueTime INTEGER",
          "status TEXT", "latestReplies TEXT", "latestInterested TEXT", "latestRegistered TEXT",
          "repliesDisabled INTEGER", "videoUrl TEXT", "publishStatus TEXT", "scheduledAt INTEGER",
          "permissions TEXT", "isDeleted INTEGER", "maxAttendees INTEGER", "startDateTime TEXT",
          "endDateTime TEXT", "closeDate TEXT", "isFullDayEvent INTEGER", "survey_closeDate INTEGER",
          "survey_userType TEXT", "survey_resultsPublic INTEGER", "survey_questionCount INTEGER",
          "survey_questions TEXT", "survey_hasCompleted INTEGER", "survey_submissionCount INTEGER",
          "survey_latestSubmissions TEXT"},
      {"Notification", "id",
          "id TEXT", "timestamp INTEGER", "contentKey TEXT", "content TEXT", "messageId TEXT", "community TEXT",
          "company TEXT", "read INTEGER"},
      {"notification_payloads", "notificationId",
          "notificationId INTEGER", "title TEXT", "body TEXT", "timestamp INTEGER", "isRead INTEGER",
          "chatId TEXT"},
      {"quicklists", "id",
          "id TEXT", "communityId TEXT", "name TEXT", "description TEXT", "isPrivate INTEGER",
          "count INTEGER", "accountCount INTEGER", "isFavorite INTEGER", "image TEXT", "companies TEXT",
          "accounts TEXT", "counts_community INTEGER", "counts_company INTEGER", "counts_household INTEGER",
          "counts_serviceProvider INTEGER"},
      {"remote_keys", "listType",
          "listType TEXT", "nextKey INTEGER"},
      {"replies", "id",
          "id TEXT", "createdAt INTEGER", "content TEXT", "company TEXT", "account TEXT", "ownerId TEXT",
          "icon TEXT", "event TEXT", "hasReplied INTEGER", "replyCount INTEGER", "interestCount INTEGER",
          "isInterested INTEGER", "isInternal INTEGER", "replyType TEXT", "permissions TEXT", "labels TEXT"},
      {"request_forms", "id",
          "id TEXT", "serviceId TEXT", "communityId TEXT", "name TEXT", "summary TEXT", "description TEXT",
          "icon TEXT", "coverImage TEXT", "questions TEXT", "policies TEXT", "isApprovalRequired INTEGER",
          "permissions TEXT"},
      {"request_submissions", "id,isMySubmission",
          "id TEXT", "communityId TEXT", "serviceId TEXT", "requestForm TEXT", "submissionNumber INTEGER",
          "submissionPrefix TEXT", "submissionPrefixNumber TEXT", "submissionAnswers TEXT", "status TEXT",
          "createdAt INTEGER", "account TEXT", "company TEXT", "filledInByAccount TEXT",
          "filledInByCompany TEXT", "permissions TEXT", "transitions TEXT", "isAssigned INTEGER",
          "approvalFlow TEXT", "isMySubmission INTEGER"},
      {"resources", "id",
          "id TEXT", "name TEXT", "createdAt INTEGER", "company TEXT", "account TEXT", "parent TEXT",
          "childCount INTEGER", "targets TEXT", "size INTEGER", "mimeType TEXT", "url TEXT",
          "resizedUrl TEXT", "resizedUrlSmall TEXT", "resizedUrlLarge TEXT", "resourceType TEXT"},
      {"search_accounts", "id",
          "score REAL", "indexInResponse INTEGER", "communityId TEXT", "id TEXT", "name TEXT",
          "firstName TEXT", "lastName TEXT", "email TEXT", "locale TEXT", "rights TEXT", "visibility TEXT",
          "timeZone TEXT", "activeCompany TEXT", "communities TEXT", "companies TEXT", "image TEXT",
          "function TEXT", "functions TEXT", "signupRequest TEXT", "privacy TEXT", "permissions TEXT",
          "roles TEXT", "hasMFAEnabled INTEGER", "hasChatEnabled INTEGER", "activeGroup TEXT",
          "c_phone TEXT", "c_website TEXT", "c_isWebshop INTEGER", "c_email TEXT", "c_remark TEXT",
          "c_socialMedia TEXT"},
      {"search_companies", "id",
          "score REAL", "indexInResponse INTEGER", "communityId TEXT", "id TEXT", "name TEXT",
          "companyType TEXT", "entityType TEXT", "isGroup INTEGER", "isDwelling INTEGER",
          "logoResource TEXT", "logoResourceSquare TEXT", "appUsers TEXT", "covers TEXT", "addressLine TEXT",
          "customFields TEXT", "indKey TEXT", "indName TEXT", "subindustries TEXT", "subIndKey TEXT",
          "subIndName TEXT", "retailKey TEXT", "retailName TEXT"},
      {"services", "id",
          "id TEXT", "name TEXT", "cover TEXT", "icon TEXT", "serviceType TEXT", "communityId TEXT",
          "order INTEGER", "pinned INTEGER", "webUrl TEXT", "content TEXT", "config TEXT", "isAdmin INTEGER",
          "isEditor INTEGER", "permissions TEXT", "catid TEXT", "catname TEXT", "catorder INTEGER",
          "catcommunityId TEXT", "catisOther INTEGER"},
      {"signup_requests", "id",
          "id TEXT", "createdAt INTEGER", "status TEXT", "toCompany TEXT", "toCommunity TEXT", "account TEXT"},
      {"storebans", "id",
          "id TEXT", "createdAt INTEGER", "lastEdit INTEGER", "lastActivity INTEGER", "communityId TEXT",
          "serviceId TEXT", "content TEXT", "company TEXT", "account TEXT", "bannedAtCompany TEXT",
          "attachments TEXT", "date INTEGER", "endDate INTEGER", "banType TEXT", "banTypeLabel TEXT",
          "category TEXT", "categoryLabel TEXT", "person_givenName TEXT", "person_surname TEXT",
          "person_gender TEXT", "person_birthdate INTEGER", "person_birthplace TEXT", "person_comments TEXT",
          "person_image TEXT", "person_street TEXT", "person_number TEXT", "person_unit TEXT",
          "person_zipcode TEXT", "person_city TEXT", "person_state TEXT", "person_countryCode TEXT",
          "person_latitude REAL", "person_longitude REAL", "person_geohash TEXT"},
      {"turnover_reports", "company,scheme_id,period_id",
          "deadline INTEGER", "company TEXT", "status TEXT", "id TEXT", "account TEXT",
          "filledInByCompany TEXT", "filledInByAccount TEXT", "createdAt INTEGER", "lastEdit INTEGER",
          "turnoverFieldAnswers TEXT", "turnoverQuestionAnswers TEXT", "turnoverDeltas TEXT",
          "revisions TEXT", "companyId TEXT", "scheme_id TEXT", "scheme_communityId TEXT",
          "scheme_currency TEXT", "scheme_interval TEXT", "scheme_name TEXT", "scheme_policy TEXT",
          "scheme_status TEXT", "scheme_turnoverFields TEXT", "scheme_turnoverQuestions TEXT",
          "period_id TEXT", "period_startDate INTEGER", "period_endDate INTEGER", "period_nameLong TEXT",
          "period_nameMedium TEXT", "period_nameShort TEXT", "period_chartNameShort TEXT",
          "period_chartNameLong TEXT"},
  };

  /**
   * Changes whenever TABLES does, like the schema hash Room's processor writes.
   */
  private static final String IDENTITY_HASH = "ixretec-" + Integer.toHexString(java.util.Arrays.deepHashCode(TABLES));

  // Each DAO field is volatile so the unlocked first read in its getter sees an instance fully
  // built by another thread; it stays null until that getter is first called.
  private volatile AccountDao _accountDao;
  private volatile CompleteMessageDao _completeMessageDao;
  private volatile ReplyDao _replyDao;
  private volatile IssueDao _issueDao;
  private volatile EventDao _eventDao;
  private volatile SignupRequestDao _signupRequestDao;
  // Declared as DirectoryDao but filled by directoryDao with a ResourceDao.
  private volatile DirectoryDao _directoryDao;
  private volatile MemberAccountDao _memberAccountDao;
  private volatile MemberCompanyDao _memberCompanyDao;
  private volatile ServiceDao _serviceDao;
  private volatile AlarmRecipientCompanyDao _alarmRecipientCompanyDao;
  private volatile StorebanDao _storebanDao;
  private volatile NotificationDao _notificationDao;
  private volatile NotificationPayloadDao _notificationPayloadDao;
  private volatile QuickListDao _quickListDao;
  private volatile EnvironmentDao _environmentDao;
  private volatile IssueDaoBase _issueDaoBase;
  private volatile RemoteKeyDao _remoteKeyDao;
  private volatile RequestFormsDao _requestFormsDao;
  private volatile SearchDao _searchDao;
  private volatile FootfallReportDao _footfallReportDao;
  // Declared as ServiceRepository and filled by turnoverReportDao with a TurnoverReportDaoImpl;
  // getRequiredTypeConverters keys that class's converters under ServiceRepository.class too.
  private volatile ServiceRepository _turnoverReportDao;
  // Declared as StateMachine and filled by discountDao with a DiscountDaoImpl, whose converters
  // are keyed under StateMachine.class.
  private volatile StateMachine _discountDao;
  private volatile SurveySubmissionDao _surveySubmissionDao;
  private volatile DiscountSubmissionDao _discountSubmissionDao;
  private volatile BookingDao _bookingDao;
  private volatile ChannelDao _channelDao;
  private volatile ChatDao _chatDao;

  /**
   * CREATE TABLE statement of one TABLES row.
   */
  static String createTableSql(final String[] table) {
    // Table and column names are backquoted, so a column named order in services, a SQL keyword,
    // still parses.
    final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
    // Index 0 is the table name and 1 the key list, so columns start at 2. For the remote_keys row
    // this builds CREATE TABLE IF NOT EXISTS `remote_keys` (`listType` TEXT, `nextKey` INTEGER,
    // PRIMARY KEY(`listType`)).
    for (int i = 2; i < table.length; i++) {
      // Each entry is exactly name and type split on one space. No NOT NULL or default is written,
      // so every column accepts null; expectedTableInfo mirrors that with notNull false.
      final String[] column = table[i].split(" ");
      sql.append('`').append(column[0]).append("` ").append(column[1]).append(", ");
    }
    // Every column line ends with a comma, so the PRIMARY KEY clause closes the list. A composite
    // key such as isMyIssue,id becomes PRIMARY KEY(`isMyIssue`, `id`); each key name must also be
    // a column of the same row, or SQLite rejects the statement.
    sql.append("PRIMARY KEY(`").append(table[1].replace(",", "`, `")).append("`))");
    return sql.toString();
  }

  /**
   * The TableInfo Room reads back from a database made by createTableSql for this row.
   */
  static TableInfo expectedTableInfo(final String[] table) {
    // Key order matters: a column's primary key position is its 1-based place in this list, or 0
    // when absent. For issuesv2, isMyIssue gets 1, id gets 2 and every other column 0, as
    // TableInfo.read reports for the table createTableSql builds.
    final List<String> primaryKey = java.util.Arrays.asList(table[1].split(","));
    // Insertion order follows the row; the initial capacity is the column count, the row length
    // minus name and key list.
    final Map<String, TableInfo.Column> columns = new LinkedHashMap<String, TableInfo.Column>(table.length - 2);
    for (int i = 2; i < table.length; i++) {
      final String[] column = table[i].split(" ");
      // The arguments are name, declared type, notNull, key position, default value and the origin
      // of the info. Room derives type affinity from the declared type, and here it comes from the
      // same row as the CREATE statement.
      columns.put(column[0], new TableInfo.Column(column[0], column[1], false, primaryKey.indexOf(column[0]) + 1, null, TableInfo.CREATED_FROM_ENTITY));
    }
    // No foreign keys or indices are expected, so a table in the file that has either would not
    // equal this info and would fail validation.
    return new TableInfo(table[0], columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
  }

  static String[] tableNames() {
    // Names come in TABLES order for the invalidation tracker; a table absent from TABLES is
    // neither created nor observed.
    final String[] names = new String[TABLES.length];
    for (int i = 0; i < TABLES.length; i++) {
      names[i] = TABLES[i][0];
    }
    return names;
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper gets VERSION through the delegate and IDENTITY_HASH as both the identity and
    // the legacy hash. When an existing file is opened, it compares the hash stored in
    // room_master_table with these before using the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Builds every TABLES row; IF NOT EXISTS leaves a table that already exists under that
        // name as it is.
        for (final String[] table : TABLES) {
          db.execSQL(createTableSql(table));
        }
        // room_master_table holds a single row at a fixed id, and INSERT OR REPLACE overwrites it,
        // so the file keeps only the current IDENTITY_HASH.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (final String[] table : TABLES) {
          // Drops only the tables listed in TABLES. room_master_table stays and createAllTables
          // rewrites its hash; a table in the file but not in TABLES survives this.
          db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
      }

      // Nothing else runs after first creation: createAllTables has already built every table and
      // stored the hash.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the open connection in the base class and starts the invalidation tracker on it,
        // so queries observing TABLES are told about later writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before a migration; no TABLES row is an FTS
        // table, so the empty onPostMigrate has none to re-create.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Checks tables in TABLES order and stops at the first whose columns, key positions,
        // indices or foreign keys differ from the expected info. Room then fails the open with
        // this text, which names the table and shows both shapes. A column in the file that the
        // row lacks also counts as a difference.
        for (final String[] table : TABLES) {
          final TableInfo _info = expectedTableInfo(table);
          final TableInfo _existing = TableInfo.read(db, table[0]);
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + ".\n Expected:\n" + _info + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder's configuration, and the helper the factory builds runs
    // the callback above for create, migrate and validate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so the tracker watches the names from tableNames
    // directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, tableNames());
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure partway leaves every table as it was.
      super.beginTransaction();
      for (final String[] table : TABLES) {
        // Deletes rows only: the tables and room_master_table stay, so the schema and stored hash
        // survive a clear.
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed delete. The full WAL checkpoint then writes the log back into the
      // main file, and the returned cursor is closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM can't run inside a transaction, so it is skipped while an outer transaction still
      // holds this connection; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs. Room checks that
    // every listed class was given to the builder through addTypeConverter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, AccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CompleteMessageDao.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReplyDao.class, ReplyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IssueDao.class, IssueDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SignupRequestDao.class, SignupRequestDaoImpl.getRequiredConverters());
    // DirectoryDao's list comes from ResourceDao, the class directoryDao creates.
    _typeConvertersMap.put(DirectoryDao.class, ResourceDao.requiredConverters());
    _typeConvertersMap.put(MemberAccountDao.class, MemberAccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberCompanyDao.class, MemberDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AlarmRecipientCompanyDao.class, AlarmRecipientDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StorebanDao.class, StorebanDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationPayloadDao.class, NotificationPayloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QuickListDao.class, QuickListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EnvironmentDao.class, EnvironmentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IssueDaoBase.class, IssueDaoBaseImpl.getRequiredConverters());
    _typeConvertersMap.put(RemoteKeyDao.class, RemoteKeyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RequestFormsDao.class, RequestDaoImpl.getRequiredConverters());
    // SearchDao's list comes from SearchDaoImpl.emptyClassList rather than a getRequiredConverters
    // method.
    _typeConvertersMap.put(SearchDao.class, SearchDaoImpl.emptyClassList());
    _typeConvertersMap.put(FootfallReportDao.class, FootfallReportDaoImpl.getRequiredConverters());
    // The keys match the declared field types, ServiceRepository and StateMachine, not the
    // implementation names.
    _typeConvertersMap.put(ServiceRepository.class, TurnoverReportDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StateMachine.class, DiscountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SurveySubmissionDao.class, SurveySubmissionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DiscountSubmissionDao.class, DiscountSubmissionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookingDao.class, BookingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto migrations exist, so raising VERSION needs a migration or a
    // destructive fallback from the builder, or opening an older file fails.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public AccountDao accountDao() {
    // Fast path: once set, the instance is returned without taking the lock.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      // Locks the database object, which every getter here shares, and checks again, so two
      // threads racing past the first check build one AccountDaoImpl.
      synchronized (this) {
        if (_accountDao == null) {
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public CompleteMessageDao completeMessageDao() {
    // Same double-checked creation; MessageDaoImpl is the object behind CompleteMessageDao and is
    // built once per database instance.
    if (_completeMessageDao != null) {
      return _completeMessageDao;
    } else {
      synchronized (this) {
        if (_completeMessageDao == null) {
          _completeMessageDao = new MessageDaoImpl(this);
        }
        return _completeMessageDao;
      }
    }
  }

  @Override
  public ReplyDao replyDao() {
    if (_replyDao != null) {
      return _replyDao;
    } else {
      // The second null check inside the lock keeps a thread that waited here from replacing the
      // instance a faster thread already stored.
      synchronized (this) {
        if (_replyDao == null) {
          _replyDao = new ReplyDaoImpl(this);
        }
        return _replyDao;
      }
    }
  }

  @Override
  public IssueDao issueDao() {
    // IssueDaoImpl is created once; issueDaoBase hands out a separate IssueDaoBaseImpl with its
    // own field.
    if (_issueDao != null) {
      return _issueDao;
    } else {
      synchronized (this) {
        if (_issueDao == null) {
          _issueDao = new IssueDaoImpl(this);
        }
        return _issueDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      // Created on first call only; later calls read the volatile field without locking.
      synchronized (this) {
        if (_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public StateMachine discountDao() {
    // Returns the StateMachine-typed field, filled with a DiscountDaoImpl on first call.
    if (_discountDao != null) {
      return _discountDao;
    } else {
      synchronized (this) {
        if (_discountDao == null) {
          _discountDao = new DiscountDaoImpl(this);
        }
        return _discountDao;
      }
    }
  }

  @Override
  public SurveySubmissionDao surveySubmissionDao() {
    if (_surveySubmissionDao != null) {
      return _surveySubmissionDao;
    } else {
      // Shares the same lock as every other getter, so creating one DAO briefly blocks first calls
      // to the others.
      synchronized (this) {
        if (_surveySubmissionDao == null) {
          _surveySubmissionDao = new SurveySubmissionDaoImpl(this);
        }
        return _surveySubmissionDao;
      }
    }
  }

  @Override
  public SignupRequestDao signupRequestDao() {
    if (_signupRequestDao != null) {
      return _signupRequestDao;
    } else {
      // Built lazily like the rest; the constructor gets this database, so the DAO keeps using
      // this instance's connection.
      synchronized (this) {
        if (_signupRequestDao == null) {
          _signupRequestDao = new SignupRequestDaoImpl(this);
        }
        return _signupRequestDao;
      }
    }
  }

  @Override
  public DiscountSubmissionDao discountSubmissionDao() {
    if (_discountSubmissionDao != null) {
      return _discountSubmissionDao;
    } else {
      // A DiscountSubmissionDaoImpl, kept apart from the DiscountDaoImpl that discountDao returns.
      synchronized (this) {
        if (_discountSubmissionDao == null) {
          _discountSubmissionDao = new DiscountSubmissionDaoImpl(this);
        }
        return _discountSubmissionDao;
      }
    }
  }

  @Override
  public MemberAccountDao memberAccountDao() {
    if (_memberAccountDao != null) {
      return _memberAccountDao;
    } else {
      // Created once per database instance and returned on every later call.
      synchronized (this) {
        if (_memberAccountDao == null) {
          _memberAccountDao = new MemberAccountDaoImpl(this);
        }
        return _memberAccountDao;
      }
    }
  }

  @Override
  public DirectoryDao directoryDao() {
    if (_directoryDao != null) {
      return _directoryDao;
    } else {
      synchronized (this) {
        // The field is typed DirectoryDao but holds a ResourceDao, matching the converter key in
        // getRequiredTypeConverters.
        if (_directoryDao == null) {
          _directoryDao = new ResourceDao(this);
        }
        return _directoryDao;
      }
    }
  }

  @Override
  public MemberCompanyDao memberCompanyDao() {
    if (_memberCompanyDao != null) {
      return _memberCompanyDao;
    } else {
      synchronized (this) {
        // MemberDaoImpl is the class behind MemberCompanyDao; memberAccountDao returns a different
        // implementation.
        if (_memberCompanyDao == null) {
          _memberCompanyDao = new MemberDaoImpl(this);
        }
        return _memberCompanyDao;
      }
    }
  }

  @Override
  public ServiceDao serviceDao() {
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized (this) {
        // Same lazy pattern; the field stays null until the first call.
        if (_serviceDao == null) {
          _serviceDao = new ServiceDaoImpl(this);
        }
        return _serviceDao;
      }
    }
  }

  @Override
  public AlarmRecipientCompanyDao alarmRecipientCompanyDao() {
    if (_alarmRecipientCompanyDao != null) {
      return _alarmRecipientCompanyDao;
    } else {
      synchronized (this) {
        // AlarmRecipientDaoImpl is built on first call and cached.
        if (_alarmRecipientCompanyDao == null) {
          _alarmRecipientCompanyDao = new AlarmRecipientDaoImpl(this);
        }
        return _alarmRecipientCompanyDao;
      }
    }
  }

  @Override
  public StorebanDao storebanDao() {
    if (_storebanDao != null) {
      return _storebanDao;
    } else {
      synchronized (this) {
        // Created under the shared lock once and reused afterwards.
        if (_storebanDao == null) {
          _storebanDao = new StorebanDaoImpl(this);
        }
        return _storebanDao;
      }
    }
  }

  @Override
  public BookingDao bookingDao() {
    if (_bookingDao != null) {
      return _bookingDao;
    } else {
      synchronized (this) {
        // Lazily built BookingDaoImpl; later calls skip the lock.
        if (_bookingDao == null) {
          _bookingDao = new BookingDaoImpl(this);
        }
        return _bookingDao;
      }
    }
  }

  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized (this) {
        // The check inside synchronized prevents a second ChannelDaoImpl when two threads call at
        // once.
        if (_channelDao == null) {
          _channelDao = new ChannelDaoImpl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized (this) {
        // ChatDaoImpl is created once per database instance.
        if (_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized (this) {
        // Same double-checked creation for NotificationDaoImpl.
        if (_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public NotificationPayloadDao notificationPayloadDao() {
    if (_notificationPayloadDao != null) {
      return _notificationPayloadDao;
    } else {
      synchronized (this) {
        // Kept apart from notificationDao, with its own field and NotificationPayloadDaoImpl
        // instance.
        if (_notificationPayloadDao == null) {
          _notificationPayloadDao = new NotificationPayloadDaoImpl(this);
        }
        return _notificationPayloadDao;
      }
    }
  }

  @Override
  public QuickListDao quickListDao() {
    if (_quickListDao != null) {
      return _quickListDao;
    } else {
      synchronized (this) {
        // Built on first call under the shared lock.
        if (_quickListDao == null) {
          _quickListDao = new QuickListDaoImpl(this);
        }
        return _quickListDao;
      }
    }
  }

  @Override
  public EnvironmentDao environmentDao() {
    if (_environmentDao != null) {
      return _environmentDao;
    } else {
      synchronized (this) {
        // Lazily created EnvironmentDaoImpl, cached in its volatile field.
        if (_environmentDao == null) {
          _environmentDao = new EnvironmentDaoImpl(this);
        }
        return _environmentDao;
      }
    }
  }

  @Override
  public IssueDaoBase issueDaoBase() {
    if (_issueDaoBase != null) {
      return _issueDaoBase;
    } else {
      synchronized (this) {
        // A separate IssueDaoBaseImpl from the IssueDaoImpl that issueDao returns.
        if (_issueDaoBase == null) {
          _issueDaoBase = new IssueDaoBaseImpl(this);
        }
        return _issueDaoBase;
      }
    }
  }

  @Override
  public RemoteKeyDao remoteKeyDao() {
    if (_remoteKeyDao != null) {
      return _remoteKeyDao;
    } else {
      synchronized (this) {
        // Created once; later calls return the same RemoteKeyDaoImpl.
        if (_remoteKeyDao == null) {
          _remoteKeyDao = new RemoteKeyDaoImpl(this);
        }
        return _remoteKeyDao;
      }
    }
  }

  @Override
  public RequestFormsDao requestFormsDao() {
    if (_requestFormsDao != null) {
      return _requestFormsDao;
    } else {
      synchronized (this) {
        // RequestDaoImpl is the implementation behind RequestFormsDao.
        if (_requestFormsDao == null) {
          _requestFormsDao = new RequestDaoImpl(this);
        }
        return _requestFormsDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized (this) {
        // Built on first call like the other getters.
        if (_searchDao == null) {
          _searchDao = new SearchDaoImpl(this);
        }
        return _searchDao;
      }
    }
  }

  @Override
  public FootfallReportDao footfallReportDao() {
    if (_footfallReportDao != null) {
      return _footfallReportDao;
    } else {
      synchronized (this) {
        // Same lazy pattern for FootfallReportDaoImpl.
        if (_footfallReportDao == null) {
          _footfallReportDao = new FootfallReportDaoImpl(this);
        }
        return _footfallReportDao;
      }
    }
  }

  @Override
  public ServiceRepository turnoverReportDao() {
    // Returns the ServiceRepository-typed field, filled with a TurnoverReportDaoImpl on first
    // call; the unlocked read is valid because the field is volatile.
    if (_turnoverReportDao != null) {
      return _turnoverReportDao;
    } else {
      synchronized (this) {
        if (_turnoverReportDao == null) {
          _turnoverReportDao = new TurnoverReportDaoImpl(this);
        }
        return _turnoverReportDao;
      }
    }
  }
}
