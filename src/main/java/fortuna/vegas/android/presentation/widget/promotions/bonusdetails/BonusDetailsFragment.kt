/*
 * Fragment that shows a bonus's games list. Once the view exists, it launches collection of the
 * view model's bonus flow, writing each emitted category's title into emptyText and its adapter
 * info into the games recycler, and then asks the view model to load using the fragment arguments.
 * The toolbar title is read from the arguments again on every resume.
 */
package fortuna.vegas.android.presentation.widget.promotions.bonusdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.bonuses.BonusLoaderViewModel
import app.ui.binding.GamesListBinding
import fortuna.vegas.android.R
import fortuna.vegas.android.data.model.GamesAdapterInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import app.toolbar.ToolbarConfig
import app.ui.GameCategoryUI

class BonusDetailsFragment : BaseFragment(), KoinComponent {

    private var _binding: GamesListBinding? = null

    private val viewModel: BonusLoaderViewModel by viewModel()

    companion object

    private inner class BonusInfoCollector : FlowCollector<GameCategoryUI> {
        override suspend fun emit(value: GameCategoryUI) {
            bindTitle(value.title)
            bindGames(value.adapterInfo)
        }
    }

    private val binding get() = _binding!!

    private fun bindGames(adapterInfo: GamesAdapterInfo) {
        binding.gamesRecycler.submitData(adapterInfo)
    }

    private fun bindTitle(title: String) {
        binding.emptyText.text = title
    }

    private fun collectBonusInfo() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // is launched again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bonusFlow.collect(BonusInfoCollector())
        }
    }

    override fun createToolbarConfig() = ToolbarConfig.ScreenHeaderBuilder(
            title = "",
            iconRes = R.drawable.ic_toolbar
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GamesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setToolbarConfig(arguments?.getString("toolbarTitle"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectBonusInfo()
        // When arguments exist, a missing showAllFreeSpins reads as false. Both values reach load
        // as null only when arguments are null.
        viewModel.load(isShouldBonuses = arguments?.getBoolean("showAllFreeSpins"),
                key = arguments?.getString("bonusInstanceCode"))
    }

    override fun getLoadingVisibility() = true
    override fun getTitleVisibility() = false
}
