/*
 * Writes each logged action/value pair as a LogEntity through the database's log DAO on a
 * background coroutine, and exposes every stored entry as LiveData from that same DAO. Each new
 * instance launches a delete of all stored entries during construction. The log window's size and
 * position are read from LogPreferences, replaced by defaults when unusable, written back, and
 * then passed to the caller's callback.
 */
package app.logging2

import analytics.LogSink
import android.view.View
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import fortuna.vegas.android.data.model.entity.LogEntity

internal class LogManager(
    private val appDatabase: AppDatabase,
    private val logPersistence: LogPreferences,
) : LogSink {

    /**
     * SupervisorJob stops one failed insert or delete from cancelling the scope, so later launches
     * still run, and Dispatchers.Default keeps DAO calls off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun log(action: String, value: String) {
        scope.launch {
            appDatabase.logDao().insert(LogEntity(action, value))
        }
    }

    override fun observeLayout(parent: View, reset: Boolean, dimens: (Int, Int, Int, Int) -> Unit) {
        var x = logPersistence.getLogWindowX()
        var y = logPersistence.getLogWindowY()
        if(reset) {
            x = 0
            y = 0
        }
        // The saved width is used only when set (not -1) and no wider than the parent; for
        // example, a saved 1200 with a 1000px parent gives 900, which is 90% of the parent.
        val width = if(logPersistence.getLogWindowWidth() != -1 && logPersistence.getLogWindowWidth() <= parent.width) logPersistence.getLogWindowWidth() else (parent.width * 0.9).toInt()
        val height =  if(logPersistence.getLogWindowHeight() != -1 && logPersistence.getLogWindowHeight() <= parent.height) logPersistence.getLogWindowHeight() else (parent.height * 0.7).toInt()
        logPersistence.setLogWindowSize(width, height)
        logPersistence.setLogWindowPosition(x, y)
        dimens.invoke(width, height, x, y)
    }
    override fun observableLogs(): LiveData<List<LogEntity>> = appDatabase.logDao().getAll()

    /**
     * The delete is launched, not awaited, so construction returns before the table is empty.
     */
    init {
        loadLogs()
    }
    fun loadLogs() {
        // Clears stored log entries
        scope.launch {
            appDatabase.logDao().deleteAll()
        }
    }
}
