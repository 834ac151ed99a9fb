/*
 * Shows a continuous camera barcode scanner for a deposit and hands the first decoded text to the
 * DepositViewModel shared with the host activity. onCreateView inflates the layout and fills in
 * localized button and status texts, and onViewCreated logs the screen, wires the PIN button and
 * starts decoding. The scanner is paused in onPause and after each decode. onResume restarts it
 * only while camera permission is held; otherwise it asks the view model for the PIN screen.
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
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import ui.binding.BarcodeFragmentBinding
import ui.binding.ScanPinBinding
import deposit.TicketDepositTexts
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ei.ProviderContract

class BarcodeFragment : Fragment() {
    /**
     * Scoped to the activity, so this is the same DepositViewModel that DepositFragment observes;
     * the switch and deposit calls made here drive its screen changes.
     */
    private val viewModel: DepositViewModel by activityViewModel()
    private lateinit var binding: BarcodeFragmentBinding
    private lateinit var barcodeBinding: ScanPinBinding
    private val localization: TicketDepositTexts by inject()
    private val analytics: ProviderContract by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BarcodeFragmentBinding.inflate(inflater, container, false)
        // A second binding over the same root gives access to the PIN button and status text; both
        // lateinit bindings must be set here before onViewCreated and onResume use them.
        barcodeBinding = ScanPinBinding.bind(binding.root)
        barcodeBinding.goPin.text = localization.getPinButton()
        barcodeBinding.zxingStatusView.text = localization.getScanInfo()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the fragment is not in the foreground; onResume decides
        // whether to restart it.
        binding.barcodeScanner.pause()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume because permission can be revoked while in the background;
        // without it the user is sent to PIN entry instead of starting the camera.
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        if (!hasCameraPermission) {
            viewModel.switchToPinScreen()
        } else {
            binding.barcodeScanner.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { analytics.logBarodeScreen(it) }
        barcodeBinding.goPin.setOnClickListener {
            viewModel.switchToPinScreen()
        }
        // decodeContinuous reports each decode to barcodeResult until the scanner is paused.
        binding.barcodeScanner.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                val barcode = result.text
                // A result without text is ignored and scanning keeps running.
                if (barcode != null) {
                    // Pausing before the deposit stops further callbacks, so one scan issues one
                    // deposit request; scanning stays paused until onResume.
                    binding.barcodeScanner.pause()
                    viewModel.depositWithBarcode(barcode)
                }
            }

            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
                // nop
            }
        })
    }
}
