/*
 * Builds an Intent for one of four capture activities, chosen by liveness mode and capture mode,
 * and starts it for a result. Both start methods go through buildIntent. It packs the media type,
 * overlay resource, capture method, MRZ side flag, optional file path, photo name, challenge list
 * and caller-supplied string extras into the intent. startCapture passes no challenges, and
 * startCaptureWithChallenges passes no file or photo name. The caller gets the outcome in
 * onActivityResult under the given request code.
 */
package app.capture

import pl.sylano.identtwebviewsdk.ui.activities.auto_detect.AutoDetectDocumentActivity
import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.File
import zw.CaptureMode
import zw.LivenessMode

object NativeCameraLauncher {
    fun buildIntent(
        activity: Activity,
        photoFile: File?,
        mediaType: CaptureMode,
        overlayRes: Int,
        captureMethod: LivenessMode,
        mrzSide: Boolean,
        photoName: String?,
        challenges: ArrayList<String>?,
        vararg extras: Pair<String, String>
    ): Intent {

        val prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        if (prefs.contains("MUTE_SOUND_PREF")) {
            val bool = prefs.getBoolean("MUTE_SOUND_PREF", true)
        }

        // Each pairing of the two modes maps to exactly one activity; for example, AUTO with VIDEO
        // opens LivenessActivity. There is no else branch, so a new mode value must be mapped here
        // before this compiles.
        val cls: Class<out Activity> = when (captureMethod) {
            LivenessMode.AUTO -> when (mediaType) {
                CaptureMode.PHOTO -> AutoDetectDocumentActivity::class.java
                CaptureMode.VIDEO -> LivenessActivity::class.java
            }
            LivenessMode.MANUAL -> when (mediaType) {
                CaptureMode.PHOTO -> PhotoActivity::class.java
                CaptureMode.VIDEO -> VideoActivity::class.java
            }
        }

        val intent = Intent(activity, cls).apply {
            putExtra("MEDIA_TYPE", mediaType)
            putExtra("OVERLAY", overlayRes)
            putExtra("CAPTURE_METHOD", captureMethod)
            // The path is sent only when a file is given; otherwise the activity sees no "file"
            // extra.
            photoFile?.let { putExtra("file", it.absolutePath) }
            // The list is put even when it is null.
            putStringArrayListExtra("challenges", challenges)
            // Caller extras are written after the fixed keys, so a same-named extra replaces
            // MEDIA_TYPE, OVERLAY, CAPTURE_METHOD, file or challenges. PHOTO_NAME and MRZ_SIDE are
            // written afterwards and override same-named extras, but PHOTO_NAME does so only when
            // photoName is not null.
            extras.forEach { (k, v) ->
                putExtra(k, v)
            }
            photoName?.let { putExtra("PHOTO_NAME", it) }
            putExtra("MRZ_SIDE", mrzSide)
        }

        return intent
    }

    /**
     * captureMethod defaults to MANUAL, but required parameters follow it, so the default applies
     * only when later arguments are passed by name.
     */
    fun startCapture(
        activity: Activity,
        mediaType: CaptureMode,
        overlayRes: Int,
        captureMethod: LivenessMode = LivenessMode.MANUAL,
        mrzSide: Boolean,
        requestCode: Int,
        photoFile: File? = null,
        photoName: String? = null,
        vararg extra: Pair<String, String>
    ) {
        // The spread operator hands each pair to buildIntent as a separate extra.
        val intent = buildIntent(activity, photoFile, mediaType, overlayRes, captureMethod, mrzSide, photoName, null, *extra)
        activity.startActivityForResult(intent, requestCode)
    }

    fun startCaptureWithChallenges(
        activity: Activity,
        mediaType: CaptureMode,
        overlayRes: Int,
        captureMethod: LivenessMode,
        mrzSide: Boolean,
        requestCode: Int,
        challenges: ArrayList<String>?,
        vararg extra: Pair<String, String>
    ) {
        val intent = buildIntent(activity, null, mediaType, overlayRes, captureMethod, mrzSide, null, challenges,  *extra)
        activity.startActivityForResult(intent, requestCode)
    }
}
