/*
 * Builds a ContactViewModel from two scope lookups, each typed by its constructor parameter; a
 * missing definition throws during invoke.
 */
package app.di2

import androidx.lifecycle.ViewModel
import fortuna.vegas.android.presentation.contact.ContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContactViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        ContactViewModel(p1.get(), p1.get())
}
