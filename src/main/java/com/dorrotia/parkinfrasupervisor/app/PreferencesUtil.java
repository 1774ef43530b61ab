/*
 * Keeps the app's session and summary values (access token, login flag, counter, totals, latest
 * date, Bluetooth address and the signed-in user) in static fields backed by the default
 * SharedPreferences. Each setter updates its field and writes the same key at once, while getters
 * only read the cached fields. loadPreferences fills every field from storage, and clearPrefs
 * wipes storage and reloads it, so fields fall back to their defaults. logout builds on clearPrefs
 * and then opens the login screen as a fresh task.
 */
package com.dorrotia.parkinfrasupervisor.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.UserDetailsResponse;
import com.dorrotia.parkinfrasupervisor.login.LoginActivity;

public class PreferencesUtil {
    /**
     * Shared by every method; it is set once in the static block below from the application
     * context, so that context must exist before this class is first used.
     */
    private static SharedPreferences preferences;
    private static UserDetailsResponse user=null;
    static {
        preferences=PreferenceManager.getDefaultSharedPreferences(ParkInfraSupervisorApp
                .getContext());
    }
    /**
     * Getters reflect stored values only after this has run. Defaults on a missing key: token
     * "NF", loggedIn false, incrementalValue 1, and null for the strings and the user.
     */
    static void loadPreferences(){
        accessToken= preferences.getString("access_token","NF");
        loggedIn = preferences.getBoolean("loggedIn", false);
        incrementalValue = preferences.getInt("incrementalValue", 1);
        total_business = preferences.getString("total_business",null);
        latest_date = preferences.getString("latest_date",null);
        total_tickets = preferences.getString("total_tickets",null);
        btAddress =  preferences.getString("bt_address",null);
        Gson gson = new Gson();
        // The user is stored as Gson JSON under "user_entity" by setUsers and turned back into a
        // UserDetailsResponse here.
        user =gson.fromJson(preferences.getString("user_entity",null),UserDetailsResponse.class);
    }

    public static String getTotal_tickets() {
        return total_tickets;
    }

    public static void setTotal_tickets(String total_tickets) {
        PreferencesUtil.total_tickets = total_tickets;
        preferences.edit().putString("total_tickets",total_tickets).apply();
    }

    public static String getAccessToken() {
        return accessToken;
    }

    /**
     * Writes the token and also re-saves the currently cached loggedIn flag, as two separate
     * apply() edits; it does not change the flag itself.
     */
    public static void setAccessToken(String accessToken) {
        PreferencesUtil.accessToken = accessToken;
        preferences.edit().putBoolean("loggedIn", loggedIn).apply();
        preferences.edit().putString("access_token", accessToken).apply();
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        PreferencesUtil.loggedIn = loggedIn;
        preferences.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public static void setIncrementalValue(int incrementalValue) {
        PreferencesUtil.incrementalValue = incrementalValue;
        preferences.edit().putInt("incrementalValue", incrementalValue).apply();
    }

    public static int getIncrementalValue() {
        return incrementalValue;
    }

    public static UserDetailsResponse getUsers() {
        return user;
    }

    /**
     * Serialises the user to JSON with Gson so a single string key can hold the whole object.
     */
    public static void setUsers(UserDetailsResponse user) {
        PreferencesUtil.user = user;
        Gson gson=new Gson();
        preferences.edit().putString("user_entity",gson.toJson(user)).apply();
    }

    public static String getLatest_date() {
        return latest_date;
    }

    public static void setLatest_date(String latest_date) {
        PreferencesUtil.latest_date = latest_date;
        preferences.edit().putString("latest_date",latest_date).apply();
    }

    public static String getTotalBusiness() {
        return total_business;
    }

    public static void setTotalBusiness(String total_business) {
        PreferencesUtil.total_business = total_business;
        preferences.edit().putString("total_business",total_business).apply();
    }

    public static void setBtAddress(String btAddress) {
        PreferencesUtil.btAddress = btAddress;
        preferences.edit().putString("bt_address", PreferencesUtil.btAddress).apply();
    }

    public static String getBtAddress() {
        return btAddress;
    }

    /**
     * In-memory copies of the stored values, kept in step by the setters above.
     */
    private static String accessToken;
    private static boolean loggedIn;
    private static int incrementalValue;
    private static String total_business;
    private static String latest_date;
    private static String total_tickets;
    private static String btAddress;
    public static void clearPrefs(){
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the reload right after it already sees the cleared state.
        preferences.edit().clear().apply();
        loadPreferences();
    }
    public static void logout(){
        clearPrefs();
        // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
        // start an activity from it. FLAG_ACTIVITY_CLEAR_TASK drops the activities already on the
        // stack, so Back cannot return to screens from the old session.
        Intent loginActivity = new Intent(ParkInfraSupervisorApp.getContext(), LoginActivity.class);
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ParkInfraSupervisorApp.getContext().startActivity(loginActivity);
    }
}
