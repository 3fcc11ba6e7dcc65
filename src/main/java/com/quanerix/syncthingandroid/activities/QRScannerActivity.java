/*
 * Opens the camera preview from activity_qr_scanner and asks it for a single decode, with this
 * activity as the callback. The preview follows the activity's lifecycle through resume and pause.
 * The first decoded code is returned with RESULT_OK, and the activity then finishes.
 */
package com.quanerix.syncthingandroid.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.catfriend1.syncthingfork.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/** Scans a QR code with the camera and returns its text (a device ID) in QR_RESULT. */
public class QRScannerActivity extends Activity implements BarcodeCallback {

    public static final String QR_RESULT = ".activities.QRScannerActivity.QR_RESULT";

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        barcodeView = findViewById(R.id.barcodeView);
        // decodeSingle reports one result and then stops decoding, so barcodeResult runs at most
        // once per scan.
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the view stops the camera while the activity is in the background; onResume
        // starts it again.
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        setResult(RESULT_OK, new Intent().putExtra(QR_RESULT, result.getText()));
        finish();
    }
}
