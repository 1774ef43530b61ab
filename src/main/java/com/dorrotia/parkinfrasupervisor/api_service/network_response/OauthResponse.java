package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/login. A refused login carries error and message instead of a token.
 */
public class OauthResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("access_token")
    private String accessToken;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
