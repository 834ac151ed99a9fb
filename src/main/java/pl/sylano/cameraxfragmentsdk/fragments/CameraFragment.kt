/*
 * Hosts a CameraX preview view and binds whichever of the preview, image capture, image analysis
 * and video capture use cases it was given to its view lifecycle. Once the view exists it checks
 * the camera permission, asking for it through an activity-result launcher when it is missing.
 * When granted, startCamera fetches the process camera provider, installs touch handling and calls
 * bindUseCases, which retries on IllegalStateException. The bound Camera is kept for tap-to-focus,
 * and an orientation listener, active between onResume and onPause, keeps the image capture
 * rotation in step with the device. Recording and photo methods act on the stored use cases and
 * report through onError, permissionsCallback and per-call callbacks.
 */
package pl.sylano.cameraxfragmentsdk.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.media.Image
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ax.HierarchyChangeListener
import ax.ScaleListener
import bx.FileInfo
import app.prefs.Logger
import bx.VideoErrorMapper
import app.uri.UriUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.sylano.cameraxfragmentsdk.exceptions.CameraXFragmentException
import camerax.CameraXEvent
import yw.CameraFragmentBinding
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every use case is optional; only the non-null ones are added to the group in
 * createUseCaseGroupBuilder. A lensFacingBack of true selects the back lens, while false or null
 * selects the front lens.
 */
class CameraFragment(
    private var previewUseCase: Preview? = null,
    private var imageCapture: ImageCapture? = null,
    private var imageAnalysis: ImageAnalysis? = null,
    private var videoCapture: VideoCapture<Recorder>? = null,
    private var lensFacingBack: Boolean? = true
    ) : Fragment() {

    /**
     * Takes the lens as a ready camera selector instead of the lensFacingBack flag.
     */
    constructor(
        cameraSelector: CameraSelector,
        imageCapture: ImageCapture?,
        imageAnalysis: ImageAnalysis?,
        videoCapture: VideoCapture<Recorder>?,
        lensFacingBack: Boolean?
    ) : this(null, imageCapture, imageAnalysis, videoCapture, lensFacingBack) {
        // This runs after the primary constructor, so it overrides the selector that the field
        // initializer built from lensFacingBack.
        this.cameraSelector = cameraSelector
    }

    /**
     * One use case with a camera selector: with useAnalysis it is the image analysis, otherwise
     * the preview.
     */
    constructor(cameraSelector: CameraSelector, useCases: UseCase, useAnalysis: Boolean) : this(
        previewUseCase = if (useAnalysis) null else useCases as Preview,
        imageAnalysis = if (useAnalysis) useCases as ImageAnalysis else null
    ) {
        // Here lensFacingBack keeps its default of true, and imageCapture and videoCapture stay
        // null. The casts throw ClassCastException when useCases is not a Preview (or an
        // ImageAnalysis when useAnalysis is set).
        this.cameraSelector = cameraSelector
    }

    /**
     * Valid only between onCreateView and onDestroyView; each binding!! below throws if it is
     * reached outside that window.
     */
    private var binding: CameraFragmentBinding? = null
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Set to true by the Start record event and back to false by Finalize, on the executor passed
     * to startRecording; stopRecording reads it from the caller's thread.
     */
    private val isRecording = AtomicBoolean(false)
    /**
     * When true, onViewCreated starts the camera without asking the system for the permission
     * state.
     */
    private val isPermissionGranted = AtomicBoolean(false)

    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is in
     * onViewCreated.
     */
    private val mainExecutor by lazy { requireContext().mainExecutor }

    // tap to focus and pinch to zoom
    private var tapToFocusEnabled = true
    private var pinchToZoomEnabled = true
    private var flashMode: Int? = null

    // hierarchy changes fitter
    private val hierarchyFitterEnabled = AtomicBoolean(false)

    // orientation
    private val orientationListener by lazy { object : OrientationEventListener(requireContext().applicationContext) {
        override fun onOrientationChanged(orientation: Int) {
            // Maps the device angle in degrees to a capture rotation: for example, 100 gives
            // ROTATION_270 and 200 gives ROTATION_180. Angles from 316 to 44, and the unknown
            // value -1, fall to ROTATION_0.
            imageCapture?.setTargetRotation(when(orientation) {
                in 45..135 -> Surface.ROTATION_270
                in 136..224 -> Surface.ROTATION_180
                in 225..315 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            })
        }
    }}

    // camera
    private var viewPort: ViewPort? = null
    /**
     * Null until a bind succeeds; onTouch skips focusing while it is null.
     */
    private var camera: Camera? = null
    /**
     * Counts consecutive IllegalStateException failures in bindUseCases and is reset to 0 after a
     * successful bind.
     */
    private val startAttempts = AtomicInteger(0)
    private var cameraSelector = if(lensFacingBack == true) CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build() else CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()

    // video recording
    private lateinit var outputFileVideoCapture: FileOutputOptions
    /**
     * Set by startRecording and stopped by stopRecording or onPause; the field is not cleared
     * afterwards.
     */
    private var activeRecording: Recording? = null

    // observers
    var onError: ((Throwable) -> Unit)? = null
    /**
     * Can be called twice per start: once with CAMERA mapped to false just before the system
     * request, and again with the launcher's result map.
     */
    var permissionsCallback: ((Map<String, Boolean>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only reports through onError and does not stop setup, so both use cases would still be
        // added to the group. The callback must be assigned before onCreate for this report to
        // reach anyone.
        if(videoCapture != null && imageCapture != null) {
            onError?.invoke(CameraXFragmentException.IllegalUseCaseCombinationException("You can't set VideoCapture and ImageCapture at the same time!"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CameraFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, any touch, bind or permission path that dereferences binding throws.
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // Stops rotation updates while paused; onResume enables them again.
        orientationListener.disable()

        // Stops the recording, then use closes it, because Recording is AutoCloseable.
        activeRecording?.use { recording -> recording.stop() }
    }

    override fun onResume() {
        super.onResume()

        orientationListener.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.debug("CAM_FRAG", "Preview: ${previewUseCase.hashCode()}")
        // The surface provider is attached before binding so that preview frames have a target
        // once the camera opens; this is skipped when no Preview was given.
        previewUseCase?.setSurfaceProvider(mainExecutor, binding!!.cameraPreview.surfaceProvider)

        // start hierarchy fitter if enabled
        if(hierarchyFitterEnabled.get()) {
            Logger.info("CAM_FRAG", "Install hierarchy fitter called!")
            binding!!.cameraPreview.setOnHierarchyChangeListener(HierarchyChangeListener(binding!!.cameraPreview))
        }

        // check permissions
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Branches are tried in order: the cached flag, then the real permission check. When
            // shouldShowRequestPermissionRationale returns true, nothing is done and the camera is
            // not started; otherwise the denial is reported and the system request is launched.
            when {
                isPermissionGranted.get() -> {
                    startCamera()
                }
                requiredPermissions.all { permission -> ContextCompat.checkSelfPermission(requireContext().applicationContext, permission) == PackageManager.PERMISSION_GRANTED } -> {
                    startCamera()
                }
                shouldShowRequestPermissionRationale("") -> {
                }
                else -> {
                    permissionsCallback?.invoke(mutableMapOf(
                        Pair<String, Boolean>(Manifest.permission.CAMERA, false)
                    ))
                    permissionLauncher.launch(requiredPermissions)

                }
            }
        }
    }


    /**
     * Registered in a field initializer so that registration happens at construction, before
     * onCreate, as AndroidX requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                permissionsMap -> onPermissionsResult(permissionsMap)
    }

    private fun onPermissionsResult(permissionsMap: Map<String, Boolean>) {
        permissionsCallback?.invoke(permissionsMap)

        // The camera starts only when every entry is true (an empty map also passes all). If any
        // entry is false, only the callback is informed.
        if(permissionsMap.values.all { result -> result }) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { startCamera() }
        }
    }

    private suspend fun startCamera() {

        Logger.info("CAM_FRAG", "Start camera opening!")

        // Suspends the main-thread coroutine until the provider future completes.
        val cameraProvider = ProcessCameraProvider.getInstance(requireContext().applicationContext).await()

        Logger.debug("CAM_FRAG", "CamProv: 0")

        // Check if all permissions are granted
        requiredPermissions.forEach {
            if (ContextCompat.checkSelfPermission(requireContext().applicationContext, it) != PackageManager.PERMISSION_GRANTED) {
                Logger.info("CAM_FRAG", "Permissions not granted!")
                permissionLauncher.launch(requiredPermissions)
                return
            }
        }

        Logger.info("CAM_FRAG", "Permissions granted!")

        // setup touch listener for this view
        setupTouchListener()

        Logger.info("CAM_FRAG", "Unbind all cases")
        Logger.info("CAM_FRAG", "-----------------------")

        bindUseCases(cameraProvider, null)
    }

    private suspend fun bindUseCases(cameraProvider: ProcessCameraProvider?, onBound: (() -> Unit)?) {
        try {
            // The PreviewView viewport can be null before layout; in that case the group is built
            // without a viewport.
            viewPort = binding!!.cameraPreview.viewPort

            Logger.debug("CAM_FRAG", "Start camera thread: ${Thread.currentThread().name}")

            val useCaseBuilder = createUseCaseGroupBuilder()
            viewPort?.let { viewPort -> Logger.info("CAM_FRAG", "Viewport attached"); useCaseBuilder.setViewPort(viewPort) }

            val useCaseGroup = useCaseBuilder.build()

            Logger.debug("CAM_FRAG", "${useCaseGroup.useCases}, viewport: ${viewPort.hashCode()}")

            // Unbinding first makes a rebind replace the earlier use cases instead of adding to
            // them. Binding to viewLifecycleOwner closes the camera when the view is destroyed.
            cameraProvider?.unbindAll()
            camera = cameraProvider?.bindToLifecycle(viewLifecycleOwner, cameraSelector, useCaseGroup)

            logCameraState()

            onBound?.invoke()

            startAttempts.set(0)
        } catch (e: IllegalArgumentException) {
            val errMessage = "Use case binding failed: $e"
            Logger.info("CAM_FRAG", errMessage)
            onError?.invoke(CameraXFragmentException.BindingException("During binding use cases to lifecycle error happened. Camera won't work properly: $errMessage"))
        } catch (e: IllegalStateException) {
            // Retries five times, 200 ms apart. Counter values 1 to 5 retry, and the sixth
            // consecutive failure gives 6 > 5, which reports TooManyStartAttemptException, so
            // there are at most six bind attempts in a row.
            if(startAttempts.incrementAndGet() > 5) {
                Log.e("CAM_FRAG", "Try to open camera more than 5 times! Can't open correctly camera.")
                onError?.invoke(CameraXFragmentException.TooManyStartAttemptException("Try to open camera more than 5 times! Can't open correctly camera."))
                return
            } else {
                Logger.debug("CAM_FRAG", "Wrong state: $e")
                // Suspends without blocking the main thread; if the view scope ends during the
                // wait, the retry is cancelled.
                delay(200)

                bindUseCases(cameraProvider, onBound)
            }
        } catch (e: Exception) {
            val errMsg = "Exception when camera starting: $e"
            Logger.debug("CAM_FRAG", errMsg)
            onError?.invoke(CameraXFragmentException.UnknownException(errMsg))
        }
    }

    /**
     * Returns a fresh builder on each call, with use cases in the order preview, image capture,
     * analysis, video; null ones are skipped. bindUseCases adds the viewport before building.
     */
    fun createUseCaseGroupBuilder(): UseCaseGroup.Builder {
        val builder = UseCaseGroup.Builder()
        Logger.debug("CAM_FRAG", "V: ${videoCapture.hashCode()}, Pr: ${previewUseCase.hashCode()}, Img: ${imageCapture.hashCode()}, Analysis: ${imageAnalysis.hashCode()}")
        previewUseCase?.let { builder.addUseCase(it) }

        imageCapture?.let { builder.addUseCase(it) }

        imageAnalysis?.let { builder.addUseCase(it) }

        videoCapture?.let { builder.addUseCase(it) }

        return builder
    }

    /**
     * Only writes log lines and changes no state, so binding does not depend on it.
     */
    private fun logCameraState() {
        Logger.info("CAM_FRAG", "-----------------------")
        Logger.info("CAM_FRAG", "Camera state error: ${getCameraInfo()?.cameraState?.value} ")
        previewUseCase?.resolutionInfo
        Logger.info("CAM_FRAG", "Prev res: null ")
        imageAnalysis?.resolutionInfo
        Logger.info("CAM_FRAG", "Image analysis res: null ")
        imageCapture?.resolutionInfo
        Logger.info("CAM_FRAG", "Image capture res: null ")
        Logger.info("CAM_FRAG", "Video capture res: ${videoCapture?.attachedStreamSpec?.resolution}")
        Logger.info("CAM_FRAG", "Video: ${videoCapture?.hashCode()}, Preview: ${previewUseCase?.hashCode()}, Image: ${imageCapture?.hashCode()}, Analysis: ${imageAnalysis?.hashCode()}")
        Logger.info("CAM_FRAG", "Video is bound: null, Preview is bound null, Image is bound null, Analysis is bound: null")
        Logger.info("CAM_FRAG", "-----------------------")
    }

    private fun getCameraInfo(): CameraInfo? = null

    companion object {
    }

    private fun setupTouchListener() {
        // Pinch handling lives in ScaleListener, which receives this fragment.
        val scaleGestureDetector = ScaleGestureDetector(requireContext().applicationContext, ScaleListener(this))
        binding!!.cameraPreview.setOnTouchListener { view, event -> onTouch(scaleGestureDetector, view, event) }
    }

    /**
     * Every event goes to the scale detector first when pinch-to-zoom is on. With tap-to-focus on,
     * DOWN returns true so the rest of the gesture keeps arriving, UP focuses at the touch point,
     * and other actions such as MOVE return false. With tap-to-focus off, every event returns
     * true. performClick keeps accessibility click handling working.
     */
    private fun onTouch(scaleGestureDetector: ScaleGestureDetector, view: View, event: MotionEvent): Boolean {
        if(pinchToZoomEnabled) {
            scaleGestureDetector.onTouchEvent(event)
        }

        if(tapToFocusEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Logger.debug("CAM_FRAG", "Action Down")
                }
                MotionEvent.ACTION_UP -> {
                    Logger.debug("CAM_FRAG", "Action Up")
                    // The preview's factory maps view coordinates, such as the tap's x and y in
                    // pixels, to a point the camera can meter on.
                    val meteringPoint = binding!!.cameraPreview.meteringPointFactory.createPoint(event.x, event.y)
                    val action = FocusMeteringAction.Builder(meteringPoint).build()
                    camera?.cameraControl?.startFocusAndMetering(action)
                }
                else -> {
                    view.performClick()
                    return false
                }
            }

        }
        view.performClick()
        return true
    }


    /**
     * Overwritten by the orientation listener on the next orientation change while the fragment is
     * resumed.
     */
    fun setTargetRotation(rotation: Int) {
        imageCapture?.setTargetRotation(rotation)
    }

    fun setTapToFocusEnabled(enabled: Boolean) {
        tapToFocusEnabled = enabled
    }


    /**
     * Throws when no VideoCapture was given. Writes to the file at filepath, without requesting
     * audio, and delivers record events on the given executor; a null callback becomes a no-op.
     * outputFileVideoCapture is assigned here, and stopRecording later reads it.
     */
    fun startRecording(filepath: String, executor: Executor, onVideoRecordEvent: ((CameraXEvent) -> Unit)?) {

        if(videoCapture == null) {
            throw CameraXFragmentException.NoVideoCaptureException("VideoCapture not attached")
        }

        // create file options
        outputFileVideoCapture = FileOutputOptions.Builder(File(filepath)).build()

        activeRecording = (videoCapture?.output as Recorder?)?.prepareRecording(requireContext().applicationContext, outputFileVideoCapture)?.start(
            executor
        ) { videoRecordEvent -> this@CameraFragment.onVideoRecordEvent(onVideoRecordEvent ?: {}, videoRecordEvent) }

    }

    fun pauseRecording() {
        // intentionally empty
    }

    fun resumeRecording() {
        // intentionally empty
    }

    /**
     * Returns null without stopping while isRecording is false, including right after
     * startRecording and before the Start event arrives. Stopping completes asynchronously, so the
     * returned file may still be unwritten until the Finalize event reports Completed.
     */
    fun stopRecording(): File? {

        if(videoCapture == null) {
            throw CameraXFragmentException.NoVideoCaptureException("VideoCapture not attached")
        }

        if(!isRecording.get()) return null

        activeRecording?.stop()
        return outputFileVideoCapture.file
    }

    /**
     * Start becomes Started and Pause becomes Cancelled. Finalize becomes Completed with the
     * output file, or an Error mapped from the error code, and both outcomes clear isRecording.
     * Resume and any other event type, such as periodic status events, send nothing to the caller.
     */
    private fun onVideoRecordEvent(onVideoRecordEvent: (CameraXEvent) -> Unit, event: VideoRecordEvent) {
        when (event) {
            is VideoRecordEvent.Start -> {
                isRecording.set(true)
                Logger.debug("VID_D", "Video started")
                onVideoRecordEvent.invoke(CameraXEvent.Started)
            }
            is VideoRecordEvent.Finalize -> {
                if(event.error == VideoRecordEvent.Finalize.ERROR_NONE) {
                    Logger.debug("VID_D", "Video finished with no errors")

                    val savedUri = event.outputResults.outputUri

                    // Shadows the event parameter; the saved Uri is turned into a File so its size
                    // and resolution can be logged.
                    val event = CameraXEvent.Completed(UriUtils.toFile(savedUri))
                    Logger.info("VID_D", "Video file size [MB]: ${FileInfo.toMegabytes(event.file.length())}")
                    Logger.info("VID_D", "Video file res: ${FileInfo.getVideoResolution(event.file.path)}")
                    onVideoRecordEvent.invoke(event)
                } else {
                    val errorEvent = CameraXEvent.Error(VideoErrorMapper.map(event.error))
                    Logger.info("VID_D", "Video error: $errorEvent")
                    onVideoRecordEvent.invoke(errorEvent)
                }
                isRecording.getAndSet(false)
            }
            is VideoRecordEvent.Pause -> {
                Logger.debug("VID_D", "Video pause")
                onVideoRecordEvent.invoke(CameraXEvent.Cancelled)
            }
            is VideoRecordEvent.Resume -> {
                // nothing to do on resume
            }
        }
    }

    /**
     * Does nothing when no ImageCapture was given, and then neither callback fires. Callbacks run
     * on photoExecutor. The ImageProxy is closed as soon as onImageCaptured returns, so the Image
     * is usable only inside that callback.
     */
    fun takePhoto(photoExecutor: Executor, onImageCaptured: (Image?) -> Unit, onError: (Throwable) -> Unit) {

        Logger.info("CAM_FRAG", "Take photo is bound: null")

        imageCapture?.takePicture(
            photoExecutor,
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    onImageCaptured(image.image)
                    image.close()
                }

                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    Log.e("CAM_FRAG", exception.toString())
                    onError(exception)
                }
            }
        )
    }
}
