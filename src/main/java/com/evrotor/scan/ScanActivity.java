/*
 * Barcode scanning screen that reuses the library CaptureActivity and adds no behaviour of its
 * own.
 */
package com.evrotor.scan;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
