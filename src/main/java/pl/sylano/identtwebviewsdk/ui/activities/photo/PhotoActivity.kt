/*
 * Hosts a CameraFragment for still capture (preview plus JPEG at quality 100) and wires the
 * capture controls. onCreate copies the intent extras into PhotoViewModel, setting only those
 * present, then adds or replaces the camera fragment and calls setupUi. setupUi launches
 * coroutines that call collectViewState and collectCameraEvents with this activity, binds the
 * torch, flash and capture buttons, and loads the overlay. A capture calls takePhoto with a
 * PhotoCaptureCallback holding this activity, on a single-thread executor.
 */
package pl.sylano.identtwebviewsdk.ui.activities.photo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import hx.PhotoActivityBinding
import kotlinx.coroutines.launch
import kx.PhotoViewModel
import p6.BannerLink
import p6.PhotoCaptureCallback
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import androidx.camera.core.Preview
import androidx.camera.core.ImageCapture
import zw.CaptureMode
import zw.FlashMode
import java.io.FileNotFoundException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PhotoActivity : AppCompatActivity() {
    /**
     * Internal, so module code that holds this activity, such as the capture callback, can reach
     * these members.
     */
    internal lateinit var binding: PhotoActivityBinding
    /**
     * The same key that LivenessActivity uses for its result path.
     */
    internal val fileKey = "file"
    private val fragmentTag = "CAM_X_FRAGMENT"
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * 0 means no overlay resource was passed, and setupUi then loads the overlay from an asset.
     */
    private var overlayResId = 0
    private val cameraXConfig = Preview.Builder()
        .build()

    internal val viewModel : PhotoViewModel by viewModels()

    /**
     * 100 is the top of ImageCapture's 1 to 100 JPEG quality range.
     */
    internal val photoConfig = ImageCapture.Builder()
        .setJpegQuality(100)
        .build()

    /**
     * Assigned in onCreate before setupUi binds the capture button, so onCaptureClick never sees
     * it uninitialised.
     */
    private lateinit var cameraFragment: CameraFragment
    private val fragmentManager: FragmentManager = supportFragmentManager

    private fun onTorchToggleClick(view: View) {
       // Flips whatever the current torch value is.
       viewModel.setTorchEnabled(!viewModel.getTorchState().value)
    }

    private fun onFlashModeClick(view: View) {
        // Cycles OFF to ON to AUTO to OFF; any other value leaves the mode unchanged.
        when (viewModel.getFlashMode().value) {
            FlashMode.FLASH_OFF -> viewModel.setFlashMode(FlashMode.FLASH_ON)
            FlashMode.FLASH_ON -> viewModel.setFlashMode(FlashMode.FLASH_AUTO)
            FlashMode.FLASH_AUTO -> viewModel.setFlashMode(FlashMode.FLASH_OFF)
            else -> {}
        }
    }

    private fun onCaptureClick(view: View) {
        cameraFragment.takePhoto(executor, PhotoCaptureCallback(this), BannerLink)
    }

    private fun setupUi() {
        // lifecycleScope cancels both coroutines when the activity is destroyed.
        lifecycleScope.launch {
            collectViewState(this@PhotoActivity)
        }

        lifecycleScope.launch {
            collectCameraEvents(this@PhotoActivity)
        }

        binding.torchButton.setOnClickListener { view: View ->
            onTorchToggleClick(
                view
            )
        }
        binding.flashButton.setOnClickListener { view: View ->
            onFlashModeClick(
                view
            )
        }
        // A resource id from the intent takes priority over the asset path.
        if (overlayResId != 0) {
            binding.overlayImage.setImageResource(overlayResId)
        } else {
            try {
                // A missing asset throws FileNotFoundException, which is caught below and leaves
                // the overlay empty.
                val istr = assets.open(viewModel.getOverlayAssetPath())
                val bitmap = Drawable.createFromStream(istr, null)
                binding.overlayImage.setImageDrawable(bitmap)
            } catch (e: FileNotFoundException) {
                viewModel.getOverlayAssetPath()
            }
        }
        binding.captureButton.setOnClickListener { view: View -> onCaptureClick(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = PhotoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)



        // A MEDIA_TYPE extra of any other serializable type makes the cast throw
        // ClassCastException.
        val ms = this.intent.getSerializableExtra("MEDIA_TYPE")
        val captureMode = if (ms != null) ms as CaptureMode else null
        overlayResId = this.intent.getIntExtra("OVERLAY", 0)



        // -1 is passed on when no customLayout extra is given.
        val customLayout = this.intent.getIntExtra("customLayout", -1)
        viewModel.setCustomLayout(customLayout)

        // Each setter runs only if its extra is present, so absent keys keep the view model's
        // existing values.
        intent.getStringExtra("file")?.let { viewModel.setFileName(it) }
        intent.getStringArrayListExtra("challenges")?.let { viewModel.setChallenges(it) }
        intent.getStringExtra("command")?.let { viewModel.setCommand(it) }
        intent.getStringExtra("duration")?.let { viewModel.setDuration(it) }
        intent.getStringExtra("primaryColor")?.let { viewModel.setPrimaryColor(it) }
        intent.getStringExtra("prepareCommand")?.let { viewModel.setPrepareCommand(it) }
        intent.getStringExtra("disableCountdown")?.let { viewModel.setDisableCountdown(it) }
        intent.getStringExtra("PHOTO_NAME")?.let { viewModel.setPhotoName(it) }



        // Preview and image capture only, with no analysis or video, unlike LivenessActivity.
        cameraFragment =  //prepare CameraXFragment
            CameraFragment(
                cameraXConfig,
                photoConfig,
                null,
                null,
                true
            )


        try {
            val ft = fragmentManager.beginTransaction() //open fragment manager and put the fragment inside the fragment container
            // Same add-or-replace as in LivenessActivity, so only one camera fragment exists under
            // the tag after recreation.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) { //if cam fragment not exists
                ft.add(
                    binding.fragmentContainer.id,
                    cameraFragment,
                    fragmentTag
                )
            } else { //if cam fragment is present
                ft.replace(
                    binding.fragmentContainer.id,
                    cameraFragment,
                    fragmentTag
                )
            }
            ft.commit()
        } catch (ex: java.lang.Exception) {
            Log.e("CAM_FRAG", "Error add fragment to container! $ex")
        }

        // Must follow the assignment of cameraFragment, since the capture listener set here uses
        // it.
        setupUi()
    }


}
