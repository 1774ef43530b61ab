/*
 * Declares the Room database over the InOutEntity and VehiclePriceEntity tables at schema version
 * 2, with Converters storing AdditionalCosting lists as JSON text; callers reach rows only through
 * the two DAO accessors, which AppDatabase_Impl implements.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutDao;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceDao;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity;

@Database(entities = {InOutEntity.class, VehiclePriceEntity.class}, exportSchema = false, version = 2)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract InOutDao inOutDao();
    public abstract VehiclePriceDao vehiclePriceDao();
}
