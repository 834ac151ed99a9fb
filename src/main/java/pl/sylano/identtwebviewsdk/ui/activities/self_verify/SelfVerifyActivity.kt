/*
 * Runs a WebView verification screen whose camera work is delegated to a CameraWebViewController
 * subclass. onCreate reads the url, docid and sessionid extras, requests camera permissions and
 * then builds the controller with a poster taken from the intent. Results from launched activities
 * go to the controller only when their request code is in its items; cancelled results show a
 * retry dialog whose dismissal re-issues the request through handleRequestCode. Leaving by back,
 * Cancel or permission denial sets RESULT_CANCELED.
 */
package pl.sylano.identtwebviewsdk.ui.activities.self_verify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.WebViewBinding
import app.capture.CameraHelper
import fortuna.vegas.android.R
import app.camera.webview.CameraWebViewController

class SelfVerifyActivity : AppCompatActivity() {

    /**
     * Always requested; onCreate appends the storage-read and audio-record permissions when
     * needExtendedPermissions is true, which is also its value when the extra is absent.
     */
    private val basePermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.INTERNET
    )

    private lateinit var binding: WebViewBinding

    private var url: String = ""

    private var docId: String = ""

    private var sessionId: String = ""

    private lateinit var webViewController: CameraWebViewController

    /**
     * Drawable resource id for the video poster; 0 means none was supplied, and
     * getVideoPosterDrawable then returns null.
     */
    private var defaultVideoPoster: Int = 0

    private var needExtendedPermissions = true

    /**
     * Set by the first back press and cleared by a main-thread task posted 2000 ms later; only a
     * second press inside that window exits.
     */
    private var exitPending = false

    override fun onBackPressed() {
        if (exitPending) {
            super.onBackPressed()
            webViewController.destroyWebView()
            this.setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            exitPending = true
            Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed({ exitPending = false }, 2000)
        }
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK && intent != null) {
            // Only request codes listed in the controller's items reach it; a RESULT_OK with a
            // null intent is dropped.
            if (webViewController.items.contains(requestCode)) {
                webViewController.handleActivityResult(requestCode, intent)
            }
        }
        // Every cancelled request code gets the error dialog, but only codes in items are
        // re-issued when it closes.
        if (resultCode == RESULT_CANCELED) {
            Log.e("ERROR_MSG", "Error: ${intent?.getStringExtra("ERROR_MSG")}")
            showErrorDialog(requestCode)
        }
    }

    private fun showErrorDialog(requestCode: Int) {
        AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(R.string.error_title)
            // Retry only closes the dialog: its dismissal re-issues the request, unless Cancel ended the verification.
            .setPositiveButton(R.string.retry, null)
            .setNegativeButton(R.string.cancel) { _, _ ->
                setResult(RESULT_CANCELED)
                webViewController.destroyWebView()
                finish()
            }
            .setOnDismissListener {
                // Dismissal also follows back or an outside tap, so those retry as well; Cancel's
                // finish() sets isFinishing first, which blocks the retry.
                if (!isFinishing && webViewController.items.contains(requestCode)) {
                    webViewController.handleRequestCode(requestCode)
                }
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewBinding.inflate(layoutInflater)

        // All three extras are required: a missing one makes !! throw and onCreate fail.
        url = intent.getStringExtra("url")!!
        docId = intent.getStringExtra("docid")!!
        sessionId = intent.getStringExtra("sessionid")!!
        needExtendedPermissions = intent.getBooleanExtra("needAskForExtendedPermissions", true)
        if (intent.hasExtra("defaultVideoPoster")) {
            defaultVideoPoster = intent.getIntExtra("defaultVideoPoster", 0)
        }

        setContentView(binding.root)

        val permissions = if (needExtendedPermissions) {
            basePermissions + Manifest.permission.READ_EXTERNAL_STORAGE + Manifest.permission.RECORD_AUDIO
        } else {
            basePermissions
        }
        CameraHelper.requestPermissions(this, permissions)

        val webView = binding.webView

        // The anonymous subclass reads defaultVideoPoster, which was already set from the intent
        // above.
        webViewController = object : CameraWebViewController(this, webView, docId, sessionId, url) {
            // The poster passed in the intent, if any.
            override fun getVideoPosterDrawable(): Drawable? =
                if (defaultVideoPoster != 0) ContextCompat.getDrawable(this@SelfVerifyActivity, defaultVideoPoster) else null
        }

    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 0 is handled. Denial is judged from an empty result array or from the
        // first grant result alone.
        if (requestCode == 0) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Set before the dialog, so exiting, cancelling it or any later finish reports
                // RESULT_CANCELED.
                this.setResult(RESULT_CANCELED)
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.permission_denied)
                    .setTitle(R.string.permission_title)
                    .setOnCancelListener { finish() }
                    .setPositiveButton(R.string.exit) { _, _ -> finish() }
                builder.create().apply {
                    create()
                    show()
                }
            }
        }
    }

    companion object
}
