/*
 * Shows a dialog that covers the display width and holds one maintenance image, which can only be
 * left by finishing the host activity. newInstance stores the planned flag in the arguments and
 * shows the fragment at once. onCreateView inflates the binding, onViewCreated picks the image and
 * wires the tap and back-key handlers, and onStart sizes the window.
 */
package app.maintenance

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.navigation.DefaultValues
import app.ui.binding.SingleImageBinding
import com.bumptech.glide.request.RequestOptions
import fortuna.vegas.android.utils.loadImage
import kotlin.math.roundToInt

class MaintenanceDialogFragment: DialogFragment() {

    companion object {
        /**
         * Creating and showing happen together. The fragment is returned even when the manager is
         * null or show throws; a thrown exception is only logged.
         */
        fun newInstance(fragmentManager: FragmentManager?, plannedMaintenance: Boolean): MaintenanceDialogFragment {
            val bundle = Bundle()

            // This key must match the one read in onViewCreated.
            bundle.putBoolean("planned_maintenance", plannedMaintenance)

            val fragment = MaintenanceDialogFragment()
            fragment.arguments = bundle
            try {
                fragmentManager?.let {
                    fragment.show(it, "maintenance")
                }
            } catch (e: Exception) {
                Log.d("Extensions", "Error while showing maintenance dialog")
            }
            return fragment
        }
    }

    private var binding: SingleImageBinding? = null
    /**
     * Throws when binding is null, which is before onCreateView and after onDestroy.
     */
    private val requireBinding get() = binding!!

    private var imageRes: Int = DefaultValues.maintenanceImage

    init {
        // Because back and outside touches cannot dismiss the dialog, the tap and key handlers
        // below are the only ways out.
        isCancelable = false
    }

    private fun onCloseClicked(view: View?) {
        activity?.finish()
    }

    // Releasing the back key closes the whole activity
    private fun onBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Reacting only to the release means one press finishes the activity once. Returning false
        // leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            activity?.finish()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SingleImageBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        val displayMetrics = DisplayMetrics()
        dialog?.window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val displayWidth: Int = displayMetrics.widthPixels
        val width = displayWidth
        // Height keeps a 398:530 width to height proportion
        val height = (width * 530 / 398.0).roundToInt()

        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or false keeps the default image.
        if (arguments?.getBoolean("planned_maintenance") == true) {
            imageRes = DefaultValues.plannedMaintenanceImage
        }

        requireBinding.imageView.loadImage(picture = null, resourceId = imageRes, options = RequestOptions().centerCrop())

        requireBinding.root.setOnClickListener { onCloseClicked(it) }
        dialog?.setOnKeyListener { dialog, keyCode, event -> onBackKey(dialog, keyCode, event) }
    }
}
