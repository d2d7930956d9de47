/*
 * Shows a splash layout with a transparent status bar, then after two seconds opens either the
 * main screen or the login screen. The choice depends on whether the token read through SPUtils is
 * non-empty. Either way the activity finishes itself, so it leaves the back stack. The delayed
 * Runnable is kept in a field so that onDestroy can remove it from the same Handler.
 */
package com.evdefen.club.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.evdefen.club.View.login.LoginActivity;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends AppCompatActivity {
    private int recLen = 2;
    private Handler handler;
    private Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarUtil.transparencyBar(this);
        ButterKnife.bind(this);
        // task and timer are instance fields initialized before onCreate runs, so they already
        // exist here. The first tick comes after 1 s, then one every 1 s. recLen goes 2, 1, 0, -1,
        // and the third tick, at about 3 s, cancels the timer.
        timer.schedule(task, 1000, 1000);
        handler = new Handler();
        handler.postDelayed(runnable = new Runnable() {

            @Override
            public void run() {
                if (SPUtils.get(Objects.requireNonNull(GuideActivity.this), "token", "").toString().length() > 0){
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    finish();
                }
            }

        }, 2000);
    }

    // Left within the two seconds, the splash no longer opens the next screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {       // UI thread
                @Override
                public void run() {
                    recLen--;
                    if (recLen < 0) {
                        timer.cancel();
                    }
                }
            });
        }
    };
    Timer timer = new Timer();
}
