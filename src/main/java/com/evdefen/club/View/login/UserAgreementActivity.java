/*
 * Shows the user agreement page from the server inside a WebView with JavaScript enabled, plus a
 * top image that finishes the activity; AboutUsActivity opens it from its agreement entry.
 */
package com.evdefen.club.View.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

public class UserAgreementActivity extends AppCompatActivity {
    ImageView iv_topLogout;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        StatusBarUtil.transparencyBar(this);
        //顶部状态栏透明
        StatusBarUtil.StatusBarLightMode(this);
        //顶部状态栏文字变黑
        webView = (WebView) findViewById(R.id.webView);
        // Enabled before the page loads so its scripts take effect from the start.
        webView.getSettings().setJavaScriptEnabled(true);

        // Without a WebViewClient, tapped links would leave the app for an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url="https://app.example/static/h5/ystk/yhxy.html";
        webView.loadUrl(url);
        iv_topLogout=(ImageView)findViewById(R.id.iv_topLogout);
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to whichever activity started this one, such as AboutUsActivity.
                finish();
            }
        });
    }
}
