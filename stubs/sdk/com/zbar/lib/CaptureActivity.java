package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the ZBar QR-code scanner screen (a camera device with native libraries): it scans nothing by itself;
 * {@link #handleDecode(String)} is where a decoded code arrives. It hands the code back as its result ("qr_url"), and
 * when opened from a web page ("is_from_webview") also to the page by the broadcast "action.webview.scan.qrcode" ("scanValue").
 */
public class CaptureActivity extends Activity {

    public void handleDecode(String result) {
        if (getIntent().getBooleanExtra("is_from_webview", false)) {
            Intent scanned = new Intent("action.webview.scan.qrcode");
            scanned.setPackage(getPackageName());
            scanned.putExtra("scanValue", result);
            sendBroadcast(scanned);
        }
        setResult(RESULT_OK, new Intent().putExtra("qr_url", result));
        finish();
    }
}
