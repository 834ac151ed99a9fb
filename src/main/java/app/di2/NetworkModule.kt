/*
 * Builds the HTTP stack: one Gson, one XML Persister and one shared OkHttpClient, which every
 * Retrofit instance reuses. Several Retrofit singletons are registered under string qualifiers,
 * and each one's base URL and converter come from the boolean flags passed to createRetrofit. API
 * interfaces are created from whichever named Retrofit they are paired with, and repositories,
 * view models and helpers are then registered for constructor injection. The nested Definition
 * objects build the same kinds of objects by explicit scope lookups and positional arguments.
 */
package app.di2

import android.content.ContentResolver
import analytics.bloomreach.BloomReachTrackerImpl
import app.network3.AuthRepository
import app.auth.SessionManager
import app.chat.ChatViewModel
import app.chat.LocalStore
import app.config.UserProfile
import app.json.JsonConverter
import uk.Authenticator
import app.network.HeaderInterceptor
import app.network2.LoggingInterceptor
import app.network3.AuthRepository2
import app.network3.AvatarApi
import app.network3.CategoryRepository
import app.network3.ChatApi
import app.network3.ClientApi
import app.network3.ClientRepository
import app.network3.ContentApi
import app.network3.GameRepository
import app.network3.JackpotApi
import app.network3.JackpotRepository
import app.network3.ListContentApi
import app.network3.PlayerApi
import app.network3.PostApi
import app.network3.ProfileRepository
import app.network3.SessionRepository
import app.network3.VegasApi
import app.network3.XmlApi
import app.payment.PaymentViewModel
import chat.ChatLauncher
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.simpleframework.xml.core.Persister
import notifications.NotificationSocketManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.convert.AnnotationStrategy
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import retrofit2.Retrofit
import app.config.ServerSetting
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.util.concurrent.TimeUnit
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Координатор Koin сетевых слоёв.
 */
object NetworkModule : (Module) -> Unit {

    /**
     * IDENTITY keeps JSON keys exactly as the Kotlin field names, so field names must match the
     * server's keys letter for letter.
     */
    fun provideGson(): Gson {
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .create()
    }

    /**
     * All Retrofit instances share the client this method returns, so its timeouts, interceptors
     * and authenticator apply to every API.
     */
    fun provideOkHttpClient(authenticator: Authenticator): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BASIC logs only request and response lines, not headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }
        val httpClientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // OkHttp runs application interceptors in the order they are added. ServerSetting
        // therefore sees the request before the header interceptor, and both logging interceptors
        // see the request after those changes. The authenticator is consulted when a response asks
        // for authentication.
        httpClientBuilder.connectTimeout(20L, unit)
            .readTimeout(20L, unit)
            .addInterceptor(ServerSetting)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(loggingInterceptor)
            .addInterceptor(LoggingInterceptor())
            .authenticator(authenticator)
        return httpClientBuilder.build()
    }

    /**
     * Only the first true flag in the when below counts. For example, isTools = true with isGm =
     * true still gives the tools URL. useKtorConverter is independent of the URL and only selects
     * the XML or JSON converter.
     */
    fun createRetrofit(
        gson: Gson,
        serializer: Persister,
        client: OkHttpClient,
        userProfile: UserProfile? = null,
        useKtorConverter: Boolean,
        isGm: Boolean,
        isTools: Boolean,
        isStage: Boolean,
        isPams: Boolean = false,
        isUserProfile: Boolean = false,
        isAvatar: Boolean = false,
    ): Retrofit {
        // The first set flag decides the base URL; the avatar CDN URL comes from the user profile.
        val baseUrl = when {
            isTools -> "https://tools.provider.example/public/"
            isGm -> "https://gm.operator.example/"
            isPams -> "https://api.operator.example/pams/api/v2/"
            isStage -> "https://api.stage.partner.example/"
            isUserProfile -> "https://api.operator.example/user-profile/api/"
            // When no profile or avatar URL exists the default native base URL is used,
            // since Retrofit.Builder.baseUrl rejects an empty string.
            isAvatar -> userProfile?.avatar?.cdnUrl?.takeIf { it.isNotBlank() }
                ?: "https://api.operator.example/native/api/v4_22_0/"
            else -> "https://api.operator.example/native/api/v4_22_0/"
        }
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        // A true useKtorConverter makes the Retrofit parse with Simple XML through the shared
        // Persister; otherwise Gson handles JSON.
        builder.addConverterFactory(
            if (useKtorConverter) SimpleXmlConverterFactory.create(serializer) else GsonConverterFactory.create(gson)
        )
        return builder.client(client).build()
    }

    /**
     * AnnotationStrategy lets Simple XML honour converter annotations on the model classes.
     */
    fun provideJson(): Persister {
        return Persister(AnnotationStrategy())
    }

    /**
     * All Retrofit singletons share the type Retrofit, so the named qualifiers are the only way
     * consumers can pick one. The three get() calls resolve Gson, Persister and OkHttpClient
     * positionally.
     */
    override fun invoke(module: Module) {
        with(module) {
            singleOf(::provideGson)
            singleOf(::provideJson)
            singleOf(::provideOkHttpClient)

            single(named("Retrofit")) {
                createRetrofit(get(), get(), get(), useKtorConverter = false, isGm = false, isTools = false, isStage = false)
            }
            single(named("XmlRetrofit")) {
                // Default native URL with the XML converter. CountryRetrofit below is built with
                // the same arguments but is a separate instance.
                createRetrofit(get(), get(), get(), useKtorConverter = true, isGm = false, isTools = false, isStage = false)
            }
            single(named("ChatRetrofit")) {
                createRetrofit(get(), get(), get(), useKtorConverter = false, isGm = false, isTools = true, isStage = false)
            }
            single(named("CountryRetrofit")) {
                createRetrofit(get(), get(), get(), useKtorConverter = true, isGm = false, isTools = false, isStage = false)
            }
            single(named("NewGatewayChatRetrofit")) {
                createRetrofit(get(), get(), get(), useKtorConverter = false, isGm = true, isTools = false, isStage = false)
            }
            single(named("NewGatewayRetrofit")) {
                createRetrofit(get(), get(), get(), useKtorConverter = false, isGm = false, isTools = false, isStage = false, isPams = false)
            }
            single(named("PamsRetrofit")) {
                createRetrofit(get(), get(), get(), isPams = true, useKtorConverter = false, isGm = false, isTools = false, isStage = false)
            }
            single(named("NewGatewayRetrofit")) {
                createRetrofit(get(), get(), get(), isPams = false, useKtorConverter = false, isGm = false, isTools = false, isStage = false)
            }
            single(named("UserProfileService")) {
                createRetrofit(get(), get(), get(), useKtorConverter = false, isGm = false, isTools = false, isStage = false, isUserProfile = true)
            }
            // The UserProfile is resolved when this singleton is first built. The avatar base URL
            // is therefore fixed at that moment, and a cdnUrl that changes later is not picked up.
            single(named("AvatarIconService")) {
                createRetrofit(
                    get(), get(), get(),
                    userProfile = get<UserProfile>(),
                    useKtorConverter = false, isGm = false, isTools = false, isStage = false, isAvatar = true
                )
            }

            // ContentApi and PlayerApi use the NewGatewayChatRetrofit, whose isGm flag selects the
            // gm host.
            single {
                get<Retrofit>(named("NewGatewayChatRetrofit")).create(ContentApi::class.java)
            }

            single {
                get<Retrofit>(named("Retrofit")).create(ClientApi::class.java)
            }

            single {
                get<Retrofit>(named("Retrofit")).create(PostApi::class.java)
            }

            single {
                get<Retrofit>(named("PamsRetrofit")).create(VegasApi::class.java)
            }

            // ChatApi is served from the user-profile base URL.
            single {
                get<Retrofit>(named("UserProfileService")).create(ChatApi::class.java)
            }

            single {
                get<Retrofit>(named("XmlRetrofit")).create(XmlApi::class.java)
            }

            // JackpotApi goes to the tools host through ChatRetrofit.
            single {
                get<Retrofit>(named("ChatRetrofit")).create(JackpotApi::class.java)
            }

            single {
                get<Retrofit>(named("NewGatewayChatRetrofit")).create(PlayerApi::class.java)
            }

            single {
                get<Retrofit>(named("NewGatewayRetrofit")).create(ListContentApi::class.java)
            }

            single {
                get<Retrofit>(named("AvatarIconService")).create(AvatarApi::class.java)
            }

            singleOf(::AuthRepository2)
            singleOf(::JackpotRepository)
            singleOf(::GameRepository)
            singleOf(::ClientRepository)
            // Authenticator is resolved by provideOkHttpClient, so building the client also builds
            // the authenticator and its dependencies.
            singleOf(::Authenticator) bind Authenticator::class
            singleOf(::SessionManager) bind app.auth.AuthRepository::class
            singleOf(::SessionRepository)
            // This needs androidContext to be set when Koin starts; otherwise this lookup fails.
            single<ContentResolver> { androidContext().contentResolver }
            singleOf(::LocalStore)
            singleOf(::NotificationSocketManager)
            singleOf(::JsonConverter)
            singleOf(::AuthRepository)
            singleOf(::ChatLauncher)
            singleOf(::CategoryRepository)
            singleOf(::ProfileRepository)
            // createdAtStart builds this tracker as soon as Koin starts instead of on first
            // lookup; BindTypeBlock makes it resolvable as the tracker type too.
            singleOf(::BloomReachTrackerImpl) { createdAtStart(); BindTypeBlock(this) }
            singleOf(::ChatViewModel)
            singleOf(::PaymentViewModel)
        }
    }

    /**
     * Ignores params and builds AuthRepository with the ChatApi from the scope, which sits on the
     * user-profile base URL.
     */
    object ApiKeyInterceptorDefinition : Function2<Scope, ParametersHolder, AuthRepository> {
        override
        fun invoke(scope: Scope,
            params: ParametersHolder): AuthRepository = AuthRepository(
                newGateway = scope.get<ChatApi>())
    }

    /**
     * Resolves four dependencies by named arguments, so reordering ChatLauncher's constructor does
     * not break this mapping.
     */
    object ApiClientDefinition : Function2<Scope, ParametersHolder, ChatLauncher> {
        override
        fun invoke(scope: Scope,
            params: ParametersHolder): ChatLauncher = ChatLauncher(chatService = scope.get<AuthRepository>(),
                configurationRepository = scope.get<UserProfile>(),
                dataPersistence = scope.get<DataPersistence>(),
                clientService = scope.get<AuthRepository2>())
    }

    /**
     * Takes nothing from the scope or params and returns a new JsonConverter on each invocation.
     */
    object JsonConverterDefinition : Function2<Scope, ParametersHolder, JsonConverter> {
        override
        fun invoke(scope: Scope,
            params: ParametersHolder): JsonConverter = JsonConverter()
    }

    /**
     * Of the three Retrofit definitions, this is the only one that passes a UserProfile, and it
     * passes six flags with only the last (isUserProfile) set.
     */
    object RetrofitServiceSecureDefinition : Function2<Scope, ParametersHolder, Retrofit> {
        override
        fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
            val retrofit = scope.get<Gson>()
            val httpClient = scope.get<Persister>()
            val commonHttpClient = scope.get<OkHttpClient>()
            val userProfile = scope.get<UserProfile>()
            // The Gson feeds the JSON converter and the Persister is unused because
            // useKtorConverter is false. The profile is ignored because isAvatar stays at its
            // default of false.
            return NetworkModule.createRetrofit(retrofit,
                httpClient,
                commonHttpClient,
                userProfile,
                false, false, false, false, false, true)
        }
    }

    /**
     * Passes no profile and five flags with only the last (isPams) true, so createRetrofit receives one
     * fewer argument than the secure variant.
     */
    object RetrofitServiceDefinition : Function2<Scope, ParametersHolder, Retrofit> {
        override
        /**
         * Gson, Persister and OkHttpClient are resolved separately and passed in that positional
         * order to match createRetrofit's first three parameters.
         */
        fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
            val retrofit =
                scope.get<Gson>()
            val httpClient =
                scope.get<Persister>()
            val commonHttpClient =
                scope.get<OkHttpClient>()
            return NetworkModule.createRetrofit(retrofit,
                httpClient,
                commonHttpClient,
                null,
                false, false, false, false, true)
        }
    }

    /**
     * Passes four flags with only the last (isStage) true; the three definitions differ only in the profile
     * and in how many flags are given.
     */
    object RetrofitServiceAltDefinition : Function2<Scope, ParametersHolder, Retrofit> {
        override
        /**
         * With isStage true and every earlier flag false, the when in createRetrofit returns the
         * stage host.
         */
        fun invoke(scope: Scope, params: ParametersHolder): Retrofit = NetworkModule.createRetrofit(scope.get<Gson>(),
                scope.get<Persister>(),
                scope.get<OkHttpClient>(),
                null,
                false, false, false, true)
    }
}
