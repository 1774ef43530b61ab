/*
 * Holds one vehicle pricing entry as Gson parses it from JSON, keeping every value, including
 * costs and hour counts, as text. The SerializedName annotations tie each field to its JSON key. A
 * field can be renamed freely, but if an annotation string stops matching the server's key, Gson
 * leaves that field null. Getters and setters give plain access, and toString prints all six
 * fields.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import com.google.gson.annotations.SerializedName;

public class SelectedVehiclePrice {

    @SerializedName("site_vehicle_standard_name")
    private String vehicleType;
    @SerializedName("primary_cost")
    private String PrimaryCost;
    @SerializedName("primary_hour")
    private String primaryHour;
    @SerializedName("additional_cost")
    private String additionalCost;
    @SerializedName("additional_hour")
    private String additionalHour;
    /**
     * The JSON key vehicle_type fills privateCommercial, while vehicleType comes from the standard
     * name key; the two are easy to confuse.
     */
    @SerializedName("vehicle_type")
    private String privateCommercial;

    @Override
    public String toString() {
        return "SelectedVehiclePrice{" +
                "vehicleType='" + vehicleType + '\'' +
                ", PrimaryCost='" + PrimaryCost + '\'' +
                ", primaryHour='" + primaryHour + '\'' +
                ", additionalCost='" + additionalCost + '\'' +
                ", additionalHour='" + additionalHour + '\'' +
                ", privateCommercial='" + privateCommercial + '\'' +
                '}';
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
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

    public String getAdditionalCost() {
        return additionalCost;
    }

    public void setAdditionalCost(String additionalCost) {
        this.additionalCost = additionalCost;
    }

    public String getAdditionalHour() {
        return additionalHour;
    }

    public void setAdditionalHour(String additionalHour) {
        this.additionalHour = additionalHour;
    }

    public String getPrivateCommercial() {
        return privateCommercial;
    }

    public void setPrivateCommercial(String privateCommercial) {
        this.privateCommercial = privateCommercial;
    }
}
