/*
 * Sets up the notification stack in Koin: a Gson with a custom NotificationDto deserializer feeds
 * a Retrofit from ServiceFactory, which creates GatewayApi, which ApiGateway wraps and
 * NotificationsRepositoryImpl uses as NotificationsRepository. Everything up to the repository is
 * a shared singleton, while the use cases are factories.
 */
package notifications.di

import app.gateway.GatewayApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.AppLinkConfig
import app.gateway.ApiGateway
import app.data.model.NotificationDto
import model.NotificationDtoDeserializer
import app.network.ServiceFactory
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import notifications5.NotificationsRepository
import notifications5.NotificationsRepositoryImpl
import notifications2.toLanguage
import retrofit2.Retrofit
import app.usecase.ClearDataUseCase
import app.usecase.DeleteByIdUseCase
import app.usecase.ObserveAllUseCase
import app.usecase.ObserveCountUseCase
import app.usecase.ObserveLatestUseCase
import app.usecase.RemoveItemUseCase
import app.usecase.ResetUseCase
import app.usecase.SaveIdsUseCase
import app.usecase.SaveTimeUseCase
import app.usecase.SetEnabledUseCase

val NotificationModules = module {
    // The qualifier keeps this Gson apart from other Gson definitions, and the lookup inside the
    // Retrofit definition must use the same name.
    single(named("NotificationHubGson")) {
        GsonBuilder()
            .registerTypeAdapter(NotificationDto::class.java, NotificationDtoDeserializer())
            .create()
    }

    // REST
    // The base URL is read once, when the module is declared
    val baseUrl = AppLinkConfig.baseUrl()
    single(named("NotificationRetrofit")) {
        val gson = get<Gson>(named("NotificationHubGson"))
        // The unqualified get() resolves the second argument by type from the Koin graph.
        ServiceFactory.createService(
            baseUrl,
            get(),
            gson
        )
    }
    // A single API instance is created from the named Retrofit and then shared by everything that
    // asks for GatewayApi.
    single { get<Retrofit>(named("NotificationRetrofit")).create(GatewayApi::class.java) }

    // Data
    single { ApiGateway(get()) }

    // Domain
    single {
        // The region is read when the singleton is first resolved, so its language stays fixed for
        // later injections.
        NotificationsRepositoryImpl(
            get(),
            AppLinkConfig.region.toLanguage()
        )
    } bind NotificationsRepository::class

    // Domain
    factory { SetEnabledUseCase(get()) }
    // Each injection of a factory gets a new use-case instance.
    factory { ClearDataUseCase(get()) }
    factory { ResetUseCase(get()) }
    factory { SaveIdsUseCase(get()) }
    factory { DeleteByIdUseCase(get()) }
    factory { SaveTimeUseCase(get()) }
    factory { ObserveLatestUseCase(get()) }
    factory { RemoveItemUseCase(get()) }
    factory { ObserveAllUseCase(get()) }
    factory { ObserveCountUseCase(get()) }
}
