/*
 * Runs a camera screen for scanning a document. onCreate reads an overlay drawable id and an
 * MRZ_SIDE flag from the launching intent and shows the overlay. It then adds a camera fragment
 * whose ImageAnalysis use case passes frames to an AnalysisListener built with this activity. The
 * internal binding, mrzSide, scanResults and scanner are visible to other classes in the module,
 * such as that listener. The scanner is created in onCreate and closed in onDestroy, and each
 * onStart blanks the documentPreview image.
 */
package pl.sylano.identtwebviewsdk.ui.activities.auto_detect

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.util.Size

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import databinding.DocumentBinding
import autodetect.AnalysisListener
import autodetect.AutoDetectViewModel
import scanresults.ScanResults

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import pl.sylano.documentscanner.scanner.DocumentScannerImpl

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis

class AutoDetectDocumentActivity : AppCompatActivity() {
    private val fragmentManager = supportFragmentManager

    private val viewModel: AutoDetectViewModel by viewModels()

    private lateinit var analyzerExecutor: ExecutorService

    internal lateinit var binding: DocumentBinding
    /**
     * Drawable resource id taken from the OVERLAY extra; it stays 0 when the extra is missing.
     */
    private var overlay = 0
    internal var mrzSide = false

    internal val scanResults: ScanResults = ScanResults()
    internal lateinit var scanner: DocumentScannerImpl

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks the current orientation, so the resolution picked below keeps matching the
        // display's shape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        overlay = intent.getIntExtra("OVERLAY", 0)
        mrzSide = intent.getBooleanExtra("MRZ_SIDE", false)

        // One thread serves as both the background executor and the analyzer executor, so frames
        // are analysed one at a time.
        analyzerExecutor = Executors.newSingleThreadExecutor()

        binding = DocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.overlayImage.setImageResource(overlay)

        scanner = DocumentScannerImpl()

        // Back-facing lens
        val cameraSelector = CameraSelector.Builder().requireLensFacing(1).build()

        var cameraResolution: Size
        // Picks a 4K target in the display's own shape: a 1080x2400 portrait screen gets
        // 2160x3840, and a landscape one gets 3840x2160.
        if (Resources.getSystem().displayMetrics.widthPixels > Resources.getSystem().displayMetrics.heightPixels)
            cameraResolution = Size(3840, 2160)
        else
            cameraResolution = Size(2160, 3840)

        val preview = ImageAnalysis.Builder()
            .setTargetResolution(cameraResolution)
            .setBackpressureStrategy(0)
            .setBackgroundExecutor(analyzerExecutor)
            .build()

        preview.setAnalyzer(analyzerExecutor, AnalysisListener(this))
        val cameraFragment = CameraFragment(
            cameraSelector = cameraSelector,
            useCases = preview,
            useAnalysis = true,
        )

        fragmentManager.beginTransaction().apply {
            add(binding.cameraContainer.id, cameraFragment)
            commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanner.close()
    }

    override fun onStart() {
        super.onStart()
        binding.documentPreview.setImageBitmap(null)
    }
}
