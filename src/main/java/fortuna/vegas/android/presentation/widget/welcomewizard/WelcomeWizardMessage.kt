/*
 * One wizard page: an image path plus title and description strings passed to decodeText.
 */
package fortuna.vegas.android.presentation.widget.welcomewizard

data class WelcomeWizardMessage(
    val imagePath: String,
    val titleTranslation: String,
    val descriptionTranslation: String
)
