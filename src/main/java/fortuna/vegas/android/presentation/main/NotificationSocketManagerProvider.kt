package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import notifications.NotificationSocketManager
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves `NotificationSocketManager` from the Koin scope of this component.
 */
fun ComponentCallbacks.provideNotificationSocketManager(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): NotificationSocketManager =
    get(qualifier, parameters)
