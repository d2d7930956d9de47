/*
 * Shows the activity_release_video2 layout as a screen and does nothing else: it binds no views
 * and sets no listeners.
 */
package com.evdefen.club.View.Release;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evdefen.club.R;

public class ReleaseVideoActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_video2);

    }
}
