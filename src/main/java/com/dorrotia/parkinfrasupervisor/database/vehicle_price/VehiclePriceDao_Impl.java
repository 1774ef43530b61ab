/*
 * Implements VehiclePriceDao against a RoomDatabase using fixed SQL strings over the
 * VehiclePriceEntity table. Writes go through one EntityInsertionAdapter, which binds each
 * entity's nine properties to the positional parameters of an INSERT OR REPLACE statement inside a
 * transaction. Reads wrap a cursor loop in Single.fromCallable, so the query runs on each
 * subscription, and the cursor is closed before the result is emitted. Column names here must
 * match VehiclePriceEntity: v_id comes from its annotation and the rest come from its field names.
 */
package com.dorrotia.parkinfrasupervisor.database.vehicle_price;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.Converters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class VehiclePriceDao_Impl implements VehiclePriceDao {
    /**
     * Every statement in this class runs its transactions and queries against this one database.
     */
    private final RoomDatabase db;

    /**
     * The constructor builds this once, and every insertVehiclePriceList call reuses it.
     */
    private final EntityInsertionAdapter insertionAdapterOfVehiclePriceEntity;

    public VehiclePriceDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfVehiclePriceEntity = new EntityInsertionAdapter<VehiclePriceEntity>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes parameter indexes 1 to 9 in bind, so adding a column
                // means updating both. OR REPLACE makes a row with an existing v_id overwrite that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `VehiclePriceEntity`(`v_id`,`PrimaryCost`,`primaryHour`,`additionalCostingJson`,`vehicleType`,`additionalCostingList`,`privateCommercial`,`siteId`,`siteName`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VehiclePriceEntity value) {
                // A null id binds NULL, which lets SQLite assign a fresh v_id key. A set id
                // targets that exact row.
                if (value.vehicleId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.vehicleId);
                }
                if (value.getPrimaryCost() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPrimaryCost());
                }
                if (value.getPrimaryHour() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPrimaryHour());
                }
                if (value.getAdditionalCostingJson() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAdditionalCostingJson());
                }
                if (value.getVehicleType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVehicleType());
                }

                // The list has no SQL type, so Converters.fromList turns it into a string stored
                // in the additionalCostingList column. If the converter returns null, NULL is
                // stored.
                String _tmp;
                _tmp = Converters.fromList(value.getAdditionalCostingList());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.getPrivateCommercial() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPrivateCommercial());
                }
                if (value.getSiteId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSiteId());
                }
                if (value.getSiteName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSiteName());
                }
            }
        };
    }

    @Override
    public void insertVehiclePriceList(List<VehiclePriceEntity> vehiclePrices) {
        // The whole list runs in one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row, so the batch is not left half written.
        db.beginTransaction();
        try {
            insertionAdapterOfVehiclePriceEntity.insert(vehiclePrices);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Single<List<VehiclePriceEntity>> getAll() {
        // The statement is taken from Room's pool now, but the query runs only when the Single is
        // subscribed. Each subscription reruns it and reads the table as it is at that moment.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM VehiclePriceEntity", 0);
        return Single.fromCallable(new Callable<List<VehiclePriceEntity>>() {
            @Override
            public List<VehiclePriceEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false);
                try {
                    // Column indexes are looked up once per query rather than per row.
                    // getColumnIndexOrThrow fails at once if a named column is missing.
                    final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("v_id");
                    final int _cursorIndexOfPrimaryCost = _cursor.getColumnIndexOrThrow("PrimaryCost");
                    final int _cursorIndexOfPrimaryHour = _cursor.getColumnIndexOrThrow("primaryHour");
                    final int _cursorIndexOfAdditionalCostingJson = _cursor.getColumnIndexOrThrow("additionalCostingJson");
                    final int _cursorIndexOfVehicleType = _cursor.getColumnIndexOrThrow("vehicleType");
                    final int _cursorIndexOfAdditionalCostingList = _cursor.getColumnIndexOrThrow("additionalCostingList");
                    final int _cursorIndexOfPrivateCommercial = _cursor.getColumnIndexOrThrow("privateCommercial");
                    final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
                    final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("siteName");
                    // getCount sizes the list in advance, and an empty table yields an empty list
                    // rather than an error.
                    final List<VehiclePriceEntity> _result = new ArrayList<VehiclePriceEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final VehiclePriceEntity _item;
                        final Long _tmpVehicleId;
                        // The explicit null check is needed because getLong returns 0 for NULL,
                        // which would look like a real id; the boxed Long keeps null instead.
                        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                            _tmpVehicleId = null;
                        } else {
                            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                        }
                        _item = new VehiclePriceEntity();
                        _item.vehicleId = _tmpVehicleId;
                        final String _tmpPrimaryCost;
                        // getString returns null for NULL columns, so the string fields need no
                        // null check.
                        _tmpPrimaryCost = _cursor.getString(_cursorIndexOfPrimaryCost);
                        _item.setPrimaryCost(_tmpPrimaryCost);
                        final String _tmpPrimaryHour;
                        _tmpPrimaryHour = _cursor.getString(_cursorIndexOfPrimaryHour);
                        _item.setPrimaryHour(_tmpPrimaryHour);
                        final String _tmpAdditionalCostingJson;
                        _tmpAdditionalCostingJson = _cursor.getString(_cursorIndexOfAdditionalCostingJson);
                        _item.setAdditionalCostingJson(_tmpAdditionalCostingJson);
                        final String _tmpVehicleType;
                        _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
                        _item.setVehicleType(_tmpVehicleType);
                        final List<AdditionalCosting> _tmpAdditionalCostingList;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfAdditionalCostingList);
                        // The stored string is read back with Converters.fromString, the
                        // counterpart of the Converters.fromList call in bind.
                        _tmpAdditionalCostingList = Converters.fromString(_tmp);
                        _item.setAdditionalCostingList(_tmpAdditionalCostingList);
                        final String _tmpPrivateCommercial;
                        _tmpPrivateCommercial = _cursor.getString(_cursorIndexOfPrivateCommercial);
                        _item.setPrivateCommercial(_tmpPrivateCommercial);
                        final String _tmpSiteId;
                        _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
                        _item.setSiteId(_tmpSiteId);
                        final String _tmpSiteName;
                        _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
                        _item.setSiteName(_tmpSiteName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when the loop throws.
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
    public Single<String> getSiteId() {
        // Only one column is selected, so the value is read at index 0. With no ORDER BY, SQLite
        // decides which row supplies siteId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT siteId from VehiclePriceEntity  LIMIT 1", 0);
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false);
                try {
                    final String _result;
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getString(0);
                    } else {
                        _result = null;
                    }
                    // Both an empty table and a NULL siteId in the chosen row end here. The Single
                    // then fails with EmptyResultSetException, because an RxJava Single cannot
                    // emit null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
}
