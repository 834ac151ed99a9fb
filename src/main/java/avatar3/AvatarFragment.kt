/*
 * Shows the avatar customizer Compose screen inside a bottom sheet dialog that fills nearly the
 * whole screen. newInstance stores the entry point in the arguments, and the view model reads it
 * back when it is first created. When the dialog is shown, the listener finds the Material sheet
 * views, stretches the sheet, pins it to the bottom and locks its behavior. The close button
 * dismisses the sheet and asks one RefreshBus for a refresh, while emissions from the other
 * injected bus dismiss the sheet.
 */
package avatar3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.events.RefreshBus
import fortuna.vegas.android.R
import avatar4.AvatarCustomizer
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ComposeHostBinding as FragmentAvatarBinding
import entrypoint.AvatarEntryPoint
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarFragment : BottomSheetDialogFragment() {

    private val eventViewModel: RefreshBus by inject()

    private val userViewModel: RefreshBus by inject()

    /**
     * The entry point is read lazily when the view model is first accessed. A missing or
     * non-AvatarEntryPoint value falls back to USER_PROFILE, but requireArguments still throws if
     * no arguments bundle was set.
     */
    private val avatarViewModel: AvatarViewModel by viewModel(
        parameters = {
            parametersOf(
                requireArguments()
                    .getSerializable("entry_point") as? AvatarEntryPoint ?: AvatarEntryPoint.USER_PROFILE
            )
        }
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // Layout changes wait until the dialog is shown, when its content is set and the Material
        // sheet views can be looked up.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            onDialogShown(dialogInterface)
        }
        return bottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateDialog reads theme, so setStyle must run before it, which onCreate guarantees.
        setStyle(STYLE_NORMAL, R.style.AvatarBottomSheetDialog)
        // Collection runs on the fragment's lifecycleScope, so it lasts for the fragment's
        // lifetime rather than its view's. Every emission closes the sheet.
        observeEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentAvatarBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // Ties disposal of the composition to the view lifecycle, so it lives exactly as long
            // as the inflated binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        }

        binding.composeView.setContent {
            MaterialTheme {
                AvatarCustomizer(
                    viewModel = avatarViewModel,
                    onCloseClicked = {
                        dismiss()
                        lifecycleScope.launch {
                            userViewModel.requestRefresh()
                        }
                    }
                )
            }
        }

        return binding.root
    }

    private fun observeEvents() {
      lifecycleScope.launch {
        eventViewModel.refreshes.collect {
          // The app may be in the background, its state saved.
          dismissAllowingStateLoss()
        }
      }
    }

    // Stretches the sheet to full height, leaving a fixed gap at the top.
    private fun applyTopMargin(view: View) {
        val density = view.context.resources.displayMetrics.density
        (view.layoutParams as CoordinatorLayout.LayoutParams).apply {
            height = FrameLayout.LayoutParams.MATCH_PARENT
            // TOP_SHEET_MARGIN is in dp. At density 2.75, for example, the gap is 32 × 2.75 = 88
            // px, with any fraction truncated.
            topMargin = (TOP_SHEET_MARGIN * density).toInt()
            view.layoutParams = this
        }
    }

    private fun setBottomGravity(containerLayout: CoordinatorLayout) {
        (containerLayout.layoutParams as? FrameLayout.LayoutParams)?.apply {
            gravity = android.view.Gravity.BOTTOM
            containerLayout.layoutParams = this
        }
    }

    private fun configureBottomSheet(bottomSheet: FrameLayout) {
        // The user can neither hide nor drag the sheet, and skipping the collapsed state keeps it
        // from resting at peek height.
        BottomSheetBehavior.from(bottomSheet).apply {
            setState(3)
            setHideable(false)
            setDraggable(false)
            setSkipCollapsed(true)
        }
    }

    private fun onDialogShown(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        // If either view is absent, the listener returns and the sheet keeps its default layout
        // and behavior.
        val bottomSheet = dialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet) ?: return
        val containerLayout = dialog.findViewById<CoordinatorLayout>(MaterialR.id.coordinator) ?: return
        applyTopMargin(bottomSheet)
        setBottomGravity(containerLayout)
        configureBottomSheet(bottomSheet)
    }

    companion object {
        private const val TOP_SHEET_MARGIN = 32

        /**
         * Stores the enum under the same "entry_point" key that the view model lookup reads, as a
         * Serializable value.
         */
        fun newInstance(avatarEntryPoint: AvatarEntryPoint): AvatarFragment {
            return AvatarFragment().apply {
                arguments = bundleOf(
                    "entry_point" to avatarEntryPoint
                )
            }
        }
    }
}
