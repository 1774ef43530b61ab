/*
 * Implements AppDatabase for Room: createOpenHelper wires a RoomOpenHelper whose delegate creates,
 * drops and checks the two tables, while each DAO accessor hands out one lazily built DAO. On
 * open, Room compares the hash stored in room_master_table with the one given here, then runs
 * creation or migration, after which validateMigration compares the expected column layout with
 * the real one. The invalidation tracker watches both tables so observed queries rerun after
 * writes, and clearAllTables empties both in one transaction.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutDao;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutDao_Impl;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceDao;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, built on first request; volatile so a thread that reads it as non-null also sees
   * the fully constructed object.
   */
  private volatile InOutDao _inOutDao;

  private volatile VehiclePriceDao _vehiclePriceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate must equal the version in the @Database annotation; the two
    // trailing strings are the identity hash and a legacy hash that RoomOpenHelper checks against
    // room_master_table when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must match the map built in
        // validateMigration, or a migrated database fails its check; apart from the key, the
        // INTEGER and REAL columns are NOT NULL while the TEXT columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InOutEntity` (`in_out_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `receipt_no_in` TEXT, `receipt_no_out` TEXT, `primary_cost` TEXT, `primary_duration` TEXT, `vehicle_number` TEXT, `vehicle_type` TEXT, `vehicle_type_id` TEXT, `in_date_time` INTEGER NOT NULL, `out_date_time` INTEGER NOT NULL, `additional_costing` TEXT, `additionalCostingList` TEXT, `total_cost` TEXT, `extra_duration` INTEGER NOT NULL, `primary_cgst` REAL NOT NULL, `primary_sgst` REAL NOT NULL, `addition_cgst` REAL NOT NULL, `addition_sgst` REAL NOT NULL, `extra_cost` TEXT, `created_in_by_name` TEXT, `created_in_by_id` TEXT, `created_in_time` INTEGER NOT NULL, `created_out_by_id` TEXT, `created_out_by_name` TEXT, `created_out_time` INTEGER NOT NULL, `site_id` TEXT, `is_synced_in` INTEGER NOT NULL, `is_synced_out` INTEGER NOT NULL)");
        // Unlike in_out_id, the v_id key carries no NOT NULL, so validateMigration marks it
        // nullable too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehiclePriceEntity` (`v_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PrimaryCost` TEXT, `primaryHour` TEXT, `additionalCostingJson` TEXT, `vehicleType` TEXT, `additionalCostingList` TEXT, `privateCommercial` TEXT, `siteId` TEXT, `siteName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema hash in the single-row master table; on a later open a different
        // stored hash means the schema changed without a version change, and RoomOpenHelper
        // throws.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d9c2d0d133cf011218a8757bbdc802ab\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; Room calls this in destructive fallback before
        // createAllTables rebuilds them, so all rows are lost.
        _db.execSQL("DROP TABLE IF EXISTS `InOutEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `VehiclePriceEntity`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder and is null when none were
        // added; each is told after the tables have been created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before user callbacks run, so a
        // callback can already query and trigger invalidation.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations: for each table it builds the expected TableInfo, reads the real one
      // with TableInfo.read and throws IllegalStateException naming both layouts on any
      // difference. The foreign key and index sets are empty because neither table declares any.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsInOutEntity = new HashMap<String, TableInfo.Column>(28);
        // Each Column gives name, SQL type, NOT NULL flag and primary key position, where 0 means
        // not part of the key and 1 marks the sole key column.
        _columnsInOutEntity.put("in_out_id", new TableInfo.Column("in_out_id", "INTEGER", true, 1));
        _columnsInOutEntity.put("receipt_no_in", new TableInfo.Column("receipt_no_in", "TEXT", false, 0));
        _columnsInOutEntity.put("receipt_no_out", new TableInfo.Column("receipt_no_out", "TEXT", false, 0));
        _columnsInOutEntity.put("primary_cost", new TableInfo.Column("primary_cost", "TEXT", false, 0));
        _columnsInOutEntity.put("primary_duration", new TableInfo.Column("primary_duration", "TEXT", false, 0));
        _columnsInOutEntity.put("vehicle_number", new TableInfo.Column("vehicle_number", "TEXT", false, 0));
        _columnsInOutEntity.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", false, 0));
        _columnsInOutEntity.put("vehicle_type_id", new TableInfo.Column("vehicle_type_id", "TEXT", false, 0));
        _columnsInOutEntity.put("in_date_time", new TableInfo.Column("in_date_time", "INTEGER", true, 0));
        _columnsInOutEntity.put("out_date_time", new TableInfo.Column("out_date_time", "INTEGER", true, 0));
        _columnsInOutEntity.put("additional_costing", new TableInfo.Column("additional_costing", "TEXT", false, 0));
        _columnsInOutEntity.put("additionalCostingList", new TableInfo.Column("additionalCostingList", "TEXT", false, 0));
        _columnsInOutEntity.put("total_cost", new TableInfo.Column("total_cost", "TEXT", false, 0));
        _columnsInOutEntity.put("extra_duration", new TableInfo.Column("extra_duration", "INTEGER", true, 0));
        _columnsInOutEntity.put("primary_cgst", new TableInfo.Column("primary_cgst", "REAL", true, 0));
        _columnsInOutEntity.put("primary_sgst", new TableInfo.Column("primary_sgst", "REAL", true, 0));
        _columnsInOutEntity.put("addition_cgst", new TableInfo.Column("addition_cgst", "REAL", true, 0));
        _columnsInOutEntity.put("addition_sgst", new TableInfo.Column("addition_sgst", "REAL", true, 0));
        _columnsInOutEntity.put("extra_cost", new TableInfo.Column("extra_cost", "TEXT", false, 0));
        _columnsInOutEntity.put("created_in_by_name", new TableInfo.Column("created_in_by_name", "TEXT", false, 0));
        _columnsInOutEntity.put("created_in_by_id", new TableInfo.Column("created_in_by_id", "TEXT", false, 0));
        _columnsInOutEntity.put("created_in_time", new TableInfo.Column("created_in_time", "INTEGER", true, 0));
        _columnsInOutEntity.put("created_out_by_id", new TableInfo.Column("created_out_by_id", "TEXT", false, 0));
        _columnsInOutEntity.put("created_out_by_name", new TableInfo.Column("created_out_by_name", "TEXT", false, 0));
        _columnsInOutEntity.put("created_out_time", new TableInfo.Column("created_out_time", "INTEGER", true, 0));
        _columnsInOutEntity.put("site_id", new TableInfo.Column("site_id", "TEXT", false, 0));
        _columnsInOutEntity.put("is_synced_in", new TableInfo.Column("is_synced_in", "INTEGER", true, 0));
        _columnsInOutEntity.put("is_synced_out", new TableInfo.Column("is_synced_out", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInOutEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInOutEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInOutEntity = new TableInfo("InOutEntity", _columnsInOutEntity, _foreignKeysInOutEntity, _indicesInOutEntity);
        final TableInfo _existingInOutEntity = TableInfo.read(_db, "InOutEntity");
        // The comparison covers columns, foreign keys and indices, so an added, renamed or retyped
        // column in the real table makes opening fail here rather than in later queries.
        if (! _infoInOutEntity.equals(_existingInOutEntity)) {
          throw new IllegalStateException("Migration didn't properly handle InOutEntity(com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity).\n"
                  + " Expected:\n" + _infoInOutEntity + "\n"
                  + " Found:\n" + _existingInOutEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsVehiclePriceEntity = new HashMap<String, TableInfo.Column>(9);
        // v_id is nullable here to match the CREATE TABLE statement above; changing either one
        // alone breaks validation.
        _columnsVehiclePriceEntity.put("v_id", new TableInfo.Column("v_id", "INTEGER", false, 1));
        _columnsVehiclePriceEntity.put("PrimaryCost", new TableInfo.Column("PrimaryCost", "TEXT", false, 0));
        _columnsVehiclePriceEntity.put("primaryHour", new TableInfo.Column("primaryHour", "TEXT", false, 0));
        _columnsVehiclePriceEntity.put("additionalCostingJson", new TableInfo.Column("additionalCostingJson", "TEXT", false, 0));
        _columnsVehiclePriceEntity.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0));
        _columnsVehiclePriceEntity.put("additionalCostingList", new TableInfo.Column("additionalCostingList", "TEXT", false, 0));
        _columnsVehiclePriceEntity.put("privateCommercial", new TableInfo.Column("privateCommercial", "TEXT", false, 0));
        _columnsVehiclePriceEntity.put("siteId", new TableInfo.Column("siteId", "TEXT", false, 0));
        _columnsVehiclePriceEntity.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehiclePriceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehiclePriceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehiclePriceEntity = new TableInfo("VehiclePriceEntity", _columnsVehiclePriceEntity, _foreignKeysVehiclePriceEntity, _indicesVehiclePriceEntity);
        final TableInfo _existingVehiclePriceEntity = TableInfo.read(_db, "VehiclePriceEntity");
        if (! _infoVehiclePriceEntity.equals(_existingVehiclePriceEntity)) {
          throw new IllegalStateException("Migration didn't properly handle VehiclePriceEntity(com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity).\n"
                  + " Expected:\n" + _infoVehiclePriceEntity + "\n"
                  + " Found:\n" + _existingVehiclePriceEntity);
        }
      }
    }, "d9c2d0d133cf011218a8757bbdc802ab", "a23cfb0103a42af2284558fa1655b8fd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration and receives the callback that drives table
    // creation, migration and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty since no table here has FTS shadow tables or is read through a view; the
    // trailing names are the tables whose writes invalidate observed queries.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InOutEntity","VehiclePriceEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction so readers never see one table emptied and the other
      // not.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `InOutEntity`");
      _db.execSQL("DELETE FROM `VehiclePriceEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes back to the main
      // file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // outer one; otherwise it shrinks the file to reclaim the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VehiclePriceDao vehiclePriceDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // null check under the lock stops two threads from each building a DAO.
    if (_vehiclePriceDao != null) {
      return _vehiclePriceDao;
    } else {
      synchronized(this) {
        if(_vehiclePriceDao == null) {
          _vehiclePriceDao = new VehiclePriceDao_Impl(this);
        }
        return _vehiclePriceDao;
      }
    }
  }

  @Override
  public InOutDao inOutDao() {
    // Same lazy single-instance pattern as vehiclePriceDao, taking the same lock on this database.
    if (_inOutDao != null) {
      return _inOutDao;
    } else {
      synchronized(this) {
        if(_inOutDao == null) {
          _inOutDao = new InOutDao_Impl(this);
        }
        return _inOutDao;
      }
    }
  }
}
