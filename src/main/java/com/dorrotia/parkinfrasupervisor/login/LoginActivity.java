/*
 * Runs the supervisor login as a chain of asynchronous steps, each started from the previous
 * step's success callback. The steps are: get a Firebase device token, request an OAuth token,
 * fetch user details, fetch the site list and cache its vehicle prices, reload the site's in/out
 * records into the local database, then fetch today's totals and open SupervisorActivity. Values
 * stored in PreferencesUtil along the way are read by later steps. The user details must be saved
 * before the site id is read. Any failed step shows a toast and ends the chain, leaving the user
 * on this screen to try again.
 */
package com.dorrotia.parkinfrasupervisor.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.InOutLoginResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.InOutModel;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.OauthResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SiteListResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.TodayDataResponse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.UserDetailsResponse;
import com.dorrotia.parkinfrasupervisor.app.ParkInfraSupervisorApp;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity;
import com.dorrotia.parkinfrasupervisor.supervision.SupervisorActivity;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.Converters;
import com.dorrotia.parkinfrasupervisor.uitls.ErrorUtils;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Holds no login state of its own; every step reads and writes through PreferencesUtil,
 * SoleInstance and the views bound in onCreate.
 */
public class LoginActivity extends AppCompatActivity
{

    private TextView tvCopyright;
    /**
     * Set to this activity in onCreate's login branch and used by every dialog and toast, so the
     * later steps assume that branch has run.
     */
    private Context context;
    private FloatingActionButton fabSubmit;
    private EditText etUserName, etPassword;

    /**
     * Either sends an already logged-in user straight on, or builds the login form and wires its
     * submit button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (PreferencesUtil.isLoggedIn())
        {
            Intent intent = new Intent(ParkInfraSupervisorApp.getContext(), SupervisorActivity.class);
            // These flags are needed because the intent is started from the application context
            // rather than an activity; CLEAR_TASK also removes this activity from the back stack.
            // No layout is set in this branch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ParkInfraSupervisorApp.getContext().startActivity(intent);
        }
        else
        {

            setContentView(R.layout.activity_login);
            context = this;

            fabSubmit = findViewById(R.id.fab_submit);
            etUserName = findViewById(R.id.et_user_name);
            etPassword = findViewById(R.id.et_password);
            tvCopyright = findViewById(R.id.tv_copyright);

            // Must run after tvCopyright is bound, since it writes the version text into that
            // view.
            setVersionNumber();

            fabSubmit.setOnClickListener(v -> {
                // The connectivity check happens before any validation, so an offline user sees
                // only the toast, even if the fields are empty.
                if (Constants.isNetworkAvailable())
                {
                    // Both inputs are trimmed, so a password of only spaces arrives as an empty
                    // string and is rejected by validateRequest.
                    validateRequest(etUserName.getText().toString().trim(), etPassword.getText().toString().trim());

                }
                else
                {
                    Toast.makeText(context, "No Internet connection", Toast.LENGTH_LONG).show();
                }
            });
        }


    }

    /**
     * Checks the user name against the empty_text resource and the password against a literal
     * empty string. Only when both pass does it ask Firebase for the device token; the listeners
     * are bound to this activity.
     */
    private void validateRequest(String userName, String password)
    {
        if (userName.equals(getString(R.string.empty_text)))
        {
            etUserName.setError(getString(R.string.email_empty));
        }
        else if (password.equals(""))
        {
            etPassword.setError(getString(R.string.password_empty));
        }
        else
        {
            //Get Firebase device token
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, instanceIdResult -> {
                        // The token is sent with the login request, so login never starts before
                        // Firebase answers; a Firebase failure shows its message and stops here.
                        String token = instanceIdResult.getToken();
                        login(userName, password, token);

                    })
                    .addOnFailureListener(this, e -> Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Requests an OAuth token with the password grant and the fixed client constants. On success
     * it stores the token and moves on to getUserDetails.
     */
    private void login(String userName, String password, String firebaseDeviceToken)
    {
        // The 0 and the scope are passed as-is to the token endpoint; the credentials are the
        // trimmed inputs from the form.
        Call<OauthResponse> call = SoleInstance.getApiServiceInstance().getOauthToken(Constants.GRANT_TYPE, Constants.CLIENT_ID, Constants.CLIENT_SECRET, userName, password, 0, Constants.SCOPE, firebaseDeviceToken);
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.login);
        progressDialog.setMessage(getString(R.string.login_content));
        progressDialog.show();
        // Retrofit runs Android callbacks on the main thread, so the dialog and the toasts can be
        // touched directly here.
        call.enqueue(new Callback<OauthResponse>()
        {
            @Override
            public void onResponse(Call<OauthResponse> call, Response<OauthResponse> response)
            {
                progressDialog.dismiss();
                if (response.isSuccessful())
                {
                    // A 2xx response can still carry an error field; in that case the server
                    // message is shown and the chain stops.
                    if (response.body().getError() != null)
                    {
                        Toast.makeText(context, "On Login : " + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Stored as the token type and the token joined by one space; a type of
                        // "Bearer" and a token "xyz" give "Bearer xyz".
                        PreferencesUtil.setAccessToken(response.body().getTokenType() + " " + response.body().getAccessToken());
                        getUserDetails();
                    }
                }
                else
                {

                    // The parsed error message is shown only for 401; 404 and 500 get fixed texts
                    // and every other code a generic one. The other steps use the same pattern.
                    String msg = ErrorUtils.parseError(response).message();
                    int statusCode = response.code();

                    switch (statusCode)
                    {
                        case 401:

                            Toast.makeText(context, "Inside login " + msg, Toast.LENGTH_LONG).show();
                            break;

                        case 404:
                            Toast.makeText(context, "page not found", Toast.LENGTH_LONG).show();
                            break;

                        case 500:
                            Toast.makeText(context, "server broken, internal server error", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            Toast.makeText(context, "Inside login unknown error", Toast.LENGTH_LONG).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<OauthResponse> call, Throwable t)
            {
                // Network or conversion failures end up here instead of in onResponse, so the
                // chain stops with the throwable's message.
                progressDialog.dismiss();
                Toast.makeText(context, "On login failure, Contact your admin support" + "\n error note : " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the logged-in user's details with the header map and saves them before the site list
     * is requested.
     */
    private void getUserDetails()
    {
        Call<UserDetailsResponse> call =
                SoleInstance.getApiServiceInstance().getUserDetails(Constants.getHeaderMap());
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.login);
        progressDialog.setMessage(getString(R.string.login_content));
        progressDialog.show();
        call.enqueue(new Callback<UserDetailsResponse>()
        {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response)
            {
                progressDialog.dismiss();
                if (response.isSuccessful())
                {
                    // Must happen before getCheckoutVehicleList and getTodayTotalBusiness, which
                    // both read the site id from these stored users.
                    PreferencesUtil.setUsers(response.body());
                    // lastId is parsed as a decimal integer: "42" stores 42, and a missing lastId
                    // stores 1.
                    PreferencesUtil.setIncrementalValue(response.body().getLastId() != null ? Integer.valueOf(response.body().getLastId()) : 1);
                    getSiteList();
                }
                else
                {
                    String msg = ErrorUtils.parseError(response).message();
                    int statusCode = response.code();

                    switch (statusCode)
                    {
                        case 401:
                            Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                            break;

                        case 404:
                            Toast.makeText(context, "page not found", Toast.LENGTH_LONG).show();
                            break;

                        case 500:
                            Toast.makeText(context, "server broken, internal server error", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            Toast.makeText(context, "unknown error", Toast.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable t)
            {
                progressDialog.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                Toast.makeText(context, "Error while getting user details, Contact your admin support", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the site list. If it has a vehicle price list, the prices are cached before going
     * on; if not, it goes straight to the checkout list.
     */
    private void getSiteList()
    {
        Call<SiteListResponse> call = SoleInstance.getApiServiceInstance().getSiteList(Constants.getHeaderMap());
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.login);
        progressDialog.setMessage(getString(R.string.get_site_list_content));
        progressDialog.show();
        call.enqueue(new Callback<SiteListResponse>()
        {
            @Override
            public void onResponse(Call<SiteListResponse> call, Response<SiteListResponse> response)
            {
                progressDialog.dismiss();
                if (response.isSuccessful())
                {
                    if (response.body().getVehiclePriceEntityList() != null)
                    {
                        sendVehicleDetailsToInternal(response.body().getVehiclePriceEntityList());
                    }
                    else
                    {
                        // With no price list the caching step is skipped, but the chain still
                        // continues to the in/out records.
                        getCheckoutVehicleList();
                    }
                }
                else
                {
                    String msg = ErrorUtils.parseError(response).message();
                    int statusCode = response.code();

                    switch (statusCode)
                    {
                        case 401:
                            Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                            break;

                        case 404:
                            Toast.makeText(context, "page not found", Toast.LENGTH_LONG).show();
                            break;

                        case 500:
                            Toast.makeText(context, "server broken, internal server error", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            Toast.makeText(context, "unknown error", Toast.LENGTH_LONG).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<SiteListResponse> call, Throwable t)
            {
                progressDialog.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Error occurred while getting site list" + " Contact your admin support", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns each price's additional-costing JSON into a list, then inserts the whole list on an IO
     * thread. Only after the insert completes does the chain move on.
     */
    private void sendVehicleDetailsToInternal(List<VehiclePriceEntity> vehiclePriceEntityList)
    {
        for (VehiclePriceEntity vehiclePriceDetails : vehiclePriceEntityList)
        {
            // The entities are changed in place before the insert, so the stored rows carry both
            // the JSON and the parsed list.
            vehiclePriceDetails.setAdditionalCostingList(Converters.fromString(vehiclePriceDetails.getAdditionalCostingJson()));
        }
        Completable completable = Completable.fromAction(() -> SoleInstance.getAppDatabase().vehiclePriceDao()
                .insertVehiclePriceList(vehiclePriceEntityList));
        // The insert runs on Schedulers.io(), and the callbacks come back on the main thread so
        // the toast and the next network step run there.
        completable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // The disposable is kept only in this local container, which nothing else
                        // refers to afterwards.
                        CompositeDisposable mCompositeDisposable = new CompositeDisposable();

                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onComplete()
                    {
                        getCheckoutVehicleList();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // A failed insert shows the error and stops the chain; the checkout list
                        // is then never requested.
                        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void setVersionNumber()
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // Uses "%s %s", so a null versionName would show as the text "null".
            tvCopyright.setText(String.format("%s %s", getString(R.string.copyright), versionName));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Get the list of all checkout vehicles by SITE ID
     */

    private void getCheckoutVehicleList()
    {
        // Clears the local in/out table on its own background thread; the network request below is
        // sent without waiting for this delete to finish.
        Executors.newSingleThreadExecutor().execute(() -> SoleInstance.getAppDatabase().inOutDao().delete());

        InOutModel inOutModel = new InOutModel();
        // The site id comes from the user details saved in getUserDetails, so this step depends on
        // that step having succeeded.
        inOutModel.site_id = PreferencesUtil.getUsers().getUserDetail().getSite_id();
        Call<InOutLoginResponse> call = SoleInstance.getApiServiceInstance().getChechoutVehicleBySite(Constants.getHeaderMap(), inOutModel);
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.login);
        progressDialog.setMessage(getString(R.string.getting_checkout_vehicle));
        progressDialog.show();
        call.enqueue(new Callback<InOutLoginResponse>()
        {
            @Override
            public void onResponse(Call<InOutLoginResponse> call, Response<InOutLoginResponse> response)
            {
                progressDialog.dismiss();
                if (response.isSuccessful())
                {
                    // A null list and an empty list are treated the same: nothing is stored, and
                    // the chain goes on to today's totals.
                    if (response.body().getInOutEntityList() != null && response.body().getInOutEntityList().size() > 0)
                    {
                        filterData(response.body().getInOutEntityList());
                    }
                    else
                    {
                        getTodayTotalBusiness();
                    }
                }
                else
                {
                    String msg = ErrorUtils.parseError(response).message();
                    int statusCode = response.code();
                    switch (statusCode)
                    {
                        case 401:
                            Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                            break;

                        case 404:
                            Toast.makeText(context, "page not found", Toast.LENGTH_LONG).show();
                            break;

                        case 500:
                            Toast.makeText(context, "server broken, internal server error", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            Toast.makeText(context, "unknown error", Toast.LENGTH_LONG).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<InOutLoginResponse> call, Throwable t)
            {
                progressDialog.dismiss();

                // The failure reason is only written to the log; the user sees a generic toast and
                // the chain stops.
                Log.d("Log13", "" + t.getMessage());
                Toast.makeText(context, "Contact your admin support", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Marks each downloaded record as already synced so it is not sent back to the server as new.
     * It also parses each record's additional-costing JSON.
     */
    private void filterData(List<InOutEntity> checkoutVehicleList)
    {
        for (InOutEntity inOutEntity : checkoutVehicleList)
        {
            inOutEntity.setAdditionalCostingList(Converters.fromString(inOutEntity.getAdditionalCostingJson()));
            // Every record from the server counts as synced on the way in.
            inOutEntity.setSyncedIn(true);
            // The out side is marked synced only when an out receipt number exists; otherwise that
            // flag is left as it was.
            if (inOutEntity.getReceiptNoOut() != null)
            {
                inOutEntity.setSyncedOut(true);
            }

        }
        sendVehicleInDataToInternal(checkoutVehicleList);
    }

    /**
     * Inserts the prepared records on an IO thread and moves on to today's totals only after the
     * insert completes; a failed insert shows the error and stops.
     */
    private void sendVehicleInDataToInternal(List<InOutEntity> checkoutVehicleDetailsList)
    {
        Completable completable = Completable.fromAction(() -> SoleInstance.getAppDatabase().inOutDao()
                .insertInOut(checkoutVehicleDetailsList));
        completable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        CompositeDisposable mCompositeDisposable = new CompositeDisposable();

                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onComplete()
                    {
                        getTodayTotalBusiness();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Final step of the chain. It stores today's totals when the server sends them, sets the
     * logged-in flag and opens SupervisorActivity.
     */
    private void getTodayTotalBusiness()
    {
        // The site id is sent JSON-encoded: a number 12 becomes 12, while a string "12" becomes
        // "\"12\"" with quotes.
        Call<TodayDataResponse> call = SoleInstance.getApiServiceInstance().getTodaydata(Constants.getHeaderMap(),
                new Gson().toJson(PreferencesUtil.getUsers().getUserDetail().getSite_id()));

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Business Of Today");
        progressDialog.setMessage("Fetching The Business of Day Please Wait");
        progressDialog.show();
        call.enqueue(new Callback<TodayDataResponse>()
        {
            @Override
            public void onResponse(Call<TodayDataResponse> call, Response<TodayDataResponse> response)
            {
                // An HTTP error status has no body; its error body is read in onFailure.
                if (!response.isSuccessful())
                {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A message from the server is taken as the sign that the totals are present.
                // Without it the user is still logged in and moves on, but the stored totals are
                // not changed.
                if (response.body().getMsg() != null)
                {
                    PreferencesUtil.setTotalBusiness(response.body().getTotalCost());
                    PreferencesUtil.setLatest_date(response.body().getLatest());
                    PreferencesUtil.setTotal_tickets(response.body().getCount());
                    // Set only at the end of the whole chain, so a failure at any earlier step
                    // leaves the user logged out.
                    PreferencesUtil.setLoggedIn(true);

                    progressDialog.dismiss();

                    Intent intent = new Intent(ParkInfraSupervisorApp.getContext(), SupervisorActivity.class);
                    // The flags clear the task, so the back button from SupervisorActivity cannot
                    // return to this login screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else
                {
                    progressDialog.dismiss();
                    PreferencesUtil.setLoggedIn(true);

                    Intent intent = new Intent(ParkInfraSupervisorApp.getContext(), SupervisorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(Call<TodayDataResponse> call, Throwable t)
            {
                // The dialog is dismissed here for both real failures and the non-2xx responses
                // passed in from onResponse.
                progressDialog.dismiss();

                // Only HTTP errors are reported to the user; any other throwable just closes the
                // dialog with no message.
                if (t instanceof HttpException)
                {
                    // The error body can be read only once, so it is converted straight away with
                    // a Gson adapter for the same response type.
                    ResponseBody errorBody = ((HttpException) t).response().errorBody();
                    Gson gson = new Gson();
                    TypeAdapter<TodayDataResponse> adapter = gson.getAdapter(TodayDataResponse.class);
                    try
                    {
                        // below line is use to parse our error body in our data class.
                        TodayDataResponse responseFromAPI = adapter.fromJson(errorBody.string());

                        // Shows the server's message from the error body; the user stays on the
                        // login screen.
                        Toast.makeText(context, "" + responseFromAPI.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    catch (IOException e)
                    {
                        // If reading the body fails, the original throwable's stack trace is
                        // printed and nothing is shown to the user.
                        t.printStackTrace();
                    }
                }
            }
        });
    }

}
