/*
 * Holds one extra charge step as two strings, a cost and a duration. Gson's SerializedName maps
 * the fields to the JSON keys additional_cost and additional_duration. Converters turns lists of
 * these to and from JSON text so Room can store a whole list in one TEXT column.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import com.google.gson.annotations.SerializedName;

public class AdditionalCosting {
    @SerializedName("additional_cost")
    private String additionalCost;

    @SerializedName("additional_duration")
    private String  additionalDuration;

    public AdditionalCosting(String additionalCost, String additionalDuration) {
        this.additionalCost = additionalCost;
        this.additionalDuration = additionalDuration;
    }

    @Override
    public String toString() {
        return "AdditionalCosting{" +
                "additionalCost='" + additionalCost + '\'' +
                ", additionalDuration='" + additionalDuration + '\'' +
                '}';
    }

    public String getAdditionalCost() {
        return additionalCost;
    }

    public void setAdditionalCost(String additionalCost) {
        this.additionalCost = additionalCost;
    }

    public String getAdditionalDuration() {
        return additionalDuration;
    }

    public void setAdditionalDuration(String additionalDuration) {
        this.additionalDuration = additionalDuration;
    }
}
