package com.quanerix.syncthingandroid.webgui;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import java.net.URL;

import unnamed.CallbackDispatcher;
import unnamed.ConfigXml;
import unnamed.HealthCheckTask;

/** The daemon's Web GUI, at the address config.xml names, loaded once the daemon answers. */
public class WebGuiActivity extends ComponentActivity {

    public WebView webView;
    public HealthCheckTask healthCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 11, this, true));
        try {
            ConfigXml config = new ConfigXml(this);
            config.readConfig();
            URL url = config.getWebGuiUrl();
            healthCheck = new HealthCheckTask(this, url, config.getApiKey(), () -> webView.loadUrl(url.toString()));
            healthCheck.start();
        } catch (Exception e) {
            Log.e("WebGuiActivity", "Could not read the GUI address from config.xml", e);
        }
    }

    @Override
    protected void onDestroy() {
        if (healthCheck != null) {
            healthCheck.cancel();
        }
        super.onDestroy();
    }
}
