/*
 * Covers the update check in SecondaryActivity. checkForUpdate signs in, opens the screen and
 * confirms it shows version 1.0. It then clears old toasts, taps the link and waits for the toast
 * that answers. The tests cover an up-to-date app and a newer APK that downloads but fails
 * verification. They also cover an APK whose signature matches the installed app, which is offered
 * for install through a content URI.
 */
package com.dorrotia.parkinfrasupervisor.secondary_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SecondaryActivityTest extends AppTestBase {

    private SecondaryActivity checkForUpdate() throws Exception {
        signIn();
        SecondaryActivity activity = Robolectric.buildActivity(SecondaryActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_version_number)).getText().toString());
        // Reset so the wait below sees a toast raised by this tap and not an earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_link).performClick();
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void newestVersionIsUpToDate() throws Exception {
        // With the server's newest version equal to the installed 1, the check reports up to date.
        server.newestApkVersion = 1;
        checkForUpdate();
        assertToast("Application is up to date");
    }

    @Test
    public void newerApkIsDownloadedButNotInstalledUnverified() throws Exception {
        SecondaryActivity activity = checkForUpdate();
        assertToast("Downloaded update could not be verified");
        // The download lands in ParkInfraSupervisor under external storage, named by version, and
        // must match the served file byte for byte.
        File apk = new File(Environment.getExternalStorageDirectory() + "/ParkInfraSupervisor/parkinfrasupervisor-2.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/apk_versions/parkinfrasupervisor-2.apk")),
                Files.readAllBytes(apk.toPath()));
        // It was not verified, so no install activity may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void verifiedApkIsOfferedForInstallThroughTheAppsFileProvider() throws Exception {
        signIn();
        File apk = new File(Environment.getExternalStorageDirectory() + "/ParkInfraSupervisor/parkinfrasupervisor-2.apk");
        PackageInfo signed = new PackageInfo();
        signed.packageName = app.getPackageName();
        signed.signatures = new Signature[]{new Signature("c0ffee")};
        // The archive and the installed package are given the same signature, which is what lets
        // the download pass verification.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), signed);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signed.signatures;
        SecondaryActivity activity = Robolectric.buildActivity(SecondaryActivity.class).setup().get();
        activity.findViewById(R.id.tv_link).performClick();
        // A one-element array lets the lambda store the started intent.
        Intent[] install = new Intent[1];
        waitFor("the install prompt", () -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The APK is handed over as a content URI with read permission granted, and reading it
        // back through the resolver must give the downloaded bytes.
        assertEquals("content", install[0].getData().getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), app.getContentResolver().openInputStream(install[0].getData()).readAllBytes());
    }
}
