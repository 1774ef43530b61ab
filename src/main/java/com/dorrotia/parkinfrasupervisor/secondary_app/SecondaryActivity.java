/*
 * Shows the installed app version and lets the user check a server for a newer build, download it
 * to external storage and hand it to the system installer. A tap on the link sends the current
 * versionCode to the API. Any reply other than "success" starts an AsyncTask that streams the file
 * into the folder named by R.string.location and stores its path in the shared destination field.
 * When the task finishes, the file's signatures are checked against the installed app before an
 * install intent is fired. Every resume also sends the user to the date settings until automatic
 * date and time zone are both on.
 */
package com.dorrotia.parkinfrasupervisor.secondary_app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.Version;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.VersionResponse;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

public class SecondaryActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; the download task and the observers use it for dialogs,
     * toasts and package lookups.
     */
    private Context context;
    /**
     * Written by the download task on its worker thread and read in onPostExecute for the
     * signature check and the install URI, which runs after doInBackground returns.
     */
    private File destination;
    /**
     * The installed versionCode, sent to the server by checkLatestVersion; it stays 0 if the
     * package lookup fails.
     */
    private int versionNumber = 0;
    /**
     * Holds the version-check subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary);

        context = this;

        TextView tvVersionNumber = findViewById(R.id.tv_version_number);
        TextView tvLink = findViewById(R.id.tv_link);

        /* get current app version*/
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            versionNumber = info.versionCode;
            tvVersionNumber.setText(String.format("Version %s", version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The version check runs only when Constants reports a network; otherwise a toast is shown
        // and no request is made.
        tvLink.setOnClickListener(v -> {
            if (Constants.isNetworkAvailable()) {
                checkLatestVersion();
            } else {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        });


        // Logs a sample tax split: with a price of 18 and 9% each for CGST and SGST, each tax is
        // 18*9/100 = 1.62, the total is 21.24 and the rounded total is 21.
        tvVersionNumber.setOnClickListener(v -> {
            double priceValue = 18;
            double cgstValue = 9;
            double sgstValue = 9;

            cgstValue = (priceValue * cgstValue) / 100;
            sgstValue = (priceValue * sgstValue) / 100;

            double totalValue = priceValue + cgstValue + sgstValue;

            Log.d("22", cgstValue + "");
            Log.d("22", sgstValue + "");
            Log.d("22", totalValue + "");

            Log.d("22", Math.round(totalValue) + "");

        });
    }

    /**
     * Asks the API whether versionNumber is current, showing a dialog until a reply or error
     * arrives. The request runs on the io scheduler and its result is handled on the main thread,
     * where dialogs and toasts may be used.
     */
    private void checkLatestVersion() {
        Single<VersionResponse> checkUpdate = SoleInstance.getApiServiceInstance()
                .checkVersion(Constants.getHeaderMap(), new Version(versionNumber));

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.version);
        progressDialog.setMessage(getString(R.string.checking_version));
        progressDialog.show();

        checkUpdate.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VersionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(VersionResponse versionModel) {
                        progressDialog.dismiss();

                        String msg = versionModel.getResponse();

                        // A response text of exactly "success" means there is no newer build; any
                        // other text is treated as an update to download, using the apk URL from
                        // the same reply.
                        if (msg.equals("success")) {
                            Toast.makeText(context, "Application is up to date", Toast.LENGTH_SHORT).show();

                        } else {
                            downloadApk(versionModel.getApkUrl(), versionModel.getApkUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        progressDialog.dismiss();
                        // The empty-string prefix makes a null message still show as text.
                        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Prefixes the relative apkUrl with the R.string.update_url base and starts the download;
     * apkName becomes the file name inside the download folder.
     */
    private void downloadApk(String apkUrl, String apkName) {

        /* build the download URL and start downloading into the app's folder on external storage */

        String downloadUrl = context.getString(R.string.update_url) + apkUrl;

        DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL();
        downloadFileFromURL.execute(downloadUrl, apkName, apkName);
    }

    /**
     * Downloads a file on a worker thread, taking the URL at index 0 and the file name at index 1.
     * onPreExecute prepares the dialog and the folder on the main thread before doInBackground
     * runs.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        File dir;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(Html.fromHtml("<b>Downloading Latest apk </b><br/>Please Wait..."));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The folder is the external storage root plus the path in R.string.location; mkdirs
            // also creates any missing parent folders.
            dir = new File(Environment.getExternalStorageDirectory() + context.getString(R.string.location));
            Log.d("directory", "" + Environment.getExternalStorageDirectory());
            //create a folder
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        @Override
        protected String doInBackground(String... args) {
            int count;
            try {
                // Publishes the target file to the activity field before the copy starts.
                destination = new File(dir, args[1]);
                URL url = new URL(args[0]);
                URLConnection connection = url.openConnection();


                connection.connect();
                // The reported content length is the denominator of the progress percentage.
                int lengthOfFile = connection.getContentLength();

                // The body is read through a second stream opened on the URL and copied 1024 bytes
                // at a time.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(destination);

                byte[] data = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The product is computed in long so large files do not overflow before the
                    // division; 512000 bytes read of 1024000 gives 50.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Any network or file error is only logged; onPostExecute still runs and then
                // depends on the signature check.
                Log.e("Error: ", "" + e.getMessage());
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            Log.d("destination", "" + destination);
            // Only a parsable APK that carries this app's package name and the same signer set as
            // the installed app reaches the installer.
            if (!hasMatchingSignature(destination)) {
                Toast.makeText(context, "Downloaded update could not be verified", Toast.LENGTH_SHORT).show();
                return;
            }
            // The installer reads the file through the app's FileProvider, as file URIs may not
            // leave the app.
            Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, getPackageName() + ".provider", destination), Constants.getMimeType(destination.getAbsolutePath()))
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(promptInstall);
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and its signatures form the same set as the installed app's. Comparing
     * HashSets ignores order and repeated entries. If the installed package cannot be found, the
     * result is false.
     */
    private boolean hasMatchingSignature(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both global settings are read with a default of 0, so a missing setting counts as off; both
     * must equal 1.
     */
    private boolean checkDateZoneAutoIsOn() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1 && Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the settings screen keeps reopening until both automatic
        // options are on.
        if (!checkDateZoneAutoIsOn()) {
            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            Toast.makeText(context, "Your date time & time zone is not set properly set it ot auto", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A version check still running is not answered to a closed screen.
        disposable.dispose();
        super.onDestroy();
    }
}
