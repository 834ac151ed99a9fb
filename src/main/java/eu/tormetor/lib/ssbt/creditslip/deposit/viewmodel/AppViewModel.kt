/*
 * Base ViewModel that is its own coroutine scope on the main dispatcher; onCleared cancels its
 * Job, so subclasses' launched coroutines stop with it.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel

import androidx.lifecycle.ViewModel
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

open class AppViewModel(protected val appDispatchers: AppDispatchers) : ViewModel(),
    CoroutineScope {
    private val job = Job()

    override val coroutineContext: CoroutineContext = appDispatchers.main + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
