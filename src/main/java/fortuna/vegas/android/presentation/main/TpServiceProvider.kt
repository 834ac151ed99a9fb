package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import services.TpService

/** Resolves TpService from the Koin scope of this component. */
fun ComponentCallbacks.provideTpService(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): TpService = get(qualifier, parameters)
