/*
 * Hosts a web frontend in a WebView and links it to native photo and video capture. The
 * constructor sets dark mode, settings, URL filtering, permission and file-chooser handling,
 * registers a JavaScript bridge, then loads a URL built from the document and session ids. Page
 * calls arrive in receiveCallFromWebView, which parses the JSON and stores colour, command text,
 * frame type, file name and similar values in fields that startPhotoCapture and startVideoCapture
 * later read. The host activity passes capture results to handleActivityResult, which
 * base64-encodes the captured file and sends it back to the page as a DOM event. handleRequestCode
 * reruns a capture from the stored values.
 */
package app.camera.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import fx.BitmapUtils
import app.capture.CameraHelper
import fx.CaptureFrameType
import app.capture.NativeCameraLauncher
import gx.JsonParser
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import pl.sylano.cameraxfragmentsdk.exceptions.CameraXFragmentException
import zw.CaptureMode
import zw.LivenessMode

/**
 * Subclasses must supply getVideoPosterDrawable. The constructor loads the page at once, so the
 * activity and WebView must be ready when an instance is created.
 */
abstract class CameraWebViewController(
    private val activity: Activity,
    webView: WebView,
    docId: String,
    sessionId: String,
    frontendUrl: String,
) {

    /**
     * The clients created in init read this property through this@CameraWebViewController, so they
     * always act on the current view.
     */
    var webView: WebView = webView
        private set

    /**
     * These codes are matched by value in handleRequestCode and handleActivityResult, and Kotlin's
     * when takes the first matching branch. Overrides must keep all five distinct.
     */
    open val documentPhotoRequestCode: Int get() = 1001
    open val photoFrameRequestCode: Int get() = 1002
    open val videoRequestCode: Int get() = 1003
    open val frontPhotoRequestCode: Int get() = 1004
    open val fileChooserRequestCode: Int get() = 1005

    private var automaticDetection: Boolean = false
    private var detector: String? = null
    private var frameType: Int = 0
    /**
     * Replaced on every bridge call. startVideoCapture reads it directly, so reaching that method
     * before any bridge call throws UninitializedPropertyAccessException.
     */
    private lateinit var parser: JsonParser
    /**
     * Holds the page's chooser callback from onShowFileChooser until handleActivityResult or
     * handleRequestCode answers it.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri?>>? = null
    /**
     * Built while the base constructor runs, before subclass fields are set. Overridden code
     * getters should therefore return constants.
     */
    val items = listOf(
        documentPhotoRequestCode,
        photoFrameRequestCode,
        videoRequestCode,
        frontPhotoRequestCode,
        fileChooserRequestCode,
    )

    /**
     * Raw JSON of the last video-camera call. dispatchMediaReady pastes it verbatim into
     * JavaScript, so it must be valid as a JS value.
     */
    private var videoData: String = ""

    private var primaryColor = "AAAAAA"

    private var imageFileName: String? = null
    private var imageFileExtension: String? = null
    private var command: String? = null
    private var prepareCommand: String? = null
    private var challenge: String = ""

    /**
     * Nullable: "duration" is added to options only when the page sent recording_time.
     */
    private var recordingTime: Int? = null

    init {
        // Masking keeps only the night-mode bits of uiMode, so the when below can match the
        // UI_MODE_NIGHT_* constants exactly.
        val nightModeFlags = activity.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            // Prevent the WebView from automatically inverting dark themes to light and vice-versa.
            WebSettingsCompat.setForceDarkStrategy(webView.settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
        }

        // Configures WebView's night mode.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Any value other than the three listed leaves the force-dark setting untouched.
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> WebSettingsCompat.setForceDark(
                    webView.settings,
                    WebSettingsCompat.FORCE_DARK_ON
                )

                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
            }
        }

        webView.settings.run {
            javaScriptEnabled = true

            useWideViewPort = true
            setLoadWithOverviewMode(true)
            setSupportZoom(true)
            displayZoomControls = false

            val originalUserAgent = userAgentString
            // The page receives the prefix followed by the stock agent string, so the device
            // details are kept.
            userAgentString = "WebViewAndroidSV $originalUserAgent"
        }

        // This static call applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)

        webView.webViewClient = object : WebViewClient() {
            val TAG = "WebActivity"
            // The whole qrCode must be 10 to 100 ASCII letters, digits, semicolons or hyphens. For
            // example, "abc;123-XYZ" (11 characters) passes, "abc" fails on length, and "abc def
            // 1234" fails on the spaces.
            val sanitizationRegex = Pattern.compile("^[A-Za-z0-9;-]{10,100}$")

            // Returning false lets the WebView load the URL itself. Returning true stops it.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val url = request.url.toString()

                // A blank URL or the literal text "null" is left to the WebView unchanged.
                if (url == "null" || url.isBlank()) {
                    return false
                }

                // For the custom scheme, only host "app" with path "/institutions" and a valid
                // qrCode is handed to another activity. Every other URL in this scheme is blocked
                // and logged.
                return if (url.startsWith("mobywatel://")) {
                    val uri = Uri.parse(url)
                    val host = uri.host
                    val path = uri.path

                    if (path == "/institutions" && host == "app") {
                        val qrCode = uri.getQueryParameter("qrCode")

                        if (!qrCode.isNullOrBlank() && sanitizationRegex.matcher(qrCode).matches()) {
                            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                                data = uri
                                // NEW_TASK opens the receiving app in its own task rather than
                                // stacking it on this activity.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }

                            // Checking resolveActivity first avoids ActivityNotFoundException from
                            // startActivity. When nothing matches, the user sees a dialog instead.
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(intent)
                            } else {
                                Log.w(TAG, "No activity found to handle the intent for URL: $url")

                                val alertDialogBuilder = AlertDialog.Builder(activity)
                                alertDialogBuilder.setTitle("App Not Found")
                                    .setMessage("No application can handle this request. Please install the appropriate app to continue.")
                                    .setPositiveButton("OK", null)
                                    .show()
                            }

                            // All three custom-scheme branches return true because the WebView
                            // cannot load this scheme itself.
                            true
                        } else {
                            Log.w(TAG, "Rejected URL due to invalid or missing qrCode: $url")
                            true
                        }
                    } else {
                        Log.w(TAG, "Rejected URL with unsupported path or host: $url")
                        true
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    false
                } else {
                    Log.w(TAG, "Rejected URL with unsupported scheme: $url")
                    true
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs after every page load, including the about:blank that destroyWebView loads.
                this@CameraWebViewController.webView.visibility = View.VISIBLE
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                val drawable = getVideoPosterDrawable()
                // A null poster drawable falls back to a 1x1 black bitmap.
                return drawable?.toBitmap() ?: createBlackBitmap()
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // Only camera and microphone resources are granted. Any other requested resource
                // is left out of the grant.
                val allowedPermissions = request.resources
                    .filter {
                        it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE
                    }
                    .toTypedArray()
                request.grant(allowedPermissions)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                val intent = fileChooserParams?.createIntent()
                // The callback is stored before the chooser starts, because the result comes back
                // later through handleActivityResult under fileChooserRequestCode.
                fileChooserCallback = filePathCallback

                if (intent != null) {
                    // The result is delivered to the activity's onActivityResult, so the host must
                    // forward it to handleActivityResult.
                    ActivityCompat.startActivityForResult(activity, intent, fileChooserRequestCode, null)
                    return true
                } else {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                }
            }
        }

        val url = "$frontendUrl/?document_id=$docId&session_id=$sessionId&/"

        // Exposed to the page as window.WVAndroidShim. AndroidShim gets receiveCallFromWebView as
        // its callback.
        webView.addJavascriptInterface(
            AndroidShim(activity, ::receiveCallFromWebView),
            "WVAndroidShim"
        )
        // The interface is registered before loadUrl because an added JavaScript interface only
        // appears to pages loaded afterwards.
        webView.loadUrl(url)
        webView.requestFocus()
    }

    /**
     * These hooks are called from receiveCallFromWebView for the matching action names. By default
     * they do nothing.
     */
    open fun onVerificationFinished() {}

    open fun onSessionFinished() {}

    open fun onClientsConnected() {}

    open fun onErrorPage() {}

    abstract fun getVideoPosterDrawable(): Drawable?

    private fun ignoreResult(resultValue: String) {
    }

    /**
     * Passing "{}" as the options gives the page a CustomEvent whose detail is null.
     */
    private fun dispatchFaceDetected() {
        dispatchEvent("faceDetected", "{}")
    }

    /**
     * The event detail carries the stored videoData, not resultValue, which is the result of the
     * script that set the video source.
     */
    private fun dispatchMediaReady(resultValue: String) {
        dispatchEvent("onMediaReady", "{ detail: { videoData: $videoData }}")
    }

    /**
     * detail is pasted in as JavaScript source without escaping. For example, ("faceDetected",
     * "{}") produces "event = new CustomEvent('faceDetected', {}); window.dispatchEvent(event);".
     * evaluateJavascript must be called on the UI thread.
     */
    private fun dispatchEvent(eventName: String, detail: String) {
        val javaScript =
            "event = new CustomEvent('$eventName', $detail); window.dispatchEvent(event);"
        webView.evaluateJavascript(javaScript, ::ignoreResult)
    }

    private fun createBlackBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(0, 0, Color.BLACK)
        return bitmap
    }

    private fun receiveCallFromWebView(action: String, json: String) {
        // The parser is replaced first so every branch, and any later capture, reads this call's
        // JSON. Unknown actions fall through the when and do nothing.
        parser = JsonParser(json)

        when (action) {
            "nativeVerificationFinished" -> onVerificationFinished()

            "sessionFinished" -> onSessionFinished()

            "nativeOpenVideoCameraFront" -> {
                // The JSON is kept for the later onMediaReady event. startVerification then
                // decides between the preparation step and the actual recording.
                videoData = json
                startVerification()
            }

            "nativeOpenVideoCamera" -> {
                // Stores the colour, text and recording time in fields that handleRequestCode
                // reuses for frontPhotoRequestCode.
                videoData = json
                val noOverlay = parser.getBoolean("no_overlay")
                recordingTime = parser.getInt("recording_time")

                val options = mutableListOf<Pair<String, String>>()
                primaryColor = parser.getString("primaryColor") ?: "AAAAAA"
                command = parser.getString("text")

                options.add("primaryColor" to primaryColor)
                command?.let {
                    options.add("command" to command!!)
                }
                recordingTime?.let {
                    options.add("duration" to "${it}")
                }

                CameraHelper.startCamera(activity)
            }

            "nativeOpenPhotoCamera" -> {
                detector = parser.getString("detector")
                imageFileName = parser.getString("imageFileName")
                val frame = parser.getString("frame")

                // The frame value takes priority over imageFileName, and unknown values fall back
                // to FRAME_TYPE_XH. For example, with frame null and imageFileName "ramkaHO", the
                // result is FRAME_TYPE_MRZ.
                if (frame != null) {
                    frameType = when (frame) {
                        "whiteDrivingLicense" -> CaptureFrameType.FRAME_TYPE_FO
                        "whiteEhic" -> CaptureFrameType.FRAME_TYPE_XH
                        "whitePassport" -> CaptureFrameType.FRAME_TYPE_AO
                        "whiteMrz" -> CaptureFrameType.FRAME_TYPE_MRZ
                        "whiteViz" -> CaptureFrameType.FRAME_TYPE_VIZ
                        else -> CaptureFrameType.FRAME_TYPE_XH
                    }
                } else {
                    frameType = when (imageFileName) {
                        "ramkaXH" -> CaptureFrameType.FRAME_TYPE_XH
                        "ramkaMRZ" -> CaptureFrameType.FRAME_TYPE_MRZ
                        "ramkaFO" -> CaptureFrameType.FRAME_TYPE_FO
                        "ramkaAO" -> CaptureFrameType.FRAME_TYPE_AO
                        "ramkaHO" -> CaptureFrameType.FRAME_TYPE_MRZ
                        "ramkaVIZ" -> CaptureFrameType.FRAME_TYPE_VIZ
                        else -> CaptureFrameType.FRAME_TYPE_XH
                    }
                }

                imageFileExtension = parser.getString("imageFileExtension")
                val automaticLivenessDetection = parser.getBoolean("automatic_liveness_detection")
                // A missing flag becomes false, which startPhotoCapture turns into
                // LivenessMode.MANUAL.
                automaticDetection = parser.getBoolean("automatic_document_detection") ?: false

                primaryColor = parser.getString("primaryColor") ?: "AAAAAA"
                command = parser.getString("text")

                startPhotoCapture()
            }

            "clientsConnected" -> onClientsConnected()

            "errorPage" -> onErrorPage()
        }
    }

    /**
     * Reads only stored fields, not the parser, so handleRequestCode can repeat a photo capture
     * with the last settings.
     */
    private fun startPhotoCapture() {
        val options = mutableListOf<Pair<String, String>>()
        options.add("primaryColor" to primaryColor)
        command?.let {
            options.add("command" to command!!)
        }
        val automaticLiveness = if (automaticDetection) LivenessMode.AUTO else LivenessMode.MANUAL
        // MRZ detection is enabled only when detector is exactly "mrz".
        val detectMrz = detector == "mrz"

        try {
            NativeCameraLauncher.startCapture(
                activity,
                CaptureMode.PHOTO,
                frameType,
                automaticLiveness,
                detectMrz,
                documentPhotoRequestCode,
                photoName = imageFileName + imageFileExtension,
                extra = *options.toTypedArray(),
            )
        } catch (e: CameraXFragmentException) {
            // On a launch failure only the stack trace is printed, and the page receives no event.
            e.printStackTrace()
        }
    }

    private fun startVerification() {
        val token = parser.getString("token")
        // Without a token this is the preparation step: it stores the prompt text and tells the
        // page a face was detected. With a token it loads the recording settings and starts video
        // capture.
        if (token == null) {
            // Checking has first makes a missing "text" key yield null.
            prepareCommand = if (parser.has("text")) parser.getString("text") else null
            val runnable = Runnable { dispatchFaceDetected() }
            // Bridge calls run on a WebView background thread, so the event is posted to the UI
            // thread where evaluateJavascript must run.
            activity.runOnUiThread(runnable)
        } else {
            if (parser.has("text")) {
                command = parser.getString("text")
            }
            // The default colour in this path is "FFFFFF", unlike "AAAAAA" in the other paths.
            primaryColor = parser.getString("primaryColor") ?: "FFFFFF"
            challenge = parser.getString("challenge") ?: ""
            command = parser.getString("text")
            val automaticDetection = parser.getBoolean("automatic_liveness_detection")
            startVideoCapture()
        }
    }

    private fun sendVideoToWeb(videoBase64: String) {
        // The whole video is embedded in the script as base64, which is about four thirds of the
        // file size. A 3 MB file becomes roughly 4 MB of script.
        val dataUrl = "data:video/mp4;base64,$videoBase64"
        val jsCommand = "document.getElementById(\"video\").setAttribute( 'src', '$dataUrl');"
        // onMediaReady is sent from the evaluateJavascript callback, so it fires only after the
        // src attribute has been set.
        webView.evaluateJavascript(jsCommand) { result -> dispatchMediaReady(result) }
    }

    /**
     * Rereads the current parser, so when handleRequestCode calls it, the JSON from the most
     * recent bridge call is used.
     */
    private fun startVideoCapture() {
        CameraHelper.startCamera(activity)
        var options = mutableListOf<Pair<String, String>>()

        options.add("primaryColor" to primaryColor)
        command?.let { options.add("command" to command!!) }
        prepareCommand?.let { options.add("prepareCommand" to prepareCommand!!) }
        command?.let { options.add("text" to command!!) }
        // detectOnly is passed along only when the page sent that key.
        if (parser.has("detectOnly")) {
            val detectOnly = parser.getBoolean("detectOnly")
            options.add("detectOnly" to "$detectOnly")
        }

        val detectsLiveness = parser.getBoolean("automatic_liveness_detection")
        val recordingTime = parser.getInt("recording_time")
        val startRecordingImmediatelly = parser.getBoolean("startRecordingImmediatelly")

        options.add("disableCountdown" to "true")
        options.add("recording_time" to "$recordingTime")
        options.add("startRecordingImmediatelly" to "$startRecordingImmediatelly")
        // A missing prompt key is sent as an empty string, so the four keys are always present.
        val nativeLivenessContinueGesture = parser.getString("nativeLivenessContinueGesture") ?: ""
        val nativeLivenessOtherPeople = parser.getString("nativeLivenessOtherPeople") ?: ""
        val nativeLivenessCenterFace = parser.getString("nativeLivenessCenterFace") ?: ""
        val nativeLivenessHoldStill = parser.getString("nativeLivenessHoldStill") ?: ""

        options.add("nativeLivenessContinueGesture" to nativeLivenessContinueGesture)
        options.add("nativeLivenessOtherPeople" to nativeLivenessOtherPeople)
        options.add("nativeLivenessCenterFace" to nativeLivenessCenterFace)
        options.add("nativeLivenessHoldStill" to nativeLivenessHoldStill)

        // The challenge is always wrapped as a one-element list. An empty challenge gives [""].
        val chellenge = arrayListOf(challenge)

        // Only an explicit false selects MANUAL. Every other value selects AUTO.
        val livenessDetectionMode = when (detectsLiveness) {
            false -> LivenessMode.MANUAL
            else -> LivenessMode.AUTO
        }
        val detectMrz = detector == "mrz"

        try {
            NativeCameraLauncher.startCaptureWithChallenges(
                activity,
                CaptureMode.VIDEO,
                0,
                livenessDetectionMode,
                detectMrz,
                videoRequestCode,
                chellenge,
                *options.toTypedArray(),
            )
        } catch (e: CameraXFragmentException) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the view, loads about:blank, pauses and then destroys it. The WebView cannot be used
     * after this call, so it must be called only once, on the UI thread.
     */
    fun destroyWebView() {
        webView.removeAllViews()
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.destroy()
    }

    /**
     * Restarts the capture that matches the code from the stored state. For the file chooser it
     * answers the pending callback with null, the WebView's value for a cancelled choice.
     */
    fun handleRequestCode(requestCode: Int) {
        when (requestCode) {
            videoRequestCode -> {
                startVideoCapture()
            }

            photoFrameRequestCode -> {
                startPhotoCapture()
            }

            documentPhotoRequestCode -> {
                startPhotoCapture()
            }

            // Builds the same options as the nativeOpenVideoCamera call, then starts the camera.
            frontPhotoRequestCode -> {
                val options = mutableListOf<Pair<String, String>>()

                options.add("primaryColor" to primaryColor)
                command?.let { options.add("command" to command!!) }
                recordingTime?.let { options.add("duration" to "${it}") }

                CameraHelper.startCamera(activity)
            }

            fileChooserRequestCode -> {
                fileChooserCallback?.onReceiveValue(null)
            }
        }
    }

    /**
     * Every capture branch requires a "file" extra and throws NullPointerException through !! if
     * it is missing.
     */
    fun handleActivityResult(requestCode: Int, data: Intent) {
        when (requestCode) {
            documentPhotoRequestCode, photoFrameRequestCode -> {
                val path = data.getStringExtra("file")!!
                val file = File(path)

                // The photo is decoded, rotated by BitmapUtils, and written back over the same
                // file as JPEG at quality 80 before it is read as base64. The order matters: the
                // base64 must come from the corrected image.
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                val correctBmp = BitmapUtils.correctOrientation(bitmap)

                val outputStream = FileOutputStream(file)
                correctBmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)

                val filePhotoBase64 = CameraHelper.readFileAsBase64(data.getStringExtra("file")!!)
                // The file is deleted once its bytes are in memory, so no captured photo stays on
                // disk.
                file.delete()
                val photoUrl = "data:image/png;base64,$filePhotoBase64"
                dispatchEvent("onMediaReady", "{ detail: { photo: '$photoUrl' }}")
            }

            videoRequestCode -> {
                val filePath = data.getStringExtra("file")!!
                val fileVideoBase64 = CameraHelper.readFileAsBase64(filePath)
                // The video is deleted after encoding and then sent to the page through
                // sendVideoToWeb.
                File(filePath).delete()
                sendVideoToWeb(fileVideoBase64)
            }

            frontPhotoRequestCode -> {
                val path = data.getStringExtra("file")!!
                // Front-camera results follow the video route and go into the page's video
                // element.
                val fileVideoBase64 = CameraHelper.readFileAsBase64(path)
                File(path).delete()
                sendVideoToWeb(fileVideoBase64)
            }

            fileChooserRequestCode -> {
                // Only a single returned Uri is passed on. A multi-selection carried elsewhere in
                // the Intent is not read here.
                val result = data.data
                if (result != null) {
                    val filePath = result.toString()
                    fileChooserCallback?.onReceiveValue(arrayOf(result))
                } else {
                    // No single file came back: the chooser still ends, with nothing chosen.
                    fileChooserCallback?.onReceiveValue(null)
                }
            }
        }
    }
}
