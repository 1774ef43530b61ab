package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity;

import java.util.List;

/**
 * Reply of api/site_list: the vehicle prices of the user's site. Null when data is absent.
 */
public class SiteListResponse {

    @SerializedName("data")
    private List<VehiclePriceEntity> vehiclePriceEntityList;

    public List<VehiclePriceEntity> getVehiclePriceEntityList() {
        return vehiclePriceEntityList;
    }
}
