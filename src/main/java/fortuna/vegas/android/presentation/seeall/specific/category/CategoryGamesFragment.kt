/*
 * Hosts a see-all games widget built entirely from fragment arguments. onViewCreated reads the
 * arguments into fields, picks a filter manager based on whether a personalized title was passed,
 * then builds the widget, adds it to the content layout and strips some arguments. The order
 * matters because each step reads what the previous one set. Back presses go to the widget's
 * motion transition, and the binding is released in onDestroyView.
 */
package fortuna.vegas.android.presentation.seeall.specific.category

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import app.ui.binding.RootLinearBinding
import fortuna.vegas.android.data.model.FilterData
import fortuna.vegas.android.data.model.GameCodesParcel
import gamefilter.GameFilterManager
import app.analytics2.OpenSource
import app.analytics2.SeeAllGamesWidget
import app.toolbar.ToolbarConfig

open class CategoryGamesFragment : BaseFragment() {

    private var _binding: RootLinearBinding? = null
    private val binding get() = _binding!!

    /**
     * Public so a caller can set the toolbar title; it stays null unless set.
     */
    var title: String? = null

    private var categoryId: String? = null
    private var personalizedCategoryTitle: String? = null

    /**
     * Defaults to the bottom-navigation source and is replaced only when the arguments hold an
     * OpenSource under Opened_From_Enum.
     */
    private var openedFrom: OpenSource? = OpenSource.OPENED_FROM_BOTTOM_NAV

    private var filters: ArrayList<FilterData>? = null
    private var gameCodes: GameCodesParcel? = null

    override fun getScreenConfig(): ToolbarConfig {
        return ToolbarConfig.DefaultConfig(title, action = null)
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isNavigable(): Boolean {
        return true
    }

    private var contentView: SeeAllGamesWidget? = null

    private var listConfig: GameFilterManager? = null

    override fun onBackPressed(performClick: Boolean): Boolean {
        // Reports false when no widget has been added.
        return contentView?.runMotionTransition(performClick) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = RootLinearBinding.inflate(inflater, container, false)
        // The content layout is returned as the fragment's view, and addGameView later places the
        // widget inside it.
        return binding.contentLayout
    }

    private fun readArguments() {
        categoryId = arguments?.getString("category_id", null)
        personalizedCategoryTitle = arguments?.getString(
            "personalized_category_title",
            null
        )
        (arguments?.get("Opened_From_Enum") as? OpenSource)?.let {
            openedFrom = it
        }
        filters = arguments?.getParcelableArrayList<FilterData>("filters")
        gameCodes = arguments?.getParcelable("game_codes")
    }

    private fun addGameView() {
        contentView = openedFrom?.let {
            SeeAllGamesWidget(
                context = requireContext(),
                allGamesWidgetEnum = it,
                categoryId = categoryId,
                personalizedCategoryTitle = personalizedCategoryTitle,
                filters = filters,
                gameCodes = gameCodes
            ).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                // initListConfig must already have run, or the widget receives null here.
                setMainViewModel(listConfig)
                refreshContent()
            }
        }

        contentView?.let { binding.contentLayout.addView(it) }

        // category_id is kept only for personalized-category screens, while filters are always
        // removed. A later readArguments on this fragment therefore sees null for whichever keys
        // were removed.
        if (openedFrom != OpenSource.OPENED_FROM_PERSONALIZED_CATEGORY) {
            arguments?.remove("category_id")
        }

        arguments?.remove("filters")
    }

    private fun initListConfig() {
        // Without a personalized title the shared GameFilterManager instance is used; a
        // personalized category gets its own new instance, so its filters stay separate.
        listConfig = if (personalizedCategoryTitle == null) {
            GameFilterManager.instance
        } else {
            GameFilterManager.createInstance()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
        initListConfig()
        addGameView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until the view is created again.
        _binding = null
    }

    companion object
}
