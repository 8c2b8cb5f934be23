/*
 * Maps Bookable and Booking objects to rows of the bookables and bookings tables using Room's
 * adapter and statement classes, and maps rows back through two shared readers, readBookable and
 * readBooking. Writes bind values by column index, and one ApiJsonConverter turns nested objects
 * into JSON strings on the way in and parses them on the way out. Reads return one of three
 * things: a LiveData or Flow that reruns its query when a listed table changes, a PagingSource
 * over bookings, or a one-shot suspending result. replaceBookablesForService and upsertBooking run
 * the interface's default bodies inside a single transaction, so each commits or rolls back as a
 * whole.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixretec.ixretec.api.model.Bookable;
import com.ixretec.ixretec.api.model.BookableCategory;
import com.ixretec.ixretec.api.model.Booking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the bookables and bookings tables. A bookable's category is stored inline in
 * its category and icon columns and its scheme in the scheme_ columns; the other nested objects
 * are JSON. A booking keeps its bookable, price, account and company as JSON, start and end as
 * epoch milliseconds and its approval state by the constant's name in the status column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingDaoImpl implements BookingDao {
  // Column order shared by both booking INSERT statements; bindBooking's indexes 1 to 15 follow
  // it, and the UPDATE statement lists the same columns in the same order, so adding or moving a
  // column means changing all three together.
  private static final String BOOKING_COLUMNS = "`id`,`serviceId`,`communityId`,`bookable`,`start`,`end`,`status`,`bookingPrefixNumber`,`formattedDate`,`duration`,`price`,`account`,`company`,`bookingAnswers`,`permissions`";

  private final RoomDatabase __db;

  // One converter instance serves every bind and every read, so a value written by a toJson method
  // comes back through the matching parse method, e.g. filesToJson on insert and parseFiles when
  // media is read.
  private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

  // INSERT OR REPLACE, shared by insertBookables and upsertBookable, so a bookable whose id
  // already exists overwrites the whole stored row.
  private final EntityInsertionAdapter<Bookable> __insertionAdapterOfBookable;

  // INSERT OR REPLACE, used by insertBookings, so a batch overwrites bookings that share an id.
  private final EntityInsertionAdapter<Booking> __insertionAdapterOfBooking;

  // Used only by insertBooking.
  private final EntityInsertionAdapter<Booking> __insertionAdapterOfBooking_1;

  // Binds the fifteen SET values and then the entity's id again at index 16 for the WHERE, so the
  // update changes the row that already has this id and matches nothing when no such row exists.
  private final EntityDeletionOrUpdateAdapter<Booking> __updateAdapterOfBooking;

  // Compiled once and reused through acquire and release in executeDelete, like the bookings
  // delete below.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookablesForService;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookingsForService;

  public BookingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookable = new EntityInsertionAdapter<Bookable>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bookables` (`id`,`serviceId`,`position`,`name`,`description`,`location`,`capacity`,`coverImage`,`media`,`attachments`,`pricing`,`upcomingSlots`,`isApprovalRequired`,`policy`,`note`,`questions`,`category`,`icon`,`scheme_minSlots`,`scheme_maxSlots`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Bookable entity) {
        // id goes through bindString rather than bindNullableString, so the entity must carry an
        // id here.
        statement.bindString(1, entity.getId());
        bindNullableString(statement, 2, entity.getServiceId());
        // A null position is stored as NULL, and SQLite sorts NULL before every number under ORDER
        // BY position ASC, so such bookables come first in observeBookables.
        if (entity.getPosition() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPosition());
        }
        bindNullableString(statement, 4, entity.getName());
        bindNullableString(statement, 5, entity.getDescription());
        bindNullableString(statement, 6, entity.getLocation());
        bindNullableString(statement, 7, entity.getCapacity());
        // Nested objects go in as JSON text produced by the converter, and readBookable reverses
        // each column with the matching parse call.
        bindNullableString(statement, 8, __apiJsonConverter.fileToJson(entity.getCoverImage()));
        bindNullableString(statement, 9, __apiJsonConverter.filesToJson(entity.getMedia()));
        bindNullableString(statement, 10, __apiJsonConverter.filesToJson(entity.getAttachments()));
        bindNullableString(statement, 11, __apiJsonConverter.bookablePricingToJson(entity.getPricing()));
        bindNullableString(statement, 12, __apiJsonConverter.bookableSlotsToJson(entity.getUpcomingSlots()));
        // Stored as 1 or 0; readBookable reads NULL or 0 as false and any other value as true.
        statement.bindLong(13, entity.isApprovalRequired() ? 1 : 0);
        bindNullableString(statement, 14, entity.getPolicy());
        bindNullableString(statement, 15, entity.getNote());
        bindNullableString(statement, 16, __apiJsonConverter.surveyQuestionsToJson(entity.getQuestions()));
        // No category or no scheme writes NULL into all of its columns, which reads back as null.
        final BookableCategory _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          // The category name is bound with bindString, so a present category must have a name
          // even though its icon may be null.
          statement.bindString(17, _tmpCategory.getName());
          bindNullableString(statement, 18, _tmpCategory.getIcon());
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
        }
        final Bookable.Scheme _tmpScheme = entity.getScheme();
        if (_tmpScheme != null) {
          // minSlots is always bound when a scheme exists, while maxSlots can be NULL;
          // readBookable rebuilds a scheme when either column is non-null.
          statement.bindLong(19, _tmpScheme.getMinSlots());
          if (_tmpScheme.getMaxSlots() == null) {
            statement.bindNull(20);
          } else {
            statement.bindLong(20, _tmpScheme.getMaxSlots());
          }
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
        }
      }
    };
    this.__insertionAdapterOfBooking = new EntityInsertionAdapter<Booking>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Fifteen placeholders, one for each name in BOOKING_COLUMNS.
        return "INSERT OR REPLACE INTO `bookings` (" + BOOKING_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Booking entity) {
        // The same binder serves all three booking adapters, so a column change is made once in
        // bindBooking.
        bindBooking(statement, entity);
      }
    };
    this.__insertionAdapterOfBooking_1 = new EntityInsertionAdapter<Booking>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE: insertAndReturnId gives -1 for an existing id, which upsertBooking relies on.
        return "INSERT OR IGNORE INTO `bookings` (" + BOOKING_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Booking entity) {
        bindBooking(statement, entity);
      }
    };
    this.__updateAdapterOfBooking = new EntityDeletionOrUpdateAdapter<Booking>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `bookings` SET `id` = ?,`serviceId` = ?,`communityId` = ?,`bookable` = ?,`start` = ?,`end` = ?,`status` = ?,`bookingPrefixNumber` = ?,`formattedDate` = ?,`duration` = ?,`price` = ?,`account` = ?,`company` = ?,`bookingAnswers` = ?,`permissions` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Booking entity) {
        bindBooking(statement, entity);
        // Index 16 is the placeholder after the fifteen SET values; it matches the row by the same
        // id that is written into it.
        statement.bindString(16, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteBookablesForService = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM bookables WHERE serviceId = ?";
      }
    };
    this.__preparedStmtOfDeleteBookingsForService = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM bookings WHERE serviceId = ?";
      }
    };
  }

  // Maps a Java null to SQL NULL, because bindString takes only a real string.
  private static void bindNullableString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Binds the fifteen columns in the order of BOOKING_COLUMNS.
   */
  private void bindBooking(final SupportSQLiteStatement statement, final Booking entity) {
    // id, serviceId and communityId, like bookingPrefixNumber, formattedDate and duration below,
    // use bindString, so a Booking must have all six set before it is written.
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getServiceId());
    statement.bindString(3, entity.getCommunityId());
    bindNullableString(statement, 4, __apiJsonConverter.bookableToJson(entity.getBookable()));
    // Dates are stored as epoch milliseconds; the ORDER BY clauses in pageBookings and
    // pageBookingsForService sort on these numbers, and a null date is stored as NULL.
    final Long _tmp = __apiJsonConverter.dateToMillis(entity.getStartDate());
    if (_tmp == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, _tmp);
    }
    final Long _tmp_1 = __apiJsonConverter.dateToMillis(entity.getEndDate());
    if (_tmp_1 == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp_1);
    }
    // Stores the enum constant's name, e.g. the text of a constant such as name() returns;
    // readBooking maps it back with valueOf, so renaming a constant stops rows saved under the old
    // name from being read.
    bindNullableString(statement, 7, entity.getApprovalState() == null ? null : entity.getApprovalState().name());
    statement.bindString(8, entity.getBookingPrefixNumber());
    statement.bindString(9, entity.getFormattedDate());
    statement.bindString(10, entity.getDuration());
    bindNullableString(statement, 11, __apiJsonConverter.moneyAnswerValueToJson(entity.getPrice()));
    bindNullableString(statement, 12, __apiJsonConverter.accountToJson(entity.getAccount()));
    bindNullableString(statement, 13, __apiJsonConverter.companyToJson(entity.getCompany()));
    bindNullableString(statement, 14, __apiJsonConverter.surveyAnswersToJson(entity.getBookingAnswers()));
    bindNullableString(statement, 15, __apiJsonConverter.stringsToJson((List) entity.getPermissions()));
  }

  // Looks the column up by name and throws when the cursor lacks it, so every reader here needs a
  // query that selects all the columns it reads.
  private static String getString(final Cursor cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getString(_index);
  }

  // Returns the column as a boxed Long so that SQL NULL stays distinct from 0.
  private static Long getLong(final Cursor cursor, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getLong(_index);
  }

  /**
   * One Bookable from the current row of a cursor over SELECT * FROM bookables.
   */
  private Bookable readBookable(final Cursor cursor) {
    // Fills the bookable through setters, column by column, reversing the bind in the bookable
    // insertion adapter.
    final Bookable _item = new Bookable();
    _item.setId(getString(cursor, "id"));
    _item.setServiceId(getString(cursor, "serviceId"));
    final Long _tmpPosition = getLong(cursor, "position");
    // position is stored as a 64-bit integer and narrowed back to int.
    _item.setPosition(_tmpPosition == null ? null : _tmpPosition.intValue());
    _item.setName(getString(cursor, "name"));
    _item.setDescription(getString(cursor, "description"));
    _item.setLocation(getString(cursor, "location"));
    _item.setCapacity(getString(cursor, "capacity"));
    _item.setCoverImage(__apiJsonConverter.parseFile(getString(cursor, "coverImage")));
    _item.setMedia(__apiJsonConverter.parseFiles(getString(cursor, "media")));
    _item.setAttachments(__apiJsonConverter.parseFiles(getString(cursor, "attachments")));
    _item.setPricing(__apiJsonConverter.parseBookablePricing(getString(cursor, "pricing")));
    _item.setUpcomingSlots(__apiJsonConverter.parseBookableSlots(getString(cursor, "upcomingSlots")));
    final Long _tmpApproval = getLong(cursor, "isApprovalRequired");
    // NULL and 0 both read as false.
    _item.setApprovalRequired(_tmpApproval != null && _tmpApproval != 0);
    _item.setPolicy(getString(cursor, "policy"));
    _item.setNote(getString(cursor, "note"));
    _item.setQuestions(__apiJsonConverter.parseSurveyQuestions(getString(cursor, "questions")));
    final String _tmpCategoryName = getString(cursor, "category");
    final String _tmpIcon = getString(cursor, "icon");
    // A category is rebuilt only when at least one of its two columns is set, which mirrors the
    // bind writing NULL into both when there is no category; e.g. name "Rooms" with a NULL icon
    // gives a category with a null icon.
    _item.setCategory(_tmpCategoryName == null && _tmpIcon == null ? null : new BookableCategory(_tmpCategoryName, _tmpIcon));
    final Long _tmpMinSlots = getLong(cursor, "scheme_minSlots");
    final Long _tmpMaxSlots = getLong(cursor, "scheme_maxSlots");
    // A scheme is rebuilt when either slot column is set; a NULL minSlots then reads as 0, while a
    // NULL maxSlots stays null.
    if (_tmpMinSlots != null || _tmpMaxSlots != null) {
      final Bookable.Scheme _tmpScheme = new Bookable.Scheme();
      _tmpScheme.setMinSlots(_tmpMinSlots == null ? 0 : _tmpMinSlots.intValue());
      _tmpScheme.setMaxSlots(_tmpMaxSlots == null ? null : _tmpMaxSlots.intValue());
      _item.setScheme(_tmpScheme);
    }
    return _item;
  }

  /**
   * One Booking from the current row of a cursor over SELECT * FROM bookings.
   */
  private Booking readBooking(final Cursor cursor) {
    final String _tmpStatus = getString(cursor, "status");
    // An unknown stored name throws, as Room's own enum conversion does.
    final Booking.ApprovalState _tmpApprovalState = _tmpStatus == null ? null : Booking.ApprovalState.valueOf(_tmpStatus);
    // Constructor arguments follow the order of BOOKING_COLUMNS, each JSON or millisecond column
    // passing through the converter's matching parse call.
    return new Booking(getString(cursor, "id"), getString(cursor, "serviceId"), getString(cursor, "communityId"),
        __apiJsonConverter.parseBookable(getString(cursor, "bookable")),
        __apiJsonConverter.millisToDate(getLong(cursor, "start")),
        __apiJsonConverter.millisToDate(getLong(cursor, "end")),
        _tmpApprovalState, getString(cursor, "bookingPrefixNumber"), getString(cursor, "formattedDate"),
        getString(cursor, "duration"), __apiJsonConverter.parseMoneyAnswerValue(getString(cursor, "price")),
        __apiJsonConverter.parseAccount(getString(cursor, "account")),
        __apiJsonConverter.parseCompany(getString(cursor, "company")),
        __apiJsonConverter.parseSurveyAnswers(getString(cursor, "bookingAnswers")),
        __apiJsonConverter.parseStrings(getString(cursor, "permissions")));
  }

  /**
   * Runs a SELECT over bookables and reads every row.
   */
  private Callable<List<Bookable>> bookableList(final RoomSQLiteQuery _statement) {
    // The callable runs again on every invalidation of the observed table, so the query is
    // released in finalize and not after each run.
    return new Callable<List<Bookable>>() {
      @Override
      @Nullable
      public List<Bookable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count so the list does not grow while it is filled.
          final List<Bookable> _result = new ArrayList<Bookable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readBookable(_cursor));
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
    };
  }

  // LimitOffsetPagingSource loads pages by wrapping this query with its own LIMIT and OFFSET and
  // invalidates itself when bookings changes; convertRows only turns each page's rows into Booking
  // objects.
  private LimitOffsetPagingSource<Booking> bookingPages(final RoomSQLiteQuery _statement) {
    return new LimitOffsetPagingSource<Booking>(_statement, __db, "bookings") {
      @Override
      protected List<Booking> convertRows(final Cursor cursor) {
        final List<Booking> _result = new ArrayList<Booking>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(readBooking(cursor));
        }
        return _result;
      }
    };
  }

  @Override
  public void insertBookables(final List<? extends Bookable> repos) {
    // A blocking method; Room's assertion throws if it is called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // All rows of the list are inserted in one transaction, so a failure part-way leaves none of
    // them written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookable.insert(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookablesForService(final String serviceId) {
    // Deletes every bookable of the service in one statement.
    executeDelete(__preparedStmtOfDeleteBookablesForService, serviceId);
  }

  @Override
  public LiveData<List<Bookable>> observeBookables(final String serviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookables WHERE serviceId = ? ORDER BY position ASC ", 1);
    _statement.bindString(1, serviceId);
    // The LiveData reruns bookableList whenever bookables changes, including after inserts and
    // deletes made through this DAO.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookables"}, false, bookableList(_statement));
  }

  @Override
  public Flow<List<BookableCategory>> getCategories(final String serviceId) {
    // DISTINCT works on the pair (category, icon): one name stored with two icons yields two
    // entries, and rows with no category yield a BookableCategory with both fields null, whereas
    // readBookable gives such rows a null category.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT category,icon from bookables WHERE serviceId = ? ORDER BY position ASC", 1);
    _statement.bindString(1, serviceId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookables"}, new Callable<List<BookableCategory>>() {
      @Override
      @Nullable
      public List<BookableCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BookableCategory> _result = new ArrayList<BookableCategory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are read by position, 0 for category and 1 for icon, in the order of the
            // SELECT list.
            _result.add(new BookableCategory(_cursor.isNull(0) ? null : _cursor.getString(0), _cursor.isNull(1) ? null : _cursor.getString(1)));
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
   * The list expands into one placeholder each inside IN, as Room does for a list argument.
   */
  @Override
  public LiveData<List<Bookable>> observeBookablesByCategory(final String serviceId, final List<String> filterCategories) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM bookables WHERE serviceId = ? and (category IN (");
    // An empty list gives IN (), which SQLite accepts and matches no row, so the result is empty;
    // a null entry binds NULL, which never equals any category either.
    final int _inputSize = filterCategories.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) ORDER BY position ASC");
    // One argument for serviceId plus one per category, e.g. two categories make three arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
    _statement.bindString(1, serviceId);
    // The categories start at index 2, after serviceId.
    int _argIndex = 2;
    for (String _item : filterCategories) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookables"}, false, bookableList(_statement));
  }

  @Override
  public Flow<Bookable> observeBookable(final String bookableId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookables WHERE id = ?", 1);
    _statement.bindString(1, bookableId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookables"}, new Callable<Bookable>() {
      @Override
      @Nullable
      public Bookable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Emits the first matching row, or null when no bookable has this id, and emits again
          // whenever bookables changes.
          return _cursor.moveToFirst() ? readBookable(_cursor) : null;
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

  @Override
  public PagingSource<Integer, Booking> pageBookings(final String serviceId, final String sortOn) {
    // A column name cannot be bound, so the CASE picks the sort key from the bound sortOn: "end"
    // sorts by end date, and any other string sorts by start date, newest first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookings WHERE serviceId = ? ORDER BY CASE ? WHEN 'end' THEN `end` ELSE start END DESC", 2);
    _statement.bindString(1, serviceId);
    _statement.bindString(2, sortOn);
    return bookingPages(_statement);
  }

  @Override
  public PagingSource<Integer, Booking> pageBookingsWithCount(final String serviceId, final int count, final String sortOn) {
    // The inner LIMIT caps the whole result, and the paging source's own LIMIT and OFFSET only
    // slice within it, e.g. count 5 yields at most five bookings however many pages load.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookings WHERE serviceId = ? ORDER BY CASE ? WHEN 'end' THEN `end` ELSE start END DESC LIMIT ?", 3);
    _statement.bindString(1, serviceId);
    _statement.bindString(2, sortOn);
    _statement.bindLong(3, count);
    return bookingPages(_statement);
  }

  @Override
  public PagingSource<Integer, Booking> pageBookingsForService(final String serviceId) {
    // Always sorted by start date, newest first, with no sortOn choice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookings WHERE serviceId = ? ORDER BY start DESC", 1);
    _statement.bindString(1, serviceId);
    return bookingPages(_statement);
  }

  @Override
  public void insertBookings(final List<Booking> repos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces existing rows with the same id, inside the transaction opened above.
      __insertionAdapterOfBooking.insert(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertBooking(final Booking repo, final Continuation<? super Long> $completion) {
    // With inTransaction true, Room runs the callable on its transaction executor and resumes the
    // suspended caller with the result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // For a new row this is the SQLite rowid of the inserted row.
          final Long _result = __insertionAdapterOfBooking_1.insertAndReturnId(repo);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBooking(final Booking repo, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of changed rows that handle returns is discarded, so callers cannot tell a
          // missing booking from a successful update.
          __updateAdapterOfBooking.handle(repo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<Booking> observeBooking(final String bookingId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookings WHERE id = ?", 1);
    _statement.bindString(1, bookingId);
    // Reruns whenever bookings changes and emits null when the booking is absent, e.g. after
    // deleteBookingsForService removes it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookings"}, new Callable<Booking>() {
      @Override
      @Nullable
      public Booking call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readBooking(_cursor) : null;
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

  @Override
  public void deleteBookingsForService(final String serviceId) {
    executeDelete(__preparedStmtOfDeleteBookingsForService, serviceId);
  }

  /**
   * Runs one of the service-scoped deletes with serviceId bound to its only placeholder.
   */
  private void executeDelete(final SharedSQLiteStatement delete, final String serviceId) {
    // acquire hands out the shared compiled statement, and the finally returns it with release
    // even when the delete throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = delete.acquire();
    _stmt.bindString(1, serviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      delete.release(_stmt);
    }
  }

  @Override
  public Object getBookingStatus(final String bookingId, final Continuation<? super String> $completion) {
    // Returns the raw stored status text and not an ApprovalState; it is null both when no booking
    // has this id and when the stored status is NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT status FROM bookings WHERE id = ?", 1);
    _statement.bindString(1, bookingId);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
          // This query runs once, so it is released at once, unlike the observing queries that
          // release in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the interface's replaceBookablesForService (delete, then insert) in one transaction.
  @Override
  public void replaceBookablesForService(final List<? extends Bookable> repos, final String serviceId) {
    __db.beginTransaction();
    try {
      // The default body's own DAO calls start nested transactions inside this outer one, so a
      // failed insert also undoes the delete and no reader sees the service with its bookables
      // removed but not yet replaced.
      BookingDao.DefaultImpls.replaceBookablesForService(BookingDaoImpl.this, repos, serviceId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object upsertBooking(final Booking repo, final Continuation<? super Unit> $completion) {
    // withTransaction runs the suspending default body in one transaction, so every DAO call it
    // makes commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BookingDao.DefaultImpls.upsertBooking(BookingDaoImpl.this, repo, __cont), $completion);
  }

  @Override
  public Object upsertBookable(final Bookable repo, final Continuation<? super Unit> $completion) {
    // A single INSERT OR REPLACE through the bookable adapter, so the whole stored row is
    // replaced, including any column now null.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookable.insert(repo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Lists no extra type converter classes; all conversion goes through the converter field.
    return Collections.emptyList();
  }
}
