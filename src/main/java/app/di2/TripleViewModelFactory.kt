package app.di2

import androidx.lifecycle.ViewModel
import ui.jackpot.JackpotTickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * JackpotTickerViewModel gets its GamesRepository from the scope; p2 is not read.
 */
class TripleViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        JackpotTickerViewModel(p1.get())
}
