/*
 * Stores and loads InOutEntity rows in the InOutEntity table through Room. Writes use three
 * statements built once in the constructor: an insert-or-replace adapter, an update-or-replace
 * adapter keyed by in_out_id, and a shared delete-all statement, and each write method runs inside
 * its own transaction. Reads return RxJava Singles whose SQL and arguments are bound when the
 * method is called, but which run only when the Single is subscribed, mapping all 28 columns by
 * name onto a fresh InOutEntity. The additionalCostingList column is written through
 * Converters.fromList and read through Converters.fromString, so those two must stay inverse of
 * each other.
 */
package com.dorrotia.parkinfrasupervisor.database.vehicle_in_out;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrotia.parkinfrasupervisor.uitls.Converters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for InOutEntity that works against the RoomDatabase handed to its
 * constructor. The adapter fields are declared without type arguments, so calls on them are
 * unchecked, and the class-level annotation silences those warnings. Every query method builds its
 * statement eagerly and defers execution to subscription, while every write method executes
 * immediately on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class InOutDao_Impl implements InOutDao {
  /**
   * Shared database handle used by every method for transactions and queries; the adapters and the
   * delete statement are also bound to this same instance.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused for both insert overloads; Room's adapter acquires, binds, executes and
   * releases its compiled statement on each insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInOutEntity;

  /**
   * Reused by updateInOutEntity for every entity in the list; binds 29 arguments, the last of
   * which selects the row to change.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInOutEntity;

  /**
   * Single compiled statement that delete() borrows with acquire and must hand back with release,
   * so that later calls can reuse it instead of compiling it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only stores the database and creates the statement objects; no SQL runs here, since each
   * createQuery is called lazily when a statement is first needed.
   */
  public InOutDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Insert adapter whose bind order must match the column order in the SQL below exactly,
    // position by position, from in_out_id at 1 to is_synced_out at 28.
    this.__insertionAdapterOfInOutEntity = new EntityInsertionAdapter<InOutEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of the bound id when it is 0, so an entity whose inOutId
        // is still 0 is not written with the literal key 0, while any other id is written as
        // given. For example inOutId 0 becomes NULL and inOutId 7 stays 7. OR REPLACE means an
        // existing row that conflicts on a unique or key column is removed and the new row takes
        // its place, so re-inserting an entity overwrites instead of failing.
        return "INSERT OR REPLACE INTO `InOutEntity`(`in_out_id`,`receipt_no_in`,`receipt_no_out`,`primary_cost`,`primary_duration`,`vehicle_number`,`vehicle_type`,`vehicle_type_id`,`in_date_time`,`out_date_time`,`additional_costing`,`additionalCostingList`,`total_cost`,`extra_duration`,`primary_cgst`,`primary_sgst`,`addition_cgst`,`addition_sgst`,`extra_cost`,`created_in_by_name`,`created_in_by_id`,`created_in_time`,`created_out_by_id`,`created_out_by_name`,`created_out_time`,`site_id`,`is_synced_in`,`is_synced_out`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the 28 placeholders. Object fields are checked for null and bound
      // as SQL NULL, because the statement's string binding is not given a null. Primitive fields
      // are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, InOutEntity value) {
        // The id is always bound, even when it is 0, because the SQL itself turns 0 into NULL.
        stmt.bindLong(1, value.inOutId);
        // Each nullable String follows the same pattern: NULL when absent, text otherwise, so a
        // null field reads back as null in the query methods.
        if (value.receiptNoIn == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.receiptNoIn);
        }
        if (value.receiptNoOut == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.receiptNoOut);
        }
        if (value.primaryCost == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.primaryCost);
        }
        if (value.primaryDuration == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.primaryDuration);
        }
        if (value.vNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.vNumber);
        }
        if (value.vType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.vType);
        }
        if (value.privateCommercial == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.privateCommercial);
        }
        // Entry and exit times are primitive longs and are always bound, so an unset time is
        // stored as 0 rather than NULL.
        stmt.bindLong(9, value.inDateTimeInMiliSec);
        stmt.bindLong(10, value.outDateTimeInMiliSec);
        if (value.additionalCostingJson == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.additionalCostingJson);
        }
        final String _tmp;
        // The list is turned into a single string by the shared converter; whatever it returns,
        // including null, is stored as is, and the read side feeds the stored string back through
        // Converters.fromString.
        _tmp = Converters.fromList(value.getAdditionalCostingList());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        if (value.totalCost == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.totalCost);
        }
        // extraDuration is bound as an integer and the four tax amounts as doubles, so these five
        // columns never hold NULL from this adapter.
        stmt.bindLong(14, value.extraDuration);
        stmt.bindDouble(15, value.primaryCgst);
        stmt.bindDouble(16, value.primarySgst);
        stmt.bindDouble(17, value.additionCgst);
        stmt.bindDouble(18, value.additionSgst);
        if (value.extraCost == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.extraCost);
        }
        if (value.createdInbyName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.createdInbyName);
        }
        if (value.createdInby == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.createdInby);
        }
        stmt.bindLong(22, value.createdInTime);
        if (value.createdOutby == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.createdOutby);
        }
        if (value.createdOutbyName == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.createdOutbyName);
        }
        stmt.bindLong(25, value.createdOutTime);
        if (value.site_id == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.site_id);
        }
        final int _tmp_1;
        // Booleans are stored as integers 1 or 0; the read side treats any non-zero value as true.
        _tmp_1 = value.isSyncedIn ? 1 : 0;
        stmt.bindLong(27, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSyncedOut ? 1 : 0;
        stmt.bindLong(28, _tmp_2);
      }
    };
    // Update adapter that binds the same 28 values in the same order as the insert adapter, plus
    // the id once more for the WHERE clause.
    this.__updateAdapterOfInOutEntity = new EntityDeletionOrUpdateAdapter<InOutEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity changes only the row whose in_out_id equals its own id; an entity whose id
        // matches no row changes nothing and is not inserted. OR REPLACE means that if the new
        // values collide with another row on a unique constraint, that other row is deleted so the
        // update can finish.
        return "UPDATE OR REPLACE `InOutEntity` SET `in_out_id` = ?,`receipt_no_in` = ?,`receipt_no_out` = ?,`primary_cost` = ?,`primary_duration` = ?,`vehicle_number` = ?,`vehicle_type` = ?,`vehicle_type_id` = ?,`in_date_time` = ?,`out_date_time` = ?,`additional_costing` = ?,`additionalCostingList` = ?,`total_cost` = ?,`extra_duration` = ?,`primary_cgst` = ?,`primary_sgst` = ?,`addition_cgst` = ?,`addition_sgst` = ?,`extra_cost` = ?,`created_in_by_name` = ?,`created_in_by_id` = ?,`created_in_time` = ?,`created_out_by_id` = ?,`created_out_by_name` = ?,`created_out_time` = ?,`site_id` = ?,`is_synced_in` = ?,`is_synced_out` = ? WHERE `in_out_id` = ?";
      }

      // Binding positions 1 to 28 mirror the insert adapter exactly, so a column added to one
      // adapter has to be added to the other in the same slot.
      @Override
      public void bind(SupportSQLiteStatement stmt, InOutEntity value) {
        stmt.bindLong(1, value.inOutId);
        if (value.receiptNoIn == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.receiptNoIn);
        }
        if (value.receiptNoOut == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.receiptNoOut);
        }
        if (value.primaryCost == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.primaryCost);
        }
        if (value.primaryDuration == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.primaryDuration);
        }
        if (value.vNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.vNumber);
        }
        if (value.vType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.vType);
        }
        if (value.privateCommercial == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.privateCommercial);
        }
        stmt.bindLong(9, value.inDateTimeInMiliSec);
        stmt.bindLong(10, value.outDateTimeInMiliSec);
        if (value.additionalCostingJson == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.additionalCostingJson);
        }
        final String _tmp;
        // Same conversion as in the insert path, so an updated row stores its list in the same
        // text form that the readers expect.
        _tmp = Converters.fromList(value.getAdditionalCostingList());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        if (value.totalCost == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.totalCost);
        }
        stmt.bindLong(14, value.extraDuration);
        stmt.bindDouble(15, value.primaryCgst);
        stmt.bindDouble(16, value.primarySgst);
        stmt.bindDouble(17, value.additionCgst);
        stmt.bindDouble(18, value.additionSgst);
        if (value.extraCost == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.extraCost);
        }
        if (value.createdInbyName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.createdInbyName);
        }
        if (value.createdInby == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.createdInby);
        }
        stmt.bindLong(22, value.createdInTime);
        if (value.createdOutby == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.createdOutby);
        }
        if (value.createdOutbyName == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.createdOutbyName);
        }
        stmt.bindLong(25, value.createdOutTime);
        if (value.site_id == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.site_id);
        }
        final int _tmp_1;
        _tmp_1 = value.isSyncedIn ? 1 : 0;
        stmt.bindLong(27, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSyncedOut ? 1 : 0;
        stmt.bindLong(28, _tmp_2);
        // Position 29 feeds WHERE in_out_id = ?; it is the same id as position 1, so the update
        // can never move a row to a different key.
        stmt.bindLong(29, value.inOutId);
      }
    };
    // Shared statement for clearing the table; it takes no arguments, so the compiled form can be
    // reused as is across calls.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is removed, whatever its sync flags.
        final String _query = "DELETE FROM InOutEntity";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row. The transaction makes the write all-or-nothing: if the insert
   * throws, setTransactionSuccessful is skipped and endTransaction rolls back.
   */
  @Override
  public void insertInOut(final InOutEntity inOutEntity) {
    // Room transactions can nest; when called inside an outer transaction, this write commits only
    // when the outer one does.
    db.beginTransaction();
    try {
      __insertionAdapterOfInOutEntity.insert(inOutEntity);
      // Reached only when the insert returned normally; without this call endTransaction would
      // roll the insert back.
      db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, whether it commits or rolls back on an
      // exception.
      db.endTransaction();
    }
  }

  /**
   * Inserts every entity of the list inside one transaction, so a failure on any element rolls
   * back all the earlier ones. An empty list commits an empty transaction and changes nothing.
   */
  @Override
  public void insertInOut(final List<InOutEntity> inOutEntityList) {
    db.beginTransaction();
    try {
      __insertionAdapterOfInOutEntity.insert(inOutEntityList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to each entity in turn inside one transaction, so either all
   * matching rows change or, on an exception, none do.
   */
  @Override
  public void updateInOutEntity(final List<InOutEntity> inOutEntity) {
    db.beginTransaction();
    try {
      // handleMultiple binds and executes the statement once per entity; entities without a
      // matching row are passed over silently, and the affected-row count it returns is ignored
      // here.
      __updateAdapterOfInOutEntity.handleMultiple(inOutEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Empties the whole table in one transaction, using the shared statement so that repeated calls
   * reuse one compiled statement.
   */
  @Override
  public void delete() {
    // The statement is taken before the transaction starts and given back only after it ends, so
    // no other caller can rebind it while the delete is in progress.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes after endTransaction in the same finally block, so the statement is returned
      // even when executeUpdateDelete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns every row as a list. The query runs each time the Single is subscribed, not when this
   * method returns, so the list reflects the table at subscription time. An empty table gives a
   * successful, empty list, never an error.
   */
  @Override
  public Single<List<InOutEntity>> getAll() {
    final String _sql = "SELECT * FROM InOutEntity";
    // Acquires a pooled query object with zero arguments; it is released only from the callable's
    // finalize below, not after the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable runs call() on the subscribing thread each time the Single is subscribed, and
    // any exception thrown there is delivered as the Single's error instead of being thrown to the
    // caller.
    return Single.fromCallable(new Callable<List<InOutEntity>>() {
      @Override
      public List<InOutEntity> call() throws Exception {
        // Runs the SELECT against the shared database; the returned cursor is closed in the
        // finally block even if mapping a row fails.
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          // Column positions are looked up once by name before the loop; if the result lacks any
          // of these columns, getColumnIndexOrThrow throws and the Single fails.
          final int _cursorIndexOfInOutId = _cursor.getColumnIndexOrThrow("in_out_id");
          final int _cursorIndexOfReceiptNoIn = _cursor.getColumnIndexOrThrow("receipt_no_in");
          final int _cursorIndexOfReceiptNoOut = _cursor.getColumnIndexOrThrow("receipt_no_out");
          final int _cursorIndexOfPrimaryCost = _cursor.getColumnIndexOrThrow("primary_cost");
          final int _cursorIndexOfPrimaryDuration = _cursor.getColumnIndexOrThrow("primary_duration");
          final int _cursorIndexOfVNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
          final int _cursorIndexOfVType = _cursor.getColumnIndexOrThrow("vehicle_type");
          // The vehicle_type_id column is read into privateCommercial, matching position 8 in both
          // write adapters.
          final int _cursorIndexOfPrivateCommercial = _cursor.getColumnIndexOrThrow("vehicle_type_id");
          final int _cursorIndexOfInDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("in_date_time");
          final int _cursorIndexOfOutDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("out_date_time");
          final int _cursorIndexOfAdditionalCostingJson = _cursor.getColumnIndexOrThrow("additional_costing");
          final int _cursorIndexOfAdditionalCostingList = _cursor.getColumnIndexOrThrow("additionalCostingList");
          final int _cursorIndexOfTotalCost = _cursor.getColumnIndexOrThrow("total_cost");
          final int _cursorIndexOfExtraDuration = _cursor.getColumnIndexOrThrow("extra_duration");
          final int _cursorIndexOfPrimaryCgst = _cursor.getColumnIndexOrThrow("primary_cgst");
          final int _cursorIndexOfPrimarySgst = _cursor.getColumnIndexOrThrow("primary_sgst");
          final int _cursorIndexOfAdditionCgst = _cursor.getColumnIndexOrThrow("addition_cgst");
          final int _cursorIndexOfAdditionSgst = _cursor.getColumnIndexOrThrow("addition_sgst");
          final int _cursorIndexOfExtraCost = _cursor.getColumnIndexOrThrow("extra_cost");
          final int _cursorIndexOfCreatedInbyName = _cursor.getColumnIndexOrThrow("created_in_by_name");
          final int _cursorIndexOfCreatedInby = _cursor.getColumnIndexOrThrow("created_in_by_id");
          final int _cursorIndexOfCreatedInTime = _cursor.getColumnIndexOrThrow("created_in_time");
          final int _cursorIndexOfCreatedOutby = _cursor.getColumnIndexOrThrow("created_out_by_id");
          final int _cursorIndexOfCreatedOutbyName = _cursor.getColumnIndexOrThrow("created_out_by_name");
          final int _cursorIndexOfCreatedOutTime = _cursor.getColumnIndexOrThrow("created_out_time");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfIsSyncedIn = _cursor.getColumnIndexOrThrow("is_synced_in");
          final int _cursorIndexOfIsSyncedOut = _cursor.getColumnIndexOrThrow("is_synced_out");
          // Sized to the cursor's row count so the list does not have to grow while rows are
          // added.
          final List<InOutEntity> _result = new ArrayList<InOutEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InOutEntity _item;
            _item = new InOutEntity();
            // The id is read with getInt although it is written with bindLong, so the field keeps
            // only what fits in an int.
            _item.inOutId = _cursor.getInt(_cursorIndexOfInOutId);
            _item.receiptNoIn = _cursor.getString(_cursorIndexOfReceiptNoIn);
            _item.receiptNoOut = _cursor.getString(_cursorIndexOfReceiptNoOut);
            _item.primaryCost = _cursor.getString(_cursorIndexOfPrimaryCost);
            _item.primaryDuration = _cursor.getString(_cursorIndexOfPrimaryDuration);
            _item.vNumber = _cursor.getString(_cursorIndexOfVNumber);
            _item.vType = _cursor.getString(_cursorIndexOfVType);
            _item.privateCommercial = _cursor.getString(_cursorIndexOfPrivateCommercial);
            _item.inDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfInDateTimeInMiliSec);
            _item.outDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfOutDateTimeInMiliSec);
            _item.additionalCostingJson = _cursor.getString(_cursorIndexOfAdditionalCostingJson);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAdditionalCostingList);
            // The stored text goes back through the shared converter to rebuild the list through
            // the entity's setter, the counterpart of fromList in the write adapters.
            _item.setAdditionalCostingList(Converters.fromString(_tmp));
            _item.totalCost = _cursor.getString(_cursorIndexOfTotalCost);
            _item.extraDuration = _cursor.getLong(_cursorIndexOfExtraDuration);
            _item.primaryCgst = _cursor.getDouble(_cursorIndexOfPrimaryCgst);
            _item.primarySgst = _cursor.getDouble(_cursorIndexOfPrimarySgst);
            _item.additionCgst = _cursor.getDouble(_cursorIndexOfAdditionCgst);
            _item.additionSgst = _cursor.getDouble(_cursorIndexOfAdditionSgst);
            _item.extraCost = _cursor.getString(_cursorIndexOfExtraCost);
            _item.createdInbyName = _cursor.getString(_cursorIndexOfCreatedInbyName);
            _item.createdInby = _cursor.getString(_cursorIndexOfCreatedInby);
            _item.createdInTime = _cursor.getLong(_cursorIndexOfCreatedInTime);
            _item.createdOutby = _cursor.getString(_cursorIndexOfCreatedOutby);
            _item.createdOutbyName = _cursor.getString(_cursorIndexOfCreatedOutbyName);
            _item.createdOutTime = _cursor.getLong(_cursorIndexOfCreatedOutTime);
            _item.site_id = _cursor.getString(_cursorIndexOfSiteId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncedIn);
            // Any non-zero stored value maps to true and 0 maps to false, matching the 1 or 0
            // written by the adapters.
            _item.isSyncedIn = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncedOut);
            _item.isSyncedOut = _tmp_2 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor on both the normal return and on any exception thrown
          // while mapping.
          _cursor.close();
        }
      }

      // Returns the pooled query object once the callable itself is garbage collected, since the
      // same bound statement has to survive any number of subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the rows whose receipt_no_out is one of the given ids. The IN list is built to the
   * size of ids, and the arguments are bound right away, so changing the list after this call does
   * not affect the query.
   */
  @Override
  public Single<List<InOutEntity>> getVehicleListByOutId(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For ids of size 3 the final SQL is the prefix plus "?,?,?" and the closing ")", giving three
    // placeholders for the loop below to fill.
    _stringBuilder.append("SELECT * from InOutEntity WHERE receipt_no_out IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id and no others, so argument positions run from 1 to ids.size().
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each id in list order into positions 1, 2, 3 and so on; a duplicated id does not
    // duplicate rows, because IN only tests membership.
    for (String _item : ids) {
      // A null id is bound as SQL NULL, which under SQL comparison rules matches no row, not even
      // rows whose receipt_no_out is NULL.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Execution is deferred exactly as in getAll; the result holds each matching row once, in the
    // order SQLite returns them, which is not necessarily the order of ids.
    return Single.fromCallable(new Callable<List<InOutEntity>>() {
      @Override
      public List<InOutEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfInOutId = _cursor.getColumnIndexOrThrow("in_out_id");
          final int _cursorIndexOfReceiptNoIn = _cursor.getColumnIndexOrThrow("receipt_no_in");
          final int _cursorIndexOfReceiptNoOut = _cursor.getColumnIndexOrThrow("receipt_no_out");
          final int _cursorIndexOfPrimaryCost = _cursor.getColumnIndexOrThrow("primary_cost");
          final int _cursorIndexOfPrimaryDuration = _cursor.getColumnIndexOrThrow("primary_duration");
          final int _cursorIndexOfVNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
          final int _cursorIndexOfVType = _cursor.getColumnIndexOrThrow("vehicle_type");
          final int _cursorIndexOfPrivateCommercial = _cursor.getColumnIndexOrThrow("vehicle_type_id");
          final int _cursorIndexOfInDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("in_date_time");
          final int _cursorIndexOfOutDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("out_date_time");
          final int _cursorIndexOfAdditionalCostingJson = _cursor.getColumnIndexOrThrow("additional_costing");
          final int _cursorIndexOfAdditionalCostingList = _cursor.getColumnIndexOrThrow("additionalCostingList");
          final int _cursorIndexOfTotalCost = _cursor.getColumnIndexOrThrow("total_cost");
          final int _cursorIndexOfExtraDuration = _cursor.getColumnIndexOrThrow("extra_duration");
          final int _cursorIndexOfPrimaryCgst = _cursor.getColumnIndexOrThrow("primary_cgst");
          final int _cursorIndexOfPrimarySgst = _cursor.getColumnIndexOrThrow("primary_sgst");
          final int _cursorIndexOfAdditionCgst = _cursor.getColumnIndexOrThrow("addition_cgst");
          final int _cursorIndexOfAdditionSgst = _cursor.getColumnIndexOrThrow("addition_sgst");
          final int _cursorIndexOfExtraCost = _cursor.getColumnIndexOrThrow("extra_cost");
          final int _cursorIndexOfCreatedInbyName = _cursor.getColumnIndexOrThrow("created_in_by_name");
          final int _cursorIndexOfCreatedInby = _cursor.getColumnIndexOrThrow("created_in_by_id");
          final int _cursorIndexOfCreatedInTime = _cursor.getColumnIndexOrThrow("created_in_time");
          final int _cursorIndexOfCreatedOutby = _cursor.getColumnIndexOrThrow("created_out_by_id");
          final int _cursorIndexOfCreatedOutbyName = _cursor.getColumnIndexOrThrow("created_out_by_name");
          final int _cursorIndexOfCreatedOutTime = _cursor.getColumnIndexOrThrow("created_out_time");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfIsSyncedIn = _cursor.getColumnIndexOrThrow("is_synced_in");
          final int _cursorIndexOfIsSyncedOut = _cursor.getColumnIndexOrThrow("is_synced_out");
          // When no row matches, the Single still succeeds with an empty list rather than
          // signalling an error.
          final List<InOutEntity> _result = new ArrayList<InOutEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InOutEntity _item_1;
            _item_1 = new InOutEntity();
            _item_1.inOutId = _cursor.getInt(_cursorIndexOfInOutId);
            _item_1.receiptNoIn = _cursor.getString(_cursorIndexOfReceiptNoIn);
            _item_1.receiptNoOut = _cursor.getString(_cursorIndexOfReceiptNoOut);
            _item_1.primaryCost = _cursor.getString(_cursorIndexOfPrimaryCost);
            _item_1.primaryDuration = _cursor.getString(_cursorIndexOfPrimaryDuration);
            _item_1.vNumber = _cursor.getString(_cursorIndexOfVNumber);
            _item_1.vType = _cursor.getString(_cursorIndexOfVType);
            _item_1.privateCommercial = _cursor.getString(_cursorIndexOfPrivateCommercial);
            _item_1.inDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfInDateTimeInMiliSec);
            _item_1.outDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfOutDateTimeInMiliSec);
            _item_1.additionalCostingJson = _cursor.getString(_cursorIndexOfAdditionalCostingJson);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAdditionalCostingList);
            _item_1.setAdditionalCostingList(Converters.fromString(_tmp));
            _item_1.totalCost = _cursor.getString(_cursorIndexOfTotalCost);
            _item_1.extraDuration = _cursor.getLong(_cursorIndexOfExtraDuration);
            _item_1.primaryCgst = _cursor.getDouble(_cursorIndexOfPrimaryCgst);
            _item_1.primarySgst = _cursor.getDouble(_cursorIndexOfPrimarySgst);
            _item_1.additionCgst = _cursor.getDouble(_cursorIndexOfAdditionCgst);
            _item_1.additionSgst = _cursor.getDouble(_cursorIndexOfAdditionSgst);
            _item_1.extraCost = _cursor.getString(_cursorIndexOfExtraCost);
            _item_1.createdInbyName = _cursor.getString(_cursorIndexOfCreatedInbyName);
            _item_1.createdInby = _cursor.getString(_cursorIndexOfCreatedInby);
            _item_1.createdInTime = _cursor.getLong(_cursorIndexOfCreatedInTime);
            _item_1.createdOutby = _cursor.getString(_cursorIndexOfCreatedOutby);
            _item_1.createdOutbyName = _cursor.getString(_cursorIndexOfCreatedOutbyName);
            _item_1.createdOutTime = _cursor.getLong(_cursorIndexOfCreatedOutTime);
            _item_1.site_id = _cursor.getString(_cursorIndexOfSiteId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncedIn);
            _item_1.isSyncedIn = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncedOut);
            _item_1.isSyncedOut = _tmp_2 != 0;
            _result.add(_item_1);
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
   * Same mechanism as getVehicleListByOutId, but matches on receipt_no_in; ids are bound at call
   * time and the query runs at subscription.
   */
  @Override
  public Single<List<InOutEntity>> getVehicleListByInId(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the filtered column differs from the receipt_no_out variant; the placeholder count
    // again equals ids.size().
    _stringBuilder.append("SELECT * from InOutEntity WHERE receipt_no_in IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null entry becomes SQL NULL and cannot match any row, so the result holds only rows for
    // the non-null ids that exist.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return Single.fromCallable(new Callable<List<InOutEntity>>() {
      @Override
      public List<InOutEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfInOutId = _cursor.getColumnIndexOrThrow("in_out_id");
          final int _cursorIndexOfReceiptNoIn = _cursor.getColumnIndexOrThrow("receipt_no_in");
          final int _cursorIndexOfReceiptNoOut = _cursor.getColumnIndexOrThrow("receipt_no_out");
          final int _cursorIndexOfPrimaryCost = _cursor.getColumnIndexOrThrow("primary_cost");
          final int _cursorIndexOfPrimaryDuration = _cursor.getColumnIndexOrThrow("primary_duration");
          final int _cursorIndexOfVNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
          final int _cursorIndexOfVType = _cursor.getColumnIndexOrThrow("vehicle_type");
          final int _cursorIndexOfPrivateCommercial = _cursor.getColumnIndexOrThrow("vehicle_type_id");
          final int _cursorIndexOfInDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("in_date_time");
          final int _cursorIndexOfOutDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("out_date_time");
          final int _cursorIndexOfAdditionalCostingJson = _cursor.getColumnIndexOrThrow("additional_costing");
          final int _cursorIndexOfAdditionalCostingList = _cursor.getColumnIndexOrThrow("additionalCostingList");
          final int _cursorIndexOfTotalCost = _cursor.getColumnIndexOrThrow("total_cost");
          final int _cursorIndexOfExtraDuration = _cursor.getColumnIndexOrThrow("extra_duration");
          final int _cursorIndexOfPrimaryCgst = _cursor.getColumnIndexOrThrow("primary_cgst");
          final int _cursorIndexOfPrimarySgst = _cursor.getColumnIndexOrThrow("primary_sgst");
          final int _cursorIndexOfAdditionCgst = _cursor.getColumnIndexOrThrow("addition_cgst");
          final int _cursorIndexOfAdditionSgst = _cursor.getColumnIndexOrThrow("addition_sgst");
          final int _cursorIndexOfExtraCost = _cursor.getColumnIndexOrThrow("extra_cost");
          final int _cursorIndexOfCreatedInbyName = _cursor.getColumnIndexOrThrow("created_in_by_name");
          final int _cursorIndexOfCreatedInby = _cursor.getColumnIndexOrThrow("created_in_by_id");
          final int _cursorIndexOfCreatedInTime = _cursor.getColumnIndexOrThrow("created_in_time");
          final int _cursorIndexOfCreatedOutby = _cursor.getColumnIndexOrThrow("created_out_by_id");
          final int _cursorIndexOfCreatedOutbyName = _cursor.getColumnIndexOrThrow("created_out_by_name");
          final int _cursorIndexOfCreatedOutTime = _cursor.getColumnIndexOrThrow("created_out_time");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfIsSyncedIn = _cursor.getColumnIndexOrThrow("is_synced_in");
          final int _cursorIndexOfIsSyncedOut = _cursor.getColumnIndexOrThrow("is_synced_out");
          final List<InOutEntity> _result = new ArrayList<InOutEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InOutEntity _item_1;
            _item_1 = new InOutEntity();
            _item_1.inOutId = _cursor.getInt(_cursorIndexOfInOutId);
            _item_1.receiptNoIn = _cursor.getString(_cursorIndexOfReceiptNoIn);
            _item_1.receiptNoOut = _cursor.getString(_cursorIndexOfReceiptNoOut);
            _item_1.primaryCost = _cursor.getString(_cursorIndexOfPrimaryCost);
            _item_1.primaryDuration = _cursor.getString(_cursorIndexOfPrimaryDuration);
            _item_1.vNumber = _cursor.getString(_cursorIndexOfVNumber);
            _item_1.vType = _cursor.getString(_cursorIndexOfVType);
            _item_1.privateCommercial = _cursor.getString(_cursorIndexOfPrivateCommercial);
            _item_1.inDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfInDateTimeInMiliSec);
            _item_1.outDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfOutDateTimeInMiliSec);
            _item_1.additionalCostingJson = _cursor.getString(_cursorIndexOfAdditionalCostingJson);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAdditionalCostingList);
            _item_1.setAdditionalCostingList(Converters.fromString(_tmp));
            _item_1.totalCost = _cursor.getString(_cursorIndexOfTotalCost);
            _item_1.extraDuration = _cursor.getLong(_cursorIndexOfExtraDuration);
            _item_1.primaryCgst = _cursor.getDouble(_cursorIndexOfPrimaryCgst);
            _item_1.primarySgst = _cursor.getDouble(_cursorIndexOfPrimarySgst);
            _item_1.additionCgst = _cursor.getDouble(_cursorIndexOfAdditionCgst);
            _item_1.additionSgst = _cursor.getDouble(_cursorIndexOfAdditionSgst);
            _item_1.extraCost = _cursor.getString(_cursorIndexOfExtraCost);
            _item_1.createdInbyName = _cursor.getString(_cursorIndexOfCreatedInbyName);
            _item_1.createdInby = _cursor.getString(_cursorIndexOfCreatedInby);
            _item_1.createdInTime = _cursor.getLong(_cursorIndexOfCreatedInTime);
            _item_1.createdOutby = _cursor.getString(_cursorIndexOfCreatedOutby);
            _item_1.createdOutbyName = _cursor.getString(_cursorIndexOfCreatedOutbyName);
            _item_1.createdOutTime = _cursor.getLong(_cursorIndexOfCreatedOutTime);
            _item_1.site_id = _cursor.getString(_cursorIndexOfSiteId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncedIn);
            _item_1.isSyncedIn = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncedOut);
            _item_1.isSyncedOut = _tmp_2 != 0;
            _result.add(_item_1);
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
   * Looks up one row by its receipt_no_in. Unlike the list queries, a missing row is an error: the
   * Single fails with EmptyResultSetException instead of emitting null.
   */
  @Override
  public Single<InOutEntity> getVehicleByInRecieptNumber(String receiptNo) {
    final String _sql = "SELECT * from InOutEntity WHERE receipt_no_in = ?";
    // Exactly one argument, bound immediately at position 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null receipt number is bound as NULL; since "= NULL" is never true in SQL, this lookup
    // then always ends in EmptyResultSetException.
    if (receiptNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, receiptNo);
    }
    return Single.fromCallable(new Callable<InOutEntity>() {
      @Override
      public InOutEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfInOutId = _cursor.getColumnIndexOrThrow("in_out_id");
          final int _cursorIndexOfReceiptNoIn = _cursor.getColumnIndexOrThrow("receipt_no_in");
          final int _cursorIndexOfReceiptNoOut = _cursor.getColumnIndexOrThrow("receipt_no_out");
          final int _cursorIndexOfPrimaryCost = _cursor.getColumnIndexOrThrow("primary_cost");
          final int _cursorIndexOfPrimaryDuration = _cursor.getColumnIndexOrThrow("primary_duration");
          final int _cursorIndexOfVNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
          final int _cursorIndexOfVType = _cursor.getColumnIndexOrThrow("vehicle_type");
          final int _cursorIndexOfPrivateCommercial = _cursor.getColumnIndexOrThrow("vehicle_type_id");
          final int _cursorIndexOfInDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("in_date_time");
          final int _cursorIndexOfOutDateTimeInMiliSec = _cursor.getColumnIndexOrThrow("out_date_time");
          final int _cursorIndexOfAdditionalCostingJson = _cursor.getColumnIndexOrThrow("additional_costing");
          final int _cursorIndexOfAdditionalCostingList = _cursor.getColumnIndexOrThrow("additionalCostingList");
          final int _cursorIndexOfTotalCost = _cursor.getColumnIndexOrThrow("total_cost");
          final int _cursorIndexOfExtraDuration = _cursor.getColumnIndexOrThrow("extra_duration");
          final int _cursorIndexOfPrimaryCgst = _cursor.getColumnIndexOrThrow("primary_cgst");
          final int _cursorIndexOfPrimarySgst = _cursor.getColumnIndexOrThrow("primary_sgst");
          final int _cursorIndexOfAdditionCgst = _cursor.getColumnIndexOrThrow("addition_cgst");
          final int _cursorIndexOfAdditionSgst = _cursor.getColumnIndexOrThrow("addition_sgst");
          final int _cursorIndexOfExtraCost = _cursor.getColumnIndexOrThrow("extra_cost");
          final int _cursorIndexOfCreatedInbyName = _cursor.getColumnIndexOrThrow("created_in_by_name");
          final int _cursorIndexOfCreatedInby = _cursor.getColumnIndexOrThrow("created_in_by_id");
          final int _cursorIndexOfCreatedInTime = _cursor.getColumnIndexOrThrow("created_in_time");
          final int _cursorIndexOfCreatedOutby = _cursor.getColumnIndexOrThrow("created_out_by_id");
          final int _cursorIndexOfCreatedOutbyName = _cursor.getColumnIndexOrThrow("created_out_by_name");
          final int _cursorIndexOfCreatedOutTime = _cursor.getColumnIndexOrThrow("created_out_time");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfIsSyncedIn = _cursor.getColumnIndexOrThrow("is_synced_in");
          final int _cursorIndexOfIsSyncedOut = _cursor.getColumnIndexOrThrow("is_synced_out");
          final InOutEntity _result;
          // Only the first row is mapped; if several rows share the same receipt_no_in, the others
          // are ignored, and with no ORDER BY which one comes first is up to SQLite.
          if(_cursor.moveToFirst()) {
            _result = new InOutEntity();
            _result.inOutId = _cursor.getInt(_cursorIndexOfInOutId);
            _result.receiptNoIn = _cursor.getString(_cursorIndexOfReceiptNoIn);
            _result.receiptNoOut = _cursor.getString(_cursorIndexOfReceiptNoOut);
            _result.primaryCost = _cursor.getString(_cursorIndexOfPrimaryCost);
            _result.primaryDuration = _cursor.getString(_cursorIndexOfPrimaryDuration);
            _result.vNumber = _cursor.getString(_cursorIndexOfVNumber);
            _result.vType = _cursor.getString(_cursorIndexOfVType);
            _result.privateCommercial = _cursor.getString(_cursorIndexOfPrivateCommercial);
            _result.inDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfInDateTimeInMiliSec);
            _result.outDateTimeInMiliSec = _cursor.getLong(_cursorIndexOfOutDateTimeInMiliSec);
            _result.additionalCostingJson = _cursor.getString(_cursorIndexOfAdditionalCostingJson);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAdditionalCostingList);
            _result.setAdditionalCostingList(Converters.fromString(_tmp));
            _result.totalCost = _cursor.getString(_cursorIndexOfTotalCost);
            _result.extraDuration = _cursor.getLong(_cursorIndexOfExtraDuration);
            _result.primaryCgst = _cursor.getDouble(_cursorIndexOfPrimaryCgst);
            _result.primarySgst = _cursor.getDouble(_cursorIndexOfPrimarySgst);
            _result.additionCgst = _cursor.getDouble(_cursorIndexOfAdditionCgst);
            _result.additionSgst = _cursor.getDouble(_cursorIndexOfAdditionSgst);
            _result.extraCost = _cursor.getString(_cursorIndexOfExtraCost);
            _result.createdInbyName = _cursor.getString(_cursorIndexOfCreatedInbyName);
            _result.createdInby = _cursor.getString(_cursorIndexOfCreatedInby);
            _result.createdInTime = _cursor.getLong(_cursorIndexOfCreatedInTime);
            _result.createdOutby = _cursor.getString(_cursorIndexOfCreatedOutby);
            _result.createdOutbyName = _cursor.getString(_cursorIndexOfCreatedOutbyName);
            _result.createdOutTime = _cursor.getLong(_cursorIndexOfCreatedOutTime);
            _result.site_id = _cursor.getString(_cursorIndexOfSiteId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncedIn);
            _result.isSyncedIn = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncedOut);
            _result.isSyncedOut = _tmp_2 != 0;
          } else {
            // No row matched, so nothing is mapped and the empty case is handled just below.
            _result = null;
          }
          if(_result == null) {
            // Throwing inside call() turns into the Single's onError, carrying the SQL text so the
            // failing lookup can be identified.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether a row was mapped or the exception above was thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
