package com.zbar.lib;

import android.app.Activity;

/** Stand-in for the ZBar QR-code scanner screen (a camera device with native libraries): an empty Activity that scans nothing. */
public class CaptureActivity extends Activity {
}
