/*
 * Price record for one vehicle category at a site. Gson fills it through the @SerializedName keys
 * and Room stores it in the VehiclePriceEntity table. Room reaches the private fields through the
 * getters and setters. Their Java names become the column names hardcoded in VehiclePriceDao_Impl,
 * so renaming a field changes the schema.
 */
package com.dorrotia.parkinfrasupervisor.database.vehicle_price;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;

import java.util.List;

@Entity
public class VehiclePriceEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "v_id")
    public Long vehicleId;

    /**
     * The capitalised name is also the column name PrimaryCost used by the SQL in
     * VehiclePriceDao_Impl.
     */
    @SerializedName("primary_cost")
    private String PrimaryCost;

    @SerializedName("primary_hour")
    private String primaryHour;

    @SerializedName("additional_costing")
    private String additionalCostingJson;

    /**
     * The JSON key site_vehicle_standard_name feeds vehicleType, while the key vehicle_type feeds
     * privateCommercial below.
     */
    @SerializedName("site_vehicle_standard_name")
    private String vehicleType;

    private List<AdditionalCosting> additionalCostingList;

    @SerializedName("vehicle_type")
    private String privateCommercial;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("site_name")
    private String siteName;

    @Override
    public String toString() {
        return "VehiclePriceEntity{" +
                "vehicleId=" + vehicleId +
                ", PrimaryCost='" + PrimaryCost + '\'' +
                ", primaryHour='" + primaryHour + '\'' +
                ", additionalCostingJson='" + additionalCostingJson + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", additionalCostingList=" + additionalCostingList +
                ", privateCommercial='" + privateCommercial + '\'' +
                ", siteId='" + siteId + '\'' +
                ", siteName='" + siteName + '\'' +
                '}';
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPrimaryCost() {
        return PrimaryCost;
    }

    public void setPrimaryCost(String primaryCost) {
        PrimaryCost = primaryCost;
    }

    public String getPrimaryHour() {
        return primaryHour;
    }

    public void setPrimaryHour(String primaryHour) {
        this.primaryHour = primaryHour;
    }

    public String getAdditionalCostingJson() {
        return additionalCostingJson;
    }

    public void setAdditionalCostingJson(String additionalCostingJson) {
        this.additionalCostingJson = additionalCostingJson;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public List<AdditionalCosting> getAdditionalCostingList() {
        return additionalCostingList;
    }

    public void setAdditionalCostingList(List<AdditionalCosting> additionalCostingList) {
        this.additionalCostingList = additionalCostingList;
    }

    public String getPrivateCommercial() {
        return privateCommercial;
    }

    public void setPrivateCommercial(String privateCommercial) {
        this.privateCommercial = privateCommercial;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * VehiclePriceDao.getSiteId returns this value from one row.
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }


}
