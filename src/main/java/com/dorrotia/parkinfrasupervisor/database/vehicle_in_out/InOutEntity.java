/*
 * Holds one vehicle record with in and out sides: receipt numbers, vehicle details, cost and
 * duration values with their CGST and SGST parts, who recorded each side and when, and one sync
 * flag per side. Room stores it as a table row and Gson fills it from JSON. Every field except
 * inOutId and additionalCostingList uses the same name in @ColumnInfo and @SerializedName, so JSON
 * keys and column names match one to one. InOutDao writes these rows and reads them back, matching
 * on receipt_no_in or receipt_no_out. Fields are public and also reachable through getters and
 * setters.
 */
package com.dorrotia.parkinfrasupervisor.database.vehicle_in_out;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;

import java.util.List;

/**
 * The table takes the class name InOutEntity, and the SQL strings in InOutDao spell out that name.
 */
@Entity
public class InOutEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "in_out_id")
    public int inOutId;

    /**
     * getVehicleByInRecieptNumber and getVehicleListByInId query on this field. Nothing here makes
     * it unique, so several rows may share a value.
     */
    @SerializedName("receipt_no_in")
    @ColumnInfo(name = "receipt_no_in")
    public String receiptNoIn;

    /**
     * getVehicleListByOutId queries on this field.
     */
    @SerializedName("receipt_no_out")
    @ColumnInfo(name = "receipt_no_out")
    public String receiptNoOut;

    /**
     * primaryCost, primaryDuration, totalCost and extraCost are Strings, so a caller must parse
     * them before doing any arithmetic.
     */
    @SerializedName("primary_cost")
    @ColumnInfo(name = "primary_cost")
    public String primaryCost;

    @SerializedName("primary_duration")
    @ColumnInfo(name = "primary_duration")
    public String primaryDuration;

    @SerializedName("vehicle_number")
    @ColumnInfo(name = "vehicle_number")
    public String vNumber;

    @SerializedName("vehicle_type")
    @ColumnInfo(name = "vehicle_type")
    public String vType;

    /**
     * The Java name differs from the key: this field is stored and read as vehicle_type_id.
     */
    @SerializedName("vehicle_type_id")
    @ColumnInfo(name = "vehicle_type_id")
    public String privateCommercial;

    /**
     * This is a primitive long, so a missing JSON key or an unset object leaves 0 rather than
     * null. The other long fields behave the same way.
     */
    @SerializedName("in_date_time")
    @ColumnInfo(name = "in_date_time")
    public long inDateTimeInMiliSec;

    @SerializedName("out_date_time")
    @ColumnInfo(name = "out_date_time")
    public long outDateTimeInMiliSec;

    /**
     * The costing is kept as one raw string column, and nothing in this class parses it into
     * additionalCostingList.
     */
    @SerializedName("additional_costing")
    @ColumnInfo(name = "additional_costing")
    public String additionalCostingJson;

    private List<AdditionalCosting> additionalCostingList;

    @SerializedName("total_cost")
    @ColumnInfo(name = "total_cost")
    public String totalCost;

    @SerializedName("extra_duration")
    @ColumnInfo(name = "extra_duration")
    public long extraDuration;

    /**
     * The tax parts are doubles, unlike the String cost fields, so they default to 0.0 when
     * missing from the JSON.
     */
    @SerializedName("primary_cgst")
    @ColumnInfo(name = "primary_cgst")
    public double primaryCgst;

    @SerializedName("primary_sgst")
    @ColumnInfo(name = "primary_sgst")
    public double primarySgst;

    @SerializedName("addition_cgst")
    @ColumnInfo(name = "addition_cgst")
    public double additionCgst;

    @SerializedName("addition_sgst")
    @ColumnInfo(name = "addition_sgst")
    public double additionSgst;

    @SerializedName("extra_cost")
    @ColumnInfo(name = "extra_cost")
    public String extraCost;

    /**
     * createdInbyName takes the created_in_by_name value and createdInby takes the
     * created_in_by_id value. Both are plain strings with no link between them here.
     */
    @SerializedName("created_in_by_name")
    @ColumnInfo(name = "created_in_by_name")
    public String createdInbyName;

    @SerializedName("created_in_by_id")
    @ColumnInfo(name = "created_in_by_id")
    public String createdInby;

    @SerializedName("created_in_time")
    @ColumnInfo(name = "created_in_time")
    public long createdInTime;

    @SerializedName("created_out_by_id")
    @ColumnInfo(name = "created_out_by_id")
    public String createdOutby;

    @SerializedName("created_out_by_name")
    @ColumnInfo(name = "created_out_by_name")
    public String createdOutbyName;

    @SerializedName("created_out_time")
    @ColumnInfo(name = "created_out_time")
    public long createdOutTime;

    @SerializedName("site_id")
    @ColumnInfo(name = "site_id")
    public String site_id;

    /**
     * There is one flag per side, and each starts false on a new object. Room stores booleans as
     * integer columns.
     */
    @SerializedName("is_synced_in")
    @ColumnInfo(name = "is_synced_in")
    public boolean isSyncedIn;

    @SerializedName("is_synced_out")
    @ColumnInfo(name = "is_synced_out")
    public boolean isSyncedOut;

    /**
     * Prints every field, including both the raw costing JSON and the list, with string values in
     * quotes. A null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "InOutEntity{" +
                "inOutId=" + inOutId +
                ", receiptNoIn='" + receiptNoIn + '\'' +
                ", receiptNoOut='" + receiptNoOut + '\'' +
                ", primaryCost='" + primaryCost + '\'' +
                ", primaryDuration='" + primaryDuration + '\'' +
                ", vNumber='" + vNumber + '\'' +
                ", vType='" + vType + '\'' +
                ", privateCommercial='" + privateCommercial + '\'' +
                ", inDateTimeInMiliSec=" + inDateTimeInMiliSec +
                ", outDateTimeInMiliSec=" + outDateTimeInMiliSec +
                ", additionalCostingJson='" + additionalCostingJson + '\'' +
                ", additionalCostingList=" + additionalCostingList +
                ", totalCost='" + totalCost + '\'' +
                ", extraDuration=" + extraDuration +
                ", primaryCgst=" + primaryCgst +
                ", primarySgst=" + primarySgst +
                ", additionCgst=" + additionCgst +
                ", additionSgst=" + additionSgst +
                ", extraCost='" + extraCost + '\'' +
                ", createdInbyName='" + createdInbyName + '\'' +
                ", createdInby='" + createdInby + '\'' +
                ", createdInTime=" + createdInTime +
                ", createdOutby='" + createdOutby + '\'' +
                ", createdOutbyName='" + createdOutbyName + '\'' +
                ", createdOutTime=" + createdOutTime +
                ", site_id='" + site_id + '\'' +
                ", isSyncedIn=" + isSyncedIn +
                ", isSyncedOut=" + isSyncedOut +
                '}';
    }

    public int getInOutId() {
        return inOutId;
    }

    /**
     * A nonzero id makes an InOutDao insert replace the row with that key instead of adding a new
     * one.
     */
    public void setInOutId(int inOutId) {
        this.inOutId = inOutId;
    }

    public String getReceiptNoIn() {
        return receiptNoIn;
    }

    /**
     * Changing this value changes which receipt_no_in lookups find the row once it is saved.
     */
    public void setReceiptNoIn(String receiptNoIn) {
        this.receiptNoIn = receiptNoIn;
    }

    public String getReceiptNoOut() {
        return receiptNoOut;
    }

    public void setReceiptNoOut(String receiptNoOut) {
        this.receiptNoOut = receiptNoOut;
    }

    public String getPrimaryCost() {
        return primaryCost;
    }

    public void setPrimaryCost(String primaryCost) {
        this.primaryCost = primaryCost;
    }

    public String getPrimaryDuration() {
        return primaryDuration;
    }

    public void setPrimaryDuration(String primaryDuration) {
        this.primaryDuration = primaryDuration;
    }

    public String getvNumber() {
        return vNumber;
    }

    public void setvNumber(String vNumber) {
        this.vNumber = vNumber;
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getPrivateCommercial() {
        return privateCommercial;
    }

    /**
     * Sets the value stored and serialized under vehicle_type_id.
     */
    public void setPrivateCommercial(String privateCommercial) {
        this.privateCommercial = privateCommercial;
    }

    public long getInDateTimeInMiliSec() {
        return inDateTimeInMiliSec;
    }

    public void setInDateTimeInMiliSec(long inDateTimeInMiliSec) {
        this.inDateTimeInMiliSec = inDateTimeInMiliSec;
    }

    public long getOutDateTimeInMiliSec() {
        return outDateTimeInMiliSec;
    }

    public void setOutDateTimeInMiliSec(long outDateTimeInMiliSec) {
        this.outDateTimeInMiliSec = outDateTimeInMiliSec;
    }

    public String getAdditionalCostingJson() {
        return additionalCostingJson;
    }

    public void setAdditionalCostingJson(String additionalCostingJson) {
        this.additionalCostingJson = additionalCostingJson;
    }

    public List<AdditionalCosting> getAdditionalCostingList() {
        return additionalCostingList;
    }

    /**
     * This does not touch additionalCostingJson; the two stay apart unless the caller sets both.
     */
    public void setAdditionalCostingList(List<AdditionalCosting> additionalCostingList) {
        this.additionalCostingList = additionalCostingList;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public long getExtraDuration() {
        return extraDuration;
    }

    public void setExtraDuration(long extraDuration) {
        this.extraDuration = extraDuration;
    }

    public double getPrimaryCgst() {
        return primaryCgst;
    }

    public void setPrimaryCgst(double primaryCgst) {
        this.primaryCgst = primaryCgst;
    }

    public double getPrimarySgst() {
        return primarySgst;
    }

    public void setPrimarySgst(double primarySgst) {
        this.primarySgst = primarySgst;
    }

    public double getAdditionCgst() {
        return additionCgst;
    }

    public void setAdditionCgst(double additionCgst) {
        this.additionCgst = additionCgst;
    }

    public double getAdditionSgst() {
        return additionSgst;
    }

    public void setAdditionSgst(double additionSgst) {
        this.additionSgst = additionSgst;
    }

    public String getExtraCost() {
        return extraCost;
    }

    public void setExtraCost(String extraCost) {
        this.extraCost = extraCost;
    }

    public String getCreatedInbyName() {
        return createdInbyName;
    }

    public void setCreatedInbyName(String createdInbyName) {
        this.createdInbyName = createdInbyName;
    }

    public String getCreatedInby() {
        return createdInby;
    }

    public void setCreatedInby(String createdInby) {
        this.createdInby = createdInby;
    }

    public long getCreatedInTime() {
        return createdInTime;
    }

    public void setCreatedInTime(long createdInTime) {
        this.createdInTime = createdInTime;
    }

    public String getCreatedOutby() {
        return createdOutby;
    }

    public void setCreatedOutby(String createdOutby) {
        this.createdOutby = createdOutby;
    }

    public String getCreatedOutbyName() {
        return createdOutbyName;
    }

    public void setCreatedOutbyName(String createdOutbyName) {
        this.createdOutbyName = createdOutbyName;
    }

    public long getCreatedOutTime() {
        return createdOutTime;
    }

    public void setCreatedOutTime(long createdOutTime) {
        this.createdOutTime = createdOutTime;
    }

    /**
     * getSite_id and setSite_id keep the underscore from the field name site_id.
     */
    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    /**
     * The getter and setter drop the "is" prefix: isSyncedIn() and setSyncedIn() read and write
     * the isSyncedIn field.
     */
    public boolean isSyncedIn() {
        return isSyncedIn;
    }

    public void setSyncedIn(boolean syncedIn) {
        isSyncedIn = syncedIn;
    }

    public boolean isSyncedOut() {
        return isSyncedOut;
    }

    /**
     * Uses the same naming as setSyncedIn, for the out side.
     */
    public void setSyncedOut(boolean syncedOut) {
        isSyncedOut = syncedOut;
    }
}
