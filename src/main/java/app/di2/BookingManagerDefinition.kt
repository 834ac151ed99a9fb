/*
 * Assembles a ChatViewModel for Koin from five dependencies taken from the calling scope and
 * passed positionally, in the order the ChatViewModel constructor declares them.
 */
package app.di2

import app.chat.ChatViewModel
import app.chat.LocalStore
import app.config.UserProfile
import app.network3.AuthRepository2
import chat.ChatLauncher
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class BookingManagerDefinition : Function2<Scope, ParametersHolder, ChatViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChatViewModel {
        return p1.createBookingManager(p2)
    }

    fun Scope.createBookingManager(params: ParametersHolder): ChatViewModel {
        // Each get resolves one dependency by type; if any lookup fails, Koin throws before the
        // constructor runs, so a partly wired view model is never returned.
        val dataPersistence = get<DataPersistence>()
        val sessionService = get<AuthRepository2>()
        val chatLauncher = get<ChatLauncher>()
        val localStore = get<LocalStore>()
        val userProfile = get<UserProfile>()
        return ChatViewModel(dataPersistence, sessionService, chatLauncher, localStore, userProfile)
    }
}
