package com.dorrotia.parkinfrasupervisor.secondary_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
        ShadowToast.reset();
        activity.findViewById(R.id.tv_link).performClick();
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void newestVersionIsUpToDate() throws Exception {
        server.newestApkVersion = 1;
        checkForUpdate();
        assertToast("Application is up to date");
    }

    @Test
    public void newerApkIsDownloadedButNotInstalledUnverified() throws Exception {
        SecondaryActivity activity = checkForUpdate();
        assertToast("Downloaded update could not be verified");
        File apk = new File(Environment.getExternalStorageDirectory() + "/ParkInfraSupervisor/parkinfrasupervisor-2.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/apk_versions/parkinfrasupervisor-2.apk")),
                Files.readAllBytes(apk.toPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
