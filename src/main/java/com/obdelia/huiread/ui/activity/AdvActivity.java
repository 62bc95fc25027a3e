/*
 * Shows the page in a WebView with JavaScript turned on, under the title from the intent.
 */
package com.obdelia.huiread.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;

/** The web screen: loads the "url" extra, under the "title" extra when given. */
public class AdvActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra gives an empty title instead of null.
        initTitleBar(title == null ? "" : title);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps taps on links inside this WebView rather than handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
