package fortuna.vegas.android.presentation.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.chat.ChatViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ChatViewModel] through Koin for this activity's view model store.
 */
fun ComponentActivity.provideChatViewModel(
    qualifier: Qualifier? = null,
    extrasProducer: (() -> CreationExtras)? = null,
    parameters: ParametersDefinition? = null
): ChatViewModel =
    getViewModel(qualifier, extrasProducer, parameters)
