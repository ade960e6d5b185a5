/*
 * Launches the QR scanner on first creation and finishes once any result comes back.
 */
package com.app.main.ui2

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

/** Scans a QR code and hands its text to WeChatPayActivity as "result"; a cancelled scan just closes. */
class SecureConnectActivity : FragmentActivity() {
    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val scan = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { startActivity(Intent(this, WeChatPayActivity::class.java).putExtra("result", it)) }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation no new scan starts, and the pending result still reaches the callback.
        if (savedInstanceState == null) scan.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE))
    }
}
