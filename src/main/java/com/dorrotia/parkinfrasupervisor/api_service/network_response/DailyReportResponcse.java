/*
 * Holds one entry of the day_report list in SummaryResponse: the primary cost, the tax totals, the
 * receipt count and the total cost for a single vehicle type. Gson fills it by the @SerializedName
 * keys, and the getters and setters simply read and write each field.
 */
package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

public class DailyReportResponcse {
    /**
     * This is a primitive float, so a primary_cost key missing from the JSON leaves it at 0.0
     * rather than null.
     */
    @SerializedName("primary_cost")
    private float totalPrimaryCost;

    /**
     * The count arrives as a String, so callers must parse it before any arithmetic; if the key is
     * absent, the value is null.
     */
    @SerializedName("receipts_count")
    private String receiptsCount;

    @SerializedName("total_cgst")
    private float totalCgst;

    @SerializedName("total_sgst")
    private float totalSgst;

    /**
     * Unlike the float cost and tax fields, the total is kept as text, so a missing key gives null
     * here while the others give 0.0.
     */
    @SerializedName("total_costs")
    private String totalCosts;

    @SerializedName("vehicle_type")
    private String vehicleType;

    /**
     * Holds the vehicle_type_id value, read and written through getPrivateComm and setPrivateComm.
     */
    @SerializedName("vehicle_type_id")
    private String privateComm;


    /**
     * Prints all seven fields, which makes a parsed summary entry easy to inspect in logs.
     */
    @Override
    public String toString() {
        return "DailyReportResponcse{" +
                "totalPrimaryCost=" + totalPrimaryCost +
                ", receiptsCount='" + receiptsCount + '\'' +
                ", totalCgst=" + totalCgst +
                ", totalSgst=" + totalSgst +
                ", totalCosts='" + totalCosts + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", privateComm='" + privateComm + '\'' +
                '}';
    }

    public float getTotalPrimaryCost() {
        return totalPrimaryCost;
    }

    public void setTotalPrimaryCost(float totalPrimaryCost) {
        this.totalPrimaryCost = totalPrimaryCost;
    }

    public String getReceiptsCount() {
        return receiptsCount;
    }

    public void setReceiptsCount(String receiptsCount) {
        this.receiptsCount = receiptsCount;
    }

    public float getTotalCgst() {
        return totalCgst;
    }

    public void setTotalCgst(float totalCgst) {
        this.totalCgst = totalCgst;
    }

    public float getTotalSgst() {
        return totalSgst;
    }

    public void setTotalSgst(float totalSgst) {
        this.totalSgst = totalSgst;
    }

    public String getTotalCosts() {
        return totalCosts;
    }

    public void setTotalCosts(String totalCosts) {
        this.totalCosts = totalCosts;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getPrivateComm() {
        return privateComm;
    }

    public void setPrivateComm(String privateComm) {
        this.privateComm = privateComm;
    }

}
