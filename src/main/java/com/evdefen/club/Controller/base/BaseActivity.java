package com.evdefen.club.Controller.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the content view from initLayoutId(), then runs initData() and initView(), in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayoutId());
        initData();
        initView();
    }

    protected abstract int initLayoutId();

    protected abstract void initData();

    protected abstract void initView();
}
