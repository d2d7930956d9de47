package com.evdefen.club.View.HomePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evdefen.club.R;

/**
 * Activity that only shows the activity_comments__ layout, with no data loaded or listeners set.
 */
public class Comments_Activity_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments__);
    }
}
