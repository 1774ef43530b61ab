/*
 * Holds one vehicle in/out record as Gson reads it from or writes it to JSON, with each field
 * bound to a snake_case key through @SerializedName. Every value, including costs, taxes,
 * durations and timestamps, is kept as a String. Parsing into numbers or dates is left to the code
 * that reads it. Gson's string handling accepts JSON numbers and booleans as their text, but a
 * nested object or array under any of these keys makes parsing fail.
 */
package com.dorrotia.parkinfrasupervisor.exitbarcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Entry and exit receipt numbers are separate keys, and either may be absent, which leaves
     * that field null.
     */
    @SerializedName("receipt_no_in")
    @Expose
    private String receiptNoIn;
    @SerializedName("receipt_no_out")
    @Expose
    private String receiptNoOut;
    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber;
    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;
    /**
     * Both timestamps arrive as text; no format is checked or enforced here.
     */
    @SerializedName("in_date_time")
    @Expose
    private String inDateTime;
    /**
     * Charges come as primary and extra parts, each with its own CGST and SGST key, plus a
     * separate total_cost. Nothing here checks that the parts add up to that total.
     */
    @SerializedName("primary_cost")
    @Expose
    private String primaryCost;
    @SerializedName("primary_cgst")
    @Expose
    private String primaryCgst;
    @SerializedName("primary_sgst")
    @Expose
    private String primarySgst;
    /**
     * Durations are text like the costs, so a caller must parse them before doing any arithmetic.
     */
    @SerializedName("primary_duration")
    @Expose
    private String primaryDuration;
    @SerializedName("out_date_time")
    @Expose
    private String outDateTime;
    @SerializedName("extra_cost")
    @Expose
    private String extraCost;
    @SerializedName("extra_duration")
    @Expose
    private String extraDuration;
    @SerializedName("addition_cgst")
    @Expose
    private String additionCgst;
    @SerializedName("addition_sgst")
    @Expose
    private String additionSgst;
    @SerializedName("total_cost")
    @Expose
    private String totalCost;
    /**
     * Identifiers are held as strings, so leading zeros or spacing in the JSON are kept exactly as
     * sent.
     */
    @SerializedName("site_id")
    @Expose
    private String siteId;
    @SerializedName("created_in_by")
    @Expose
    private String createdInBy;
    @SerializedName("vehicle_type_id")
    @Expose
    private String vehicleTypeId;
    /**
     * This key maps to a single String, not a list. Any structure inside it must be encoded as
     * text and decoded separately by the reader.
     */
    @SerializedName("additional_costing")
    @Expose
    private String additionalCosting;

    @SerializedName("created_out_by")
    @Expose
    private String createdOutBy;

    /**
     * The accessors neither copy, validate nor convert values. A key missing from the JSON leaves
     * its field null, and the getter then returns null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiptNoIn() {
        return receiptNoIn;
    }

    public void setReceiptNoIn(String receiptNoIn) {
        this.receiptNoIn = receiptNoIn;
    }

    public String getReceiptNoOut() {
        return receiptNoOut;
    }

    public void setReceiptNoOut(String receiptNoOut) {
        this.receiptNoOut = receiptNoOut;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getInDateTime() {
        return inDateTime;
    }

    public void setInDateTime(String inDateTime) {
        this.inDateTime = inDateTime;
    }

    public String getPrimaryCost() {
        return primaryCost;
    }

    public void setPrimaryCost(String primaryCost) {
        this.primaryCost = primaryCost;
    }

    public String getPrimaryCgst() {
        return primaryCgst;
    }

    public void setPrimaryCgst(String primaryCgst) {
        this.primaryCgst = primaryCgst;
    }

    public String getPrimarySgst() {
        return primarySgst;
    }

    public void setPrimarySgst(String primarySgst) {
        this.primarySgst = primarySgst;
    }

    public String getPrimaryDuration() {
        return primaryDuration;
    }

    public void setPrimaryDuration(String primaryDuration) {
        this.primaryDuration = primaryDuration;
    }

    public String getOutDateTime() {
        return outDateTime;
    }

    public void setOutDateTime(String outDateTime) {
        this.outDateTime = outDateTime;
    }

    public String getExtraCost() {
        return extraCost;
    }

    public void setExtraCost(String extraCost) {
        this.extraCost = extraCost;
    }

    public String getExtraDuration() {
        return extraDuration;
    }

    public void setExtraDuration(String extraDuration) {
        this.extraDuration = extraDuration;
    }

    public String getAdditionCgst() {
        return additionCgst;
    }

    public void setAdditionCgst(String additionCgst) {
        this.additionCgst = additionCgst;
    }

    public String getAdditionSgst() {
        return additionSgst;
    }

    public void setAdditionSgst(String additionSgst) {
        this.additionSgst = additionSgst;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCreatedInBy() {
        return createdInBy;
    }

    public void setCreatedInBy(String createdInBy) {
        this.createdInBy = createdInBy;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getAdditionalCosting() {
        return additionalCosting;
    }

    public void setAdditionalCosting(String additionalCosting) {
        this.additionalCosting = additionalCosting;
    }

    public String getCreatedOutBy() {
        return createdOutBy;
    }

    public void setCreatedOutBy(String createdOutBy) {
        this.createdOutBy = createdOutBy;
    }
}
