/*
 * Hosts the deposit flow as a container that swaps among barcode scanner, PIN entry and slip
 * progress child fragments, following DepositViewModel.inputType. When its view is created it
 * checks camera permission. If permission is held, it asks the view model for the barcode screen;
 * otherwise it requests permission, and onRequestPermissionsResult picks barcode on grant or PIN
 * otherwise. Child fragments share the same activity-scoped view model, so their switch calls
 * return here through the inputType collector, which lives only as long as the view. showBarcode
 * checks permission again and requests it rather than showing the scanner when it is missing.
 */
package eu.tormetor.lib.creditslip.deposit.view

import android.Manifest.permission
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.InputType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import fortuna.vegas.android.R
import util.KeyboardHelper
import app.permission.PermissionChecker

class DepositFragment : Fragment() {

    private val viewModel: DepositViewModel by activityViewModel()

    /**
     * The first child goes into the empty container without a back stack entry. Each later swap is
     * pushed onto the child back stack. For example, BARCODE then PIN gives a plain replace
     * followed by a stacked replace.
     */
    private fun replaceFragment(fragment: Fragment) {
        val activity = childFragmentManager.beginTransaction()
        // Only add to the back stack when a child fragment is already shown
        if (childFragmentManager.findFragmentById(R.id.container) != null) {
            activity.replace(R.id.container, fragment, fragment.tag).addToBackStack(fragment.tag)
                .commit()
        } else {
            activity.replace(R.id.container, fragment, fragment.tag)
                .commit()
        }
    }

    internal fun showBarcode() {
        // Does nothing when the fragment is no longer attached.
        val context = context ?: return
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            context,
            permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        if (hasCameraPermission) {
            // The keyboard is hidden only when a focused view with a window token exists, so the
            // scanner is not covered.
            activity?.let {
                if (activity?.currentFocus?.windowToken != null) {
                    KeyboardHelper.hideKeyboard(context, activity?.currentFocus?.windowToken!!)
                }
            }
            val fragment = BarcodeFragment()
            replaceFragment(fragment)
        } else {
            // No scanner is shown yet; the answer arrives in onRequestPermissionsResult, which
            // switches to barcode or PIN.
            requestPermissions(
                arrayOf(permission.CAMERA),
                CAMERA_PERMISSION_REQUEST
            )
        }
    }

    internal fun showPin() {
        replaceFragment(DepositPinFragment())
    }

    internal fun showProgress() {
        replaceFragment(DepositSlipFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_deposit, container, false)

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code, or a denial, falls back to PIN entry so the flow never stays
        // without a screen.
        if (requestCode == CAMERA_PERMISSION_REQUEST &&
            PermissionChecker.isPermissionGranted(
                permissions,
                grantResults,
                permission.CAMERA
            )
        ) {
            viewModel.switchToBarcodeScreen()
        } else {
            viewModel.switchToPinScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        // Runs on every view creation, including after recreation, so the initial screen always
        // reflects the current permission.
        if (!hasCameraPermission) {
            requestPermissions(
                arrayOf(permission.CAMERA),
                CAMERA_PERMISSION_REQUEST
            )
        } else {
            viewModel.switchToBarcodeScreen()
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.inputType.collectLatest {
                when (it) {
                    InputType.BARCODE -> showBarcode()
                    InputType.PIN -> showPin()
                    InputType.PROGRESS -> showProgress()
                    else -> {}
                }
            }
        }
    }

    companion object {
        /**
         * Passed to both requestPermissions calls and matched in onRequestPermissionsResult to
         * recognise the camera request.
         */
        private const val CAMERA_PERMISSION_REQUEST = 666
    }
}
