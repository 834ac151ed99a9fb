/*
 * Shows the outcome of a ticket deposit by observing the deposit state of a view model shared with
 * the hosting activity. Each state swaps the layout between a progress indicator and a result
 * panel with a title, icon, description and a deposit-again button. The binding is created in
 * onCreateView and must exist before onViewCreated starts collecting. All visible strings come
 * from the injected texts object.
 */
package eu.tormetor.lib.creditslip.deposit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ui.binding.ProgressFragmentBinding
import deposit.DepositError
import deposit.TicketDepositTexts
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositState
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import fortuna.vegas.android.R

class DepositSlipFragment : Fragment() {
    // Shared with the hosting activity
    private val viewModel: DepositViewModel by activityViewModel()
    private val localization: TicketDepositTexts by inject()
    /**
     * Set in onCreateView, so reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProgressFragmentBinding

    /**
     * The when has no else branch, so it must cover every DepositError value; a new value would
     * need a branch here. A null type shares the generic text with UNKNOWN and FAILED.
     */
    private fun showError(messageType: DepositError?) {
        binding.progress.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
        binding.icon.visibility = View.VISIBLE
        binding.description.visibility = View.VISIBLE
        binding.depositAgain.visibility = View.VISIBLE

        binding.title.text = localization.errorTitle
        binding.description.text = when (messageType) {
            DepositError.DAILY_LIMITS -> localization.errorInfoDailyLimit
            DepositError.INVALID_TICKET -> localization.errorInfoInvalidTicket
            DepositError.UNKNOWN, DepositError.FAILED, null -> localization.errorInfo
        }
        binding.icon.setImageResource(R.drawable.ic_error)
    }

    /**
     * Hides every result view, so text and icon from an earlier success or error do not stay
     * visible behind the spinner.
     */
    private fun showLoading() {
        binding.progress.visibility = View.VISIBLE
        binding.title.visibility = View.GONE
        binding.icon.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.depositAgain.visibility = View.GONE
    }

    /**
     * Uses the same visibility set as showError; only the texts and icon differ.
     */
    private fun showSuccess() {
        binding.progress.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
        binding.icon.visibility = View.VISIBLE
        binding.description.visibility = View.VISIBLE
        binding.depositAgain.visibility = View.VISIBLE

        binding.title.text = localization.successTitle
        binding.description.text = localization.successInfo
        binding.icon.setImageResource(R.drawable.ic_success)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ProgressFragmentBinding.inflate(inflater, container, false)
        // Set once here because the button label does not depend on the deposit state.
        binding.depositAgain.text = localization.depositAgainButton
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.depositAgain.setOnClickListener {
            // Only forwards to the shared view model; the fragment does no navigation itself.
            viewModel.switchToLastInputScreen()
        }
        // Scoped to the view lifecycle, so collection stops when the view is destroyed and never
        // writes to a detached binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of an older state when a newer one arrives. The
            // handlers do not suspend, though, so each state is applied in full.
            viewModel.deposit.collectLatest { state ->
                when (state) {
                    is DepositState.Loading -> showLoading()
                    is DepositState.Success -> showSuccess()
                    is DepositState.Error -> showError(state.messageType)
                    // The default state before any deposit was sent: nothing to show yet.
                    is DepositState.Idle -> Unit
                }
            }
        }
    }
}
