/*
 * Acts as a launch step: it sets a layout, starts MainActivity and finishes itself, so Back does
 * not return here.
 */
package com.solvilio.kupu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvilio.kupu.R;

public class AppIndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_index);

        startActivity(new Intent(this,MainActivity.class));

        finish();
    }
}
