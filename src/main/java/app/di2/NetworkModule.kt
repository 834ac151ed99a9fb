package app.di2

import app.config.UserProfile
import app.network3.AuthRepository
import app.network3.AuthRepository2
import app.network3.ChatApi
import chat.ChatLauncher
import com.google.gson.Gson
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.simpleframework.xml.core.Persister
import json.JsonConverter
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Координатор Koin сетевых слоёв.
 */
object NetworkModule {

    /**
     * Built on every resolution that uses this definition; only ChatApi is needed, and the call
     * parameters are ignored.
     */
    object ApiKeyInterceptorDefinition : Function2<Scope, ParametersHolder, AuthRepository> {
        override
        fun invoke(scope: Scope,
            params: ParametersHolder): AuthRepository = AuthRepository(
                chatApi = scope.get<ChatApi>())
    }

    /**
     * All four dependencies must already be registered in the scope, or get throws when this
     * launcher is resolved.
     */
    object ApiClientDefinition : Function2<Scope, ParametersHolder, ChatLauncher> {
        override
        fun invoke(scope: Scope,
            params: ParametersHolder): ChatLauncher = ChatLauncher(authRepository = scope.get<AuthRepository>(),
                userProfile = scope.get<UserProfile>(),
                persist = scope.get<DataPersistence>(),
                authRepo = scope.get<AuthRepository2>())
    }

    object JsonConverterDefinition : Function2<Scope, ParametersHolder, JsonConverter> {
        override
        fun invoke(scope: Scope,
            params: ParametersHolder): JsonConverter = JsonConverter()
    }

    /**
     * Of the three Retrofit definitions, this is the only one that passes a UserProfile, and it
     * passes ten flags with only the last set.
     */
    object RetrofitServiceSecureDefinition : Function2<Scope, ParametersHolder, Retrofit> {
        override
        fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
            // Despite its name, this holds the Gson instance used for conversion.
            val retrofit = scope.get<Gson>()
            val httpClient = scope.get<Persister>()
            val commonHttpClient = scope.get<OkHttpClient>()
            val userProfile = scope.get<UserProfile>()
            return NetworkModule.createRetrofit(retrofit,
                httpClient,
                commonHttpClient,
                userProfile,
                false, false, false, false, false, true)
        }
    }

    /**
     * Passes no profile and nine flags with only the last true, so createRetrofit receives one
     * fewer argument than the secure variant.
     */
    object RetrofitServiceDefinition : Function2<Scope, ParametersHolder, Retrofit> {
        override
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
     * Passes eight flags with only the last true; the three definitions differ only in the profile
     * and in how many flags are given.
     */
    object RetrofitServiceAltDefinition : Function2<Scope, ParametersHolder, Retrofit> {
        override
        fun invoke(scope: Scope, params: ParametersHolder): Retrofit = NetworkModule.createRetrofit(scope.get<Gson>(),
                scope.get<Persister>(),
                scope.get<OkHttpClient>(),
                null,
                false, false, false, true)
    }
}
