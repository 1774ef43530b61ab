package com.dorrotia.parkinfrasupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.login.LoginActivity;
import com.dorrotia.parkinfrasupervisor.supervision.SupervisorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsLoginAndSchedulesTheWorkers() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("© Park Infra 1.0", ((TextView) login.findViewById(R.id.tv_copyright)).getText().toString());

        // Both lookups block on WorkManager's future. get(0) needs at least one entry, and
        // ENQUEUED means the work is waiting and has not yet run.
        List<WorkInfo> sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_data").get();
        List<WorkInfo> delete = WorkManager.getInstance(app).getWorkInfosForUniqueWork("seven_day_delete").get();
        assertEquals(WorkInfo.State.ENQUEUED, sync.get(0).getState());
        assertEquals(WorkInfo.State.ENQUEUED, delete.get(0).getState());
    }

    @Test
    public void storedLoginGoesStraightToSupervisor() throws Exception {
        signIn();
        assertTrue(PreferencesUtil.isLoggedIn());
        // signIn left the flag set in preferences, so building LoginActivity again must start
        // SupervisorActivity on its own.
        Robolectric.buildActivity(LoginActivity.class).setup();
        nextStartedActivity(SupervisorActivity.class);
    }
}
