/*
 * Gathers shared constants, such as API response markers, key strings, vehicle, role and type
 * codes, date patterns and request codes, along with a few static helpers. getHeaderMap and
 * isNetworkAvailable read app state on every call through PreferencesUtil and the
 * ParkInfraSupervisorApp context, so they need the application to be running first.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.MimeTypeMap;

import com.dorrotia.parkinfrasupervisor.app.ParkInfraSupervisorApp;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public static final String SCOPE = "";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String CLIENT_ID = "2";
    public static final String GRANT_TYPE = "password";
    public static final String RESPONSE_SUCCESS = "SUCCESS";
    public static final String RESPONSE_FAIL = "FAIL";
    public static final String FAIL_ERROR = "Something went wrong while login, retry after sometime.";

    public static final String ALREADY_LOGIN = "Already Login";
    public static final String ALREADY_LOGIN_ERROR_MSG = "User already Login, logout from previous device and retry";

    public static final String ERROR = "error";

    public static final String EMAIL_MISMATCH = "Email Mismatch";
    public static final String INCORRECT_PASSWORD = "Incorrect Password";
    public static final String success = "success";

    public static final String SUMMARY = "summary";
    public static final String NEWTICKET = "newticket";
    public static final String SELECTED_VEHICLE = "selected_vehicle";
    public static final String SELECTED_VEHICLE_PRICE_LIST = "selected_vehicle_price_list";

    // Request headers carrying the stored access token.
    public static Map<String,String> getHeaderMap(){
        // A new map is built on every call, so the Authorization value is whatever access token is
        // stored at that moment, and callers may change their copy freely.
        Map<String,String> headerMap= new HashMap<>();
        headerMap.put("Content-Type","application/json");
        headerMap.put("Accept","application/json");
        headerMap.put("Connection","close");
        headerMap.put("Authorization",PreferencesUtil.getAccessToken());
        return headerMap;
    }

    public static final String CLOUD_MESSAGING_TOKEN_SENT_KEY = "cloud_messaging_token_sent";

    // To check the network connectivity
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ParkInfraSupervisorApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check turns
        // into false; a network that exists but is still connecting also gives false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void dialogView(String title,String message,Context context){
        // The dialog is shown at once with only a title and a message and no buttons; the context
        // must be able to host a window, such as an Activity.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).show();
    }

    // Get mime type from the file extension of a url
    public static String getMimeType(String url) {
        String type = null;
        // For a url ending in report.pdf the extension is pdf, which the singleton map resolves to
        // application/pdf; an unknown extension leaves the result null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static final int intype = 0;
    public static final int outtype = 1;

    // Vehicle Type
    public static final String FOUR_WHEELS = "4";
    public static final String THREE_WHEELS = "3";
    public static final String TWO_WHEELS = "2";

    // Vehicle Price List
    public static final String _8C = "8C";
    public static final String _6C = "6C";
    public static final String _4C = "4C";
    public static final String _4P = "4P";
    public static final String _2P = "2P";
    public static final String SIX_WHEELS ="6";
    public static final String EIGHT_WHEELS ="8";

    public static final String EMPTY ="";
    /**
     * PRIVATE and VENDOR share the value 2, as COMMERCIAL, ONE and ADMIN share 1, so a comparison
     * only has meaning against the field a constant belongs to.
     */
    public static final String PRIVATE ="2";
    public static final String COMMERCIAL ="1";
    public static final String ONE="1";
    public static final String ZERO="0";
    public static final String VENDOR="2";
    public static final String ADMIN="1";
    public static final String MANAGER="3";


    // dd-MM-yyyy hh:mm aaa
    public static final String dd_MM_yyyy_hh_mm_aaa = "dd-MM-yyyy hh:mm aaa";

    public static final String NF = "NF";

    // *********************Date Time Format ********************************
    public static final String HH_MM = "HH:mm";
    public static final String HH_MM_SS = "HH:mm:ss";
    /**
     * Lowercase hh is the 12-hour clock and aaa adds the AM or PM marker, while HH above is
     * 24-hour, so 14:30 formats as 02:30 PM here.
     */
    public static final String HH_MM_AM_PM = "hh:mm aaa";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DD = "dd";
    public static final String EEEE = "EEEE";
    public static final String MMM = "MMM";
    public static final String MM = "MM";
    public static final String YY = "yyyy";

    // Request codes
    public static final int SELECT_PDF = 3;
    /**
     * Request codes only need to differ within one callback: SELECT_FILE and the camera permission
     * code are both 1, and SELECT_PDF and the coarse location code are both 3, which stay apart
     * while activity results and permission results go to their separate callbacks.
     */
    public static final int SELECT_FILE = 1;
    public static final int REQUEST_CAMERA = 0;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    public static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 2;
    public static final int MY_PERMISSIONS_ACCESS_COARSE_LOCATION = 3;
    public static final int MY_PERMISSIONS_ACCESS_FINE_LOCATION = 100;
    public static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;

}
