package com.dorrotia.parkinfrasupervisor.uitls;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as user_detail of UserDetailsResponse. It is stored with the response in the
 * preferences, and receipts read the site and user from it.
 */
public class UserDetail {

    @SerializedName("id")
    private String id;

    @SerializedName("site_id")
    private String site_id;

    @SerializedName("site_name")
    private String siteName;

    @SerializedName("username")
    private String userName;

    public String getId() {
        return id;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getUserName() {
        return userName;
    }
}
