/*
 * Declares the Retrofit endpoints the supervisor app calls: a form-encoded login, then site and
 * user lookups, check-in and check-out receipt uploads, a summary, a version check, logout, a
 * checkout-vehicle query and a receipt lookup. Every call except login takes a header map, so
 * headers are supplied per request rather than fixed on the interface. Methods returning Call do
 * nothing until the caller executes or enqueues them. Methods returning Single run when
 * subscribed, which needs an RxJava call adapter on the Retrofit instance.
 */
package com.dorrotia.parkinfrasupervisor.api_service;

import com.dorrotia.parkinfrasupervisor.api_service.network_response.InOutLoginResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.InOutModel;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.LogoutResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.OauthResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SendReceipt;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SiteListResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SummaryResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.TodayDataResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.UserDetailsResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.VehicleInResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.VehicleOutResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.Version;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.VersionResponse;
import com.dorrotia.parkinfrasupervisor.api_service.request.LogoutRequest;
import com.dorrotia.parkinfrasupervisor.api_service.request.RecieptRequest;
import com.dorrotia.parkinfrasupervisor.exitbarcode.SingleBarcodeResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Sends each parameter as its own application/x-www-form-urlencoded field. The int type is
     * written as its decimal text. Retrofit drops a String field whose value is null rather than
     * sending it empty.
     */
    @FormUrlEncoded
    @POST("api/login")
    public Call<OauthResponse> getOauthToken(@Field("grant_type") String grantType,
                                             @Field("client_id") String clientId,
                                             @Field("client_secret") String clientSecret,
                                             @Field("username") String username,
                                             @Field("password") String password,
                                             @Field("type") int type,
                                             @Field("scope") String scope,
                                             @Field("fcm_token") String fcmToken);

    /**
     * Both GET calls carry no query or body, so the result depends only on the headers passed in.
     */
    @GET("api/site_list")
    public Call<SiteListResponse> getSiteList(@HeaderMap Map<String, String> headers);

    /**
     * The returned UserDetailsResponse carries a last_id alongside the user_detail object.
     */
    @GET("api/user_detail")
    public Call<UserDetailsResponse> getUserDetails(@HeaderMap Map<String, String> headers);

    /**
     * Uploads a batch of InOutEntity rows as the parking_reciept_list array of a SendReceipt. The
     * Single emits one VehicleInResponse or an error.
     */
    @POST("api/parking_reciept_checkin")
    public Single<VehicleInResponse> sendInVehicle(@HeaderMap Map<String, String> headers,
                                                   @Body SendReceipt vehicleInBody);

    /**
     * Takes the same SendReceipt body type as sendInVehicle; only the path and the response type
     * differ.
     */
    @POST("api/parking_reciept_checkout")
    public Single<VehicleOutResponse> sendOutVehicle(@HeaderMap Map<String, String> headers,
                                                     @Body SendReceipt vehicleOutBody);


    @POST("api/getSummary")
    public Single<SummaryResponse> getSummary(@HeaderMap Map<String, String> headers);

    @POST("api/checkout_vehicle_by_site")
    public Call<InOutLoginResponse> getChechoutVehicleBySite(@HeaderMap Map<String, String> headers,
                                                             @Body InOutModel lastId_siteid);

    /**
     * The body is a Version, serialized as a single apk_version number.
     */
    @POST("api/check_apk_version")
    public Single<VersionResponse> checkVersion(@HeaderMap Map<String, String> headers,
                                                @Body Version version);

    @POST("api/logout")
    public Call<LogoutResponse> logout(@HeaderMap Map<String, String> headers, @Body LogoutRequest body);

    /**
     * The body is a raw String; whether it is sent verbatim or as a quoted JSON string depends on
     * the converter registered with Retrofit.
     */
    @POST("api/getTodaysData")
    public Call<TodayDataResponse> getTodaydata(@HeaderMap Map<String, String> headers
            ,@Body String body);

    /**
     * The result type, SingleBarcodeResponse, comes from the exitbarcode package rather than
     * network_response.
     */
    @POST("api/get-receipt-in-details")
    public Call<SingleBarcodeResponse> getSingleDataFromRecieptId(@HeaderMap Map<String, String> headers, @Body RecieptRequest body);



}
