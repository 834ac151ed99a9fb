package account.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Contains composable lambdas for buttons.
 */
internal object ButtonLambdas {

    /**
     * Both values are typed as RowScope extensions, so they can be passed directly as button
     * content lambdas.
     */
    @Suppress("unused")
    /**
     * Composable lambda for the deposit button.
     */
    val depositButtonLambda: @Composable RowScope.() -> Unit = DepositButtonLambda

    @Suppress("unused")
    /**
     * Composable lambda for the withdraw button.
     */
    val withdrawButtonLambda: @Composable RowScope.() -> Unit = WithdrawButtonLambda
}
