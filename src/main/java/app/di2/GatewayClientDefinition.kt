package app.di2

import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin factory for the Retrofit instance built by NetworkModule.createRetrofit with only the isUserProfile
 * flag set true.
 */
private object GatewayClientDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Retrofit {
        // The parameters holder is passed along but never read by createGatewayClient.
        return p1.createGatewayClient(p2)
    }

    // Every flag is passed explicitly except isAvatar, which keeps its default value.
    fun Scope.createGatewayClient(params: ParametersHolder): Retrofit = NetworkModule.createRetrofit(
        gson = get(),
        serializer = get(),
        client = get(),
        userProfile = get(),
        useKtorConverter = false,
        isGm = false,
        isTools = false,
        isStage = false,
        isPams = false,
        isUserProfile = true
    )
}
