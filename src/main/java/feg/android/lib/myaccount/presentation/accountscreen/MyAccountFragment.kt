/*
 * Hosts the account screen as Compose content inside a view binding. Its view model is built from
 * a parcelable screen state in the arguments, or from Loading when that state is absent. User
 * actions go from the composable through a handler into the view model. The toolbar-setting
 * navigation action is sent on create and again on every resume. Any event the view model emits
 * closes the fragment by clearing the parent back stack and removing itself. The collector for
 * those events runs from view creation until view destruction.
 */
package feg.android.lib.myaccount.presentation.accountscreen

import accountaction.AccountAction
import accountaction.AccountAction.NavigationAction
import accountaction.AccountToolbarItem.SetToolbar
import account.ui.AccountScreen as accountScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.ComposeHostBinding as MyAccountBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class MyAccountFragment : Fragment(), KoinComponent {

    private var _binding: MyAccountBinding? = null
    /**
     * Throws if read before onCreateView has set the binding.
     */
    private val binding get() = _binding!!

    /**
     * BundleCompat returns null when the arguments or the "my_account_screen" entry are missing,
     * so the view model then starts from Loading.
     */
    private val viewModel: AccountScreenViewModel by viewModel {
        parametersOf(
            arguments?.let { BundleCompat.getParcelable(it, "my_account_screen", MyAccountScreenState::class.java) }
                ?: MyAccountScreenState.Loading
        )
    }

    private var actionHandler: ((AccountAction) -> Unit)? = { action ->
        viewModel.dispatchAction(action)
    }

    private var closingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionHandler?.invoke(NavigationAction(SetToolbar))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyAccountBinding.inflate(inflater, container, false)
        observeClosing()

        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // The handler is never set to null here, so the content is always set. The `let` only
        // captures a non-null copy to pass into the composable.
        actionHandler?.let {
            binding.composeView.apply {
                setContent {
                    MaterialTheme {
                        accountScreen(viewModel, it)
                    }
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        actionHandler?.invoke(NavigationAction(SetToolbar))
        // Runs on every resume, so the avatar is reloaded each time the screen comes back into
        // view.
        viewModel.loadAvatarIcon()
    }

    override fun onDestroyView() {
        // Cancelling here means events emitted after the view is gone no longer trigger closeSelf.
        // Each new view starts a fresh job in onCreateView.
        closingJob?.cancel()
        closingJob = null
        super.onDestroyView()
    }

    private fun observeClosing() {
        // This scope is not tied to the fragment lifecycle, so the job is cancelled when the
        // view is destroyed.
        closingJob = CoroutineScope(Dispatchers.Main).launch {
            viewModel.events.collect {
                // The event value is ignored, so every emission, whatever its content, closes the
                // screen.
                closeSelf()
            }
        }
    }

    private fun closeSelf() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the parent back stack. The
        // following remove also drops this fragment if it was added without a back stack entry.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object
}
