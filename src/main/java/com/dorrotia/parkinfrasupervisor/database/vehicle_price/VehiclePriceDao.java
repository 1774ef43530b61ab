/*
 * Room data-access interface for VehiclePriceEntity rows, implemented by VehiclePriceDao_Impl. It
 * offers a bulk replace-on-conflict insert, a full read, and a single site id read.
 */
package com.dorrotia.parkinfrasupervisor.database.vehicle_price;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface VehiclePriceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVehiclePriceList(List<VehiclePriceEntity> vehiclePrices);

    @Query("SELECT * FROM VehiclePriceEntity")
    Single<List<VehiclePriceEntity>> getAll();

    /**
     * Fails when the table is empty.
     */
    @Query("SELECT siteId from VehiclePriceEntity  LIMIT 1")
    Single<String> getSiteId();

}
