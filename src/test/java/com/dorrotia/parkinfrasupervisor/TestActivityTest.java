/*
 * Opens TestActivity and checks its layout: the first view under the content frame must have a
 * text child that reads "Test screen".
 */
package com.dorrotia.parkinfrasupervisor;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestActivityTest extends AppTestBase {

    @Test
    public void opensWithItsLayout() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Test screen", ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
