/*
 * Provides XmlApi to Koin by creating it from the Retrofit qualified "XmlRetrofit"; invoke only
 * forwards the scope and parameters to this extension.
 */
package app.di2

import app.network3.XmlApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object XmlApiDefinition : Function2<Scope, ParametersHolder, XmlApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): XmlApi {
        return p1.createXmlApi(p2)
    }

    fun Scope.createXmlApi(params: ParametersHolder): XmlApi {
        return get<Retrofit>(qualifier = named("XmlRetrofit")).create(XmlApi::class.java)
    }
}
