/*
 * Activity that only forwards onCreate to AppCompatActivity and sets no layout or behaviour of its
 * own.
 */
package com.kd.smartwatch.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TranslucentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
