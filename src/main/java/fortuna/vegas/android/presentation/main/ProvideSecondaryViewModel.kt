/*
 * Callable factory that builds an AccountViewModel in the activity's view model store through
 * Koin. Creation extras come from the supplied producer, or from the activity's defaults when
 * there is none. The activity's Koin scope supplies dependencies, together with the optional
 * qualifier and parameters.
 */
package fortuna.vegas.android.presentation.main

import app.promo.AccountViewModel
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.viewmodel.createViewModel

@PublishedApi
internal class ProvideSecondaryViewModel constructor(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel = createViewModel(
        vmClass = AccountViewModel::class,
        viewModelStore = activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        onAction = parameters
    )
}
