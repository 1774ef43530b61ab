/*
 * Maps one parking receipt record to and from JSON through its @SerializedName keys. It covers the
 * receipt and vehicle identity, the primary charge with its two tax parts, the extra charge with
 * its own taxes, the in and out times, the total, and creator and site details. It is the body of
 * the checkout-vehicle-by-site request. The fields are public and also have getters and setters;
 * Gson reads and writes the fields themselves, so both routes touch the same state.
 */
package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

public class InOutModel{

    /**
     * A primitive int, so a missing id deserializes as 0 and an unset model sends id 0.
     */
    @SerializedName("id")
    public int inOutId;

    @SerializedName("receipt_no")
    public String receiptNo;

    @SerializedName("vehicle_number")
    public String vNumber;

    @SerializedName("vehicle_type")
    public String vType;

    /**
     * Carries the vehicle_type_id value; vType carries the vehicle_type text next to it.
     */
    @SerializedName("vehicle_type_id")
    public String vehicleTypePriComm;

    /**
     * The primary cost is kept as text, so callers parse it before adding it to the double tax
     * amounts below.
     */
    @SerializedName("primary_cost")
    public String primaryCost;

    @SerializedName("primary_duration")
    public String primaryDuration;

    /**
     * The primary and addition tax amounts are primitive doubles, so any that are absent from the
     * JSON read as 0.0.
     */
    @SerializedName("primary_cgst")
    public double primaryCgst;

    @SerializedName("primary_sgst")
    public double primarySgst;

    @SerializedName("in_date_time")
    public String inDateTime;

    /**
     * The additional and extra costs are Strings like the primary cost, so they are null, not
     * zero, when missing.
     */
    @SerializedName("additional_costing")
    public String additionalCosting;

    @SerializedName("extra_cost")
    public String extraCost;

    /**
     * Boxed Long, so an absent extra_duration stays null; passing it where a long is expected
     * throws NullPointerException on unboxing.
     */
    @SerializedName("extra_duration")
    public Long extraDuration;

    @SerializedName("addition_cgst")
    public double additionCgst;

    @SerializedName("addition_sgst")
    public double additionSgst;

    @SerializedName("out_date_time")
    public String outDateTime;

    /**
     * The total is a String independent of the cost fields; nothing in this class recomputes or
     * checks it against the primary and extra amounts.
     */
    @SerializedName("total_cost")
    public String totalCost;

    /**
     * The creator id and the site id are both held as Strings, even though the record's own id is
     * an int.
     */
    @SerializedName("created_by")
    public String created_by;

    @SerializedName("site_id")
    public String site_id;

    /**
     * Maps created_on, which is separate from the in_date_time and out_date_time fields above.
     */
    @SerializedName("created_on")
    public String createdTime;

    @SerializedName("ref_receipt_no")
    public String ref_receipt_no;

    /**
     * Filled from the username key. It has no getter or setter and is the only field that toString
     * leaves out.
     */
    @SerializedName("username")
    public String created_by_name;

    /**
     * Lists every field except created_by_name, with string values quoted so that null and an
     * empty string can be told apart.
     */
    @Override
    public String toString() {
        return "InOutModel{" +
                "inOutId=" + inOutId +
                ", receiptNo='" + receiptNo + '\'' +
                ", vNumber='" + vNumber + '\'' +
                ", vType='" + vType + '\'' +
                ", vehicleTypePriComm='" + vehicleTypePriComm + '\'' +
                ", primaryCost='" + primaryCost + '\'' +
                ", primaryDuration='" + primaryDuration + '\'' +
                ", primaryCgst=" + primaryCgst +
                ", primarySgst=" + primarySgst +
                ", inDateTime='" + inDateTime + '\'' +
                ", additionalCosting='" + additionalCosting + '\'' +
                ", extraCost='" + extraCost + '\'' +
                ", extraDuration=" + extraDuration +
                ", additionCgst=" + additionCgst +
                ", additionSgst=" + additionSgst +
                ", outDateTime='" + outDateTime + '\'' +
                ", totalCost='" + totalCost + '\'' +
                ", created_by='" + created_by + '\'' +
                ", site_id='" + site_id + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", ref_receipt_no='" + ref_receipt_no + '\'' +
                '}';
    }

    public int getInOutId() {
        return inOutId;
    }

    public void setInOutId(int inOutId) {
        this.inOutId = inOutId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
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

    public String getVehicleTypePriComm() {
        return vehicleTypePriComm;
    }

    public void setVehicleTypePriComm(String vehicleTypePriComm) {
        this.vehicleTypePriComm = vehicleTypePriComm;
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

    public String getInDateTime() {
        return inDateTime;
    }

    public void setInDateTime(String inDateTime) {
        this.inDateTime = inDateTime;
    }

    public String getAdditionalCosting() {
        return additionalCosting;
    }

    public void setAdditionalCosting(String additionalCosting) {
        this.additionalCosting = additionalCosting;
    }

    public String getExtraCost() {
        return extraCost;
    }

    public void setExtraCost(String extraCost) {
        this.extraCost = extraCost;
    }

    public Long getExtraDuration() {
        return extraDuration;
    }

    public void setExtraDuration(Long extraDuration) {
        this.extraDuration = extraDuration;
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

    public String getOutDateTime() {
        return outDateTime;
    }

    public void setOutDateTime(String outDateTime) {
        this.outDateTime = outDateTime;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getRef_receipt_no() {
        return ref_receipt_no;
    }

    public void setRef_receipt_no(String ref_receipt_no) {
        this.ref_receipt_no = ref_receipt_no;
    }
}
