/*
 * Draws the deposit button's content as a single Text, with its label from AccountSettings
 * translations and its color from a color resource.
 */
package account.ui

import accountaction.AccountSettings
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

internal val DepositButtonLambda: @Composable RowScope.() -> Unit = {
	Text(
		text = AccountSettings.translations.depositText,
		color = colorResource(AccountSettings.colors.accountDepositButtonText)
	)
}
