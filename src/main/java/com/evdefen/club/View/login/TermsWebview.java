/*
 * Full-screen page that loads the remote terms HTML into a WebView with JavaScript on, and closes
 * when the top image is tapped.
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

public class TermsWebview extends AppCompatActivity {
    WebView webView;
    ImageView iv_topLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_webview);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is switched on before loadUrl so scripts in the page run on its first load.
        webView.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = "https://app.example/static/h5/ystk/fwtk.html";
        webView.loadUrl(url);
        iv_topLogout = (ImageView) findViewById(R.id.iv_topLogout);
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
