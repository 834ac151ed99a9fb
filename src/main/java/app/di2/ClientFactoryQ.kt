package app.di2

import com.google.gson.Gson
import org.simpleframework.xml.core.Persister
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Retrofit built with the Gson converter and the native base URL, every flag off;
 * differs from R, S, T and U by one flag each.
 */
internal object ClientFactoryQ : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, p: ParametersHolder): Retrofit =
        NetworkModule.createRetrofit(scope.get<Gson>(), scope.get<Persister>(), scope.get<OkHttpClient>(), useKtorConverter = false, isGm = false, isTools = false, isStage = false)
}
