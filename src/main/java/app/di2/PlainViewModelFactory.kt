package app.di2

import androidx.lifecycle.ViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope
import promo.carousel.CarouselViewModel

class PlainViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // CarouselViewModel takes no arguments, so scope and params both go unused.
        return CarouselViewModel()
    }
}
