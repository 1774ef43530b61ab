/*
 * Round-trips PreferencesUtil. It checks the defaults of fresh preferences, that setters write
 * through to the default shared preferences, that loadPreferences reads the values back, and that
 * logout resets everything and starts the login screen as a new, cleared task.
 */
package com.dorrotia.parkinfrasupervisor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.UserDetailsResponse;
import com.dorrotia.parkinfrasupervisor.login.LoginActivity;

import org.junit.Test;

public class PreferencesUtilTest extends AppTestBase {

    @Test
    public void savedValuesOutliveTheProcessAndLogoutClearsThem() throws Exception {
        // These are the defaults that AppTestBase's fresh preferences give: token "NF", counter 1
        // and no user.
        assertEquals("NF", PreferencesUtil.getAccessToken());
        assertEquals(1, PreferencesUtil.getIncrementalValue());
        assertNull(PreferencesUtil.getUsers());

        PreferencesUtil.setAccessToken("Bearer abc");
        PreferencesUtil.setIncrementalValue(42);
        PreferencesUtil.setLoggedIn(true);
        // The user is parsed with the shared Gson. The keys last_id and user_detail are read back
        // through getLastId and getUserDetail.
        PreferencesUtil.setUsers(com.dorrotia.parkinfrasupervisor.uitls.SoleInstance.getGsonInstance().fromJson(
                "{\"last_id\":\"41\",\"user_detail\":{\"id\":\"7\",\"site_id\":\"12\",\"site_name\":\"Panaji\",\"username\":\"supervisor\"}}",
                UserDetailsResponse.class));
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(app);
        // Reading the raw preference under "access_token" shows that the setter wrote to storage
        // and not only to memory.
        assertEquals("Bearer abc", saved.getString("access_token", null));
        // Reloading the static fields from storage stands in for a new process.
        PreferencesUtil.loadPreferences();
        assertEquals(42, PreferencesUtil.getIncrementalValue());
        assertTrue(PreferencesUtil.isLoggedIn());
        assertEquals("12", PreferencesUtil.getUsers().getUserDetail().getSite_id());
        assertEquals("41", PreferencesUtil.getUsers().getLastId());

        PreferencesUtil.logout();
        assertFalse(PreferencesUtil.isLoggedIn());
        assertEquals("NF", PreferencesUtil.getAccessToken());
        assertEquals(1, PreferencesUtil.getIncrementalValue());
        assertNull(PreferencesUtil.getUsers());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags are compared exactly, so no other flag may be set on the login intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
