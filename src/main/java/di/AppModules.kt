package di

import app.config.AppConfig
import app.deeplink.DeeplinkNavigator
import app.notifications.hub.NotificationsHubViewModel
import notifications4.NotificationsStateFactory
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // One view model instance is scoped to each owner that requests it.
    viewModelOf(::NotificationsHubViewModel)


    // A new instance is built on every injection.
    factoryOf(::NotificationsStateFactory)

    // The hub view model closes itself and opens notification links through the main navigator.
    factoryOf(::DeeplinkNavigator) bind AppConfig::class
}
