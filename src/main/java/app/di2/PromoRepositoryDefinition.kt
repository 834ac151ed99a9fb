/*
 * Builds a CategoryRepository for Koin around the PostApi resolved from the calling scope; invoke
 * is an expression body that only forwards to the extension.
 */
package app.di2

import app.network3.CategoryRepository
import app.network3.PostApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PromoRepositoryDefinition : Function2<Scope, ParametersHolder, CategoryRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CategoryRepository = p1.createPromoRepository(p2)

    fun Scope.createPromoRepository(params: ParametersHolder): CategoryRepository {
        val api = get<PostApi>()
        return CategoryRepository(api)
    }
}
