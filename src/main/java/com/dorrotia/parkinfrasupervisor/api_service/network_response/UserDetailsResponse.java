/*
 * Holds the user_detail reply: the user's UserDetail object and a last_id string, both filled by
 * Gson and exposed through plain accessors.
 */
package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;
import com.dorrotia.parkinfrasupervisor.uitls.UserDetail;

public class UserDetailsResponse {
    /**
     * The id is kept as a String; callers that need a number must parse it.
     */
    @SerializedName("last_id")
    private String lastId;

    @SerializedName("user_detail")
    private UserDetail userDetail;

    @Override
    public String toString() {
        return "UserDetailsResponse{" +
                "lastId='" + lastId + '\'' +
                ", userDetail=" + userDetail +
                '}';
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
