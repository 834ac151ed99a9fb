package app.ui.model

import kotlinx.coroutines.flow.Flow

/**
 * Each step of the avatar flow carries its category, fixed by the subtype.
 */
sealed class AvatarScreenState(
    val category: AvatarCategory
) {
    /**
     * Ui model for Step 1: head selection
     * [icons] all avatar icons that can be displayed on the select head screen
     */
    data class HeadSelectionState(
        val icons: Flow<List<AvatarItem>>,
        val selectedGender: Flow<UiGender?>,
        @get:JvmName("isBackButtonEnabled")
        val backButtonEnabled: Boolean,
        @get:JvmName("isNextButtonEnabled")
        val nextButtonEnabled: Boolean,
    ) : AvatarScreenState(AvatarCategory.HEAD)

    /**
     * Ui model for Step 2: jersey selection
     * [filterQuery] current search value for jerseys
     * [selectedJersey] selected jersey category,
     * [icons] all avatar icons that can be displayed on the search jersey screen
     */
    data class JerseySelectionState(
        val filterQuery: Flow<String>,
        val selectedJersey: Flow<UiSport?>,
        val icons: Flow<List<AvatarItem>>,
        @get:JvmName("isBackButtonEnabled")
        val backButtonEnabled: Boolean,
        @get:JvmName("isNextButtonEnabled")
        val nextButtonEnabled: Boolean
    ) : AvatarScreenState(AvatarCategory.JERSEY)

    /**
     * Ui model for Step 3: background color selection
     * [colors] colors that use as background
     */
    data class BackgroundSelectionState(
        val colors: List<AvatarItem>,
        @get:JvmName("isBackButtonEnabled")
        val backButtonEnabled: Boolean,
        @get:JvmName("isNextButtonEnabled")
        val nextButtonEnabled: Boolean
    ) : AvatarScreenState(AvatarCategory.BACKGROUND)

    /**
     * Ui model for Step 4: avatar preview screen
     * [saveResult] [AvatarState] containing avatar or message of failed save operation
     */
    data class SuccessScreenState(
        val saveResult: Flow<AvatarState>
    ) : AvatarScreenState(AvatarCategory.SUCCESS)
}
