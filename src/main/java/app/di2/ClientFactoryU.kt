package app.di2

import com.google.gson.Gson
import org.simpleframework.xml.core.Persister
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Same as ClientFactoryQ except isStage is true (stage base URL); the converter and the other
 * flags stay off.
 */
internal object ClientFactoryU : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, p: ParametersHolder): Retrofit =
        NetworkModule.createRetrofit(scope.get<Gson>(), scope.get<Persister>(), scope.get<OkHttpClient>(), useKtorConverter = false, isGm = false, isTools = false, isStage = true)
}
