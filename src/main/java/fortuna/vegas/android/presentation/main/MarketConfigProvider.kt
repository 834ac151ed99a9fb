package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import market.MarketConfig
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves MarketConfig from the Koin scope of this component. */
fun ComponentCallbacks.provideMarketConfig(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): MarketConfig = get(qualifier, parameters)
