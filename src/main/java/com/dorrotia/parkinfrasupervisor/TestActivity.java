/*
 * Activity that inflates the activity_test layout when created and then stores itself in its
 * context field.
 */
package com.dorrotia.parkinfrasupervisor;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {

    Context context;
    static String btMacAddress = "00:11:22:33:44:55";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        context = this;
    }

}
