/*
 * Wires the SessionManager for Koin by resolving thirteen dependencies from the calling scope and
 * passing them by name to its constructor. Resolving a SessionManager therefore also resolves
 * whatever each of those dependencies needs in turn. Any lookup that fails makes Koin throw before
 * the constructor is reached.
 */
package app.di2

import notifications.NotificationSocketManager
import android.content.ContentResolver
import app.auth.SessionManager
import app.chat.ChatViewModel
import app.chat.LocalStore
import app.config.UserProfile
import up.ConfigRepository
import app.network3.GameRepository
import app.network3.AuthRepository2
import app.network3.SessionRepository
import data.repository.GamesRepository
import el.ResourceProvider
import eq.EventBus
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class MainStoreDefinition : Function2<Scope, ParametersHolder, SessionManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SessionManager {
        return p1.createMainStore(p2)
    }

    fun Scope.createMainStore(params: ParametersHolder): SessionManager {
        // GameRepository and GamesRepository are distinct types from different packages: the first
        // goes to appGameRepository and the second to gamesRepository.
        val gameRepository = get<GameRepository>()
        val authRepository = get<AuthRepository2>()
        val resourceProvider = get<ResourceProvider>()
        val dataPersistence = get<DataPersistence>()
        val gamesRepository = get<GamesRepository>()
        val sessionRepository = get<SessionRepository>()
        val configRepository = get<ConfigRepository>()
        val eventManager = get<EventBus>()
        val localStore = get<LocalStore>()
        // The ContentResolver is resolved by type like the rest, so a ContentResolver definition
        // must be visible from this scope.
        val contentResolver = get<ContentResolver>()
        val chatViewModel = get<ChatViewModel>()
        val userProfile = get<UserProfile>()
        val notificationSocketManager = get<NotificationSocketManager>()
        // Named arguments bind each local to its parameter even where the names differ, such as
        // eventManager to eventBus, so reordering these lines cannot misroute a value.
        return SessionManager(
            appGameRepository = gameRepository,
            authRepository = authRepository,
            resourceProvider = resourceProvider,
            dataPersistence = dataPersistence,
            gamesRepository = gamesRepository,
            sessionRepository = sessionRepository,
            configRepository = configRepository,
            eventBus = eventManager,
            localStore = localStore,
            contentResolver = contentResolver,
            chatViewModel = chatViewModel,
            userProfile = userProfile,
            notificationSocketManager = notificationSocketManager
        )
    }
}
