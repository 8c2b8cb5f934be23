/*
 * Stores, updates and reads member company records in the memberCompanies table of a Room
 * database. Each entity and its nested About, Contact, Address, Industry, SubIndustry and
 * RetailType objects are flattened into 43 columns. Writes go through statement adapters built
 * once in the constructor. Their bind methods fill the positional placeholders in the order the
 * column lists name them, store nullable booleans as 1 or 0, and turn lists, maps, files and type
 * values into strings through one shared ApiJsonConverter. insert and update each wrap one adapter
 * call in a transaction that commits only when that call returns normally. observeById returns
 * LiveData that re-reads the row whenever memberCompanies is invalidated and rebuilds the nested
 * objects with the same converter, while findNameById does a one-time blocking read of the chainId
 * column.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.ixretec.ixretec.api.model.About;
import com.ixretec.ixretec.api.model.Address;
import com.ixretec.ixretec.api.model.ChainMeta;
import com.ixretec.ixretec.api.model.Contact;
import com.ixretec.ixretec.api.model.Industry;
import com.ixretec.ixretec.api.model.MemberCompanyEntity;
import com.ixretec.ixretec.api.model.RetailType;
import com.ixretec.ixretec.api.model.SubIndustry;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MemberCompanyDao against the RoomDatabase given to the constructor. Every adapter,
 * shared statement and query in this class is tied to that one database instance.
 */
public final class MemberDaoImpl implements MemberCompanyDao {
  /**
   * Used for transactions, query execution and invalidation tracking. The anonymous Callable in
   * observeById reaches it through getDatabase.
   */
  private final RoomDatabase database;

  /**
   * One converter instance shared by both write adapters and the observeById reader. A value
   * written by one of its ...ToJson methods is read back by the matching parse... method of this
   * same object, so a format change on one side must be made on the other, or rows already stored
   * will no longer round-trip.
   */
  private final ApiJsonConverter converters = new ApiJsonConverter();

  private final EntityInsertionAdapter<ChainMeta> chainMetaInsertionAdapter;

  /**
   * Statement source for insert: it writes all 43 memberCompanies columns with INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<MemberCompanyEntity> memberCompanyInsertionAdapter;

  /**
   * Statement source for update: it rewrites all columns of the row selected by id.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<MemberCompanyEntity> memberCompanyUpdateAdapter;

  private final androidx.room.SharedSQLiteStatement deleteMembersQuery;

  private final androidx.room.SharedSQLiteStatement deleteMemberCompaniesQuery;

  /**
   * Builds each statement object once against the given database, so insert and update only fetch
   * an adapter and run it. Each anonymous class captures the enclosing instance, which is how its
   * bind code reaches the shared converter.
   */
  public MemberDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.chainMetaInsertionAdapter = new EntityInsertionAdapter<ChainMeta>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `members` (`id`,`chainType`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChainMeta entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final String _tmp = getConverters(MemberDaoImpl.this).chainTypeName(entity.getChainType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    // With OR REPLACE, a new row that clashes with an existing one on a uniqueness constraint
    // removes the old row and stores the new one instead of failing. Inserting twice with the same
    // key value therefore leaves a single row holding the later values.
    this.memberCompanyInsertionAdapter = new EntityInsertionAdapter<MemberCompanyEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n is filled from column n of this list. Adding or reordering a column means
        // changing this text, the indices in bind, and the matching UPDATE statement together.
        // Otherwise values land in the wrong columns without any error, because most of them are
        // plain strings.
        return "INSERT OR REPLACE INTO `memberCompanies` (`chainId`,`permissions`,`id`,`name`,`companyType`,`entityType`,`isGroup`,`isDwelling`,`logoResource`,`logoResourceSquare`,`appUsers`,`covers`,`addressLine`,`customFields`,`aboutText`,`mission`,`founded`,`hours`,`specialHours`,`hoursComment`,`phone`,`website`,`isWebshop`,`email`,`remark`,`socialMedia`,`street`,`number`,`unit`,`zipcode`,`city`,`state`,`countryCode`,`latitude`,`longitude`,`geohash`,`indKey`,`indName`,`subindustries`,`subIndKey`,`subIndName`,`retailKey`,`retailName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all 43 placeholders on every call, in every branch. A nullable value gets bindNull
      // instead of being skipped, so each column receives a value whatever the entity holds.
      @Override
      public void bind(SupportSQLiteStatement statement, MemberCompanyEntity entity) {
        if (entity.getChainId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChainId());
        }
        // Permissions are stored as one string from stringsToJson. When the converter returns
        // null, the column is set to NULL, and on read parseStrings gets that null.
        final String _tmp = getConverters(MemberDaoImpl.this).stringsToJson(entity.getPermissions());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // companyType and entityType are stored as strings produced by the converter. observeById
        // reads them back with parseCompanyType and parseEntityType, so those pairs must agree on
        // the text form.
        final String _tmp_1 = getConverters(MemberDaoImpl.this).companyTypeName(entity.getCompanyType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = getConverters(MemberDaoImpl.this).entityTypeValue(entity.getEntityType());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // A nullable Boolean is stored as an integer so the column keeps three states: TRUE binds
        // 1, FALSE binds 0 and null binds NULL. For example, getGroup() returning Boolean.TRUE
        // binds 1 at index 7.
        final Integer _tmp_3;
        if (entity.getGroup() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getGroup() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        // isDwelling at index 8 follows the same 1, 0 or NULL rule as isGroup.
        final Integer _tmp_4;
        if (entity.getDwelling() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getDwelling() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_4);
        }
        // Both logo fields are stored through fileToJson and read back through parseFile. covers,
        // further down, holds a collection and uses filesToJson and parseFiles instead.
        final String _tmp_5 = getConverters(MemberDaoImpl.this).fileToJson(entity.getLogoResource());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_5);
        }
        final String _tmp_6 = getConverters(MemberDaoImpl.this).fileToJson(entity.getLogoResourceSquare());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        // appUsers and customFields are each serialised by their own converter method and parsed
        // back by parseAppUsers and parseCustomFieldEntries.
        final String _tmp_7 = getConverters(MemberDaoImpl.this).appUsersToJson(entity.getAppUsers());
        if (_tmp_7 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_7);
        }
        final String _tmp_8 = getConverters(MemberDaoImpl.this).filesToJson(entity.getCovers());
        if (_tmp_8 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_8);
        }
        if (entity.getAddressLine() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAddressLine());
        }
        final String _tmp_9 = getConverters(MemberDaoImpl.this).customFieldEntriesToJson(entity.getCustomFields());
        if (_tmp_9 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_9);
        }
        // The About object is flattened into placeholders 15 to 20. A null About binds NULL to all
        // six, and observeById reads that back as a null About. An About whose six values are all
        // null is stored the same way, so it also comes back as null, not as an empty object.
        final About _tmp_10 = entity.getAbout();
        if (_tmp_10 != null) {
          if (_tmp_10.getAboutText() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_10.getAboutText());
          }
          if (_tmp_10.getMission() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_10.getMission());
          }
          // founded is bound as an integer, and observeById reads it back with getInt.
          if (_tmp_10.getFounded() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmp_10.getFounded());
          }
          // hours goes through aboutHoursMapToJson and specialHours through aboutHoursToJson. Each
          // has its own parse method on read, so the two columns use separate formats and are not
          // interchangeable.
          final String _tmp_11 = getConverters(MemberDaoImpl.this).aboutHoursMapToJson(_tmp_10.getHours());
          if (_tmp_11 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_11);
          }
          final String _tmp_12 = getConverters(MemberDaoImpl.this).aboutHoursToJson(_tmp_10.getSpecialHours());
          if (_tmp_12 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_12);
          }
          if (_tmp_10.getHoursComment() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmp_10.getHoursComment());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
        }
        // Contact fills placeholders 21 to 26. As with About, a null Contact writes NULL to all
        // six columns, and a Contact holding only nulls reads back as null.
        final Contact _tmp_13 = entity.getContact();
        if (_tmp_13 != null) {
          if (_tmp_13.getPhone() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_13.getPhone());
          }
          if (_tmp_13.getWebsite() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmp_13.getWebsite());
          }
          // isWebshop at index 23 uses the same nullable Boolean to 1, 0 or NULL encoding as
          // isGroup.
          final Integer _tmp_14;
          if (_tmp_13.getIsWebshop() == null) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _tmp_13.getIsWebshop() ? 1 : 0;
          }
          if (_tmp_14 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_14);
          }
          if (_tmp_13.getEmail() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmp_13.getEmail());
          }
          if (_tmp_13.getRemark() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmp_13.getRemark());
          }
          // socialMedia is the only Contact field that goes through the converter. It is parsed
          // back with parseSocialMediaProfiles.
          final String _tmp_15 = getConverters(MemberDaoImpl.this).socialMediaProfilesToJson(_tmp_13.getSocialMedia());
          if (_tmp_15 == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmp_15);
          }
        } else {
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
        }
        // Address fills placeholders 27 to 36 and is written directly, except for the number,
        // which is stored as text here. latitude and longitude are bound as doubles and read back
        // with getDouble, so they keep Java double precision.
        final Address _tmp_16 = entity.getAddress();
        if (_tmp_16 != null) {
          if (_tmp_16.getStreet() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmp_16.getStreet());
          }
          if (_tmp_16.getNumber() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmp_16.getNumber());
          }
          if (_tmp_16.getUnit() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmp_16.getUnit());
          }
          if (_tmp_16.getZipcode() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmp_16.getZipcode());
          }
          if (_tmp_16.getCity() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmp_16.getCity());
          }
          if (_tmp_16.getState() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, _tmp_16.getState());
          }
          if (_tmp_16.getCountryCode() == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmp_16.getCountryCode());
          }
          if (_tmp_16.getLatitude() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, _tmp_16.getLatitude());
          }
          if (_tmp_16.getLongitude() == null) {
            statement.bindNull(35);
          } else {
            statement.bindDouble(35, _tmp_16.getLongitude());
          }
          if (_tmp_16.getGeohash() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmp_16.getGeohash());
          }
        } else {
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
        }
        // The entity's sector is an Industry stored in the indKey, indName and subindustries
        // columns at 37 to 39. Its nested sub-industry list is serialised whole into column 39.
        final Industry _tmp_17 = entity.getSector();
        if (_tmp_17 != null) {
          if (_tmp_17.getKey() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmp_17.getKey());
          }
          if (_tmp_17.getName() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmp_17.getName());
          }
          final String _tmp_18 = getConverters(MemberDaoImpl.this).subIndustriesToJson(_tmp_17.getSubindustries());
          if (_tmp_18 == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmp_18);
          }
        } else {
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        // The entity's branche is a SubIndustry stored separately in subIndKey and subIndName at
        // 40 and 41. It is not taken from the sector's subindustries list.
        final SubIndustry _tmp_19 = entity.getBranche();
        if (_tmp_19 != null) {
          if (_tmp_19.getKey() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmp_19.getKey());
          }
          if (_tmp_19.getName() == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmp_19.getName());
          }
        } else {
          statement.bindNull(40);
          statement.bindNull(41);
        }
        // retail fills the last two placeholders, 42 and 43. It is NULL in both when the entity
        // has no RetailType.
        final RetailType _tmp_20 = entity.getRetail();
        if (_tmp_20 != null) {
          if (_tmp_20.getKey() == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmp_20.getKey());
          }
          if (_tmp_20.getName() == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmp_20.getName());
          }
        } else {
          statement.bindNull(42);
          statement.bindNull(43);
        }
      }
    };
    // Rewrites every column of the row whose id equals the entity's id. OR ABORT makes a
    // constraint violation stop this statement, undo its own changes and throw. An id that matches
    // no row changes nothing and raises no error.
    this.memberCompanyUpdateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<MemberCompanyEntity>(__db) {
      @Override
      public String createQuery() {
        // id appears both in the SET list at index 3 and in the WHERE clause at index 44. Both
        // values come from the same getId(), so the key is rewritten to the value it already had,
        // and a row cannot be given a new id through this statement.
        return "UPDATE OR ABORT `memberCompanies` SET `chainId` = ?,`permissions` = ?,`id` = ?,`name` = ?,`companyType` = ?,`entityType` = ?,`isGroup` = ?,`isDwelling` = ?,`logoResource` = ?,`logoResourceSquare` = ?,`appUsers` = ?,`covers` = ?,`addressLine` = ?,`customFields` = ?,`aboutText` = ?,`mission` = ?,`founded` = ?,`hours` = ?,`specialHours` = ?,`hoursComment` = ?,`phone` = ?,`website` = ?,`isWebshop` = ?,`email` = ?,`remark` = ?,`socialMedia` = ?,`street` = ?,`number` = ?,`unit` = ?,`zipcode` = ?,`city` = ?,`state` = ?,`countryCode` = ?,`latitude` = ?,`longitude` = ?,`geohash` = ?,`indKey` = ?,`indName` = ?,`subindustries` = ?,`subIndKey` = ?,`subIndName` = ?,`retailKey` = ?,`retailName` = ? WHERE `id` = ?";
      }

      // Indices 1 to 43 must mirror the insert adapter's bind exactly. Any column change made
      // there needs the same change here, or updates will write values into different columns than
      // inserts did.
      @Override
      public void bind(SupportSQLiteStatement statement,
                                               MemberCompanyEntity entity) {
        if (entity.getChainId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChainId());
        }
        final String _tmp = getConverters(MemberDaoImpl.this).stringsToJson(entity.getPermissions());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        final String _tmp_1 = getConverters(MemberDaoImpl.this).companyTypeName(entity.getCompanyType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = getConverters(MemberDaoImpl.this).entityTypeValue(entity.getEntityType());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getGroup() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getGroup() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getDwelling() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getDwelling() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_4);
        }
        final String _tmp_5 = getConverters(MemberDaoImpl.this).fileToJson(entity.getLogoResource());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_5);
        }
        final String _tmp_6 = getConverters(MemberDaoImpl.this).fileToJson(entity.getLogoResourceSquare());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        final String _tmp_7 = getConverters(MemberDaoImpl.this).appUsersToJson(entity.getAppUsers());
        if (_tmp_7 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_7);
        }
        final String _tmp_8 = getConverters(MemberDaoImpl.this).filesToJson(entity.getCovers());
        if (_tmp_8 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_8);
        }
        if (entity.getAddressLine() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAddressLine());
        }
        final String _tmp_9 = getConverters(MemberDaoImpl.this).customFieldEntriesToJson(entity.getCustomFields());
        if (_tmp_9 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_9);
        }
        // Same rule as on insert: a null About writes NULL to all six About columns, and so do a
        // null Contact, Address, Industry, SubIndustry and RetailType to theirs below.
        final About _tmp_10 = entity.getAbout();
        if (_tmp_10 != null) {
          if (_tmp_10.getAboutText() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_10.getAboutText());
          }
          if (_tmp_10.getMission() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_10.getMission());
          }
          if (_tmp_10.getFounded() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmp_10.getFounded());
          }
          final String _tmp_11 = getConverters(MemberDaoImpl.this).aboutHoursMapToJson(_tmp_10.getHours());
          if (_tmp_11 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_11);
          }
          final String _tmp_12 = getConverters(MemberDaoImpl.this).aboutHoursToJson(_tmp_10.getSpecialHours());
          if (_tmp_12 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_12);
          }
          if (_tmp_10.getHoursComment() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmp_10.getHoursComment());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
        }
        final Contact _tmp_13 = entity.getContact();
        if (_tmp_13 != null) {
          if (_tmp_13.getPhone() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_13.getPhone());
          }
          if (_tmp_13.getWebsite() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmp_13.getWebsite());
          }
          final Integer _tmp_14;
          if (_tmp_13.getIsWebshop() == null) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _tmp_13.getIsWebshop() ? 1 : 0;
          }
          if (_tmp_14 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_14);
          }
          if (_tmp_13.getEmail() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmp_13.getEmail());
          }
          if (_tmp_13.getRemark() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmp_13.getRemark());
          }
          final String _tmp_15 = getConverters(MemberDaoImpl.this).socialMediaProfilesToJson(_tmp_13.getSocialMedia());
          if (_tmp_15 == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmp_15);
          }
        } else {
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
        }
        final Address _tmp_16 = entity.getAddress();
        if (_tmp_16 != null) {
          if (_tmp_16.getStreet() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmp_16.getStreet());
          }
          if (_tmp_16.getNumber() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmp_16.getNumber());
          }
          if (_tmp_16.getUnit() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmp_16.getUnit());
          }
          if (_tmp_16.getZipcode() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmp_16.getZipcode());
          }
          if (_tmp_16.getCity() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmp_16.getCity());
          }
          if (_tmp_16.getState() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, _tmp_16.getState());
          }
          if (_tmp_16.getCountryCode() == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmp_16.getCountryCode());
          }
          if (_tmp_16.getLatitude() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, _tmp_16.getLatitude());
          }
          if (_tmp_16.getLongitude() == null) {
            statement.bindNull(35);
          } else {
            statement.bindDouble(35, _tmp_16.getLongitude());
          }
          if (_tmp_16.getGeohash() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmp_16.getGeohash());
          }
        } else {
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
        }
        final Industry _tmp_17 = entity.getSector();
        if (_tmp_17 != null) {
          if (_tmp_17.getKey() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmp_17.getKey());
          }
          if (_tmp_17.getName() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmp_17.getName());
          }
          final String _tmp_18 = getConverters(MemberDaoImpl.this).subIndustriesToJson(_tmp_17.getSubindustries());
          if (_tmp_18 == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmp_18);
          }
        } else {
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        final SubIndustry _tmp_19 = entity.getBranche();
        if (_tmp_19 != null) {
          if (_tmp_19.getKey() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmp_19.getKey());
          }
          if (_tmp_19.getName() == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmp_19.getName());
          }
        } else {
          statement.bindNull(40);
          statement.bindNull(41);
        }
        final RetailType _tmp_20 = entity.getRetail();
        if (_tmp_20 != null) {
          if (_tmp_20.getKey() == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmp_20.getKey());
          }
          if (_tmp_20.getName() == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmp_20.getName());
          }
        } else {
          statement.bindNull(42);
          statement.bindNull(43);
        }
        // Index 44 feeds WHERE id = ?. If getId() is null, the clause becomes id = NULL, which SQL
        // never treats as true, so no row is updated.
        if (entity.getId() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getId());
        }
      }
    };
    this.deleteMembersQuery = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM members";
        return _query;
      }
    };
    this.deleteMemberCompaniesQuery = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memberCompanies";
        return _query;
      }
    };
  }

  /**
   * Static accessor that lets the anonymous Callable in observeById reach the private database
   * field of its enclosing instance.
   */
  static RoomDatabase getDatabase(MemberDaoImpl dao) {
    return dao.database;
  }

  /**
   * Static accessor used by the adapter and Callable inner classes to reach the one shared
   * converter instance.
   */
  static ApiJsonConverter getConverters(MemberDaoImpl dao) {
    return dao.converters;
  }

  /**
   * Reports no converter classes that the database has to supply. All conversions here go through
   * the converter instance this class creates for itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  /**
   * Runs one insert in its own transaction. setTransactionSuccessful is reached only if the
   * adapter returns, so an exception skips it, and endTransaction in finally then rolls back.
   * endTransaction has to run on every path, or the database would be left inside an open
   * transaction.
   */
  @Override
  public void insert(final MemberCompanyEntity entity) {
    // Room's check, made before starting blocking work, that this call is not happening inside a
    // suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.memberCompanyInsertionAdapter.insert(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert, around the update adapter. The caller is not told whether
   * a row matched, and matching no row is not treated as an error.
   */
  @Override
  public void update(final MemberCompanyEntity companyEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.memberCompanyUpdateAdapter.handle(companyEntity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns LiveData that runs the SELECT when observed and again whenever Room's invalidation
   * tracker reports a change to memberCompanies. It emits the entity, or null when no row has that
   * id. The query object is acquired once here and reused by each re-run, so no single run
   * releases it.
   */
  @Override
  public LiveData<MemberCompanyEntity> observeById(final String id) {
    // Acquires a pooled query with one argument slot, which is then bound with the id.
    final RoomSQLiteQuery __query = RoomSQLiteQuery.acquire("SELECT * FROM memberCompanies WHERE id = ?", 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL never matches in SQL, so the LiveData then emits null.
    if (id == null) {
      __query.bindNull(_argIndex);
    } else {
      __query.bindString(_argIndex, id);
    }
    // The table array lists the tables whose changes trigger a re-query, here just the one being
    // read. The false argument means the Callable does not run inside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"memberCompanies"}, false, new Callable<MemberCompanyEntity>() {
      @Override
      public MemberCompanyEntity call() throws Exception {
        // Runs on each refresh of the LiveData, using the same bound query and no cancellation
        // signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(getDatabase(MemberDaoImpl.this), __query, false, null);
        try {
          // Column positions are looked up by name, because SELECT * returns columns in table
          // order. getColumnIndexOrThrow fails at once if the table lacks any column the entity
          // needs, instead of misreading another column.
          final int _cursorIndexOfChainId = CursorUtil.getColumnIndexOrThrow(_cursor, "chainId");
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
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "indKey");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "indName");
          final int _cursorIndexOfSubindustries = CursorUtil.getColumnIndexOrThrow(_cursor, "subindustries");
          final int _cursorIndexOfKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndKey");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "subIndName");
          final int _cursorIndexOfKey_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "retailKey");
          final int _cursorIndexOfName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "retailName");
          final MemberCompanyEntity _result;
          // Reads only the first matching row. A query that returns no row leaves the result null.
          if (_cursor.moveToFirst()) {
            // An embedded object stays null when all of its columns are null
            final About _tmpAbout;
            // For example, a row with aboutText set and the other five About columns NULL still
            // produces an About, with only aboutText filled and the rest set to null.
            if (!(_cursor.isNull(_cursorIndexOfAboutText) && _cursor.isNull(_cursorIndexOfMission) && _cursor.isNull(_cursorIndexOfFounded) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfSpecialHours) && _cursor.isNull(_cursorIndexOfHoursComment))) {
              _tmpAbout = new About();
              if (_cursor.isNull(_cursorIndexOfAboutText)) {
                _tmpAbout.setAboutText(null);
              } else {
                _tmpAbout.setAboutText(_cursor.getString(_cursorIndexOfAboutText));
              }
              if (_cursor.isNull(_cursorIndexOfMission)) {
                _tmpAbout.setMission(null);
              } else {
                _tmpAbout.setMission(_cursor.getString(_cursorIndexOfMission));
              }
              if (_cursor.isNull(_cursorIndexOfFounded)) {
                _tmpAbout.setFounded(null);
              } else {
                // founded is read with getInt, the read side of the integer bound at placeholder
                // 17.
                _tmpAbout.setFounded(_cursor.getInt(_cursorIndexOfFounded));
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfHours)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfHours);
              }
              // The hours string is handed to parseAboutHoursMap even when the column is NULL, so
              // what an empty column turns into is decided by that converter method, not here.
              _tmpAbout.setHours(getConverters(MemberDaoImpl.this).parseAboutHoursMap(_tmp));
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSpecialHours)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSpecialHours);
              }
              _tmpAbout.setSpecialHours(getConverters(MemberDaoImpl.this).parseAboutHours(_tmp_1));
              if (_cursor.isNull(_cursorIndexOfHoursComment)) {
                _tmpAbout.setHoursComment(null);
              } else {
                _tmpAbout.setHoursComment(_cursor.getString(_cursorIndexOfHoursComment));
              }
            } else {
              _tmpAbout = null;
            }
            final Contact _tmpContact;
            if (!(_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfWebsite) && _cursor.isNull(_cursorIndexOfIsWebshop) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfSocialMedia))) {
              _tmpContact = new Contact();
              if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmpContact.setPhone(null);
              } else {
                _tmpContact.setPhone(_cursor.getString(_cursorIndexOfPhone));
              }
              if (_cursor.isNull(_cursorIndexOfWebsite)) {
                _tmpContact.setWebsite(null);
              } else {
                _tmpContact.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
              }
              // isWebshop is decoded from an integer: any non-zero value reads as true. A stored 1
              // gives true, 0 gives false and NULL gives null, matching how the bind methods wrote
              // it.
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfIsWebshop)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsWebshop);
              }
              final Boolean _tmp_3;
              if (_tmp_2 == null) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _tmp_2 != 0;
              }
              _tmpContact.setIsWebshop(_tmp_3);
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpContact.setEmail(null);
              } else {
                _tmpContact.setEmail(_cursor.getString(_cursorIndexOfEmail));
              }
              if (_cursor.isNull(_cursorIndexOfRemark)) {
                _tmpContact.setRemark(null);
              } else {
                _tmpContact.setRemark(_cursor.getString(_cursorIndexOfRemark));
              }
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSocialMedia)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSocialMedia);
              }
              _tmpContact.setSocialMedia(getConverters(MemberDaoImpl.this).parseSocialMediaProfiles(_tmp_4));
            } else {
              _tmpContact = null;
            }
            final Address _tmpAddress;
            // All ten address columns must be NULL for the Address to stay null. A row holding
            // only latitude and longitude still yields an Address with every text field null.
            if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfGeohash))) {
              _tmpAddress = new Address();
              if (_cursor.isNull(_cursorIndexOfStreet)) {
                _tmpAddress.setStreet(null);
              } else {
                _tmpAddress.setStreet(_cursor.getString(_cursorIndexOfStreet));
              }
              if (_cursor.isNull(_cursorIndexOfNumber)) {
                _tmpAddress.setNumber(null);
              } else {
                _tmpAddress.setNumber(_cursor.getString(_cursorIndexOfNumber));
              }
              if (_cursor.isNull(_cursorIndexOfUnit)) {
                _tmpAddress.setUnit(null);
              } else {
                _tmpAddress.setUnit(_cursor.getString(_cursorIndexOfUnit));
              }
              if (_cursor.isNull(_cursorIndexOfZipcode)) {
                _tmpAddress.setZipcode(null);
              } else {
                _tmpAddress.setZipcode(_cursor.getString(_cursorIndexOfZipcode));
              }
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpAddress.setCity(null);
              } else {
                _tmpAddress.setCity(_cursor.getString(_cursorIndexOfCity));
              }
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmpAddress.setState(null);
              } else {
                _tmpAddress.setState(_cursor.getString(_cursorIndexOfState));
              }
              if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                _tmpAddress.setCountryCode(null);
              } else {
                _tmpAddress.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
              }
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpAddress.setLatitude(null);
              } else {
                _tmpAddress.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
              }
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpAddress.setLongitude(null);
              } else {
                _tmpAddress.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
              }
              if (_cursor.isNull(_cursorIndexOfGeohash)) {
                _tmpAddress.setGeohash(null);
              } else {
                _tmpAddress.setGeohash(_cursor.getString(_cursorIndexOfGeohash));
              }
            } else {
              _tmpAddress = null;
            }
            // The sector is rebuilt from indKey, indName and subindustries. A non-null
            // subindustries column on its own is enough to create the Industry object.
            final Industry _tmpSector;
            if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSubindustries))) {
              _tmpSector = new Industry();
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpSector.setKey(null);
              } else {
                _tmpSector.setKey(_cursor.getString(_cursorIndexOfKey));
              }
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpSector.setName(null);
              } else {
                _tmpSector.setName(_cursor.getString(_cursorIndexOfName_1));
              }
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfSubindustries)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfSubindustries);
              }
              _tmpSector.setSubindustries(getConverters(MemberDaoImpl.this).parseSubIndustries(_tmp_5));
            } else {
              _tmpSector = null;
            }
            // The branche comes from its own two columns, independent of the sector's
            // subindustries list read just above.
            final SubIndustry _tmpBranche;
            if (!(_cursor.isNull(_cursorIndexOfKey_1) && _cursor.isNull(_cursorIndexOfName_2))) {
              _tmpBranche = new SubIndustry();
              if (_cursor.isNull(_cursorIndexOfKey_1)) {
                _tmpBranche.setKey(null);
              } else {
                _tmpBranche.setKey(_cursor.getString(_cursorIndexOfKey_1));
              }
              if (_cursor.isNull(_cursorIndexOfName_2)) {
                _tmpBranche.setName(null);
              } else {
                _tmpBranche.setName(_cursor.getString(_cursorIndexOfName_2));
              }
            } else {
              _tmpBranche = null;
            }
            // The RetailType is null only when both retailKey and retailName are NULL.
            final RetailType _tmpRetail;
            if (!(_cursor.isNull(_cursorIndexOfKey_2) && _cursor.isNull(_cursorIndexOfName_3))) {
              _tmpRetail = new RetailType();
              if (_cursor.isNull(_cursorIndexOfKey_2)) {
                _tmpRetail.setKey(null);
              } else {
                _tmpRetail.setKey(_cursor.getString(_cursorIndexOfKey_2));
              }
              if (_cursor.isNull(_cursorIndexOfName_3)) {
                _tmpRetail.setName(null);
              } else {
                _tmpRetail.setName(_cursor.getString(_cursorIndexOfName_3));
              }
            } else {
              _tmpRetail = null;
            }
            // The entity is created with its no-argument constructor and filled through setters.
            // The nested objects built above are attached after the flat fields.
            _result = new MemberCompanyEntity();
            if (_cursor.isNull(_cursorIndexOfChainId)) {
              _result.setChainId(null);
            } else {
              _result.setChainId(_cursor.getString(_cursorIndexOfChainId));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
            }
            // permissions is parsed with parseStrings, the partner of stringsToJson on the write
            // side. A NULL column passes null to the converter.
            _result.setPermissions(getConverters(MemberDaoImpl.this).parseStrings(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.setId(null);
            } else {
              _result.setId(_cursor.getString(_cursorIndexOfId));
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.setName(null);
            } else {
              _result.setName(_cursor.getString(_cursorIndexOfName));
            }
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCompanyType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCompanyType);
            }
            // The type columns are turned back into values by parseCompanyType and
            // parseEntityType. How text the converter does not recognise is handled is up to those
            // methods.
            _result.setCompanyType(getConverters(MemberDaoImpl.this).parseCompanyType(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfEntityType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfEntityType);
            }
            _result.setEntityType(getConverters(MemberDaoImpl.this).parseEntityType(_tmp_8));
            // isGroup and isDwelling are decoded like isWebshop: non-zero gives true, 0 gives
            // false and NULL gives null.
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfGroup)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfGroup);
            }
            final Boolean _tmp_10;
            if (_tmp_9 == null) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _tmp_9 != 0;
            }
            _result.setGroup(_tmp_10);
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfDwelling)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfDwelling);
            }
            final Boolean _tmp_12;
            if (_tmp_11 == null) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _tmp_11 != 0;
            }
            _result.setDwelling(_tmp_12);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLogoResource)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfLogoResource);
            }
            // Logo columns are parsed one file each with parseFile, while covers further down goes
            // through parseFiles as a collection.
            _result.setLogoResource(getConverters(MemberDaoImpl.this).parseFile(_tmp_13));
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfLogoResourceSquare)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfLogoResourceSquare);
            }
            _result.setLogoResourceSquare(getConverters(MemberDaoImpl.this).parseFile(_tmp_14));
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfAppUsers)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfAppUsers);
            }
            _result.setAppUsers(getConverters(MemberDaoImpl.this).parseAppUsers(_tmp_15));
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfCovers)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfCovers);
            }
            _result.setCovers(getConverters(MemberDaoImpl.this).parseFiles(_tmp_16));
            if (_cursor.isNull(_cursorIndexOfAddressLine)) {
              _result.setAddressLine(null);
            } else {
              _result.setAddressLine(_cursor.getString(_cursorIndexOfAddressLine));
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfCustomFields);
            }
            // customFields goes to parseCustomFieldEntries, with null passed through when the
            // column is NULL.
            _result.setCustomFields(getConverters(MemberDaoImpl.this).parseCustomFieldEntries(_tmp_17));
            // Nested objects are attached last. Each is null when all of its columns were NULL, as
            // decided above.
            _result.setAbout(_tmpAbout);
            _result.setContact(_tmpContact);
            _result.setAddress(_tmpAddress);
            _result.setSector(_tmpSector);
            _result.setBranche(_tmpBranche);
            _result.setRetail(_tmpRetail);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the query itself stays acquired for the
          // next refresh.
          _cursor.close();
        }
      }

      // Returns the pooled query once this Callable is garbage collected. Each refresh reuses the
      // same query, so it cannot be released at the end of any single run.
      @Override
      protected void finalize() {
        __query.release();
      }
    });
  }

  /**
   * Blocking one-time read that returns the chainId column of the row with the given id. The
   * result is null when no such row exists, when that row's chainId is NULL, or when id is null.
   * Unlike observeById, it releases its query as soon as it finishes.
   */
  @Override
  public String findNameById(final String id) {
    // Selects a single column, so the value is read from cursor index 0 below.
    final RoomSQLiteQuery __query = RoomSQLiteQuery.acquire("SELECT chainId FROM memberCompanies WHERE id = ?", 1);
    int _argIndex = 1;
    if (id == null) {
      __query.bindNull(_argIndex);
    } else {
      __query.bindString(_argIndex, id);
    }
    // Same guard as in insert and update, needed here because the query runs on the caller's
    // thread.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, __query, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A NULL chainId and a missing row both give null, so a caller cannot tell the two cases
        // apart from the return value.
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
      // Closes the cursor and returns the query to its pool on every path, including when reading
      // throws.
      _cursor.close();
      __query.release();
    }
  }
}
