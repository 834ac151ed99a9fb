package fortuna.vegas.android.presentation.kyc

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import app.navigation.ViewIds
import com.google.mlkit.common.internal.MlKitInitProvider
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.shownWebView
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.R
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.webview.VegasWebView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.sylano.identtwebviewsdk.ui.activities.auto_detect.AutoDetectDocumentActivity
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity
import pl.sylano.identtwebviewsdk.ui.activities.self_verify.SelfVerifyActivity
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity
import app.config.ServerSetting
import stubs.device.DeviceCamera
import stubs.device.MlKitStandIn
import stubs.device.OfflineLivenessLibrary
import android.widget.TextView
import app.capture.NativeCameraLauncher
import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity
import zw.CaptureMode
import zw.LivenessMode
import stubs.device.ShadowYuvImage

/** The identity verification that the deposit page offers, with the phone's camera (stubs.device.DeviceCamera). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp", shadows = [DeviceCamera.ShadowImageCapture::class, DeviceCamera.ShadowImageAnalysis::class,
    DeviceCamera.ShadowPendingRecording::class, DeviceCamera.ShadowRecording::class,
    MlKitStandIn.ShadowObjectDetection::class, MlKitStandIn.ShadowTextRecognition::class, ShadowYuvImage::class,
    OfflineLivenessLibrary.ShadowFramesManager::class, OfflineLivenessLibrary.ShadowMovementDetector::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentityVerificationTest {

    @Test
    fun theDepositPagesVerificationTakesADocumentPhotoThatThePageUploads() = AppRun().use { run ->
        val verify = run.verificationPage()
        // The page's web links load in place; a link of another scheme is stopped.
        assertTrue(loadsItself(verify, "https://verify.operator.example/help"))
        assertTrue(!loadsItself(verify, "tel:123456789"))
        // A file chooser that comes back without a single file ends with nothing chosen.
        val web = webOf(verify)
        var chosen: Array<Uri?>? = arrayOf()
        shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, object : WebChromeClient.FileChooserParams() {
            override fun createIntent() = android.content.Intent(android.content.Intent.ACTION_GET_CONTENT)
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
        })
        shadowOf(verify).receiveResult(shadowOf(verify).nextStartedActivityForResult.intent, Activity.RESULT_OK, android.content.Intent())
        assertTrue(chosen == null)
        val first = run.ask(verify, "Fotografie dokladu")
        // The camera screen given up: the error dialog's Retry opens it again, once.
        fun photoScreens() = generateSequence { shadowOf(verify).nextStartedActivityForResult }.map { it.intent }
            .filter { it.component?.className == PhotoActivity::class.java.name }.toList()
        photoScreens() // the one the page asked for first
        shadowOf(verify).receiveResult(first, Activity.RESULT_CANCELED, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(run.runUntil { !ShadowDialog.getLatestDialog().isShowing })
        val again = photoScreens().single()
        val photo = run.start(PhotoActivity::class.java, again)
        run.cameraOpens(photo)
        photo.findViewById<android.view.View>(R.id.captureButton).performClick()
        val media = run.handedBack(verify, photo, "photo", again)
        assertTrue(media.toString(), media.single().asJsonObject["kind"].asString == "photo" && media.single().asJsonObject["bytes"].asInt > 0)
    }

    @Test
    fun cancelOnTheErrorDialogEndsTheVerificationWithoutAnotherCameraScreen() = AppRun().use { run ->
        val verify = run.verificationPage()
        val first = run.ask(verify, "Fotografie dokladu")
        while (shadowOf(verify).nextStartedActivityForResult != null) Unit // the one the page asked for first
        shadowOf(verify).receiveResult(first, Activity.RESULT_CANCELED, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(run.runUntil { !ShadowDialog.getLatestDialog().isShowing })
        assertTrue(verify.isFinishing && shadowOf(verify).resultCode == Activity.RESULT_CANCELED)
        assertTrue(shadowOf(verify).nextStartedActivityForResult == null)
    }

    @Test
    fun theAutomaticScanFindsTheDocumentsMachineReadableSideInTheCameraFramesAndThePageUploadsIt() = AppRun().use { run ->
        val verify = run.verificationPage()
        val scan = run.start(AutoDetectDocumentActivity::class.java, run.ask(verify, "Automatické snímání dokladu"))
        run.cameraOpens(scan)
        // The card (its two MRZ lines) in three frames in a row: the scan crops it and hands it back.
        val media = run.handedBack(verify, scan, "photo")
        assertTrue(media.toString(), media.single().asJsonObject["bytes"].asInt > 0)
    }

    @Test
    fun theLivenessCheckAsksForTheFaceAloneThenRecordsTheHeadTurnedAsAskedAndThePageUploadsIt() = AppRun().use { run ->
        val verify = run.verificationPage()
        // Two people in the frames, then the face alone and straight, then turned to the left.
        DeviceCamera.sees("faces.png", "face.png", "face_left.png")
        val liveness = run.start(LivenessActivity::class.java, run.ask(verify, "Ověření živosti"))
        val title = liveness.findViewById<TextView>(R.id.titleText)
        assertTrue(run.runUntil { title.text == "V záběru smíte být jen vy" })
        val media = run.handedBack(verify, liveness, "video")
        assertTrue(media.toString(), media.single().asJsonObject["kind"].asString == "video")
    }

    @Test
    fun aHeadAlreadyTurnedIsToldToHoldStillAndPassesNoChallenge() = AppRun().use { run ->
        val app = RuntimeEnvironment.getApplication()
        DeviceCamera.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        DeviceCamera.sees("face_left.png")
        val main = run.startMain()
        val intent = NativeCameraLauncher.buildIntent(main, null, CaptureMode.VIDEO, 0, LivenessMode.AUTO, false, null, arrayListOf("look_left"),
            "text" to "Otočte hlavu doleva", "nativeLivenessHoldStill" to "Nehýbejte se")
        val liveness = run.start(LivenessActivity::class.java, intent)
        val title = liveness.findViewById<TextView>(R.id.titleText)
        // The head must first be held straight for the check to start: the turn alone is no proof of life.
        assertTrue(run.runUntil { title.text == "Nehýbejte se" })
        assertTrue(run.runUntil(5_000) { liveness.isFinishing || title.text != "Nehýbejte se" }.not())
    }

    @Test
    fun theVerificationRecordsAVideoThatThePageUploads() = AppRun().use { run ->
        val verify = run.verificationPage()
        val video = run.start(VideoActivity::class.java, run.ask(verify, "Video"))
        // Robolectric's camera declares no video encoder profiles, so CameraX binds no video use case
        // here; the recording is the device stand-in's. Recorded for the page's time after the press, then handed back.
        video.binding.imageView.performClick()
        val media = run.handedBack(verify, video, "video")
        assertTrue(media.toString(), media.single().asJsonObject["kind"].asString == "video")
    }

    @Test
    fun theDepositPagesJumioLinkOpensTheJumioPageWithThePaymentOption() = AppRun().use { run ->
        val (_, web) = run.depositPage()
        val link = run.pageLinks(shadowOf(web()!!).lastLoadedUrl).first { "native-navigation=jumio" in it }
        assertTrue(web()!!.vegasWebViewClient!!.shouldOverrideUrlLoading(web(), link))
        // The stub's vegas_jumio page, with the player's token, and the link's payment option; the camera is allowed.
        assertTrue(run.runUntil { shadowOf(web()!!).lastLoadedUrl.let { it.startsWith("https://verify.operator.example/jumio?token=jan.novak-") && it.endsWith("&userPaymentOptionId=7") } })
    }

    /** Logs in and opens the deposit page from the account, with the camera allowed. */
    private fun AppRun.depositPage(): Pair<MainActivity, () -> VegasWebView?> {
        val app = RuntimeEnvironment.getApplication()
        DeviceCamera.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = logIn("jan.novak", "Heslo2024")
        assertTrue(runUntil { "1,500 Kč" in AppRun.texts(main) && main.shows(ViewIds.HOME) })
        AppRun.click(main, "Account")
        assertTrue(runUntil { "Vklad" in AppRun.texts(main) })
        AppRun.click(main, "Vklad")
        val web = { main.shownWebView() }
        assertTrue(runUntil { web()?.let { shadowOf(it).lastLoadedUrl }?.startsWith("https://www.operator.example/pokladna/vklad") == true })
        return main to web
    }

    /** Logs in, opens the deposit page from the account and follows its verification link, to the verification screen. */
    private fun AppRun.verificationPage(): SelfVerifyActivity {
        // ML Kit starts with the process through its provider, which Robolectric's start leaves out.
        runCatching { Robolectric.setupContentProvider(MlKitInitProvider::class.java) }
        val (main, web) = depositPage()
        val link = pageLinks(shadowOf(web()!!).lastLoadedUrl).first { "native-navigation=sylano" in it }
        assertTrue(web()!!.vegasWebViewClient!!.shouldOverrideUrlLoading(web(), link))
        // The stub opens a verification session; the app opens the verification screen on it.
        assertTrue(runUntil { shadowOf(main).peekNextStartedActivityForResult()?.intent?.component?.className == SelfVerifyActivity::class.java.name })
        val verify = start(SelfVerifyActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
        assertTrue(runUntil { pageOf(verify)?.startsWith("https://verify.operator.example/?document_id=DOC-") == true })
        return verify
    }

    /** CameraX opens the camera that [screen] binds. */
    private fun AppRun.cameraOpens(screen: Activity) {
        val cameras = ProcessCameraProvider.getInstance(screen)
        assertTrue(runUntil { cameras.isDone && cameras.get().availableCameraInfos.any { it.cameraState.value?.type == CameraState.Type.OPEN } })
    }

    /** Whether the verification screen's web view client leaves [url] to the web view to load. */
    private fun loadsItself(verify: SelfVerifyActivity, url: String): Boolean {
        val web = webOf(verify)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return !shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
    }

    /** The verification screen's web view. */
    private fun webOf(verify: SelfVerifyActivity) = verify.window.decorView.tree().filterIsInstance<WebView>().first()

    private fun pageOf(verify: SelfVerifyActivity) = verify.window.decorView.tree().filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }

    /** Presses the page's button [label]: its request to the camera bridge, as the page's script sends it; returns the capture screen asked for. */
    private fun AppRun.ask(verify: SelfVerifyActivity, label: String): android.content.Intent {
        val button = Regex("data-call=\"(\\w+)\" data-request='([^']*)'>$label<").find(page(pageOf(verify)!!))!!
        val web = webOf(verify)
        val bridge = shadowOf(web).getJavascriptInterface("WVAndroidShim")
        bridge.javaClass.getMethod(button.groupValues[1], String::class.java).invoke(bridge, button.groupValues[2])
        assertTrue(runUntil { shadowOf(verify).peekNextStartedActivityForResult() != null })
        return shadowOf(verify).peekNextStartedActivityForResult().intent
    }

    /** [screen], started by [request], ends with its capture, which goes back to the page and, as the page does, up to the service. */
    private fun AppRun.handedBack(verify: SelfVerifyActivity, screen: Activity, kind: String,
                                  request: android.content.Intent = shadowOf(verify).nextStartedActivityForResult.intent): com.google.gson.JsonArray {
        assertTrue(runUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(verify).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        return upload(verify, kind)
    }

    /**
     * What the page's onMediaReady handler does with the capture the app gave it (a photo in the
     * event, a video in the page's video element): posts it to the service; returns the session's kept media.
     */
    private fun AppRun.upload(verify: SelfVerifyActivity, kind: String): com.google.gson.JsonArray {
        val web = webOf(verify)
        val given = Regex(if (kind == "photo") "photo: '(data:[^']*)'" else "'src', '(data:[^']*)'")
        assertTrue(runUntil { given.containsMatchIn(shadowOf(web).lastEvaluatedJavascript.orEmpty()) })
        val capture = given.find(shadowOf(web).lastEvaluatedJavascript)!!.groupValues[1]
        val page = pageOf(verify)!!
        val upload = Regex("fetch\\('([^']*)'").find(page(page))!!.groupValues[1]
        val body = com.google.gson.JsonObject().apply { addProperty("kind", kind); addProperty("data", capture) }.toString()
        OkHttpClient().newCall(Request.Builder().url(ServerSetting.url("https://verify.operator.example$upload")).post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { assertTrue(it.isSuccessful) }
        val documents = com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(data.resolve("players/documents.json"))).asJsonArray
        return documents.single().asJsonObject["media"].asJsonArray
    }
}
