/*
 * Shows the error dialog with the decoded generic API error text.
 */
package fortuna.vegas.android.presentation.main

import app.loginstate.decodeText
import fortuna.vegas.android.utils.ErrorDialog

val showGenericErrorDialog = {
    ErrorDialog.show(decodeText("error.generic.api"))
}
