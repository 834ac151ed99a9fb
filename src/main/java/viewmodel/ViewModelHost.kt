/*
 * Keeps a private ViewModelStore and a Koin-injected Context that is resolved lazily, as a
 * CardUseCase implementation.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ViewModelHost : KoinComponent, CardUseCase {

    private val viewModelStore : ViewModelStore = ViewModelStore()

    private val koinLazy : Lazy<Context> = inject()

    companion object
}
