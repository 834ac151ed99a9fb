package viewmodel

import android.content.Context
import androidx.lifecycle.d0_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ViewModelHost : KoinComponent, CardUseCase {

    /**
     * Holds view models scoped to this host rather than to an activity or fragment.
     */
    private val viewModelStore : d0_2 = d0_2()

    private val koinLazy : Lazy<Context> = inject()

    companion object
}
