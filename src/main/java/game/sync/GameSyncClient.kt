package game.sync

import app.config.ServerSetting
import app.config.UserProfile
import casino.game.Table
import com.microsoft.signalr.HubConnectionBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GameSyncClient : KoinComponent {

    companion object

    private val hubProvider: UserProfile by inject()
    // SignalR builds its own OkHttp client; the interceptor keeps it on the "vegas.server" setting.
    private val connection = HubConnectionBuilder.create(hubProvider.postCode)
        .setHttpClientBuilderCallback { it.addInterceptor(ServerSetting) }
        .build()

    val tables = MutableStateFlow<Array<Table>>(emptyArray())
    val updates = MutableSharedFlow<Table>()

    init {
        registerHandlers()
        start()
    }

    fun start() {
        // Handlers are registered before the connection starts; a failed start is only
        // printed.
        connection.start().subscribe({ }, { error -> error.printStackTrace() })
    }

    private fun registerHandlers() {
        connection.on("Init", this::onInitTables, Array<Table>::class.java)
        connection.on("UpdateTable", { table: Table, _: String -> onUpdateTable(table) }, Table::class.java, String::class.java)
    }

    private fun onInitTables(initialTables: Array<Table>) {
        tables.value = initialTables
    }

    private fun onUpdateTable(table: Table) {
        // Each update gets its own IO coroutine, so several may run concurrently.
        CoroutineScope(Dispatchers.IO).launch {
            val oldTables = tables.value

            // A table matches by game code, or by a non-empty launch alias
            val tableIndex = oldTables.indexOfFirst {
                it.imsGameCode == table.imsGameCode
                        || !it.launchAlias.isNullOrEmpty() && it.launchAlias == table.launchAlias
            }

            // Updates for tables not received in Init are dropped.
            if (tableIndex != -1) {
                storeEntry(tableIndex, table)
            }
        }
    }

    // Replaces the entry in place and publishes the updated table
    private suspend fun storeEntry(index: Int, table: Table) {
        // Writes into the current array in place; the StateFlow keeps the same reference and emits
        // nothing, so changes reach collectors only through updates.
        tables.value[index] = table
        updates.emit(table)
    }
}
