/*
 * Carries one receipt_no_in string for a receipt request, read and written through a plain getter
 * and setter.
 */
package com.dorrotia.parkinfrasupervisor.api_service.request;

public class RecieptRequest {
    private String receipt_no_in;

    public String getReceipt_no_in() {
        return receipt_no_in;
    }

    public void setReceipt_no_in(String receipt_no_in) {
        this.receipt_no_in = receipt_no_in;
    }
}
