/*
 * Builds the JSON body for the check-in and check-out uploads: the list of InOutEntity rows under
 * parking_reciept_list, plus an optional last_id.
 */
package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;

import java.util.List;

public class SendReceipt {

    @SerializedName("parking_reciept_list")
    private List<InOutEntity> inOutEntityList;

    private String last_id;

    /**
     * Takes the list as given without copying it, so later changes to the caller's list appear in
     * the body.
     */
    public SendReceipt(List<InOutEntity> inOutEntityList) {
        this.inOutEntityList = inOutEntityList;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    /**
     * Prints only the receipt list; last_id is not shown.
     */
    @Override
    public String toString() {
        return "SendReceipt{" +
                "inOutEntityList=" + inOutEntityList +
                '}';
    }

    public List<InOutEntity> getInOutEntityList() {
        return inOutEntityList;
    }

    public void setInOutEntityList(List<InOutEntity> inOutEntityList) {
        this.inOutEntityList = inOutEntityList;
    }
}
