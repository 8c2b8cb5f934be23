/*
 * Stores AlarmRecipientCompany objects in the SQLite table alarm_recipients through Room and reads
 * them back. Writes go through one insert-or-replace adapter that flattens each object into 45
 * columns. The nested About, Contact, Address, Industry, SubIndustry and RetailType parts are
 * flattened with it, and list and typed values become strings through a shared ApiJsonConverter.
 * Reads reverse that mapping in three observable queries that differ only in their WHERE filter:
 * none, isDefault = 1 and isPersonal = 1. Deletes reuse cached shared statements, each write opens
 * its own transaction, and a Flow sums appUsersCount over personal or default rows, re-emitting
 * whenever the table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ixretec.ixretec.api.model.About;
import com.ixretec.ixretec.api.model.Address;
import com.ixretec.ixretec.api.model.AlarmRecipientCompany;
import com.ixretec.ixretec.api.model.Contact;
import com.ixretec.ixretec.api.model.Industry;
import com.ixretec.ixretec.api.model.RetailType;
import com.ixretec.ixretec.api.model.SubIndustry;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Supplies the concrete queries and writes for the abstract AlarmRecipientCompanyDao. The two
 * inherited methods replaceAlarmRecipients and refreshAlarmRecipients keep their base logic and
 * are overridden only to wrap it in a transaction. Every statement created here is tied to the
 * database handed to the constructor.
 */
public final class AlarmRecipientDaoImpl extends AlarmRecipientCompanyDao {
    /**
     * Database that owns alarm_recipients. It is used to open transactions, run queries and
     * register change observers, and the LiveData and Flow callables query it again on every table
     * change for as long as they are observed.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Writes one or many AlarmRecipientCompany rows with INSERT OR REPLACE. Its bind method is the
     * one place that decides which object field lands in which column, so it must stay in step
     * with the column names read back by the three observe queries.
     */
    private final androidx.room.EntityInsertionAdapter<AlarmRecipientCompany> __insertAdapterOfAlarmRecipientCompany;

    /**
     * One converter instance shared by the insert binder and every read callable. It turns lists
     * and typed values into strings on the way in and parses them on the way out, so text written
     * by one of its ToJson or name methods is only readable if the matching parse method accepts
     * it.
     */
    private final ApiJsonConverter __apiJsonConverter = new ApiJsonConverter();

    /**
     * Compiled statement that empties alarm_recipients completely, with no filter on either flag.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfClearAlarmRecipients;

    /**
     * Deletes only rows whose isPersonal column holds 1. The binder writes 1 for true and 0 for
     * false, so this matches exactly the rows written with isPersonal() true.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfClearPersonalAlarmRecipients;

    /**
     * Deletes the rows whose id equals the single bound parameter; the parameter is bound on each
     * call before the statement executes.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAlarmRecipient;

    /**
     * Deletes only rows with isDefault = 1, that is, rows stored with isDefault() true, whatever
     * their isPersonal value.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfClearDefaultAlarmRecipients;

    /**
     * Builds the insert adapter and the four shared delete statements up front. None of them
     * compiles SQL here: each createQuery is only asked for its text when its statement is first
     * acquired.
     */
    public AlarmRecipientDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter captures __db and the converter field, so it needs both assigned
        // first; the converter comes from its field initializer, which Java runs before this
        // constructor body.
        this.__insertAdapterOfAlarmRecipientCompany = new EntityInsertionAdapter<AlarmRecipientCompany>(__db) {
            @Override
            public String createQuery() {
                // Names 45 columns followed by 45 placeholders, and bind fills placeholders 1 to
                // 45 in that same order, so adding or moving a column means renumbering every
                // later bind call. OR REPLACE means a new row that collides with an existing one
                // on a unique or primary key makes SQLite delete the old row and insert the new
                // one, so every stored column is overwritten, including ones the new object leaves
                // null.
                return "INSERT OR REPLACE INTO `alarm_recipients` (`isPersonal`,`isDefault`,`appUsersCount`,`permissions`,`id`,`name`,`companyType`,`entityType`,`isGroup`,`isDwelling`,`logoResource`,`logoResourceSquare`,`appUsers`,`covers`,`addressLine`,`customFields`,`aboutText`,`mission`,`founded`,`hours`,`specialHours`,`hoursComment`,`phone`,`website`,`isWebshop`,`email`,`remark`,`socialMedia`,`street`,`number`,`unit`,`zipcode`,`city`,`state`,`countryCode`,`latitude`,`longitude`,`geohash`,`indKey`,`indName`,`subindustries`,`subIndKey`,`subIndName`,`retailKey`,`retailName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one object into the compiled insert statement. Every one of the 45
            // placeholders receives either a value or an explicit NULL on every path, including
            // the branches where a whole nested object is absent.
            @Override
            public void bind(SupportSQLiteStatement statement, AlarmRecipientCompany value) {
                // Primitive flags become 1 or 0, so isPersonal() true is stored as 1L and false as
                // 0L. The delete and observe queries that filter on "= 1" depend on exactly this
                // encoding.
                statement.bindLong(1, value.isPersonal() ? 1L : 0L);
                statement.bindLong(2, value.isDefault() ? 1L : 0L);
                // A primitive int, so it is always bound. The read side can therefore use getInt
                // without a null check, and countAlarmRecipients sums this column.
                statement.bindLong(3, value.getAppUsersCount());
                // Permissions are stored as one converter-produced string. A null result from the
                // converter becomes SQL NULL, and on reading, a NULL column is handed back to
                // parseStrings as null.
                final String _tmp = __apiJsonConverter.stringsToJson(value.getPermissions());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // A null id is stored as NULL. deleteAlarmRecipient can never match such a row,
                // because SQL treats NULL = NULL as unknown rather than true.
                if (value.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getName());
                }
                // Company type is stored as the text the converter gives for it and read back with
                // parseCompanyType, so the two conversions must agree on that text.
                final String _tmp_1 = __apiJsonConverter.companyTypeName(value.getCompanyType());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                // Same round-trip rule as companyType: entityTypeValue on the way in,
                // parseEntityType on the way out.
                final String _tmp_2 = __apiJsonConverter.entityTypeValue(value.getEntityType());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                // A nullable Boolean goes through an Integer so that three states survive. Null is
                // bound as NULL, true as 1 and false as 0. For example, getGroup() returning false
                // stores 0 in isGroup, which the read side turns back into Boolean false rather
                // than null.
                final Integer _tmp_3;
                final Boolean _tmp_4 = value.getGroup();
                if (_tmp_4 == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _tmp_4 ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_3);
                }
                // isDwelling uses the same three-state encoding as isGroup, in column 10.
                final Integer _tmp_5;
                final Boolean _tmp_6 = value.getDwelling();
                if (_tmp_6 == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _tmp_6 ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_5);
                }
                // Logo and square logo are each converted with fileToJson and read back with
                // parseFile. The two columns are independent, so one can be NULL while the other
                // holds a value.
                final String _tmp_7 = __apiJsonConverter.fileToJson(value.getLogoResource());
                if (_tmp_7 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_7);
                }
                final String _tmp_8 = __apiJsonConverter.fileToJson(value.getLogoResourceSquare());
                if (_tmp_8 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_8);
                }
                // App users are serialized into one string column; appUsersCount in column 3 is
                // bound separately from its own getter, not derived from this list.
                final String _tmp_9 = __apiJsonConverter.appUsersToJson(value.getAppUsers());
                if (_tmp_9 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_9);
                }
                // Covers use filesToJson, the list counterpart of the fileToJson used for the
                // logos, and are read back with parseFiles.
                final String _tmp_10 = __apiJsonConverter.filesToJson(value.getCovers());
                if (_tmp_10 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_10);
                }
                if (value.getAddressLine() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getAddressLine());
                }
                // Custom field entries become one string; like the other converted columns, a null
                // converter result is bound as NULL.
                final String _tmp_11 = __apiJsonConverter.customFieldEntriesToJson(value.getCustomFields());
                if (_tmp_11 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_11);
                }
                // About is spread over columns 17 to 22 rather than stored as one string. Each
                // inner field gets its own column so the read side can rebuild it field by field.
                final About _tmpAbout = value.getAbout();
                if (_tmpAbout != null) {
                    if (_tmpAbout.getAboutText() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpAbout.getAboutText());
                    }
                    if (_tmpAbout.getMission() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmpAbout.getMission());
                    }
                    // founded is a nullable Integer. Binding widens it to long and the read side
                    // narrows it back with getInt, which loses nothing because only int values are
                    // written here.
                    if (_tmpAbout.getFounded() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindLong(19, _tmpAbout.getFounded());
                    }
                    // Regular hours use aboutHoursMapToJson, while special hours below use
                    // aboutHoursToJson. The read side pairs them with parseAboutHoursMap and
                    // parseAboutHours, so each column must only ever be read by its own parser.
                    final String _tmp_12 = __apiJsonConverter.aboutHoursMapToJson(_tmpAbout.getHours());
                    if (_tmp_12 == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, _tmp_12);
                    }
                    final String _tmp_13 = __apiJsonConverter.aboutHoursToJson(_tmpAbout.getSpecialHours());
                    if (_tmp_13 == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmp_13);
                    }
                    if (_tmpAbout.getHoursComment() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpAbout.getHoursComment());
                    }
                } else {
                    // With no About, all six of its columns are NULL. That is indistinguishable
                    // from an About whose six fields are all null, so both cases read back as a
                    // null About.
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                }
                // Contact fills columns 23 to 28 the same way; its nullable isWebshop uses the
                // three-state 1, 0 or NULL encoding.
                final Contact _tmpContact = value.getContact();
                if (_tmpContact != null) {
                    if (_tmpContact.getPhone() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpContact.getPhone());
                    }
                    if (_tmpContact.getWebsite() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpContact.getWebsite());
                    }
                    final Integer _tmp_14;
                    final Boolean _tmp_15 = _tmpContact.getIsWebshop();
                    if (_tmp_15 == null) {
                        _tmp_14 = null;
                    } else {
                        _tmp_14 = _tmp_15 ? 1 : 0;
                    }
                    if (_tmp_14 == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindLong(25, _tmp_14);
                    }
                    if (_tmpContact.getEmail() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpContact.getEmail());
                    }
                    if (_tmpContact.getRemark() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpContact.getRemark());
                    }
                    // Social media profiles are the one converted Contact field; the other five
                    // are stored as plain text or as a flag.
                    final String _tmp_16 = __apiJsonConverter.socialMediaProfilesToJson(_tmpContact.getSocialMedia());
                    if (_tmp_16 == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmp_16);
                    }
                } else {
                    // A missing Contact writes NULL into all six of its columns, so the read side
                    // returns null for it, just as for a Contact whose six fields are all null.
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
                // Address fills columns 29 to 38. Latitude and longitude are bound as doubles and
                // the other eight fields as text.
                final Address _tmpAddress = value.getAddress();
                if (_tmpAddress != null) {
                    if (_tmpAddress.getStreet() == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpAddress.getStreet());
                    }
                    if (_tmpAddress.getNumber() == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpAddress.getNumber());
                    }
                    if (_tmpAddress.getUnit() == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, _tmpAddress.getUnit());
                    }
                    if (_tmpAddress.getZipcode() == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, _tmpAddress.getZipcode());
                    }
                    if (_tmpAddress.getCity() == null) {
                        statement.bindNull(33);
                    } else {
                        statement.bindString(33, _tmpAddress.getCity());
                    }
                    if (_tmpAddress.getState() == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindString(34, _tmpAddress.getState());
                    }
                    if (_tmpAddress.getCountryCode() == null) {
                        statement.bindNull(35);
                    } else {
                        statement.bindString(35, _tmpAddress.getCountryCode());
                    }
                    // Coordinates are nullable Double values, so a latitude of 0.0 is a real value
                    // stored as 0.0 and stays distinct from NULL.
                    if (_tmpAddress.getLatitude() == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindDouble(36, _tmpAddress.getLatitude());
                    }
                    if (_tmpAddress.getLongitude() == null) {
                        statement.bindNull(37);
                    } else {
                        statement.bindDouble(37, _tmpAddress.getLongitude());
                    }
                    if (_tmpAddress.getGeohash() == null) {
                        statement.bindNull(38);
                    } else {
                        statement.bindString(38, _tmpAddress.getGeohash());
                    }
                } else {
                    // No Address means ten NULL columns, which read back as a null Address.
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                }
                // The sector is an Industry stored in indKey, indName and subindustries, columns
                // 39 to 41. Its nested list of subindustries is converted to one string.
                final Industry _tmpSector = value.getSector();
                if (_tmpSector != null) {
                    if (_tmpSector.getKey() == null) {
                        statement.bindNull(39);
                    } else {
                        statement.bindString(39, _tmpSector.getKey());
                    }
                    if (_tmpSector.getName() == null) {
                        statement.bindNull(40);
                    } else {
                        statement.bindString(40, _tmpSector.getName());
                    }
                    final String _tmp_17 = __apiJsonConverter.subIndustriesToJson(_tmpSector.getSubindustries());
                    if (_tmp_17 == null) {
                        statement.bindNull(41);
                    } else {
                        statement.bindString(41, _tmp_17);
                    }
                } else {
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                }
                // The branche is a SubIndustry held in subIndKey and subIndName, columns 42 and
                // 43. It is separate from the subindustries list stored with the sector.
                final SubIndustry _tmpBranche = value.getBranche();
                if (_tmpBranche != null) {
                    if (_tmpBranche.getKey() == null) {
                        statement.bindNull(42);
                    } else {
                        statement.bindString(42, _tmpBranche.getKey());
                    }
                    if (_tmpBranche.getName() == null) {
                        statement.bindNull(43);
                    } else {
                        statement.bindString(43, _tmpBranche.getName());
                    }
                } else {
                    statement.bindNull(42);
                    statement.bindNull(43);
                }
                // RetailType fills the last two placeholders, 44 and 45, so the highest bound
                // index equals the 45 columns named in the query.
                final RetailType _tmpRetail = value.getRetail();
                if (_tmpRetail != null) {
                    if (_tmpRetail.getKey() == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindString(44, _tmpRetail.getKey());
                    }
                    if (_tmpRetail.getName() == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindString(45, _tmpRetail.getName());
                    }
                } else {
                    statement.bindNull(44);
                    statement.bindNull(45);
                }
            }
        };
        // Text for the unfiltered delete. Like the other shared statements, it is compiled when
        // first acquired and then kept for reuse.
        this.__preparedStmtOfClearAlarmRecipients = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM alarm_recipients";
                return _query;
            }
        };
        // Filters on the stored flag alone, so a row written with both isPersonal() and
        // isDefault() true is removed by this statement and by the isDefault one alike.
        this.__preparedStmtOfClearPersonalAlarmRecipients = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM alarm_recipients WHERE isPersonal = 1";
                return _query;
            }
        };
        // Its single placeholder is bound by deleteAlarmRecipient; a NULL binding matches no row.
        this.__preparedStmtOfDeleteAlarmRecipient = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM alarm_recipients WHERE id = ?";
                return _query;
            }
        };
        // Removes default rows regardless of isPersonal. A row with both flags 0 is left in place
        // by this statement and by the isPersonal one.
        this.__preparedStmtOfClearDefaultAlarmRecipients = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM alarm_recipients WHERE isDefault = 1";
                return _query;
            }
        };
    }

    /**
     * Returns no converter classes because the only converter this DAO uses is created by its own
     * field initializer. The database builder therefore needs no converter instance supplied for
     * it.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns every stored recipient as LiveData that Room refreshes whenever alarm_recipients
     * changes. Rows are mapped to objects the same way as in the two filtered observe methods
     * further down.
     */
    @Override
    public LiveData<List<AlarmRecipientCompany>> observeAlarmRecipients() {
        // No WHERE clause and no ORDER BY, so the list holds all rows in whatever order SQLite
        // returns them.
        final String _sql = "SELECT * FROM alarm_recipients";
        // Takes a query object from Room's shared pool with zero arguments. The callable below
        // holds it and reuses it on every rerun until finalize returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name array tells the invalidation tracker which writes should rerun the query,
        // and false means the callable is not wrapped in a transaction. The callable runs off the
        // main thread whenever the LiveData is active and the table has changed.
        return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_recipients"}, false, new Callable<List<AlarmRecipientCompany>>() {
            @Override
            public List<AlarmRecipientCompany> call() throws Exception {
                // Runs the query without copying the cursor and with no cancellation signal. The
                // cursor is closed in the finally block even when mapping throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run rather than once per
                    // row. If a column is missing, the lookup throws, so a schema lacking any of
                    // these names fails here before any row is read.
                    final int _cursorIndexOfIsPersonal = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersonal");
                    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                    final int _cursorIndexOfAppUsersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsersCount");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
                    final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
                    final int _cursorIndexOfDwelling = CursorUtil.getColumnIndexOrThrow(_cursor, "isDwelling");
                    final int _cursorIndexOfLogoResource = CursorUtil.getColumnIndexOrThrow(_cursor, "logoResource");
                    final int _cursorIndexOfLogoResourceSquare = CursorUtil.getColumnIndexOrThrow(_cursor, "logoResourceSquare");
                    final int _cursorIndexOfAppUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsers");
                    final int _cursorIndexOfCovers = CursorUtil.getColumnIndexOrThrow(_cursor, "covers");
                    final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
                    final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "customFields");
                    final int _cursorIndexOfAboutText = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutText");
                    final int _cursorIndexOfMission = CursorUtil.getColumnIndexOrThrow(_cursor, "mission");
                    final int _cursorIndexOfFounded = CursorUtil.getColumnIndexOrThrow(_cursor, "founded");
                    final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
                    final int _cursorIndexOfSpecialHours = CursorUtil.getColumnIndexOrThrow(_cursor, "specialHours");
                    final int _cursorIndexOfHoursComment = CursorUtil.getColumnIndexOrThrow(_cursor, "hoursComment");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfIsWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebshop");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                    final int _cursorIndexOfSocialMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "socialMedia");
                    final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "geohash");
                    final int _cursorIndexOfIndKey = CursorUtil.getColumnIndexOrThrow(_cursor, "indKey");
                    final int _cursorIndexOfIndName = CursorUtil.getColumnIndexOrThrow(_cursor, "indName");
                    final int _cursorIndexOfSubindustries = CursorUtil.getColumnIndexOrThrow(_cursor, "subindustries");
                    final int _cursorIndexOfSubIndKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndKey");
                    final int _cursorIndexOfSubIndName = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndName");
                    final int _cursorIndexOfRetailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "retailKey");
                    final int _cursorIndexOfRetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "retailName");
                    // The list is sized to the row count up front, so an empty table yields an
                    // empty list rather than null.
                    final List<AlarmRecipientCompany> _result = new ArrayList<AlarmRecipientCompany>(_cursor.getCount());
                    // Each pass first decides the six nested parts, then creates the
                    // AlarmRecipientCompany and attaches them. Any exception ends the run, and the
                    // finally block still closes the cursor.
                    while (_cursor.moveToNext()) {
                        final AlarmRecipientCompany _item;
                        final About _tmpAbout;
                        // A nested About is created only if at least one of its six columns is
                        // non-NULL. For instance, a row with only mission set gets an About with
                        // that mission and five null fields, while a row with all six NULL gets no
                        // About at all.
                        if (!(_cursor.isNull(_cursorIndexOfAboutText) && _cursor.isNull(_cursorIndexOfMission) && _cursor.isNull(_cursorIndexOfFounded) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfSpecialHours) && _cursor.isNull(_cursorIndexOfHoursComment))) {
                            _tmpAbout = new About();
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfAboutText)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfAboutText);
                            }
                            _tmpAbout.setAboutText(_tmp);
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfMission)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfMission);
                            }
                            _tmpAbout.setMission(_tmp_1);
                            // Boxes the founded column back into an Integer, keeping NULL as null
                            // rather than turning it into 0.
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfFounded)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfFounded);
                            }
                            _tmpAbout.setFounded(_tmp_2);
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfHours)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfHours);
                            }
                            // The hours text is handed to the map parser, and that includes null
                            // when the column is NULL; what that call returns for null depends on
                            // the converter.
                            _tmpAbout.setHours(__apiJsonConverter.parseAboutHoursMap(_tmp_3));
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfSpecialHours)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfSpecialHours);
                            }
                            _tmpAbout.setSpecialHours(__apiJsonConverter.parseAboutHours(_tmp_4));
                            final String _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfHoursComment)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfHoursComment);
                            }
                            _tmpAbout.setHoursComment(_tmp_5);
                        } else {
                            _tmpAbout = null;
                        }
                        final Contact _tmpContact;
                        // Contact follows the same rule as About: if all six Contact columns are
                        // NULL, the Contact is null.
                        if (!(_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfWebsite) && _cursor.isNull(_cursorIndexOfIsWebshop) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfSocialMedia))) {
                            _tmpContact = new Contact();
                            final String _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfPhone)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfPhone);
                            }
                            _tmpContact.setPhone(_tmp_6);
                            final String _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfWebsite)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfWebsite);
                            }
                            _tmpContact.setWebsite(_tmp_7);
                            // isWebshop is read as an int, and any non-zero value becomes true.
                            // For example, a stored 1 gives true, 0 gives false and NULL gives
                            // null.
                            final Integer _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfIsWebshop)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getInt(_cursorIndexOfIsWebshop);
                            }
                            final Boolean _tmp_9;
                            if (_tmp_8 == null) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _tmp_8 != 0;
                            }
                            _tmpContact.setIsWebshop(_tmp_9);
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfEmail)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfEmail);
                            }
                            _tmpContact.setEmail(_tmp_10);
                            final String _tmp_11;
                            if (_cursor.isNull(_cursorIndexOfRemark)) {
                                _tmp_11 = null;
                            } else {
                                _tmp_11 = _cursor.getString(_cursorIndexOfRemark);
                            }
                            _tmpContact.setRemark(_tmp_11);
                            final String _tmp_12;
                            if (_cursor.isNull(_cursorIndexOfSocialMedia)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = _cursor.getString(_cursorIndexOfSocialMedia);
                            }
                            _tmpContact.setSocialMedia(__apiJsonConverter.parseSocialMediaProfiles(_tmp_12));
                        } else {
                            _tmpContact = null;
                        }
                        final Address _tmpAddress;
                        // An Address is built when any of its ten columns is non-NULL. A row
                        // holding only a geohash still produces an Address whose other nine fields
                        // are null.
                        if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfGeohash))) {
                            _tmpAddress = new Address();
                            final String _tmp_13;
                            if (_cursor.isNull(_cursorIndexOfStreet)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfStreet);
                            }
                            _tmpAddress.setStreet(_tmp_13);
                            final String _tmp_14;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getString(_cursorIndexOfNumber);
                            }
                            _tmpAddress.setNumber(_tmp_14);
                            final String _tmp_15;
                            if (_cursor.isNull(_cursorIndexOfUnit)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfUnit);
                            }
                            _tmpAddress.setUnit(_tmp_15);
                            final String _tmp_16;
                            if (_cursor.isNull(_cursorIndexOfZipcode)) {
                                _tmp_16 = null;
                            } else {
                                _tmp_16 = _cursor.getString(_cursorIndexOfZipcode);
                            }
                            _tmpAddress.setZipcode(_tmp_16);
                            final String _tmp_17;
                            if (_cursor.isNull(_cursorIndexOfCity)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = _cursor.getString(_cursorIndexOfCity);
                            }
                            _tmpAddress.setCity(_tmp_17);
                            final String _tmp_18;
                            if (_cursor.isNull(_cursorIndexOfState)) {
                                _tmp_18 = null;
                            } else {
                                _tmp_18 = _cursor.getString(_cursorIndexOfState);
                            }
                            _tmpAddress.setState(_tmp_18);
                            final String _tmp_19;
                            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                                _tmp_19 = null;
                            } else {
                                _tmp_19 = _cursor.getString(_cursorIndexOfCountryCode);
                            }
                            _tmpAddress.setCountryCode(_tmp_19);
                            // Coordinates are read with getDouble only after the null check, so
                            // NULL stays null instead of becoming 0.0.
                            final Double _tmp_20;
                            if (_cursor.isNull(_cursorIndexOfLatitude)) {
                                _tmp_20 = null;
                            } else {
                                _tmp_20 = _cursor.getDouble(_cursorIndexOfLatitude);
                            }
                            _tmpAddress.setLatitude(_tmp_20);
                            final Double _tmp_21;
                            if (_cursor.isNull(_cursorIndexOfLongitude)) {
                                _tmp_21 = null;
                            } else {
                                _tmp_21 = _cursor.getDouble(_cursorIndexOfLongitude);
                            }
                            _tmpAddress.setLongitude(_tmp_21);
                            final String _tmp_22;
                            if (_cursor.isNull(_cursorIndexOfGeohash)) {
                                _tmp_22 = null;
                            } else {
                                _tmp_22 = _cursor.getString(_cursorIndexOfGeohash);
                            }
                            _tmpAddress.setGeohash(_tmp_22);
                        } else {
                            _tmpAddress = null;
                        }
                        final Industry _tmpSector;
                        // The sector counts as present if indKey, indName or the subindustries
                        // text is non-NULL.
                        if (!(_cursor.isNull(_cursorIndexOfIndKey) && _cursor.isNull(_cursorIndexOfIndName) && _cursor.isNull(_cursorIndexOfSubindustries))) {
                            _tmpSector = new Industry();
                            final String _tmp_23;
                            if (_cursor.isNull(_cursorIndexOfIndKey)) {
                                _tmp_23 = null;
                            } else {
                                _tmp_23 = _cursor.getString(_cursorIndexOfIndKey);
                            }
                            _tmpSector.setKey(_tmp_23);
                            final String _tmp_24;
                            if (_cursor.isNull(_cursorIndexOfIndName)) {
                                _tmp_24 = null;
                            } else {
                                _tmp_24 = _cursor.getString(_cursorIndexOfIndName);
                            }
                            _tmpSector.setName(_tmp_24);
                            final String _tmp_25;
                            if (_cursor.isNull(_cursorIndexOfSubindustries)) {
                                _tmp_25 = null;
                            } else {
                                _tmp_25 = _cursor.getString(_cursorIndexOfSubindustries);
                            }
                            _tmpSector.setSubindustries(__apiJsonConverter.parseSubIndustries(_tmp_25));
                        } else {
                            _tmpSector = null;
                        }
                        final SubIndustry _tmpBranche;
                        // The branche needs only one of its two columns set. A row with subIndName
                        // but no subIndKey gets a SubIndustry whose key is null.
                        if (!(_cursor.isNull(_cursorIndexOfSubIndKey) && _cursor.isNull(_cursorIndexOfSubIndName))) {
                            _tmpBranche = new SubIndustry();
                            final String _tmp_26;
                            if (_cursor.isNull(_cursorIndexOfSubIndKey)) {
                                _tmp_26 = null;
                            } else {
                                _tmp_26 = _cursor.getString(_cursorIndexOfSubIndKey);
                            }
                            _tmpBranche.setKey(_tmp_26);
                            final String _tmp_27;
                            if (_cursor.isNull(_cursorIndexOfSubIndName)) {
                                _tmp_27 = null;
                            } else {
                                _tmp_27 = _cursor.getString(_cursorIndexOfSubIndName);
                            }
                            _tmpBranche.setName(_tmp_27);
                        } else {
                            _tmpBranche = null;
                        }
                        final RetailType _tmpRetail;
                        // RetailType follows the same two-column rule as the branche.
                        if (!(_cursor.isNull(_cursorIndexOfRetailKey) && _cursor.isNull(_cursorIndexOfRetailName))) {
                            _tmpRetail = new RetailType();
                            final String _tmp_28;
                            if (_cursor.isNull(_cursorIndexOfRetailKey)) {
                                _tmp_28 = null;
                            } else {
                                _tmp_28 = _cursor.getString(_cursorIndexOfRetailKey);
                            }
                            _tmpRetail.setKey(_tmp_28);
                            final String _tmp_29;
                            if (_cursor.isNull(_cursorIndexOfRetailName)) {
                                _tmp_29 = null;
                            } else {
                                _tmp_29 = _cursor.getString(_cursorIndexOfRetailName);
                            }
                            _tmpRetail.setName(_tmp_29);
                        } else {
                            _tmpRetail = null;
                        }
                        // Created only after all nested parts are decided; they are attached at
                        // the end through the setters.
                        _item = new AlarmRecipientCompany();
                        final boolean _tmp_30;
                        // Read without a null check because the binder always writes 0 or 1 here.
                        // Any non-zero value is taken as true.
                        _tmp_30 = _cursor.getInt(_cursorIndexOfIsPersonal) != 0;
                        _item.setPersonal(_tmp_30);
                        final boolean _tmp_31;
                        _tmp_31 = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                        _item.setDefault(_tmp_31);
                        final int _tmpAppUsersCount;
                        // Read straight as an int for the same reason: the binder always writes
                        // appUsersCount.
                        _tmpAppUsersCount = _cursor.getInt(_cursorIndexOfAppUsersCount);
                        _item.setAppUsersCount(_tmpAppUsersCount);
                        final String _tmp_32;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_32 = null;
                        } else {
                            _tmp_32 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        // The permissions text, or null for a NULL column, is parsed back through
                        // the converter family that produced it.
                        _item.setPermissions(__apiJsonConverter.parseStrings(_tmp_32));
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmp_33;
                        if (_cursor.isNull(_cursorIndexOfCompanyType)) {
                            _tmp_33 = null;
                        } else {
                            _tmp_33 = _cursor.getString(_cursorIndexOfCompanyType);
                        }
                        // Stored type text is turned back into a company type by parseCompanyType.
                        // Text that method does not expect gets whatever handling it gives.
                        _item.setCompanyType(__apiJsonConverter.parseCompanyType(_tmp_33));
                        final String _tmp_34;
                        if (_cursor.isNull(_cursorIndexOfEntityType)) {
                            _tmp_34 = null;
                        } else {
                            _tmp_34 = _cursor.getString(_cursorIndexOfEntityType);
                        }
                        _item.setEntityType(__apiJsonConverter.parseEntityType(_tmp_34));
                        // isGroup reverses the three-state encoding: NULL becomes null, 0 becomes
                        // false and any other value becomes true.
                        final Integer _tmp_35;
                        if (_cursor.isNull(_cursorIndexOfGroup)) {
                            _tmp_35 = null;
                        } else {
                            _tmp_35 = _cursor.getInt(_cursorIndexOfGroup);
                        }
                        final Boolean _tmpGroup;
                        if (_tmp_35 == null) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _tmp_35 != 0;
                        }
                        _item.setGroup(_tmpGroup);
                        final Integer _tmp_36;
                        if (_cursor.isNull(_cursorIndexOfDwelling)) {
                            _tmp_36 = null;
                        } else {
                            _tmp_36 = _cursor.getInt(_cursorIndexOfDwelling);
                        }
                        final Boolean _tmpDwelling;
                        if (_tmp_36 == null) {
                            _tmpDwelling = null;
                        } else {
                            _tmpDwelling = _tmp_36 != 0;
                        }
                        _item.setDwelling(_tmpDwelling);
                        final String _tmp_37;
                        if (_cursor.isNull(_cursorIndexOfLogoResource)) {
                            _tmp_37 = null;
                        } else {
                            _tmp_37 = _cursor.getString(_cursorIndexOfLogoResource);
                        }
                        // Both logo columns use parseFile, and the covers below use parseFiles,
                        // matching the single and list converters used when binding.
                        _item.setLogoResource(__apiJsonConverter.parseFile(_tmp_37));
                        final String _tmp_38;
                        if (_cursor.isNull(_cursorIndexOfLogoResourceSquare)) {
                            _tmp_38 = null;
                        } else {
                            _tmp_38 = _cursor.getString(_cursorIndexOfLogoResourceSquare);
                        }
                        _item.setLogoResourceSquare(__apiJsonConverter.parseFile(_tmp_38));
                        final String _tmp_39;
                        if (_cursor.isNull(_cursorIndexOfAppUsers)) {
                            _tmp_39 = null;
                        } else {
                            _tmp_39 = _cursor.getString(_cursorIndexOfAppUsers);
                        }
                        _item.setAppUsers(__apiJsonConverter.parseAppUsers(_tmp_39));
                        final String _tmp_40;
                        if (_cursor.isNull(_cursorIndexOfCovers)) {
                            _tmp_40 = null;
                        } else {
                            _tmp_40 = _cursor.getString(_cursorIndexOfCovers);
                        }
                        _item.setCovers(__apiJsonConverter.parseFiles(_tmp_40));
                        final String _tmpAddressLine;
                        if (_cursor.isNull(_cursorIndexOfAddressLine)) {
                            _tmpAddressLine = null;
                        } else {
                            _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
                        }
                        _item.setAddressLine(_tmpAddressLine);
                        final String _tmp_41;
                        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
                            _tmp_41 = null;
                        } else {
                            _tmp_41 = _cursor.getString(_cursorIndexOfCustomFields);
                        }
                        _item.setCustomFields(__apiJsonConverter.parseCustomFieldEntries(_tmp_41));
                        // The nested parts are attached here in one block. Any of them may be null
                        // under the all-columns-NULL rule above.
                        _item.setAbout(_tmpAbout);
                        _item.setContact(_tmpContact);
                        _item.setAddress(_tmpAddress);
                        _item.setSector(_tmpSector);
                        _item.setBranche(_tmpBranche);
                        _item.setRetail(_tmpRetail);
                        _result.add(_item);
                    }
                    // A fresh ArrayList is returned on every run, so LiveData observers receive a
                    // new list after each table change.
                    return _result;
                } finally {
                    // Closing here frees the cursor after every run, whether mapping finished or
                    // threw.
                    _cursor.close();
                }
            }

            // Runs when the callable is garbage collected, which happens once the LiveData holding
            // it is gone. Only then is the pooled query returned, because every rerun needs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same mapping as observeAlarmRecipients, limited to rows stored with isDefault() true. It
     * reruns on any change to alarm_recipients, including changes that touch only non-default
     * rows.
     */
    @Override
    public LiveData<List<AlarmRecipientCompany>> observeAlarmRecipientList() {
        // "= 1" matches the 1 written for true, so rows written with false, stored as 0, are
        // excluded.
        final String _sql = "SELECT * FROM alarm_recipients WHERE isDefault = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_recipients"}, false, new Callable<List<AlarmRecipientCompany>>() {
            @Override
            public List<AlarmRecipientCompany> call() throws Exception {
                // Each refresh opens a new cursor from the same pooled query; the finally block
                // below closes it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfIsPersonal = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersonal");
                    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                    final int _cursorIndexOfAppUsersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsersCount");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
                    final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
                    final int _cursorIndexOfDwelling = CursorUtil.getColumnIndexOrThrow(_cursor, "isDwelling");
                    final int _cursorIndexOfLogoResource = CursorUtil.getColumnIndexOrThrow(_cursor, "logoResource");
                    final int _cursorIndexOfLogoResourceSquare = CursorUtil.getColumnIndexOrThrow(_cursor, "logoResourceSquare");
                    final int _cursorIndexOfAppUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsers");
                    final int _cursorIndexOfCovers = CursorUtil.getColumnIndexOrThrow(_cursor, "covers");
                    final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
                    final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "customFields");
                    final int _cursorIndexOfAboutText = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutText");
                    final int _cursorIndexOfMission = CursorUtil.getColumnIndexOrThrow(_cursor, "mission");
                    final int _cursorIndexOfFounded = CursorUtil.getColumnIndexOrThrow(_cursor, "founded");
                    final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
                    final int _cursorIndexOfSpecialHours = CursorUtil.getColumnIndexOrThrow(_cursor, "specialHours");
                    final int _cursorIndexOfHoursComment = CursorUtil.getColumnIndexOrThrow(_cursor, "hoursComment");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfIsWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebshop");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                    final int _cursorIndexOfSocialMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "socialMedia");
                    final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "geohash");
                    final int _cursorIndexOfIndKey = CursorUtil.getColumnIndexOrThrow(_cursor, "indKey");
                    final int _cursorIndexOfIndName = CursorUtil.getColumnIndexOrThrow(_cursor, "indName");
                    final int _cursorIndexOfSubindustries = CursorUtil.getColumnIndexOrThrow(_cursor, "subindustries");
                    final int _cursorIndexOfSubIndKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndKey");
                    final int _cursorIndexOfSubIndName = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndName");
                    final int _cursorIndexOfRetailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "retailKey");
                    final int _cursorIndexOfRetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "retailName");
                    // An empty result, for instance right after clearAlarmRecipients, gives an
                    // empty list.
                    final List<AlarmRecipientCompany> _result = new ArrayList<AlarmRecipientCompany>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AlarmRecipientCompany _item;
                        final About _tmpAbout;
                        // Six-column presence test for About, applied to each row of this filtered
                        // result.
                        if (!(_cursor.isNull(_cursorIndexOfAboutText) && _cursor.isNull(_cursorIndexOfMission) && _cursor.isNull(_cursorIndexOfFounded) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfSpecialHours) && _cursor.isNull(_cursorIndexOfHoursComment))) {
                            _tmpAbout = new About();
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfAboutText)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfAboutText);
                            }
                            _tmpAbout.setAboutText(_tmp);
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfMission)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfMission);
                            }
                            _tmpAbout.setMission(_tmp_1);
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfFounded)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfFounded);
                            }
                            _tmpAbout.setFounded(_tmp_2);
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfHours)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfHours);
                            }
                            _tmpAbout.setHours(__apiJsonConverter.parseAboutHoursMap(_tmp_3));
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfSpecialHours)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfSpecialHours);
                            }
                            _tmpAbout.setSpecialHours(__apiJsonConverter.parseAboutHours(_tmp_4));
                            final String _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfHoursComment)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfHoursComment);
                            }
                            _tmpAbout.setHoursComment(_tmp_5);
                        } else {
                            _tmpAbout = null;
                        }
                        final Contact _tmpContact;
                        if (!(_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfWebsite) && _cursor.isNull(_cursorIndexOfIsWebshop) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfSocialMedia))) {
                            _tmpContact = new Contact();
                            final String _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfPhone)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfPhone);
                            }
                            _tmpContact.setPhone(_tmp_6);
                            final String _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfWebsite)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfWebsite);
                            }
                            _tmpContact.setWebsite(_tmp_7);
                            final Integer _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfIsWebshop)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getInt(_cursorIndexOfIsWebshop);
                            }
                            final Boolean _tmp_9;
                            if (_tmp_8 == null) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _tmp_8 != 0;
                            }
                            _tmpContact.setIsWebshop(_tmp_9);
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfEmail)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfEmail);
                            }
                            _tmpContact.setEmail(_tmp_10);
                            final String _tmp_11;
                            if (_cursor.isNull(_cursorIndexOfRemark)) {
                                _tmp_11 = null;
                            } else {
                                _tmp_11 = _cursor.getString(_cursorIndexOfRemark);
                            }
                            _tmpContact.setRemark(_tmp_11);
                            final String _tmp_12;
                            if (_cursor.isNull(_cursorIndexOfSocialMedia)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = _cursor.getString(_cursorIndexOfSocialMedia);
                            }
                            _tmpContact.setSocialMedia(__apiJsonConverter.parseSocialMediaProfiles(_tmp_12));
                        } else {
                            _tmpContact = null;
                        }
                        final Address _tmpAddress;
                        // Ten-column presence test for Address; any single non-NULL column is
                        // enough to build one.
                        if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfGeohash))) {
                            _tmpAddress = new Address();
                            final String _tmp_13;
                            if (_cursor.isNull(_cursorIndexOfStreet)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfStreet);
                            }
                            _tmpAddress.setStreet(_tmp_13);
                            final String _tmp_14;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getString(_cursorIndexOfNumber);
                            }
                            _tmpAddress.setNumber(_tmp_14);
                            final String _tmp_15;
                            if (_cursor.isNull(_cursorIndexOfUnit)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfUnit);
                            }
                            _tmpAddress.setUnit(_tmp_15);
                            final String _tmp_16;
                            if (_cursor.isNull(_cursorIndexOfZipcode)) {
                                _tmp_16 = null;
                            } else {
                                _tmp_16 = _cursor.getString(_cursorIndexOfZipcode);
                            }
                            _tmpAddress.setZipcode(_tmp_16);
                            final String _tmp_17;
                            if (_cursor.isNull(_cursorIndexOfCity)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = _cursor.getString(_cursorIndexOfCity);
                            }
                            _tmpAddress.setCity(_tmp_17);
                            final String _tmp_18;
                            if (_cursor.isNull(_cursorIndexOfState)) {
                                _tmp_18 = null;
                            } else {
                                _tmp_18 = _cursor.getString(_cursorIndexOfState);
                            }
                            _tmpAddress.setState(_tmp_18);
                            final String _tmp_19;
                            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                                _tmp_19 = null;
                            } else {
                                _tmp_19 = _cursor.getString(_cursorIndexOfCountryCode);
                            }
                            _tmpAddress.setCountryCode(_tmp_19);
                            final Double _tmp_20;
                            if (_cursor.isNull(_cursorIndexOfLatitude)) {
                                _tmp_20 = null;
                            } else {
                                _tmp_20 = _cursor.getDouble(_cursorIndexOfLatitude);
                            }
                            _tmpAddress.setLatitude(_tmp_20);
                            final Double _tmp_21;
                            if (_cursor.isNull(_cursorIndexOfLongitude)) {
                                _tmp_21 = null;
                            } else {
                                _tmp_21 = _cursor.getDouble(_cursorIndexOfLongitude);
                            }
                            _tmpAddress.setLongitude(_tmp_21);
                            final String _tmp_22;
                            if (_cursor.isNull(_cursorIndexOfGeohash)) {
                                _tmp_22 = null;
                            } else {
                                _tmp_22 = _cursor.getString(_cursorIndexOfGeohash);
                            }
                            _tmpAddress.setGeohash(_tmp_22);
                        } else {
                            _tmpAddress = null;
                        }
                        final Industry _tmpSector;
                        // Sector presence test. The subindustries text alone is enough to create
                        // an Industry with a null key and name.
                        if (!(_cursor.isNull(_cursorIndexOfIndKey) && _cursor.isNull(_cursorIndexOfIndName) && _cursor.isNull(_cursorIndexOfSubindustries))) {
                            _tmpSector = new Industry();
                            final String _tmp_23;
                            if (_cursor.isNull(_cursorIndexOfIndKey)) {
                                _tmp_23 = null;
                            } else {
                                _tmp_23 = _cursor.getString(_cursorIndexOfIndKey);
                            }
                            _tmpSector.setKey(_tmp_23);
                            final String _tmp_24;
                            if (_cursor.isNull(_cursorIndexOfIndName)) {
                                _tmp_24 = null;
                            } else {
                                _tmp_24 = _cursor.getString(_cursorIndexOfIndName);
                            }
                            _tmpSector.setName(_tmp_24);
                            final String _tmp_25;
                            if (_cursor.isNull(_cursorIndexOfSubindustries)) {
                                _tmp_25 = null;
                            } else {
                                _tmp_25 = _cursor.getString(_cursorIndexOfSubindustries);
                            }
                            // The subindustries text goes back through parseSubIndustries, the
                            // counterpart of the subIndustriesToJson used when binding column 41.
                            _tmpSector.setSubindustries(__apiJsonConverter.parseSubIndustries(_tmp_25));
                        } else {
                            _tmpSector = null;
                        }
                        final SubIndustry _tmpBranche;
                        if (!(_cursor.isNull(_cursorIndexOfSubIndKey) && _cursor.isNull(_cursorIndexOfSubIndName))) {
                            _tmpBranche = new SubIndustry();
                            final String _tmp_26;
                            if (_cursor.isNull(_cursorIndexOfSubIndKey)) {
                                _tmp_26 = null;
                            } else {
                                _tmp_26 = _cursor.getString(_cursorIndexOfSubIndKey);
                            }
                            _tmpBranche.setKey(_tmp_26);
                            final String _tmp_27;
                            if (_cursor.isNull(_cursorIndexOfSubIndName)) {
                                _tmp_27 = null;
                            } else {
                                _tmp_27 = _cursor.getString(_cursorIndexOfSubIndName);
                            }
                            _tmpBranche.setName(_tmp_27);
                        } else {
                            _tmpBranche = null;
                        }
                        final RetailType _tmpRetail;
                        if (!(_cursor.isNull(_cursorIndexOfRetailKey) && _cursor.isNull(_cursorIndexOfRetailName))) {
                            _tmpRetail = new RetailType();
                            final String _tmp_28;
                            if (_cursor.isNull(_cursorIndexOfRetailKey)) {
                                _tmp_28 = null;
                            } else {
                                _tmp_28 = _cursor.getString(_cursorIndexOfRetailKey);
                            }
                            _tmpRetail.setKey(_tmp_28);
                            final String _tmp_29;
                            if (_cursor.isNull(_cursorIndexOfRetailName)) {
                                _tmp_29 = null;
                            } else {
                                _tmp_29 = _cursor.getString(_cursorIndexOfRetailName);
                            }
                            _tmpRetail.setName(_tmp_29);
                        } else {
                            _tmpRetail = null;
                        }
                        // Given the WHERE filter and the non-zero test below, isDefault reads back
                        // as true for every object in this list.
                        _item = new AlarmRecipientCompany();
                        final boolean _tmp_30;
                        _tmp_30 = _cursor.getInt(_cursorIndexOfIsPersonal) != 0;
                        _item.setPersonal(_tmp_30);
                        final boolean _tmp_31;
                        _tmp_31 = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                        _item.setDefault(_tmp_31);
                        final int _tmpAppUsersCount;
                        _tmpAppUsersCount = _cursor.getInt(_cursorIndexOfAppUsersCount);
                        _item.setAppUsersCount(_tmpAppUsersCount);
                        final String _tmp_32;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_32 = null;
                        } else {
                            _tmp_32 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        _item.setPermissions(__apiJsonConverter.parseStrings(_tmp_32));
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmp_33;
                        if (_cursor.isNull(_cursorIndexOfCompanyType)) {
                            _tmp_33 = null;
                        } else {
                            _tmp_33 = _cursor.getString(_cursorIndexOfCompanyType);
                        }
                        _item.setCompanyType(__apiJsonConverter.parseCompanyType(_tmp_33));
                        final String _tmp_34;
                        if (_cursor.isNull(_cursorIndexOfEntityType)) {
                            _tmp_34 = null;
                        } else {
                            _tmp_34 = _cursor.getString(_cursorIndexOfEntityType);
                        }
                        _item.setEntityType(__apiJsonConverter.parseEntityType(_tmp_34));
                        final Integer _tmp_35;
                        if (_cursor.isNull(_cursorIndexOfGroup)) {
                            _tmp_35 = null;
                        } else {
                            _tmp_35 = _cursor.getInt(_cursorIndexOfGroup);
                        }
                        final Boolean _tmpGroup;
                        if (_tmp_35 == null) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _tmp_35 != 0;
                        }
                        _item.setGroup(_tmpGroup);
                        final Integer _tmp_36;
                        if (_cursor.isNull(_cursorIndexOfDwelling)) {
                            _tmp_36 = null;
                        } else {
                            _tmp_36 = _cursor.getInt(_cursorIndexOfDwelling);
                        }
                        final Boolean _tmpDwelling;
                        if (_tmp_36 == null) {
                            _tmpDwelling = null;
                        } else {
                            _tmpDwelling = _tmp_36 != 0;
                        }
                        _item.setDwelling(_tmpDwelling);
                        final String _tmp_37;
                        if (_cursor.isNull(_cursorIndexOfLogoResource)) {
                            _tmp_37 = null;
                        } else {
                            _tmp_37 = _cursor.getString(_cursorIndexOfLogoResource);
                        }
                        _item.setLogoResource(__apiJsonConverter.parseFile(_tmp_37));
                        final String _tmp_38;
                        if (_cursor.isNull(_cursorIndexOfLogoResourceSquare)) {
                            _tmp_38 = null;
                        } else {
                            _tmp_38 = _cursor.getString(_cursorIndexOfLogoResourceSquare);
                        }
                        _item.setLogoResourceSquare(__apiJsonConverter.parseFile(_tmp_38));
                        final String _tmp_39;
                        if (_cursor.isNull(_cursorIndexOfAppUsers)) {
                            _tmp_39 = null;
                        } else {
                            _tmp_39 = _cursor.getString(_cursorIndexOfAppUsers);
                        }
                        _item.setAppUsers(__apiJsonConverter.parseAppUsers(_tmp_39));
                        final String _tmp_40;
                        if (_cursor.isNull(_cursorIndexOfCovers)) {
                            _tmp_40 = null;
                        } else {
                            _tmp_40 = _cursor.getString(_cursorIndexOfCovers);
                        }
                        // Covers are parsed with the list file parser, matching filesToJson on the
                        // write side.
                        _item.setCovers(__apiJsonConverter.parseFiles(_tmp_40));
                        final String _tmpAddressLine;
                        if (_cursor.isNull(_cursorIndexOfAddressLine)) {
                            _tmpAddressLine = null;
                        } else {
                            _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
                        }
                        _item.setAddressLine(_tmpAddressLine);
                        final String _tmp_41;
                        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
                            _tmp_41 = null;
                        } else {
                            _tmp_41 = _cursor.getString(_cursorIndexOfCustomFields);
                        }
                        _item.setCustomFields(__apiJsonConverter.parseCustomFieldEntries(_tmp_41));
                        _item.setAbout(_tmpAbout);
                        _item.setContact(_tmpContact);
                        _item.setAddress(_tmpAddress);
                        _item.setSector(_tmpSector);
                        _item.setBranche(_tmpBranche);
                        _item.setRetail(_tmpRetail);
                        _result.add(_item);
                    }
                    // A new list is returned on each refresh.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query once this LiveData's callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes, in its own transaction, every row stored with isDefault = 1. Rows whose isDefault
     * is 0 stay, including personal rows that are not default.
     */
    @Override
    public void clearAlarmRecipients() {
        // Room check that throws if this blocking call is made while a suspending, coroutine-based
        // transaction is in progress.
        __db.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement if it is free, otherwise a new one. It
        // must be released in the finally block so that the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDefaultAlarmRecipients.acquire();
        // The transaction opens only after the statement is acquired, so a failed acquire leaves
        // no transaction open.
        __db.beginTransaction();
        try {
            // The count of deleted rows is ignored; deleting zero rows is not treated as an error.
            _stmt.executeUpdateDelete();
            // Only after this mark does endTransaction commit. If executeUpdateDelete throws, the
            // mark is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction before releasing the statement. Room notifies table observers,
            // such as the observe methods here, once the transaction ends.
            __db.endTransaction();
            // Returns the statement to the shared holder even when the delete threw.
            __preparedStmtOfClearDefaultAlarmRecipients.release(_stmt);
        }
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public void replaceAlarmRecipients(final List<? extends AlarmRecipientCompany> items) {
        // Calls the base logic inside one transaction so that its writes commit together. An
        // exception from super skips setTransactionSuccessful, and endTransaction then rolls all
        // of them back.
        __db.beginTransaction();
        try {
            // If the base implementation calls this class's insert or delete methods, their own
            // beginTransaction calls nest inside this one, and nothing commits until this outer
            // transaction ends successfully.
            super.replaceAlarmRecipients(items);
            __db.setTransactionSuccessful();
        } finally {
            // Runs even when super throws, so the database is never left inside this transaction.
            __db.endTransaction();
        }
    }

    /**
     * Deletes, in its own transaction, every row stored with isPersonal = 1. Default rows with
     * isPersonal 0 stay in the table.
     */
    @Override
    public void clearAllAlarmRecipients() {
        __db.assertNotSuspendingTransaction();
        // Same acquire, execute and release sequence as clearAlarmRecipients, but using the
        // isPersonal statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPersonalAlarmRecipients.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearPersonalAlarmRecipients.release(_stmt);
        }
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public void refreshAlarmRecipients(final List<? extends AlarmRecipientCompany> items) {
        // Same wrapping as replaceAlarmRecipients: the inherited refresh commits as a whole or not
        // at all.
        __db.beginTransaction();
        try {
            // Runs the base method. Table observers are only notified after endTransaction below.
            super.refreshAlarmRecipients(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the rows whose id equals the argument. An id with no match deletes nothing and
     * raises no error.
     */
    @Override
    public void deleteAlarmRecipient(final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmRecipient.acquire();
        // A null id is bound as NULL. Since id = NULL is never true in SQL, the call then deletes
        // no rows.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // The parameter is bound before the transaction opens, so only the delete itself runs
        // inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAlarmRecipient.release(_stmt);
        }
    }

    /**
     * Inserts or replaces one recipient inside its own transaction.
     */
    @Override
    public void insertAlarmRecipient(final AlarmRecipientCompany item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its cached insert statement, calls bind with this item,
            // executes the insert and releases the statement.
            __insertAdapterOfAlarmRecipientCompany.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces all items in one transaction. Either every item is stored or, if any
     * insert throws, none of them is.
     */
    @Override
    public void insertAlarmRecipients(final List<? extends AlarmRecipientCompany> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Items are inserted in list order with the same compiled statement. Because of OR
            // REPLACE, two items in the list that collide on a unique key leave only the later one
            // stored.
            __insertAdapterOfAlarmRecipientCompany.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Observes only rows stored with isPersonal() true. They are mapped like the other observe
     * methods, and the query reruns on any change to alarm_recipients.
     */
    @Override
    public LiveData<List<AlarmRecipientCompany>> observeAllRecipients() {
        // "= 1" keeps rows whose flag was written as true; rows that are only default, with
        // isPersonal 0, are left out.
        final String _sql = "SELECT * FROM alarm_recipients WHERE isPersonal = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Registers the same table for invalidation, so a write that touches only non-personal
        // rows still reruns this query, which then returns a list with the same contents.
        return __db.getInvalidationTracker().createLiveData(new String[] {"alarm_recipients"}, false, new Callable<List<AlarmRecipientCompany>>() {
            @Override
            public List<AlarmRecipientCompany> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfIsPersonal = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersonal");
                    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                    final int _cursorIndexOfAppUsersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsersCount");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
                    final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
                    final int _cursorIndexOfDwelling = CursorUtil.getColumnIndexOrThrow(_cursor, "isDwelling");
                    final int _cursorIndexOfLogoResource = CursorUtil.getColumnIndexOrThrow(_cursor, "logoResource");
                    final int _cursorIndexOfLogoResourceSquare = CursorUtil.getColumnIndexOrThrow(_cursor, "logoResourceSquare");
                    final int _cursorIndexOfAppUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsers");
                    final int _cursorIndexOfCovers = CursorUtil.getColumnIndexOrThrow(_cursor, "covers");
                    final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
                    final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "customFields");
                    final int _cursorIndexOfAboutText = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutText");
                    final int _cursorIndexOfMission = CursorUtil.getColumnIndexOrThrow(_cursor, "mission");
                    final int _cursorIndexOfFounded = CursorUtil.getColumnIndexOrThrow(_cursor, "founded");
                    final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
                    final int _cursorIndexOfSpecialHours = CursorUtil.getColumnIndexOrThrow(_cursor, "specialHours");
                    final int _cursorIndexOfHoursComment = CursorUtil.getColumnIndexOrThrow(_cursor, "hoursComment");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfIsWebshop = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebshop");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                    final int _cursorIndexOfSocialMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "socialMedia");
                    final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "geohash");
                    final int _cursorIndexOfIndKey = CursorUtil.getColumnIndexOrThrow(_cursor, "indKey");
                    final int _cursorIndexOfIndName = CursorUtil.getColumnIndexOrThrow(_cursor, "indName");
                    final int _cursorIndexOfSubindustries = CursorUtil.getColumnIndexOrThrow(_cursor, "subindustries");
                    final int _cursorIndexOfSubIndKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndKey");
                    final int _cursorIndexOfSubIndName = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndName");
                    final int _cursorIndexOfRetailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "retailKey");
                    final int _cursorIndexOfRetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "retailName");
                    final List<AlarmRecipientCompany> _result = new ArrayList<AlarmRecipientCompany>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AlarmRecipientCompany _item;
                        final About _tmpAbout;
                        // About presence test for personal rows. A personal recipient stored with
                        // no about text, mission, founded, hours, special hours or hours comment
                        // gets a null About.
                        if (!(_cursor.isNull(_cursorIndexOfAboutText) && _cursor.isNull(_cursorIndexOfMission) && _cursor.isNull(_cursorIndexOfFounded) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfSpecialHours) && _cursor.isNull(_cursorIndexOfHoursComment))) {
                            _tmpAbout = new About();
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfAboutText)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfAboutText);
                            }
                            _tmpAbout.setAboutText(_tmp);
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfMission)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfMission);
                            }
                            _tmpAbout.setMission(_tmp_1);
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfFounded)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfFounded);
                            }
                            _tmpAbout.setFounded(_tmp_2);
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfHours)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfHours);
                            }
                            _tmpAbout.setHours(__apiJsonConverter.parseAboutHoursMap(_tmp_3));
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfSpecialHours)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfSpecialHours);
                            }
                            _tmpAbout.setSpecialHours(__apiJsonConverter.parseAboutHours(_tmp_4));
                            final String _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfHoursComment)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfHoursComment);
                            }
                            _tmpAbout.setHoursComment(_tmp_5);
                        } else {
                            _tmpAbout = null;
                        }
                        final Contact _tmpContact;
                        if (!(_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfWebsite) && _cursor.isNull(_cursorIndexOfIsWebshop) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfSocialMedia))) {
                            _tmpContact = new Contact();
                            final String _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfPhone)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfPhone);
                            }
                            _tmpContact.setPhone(_tmp_6);
                            final String _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfWebsite)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfWebsite);
                            }
                            _tmpContact.setWebsite(_tmp_7);
                            final Integer _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfIsWebshop)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getInt(_cursorIndexOfIsWebshop);
                            }
                            final Boolean _tmp_9;
                            if (_tmp_8 == null) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _tmp_8 != 0;
                            }
                            // isWebshop for personal rows goes through the same NULL, 0 or
                            // non-zero to null, false or true conversion.
                            _tmpContact.setIsWebshop(_tmp_9);
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfEmail)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfEmail);
                            }
                            _tmpContact.setEmail(_tmp_10);
                            final String _tmp_11;
                            if (_cursor.isNull(_cursorIndexOfRemark)) {
                                _tmp_11 = null;
                            } else {
                                _tmp_11 = _cursor.getString(_cursorIndexOfRemark);
                            }
                            _tmpContact.setRemark(_tmp_11);
                            final String _tmp_12;
                            if (_cursor.isNull(_cursorIndexOfSocialMedia)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = _cursor.getString(_cursorIndexOfSocialMedia);
                            }
                            _tmpContact.setSocialMedia(__apiJsonConverter.parseSocialMediaProfiles(_tmp_12));
                        } else {
                            _tmpContact = null;
                        }
                        final Address _tmpAddress;
                        // Address presence test; coordinates alone are enough to build an Address
                        // whose text fields are null.
                        if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfGeohash))) {
                            _tmpAddress = new Address();
                            final String _tmp_13;
                            if (_cursor.isNull(_cursorIndexOfStreet)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfStreet);
                            }
                            _tmpAddress.setStreet(_tmp_13);
                            final String _tmp_14;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getString(_cursorIndexOfNumber);
                            }
                            _tmpAddress.setNumber(_tmp_14);
                            final String _tmp_15;
                            if (_cursor.isNull(_cursorIndexOfUnit)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfUnit);
                            }
                            _tmpAddress.setUnit(_tmp_15);
                            final String _tmp_16;
                            if (_cursor.isNull(_cursorIndexOfZipcode)) {
                                _tmp_16 = null;
                            } else {
                                _tmp_16 = _cursor.getString(_cursorIndexOfZipcode);
                            }
                            _tmpAddress.setZipcode(_tmp_16);
                            final String _tmp_17;
                            if (_cursor.isNull(_cursorIndexOfCity)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = _cursor.getString(_cursorIndexOfCity);
                            }
                            _tmpAddress.setCity(_tmp_17);
                            final String _tmp_18;
                            if (_cursor.isNull(_cursorIndexOfState)) {
                                _tmp_18 = null;
                            } else {
                                _tmp_18 = _cursor.getString(_cursorIndexOfState);
                            }
                            _tmpAddress.setState(_tmp_18);
                            final String _tmp_19;
                            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                                _tmp_19 = null;
                            } else {
                                _tmp_19 = _cursor.getString(_cursorIndexOfCountryCode);
                            }
                            _tmpAddress.setCountryCode(_tmp_19);
                            final Double _tmp_20;
                            if (_cursor.isNull(_cursorIndexOfLatitude)) {
                                _tmp_20 = null;
                            } else {
                                _tmp_20 = _cursor.getDouble(_cursorIndexOfLatitude);
                            }
                            _tmpAddress.setLatitude(_tmp_20);
                            final Double _tmp_21;
                            if (_cursor.isNull(_cursorIndexOfLongitude)) {
                                _tmp_21 = null;
                            } else {
                                _tmp_21 = _cursor.getDouble(_cursorIndexOfLongitude);
                            }
                            _tmpAddress.setLongitude(_tmp_21);
                            final String _tmp_22;
                            if (_cursor.isNull(_cursorIndexOfGeohash)) {
                                _tmp_22 = null;
                            } else {
                                _tmp_22 = _cursor.getString(_cursorIndexOfGeohash);
                            }
                            _tmpAddress.setGeohash(_tmp_22);
                        } else {
                            _tmpAddress = null;
                        }
                        final Industry _tmpSector;
                        if (!(_cursor.isNull(_cursorIndexOfIndKey) && _cursor.isNull(_cursorIndexOfIndName) && _cursor.isNull(_cursorIndexOfSubindustries))) {
                            _tmpSector = new Industry();
                            final String _tmp_23;
                            if (_cursor.isNull(_cursorIndexOfIndKey)) {
                                _tmp_23 = null;
                            } else {
                                _tmp_23 = _cursor.getString(_cursorIndexOfIndKey);
                            }
                            _tmpSector.setKey(_tmp_23);
                            final String _tmp_24;
                            if (_cursor.isNull(_cursorIndexOfIndName)) {
                                _tmp_24 = null;
                            } else {
                                _tmp_24 = _cursor.getString(_cursorIndexOfIndName);
                            }
                            _tmpSector.setName(_tmp_24);
                            final String _tmp_25;
                            if (_cursor.isNull(_cursorIndexOfSubindustries)) {
                                _tmp_25 = null;
                            } else {
                                _tmp_25 = _cursor.getString(_cursorIndexOfSubindustries);
                            }
                            _tmpSector.setSubindustries(__apiJsonConverter.parseSubIndustries(_tmp_25));
                        } else {
                            _tmpSector = null;
                        }
                        final SubIndustry _tmpBranche;
                        if (!(_cursor.isNull(_cursorIndexOfSubIndKey) && _cursor.isNull(_cursorIndexOfSubIndName))) {
                            _tmpBranche = new SubIndustry();
                            final String _tmp_26;
                            if (_cursor.isNull(_cursorIndexOfSubIndKey)) {
                                _tmp_26 = null;
                            } else {
                                _tmp_26 = _cursor.getString(_cursorIndexOfSubIndKey);
                            }
                            _tmpBranche.setKey(_tmp_26);
                            final String _tmp_27;
                            if (_cursor.isNull(_cursorIndexOfSubIndName)) {
                                _tmp_27 = null;
                            } else {
                                _tmp_27 = _cursor.getString(_cursorIndexOfSubIndName);
                            }
                            _tmpBranche.setName(_tmp_27);
                        } else {
                            _tmpBranche = null;
                        }
                        final RetailType _tmpRetail;
                        if (!(_cursor.isNull(_cursorIndexOfRetailKey) && _cursor.isNull(_cursorIndexOfRetailName))) {
                            _tmpRetail = new RetailType();
                            final String _tmp_28;
                            if (_cursor.isNull(_cursorIndexOfRetailKey)) {
                                _tmp_28 = null;
                            } else {
                                _tmp_28 = _cursor.getString(_cursorIndexOfRetailKey);
                            }
                            _tmpRetail.setKey(_tmp_28);
                            final String _tmp_29;
                            if (_cursor.isNull(_cursorIndexOfRetailName)) {
                                _tmp_29 = null;
                            } else {
                                _tmp_29 = _cursor.getString(_cursorIndexOfRetailName);
                            }
                            _tmpRetail.setName(_tmp_29);
                        } else {
                            _tmpRetail = null;
                        }
                        // Given the WHERE filter and the non-zero test, isPersonal reads back as
                        // true for every row here.
                        _item = new AlarmRecipientCompany();
                        final boolean _tmp_30;
                        _tmp_30 = _cursor.getInt(_cursorIndexOfIsPersonal) != 0;
                        _item.setPersonal(_tmp_30);
                        final boolean _tmp_31;
                        _tmp_31 = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                        _item.setDefault(_tmp_31);
                        final int _tmpAppUsersCount;
                        _tmpAppUsersCount = _cursor.getInt(_cursorIndexOfAppUsersCount);
                        _item.setAppUsersCount(_tmpAppUsersCount);
                        final String _tmp_32;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_32 = null;
                        } else {
                            _tmp_32 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        _item.setPermissions(__apiJsonConverter.parseStrings(_tmp_32));
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmp_33;
                        if (_cursor.isNull(_cursorIndexOfCompanyType)) {
                            _tmp_33 = null;
                        } else {
                            _tmp_33 = _cursor.getString(_cursorIndexOfCompanyType);
                        }
                        _item.setCompanyType(__apiJsonConverter.parseCompanyType(_tmp_33));
                        final String _tmp_34;
                        if (_cursor.isNull(_cursorIndexOfEntityType)) {
                            _tmp_34 = null;
                        } else {
                            _tmp_34 = _cursor.getString(_cursorIndexOfEntityType);
                        }
                        _item.setEntityType(__apiJsonConverter.parseEntityType(_tmp_34));
                        final Integer _tmp_35;
                        if (_cursor.isNull(_cursorIndexOfGroup)) {
                            _tmp_35 = null;
                        } else {
                            _tmp_35 = _cursor.getInt(_cursorIndexOfGroup);
                        }
                        final Boolean _tmpGroup;
                        if (_tmp_35 == null) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _tmp_35 != 0;
                        }
                        _item.setGroup(_tmpGroup);
                        final Integer _tmp_36;
                        if (_cursor.isNull(_cursorIndexOfDwelling)) {
                            _tmp_36 = null;
                        } else {
                            _tmp_36 = _cursor.getInt(_cursorIndexOfDwelling);
                        }
                        final Boolean _tmpDwelling;
                        if (_tmp_36 == null) {
                            _tmpDwelling = null;
                        } else {
                            _tmpDwelling = _tmp_36 != 0;
                        }
                        _item.setDwelling(_tmpDwelling);
                        final String _tmp_37;
                        if (_cursor.isNull(_cursorIndexOfLogoResource)) {
                            _tmp_37 = null;
                        } else {
                            _tmp_37 = _cursor.getString(_cursorIndexOfLogoResource);
                        }
                        _item.setLogoResource(__apiJsonConverter.parseFile(_tmp_37));
                        final String _tmp_38;
                        if (_cursor.isNull(_cursorIndexOfLogoResourceSquare)) {
                            _tmp_38 = null;
                        } else {
                            _tmp_38 = _cursor.getString(_cursorIndexOfLogoResourceSquare);
                        }
                        _item.setLogoResourceSquare(__apiJsonConverter.parseFile(_tmp_38));
                        final String _tmp_39;
                        if (_cursor.isNull(_cursorIndexOfAppUsers)) {
                            _tmp_39 = null;
                        } else {
                            _tmp_39 = _cursor.getString(_cursorIndexOfAppUsers);
                        }
                        _item.setAppUsers(__apiJsonConverter.parseAppUsers(_tmp_39));
                        final String _tmp_40;
                        if (_cursor.isNull(_cursorIndexOfCovers)) {
                            _tmp_40 = null;
                        } else {
                            _tmp_40 = _cursor.getString(_cursorIndexOfCovers);
                        }
                        _item.setCovers(__apiJsonConverter.parseFiles(_tmp_40));
                        final String _tmpAddressLine;
                        if (_cursor.isNull(_cursorIndexOfAddressLine)) {
                            _tmpAddressLine = null;
                        } else {
                            _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
                        }
                        _item.setAddressLine(_tmpAddressLine);
                        final String _tmp_41;
                        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
                            _tmp_41 = null;
                        } else {
                            _tmp_41 = _cursor.getString(_cursorIndexOfCustomFields);
                        }
                        _item.setCustomFields(__apiJsonConverter.parseCustomFieldEntries(_tmp_41));
                        _item.setAbout(_tmpAbout);
                        _item.setContact(_tmpContact);
                        _item.setAddress(_tmpAddress);
                        _item.setSector(_tmpSector);
                        _item.setBranche(_tmpBranche);
                        _item.setRetail(_tmpRetail);
                        _result.add(_item);
                    }
                    // A new list is returned for each rerun.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query to Room once the callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Emits the total appUsersCount across rows that are personal, default or both, recomputing on
     * every change to alarm_recipients. A row with both flags set is counted once, because the
     * WHERE clause selects rows, not flags.
     */
    @Override
    public Flow<Integer> countAlarmRecipients() {
        // Worked example: rows of (personal, 3 users), (default and personal, 2) and (neither, 10)
        // give SUM = 5. The OR filter excludes the third row, and the second row is counted once.
        final String _sql = "SELECT SUM(appUsersCount) FROM alarm_recipients WHERE isPersonal = 1 OR isDefault = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createFlow runs the callable when the Flow is collected and again after each
        // invalidation of the listed table; false means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"alarm_recipients"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // SUM without GROUP BY returns one row, so this branch is taken even when no
                    // row matches the filter. In that case SUM yields SQL NULL, which is read here
                    // with getInt.
                    if (_cursor.moveToFirst()) {
                        final int _tmp;
                        // Column 0 is the only column in the result, the SUM.
                        _tmp = _cursor.getInt(0);
                        _result = _tmp;
                    } else {
                        // Falls back to 0 when the cursor has no row at all.
                        _result = 0;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each computation, including when reading throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query once the Flow's callable is collected.
                _statement.release();
            }
        });
    }
}
