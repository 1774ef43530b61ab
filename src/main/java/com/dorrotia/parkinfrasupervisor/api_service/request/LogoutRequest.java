/*
 * Holds the single last_id value sent with a logout request, through a plain getter and setter.
 */
package com.dorrotia.parkinfrasupervisor.api_service.request;

public class LogoutRequest {
    private String last_id;
    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
