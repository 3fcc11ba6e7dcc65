/*
 * Shows a WebView built in code and loads the intent's data URI into it. Back is routed to a
 * CallbackDispatcher.
 */
package com.quanerix.syncthingandroid.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import unnamed.CallbackDispatcher;

/** A web page (the intent's data) in a WebView. */
public class WebViewActivity extends ComponentActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 12, this, true));
        // Without data in the intent, nothing is loaded and the view stays empty.
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
