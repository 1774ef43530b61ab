package com.dorrotia.parkinfrasupervisor.uitls;

/**
 * Error body of a failed call, read by ErrorUtils. A body that cannot be read gives an empty one.
 */
public class APIError {

    private String message;

    public String message() {
        return message;
    }
}
