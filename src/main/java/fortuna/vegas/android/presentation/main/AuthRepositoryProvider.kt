package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.auth.AuthRepository
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves AuthRepository from the Koin scope of this component. */
fun ComponentCallbacks.provideAuthRepository(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): AuthRepository = get(qualifier, parameters)
