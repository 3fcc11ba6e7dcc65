package com.quanerix.syncthingandroid.webgui;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;

import java.net.URL;
import java.nio.file.Files;

import unnamed.CallbackDispatcher;
import unnamed.CertUtils;
import unnamed.ConfigFiles;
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
        webView.setWebViewClient(new WebViewClient() {
            /** The daemon's certificate is its own (self-signed): the page goes on only with that one. */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (isDaemonCertificate(error.getCertificate())) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });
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

    /** Whether the certificate is the one the daemon serves its GUI with (https-cert.pem). */
    private boolean isDaemonCertificate(SslCertificate certificate) {
        try {
            // The DER bytes that SslCertificate keeps under this key on every supported API level.
            byte[] served = SslCertificate.saveState(certificate).getByteArray("x509-certificate");
            byte[] own = Files.readAllBytes(ConfigFiles.getHttpsCertFile(this).toPath());
            return CertUtils.fingerprint(served).equals(CertUtils.fingerprint(own));
        } catch (Exception e) {
            Log.w("WebGuiActivity", "The served certificate could not be compared", e);
            return false;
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
