/*
 * Wraps the ordered wizard pages in the screens field.
 */
package fortuna.vegas.android.presentation.widget.welcomewizard

data class WelcomeWizardMessages(
    val screens: List<WelcomeWizardMessage>
)
