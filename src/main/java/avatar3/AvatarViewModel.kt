/*
 * Holds the state of a step-by-step avatar editor with head, jersey, background and success steps,
 * keeping each chosen piece in its own MutableStateFlow. On creation it loads the saved avatar
 * into those flows and opens the head step. loadTab swaps resultState for the chosen step's screen
 * state, and handleNext and handleBack move between steps or publish a refresh request at either
 * end. uiState merges the chosen pieces with the current screen state into one AvatarImage. After
 * most changes, recalculateResult writes into resultCount the position of the current choice in
 * that step's list.
 */
package avatar3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar2.AvatarIconLoader
import app.avatar2.AvatarIconSelector
import app.avatar2.AvatarStateFactory
import app.avatar2.HeadAvatarSource
import app.avatar2.Holder
import app.avatar2.AvatarIconSelector.IconCutType
import app.avatar2.InfluencerAvatarSource
import app.events.RefreshBus
import app.mapping.combineFlows
import app.ui.model.AvatarBackgroundUI as AvatarBackground
import app.ui.model.AvatarCategory
import app.ui.model.AvatarImage
import app.ui.model.AvatarItem
import app.ui.model.AvatarScreenState
import app.ui.model.UiGender
import app.ui.model.UiSport
import avatar.AvatarBackgroundColors
import entrypoint.AvatarEntryPoint
import avatar.model.AvatarSize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Steps change only through handleNext and handleBack, since loadTab is private. The public
 * setters change selections, and only the gender and sport filter setters recompute resultCount.
 */
class AvatarViewModel(
    entryPoint: AvatarEntryPoint,
    private val selectJerseyIcon: AvatarIconSelector,
    private val loadSuccessData: AvatarStateFactory,
    private val loadAvatarIcon: InfluencerAvatarSource,
    private val loadBackgroundData: Holder,
    private val loadHeadData: HeadAvatarSource,
    private val loadJerseyData: AvatarIconLoader,
    private val avatarLibActionPublisher: RefreshBus,
) : ViewModel() {
    companion object {
        /**
         * Public read-only views of the defaults, which are also used when the saved avatar
         * carries no head or jersey category.
         */
        val defaultGenderType: UiGender get() = DEFAULT_GENDER
        val defaultJerseyType: UiSport get() = DEFAULT_JERSEY
        private val DEFAULT_GENDER = UiGender.MALE
        private val DEFAULT_JERSEY = UiSport.FOOTBALL
    }

    /**
     * Shown as the badge in uiState only while the current screen state is SUCCESS.
     */
    private val avatarPreview = MutableStateFlow<AvatarItem?>(null)
    private val headIcon = MutableStateFlow<AvatarItem?>(null)
    /**
     * Holds the jersey as chosen from the list, while jerseyIcon holds its CUT variant from
     * selectIcon. From the saved avatar it is the reverse: jerseyIcon is the saved jersey and this
     * is its NON_CUT match.
     */
    private val cutJersey = MutableStateFlow<AvatarItem?>(null)
    val cutJerseyFlow = cutJersey.asStateFlow()
    private val jerseyIcon = MutableStateFlow<AvatarItem?>(null)
    /**
     * Starts with a color from AvatarBackgroundColors so uiState has a background before the saved
     * avatar arrives.
     */
    private val backgroundIcon =
        MutableStateFlow<AvatarItem>(
            AvatarBackgroundColors().colors.getColor().let {
                AvatarItem.AvatarItemBackground(
                    AvatarBackground.validateId(it),
                    null,
                )
            },
        )

    /*
    FOR WHICH HEAD ICON WILL BE SHOWN AND WHICH JERSEY FILTER WILL BE USED FOR LOAD JERSEY TAB FILTER
     */
    private val genderType = MutableStateFlow(DEFAULT_GENDER)
    /**
     * genderType and jerseyType only filter the lists shown on the head and jersey steps. They
     * never become null and fall back to the defaults.
     */
    private val jerseyType = MutableStateFlow(DEFAULT_JERSEY)

    /*
    FOR WHICH HEAD ICON WILL BE SHOWN AND WHICH JERSEY FILTER WILL BE USED FOR FINAL RESULT
     */
    private val headGender = MutableStateFlow<UiGender?>(null)
    /**
     * Null means no head or no jersey was committed; the value is set only when an actual item is
     * picked.
     */
    private val jersey = MutableStateFlow<UiSport?>(null)

    /**
     * Both sources are StateFlows, so the pair has a value at once and follows every change of
     * either.
     */
    private val genderAndJersey: Flow<Pair<UiGender?, UiSport?>> = run {
        combine(headGender, jersey) { t1, t2 ->
            t1 to t2
        }
    }

    /**
     * Kept at zero or above by recalculateResult, so a missing or unknown selection reads as
     * position 0.
     */
    private val resultCount = MutableStateFlow(0)
    val resultCountFlow = resultCount.asStateFlow()
    private val resultState = MutableStateFlow<AvatarScreenState?>(null)
    val resultFlow = resultState.asStateFlow()

    val uiState: Flow<AvatarImage?> =
        combineFlows(
            resultState,
            headIcon,
            jerseyIcon,
            backgroundIcon,
            genderAndJersey,
            avatarPreview,
        ) { lastScreenState, head, jersey, background, filter, preview ->
            if (head == null) return@combineFlows null

            // A null head yields a null image, so nothing is drawn until a head exists.
            return@combineFlows AvatarImage(
                head = head,
                jersey = jersey,
                background = background,
                headCategory = filter.first,
                jerseyCategory = filter.second,
                badge = if (lastScreenState?.category == AvatarCategory.SUCCESS) {
                    // The preview badge appears only on the success step; other steps show the
                    // image without it.
                    preview
                } else {
                    null
                },
            )
        }

    /**
     * loadTab sets resultState at once, giving handleNext and handleBack a category. The saved
     * avatar fills in later, and each of its emissions recomputes resultCount.
     */
    init {
        loadDefaultAvatar()
        loadTab(AvatarCategory.HEAD)
    }

    private fun loadDefaultAvatar() {
        viewModelScope.launch {
            loadAvatarIcon
                .loadInfluencerAvatars(AvatarSize.BIG)
                .collect {
                    // A null emission falls back to a fresh AvatarBackgroundColors color instead
                    // of keeping the earlier background.
                    backgroundIcon.value = (
                        it?.background ?: AvatarItem.AvatarItemBackground(
                            AvatarBackground.validateId(AvatarBackgroundColors().colors.getColor()),
                            null,
                        )
                        )
                    headIcon.value = it?.head
                    jerseyIcon.value = it?.jersey
                    // Searches the icon lists for every UiSport and takes the first NON_CUT match.
                    // It stays null when there is no saved jersey or no list matches.
                    cutJersey.value = it?.jersey?.let { selectedJersey ->
                        loadJerseyData
                            .selectJersey(UiSport.entries.toTypedArray().asFlow())
                            .icons
                            .mapNotNull { icons ->
                                selectJerseyIcon
                                    .selectIcon(
                                        IconCutType.NON_CUT,
                                        selectedJersey,
                                        icons,
                                    )
                            }.firstOrNull()
                    }
                    headGender.value = it?.headCategory
                    jersey.value = it?.jerseyCategory
                    // The filters fall back to the defaults, while headGender and jersey above
                    // stay null.
                    genderType.value = it?.headCategory ?: DEFAULT_GENDER
                    jerseyType.value = it?.jerseyCategory ?: DEFAULT_JERSEY
                    avatarPreview.value = it?.badge
                    recalculateResult()
                }
        }
    }

    /**
     * The new state is set before recalculateResult runs, so the count is measured against the
     * step just opened.
     */
    private fun loadTab(category: AvatarCategory) {
        resultState.value = when (category) {
            AvatarCategory.HEAD -> {
                loadHeadData.loadHeadIcon(genderType)
            }

            AvatarCategory.JERSEY -> {
                loadJerseyData.selectJersey(jerseyType)
            }

            AvatarCategory.BACKGROUND -> {
                loadBackgroundData.loadBackground()
            }

            AvatarCategory.SUCCESS -> {
                createSuccessState()
            }
        }
        recalculateResult()
    }

    /**
     * Takes a snapshot of the current values; later changes are not seen until SUCCESS is loaded
     * again.
     */
    private fun createSuccessState(): AvatarScreenState.SuccessScreenState =
        loadSuccessData.createAvatarState(
            headIcon.value,
            jerseyIcon.value,
            cutJersey.value,
            backgroundIcon.value,
            headGender.value,
            jersey.value,
            avatarPreview.value,
        )

    /**
     * Launched because reading the icon lists with first() suspends. For a jersey list [cut, a,
     * b], the filtered ids are [a, b]; a chosen b gives 1, and a null or unknown jersey gives -1,
     * which becomes 0.
     */
    private fun recalculateResult() {
        viewModelScope.launch {
            val count =
                when (val lastState = resultState.value) {
                    is AvatarScreenState.JerseySelectionState -> {
                        lastState.icons
                            .first()
                            .filterNot {
                                it.name.equals("cut", ignoreCase = true)
                            }.map { it.id }
                            .indexOf(cutJersey.value?.id)
                    }

                    is AvatarScreenState.HeadSelectionState -> {
                        // The head is matched by equality against the first emitted list.
                        lastState.icons.first().indexOfFirst { it == headIcon.value }
                    }

                    is AvatarScreenState.BackgroundSelectionState -> {
                        // Background colors are a plain list, so no suspension is needed here.
                        lastState.colors.indexOfFirst { it == backgroundIcon.value }
                    }

                    else -> {
                        // The success step and a missing state have no list, so the count is 0.
                        0
                    }
                }
            resultCount.value = count.coerceAtLeast(0)
        }
    }

    fun handleBack() {
        viewModelScope.launch {
            // Back moves BACKGROUND to JERSEY to HEAD. HEAD and SUCCESS end the flow with a
            // refresh request.
            when (resultState.value?.category) {
                AvatarCategory.HEAD -> {
                    avatarLibActionPublisher.requestRefresh()
                }

                AvatarCategory.JERSEY -> {
                    loadTab(AvatarCategory.HEAD)
                }

                AvatarCategory.BACKGROUND -> {
                    // An OTHERS icon head skips the jersey step in handleNext, so going back from
                    // background returns straight to head.
                    val iconSelected = headIcon.value is AvatarItem.AvatarItemIcon &&
                        headGender.value == UiGender.OTHERS
                    if (iconSelected) {
                        loadTab(AvatarCategory.HEAD)
                    } else {
                        loadTab(AvatarCategory.JERSEY)
                    }
                }

                AvatarCategory.SUCCESS -> {
                    avatarLibActionPublisher.requestRefresh()
                }

                null -> Unit
            }
        }
    }

    fun handleNext() {
        viewModelScope.launch {
            // Next mirrors handleBack. From HEAD it goes on to SUCCESS when no head is set, and it
            // skips JERSEY for an OTHERS icon head.
            when (resultFlow.value?.category) {
                AvatarCategory.HEAD -> {
                    val currentHead = headIcon.value
                    when {
                        // With no head chosen, the jersey and background steps are skipped and the
                        // success step opens.
                        currentHead == null -> loadTab(AvatarCategory.SUCCESS)
                        currentHead is AvatarItem.AvatarItemIcon &&
                            headGender.value == UiGender.OTHERS -> loadTab(AvatarCategory.BACKGROUND)
                        else -> loadTab(AvatarCategory.JERSEY)
                    }
                }

                AvatarCategory.JERSEY -> {
                    loadTab(AvatarCategory.BACKGROUND)
                }

                AvatarCategory.BACKGROUND -> {
                    loadTab(AvatarCategory.SUCCESS)
                }

                AvatarCategory.SUCCESS -> {
                    avatarLibActionPublisher.requestRefresh()
                }

                null -> Unit
            }
        }
    }

    fun setBackground(background: AvatarItem) {
        // Does not recompute resultCount; uiState picks up the change through the combined flows.
        backgroundIcon.value = background
    }

    fun setGenderType(genderType: UiGender) {
        // Only the list filter changes here; headGender follows it only when setHeadIcon runs
        // next.
        this.genderType.value = genderType
        recalculateResult()
    }

    fun setHeadIcon(headIcon: AvatarItem) {
        // Choosing none clears the head and its category, which makes uiState emit null.
        if (headIcon is AvatarItem.AvatarItemNone) {
            this.headIcon.value = null
            headGender.value = null
        } else {
            this.headIcon.value = headIcon
            headGender.value = genderType.value
        }
        // With the OTHERS filter both jersey icon values are cleared, whichever head was chosen.
        if (genderType.value == UiGender.OTHERS) {
            cutJersey.value = null
            jerseyIcon.value = null
        }
    }

    fun setJersey(jersey: UiSport) {
        jerseyType.value = jersey
        recalculateResult()
    }

    fun setFilterQuery(query: String) {
        // Writes the query into the state that getIconState returns, which the jersey loader
        // holds.
        loadJerseyData.getIconState().value = query
    }

    fun selectJersey(jersey: AvatarItem) {
        // Launched because reading the jersey step's icon flow with firstOrNull suspends.
        viewModelScope.launch {
            when (jersey) {
                is AvatarItem.AvatarItemNone -> {
                    this@AvatarViewModel.jersey.value = null
                    jerseyIcon.value = null
                    cutJersey.value = null
                }
                is AvatarItem.AvatarItemIcon -> {
                    // The committed sport comes from the filter shown when the jersey was picked.
                    this@AvatarViewModel.jersey.value = jerseyType.value
                    jerseyIcon.value = selectJerseyIcon.selectIcon(
                        type = IconCutType.CUT,
                        selectedIcon = jersey,
                        icons = (resultFlow.value as? AvatarScreenState.JerseySelectionState)
                            ?.icons?.firstOrNull() ?: listOf(),
                    )
                    cutJersey.value = jersey
                }
                else -> Unit
            }
        }
    }
}
