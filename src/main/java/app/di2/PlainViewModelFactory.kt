/*
 * Yields a new CarouselViewModel on every call; neither the Koin scope nor the parameters holder
 * is read.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import promo.carousel.CarouselViewModel

class PlainViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return CarouselViewModel()
    }
}
