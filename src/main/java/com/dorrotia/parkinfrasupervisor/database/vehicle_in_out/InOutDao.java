/*
 * Room data-access interface for InOutEntity rows. Writes replace a row on a key conflict. Reads
 * come back as RxJava Single values that run only when subscribed, and lookups go by the
 * receipt_no_in or receipt_no_out column.
 */
package com.dorrotia.parkinfrasupervisor.database.vehicle_in_out;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface InOutDao {

    /**
     * A row whose in_out_id is 0 gets a newly generated key, while a row with an existing key
     * replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertInOut(InOutEntity inOutEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertInOut(List<InOutEntity> inOutEntities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateInOutEntity(List<InOutEntity> inOutEntities);

    @Query("SELECT * FROM InOutEntity")
    Single<List<InOutEntity>> getAll();

    @Query("DELETE FROM InOutEntity")
    void delete();

    /**
     * When no row matches, the Single fails with EmptyResultSetException instead of emitting null.
     */
    @Query("SELECT * from InOutEntity WHERE receipt_no_in = :receiptNo")
    Single<InOutEntity> getVehicleByInRecieptNumber(String receiptNo);

    @Query("SELECT * from InOutEntity WHERE receipt_no_in IN (:receiptNo)")
    Single<List<InOutEntity>> getVehicleListByInId(List<String> receiptNo);

    @Query("SELECT * from InOutEntity WHERE receipt_no_out IN (:receiptNo)")
    Single<List<InOutEntity>> getVehicleListByOutId(List<String> receiptNo);

}
